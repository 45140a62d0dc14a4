/*
 * Robolectric tests for colleague details, today's birthdays, and sending e-mail and SMS. The
 * details are reached through a chat: ChatTest.conversar opens it, then the name in the action
 * bar's custom view is tapped. Helpers read texts by id and search the activity window for shown
 * text after idling the main looper. Entorno.siguiente moves from a screen to the one it started.
 * Server effects are checked through Entorno.servidor; SMS sends are checked through the shadow
 * SmsManager and the receivers registered for SMS_SENT.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.chat.ActivityChat;
import pe.com.ixvoza.appacp.chat.Chat;
import pe.com.ixvoza.appacp.chat.ChatTest;
import pe.com.ixvoza.appacp.frag_nuestro_equipo.ActivityNuestroEquipoAgendaFoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Colleague details, birthdays of today, e-mail and SMS. */
@RunWith(RobolectricTestRunner.class)
public class ColaboradoresTest {

    @Before
    public void preparar() {
        // Each test starts from a fresh environment and an emptied database, so data from one test
        // does not reach the next.
        Entorno.preparar();
        FirebaseDatabase.vaciar();
    }

    /** From the chat with the contact at the given row, a tap on its name in the header. */
    static ActivityDetalleColaboradorChat detalle(ActivityChat hub, int fila) {
        Chat chat = ChatTest.conversar(hub, fila);
        // The name sits in the action bar's custom view, not in the activity layout, so it is
        // looked up there.
        chat.getSupportActionBar().getCustomView().findViewById(R.id.nombreYEstadoEnBarra).performClick();
        return Entorno.siguiente(chat, ActivityDetalleColaboradorChat.class);
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean seVe(Activity a, String texto) {
        // Idles the main looper first so posted UI work has run. Only this activity's window is
        // searched, so text in another window, such as a dialog, is not found.
        shadowOf(getMainLooper()).idle();
        ArrayList<View> vistas = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given one, ignoring case.
        a.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        return !vistas.isEmpty();
    }

    @Test
    public void elDetalleMuestraLosDatosLosCopiaLlamaYAbreLaFoto() {
        ActivityDetalleColaboradorChat d = detalle(ChatTest.abrirChat("JPEREZ", "1234"), 0);
        assertEquals("LOPEZ ARANDA, CARMEN ROSA", texto(d, R.id.txtDCNombreCompleto));
        assertEquals("SUPERVISORA COMERCIAL", texto(d, R.id.txtDCCargo));
        assertEquals("GERENCIA COMERCIAL", texto(d, R.id.txtDCArea));
        assertEquals("21 de Junio", texto(d, R.id.txtDCCumpleanos));
        assertEquals("900000002", texto(d, R.id.txtDCTelefono));
        assertEquals("clopez@empresa.example", texto(d, R.id.txtDCCorreo));

        d.findViewById(R.id.txtDCCorreo).performClick();
        // Tapping the e-mail copies it to the clipboard.
        assertEquals("clopez@empresa.example", d.getSystemService(ClipboardManager.class).getText().toString());

        // The first tap, without CALL_PHONE, only asks for the permission; Robolectric records
        // that request as a started activity with the permission-request action.
        d.findViewById(R.id.fab).performClick();
        assertNotNull("no pidió el permiso", shadowOf(d).getLastRequestedPermission());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(d).getLastRequestedPermission().requestedPermissions);
        // Taking this intent off the started list lets the next read get the call intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same tap starts ACTION_CALL with a tel: URI of the
        // shown number.
        d.findViewById(R.id.fab).performClick();
        Intent llamada = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:900000002", llamada.getDataString());

        d.findViewById(R.id.layout_imagen_ColaboradorDetalle).performClick();
        Entorno.siguiente(d, ActivityNuestroEquipoAgendaFoto.class);
        // The photo screen requests the colleague's picture, so the test waits until the server
        // has seen a request for that path.
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("/colaboradores/10000002.jpg") != null);
    }

    @Test
    public void conNumeroPrivadoNiSmsNiLlamada() {
        ActivityDetalleColaboradorChat d = detalle(ChatTest.abrirChat("JPEREZ", "1234"), 1);
        // Row 1 is a contact with a private number, shown as dashes. SMS and call then show a
        // message instead of acting, and no activity starts.
        assertEquals("-------", texto(d, R.id.txtDCTelefono));
        d.findViewById(R.id.imgbSms).performClick();
        assertTrue(seVe(d, "tu mensaje de texto no se puede enviar"));
        // The permission is granted first, so the call path gets past the permission request to
        // the private-number check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.fab).performClick();
        assertTrue(seVe(d, "tu llamada no se puede realizar"));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void losCumpleanosDeHoySeAbrenAlEntrarYLlevanAlDetalle() {
        // Marks one colleague as having a birthday today, then logs in as each of three kinds of
        // user in turn.
        Entorno.cumpleanosHoy("10000002");
        Object[][] menus = {{"JPEREZ", "1234", ActPrincipalMenuColaborador.class},
                {"40000256", "2560", ActPrincipalMenuObrero.class}, {"40000271", "2710", ActPrincipalMenuObreroICP.class}};
        ActivityListaCumpleanos lista = null;
        for (Object[] m : menus) {
            @SuppressWarnings("unchecked")
            Activity menu = Entorno.iniciarSesion((String) m[0], (String) m[1], (Class<Activity>) m[2]);
            // The birthday list is started only after the menu has done some work, so the test
            // waits until the menu has started an activity.
            Entorno.esperarHasta(() -> shadowOf(menu).peekNextStartedActivity() != null);
            // Only the last menu's list is kept and checked below; for the earlier menus the test
            // only checks that the list opens.
            lista = Entorno.siguiente(menu, ActivityListaCumpleanos.class);
        }
        ListView cumpleanos = lista.findViewById(R.id.lv_CumpleanosHoy);
        // Exactly one birthday today: the colleague marked above.
        assertEquals(1, cumpleanos.getAdapter().getCount());
        // getView with no recycled view inflates a row the way the ListView would.
        View fila = cumpleanos.getAdapter().getView(0, null, cumpleanos);
        assertEquals("LOPEZ ARANDA, CARMEN ROSA", ((TextView) fila.findViewById(R.id.txtItemNombreCompletoAgenda)).getText().toString());

        fila.findViewById(R.id.layout_item_agenda).performClick();
        ActivityDetalleColaboradorCumple d = Entorno.siguiente(lista, ActivityDetalleColaboradorCumple.class);
        assertEquals("SUPERVISORA COMERCIAL", texto(d, R.id.txtDCCargo));
        d.findViewById(R.id.layout_imagen_ColaboradorDetalle).performClick();
        // Tapping the photo passes the colleague's id as p_dni; only the intent is checked.
        assertEquals("10000002", shadowOf(d).getNextStartedActivity().getStringExtra("p_dni"));
    }

    @Test
    public void elCorreoPideTodosLosCamposYElServidorLoGuarda() throws Exception {
        ActivityDetalleColaboradorChat d = detalle(ChatTest.abrirChat("JPEREZ", "1234"), 0);
        d.findViewById(R.id.imgbEmail).performClick();
        ActivityEnviarEmail correo = Entorno.siguiente(d, ActivityEnviarEmail.class);
        assertEquals("PEREZ DIAZ, JUAN CARLOS", texto(correo, R.id.txtNombreRemitente));
        assertEquals("clopez@empresa.example", texto(correo, R.id.txtCorreoDestino));

        // Sending with an empty subject and message is refused with a toast. The single saved mail
        // checked below shows that this attempt stored nothing.
        correo.findViewById(R.id.btnEnviarCorreo).performClick();
        assertEquals("Debe Completar todos los campos antes de enviar el correo..", ShadowToast.getTextOfLatestToast());
        ((EditText) correo.findViewById(R.id.txtAsunto)).setText("Saludo");
        ((EditText) correo.findViewById(R.id.txtCorreo)).setText("Feliz cumpleaños");
        correo.findViewById(R.id.btnEnviarCorreo).performClick();
        // The screen finishes only after a successful send, so waiting for isFinishing waits for
        // the server's reply.
        Entorno.esperarHasta(correo::isFinishing);
        assertEquals("Tu Correo ha sido enviado correctamente", ShadowToast.getTextOfLatestToast());
        // Reads the server's stored data under its monitor, because the server may be handling
        // requests on another thread.
        synchronized (Entorno.servidor) {
            JSONArray correos = Entorno.servidor.datos.getJSONArray("correos");
            assertEquals(1, correos.length());
            JSONObject c = correos.getJSONObject(0);
            // The four fields are joined with | so that one assertion shows all of them on a
            // mismatch.
            assertEquals("PEREZ DIAZ, JUAN CARLOS|clopez@empresa.example|Saludo|Feliz cumpleaños",
                    c.getString("nombre_remitente") + "|" + c.getString("email") + "|" + c.getString("asunto") + "|" + c.getString("mensaje"));
        }
    }

    /** A mail the server cannot be reached for: the screen stays open and says it was not sent. */
    @Test
    public void elCorreoQueNoSeEnviaNoCierraLaPantalla() {
        ActivityDetalleColaboradorChat d = detalle(ChatTest.abrirChat("JPEREZ", "1234"), 0);
        d.findViewById(R.id.imgbEmail).performClick();
        ActivityEnviarEmail correo = Entorno.siguiente(d, ActivityEnviarEmail.class);
        ((EditText) correo.findViewById(R.id.txtAsunto)).setText("Saludo");
        ((EditText) correo.findViewById(R.id.txtCorreo)).setText("Feliz cumpleaños");
        // Points the app at a server that cannot be reached, after the form is filled, so the
        // failure comes from the send itself.
        Entorno.apuntarA("http://127.0.0.1:1");
        // The toast count is taken first, so the wait below ends on a new toast rather than an
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        correo.findViewById(R.id.btnEnviarCorreo).performClick();
        Entorno.esperarHasta(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("No se pudo enviar el correo, intente nuevamente", ShadowToast.getTextOfLatestToast());
        // A failed send leaves the screen open so the user can try again.
        assertFalse(correo.isFinishing());
    }

    /**
     * Counts the receivers registered for SMS_SENT; enviarSms uses a new one appearing as the sign
     * that the send has gone out.
     */
    static long receptoresSms() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("SMS_SENT")).count();
    }

    /** Types and sends a message; the host's SMS service answers RESULT_OK. Answers the toasts shown. */
    static int enviarSms(ActivityEnviarSms sms, String mensaje) {
        long antes = receptoresSms();
        int toasts = ShadowToast.shownToastCount();
        ((EditText) sms.findViewById(R.id.txtMensaje)).setText(mensaje);
        sms.findViewById(R.id.btnEnviarSMS).performClick();
        Entorno.esperarHasta(() -> receptoresSms() == antes + 1);
        // The number, shown without a prefix, is sent with the +51 prefix.
        assertEquals("+51900000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(mensaje, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // Sends the SMS_SENT broadcast by hand with RESULT_OK as the initial result code, which
        // the receivers read. Idling the looper then delivers it and shows the result toast.
        sms.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(getMainLooper()).idle();
        return ShadowToast.shownToastCount() - toasts;
    }

    @Test
    public void elSmsVaAlMasCincuentaYUnoYMuestraSuResultado() {
        ActivityDetalleColaboradorChat d = detalle(ChatTest.abrirChat("JPEREZ", "1234"), 0);
        d.findViewById(R.id.imgbSms).performClick();
        ActivityEnviarSms sms = Entorno.siguiente(d, ActivityEnviarSms.class);
        assertEquals("LOPEZ ARANDA, CARMEN ROSA", texto(sms, R.id.nombreCompletoSms));
        assertEquals("900000002", texto(sms, R.id.txtCelularAEnviar));
        // With an empty message, the send is refused with a toast.
        sms.findViewById(R.id.btnEnviarSMS).performClick();
        assertEquals("No se puede enviar, los datos son incorrectos", ShadowToast.getTextOfLatestToast());

        assertEquals(1, enviarSms(sms, "Feliz cumpleaños"));
        assertEquals("SMS enviado", ShadowToast.getTextOfLatestToast());
        // The message box is cleared after a successful send.
        assertEquals("", texto(sms, R.id.txtMensaje));
        // The second send also gives exactly one toast, so a receiver from the first send does not
        // report this send as well.
        assertEquals(1, enviarSms(sms, "Un abrazo"));
    }
}
