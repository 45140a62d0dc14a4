/*
 * Runs a step-by-step question flow inside one container activity. onCreate turns the action bar's
 * home button into a close button and adds the first question only on a fresh start; after
 * recreation it re-reads the question that the fragment manager restored. The static frag is a
 * handle that other code can reach, and onDestroy clears it only while it still belongs to this
 * instance.
 */
package pe.com.ixvoza.appacp.frag_covid;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.R;

/**
 * Hosts the covid follow-up questions in R.id.contenedor, starting with Pregunta02. Each question
 * shows the next one through mostrarFragment, and the last one finishes this activity.
 */
public class PreguntasCovid extends AppCompatActivity {

    /**
     * The question on screen.
     */
    public static Fragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preguntas_covid);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_cerrar_blanco);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Test COVID-19");

        // On recreation the fragment manager has already put back the question on screen, so
        // showing Pregunta02 here would send the user back to the first question.
        if (savedInstanceState == null) {
            frag = new Pregunta02();
            mostrarFragment(frag, this);
        } else {
            // Points the static handle at the restored fragment rather than one left over from the
            // destroyed activity.
            frag = getSupportFragmentManager().findFragmentById(R.id.contenedor);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button shows the close icon set above, so it ends the whole test rather
            // than going back one question.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces the question in R.id.contenedor of the given activity.
     */
    public static void mostrarFragment(Fragment frag, FragmentActivity mActivity) {
        CovidActivityExtra.mostrarFragment(frag, mActivity);
    }

    @Override
    protected void onDestroy() {
        // If another instance has since set frag, that handle is kept. Only a fragment attached to
        // this activity is dropped, so the static field does not keep a finished activity
        // reachable.
        if (frag != null && frag.getActivity() == this) {
            frag = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated here pass through its inflation
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
