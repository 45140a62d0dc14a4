/*
 * Lists weekly performance summaries in a RecyclerView and, when a week is tapped, shows a modal
 * dialog with every record of that week. onBindViewHolder fills each row from listaPL, and a tap
 * stores the week in semana_selec. dialogDetalle then refills the shared static
 * DesempenioHistorial.listaHistorialResumenDetalle from listaHistorial and attaches it to an
 * AdapterPuntosDetalle. TareaCargarDetalle repeats that filtering off the UI thread behind a
 * progress dialog and then opens the same dialog from semana_selec, so semana_selec has to be set
 * before the task runs.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.DesempenioHistorial;

public class AdapterDesempenioHistorial extends RecyclerView.Adapter<AdapterDesempenioHistorial.ViewHolderPackingList> {

    Activity context;
    ArrayList<DesempenioHistorial> listaPL;
    private AlertDialog alertDialog;
    /**
     * True from TareaCargarDetalle.onPreExecute until its onPostExecute, which is while the task's
     * progress dialog is showing.
     */
    private boolean estado = false;
    /**
     * Week of the last tapped row. TareaCargarDetalle.onPostExecute reads it again to build the
     * dialog.
     */
    private String semana_selec = "";

    private AdapterPuntosDetalle adapter;


    public AdapterDesempenioHistorial(Activity context, ArrayList<DesempenioHistorial> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @Override
    public ViewHolderPackingList onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout_width and layout_height set on the item's root
        // are not applied inside the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_desempenio_historial, null, false);
        final ViewHolderPackingList holderPackingList = new ViewHolderPackingList(view);


        return holderPackingList;
    }

    @Override
    public void onBindViewHolder(final ViewHolderPackingList holder, final int position) {

        final DesempenioHistorial objP = listaPL.get(position);


        // The week number appears twice: as "Semana <n>" in tv_semana and on its own in tv_fecha.
        holder.tv_semana.setText("Semana " + objP.getSEMANA());
        holder.tv_fecha.setText("" + objP.getSEMANA());
        holder.tv_kilos.setText("" + objP.getKGPERSONA_TOTAL());
        holder.tv_puntos.setText("" + objP.getPUNTOS_TOTAL());
        holder.tv_horas.setText("" + objP.getHORAS_TOTAL());


        holder.ly_semana_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                semana_selec = objP.getSEMANA();
                alertDialog = dialogDetalle(semana_selec);
                // The scale animation is set on the window attributes before show() so that it
                // applies when the dialog first appears.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                alertDialog.show();

            }
        });

    }


    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    public class ViewHolderPackingList extends RecyclerView.ViewHolder {

        LinearLayout ly_semana;
        TextView tv_fecha, tv_horas, tv_semana;
        LinearLayout ly_semana_item;
        TextView tv_kilos, tv_puntos;


        public ViewHolderPackingList(View itemView) {
            super(itemView);
            ly_semana = itemView.findViewById(R.id.ly_semana);
            tv_fecha = itemView.findViewById(R.id.tv_fecha);
            tv_horas = itemView.findViewById(R.id.tv_horas);
            tv_semana = itemView.findViewById(R.id.tv_semana);
            ly_semana_item = itemView.findViewById(R.id.ly_semana_item);
            tv_kilos = itemView.findViewById(R.id.tv_kilos);
            tv_puntos = itemView.findViewById(R.id.tv_puntos);

        }
    }

    public AlertDialog dialogDetalle(String semana) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back presses and outside taps do nothing. Only the ACEPTAR button
        // closes the dialog, because AlertDialog dismisses itself after a button listener runs,
        // even an empty one.
        builder.setCancelable(false);

        final View v = context.getLayoutInflater().inflate(R.layout.item_dialog_puntos_detalle, null);

        ListView lv_detalle = v.findViewById(R.id.lv_detalle);
        TextView tv_semana = v.findViewById(R.id.tv_semana);


        // Cleared and rebuilt on every call, so it holds only the requested week. Weeks are
        // compared ignoring case, so "12" matches only rows whose SEMANA equals "12".
        DesempenioHistorial.listaHistorialResumenDetalle.clear();
        for (DesempenioHistorial objP : DesempenioHistorial.listaHistorial) {
            if (objP.getSEMANA().equalsIgnoreCase(semana)) {
                DesempenioHistorial.listaHistorialResumenDetalle.add(objP);
            }
        }

        adapter = new AdapterPuntosDetalle(context, DesempenioHistorial.listaHistorialResumenDetalle);
        lv_detalle.setAdapter(adapter);

        tv_semana.setText("SEMANA " + semana);


        builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setView(v);
        return builder.create();
    }


    /**
     * Runs the week filter in doInBackground while a spinner shows, then opens the detail dialog
     * for semana_selec, or shows a toast when no record matched.
     */
    private class TareaCargarDetalle extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            estado = true;
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Cargando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        ProgressDialog pDialog;

        @Override
        protected Boolean doInBackground(String... strings) {

            String sem = strings[0];
            // Edits the shared static list from a background thread. dialogDetalle later clears
            // and refills the same list on the UI thread.
            DesempenioHistorial.listaHistorialResumenDetalle.clear();

            for (DesempenioHistorial objP : DesempenioHistorial.listaHistorial) {
                if (objP.getSEMANA().equalsIgnoreCase(sem)) {
                    DesempenioHistorial.listaHistorialResumenDetalle.add(objP);
                }
            }

            // True when at least one record matched the week.
            if (!(DesempenioHistorial.listaHistorialResumenDetalle.size() == 0)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            estado = false;
            pDialog.dismiss();

            if (aBoolean) {
                // The dialog is built from semana_selec, not from the week passed to execute, so
                // both must name the same week.
                alertDialog = dialogDetalle(semana_selec);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                alertDialog.show();
            } else {
                Toast.makeText(context, "No hay detalle por mostrar", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
