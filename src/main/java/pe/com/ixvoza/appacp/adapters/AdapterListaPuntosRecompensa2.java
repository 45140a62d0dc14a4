/*
 * A RecyclerView adapter over a caller-supplied list of PuntosRecompensa. It formats the points,
 * loads each image with Picasso caching turned off, and shows a lock or an animation depending on
 * ESTADO. Tapping an unlocked reward opens dialogCanjear with the prize id, Http.DNI_USUARIO and
 * Http.EMPRESA. Confirming starts TareaSetCanjeHtml, which sends the request with the device
 * ANDROID_ID through set_canje_Http. On "TRUE" it refreshes Recompensas and closes the dialog; on
 * "FALSE" it shows the server message. TareaCargarDetalle separately filters the static
 * DesempenioHistorial.listaHistorial by week into listaHistorialResumenDetalle, keeping estado
 * true while it runs.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.acppuntos.Recompensas;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.DesempenioHistorial;
import pe.com.ixvoza.appacp.negocio.PuntosRecompensa;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;

public class AdapterListaPuntosRecompensa2 extends RecyclerView.Adapter<AdapterListaPuntosRecompensa2.ViewHolderPackingList> {

    Activity context;
    ArrayList<PuntosRecompensa> listaPL;
    private AdapterPuntosDetalle adapter;
    private AlertDialog alertDialog;
    /**
     * Set to true in TareaCargarDetalle.onPreExecute and cleared in onPostExecute, so it is true
     * only while that task is running.
     */
    private boolean estado = false;
    private String semana_selec = "";

    public AdapterListaPuntosRecompensa2(Activity context, ArrayList<PuntosRecompensa> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @NonNull
    @Override
    public AdapterListaPuntosRecompensa2.ViewHolderPackingList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recompensa, null, false);
        return new ViewHolderPackingList(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterListaPuntosRecompensa2.ViewHolderPackingList holder, int position) {
        final PuntosRecompensa objP = listaPL.get(position);

        // The points string must parse as a double. The pattern groups thousands and keeps at most
        // one decimal: "1500" shows as "1,500" and "1234.56" as "1,234.6", with separators that
        // depend on the locale.
        DecimalFormat df = new DecimalFormat("###,###.#");
        holder.tvPuntos.setText("" + df.format(Double.parseDouble(objP.getPUNTOS())));
        holder.tvDescripcion.setText("" + objP.getDESCRIPCION());

        // Both Picasso caches are bypassed, so the image is fetched again on every bind, and an
        // image replaced at the same URL shows up.
        Picasso.get()
                .load(objP.getURL_IMAGEN())
                .fit().centerCrop()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(holder.img_foto);

        if (objP.getESTADO().equalsIgnoreCase("0")) {
            holder.item_animation.setVisibility(View.GONE);
            holder.img_candado.setImageResource(R.drawable.ic_contrasena);
        } else {
            holder.item_animation.setVisibility(View.VISIBLE);
            holder.img_candado.setImageResource(R.drawable.ic_contrasena_2);
        }

        holder.layout_item_recompensa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (objP.getESTADO().equalsIgnoreCase("0")) {
                    Toast.makeText(context, "Recompensa bloqueada", Toast.LENGTH_SHORT).show();
                } else {
                    // The canje request uses the prize id with the global user DNI and company;
                    // the position is captured at bind time.
                    alertDialog = dialogCanjear(objP.getIDPREMIO(), Http.DNI_USUARIO, Http.EMPRESA, position);
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                    alertDialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }


    /**
     * Looks up its views once when the holder is created, and onBindViewHolder reuses them for
     * whichever item the holder is showing.
     */
    public class ViewHolderPackingList extends RecyclerView.ViewHolder {
        ImageView img_foto, img_candado;
        TextView tvPuntos, tvDescripcion;
        LottieAnimationView item_animation;
        LinearLayout layout_item_recompensa;

        public ViewHolderPackingList(View view) {
            super(view);
            img_foto = view.findViewById(R.id.img_foto);
            img_candado = view.findViewById(R.id.img_candado);
            tvPuntos = view.findViewById(R.id.tvPuntos);
            tvDescripcion = view.findViewById(R.id.tvDescripcion);
            item_animation = view.findViewById(R.id.item_animation);
            layout_item_recompensa = view.findViewById(R.id.layout_item_recompensa);
        }
    }


    /**
     * Reads ANDROID_ID once per dialog and captures it for the request. The IDCODIGOGENERAL
     * argument receives Http.DNI_USUARIO from the row click.
     */
    public AlertDialog dialogCanjear(final String IDPREMIO, final String IDCODIGOGENERAL,
                                     final String EMPRESA, final int posicion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        LayoutInflater inflater = context.getLayoutInflater();

        final String idtelefono = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        View view = inflater.inflate(R.layout.item_dialog_canjear, null);

        TextView txtTerminos = view.findViewById(R.id.txtTerminos);
        final Button btnContinuar = view.findViewById(R.id.btn_continuar);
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
                    // The checkbox must be ticked. Each click starts a new task with the four
                    // values in the order doInBackground reads them.
                    new TareaSetCanjeHtml().execute(IDPREMIO, IDCODIGOGENERAL, EMPRESA, idtelefono);
                } else {
                    Toast.makeText(context, "Debes aceptar los términos y condiciones para continuar.", Toast.LENGTH_LONG).show();
                }
            }
        });

        txtTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://web.example/appmovil/politicas_canje.html"));
                context.startActivity(intent);

            }
        });


        builder.setView(view);
        return builder.create();
    }

    /**
     * Runs on the background thread. It posts the accion code and four fields, then reads RPTA and
     * MENSAJE from the "resultado" array. An empty array leaves "VACIO" and "SIN_MENSAJE", which
     * onPostExecute treats as a connection error.
     */
    private RespuestaAsyntask set_canje_Http(String IDPREMIO, String IDCODIGOGENERAL,
                                             String EMPRESA, String IDTELEFONO) {
        Log.i("DATOS", "IDPREMIO|" + IDPREMIO);
        Log.i("DATOS", "IDCODIGOGENERAL|" + IDCODIGOGENERAL);
        Log.i("DATOS", "EMPRESA|" + EMPRESA);
        Log.i("DATOS", "IDTELEFONO|" + IDTELEFONO);

        String rpta = "VACIO";
        String mensaje = "SIN_MENSAJE";

        Vector<HttpPostValues> postValues = new Vector<>();
        postValues.addElement(new HttpPostValues("accion", "_62HQ5Y3P22SYFQ_v2"));
        postValues.addElement(new HttpPostValues("IDPREMIO", IDPREMIO));
        postValues.addElement(new HttpPostValues("IDCODIGOGENERAL", IDCODIGOGENERAL));
        postValues.addElement(new HttpPostValues("EMPRESA", EMPRESA));
        postValues.addElement(new HttpPostValues("IDTELEFONO", IDTELEFONO));

        try {
            Http objHttp = new Http();
            String respuesta = objHttp.enviarPost(Http.URL_SERVIDOR_10 + "appmovil/controlador/datos-controlador.php", postValues);
            Log.i("SET_CANJE", "|" + respuesta);

            // When the array has several entries, the last one's RPTA and MENSAJE are what get
            // returned.
            JSONArray jsonArray = new JSONObject(respuesta).getJSONArray("resultado");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                rpta = jsonObject.getString("RPTA");
                mensaje = jsonObject.getString("MENSAJE");
            }
        } catch (Exception ex) {
            // On any exception, rpta becomes the exception text (the string "null" when there is
            // none). Such text is normally neither TRUE nor FALSE, so the caller falls through to
            // the connection-error toast.
            rpta = "" + ex.getMessage();
            mensaje = "ERROR DE CONEXIÓN: " + ex.getMessage();
            ex.printStackTrace();
        }
        if (rpta == null) {
            rpta = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            mensaje = "ERROR DESCONOCIDO / SIN RESPUESTA";
        }
        Log.i("SET_CANJE_FIN", "|" + rpta);
        Log.i("SET_CANJE_FIN", "|" + mensaje);

        return new RespuestaAsyntask(rpta, mensaje);
    }


    // -------------------------------------------------------------------------------------------//
    // ------------ ALERTA
    // -------------------------------------------------------------------------------------------//
    private void alerta(String TITULO, String TEXTO) {
        // Shows a dialog that can't be cancelled. TEXTO goes through Html.fromHtml inside font
        // markup, so any HTML in the server message is rendered, and the positive button only
        // closes the dialog.
        AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
        a_builder.setTitle(TITULO);
        a_builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + TEXTO + "</font>"));
        a_builder.setIcon(R.drawable.ic_exito_dialog);
        a_builder.setCancelable(false);

        a_builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>ENTENDIDO</font></b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        a_builder.show();
    }


    // -------------------------------------------------------------------------------------------//
    //-------------------------------------------------------------------------------------------//
    // ---------------- TAREAS
    // -------------------------------------------------------------------------------------------//
    private class TareaSetCanjeHtml extends AsyncTask<String, Void, RespuestaAsyntask> {

        /**
         * Created and shown in onPreExecute and dismissed first thing in onPostExecute, which
         * blocks the screen while the request runs.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Canjeando, por favor espere unos segundos..");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected RespuestaAsyntask doInBackground(String... strings) {
            String IDPREMIO = strings[0];
            String IDCODIGOGENERAL = strings[1];
            String EMPRESA = strings[2];
            String IDTELEFONO = strings[3];

            return set_canje_Http(IDPREMIO, IDCODIGOGENERAL, EMPRESA, IDTELEFONO);
        }

        @Override
        protected void onPostExecute(RespuestaAsyntask respuestaAsyntask) {
            pDialog.dismiss();
            String rpta = respuestaAsyntask.getRPTA();

            // The match is case-insensitive. On success it shows the refresh spinner, reloads the
            // list through Recompensas' static members, shows the server message, and closes the
            // canje dialog through the alertDialog field. On "FALSE" the canje dialog stays open.
            if (rpta.equalsIgnoreCase("TRUE")) {
                Recompensas.swr_actualizar.setRefreshing(true);
                Recompensas.refreshItems(context);

                alerta("GENIAL", "" + respuestaAsyntask.getMENSAJE());
                alertDialog.dismiss();

            } else if (rpta.equalsIgnoreCase("FALSE")) {
                alerta("HEY!", "" + respuestaAsyntask.getMENSAJE());
            } else {
                Toast.makeText(context, "Error de conexión, inténtalo nuevamente, verifica tu conexión a INTERNET.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private class TareaCargarDetalle extends AsyncTask<String, Void, Boolean> {

        ProgressDialog pDialog;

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

        @Override
        protected Boolean doInBackground(String... strings) {
            String semana = strings[0];

            boolean resultado = false;
            // Cleared first so entries from an earlier week don't remain. Matching ignores case,
            // so semana "S12" keeps entries whose SEMANA is "s12" or "S12".
            DesempenioHistorial.listaHistorialResumenDetalle.clear();
            for (DesempenioHistorial objDH : DesempenioHistorial.listaHistorial) {
                if (objDH.getSEMANA().equalsIgnoreCase(semana)) {
                    DesempenioHistorial.listaHistorialResumenDetalle.add(objDH);
                }
            }
            // True as soon as at least one entry matched the requested week.
            if (DesempenioHistorial.listaHistorialResumenDetalle.size() != 0) {
                resultado = true;
            }
            return resultado;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            estado = false;
            pDialog.dismiss();
            // When no entry matched, only a toast is shown.
            if (!aBoolean) {
                Toast.makeText(context, "No hay detalle por mostrar", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
