/*
 * Shows a web page, whose address comes from a string resource, inside a WebView, with a loading
 * layout covering it until a page finishes. The nested client keeps every followed link inside the
 * same WebView and, when a page is done, swaps the loading layout for the WebView.
 */
package pe.com.ixvoza.appacp.frag_conocenos;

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

public class FragConocenosQuienesSomosNuestraHistoria extends Fragment {

    private WebView wvconocenos_qs_nh;
    private LinearLayout pb_conocenos_qs_nh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_frag_conocenos_quienes_somos_nuestra_historia, container, false);

        wvconocenos_qs_nh = vista.findViewById(R.id.wvconocenos_qs_nh);
        pb_conocenos_qs_nh = vista.findViewById(R.id.pb_conocenos_qs_nh);

        // WebViewClient here resolves to the nested class below, not the framework class, so the
        // visibility swap in its onPageFinished is what runs.
        wvconocenos_qs_nh.setWebViewClient(new WebViewClient());
        wvconocenos_qs_nh.loadUrl(getString(R.string.url_nuestra_historia));

        WebSettings webSettings = wvconocenos_qs_nh.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);

        return vista;
    }


    public class WebViewClient extends android.webkit.WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, including followed links, so later pages just repeat
            // the same swap.
            pb_conocenos_qs_nh.setVisibility(View.GONE);
            wvconocenos_qs_nh.setVisibility(View.VISIBLE);
        }
    }


}
