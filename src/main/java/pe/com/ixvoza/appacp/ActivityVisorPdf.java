package pe.com.ixvoza.appacp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The birthdays document (FragConocenos' "cumpleaños" button) in a WebView; the menu downloads or
 * opens the PDF, as in FragBoletin and ActivityVistaPdfUrl.
 */
public class ActivityVisorPdf extends AppCompatActivity {

    private String url = "http://web.empresa.example/appmovil/visor_pdf_cumpleanos.php";
    private String url_descarga = "http://web.empresa.example/appmovil/documentos/cumpleanos.pdf";
    private WebView wv_visor;
    private LinearLayout pb_visor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_pdf);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Cumpleaños");

        wv_visor = findViewById(R.id.wv_visor);
        pb_visor = findViewById(R.id.pb_visor);

        if (savedInstanceState != null) {
            wv_visor.restoreState(savedInstanceState);
        } else {
            wv_visor.setWebChromeClient(new WebChromeClient());
            wv_visor.setWebViewClient(new WebViewClient());

            //Activar el JavaShipt
            WebSettings configuracion = wv_visor.getSettings();
            configuracion.setJavaScriptEnabled(true);
            configuracion.setJavaScriptCanOpenWindowsAutomatically(true);
            configuracion.setCacheMode(WebSettings.LOAD_NO_CACHE);

            //Habilitar ZoomControles
            configuracion.setBuiltInZoomControls(true);
            configuracion.setDisplayZoomControls(true);

            wv_visor.loadUrl(url);
            configuracion.setLoadsImagesAutomatically(true);
        }

        //WebView descarga el pdf
        wv_visor.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_visor_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_descargar) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url_descarga));
            startActivity(i);
            return true;
        } else if (id == R.id.action_abrir) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url_descarga), "application/pdf");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // no hay un lector de PDF instalado
            }
            return true;
        } else if (id == android.R.id.home) {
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
            pb_visor.setVisibility(View.GONE);
            wv_visor.setVisibility(View.VISIBLE);
        }
    }
}
