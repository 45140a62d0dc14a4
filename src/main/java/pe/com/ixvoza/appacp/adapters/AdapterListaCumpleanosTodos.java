/*
 * Lists every collaborator's birthday from the static
 * AgendaContacto.listaCumpleanosCompletaOrdenada. A date header shows only where the day and month
 * differ from the row before, which relies on the list already being sorted so that equal dates
 * sit next to each other. Every getView inflates a new row and fills in the header date, name,
 * area, position and photo. traducirMes maps a two-digit month to its Spanish name.
 */
package pe.com.ixvoza.appacp.adapters;

import pe.com.ixvoza.appacp.datos.Http;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;

public class AdapterListaCumpleanosTodos extends ArrayAdapter<AgendaContacto> {

    CircleImageView civItemFotoColaborador;
    TextView txtItemNombreCompleto;
    TextView txtItemNombreArea;
    TextView txtItemNombreCargo;

    TextView textoFecha;
    RelativeLayout linearLayoutEncabezado;

    private Activity contexto;

    public AdapterListaCumpleanosTodos(Activity contexto){
        super(contexto,R.layout.item_cumple_usuarios_todos, AgendaContacto.listaCumpleanosCompletaOrdenada);
        this.contexto=contexto;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        @SuppressLint({"ViewHolder","InflateParams"}) View itemv = contexto.getLayoutInflater().inflate(R.layout.item_cumple_usuarios_todos,null);
        // Reads the same static list that was given to super, so the position lines up with the
        // inherited count.
        final AgendaContacto objC = AgendaContacto.listaCumpleanosCompletaOrdenada.get(position);

        txtItemNombreCompleto = itemv.findViewById(R.id.txtItemNombreCompletoChatUsuario);
        txtItemNombreArea = itemv.findViewById(R.id.txtItemNombreAreaChatUsuario);
        txtItemNombreCargo = itemv.findViewById(R.id.txtItemNombreCargoChatUsuario);
        civItemFotoColaborador = itemv.findViewById(R.id.civItemChatContacto);
        textoFecha = itemv.findViewById(R.id.textoFecha);
        linearLayoutEncabezado = itemv.findViewById(R.id.linearLayoutEncabezado);

        // fecha_cumpleanos needs at least five characters, with the day at indexes 0-1 and the
        // month at 3-4. For a value starting "07/03", dia is "07", mes is "03" and the header
        // reads "07 - 03"; shorter strings throw StringIndexOutOfBoundsException.
        String dia = objC.getFecha_cumpleanos().substring(0,2);
        String mes = objC.getFecha_cumpleanos().substring(3,5);

        textoFecha.setText(dia+" - "+mes);

        // Row 0 has no previous row, so it keeps the header visibility declared in the layout.
        if(position != 0) //OTROS REGISTROS DESDE POSICIÓN INDEX 1 EN ADELANTE
        {
            AgendaContacto objCMenosUno = AgendaContacto.listaCumpleanosCompletaOrdenada.get(position-1);//REGISTRO ANTERIOR INMEDIATO

            // Only the first five characters are compared, so the year is ignored. "07/03" after
            // "07/03" hides the header, while "08/03" after "07/03" shows it.
            if(objC.getFecha_cumpleanos().substring(0,5).equals(objCMenosUno.getFecha_cumpleanos().substring(0,5))) //DÍAS SON IGUALES
            {
                linearLayoutEncabezado.setVisibility(View.GONE);

            }else{//DÍAS DIFERENTES

                linearLayoutEncabezado.setVisibility(View.VISIBLE);

            }
        }

        txtItemNombreCompleto.setText(objC.getNombre());
        txtItemNombreArea.setText(objC.getArea());
        txtItemNombreCargo.setText(objC.getCargo());

        // The photo URL is built from the DNI, and the holder drawable covers both loading and
        // failure.
        String URI_FOTO_USUARIO = Http.URL_MOVIL + "fotosColaboradores/"+objC.getDni()+".jpg";
        Picasso.get().load(URI_FOTO_USUARIO).placeholder(R.drawable.ic_colaborador_sf_holder_pg).error(R.drawable.ic_colaborador_sf_holder_pg).into(civItemFotoColaborador);

        return itemv;
    }

    /**
     * Only "01" through "12" map to a name; anything else, including "1" without a leading zero,
     * returns an empty string, and a null argument throws NullPointerException in the switch.
     */
    public String traducirMes(String mes){
        String nombreMes = "";
        switch (mes){
            case "01":nombreMes="Enero";break;
            case "02":nombreMes="Febrero";break;
            case "03":nombreMes="Marzo";break;
            case "04":nombreMes="Abril";break;
            case "05":nombreMes="Mayo";break;
            case "06":nombreMes="Junio";break;
            case "07":nombreMes="Julio";break;
            case "08":nombreMes="Agosto";break;
            case "09":nombreMes="Septiembre";break;
            case "10":nombreMes="Octubre";break;
            case "11":nombreMes="Noviembre";break;
            case "12":nombreMes="Diciembre";break;
        }
        return nombreMes;
    }
}
