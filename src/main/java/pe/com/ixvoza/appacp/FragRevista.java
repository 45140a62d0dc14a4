/*
 * Shows a PDF viewer page inside a WebView and lets the screen rotate with the user's setting. The
 * WebView's state is saved on rotation and restored on re-creation, so the page is not fetched
 * again. A speed-dial button hands the magazine's PDF address to an external app, either with an
 * explicit PDF type or as a plain view intent.
 */
package pe.com.ixvoza.appacp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class FragRevista extends Fragment {

    /**
     * Shown only after the first page finishes loading, when the inner client also hides
     * pb_revista.
     */
    private WebView wv_revista;
    private LinearLayout pb_revista;
    /**
     * Address of the viewer page loaded into the WebView on a fresh start.
     */
    private String url;
    /**
     * Direct address of the PDF, used by both speed-dial actions.
     */
    private String url_descarga;

    public FragRevista() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_revista, container, false);
        //Permite el giro de pantalla segun el usuario
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        wv_revista = view.findViewById(R.id.wv_revista);
        pb_revista = view.findViewById(R.id.pb_revista);
        url = "http://web.empresa.example/appmovil/visor_pdf.php";
        url_descarga = "http://web.empresa.example/appmovil/documentos/revista.pdf";

        // When restoring, only the WebView's saved history and state are brought back. The clients
        // and settings in the else branch are applied only when the fragment starts fresh.
        if(savedInstanceState != null)
        {
            wv_revista.restoreState(savedInstanceState);
        }
        else
        {
            wv_revista.setWebChromeClient(new WebChromeClient());
            wv_revista.setWebViewClient(new WebViewClient());
            WebSettings webSettings = wv_revista.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // LOAD_NO_CACHE makes the viewer page load from the network every time rather than
            // from the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);

            wv_revista.loadUrl(url);
            webSettings.setLoadsImagesAutomatically(true);
        }

        // A download started inside the WebView is passed to whichever app handles ACTION_VIEW for
        // that URL. This url parameter hides the field of the same name.
        wv_revista.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // With no app able to open the link, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //no installed app can handle this content
                }
            }
        });

        FabSpeedDial fab_speed_dial = view.findViewById(R.id.fab);

        fab_speed_dial.addOnMenuItemClickListener(new Function3<FloatingActionButton, TextView, Integer, Unit>() {
            @Override
            public Unit invoke(FloatingActionButton fab, TextView text, Integer itemId) {

                // rv_abrir sets the MIME type to application/pdf, so Android offers PDF viewers;
                // rv_descargar sets only the URI, so the choice depends on the URL alone.
                switch (itemId) {
                    case R.id.rv_abrir: {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setDataAndType(Uri.parse(url_descarga), "application/pdf");

                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            //user does not have a pdf viewer installed
                        }
                        break;
                    }
                    case R.id.rv_descargar: {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url_descarga));
                        startActivity(browserIntent);
                        break;
                    }
                }
                return null;
            }
        });

        return view;
    }

    /**
     * Writes the WebView's back stack and state into the bundle that onCreateView reads back after
     * rotation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        wv_revista.saveState(outState);
    }

    /**
     * Keeps every link inside this WebView and swaps the loading layout for the page once a load
     * finishes.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb_revista.setVisibility(View.GONE);
            wv_revista.setVisibility(View.VISIBLE);
        }
    }
}
