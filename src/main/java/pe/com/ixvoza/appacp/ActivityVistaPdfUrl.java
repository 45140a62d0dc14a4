/*
 * Shows a document in a WebView from the view address in p_url_vista, titled with p_titulo. A
 * separate download address from p_url_descarga backs the action bar items. One item hands the
 * download address to any app that can view it, another asks only for a PDF viewer and shows a
 * toast when none exists, and home closes the screen. Downloads started from inside the page also
 * go to an outside app. Pages load without using the cache, and the WebView's state is saved and
 * restored across re-creation.
 */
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ActivityVistaPdfUrl extends AppCompatActivity {

    /**
     * Set once from the intent extras in onCreate. url_descarga is read only by the menu actions.
     */
    private String url_vista,url_descarga,titulo;
    private LinearLayout pb_revista;
    private WebView wv_revista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_pdf_url);

        Bundle extras = getIntent().getExtras();
        url_vista = extras.getString("p_url_vista");
        url_descarga = extras.getString("p_url_descarga");
        titulo = extras.getString("p_titulo");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Concatenating with an empty string turns a missing title into the text "null" rather
        // than passing null to setTitle.
        actionBar.setTitle(""+titulo);

        wv_revista = findViewById(R.id.wv_revista);
        pb_revista = findViewById(R.id.pb_revista);

        // Clients and settings are applied on every creation. On recreation the saved WebView
        // state is restored and no new load starts.
        wv_revista.setWebChromeClient(new WebChromeClient());
        wv_revista.setWebViewClient(new WebViewClient());

        //Activar el JavaScript
        WebSettings configuracion = wv_revista.getSettings();
        configuracion.setJavaScriptEnabled(true);
        configuracion.setJavaScriptCanOpenWindowsAutomatically(true);
        configuracion.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //Habilitar el CacheMode
        configuracion.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //Habilitar ZoomControles y seguir Redireccionando
        configuracion.setBuiltInZoomControls(true);
        configuracion.setDisplayZoomControls(true);
        configuracion.setLoadsImagesAutomatically(true);

        if(savedInstanceState !=null){
            wv_revista.restoreState(savedInstanceState);
        }
        else {
            wv_revista.loadUrl(url_vista);
        }

        wv_revista.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Any download the page starts is handed to an outside app as a plain view intent
                // with no MIME type set.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    //no installed app can handle this content
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_visor_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_descargar) {
            // Unlike the open item, no MIME type is set, so any app that can view this URL may be
            // offered.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url_descarga));
            startActivity(i);
            return true;
        }

        else if (id == R.id.action_abrir) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Declaring the type as application/pdf limits the handlers to PDF apps. If none is
            // installed, the catch below tells the user with a message.
            intent.setDataAndType(Uri.parse(url_descarga), "application/pdf");
            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException ex){
                // No installed app can open the document
                Toast.makeText(this, "No se encontró una aplicación para abrir el PDF", Toast.LENGTH_LONG).show();
            }

            return true;
        }

        else if (id == android.R.id.home) {
            // The up arrow, enabled in onCreate, closes the screen.
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Whatever this saves is what restoreState in onCreate reads on re-creation (rotation).
        super.onSaveInstanceState(outState);
        wv_revista.saveState(outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors take part in inflating this
        // screen's views. This has to happen here, before any view is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Inner client, so page events can reach this activity's progress layout and WebView fields;
     * it is installed in onCreate.
     */
    public class WebViewClient extends android.webkit.WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloads each followed link in this view, so navigation stays on this screen.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each finished page hides the progress layout and shows the WebView.
            pb_revista.setVisibility(View.GONE);
            wv_revista.setVisibility(View.VISIBLE);
        }
    }

}
