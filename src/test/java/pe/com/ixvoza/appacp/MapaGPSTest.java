/*
 * Drives the app's GPS map screen under Robolectric, from guest and signed-in menus, and checks
 * the GoogleMap that the map fragment builds. Every test starts from preparar, which grants fine
 * location, enables the GPS provider on the shadow LocationManager and feeds a first location.
 * ubicar pushes later locations through the same shadow, held in gps. abrirMapa or mapaListo wait
 * until the container holds FragGPSACP and a user marker exists. opcion and elegir then work the
 * speed dial and the list dialogs, while marcador, lugares and iconos read the markers back for
 * the assertions.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pe.com.ixvoza.appacp.negocio.DatosImportantes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapaGPSTest {

    /**
     * Shadow of the application's LocationManager. It is set in preparar and reused by ubicar and
     * by the tests that switch the GPS provider off.
     */
    private ShadowLocationManager gps;

    @Before
    public void preparar() {
        // The shared setup from Entorno is applied before this class adds its own permission and
        // location setup.
        Entorno.preparar();
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application, so the screens under test find ACCESS_FINE_LOCATION
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS enabled, this first location is the position that invitadoAbreElMapa later
        // expects on both the guest marker and the camera target (latitude -7.0601).
        ubicar(-7.0601, -79.5512);
    }

    /**
     * Builds a GPS-provider Location with only latitude and longitude set and hands it to the
     * shadow manager as the newest location. Tests call it to move the user between positions.
     */
    private void ubicar(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        gps.simulateLocation(fix);
    }

    /** The menu's nav_gps_acp: waits for the map in the menu's container and answers its GoogleMap. */
    private static GoogleMap abrirMapa(FragmentActivity menu) {
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gps_acp, 0);
        return mapaListo(menu);
    }

    /**
     * Waits in two stages through Entorno.esperarHasta. The first stage ends when FragGPSACP
     * occupies the container. The second ends when getMapAsync's callback has stored the map and a
     * marker titled Invitado or Usuario exists, so the returned map already shows the user. Guest
     * sessions title that marker Invitado and signed-in ones Usuario, as the tests below check.
     */
    private static GoogleMap mapaListo(FragmentActivity menu) {
        Entorno.esperarHasta(() -> menu.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof FragGPSACP);
        // A one-element array lets the getMapAsync lambda store the map, because a lambda cannot
        // assign a local variable.
        GoogleMap[] mapa = new GoogleMap[1];
        ((MapView) menu.findViewById(R.id.map)).getMapAsync(m -> mapa[0] = m);
        Entorno.esperarHasta(() -> mapa[0] != null && marcador(mapa[0], "Invitado", "Usuario") != null);
        return mapa[0];
    }

    /**
     * Scans the map's markers and returns the first whose title equals any of the given titles, or
     * null when none match. A marker with a null title never matches, because equals is called on
     * the search title.
     */
    private static Marker marcador(GoogleMap mapa, String... titulos) {
        for (Marker m : mapa.getMarkers()) {
            for (String t : titulos) {
                if (t.equals(m.getTitle())) {
                    return m;
                }
            }
        }
        return null;
    }

    @Test
    public void invitadoAbreElMapa() {
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnInvitado).performClick();
        ActPrincipalMenu menu = Entorno.siguiente(inicio, ActPrincipalMenu.class);
        GoogleMap mapa = abrirMapa(menu);

        assertEquals(GoogleMap.MAP_TYPE_HYBRID, mapa.getMapType());
        assertTrue(mapa.getUiSettings().isCompassEnabled());
        // One polygon is present on opening. opcionesDelMapa expects a second one after a sector
        // is chosen.
        assertEquals(1, mapa.getPolygons().size());
        Marker yo = marcador(mapa, "Invitado");
        assertEquals("Tú ubicación", yo.getSnippet());
        // The user's marker icon is a bitmap 48 pixels wide; this is why iconos skips markers that
        // carry a bitmap.
        assertEquals(48, yo.getIcon().getBitmap().getWidth());
        assertEquals(-7.0601, yo.getPosition().latitude, 1e-9);
        assertEquals(-7.0601, mapa.getCameraPosition().target.latitude, 1e-9);
        assertEquals(15f, mapa.getCameraPosition().zoom, 0f);
        ViewGroup fab = menu.findViewById(R.id.fab);
        // In the guest menu, the first child of the speed-dial view holds six children.
        assertEquals(6, ((ViewGroup) fab.getChildAt(0)).getChildCount());

        View aviso = menu.findViewById(R.id.layoutry_mensaje);
        assertEquals(View.GONE, aviso.getVisibility());
        // With the map open, the provider is switched off and the GPS-signal notice is awaited
        // through esperarHasta rather than asserted at once; its text is checked after it shows.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Entorno.esperarHasta(() -> aviso.getVisibility() == View.VISIBLE);
        assertEquals("No se ha podido encontrar la señal del GPS", ((TextView) menu.findViewById(R.id.txtrymensaje)).getText().toString());
    }

    @Test
    public void alVolverAlMapaSigueLaUbicacion() {
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnInvitado).performClick();
        // Built with an ActivityController instead of Entorno.siguiente, so the test can drive the
        // menu's lifecycle itself further down.
        ActivityController<ActPrincipalMenu> control = Robolectric.buildActivity(ActPrincipalMenu.class,
                shadowOf(inicio).getNextStartedActivity()).setup();
        GoogleMap mapa = abrirMapa(control.get());
        ubicar(-7.0502, -79.5402);
        // An exact double comparison is used because the marker must carry the simulated latitude
        // unchanged.
        Entorno.esperarHasta(() -> marcador(mapa, "Invitado").getPosition().latitude == -7.0502);

        // Opening the 360° views leaves the menu, and the pause-stop-restart-start-resume chain
        // imitates coming back. A new location must then still move the same marker, and a marker
        // count of 1 shows that no second user marker was added.
        opcion(control.get(), "Abrir Vistas 360°");
        control.pause().stop().restart().start().resume();
        ubicar(-7.0403, -79.5301);
        Entorno.esperarHasta(() -> marcador(mapa, "Invitado").getPosition().latitude == -7.0403);
        assertEquals(1, mapa.getMarkers().size());
    }

    @Test
    public void cambiaElIdiomaDesdeElMapa() {
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnInvitado).performClick();
        ActPrincipalMenu menu = Entorno.siguiente(inicio, ActPrincipalMenu.class);
        abrirMapa(menu);
        ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_cambiar_idioma, 0);
        // Row 1 of the language dialog finishes the current menu and starts a new
        // ActPrincipalMenu, whose drawer item for the GPS map then carries the English title.
        elegir(ShadowDialog.getLatestDialog(), 1);
        assertTrue(menu.isFinishing());
        ActPrincipalMenu nuevo = Entorno.siguiente(menu, ActPrincipalMenu.class);
        NavigationView nav = nuevo.findViewById(R.id.nav_view);
        assertEquals("GPS Map", nav.getMenu().findItem(R.id.nav_gps_acp).getTitle().toString());
    }

    @Test
    public void opcionesDelMapa() {
        // On the signed-in path, the toolbar's map action opens the map directly without the
        // drawer, so mapaListo is used instead of abrirMapa.
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_ir_a_mapa, 0);
        GoogleMap mapa = mapaListo(menu);
        Marker yo = marcador(mapa, "Usuario");
        assertEquals("PEREZ DIAZ, JUAN CARLOS", yo.getSnippet());

        opcion(menu, "Redirigir a Vista Fundo");
        // The farm view recentres the camera on a fixed latitude with zoom 13.
        assertEquals(-7.053199, mapa.getCameraPosition().target.latitude, 1e-9);
        assertEquals(13f, mapa.getCameraPosition().zoom, 0f);

        opcion(menu, "Abrir Vistas 360°");
        ActivityTransparenteLista360 vistas = Entorno.siguiente(menu, ActivityTransparenteLista360.class);
        vistas.findViewById(R.id.packing360).performClick();
        Entorno.siguiente(vistas, ActivityPanoramica360.class);

        opcion(menu, "Ver Sectores");
        // Row 1 of the sectors dialog adds a marker titled 2 and a second polygon. The info-window
        // text comes from the map's own InfoWindowAdapter.
        elegir(ShadowDialog.getLatestDialog(), 1);
        Marker sector = marcador(mapa, "2");
        assertEquals("Sector 2", sector.getSnippet());
        View info = mapa.getInfoWindowAdapter().getInfoContents(sector);
        assertEquals("330 has", ((TextView) info.findViewById(R.id.txthassector)).getText().toString());
        assertEquals(2, mapa.getPolygons().size());

        opcion(menu, "Ver Lugares ACP");
        // Places are matched against DatosImportantes.listaNombresLugares. The wait ends at the
        // first such marker, and lugares must then count 16.
        Entorno.esperarHasta(() -> marcador(mapa, DatosImportantes.listaNombresLugares) != null);
        assertEquals(16, lugares(mapa));

        opcion(menu, "Limpiar Mapa");
        assertEquals("Mapa Limpio!!", ShadowToast.getTextOfLatestToast());
        // After clearing, no place markers remain, counted against the same name list.
        assertEquals(0, lugares(mapa));

        opcion(menu, "Ver Cultivos");
        elegir(ShadowDialog.getLatestDialog(), 1);
        // Row 1 yields only the ic_m_paltaa icon. Row 4, picked on a second opening, yields a set
        // that includes all five listed icons, and the zoom stays at 13.
        assertEquals(Collections.singleton(R.drawable.ic_m_paltaa), iconos(mapa));
        opcion(menu, "Ver Cultivos");
        elegir(ShadowDialog.getLatestDialog(), 4);
        assertTrue(iconos(mapa).containsAll(Arrays.asList(R.drawable.ic_m_arandanoo, R.drawable.ic_m_paltaa,
                R.drawable.ic_m_esparragoo, R.drawable.ic_m_uvaa, R.drawable.ic_marker_desarrollo)));
        assertEquals(13f, mapa.getCameraPosition().zoom, 0f);

        opcion(menu, "Ver Paraderos Internos");
        elegir(ShadowDialog.getLatestDialog(), 1);
        Entorno.esperarHasta(() -> marcador(mapa, "Paradero Palta 2") != null);
        // Row 1 of the internal-stops dialog sends get_paraderos_cultivo, and the last recorded
        // call carries IDGRUPOTRABAJO 019. The map then holds exactly two markers, both of them
        // stops.
        assertEquals("019", Entorno.servidor.ultima("get_paraderos_cultivo").get("IDGRUPOTRABAJO"));
        assertEquals("PALTA", marcador(mapa, "Paradero Palta 1").getSnippet());
        assertEquals(2, mapa.getMarkers().size());
    }

    /** Taps the speed-dial's main button, then the item with the given label. */
    private static void opcion(FragmentActivity menu, String etiqueta) {
        // The speed dial's main button is taken to be its last child. Once the dial is open, items
        // are found by their visible text and the first match is clicked, so a label shared by two
        // items picks the one that comes first in the view tree. An always-true condition then
        // goes to esperarHasta before the caller asserts.
        ViewGroup fab = menu.findViewById(R.id.fab);
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        ArrayList<View> vistas = new ArrayList<>();
        fab.findViewsWithText(vistas, etiqueta, View.FIND_VIEWS_WITH_TEXT);
        vistas.get(0).performClick();
        Entorno.esperarHasta(() -> true);
    }

    /** Picks the row at the given position of the dialog's list. */
    private static void elegir(Dialog dialogo, int posicion) {
        // Finds the dialog's ListView under its decor view and clicks the row, passing a null view
        // and the position as both position and id.
        ListView lista = lista(dialogo.getWindow().getDecorView());
        lista.performItemClick(null, posicion, posicion);
        Entorno.esperarHasta(() -> true);
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when the tree holds
     * none.
     */
    private static ListView lista(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = lista(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Counts the markers whose title is in the place-name list; markers with any other title, such
     * as the user's, add zero.
     */
    private static int lugares(GoogleMap mapa) {
        List<String> nombres = Arrays.asList(DatosImportantes.listaNombresLugares);
        int n = 0;
        for (Marker m : mapa.getMarkers()) {
            n += nombres.contains(m.getTitle()) ? 1 : 0;
        }
        return n;
    }

    /** The resource icons of the markers (the user's marker is a bitmap). */
    private static Set<Integer> iconos(GoogleMap mapa) {
        Set<Integer> r = new HashSet<>();
        for (Marker m : mapa.getMarkers()) {
            // Markers whose icon has a bitmap are skipped, so only resource icons are collected,
            // and duplicate resources collapse in the set.
            if (m.getIcon().getBitmap() == null) {
                r.add(m.getIcon().getResourceId());
            }
        }
        return r;
    }
}
