/*
 * Opens a Street View panorama in a JavaScript-enabled WebView for the coordinates passed as
 * extras. Back closes the activity rather than stepping back through the page's history.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Street View at the point "p_latitud", "p_longitud" (strings of doubles, from MapaPrueba), through
 * the Maps panorama URL in a full-screen WebView.
 */
public class ActivityStreetView extends Activity {

    private WebView wv_street_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);

        Bundle parametros = getIntent().getExtras();
        String lat = parametros.getString("p_latitud");
        String lon = parametros.getString("p_longitud");

        wv_street_view = findViewById(R.id.wv_street_view);
        wv_street_view.setWebChromeClient(new WebChromeClient());
        wv_street_view.setWebViewClient(new WebViewClient());

        WebSettings configuracion = wv_street_view.getSettings();
        configuracion.setJavaScriptEnabled(true);

        // Both strings go into the viewpoint parameter unchanged, joined as "lat,lon": "-12.05"
        // and "-77.04" give viewpoint=-12.05,-77.04.
        wv_street_view.loadUrl("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=" + lat + "," + lon);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
