/*
 * Shows a fixed set of videos in a list on its own screen, with an up arrow that closes it. Five
 * parallel arrays hold each video's title, thumbnail address, video code, description and watch
 * link. onCreate copies them into the shared static Video.listaVideos and then attaches an
 * AdapterListaVideos to the ListView.
 */
package pe.com.ixvoza.appacp.frag_galeria;

import pe.com.ixvoza.appacp.datos.Http;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterListaVideos;
import pe.com.ixvoza.appacp.negocio.Video;

public class ActivityGaleriaVideos extends AppCompatActivity {

    ListView lv_videos;

    /**
     * The arrays are read by index, so entry i of each array describes the same video;
     * nombresVideos sets how many entries are loaded, here 3.
     */
    private String[] nombresVideos = {"FUNDO MODELO (FM) - SPOT INTERNO",
            "Fundo Modelo - Packing", "FUNDO MODELO (FM) - SPOT COMERCIAL"};

    private String[] urlFoto = {
            Http.URL_YTIMG + "vi/jhx44EjdgLM/maxresdefault.jpg",
            Http.URL_YTIMG + "vi/jJN3kycFIwA/maxresdefault.jpg",
            Http.URL_YTIMG + "vi/DlrpuzMGvxI/maxresdefault.jpg"};

    private String[] urlCodigo = {"jhx44EjdgLM",
            "jJN3kycFIwA",
            "DlrpuzMGvxI",
            "IxaSqgt_MJA"};

    private String[] descripcion = {"Somos más que una familia.", "Video descriptivo de algunos " +
            "procesos en packing.", "Comprometidos 100% con la calidad de nuestros productos."};

    private String[] link = {"https://www.youtube.com/watch?v=jhx44EjdgLM",
            "https://www.youtube.com/watch?v=jJN3kycFIwA&t=32s",
            "https://www.youtube.com/watch?v=DlrpuzMGvxI&t=66s"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeria_videos);
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lv_videos = findViewById(R.id.lv_videos);

        llenarlistaVideos();
        AdapterListaVideos adapterListaVideos = new AdapterListaVideos(this);
        lv_videos.setAdapter(adapterListaVideos);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                // finish closes this activity and returning true marks the event handled; any
                // other item goes to the superclass.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void llenarlistaVideos() {
        // Clearing first drops entries left by an earlier fill, such as the four made by
        // FragGaleriaVideoss, so with 3 titles the list ends with exactly 3 videos.
        Video.listaVideos.clear();
        for (int i = 0; i < nombresVideos.length; i++) {
            Video.listaVideos.add(new Video(nombresVideos[i], urlFoto[i], urlCodigo[i], descripcion[i], link[i]));
        }
    }

    /**
     * Same fill as llenarlistaVideos, but an exception while building entries is caught and
     * logged. The result is true when the list holds at least one video afterwards, and entries
     * added before a failure are kept.
     */
    public boolean llenarlistaVideosA() {
        Video.listaVideos.clear();
        boolean exito = false;
        try {
            for (int i = 0; i < nombresVideos.length; i++) {
                Video.listaVideos.add(new Video(nombresVideos[i], urlFoto[i], urlCodigo[i], descripcion[i], link[i]));
            }
        } catch (Exception e) {
            Log.i("ErrorCargarListVide: ", e.getMessage());
        }
        if (!Video.listaVideos.isEmpty()) {
            exito = true;
        }
        return exito;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump works through the context, so the wrap must happen here, before setContentView
        // inflates the layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
