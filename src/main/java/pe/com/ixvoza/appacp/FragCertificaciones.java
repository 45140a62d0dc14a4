/*
 * Loads a single page under Http.URL_VISTA into a WebView with JavaScript, zoom and no caching.
 * The inner WebViewClient keeps every link inside the WebView and swaps the loading layout for the
 * page when loading ends. No state is saved, so each new view loads the page from the start.
 */
package pe.com.ixvoza.appacp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.datos.Http;

public class FragCertificaciones extends Fragment {

    private WebView wv_certificaciones;
    private LinearLayout pb_certificaciones;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_certificaciones, container, false);

        wv_certificaciones = view.findViewById(R.id.wv_certificaciones);
        pb_certificaciones = view.findViewById(R.id.pb_certificaciones);

        // Resolves to the nested WebViewClient declared below, which handles link loading and the
        // loading-layout swap.
        wv_certificaciones.setWebViewClient(new WebViewClient());
        wv_certificaciones.loadUrl(Http.URL_VISTA+"para_productos/producto_certificaciones.php");
        WebSettings webSettings = wv_certificaciones.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true); //muestra imagen en el wv_certificaciones
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);  //muestra los controles de zoom

        return view;
    }
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps followed links in this WebView
            // rather than handing them to a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so later navigations also leave the loading layout
            // hidden and the WebView shown.
            pb_certificaciones.setVisibility(View.GONE);
            wv_certificaciones.setVisibility(View.VISIBLE);
        }

    }
}
