/*
 * Displays, inside a WebView, the page whose address comes from the string resource
 * url_nuestra_historia, with a progress layout in front until loading ends. onCreateView installs
 * the inner client before starting the load, and the client's onPageFinished then swaps the
 * progress layout for the WebView.
 */
package pe.com.ixvoza.appacp.seccion_conocenos;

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

public class FConocenosQuienesSomosNuestraHistoria extends Fragment {
    private WebView wvconocenos_qs_nh;
    private LinearLayout pb_conocenos_qs_nh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vistaNH = inflater.inflate(R.layout.fragment_fconocenos_quienes_somos_nuestra_historia, container, false);
        wvconocenos_qs_nh = vistaNH.findViewById(R.id.wvconocenos_qs_nh);
        pb_conocenos_qs_nh = vistaNH.findViewById(R.id.pb_conocenos_qs_nh);
        // Set before loadUrl so the first page's callbacks reach this client.
        wvconocenos_qs_nh.setWebViewClient(new WebViewClient());
        wvconocenos_qs_nh.loadUrl(getString(R.string.url_nuestra_historia));
        WebSettings settings = wvconocenos_qs_nh.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        return vistaNH;
    }

    /**
     * A non-static inner class, so its callbacks can reach the fragment's WebView and
     * progress-layout fields.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            pb_conocenos_qs_nh.setVisibility(View.GONE);
            wvconocenos_qs_nh.setVisibility(View.VISIBLE);
        }
    }
}
