/*
 * Shows a web page in a WebView and can put it under a countdown that keeps the user from leaving
 * until the countdown ends; when it ends, the activity posts a default survey answer to the
 * server. onCreate reads the URL, the title and an optional close time from the intent extras and
 * starts the load. onResume starts the countdown from that close time. onPause saves the remaining
 * seconds and cancels the countdown, and a later onResume restarts it from those seconds. The
 * timer's onTick keeps conteo at the seconds left, and back navigation is blocked while conteo is
 * above zero; when the timer finishes, or a page fails to load, conteo drops to zero and leaving
 * is allowed, and on finish an AsyncTask runs set_respuesta_encuesta_por_defecto on a background
 * thread.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;
import pe.com.ixvoza.appacp.negocio.RespuestaAsyntask;

public class WebViewEnlaces extends AppCompatActivity {

    private String url;
    private String titulo;
    private WebView wv_certificaciones;
    private LinearLayout pb_certificaciones;
    /**
     * Time before leaving is allowed, as text. It holds milliseconds when it comes from the intent
     * extra, but seconds after onPause overwrites it with conteo; onResume picks the unit by
     * whether cuenta is already set. Null means no countdown is ever started.
     */
    private String tiempo_cerrar;
    /**
     * Current countdown. It is non-null once a countdown has started, and onBackPressed uses that
     * to decide whether back navigation is restricted.
     */
    private CountDownTimer cuenta;
    /**
     * Seconds left as last reported by onTick. It is zero after the timer finishes or after a page
     * error, and zero is the condition for letting the user leave.
     */
    private long conteo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_enlaces);
        // getExtras is used without a null check, so callers must always start this activity with
        // extras; tiempo_cerrar may be absent, which leaves the countdown off.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("p_url");
        titulo = extras.getString("p_titulo");
        tiempo_cerrar = extras.getString("tiempo_cerrar");

        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Concatenating with an empty string turns a missing title into the text "null" instead of
        // passing null; the same happens to the URL in loadUrl below.
        actionBar.setTitle(""+titulo);
        wv_certificaciones = findViewById(R.id.wv_certificaciones);
        pb_certificaciones = findViewById(R.id.pb_certificaciones);
        // The nested client keeps link navigation inside this WebView and lets page completion and
        // errors reach the loading view and the countdown.
        wv_certificaciones.setWebViewClient(new WebViewEnlaces.WebViewClient());
        wv_certificaciones.loadUrl(""+url);

        WebSettings webSettings = wv_certificaciones.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);


    }

    public class WebViewClient extends android.webkit.WebViewClient {

        public WebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Loads each followed link in this same WebView and returns true, so the system does not
         * hand the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Swaps the loading view for the WebView when a page finishes; it also fires for pages
         * reached later by following links inside the view.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb_certificaciones.setVisibility(View.GONE);
            wv_certificaciones.setVisibility(View.VISIBLE);

        }

        /**
         * If a countdown exists, a load error cancels it and zeroes conteo, so onBackPressed then
         * offers the exit dialog instead of blocking; because cancel stops onFinish, no default
         * answer is posted in this case.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if(cuenta!=null){
                cuenta.cancel();
                conteo = 0;
            }

        }
    }


    //#########################################################################################
    //PROCESOS ASYNCTASK
    //#########################################################################################

    /*
    * Tarea Asyncrona que SETEA LA RESPUESTA DE LA ENCUESTA POR DEFECTO
    * PARAMETRO 1: ID DE ENCUESTA, PARAMETRO 2: ID_CODIGO_GENERAL, PARAMETRO 3: EMPRESA
    * */
    private class TareaSetRespuestaEncuestaPorDefectoHtml extends AsyncTask<String, Void, RespuestaAsyntask> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It needs at least three parameters in the order survey id,
         * user code and company, and passes them straight to the network call.
         */
        @Override
        protected RespuestaAsyntask doInBackground(String... parametros) {
            String idencuesta = parametros[0];
            String idcodigogeneral = parametros[1];
            String empresa = parametros[2];
            return set_respuesta_encuesta_por_defecto(idencuesta, idcodigogeneral, empresa);
        }

        @Override
        protected void onPostExecute(RespuestaAsyntask datos) {

        }
    }


    /**
     * Creates a timer that ticks once a second for the given milliseconds, starts it and stores it
     * in cuenta. On the resume path the timer it replaces has already been cancelled in onPause.
     */
    private void iniciar_cuenta_atras(long milisegundos){

        Log.i("INICIA", "_"+milisegundos);

        cuenta = new CountDownTimer(milisegundos, 1000) {

            public void onTick(long millisUntilFinished) {
                long milisPorVerErrorLong = millisUntilFinished;
                // Integer division truncates, so 4500 ms left gives conteo 4.
                long segString = milisPorVerErrorLong/1000;

                Log.i("CONTEO", "_"+segString);

                conteo = segString;

            }

            public void onFinish() {
                // AL TERMINAR LA CUENTA INVOCAMOS EL ASYNCTASK PARA SETEAR LA ENCUESTA POR DEFECTO
                conteo = 0;
                // Sends a fixed survey identifier together with the user and company taken from
                // Http's static fields; the AsyncTask keeps the network call off the main thread.
                new TareaSetRespuestaEncuestaPorDefectoHtml().execute("_64H3ZG6WZ2SYFQ", Http.DNI_USUARIO, Http.EMPRESA);
                Log.i("CONTEO", "FIN");

            }
        }.start();
    }


    /**
     * Cancelling here stops onFinish, and with it the default-answer request, from firing after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cuenta!=null){
            cuenta.cancel();
        }
    }

    /**
     * With no countdown the back key behaves normally. Once a countdown exists, the exit dialog is
     * offered only when conteo is zero; otherwise a toast asks the user to finish the survey
     * first.
     */
    @Override
    public void onBackPressed() {
        if(cuenta!=null){
            if (conteo==0) {
                alertaCancelar();
            }else{
                Toast.makeText(this, "Por favor debes finalizar primero la encuesta.", Toast.LENGTH_SHORT).show();
            }

        }else{
            super.onBackPressed();
        }
    }

    /**
     * Stores the remaining whole seconds in tiempo_cerrar and cancels the timer, so time spent in
     * the background does not count; for example, 37 seconds left is saved as "37".
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(cuenta!=null){
            tiempo_cerrar = String.valueOf(conteo);
            cuenta.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts only when a close time exists and either no timer has run yet or time remains;
        // once the countdown has reached zero it is not restarted.
        if(tiempo_cerrar!=null && (cuenta==null || conteo>0)){
            // This is a later resume: tiempo_cerrar now holds seconds from onPause, so it is
            // multiplied by 1000, and "37" restarts as a 37000 ms timer.
            if(cuenta!=null){
                cuenta=null;
                iniciar_cuenta_atras(Integer.parseInt(tiempo_cerrar)*1000);
                // conteo is set here in milliseconds until the first onTick, which runs later on
                // the main thread, replaces it with seconds; either way it stays above zero and
                // keeps back navigation blocked.
                conteo=Integer.parseInt(tiempo_cerrar)*1000;
            }else{
                // This is the first resume: the extra is taken as milliseconds, so "60000" gives a
                // one-minute timer. Text that is not a number throws NumberFormatException.
                iniciar_cuenta_atras(Integer.parseInt(tiempo_cerrar));
                conteo=Integer.parseInt(tiempo_cerrar);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump applies the app's view-inflation interceptors to
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    //#########################################################################################
    //PROCESOS MÉTODOS ANDROID
    //#########################################################################################



    //CUANDO PRESIONAMOS ATRAS, MOSTRAMOS UN AlertDialog DE CONFIRMACION DE CANCELAR
    private void alertaCancelar() {

        //CONSTRUIR EL ALERTA PARA MOSTRAR EL MENSAJE DE CONFIRMACION
        AlertDialog.Builder alerta = new AlertDialog.Builder(WebViewEnlaces.this);

        alerta.setTitle("¿Salir?");
        alerta.setMessage(Html.fromHtml("<font size='18' color='#000000'>Debes finalizar la encuesta, no te tomará más de 5 minutos. GRACIAS.</font>"));
        alerta.setIcon(R.drawable.ic_cancelar_dialog);
        alerta.setCancelable(false);//no se cancela al pulsar atras o brake
        // The exit button finishes only when conteo is zero, which repeats the onBackPressed
        // check; with no countdown it does nothing.
        alerta.setNegativeButton(Html.fromHtml("<b><font size='18' color='#000000'>SI, SALIR</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(cuenta!=null){
                    if (conteo==0) {
                        finish();
                    }else{
                        Toast.makeText(WebViewEnlaces.this, "Por favor debes finalizar primero la encuesta.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // CONTINUAR only closes the dialog and leaves the user on the page.
        alerta.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>CONTINUAR</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //CONTINUAR
            }
        });
        alerta.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar up arrow goes through onBackPressed, so it follows the same countdown
            // rules as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    //#########################################################################################
    //PROGRAMACIÓN PROCESOS POR DEFECTO DE SETEAR RESPUESTA POR DEFECTO DE LA ENCUESTA
    //#########################################################################################

    /*
    * PROCESO CENTRALIZADOR PARA SETEAR MI RESPUESTA ENCUESTA DESDE EL CELULAR
    */

    private RespuestaAsyntask set_respuesta_encuesta_por_defecto(String idencuesta, String idcodigogeneral, String empresa) {

        String rpta;
        String mensaje;

        //SETEAR LOS PARAMETROS DE ENVÍO EN UN VECTOR
        Vector<HttpPostValues> enviarDatos=new Vector<HttpPostValues>();
        // The accion field selects the server-side operation; the next three fields carry the
        // survey id, the user code and the company.
        enviarDatos.addElement(new HttpPostValues("accion","set_respuesta_encuesta_defecto"));
        enviarDatos.addElement(new HttpPostValues("IDENCUESTA",idencuesta));
        enviarDatos.addElement(new HttpPostValues("IDCODIGOGENERAL",idcodigogeneral));
        enviarDatos.addElement(new HttpPostValues("EMPRESA",empresa));

        try {
            Http objServicio= new Http(); //CREAMOS UN OBJETO DE EJECUCIÓN DE CONEXIONES EL SERVIDOR
            String respuesta = objServicio.enviarPost(Http.URL_SERVIDOR_4 + "appmovil/controlador/datos-controlador.php", enviarDatos); // LA VARIABLE RESPUESTA VALE EL RESULTADO DE LA APERTURA DE CONEXIÓN y EJECUCIÓN DEL SERVICIO
            // Expects a JSON object whose "resultado" array holds objects with RPTA and MENSAJE. A
            // parse error or a missing key jumps to the catch block.
            JSONObject myresp= new JSONObject(respuesta);
            JSONArray _jsonArray = myresp.getJSONArray("resultado");
            JSONObject _jsonObject;

            //OBTENER LOS PARÁMETROS DE SALIDA DEL JSON
            rpta="VACIO";
            mensaje="SIN_MENSAJE";
            // Each element overwrites the previous values, so the last entry wins; an empty array
            // leaves "VACIO" and "SIN_MENSAJE".
            for (int i=0; i<_jsonArray.length(); i++) {
                _jsonObject = _jsonArray.getJSONObject(i);
                rpta = _jsonObject.getString("RPTA");
                mensaje = _jsonObject.getString("MENSAJE");

            }

        }catch (Exception e) {
            //MENSAJE MOSTRADO SI SE ABORTA POR FALTA DE RED AL CELULAR (MÁS COMPLETO QUE RESPUESTA VACIA)
            rpta=""+e.getMessage();
            // rpta carries the raw exception message, while mensaje adds a connection-error prefix
            // for display.
            mensaje="ERROR DE CONEXIÓN: "+e.getMessage();
            e.printStackTrace();
        }
        //Asignamos un mensaje de error en caso de que esté vacío
        if(rpta==null){
            rpta="ERROR_DESCONOCIDO / SIN RESPUESTA";
            mensaje="ERROR DESCONOCIDO / SIN RESPUESTA";
        }

        Log.i("UTI_FIN", "|"+rpta);
        Log.i("UTI_FIN", "|"+mensaje);

        //ENVIAR EL RESULTADO DE SALIDA AL DOINBACKGROUND EN RespuestaAsyntask
        return new RespuestaAsyntask(rpta, mensaje);
    }


}
