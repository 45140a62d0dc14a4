/*
 * Shows a form where an 8-character code is typed and sent with a fixed year in a POST to the
 * server controller. The JSON "resultado" array from the response fills the shared static list
 * Utilidades.consulta_uti. The first record's RESPUESTA and ID_SOLICITUD_EXISTENTE then pick one
 * of three dialogs: go on to a new request, wait on an existing one, or a not-found notice. The
 * input field is a public static field. It is set in onCreateView and nulled in onDestroyView, so
 * code that reaches it later must allow for null. consultar empties the field before sending and
 * puts the code back only when the response cannot be parsed.
 */
package pe.com.ixvoza.appacp;

import pe.com.ixvoza.appacp.datos.Http;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.negocio.Utilidades;

public class FragBoletasObrero extends Fragment {

    private Button btn_consultar, btn_procesar, btn_ver_solicitud;
    /**
     * Static, so it is reachable without a fragment instance; it holds the current view's field
     * and is reset to null in onDestroyView.
     */
    public static TextView edt_d_n_i;
    private ImageButton ibtnLector;
    private ImageView img_background;

    private ProgressDialog pDialog;

    /**
     * Created lazily on the first consultar call and reused for every later query from this
     * fragment instance.
     */
    private RequestQueue request;
    private static String URL_DESCARGAR_PDF = Http.URL_WEB_EMPRESA + "app/index.php/utilidades/pdf_utilidades/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_boletas, container, false);

