/*
 * Drives the points section under Robolectric, each test starting from a worker's login through
 * abrirPuntos. Mid-test changes to the server's answers are made by editing Entorno.servidor.datos
 * inside a synchronized block on the server object. The helpers fila, premio, serie and texto turn
 * list rows, reward rows and chart series into plain strings so the assertions compare whole
 * texts.
 */
package pe.com.ixvoza.appacp.acppuntos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import pe.com.ixvoza.appacp.ActPrincipalMenuObrero;
import pe.com.ixvoza.appacp.Entorno;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.frag_gestionhumana.WebViewEnlaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Cosechando Estrellas": the points hub, the weekly history with its chart, the rewards, the cash screen. */
@RunWith(RobolectricTestRunner.class)
public class PuntosTest {

    @Before
    public void preparar() {
        Entorno.preparar();
        // Recompensas.adapter is static, so it would carry over from an earlier test without this
        // reset.
        Recompensas.adapter = null;
    }

    @Test
    public void elHubMuestraLasSumasDeLasSemanasYAbreSusPantallas() {
        // These credentials select the worker whose three weekly rows the sums below are built
        // from.
        PuntosIntro intro = abrirPuntos("40000256", "2560");
        assertEquals("QUISPE HUAMAN, PEDRO", texto(intro, R.id.tv_nombre_completo));
        assertEquals("Acumulado al " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                texto(intro, R.id.tv_fecha_acumulado));
        // only the weekly rows count: 140 + 150 + 140 points, 48 + 50 + 40 hours
        assertEquals("430 Pts.", texto(intro, R.id.tv_puntos));
        // 48 + 50 + 40 = 138 hours, shown with one decimal and the " H." suffix.
        assertEquals("138.0 H.", texto(intro, R.id.tv_horas));
        assertTrue(((KonfettiView) intro.findViewById(R.id.viewKonfetti2)).isActive());

        intro.findViewById(R.id.btn_recompensas).performClick();
        // getNextStartedActivity removes the intent it returns, so each button's check sees only
        // its own start.
        assertEquals(Recompensas.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.btn_desempenio).performClick();
        assertEquals(Desempenio.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.btn_preguntas).performClick();
        WebViewEnlaces faq = Entorno.siguiente(intro, WebViewEnlaces.class);
        assertEquals("Cosechando Estrellas", faq.getSupportActionBar().getTitle());
        assertTrue(shadowOf((WebView) faq.findViewById(R.id.wv_certificaciones)).getLastLoadedUrl()
                .endsWith("/faq_cosechando_estrellas.php"));
    }

