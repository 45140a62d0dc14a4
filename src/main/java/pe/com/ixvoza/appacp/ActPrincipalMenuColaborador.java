/*
 * Runs the main screen for a logged-in collaborator: a toolbar, a navigation drawer whose items
 * swap fragments into the contenedor view, and an options menu for the map, chat and language.
 * onCreate fills the static Http user fields and shows the name and photo in the drawer header. It
 * then opens FragConocenos, writes the user's chat status and messaging token to Firebase, starts
 * TareaGuardarVisita with the device id and DNI, and starts a background check that opens the
 * birthday list when it is not empty. The map screen first passes a GPS check and a short progress
 * dialog in LoadViewTask, which reads fragmentGaleriaoGPS to pick the fragment. Logging out clears
 * the token, the stored login and, when present, the SQLite session before finishing, and the
 * survey and utilities prompts each remember a NO answer in their own SharedPreferences file.
 */
package pe.com.ixvoza.appacp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pe.com.ixvoza.appacp.acppuntos.PuntosIntro;
import pe.com.ixvoza.appacp.adapters.AdapterIdioma;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.chat.ActivityChat;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_covid.FragCovid;
import pe.com.ixvoza.appacp.frag_covid.NotificacionRecibidaCovidEnfermera;
import pe.com.ixvoza.appacp.frag_gestionhumana.FragGestionHumana;
import pe.com.ixvoza.appacp.frag_gestionhumana.WebViewEnlaces;
import pe.com.ixvoza.appacp.frag_nuestros_productos.FragNuestrosProductosProducto;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;
import pe.com.ixvoza.appacp.negocio.ChatContacto;
import pe.com.ixvoza.appacp.negocio.Idioma;
import pe.com.ixvoza.appacp.negocio.Sesion;
import pe.com.ixvoza.appacp.negocio.TareaGuardarVisita;

