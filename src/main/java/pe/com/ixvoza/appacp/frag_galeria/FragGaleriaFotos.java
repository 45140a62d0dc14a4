/*
 * Displays a server-hosted photo gallery in a WebView, with a loading view until the page finishes
 * and an error card with a retry button when a load fails. The field codigoError links the
 * callbacks. The error handlers set it to 500, onPageFinished reveals the WebView only while it is
 * not 500, and the retry button resets it to 0 before reloading.
 */
package pe.com.ixvoza.appacp.frag_galeria;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;

public class FragGaleriaFotos extends Fragment {

    private WebView wv_galeria_fotos;
    private LinearLayout pb_galeria_fotos;
    private Button btnActualizar;
    private CardView mensajeError;
    /**
     * Holds 0 when there is no error, or 500 after a failed main-frame load; no other value is
     * assigned.
     */
    int codigoError = 0;

    public FragGaleriaFotos() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_galeria_fotos, container, false);
        wv_galeria_fotos = view.findViewById(R.id.wv_galeria_fotos);
        pb_galeria_fotos = view.findViewById(R.id.pb_galeria_fotos);
        mensajeError = view.findViewById(R.id.mensajeError);
        btnActualizar = view.findViewById(R.id.btnActualizar);
        btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before reloading so that a successful retry lets onPageFinished reveal the
                // WebView.
                codigoError = 0;
                Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                mensajeError.startAnimation(a);
                mensajeError.setVisibility(View.GONE);
                wv_galeria_fotos.reload();
            }
        });
        wv_galeria_fotos.setWebViewClient(new WebViewClient());
        wv_galeria_fotos.loadUrl("http://fotos-galeria.example/vista/galeria_fotos.php");
        WebSettings webSetting = wv_galeria_fotos.getSettings();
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
            view.loadUrl(Url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires for a failed load, so without this check the loading view
            // would be swapped for the WebView after a failure.
            if (codigoError != 500) {
                pb_galeria_fotos.setVisibility(View.GONE);
                wv_galeria_fotos.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // For a main-frame request the base implementation passes the error on to the
            // four-argument overload below, which shows the error card. Errors for sub-resources
            // such as images leave codigoError unchanged.
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                codigoError = 500;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Sets the flag and slides the error card in; btnActualizar on that card starts the
            // retry.
            codigoError = 500;
            Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
            mensajeError.startAnimation(a);
            mensajeError.setVisibility(View.VISIBLE);
        }
    }
}
