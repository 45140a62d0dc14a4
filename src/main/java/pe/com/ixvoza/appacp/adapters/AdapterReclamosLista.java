/*
 * Shows a numbered list of complaint types as cards and opens the RegistrarReclamo screen with a
 * type id in the "p_id_tiporeclamo" extra. onBindViewHolder fills each card and attaches a click
 * listener. Types 39, 19, 27 and 34 go through abrir_dialog_opciones, which shows a list of
 * sub-options and maps the tapped position to the id that is sent. Every other type is sent
 * unchanged. The adapter reads listaPL by reference, so the caller's list and its size decide what
 * is shown.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.frag_gestionhumana.RegistrarReclamo;
import pe.com.ixvoza.appacp.negocio.Reclamo;

public class AdapterReclamosLista extends RecyclerView.Adapter<AdapterReclamosLista.ViewHolderEnlace> {

    /**
     * Held by reference, not copied, so changes made by the caller appear only after a notify call
     * on this adapter.
     */
    ArrayList<Reclamo> listaPL;

    /**
     * Used both to start RegistrarReclamo and to build the AlertDialog, so it must be an Activity
     * context; starting an activity from any other context requires FLAG_ACTIVITY_NEW_TASK, which
     * is not set here.
     */
    Context context;

    public AdapterReclamosLista(Context context, ArrayList<Reclamo> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @NonNull
    @Override
    public ViewHolderEnlace onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gh_enlaces,null,false);
        return new ViewHolderEnlace(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderEnlace enlace, int position) {

        // Final so the anonymous click listener can read this row's item; each bind installs a new
        // listener, so a recycled holder never keeps an earlier row's item.
        final Reclamo objP = listaPL.get(position);

        // Numbering is 1-based from the adapter position, so position 0 shows "1".
        enlace.item_txt_numero.setText((position+1)+"");

        enlace.item_txt_titulo.setText(objP.getDESCRIPCION());
        enlace.item_txt_descripcion.setText("Registrar Reclamo");

        // Type ids are strings, and only type "27" gets the "LICENCIAS / " prefix in front of its
        // description.
        if(objP.getIDTIPORECLAMO().equalsIgnoreCase("27")){
            enlace.item_txt_titulo.setText("LICENCIAS / "+objP.getDESCRIPCION());
        }

        // The handler calls Integer.parseInt on the type id, which throws NumberFormatException
        // for a non-numeric id, so every id in this list must be numeric.
        enlace.cv_item.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tipos con subopciones abren un diálogo; el resto va directo al registro
                switch (Integer.parseInt(objP.getIDTIPORECLAMO())){
                    case 39:
                        abrir_dialog_opciones("OTROS",Integer.parseInt(objP.getIDTIPORECLAMO()));
                    break;
                    case 19:
                        abrir_dialog_opciones("PROBLEMAS DE PAGO",Integer.parseInt(objP.getIDTIPORECLAMO()));
                    break;
                    case 27:
                        abrir_dialog_opciones("LICENCIAS / DESCANSOS / SUBSIDIOS",Integer.parseInt(objP.getIDTIPORECLAMO()));
                    break;
                    case 34:
                        abrir_dialog_opciones("SEGURIDAD",Integer.parseInt(objP.getIDTIPORECLAMO()));
                        break;
                    default:
                        // Types without sub-options pass their own id straight to the registration
                        // screen.
                        Intent intent = new Intent(context, RegistrarReclamo.class);
                        intent.putExtra("p_id_tiporeclamo",objP.getIDTIPORECLAMO());
                        context.startActivity(intent);
                    break;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return listaPL.size();
    }


    /**
     * Looks up the views of item_gh_enlaces once per inflated item, so onBindViewHolder can set
     * text without repeated findViewById calls.
     */
    public class ViewHolderEnlace extends RecyclerView.ViewHolder{

        LinearLayout ly_enlace;
        TextView item_txt_numero;
        TextView item_txt_titulo;
        TextView item_txt_descripcion;

        CardView cv_item;

        public ViewHolderEnlace(@NonNull View itemView) {
            super(itemView);

            ly_enlace = itemView.findViewById(R.id.ly_enlace);

            item_txt_numero = itemView.findViewById(R.id.item_txt_numero);
            item_txt_titulo = itemView.findViewById(R.id.item_txt_titulo);
            item_txt_descripcion = itemView.findViewById(R.id.item_txt_descripcion);

            cv_item = itemView.findViewById(R.id.cv_item);
        }
    }


    /**
     * Builds and shows a list of sub-options for one of the four grouped types, then starts
     * RegistrarReclamo with the id that matches the tapped entry. idtiporeclamo is final because
     * the item listener reads it after this method has returned.
     */
    private void abrir_dialog_opciones(String titulo,final int idtiporeclamo){


        // One intent is built up front and only its extra changes with the choice; putExtra
        // replaces any earlier value under the same key.
        final Intent intent = new Intent(context, RegistrarReclamo.class);

        // Stays empty for a type not handled below, which gives a dialog with only a title and the
        // Cancelar button.
        String[] opciones = {};

        switch (idtiporeclamo){
            case 39:
                String[] opciones39 = {"MALOS TRATOS","OTROS RECLAMOS Ó SUGERENCIAS"};
                opciones = opciones39;
            break;
            case 19:
                String[] opciones19 = {"PAGO SEMANAL","UTILIDADES AÑOS ANTERIORES","ERRORES EN NROS. DE CUENTA"};
                opciones = opciones19;
            break;
            case 27:
                String[] opciones27 = {"DESCANSOS MÉDICOS","SUBSIDIOS","PATERNIDAD","LACTANCIA","FALLECIMIENTO"};
                opciones = opciones27;
            break;
            case 34:
                String[] opciones34 = {"SEGURIDAD","INCUMPLIMIENTO DE ENTREGA"};
                opciones = opciones34;
                break;
        }



        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Html.fromHtml("<b><font size='18' color='#000000'>"+titulo+"</font></b>"));

        // pos is the index into opciones, so its meaning depends on the type; for example, for
        // type 19, position 2 is "ERRORES EN NROS. DE CUENTA" and sends "26".
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                // Positions 3 and 4 exist only in the five-entry list of type 27, so those cases
                // need no inner switch on the type; the two-entry lists of 39 and 34 can only
                // deliver positions 0 and 1.
                switch (pos){
                    case 0:
                        switch (idtiporeclamo){
                            case 39:
                                intent.putExtra("p_id_tiporeclamo","38");
                                context.startActivity(intent);
                                break;
                            case 19:
                                intent.putExtra("p_id_tiporeclamo","19");
                                context.startActivity(intent);
                            break;
                            case 27:
                                intent.putExtra("p_id_tiporeclamo","27");
                                context.startActivity(intent);
                            break;
                            case 34:
                                intent.putExtra("p_id_tiporeclamo","34");
                                context.startActivity(intent);
                                break;
                        }
                    break;
                    // Here the second entry picks a different id for some types: under 34,
                    // "INCUMPLIMIENTO DE ENTREGA" sends "35", and under 19 the second entry sends
                    // "25".
                    case 1:
                        switch (idtiporeclamo){
                            case 39:
                                intent.putExtra("p_id_tiporeclamo","39");
                                context.startActivity(intent);
                                break;
                            case 19:
                                intent.putExtra("p_id_tiporeclamo","25");
                                context.startActivity(intent);
                            break;
                            case 27:
                                intent.putExtra("p_id_tiporeclamo","27");
                                context.startActivity(intent);
                            break;
                            case 34:
                                intent.putExtra("p_id_tiporeclamo","35");
                                context.startActivity(intent);
                                break;
                        }
                    break;
                    case 2:
                        switch (idtiporeclamo){
                            case 19:
                                intent.putExtra("p_id_tiporeclamo","26");
                                context.startActivity(intent);
                            break;
                            case 27:
                                intent.putExtra("p_id_tiporeclamo","28");
                                context.startActivity(intent);
                            break;
                        }
                    break;
                    case 3:
                        intent.putExtra("p_id_tiporeclamo","31");
                        context.startActivity(intent);
                    break;
                    case 4:
                        intent.putExtra("p_id_tiporeclamo","28");
                        context.startActivity(intent);
                    break;
                }
            }
        });

        // The empty listener is enough, because an AlertDialog button dismisses the dialog after
        // its listener runs.
        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>Cancelar</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog dialog = builder.create();
        // Taps outside no longer close the dialog, so the user closes it by picking an entry or
        // Cancelar; the back key is not affected by this call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
