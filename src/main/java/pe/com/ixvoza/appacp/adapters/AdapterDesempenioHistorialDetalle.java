/*
 * Binds each performance record to an item_desempenio_historial row showing the week, total kilos
 * per person, total points and total hours. Rows carry no click handling.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.DesempenioHistorial;

public class AdapterDesempenioHistorialDetalle extends RecyclerView.Adapter<AdapterDesempenioHistorialDetalle.ViewHolderPackingList> {

    Activity context;
    ArrayList<DesempenioHistorial> listaPL;
    private AdapterDesempenioHistorialDetalle adapter;
    private AlertDialog alertDialog;

    public AdapterDesempenioHistorialDetalle(Activity context, ArrayList<DesempenioHistorial> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @NonNull
    @Override
    public ViewHolderPackingList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row's layout params resolve
        // against the RecyclerView, while the RecyclerView does the attaching itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_desempenio_historial,parent,false);
        return new ViewHolderPackingList(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderPackingList list, int position) {
        final DesempenioHistorial objP=listaPL.get(position);



        list.tv_semana.setText("Semana "+objP.getSEMANA());
        // The date column is filled with the week value as well.
        list.tv_fecha.setText(""+objP.getSEMANA());
        // Prefixing "" turns each value into text, so setText(CharSequence) is used and an int is
        // never taken as a resource id.
        list.tv_kilos.setText(""+objP.getKGPERSONA_TOTAL());
        list.tv_puntos.setText(""+objP.getPUNTOS_TOTAL());
        list.tv_horas.setText(""+objP.getHORAS_TOTAL());




    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    public class ViewHolderPackingList extends RecyclerView.ViewHolder {
        TextView tv_semana,tv_fecha,tv_kilos,tv_puntos,tv_horas;
        LinearLayout ly_semana,ly_semana_item;

        public ViewHolderPackingList(@NonNull View view) {
            super(view);
            ly_semana = view.findViewById(R.id.ly_semana);
            tv_fecha= view.findViewById(R.id.tv_fecha);
            tv_horas= view.findViewById(R.id.tv_horas);
            tv_semana= view.findViewById(R.id.tv_semana);
            ly_semana_item= view.findViewById(R.id.ly_semana_item);
            tv_kilos= view.findViewById(R.id.tv_kilos);
            tv_puntos= view.findViewById(R.id.tv_puntos);



        }
    }
}
