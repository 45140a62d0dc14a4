/*
 * Shows a business-unit menu. Two buttons each open ActivityUnidadesReportes with a dashboard
 * address in the "p_url" extra. Four image tiles get backgrounds that Picasso loads from
 * UrlsImagenes.urlBackgroundsUnidadesNegocio, and in the shown switch only the photos tile opens
 * another screen, ActivityUnidadesNegocioPalta. The tiles share this activity as their click
 * listener, so onClick tells them apart by view id. attachBaseContext wraps the context with
 * ViewPump so inflated views pass through its interceptors.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.negocio.UrlsImagenes;

/*En las unidades de negocio de gt,palta,arándano,etc.*/
public class ActivityEnUnidadesNegocio extends AppCompatActivity implements View.OnClickListener {

    Button btnVolumenproduccion;
    Button btnVentas;
    ImageView img_g_fotos, img_g_videos, img_g_presentaciones,
            img_g_comites;
    RelativeLayout rl_imagen_fotos, rl_imagen_videos,
            rl_imagen_presentaciones, rl_imagen_comites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_en_unidades_negocio);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        btnVolumenproduccion = findViewById(R.id.btnVolumenproduccion);

        btnVolumenproduccion.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The report screen receives the address under the "p_url" key; the ventas button
                // below uses the same key and screen, and only the dashboard path differs.
                bundle.putString("p_url",
                        "http://203.0.113.10:8080/pentaho/api/repos/%3Ahome%3Aadmin%3AAnali%3Axmp%3ADashboardCosechaPaltaBDv1.wcdf/generatedContent?userid=Admin&password=YOUR_PASSWORD");
                Intent intent = new Intent(ActivityEnUnidadesNegocio.this, ActivityUnidadesReportes.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Called right after startActivity so the move to the report screen uses the fade
                // animations instead of the default transition.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });

        btnVentas = findViewById(R.id.btnVentas);

        btnVentas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("p_url",
                        "http://203.0.113.10:8080/pentaho/api/repos/%3Ahome%3Aadmin%3AAnali%3Axmp%3Aktrconbd%3ADashboardVentaPaltav1.wcdf/generatedContent?userid=Admin&password=YOUR_PASSWORD");
                Intent intent = new Intent(ActivityEnUnidadesNegocio.this, ActivityUnidadesReportes.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        //Mas opciones
        rl_imagen_fotos = findViewById(R.id.rl_imagen_fotos);
        // Each of the four tiles uses this activity as its listener, so a new tile needs a
        // matching case in onClick to do anything.
        rl_imagen_fotos.setOnClickListener(this);
        rl_imagen_videos = findViewById(R.id.rl_imagen_videos);
        rl_imagen_videos.setOnClickListener(this);
        rl_imagen_presentaciones = findViewById(R.id.rl_imagen_presentaciones);
        rl_imagen_presentaciones.setOnClickListener(this);
        rl_imagen_comites = findViewById(R.id.rl_imagen_comites);
        rl_imagen_comites.setOnClickListener(this);

        img_g_fotos = findViewById(R.id.img_g_fotos);
        // Indexes 0 to 3 of urlBackgroundsUnidadesNegocio go to the four tiles in order, so the
        // array needs at least four entries or an ArrayIndexOutOfBoundsException is thrown. The
        // placeholder shows until the download finishes. fit plus centerCrop scale the image to
        // the view's measured size and crop the overflow.
        Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[0])
                .placeholder(R.drawable.background_uni_palta)
                .fit()
                .centerCrop()
                .into(img_g_fotos);

        img_g_videos = findViewById(R.id.img_g_videos);
        Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[1])
                .placeholder(R.drawable.background_uni_uva)
                .fit()
                .centerCrop()
                .into(img_g_videos);

        img_g_presentaciones = findViewById(R.id.img_g_presentaciones);
        Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[2])
                .placeholder(R.drawable.background_uni_arandano)
                .fit()
                .centerCrop()
                .into(img_g_presentaciones);

        img_g_comites = findViewById(R.id.img_g_comites);
        Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[3])
                .placeholder(R.drawable.background_uni_esparrago)
                .fit()
                .centerCrop()
                .into(img_g_comites);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only rl_imagen_fotos has a case; clicks on the videos, presentations and committees
        // tiles match no case and return without action.
        switch (v.getId()) {
            case R.id.rl_imagen_fotos:

                Intent intent = new Intent(ActivityEnUnidadesNegocio.this, ActivityUnidadesNegocioPalta.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped here, before setContentView inflates any view, so ViewPump
        // sees every inflation in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
