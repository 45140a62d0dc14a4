/*
 * Walks the app's menu activities under Robolectric for guest and signed-in sessions of
 * ActPrincipalMenu, ActPrincipalMenuColaborador, ActPrincipalMenuObrero and
 * ActPrincipalMenuObreroICP. For each session it checks which fragment or activity each drawer
 * item, header button and toolbar action leads to. The helpers find shown AlertDialogs by title,
 * press their buttons and drain the main looper, pick drawer items and read back the container's
 * fragment, and scan started intents for a given class or action. Later tests cover lists fed by
 * Entorno.servidor, swipe-to-refresh, WebView pages and handing PDFs to other apps, all built on
 * the same helpers.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pe.com.ixvoza.appacp.acppuntos.PuntosIntro;
import pe.com.ixvoza.appacp.chat.ActivityChat;
import pe.com.ixvoza.appacp.frag_covid.FragCovid;
import pe.com.ixvoza.appacp.frag_covid.NotificacionRecibidaCovidEnfermera;
import pe.com.ixvoza.appacp.frag_gestionhumana.FragGestionHumana;
import pe.com.ixvoza.appacp.frag_gestionhumana.MisReclamos;
import pe.com.ixvoza.appacp.frag_gestionhumana.RegistroBonoAmigo;
import pe.com.ixvoza.appacp.frag_gestionhumana.WebViewEnlaces;
import pe.com.ixvoza.appacp.frag_nuestros_productos.FragNuestrosProductosProducto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /**
     * Base of the page and PDF addresses expected by the viewer tests; each expected URL is this
     * prefix plus a relative path.
     */
    static final String WEB = "http://web.empresa.example/";

    @Before
    public void preparar() {
        Entorno.preparar();
    }

    /** From the start screen, the guest button. */
    static ActPrincipalMenu invitado() {
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnInvitado).performClick();
        return Entorno.siguiente(inicio, ActPrincipalMenu.class);
    }

    /** The last shown alert with that title. */
    static AlertDialog dialogo(String titulo) {
        // Walks the shown dialogs from newest to oldest, so the most recent match wins. Only
        // AlertDialogs are considered, with the title compared in its String.valueOf form. It
        // returns null when no such dialog was shown since the last ShadowDialog.reset.
        List<Dialog> d = ShadowDialog.getShownDialogs();
        for (int i = d.size() - 1; i >= 0; i--) {
            if (d.get(i) instanceof AlertDialog && titulo.equals(String.valueOf(shadowOf((AlertDialog) d.get(i)).getTitle()))) {
                return (AlertDialog) d.get(i);
            }
        }
        return null;
    }

    static void pulsar(AlertDialog d, int boton) {
        d.getButton(boton).performClick();
        // Idling the main looper runs the work that the button's handler posted, before the caller
        // checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Menu cajon(Activity menu) {
        return ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Returns whatever fragment sits in R.id.contenedor at the moment, or null if there is none.
     */
    static Object actual(FragmentActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Picks a drawer item; answers what the menu's container then shows. */
    static Object elegir(FragmentActivity menu, int id) {
        // The looper is idled after the pick, so the fragment transaction has run before the
        // container is read.
        cajon(menu).performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return actual(menu);
    }

    static void recorrer(FragmentActivity menu, Object... idYClase) {
        // Takes alternating pairs of drawer item id and expected fragment class, for example
        // (nav_conocenos, FragConocenos.class), so the array must have an even length.
        for (int i = 0; i < idYClase.length; i += 2) {
            assertEquals(idYClase[i + 1], elegir(menu, (Integer) idYClase[i]).getClass());
        }
    }

    @Test
    public void invitadoAbreCadaOpcionDelMenu() {
        ActPrincipalMenu menu = invitado();
        // The guest menu opens with the UTILIDADES 2020 prompt; its positive button leads to
        // FragUtilidades.
        pulsar(dialogo("UTILIDADES 2020"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(actual(menu) instanceof FragUtilidades);

        // nav_noticias and nav_comunicados both lead to FragComunicados.
        // noticiasListaActualizarYVerUna tells them apart by the TIPO each one requests.
        recorrer(menu, R.id.nav_conocenos, FragConocenos.class,
                R.id.nav_nuestros_productos, FragNuestrosProductosProducto.class,
                R.id.nav_noticias, FragComunicados.class,
                R.id.nav_comunicados, FragComunicados.class,
                R.id.nav_galeria, FragGaleria.class,
                R.id.nav_revista, FragDocumentosComunicaciones.class,
                R.id.nav_gestion_humana, FragGestionHumana.class,
                R.id.nav_covid, FragCovid.class,
                R.id.nav_sugerencias, FragmentSugerencias.class,
                R.id.nav_utilidades, FragUtilidades.class,
                R.id.nav_vacaciones, FragVacaciones.class,
                R.id.nav_certificaciones, FragCertificaciones.class);

        DrawerLayout lateral = menu.findViewById(R.id.drawer_layout);
        lateral.openDrawer(GravityCompat.START, false);
        // The first back press, with the drawer open, closes the drawer and leaves the activity
        // running; the second, with the drawer closed, finishes it.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lateral.computeScroll(); // the host draws the closing animation's frames
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lateral.isDrawerOpen(GravityCompat.START));
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());

        // Next time the prompt shows again; "no volver a mostrar" is remembered.
        ShadowDialog.reset();
        invitado();
        // The neutral button is the one that stores the choice, so the third guest start shows no
        // prompt.
        pulsar(dialogo("UTILIDADES 2020"), DialogInterface.BUTTON_NEUTRAL);
        ShadowDialog.reset();
        invitado();
        assertNull(dialogo("UTILIDADES 2020"));
    }

    /** Waits until a screen of that class or action is started (passing over others, e.g. today's birthdays). */
    static Intent abierta(Activity desde, String claseOAccion) {
        // Each poll drains every started intent recorded so far and keeps the last one whose
        // action, or component class name, equals the argument. Intents for other screens are
        // consumed and dropped, so a later call cannot see them.
        Intent[] hallada = new Intent[1];
        Entorno.esperarHasta(() -> {
            for (Intent i = shadowOf(desde).getNextStartedActivity(); i != null; i = shadowOf(desde).getNextStartedActivity()) {
                if (claseOAccion.equals(i.getAction()) || i.getComponent() != null && claseOAccion.equals(i.getComponent().getClassName())) {
                    hallada[0] = i;
                }
            }
            return hallada[0] != null;
        });
        return hallada[0];
    }

    /**
     * Empties the shadow's queue of started intents, so later abierta calls see only intents
     * started after this point.
     */
    static void olvidarAbiertas(Activity desde) {
        Intent i;
        do {
            i = shadowOf(desde).getNextStartedActivity();
        } while (i != null);
    }

    @Test
    public void colaboradorCabeceraOpcionesYMenu() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        // The staff sign-in shows the ENCUESTA prompt. Accepting it starts WebViewEnlaces with a
        // p_url pointing to a Google Forms page.
        pulsar(dialogo("ENCUESTA"), DialogInterface.BUTTON_POSITIVE);
        Intent encuesta = abierta(menu, WebViewEnlaces.class.getName());
        assertTrue(encuesta.getStringExtra("p_url").startsWith("https://docs.google.com/forms/"));

        View cabecera = ((NavigationView) menu.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("PEREZ DIAZ, JUAN CARLOS", ((TextView) cabecera.findViewById(R.id.nombreUsuario)).getText().toString());
        assertNotNull(((ImageView) cabecera.findViewById(R.id.imagenUsuario)).getDrawable());
        // The header button and the toolbar chat action each start their own activity, which
        // abierta finds by class name.
        cabecera.findViewById(R.id.nav_btn_mis_puntos).performClick();
        abierta(menu, PuntosIntro.class.getName());
        shadowOf(menu).clickMenuItem(R.id.action_chat);
        abierta(menu, ActivityChat.class.getName());

        // The business-units item is visible for this account, unlike the account in
        // enfermeraSinUnidadesDeNegocioYConSuPantallaCovid.
        assertTrue(cajon(menu).findItem(R.id.nav_unidades_negocio).isVisible());
        recorrer(menu, R.id.nav_conocenos, FragConocenos.class,
                R.id.nav_nuestros_productos, FragNuestrosProductosProducto.class,
                R.id.nav_galeria, FragGaleria.class,
                R.id.nav_revista, FragDocumentosComunicaciones.class,
                R.id.nav_nuestro_equipo, FragNuestroEquipo.class,
                R.id.nav_boletin, FragBoletin.class,
                R.id.nav_certificaciones, FragCertificaciones.class,
                R.id.nav_gestion_humana, FragGestionHumana.class,
                R.id.nav_comunicados, FragComunicados.class,
                R.id.nav_utilidades, FragUtilidades.class,
                R.id.nav_noticias, FragComunicados.class,
                R.id.nav_covid, FragCovid.class,
                R.id.nav_sugerencias, FragmentSugerencias.class,
                R.id.nav_unidades_negocio, FragUnidadesNegocio.class);

        // The next sign-in shows the survey again; "no volver a mostrar" is remembered.
        olvidarAbiertas(menu);
        ShadowDialog.reset();
        Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        // The neutral button stores the opt-out, so the third sign-in shows no survey.
        pulsar(dialogo("ENCUESTA"), DialogInterface.BUTTON_NEUTRAL);
        ShadowDialog.reset();
        Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        assertNull(dialogo("ENCUESTA"));
    }

    @Test
    public void enfermeraSinUnidadesDeNegocioYConSuPantallaCovid() {
        // Same activity class with another account: the business-units item is hidden, and
        // nav_covid starts NotificacionRecibidaCovidEnfermera.
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("LTORRES", "2450", ActPrincipalMenuColaborador.class);
        assertFalse(cajon(menu).findItem(R.id.nav_unidades_negocio).isVisible());
        elegir(menu, R.id.nav_covid);
        abierta(menu, NotificacionRecibidaCovidEnfermera.class.getName());
    }

    @Test
    public void obreroMenuYSumaATusAmigos() {
        ActPrincipalMenuObrero menu = Entorno.iniciarSesion("40000256", "2560", ActPrincipalMenuObrero.class);
        pulsar(dialogo("NUEVA SECCIÓN"), DialogInterface.BUTTON_POSITIVE);
        // Accepting NUEVA SECCIÓN starts RegistroBonoAmigo with FECHA_INGRESO and SEMANA extras.
        // The fake server's last request under the checked key carries the signed-in code.
        Intent bono = abierta(menu, RegistroBonoAmigo.class.getName());
        assertEquals("01/02/2019", bono.getStringExtra("FECHA_INGRESO"));
        assertEquals("11", bono.getStringExtra("SEMANA"));
        assertEquals("40000256", Entorno.servidor.ultima("_646GD2MMR2SYFQ_BA").get("_646GD2MMR2SYFQ"));

        recorrer(menu, R.id.nav_conocenos, FragConocenos.class,
                R.id.nav_galeria, FragGaleria.class,
                R.id.nav_gestion_humana, FragGestionHumana.class,
                R.id.nav_nuestros_productos, FragNuestrosProductosProducto.class,
                R.id.nav_revista, FragDocumentosComunicaciones.class,
                R.id.nav_certificaciones, FragCertificaciones.class);
        // This item starts the MisReclamos activity instead of only swapping the container's
        // fragment.
        elegir(menu, R.id.nav_reclamos_sugerencias);
        abierta(menu, MisReclamos.class.getName());
    }

    @Test
    public void obreroNoHabilitadoVeElMensajeDelServidor() {
        ActPrincipalMenuObrero menu = Entorno.iniciarSesion("40000257", "2570", ActPrincipalMenuObrero.class);
        pulsar(dialogo("NUEVA SECCIÓN"), DialogInterface.BUTTON_POSITIVE);
        // For this account the server's text arrives in a MENSAJE dialog. The test waits for the
        // dialog rather than expecting it at once.
        Entorno.esperarHasta(() -> dialogo("MENSAJE") != null);
        assertEquals("USTED NO SE ENCUENTRA HABILITADO PARA REFERIR AMIGOS EN ESTA CAMPAÑA",
                shadowOf(dialogo("MENSAJE")).getMessage().toString());
    }

    @Test
    public void obreroICPPermisoDeAlmacenamientoYMenu() {
        ActPrincipalMenuObreroICP menu = Entorno.iniciarSesion("40000282", "2820", ActPrincipalMenuObreroICP.class);
        // The ICP sign-in asks for WRITE_EXTERNAL_STORAGE with request code 100. Answering DENIED
        // brings up the manual-settings dialog, and its first item opens the application-details
        // settings for this package.
        ShadowActivity.PermissionsRequest pedido = shadowOf(menu).getLastRequestedPermission();
        assertEquals(100, pedido.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, pedido.requestedPermissions[0]);
        menu.onRequestPermissionsResult(100, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(dialogo("Se requiere permiso para el Almacenamiento, ¿Desea configurar el permiso de forma Manual?")).clickOnItem(0);
        assertEquals("package:" + menu.getPackageName(), abierta(menu, Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getDataString());

        recorrer(menu, R.id.nav_nuestros_productos, FragNuestrosProductosProducto.class,
                R.id.nav_conocenos, FragConocenos.class,
                R.id.nav_galeria, FragGaleria.class,
                R.id.nav_certificaciones, FragCertificaciones.class,
                R.id.nav_revista, FragRevista.class,
                R.id.nav_gestion_humana, FragGestionHumana.class);

        // Once refused, the next start explains first, then asks again.
        olvidarAbiertas(menu);
        // With the rationale flag set, the next start asks for nothing until the Permisos
        // Desactivados dialog is accepted, and only then sends a new request with code 100.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ActPrincipalMenuObreroICP otra = Entorno.iniciarSesion("40000282", "2820", ActPrincipalMenuObreroICP.class);
        assertNull(shadowOf(otra).getLastRequestedPermission());
        pulsar(dialogo("Permisos Desactivados"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(100, shadowOf(otra).getLastRequestedPermission().requestCode);
    }

    @Test
    public void mapaPideActivarElGpsOSeAbreEnElMenu() {
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // GPS is off before any menu opens, so the map item shows the dialog titled by
        // R.string.importante, whose positive button opens location settings. With GPS back on,
        // the staff toolbar action reaches FragGPSACP.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActPrincipalMenu invitado = invitado();
        elegir(invitado, R.id.nav_gps_acp);
        pulsar(dialogo(invitado.getString(R.string.importante)), DialogInterface.BUTTON_POSITIVE);
        abierta(invitado, Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        shadowOf(menu).clickMenuItem(R.id.action_ir_a_mapa);
        Entorno.esperarHasta(() -> actual(menu) instanceof FragGPSACP);
    }

    static String texto(View fila, int id) {
        // Reads a TextView's text inside a row or view by its id.
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    static int filas(RecyclerView lista) {
        // Returns -1 while the list has no adapter or no laid-out child, so a wait on a row count
        // cannot pass before rows are drawn; otherwise it returns the adapter's item count.
        return lista.getAdapter() == null || lista.getChildCount() == 0 ? -1 : lista.getAdapter().getItemCount();
    }

    /** The user's finger pulls the view down from its top; the host ends the spinner's animation. */
    static void tirarHaciaAbajo(ViewGroup v) throws Exception {
        // All events share one timestamp. The pointer goes down at y=5, makes 24 moves in 25-pixel
        // steps up to y=600, and lifts there: the pull distance the refresh tests rely on.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 600; y += 25) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 600, 0));
        // View.onAnimationEnd is protected, so it is reached by reflection and invoked on every
        // ImageView child of the layout.
        Method fin = View.class.getDeclaredMethod("onAnimationEnd");
        fin.setAccessible(true);
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof ImageView) {
                fin.invoke(v.getChildAt(i));
            }
        }
    }

    @Test
    public void noticiasListaActualizarYVerUna() throws Exception {
        ActPrincipalMenu menu = invitado();
        elegir(menu, R.id.nav_noticias);
        RecyclerView lista = menu.findViewById(R.id.rv_comunicados);
        SwipeRefreshLayout actualizar = menu.findViewById(R.id.swr_actualizar);
        // Both conditions must hold: two rows present and the spinner stopped, so the first load
        // has finished.
        Entorno.esperarHasta(() -> filas(lista) == 2 && !actualizar.isRefreshing());
        // The news item requests getComunidados with TIPO N.
        assertEquals("N", Entorno.servidor.ultima("getComunidados").get("TIPO"));
        assertEquals("Inicio de cosecha de palta", texto(lista.getChildAt(0), R.id.item_titulo));

        // The server data is changed while holding the server object's lock. The added item, with
        // TIPO N, is expected as a third row after the next pull.
        synchronized (Entorno.servidor) {
            Entorno.servidor.datos.getJSONArray("comunicados").put(new JSONObject().put("IDCOMUNICADO", "9").put("TIPO", "N")
                    .put("TITULO", "Nueva planta").put("DESCRIPCION", "Inauguramos la planta 2.").put("FECHAREGISTRO", "20/03/2021")
                    .put("URL_IMG_PREVIA", Entorno.servidor.url() + "/movil/planta_previa.jpg").put("URL_IMG_COMUNICADO", Entorno.servidor.url() + "/movil/planta.jpg"));
        }
        tirarHaciaAbajo(actualizar);
        Entorno.esperarHasta(() -> filas(lista) == 3 && !actualizar.isRefreshing());
        // Row 2 may be off screen, so the list is scrolled and the looper idled before its view
        // holder is looked up.
        lista.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View nueva = lista.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Nueva planta", texto(nueva, R.id.item_titulo));
        nueva.findViewById(R.id.item_layout_comunicado).performClick();
        VerComunicadoImagen ver = Entorno.siguiente(menu, VerComunicadoImagen.class);
        assertEquals("Nueva planta", texto(ver.getWindow().getDecorView(), R.id.txt_titulo));

        elegir(menu, R.id.nav_comunicados);
        RecyclerView comunicados = menu.findViewById(R.id.rv_comunicados);
        // Comunicados reuses R.id.rv_comunicados. The wait also requires the last getComunidados
        // call to carry TIPO C, so the rows checked come from the new request and not from the
        // news list.
        Entorno.esperarHasta(() -> filas(comunicados) == 2 && comunicados.getChildCount() > 0 && "C".equals(Entorno.servidor.ultima("getComunidados").get("TIPO")));
        assertEquals("Campaña de vacunación", texto(comunicados.getChildAt(0), R.id.item_titulo));
    }

    @Test
    public void revistasYBoletinesConFichaYDocumento() {
        ActPrincipalMenu menu = invitado();
        elegir(menu, R.id.nav_revista);
        RecyclerView revistas = menu.findViewById(R.id.rv_revistas);
        RecyclerView boletines = menu.findViewById(R.id.rv_boletines);
        // Waits until two magazine rows and one bulletin row are laid out.
        Entorno.esperarHasta(() -> revistas.getChildCount() == 2 && boletines.getChildCount() == 1);
        assertEquals("2021 / Febrero", texto(revistas.getChildAt(0), R.id.tv_anio));
        // Picasso hands its results over in batches, 200 ms apart on the host's clock.
        Entorno.esperarHasta(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Each pass moves the clock 200 ms and counts CARGADA entries logged under the IMAGEN
            // tag; the wait ends at three loaded images.
            return ShadowLog.getLogsForTag("IMAGEN").stream().filter(l -> l.msg.equals("CARGADA")).count() == 3;
        });
        assertNotNull(Entorno.servidor.ultima("/appmovil/documentos/portada_01.jpg"));

        // Clicking the bulletin card shows its information card. Open and download both send
        // ACTION_VIEW with the PDF's URL: open with the application/pdf type, download with no
        // type.
        boletines.getChildAt(0).findViewById(R.id.rl_cv).performClick();
        View ficha = menu.findViewById(R.id.cv_informacion);
        assertEquals(View.VISIBLE, ficha.getVisibility());
        assertEquals("Boletín Seguridad y Salud", texto(ficha, R.id.tv_titulo));
        assertEquals("Medidas de prevención en campo / Ed. 7 / Marzo 2021", texto(ficha, R.id.tv_datos));
        String documento = Entorno.servidor.url() + "/appmovil/documentos/documento_03.pdf";
        ficha.findViewById(R.id.fab_pdfabrir).performClick();
        entregado(menu, documento, "application/pdf");
        ficha.findViewById(R.id.fab_pdfdescargar).performClick();
        entregado(menu, documento, null);

        // checkActivities(true) makes the shadow application throw ActivityNotFoundException when
        // nothing resolves an intent, and the screen then shows its no-compatible-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ficha.findViewById(R.id.fab_pdfabrir).performClick();
        assertEquals("No dispones de una aplicación compatible con el documento.", ShadowToast.getTextOfLatestToast());
    }

    /** The document was handed to another app (a viewer or the browser). */
    static void entregado(Activity desde, String url, String tipo) {
        // Consumes the started intents up to the latest ACTION_VIEW and checks its data and MIME
        // type; a null tipo asserts that no type was set.
        Intent visto = abierta(desde, Intent.ACTION_VIEW);
        assertEquals(url, visto.getDataString());
        assertEquals(tipo, visto.getType());
    }

    /** The WebView asked for the page; the host loads it (into its history), and the page replaces the progress. */
    static void cargada(WebView pagina, View progreso, String url) {
        // The shadow WebView only records the requested URL. The page's end is reported to the
        // screen's own WebViewClient by hand, after which the progress view must be gone and the
        // WebView shown.
        assertEquals(url, shadowOf(pagina).getLastLoadedUrl());
        shadowOf(pagina).pushEntryToHistory(url);
        shadowOf(pagina).getWebViewClient().onPageFinished(pagina, url);
        assertEquals(View.GONE, progreso.getVisibility());
        assertEquals(View.VISIBLE, pagina.getVisibility());
    }

    /** The menu's option shows the viewer's page; its speed dial's items hand the PDF to a viewer or to the browser. */
    static void visor(FragmentActivity menu, int opcion, String pagina, String pdf) {
        // Both speed-dial items are tried in turn, and the dial is opened again before each: Abrir
        // expects application/pdf, Descargar no type.
        elegir(menu, opcion);
        cargada(menu.findViewById(R.id.wv_revista), menu.findViewById(R.id.pb_revista), WEB + pagina);
        ViewGroup fab = menu.findViewById(R.id.fab);
        for (String item : new String[]{"Abrir", "Descargar"}) {
            fab.getChildAt(fab.getChildCount() - 1).performClick();
            ArrayList<View> hallado = new ArrayList<>();
            fab.findViewsWithText(hallado, item, View.FIND_VIEWS_WITH_TEXT);
            hallado.get(0).performClick();
            entregado(menu, WEB + pdf, item.equals("Abrir") ? "application/pdf" : null);
        }
    }

    @Test
    public void visoresDeRevistaYBoletin() {
        // The same helper runs for two sessions: the ICP account's magazine viewer and the staff
        // account's bulletin viewer.
        visor(Entorno.iniciarSesion("40000282", "2820", ActPrincipalMenuObreroICP.class), R.id.nav_revista,
                "appmovil/visor_pdf.php", "appmovil/documentos/revista.pdf");
        visor(Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class), R.id.nav_boletin,
                "appmovil/visor_pdf_boletin.php", "appmovil/documentos/boletin.pdf");
    }

    @Test
    public void certificacionesYSugerenciasCarganSuPagina() {
        ActPrincipalMenu menu = invitado();
        elegir(menu, R.id.nav_certificaciones);
        // Certifications load a page under the fake server's url(); suggestions load a fixed
        // address outside it.
        cargada(menu.findViewById(R.id.wv_certificaciones), menu.findViewById(R.id.pb_certificaciones),
                Entorno.servidor.url() + "/acpmovil/vista/para_productos/producto_certificaciones.php");
        elegir(menu, R.id.nav_sugerencias);
        cargada(menu.findViewById(R.id.wv_sugerencias), menu.findViewById(R.id.pb_sugerencias),
                "http://sugerencias-app.example/vista/sugerencias.php");
    }

    @Test
    public void reglamentoInternoEnElVisorPdf() {
        ActPrincipalMenuObreroICP menu = Entorno.iniciarSesion("40000271", "2710", ActPrincipalMenuObreroICP.class);
        menu.findViewById(R.id.rl_reglamento_i).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The reglamento tile opens an appcompat list dialog. Row 0 starts ActivityVistaPdfUrl,
        // which is then built from that very intent so its extras reach the viewer.
        ActivityController<ActivityVistaPdfUrl> control =
                Robolectric.buildActivity(ActivityVistaPdfUrl.class, abierta(menu, ActivityVistaPdfUrl.class.getName())).setup();
        ActivityVistaPdfUrl visor = control.get();
        assertEquals("RIT QALI", visor.getSupportActionBar().getTitle().toString());
        cargada(visor.findViewById(R.id.wv_revista), visor.findViewById(R.id.pb_revista), WEB + "acpmovil/visor_pdf_rit_qali.php");
        // The toolbar actions match the speed dial: descargar sends no type, abrir sends
        // application/pdf.
        shadowOf(visor).clickMenuItem(R.id.action_descargar);
        entregado(visor, WEB + "acpmovil/documentos/RIT_QALI.pdf", null);
        shadowOf(visor).clickMenuItem(R.id.action_abrir);
        entregado(visor, WEB + "acpmovil/documentos/RIT_QALI.pdf", "application/pdf");

        // Turned on its side, the viewer keeps its page.
        visor = control.recreate().get();
        // After recreate, the new instance must request the same page URL again.
        cargada(visor.findViewById(R.id.wv_revista), visor.findViewById(R.id.pb_revista), WEB + "acpmovil/visor_pdf_rit_qali.php");
    }
}
