/*
 * Looks up an employee's vacation status from an 8-character identifier typed by the user. The
 * button calls consultar only when the trimmed text has exactly 8 characters. consultar clears the
 * field, shows a blocking spinner and POSTs the identifier and a fixed period code through a
 * Volley queue that is created lazily and kept until onDestroy stops it. The JSON reply is copied
 * into the shared Utilidades.consulta_uti list, and its first row decides which dialog appears: an
 * offer to continue to VacacionesConformidad, a message with a wait button, or a not-found notice.
 * Network errors and parse errors both close the spinner and show a Toast.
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
import android.widget.EditText;
import android.widget.ImageView;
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

public class FragVacaciones extends Fragment {
    private EditText edt_d_n_i;
    private Button btn_consultar;
    private ImageView img_background;
    /**
     * Created on the first query and reused by later ones; onDestroy stops it and sets it to null,
     * so any later query builds a new queue.
     */
    private RequestQueue request;
    /**
     * A new dialog replaces this one on every query; the listeners dismiss whatever dialog the
     * field holds when they run.
     */
    private ProgressDialog pDialog;

    public FragVacaciones() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_frag_vacaciones, container, false);
        btn_consultar = v.findViewById(R.id.btn_consultar);
        edt_d_n_i = v.findViewById(R.id.edt_d_n_i);
        img_background = v.findViewById(R.id.img_background);
        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an identifier with exactly 8 characters after trimming starts a query. For
                // example, " 12345678 " trims to 8 characters and is sent, while 7 or 9 characters
                // do nothing and show no message.
                if (edt_d_n_i.getText().toString().trim().length() == 8) {
                    // The second argument is a fixed value sent as IDPERIODO on every query.
                    consultar("" + edt_d_n_i.getText().toString().trim(), "_5QYDR8PR82SYFQ");
                }
            }
        });
        edt_d_n_i.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String valor = String.valueOf(s);
                int longitud = valor.length();
                // Closes the keyboard as soon as the raw text reaches 8 characters. The button
                // checks the trimmed length, so text with spaces can hide the keyboard without
                // being accepted.
                if (longitud == 8) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_d_n_i.getWindowToken(), 0);
                }
            }
        });
        Picasso.get().load(R.drawable.background_vacaciones).fit().centerCrop().into(img_background);
        return v;
    }

    private void consultar(String IDCODIGOGENERAL, String IDPERIODO) {
        // The field is cleared before the request goes out; after this, the identifier exists only
        // in the value that getParams captures.
        edt_d_n_i.setText("");
        edt_d_n_i.requestFocus();
        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Consultando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user can't dismiss the spinner; only the response or error
        // listener closes it.
        pDialog.setCancelable(false);
        pDialog.show();
        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }
        // The base address comes from Http.URL_SERVIDOR_10. The body is form-encoded from the map
        // that getParams returns.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("resultado");
                    // The list is static and shared, so it is cleared first to keep rows from an
                    // earlier query out of this result.
                    Utilidades.consulta_uti.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // getString throws JSONException when any of these keys is missing, which
                        // sends control to the catch below with the Toast.
                        Utilidades.consulta_uti.add(new Utilidades(
                                "" + jsonObject1.getString("RESPUESTA"),
                                "" + jsonObject1.getString("MENSAJE"),
                                "" + jsonObject1.getString("SOLICITUDES_REALIZADAS"),
                                "" + jsonObject1.getString("IDCODIGOGENERAL"),
                                "" + jsonObject1.getString("APELLIDOS_NOMBRES"),
                                "" + jsonObject1.getString("DIAS_DISPONIBLES"),
                                "" + jsonObject1.getString("FECHA_INICIO_DEFECTO"),
                                "" + jsonObject1.getString("MOTIVO"),
                                "" + jsonObject1.getString("FECHA_FIN_CALCULADA"),
                                "" + jsonObject1.getString("FECHA_RETORNO")
                        ));
                    }
                    // Only the first row is checked. RESPUESTA "TRUE" (any letter case) offers to
                    // proceed, "FALSE" branches again below, and any other value shows no dialog.
                    if (Utilidades.consulta_uti.get(0).getRESPUESTA().equalsIgnoreCase("TRUE")) {
                        alertaProcesar_Ver("1/2 Consultar", "" + Utilidades.consulta_uti.get(0).getMENSAJE(), 0);
                    } else if (Utilidades.consulta_uti.get(0).getRESPUESTA().equalsIgnoreCase("FALSE")) {
                        // When RESPUESTA is FALSE, a non-blank getANIO value shows the server
                        // message with a wait button (tipo 1); a blank value shows the not-found
                        // dialog.
                        if (Utilidades.consulta_uti.get(0).getANIO().trim().length() != 0) {
                            alertaProcesar_Ver("1/2 Consultar", "" + Utilidades.consulta_uti.get(0).getMENSAJE(), 1);
                        } else {
                            dialog_no_existe("Lo sentimos...", "" + Utilidades.consulta_uti.get(0).getMENSAJE());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    // The message tells the user the reply could not be processed, which is
                    // different from the connection-failure message in the error listener.
                    Toast.makeText(getContext(), "Ocurrió un inconveniente al procesar la respuesta del servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // "accion" names the server operation; the identifier and the period are posted
                // under their own field names.
                params.put("accion", "consultar_vaca_id_periodo");
                params.put("IDCODIGOGENERAL", IDCODIGOGENERAL);
                params.put("IDPERIODO", IDPERIODO);
                return params;
            }
        };
        // The request runs asynchronously, and Volley delivers the listener callbacks on the main
        // thread when the reply arrives.
        request.add(stringRequest);
    }

    /**
     * With tipo 0, the positive button is labelled with the procesar_vacaciones string and opens
     * VacacionesConformidad. Any other value labels it "ESPERAR" and the button only closes the
     * dialog. The negative button always just closes it.
     */
    private void alertaProcesar_Ver(String titulo, String mensaje, final int tipo) {
        String textoBoton;
        if (tipo == 0) {
            textoBoton = getContext().getString(R.string.procesar_vacaciones);
        } else {
            textoBoton = "ESPERAR";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titulo);
        // Html.fromHtml renders the message inside a font tag so the text is black.
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        builder.setIcon(R.drawable.ic_procesar);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>" + textoBoton + "</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (tipo == 0) {
                    // The Intent has no extras attached.
                    startActivity(new Intent(getContext(), VacacionesConformidad.class));
                } else {
                    dialog.cancel();
                }
            }
        });
        builder.setNegativeButton(Html.fromHtml("<b><font size='18' color='#000000'>" + getResources().getString(android.R.string.cancel) + "</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Shows a plain, non-cancelable message whose one button only closes the dialog.
     */
    private void dialog_no_existe(String titulo, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setIcon(R.drawable.ic_cancelar_dialog);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b><font size='16' color='#2f3e9e'>" + getResources().getString(R.string.aceptar) + "</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the fragment is destroyed; setting the field to null
        // lets consultar build a new queue if it is called again.
        if (request != null) {
            request.stop();
            request = null;
        }
    }

}
