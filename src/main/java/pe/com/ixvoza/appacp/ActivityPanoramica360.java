package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A 360° panorama page in a full-screen WebView: the one given in "p_url", or the packing's view
 * when it is opened from the list of 360° views without extras.
 */
public class ActivityPanoramica360 extends Activity {

    private static final String URL_PACKING_360 = "http://web.empresa.example/app/vistas360/packing.html";

    private WebView wv_panoramica;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panoramica360);

        String url = URL_PACKING_360;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("p_url") != null) {
            url = extras.getString("p_url");
        }

        wv_panoramica = findViewById(R.id.wv_panoramica);
        wv_panoramica.setWebChromeClient(new WebChromeClient());
        wv_panoramica.setWebViewClient(new WebViewClient());

        //Activar el JavaScript (el visor 360 lo necesita)
        WebSettings configuracion = wv_panoramica.getSettings();
        configuracion.setJavaScriptEnabled(true);
        configuracion.setLoadsImagesAutomatically(true);

        wv_panoramica.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
