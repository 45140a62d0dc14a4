/*
 * Loads a fixed page in a WebView prepared by VisorWeb.preparar, then tuned for document viewing:
 * JavaScript pop-up windows, no cache and zoom controls. The page's state survives re-creation
 * through saveState and restoreState, and Up finishes the activity.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.util.VisorWeb;

/**
 * The birthdays document (FragConocenos' "cumpleaños" button) in a WebView.
 */
public class ActivityVisorPdf extends AppCompatActivity {

    private String url = "http://web.empresa.example/appmovil/visor_pdf_cumpleanos.php";
    private WebView wv_visor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_pdf);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Cumpleaños");

        wv_visor = findViewById(R.id.wv_visor);
        // preparar returns the view's WebSettings, so the settings below are applied on top of
        // whatever it configured and before the first load.
        WebSettings configuracion = VisorWeb.preparar(wv_visor, findViewById(R.id.pb_visor));
        configuracion.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so the viewer does not show a
        // cached copy of the document.
        configuracion.setCacheMode(WebSettings.LOAD_NO_CACHE);
        configuracion.setBuiltInZoomControls(true);
        configuracion.setDisplayZoomControls(true);
        // On re-creation the saved history is restored instead of fetching the page again.
        if (savedInstanceState != null) {
            wv_visor.restoreState(savedInstanceState);
        } else {
            wv_visor.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        wv_visor.saveState(outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