    @Test
    public void sinFilasDePuntosAvisaQueNoTieneAcceso() {
        // This worker has no points rows, so the card leads only to the toast below.
        ActPrincipalMenuObrero menu = Entorno.iniciarSesion("40000257", "2570", ActPrincipalMenuObrero.class);
        menu.findViewById(R.id.rl_puntos).performClick();
        // The latest dialog right after the click is the waiting one, and the test waits for it to
        // close before reading the toast.
        Dialog espera = ShadowDialog.getLatestDialog();
        Entorno.esperarHasta(() -> !espera.isShowing());
        assertEquals("No dispone de acceso a ésta sección. / Acceso en proceso para tú Cultivo.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void elHistorialListaLasSemanasSuDetalleYElGrafico() throws Exception {
        PuntosIntro intro = abrirPuntos("40000256", "2560");
        intro.findViewById(R.id.btn_desempenio).performClick();
        Desempenio desempenio = Entorno.siguiente(intro, Desempenio.class);
        TextView total = desempenio.findViewById(R.id.item_total_detalle);
        // The total is filled after loading, so the test waits for any text before comparing.
        Entorno.esperarHasta(() -> total.length() > 0);
        // 140 + 150 + 140 = 430, shown with one decimal.
        assertEquals("430.0", total.getText().toString());
        RecyclerView lista = desempenio.findViewById(R.id.rv_historial);
        assertEquals(3, lista.getAdapter().getItemCount());
        View semana11 = lista.getChildAt(0);
        assertEquals("Semana 11", texto(semana11, R.id.tv_semana));
        assertEquals("6/5", texto(semana11, R.id.tv_dias));
        assertEquals("48.0 Hrs.", texto(semana11, R.id.tv_horas));
        assertEquals("130.0 Pts.", texto(semana11, R.id.tv_puntos));
        assertEquals("10.0 Pts. AD.", texto(semana11, R.id.tv_adicional));
        // Week 11 gives 130 weekly points plus 10 additional, which makes 140 in total.
        assertEquals("140.0 Pts. T.", texto(semana11, R.id.tv_puntos_total));

        // the week's detail: its three days and the extra points
        semana11.findViewById(R.id.ly_semana_item).performClick();
        AlertDialog detalle = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SEMANA 11", texto(detalle.findViewById(R.id.tv_semana)));
        ListView dias = detalle.findViewById(R.id.lv_detalle);
        // Four rows: the week's three days and then the ADIC row at index 3.
        assertEquals(4, dias.getAdapter().getCount());
        View dia = dias.getAdapter().getView(0, null, dias);
        // Row 0 is built directly from the adapter without a parent attach, and its fields are
        // joined with spaces into one string.
        assertEquals("15/03/2021 8.0 Hrs. 110.0 Kg. 10.5 Bal. 28.0", texto(dia, R.id.tv_fecha) + " " + texto(dia, R.id.tv_horas)
                + " " + texto(dia, R.id.tv_kilos) + " " + texto(dia, R.id.tv_baldes) + " " + texto(dia, R.id.tv_puntos));
        View adicional = dias.getAdapter().getView(3, null, dias);
        assertEquals("ADIC. 10.0", texto(adicional, R.id.tv_fecha) + " " + texto(adicional, R.id.tv_puntos));
        assertEquals("98.0", texto(detalle.findViewById(R.id.item_total_detalle_dialog)));
        detalle.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Entorno.esperarHasta(() -> !detalle.isShowing());

        // the tabs and the pager in step; the chart: points line and kilos bars, oldest week first
        TabHost tabs = desempenio.findViewById(R.id.tabHost);
        ViewPager pager = desempenio.findViewById(R.id.view_pager);
        // Clicking tab 1 must move the pager, and setting the pager back to 0 must move the tab,
        // which checks the link in both directions.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
        // chart is a static field of FragDesempenioIndicadores and is read after the fragment has
        // drawn it.
        CombinedData grafico = FragDesempenioIndicadores.chart.getData();
        // The x values are the week numbers 9, 10 and 11 in ascending order, and the y values are
        // each week's total points.
        assertEquals("Puntos [9.0=140.0, 10.0=150.0, 11.0=140.0]", serie(grafico.getLineData().getDataSets().get(0).getLabel(),
                grafico.getLineData().getDataSets().get(0).getEntries()));
        assertEquals("Rendimiento KG. [9.0=430.0, 10.0=610.0, 11.0=520.0]", serie(grafico.getBarData().getDataSets().get(0).getLabel(),
                grafico.getBarData().getDataSets().get(0).getEntries()));
        // The axis runs from 8 to 12, one unit beyond each end of weeks 9 to 11.
        assertEquals(8f, FragDesempenioIndicadores.chart.getXAxis().getAxisMinimum(), 0f);
        assertEquals(12f, FragDesempenioIndicadores.chart.getXAxis().getAxisMaximum(), 0f);

        // a redemption made since: pulling the list down shows its CANJE row and the lower total
        synchronized (Entorno.servidor) {
            // Runs while the server object is locked, so the array is not replaced in the middle
            // of a request.
            JSONArray puntos = Entorno.servidor.datos.getJSONArray("puntos");
            // Row 0 is copied through its JSON text so the existing row stays unchanged, and the
            // copy becomes a redemption row for week 0 with -150 points.
            JSONArray nuevos = new JSONArray().put(new JSONObject(puntos.getJSONObject(0).toString()).put("SEMANA", "0")
                    .put("FECHA", "20/03/2021").put("PUNTOS_SEMANA", -150.0).put("PUNTOS_ADICIONAL", 0.0));
            // The old rows follow the new one, so the redemption becomes the first row.
            for (int i = 0; i < puntos.length(); i++) {
                nuevos.put(puntos.get(i));
            }
            Entorno.servidor.datos.put("puntos", nuevos);
        }
        // A pull-down gesture on the refresh layout triggers the reload instead of reopening the
        // screen.
        tirarHaciaAbajo(desempenio.findViewById(R.id.swr_actualizar));
        Entorno.esperarHasta(() -> lista.getAdapter().getItemCount() == 4);
        // 430 - 150 = 280.
        assertEquals("280.0", total.getText().toString());
        View canje = fila(lista, 0);
        assertEquals("CANJE 20/03/2021 -150.0 Pts. T.", texto(canje, R.id.tv_semana) + " " + texto(canje, R.id.tv_dias)
                + " " + texto(canje, R.id.tv_puntos_total));
        // The chart still has three points, so the redemption row is listed but not plotted.
        assertEquals(3, FragDesempenioIndicadores.chart.getData().getLineData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void lasRecompensasSeCanjeanYBajanLosPuntos() throws Exception {
        PuntosIntro intro = abrirPuntos("40000256", "2560");
        intro.findViewById(R.id.btn_recompensas).performClick();
        Recompensas recompensas = Entorno.siguiente(intro, Recompensas.class);
        RecyclerView lista = recompensas.findViewById(R.id.rv_recompensas);
        // The adapter is set after loading, so the test waits for both the adapter and its four
        // rewards.
        Entorno.esperarHasta(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 4);
        assertEquals("430 pts.", texto(recompensas, R.id.tv_puntos));
        assertEquals("Acumulado al " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()), texto(recompensas, R.id.tv_acumulados));
        // Costs against 430 points: 600 is shown closed and 250 is shown open.
        assertEquals("Mochila impermeable 600 cerrada", premio(fila(lista, 0)));
        assertEquals("Polo de la campaña 250 abierta", premio(fila(lista, 1)));
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("/imagenes/002.png") != null);

        fila(lista, 0).performClick();
        assertEquals("Recompensa bloqueada", ShadowToast.getTextOfLatestToast());

        // redeem the polo: the terms first, then the server's answer
        fila(lista, 1).performClick();
        AlertDialog canje = ShadowAlertDialog.getLatestAlertDialog();
        canje.findViewById(R.id.btn_continuar).performClick();
        // Continuing with the box unchecked gives only the terms toast and no request.
        assertEquals("Debes aceptar los términos y condiciones para continuar.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) canje.findViewById(R.id.cb_aceptar)).setChecked(true);
        canje.findViewById(R.id.btn_continuar).performClick();
        // All three conditions must hold together: a newer alert than the terms dialog, 430 - 250
        // = 180 points shown, and no progress dialog still showing.
        Entorno.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != canje && texto(recompensas, R.id.tv_puntos).equals("180 pts.")
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog genial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GENIAL", shadowOf(genial).getTitle().toString());
        assertEquals("CANJEASTE Polo de la campaña, ACÉRCATE A TU ÁREA DE GESTIÓN HUMANA A RECOGERLO", shadowOf(genial).getMessage().toString());
        // After a successful redemption the terms dialog is closed.
        assertFalse(canje.isShowing());
        Entorno.esperarHasta(() -> lista.getAdapter().getItemCount() == 4);
        // The list reloads, and the 400-point termo is now above the 180 points, so it is shown
        // closed.
        assertEquals("Termo de acero 400 cerrada", premio(fila(lista, 3)));

        // the gorra is still open, but meanwhile the points were spent elsewhere: "HEY!" with the server's reason
        synchronized (Entorno.servidor) {
            // Only the server's row changes, so the list still shows the gorra as open when it is
            // clicked.
            Entorno.servidor.datos.getJSONArray("puntos").getJSONObject(0).put("PUNTOS_SEMANA", -400.0);
        }
        fila(lista, 2).performClick();
        AlertDialog otro = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) otro.findViewById(R.id.cb_aceptar)).setChecked(true);
        otro.findViewById(R.id.btn_continuar).performClick();
        Entorno.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != otro
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog hey = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("HEY!", shadowOf(hey).getTitle().toString());
        assertEquals("NO TIENES ESTRELLAS SUFICIENTES PARA Gorra con protector", shadowOf(hey).getMessage().toString());
        // After a refusal the terms dialog stays open, unlike the success case above.
        assertTrue(otro.isShowing());
    }

