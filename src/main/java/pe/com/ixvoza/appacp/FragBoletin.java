/*
 * Shows a bulletin page in a WebView and offers a speed-dial menu to open or download a PDF
 * through other apps. On first creation the WebView is configured and loaded. On recreation its
 * saved state is restored from the bundle that onSaveInstanceState filled. The inner WebViewClient
 * keeps link clicks inside the WebView and swaps the loading layout for the page once it finishes.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class FragBoletin extends Fragment {
    private String url;
    private String url_descarga;
    private WebView wv_revista;
    private LinearLayout pb_revista;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_revista, container, false);

        // Applies to the whole hosting activity, not just this fragment, letting the device
        // rotation setting decide orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        wv_revista = view.findViewById(R.id.wv_revista);
        pb_revista = view.findViewById(R.id.pb_revista);

        url = "http://web.empresa.example/appmovil/visor_pdf_boletin.php";
        url_descarga = "http://web.empresa.example/appmovil/documentos/boletin.pdf";

        //se verifica si es un estado reanudado
        if (savedInstanceState != null) {
            // Restores the saved back/forward history and page instead of loading the start URL
            // again; the configuration in the else branch is not repeated here.
            wv_revista.restoreState(savedInstanceState);
        } else {
            wv_revista.setWebChromeClient(new WebChromeClient());
            // This is the nested WebViewClient below, not the platform class, because the simple
            // name resolves to the inner class first.
            wv_revista.setWebViewClient(new WebViewClient());
            WebSettings webSettings = wv_revista.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Always fetches from the network, so each load reflects the current server copy.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setBuiltInZoomControls(true); //visualizar zoom
            webSettings.setDisplayZoomControls(true);  //muestra los controles de zoom
            wv_revista.loadUrl(url);
            webSettings.setLoadsImagesAutomatically(true); //muestra imagen en los wv_revista
        }
        //WebView descarga el pdf
        wv_revista.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Hands the download URL to any app that handles ACTION_VIEW; if none is installed
                // the exception is caught and nothing is shown to the user.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    //no installed app can handle this content
                }
            }
        });
        FabSpeedDial fabSpeedDial = view.findViewById(R.id.fab);
        fabSpeedDial.addOnMenuItemClickListener(new Function3<FloatingActionButton, TextView, Integer, Unit>() {
            @Override
            public Unit invoke(FloatingActionButton floatingActionButton, TextView textView, Integer itemId) {
                    // itemId is unboxed to compare with the int resource IDs; an item matching
                    // neither ID does nothing.
                    if (itemId == R.id.rv_abrir) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Giving the "application/pdf" type limits the chooser to apps that
                        // declare they can show PDFs, with a toast when none exists.
                        intent.setDataAndType(Uri.parse(url_descarga), "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no hay un lector de PDF instalado
                            Toast.makeText(getContext(), "No hay un lector de PDF instalado", Toast.LENGTH_SHORT).show();
                        }

                    }else if (itemId == R.id.rv_descargar) {
                        Intent intDownload = new Intent(Intent.ACTION_VIEW);
                        // No MIME type is set here, so any app that handles the bare URL, such as
                        // a browser, can take it.
                        intDownload.setData(Uri.parse(url_descarga));
                        startActivity(intDownload);

                    }
                return null;
            }
        });
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the WebView's history into the bundle that onCreateView reads back through
        // restoreState.
        wv_revista.saveState(outState);

    }
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of opening an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loading layout and reveals the WebView once any page, including later
            // navigations, finishes.
            pb_revista.setVisibility(View.GONE);
            wv_revista.setVisibility(View.VISIBLE);
        }

    }
}
