/*
 * Looks up a worker's profit-sharing record for a fixed year from an 8-digit ID and walks the user
 * through the dialogs that lead to downloading an authorization PDF. The consult button posts the
 * ID with Volley, fills the shared Utilidades.consulta_uti list, and lets its first row choose the
 * next step: a survey popup, a confirmation dialog with a checkbox, a process or wait dialog, or a
 * not-found message. A finished survey is sent as XML on an AsyncTask and then re-enters the same
 * decision path. Accepting the checkbox dialog queues a DownloadManager job, and the receiver
 * registered in onCreateView watches for that job's id to close dialogs and open
 * UtilidadesConstancia. The alertDialog and pDialog fields are shared across these steps, and the
 * static flags are reset or set on each lookup.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.PreguntaEncuesta;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;
import pe.com.ixvoza.appacp.negocio.Utilidades;

/**
 * The static views and flags belong to the class, not to an instance, so after a second fragment
 * inflates its view they point at that newest view.
 */
public class FragUtilidades extends Fragment {

    private ImageButton ibtnLector;
    public static EditText edt_d_n_i;
    public static Button btn_consultar, btn_procesar, btn_ver_solicitud;
    private ProgressDialog pDialog;
    private RequestQueue request;
    private AlertDialog alertDialog;
    /**
     * Scratch holder for one survey answer element; it is overwritten once per question while the
     * full answer string is built.
     */
    public String item_xml;
    /**
     * Passed as the tipo of alertaProcesar_Ver; any value other than 0 gives the wait button that
     * only closes the dialog.
     */
    public static final int SOLICITUD_CREADA = 1;
    /**
     * Reset to false at the start of every lookup and by the wait button; set to true only for an
     * inactive worker whose transitory payment and net amount are both above zero.
     */
    public static boolean MOSTRAR_DOBLE_CHECK;
    /**
     * Holds the text after the first "|" of a split server message, kept in a static field while
     * only the text before it is shown.
     */
    public static String MENSAJE_2_CHECK = "";

    /**
     * Base of the PDF address; clic_descargar_y_continuar appends "<id>/<request>-<device id>",
     * e.g. "12345678/77-<ANDROID_ID>".
     */
    private String URL_DESCARGAR_PDF = Http.URL_WEB_PORTAL_UTILIDADES + "acp/index.php/utilidades/pdf_utilidades_autorizacion/";

    private DownloadManager manager;
    /**
     * Id returned by enqueue; the completion receiver reacts only to the download with this id, so
     * queuing another download replaces the one it waits for.
     */
    private long descargaID;