    @Test
    public void efectivoAbreSuPantalla() {
        PuntosIntro intro = abrirPuntos("40000256", "2560");
        intro.findViewById(R.id.fab_efectivo).performClick();
        Efectivo efectivo = Entorno.siguiente(intro, Efectivo.class);
        assertEquals("Canjear Efectivo", efectivo.getSupportActionBar().getTitle());
    }

    /** From the start: the worker's login, then Gestión humana's points card. */
    private static PuntosIntro abrirPuntos(String usuario, String clave) {
        // Logs in as a worker and clicks the points card.
        ActPrincipalMenuObrero menu = Entorno.iniciarSesion(usuario, clave, ActPrincipalMenuObrero.class);
        menu.findViewById(R.id.rl_puntos).performClick();
        // peekNextStartedActivity leaves the intent queued, so siguiente can still take it once it
        // appears.
        Entorno.esperarHasta(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return Entorno.siguiente(menu, PuntosIntro.class);
    }

    /** The user's pull-down gesture on the list; Robolectric runs its spinner's animation, the test ends it as the host would. */
    private static void tirarHaciaAbajo(SwipeRefreshLayout swr) throws Exception {
        // All events share one timestamp, and x is the layout's horizontal centre.
        long t = SystemClock.uptimeMillis();
        float x = swr.getWidth() / 2f;
        // Each step is 40 dp in pixels, so the eight moves drag 320 dp below the first touch at y
        // = 10.
        float paso = swr.getResources().getDisplayMetrics().density * 40;
        swr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 8; i++) {
            swr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10 + i * paso, 0));
        }
        swr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10 + 8 * paso, 0));
        // One second of main-looper time lets the refresh run and the spinner animation advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // View.onAnimationEnd is protected, which is why it is reached through reflection with
        // setAccessible.
        Method fin = View.class.getDeclaredMethod("onAnimationEnd");
        fin.setAccessible(true);
        fin.invoke(swr.getChildAt(1)); // the spinner, after the list
    }

    /** The list's row at the given position, scrolled into view. */
    private static View fila(RecyclerView lista, int posicion) {
        // A row has a view holder only after it is scrolled into view and laid out, so it would be
        // null without the scroll and the idle.
        lista.scrollToPosition(posicion);
        shadowOf(Looper.getMainLooper()).idle();
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static String premio(View fila) {
        // A row counts as open only if the animation view is visible and the padlock drawable was
        // created from ic_contrasena_2, otherwise it is closed. For example, the polo row gives
        // "Polo de la campaña 250 abierta".
        boolean abierta = fila.findViewById(R.id.item_animation).getVisibility() == View.VISIBLE
                && shadowOf(((ImageView) fila.findViewById(R.id.img_candado)).getDrawable()).getCreatedFromResId() == R.drawable.ic_contrasena_2;
        return texto(fila, R.id.tvDescripcion) + " " + texto(fila, R.id.tvPuntos) + (abierta ? " abierta" : " cerrada");
    }

    private static String serie(String nombre, List<? extends Entry> puntos) {
        StringBuilder s = new StringBuilder(nombre + " [");
        for (Entry e : puntos) {
            // The separator is skipped when the last character is '[', so two entries give "Puntos
            // [9.0=140.0, 10.0=150.0]" and an empty list gives "Puntos []".
            s.append(s.charAt(s.length() - 1) == '[' ? "" : ", ").append(e.getX()).append('=').append(e.getY());
        }
        return s.append(']').toString();
    }

    private static String texto(Activity a, int id) {
        return texto(a.findViewById(id));
    }

    private static String texto(View v, int id) {
        return texto(v.findViewById(id));
    }

    private static String texto(View v) {
        // The view must be a TextView, otherwise the cast throws.
        return ((TextView) v).getText().toString();
    }
}
