/*
 * Full-screen video player. The window is made full screen before the layout is set. The WebView
 * gets the shared VisorWeb set-up with autoplay allowed and loads the embed URL with autoplay and
 * fullscreen on. The WebView is paused, resumed and destroyed together with the activity.
 */
package pe.com.ixvoza.appacp.frag_galeria;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.util.VisorWeb;

/**
 * Plays the YouTube video whose id comes in "p_codigo", full screen, through the embed player in a
 * WebView.
 */
public class ActivityGaleriaVideoPantallaCompleta extends Activity {

    private WebView wv_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galeria_video_pantalla_completa);

        wv_video = findViewById(R.id.wv_video);
        // Lifting the user-gesture requirement is what lets autoplay=1 start playback without a
        // tap.
        VisorWeb.preparar(wv_video, null).setMediaPlaybackRequiresUserGesture(false);
        // The intent must carry extras holding p_codigo, which is appended to the path as it is,
        // without escaping.
        wv_video.loadUrl("https://www.youtube.com/embed/" + getIntent().getExtras().getString("p_codigo") + "?autoplay=1&fs=1");
    }

    @Override
    protected void onPause() {
        // Pausing and resuming the WebView with the activity stops the player from running while
        // the screen is hidden.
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
