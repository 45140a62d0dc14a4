/*
 * Hosts the signed-in user's main screen: a toolbar and a navigation drawer whose header shows the
 * user's name and photo, and whose items swap fragments in a container or open other activities.
 * On creation it loads the stored login into Http's static fields, writes a status, token and
 * timestamp record under the user's DNI to Firebase, opens ActivityListaCumpleanos when a
 * background lookup finds entries, sends a visit record and may offer the SUMA A TUS AMIGOS
 * section. Map entries pass a GPS check and a short progress task that picks the fragment through
 * fragmentGaleriaoGPS. Logout clears the token, stored login and session, then finishes.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.adapters.AdapterIdioma;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_gestionhumana.FragGestionHumana;
import pe.com.ixvoza.appacp.frag_gestionhumana.MisReclamos;
import pe.com.ixvoza.appacp.frag_gestionhumana.RegistroBonoAmigo;
import pe.com.ixvoza.appacp.frag_gestionhumana.WebViewEnlaces;
import pe.com.ixvoza.appacp.frag_nuestros_productos.FragNuestrosProductosProducto;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;
import pe.com.ixvoza.appacp.negocio.ChatContacto;
import pe.com.ixvoza.appacp.negocio.Idioma;
import pe.com.ixvoza.appacp.negocio.Referencia;
import pe.com.ixvoza.appacp.negocio.Sesion;
import pe.com.ixvoza.appacp.negocio.TareaGuardarVisita;

public class ActPrincipalMenuObrero extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Passed as the screen label in the visit record sent from onCreate, so changing it changes
     * what that record reports.
     */
    private String TAG = "PantallaMenuPrincipal";
    /**
     * Volley queue created lazily on the first consultar_bono_amigo call and reused by later
     * calls.
     */
    private RequestQueue request;
    ImageView img_nav_header_imagen_fondo;
    TextView nombreUsuario;
    Fragment frag;
    /**
     * Selector read by LoadViewTask.onPostExecute: 1 shows FragGPSACP and 2 shows FragGaleria. The
     * code here only ever sets it to 1; with any other value the progress dialog closes and
     * nothing is shown.
     */
    int fragmentGaleriaoGPS = 0;
    /**
     * onCreate declares a local with the same name, so this field stays null until
     * ocultarItemMenuUnidadesNegocio assigns it.
     */
    NavigationView navigationView;
    CircleImageView imagenUsuario;
    /**
     * pDialog belongs to the consultar_bono_amigo request; progressDialog belongs to LoadViewTask.
     */
    private ProgressDialog pDialog, progressDialog;
    /**
     * Holds the lookup task started in onCreate.
     */
    private AsyncTask<String, Void, Boolean> tarea;


    private Locale locale;
    /**
     * Starts empty and receives only the locale chosen in cambiarIdioma before it is pushed into
     * the resources.
     */
    private Configuration config = new Configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_principal_menu_obrero);

        //BASE DE DATOS
        AccesoDatosSQLite.aplicacion = getApplicationContext();

        //SESION INVITADO = false
        Http.INVITADO = false;

        //TOOLBAR / ACTIONBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.ic_actionbar_new);
        setSupportActionBar(toolbar);

        //DRAWELAYOUT
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer movement, so the toolbar icon animates between its open and
        // closed states.
        drawer.setDrawerListener(toggle);
        // Aligns the toolbar icon with the drawer's current state; without it the icon would not
        // match a drawer that starts closed.
        toggle.syncState();

        //NAVIGATIONVIEW
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //ACTUALIZAR DATOS DESDE SHAREDPREFERENCE
        Http.cargar_preferencias_login(this);

        //ACTUALIZAR DATOS DE VISTA HEADER NAVIGATIONVIEW
        View header = navigationView.getHeaderView(0);

        nombreUsuario = header.findViewById(R.id.nombreUsuario);
        nombreUsuario.setText(Http.NOMBRECOMPLETO_USUARIO);

        imagenUsuario = header.findViewById(R.id.imagenUsuario);

        // The profile photo is loaded into the header image through the application class.
        MiAplicacion.load_photo_profile_final_acp(imagenUsuario);

        frag = new FragGestionHumana();
        // Gestion humana is the fragment shown first on every creation, including the restart
        // after a language change.
        mostrarFragment(frag);

        // Runs again each time onCreate runs, so the record's timestamp is refreshed on every
        // launch or restart.
        guardarDatosFirebase();
        // Runs llenarArrayColaboradoresCumpleHoy off the main thread. If the list comes back
        // non-empty, the task opens ActivityListaCumpleanos on top of this screen.
        tarea = new TareaCargarListaCumpleanosHoy().execute();

        //CONTAR CLICKS EN TAREA ACTIVAS POR USUARIO
        TareaGuardarVisita otraTarea = new TareaGuardarVisita(ActPrincipalMenuObrero.this);
        // Arguments are device ID, DNI, platform, screen label and user type. The leading "" +
        // turns a null value into the text "null" rather than passing null; for example, a missing
        // DNI is sent as "null".
        otraTarea.execute("" + Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID), "" + Http.DNI_USUARIO, "ANDROID", TAG, "OBRERO_ACP");

        // The stored value defaults to "SI" when absent, so the dialog appears on every creation
        // until the user picks NO VOLVER A MOSTRAR, which stores "NO".
        String bono = cargar_preferencia_dialogo_param("PreferenciaSumaATusAmigos");
        if(bono.equalsIgnoreCase("SI")){
            alerta_bonoamigo("NUEVA SECCIÓN","Ahora puedes invitar a más personas a ser parte de nuestro equipo, en la nueva sección: SUMA A TUS AMIGOS");
        }

    }

    /**
     * Writes the literal string "null", not a Firebase null, into the token child of the user's
     * node. cerrarApp calls it before clearing the login, so Http.DNI_USUARIO still holds the
     * user's DNI when the path is built.
     */
    private void setNullToken() {

        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference mConditionRef = mFirebaseDatabase.getReferenceFromUrl("https://app-datos.firebaseio.example/usuarios/" + Http.DNI_USUARIO).child("token");
        mConditionRef.setValue("null");

    }

    /**
     * setValue replaces the whole user node with these three entries, so any other children stored
     * under that DNI are overwritten each time.
     */
    private void guardarDatosFirebase() {
        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference mConditionRef = mFirebaseDatabase.getReferenceFromUrl("https://app-datos.firebaseio.example/usuarios/" + Http.DNI_USUARIO);

        // Day/month/year with 24-hour time, formatted in the device's default time zone.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();

        Map<String, Object> map = new HashMap<>();
        map.put("estado_chat", "en línea");
        map.put("token", FirebaseInstanceId.getInstance().getToken());
        map.put("fechahora", df.format(date));

        mConditionRef.setValue(map);

    }

    /**
     * Back only closes an open drawer. There is no call to super, so this method never finishes
     * the activity or pops the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Only the first press counts; repeat events from a held key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                // With the drawer closed, back sends the whole task to the background instead of
                // finishing, so the activity and its fragments stay alive.
                moveTaskToBack(true);
                return true;
            } else {
                // With the drawer open, it is closed and the event still goes on to
                // super.onKeyDown.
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_ir_a_mapa) {
            // The selector is set before the check so that LoadViewTask, if it runs, opens the GPS
            // fragment.
            fragmentGaleriaoGPS = 1;
            // This is the same path as the drawer's nav_gps_acp item.
            comprobarGPSActivado();
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cambiar_idioma) {
            cambiarIdioma();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void cambiarIdioma() {
        // The adapter lists the Idioma entries built from the string array, in the array's order.
        AdapterIdioma adapterInicio = new AdapterIdioma(ActPrincipalMenuObrero.this,cargarIdiomas());

        new LovelyChoiceDialog(ActPrincipalMenuObrero.this)
                .setTopColorRes(R.color.colorPrimary)
                .setTitle(R.string.cambiar_idioma)
                .setIcon(R.drawable.ic_traducir)
                .setMessage(R.string.cambiar_idioma_mensaje)
                .setItems(adapterInicio, new LovelyChoiceDialog.OnItemSelectedListener<Idioma>() {
                    @Override
                    public void onItemSelected(int position, Idioma item) {
                        // Apply the chosen language and restart the activity
                        if(position == 0){
                            locale = new Locale("es");
                            config.locale = locale;
                        }else{
                            locale = new Locale("en");
                            config.locale = locale;
                        }
                        // Changes the locale of this activity's resources. The restart below
                        // re-inflates every view so that it picks up strings in the new language.
                        getResources().updateConfiguration(config, null);
                        // The new instance runs onCreate again, which repeats the Firebase write,
                        // the lookup task, the visit record and possibly the bonus dialog.
                        Intent refresh = new Intent(ActPrincipalMenuObrero.this, ActPrincipalMenuObrero.class);
                        startActivity(refresh);
                        // Finishing the old instance keeps only the restarted screen on the stack.
                        ActPrincipalMenuObrero.this.finish();
                    }
                })
                .show();
    }

    /**
     * Builds one Idioma per entry of array_idiomas, keeping the array order that onItemSelected
     * relies on for its position check.
     */
    private List<Idioma> cargarIdiomas() {
        List<Idioma> result = new ArrayList<>();
        String[] idiomas = this.getResources().getStringArray(R.array.array_idiomas);

        for (int i = 0; i < idiomas.length; i++) {
            result.add(new Idioma(idiomas[i]));
        }
        return result;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Fragment items replace the container content, while the logout, GPS and reclamos items
        // go through dialogs, checks or a separate activity.
        switch (id) {
            case R.id.nav_cerrar_sesion:
                // This only shows the confirmation dialog; the drawer still closes below whatever
                // the user answers.
                cerrarApp();
                break;
            case R.id.nav_conocenos:
                frag = new FragConocenos();
                mostrarFragment(frag);
                break;
            case R.id.nav_galeria:
                frag = new FragGaleria();
                mostrarFragment(frag);
                break;
            case R.id.nav_gestion_humana:
                frag = new FragGestionHumana();
                mostrarFragment(frag);
                break;
            case R.id.nav_gps_acp:
                fragmentGaleriaoGPS = 1;
                // The GPS fragment is shown only after comprobarGPSActivado and LoadViewTask
                // finish, not directly.
                comprobarGPSActivado();
                break;
            case R.id.nav_nuestros_productos:
                frag = new FragNuestrosProductosProducto();
                mostrarFragment(frag);
                break;
            case R.id.nav_revista:
                frag = new FragDocumentosComunicaciones();
                mostrarFragment(frag);
                break;
            case R.id.nav_certificaciones:
                frag = new FragCertificaciones();
                mostrarFragment(frag);
                break;

            case R.id.nav_reclamos_sugerencias:
                // Reclamos opens as its own activity, so it sits above this one rather than inside
                // the container.
                Intent reclamos = new Intent(this, MisReclamos.class);
                startActivity(reclamos);
                break;

            default:
                break;
        }
        // Every item, including unknown ones, closes the drawer and returns true so the item is
        // shown as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Hides the nav_unidades_negocio item when Http.TIPO_USUARIO equals either of the two codes,
     * ignoring case. It needs Http.TIPO_USUARIO loaded first, because calling equalsIgnoreCase on
     * null throws.
     */
    private void ocultarItemMenuUnidadesNegocio() {
        if (Http.TIPO_USUARIO.equalsIgnoreCase("013") || Http.TIPO_USUARIO.equalsIgnoreCase("245")) {
            navigationView = findViewById(R.id.nav_view);
            Menu navMenu = navigationView.getMenu();
            navMenu.findItem(R.id.nav_unidades_negocio).setVisible(false);
        }
    }

    /**
     * Replaces whatever is in R.id.contenedor and records the change on the back stack. Each call
     * creates a new transaction, so repeated selections pile up entries.
     */
    public void mostrarFragment(Fragment fragmento) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.contenedor, fragmento);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The dialog cannot be dismissed outside its buttons. Accept opens the system location
     * settings, and nothing here re-runs the check on return, so the user must choose the map
     * entry again.
     */
    private void alertaActivaGPS() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuObrero.this);
        alertDialog.setTitle(getString(R.string.importante));
        alertDialog.setMessage(getString(R.string.gps_mensaje));
        alertDialog.setIcon(R.drawable.ic_menu_gps);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void comprobarGPSActivado() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so the map stays blocked even if network location is
        // on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            alertaActivaGPS();
        } else {
            // The progress task runs only when GPS is already enabled.
            new LoadViewTask().execute();
        }
    }

    /**
     * The confirmation is not cancelable outside its buttons; NO just closes it.
     */
    private void cerrarApp() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuObrero.this);
        alertDialog.setTitle(getString(R.string.menu_cerrar_sesion));
        alertDialog.setMessage(getString(R.string.mensaje_cerrar_sesion));
        alertDialog.setIcon(R.drawable.ic_cerrar_sesion);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("SI", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Must come first, because the Firebase path needs Http.DNI_USUARIO before the
                // stored login and temporary data are cleared.
                setNullToken();
                Http.eliminar_preferencias_login(ActPrincipalMenuObrero.this);
                // Marks the app as being in guest mode again, the reverse of the step at the start
                // of onCreate.
                Http.INVITADO = true;

                //VALIDAR ASEGURAR SI EL ÚLTIMO LOGUEADO ESTÁ ACTIVO POR QUE PODRÍA SER QUE SE SALGA DEL APLICATIVO sin cerrar sesión
                Sesion sesion = new Sesion();

                // The session cursor is read before Http.vaciarDatosTemporales runs.
                Cursor result = sesion.leerDatosSesionNESQLiteLogueadoActivo();
                Http.vaciarDatosTemporales();
                // If a row comes back, the local session is deleted by Http.NOMBRE_USUARIO;
                // otherwise only the static chat contact list is emptied.
                if (result.moveToNext()) {
                    new Sesion().eliminarSesionNESQLite(Http.NOMBRE_USUARIO);
                } else {
                    ChatContacto.listaChatUsuarios.clear();
                    Log.i("Nada: ", "- No se hace nada");
                }
                // The cursor is closed on both branches before the activity finishes.
                result.close();

                finish();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * The positive button opens WebViewEnlaces with the p_url and p_titulo extras. Only the
     * neutral button stores "NO" in the survey preference, so dismissing it or opening the survey
     * lets it appear again.
     */
    private void alerta_encuesta(String titulo,String mensaje) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuObrero.this);
        alertDialog.setTitle(titulo);
        // The message is wrapped in a font tag and parsed as HTML, so any markup inside mensaje is
        // interpreted too.
        alertDialog.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        alertDialog.setIcon(R.drawable.ic_menu_sugerencias);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>IR A ENCUESTA</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(ActPrincipalMenuObrero.this, WebViewEnlaces.class);
                intent.putExtra("p_url","https://encuesta.example/viewform");
                intent.putExtra("p_titulo","Encuesta");
                startActivity(intent);

            }
        });
        alertDialog.setNeutralButton(Html.fromHtml("<b><font size='18' color='#000000'>NO VOLVER A MOSTRAR</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                guardar_preferencia_dialogo_encuesta("NO");
            }
        });
        alertDialog.show();
    }

    /**
     * The positive button starts the server check for the current DNI. Only the neutral button
     * stores "NO", so tapping outside or going to the section leaves the preference at "SI" and
     * the dialog returns on the next creation.
     */
    private void alerta_bonoamigo(String titulo,String mensaje) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuObrero.this);
        alertDialog.setTitle(titulo);
        alertDialog.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        alertDialog.setIcon(R.drawable.ic_menu_sugerencias);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>IR A: SUMA A TUS AMIGOS</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                consultar_bono_amigo(Http.DNI_USUARIO);
            }
        });
        alertDialog.setNeutralButton(Html.fromHtml("<b><font size='18' color='#000000'>NO VOLVER A MOSTRAR</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                guardar_preferencia_dialogo_param("NO","PreferenciaSumaATusAmigos");
            }
        });
        alertDialog.show();
    }

    /**
     * Each preference name is its own private preferences file holding the single key "VER".
     * commit writes synchronously, so cargar_preferencia_dialogo_param sees the value right after
     * this returns.
     */
    public void guardar_preferencia_dialogo_param(String valor,String preferencia) {
        SharedPreferences preferenciasACP = getSharedPreferences(preferencia, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferenciasACP.edit();
        editor.putString("VER", valor);
        editor.commit();
    }

    /**
     * Returns "SI" when the file or key is missing. Together with the save method above, the
     * default is to show the dialog.
     */
    public String cargar_preferencia_dialogo_param(String preferencia) {
        SharedPreferences preferenciasACP = getSharedPreferences(preferencia, Context.MODE_PRIVATE);
        return preferenciasACP.getString("VER","SI");
    }

    /**
     * Same scheme as guardar_preferencia_dialogo_param, but with the survey's fixed file name.
     */
    public void guardar_preferencia_dialogo_encuesta(String valor) {
        SharedPreferences preferenciasACP = getSharedPreferences("PreferenciasACPMovilDialogColaEncuesta", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferenciasACP.edit();
        editor.putString("VER", valor);
        editor.commit();
    }

    /**
     * Defaults to "SI" like cargar_preferencia_dialogo_param.
     */
    public String cargar_preferencia_dialogo_encuesta() {
        SharedPreferences preferenciasACP = getSharedPreferences("PreferenciasACPMovilDialogColaEncuesta", Context.MODE_PRIVATE);
        return preferenciasACP.getString("VER","SI");
    }

    /**
     * Called from TareaCargarListaCumpleanosHoy's background thread. Any exception from the
     * listing is printed and swallowed, so a failed fetch yields false unless the list already
     * holds entries.
     */
    public boolean llenarArrayColaboradoresCumpleHoy() {
        AgendaContacto agendaContacto = new AgendaContacto();
        try {
            agendaContacto.listarTodasLosCumpleanosHoy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!agendaContacto.listaCumpleanosDelDiaColaboradores.isEmpty()) {
            Log.i("True", "No esta Vacio");
            return true;
        } else {
            Log.i("False", "VAcio"+agendaContacto.listaCumpleanosDelDiaColaboradores.size());
            return false;
        }
    }

    /**
     * Builds a last-seen label from the current local time. For example, day 3, zero-based month
     * 6, 14:05 becomes "ult. vez 03 Jul. - 02:05  PM", with two spaces before the suffix because
     * the suffix already begins with one.
     */
    public String obtenerHora(){
        Time currentTime = new Time(Time.getCurrentTimezone());
        currentTime.setToNow();
        int day = currentTime.monthDay;
        // Time.month is zero-based, which is why traducirMes receives month+1.
        int month = currentTime.month;
        int year = currentTime.year;
        int hour = currentTime.hour;
        int min = currentTime.minute;
        int seg = currentTime.second;
        // Hours 0 to 11 get AM and 12 to 23 get PM, matching traducirHora's mapping of 0 and 12 to
        // "12".
        return "ult. vez "+traducirDiaMinuto(day)+" "+traducirMes(month+1)+" - " + traducirHora(hour) +":"+traducirDiaMinuto(min) +" "+ ((hour >= 0 && hour < 12)?" AM": " PM");
    }
    /**
     * Left-pads 0 to 9 with a zero, for example 7 becomes "07"; every other value, such as 42, is
     * returned as its plain digits.
     */
    private String traducirDiaMinuto(int codigo){
        String resultado = "01";
        switch (codigo){
            case 0:
                resultado = "00";
                break;
            case 1:
                resultado = "01";
                break;
            case 2:
                resultado = "02";
                break;
            case 3:
                resultado = "03";
                break;
            case 4:
                resultado = "04";
                break;
            case 5:
                resultado = "05";
                break;
            case 6:
                resultado = "06";
                break;
            case 7:
                resultado = "07";
                break;
            case 8:
                resultado = "08";
                break;
            case 9:
                resultado = "09";
                break;
            default:
                resultado = String.valueOf(codigo);
                break;
        }
        return resultado;
    }

    /**
     * Converts a 0–23 hour to a two-digit 12-hour clock value: 0 and 12 give "12", and 13 gives
     * "01". Values outside 0–23 match no case and return an empty string.
     */
    private String traducirHora(int codigo){
        String resultado = "";
        switch (codigo){
            case 12:
            case 0:
                resultado = "12";
                break;
            case 13:
            case 1:
                resultado = "01";
                break;
            case 14:
            case 2:
                resultado = "02";
                break;
            case 15:
            case 3:
                resultado = "03";
                break;
            case 16:
            case 4:
                resultado = "04";
                break;
            case 17:
            case 5:
                resultado = "05";
                break;
            case 18:
            case 6:
                resultado = "06";
                break;
            case 19:
            case 7:
                resultado = "07";
                break;
            case 20:
            case 8:
                resultado = "08";
                break;
            case 21:
            case 9:
                resultado = "09";
                break;
            case 22:
            case 10:
                resultado = "10";
                break;
            case 23:
            case 11:
                resultado = "11";
                break;
        }
        return resultado;
    }

    /**
     * Takes a 1-based month, so 1 gives "Ene." and 12 gives "Dic."; any other number returns an
     * empty string.
     */
    private String traducirMes(int mes){
        String resultado = "";
        switch (mes){
            case 1:
                resultado = "Ene.";
                break;
            case 2:
                resultado = "Feb.";
                break;
            case 3:
                resultado = "Mar.";
                break;
            case 4:
                resultado = "Abr.";
                break;
            case 5:
                resultado = "May.";
                break;
            case 6:
                resultado = "Jun.";
                break;
            case 7:
                resultado = "Jul.";
                break;
            case 8:
                resultado = "Ago.";
                break;
            case 9:
                resultado = "Sep.";
                break;
            case 10:
                resultado = "Oct.";
                break;
            case 11:
                resultado = "Nov.";
                break;
            case 12:
                resultado = "Dic.";
                break;
        }
        return resultado;
    }



    /**
     * Only the first row of the active-session query is used. Columns are read by position, 1
     * through 7, so they must match that query's column order; column 2 is read but not stored.
     */
    private void leerDatosSQLiteusuarioUltimoLogueado() {
        Sesion sesion = new Sesion();
        Cursor result = sesion.leerDatosSesionNESQLiteLogueadoActivo();
        if (result.moveToNext()) {
            String nombre_usuario = result.getString(1);
            result.getString(2);
            String nombre_completo = result.getString(3);
            String correo_usuario = result.getString(4);
            String dni_usuario = result.getString(5);
            String codigo_usuario = result.getString(6);
            String tipo_usuario = result.getString(7);
            // Overwrites the shared Http fields that the rest of the app reads for the current
            // user.
            Http.MENSAJE = "Bienvenid@";
            Http.NOMBRE_USUARIO = nombre_usuario;
            Http.NOMBRECOMPLETO_USUARIO = nombre_completo;
            Http.CORREO_USUARIO = correo_usuario;
            Http.DNI_USUARIO = dni_usuario;
            Http.CODIGO_USUARIO = codigo_usuario;
            Http.TIPO_USUARIO = tipo_usuario;
        }
        result.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored login on every return to this screen, for example from the location
        // settings or RegistroBonoAmigo, so the Http fields reflect any change made elsewhere.
        Http.cargar_preferencias_login(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("PAUSE ", "// PAUSE");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated for this activity pass through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shows a timed progress dialog and then opens the fragment chosen by fragmentGaleriaoGPS. No
     * real loading happens in the background step.
     */
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            //Create a new progress dialog
            progressDialog = new ProgressDialog(ActPrincipalMenuObrero.this);
            //Set the progress dialog to display a spinner
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits for the full cycle before the fragment appears.
            progressDialog.setMessage("Cargando elementos de opción seleccionada...");
            //This dialog can't be canceled by pressing the back key
            progressDialog.setCancelable(false);
            //This dialog isn't indeterminate
            progressDialog.setIndeterminate(false);
            //The maximum number of items is 100
            progressDialog.setMax(100);
            //Set the current progress to zero
            progressDialog.setProgress(0);
            //Display the progress dialog
            progressDialog.show();
        }

        //The code to be executed in a background thread.
        @Override
        protected Void doInBackground(Void... params) {

            // wait() needs the task's monitor, which is why the loop runs inside synchronized
            // (this); calling it without the lock would throw IllegalMonitorStateException. The
            // counter passes the check five times, about 750 ms in all, and publishes 25, 50, 75,
            // 100 and 125.
            try {
                //Lock on the task so that wait() can be called
                synchronized (this) {
                    //Initialize an integer (that will act as a counter) to zero
                    int counter = 0;
                    //While the counter is not greater than four
                    while (counter <= 4) {
                        //Wait 150 milliseconds
                        this.wait(150);
                        //Increment the counter
                        counter++;
                        //Set the current progress.
                        //This value is going to be passed to the onProgressUpdate() method.
                        publishProgress(counter * 25);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt ends the waiting early, and onPostExecute still runs and opens the
                // fragment.
                e.printStackTrace();
            }
            return null;
        }

        //Update the progress
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread with the last published value.
            progressDialog.setProgress(values[0]);
        }

        //after executing the code in the thread
        @Override
        protected void onPostExecute(Void result) {
            //close the progress dialog
            progressDialog.dismiss();

            // The dialog is dismissed before the fragment change, so it never stays over the new
            // content.
            if (fragmentGaleriaoGPS == 1) {
                frag = new FragGPSACP();
                mostrarFragment(frag);
            } else if (fragmentGaleriaoGPS == 2) {
                frag = new FragGaleria();
                mostrarFragment(frag);
            }
        }
    }


    /**
     * Result true means the lookup found entries. onPostExecute then opens ActivityListaCumpleanos
     * with a slide-in-from-bottom animation; false leaves the screen unchanged.
     */
    private class TareaCargarListaCumpleanosHoy extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The static list is filled off the main thread before the result is delivered.
            return llenarArrayColaboradoresCumpleHoy();
        }

        @Override
        protected void onPostExecute(Boolean resultado) {
            if (resultado) {
                Intent intent = new Intent(ActPrincipalMenuObrero.this, ActivityListaCumpleanos.class);
                startActivity(intent);
                ActPrincipalMenuObrero.this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }
    }



    /**
     * Shows a non-cancelable spinner and POSTs the DNI to the server. On reply it rebuilds the
     * static Referencia lists, then either opens RegistroBonoAmigo or shows the server's message.
     * Both failure paths dismiss the spinner and show the same toast.
     */
    private void consultar_bono_amigo(final String IDCODIGOGENERAL) {
        pDialog = new ProgressDialog(ActPrincipalMenuObrero.this);
        pDialog.setTitle("Cargando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();
        // The queue is created once and kept, so repeated taps reuse it.
        if (this.request == null) {
            this.request = Volley.newRequestQueue(ActPrincipalMenuObrero.this);
        }
        // This local StringRequest has the same name as the queue field, which is why the queue is
        // reached through this.request.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                Http.URL_SERVIDOR_4 + "acpmovil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("respuesta");
                            JSONArray jsonArrayREF = jsonObject.getJSONArray("referencias");
                            // Both lists are cleared before filling, so repeated calls do not
                            // duplicate entries.
                            Referencia.listaReferencias.clear();
                            Referencia.listaReferenciasString.clear();

                            String RPTA_OBRERO = "";
                            String MENSAJE = "";
                            String FECHA_INGRESO = "";
                            String SEMANA = "";
                            // Each row overwrites the four values, so only the last row of
                            // "respuesta" counts. An empty array leaves RPTA_OBRERO empty, which
                            // leads to the message branch with an empty MENSAJE.
                            for (int f = 0; f < jsonArray.length(); f++) {
                                JSONObject obj = jsonArray.getJSONObject(f);
                                RPTA_OBRERO = obj.getString("RPTA_OBRERO");
                                MENSAJE = obj.getString("MENSAJE");
                                FECHA_INGRESO = obj.getString("FECHA_INGRESO");
                                SEMANA = obj.getString("SEMANA");
                            }

                            // The lists are kept parallel by index: a placeholder first, then one
                            // entry per reference, then "0" for other. For example, 3 references
                            // give 5 entries in each list.
                            Referencia.listaReferencias.add(new Referencia("-", "--SELECCIONAR PROCEDENCIA--"));
                            Referencia.listaReferenciasString.add("--SELECCIONAR PROCEDENCIA--");
                            for (int f = 0; f < jsonArrayREF.length(); f++) {
                                JSONObject obj = jsonArrayREF.getJSONObject(f);
                                Referencia.listaReferencias.add(new Referencia(
                                        obj.getString("IDREFERENCIA") + "",
                                        obj.getString("DESCRIPCION") + ""
                                ));

                                Referencia.listaReferenciasString.add(obj.getString("DESCRIPCION"));
                            }
                                Referencia.listaReferencias.add(new Referencia("0", "--OTRA PROCEDENCIA--"));
                                Referencia.listaReferenciasString.add("--OTRA PROCEDENCIA--");

                            // "SI", ignoring case, allows registration. Any other non-empty value
                            // shows MENSAJE, and an empty value shows it too.
                            if (RPTA_OBRERO.length() != 0) {
                                if(RPTA_OBRERO.equalsIgnoreCase("SI")) {
                                    //SI SI puede ingresar
                                    Intent registroBono = new Intent(ActPrincipalMenuObrero.this, RegistroBonoAmigo.class);
                                    // RegistroBonoAmigo receives FECHA_INGRESO and SEMANA exactly
                                    // as the server sent them.
                                    registroBono.putExtra("FECHA_INGRESO",FECHA_INGRESO);
                                    registroBono.putExtra("SEMANA",SEMANA);
                                    startActivity(registroBono);
                                }else{
                                    //NO NO puede ingresar
                                    dialogMensaje("MENSAJE", MENSAJE + "", R.drawable.ic_cancelar_dialog);
                                }
                            } else {
                                dialogMensaje("MENSAJE", MENSAJE + "", R.drawable.ic_cancelar_dialog);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key lands here, after the lists may
                            // already have been cleared.
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(ActPrincipalMenuObrero.this, "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors also dismiss the spinner so the screen does not
                        // stay blocked.
                        pDialog.dismiss();
                        Toast.makeText(ActPrincipalMenuObrero.this, "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<String, String>();
                parametros.put("accion", "_646GD2MMR2SYFQ_BA");
                parametros.put("_646GD2MMR2SYFQ", IDCODIGOGENERAL);
                return parametros;
            }
        };

        //VOLLEY
        this.request.add(request);

    }

    /**
     * Shows a message parsed as HTML inside a black font tag. It cannot be cancelled by tapping
     * outside, so only the Accept button, whose label comes from R.string.aceptar, closes it.
     */
    private void dialogMensaje(String titulo, String mensaje, int icon) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActPrincipalMenuObrero.this);
        alertDialog.setTitle(titulo);
        alertDialog.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        alertDialog.setIcon(icon);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>" + getResources().getString(R.string.aceptar) + "</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
