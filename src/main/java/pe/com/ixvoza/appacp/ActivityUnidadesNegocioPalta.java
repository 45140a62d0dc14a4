/*
 * Shows business dashboards for one unit inside a WebView, and onCreate loads a fixed dashboard
 * address. The action bar's reports item opens a dialog of report types, and each choice calls
 * cargarUrl with its own address. cargarUrl hides the WebView behind a progress layout. The inner
 * WebViewClient shows the WebView again once a page finishes loading, and it keeps followed links
 * inside the same WebView. The up arrow closes the screen.
 */
package pe.com.ixvoza.appacp;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityUnidadesNegocioPalta extends AppCompatActivity {

    private WebView wv_unidades_negocio;
    private LinearLayout pb_unidades_negocio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unidades_negocio_palta);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        wv_unidades_negocio = findViewById(R.id.wv_unidades_negocio);
        pb_unidades_negocio = findViewById(R.id.pb_unidades_negocio);

        // WebViewClient here is the inner class declared below, not the platform class, so
        // page-finished events toggle this screen's own views.
        WebViewClient webViewClient = new ActivityUnidadesNegocioPalta.WebViewClient();

        wv_unidades_negocio.setWebViewClient(webViewClient);
        wv_unidades_negocio.loadUrl("http://172.16.1.7:8084/pentaho/api/repos/%3Ahome%3Aadmin%3AAnali%3AdialesPaltaACP.wcdf/generatedContent?userid=admin&password=PENTAHO_PASSWORD");

        WebSettings configuracion = wv_unidades_negocio.getSettings();
        configuracion.setJavaScriptEnabled(true);
        configuracion.setBuiltInZoomControls(true);
        configuracion.setDisplayZoomControls(true);

    }

    private void verOpcionesTipoReportes(){

        // Only the first four entries load a report. CANCELAR, or any other index, falls to the
        // final else and only dismisses the dialog.
        final CharSequence[] option = {"KPI'S", "Volúmen de Producción", "Ventas", "Costos", "CANCELAR"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUnidadesNegocioPalta.this);
        builder.setTitle("Elige un tipo de Reporte");
        builder.setIcon(R.drawable.ic_reportes_elegir);
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // == matches here because option[which] and each compared literal are the same
                // interned string constant. Labels built any other way would stop matching and
                // would fall through to dismiss.
                if (option[which] == "KPI'S") {
                    cargarUrl("http://203.0.113.4:8084/pentaho/api/repos/%3Ahome%3Aadmin%3AAnali%3AdialesPaltaACP.wcdf/generatedContent?userid=admin&password=PENTAHO_PASSWORD");
                }
                else if(option[which] == "Volúmen de Producción") {
                    cargarUrl("http://203.0.113.1:8080/pentaho/api/repos/%3Ahome%3Aadmin%3AAnali%3Axmp%3ADashboardCosechaPaltaBDv1.wcdf/generatedContent?userid=Admin&password=PENTAHO_PASSWORD");
                }
                else if(option[which] == "Ventas") {
                    cargarUrl("http://203.0.113.1:8080/pentaho/api/repos/%3Ahome%3Aadmin%3AAnali%3Axmp%3Aktrconbd%3ADashboardVentaPaltav1.wcdf/generatedContent?userid=Admin&password=PENTAHO_PASSWORD");
                }
                else if(option[which] == "Costos") {
                    cargarUrl("http://203.0.113.1:8080/pentaho/api/repos/%3Ahome%3Aadmin%3AAnali%3Axmp%3Aktrconbd%3ADashboardVentaPaltaCliV1.wcdf/generatedContent?userid=Admin&password=PENTAHO_PASSWORD");
                }
                else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Hides the WebView and shows the progress layout first. It then installs a fresh inner
     * client, so onPageFinished swaps the two back once the new report loads.
     */
    public void cargarUrl(String url){
        wv_unidades_negocio.setVisibility(View.GONE);
        pb_unidades_negocio.setVisibility(View.VISIBLE);
        wv_unidades_negocio.setWebViewClient(new WebViewClient());
        wv_unidades_negocio.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_unidades_negocio_web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reports item opens the dialog and the home (up) arrow finishes; any other item goes
        // to the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_ver_reportes) {
            verOpcionesTipoReportes();
            return true;
        } else if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner, non-static client, so it can reach the activity's progress layout and WebView fields.
     */
    public class WebViewClient extends android.webkit.WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps every followed link inside
            // this screen instead of an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each finished page, so every load, including those started from
            // cargarUrl, ends with the WebView shown and the progress layout hidden.
            super.onPageFinished(view, url);
            pb_unidades_negocio.setVisibility(View.GONE);
            wv_unidades_negocio.setVisibility(View.VISIBLE);
        }
    }
}
