/*
 * Robolectric tests of the worker Gestión humana hub and the screens it opens: the cards shown for
 * each company, the forms list, complaints with filters, swipe refresh and a new complaint, a
 * friend referral, and the Christmas beneficiaries with their download. The public static helpers
 * log in to the hub, open activities, find an AlertDialog by its title, press buttons, fill
 * fields, and act as the host that finishes a download. Most steps wait through
 * Entorno.esperarHasta because screens load from the test server asynchronously. preparar also
 * grants storage write permission, so a screen that checks it does not stop to ask.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;

import pe.com.ixvoza.appacp.ActPrincipalMenuObrero;
import pe.com.ixvoza.appacp.ActPrincipalMenuObreroICP;
import pe.com.ixvoza.appacp.ActivityVistaPdfUrl;
import pe.com.ixvoza.appacp.Entorno;
import pe.com.ixvoza.appacp.FragComunicados;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.acppuntos.PuntosIntro;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_covid.FragCovid;
import servidor.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestionHumanaTest {

    @Before
    public void preparar() {
        Entorno.preparar();
        // Granted up front, so screens that check this permission before downloading go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A worker's login: the menu opens on the Gestión humana hub. (Steps also used by GestionHumanaPagosTest.) */
    public static <T extends Activity> T hub(String dni, String clave, Class<T> menu) {
        T m = Entorno.iniciarSesion(dni, clave, menu);
        // The hub is ready once its payslip card is inflated.
        Entorno.esperarHasta(() -> m.findViewById(R.id.rl_imagen_boleta) != null);
        return m;
    }

    /** The ACP worker with payslips, complaints, referrals and Christmas beneficiaries. */
    public static ActPrincipalMenuObrero obrero() {
        return hub("40000256", "2560", ActPrincipalMenuObrero.class);
    }

    public static <T extends Activity> T abre(Activity a, int id, Class<T> clase) {
        a.findViewById(id).performClick();
        // A click only records the intent; espera waits for it, then builds the activity.
        return espera(a, clase);
    }

    public static <T extends Activity> T espera(Activity a, Class<T> clase) {
        // Waits for the start because some screens start the next activity only after an
        // asynchronous load.
        Entorno.esperarHasta(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Entorno.siguiente(a, clase);
    }

    public static AlertDialog dialogo(String titulo) {
        // Matches the latest AlertDialog only while it is showing and its title is exactly the
        // given one, so an earlier dialog with another title is ignored.
        Entorno.esperarHasta(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && titulo.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String mensaje(String titulo) {
        return shadowOf(dialogo(titulo)).getMessage().toString();
    }

    public static void pulsar(String titulo) {
        toque(dialogo(titulo).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    public static void toque(View v) {
        v.performClick();
        // The condition is already true, so the call only lets the work esperarHasta runs before
        // checking happen after the click.
        Entorno.esperarHasta(() -> true);
    }

    public static void toque(Activity a, int id) {
        toque(a.findViewById(id));
    }

    /**
     * Picks a list item on the latest androidx AlertDialog, a different class from the framework
     * AlertDialog the title helpers use.
     */
    static void escoger(int posicion) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, posicion, 0);
    }

    public static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    public static void marcar(View v) {
        ((CheckBox) v.findViewById(R.id.chk_b_conformidad)).setChecked(true);
    }

    public static void elegir(Activity a, int id, int posicion) {
        ((Spinner) a.findViewById(id)).setSelection(posicion);
        // The selection listener may run posted work, which this call lets happen.
        Entorno.esperarHasta(() -> true);
    }

    public static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String texto(Activity a, int id) {
        return texto(a.getWindow().getDecorView(), id);
    }

    public static void esperarToast(String texto) {
        Entorno.esperarHasta(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** As the host: fetches the last enqueued download, then announces it finished; answers its URL. */
    public static String descargar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Waits until the screen has enqueued a request with the shadow DownloadManager.
        Entorno.esperarHasta(() -> shadowOf(dm).getRequestCount() > 0);
        // The shadow numbers requests from 0 in enqueue order, so the last request's id is the
        // count minus one. For example, two requests give id 1.
        long id = shadowOf(dm).getRequestCount() - 1;
        String url = shadowOf(shadowOf(dm).getRequest(id)).getUri().toString();
        // Reads the whole body, so the test server receives the request just as a real download
        // would fetch it.
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() >= 0) {
            }
        }
        // Broadcasting completion with that id lets the screen's receiver handle the finished
        // download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Entorno.esperarHasta(() -> true);
        return url;
    }

    private static View fila(Activity a, int lista, int posicion) {
        RecyclerView rv = a.findViewById(lista);
        // Scrolling to the position makes the RecyclerView bind it. The wait covers an adapter
        // that is still loading.
        rv.scrollToPosition(posicion);
        Entorno.esperarHasta(() -> rv.findViewHolderForAdapterPosition(posicion) != null);
        return rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static int filas(Activity a, int lista) {
        return ((RecyclerView) a.findViewById(lista)).getAdapter().getItemCount();
    }

    /** The main button shows the speed-dial's items, then the one with that label. */
    private static void opcion(Activity a, String etiqueta) {
        ViewGroup fab = a.findViewById(R.id.fab);
        // Child 1 of the speed-dial layout is the button that opens its items. The first view
        // whose text contains the label is then tapped.
        toque(fab.getChildAt(1));
        ArrayList<View> v = new ArrayList<>();
        fab.findViewsWithText(v, etiqueta, View.FIND_VIEWS_WITH_TEXT);
        toque(v.get(0));
    }

    /** Pulls the list down; the spinner's animation, whose end calls the listener, is not drawn here: so the test calls it. */
    private static void deslizar(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Starts near the top of the list and moves down in 80-pixel steps to y 1000, far enough
        // for a refresh to trigger.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 80) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(((SwipeRefreshLayout) v).isRefreshing());
        // Reads SwipeRefreshLayout's private listener field by name, so this depends on that
        // library keeping its field named mListener.
        Field escucha = SwipeRefreshLayout.class.getDeclaredField("mListener");
        escucha.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) escucha.get(v)).onRefresh();
    }

    private static int visible(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void tarjetasDelObreroACP() {
        ActPrincipalMenuObrero menu = obrero();
        // Logging in sets the company from the worker's data.
        assertEquals("ACP", Http.EMPRESA);
        // This company shows these nine cards but hides the regulations card.
        for (int cv : new int[]{R.id.cv_linea, R.id.cv_comunicados, R.id.cv_utilidades, R.id.cv_boleta, R.id.cv_trabaja,
                R.id.cv_capacitacion, R.id.cv_reclamos, R.id.cv_puntos, R.id.cv_bonoamigo}) {
            assertEquals(View.VISIBLE, visible(menu, cv));
        }
        assertEquals(View.GONE, visible(menu, R.id.cv_rit));

        WebViewEnlaces web = abre(menu, R.id.rl_capacitacion, WebViewEnlaces.class);
        assertEquals("https://sites.example/view/capacitacion/p%C3%A1gina-principal", web.getIntent().getStringExtra("p_url"));

        abre(menu, R.id.rl_puntos, PuntosIntro.class);
        // Opening the points screen leaves the loaded points total in a static field.
        assertEquals(430.0, FragGestionHumana.SUMA_PUNTOS, 0);

        int[] tarjeta = {R.id.rl_imagen_fotos, R.id.rl_imagen_videos, R.id.rl_imagen_presentaciones};
        Class<?>[] contenido = {FragCovid.class, FragComunicados.class, FragComunicados.class};
        // All three cards open GestionHumanaExtra, each with its own fragment. The two notices
        // cards also set Http.TIPO_INFORMATE, to "N" for videos and "C" for presentations.
        for (int i = 0; i < 3; i++) {
            GestionHumanaExtra extra = abre(menu, tarjeta[i], GestionHumanaExtra.class);
            Entorno.esperarHasta(() -> extra.getSupportFragmentManager().findFragmentById(R.id.contenedor) != null);
            assertEquals(contenido[i], extra.getSupportFragmentManager().findFragmentById(R.id.contenedor).getClass());
            if (i > 0) {
                assertEquals(i == 1 ? "N" : "C", Http.TIPO_INFORMATE);
            }
        }
    }

    @Test
    public void obreroQaliSinBoletaConReglamentos() {
        // A worker of the other company: the payslip card shows a message instead of a payslip.
        ActPrincipalMenuObreroICP menu = hub("40000272", "2720", ActPrincipalMenuObreroICP.class);
        assertEquals("QALI", Http.EMPRESA);
        toque(menu, R.id.rl_imagen_boleta);
        assertTrue(mensaje("MENSAJE").startsWith("AÚN NO CUENTA CON BOLETA DE PAGO"));

        // The regulations card is shown for this company. Option i of its picker opens the PDF
        // viewer with the matching document.
        assertEquals(View.VISIBLE, visible(menu, R.id.cv_rit));
        String[] pdf = {"/documentos/RIT_QALI.pdf", "/documentos/RSST_QALI.pdf"};
        for (int i = 0; i < 2; i++) {
            toque(menu, R.id.rl_reglamento_i);
            escoger(i);
            ActivityVistaPdfUrl vista = espera(menu, ActivityVistaPdfUrl.class);
            assertTrue(vista.getIntent().getStringExtra("p_url_descarga").endsWith(pdf[i]));
        }
    }

    @Test
    public void trabajaConNosotros() {
        GestionHumanaListaFormularios lista = abre(obrero(), R.id.rl_imagen_registrate, GestionHumanaListaFormularios.class);
        // Fetching row 1 first waits until the list is loaded, so the count read after it is
        // final.
        View f = fila(lista, R.id.rv_enlaces, 1);
        assertEquals(2, filas(lista, R.id.rv_enlaces));
        assertEquals("Postula a planta de empaque", texto(f, R.id.item_txt_titulo));
        f.findViewById(R.id.ly_enlace).performClick();
        WebViewEnlaces web = espera(lista, WebViewEnlaces.class);
        // The form's link is built on the test server's address.
        assertEquals(Entorno.servidor.url() + "/formularios/planta_empaque.php", web.getIntent().getStringExtra("p_url"));
    }

    @Test
    public void misReclamosConFiltros() {
        MisReclamos mis = abre(obrero(), R.id.rl_reclamos, MisReclamos.class);
        // Again the row is fetched before the count, so the list is loaded when it is counted.
        View f = fila(mis, R.id.rv_reclamos, 1);
        assertEquals(2, filas(mis, R.id.rv_reclamos));
        assertEquals("SOLUCIONADO", texto(f, R.id.item_estado));
        // The state band is coloured with the resource that matches the state.
        assertEquals(mis.getResources().getColor(R.color.colorSolucionado),
                ((ColorDrawable) f.findViewById(R.id.ly_estado).getBackground()).getColor());

        opcion(mis, "Mostrar Reclamos Pendientes");
        // The pending filter leaves one row.
        Entorno.esperarHasta(() -> filas(mis, R.id.rv_reclamos) == 1);
        assertEquals("PENDIENTE", texto(fila(mis, R.id.rv_reclamos, 0), R.id.item_estado));
        opcion(mis, "Mostrar Reclamos Atendidos");
        // Both filters leave one row, so the test waits on the row's state, not the count.
        Entorno.esperarHasta(() -> texto(fila(mis, R.id.rv_reclamos, 0), R.id.item_estado).equals("SOLUCIONADO"));
        assertEquals(1, filas(mis, R.id.rv_reclamos));
    }

    @Test
    public void registrarUnReclamo() throws Exception {
        // This worker has no complaints yet, so the list starts on its empty layout.
        ActPrincipalMenuObrero menu = hub("40000257", "2570", ActPrincipalMenuObrero.class);
        MisReclamos mis = abre(menu, R.id.rl_reclamos, MisReclamos.class);
        Entorno.esperarHasta(() -> visible(mis, R.id.ly_sin_reclamos) == View.VISIBLE);
        opcion(mis, "Nuevo Reclamo");
        GestionHumanaListaReclamosTipo tipos = espera(mis, GestionHumanaListaReclamosTipo.class);
        // Eight complaint types. Row 0 opens a subtype picker before the form.
        assertEquals(8, filas(tipos, R.id.rv_enlaces));
        toque(fila(tipos, R.id.rv_enlaces, 0).findViewById(R.id.cv_item));
        escoger(0);
        RegistrarReclamo r = espera(tipos, RegistrarReclamo.class);
        escribir(r, R.id.edt_fecha_01, "15/03/2021");
        escribir(r, R.id.edt_tareador, "JUAN");
        escribir(r, R.id.edt_labor, "COSECHA");
        escribir(r, R.id.edt_detalle, "No me pagaron las horas extra del lunes.");
        // A one-word name for the person in charge is refused with that toast; a two-word name
        // passes.
        toque(r, R.id.fab_enviar);
        assertEquals("Debes ingresar el tareador a cargo.", ShadowToast.getTextOfLatestToast());
        escribir(r, R.id.edt_tareador, "JUAN RAMOS");
        toque(r, R.id.fab_enviar);
        // Confirmation first, then the success dialog; each is matched by its title.
        pulsar("¿ENVIAR RECLAMO?");
        pulsar("GENIAL");

        // The list was opened before the new complaint, so only a pull to refresh shows it.
        deslizar(mis.findViewById(R.id.swr_actualizar));
        View f = fila(mis, R.id.rv_reclamos, 0);
        assertEquals(View.GONE, visible(mis, R.id.ly_sin_reclamos));
        assertEquals("PENDIENTE", texto(f, R.id.item_estado));
        assertEquals("HORAS O TAREAS NO PAGADAS - ", texto(f, R.id.item_subtipo_reclamo));
    }

    /** A claim for unpaid bonuses is sent with its optional week left empty. */
    @Test
    public void reclamoDeBonosSinSemana() {
        MisReclamos mis = abre(hub("40000257", "2570", ActPrincipalMenuObrero.class), R.id.rl_reclamos, MisReclamos.class);
        opcion(mis, "Nuevo Reclamo");
        GestionHumanaListaReclamosTipo tipos = espera(mis, GestionHumanaListaReclamosTipo.class);
        toque(fila(tipos, R.id.rv_enlaces, 0).findViewById(R.id.cv_item));
        escoger(0);
        RegistrarReclamo r = espera(tipos, RegistrarReclamo.class);
        // Subtype 1 adds an extra field labelled as an optional week.
        elegir(r, R.id.spinner_subtipo, 1);
        assertEquals("SEMANA (Opcional)", texto(r, R.id.tv_dato_extra_01));
        escribir(r, R.id.edt_fecha_01, "15/03/2021");
        escribir(r, R.id.edt_detalle, "No me pagaron el bono de la semana.");
        toque(r, R.id.fab_enviar);
        // Sending without a week gives no toast asking for one.
        assertNotEquals("Debes ingresar un número de semana.", ShadowToast.getTextOfLatestToast());
        pulsar("¿ENVIAR RECLAMO?");
        pulsar("GENIAL");
        Servidor.Peticion p = Entorno.servidor.ultima("_5WQFZV24D2SYFQ");
        // Joining the two recorded fields with a space gives "21 " only if the first is 21 and the
        // second is sent empty.
        assertEquals("21 ", p.get("_5WQM3R1NM2SYFQ") + " " + p.get("_5WQPG6OSF2SYFQ"));
    }

    @Test
    public void tiposDeReclamoConOpciones() {
        MisReclamos mis = abre(obrero(), R.id.rl_reclamos, MisReclamos.class);
        opcion(mis, "Nuevo Reclamo");
        GestionHumanaListaReclamosTipo tipos = espera(mis, GestionHumanaListaReclamosTipo.class);
        // (row of the type, option chosen, type sent): LICENCIAS→LACTANCIA, SEGURIDAD→INCUMPLIMIENTO, OTROS→MALOS TRATOS
        String[][] casos = {{"1", "3", "31"}, {"4", "1", "35"}, {"7", "0", "38"}};
        // The same type list is reused. Each row and option pair starts a new form, whose intent
        // carries the type id that is sent.
        for (String[] c : casos) {
            toque(fila(tipos, R.id.rv_enlaces, Integer.parseInt(c[0])).findViewById(R.id.cv_item));
            escoger(Integer.parseInt(c[1]));
            RegistrarReclamo r = espera(tipos, RegistrarReclamo.class);
            assertEquals(c[2], r.getIntent().getStringExtra("p_id_tiporeclamo"));
        }
    }

    @Test
    public void referirAUnAmigo() {
        RegistroBonoAmigo r = abre(obrero(), R.id.rl_bonoamigo, RegistroBonoAmigo.class);
        assertEquals("FECHA DE INGRESO: 01/02/2019", texto(r, R.id.tv_fecha_ingreso));
        toque(r, R.id.btn_registrar);
        // The place of origin is checked before any other field.
        assertEquals("Por favor debes seleccionar un lugar de PROCEDENCIA primero.", ShadowToast.getTextOfLatestToast());
        elegir(r, R.id.spinner_procedencia, 1);
        escribir(r, R.id.edt_dni, "70000099");
        escribir(r, R.id.edt_nombres, "Rosa");
        escribir(r, R.id.edt_apellidos, "Diaz Vera");
        escribir(r, R.id.edt_celular, "90000009");
        toque(r, R.id.btn_registrar);
        // An eight-digit phone is refused; nine digits are required.
        assertEquals("Debes igresar un NÚMERO DE CELULAR válido, 9 dígitos.", ShadowToast.getTextOfLatestToast());
        escribir(r, R.id.edt_celular, "900000099");
        toque(r, R.id.btn_registrar);
        pulsar("¿GUARDAR?");
        pulsar("GENIAL");
        esperarToast("REGISTRO FINALIZADO.");
        // The names are sent in upper case.
        assertEquals("ROSA", Entorno.servidor.ultima("_6464VEMJ72SYFQ").get("NOMBRES"));
    }

    @Test
    public void beneficiariosDeNavidad() throws Exception {
        ActPrincipalMenuObrero menu = obrero();
        assertEquals(View.GONE, visible(menu, R.id.cv_navidad));
        // The Christmas card is hidden, but performClick still fires on its inner layout.
        NavidadMisBeneficiarios nav = abre(menu, R.id.rl_navidad, NavidadMisBeneficiarios.class);
        assertEquals(2, filas(nav, R.id.rv_beneficiarios));
        // a ticked row stays ticked when it is bound again
        ((CheckBox) fila(nav, R.id.rv_beneficiarios, 0).findViewById(R.id.cb_seleccionar)).setChecked(true);
        ((RecyclerView) nav.findViewById(R.id.rv_beneficiarios)).getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) fila(nav, R.id.rv_beneficiarios, 0).findViewById(R.id.cb_seleccionar)).isChecked());
        // The consent box has to be ticked before the download is allowed.
        marcar(nav.getWindow().getDecorView());
        toque(nav, R.id.btn_descargar);
        pulsar("¿REGISTRAR?");
        String url = descargar();
        // The registration request lists the selected child, and the download URL ends with this
        // worker's DNI.
        assertTrue(Entorno.servidor.ultima("_5QKDS0T7G981AS").get("XML_NINIOS").contains("IDCODIGOGENERAL_NINIO=\"70000002\""));
        assertTrue(url, url.contains("/bienestar/generarCodebarNavidad/") && url.endsWith("/40000256"));
        pulsar("GENIAL");
        // Accepting the success dialog closes the screen.
        assertTrue(nav.isFinishing());
        // a closed screen leaves no download receiver behind
        int receptores = receptores();
        // Counts the receivers before and after creating and destroying a screen; equal counts
        // mean the screen unregistered what it registered.
        Robolectric.buildActivity(NavidadMisBeneficiarios.class).setup().destroy();
        assertEquals(receptores, receptores());
    }

    public static int receptores() {
        Intent descarga = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Counts the receivers the application has registered for the download-complete action.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(descarga).size();
    }
}
