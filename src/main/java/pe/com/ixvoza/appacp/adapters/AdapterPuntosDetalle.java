/*
 * Draws each DesempenioHistorial entry as a row with date, weekly hours, weekly kilos, points and
 * a "Bal." figure derived from the kilos. That figure is KG_SEMANA divided by 10.5, rounded to one
 * decimal. A KG_SEMANA of "-" switches the row to bare values without unit suffixes.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.DesempenioHistorial;

public class AdapterPuntosDetalle extends ArrayAdapter<DesempenioHistorial> {
    
    private Activity contexto;
    private ArrayList<DesempenioHistorial> lista;

    public AdapterPuntosDetalle(Activity contexto,ArrayList<DesempenioHistorial> lista)
    {
        super(contexto,R.layout.item_desempenio_historial,lista);
        this.contexto=contexto;
        this.lista = lista;
    }
    public View getView(final int posicion, View convertView, ViewGroup parent) //Retornar la vista correspondiente
    {
        //Obteniendo inflater
        View itemview=contexto.getLayoutInflater().inflate(R.layout.item_desempenio_historial,null);
        //Referenciando elementos de la vista | item_desempenio_historial.xml
        DesempenioHistorial dh = lista.get(posicion);


        TextView fecha = itemview.findViewById(R.id.tv_fecha);
        TextView horas = itemview.findViewById(R.id.tv_horas);
        TextView kilos = itemview.findViewById(R.id.tv_kilos);
        TextView puntos = itemview.findViewById(R.id.tv_puntos);
        TextView baldes = itemview.findViewById(R.id.tv_baldes);

        LinearLayout ly_kg = itemview.findViewById(R.id.ly_kg);

        fecha.setText(dh.getFECHA());
        horas.setText(dh.getHORAS_SEMANA()+ " Hrs.");
        kilos.setText(dh.getKG_SEMANA() + " Kg.");
        puntos.setText(dh.getPUNTOS_TOTAL());

        // When KG_SEMANA is "-", the suffixed texts set just above are overwritten, so hours and
        // kilos show their bare text and baldes shows "-".
        if (dh.getKG_SEMANA().equalsIgnoreCase("-")){
            baldes.setText("-");
            horas.setText(dh.getHORAS_SEMANA());
            kilos.setText(dh.getKG_SEMANA());
        }
        else{
            // The literal "0.0" is matched as text and shown directly. Any other value goes to
            // Double.parseDouble, which throws NumberFormatException if the value is not numeric.
            if (dh.getKG_SEMANA().equalsIgnoreCase("0.0")){
                baldes.setText("0.0 Bal.");
            }
            else{
                double kgSemana = Double.parseDouble(dh.getKG_SEMANA());
                double numBaldes = kgSemana/10.5;
                // Multiplying by 10, rounding and dividing by 10 keeps one decimal. For example,
                // 50 kg gives 50 / 10.5 = 4.7619, then round(47.619) = 48, shown as "4.8 Bal.".
                baldes.setText(Math.round(numBaldes * 10.0) /10.0 + " Bal.");
            }
        }

        return itemview;
    }
}
