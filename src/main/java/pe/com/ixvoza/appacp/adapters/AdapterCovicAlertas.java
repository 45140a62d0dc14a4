/*
 * Shows alert entries with each person's photo, name, area, phone, DNI, date and time and alert
 * title, and lets the user call or text the listed phone from a row. Rows come from the
 * listaAlertas field, which starts as the shared list and is replaced by getFilter's results;
 * getCount, getItem and getView all read that field. The call and SMS buttons pass the row's
 * CELULAR to llamar and sendSMS, which start system activities from the held Activity.
 */
package pe.com.ixvoza.appacp.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.negocio.CovidAlerta;

/**
 * Lists alerts over the shared CovidAlerta.listaAlertas. Filtering replaces this adapter's list
 * with the filtered result and leaves the shared list whole.
 */
public class AdapterCovicAlertas extends ArrayAdapter<CovidAlerta> implements Filterable {

    String fecha;


    private Activity contexto;

    public ArrayList<CovidAlerta> listaAlertas;
    /**
     * Null until the first search runs.
     */
    public ArrayList<CovidAlerta> orig; //lista original para el proceso de busqueda

    public AdapterCovicAlertas(Activity context) {
        super(context, R.layout.item_covid_alerta, CovidAlerta.listaAlertas);
        this.contexto = context;
        this.listaAlertas = CovidAlerta.listaAlertas;
    }


    @Override
    public View getView(int position,  View convertView,  ViewGroup parent) {


        // A new row is inflated on every call and convertView is never reused.
        final View item = contexto.getLayoutInflater().inflate(R.layout.item_covid_alerta, null);

        final CovidAlerta objA = listaAlertas.get(position);

        TextView item_titulo_alerta = item.findViewById(R.id.item_titulo_alerta);

        TextView item_nombre = item.findViewById(R.id.item_nombre);
        TextView item_area = item.findViewById(R.id.item_area);
        TextView item_celular = item.findViewById(R.id.item_celular);
        TextView item_fecha = item.findViewById(R.id.item_fecha);
        TextView item_dni = item.findViewById(R.id.item_dni);
        LinearLayout item_ly_sms = item.findViewById(R.id.item_ly_sms);
        RelativeLayout item_ly_llamar = item.findViewById(R.id.item_ly_llamar);
        LinearLayout item_ly_info = item.findViewById(R.id.item_ly_info);


        CircleImageView item_foto = item.findViewById(R.id.item_foto);


        // The extra info block is hidden for every row, and nothing in this adapter makes it
        // visible again.
        item_ly_info.setVisibility(View.GONE);


        item_nombre.setText(objA.getNOMBRES());
        item_area.setText(objA.getAREA());
        // FECHA and HORA are joined with a single space into one label.
        item_fecha.setText(objA.getFECHA() + " " + objA.getHORA());
        item_celular.setText(objA.getCELULAR());
        item_dni.setText(objA.getDNI());

        MiAplicacion.load_photo_profile_2(item_foto, objA.getDNI());

        item_titulo_alerta.setText(objA.getALERTA());

        item_ly_llamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                llamar(objA.getCELULAR());

            }
        });

        item_ly_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    sendSMS(objA.getCELULAR());

            }
        });


        return (item);
    }

    /**
     * Uses ACTION_CALL, which dials at once instead of opening the dialer for the user to confirm.
     * Any exception while building or starting the call is only printed, so a failure leaves the
     * row unchanged and shows the user no message.
     */
    public void llamar(String txtTelefono) {

        try {

            // Without CALL_PHONE, ACTION_CALL would throw, so the permission is requested and the
            // call is placed on a later tap.
            if (ActivityCompat.checkSelfPermission(contexto, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //Aqui se valida si ya se han dado los permisos
                ActivityCompat.requestPermissions(contexto, new String[]{Manifest.permission.CALL_PHONE}, 0);
                return;
            }
            Intent llamada = new Intent(Intent.ACTION_CALL);

            // For "987654321" the data URI becomes tel:987654321.
            llamada.setData(Uri.parse("tel:" + txtTelefono));

            contexto.startActivity(llamada);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void sendSMS(String phoneNumber) {

        // Uri.fromParts builds an sms: URI with the number as its scheme-specific part, so
        // ACTION_VIEW opens a messaging app addressed to it. Unlike llamar, it asks for no
        // permission and catches no exception.
        Intent Enviar_SMS = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
        contexto.startActivity(Enviar_SMS);


    }

    //filtro
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                final ArrayList<CovidAlerta> results2 = new ArrayList<CovidAlerta>();
                // Taken on the first filter run and kept as the full list, because publishResults
                // later overwrites the field.
                if (orig == null)
                    orig = listaAlertas;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final CovidAlerta a : orig) {
                            // Case-insensitive substring match on name, DNI or alert title. A
                            // constraint "123" keeps any alert whose DNI contains 123, and an
                            // empty constraint keeps every alert.
                            if (a.getNOMBRES().toLowerCase().contains(constraint.toString().toLowerCase()) || a.getDNI().toLowerCase().contains(constraint.toString().toLowerCase()) || a.getALERTA().toLowerCase().contains(constraint.toString().toLowerCase()))
                                results2.add(a);
                        }
                    }
                    results.values = results2;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // getCount, getItem and getView now index into the filtered copy, while the shared
                // list stays whole.
                listaAlertas = (ArrayList<CovidAlerta>) results.values;

                notifyDataSetChanged();

            }

        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (listaAlertas.size());
    }

    @Override
    public CovidAlerta getItem(int arg0) {
        return (listaAlertas.get(arg0));
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so it shifts when filtering changes which rows are
        // shown.
        return (position);
    }
}
