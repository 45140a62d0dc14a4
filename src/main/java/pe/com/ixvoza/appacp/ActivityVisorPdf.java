package pe.com.ixvoza.appacp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.util.VisorWeb;

/**
 * The birthdays document (FragConocenos' "cumpleaños" button) in a WebView; the menu downloads or
 * opens the PDF, as in FragBoletin and ActivityVistaPdfUrl.
 */
public class ActivityVisorPdf extends AppCompatActivity {

    private String url = "http://web.empresa.example/appmovil/visor_pdf_cumpleanos.php";
    private String url_descarga = "http://web.empresa.example/appmovil/documentos/cumpleanos.pdf";
    private WebView wv_visor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_pdf);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Cumpleaños");

        wv_visor = findViewById(R.id.wv_visor);
        WebSettings configuracion = VisorWeb.preparar(wv_visor, findViewById(R.id.pb_visor));
        configuracion.setJavaScriptCanOpenWindowsAutomatically(true);
        configuracion.setCacheMode(WebSettings.LOAD_NO_CACHE);
        configuracion.setBuiltInZoomControls(true);
        configuracion.setDisplayZoomControls(true);
        if (savedInstanceState != null) {
            wv_visor.restoreState(savedInstanceState);
        } else {
            wv_visor.loadUrl(url);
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
}
