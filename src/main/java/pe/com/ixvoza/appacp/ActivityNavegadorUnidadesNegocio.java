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
 * A business-unit dashboard: the page "p_url" in a WebView, with zoom.
 */
public class ActivityNavegadorUnidadesNegocio extends AppCompatActivity {

    private WebView wv_navegador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navegador_unidades_negocio);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Unidades de Negocio");

        wv_navegador = findViewById(R.id.wv_navegador);
        WebSettings configuracion = VisorWeb.preparar(wv_navegador, findViewById(R.id.pb_navegador));
        configuracion.setJavaScriptCanOpenWindowsAutomatically(true);
        configuracion.setBuiltInZoomControls(true);
        configuracion.setDisplayZoomControls(true);
        if (savedInstanceState != null) {
            wv_navegador.restoreState(savedInstanceState);
        } else {
            wv_navegador.loadUrl(getIntent().getExtras().getString("p_url"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        wv_navegador.saveState(outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
