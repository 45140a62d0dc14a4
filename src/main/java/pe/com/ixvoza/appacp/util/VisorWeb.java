package pe.com.ixvoza.appacp.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The set-up the web screens share: JavaScript on, links opened in the same WebView, and the
 * progress view (if any) hidden once a page has loaded. Applied on every create, also when the
 * WebView's state is restored.
 */
public final class VisorWeb {

    private VisorWeb() {
    }

    public static WebSettings preparar(final WebView web, final View progreso) {
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progreso != null) {
                    progreso.setVisibility(View.GONE);
                }
                web.setVisibility(View.VISIBLE);
            }
        });
        WebSettings configuracion = web.getSettings();
        configuracion.setJavaScriptEnabled(true);
        return configuracion;
    }
}
