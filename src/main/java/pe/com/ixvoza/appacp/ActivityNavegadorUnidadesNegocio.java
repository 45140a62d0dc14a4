package pe.com.ixvoza.appacp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * A business-unit dashboard: the page "p_url" in a WebView, with zoom.
 */
public class ActivityNavegadorUnidadesNegocio extends AppCompatActivity {

    private String url;
    private WebView wv_navegador;
    private LinearLayout pb_navegador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navegador_unidades_negocio);

        Bundle extras = getIntent().getExtras();
        url = extras.getString("p_url");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Unidades de Negocio");

        wv_navegador = findViewById(R.id.wv_navegador);
        pb_navegador = findViewById(R.id.pb_navegador);

        if (savedInstanceState != null) {
            wv_navegador.restoreState(savedInstanceState);
        } else {
            wv_navegador.setWebChromeClient(new WebChromeClient());
            wv_navegador.setWebViewClient(new WebViewClient());

            //Activar el JavaShipt
            WebSettings configuracion = wv_navegador.getSettings();
            configuracion.setJavaScriptEnabled(true);
            configuracion.setJavaScriptCanOpenWindowsAutomatically(true);
            configuracion.setCacheMode(WebSettings.LOAD_DEFAULT);

            //Habilitar ZoomControles
            configuracion.setBuiltInZoomControls(true);
            configuracion.setDisplayZoomControls(true);

            wv_navegador.loadUrl(url);
            configuracion.setLoadsImagesAutomatically(true);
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

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb_navegador.setVisibility(View.GONE);
            wv_navegador.setVisibility(View.VISIBLE);
        }
    }
}
