/*
 * Fills a RecyclerView with one row per weekly performance record, showing the week, days worked
 * over harvest days, additional points, weekly points, hours and total points. A week of "0" is
 * shown as a redemption ("CANJE") with its date instead of week figures. Tapping any other row
 * builds a detail dialog: records for that week are filtered from the static
 * DesempenioHistorial.listaHistorial into the static listaHistorialResumenDetalle, and their
 * points are summed. A private AsyncTask can do the same filtering behind a progress dialog and
 * then open the dialog for the week stored in semana_selec.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.DesempenioHistorial;

public class AdapterDesempenioHistorial2 extends RecyclerView.Adapter<AdapterDesempenioHistorial2.ViewHolderPackingList> {

    Activity context;
    ArrayList<DesempenioHistorial> listaPL;
    private AdapterPuntosDetalle adapter;
    private AlertDialog alertDialog;
    /**
     * Set to true in the loading task's onPreExecute and back to false in its onPostExecute.
     */
    private boolean estado=false;
    /**
     * Week of the last tapped row; onPostExecute of the loading task reads it to choose which
     * week's dialog to open.
     */
    private String semana_selec="";

    public AdapterDesempenioHistorial2(Activity context, ArrayList<DesempenioHistorial> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @NonNull
    @Override
    public ViewHolderPackingList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_desempenio_historial_2,null,false);
        return new ViewHolderPackingList(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderPackingList list, int position) {
        // Final so the click listener created below can capture this row's record.
        final DesempenioHistorial objP=listaPL.get(position);



        list.tv_semana.setText("Semana "+objP.getSEMANA());
        // Days column reads worked days over harvest days; for example 5 and 6 give "5/6".
        list.tv_dias.setText(objP.getDIASTRABAJADOS()+"/"+objP.getDIASCOSECHA());
        list.tv_adicional.setText(objP.getPUNTOS_ADICIONAL()+" Pts. AD.");
        list.tv_puntos.setText(objP.getPUNTOS_SEMANA()+" Pts.");
        list.tv_horas.setText(objP.getHORAS_SEMANA()+" Hrs.");
        list.tv_puntos_total.setText(objP.getPUNTOS_TOTAL()+" Pts. T.");





        // Week "0" marks a points redemption rather than a working week
        if (objP.getSEMANA().equalsIgnoreCase("0")){
            // Redemption rows replace the week figures with dashes.
            list.tv_dias.setText("-");
            list.tv_adicional.setText("-");
            list.tv_puntos.setText("-");
            list.tv_horas.setText("-");
            list.tv_semana.setText("CANJE");
            // This overwrites the dash set above, so the days column shows the redemption date.
            list.tv_dias.setText(objP.getFECHA());

         }else{
            // Holders are reused across rows, so week rows set these columns to VISIBLE
            // explicitly; the redemption branch leaves visibility as it is.
            list.tv_dias.setVisibility(View.VISIBLE);
            list.tv_puntos.setVisibility(View.VISIBLE);
            list.tv_adicional.setVisibility(View.VISIBLE);
            list.tv_horas.setVisibility(View.VISIBLE);
        }

        list.ly_semana_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redemption rows open no dialog when tapped.
                if (!objP.getSEMANA().equalsIgnoreCase("0")){
                    semana_selec=objP.getSEMANA();
                    alertDialog=dialogDetalle(semana_selec,objP.getPUNTOS_ADICIONAL());
                    // The window exists once create() has run, so the DialogScale animation is set
                    // here, before show(), to take effect on this dialog.
                    alertDialog.getWindow().getAttributes().windowAnimations=R.style.DialogScale;
                    alertDialog.show();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    public class ViewHolderPackingList extends RecyclerView.ViewHolder {
        TextView tv_semana,tv_dias,tv_adicional,tv_puntos,tv_horas,tv_puntos_total;
        LinearLayout ly_semana_item;

        public ViewHolderPackingList(@NonNull View view) {
            super(view);
            tv_dias= view.findViewById(R.id.tv_dias);
            tv_horas= view.findViewById(R.id.tv_horas);
            tv_semana= view.findViewById(R.id.tv_semana);
            ly_semana_item= view.findViewById(R.id.ly_semana_item);
            tv_adicional= view.findViewById(R.id.tv_adicional);
            tv_puntos_total= view.findViewById(R.id.tv_puntos_total);
            tv_puntos= view.findViewById(R.id.tv_puntos);




        }
    }
    /**
     * Builds, but does not show, a non-cancelable dialog for one week. Records from listaHistorial
     * whose week matches semana (ignoring case) are listed and their PUNTOS_TOTAL values summed.
     * For example, totals "10.5" and "4" with adicional "3" give three rows and a total of 17.5.
     * Both adicional and each PUNTOS_TOTAL must parse as numbers.
     */
    public AlertDialog dialogDetalle(String semana,String adicional) {
        TextView tvSemana,tvTotal;
        ListView listViewDetalle;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        View dialogView = context.getLayoutInflater().inflate(R.layout.item_dialog_puntos_detalle, null);
        listViewDetalle = dialogView.findViewById(R.id.lv_detalle);
        tvSemana = dialogView.findViewById(R.id.tv_semana);
        tvTotal = dialogView.findViewById(R.id.item_total_detalle_dialog);
        Double total=0.0;
        // The shared static detail list is emptied first so rows from a previously opened week do
        // not remain; the AdapterPuntosDetalle below is given this same list.
        DesempenioHistorial.listaHistorialResumenDetalle.clear();
        for(DesempenioHistorial registro:DesempenioHistorial.listaHistorial){
            if (registro.getSEMANA().equalsIgnoreCase(semana)) {
                DesempenioHistorial.listaHistorialResumenDetalle.add(registro);
                total+=Double.parseDouble(registro.getPUNTOS_TOTAL());
            }
        }

        // An extra row appears only for a strictly positive value, so "0" adds nothing.
        if (Float.parseFloat(adicional)>0){
            // Synthetic row: "ADIC." in the second constructor argument, adicional in the last,
            // "-" in the others.
            DesempenioHistorial.listaHistorialResumenDetalle.add(new DesempenioHistorial("","ADIC.","-","-","-","-","-","-","-","-","-","-",""+adicional));
            total+=Double.parseDouble(adicional);

        }

        listViewDetalle.setAdapter(adapter = new AdapterPuntosDetalle(context, DesempenioHistorial.listaHistorialResumenDetalle));
        tvSemana.setText("SEMANA "+semana);
        // Shows the double in Java's default text form, such as "17.5" or "20.0".
        tvTotal.setText(""+total);
        // The listener does nothing, so the button only dismisses the dialog. Because
        // setCancelable(false) is set, this button is the way to close it.
        builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        builder.setView(dialogView);
        return builder.create();
    }

    /**
     * Filters the week's records off the UI thread, then shows either the detail dialog or a toast
     * on the UI thread.
     */
    private class TareaCargarDetalle extends AsyncTask<String, Void, Boolean> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            estado=true;
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Cargando...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The user cannot dismiss the spinner; onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The week to filter is expected as the first execute argument.
            String semana=strings[0];
            // Fills the same static list that dialogDetalle clears and refills.
            DesempenioHistorial.listaHistorialResumenDetalle.clear();
            for(DesempenioHistorial registro:DesempenioHistorial.listaHistorial){
                if (registro.getSEMANA().equalsIgnoreCase(semana)) {
                    DesempenioHistorial.listaHistorialResumenDetalle.add(registro);
                }
            }
            // Reports whether at least one record matched the week.
            if (DesempenioHistorial.listaHistorialResumenDetalle.size()!=0)
                return true;
            else
                return false;
        }

        @Override
        protected void onPostExecute(Boolean resultado) {
            estado=false;
            pDialog.dismiss();
            if (resultado){
                // Opens the dialog for semana_selec, not for the argument passed to execute;
                // dialogDetalle filters the list again itself.
                alertDialog=dialogDetalle(semana_selec,"");
                alertDialog.getWindow().getAttributes().windowAnimations=R.style.DialogScale;
                alertDialog.show();
            }else{
                // Shown when no record matched the week.
                Toast.makeText(context,"No hay detalle por mostrar",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
