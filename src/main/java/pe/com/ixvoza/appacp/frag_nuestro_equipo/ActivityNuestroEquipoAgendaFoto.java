/*
 * Shows one colleague's profile photo at full size. onCreate reads the name and dni extras, puts
 * the name in the action bar title and calls MiAplicacion.load_photo_profile to fill the large
 * image for that dni. The up arrow and the back key both just finish the activity.
 */
package pe.com.ixvoza.appacp.frag_nuestro_equipo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.application.MiAplicacion;

public class ActivityNuestroEquipoAgendaFoto extends AppCompatActivity {

    String url_foto;
    String nombre;
    String dni;
    ImageView imgFotoColaboradorGrande;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuestro_equipo_agenda_foto);

        // getExtras is used without a null check, so callers must always pass extras.
        Bundle extras = getIntent().getExtras();
        url_foto = extras.getString("p_url_foto");
        nombre = extras.getString("p_nombre");
        dni = extras.getString("p_dni");

        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(nombre);

        imgFotoColaboradorGrande = findViewById(R.id.imgFotoColaboradorGrande);

        MiAplicacion.load_photo_profile(imgFotoColaboradorGrande, dni);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back finishes the activity directly, the same as the up-arrow handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with ViewPump applies the app's view-inflation interceptors here,
        // as in WebViewEnlaces.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
