/*
 * Lists the static PuntosRecompensa.listaRecompensas as item_recompensa rows, showing the points
 * and the image. An ESTADO of "0" hides the animation, shows the ic_contrasena lock, and makes a
 * tap show only a "Recompensa bloqueada" toast. Any other state shows the animation and opens the
 * canje dialog. Confirming the dialog with the checkbox ticked sets that entry's ESTADO to "1" in
 * memory and refreshes the list. The alertDialog field links the row click that shows the dialog
 * to the dialog's own buttons, which dismiss it.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.PuntosRecompensa;

public class AdapterListaPuntosRecompensa extends ArrayAdapter<PuntosRecompensa> {

    private Activity contexto;
    /**
     * Assigned by the row click before show() and read by the Cancelar and Continuar handlers when
     * they are clicked, so a dialog from dialogCanjear must be stored here before its buttons are
     * used.
     */
    private AlertDialog alertDialog;

    public AdapterListaPuntosRecompensa(Activity context) {
        super(context, R.layout.item_recompensa, PuntosRecompensa.listaRecompensas);
        this.contexto = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates and binds a new row.
        View item = contexto.getLayoutInflater().inflate(R.layout.item_recompensa, null);
        final PuntosRecompensa objP = PuntosRecompensa.listaRecompensas.get(position);

        ImageView img_foto = item.findViewById(R.id.img_foto);
        ImageView img_candado = item.findViewById(R.id.img_candado);
        TextView tvPuntos = item.findViewById(R.id.tvPuntos);
        LottieAnimationView item_animation = item.findViewById(R.id.item_animation);
        LinearLayout layout_item_recompensa = item.findViewById(R.id.layout_item_recompensa);

        tvPuntos.setText(objP.getPUNTOS());

        Picasso.get()
                .load(objP.getURL_IMAGEN())
                .fit().centerCrop()
                .into(img_foto);

        // The comparison is case-insensitive, so only "0" counts as locked; any other value, such
        // as "1", takes the unlocked branch.
        if (objP.getESTADO().equalsIgnoreCase("0")) {
            item_animation.setVisibility(View.GONE);
            img_candado.setImageResource(R.drawable.ic_contrasena);
        } else {
            item_animation.setVisibility(View.VISIBLE);
            img_candado.setImageResource(R.drawable.ic_contrasena_2);
        }

        layout_item_recompensa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state is read again at click time, so a change made after binding is
                // honoured without rebinding.
                if (objP.getESTADO().equalsIgnoreCase("0")) {
                    Toast.makeText(contexto, "Recompensa bloqueada", Toast.LENGTH_SHORT).show();
                } else {
                    // The position tells the dialog's confirm button which list entry to update.
                    alertDialog = dialogCanjear(objP.getPUNTOS(), objP.getESTADO(), position);
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                    alertDialog.show();
                }
            }
        });

        return item;
    }


    /**
     * Builds a dialog that can't be cancelled by back or an outside tap, so it closes only through
     * its Cancelar or Continuar buttons via the alertDialog field.
     */
    public AlertDialog dialogCanjear(String puntos, String estado, final int posicion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        View view = contexto.getLayoutInflater().inflate(R.layout.item_dialog_canjear, null);

        final Button btnContinuar = view.findViewById(R.id.btn_continuar);
        TextView txtTerminos = view.findViewById(R.id.txtTerminos);
        Button btnCancelar = view.findViewById(R.id.btn_cancelar);
        final CheckBox cb_aceptar = view.findViewById(R.id.cb_aceptar);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_aceptar.isChecked()) {
                    // Changes only the in-memory entry. notifyDataSetChanged then re-binds the
                    // rows, so this reward shows as unlocked.
                    PuntosRecompensa.listaRecompensas.get(posicion).setESTADO("1");
                    notifyDataSetChanged();
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "Debes aceptar los términos y condiciones para continuar.", Toast.LENGTH_LONG).show();
                }
            }
        });

        txtTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        builder.setView(view);
        return builder.create();
    }
}
