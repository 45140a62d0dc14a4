/*
 * Runs the main screen for a signed-in worker: a navigation drawer swaps content fragments into
 * one container, and action-bar items either open a map fragment after a GPS check and a short
 * progress dialog, or switch the app language and restart the screen. On creation it reloads login
 * preferences into static fields of Http, shows the user's name and photo in the drawer header,
 * writes an online status and messaging token under the user's DNI in Firebase, records a visit,
 * looks up today's birthdays in the background and asks for storage permission. Logging out blanks
 * the token, removes stored preferences and the local session, then finishes. Much of the flow
 * shares state through static fields of Http, AgendaContacto and ChatContacto.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pe.com.ixvoza.appacp.adapters.AdapterIdioma;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_gestionhumana.FragGestionHumana;
import pe.com.ixvoza.appacp.frag_nuestros_productos.FragNuestrosProductosProducto;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;
import pe.com.ixvoza.appacp.negocio.ChatContacto;
import pe.com.ixvoza.appacp.negocio.Idioma;
import pe.com.ixvoza.appacp.negocio.Sesion;
import pe.com.ixvoza.appacp.negocio.TareaGuardarVisita;

public class ActPrincipalMenuObreroICP extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Screen label sent to TareaGuardarVisita as one of its visit parameters.
     */
    private String TAG="PantallaMenuPrincipal";
    NavigationView navigationView;
    /**
     * Fragment last put in the container; each drawer choice and LoadViewTask replace it with a
     * new instance.
     */
    Fragment frag;

    TextView nombreUsuario;
    CircleImageView imagenUsuario;
    ImageView img_nav_header_imagen_fondo;
    private ProgressDialog progressDialog;
    /**
     * Selector read by LoadViewTask.onPostExecute: 1 shows FragGPSACP, 2 shows FragGaleria, and
     * any other value shows nothing. Both map entry points set it to 1 before the GPS check.
     */
    int fragmentGaleriaoGPS = 0;
    private AsyncTask<String, Void, Boolean> tarea;
    /**
     * Reused by the language dialog; only its locale is set before it is applied to the resources.
     */
    private Configuration config = new Configuration();
    private Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_principal_menu_obrero_icp);

        // Hands the application context to the SQLite layer through a static field before the
        // session and contact work below starts.
        AccesoDatosSQLite.aplicacion = getApplicationContext();
        // Marks the session as a non-guest one; logging out sets this back to true.
        Http.INVITADO=false;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.ic_actionbar_new);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registers the toggle so the toolbar icon follows drawer opening and closing; syncState
        // then matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);

        //CARGAR PREFERENCIAS

        Http.cargar_preferencias_login(this);

        //MOSTRAR DATOS EN LA CABECERA
        View hView = navView.getHeaderView(0);
        // The header reads Http.NOMBRECOMPLETO_USUARIO, so the preferences load just above has to
        // run first.
        nombreUsuario = hView.findViewById(R.id.nombreUsuario);
        nombreUsuario.setText(Http.NOMBRECOMPLETO_USUARIO);

        imagenUsuario = hView.findViewById(R.id.imagenUsuario);
        MiAplicacion.load_photo_profile_4(imagenUsuario);
        //FRAGMENTO INICIAL
        frag = new FragGestionHumana();
        mostrarFragment(frag);

        guardarDatosFirebase();
        // Runs off the UI thread; if any birthdays are found for today, the task opens the
        // birthday list screen on top of this one.
        tarea = new TareaCargarListaCumpleanosHoy().execute();

        TareaGuardarVisita tareaGuardarVisita = new TareaGuardarVisita(ActPrincipalMenuObreroICP.this);
        // Parameters are the device ANDROID_ID, the user's DNI, a platform label, this screen's
        // TAG and a fixed profile label. Appending "" turns a null DNI into the text "null"
        // instead of passing null.
        tareaGuardarVisita.execute(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "", Http.DNI_USUARIO + "", "ANDROID", TAG, "OBRERO_QALI");

        // The return value is not used here; any permission request or explanation dialog runs
        // asynchronously and reports back through onRequestPermissionsResult.
        validarPermisos(); //METODO PARA LOS PERMISOS DE LA BOLETA
    }

    /**
     * Writes three keys, chat status, messaging token and a day/month/year 24-hour timestamp, to
     * the node named by the user's DNI. setValue replaces the whole node, so any other children
     * stored there are removed.
     */
    private void guardarDatosFirebase() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReferenceFromUrl("https://app-chat.example/usuarios/" + Http.DNI_USUARIO);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();

        Map<String, String> datos = new HashMap<String, String>();
        datos.put("estado_chat", "en línea");
        datos.put("token", FirebaseInstanceId.getInstance().getToken());
        datos.put("fechahora", dateFormat.format(date));

        myRef.setValue(datos);
    }

    /**
     * Stores the literal text "null" in the token child rather than deleting it, so the key stays
     * present with that string value.
     */
    private void setNullToken() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReferenceFromUrl("https://app-chat.example/usuarios/" + Http.DNI_USUARIO);
        myRef.child("token").setValue("null");
    }

    /**
     * Only closes an open drawer and does not call super, so this path does not finish the
     * activity; a first back press with the drawer closed is handled in onKeyDown, which sends the
     * task to the background.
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
        // A repeat count of 0 limits this to the first press, so holding the key does not trigger
        // it again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                // Moves the whole task to the background instead of finishing, so returning to the
                // app shows this same screen; returning true consumes the key.
                moveTaskToBack(true);
                return true;
            } else {
                // With the drawer open the key only closes it, then falls through to the default
                // handling.
                drawer.closeDrawer(GravityCompat.START);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act_principal_menu_colaborador_qali, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Sets the selector to 1 so that, once GPS is confirmed, LoadViewTask shows the map
        // fragment.
        if (id == R.id.action_ir_a_mapa) {
            fragmentGaleriaoGPS = 1;
            comprobarGPSActivado();
            return true;
        }
        if (id == R.id.action_cambiar_idioma) {
            cambiarIdioma();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the entries of array_idiomas in a choice dialog. Position 0 selects Spanish and every
     * other position selects English, so the order of that array decides which entry means which
     * language.
     */
    public void cambiarIdioma() {
        AdapterIdioma dataAdapter = new AdapterIdioma(this, cargarIdiomas());
        new LovelyChoiceDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setTitle(R.string.cambiar_idioma)
                .setIcon(R.drawable.ic_traducir)
                .setMessage(R.string.cambiar_idioma_mensaje)
                .setItems(dataAdapter, new LovelyChoiceDialog.OnItemSelectedListener<Idioma>() {
                    @Override
                    public void onItemSelected(int position, Idioma item) {

                        if (position == 0) {
                            locale = new Locale("es");
                            config.locale = locale;
                        } else {
                            locale = new Locale("en");
                            config.locale = locale;
                        }

                        // Applies the new locale to this process's resources; strings already on
                        // screen keep the old language until they are inflated again.
                        getResources().updateConfiguration(config, null);

                        // Reiniciar la actividad para aplicar el idioma
                        Intent intent = new Intent(ActPrincipalMenuObreroICP.this, ActPrincipalMenuObreroICP.class);
                        startActivity(intent);
                        finish();
                    }

                })
                .show();
    }

    /**
     * Builds one Idioma per array entry in the same order, so list positions match the positions
     * checked in the dialog listener.
     */
    private List<Idioma> cargarIdiomas() {
        List<Idioma> list = new ArrayList<>();
        String[] opciones = getResources().getStringArray(R.array.array_idiomas);

        for (int i = 0; i < opciones.length; i++) {
            list.add(new Idioma(opciones[i]));
        }
        return list;
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Content entries replace the container with a new fragment instance and record it in
        // frag. The GPS entry goes through the GPS check, and logout opens a confirmation dialog.
        // Any other item only closes the drawer.
        switch (id) {
            case R.id.nav_gestion_humana:
                mostrarFragment(frag = new FragGestionHumana());
                break;
            case R.id.nav_nuestros_productos:
                mostrarFragment(frag = new FragNuestrosProductosProducto());
                break;
            case R.id.nav_conocenos:
                mostrarFragment(frag = new FragConocenos());
                break;
            case R.id.nav_galeria:
                mostrarFragment(frag = new FragGaleria());
                break;
            case R.id.nav_certificaciones:
                mostrarFragment(frag = new FragCertificaciones());
                break;
            case R.id.nav_gps_acp:
                fragmentGaleriaoGPS = 1;
                comprobarGPSActivado();
                break;

            case R.id.nav_revista:
                mostrarFragment(frag = new FragRevista());
                break;

            case R.id.nav_cerrar_sesion:
                cerrarApp();
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected in the drawer.
        return true;
    }

    /**
     * Hides the business-units entry for two specific TIPO_USUARIO codes; equalsIgnoreCase is
     * called on Http.TIPO_USUARIO, so that field must not be null here.
     */
    private void ocultarItemMenuUnidadesNegocio() {
        if (Http.TIPO_USUARIO.equalsIgnoreCase("013") || Http.TIPO_USUARIO.equalsIgnoreCase("245")) {
            navigationView = findViewById(R.id.nav_view);
            navigationView.getMenu().findItem(R.id.nav_unidades_negocio).setVisible(false);
        }
    }

    /**
     * Replaces whatever fragment is in R.id.contenedor and puts the transaction on the back stack.
     * commit throws IllegalStateException if it is called after the activity has saved its state.
     */
    public void mostrarFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.contenedor, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    //Metodo para alerta GPS
    private void alertaActivaGPS() {

        // The dialog cannot be dismissed by tapping outside it, so the user has to pick a button.
        // Returning from the settings screen does not repeat the check; the user must choose the
        // map option again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.importante));
        builder.setMessage(getString(R.string.gps_mensaje));

        builder.setIcon(R.drawable.ic_menu_gps);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Only the GPS provider is checked, so network-based location alone still leads to the
     * settings prompt.
     */
    private void comprobarGPSActivado() {

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            alertaActivaGPS();
        } else {
            LoadViewTask loadViewTask = new LoadViewTask();
            loadViewTask.execute();
        }
    }

    private void cerrarApp() {

        // On SI, the Firebase token is blanked first, while Http.DNI_USUARIO still holds the value
        // that builds the node path, and the Http data is emptied only afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.menu_cerrar_sesion));
        builder.setMessage(getString(R.string.mensaje_cerrar_sesion));

        builder.setIcon(R.drawable.ic_cerrar_sesion);
        builder.setCancelable(false);
        builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                setNullToken();

                Http.eliminar_preferencias_login(ActPrincipalMenuObreroICP.this);
                Http.INVITADO = true;

                // The active session row is read before the temporary data is emptied. If a row
                // exists, the session is deleted by Http.NOMBRE_USUARIO. Otherwise only the static
                // chat user list is cleared.
                Cursor filaSesion = new Sesion().leerDatosSesionNESQLiteLogueadoActivo();
                Http.vaciarDatosTemporales();

                if (filaSesion.moveToNext()) {
                    new Sesion().eliminarSesionNESQLite(Http.NOMBRE_USUARIO);
                } else {
                    ChatContacto.listaChatUsuarios.clear();
                    Log.i("Nada: ", "- No se hace nada");
                }
                // Closes the cursor on both branches before finishing the activity.
                filaSesion.close();

                finish();

            }
        });
        // NO does nothing beyond the dialog closing itself.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    //Cumpleaños
    private class TareaCargarListaCumpleanosHoy extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // The contact lookup runs on the background thread; the Boolean only says whether
            // today's list ended up non-empty.
            return llenarArrayColaboradoresCumpleHoy();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When true, opens the birthday list screen with a slide-from-bottom animation.
            if (result) {
                Intent intento = new Intent(ActPrincipalMenuObreroICP.this, ActivityListaCumpleanos.class);
                startActivity(intento);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }

    }

    //LISTA CUMPLEAÑOS
    public boolean llenarArrayColaboradoresCumpleHoy() {

        // The result depends only on whether the static list is empty after the lookup. An
        // exception from the lookup is printed and ignored, and the check below then reads the
        // list as it currently stands.
        boolean resultado = true;
        AgendaContacto agendaContacto = new AgendaContacto();
        try {
            agendaContacto.listarTodasLosCumpleanosHoy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!AgendaContacto.listaCumpleanosDelDiaColaboradores.isEmpty()) {
            Log.i("True", "No esta Vacio");
        } else {
            resultado = false;
            Log.i("False", "VAcio" + AgendaContacto.listaCumpleanosDelDiaColaboradores.size());
        }

        return resultado;
    }

    /**
     * Builds a "last seen" label from the device's local time. Example: day 7, Time.month 2, hour
     * 13, minute 5 gives "ult. vez 07 Mar. - 01:05  PM"; the double space comes from AM_PM already
     * starting with a space.
     */
    public String obtenerHora() {

        String hora = "";

        String timezone = Time.getCurrentTimezone();//zona horaria actual del dispositivo

        Time now = new Time(timezone);
        now.setToNow();

        int dia = now.monthDay;
        int mes = now.month;
        int year = now.year;
        int hour = now.hour;
        int minute = now.minute;
        int second = now.second;

        String min_traducido = "";
        min_traducido = traducirDiaMinuto(minute);

        String hor_traducido = "";
        hor_traducido = traducirHora(hour);

        String dia_traducido = "";
        dia_traducido = traducirDiaMinuto(dia);

        // Time.month counts from 0, so 1 is added to match traducirMes, which expects 1 to 12.
        String mes_traducido = traducirMes(mes + 1);
        String AM_PM = "";
        // Hours 0 to 11 are AM and 12 to 23 are PM; hour 0 is printed as 12 by traducirHora.
        if (hour >= 0 && hour < 12) {
            AM_PM = " AM";
        } else {
            AM_PM = " PM";
        }

        hora = "ult. vez";
        hora = hora.concat(" " + dia_traducido);
        hora = hora.concat(" " + mes_traducido);
        hora = hora.concat(" - " + hor_traducido);
        hora = hora.concat(":" + min_traducido);
        hora = hora.concat(" " + AM_PM);

        return hora;
    }

    /**
     * Pads values 0–9 to two digits, for example 7 gives "07". All other values are printed as
     * they are.
     */
    private String traducirDiaMinuto(int dia) {

        String dia_traducido = "";

        switch (dia) {
            case 0:
                dia_traducido = "00";
                break;
            case 1:
                dia_traducido = "01";
                break;
            case 2:
                dia_traducido = "02";
                break;
            case 3:
                dia_traducido = "03";
                break;
            case 4:
                dia_traducido = "04";
                break;
            case 5:
                dia_traducido = "05";
                break;
            case 6:
                dia_traducido = "06";
                break;
            case 7:
                dia_traducido = "07";
                break;
            case 8:
                dia_traducido = "08";
                break;
            case 9:
                dia_traducido = "09";
                break;
            default:
                dia_traducido = String.valueOf(dia);
                break;
        }
        return dia_traducido;

    }

    /**
     * Turns a 24-hour value into a two-digit 12-hour value: 0 and 12 give "12", 13 gives "01" and
     * 23 gives "11". Values outside 0 to 23 give an empty string.
     */
    private String traducirHora(int hora) {

        String hora_trad = "";

        switch (hora) {
            case 0:
                hora_trad = "12";
                break;
            case 1:
                hora_trad = "01";
                break;
            case 2:
                hora_trad = "02";
                break;
            case 3:
                hora_trad = "03";
                break;
            case 4:
                hora_trad = "04";
                break;
            case 5:
                hora_trad = "05";
                break;
            case 6:
                hora_trad = "06";
                break;
            case 7:
                hora_trad = "07";
                break;
            case 8:
                hora_trad = "08";
                break;
            case 9:
                hora_trad = "09";
                break;
            case 10:
                hora_trad = "10";
                break;
            case 11:
                hora_trad = "11";
                break;
            case 12:
                hora_trad = "12";
                break;
            case 13:
                hora_trad = "01";
                break;
            case 14:
                hora_trad = "02";
                break;
            case 15:
                hora_trad = "03";
                break;
            case 16:
                hora_trad = "04";
                break;
            case 17:
                hora_trad = "05";
                break;
            case 18:
                hora_trad = "06";
                break;
            case 19:
                hora_trad = "07";
                break;
            case 20:
                hora_trad = "08";
                break;
            case 21:
                hora_trad = "09";
                break;
            case 22:
                hora_trad = "10";
                break;
            case 23:
                hora_trad = "11";
                break;
        }

        return hora_trad;
    }

    /**
     * Maps 1 to 12 onto Spanish month abbreviations ending with a dot; any other value returns an
     * empty string.
     */
    private String traducirMes(int mes) {

        String mes_traducido = "";

        switch (mes) {
            case 1:
                mes_traducido = "Ene.";
                break;
            case 2:
                mes_traducido = "Feb.";
                break;
            case 3:
                mes_traducido = "Mar.";
                break;
            case 4:
                mes_traducido = "Abr.";
                break;
            case 5:
                mes_traducido = "May.";
                break;
            case 6:
                mes_traducido = "Jun.";
                break;
            case 7:
                mes_traducido = "Jul.";
                break;
            case 8:
                mes_traducido = "Ago.";
                break;
            case 9:
                mes_traducido = "Sep.";
                break;
            case 10:
                mes_traducido = "Oct.";
                break;
            case 11:
                mes_traducido = "Nov.";
                break;
            case 12:
                mes_traducido = "Dic.";
                break;
        }

        return mes_traducido;

    }

    /**
     * Copies columns 1 and 3 to 7 of the active session row into the static Http fields and sets
     * the welcome message. Column 2 is read and discarded. When there is no row, Http is left
     * unchanged, and the cursor is closed in both cases.
     */
    private void leerDatosSQLiteusuarioUltimoLogueado() {

        Cursor cursor = new Sesion().leerDatosSesionNESQLiteLogueadoActivo();
        if (cursor.moveToNext()) {

            String NOMBRE_USUARIO = cursor.getString(1);
            cursor.getString(2);
            String NOMBRECOMPLETO_USUARIO = cursor.getString(3);
            String CORREO_USUARIO = cursor.getString(4);
            String DNI_USUARIO = cursor.getString(5);
            String CODIGO_USUARIO = cursor.getString(6);
            String TIPO_USUARIO = cursor.getString(7);

            Http.MENSAJE = "Bienvenid@";
            Http.NOMBRE_USUARIO = NOMBRE_USUARIO;
            Http.NOMBRECOMPLETO_USUARIO = NOMBRECOMPLETO_USUARIO;
            Http.CORREO_USUARIO = CORREO_USUARIO;
            Http.DNI_USUARIO = DNI_USUARIO;
            Http.CODIGO_USUARIO = CODIGO_USUARIO;
            Http.TIPO_USUARIO = TIPO_USUARIO;

        }
        cursor.close();
    }


    /**
     * Shows a non-cancelable spinner for a short fixed delay, then shows the fragment picked by
     * fragmentGaleriaoGPS.
     */
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ActPrincipalMenuObreroICP.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Cargando elementos de opción seleccionada...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // wait needs this object's monitor, hence the synchronized block. Nothing calls
                // notify, so each wait lasts its full 150 ms. The loop runs for counter 0 to 4,
                // five waits in total, about 750 ms, and publishes 25, 50, 75, 100 and 125.
                synchronized (this) {
                    int counter = 0;
                    while (counter <= 4) {
                        this.wait(150);
                        counter++;
                        publishProgress(counter * 25);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed before the fragment transaction, so the spinner does not
            // stay over the new content.
            progressDialog.dismiss();

            if (fragmentGaleriaoGPS == 1) {
                frag = new FragGPSACP();
                mostrarFragment(frag);
            } else if (fragmentGaleriaoGPS == 2) {
                frag = new FragGaleria();
                mostrarFragment(frag);
            }
        }
    }


    @Override
    protected void onResume() {
        // Reloads login preferences on every return to the screen, so the Http fields reflect
        // anything changed while the activity was paused.
        super.onResume();
        //RECARGAR LA SESIÓN DE TUS PREFERENCIAS
        Http.cargar_preferencias_login(ActPrincipalMenuObreroICP.this);
    }

    /**
     * Returns true when storage writing is already allowed: below API 23 permissions are granted
     * at install, and from API 23 the current grant is checked. Otherwise it shows an explanation
     * dialog or requests the permission directly with code 100, and returns false.
     */
    private boolean validarPermisos() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }

        if ((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            cargarDialosRecomendacion();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 100 is handled. A denial, or an empty result from a cancelled request,
        // leads to the dialog that offers the app's settings page.
        if (requestCode == 100) {
            if (!(grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                solicitarPermisosManual();
            }

        }
    }

    /**
     * Offers two options. SI opens this app's details page in system settings, where the
     * permission can be granted by hand. NO shows a short toast and closes the dialog.
     */
    private void solicitarPermisosManual() {

        final CharSequence[] opciones = {"SI", "NO"};
        final AlertDialog.Builder alertOpciones = new AlertDialog.Builder(ActPrincipalMenuObreroICP.this);
        alertOpciones.setTitle("Se requiere permiso para el Almacenamiento, ¿Desea configurar el permiso de forma Manual?");
        alertOpciones.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                if (opciones[i].equals("SI")) {

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", ActPrincipalMenuObreroICP.this.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), "Los permisos no fueron aceptados", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

        });

        alertOpciones.show();

    }

    /**
     * Shown when the system says an explanation is due; it cannot be dismissed by tapping outside.
     * Aceptar repeats the request with code 100, so the answer comes back to
     * onRequestPermissionsResult.
     */
    private void cargarDialosRecomendacion() {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(ActPrincipalMenuObreroICP.this);
        dialogo.setTitle("Permisos Desactivados");
        dialogo.setCancelable(false);
        dialogo.setMessage("Debes aceptar el permiso para posteriormente descargar correctamente tu boleta.");

        dialogo.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
        });

        dialogo.show();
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
        // Wraps the base context with ViewPump so that views inflated in this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