        btn_consultar   = view.findViewById(R.id.btn_consultar);
        ibtnLector      = view.findViewById(R.id.ibtnLector);
        edt_d_n_i = view.findViewById(R.id.edt_d_n_i);
        img_background = view.findViewById(R.id.img_background);


        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a trimmed length of exactly 8 sends a query; shorter or longer input does
                // nothing, with no message. For example, " 12345678 " trims to 8 characters and is
                // sent without the spaces.
                if (edt_d_n_i.getText().toString().trim().length() == 8){
                    // The year sent is always the literal "2019", whatever the current date.
                    consultar(""+edt_d_n_i.getText().toString().trim(), "2019");
                }
            }
        });
        edt_d_n_i.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw, untrimmed text, so "1234567 " with a trailing space also hides
                // the keyboard even though consultar would trim it to 7 and not send.
                if (String.valueOf(s).length() == 8){
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_d_n_i.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // fit() waits until the ImageView has been measured, then scales the drawable to its size
        // and crops from the centre.
        Picasso.get().load(R.drawable.background_mision_2019).fit().centerCrop().into(img_background);

        ibtnLector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        return view;
    }
    /**
     * Parameters are final so the anonymous response listeners and getParams can read them once
     * the request runs on Volley's schedule.
     */
    private void consultar(final String IDCODIGOGENERAL, final String ANIO){
        // The field is emptied as soon as the query starts; only the JSON-error path restores it.
        edt_d_n_i.setText("");
        edt_d_n_i.requestFocus();
        // A new non-cancelable spinner is made on each call, so only the response or error handler
        // can close it.
        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Consultando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "appmovil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so every following branch, including the result dialogs,
                        // appears without the spinner.
                        pDialog.dismiss();
                        JSONObject jsonObject = null;
                        JSONArray jsonArray = null;
                        try {
                            jsonObject = new JSONObject(response);
                            jsonArray  = jsonObject.getJSONArray("resultado");
                            // Cleared only after "resultado" was read, so a response without that
                            // array leaves the previous records in place; a missing key during the
                            // loop leaves only the records added before it.
                            Utilidades.consulta_uti.clear();
                            Utilidades uti;
                            JSONObject jsonObjectRes = null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObjectRes = jsonArray.getJSONObject(i);
                                // Each getString throws JSONException if its key is absent, which
                                // sends control to the catch block below.
                                uti = new Utilidades(""+jsonObjectRes.getString("RESPUESTA"),
                                                     ""+jsonObjectRes.getString("MENSAJE"),
                                                     ""+jsonObjectRes.getString("ID_SOLICITUD_EXISTENTE"),
                                                     ""+jsonObjectRes.getString("ID_SOLICITUD_NUEVO"),
                                                     ""+jsonObjectRes.getString("SOLICITUDES_REALIZADAS"),
                                                     ""+jsonObjectRes.getString("IDCODIGOGENERAL"),
                                                     ""+jsonObjectRes.getString("APELLIDOS_NOMBRES"),
                                                     ""+jsonObjectRes.getString("ANIO"),
                                                     ""+jsonObjectRes.getString("DIAS_LABORADOS"),
                                                     ""+jsonObjectRes.getString("INGRESOS"),
                                                     ""+jsonObjectRes.getString("DIAS_POR_DISTRIBUIR"),
                                                     ""+jsonObjectRes.getString("REMU_1"),
                                                     ""+jsonObjectRes.getString("REMU_2"),
                                                     ""+jsonObjectRes.getString("IMPORTE_DIAS"),
                                                     ""+jsonObjectRes.getString("IMPORTE_INGRESO"),
                                                     ""+jsonObjectRes.getString("TOTAL_INGRESOS"),
                                                     ""+jsonObjectRes.getString("DSCTO_JUDICIAL"),
                                                     ""+jsonObjectRes.getString("DSCTO_BONO_ASIST"),
                                                     ""+jsonObjectRes.getString("TOTAL_DESCUENTOS"),
                                                     ""+jsonObjectRes.getString("NETO_PAGADO"),
                                                     ""+jsonObjectRes.getString("EMPRESA"),
                                                     ""+jsonObjectRes.getString("ACTIVO"),
                                                     ""+jsonObjectRes.getString("PAGO_TRANSITORIO"),
                                                     ""+jsonObjectRes.getString("SALDO_RECUPERAR"),
                                                     ""+jsonObjectRes.getString("MOSTRAR_ENCUESTA"),
                                                     ""+jsonObjectRes.getString("RESPONDIO_ENCUESTA"),
                                                     ""+jsonObjectRes.getString("PORCENT_RENTA_NETA"),
                                                     ""+jsonObjectRes.getString("MITAD_PORCENT_RN"),
                                                     ""+jsonObjectRes.getString("REMU_TODOS_TRABAJADORES"),
                                                     ""+jsonObjectRes.getString("DIAS_TODOS"));
                                Utilidades.consulta_uti.add(uti);
                            }

                            // Only the first record decides the outcome. RESPUESTA "TRUE" (any
                            // case) gives a tipo 0 dialog. "FALSE" gives the wait or not-found
                            // dialog. Any other value shows nothing after the spinner closes.
                            if (Utilidades.consulta_uti.get(0).getRESPUESTA().equalsIgnoreCase("TRUE")) {
                                alertaProcesar_Ver("1/3 Consultar",
                                        ""+Utilidades.consulta_uti.get(0).getMENSAJE(), 0);
                            }else if (Utilidades.consulta_uti.get(0).getRESPUESTA().equalsIgnoreCase("FALSE")){
                                    // A non-blank ID_SOLICITUD_EXISTENTE means a request already
                                    // exists, so the tipo 1 dialog with the wait button is used;
                                    // blank or spaces-only goes to the not-found dialog.
                                    if (Utilidades.consulta_uti.get(0).getID_SOLICITUD_EXISTENTE().trim().length() != 0){
                                        alertaProcesar_Ver("1/3 Consultar",
                                                ""+Utilidades.consulta_uti.get(0).getMENSAJE(), 1);

                                    }else{
                                        dialog_no_existe("Lo sentimos...", ""+Utilidades.consulta_uti.get(0).getMENSAJE());

                                    }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            if (edt_d_n_i != null) {
                                // Puts back the code emptied at the start of consultar so the user
                                // can retry without typing it again; the null check covers a view
                                // destroyed before the response arrived.
                                edt_d_n_i.setText(IDCODIGOGENERAL);
                            }
                            Toast.makeText(getContext(), "Ocurrió un inconveniente al procesar la respuesta del" +
                                    " servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a connection error the field stays empty, unlike the parse-error path.
                pDialog.dismiss();
                Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el" +
                        " servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "consultar_uti_id_anio");
                parametros.put("IDCODIGOGENERAL", IDCODIGOGENERAL);
                parametros.put("ANIO", ANIO);
                return parametros;
            }
        };
        request.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference so the destroyed view is not kept through this class; the
        // response handler checks for this null.
        edt_d_n_i = null;
    }

    /**
     * tipo 0 labels the positive button from a string resource and starts UtilidadesConstancia
     * when pressed. Any other tipo labels it "ESPERAR" and only closes the dialog.
     */
    private void alertaProcesar_Ver(String titulo, String mensaje, final int tipo){
        String texto_boton;
        if (tipo == 0){
            texto_boton = getContext().getString(R.string.procesar_solicitud);
        }else{
            texto_boton = "ESPERAR";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titulo);
        // The server message is inserted into the HTML as it stands, so any markup it contains is
        // rendered too.
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"+mensaje+"</font>"));
        builder.setIcon(R.drawable.ic_procesar);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>"+texto_boton+"</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (tipo == 0){
                    // At this point Utilidades.consulta_uti still holds the records from the
                    // response that opened this dialog.
                    Intent intent = new Intent(getContext(), UtilidadesConstancia.class);
                    startActivity(intent);
                }else{
                    dialog.cancel();
                }
            }
        });
        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#000000'>"+getResources().getString(android.R.string.cancel)+"</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Single-button notice used when RESPUESTA is "FALSE" and no existing request ID came back;
     * the message is shown as plain text, not HTML.
     */
    private void dialog_no_existe(String titulo, String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setIcon(R.drawable.ic_cancelar_dialog);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='16' color='#2f3e9e'>"+getResources().getString(R.string.aceptar)+"</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

}
