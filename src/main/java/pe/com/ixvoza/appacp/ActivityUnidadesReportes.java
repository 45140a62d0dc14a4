/*
 * Shows a report page, whose address comes in the p_url extra, in a WebView that stays hidden
 * behind a progress layout until a page finishes loading. Links open in the same view, and both
 * the back key and the rl_atras button close the screen. The WebView's history is saved with the
 * instance state and restored on re-creation instead of being reloaded.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class ActivityUnidadesReportes extends Activity {

    private LinearLayout pb_reportes;
    private WebView web_view_reportes;
    private ImageButton rl_atras;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navegador_reportes);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. url is only loaded on a first creation, never after a
        // restore.
        url = extras.getString("p_url");

        web_view_reportes = findViewById(R.id.web_view_reportes);
        pb_reportes = findViewById(R.id.pb_reportes);
        rl_atras = findViewById(R.id.rl_atras);

        // Clients and settings are applied on every creation. On recreation the saved WebView
        // state is restored and no new load starts.
        web_view_reportes.setWebChromeClient(new WebChromeClient());
        // This is the inner WebViewClient declared below, which shows the page once loading
        // finishes.
        web_view_reportes.setWebViewClient(new WebViewClient());

        //Activar el JavaScript
        WebSettings configuracion = web_view_reportes.getSettings();
        configuracion.setJavaScriptEnabled(true);
        configuracion.setJavaScriptCanOpenWindowsAutomatically(true);
        configuracion.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //Habilitar el CacheMode
        configuracion.setCacheMode(WebSettings.LOAD_DEFAULT);

        //Habilitar ZoomControles y seguir Redireccionando
        configuracion.setBuiltInZoomControls(true);
        configuracion.setDisplayZoomControls(true);
        configuracion.setLoadsImagesAutomatically(true);

        if(savedInstanceState !=null){
            web_view_reportes.restoreState(savedInstanceState);
        }
        else {
            web_view_reportes.loadUrl(url);
        }

        rl_atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the WebView's state into the bundle that onCreate reads back through
        // restoreState.
        web_view_reportes.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public class WebViewClient extends android.webkit.WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloads each followed link in this view, so navigation never leaves the screen.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Swaps the progress layout for the WebView after each finished page.
            pb_reportes.setVisibility(View.GONE);
            web_view_reportes.setVisibility(View.VISIBLE);
        }
    }

}
