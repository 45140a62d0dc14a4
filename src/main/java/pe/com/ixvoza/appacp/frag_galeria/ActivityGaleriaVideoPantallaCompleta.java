package pe.com.ixvoza.appacp.frag_galeria;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pe.com.ixvoza.appacp.R;

/**
 * Plays the YouTube video whose id comes in "p_codigo", full screen, through the embed player in a
 * WebView.
 */
public class ActivityGaleriaVideoPantallaCompleta extends Activity {

    private WebView wv_video;
    private String codigo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galeria_video_pantalla_completa);

        Bundle extras = getIntent().getExtras();
        codigo = extras.getString("p_codigo");

        wv_video = findViewById(R.id.wv_video);
        wv_video.setWebChromeClient(new WebChromeClient());
        wv_video.setWebViewClient(new WebViewClient());

        WebSettings configuracion = wv_video.getSettings();
        configuracion.setJavaScriptEnabled(true);
        configuracion.setMediaPlaybackRequiresUserGesture(false);

        wv_video.loadUrl("https://www.youtube.com/embed/" + codigo + "?autoplay=1&fs=1");
    }

    @Override
    protected void onPause() {
        wv_video.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_video.onResume();
    }

    @Override
    protected void onDestroy() {
        wv_video.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
