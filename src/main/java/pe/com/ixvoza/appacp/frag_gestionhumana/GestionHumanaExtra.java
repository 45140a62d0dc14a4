/*
 * Shows one of several screens chosen by the static FragGestionHumana.opcion, which must already
 * be set when this activity is created. onCreate reads it once, sets the action bar title, and
 * either shows a fragment inside R.id.contenedor through mostrarFragment or starts another
 * activity. The shown fragment is also kept in the static frag field, and onDestroy clears that
 * field only when it still belongs to this instance. The Up button and any option value without a
 * case close the activity.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.FragBoletasObrero;
import pe.com.ixvoza.appacp.FragComunicados;
import pe.com.ixvoza.appacp.FragUtilidades;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_covid.FragCovid;
import pe.com.ixvoza.appacp.frag_covid.NotificacionRecibidaCovidEnfermera;

public class GestionHumanaExtra extends AppCompatActivity {


    private FrameLayout contenedor;

    public static Fragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion_humana_extra);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Fallback title; every case below sets its own title, and the default case finishes the
        // activity instead.
        actionBar.setTitle("Línea Covid ACP");

        // Only the values 1, 2, 3, 4 and 6 are handled; any other value, such as 5, reaches
        // default and closes the screen at once.
        switch (FragGestionHumana.opcion) {
            case 1:
                actionBar.setTitle(getResources().getString(R.string.gestion_humana));
                if (Http.TIPO_USUARIO != null){
                    // ENFERMERIA
                    if (Http.TIPO_USUARIO.equalsIgnoreCase("245")) {
                        startActivity(new Intent(this, NotificacionRecibidaCovidEnfermera.class));
                    } else {
                        frag = new FragCovid();
                        mostrarFragment((Fragment) frag, GestionHumanaExtra.this);
                    }
                }
                else {
                    frag = new FragCovid();
                    mostrarFragment((Fragment) frag, GestionHumanaExtra.this);
                }
                break;
            case 2:
                actionBar.setTitle(getResources().getString(R.string.noticias));
                // The shared static is set before the fragment is built and shown, so the same
                // fragment class serves both cases: "N" here and "C" in case 3.
                Http.TIPO_INFORMATE = "N";
                frag = new FragComunicados();
                mostrarFragment((Fragment) frag, GestionHumanaExtra.this);
                break;
            case 3:
                actionBar.setTitle(getResources().getString(R.string.comunicados));
                Http.TIPO_INFORMATE = "C";
                frag = new FragComunicados();
                mostrarFragment((Fragment) frag, GestionHumanaExtra.this);
                break;
            case 4:
                actionBar.setTitle(getResources().getString(R.string.gestion_humana));
                frag = new FragUtilidades();
                mostrarFragment((Fragment) frag, GestionHumanaExtra.this);
                break;
            case 6:
                actionBar.setTitle(getResources().getString(R.string.boleta));
                frag = new FragBoletasObrero();
                mostrarFragment((Fragment) frag,GestionHumanaExtra.this);
                break;
            default:
                finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so other code can swap the content of an activity whose layout holds R.id.contenedor;
     * replace removes whatever fragment was there before. commit() schedules the change instead of
     * running it at once, and the transaction is not added to the back stack, so Back leaves the
     * activity rather than undoing the swap.
     */
    public static void mostrarFragment(Fragment fragment, FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.contenedor, fragment);
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The field is static and can outlive this activity; checking getActivity() keeps a
        // fragment attached to another instance from being cleared. This runs before
        // super.onDestroy() so the fragment is still reported as attached here.
        if (frag != null && frag.getActivity() == this) {
            frag = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
