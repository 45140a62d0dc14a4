/*
 * Covers the human-resources screens for workers and staff against the test server: the weekly
 * payslip and its download limit, the satisfaction survey that comes before a payslip, the ICP
 * warning, the profit-sharing steps (survey, authorization, amount, bank account) and vacations
 * with consent. Each test starts from Entorno.preparar and grants storage-write permission so the
 * download paths can run. Most steps go through helpers imported from GestionHumanaTest, and
 * effects on the server are checked by reading, with ultima, what Servidor recorded for an action
 * name.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_gestionhumana.GestionHumanaExtra;
import pe.com.ixvoza.appacp.frag_gestionhumana.WebViewEnlaces;
import servidor.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.com.ixvoza.appacp.frag_gestionhumana.GestionHumanaTest.*;

/** Gestión humana: payslip of the week, profit sharing, vacations. */
@RunWith(RobolectricTestRunner.class)
public class GestionHumanaPagosTest {

    @Before
    public void preparar() {
        Entorno.preparar();
        // Granted before any screen opens, so a download step finds the permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs a download, accepts the GENIAL dialog and waits for the given toast; the download URL
     * is returned so a test can check its path.
     */
    private static String descargaTerminada(String aviso) throws Exception {
        String url = descargar();
        pulsar("GENIAL");
        esperarToast(aviso);
        return url;
    }

    private static AlertDialog dialogoCon(int id) {
        // A dialog may appear only after a server answer, and several dialogs follow one another,
        // so the wait holds until the latest one is showing and contains the given view, which
        // tells the survey dialog from the authorization dialog.
        Entorno.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(id) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void boletaDeLaSemanaDescargadaTresVeces() throws Exception {
        ActPrincipalMenuObrero menu = obrero();
        BoletasConstancia b = abre(menu, R.id.rl_imagen_boleta, BoletasConstancia.class);
        // Week 11 and the net amount come from the server's data for this worker.
        assertEquals("SEMANA: 11 (15/03/2021 - 21/03/2021)", texto(b, R.id.tv_semana));
        assertEquals("S/. 264.67", texto(b, R.id.tv_neto_valor));
        // the first view downloads by itself
        String url = descargaTerminada("BOLETA SE HA DESCARGADO.");
        assertTrue(url, url.contains("/portal/index.php/boleta/pdf_boleta_v2/40000256/"));
        // The second download needs the message dialog accepted and the check box ticked before
        // the button is pressed again.
        toque(b, R.id.btn_descargar_y_continuar);
        pulsar("Mensaje");
        marcar(b.getWindow().getDecorView());
        toque(b, R.id.btn_descargar_y_continuar);
        descargaTerminada("BOLETA SE HA DESCARGADO.");
        // This third download reaches the limit of three named in the toast, and after it the
        // footer with the download button is gone, also on a screen opened afresh.
        toque(b, R.id.btn_descargar_y_continuar);
        descargaTerminada("Has alcanzado el número descargas permitido (3 veces) para tu boleta, ahora sólo puedes visualizar la información general.");
        assertEquals(View.GONE, b.findViewById(R.id.ly_pie).getVisibility());

        BoletasConstancia otra = abre(menu, R.id.rl_imagen_boleta, BoletasConstancia.class);
        assertEquals(View.GONE, otra.findViewById(R.id.ly_pie).getVisibility());
        // a closed screen leaves no download receiver behind
        int receptores = receptores();
        Robolectric.buildActivity(BoletasConstancia.class).setup().destroy();
        assertEquals(receptores, receptores());
    }

    @Test
    public void boletaDespuesDeLaEncuesta() {
        // For this worker the payslip tile first offers the satisfaction survey, which opens a web
        // screen with the survey's address on the test server.
        ActPrincipalMenuObrero menu = hub("40000257", "2570", ActPrincipalMenuObrero.class);
        toque(menu, R.id.rl_imagen_boleta);
        pulsar("ENCUESTA DE SATISFACCIÓN");
        WebViewEnlaces web = espera(menu, WebViewEnlaces.class);
        assertEquals(Entorno.servidor.url() + "/encuestas/satisfaccion.php", web.getIntent().getStringExtra("p_url"));
        // Moving the clock 121 seconds lets the survey screen's countdown run out, after which it
        // sends a default answer; esperarHasta then runs the looper until that request reaches the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("set_respuesta_encuesta_defecto") != null);
        assertEquals("40000257", Entorno.servidor.ultima("set_respuesta_encuesta_defecto").get("IDCODIGOGENERAL"));

        BoletasConstancia b = abre(menu, R.id.rl_imagen_boleta, BoletasConstancia.class);
        // Once the default answer is in, the payslip opens and shows this worker's net pay.
        assertEquals("S/. 251.30", texto(b, R.id.tv_neto_valor));
    }

    /** Once the survey's countdown has run out, leaving the screen and coming back sends no second default answer. */
    @Test
    public void laEncuestaPorDefectoSeEnviaUnaSolaVez() throws Exception {
        ActPrincipalMenuObrero menu = hub("40000257", "2570", ActPrincipalMenuObrero.class);
        toque(menu, R.id.rl_imagen_boleta);
        pulsar("ENCUESTA DE SATISFACCIÓN");
        Entorno.esperarHasta(() -> shadowOf(menu).peekNextStartedActivity() != null);
        ActivityController<WebViewEnlaces> web = Robolectric.buildActivity(WebViewEnlaces.class, shadowOf(menu).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("set_respuesta_encuesta_defecto") != null);
        // Pausing and resuming the web screen after the countdown is the case that must not send
        // the answer again; 5 more seconds give any new timer time to fire.
        web.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Tasks on AsyncTask.SERIAL_EXECUTOR run one at a time in order, so when this task counts
        // down, any request queued earlier on that executor has finished and the count below sees
        // it.
        CountDownLatch enviadas = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(enviadas::countDown);
        assertTrue(enviadas.await(15, TimeUnit.SECONDS));
        // The received list is read under its own lock, since the server's threads add to it.
        synchronized (Entorno.servidor.recibidas) {
            assertEquals(1, Entorno.servidor.recibidas.stream().filter(p -> "set_respuesta_encuesta_defecto".equals(p.get("accion"))).count());
        }
    }

    @Test
    public void boletaConAdvertenciaParaICP() {
        ActPrincipalMenuObreroICP menu = hub("40000282", "2820", ActPrincipalMenuObreroICP.class);
        // Logging in as this ICP worker sets Http.EMPRESA to "ICP" (preparar resets it to an empty
        // string), and this menu hides the profit-sharing card.
        assertEquals("ICP", Http.EMPRESA);
        assertEquals(View.GONE, menu.findViewById(R.id.cv_utilidades).getVisibility());
        toque(menu, R.id.rl_imagen_boleta);
        assertTrue(mensaje("ADVERTENCIA").contains("EN REVISIÓN"));
    }

    @Test
    public void utilidadesConEncuestaAutorizacionYCuenta() throws Exception {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("MROJAS", "1313", ActPrincipalMenuColaborador.class);
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gestion_humana, 0);
        // The section's content is put in after the navigation action, so the test waits until its
        // tile exists before using it.
        Entorno.esperarHasta(() -> menu.findViewById(R.id.rl_imagen_comites) != null);
        assertEquals(View.GONE, menu.findViewById(R.id.cv_boleta).getVisibility());
        GestionHumanaExtra extra = abre(menu, R.id.rl_imagen_comites, GestionHumanaExtra.class);
        Entorno.esperarHasta(() -> extra.findViewById(R.id.btn_consultar) != null);
        // The DNI field comes filled with the logged-in user's DNI, 10000013.
        assertEquals("10000013", texto(extra, R.id.edt_d_n_i));
        toque(extra, R.id.btn_consultar);

        AlertDialog encuesta = dialogoCon(R.id.rg_01);
        // Picks the child at index 2 in each of the four groups; the XML sent to the server must
        // then carry OPCION_SELECCIONADA="2".
        for (int rg : new int[]{R.id.rg_01, R.id.rg_02, R.id.rg_03, R.id.rg_04}) {
            RadioGroup g = encuesta.findViewById(rg);
            g.check(g.getChildAt(2).getId());
        }
        toque(encuesta.findViewById(R.id.rl_aceptar));
        AlertDialog autoriza = dialogoCon(R.id.chk_b_conformidad);
        // The survey answers are sent before the authorization dialog shows, so the request is
        // already recorded here.
        assertTrue(Entorno.servidor.ultima("set_xml_rptas_encuesta").get("XML_RESPUESTAS").contains("OPCION_SELECCIONADA=\"2\""));
        marcar(autoriza.getWindow().getDecorView());
        toque(autoriza.findViewById(R.id.rl_aceptar));
        String url = descargar();
        // The authorization PDF's path carries the DNI and, after it, the request id 107.
        assertTrue(url, url.contains("/utilidades/pdf_utilidades_autorizacion/10000013/107-"));

        UtilidadesConstancia paso2 = espera(extra, UtilidadesConstancia.class);
        assertEquals("S/. 1050.40", texto(paso2, R.id.tv_neto_valor));
        marcar(paso2.getWindow().getDecorView());
        UtilidadesDatosFinal paso3 = abre(paso2, R.id.btn_continuar, UtilidadesDatosFinal.class);
        // Choosing the bank at index 2 changes the account label to ask for 14 digits, so the
        // 14-digit number below passes.
        elegir(paso3, R.id.spinner_banco, 2);
        assertEquals("N° DE CUENTA (14 DÍGITOS)", texto(paso3, R.id.tv_numero_titulo));
        escribir(paso3, R.id.edt_cuenta, "19140000130011");
        escribir(paso3, R.id.edt_celular, "900000013");
        toque(paso3, R.id.btn_finalizar);
        pulsar("¿FINALIZAR?");
        pulsar("GENIAL");
        assertTrue(paso3.isFinishing());
        Servidor.Peticion p = Entorno.servidor.ultima("_5QKDS0T7G2SYFQ");
        // Bank id, account number and request id are joined into one string, so any mismatch shows
        // in a single failure message.
        assertEquals("BCRE 19140000130011 107", p.get("IDBANCO") + " " + p.get("NUMERO_CUENTA") + " " + p.get("ID_SOLICITUD"));
    }

    @Test
    public void reglasDelBancoYLaCuenta() {
        // Opens the last profit-sharing step directly, with the request's extras given by hand
        // instead of coming from the earlier steps.
        Intent datos = new Intent(RuntimeEnvironment.getApplication(), UtilidadesDatosFinal.class)
                .putExtra("ID_SOLICITUD", "105").putExtra("IDCODIGOGENERAL", "40000256").putExtra("ANIO", "2020")
                .putExtra("NETO", "1250.40").putExtra("ACTIVO", "1").putExtra("EMPRESA", "ACP");
        UtilidadesDatosFinal f = Robolectric.buildActivity(UtilidadesDatosFinal.class, datos).setup().get();
        escribir(f, R.id.edt_celular, "900000256");
        elegir(f, R.id.spinner_banco, 1);
        // Nineteen digits for the bank at index 1 are refused with a toast and no confirmation.
        escribir(f, R.id.edt_cuenta, "1234567890123456789");
        toque(f, R.id.btn_finalizar);
        assertEquals("Debes ingresar un número de cuenta válido, correspondiente al banco seleccionado.", ShadowToast.getTextOfLatestToast());
        // With the bank at index 3, ten digits are accepted: the confirmation dialog appears and
        // is dismissed without finishing.
        elegir(f, R.id.spinner_banco, 3);
        escribir(f, R.id.edt_cuenta, "1234567890");
        toque(f, R.id.btn_finalizar);
        dialogo("¿FINALIZAR?").dismiss();
        // back to the system account: its hidden, empty account number passes
        elegir(f, R.id.spinner_banco, 0);
        assertEquals(View.GONE, f.findViewById(R.id.ly_numero_cuenta).getVisibility());
        toque(f, R.id.btn_finalizar);
        pulsar("¿FINALIZAR?");
        pulsar("GENIAL");
        Servidor.Peticion p = Entorno.servidor.ultima("_5QKDS0T7G2SYFQ");
        // The account number sent is empty, so the joined string is "CUENTA_SIS" followed by one
        // space.
        assertEquals("CUENTA_SIS ", p.get("IDBANCO") + " " + p.get("NUMERO_CUENTA"));
    }

    @Test
    public void vacacionesConConformidad() {
        // Vacations are reached as a guest, through the navigation item and a DNI typed into the
        // section's field.
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnInvitado).performClick();
        ActPrincipalMenu menu = Entorno.siguiente(inicio, ActPrincipalMenu.class);
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_vacaciones, 0);
        Entorno.esperarHasta(() -> menu.findViewById(R.id.btn_consultar) != null);
        escribir(menu, R.id.edt_d_n_i, "40000256");
        toque(menu, R.id.btn_consultar);
        // The first query shows the 15 days of the period in the dialog titled "1/2 Consultar".
        assertTrue(mensaje("1/2 Consultar").contains("15 DÍAS"));
        pulsar("1/2 Consultar");
        VacacionesConformidad v = espera(menu, VacacionesConformidad.class);
        assertEquals("QUISPE HUAMAN, PEDRO", texto(v, R.id.tv_nombre));
        assertEquals("PERIODO 2020-2021 (15 Días)", texto(v, R.id.tv_motivo));
        escribir(v, R.id.edt_celular, "900000256");
        marcar(v.getWindow().getDecorView());
        toque(v, R.id.btn_finalizar);
        pulsar("¿FINALIZAR?");
        pulsar("GENIAL");
        assertTrue(v.isFinishing());

        // Querying the same DNI again shows the phone number given with the consent, so the
        // consent was stored.
        escribir(menu, R.id.edt_d_n_i, "40000256");
        toque(menu, R.id.btn_consultar);
        assertTrue(mensaje("1/2 Consultar").contains("900000256"));
    }
}
