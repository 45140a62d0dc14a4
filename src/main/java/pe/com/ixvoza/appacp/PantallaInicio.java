/*
 * Runs the app's start screen: a looping background video, a message carousel that advances every
 * four seconds with matching highlight dots, and buttons for collaborator, guest and communiqués.
 * On creation it sends first-time users to the intro activity. Otherwise it reads the last active
 * session from SQLite, copies its fields into static Http fields and saved preferences, and opens
 * the menu chosen by the stored user type. With no stored session it fetches communiqués from the
 * server through Volley when the saved popup date differs from today, and shows them in a dialog
 * with a ViewPager and dots. The carousel Handler and the video are stopped in onPause and
 * restarted in onResume.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.adapters.AdapterPopUpComunicado;
import pe.com.ixvoza.appacp.adapters.ViewPagerAdapter;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.Comunicado;
import pe.com.ixvoza.appacp.negocio.Instalacion;
import pe.com.ixvoza.appacp.negocio.Sesion;

public class PantallaInicio extends Activity implements View.OnClickListener {

    private ImageButton btn_comunicados_inicio;
    private Button btnColaborador, btnInvitado;
    private Intent pantallaInicio;

    /**
     * Filled by Sesion.iniciarSesion2020 with seven values read back by index 0 to 6: message,
     * user name, full name, email, DNI, code and type, in the order they are copied into Http.
     */
    private String[] datosRetorno = new String[7];
    private TextView txtpunto1, txtpunto2, txtpunto3, txtpunto4, txtpunto5;
    /**
     * Video position in milliseconds, saved in onPause and sought to in onResume; it is 0 until
     * the first pause.
     */
    private int stopPosicion;
    private VideoView bgVideoView;

    /**
     * Carousel page index recomputed from the pager on every tick of runnable.
     */
    private int posicion = 0;
    private int controlPos = 0;

    private Handler handler;
    private Runnable runnable;

    private ProgressDialog pDialog;

    private String login, clave;

    private static final int CALLBACK_PRESENT_INT = 345345;
    /**
     * Set to 1 only by the collaborator button, so that a missing session opens the login screen
     * instead of the popup; it stays 0 during the startup check.
     */
    private int banderaIni = 0;

    private Handler handler_pop;
    private Runnable runnable_pop;
    private Timer timer_pop;
    /**
     * Dialog currently shown; both the close button and getListaComunicadosPopUp dismiss through
     * this field, so it must hold the dialog before the close button can be tapped.
     */
    private AlertDialog alertDialog;

    private ViewPager vp_popUp;
    private LinearLayout ly_puntos;
    private int posicion_pop = 0;
    private int posicion_pop_punto = 0;
    private AdapterPopUpComunicado adapterPopUpComunicado;

    /**
     * Volley queue created lazily on the first communiqué request and reused afterwards.
     */
    private RequestQueue request;
    private boolean se_completo_conexion_comunicados = false;

    /**
     * Both arrays start with an empty entry at index 0, which the carousel leaves on its first
     * tick and never returns to.
     */
    String[] mensajeTitulo, mensajeDescripcion;
    ViewPager pagerMensajesPInicio;
    PagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_pantalla_inicio_2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The static application context is assigned first, ahead of the installation and session
        // checks at the end of onCreate.
        AccesoDatosSQLite.aplicacion = getApplicationContext();

        btn_comunicados_inicio = findViewById(R.id.btn_comunicados_inicio);
        btn_comunicados_inicio.setOnClickListener(this);

        bgVideoView = findViewById(R.id.bgVideoView);
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video plays from the APK without a file path.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_fondo);
        bgVideoView.setVideoURI(uri);
        bgVideoView.start();

        // Looping can only be set once the MediaPlayer exists, which is why it is done in the
        // prepared callback instead of on the VideoView.
        bgVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });

        txtpunto1 = findViewById(R.id.txtpunto1);
        txtpunto2 = findViewById(R.id.txtpunto2);
        txtpunto3 = findViewById(R.id.txtpunto3);
        txtpunto4 = findViewById(R.id.txtpunto4);
        txtpunto5 = findViewById(R.id.txtpunto5);

        btnColaborador = findViewById(R.id.btnColaborador);
        btnColaborador.setOnClickListener(this);

        btnInvitado = findViewById(R.id.btnInvitado);
        btnInvitado.setOnClickListener(this);

        mensajeTitulo = new String[]{
                "",
                getString(R.string.pi_encabezado1),
                getString(R.string.pi_encabezado2),
                getString(R.string.pi_encabezado3),
                getString(R.string.pi_encabezado4),
                getString(R.string.pi_encabezado5),
        };

        mensajeDescripcion = new String[]{
                "",
                getString(R.string.pi_contenido1),
                getString(R.string.pi_contenido2),
                getString(R.string.pi_contenido3),
                getString(R.string.pi_contenido4),
                getString(R.string.pi_contenido5),
        };

        pagerMensajesPInicio = findViewById(R.id.pagerMensajesPInicio);
        adapter = new ViewPagerAdapter(PantallaInicio.this, mensajeTitulo, mensajeDescripcion);
        pagerMensajesPInicio.setAdapter(adapter);

        handler = new Handler();
        // Each tick reads the current page, moves to the next, wraps from the last page back to 1
        // (never 0), lights the matching dot and reschedules itself. For example, if the adapter
        // reports 6 pages, page 5 wraps to 1 and page 3 moves to 4.
        runnable = new Runnable() {
            @Override
            public void run() {
                posicion = pagerMensajesPInicio.getCurrentItem();

                if (posicion < adapter.getCount() - 1) {
                    posicion++;
                } else {
                    posicion = 1;
                }

                pagerMensajesPInicio.setCurrentItem(posicion, true);


                // Dots 1 to 5 match pages 1 to 5: the active dot gets opaque white and the others
                // a translucent white with alpha 4D; page 0 matches no case and leaves the colours
                // unchanged.
                switch (posicion) {
                    case 1:
                        txtpunto1.setTextColor(Color.parseColor("#ffffff"));
                        txtpunto2.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto3.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto4.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto5.setTextColor(Color.parseColor("#4Dffffff"));
                        break;
                    case 2:
                        txtpunto1.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto2.setTextColor(Color.parseColor("#ffffff"));
                        txtpunto3.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto4.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto5.setTextColor(Color.parseColor("#4Dffffff"));
                        break;
                    case 3:
                        txtpunto1.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto2.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto3.setTextColor(Color.parseColor("#ffffff"));
                        txtpunto4.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto5.setTextColor(Color.parseColor("#4Dffffff"));
                        break;
                    case 4:
                        txtpunto1.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto2.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto3.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto4.setTextColor(Color.parseColor("#ffffff"));
                        txtpunto5.setTextColor(Color.parseColor("#4Dffffff"));
                        break;
                    case 5:
                        txtpunto1.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto2.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto3.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto4.setTextColor(Color.parseColor("#4Dffffff"));
                        txtpunto5.setTextColor(Color.parseColor("#ffffff"));
                        break;
                    default:
                        break;
                }

                // Self-rescheduling keeps the carousel moving until onPause removes the callback.
                handler.postDelayed(runnable, 4000);

                handler.sendEmptyMessage(CALLBACK_PRESENT_INT);

            }
        };

        // Running the first tick at once moves the carousel off the blank page 0 as soon as the
        // activity is created, instead of after four seconds.
        runnable.run();
        comprobarSiEsPrimeraVezAbriendoApp();
        // The empty-string concatenation turns a null token into the text "null", so the log call
        // still gets a string.
        Log.i("TOKEN_FIREBASE", FirebaseInstanceId.getInstance().getToken() + "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("PAUSE / ", "PAUSE");

        // Dismisses the progress dialog so it is not left attached to a window the activity is
        // leaving, then drops the reference.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;

        // Stops the carousel and remembers where the video was, so onResume can continue from the
        // same frame.
        handler.removeCallbacks(runnable);
        stopPosicion = bgVideoView.getCurrentPosition();
        bgVideoView.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first leaves exactly one pending tick, even though onCreate's first tick
        // already posted one before this first onResume.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 4000);
        Log.d("RESUME /", " RESUME");
        // Seeks to the saved position; after onCreate it is 0, so the video starts from the
        // beginning.
        bgVideoView.seekTo(stopPosicion);
        bgVideoView.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnColaborador:
                // Marks this as a user-driven check, so the session read below falls through to
                // the login screen when nothing is stored.
                banderaIni = 1;
                leerDatosSQLiteusuarioUltimoLogueado();
                break;
            case R.id.btnInvitado:
                // Guest access skips the session check entirely.
                startActivity(new Intent(this, ActPrincipalMenu.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.btn_comunicados_inicio:
                // Fetches and shows communiqués on demand, whatever the saved popup date is.
                getListaComunicadosPopUp();
                break;
        }
    }

    /**
     * Instalacion decides whether this is the first launch; on later launches the session is read
     * with banderaIni still 0, so no session means the daily popup instead of the login screen.
     */
    private void comprobarSiEsPrimeraVezAbriendoApp() {
        Instalacion app = new Instalacion();
        if (app.primeraVezAbiertoApp()) {
            startActivity(new Intent(this, IntroActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else { /*cuando ya lo ha abierto por lo menos una vez..*/
            leerDatosSQLiteusuarioUltimoLogueado();
        }
    }

    /**
     * Reads the active session row and either routes to a menu or, with no row, to the login
     * screen or the communiqué popup, depending on banderaIni.
     */
    private void leerDatosSQLiteusuarioUltimoLogueado() {
        Sesion sesion = new Sesion();
        Cursor filaSesion = sesion.leerDatosSesionNESQLiteLogueadoActivo();
        // Only the first row is used; columns 1 to 7 hold login, password, full name, email, DNI,
        // code and type, and column 0 is not read.
        if (filaSesion.moveToNext()) {
            /*si hay dato entonces un usuario estuvo logueado..*/

            login = filaSesion.getString(1);
            clave = filaSesion.getString(2);

            String nombreCompleto = filaSesion.getString(3);
            String correo = filaSesion.getString(4);
            String dni = filaSesion.getString(5);
            String codigo = filaSesion.getString(6);
            String tipo = filaSesion.getString(7);

            Http.MENSAJE = "Bienvenid@";
            // Login, DNI, code and type are trimmed, while full name and email are stored as read.
            Http.NOMBRE_USUARIO = login.trim();
            Http.NOMBRECOMPLETO_USUARIO = nombreCompleto;
            Http.CORREO_USUARIO = correo;
            Http.DNI_USUARIO = dni.trim();
            Http.CODIGO_USUARIO = codigo.trim();
            Http.TIPO_USUARIO = tipo.trim();

            // Saves the same values to preferences, so they outlast this process as well as living
            // in the static Http fields.
            Http.guardar_preferencia_login(this, Http.MENSAJE, Http.NOMBRE_USUARIO,
                    Http.NOMBRECOMPLETO_USUARIO, Http.CORREO_USUARIO, Http.DNI_USUARIO,
                    Http.CODIGO_USUARIO, Http.TIPO_USUARIO);

            Log.i("Usu_cla", login + "//" + tipo + "//" + nombreCompleto + "//" + dni);

            // Routes by the trimmed type, compared ignoring case: 256, then 271 or 272, then 001
            // or 013, then 282 each pick a menu, and any other value falls back to the
            // collaborator menu. The last two branches start their activity without the fade
            // transition.
            if (Http.TIPO_USUARIO.equalsIgnoreCase("256")) {
                startActivity(new Intent(this, ActPrincipalMenuObrero.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (Http.TIPO_USUARIO.equalsIgnoreCase("271") || Http.TIPO_USUARIO.equalsIgnoreCase("272")) {
                startActivity(new Intent(this, ActPrincipalMenuObreroICP.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (Http.TIPO_USUARIO.equalsIgnoreCase("001") || Http.TIPO_USUARIO.equalsIgnoreCase("013")) {
                Log.i("COLA", "ENTRO");
                startActivity(new Intent(this, ActPrincipalMenuColaborador.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (Http.TIPO_USUARIO.equalsIgnoreCase("282")) {
                startActivity(new Intent(this, ActPrincipalMenuObreroICP.class));
            } else {
                startActivity(new Intent(this, ActPrincipalMenuColaborador.class));
            }
        } else {
            // With no stored session, a tap on the collaborator button leads to login, while the
            // startup check shows the popup only once per day.
            if (banderaIni == 1) {
                /*si es igual a 1 entonces vamos ir al login*/
                startActivity(new Intent(this, ActIniciarSesion.class));
            } else {
                if (verificar_si_se_mostro_hoy_pop_up()) {
                    getListaComunicadosPopUp();
                }
            }
        }
        // The cursor is closed on both paths, after every column read above.
        filaSesion.close();
    }

    /**
     * Runs iniciarSesionNuestroEquipo off the main thread behind a cancelable spinner, then opens
     * the collaborator menu on code 0 or shows Http.MENSAJE in a toast for any other code.
     */
    private class TareaIniciarSesionUsuarioYaLogueado extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(PantallaInicio.this);
            pDialog.setMessage("Autenticando..");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Integer doInBackground(String... strings) {
            int rpta;
            // The network login runs here, in the background, because it blocks.
            return rpta = iniciarSesionNuestroEquipo();
        }

        @Override
        protected void onPostExecute(Integer rpta) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Only code 0 counts as success; -1, -2 and 1 all reach the toast.
            if (rpta == 0) {
                pantallaInicio = new Intent(PantallaInicio.this, ActPrincipalMenuColaborador.class);
                startActivity(pantallaInicio);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                pDialog.dismiss();
                Toast.makeText(PantallaInicio.this, Http.MENSAJE, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Logs in again with the stored login and clave and returns a status code: 0 accepted, -2
     * rejected, -1 when either field is empty, and 1 when anything throws.
     */
    private int iniciarSesionNuestroEquipo() {
        int respuesta = 0;
        boolean acceso;

        Log.i("IniciarSe: ", login);

        try {
            // Both fields must be non-empty; an empty login or clave skips the network call and
            // returns -1.
            if (!login.isEmpty() && !clave.isEmpty()) {
                Sesion sesion = new Sesion();
                acceso = sesion.iniciarSesion2020(login, clave, datosRetorno);
                if (acceso == true) { //CUANDO INICIO SESION()
                    Http.MENSAJE = datosRetorno[0];
                    Http.NOMBRE_USUARIO = datosRetorno[1];
                    Http.NOMBRECOMPLETO_USUARIO = datosRetorno[2];
                    Http.CORREO_USUARIO = datosRetorno[3];
                    Http.DNI_USUARIO = datosRetorno[4];
                    Http.CODIGO_USUARIO = datosRetorno[5];
                    Http.TIPO_USUARIO = datosRetorno[6];
                    Log.i("Ingreso OK: ", login);
                    respuesta = 0;
                } else { //CUANDO INICIO SESION ERROR
                    // The returned values are copied even on rejection, so Http.MENSAJE carries
                    // the message that the caller later shows in its toast.
                    Http.MENSAJE = datosRetorno[0];
                    Http.NOMBRE_USUARIO = datosRetorno[1];
                    Http.NOMBRECOMPLETO_USUARIO = datosRetorno[2];
                    Http.CORREO_USUARIO = datosRetorno[3];
                    Http.DNI_USUARIO = datosRetorno[4];
                    Http.CODIGO_USUARIO = datosRetorno[5];
                    Http.TIPO_USUARIO = datosRetorno[6];

                    Log.i("Error: ", datosRetorno[0]);
                    respuesta = -2;
                }

            } else { // cuando los datos del form estan vacios
                respuesta = -1;
                Log.i("Vacio: ", login);
            }

        } catch (Exception e) {
            // Any exception, whether from the network call or from null fields, is reported as 1
            // and not rethrown.
            respuesta = 1;
            e.printStackTrace();
        }
        return respuesta;
    }

    /**
     * Builds the communiqué dialog over the static Comunicado.listaComunicados, wiring the close
     * button and the dot indicators; the caller must fill the list first and keep it non-empty.
     */
    public AlertDialog dialoPosUpComunicados() {
        posicion_pop = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Back and outside taps are ignored, so the close button is the only way to dismiss it.
        builder.setCancelable(false);

        LayoutInflater inflater = getLayoutInflater();
        View vistaPopUp = inflater.inflate(R.layout.item_pop_up_comunicados, null);

        vp_popUp = vistaPopUp.findViewById(R.id.vp_comunicados);
        ImageButton ibtn_close = vistaPopUp.findViewById(R.id.ibtn_close);
        ly_puntos = vistaPopUp.findViewById(R.id.ly_puntos);

        adapterPopUpComunicado = new AdapterPopUpComunicado(PantallaInicio.this, Comunicado.listaComunicados);
        vp_popUp.setAdapter(adapterPopUpComunicado);

        // Draws the dots with the first one active before any page is selected.
        preparandoIndicadoresPuntoPopUp(0);

        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        vp_popUp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The modulo maps any page index onto the dot range; for example, with 3
                // communiqués, page 4 lights dot 1. A non-empty list is required here, because a
                // size of 0 would make the modulo divide by zero.
                preparandoIndicadoresPuntoPopUp(i % Comunicado.listaComunicados.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        builder.setView(vistaPopUp);

        return builder.create();
    }

    /**
     * Rebuilds every dot on each call instead of recolouring the existing ones, so the dot count
     * always follows the current list size. An index outside the list leaves all dots inactive.
     */
    private void preparandoIndicadoresPuntoPopUp(int indicador) {
        if (ly_puntos.getChildCount() > 0) {
            ly_puntos.removeAllViews();
        }

        /*crear cantidad de puntos para nuestras diapositivas*/
        ImageView[] puntos_indicadores = new ImageView[Comunicado.listaComunicados.size()];

        for (int i = 0; i < Comunicado.listaComunicados.size(); i++) {
            puntos_indicadores[i] = new ImageView(PantallaInicio.this);
            if (i == indicador) {
                puntos_indicadores[i].setImageDrawable(
                        ContextCompat.getDrawable(PantallaInicio.this, R.drawable.punto_activo)
                );
            } else {
                puntos_indicadores[i].setImageDrawable(
                        ContextCompat.getDrawable(PantallaInicio.this, R.drawable.punto_inactivo)
                );
            }

            LinearLayout.LayoutParams parametrosImageView = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes pixels, so the 4-unit gap is not scaled by screen density.
            parametrosImageView.setMargins(4, 0, 4, 0);
            ly_puntos.addView(puntos_indicadores[i], parametrosImageView);
        }
    }

    /**
     * Posts a request to the server's data controller and, when the response holds at least one
     * communiqué, replaces the static list, records today as the popup date and shows a fresh
     * dialog.
     */
    public void getListaComunicadosPopUp() {
        if (request == null) {
            request = Volley.newRequestQueue(PantallaInicio.this);
        }
        String url_comunicado = Http.URL_SERVIDOR_10 + "movil/controlador/datos-controlador.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_comunicado, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("resultado");
                    // The list is cleared only after the "resultado" array is found, so a response
                    // without that key keeps the previous list. A failure partway through the loop
                    // leaves it partly filled.
                    Comunicado.listaComunicados.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objeto = jsonArray.getJSONObject(i);
                        Log.i("COMUNICADO", objeto.getString("IDCOMUNICADO"));
                        // Each field is read as a string; a missing key throws JSONException and
                        // leads to the failure toast.
                        Comunicado.listaComunicados.add(
                                new Comunicado(
                                        "" + objeto.getString("IDCOMUNICADO"),
                                        "" + objeto.getString("TITULO"),
                                        "" + objeto.getString("DESCRIPCION"),
                                        "" + objeto.getString("FECHAREGISTRO"),
                                        "" + objeto.getString("URL_IMG_PREVIA"),
                                        "" + objeto.getString("URL_IMG_COMUNICADO")
                                )
                        );
                    }
                    // The date is saved only for a non-empty result, so an empty response lets the
                    // automatic popup try again on the next launch the same day.
                    if (Comunicado.listaComunicados.size() != 0) {
                        // The format must match the one in verificar_si_se_mostro_hoy_pop_up,
                        // because the two strings are compared directly.
                        String mDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                        Http.guardar_preferencia_fecha_popup(PantallaInicio.this, mDate);
                        // Any dialog already open is dismissed first, so repeated taps leave only
                        // one on screen and alertDialog points to the visible one.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        alertDialog = dialoPosUpComunicados();
                        // The window animation is set before show() so that it applies to the
                        // opening.
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PantallaInicio.this, "No se pudieron cargar los comunicados", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only show a toast; the popup date is not updated, so the next
                // startup tries again.
                Toast.makeText(PantallaInicio.this, "No se pudieron cargar los comunicados", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "getComunidados_inicio");
                return parametros;
            }
        };
        request.add(stringRequest);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so view inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns true when the stored popup date is not today's date, compared as dd-MM-yyyy text
     * ignoring case; for example, a stored value from yesterday gives true, and today's value
     * gives false.
     */
    private boolean verificar_si_se_mostro_hoy_pop_up() {
        String mDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        Log.i("FECHAHOY", mDate + "");
        if (!Http.cargar_preferencias(PantallaInicio.this).equalsIgnoreCase("" + mDate)) {
            return true;
        }
        return false;
    }

}
