/*
 * Robolectric tests for the Conócenos home sections, the speed-dial actions, and the products and
 * business-units screens, run both as a guest and as a logged-in user. Helpers enter as a guest
 * from the start screen, pick drawer items through the NavigationView menu, and find and tap views
 * by their shown text. Each web screen's page is checked by reading the last URL its WebView
 * loaded from the shadow, without fetching the page.
 */
package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import pe.com.ixvoza.appacp.chat.ActivityChat;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosContactanos;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosMVV;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosQuienesSomos;
import pe.com.ixvoza.appacp.frag_galeria.ActivityGaleriaVideoPantallaCompleta;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conócenos, products and business units. */
@RunWith(RobolectricTestRunner.class)
public class ConocenosTest {

    @Before
    public void preparar() {
        Entorno.preparar();
    }

    /**
     * A guest reaches ActPrincipalMenu; the logged-in tests get ActPrincipalMenuColaborador from
     * Entorno.iniciarSesion.
     */
    static ActPrincipalMenu comoInvitado() {
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnInvitado).performClick();
        ActPrincipalMenu menu = Entorno.siguiente(inicio, ActPrincipalMenu.class);
        // Idles so the menu's posted start-up work has run before the test looks at it.
        shadowOf(getMainLooper()).idle();
        return menu;
    }

    /** Picks a drawer item, as a tap on it does. */
    static void irA(Activity menu, int item) {
        NavigationView nav = menu.findViewById(R.id.nav_view);
        // performIdentifierAction runs the same item selection as a tap, without touch events; the
        // flags are 0.
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The shown view whose text holds the given one. */
    static View vista(View raiz, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        raiz.findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the missing text in the message rather than an index error below.
        assertTrue("no se ve " + texto, !vistas.isEmpty());
        // With several matches, the first one found is taken.
        return vistas.get(0);
    }

    /** Taps the view showing the given text. */
    static void pulsar(View raiz, String texto) {
        vista(raiz, texto).performClick();
        // Idles for 100 ms of looper time, so actions posted with short delays also run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String pagina(Activity a, int webView) {
        // Reads the URL recorded by the shadow WebView; no page is fetched.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** Opens the speed dial of Conócenos and taps the item with the given title. */
    private static void marcar(Activity menu, String item) {
        ViewGroup fab = menu.findViewById(R.id.fab);
        // Child 1 of the fab layout opens the speed dial, after which its items can be found by
        // title.
        fab.getChildAt(1).performClick();
        pulsar(fab, item);
    }

    @Test
    public void conocenosAbreSusCuatroSeccionesYElCumpleanos() {
        ActPrincipalMenu menu = comoInvitado();

        menu.findViewById(R.id.rl_qs).performClick();
        ActivityConocenosQuienesSomos qs = Entorno.siguiente(menu, ActivityConocenosQuienesSomos.class);
        ViewGroup tabs = qs.findViewById(R.id.spaceTabLayout);
        // Three tabs. Tapping the second moves the pager to index 1, whose page loads the history
        // URL.
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewPager) qs.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(qs.getString(R.string.url_nuestra_historia), pagina(qs, R.id.wvconocenos_qs_nh));

        menu.findViewById(R.id.rl_mvv).performClick();
        ActivityConocenosMVV mvv = Entorno.siguiente(menu, ActivityConocenosMVV.class);
        tabs = mvv.findViewById(R.id.spaceTabLayout);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        // The third tab shows the values image.
        assertTrue(mvv.findViewById(R.id.img_background_valores).isShown());

        menu.findViewById(R.id.rl_cont).performClick();
        Entorno.siguiente(menu, ActivityConocenosContactanos.class);

        menu.findViewById(R.id.rl_acpm).performClick();
        Activity video = Entorno.siguiente(menu, ActivityGaleriaVideoPantallaCompleta.class);
        // The home card opens the full-screen player with a fixed video id in the embed URL.
        assertTrue(pagina(video, R.id.wv_video).contains("/embed/ZG4qkdiXdqU"));

        marcar(menu, menu.getString(R.string.menu_chat));
        // A guest gets a toast and no chat screen.
        assertEquals("Ups!, Opción no disponible para Invitado", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        marcar(menu, menu.getString(R.string.menu_cumpleanos));
        // The birthdays item opens the PDF viewer on a .php page.
        Activity pdf = Entorno.siguiente(menu, ActivityVisorPdf.class);
        assertTrue(pagina(pdf, R.id.wv_visor).endsWith(".php"));
    }

    @Test
    public void conUsuarioElChatDeConocenosSeAbre() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        shadowOf(getMainLooper()).idle();
        marcar(menu, menu.getString(R.string.menu_chat));
        // For a logged-in user the chat item starts ActivityChat; only the started intent is
        // checked.
        assertEquals(ActivityChat.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productosAbreLaPaginaDelCultivo() {
        ActPrincipalMenu menu = comoInvitado();
        irA(menu, R.id.nav_nuestros_productos);
        menu.findViewById(R.id.relativeLayoutUva).performClick();
        ActivityProductoPaltaWeb web = Entorno.siguiente(menu, ActivityProductoPaltaWeb.class);
        // The same web activity serves every crop; the tapped tile sets its title and URL.
        assertEquals("UVA", web.getSupportActionBar().getTitle().toString());
        assertEquals(web.getString(R.string.url_pro_uva), pagina(web, R.id.wv_producto));
    }

    @Test
    public void unidadesDeNegocioAbreElTableroDelCultivo() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        irA(menu, R.id.nav_unidades_negocio);
        menu.findViewById(R.id.relativeLayoutArandano).performClick();
        ActivityProductoPaltaWeb web = Entorno.siguiente(menu, ActivityProductoPaltaWeb.class);
        assertEquals("ARÁNDANO", web.getSupportActionBar().getTitle().toString());
        // Business units use the same screen, but with a per-crop dashboard path instead of the
        // product's string resource.
        assertTrue(pagina(web, R.id.wv_producto).endsWith("/vista_movil_arandano"));
    }
}
