/*
 * Full-screen host that shows a FragComunicados list under a closable action bar titled
 * "Noticias". onCreate sets the shared Http.TIPO_INFORMATE value to "N", stores a new fragment in
 * the static frag field and places it in the contenedor layout through mostrarFragment. The home
 * button finishes the activity, and onDestroy drops the static reference.
 */
package pe.com.ixvoza.appacp.frag_covid;

import android.content.Context;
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

import pe.com.ixvoza.appacp.FragComunicados;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;

public class CovidActivityExtra extends AppCompatActivity {

    private FrameLayout contenedor;

    /**
     * Static; cleared when the activity that created it is destroyed.
     */
    public static Fragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_extra);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_cerrar_blanco);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Noticias");
        // Set before the fragment is created and attached, so the value is already in place when
        // the fragment starts.
        Http.TIPO_INFORMATE = "N";
        frag = new FragComunicados();
        mostrarFragment(frag, this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static so any FragmentActivity can reuse it, but that activity's layout must contain a view
     * with id contenedor; replace removes whatever fragment was there before, and commit schedules
     * the change rather than running it at once.
     */
    public static void mostrarFragment(Fragment frag, FragmentActivity mActivity){
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.contenedor, frag);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops one instance from clearing a fragment that another, still
        // living instance has stored.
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
