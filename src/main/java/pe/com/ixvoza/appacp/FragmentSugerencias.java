/*
 * Shows a suggestions web page in a WebView and keeps a progress layout on screen until the page
 * finishes loading. onCreateView locks the activity to portrait, installs the inner WebViewClient,
 * starts loading the page and sets up JavaScript and zoom. The client keeps every link inside the
 * same WebView, and when a page finishes it swaps the progress layout for the WebView.
 */
package pe.com.ixvoza.appacp;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class FragmentSugerencias extends Fragment {
    private WebView wv_sugerencias;
    private LinearLayout pb_sugerencias;

    public FragmentSugerencias() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment_sugerencias, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        wv_sugerencias = v.findViewById(R.id.wv_sugerencias);
        pb_sugerencias = v.findViewById(R.id.pb_sugerencias);
        // This is the inner WebViewClient declared below, not the platform class, because the
        // simple name resolves to the member class first.
        wv_sugerencias.setWebViewClient(new WebViewClient());
        wv_sugerencias.loadUrl("http://sugerencias-app.example/vista/sugerencias.php");
        WebSettings webSettings = wv_sugerencias.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Turns on pinch zoom and also shows the on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        return v;
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hide the progress indicator once the page has loaded
            pb_sugerencias.setVisibility(View.GONE);
            // The WebView only becomes visible here; onPageFinished runs for each page loaded, so
            // later navigations just set the same visibility again.
            wv_sugerencias.setVisibility(View.VISIBLE);
        }
    }
}
