/*
 * Shows a server-hosted presentations page in a WebView with JavaScript and zoom controls enabled.
 * The loading view stays up until onPageFinished swaps it for the WebView, and links the page
 * follows reload in the same WebView.
 */
package pe.com.ixvoza.appacp.frag_galeria;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;

public class FragGaleriaPresentaciones extends Fragment {

    private WebView wv_galeria_presentaciones;
    private LinearLayout pb_galeria_presentaciones;

    public FragGaleriaPresentaciones() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_galeria_presentaciones, container, false);
        wv_galeria_presentaciones = view.findViewById(R.id.wv_galeria_presentaciones);
        pb_galeria_presentaciones = view.findViewById(R.id.pb_galeria_presentaciones);
        // new WebViewClient() resolves to the inner class below, not the platform class, because
        // the inner name shadows it; setting it before loadUrl routes the first page's callbacks
        // through it.
        wv_galeria_presentaciones.setWebViewClient(new WebViewClient());
        wv_galeria_presentaciones.loadUrl("http://movil-galeria.example/vista/galeria_presentaciones.php");
        WebSettings webSetting = wv_galeria_presentaciones.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // habilitar los controles -, + zoom
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(true);
        return view;
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String Url) {
            // Returning true tells the WebView the app handled the URL itself, and the loadUrl
            // call above is that handling, so navigation stays in this view.
            view.loadUrl(Url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb_galeria_presentaciones.setVisibility(View.GONE);
            wv_galeria_presentaciones.setVisibility(View.VISIBLE);
        }
    }
}
