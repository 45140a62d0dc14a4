/*
 * Drives the team directory from the collaborator menu under Robolectric: login, the directory
 * list, filtering through the search action, a colleague's detail and photo screen, then the
 * second tab of the same directory screen. The fake server's data lives in Entorno.servidor.datos
 * and is edited before login, and Entorno.preparar runs before each test.
 */
package pe.com.ixvoza.appacp;

import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pe.com.ixvoza.appacp.frag_nuestro_equipo.ActivityNuestroEquipoAgendaFoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nuestro equipo: directory, search, colleague detail, big photo and organigram. */
@RunWith(RobolectricTestRunner.class)
public class NuestroEquipoTest {

    @Before
    public void preparar() {
        Entorno.preparar();
    }

    @Test
    public void directorioBuscaYAbreElColaboradorYSuFoto() throws Exception {
        // a colleague without a photo is listed too
        Entorno.servidor.datos.getJSONArray("usuarios").getJSONObject(2).put("PERSONAL_FOTO", "");
        // Returns the collaborator menu activity once the session has started.
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        ConocenosTest.irA(menu, R.id.nav_nuestro_equipo);
        menu.findViewById(R.id.imgbAbrirNuestroEquipo).performClick();
        ActivityNuestroEquipoIngreso equipo = Entorno.siguiente(menu, ActivityNuestroEquipoIngreso.class);
        ListView lista = equipo.findViewById(R.id.lv_lista_colaboradores);
        Entorno.esperarHasta(() -> lista.getAdapter() != null);
        // Four rows, and this count includes the user whose PERSONAL_FOTO was blanked above.
        assertEquals(4, lista.getCount());

        MenuItem buscar = shadowOf(equipo).getOptionsMenu().findItem(R.id.action_search);
        buscar.expandActionView();
        ((SearchView) buscar.getActionView()).setQuery("comercial", false);
        // Filtering may finish after setQuery returns, so the test waits on the count instead of
        // asserting it at once.
        Entorno.esperarHasta(() -> lista.getCount() == 1);
        // Runs main-looper work due within 100 ms so the single filtered row exists as a child
        // view before it is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        lista.getChildAt(0).performClick();
        ActivityDetalleColaborador detalle = Entorno.siguiente(equipo, ActivityDetalleColaborador.class);
        assertEquals("LOPEZ ARANDA, CARMEN ROSA", ((TextView) detalle.findViewById(R.id.txtDCNombreCompleto)).getText().toString());

        detalle.findViewById(R.id.layout_imagen_ColaboradorDetalle).performClick();
        Entorno.siguiente(detalle, ActivityNuestroEquipoAgendaFoto.class);
        // The photo check passes only once ultima returns non-null for this colleague's jpg path.
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("colaboradores/10000002.jpg") != null);

        ((TabLayout) equipo.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        // Idling first lets the tab selection apply before the visibility check.
        assertTrue(equipo.findViewById(R.id.presidente_direc).isShown());
    }
}
