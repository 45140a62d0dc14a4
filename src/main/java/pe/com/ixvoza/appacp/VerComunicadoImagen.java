/*
 * Shows one announcement. The image URL, title and description arrive as intent extras; the two
 * texts go to their TextViews, and Glide loads the image into a PhotoView, which lets the user
 * zoom and pan it.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class VerComunicadoImagen extends AppCompatActivity {
    //********************** VARIABLES *****************
    private String URL_IMAGEN_COMUNICADO, TITULO, DESCRIPCION;
    //********************** ELEMENTOS *****************
    private PhotoView img_foto;
    private TextView txt_descripcion, txt_titulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_comunicado_imagen);

        img_foto = findViewById(R.id.img_foto);
        txt_descripcion = findViewById(R.id.txt_descripcion);
        txt_titulo = findViewById(R.id.txt_titulo);

        Bundle bundle = getIntent().getExtras();
        URL_IMAGEN_COMUNICADO = bundle.getString("URL_IMAGEN_COMUNICADO");
        TITULO = bundle.getString("TITULO");
        DESCRIPCION = bundle.getString("DESCRIPCION");

        txt_titulo.setText(TITULO);
        txt_descripcion.setText(DESCRIPCION);

        // Glide.with(view) ties the request to the lifecycle of the activity holding the view, so
        // a running load is dropped when the screen goes away.
        Glide.with(img_foto).load(URL_IMAGEN_COMUNICADO).into(img_foto);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context so its inflation interceptors also apply here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
