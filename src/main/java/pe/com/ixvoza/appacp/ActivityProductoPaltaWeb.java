package pe.com.ixvoza.appacp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * A crop's product page: "p_url" in a WebView, titled "p_cultivo". "p_ind" (1 palta, 2 uva,
 * 3 espárrago, 4 arándano) gives the action bar the crop's colour.
 */
public class ActivityProductoPaltaWeb extends AppCompatActivity {

    private String url, cultivo;
    private int indice;
    private WebView wv_producto;
    private LinearLayout pb_producto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producto_palta_web);

        Bundle extras = getIntent().getExtras();
        url = extras.getString("p_url");
        indice = extras.getInt("p_ind");
        cultivo = extras.getString("p_cultivo");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("" + cultivo);

        int color = R.color.colorPrimary;
        switch (indice) {
            case 1:
                color = R.color.colorPalta;
                break;
            case 2:
                color = R.color.colorUva;
                break;
            case 3:
                color = R.color.colorEsparrago;
                break;
            case 4:
                color = R.color.colorArandano;
                break;
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, color)));

        wv_producto = findViewById(R.id.wv_producto);
        pb_producto = findViewById(R.id.pb_producto);

        if (savedInstanceState != null) {
            wv_producto.restoreState(savedInstanceState);
        } else {
            wv_producto.setWebChromeClient(new WebChromeClient());
            wv_producto.setWebViewClient(new WebViewClient());

            //Activar el JavaShipt
            WebSettings configuracion = wv_producto.getSettings();
            configuracion.setJavaScriptEnabled(true);
            configuracion.setCacheMode(WebSettings.LOAD_DEFAULT);
            configuracion.setLoadsImagesAutomatically(true);

            wv_producto.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        wv_producto.saveState(outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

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
            pb_producto.setVisibility(View.GONE);
            wv_producto.setVisibility(View.VISIBLE);
        }
    }
}
