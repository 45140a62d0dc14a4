/*
 * Runs the app's main screen: a toolbar and a navigation drawer whose items swap fragments into
 * one container through mostrarFragment. On each creation it shows FragConocenos, may pop the
 * utilidades dialog depending on a private preference, and starts TareaGuardarVisita with the
 * device's Android ID. The map entries first check the GPS provider; when it is on, LoadViewTask
 * shows a short spinner and then picks the fragment from the shared fragmentGaleriaoGPS field.
 * Changing the language rewrites the resource configuration and restarts the activity.
 */
package pe.com.ixvoza.appacp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pe.com.ixvoza.appacp.adapters.AdapterIdioma;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_covid.FragCovid;
import pe.com.ixvoza.appacp.frag_gestionhumana.FragGestionHumana;
import pe.com.ixvoza.appacp.frag_nuestros_productos.FragNuestrosProductosProducto;
import pe.com.ixvoza.appacp.negocio.Idioma;
import pe.com.ixvoza.appacp.negocio.TareaGuardarVisita;

public class ActPrincipalMenu extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Passed as the fourth argument of the visit-logging task in onCreate.
     */
    private String TAG="PantallaMenuPrincipal";
    /**
     * Holds the fragment most recently handed to mostrarFragment; each navigation overwrites it
     * with a fresh instance.
     */
    Fragment frag;
    private Locale locale;
    /**
     * One Configuration reused for every language change; only its locale is set before it is
     * applied to the resources.
     */
    private Configuration config=new Configuration();
    private ProgressDialog progressDialog;
    /**
     * Tells LoadViewTask.onPostExecute what to show: 1 means FragGPSACP and 2 means FragGaleria.
     * With any other value, such as the initial 0, the task only closes its spinner.
     */
    int fragmentGaleriaoGPS=0;

    ImageView img_nav_header_imagen_fondo;
    /**
     * Shared with the click listeners in dialoPopUpCovid, which dismiss through this field, so it
     * must be assigned before they can fire.
     */
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_principal_menu);

        // Stored in a static field of AccesoDatosSQLite before any fragment or task below is
        // created.
        AccesoDatosSQLite.aplicacion=getApplicationContext();

        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.ic_actionbar_new);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView =  findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs on every creation, including the restart after a language change, so the screen
        // always opens on this fragment.
        frag =new FragConocenos();
        mostrarFragment(frag);

        // Defaults to "SI" until the dialog's neutral button stores "NO"; the comparison ignores
        // case.
        String valor_preferencia_dialog=cargar_preferencia_dialogo_utilidades();

        if(valor_preferencia_dialog.equalsIgnoreCase("SI"))
            alerta_utilidades("UTILIDADES 2020","¿TRABAJASTE CON NOSOTROS EN EL 2020?, CONSULTA SI TIENES UTILIDADES PENDIENTES POR COBRAR.");

        // obtenemos el android id
        String account_username = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        // Logs a visit on each onCreate with the Android ID, a fixed number, the platform, TAG and
        // a guest role; appending "" turns a null ID into the text "null".
        TareaGuardarVisita tareaGuardarVisita = new TareaGuardarVisita(ActPrincipalMenu.this);
        tareaGuardarVisita.execute(account_username+"","00000000","ANDROID",TAG, "INVITADO");
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back first closes an open drawer; otherwise it finishes the activity straight away
        // instead of popping the fragment back stack.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.act_principal_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_cambiar_idioma:
                cambiarIdioma();
                return true;
            case R.id.action_ir_a_mapa:
                // Set before the GPS check so that the delayed task later knows to show the GPS
                // fragment.
                fragmentGaleriaoGPS=1;

                comprobarGPSActivado();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the languages in a choice dialog. Position 0 picks Spanish and any other position
     * picks English, so the order of array_idiomas decides the mapping.
     */
    public void cambiarIdioma()
    {
        AdapterIdioma mAdapter = new AdapterIdioma(this, cargarIdiomas());
        new LovelyChoiceDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setTitle(R.string.cambiar_idioma)
                .setIcon(R.drawable.ic_traducir)
                .setMessage(R.string.cambiar_idioma_mensaje)
                .setItems(mAdapter, new LovelyChoiceDialog.OnItemSelectedListener<Idioma>() {
                    @Override public void onItemSelected(int position, Idioma idioma) {
                        if(position==0)
                        {
                            locale = new Locale("es");
                            config.locale=locale;
                        }
                        else
                        {
                            locale = new Locale("en");
                            config.locale=locale;
                        }


                        // The new locale affects only resources loaded after this; restarting the
                        // activity re-inflates every string with it.
                        getResources().updateConfiguration(config, null);
                        Intent refresh = new Intent(ActPrincipalMenu.this, ActPrincipalMenu.class);
                        startActivity(refresh);
                        // Finishing the current instance keeps the copy with the old strings off
                        // the task stack.
                        finish();
                    }
                })
                .show();
    }
    /**
     * Builds one Idioma per entry of array_idiomas, keeping the resource order that cambiarIdioma
     * relies on when it reads the position.
     */
    private List<Idioma> cargarIdiomas() {
        List<Idioma> options = new ArrayList<>();
        String[] idiomas = getResources().getStringArray(R.array.array_idiomas);
        for(int c=0; c<idiomas.length; c++) {
            options.add(new Idioma(idiomas[c]));
        }
        return options;
    }
    /**
     * Each known item builds a new fragment and shows it; an unmatched id just closes the drawer.
     * Returning true marks the item as selected.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_conocenos:
                frag=new FragConocenos();
                mostrarFragment(frag);
                break;

            case R.id.nav_nuestros_productos:
                frag=new FragNuestrosProductosProducto();
                mostrarFragment(frag);
                break;

            case R.id.nav_gps_acp:
                // The GPS item shows nothing directly: the fragment appears only after the
                // provider check and the delay in LoadViewTask.
                fragmentGaleriaoGPS=1;

                comprobarGPSActivado();
                break;

            case R.id.nav_noticias:
                // Both Noticias and Comunicados open FragComunicados; only this static value, set
                // before the fragment is created, differs between them.
                Http.TIPO_INFORMATE="N";
                frag=new FragComunicados();
                mostrarFragment(frag);
                break;
            case R.id.nav_comunicados:
                Http.TIPO_INFORMATE="C";
                frag=new FragComunicados();
                mostrarFragment(frag);
                break;

            case R.id.nav_galeria:
                frag=new FragGaleria();
                mostrarFragment(frag);
                break;

            case R.id.nav_revista:
                frag=new FragDocumentosComunicaciones();
                mostrarFragment(frag);
                break;
            case R.id.nav_gestion_humana:
                frag=new FragGestionHumana();
                mostrarFragment(frag);
                break;
            case R.id.nav_covid:
                frag=new FragCovid();
                mostrarFragment(frag);
                break;

            case R.id.nav_sugerencias:
                frag=new FragmentSugerencias();
                mostrarFragment(frag);
                break;
            case R.id.nav_utilidades:
                frag=new FragUtilidades();
                mostrarFragment(frag);
                break;
            case R.id.nav_vacaciones:
                frag=new FragVacaciones();
                mostrarFragment(frag);
                break;
            case R.id.nav_certificaciones:
                frag=new FragCertificaciones();
                mostrarFragment(frag);
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces whatever is in the contenedor view and records the transaction on the back stack;
     * commit is applied later by the fragment manager, not synchronously.
     */
    public void mostrarFragment(Fragment frag)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.contenedor, frag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    /**
     * The dialog cannot be dismissed by back or by tapping outside it. Accept opens the system
     * location settings, and the GPS state is not checked again on return, so the user must pick
     * the map option again.
     */
    private void alertaActivaGPS() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.importante));
        builder.setMessage(getString(R.string.gps_mensaje));
        builder.setIcon(R.drawable.ic_menu_gps);
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.aceptar),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        startActivity(new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        builder.setNegativeButton(getString(R.string.cancelar),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }
    /**
     * When the GPS provider is off, only the prompt appears and LoadViewTask does not start.
     */
    private void comprobarGPSActivado() {

        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            alertaActivaGPS();
        }
        else{
            new LoadViewTask().execute();
        }
    }
    /**
     * Shows a spinner for a fixed delay before swapping in the fragment chosen by
     * fragmentGaleriaoGPS. It reads and writes the outer fields progressDialog, frag and
     * fragmentGaleriaoGPS.
     */
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            // Stored in the outer field so that onProgressUpdate and onPostExecute, which run on
            // the main thread, can update and close it.
            progressDialog = new ProgressDialog(ActPrincipalMenu.this);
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
                // wait requires holding this object's monitor; without the synchronized block it
                // throws IllegalMonitorStateException.
                synchronized (this) {

                    int counter = 0;
                    // The counter goes from 0 to 4, so the loop waits five times for about 750 ms
                    // in total and publishes 25, 50, 75, 100 and 125.
                    while (counter <= 4) {
                        this.wait(150);
                        counter++;
                        publishProgress(counter*25);
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {

            // The spinner is closed before the fragment transaction, so it never covers the new
            // screen.
            progressDialog.dismiss();

            if(fragmentGaleriaoGPS==1)
            {
                frag=new FragGPSACP();
                mostrarFragment(frag);
            }
            else if(fragmentGaleriaoGPS==2)
            {
                frag=new FragGaleria();
                mostrarFragment(frag);
            }
        }

    }
    /**
     * The message is wrapped in an HTML font tag and rendered with Html.fromHtml. The dialog can
     * be cancelled: back or a tap outside closes it and keeps the preference at "SI", so it shows
     * again on the next onCreate.
     */
    private void alerta_utilidades(String titulo, String mensaje)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(titulo);
        builder.setMessage(Html.fromHtml("<font size='18' color='#000000'>"+mensaje+"</font>"));
        builder.setIcon(R.drawable.ic_menu_utilidades);
        builder.setCancelable(true);

        builder.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>IR A UTILIDADES</font></b>"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        // Opens the same fragment as the nav_utilidades drawer item.
                        frag=new FragUtilidades();
                        mostrarFragment(frag);
                    }
                });

        builder.setNeutralButton(Html.fromHtml("<b><font size='18' color='#000000'>NO VOLVER A MOSTRAR</font></b>"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Storing "NO" makes the check in onCreate skip this dialog from now on.
                        guardar_preferencia_dialogo_utilidades("NO");
                    }
                });

        builder.show();
    }
    /**
     * commit writes synchronously on the calling thread and returns a success flag, which is
     * ignored here.
     */
    public void guardar_preferencia_dialogo_utilidades(String valor)
    {
        SharedPreferences preferences =  getSharedPreferences("PreferenciasACPMovilDialog",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("VER",valor);
        editor.commit();
    }
    public String cargar_preferencia_dialogo_utilidades()
    {
        SharedPreferences preferences =  getSharedPreferences("PreferenciasACPMovilDialog",Context.MODE_PRIVATE);

        // "SI" is returned when nothing was saved yet, so the dialog shows on a fresh install.
        return preferences.getString("VER","SI");
    }
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    // PopUp Covid
    public AlertDialog dialoPopUpCovid()
    {
        // Builds the dialog but does not show it; the caller must call show on the returned
        // AlertDialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        View layout = getLayoutInflater().inflate(R.layout.item_pop_up_covid, null);
        Button btn_ingresar = layout.findViewById(R.id.btn_ingresar);
        ImageButton ibtn_close = layout.findViewById(R.id.ibtn_close);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_ingresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date is formatted as day-month-year with dashes, using the default locale,
                // and saved through Http as the last date the popup led to the COVID screen.
                String fechaNueva = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                Http.guardar_preferencia_fecha_popup_covid(ActPrincipalMenu.this,fechaNueva);

                alertDialog.dismiss();
                FragCovid fragCovid = new FragCovid();
                mostrarFragment(fragCovid);
            }
        });

        dialogBuilder.setView(layout);
        // Assigned before the dialog is returned, so the listeners above find a non-null
        // alertDialog when clicked.
        alertDialog = dialogBuilder.create();
        return alertDialog;
    }
}
