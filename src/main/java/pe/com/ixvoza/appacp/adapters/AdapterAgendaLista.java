/*
 * Binds the shared contact list AgendaContacto.listaColaboradores to a list view. Each row shows a
 * name, area and position, with a photo loaded through MiAplicacion, and a tap opens
 * ActivityDetalleColaborador with the contact's code. getFilter narrows the shown rows by a
 * case-insensitive match on name or area. The first search saves the full list in orig, so every
 * later search starts from it. getCount, getItem and getView read the listaColaboradores field,
 * which the filter replaces, not the list passed to the ArrayAdapter superclass.
 */
package pe.com.ixvoza.appacp.adapters;

import pe.com.ixvoza.appacp.datos.Http;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.ActivityDetalleColaborador;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;

public class AdapterAgendaLista extends ArrayAdapter<AgendaContacto> implements Filterable
{

    private Activity contexto;
    /**
     * Row view references are overwritten by each getView call, so they only point at the last row
     * built.
     */
    CircleImageView civItemContactoAgenda;
    TextView txtItemNombreCompletoAgenda;
    TextView txtItemNombreArea;
    TextView txtItemNombreCargo;

    /*------------------------------------------------------------
    --********************FILTRAR LISTA*********************** --
    --------------------------------------------------------------*/
    public ArrayList<AgendaContacto> listaColaboradores;
    /**
     * Full list saved on the first filter run and null until then; it is the same object as
     * AgendaContacto.listaColaboradores, so changes to that shared list show up in later searches.
     */
    public ArrayList<AgendaContacto> orig;

    public AdapterAgendaLista(@NonNull Activity context)
    {
        // The superclass receives the shared list too, but the overrides below read the field
        // instead.
        super(context, R.layout.item_agenda, AgendaContacto.listaColaboradores);

        this.contexto = context;
        listaColaboradores = AgendaContacto.listaColaboradores;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<AgendaContacto> results = new ArrayList<AgendaContacto>();
                // Saves the full list only once, so a search always scans orig and never the
                // result of an earlier search.
                if (orig == null)
                    orig = listaColaboradores;
                if (constraint != null)
                {
                    if (orig != null && orig.size() > 0)
                    {
                        for (final AgendaContacto g : orig)
                        {
                            // Both sides are lowercased and name is tested before area, so a
                            // contact matching both is added once; the constraint "ven" matches an
                            // area "Ventas" whatever the name.
                            if (g.getNombre().toLowerCase().contains(constraint.toString().toLowerCase())) //Busqueda por nombre
                                results.add(g);
                            else if (g.getArea().toLowerCase().contains(constraint.toString().toLowerCase())) //Busqueda por area
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Swaps in the filtered list for display; orig keeps the full list for the next
                // search.
                listaColaboradores = (ArrayList<AgendaContacto>) results.values;
                notifyDataSetChanged();
            }
        };
    }



    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /*------------------------------------------------------
    --******************CANTIDAD DE REGS******************** --
    --------------------------------------------------------*/
    @Override
    public int getCount()
    {
        return listaColaboradores.size(); // Número de registros en el ArrayList
    }

    /*------------------------------------------------------
    --*****************RECUPERAR 1 ITEM********************* --
    --------------------------------------------------------*/
    @Override
    public AgendaContacto getItem(int posicion)
    {
        return listaColaboradores.get(posicion); // Devolver el item de la posicion
    }

    /*------------------------------------------------------
    --**************************POS*************************--
    --------------------------------------------------------*/
    @Override
    public long getItemId(int posicion)
    {
        // The position serves as the id, so ids change when the filter changes the order or the
        // count of rows.
        return posicion;
    }

    /*------------------------------------------------------
    --******************CARGA DEL LISTVIEW****************** --
    --------------------------------------------------------*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View item = contexto.getLayoutInflater().inflate(R.layout.item_agenda, null);

            // position indexes the current, possibly filtered, list.
            final AgendaContacto objAC = listaColaboradores.get(position);

            civItemContactoAgenda = item.findViewById(R.id.civItemContactoAgenda);
            txtItemNombreCompletoAgenda = item.findViewById(R.id.txtItemNombreCompletoAgenda);
            txtItemNombreArea = item.findViewById(R.id.txtItemNombreArea);
            txtItemNombreCargo = item.findViewById(R.id.txtItemNombreCargo);

            String url = Http.URL_FOTOS + "fotosColaboradores/"+objAC.getDni()+".jpg";

            /*IMPLEMENTACION AGENDA*/
            txtItemNombreCompletoAgenda.setText(objAC.getNombre());
            txtItemNombreArea.setText(objAC.getArea());
            txtItemNombreCargo.setText(objAC.getCargo());

            LinearLayout layout_item_agenda = item.findViewById(R.id.layout_item_agenda);
            layout_item_agenda.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the contact's code under the key "p_codigo".
                    bundle.putString("p_codigo", objAC.getCodigo());

                    Intent intent = new Intent(getContext(), ActivityDetalleColaborador.class);
                    intent.putExtras(bundle);

                    getContext().startActivity(intent);
                    contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            // The photo is looked up by the contact's code through MiAplicacion.
            MiAplicacion.load_photo_profile_6(civItemContactoAgenda, objAC.getCodigo());


        return item; // Devolver ese Layout inlado
    }


}