    private ImageView img_background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_frag_utilidades, container, false);

        btn_consultar = vista.findViewById(R.id.btn_consultar);
        ibtnLector = vista.findViewById(R.id.ibtnLector);
        edt_d_n_i = vista.findViewById(R.id.edt_d_n_i);
        img_background = vista.findViewById(R.id.img_background);

        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the trimmed text, so "12345678 " still has length 8 and is sent,
                // while shorter or longer input does nothing; the year sent is fixed as "2020".
                if(edt_d_n_i.getText().toString().trim().length() == 8){
                    consultar(edt_d_n_i.getText().toString().trim() + "", "2020");
                }
            }
        });

        edt_d_n_i.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This uses the untrimmed text length and hides the soft keyboard as soon as the
                // eighth character is entered.
                if(String.valueOf(s).length() == 8){
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_d_n_i.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ibtnLector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Picasso.get().load(R.drawable.background_mision_2019).fit().centerCrop().into(img_background);

        // A logged-in user who is not a guest and has an 8-character ID gets it filled in and
        // locked, so only that ID can be looked up.
        if (Http.DNI_USUARIO != null && Http.DNI_USUARIO.length() == 8 && !Http.INVITADO){
            edt_d_n_i.setText(Http.DNI_USUARIO);
            edt_d_n_i.setEnabled(false);
        }

        // Registered every time the view is created and removed in onDestroyView; the two calls
        // must stay paired, because Android throws IllegalArgumentException when unregistering a
        // receiver that is not registered.
        getContext().registerReceiver(descargaCompleta, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The boolean result is ignored here; the call only makes sure the storage permission
        // prompt or its explanation appears on screen entry.
        validarPermisos();

        return vista;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(descargaCompleta);
    }

    /**
     * Returns true below API 23 or when write storage is already granted; otherwise it shows the
     * explanation dialog or requests the permission with code 100 and returns false, leaving the
     * answer to onRequestPermissionsResult.
     */
    private boolean validarPermisos() {

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return true;
        }

        if(getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED){
            return true;
        }

        if ((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))){
            cargarDialosRecomendacion();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 is used by every permission request in this class, so a denial from any of them
        // leads to the manual settings dialog; a grant does nothing, and the user must press the
        // button again to start the download.
        if(requestCode == 100){
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            }else{
                solicitarPermisosManual();
            }
        }
    }

    private void solicitarPermisosManual() {
        final CharSequence[] opciones = {"SI", "NO"};
        final AlertDialog.Builder alertOpciones = new AlertDialog.Builder(getContext());
        alertOpciones.setTitle("Se requiere permiso para el Almacenamiento, ¿Desea configurar el permiso de forma Manual?");
        alertOpciones.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped option is matched by its text, so the labels in opciones and this
                // comparison must stay in step; "SI" opens this app's details page in system
                // settings through a package URI.
                if (opciones[which].equals("SI")){
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext(), "Los permisos no fueron aceptados", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

        alertOpciones.show();
    }

    private void cargarDialosRecomendacion() {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(getContext());
        dialogo.setTitle("Permisos Desactivados");
        // Not cancelable, so the user must press Aceptar, which asks again with the same request
        // code 100.
        dialogo.setCancelable(false);
        dialogo.setMessage("Debes aceptar el permiso " +
                "para posteriormente descargar correctamente en su teléfono la constancia de Utilidades 2020.");
        dialogo.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
        });

        dialogo.show();
    }

    private String get_codigo_telefono(){
        // The device's ANDROID_ID becomes the last part of the download URL after the request id.
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void clic_descargar_y_continuar(String id_cod, String id_solicitud){
        // On API 23 and up with storage denied, this only asks for the permission and returns; the
        // download is not retried automatically after a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED){

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
            } else {
                iniciarDescarga(URL_DESCARGAR_PDF + id_cod + "/" + id_solicitud + "-" + get_codigo_telefono(), id_cod + "");
            }
        } else {
            iniciarDescarga(URL_DESCARGAR_PDF + id_cod + "/" + id_solicitud + "-" + get_codigo_telefono(), id_cod + "");
        }
    }

    private void iniciarDescarga(String URL, String id_cod){

        // The spinner stays up until the completion receiver sees the matching download id, and it
        // is cancelable so the user can close it earlier.
        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Descargando autorización...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(true);
        pDialog.show();

        Log.i("URL","|" + URL);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle("AUTORIZA_UTI_2020_" + id_cod + ".pdf");
        request.setDescription("Descargando autorización...");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved as "<id>.pdf" in the public Downloads folder, while the notification
        // shows the longer "AUTORIZA_UTI_2020_<id>.pdf" title.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, id_cod + ".pdf");

        manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        descargaID = manager.enqueue(request);
    }

    private BroadcastReceiver descargaCompleta = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The -1 default never equals an id from enqueue, so a broadcast without the extra is
            // ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (descargaID == id){
                if(pDialog != null){
                    pDialog.dismiss();
                }
                Toast.makeText(getContext(), "Descarga Completa", Toast.LENGTH_SHORT).show();
                // alertDialog is set only when a confirmation or survey dialog was built, and
                // downloads start from the confirmation dialog's accept button, so here it closes
                // that dialog before UtilidadesConstancia is opened.
                if (alertDialog != null){
                    alertDialog.dismiss();
                    startActivity(new Intent(getContext(), UtilidadesConstancia.class));
                }
            }
        }
    };

    private void consultar(String IDCODIGOGENERAL, String ANIO) {

        // Each lookup starts with the double-check flag cleared, so a value from an earlier worker
        // cannot carry over.
        MOSTRAR_DOBLE_CHECK = false;

        // For a guest the field is cleared for the next entry; the ID was already passed in as a
        // parameter, so the request still carries it.
        if(Http.INVITADO) {
            edt_d_n_i.setText("");
            edt_d_n_i.requestFocus();
        }

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Consultando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        // The queue is created once and reused by this method and getEncuesta.
        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();
                JSONArray json = null;
                try {
                    // The reply must be an object with a "resultado" array; if any row lacks one
                    // of the keys read below, a JSONException jumps to the catch, which closes the
                    // spinner and shows nothing.
                    json = new JSONObject(response).getJSONArray("resultado");
                    // The shared list is cleared first so that index 0 is the first row of this
                    // reply; other methods read consulta_uti.get(0) later.
                    Utilidades.consulta_uti.clear();

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObject = json.getJSONObject(i);

                        Utilidades.consulta_uti.add(new Utilidades(
                                "" + jsonObject.getString("RESPUESTA"),
                                "" + jsonObject.getString("MENSAJE"),
                                "" + jsonObject.getString("ID_SOLICITUD_EXISTENTE"),
                                "" + jsonObject.getString("ID_SOLICITUD_NUEVO"),
                                "" + jsonObject.getString("SOLICITUDES_REALIZADAS"),
                                "" + jsonObject.getString("IDCODIGOGENERAL"),
                                "" + jsonObject.getString("APELLIDOS_NOMBRES"),
                                "" + jsonObject.getString("ANIO"),
                                "" + jsonObject.getString("DIAS_LABORADOS"),
                                "" + jsonObject.getString("INGRESOS"),
                                "" + jsonObject.getString("DIAS_POR_DISTRIBUIR"),
                                "" + jsonObject.getString("REMU_1"),
                                "" + jsonObject.getString("REMU_2"),
                                "" + jsonObject.getString("IMPORTE_DIAS"),
                                "" + jsonObject.getString("IMPORTE_INGRESO"),
                                "" + jsonObject.getString("TOTAL_INGRESOS"),
                                "" + jsonObject.getString("DSCTO_JUDICIAL"),
                                "" + jsonObject.getString("DSCTO_BONO_ASIST"),
                                "" + jsonObject.getString("TOTAL_DESCUENTOS"),
                                "" + jsonObject.getString("NETO_PAGADO"),
                                "" + jsonObject.getString("EMPRESA"),
                                "" + jsonObject.getString("ACTIVO"),
                                "" + jsonObject.getString("PAGO_TRANSITORIO"),
                                "" + jsonObject.getString("SALDO_RECUPERAR"),
                                "" + jsonObject.getString("MOSTRAR_ENCUESTA"),
                                "" + jsonObject.getString("RESPONDIO_ENCUESTA"),
                                "" + jsonObject.getString("PORCENT_RENTA_NETA"),
                                "" + jsonObject.getString("MITAD_PORCENT_RN"),
                                "" + jsonObject.getString("REMU_TODOS_TRABAJADORES"),
                                "" + jsonObject.getString("DIAS_TODOS")
                        ));
                    }

                    // Only the first row decides the flow: RESPUESTA "TRUE" with EMPRESA "ACP",
                    // MOSTRAR_ENCUESTA "SI" and RESPONDIO_ENCUESTA "NO" opens the survey; any
                    // other "TRUE" row goes straight to ejecutar_accion_uti_2020.
                    final Utilidades objU = Utilidades.consulta_uti.get(0);
                    if (objU.getRESPUESTA().equalsIgnoreCase("TRUE")){

                        if(objU.getEMPRESA().equalsIgnoreCase("ACP")){

                            if(objU.getMOSTRAR_ENCUESTA().equalsIgnoreCase("SI")){

                                //encuesta pendiente: se muestra antes de continuar
                                if(objU.getRESPONDIO_ENCUESTA().equalsIgnoreCase("NO")) {

                                    // Kept in alertDialog so the survey's cancel button and
                                    // TareaEnviarRespuestasHtml can close it later.
                                    alertDialog = dialoPosUpEncuesta(objU);
                                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                                    alertDialog.show();

                                }else{
                                    ejecutar_accion_uti_2020(objU);
                                }

                            }else{
                                ejecutar_accion_uti_2020(objU);
                            }
                        }else{
                            ejecutar_accion_uti_2020(objU);
                        }

                    }else if(Utilidades.consulta_uti.get(0).getRESPUESTA().equalsIgnoreCase("FALSE")){

                        // A non-blank existing request id means a request was already made, so the
                        // wait dialog with the server message is shown; a blank id gives the
                        // not-found dialog, and any RESPUESTA other than TRUE or FALSE shows
                        // nothing.
                        if(Utilidades.consulta_uti.get(0).getID_SOLICITUD_EXISTENTE().trim().length() != 0){

                            alertaProcesar_Ver("1/3 Consultar", "" + Utilidades.consulta_uti.get(0).getMENSAJE(), SOLICITUD_CREADA);

                        }else{
                            //JAMAS SE CARGO O REALIZO SOLICITUD AL INTENTARLO
                            dialog_no_existe("Lo sentimos...", "" + Utilidades.consulta_uti.get(0).getMENSAJE());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Any Volley failure, including timeouts and HTTP error codes, ends with this
                // generic retry toast and no dialog.
                Toast.makeText(getContext(), "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Read by Volley when the request is sent, so it posts the ID and year captured by
                // this call as form fields along with the action name.
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "consultar_uti_id_anio");
                parametros.put("IDCODIGOGENERAL", IDCODIGOGENERAL);
                parametros.put("ANIO", ANIO);
                return parametros;
            }
        };

        request.add(stringRequest);

    }

    /**
     * Builds a non-cancelable dialog that shows the server message and a conformity checkbox;
     * accepting while checked starts the PDF download using the ID and new request id from the
     * first lookup row, and accepting unchecked only shows a toast.
     */
    public AlertDialog dialogDescuentoActivoCheck(final String titulo_advertencia, final String mensaje) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setTitle(titulo_advertencia);

        View viewInflated = getLayoutInflater().inflate(R.layout.item_dialog_utilidades_check_01, null);

        TextView tv_advertencia = viewInflated.findViewById(R.id.tv_advertencia);
        TextView tv_cancelar = viewInflated.findViewById(R.id.tv_cancelar);
        TextView tv_aceptar = viewInflated.findViewById(R.id.tv_aceptar);

        RelativeLayout rl_cancelar = viewInflated.findViewById(R.id.rl_cancelar);
        RelativeLayout rl_aceptar = viewInflated.findViewById(R.id.rl_aceptar);

        final CheckBox chk_b_conformidad = viewInflated.findViewById(R.id.chk_b_conformidad);

        tv_advertencia.setText(mensaje);
        tv_cancelar.setText(Html.fromHtml("<b>" + "<font size='18' color='#000000'>" + "CANCELAR" + "</font>" + "</b>"));
        tv_aceptar.setText(Html.fromHtml("<b>" + "<font size='18' color='#2f3e9e'>" +
                "PROCESAR SOLICITUD" + "</font>" + "</b>"));

        rl_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This closes whatever alertDialog holds, so the caller must assign the returned
                // dialog to alertDialog before showing it, as ejecutar_accion_uti_2020 does.
                alertDialog.dismiss();
            }
        });

        rl_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (chk_b_conformidad.isChecked()){
                    // The dialog stays open here; the completion receiver closes it and opens
                    // UtilidadesConstancia once the file arrives.
                    clic_descargar_y_continuar( Utilidades.consulta_uti.get(0).getIDCODIGOGENERAL() + "", Utilidades.consulta_uti.get(0).getID_SOLICITUD_NUEVO() + "");
                }else{
                    Toast.makeText(getContext(), "Debes aceptar estar CONFORME para continuar con el proceso correctamente.", Toast.LENGTH_LONG).show();
                }

            }
        });

        builder.setView(viewInflated);

        return builder.create();
    }

    /**
     * tipo 0 shows the string-resource label on the positive button, and pressing it opens
     * UtilidadesConstancia; any other tipo shows "ESPERAR", which clears MOSTRAR_DOBLE_CHECK and
     * only closes the dialog.
     */
    private void alertaProcesar_Ver(String titulo, final String mensaje, int tipo) {

        String cadena = "";

        if (tipo == 0) {
            cadena = getContext().getString(R.string.procesar_solicitud);
        } else {
            cadena = "ESPERAR";
        }

        final String palabra = cadena;
        final int code = tipo;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titulo);
        // The message is wrapped in a font tag and parsed as HTML, so any markup the server puts
        // in it is rendered rather than shown as text.
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        builder.setIcon(R.drawable.ic_procesar);
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b>" + "<font size='18' color='#2f3e9e'>" + palabra + "</font>" + "</b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(code == 0){
                    startActivity(new Intent(getContext(), UtilidadesConstancia.class));
                }else{
                    MOSTRAR_DOBLE_CHECK = false;
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(Html.fromHtml("<b>" + "<font size='18' color='#000000'>" +
                getResources().getString(android.R.string.cancel) + "</font>" + "</b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void dialog_no_existe(final String titulo, final String advertencia) {

        AlertDialog.Builder dialogo = new AlertDialog.Builder(getContext());

        dialogo.setTitle(titulo);
        // The warning is parsed as HTML; the dialog cannot be dismissed by back or an outside tap,
        // only by its single button.
        dialogo.setMessage(Html.fromHtml(advertencia));
        dialogo.setIcon(R.drawable.ic_cancelar_dialog);
        dialogo.setCancelable(false);
        dialogo.setPositiveButton(Html.fromHtml("<b>" + "<font size='16' color='#2f3e9e'>"
                + getResources().getString(R.string.aceptar) + "</font>" + "</b>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialogo.show();
    }

    /**
     * Fetches one survey and groups its rows by NUMERO_PREGUNTA into
     * PreguntaEncuesta.listaPreguntas, using the same queue and spinner pattern as consultar.
     */
    private void getEncuesta(String idencuesta) {

        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Cargando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();
        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                JSONArray json = null;
                try {
                    json = new JSONObject(response).getJSONArray("resultado");

                    PreguntaEncuesta.listaPreguntas.clear();
                    // The first row's question number starts the first group; an empty array makes
                    // getJSONObject(0) throw, which the catch handles by closing the spinner.
                    String numero_pregunta_primero = json.getJSONObject(0).getString("NUMERO_PREGUNTA");
                    ArrayList<PreguntaEncuesta> listaOpciones = new ArrayList<>();

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObject = json.getJSONObject(i);

                        // Rows with the current question number add their option to listaOpciones;
                        // a row with a new number adds a question entry, clears the option list
                        // and makes that number current.
                        if (numero_pregunta_primero.equalsIgnoreCase(jsonObject.getString("NUMERO_PREGUNTA"))) {

                            listaOpciones.add(new PreguntaEncuesta(
                                    "" + jsonObject.getString("NUMERO_OPCION"),
                                    "" + jsonObject.getString("OPCION_ABREV"),
                                    "" + jsonObject.getString("OPCION_DESC")));

                        } else {

                            PreguntaEncuesta.listaPreguntas.add(new PreguntaEncuesta(
                                    "" + jsonObject.getString("IDENCUESTA"),
                                    "" + jsonObject.getString("NUMERO_PREGUNTA"),
                                    "" + jsonObject.getString("PREGUNTA_DESC"),
                                    "" + jsonObject.getString("MULTIPLE"),
                                    listaOpciones));

                            listaOpciones.clear();

                            numero_pregunta_primero = jsonObject.getString("NUMERO_PREGUNTA");
                        }

                        // The last row always adds one more question entry, so the group still
                        // open when the rows run out is stored too.
                        if (i == json.length() - 1) {
                            PreguntaEncuesta.listaPreguntas.add(new PreguntaEncuesta(
                                    "" + jsonObject.getString("IDENCUESTA"),
                                    "" + jsonObject.getString("NUMERO_PREGUNTA"),
                                    "" + jsonObject.getString("PREGUNTA_DESC"),
                                    "" + jsonObject.getString("MULTIPLE"),
                                    listaOpciones));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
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
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "_TEG_ATSEUCNE");
                parametros.put("IDENCUESTA", idencuesta);
                return parametros;
            }
        };

        request.add(stringRequest);

    }

    /**
     * Builds a non-cancelable four-question survey dialog; accept requires an answer in every
     * group, turns the answers into XML items tagged with the worker's ID and company, and sends
     * them in the background, while cancel closes alertDialog.
     */
    public AlertDialog dialoPosUpEncuesta(final Utilidades objU) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

        View vista = inflater.inflate(R.layout.item_pop_up_encuesta, null);

        TextView tv_01 = vista.findViewById(R.id.tv_01);
        TextView tv_02 = vista.findViewById(R.id.tv_02);
        TextView tv_03 = vista.findViewById(R.id.tv_03);
        TextView tv_04 = vista.findViewById(R.id.tv_04);

        final RadioGroup rg_01 = vista.findViewById(R.id.rg_01);
        final RadioGroup rg_02 = vista.findViewById(R.id.rg_02);
        final RadioGroup rg_03 = vista.findViewById(R.id.rg_03);
        final RadioGroup rg_04 = vista.findViewById(R.id.rg_04);

        RelativeLayout rl_aceptar = vista.findViewById(R.id.rl_aceptar);
        RelativeLayout rl_cancelar = vista.findViewById(R.id.rl_cancelar);

        rl_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("RESPUESTAS", "|" + getRespuestaRadioGroupButton(rg_01)
                        + "|" + getRespuestaRadioGroupButton(rg_02)
                        + "|" + getRespuestaRadioGroupButton(rg_03)
                        + "|" + getRespuestaRadioGroupButton(rg_04));

                // An index of 0, the group's first child, fails this check, and so does no
                // selection at all, where the lookup of id -1 finds no view and indexOfChild
                // returns -1.
                if (getRespuestaRadioGroupButton(rg_01) > 0 && getRespuestaRadioGroupButton(rg_02) > 0 &&
                        getRespuestaRadioGroupButton(rg_03) > 0 && getRespuestaRadioGroupButton(rg_04) > 0) {

                    // Each item gets the question number and the chosen child index, e.g. <Item
                    // NUMERO_PREGUNTA="1" OPCION_SELECCIONADA="2" IDCODIGOGENERAL="12345678"
                    // EMPRESA="ACP" />, and the four items are appended in order.
                    item_xml =
                            "<Item" + " NUMERO_PREGUNTA=\"1\"" + " OPCION_SELECCIONADA=\"" + getRespuestaRadioGroupButton(rg_01) + "\"" + " IDCODIGOGENERAL=\"" + objU.getIDCODIGOGENERAL() + "\"" + " EMPRESA=\"" + objU.getEMPRESA() + "\" />";
                    String respuestas = item_xml;
                    item_xml =
                            "<Item" + " NUMERO_PREGUNTA=\"2\"" + " OPCION_SELECCIONADA=\"" + getRespuestaRadioGroupButton(rg_02) + "\"" + " IDCODIGOGENERAL=\"" + objU.getIDCODIGOGENERAL() + "\"" + " EMPRESA=\"" + objU.getEMPRESA() + "\" />";
                    respuestas += item_xml;
                    item_xml =
                            "<Item" + " NUMERO_PREGUNTA=\"3\"" + " OPCION_SELECCIONADA=\"" + getRespuestaRadioGroupButton(rg_03) + "\"" + " IDCODIGOGENERAL=\"" + objU.getIDCODIGOGENERAL() + "\"" + " EMPRESA=\"" + objU.getEMPRESA() + "\" />";
                    respuestas += item_xml;
                    item_xml =
                            "<Item" + " NUMERO_PREGUNTA=\"4\"" + " OPCION_SELECCIONADA=\"" + getRespuestaRadioGroupButton(rg_04) + "\"" + " IDCODIGOGENERAL=\"" + objU.getIDCODIGOGENERAL() + "\"" + " EMPRESA=\"" + objU.getEMPRESA() + "\" />";
                    respuestas += item_xml;

                    // The items are wrapped in a RESPUESTAS root with an ISO-8859-1 XML header,
                    // and the whole string is posted by the task as one field.
                    new TareaEnviarRespuestasHtml().execute("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><RESPUESTAS>"
                            + respuestas +
                            "</RESPUESTAS>");

                } else {
                    Toast.makeText(getContext(), "Por favor, debes responder todas las preguntas, antes de CONTINUAR.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        builder.setView(vista);

        return builder.create();
    }

    /**
     * Chooses the dialog from the worker's state: ACTIVO "1" or "0" with PAGO_TRANSITORIO and
     * NETO_PAGADO both above zero gets the checkbox dialog or the split double-check message, a
     * positive transitory payment with zero net gets the plain message dialog, and no transitory
     * payment gets the process dialog; any other ACTIVO value shows nothing.
     */
    public void ejecutar_accion_uti_2020(final Utilidades objU) {

        //ACTIVO 1 (ACTIVO)
        if (objU.getACTIVO().equalsIgnoreCase("1")) {

            //MUESTRA MENSAJE DE 2 CHECK
            if (Double.parseDouble(objU.getPAGO_TRANSITORIO()) > 0) {

                if (Double.parseDouble(objU.getNETO_PAGADO()) > 0 ){
                    // Stored in alertDialog so the dialog's cancel button and the download
                    // receiver can close it.
                    alertDialog = dialogDescuentoActivoCheck("1/3 Consultar", objU.getMENSAJE());
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                    alertDialog.show();
                }else{
                    Log.i("UTI", "COMUNICARSE_AREA_ADMI");
                    dialog_no_existe("MENSAJE", "" + objU.getMENSAJE());
                }
                //COMUNICARSE AREA ADMINISTRACION

            } else {
                Log.i("UTI", "UTILIDAD_NORMAL");
                //UTILIDAD NORMAL
                alertaProcesar_Ver("1/3 Consultar", "" + objU.getMENSAJE(), 0);
            }
            //CESADO 0 (INACTIVO)
        } else if (objU.getACTIVO().equalsIgnoreCase("0")) {

            //MUESTRA MENSAJE DE 2 CHECK
            if (Double.parseDouble(objU.getPAGO_TRANSITORIO()) > 0) {

                if (Double.parseDouble(objU.getNETO_PAGADO()) > 0 ){

                    MOSTRAR_DOBLE_CHECK = true;
                    // The message splits on "|" so that "Texto A|Texto B" shows "Texto A" now and
                    // keeps "Texto B" in MENSAJE_2_CHECK, alongside the flag set just above.
                    String[] dividir = objU.getMENSAJE().split("\\|");
                    MENSAJE_2_CHECK = dividir[1];

                    alertaProcesar_Ver("1/3 Consultar", "" + dividir[0], 0);

                }else{
                    Log.i("UTI", "CESADO-COMUNICARSE_AREA_ADMI");
                    //COMUNICARSE AREA ADMINISTRACION
                    dialog_no_existe("MENSAJE", "" + objU.getMENSAJE());
                }

            } else {
                //UTILIDAD NORMAL
                Log.i("UTI", "CESADO-UTILIDAD_NORMAL");
                alertaProcesar_Ver("1/3 Consultar", "" + objU.getMENSAJE(), 0);
            }
        }
    }

    /**
     * Returns the checked button's position among the group's children, not its view id, so the
     * survey values depend on the child order in the layout.
     */
    private int getRespuestaRadioGroupButton(RadioGroup radioGroup) {
        int checkedButtonId = radioGroup.getCheckedRadioButtonId();
        View checkedButton = radioGroup.findViewById(checkedButtonId);
        int index = radioGroup.indexOfChild(checkedButton);
        return index;
    }

    /**
     * Sends the survey XML off the main thread, since Http.enviarPost blocks; on a "TRUE" reply it
     * closes the survey dialog and continues with the stored first lookup row, otherwise it toasts
     * the server or error message.
     */
    private class TareaEnviarRespuestasHtml extends AsyncTask<String, Void, RespuestaAsyntask> {

        /**
         * This spinner is separate from the fragment's pDialog field, so it does not replace the
         * dialog tracked by the lookup or download steps.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Enviando respuestas...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected RespuestaAsyntask doInBackground(String... strings) {

            String xml = strings[0];
            return enviar_xml_respuestas_Http(xml);
        }

        @Override
        protected void onPostExecute(final RespuestaAsyntask resultadoAsyntask) {
            pDialog.dismiss();

            Log.i("RESULT_ASYNTASK", resultadoAsyntask.getRPTA() + "|" + resultadoAsyntask.getMENSAJE());

            // Only a "TRUE" reply moves on; the defaults and error texts from
            // enviar_xml_respuestas_Http never match it, so they end in a toast and keep the
            // survey open.
            if (resultadoAsyntask.getRPTA().equalsIgnoreCase("TRUE")){
                alertDialog.dismiss();
                ejecutar_accion_uti_2020(Utilidades.consulta_uti.get(0));
            } else {
                Toast.makeText(getContext(), "" + resultadoAsyntask.getMENSAJE(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the answers and returns the RESPUESTA and MENSAJE of the reply, starting from "VACIO"
     * and "SIN_MENSAJE", which are kept when resultado is empty.
     */
    private RespuestaAsyntask enviar_xml_respuestas_Http(String xml_respuestas) {
        String rpta = "VACIO";
        String mensaje = "SIN_MENSAJE";

        Log.i("DATOS", "XML_RESPUESTAS|" + xml_respuestas);

        Vector<HttpPostValues> nombreValores = new Vector<HttpPostValues>();
        nombreValores.addElement(new HttpPostValues("accion", "set_xml_rptas_encuesta"));
        nombreValores.addElement(new HttpPostValues("XML_RESPUESTAS", xml_respuestas));

        try {
            Http objHttpPost = new Http();
            String response = objHttpPost.enviarPost(Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", nombreValores);

            Log.i("RESPONSE", response);

            JSONArray json = new JSONObject(response).getJSONArray("resultado");

            // Each row overwrites the previous values, so with several rows only the last one is
            // returned.
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject(i);

                rpta = jsonObject.getString("RESPUESTA");
                mensaje = jsonObject.getString("MENSAJE");
                Log.i("RESPONSE_FOR_RPTA", rpta);
                Log.i("RESPONSE_FOR_MSJ", mensaje);
            }

        } catch (Exception e) {
            // Any failure, network or parsing, replaces the answer with the exception text; when
            // the message is null, concatenation gives the text "null", which still differs from
            // "TRUE".
            rpta = "" + e.getMessage();
            mensaje = "ERROR DE CONEXIÓN: " + e.getMessage();
            e.printStackTrace();
        }

        Log.i("RESPONSE_FINAL", rpta);
        Log.i("RESPONSE_FINAL_MSJ", mensaje);

        if (rpta == null) {
            rpta = "ERROR_DESCONOCIDO / SIN RESPUESTA";
            mensaje = "ERROR DESCONOCIDO / SIN RESPUESTA";
        }

        return new RespuestaAsyntask(rpta, mensaje);
    }
}