public class ActPrincipalMenuColaborador extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Besides naming this screen, the value is passed as the fourth argument to TareaGuardarVisita
     * in onCreate.
     */
    private String TAG = "PantallaMenuPrincipal";
    /**
     * Assigned only in ocultarItemMenuUnidadesNegocio, and only for user types 013 and 245;
     * onCreate works with a local variable of the same name instead.
     */
    NavigationView navigationView;
    TextView nombreUsuario;
    CircleImageView imagenUsuario;
    ImageView img_nav_header_imagen_fondo;
    private Button nav_btn_mis_puntos;
    /**
     * Created in LoadViewTask.onPreExecute and then updated and dismissed by that same task, so it
     * holds a dialog only once such a task has started.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the birthday-list task started in onCreate.
     */
    private AsyncTask<String, Void, Boolean> tarea;
    /**
     * The fragment most recently built for mostrarFragment in this class; each selection replaces
     * it with a new instance.
     */
    Fragment frag;
    /**
     * Chooses what LoadViewTask shows once its delay ends: 1 gives FragGPSACP, 2 gives
     * FragGaleria, and any other value shows nothing new. Both the map menu action and the GPS
     * drawer item set it to 1 before the GPS check.
     */
    int fragmentGaleriaoGPS = 0;

    private Locale locale;
    /**
     * Reused by cambiarIdioma: only its locale is set before it is applied to the resources.
     */
    private Configuration config = new Configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_act_principal_menu_colaborador);

        //Inicializando los datos al crear la actividad por todo el ciclo de sesion
        AccesoDatosSQLite.aplicacion = getApplicationContext();
        // Must come after setContentView, since it looks up nav_view in the inflated layout. It
        // calls equalsIgnoreCase on Http.TIPO_USUARIO, so that field must be non-null here, before
        // cargar_preferencias_login runs further down.
        ocultarItemMenuUnidadesNegocio();

        // Marks the session as a logged-in user; cerrarApp sets it back to true.
        Http.INVITADO = false;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.ic_actionbar_new);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer open and close events so the toolbar icon follows them;
        // syncState then matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Local variable, distinct from the navigationView field.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Cargando datos usuario
        Http.cargar_preferencias_login(this);

        //Inicializamos los componentes de la cabecera del menu lateral
        View headerLayout = navigationView.getHeaderView(0);
        nombreUsuario = headerLayout.findViewById(R.id.nombreUsuario);
        nav_btn_mis_puntos = headerLayout.findViewById(R.id.nav_btn_mis_puntos);

        // Relies on the login data loaded just above, so the two calls must keep this order.
        nombreUsuario.setText(Http.NOMBRECOMPLETO_USUARIO);

        //Cargando la foto de perfil
        imagenUsuario = headerLayout.findViewById(R.id.imagenUsuario);
        MiAplicacion.load_photo_profile_4(imagenUsuario);

        //Inicializado valores principal
        frag = new FragConocenos();
        // Starts the screen on FragConocenos, the same fragment the nav_conocenos drawer item
        // shows.
        mostrarFragment(frag);

        // Runs on every onCreate, which includes the restart done after a language change.
        guardarDatosFirebase();
        // The task queries today's birthdays off the main thread and opens ActivityListaCumpleanos
        // on return only when the list is not empty.
        tarea = new TareaCargarListaCumpleanosHoy().execute();

        //Guardando visita diaria usuaria con su dispositivo
        String android_id = Settings.Secure.getString(ActPrincipalMenuColaborador.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);//Obteniendo ID dispositivo
        // Concatenating with an empty string turns a null value into the text null instead of
        // passing null on; the same holds for the DNI on the next line.
        String id = "" + android_id;
        String dni = "" + Http.DNI_USUARIO;
        String dispositivo = "ANDROID";

        // Arguments in order: device id, DNI, platform label, this screen's tag and a fixed
        // constant label.
        new TareaGuardarVisita(ActPrincipalMenuColaborador.this).execute(id, dni, dispositivo, TAG, "NISIRA");

        nav_btn_mis_puntos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The points button in the drawer header opens PuntosIntro as a separate activity.
                startActivity(new Intent(ActPrincipalMenuColaborador.this, PuntosIntro.class));
            }
        });

        //Mostrar la encuesta mientras no se haya desactivado
        if (cargar_preferencia_dialogo_encuesta().equalsIgnoreCase("SI")){
            // The stored value defaults to SI, so the survey prompt appears on every onCreate
            // until its NO VOLVER A MOSTRAR button saves NO.
            alerta_encuesta("ENCUESTA", "AYUDANOS RESPONDIENDO LA SIGUIENTE ENCUESTA.");
        }

    }

    private void guardarDatosFirebase() {
        // The node path ends with the user's DNI, so each user has one record that is overwritten
        // on every call.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReferenceFromUrl("https://app-colaboradores.example/usuarios/" + Http.DNI_USUARIO);
        // Day/month/year with a 24-hour clock, in the device's default time zone.
        DateFormat objSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();

        Map<String, Object> datosUsuarios = new HashMap<>();
        datosUsuarios.put("estado_chat", "en línea");
        // The token from FirebaseInstanceId; setNullToken later replaces just this key on logout.
        datosUsuarios.put("token", FirebaseInstanceId.getInstance().getToken());
        datosUsuarios.put("fechahora", objSDF.format(date));

        // setValue replaces the whole node with these three keys, so any other children under it
        // are removed.
        databaseReference.setValue(datosUsuarios);
    }

    private void setNullToken() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReferenceFromUrl("https://app-colaboradores.example/usuarios/" + Http.DNI_USUARIO);
        // Writes the four-letter string null into the token child only; estado_chat and fechahora
        // keep what guardarDatosFirebase stored.
        databaseReference.child("token").setValue("null");
    }

    @Override
    public void onBackPressed() {
        // Only closes an open drawer; when the drawer is closed nothing here finishes the
        // activity, and the back key is normally taken first by onKeyDown below.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // A repeat count of 0 limits this to the first press event, not the repeats sent while the
        // key is held.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                // With the drawer closed, back sends the whole task to the background instead of
                // finishing, so this activity and its fragment stack stay alive.
                moveTaskToBack(true);
                return true;
            } else {
                // With the drawer open it is closed, and the event still goes on to the
                // superclass.
                drawer.closeDrawer(GravityCompat.START);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act_principal_menu_colaborador, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_ir_a_mapa:
                // Same path as the nav_gps_acp drawer item: GPS check, then LoadViewTask shows
                // FragGPSACP.
                fragmentGaleriaoGPS = 1;
                comprobarGPSActivado();
                return true;
            case R.id.action_chat:
                startActivity(new Intent(ActPrincipalMenuColaborador.this, ActivityChat.class));
                // Replaces the default transition with a fade for the chat screen.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;

            case R.id.action_cambiar_idioma:
                cambiarIdioma();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void cambiarIdioma() {
        // The adapter lists one Idioma per entry of array_idiomas, in resource order.
        final AdapterIdioma adapterIdioma = new AdapterIdioma(ActPrincipalMenuColaborador.this, cargarIdiomas());
        new LovelyChoiceDialog(ActPrincipalMenuColaborador.this)
                .setTopColorRes(R.color.colorPrimary)
                .setTitle(R.string.cambiar_idioma)
                .setIcon(R.drawable.ic_traducir)
                .setMessage(R.string.cambiar_idioma_mensaje)
                .setItems(adapterIdioma, new LovelyChoiceDialog.OnItemSelectedListener<Idioma>() {
                    @Override
                    public void onItemSelected(int position, Idioma idioma) {
                        // Choice is by position, not by the Idioma object: row 0 gives Spanish and
                        // any other row gives English, so the order of array_idiomas must match.
                        // For example, picking the second row sets locale en.
                        if (position == 0) {
                            locale = new Locale("es");
                            config.locale = locale;
                        } else {
                            locale = new Locale("en");
                            config.locale = locale;
                        }
                        //Aplica el idioma seleccionado y reinicia la actividad
                        getResources().updateConfiguration(config, null);
                        // Recreating the activity is what makes already-inflated views pick up the
                        // new locale; the restart runs onCreate again, writing to Firebase and
                        // starting the birthday and visit tasks again.
                        Intent intent = new Intent(ActPrincipalMenuColaborador.this, ActPrincipalMenuColaborador.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }


    private List<Idioma> cargarIdiomas() {
        List<Idioma> idiomas = new ArrayList<>();
        String[] nombres_lenguajes = getResources().getStringArray(R.array.array_idiomas);
        // Example: an array of two names yields two Idioma items at positions 0 and 1, matching
        // the positions read in cambiarIdioma.
        for (int i = 0; i < nombres_lenguajes.length; i++) {
            idiomas.add(new Idioma(nombres_lenguajes[i]));
        }
        return idiomas;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_conocenos:
                frag = new FragConocenos();
                mostrarFragment(frag);
                break;
            case R.id.nav_nuestros_productos:
                frag = new FragNuestrosProductosProducto();
                mostrarFragment(frag);
                break;
            case R.id.nav_galeria:
                frag = new FragGaleria();
                mostrarFragment(frag);
                break;
            case R.id.nav_revista:
                frag = new FragDocumentosComunicaciones();
                mostrarFragment(frag);
                break;
            case R.id.nav_nuestro_equipo:
                frag = new FragNuestroEquipo();
                mostrarFragment(frag);
                break;
            case R.id.nav_boletin:
                frag = new FragBoletin();
                mostrarFragment(frag);
                break;
            case R.id.nav_certificaciones:
                frag = new FragCertificaciones();
                mostrarFragment(frag);
                break;
            case R.id.nav_gestion_humana:
                frag = new FragGestionHumana();
                mostrarFragment(frag);
                break;
            case R.id.nav_comunicados:
                // Comunicados and noticias both use FragComunicados; only the value left in
                // Http.TIPO_INFORMATE, C or N, differs, and it is set before the fragment is
                // created.
                Http.TIPO_INFORMATE = "C";
                frag = new FragComunicados();
                mostrarFragment(frag);
                break;
            case R.id.nav_utilidades:
                frag = new FragUtilidades();
                mostrarFragment(frag);
                break;
            case R.id.nav_noticias:
                Http.TIPO_INFORMATE = "N";
                frag = new FragComunicados();
                mostrarFragment(frag);
                break;
            case R.id.nav_gps_acp:
                // Does not switch fragment directly; the fragment is shown by LoadViewTask only
                // when the GPS provider is enabled.
                fragmentGaleriaoGPS = 1;
                comprobarGPSActivado();
                break;
            case R.id.nav_covid: {
                // User type 245 opens NotificacionRecibidaCovidEnfermera as its own activity;
                // every other type gets FragCovid inside this screen.
                if(Http.TIPO_USUARIO.equalsIgnoreCase("245")){
                    startActivity(new Intent(ActPrincipalMenuColaborador.this, NotificacionRecibidaCovidEnfermera.class));
                }else{
                    frag = new FragCovid();
                    mostrarFragment(frag);
                }
                break;
            }
            case R.id.nav_sugerencias:
                frag = new FragmentSugerencias();
                mostrarFragment(frag);
                break;
            case R.id.nav_unidades_negocio:
                frag = new FragUnidadesNegocio();
                mostrarFragment(frag);
                break;
            case R.id.nav_cerrar_sesion:
                // Only opens a confirmation dialog; the logout itself runs when the user answers
                // SI.
                cerrarApp();
                break;
            default:
                break;
        }

        // Runs for every item, including logout and unknown ids; returning true marks the tapped
        // item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //Ocultando item menu reservado unidades negocios
    private void ocultarItemMenuUnidadesNegocio() {
        // User types 013 and 245 lose the business-units item; every other type keeps it.
        if (Http.TIPO_USUARIO.equalsIgnoreCase("013") || Http.TIPO_USUARIO.equalsIgnoreCase("245")) {
            navigationView = findViewById(R.id.nav_view);
            Menu nav_Menu = navigationView.getMenu();
            nav_Menu.findItem(R.id.nav_unidades_negocio).setVisible(false);
        }
    }

    //Mostrar Fragmento
    public void mostrarFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        // Swaps whatever occupies contenedor for the given fragment; commit schedules the change,
        // which the main thread applies on a later pass.
        transaction.replace(R.id.contenedor, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    //Alerta activacion automatico GPS
    private void alertaActivaGPS() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuColaborador.this);

        alertDialog.setTitle(getString(R.string.importante));
        alertDialog.setMessage(getString(R.string.gps_mensaje));
        alertDialog.setIcon(R.drawable.ic_menu_gps);
        // Not cancelable: the dialog closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings; after returning, nothing here checks GPS
                // again, so the user has to choose the map option once more.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();//Mostrando la alerta
    }

    //Comprobando GPS
    private void comprobarGPSActivado() {
        // Example: with GPS turned off the alert is shown and fragmentGaleriaoGPS stays set to 1
        // without being read until the next attempt.
        LocationManager locManager = (LocationManager) getSystemService(ActPrincipalMenuColaborador.this.LOCATION_SERVICE);
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            alertaActivaGPS();
        } else {
            // LoadViewTask shows a short progress dialog before the fragment selected by
            // fragmentGaleriaoGPS appears.
            new LoadViewTask().execute(); //Cargar los componentes clase abajo
        }
    }

    //Confirmar cierre de sesion
    private void cerrarApp() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuColaborador.this);

        alertDialog.setTitle(getString(R.string.menu_cerrar_sesion));
        alertDialog.setMessage(getString(R.string.mensaje_cerrar_sesion));
        alertDialog.setIcon(R.drawable.ic_cerrar_sesion);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("SI", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Runs first so the Firebase path is built from Http.DNI_USUARIO before any of the
                // clearing calls below.
                setNullToken();
                Http.eliminar_preferencias_login(ActPrincipalMenuColaborador.this);
                Http.INVITADO = true;
                // The cursor is only checked for a first row and closed at once, before the
                // session row is deleted.
                Cursor filaSesion = new Sesion().leerDatosSesionNESQLiteLogueadoActivo();
                boolean sesionActiva = filaSesion.moveToNext();
                filaSesion.close();
                if (sesionActiva) {
                    // An active SQLite session is removed by user name and the temporary static
                    // data cleared; with no active row only the static chat contact list is
                    // emptied.
                    new Sesion().eliminarSesionNESQLite(Http.NOMBRE_USUARIO);
                    Http.vaciarDatosTemporales();
                } else {
                    ChatContacto.listaChatUsuarios.clear();
                    Log.i("Nada: ", "- No se hace nada");
                }
                // finish ends only this activity; screens started from it with startActivity are
                // not finished here.
                finish();
            }
        });

        // Empty listener: AlertDialog dismisses itself when a button is pressed, so NO just closes
        // the dialog.
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    //Clase para cargar los componentes
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            //Create a new progress dialog
            progressDialog = new ProgressDialog(ActPrincipalMenuColaborador.this);
            //Set the progress dialog to display a spinner
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            //Set the dialog message
            progressDialog.setMessage("Cargando elementos de opción seleccionada...");

            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            //Set the maximum progress to 100
            progressDialog.setMax(100);
            //Set the current progress to zero
            progressDialog.setProgress(0);
            //Display the progress dialog
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            /* Delays the thread execution 5 times, during 150 milliseconds
             * each, and updates the current progress.
             */
            try {
                // wait must be called while holding this object's monitor, or it throws
                // IllegalMonitorStateException; nothing calls notify, so each wait simply times
                // out after 150 ms.
                synchronized (this) {
                    //Initialize an integer (that will act as the counter) to zero
                    int counter = 0;
                    // About 750 ms in total. Each published value is counter times 25 after the
                    // increment, so the first one is 25.
                    while (counter <= 4) {
                        //While the counter is not greater than four
                        this.wait(150);//Wait 150 milliseconds
                        counter++;//Increment the counter
                        //Set the current progress.
                        //This value is going to be passed to the onProgressUpdate() method.
                        publishProgress(counter * 25);
                    }
                }
            } catch (InterruptedException e) {
                // If interrupted, the loop ends early and onPostExecute still runs, showing the
                // fragment sooner.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //update the progress dialog
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            //close the progress dialog
            progressDialog.dismiss();
            // Runs on the main thread after the delay; the fragment chosen depends on the field's
            // value at this point, not when the task started.
            if (fragmentGaleriaoGPS == 1) {
                frag = new FragGPSACP();
                mostrarFragment(frag);
            } else {
                if (fragmentGaleriaoGPS == 2) {
                    frag = new FragGaleria();
                    mostrarFragment(frag);
                }
            }
        }
    }

    /**
     * Fills the static AgendaContacto.listaCumpleanosDelDiaColaboradores and reports whether it
     * holds any entry. Called from TareaCargarListaCumpleanosHoy.doInBackground, so it runs off
     * the main thread.
     */
    public boolean llenarArrayColaboradoresCumpleHoy() {
        AgendaContacto nuevoContacto = new AgendaContacto();
        try {
            nuevoContacto.listarTodasLosCumpleanosHoy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!AgendaContacto.listaCumpleanosDelDiaColaboradores.isEmpty()) {
            Log.i("True", "No esta Vacio");
            return true;
        } else {
            Log.i("False", "VAcio" + AgendaContacto.listaCumpleanosDelDiaColaboradores.size());
            return false;
        }
    }

    /**
     * Builds a last-seen label: ult. vez, two-digit day, month abbreviation, then a 12-hour time
     * with AM or PM. Example: day 7, month index 2 and 15:05 give ult. vez 07 Mar. - 03:05
     * followed by PM.
     */
    public String obtenerHora() {
        // android.text.format.Time in the device's current time zone, set to now on the next line.
        Time mTime = new Time(Time.getCurrentTimezone());
        mTime.setToNow();
        int dia = mTime.monthDay;
        int mes = mTime.month;
        int anho = mTime.year;
        int hora = mTime.hour;
        String sHora, sMinutos, sAmPm;
        int minuto = mTime.minute;
        int segundo = mTime.second;
        String sDia = traducirDiaMinuto(dia);
        // Time.month counts from 0, while traducirMes expects 1 to 12, hence the plus one.
        String sMes = traducirMes(mes + 1);
        String sHoraUltVez = "ult. vez";


        sHora = traducirHora(hora);
        sMinutos = traducirDiaMinuto(minuto);

        // Hours 0 to 11 are AM and 12 to 23 PM; traducirHora turns 0 into 12, so midnight reads 12
        // AM.
        if (hora >= 0 && hora < 12) {
            sAmPm = " AM";
        } else {
            sAmPm = " PM";
        }

        String horaCompleta = sHoraUltVez + " " + sDia + " " + sMes + " - " +
                sHora + ":" + sMinutos + " " + sAmPm;

        return horaCompleta;

    }

    /**
     * Values 0 to 9 are zero-padded. Any value of 10 or more passes through String.valueOf,
     * so minute 0 gives "00".
     */
    private String traducirDiaMinuto(int dia) {

        String sDia = "";
        switch (dia) {
            case 0:
                sDia = "00";
                break;
            case 1:
                sDia = "01";
                break;
            case 2:
                sDia = "02";
                break;
            case 3:
                sDia = "03";
                break;
            case 4:
                sDia = "04";
                break;
            case 5:
                sDia = "05";
                break;
            case 6:
                sDia = "06";
                break;
            case 7:
                sDia = "07";
                break;
            case 8:
                sDia = "08";
                break;
            case 9:
                sDia = "09";
                break;
            default:
                sDia = String.valueOf(dia);
        }
        return sDia;
    }

    /**
     * Converts a 24-hour value to a two-digit 12-hour string: 13 gives 01, 0 and 12 both give 12,
     * and anything outside 0 to 23 gives an empty string.
     */
    private String traducirHora(int hora) {

        String sHora = "";
        switch (hora) {
            case 1:
            case 13:
                sHora = "01";
                break;
            case 2:
            case 14:
                sHora = "02";
                break;
            case 3:
            case 15:
                sHora = "03";
                break;
            case 4:
            case 16:
                sHora = "04";
                break;
            case 5:
            case 17:
                sHora = "05";
                break;
            case 6:
            case 18:
                sHora = "06";
                break;
            case 7:
            case 19:
                sHora = "07";
                break;
            case 8:
            case 20:
                sHora = "08";
                break;
            case 9:
            case 21:
                sHora = "09";
                break;
            case 10:
            case 22:
                sHora = "10";
                break;
            case 11:
            case 23:
                sHora = "11";
                break;
            case 0:
            case 12:
                sHora = "12";
                break;
            default:
                sHora = "";
        }
        return sHora;
    }

    /**
     * Maps a month number from 1 to 12 to a three-letter Spanish abbreviation with a period, for
     * example 8 gives Ago.; any other number gives an empty string.
     */
    private String traducirMes(int mes) {
        String sMes = "";
        switch (mes) {
            case 1:
                sMes = "Ene.";
                break;
            case 2:
                sMes = "Feb.";
                break;
            case 3:
                sMes = "Mar.";
                break;
            case 4:
                sMes = "Abr.";
                break;
            case 5:
                sMes = "May.";
                break;
            case 6:
                sMes = "Jun.";
                break;
            case 7:
                sMes = "Jul.";
                break;
            case 8:
                sMes = "Ago.";
                break;
            case 9:
                sMes = "Sep.";
                break;
            case 10:
                sMes = "Oct.";
                break;
            case 11:
                sMes = "Nov.";
                break;
            case 12:
                sMes = "Dic.";
                break;
            default:
                sMes = "";
        }
        return sMes;
    }

    /**
     * Copies the first active session row from SQLite into the static Http user fields, reading
     * columns 1 to 7 as user name, password, full name, email, DNI, code and privilege; column 0
     * is not read. With no row, the fields keep their current values.
     */
    private void leerDatosSQLiteusuarioUltimoLogueado() {
        Cursor fila = new Sesion().leerDatosSesionNESQLiteLogueadoActivo();
        if (fila.moveToNext()) {
            String nombreusuario = fila.getString(1);
            String contraseña = fila.getString(2);
            String nombreCompleto = fila.getString(3);
            String correo = fila.getString(4);
            String dni = fila.getString(5);
            String codigo = fila.getString(6);
            String privilegio = fila.getString(7);

            Http.MENSAJE = "Bienvenid@";
            Http.NOMBRE_USUARIO = nombreusuario;
            Http.NOMBRECOMPLETO_USUARIO = nombreCompleto;
            Http.CORREO_USUARIO = correo;
            Http.DNI_USUARIO = dni;
            Http.CODIGO_USUARIO = codigo;
            Http.TIPO_USUARIO = privilegio;
        }
        // Closed whether or not a row was found.
        fila.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the login data each time the screen comes back to the foreground, not only on
        // creation.
        Http.cargar_preferencias_login(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class TareaCargarListaCumpleanosHoy extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... parametros) {
            // Runs on a worker thread; the boolean is handed to onPostExecute on the main thread.
            return llenarArrayColaboradoresCumpleHoy();
        }

        @Override
        protected void onPostExecute(Boolean resultado) {
            // resultado is true only when the birthday list is non-empty, so nothing opens on days
            // without birthdays.
            if (resultado) {
                Intent intent = new Intent(ActPrincipalMenuColaborador.this, ActivityListaCumpleanos.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation in this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shows an invitation to the utilities screen. Dismissing it with back or an outside touch
     * saves nothing; only the neutral button stores NO in the utilities preference file.
     */
    private void alerta_utilidades(String titulo, String mensaje) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuColaborador.this);

        alertDialog.setTitle(titulo);
        // The message is wrapped in a black font tag and rendered from HTML, so any markup inside
        // mensaje is interpreted too.
        alertDialog.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        alertDialog.setIcon(R.drawable.ic_menu_utilidades);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>IR A UTILIDADES</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                frag = new FragUtilidades();
                mostrarFragment(frag);
            }
        });

        alertDialog.setNeutralButton(Html.fromHtml("<b><font size='18' color='#000000'>NO VOLVER A MOSTRAR</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                guardar_preferencia_dialogo_utilidades("NO");
            }
        });
        alertDialog.show();
    }

    private void alerta_encuesta(String titulo, String mensaje) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuColaborador.this);

        alertDialog.setTitle(titulo);
        alertDialog.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        alertDialog.setIcon(R.drawable.ic_menu_sugerencias);
        // Cancelable: closing it without the neutral button keeps the stored SI, so it appears
        // again on the next onCreate.
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>IR A ENCUESTA</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the survey form inside WebViewEnlaces, passing the address as p_url and
                // the screen title as p_titulo.
                Intent intent = new Intent(ActPrincipalMenuColaborador.this, WebViewEnlaces.class);
                intent.putExtra("p_url", "https://docs.google.com/forms/d/e/1FAIpQLScwIQiCcGcVlVy3R4U1JCqaz12Y2gLfM3fedANr-SdQkoXUJg/viewform");
                intent.putExtra("p_titulo", "Encuesta");
                startActivity(intent);
            }
        });

        alertDialog.setNeutralButton(Html.fromHtml("<b><font size='18' color='#000000'>NO VOLVER A MOSTRAR</font></b>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                guardar_preferencia_dialogo_encuesta("NO");
            }
        });
        alertDialog.show();
    }

    /**
     * Stores the utilities prompt choice under key VER in its own preference file; commit writes
     * synchronously and its boolean result is not checked.
     */
    public void guardar_preferencia_dialogo_utilidades(String dialogo) {
        SharedPreferences preferencias = this.getSharedPreferences("PreferenciasACPMovilDialogCola", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putString("VER", dialogo);
        editor.commit();
    }

    /**
     * Returns SI when nothing has been saved yet.
     */
    public String cargar_preferencia_dialogo_utilidades() {
        SharedPreferences preferencias = this.getSharedPreferences("PreferenciasACPMovilDialogCola", android.content.Context.MODE_PRIVATE);
        return preferencias.getString("VER", "SI");
    }

    //Encuesta
    public void guardar_preferencia_dialogo_encuesta(String dialogo){
        // Uses a file separate from the utilities prompt, so both can share the key VER without
        // clashing.
        SharedPreferences preferencias = this.getSharedPreferences("PreferenciasACPMovilDialogColaEncuesta", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putString("VER", dialogo);
        editor.commit();
    }

    /**
     * Any stored value other than SI, compared ignoring case, keeps onCreate from showing the
     * survey prompt.
     */
    public String cargar_preferencia_dialogo_encuesta() {
        SharedPreferences preferencias = this.getSharedPreferences("PreferenciasACPMovilDialogColaEncuesta", android.content.Context.MODE_PRIVATE);
        return preferencias.getString("VER", "SI");
    }
}
