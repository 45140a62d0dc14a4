/*
 * Shows a product page in a WebView whose URL, title and action-bar colour all come from the
 * launching intent's extras. The extras are read without a null check, so the activity expects to
 * be started with them. WebView history is saved in onSaveInstanceState and restored in onCreate,
 * so a re-created screen keeps its page instead of reloading the start URL.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.util.VisorWeb;

/**
 * A crop's product page: "p_url" in a WebView, titled "p_cultivo". "p_ind" (1 palta, 2 uva,
 * 3 espárrago, 4 arándano) gives the action bar the crop's colour.
 */
public class ActivityProductoPaltaWeb extends AppCompatActivity {

    private WebView wv_producto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producto_palta_web);

        Bundle extras = getIntent().getExtras();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Concatenating with "" makes a missing p_cultivo show as the text "null".
        actionBar.setTitle("" + extras.getString("p_cultivo"));

        // Any p_ind outside 1 to 4, including the 0 that getInt returns when the extra is absent,
        // keeps the primary colour; p_ind 3, for example, selects colorEsparrago.
        int color = R.color.colorPrimary;
        switch (extras.getInt("p_ind")) {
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
        // The switch picks a resource id; ContextCompat.getColor resolves it to the ARGB value
        // that ColorDrawable needs.
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, color)));

        wv_producto = findViewById(R.id.wv_producto);
        VisorWeb.preparar(wv_producto, findViewById(R.id.pb_producto));
        // After a re-creation the saved back/forward list is restored, so the initial URL is
        // loaded only on a fresh start.
        if (savedInstanceState != null) {
            wv_producto.restoreState(savedInstanceState);
        } else {
            wv_producto.loadUrl(extras.getString("p_url"));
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
}
