/*
 * Landscape web viewer for the URL passed in the "p_url" extra, with JavaScript and built-in zoom
 * enabled and caching turned off. The inner WebViewClient keeps every link inside the same
 * WebView. When a page finishes, it hides the loading layout and shows the page. The rl_atras view
 * and the back key both just finish the activity.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WVMapaProducto extends Activity {
    //*************** ELEMENTOS DISENIO ******************
    private WebView wv_mapa;
    private LinearLayout pb_pro_mapa;
    private RelativeLayout rl_atras;
    //********************************************************
    private String url;
    //********************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wvmapa_producto);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Bundle bundle = getIntent().getExtras();
        url            = bundle.getString("p_url");
        wv_mapa = findViewById(R.id.wv_mapa);
        pb_pro_mapa = findViewById(R.id.pb_pro_mapa);
        rl_atras = findViewById(R.id.rl_atras);
        wv_mapa.setWebChromeClient(new WebChromeClient());
        // This is the inner WebViewClient declared below, which shadows the android.webkit class
        // of the same name, not the platform default.
        wv_mapa.setWebViewClient(new WebViewClient());
        WebSettings webSettings = wv_mapa.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load come from the network instead of from cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        wv_mapa.loadUrl(url);
        webSettings.setLoadsImagesAutomatically(true);
        rl_atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public class WebViewClient extends android.webkit.WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this WebView and returns true to mark the navigation as handled,
            // so no external browser is opened.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // Runs after every finished page, including later link loads; setting the same
            // visibility again changes nothing.
            pb_pro_mapa.setVisibility(View.GONE);
            wv_mapa.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBackPressed() {
        // Finishes directly instead of stepping back through the WebView history.
        finish();
    }
}
