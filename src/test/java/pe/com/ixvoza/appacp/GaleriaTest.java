/*
 * Drives the photo and video galleries as a guest, from the menu's gallery section to the screen a
 * tile opens, and checks row counts, titles and category filtering against the server data that
 * Entorno.preparar reloads before each test. Both gallery screens keep their adapter in a static
 * field, so each test clears them before building its own screen. Rows are read through fila,
 * which scrolls the list so the wanted row has a view holder, and taps that open another screen
 * are followed with Entorno.siguiente.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.ixvoza.appacp.frag_galeria.ActivityGaleriaFotosNativo;
import pe.com.ixvoza.appacp.frag_galeria.ActivityGaleriaVideoPantallaCompleta;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.com.ixvoza.appacp.ConocenosTest.pagina;
import static pe.com.ixvoza.appacp.ConocenosTest.pulsar;

/** The native photo and video galleries. */
@RunWith(RobolectricTestRunner.class)
public class GaleriaTest {

    @Before
    public void preparar() {
        Entorno.preparar();
        // Static adapters are not tied to one activity, so they are reset here and each test's
        // screen fills a new one.
        ActivityGaleriaFotosNativo.adapterf = null;
        ActivityGaleriaVideosNativo.adapterv = null;
    }

    private static <T extends Activity> T abrir(int tile, Class<T> galeria) {
        ActPrincipalMenu menu = ConocenosTest.comoInvitado();
        ConocenosTest.irA(menu, R.id.nav_galeria);
        menu.findViewById(tile).performClick();
        // The tile may start the gallery only after a background request answers, so the main
        // looper runs until a started screen is queued; peek leaves it in place for
        // Entorno.siguiente to take and check.
        Entorno.esperarHasta(() -> shadowOf(menu).peekNextStartedActivity() != null);
        T g = Entorno.siguiente(menu, galeria);
        // Runs the posted work of the new screen so its list is filled before the test reads the
        // adapter.
        shadowOf(getMainLooper()).idle();
        return g;
    }

    private static View fila(Activity a, int lista, int i) {
        RecyclerView rv = a.findViewById(lista);
        // A RecyclerView makes view holders only for rows it has laid out; scrolling and letting
        // 100 ms of looper time pass lays the row out, otherwise findViewHolderForAdapterPosition
        // returns null and itemView throws.
        rv.scrollToPosition(i);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void fotosPorCategoriaYSubcategoria() {
        ActivityGaleriaFotosNativo g = abrir(R.id.rl_imagen_fotos, ActivityGaleriaFotosNativo.class);
        RecyclerView rv = g.findViewById(R.id.rv_fotos);
        assertEquals(3, rv.getAdapter().getItemCount());
        View grupo = fila(g, R.id.rv_fotos, 0);
        assertEquals("ANIVERSARIO 2021", texto(grupo, R.id.item_foto_titulo));
        // The counter reads "current / total" for the row's pager: page 0 of 2 shows "1 / 2", and
        // after setCurrentItem(1) it shows "2 / 2".
        assertEquals("1 / 2", texto(grupo, R.id.tv_conteo_vp_fotos));
        ((ViewPager) grupo.findViewById(R.id.vp_fotos)).setCurrentItem(1);
        assertEquals("2 / 2", texto(grupo, R.id.tv_conteo_vp_fotos));

        pulsar(g.findViewById(R.id.gv_categorias), "CAMPO");
        assertEquals(2, rv.getAdapter().getItemCount());
        View foto = fila(g, R.id.rv_fotos, 1);
        assertEquals("CAMPO", texto(foto, R.id.item_foto_titulo));
        assertEquals("Publicado 11/03/2021 09:15", texto(foto, R.id.item_foto_fecha_hora));
        pulsar(g.findViewById(R.id.gv_categorias), "TODOS");
        assertEquals(3, rv.getAdapter().getItemCount());

        // In the unfiltered list row 2 is the CAMPO photo, so its image opens the viewer with that
        // title and an image URL ending in /arandano.jpg.
        fila(g, R.id.rv_fotos, 2).findViewById(R.id.item_foto_imagen).performClick();
        VerComunicadoImagen ver = Entorno.siguiente(g, VerComunicadoImagen.class);
        assertEquals("CAMPO", texto(ver.getWindow().getDecorView(), R.id.txt_titulo));
        assertTrue(ver.getIntent().getStringExtra("URL_IMAGEN_COMUNICADO").endsWith("/arandano.jpg"));
    }

    @Test
    public void videosPorCategoria() {
        ActivityGaleriaVideosNativo g = abrir(R.id.rl_imagen_videos, ActivityGaleriaVideosNativo.class);
        RecyclerView rv = g.findViewById(R.id.rv_videos);
        assertEquals(2, rv.getAdapter().getItemCount());
        pulsar(g.findViewById(R.id.gv_categorias_v), "CAPACITACIÓN");
        assertEquals(1, rv.getAdapter().getItemCount());
        View video = fila(g, R.id.rv_videos, 0);
        assertEquals("Cosecha segura", texto(video, R.id.item_titulo));

        video.findViewById(R.id.v_video).performClick();
        Activity player = Entorno.siguiente(g, ActivityGaleriaVideoPantallaCompleta.class);
        // The full-screen player shows the video in a WebView, and the page read from wv_video
        // must hold the video's embed path.
        assertTrue(pagina(player, R.id.wv_video).contains("/embed/jhx44EjdgLM"));
    }
}
