/*
 * Robolectric tests of the Covid screening flow: the FragCovid start screen (DNI lookup, phone,
 * symptom dialog), the PreguntasCovid question sequence, and the nurse's alert list with the push
 * that opens it. Entorno.preparar returns the test Servidor, and tests read the requests the app
 * sent with ultima. The before-method resets static fields of FragCovid and CovidAlerta so that a
 * looked-up name, a nurse token or alerts cannot carry from one test into the next. The private
 * helpers share the app's static PreguntasCovid.frag to reach the question on screen, and they
 * idle the main looper so fragment changes are done before they read it.
 */
package pe.com.ixvoza.appacp.frag_covid;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.ActPrincipalMenu;
import pe.com.ixvoza.appacp.ActPrincipalMenuColaborador;
import pe.com.ixvoza.appacp.Entorno;
import pe.com.ixvoza.appacp.PantallaInicio;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_gestionhumana.GestionHumanaExtra;
import pe.com.ixvoza.appacp.negocio.CovidAlerta;
import pe.com.ixvoza.appacp.negocio.MyFirebaseService;
import servidor.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CovidTest {

    /**
     * The server returned by Entorno.preparar. The tests look up the last request it received
     * through ultima.
     */
    private Servidor servidor;

    @Before
    public void preparar() {
        servidor = Entorno.preparar();
        FragCovid.NOMBRES_DNI_CONSULTADO = null;
        FragCovid.TOKEN_ENFERMERA = null;
        // A new empty list, so alerts from an earlier test are not shown.
        CovidAlerta.listaAlertas = new ArrayList<>();
    }

    /** Guest drawer → Línea Covid: DNI check, phone, checks before starting, symptom dialog, visit log. */
    @Test
    public void tamizajeDelInvitado() {
        PantallaInicio inicio = Entorno.abrirInicio();
        // The guest button skips login and leads to the guest menu.
        inicio.findViewById(R.id.btnInvitado).performClick();
        ActPrincipalMenu menu = Entorno.siguiente(inicio, ActPrincipalMenu.class);
        View v = abrir(menu, R.id.nav_covid);
        EditText dni = v.findViewById(R.id.edt_dni), celular = v.findViewById(R.id.edt_celular);

        // Pressing start with an empty DNI only sets an error on the field.
        v.findViewById(R.id.btn_comenzar).performClick();
        assertEquals("Verificar DNI", dni.getError());
        // The lookup runs as the text changes. An unregistered DNI shows a toast and clears the
        // field.
        dni.setText("12345678");
        Entorno.esperarHasta(() -> "Su DNI no se encuentra registrado.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", dni.getText().toString());
        dni.setText("10000001");
        // A registered DNI fills the static name and the nurse token used later for alerts.
        Entorno.esperarHasta(() -> FragCovid.NOMBRES_DNI_CONSULTADO != null);
        assertEquals("PEREZ DIAZ, JUAN CARLOS", FragCovid.NOMBRES_DNI_CONSULTADO);
        assertEquals("token-fcm-enfermera-10000245", FragCovid.TOKEN_ENFERMERA);
        // A five-digit phone is rejected with an error on the field.
        celular.setText("98765");
        v.findViewById(R.id.btn_comenzar).performClick();
        assertEquals("Verificar CELULAR", celular.getError());
        celular.setText("987654321");
        v.findViewById(R.id.btn_comenzar).performClick();

        Dialog aviso = ShadowDialog.getLatestDialog();
        assertTrue(aviso.isShowing());
        // Starting clears the DNI box while the symptom dialog is open.
        assertEquals("", dni.getText().toString());
        aviso.findViewById(R.id.btn_continuar).performClick();
        // Continuing with no box ticked only shows a toast.
        assertEquals("Debes elegir al menos una opción.", ShadowToast.getTextOfLatestToast());
        CheckBox ch2 = aviso.findViewById(R.id.ch2), ninguno = aviso.findViewById(R.id.chNinguno);
        // "None" and the symptom boxes exclude each other: ticking one disables the other side.
        ninguno.setChecked(true);
        assertFalse(ch2.isEnabled());
        ninguno.setChecked(false);
        ch2.setChecked(true);
        assertFalse(ninguno.isEnabled());
        aviso.findViewById(R.id.btn_continuar).performClick();
        // Continuing records a screen visit on the server. The test waits for it because it is
        // sent asynchronously.
        Entorno.esperarHasta(() -> servidor.ultima("_5QKXWBJFU2SYZZ") != null);
        Servidor.Peticion visita = servidor.ultima("_5QKXWBJFU2SYZZ");
        assertEquals("FragmentCovidStart", visita.get("NOMBRE_PANTALLA"));
        assertEquals("INVITADO", visita.get("TIPO_USUARIO"));
        assertEquals("00000000", visita.get("IDCODIGOGENERAL"));
    }

    /** A collaborator, by Gestión humana's Covid card, reports symptoms: answers, alert to the nurse, dialog. */
    @Test
    public void sintomaAlertaALaEnfermera() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        // The Gestión humana card opens GestionHumanaExtra, which hosts the same Covid fragment in
        // its container.
        abrir(menu, R.id.nav_gestion_humana).findViewById(R.id.rl_imagen_fotos).performClick();
        GestionHumanaExtra gh = Entorno.siguiente(menu, GestionHumanaExtra.class);
        Dialog aviso = empezar(gh.getSupportFragmentManager().findFragmentById(R.id.contenedor).getView());
        ((CheckBox) aviso.findViewById(R.id.ch1)).setChecked(true);
        ((CheckBox) aviso.findViewById(R.id.ch3)).setChecked(true);
        aviso.findViewById(R.id.btn_continuar).performClick();

        // The alert is the last request of the chain, so once it is recorded the answers request
        // has already been recorded too.
        Entorno.esperarHasta(() -> servidor.ultima("notificacion-enviar-alerta-covid.php") != null);
        Servidor.Peticion p0 = servidor.ultima("setPregunta0");
        // Boxes ch1 and ch3 are sent as the list text "[1, 3]", together with the DNI and phone
        // entered in empezar.
        assertEquals("[1, 3]", p0.get("RESPUESTAS"));
        assertEquals("P0", p0.get("PREGUNTA"));
        assertEquals("10000001", p0.get("DNI"));
        assertEquals("987654321", p0.get("CELULAR"));
        Servidor.Peticion alerta = servidor.ultima("notificacion-enviar-alerta-covid.php");
        // The alert goes to the nurse token found during the DNI lookup.
        assertEquals("token-fcm-enfermera-10000245", alerta.get("token_usuario"));
        assertEquals("PEREZ DIAZ, JUAN CARLOS", alerta.get("nombre_completo"));
        assertEquals("ALERTA_COVID", alerta.get("tipo_alerta"));
        Dialog fin = ShadowDialog.getLatestDialog();
        assertEquals("EN BREVE NOS COMUNICAREMOS CON USTED", ((TextView) fin.findViewById(android.R.id.message)).getText().toString());
        aceptar(fin);
        assertEquals("Test finalizado.", ShadowToast.getTextOfLatestToast());
        // Accepting the final dialog ends the test with a toast and closes the symptom dialog.
        assertFalse(aviso.isShowing());
    }

    /** "Ninguno" from the collaborator drawer: PreguntasCovid, Pregunta02 (10) → 03 (symptoms) → 04. */
    @Test
    public void ningunoAbreLasPreguntas() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        Dialog aviso = empezar(abrir(menu, R.id.nav_covid));
        ((CheckBox) aviso.findViewById(R.id.chNinguno)).setChecked(true);
        aviso.findViewById(R.id.btn_continuar).performClick();
        // Choosing "none" starts the questions instead of sending an alert. The answer is recorded
        // as "[6]".
        assertEquals("INICIAR TEST", ShadowToast.getTextOfLatestToast());
        // The question activity is started asynchronously, after the answer is sent.
        Entorno.esperarHasta(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals("[6]", servidor.ultima("setPregunta0").get("RESPUESTAS"));
        PreguntasCovid preguntas = Entorno.siguiente(menu, PreguntasCovid.class);

        // On question 2, r2 is sent as "[10]" and leads to question 3.
        responder(R.id.r2, R.id.btn_next2, "P2", "[10]");
        // Ticking ch1 without sending, then ch3 and sending, records both as "[11, 13]": ticks
        // within one question add up.
        responder(R.id.ch1, 0, null, null);
        responder(R.id.ch3, R.id.btn_next3, "P3", "[11, 13]");
        // On question 4, r1 is sent as "[20]". Accepting the closing dialog finishes the activity.
        responder(R.id.r1, R.id.btn_next4, "P4", "[20]");
        aceptar(ShadowDialog.getLatestDialog());
        assertTrue(preguntas.isFinishing());
    }

    /** The nurse (type 245) from the drawer and Gestión humana's card; an ALERTA_COVID push opens her list. */
    @Test
    public void enfermeraRecibeLaAlerta() {
        // This login is the nurse. For her, the drawer item and the Gestión humana card both open
        // the alert list instead of the questionnaire.
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("LTORRES", "2450", ActPrincipalMenuColaborador.class);
        abrir(menu, R.id.nav_covid);
        Entorno.siguiente(menu, NotificacionRecibidaCovidEnfermera.class);
        abrir(menu, R.id.nav_gestion_humana).findViewById(R.id.rl_imagen_fotos).performClick();
        GestionHumanaExtra gh = Entorno.siguiente(menu, GestionHumanaExtra.class);
        Entorno.siguiente(gh, NotificacionRecibidaCovidEnfermera.class);

        Bundle push = new Bundle();
        // The gcm.n.* keys form the notification part RemoteMessage exposes; the rest are data
        // fields read by the service.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "ALERTA COVID ACP");
        push.putString("gcm.n.body", "PEREZ DIAZ, JUAN CARLOS - 987654321, ALERTA SINTOMAS.");
        push.putString("gcm.n.click_action", "ALERTA_COVID");
        push.putString("tipo_notificacion", "ALERTA_COVID");
        push.putString("titulo_alerta", "ALERTA SINTOMAS");
        push.putString("idcodigogeneral", "10000001");
        push.putString("nombre_completo", "PEREZ DIAZ, JUAN CARLOS");
        push.putString("numero", "987654321");
        // Robolectric creates the service, and the message is handed to it directly, as the
        // platform would deliver it.
        Robolectric.setupService(MyFirebaseService.class).onMessageReceived(new RemoteMessage(push));
        Context app = RuntimeEnvironment.getApplication();
        // The service posts notification 1002. Its PendingIntent's saved intent is the one a tap
        // would send.
        Intent toque = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1002).contentIntent).getSavedIntent();
        // Resolving the intent proves the tap targets the nurse list.
        assertEquals(NotificacionRecibidaCovidEnfermera.class.getName(),
                app.getPackageManager().resolveActivity(toque, 0).activityInfo.name);
        // The list is built from that very intent, so it sees whatever the push carried.
        NotificacionRecibidaCovidEnfermera lista = Robolectric.buildActivity(NotificacionRecibidaCovidEnfermera.class, toque).setup().get();

        ListView lv = lista.findViewById(R.id.lv_alertas);
        // populateItems makes the ListView create its child rows without a real layout pass.
        shadowOf(lv).populateItems();
        View fila = lv.getChildAt(0);
        assertEquals("PEREZ DIAZ, JUAN CARLOS", ((TextView) fila.findViewById(R.id.item_nombre)).getText().toString());
        assertEquals("10000001", ((TextView) fila.findViewById(R.id.item_dni)).getText().toString());
        assertEquals("987654321", ((TextView) fila.findViewById(R.id.item_celular)).getText().toString());
        assertEquals("ALERTA SINTOMAS", ((TextView) fila.findViewById(R.id.item_titulo_alerta)).getText().toString());
        fila.findViewById(R.id.item_ly_sms).performClick();
        assertEquals("sms:987654321", shadowOf(lista).getNextStartedActivity().getData().toString());
        // The phone permission is granted before the call button is tapped, so the call intent is
        // started rather than a permission request.
        shadowOf(lista.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        fila.findViewById(R.id.item_ly_llamar).performClick();
        Intent llamada = shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:987654321", llamada.getData().toString());

        EditText buscar = lista.findViewById(R.id.edt_buscar);
        // A name that matches nothing empties the filtered list.
        buscar.setText("quispe");
        Entorno.esperarHasta(() -> lv.getAdapter().getCount() == 0);
        // the search narrows that list alone: opened again, it shows every alert
        NotificacionRecibidaCovidEnfermera otra = Robolectric.buildActivity(NotificacionRecibidaCovidEnfermera.class).setup().get();
        // The new screen, built without the push intent, still lists the one alert.
        assertEquals(1, ((ListView) otra.findViewById(R.id.lv_alertas)).getAdapter().getCount());
        // A partial DNI matches, so the filter also matches digits of the DNI, not only names.
        buscar.setText("1000000");
        Entorno.esperarHasta(() -> lv.getAdapter().getCount() == 1);
    }

    /** Pregunta02: a failed send then "9" sends only "[9]" and opens the news; Pregunta03: "Ninguno" excludes and ends the test. */
    @Test
    public void ramasDeLasPreguntas() {
        // PreguntasCovid reads the DNI and phone from these preferences. commit writes them
        // synchronously, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE).edit()
                .putString("DNI", "10000001").putString("TELEFONO", "987654321").commit();
        PreguntasCovid preguntas = Robolectric.buildActivity(PreguntasCovid.class).setup().get();
        // Pointing the service at a path the server does not serve makes the send fail. A null
        // question makes responder only wait for the progress dialog.
        Http.URL_SERVICE_COVID = servidor.url() + "/sin/servicio/";
        responder(R.id.r2, R.id.btn_next2, null, null);
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
        // Pointing back at the server makes the next send succeed.
        Entorno.apuntarA(servidor.url());
        // Only "[9]" is sent: the earlier failed choice is not carried along. This choice finishes
        // the questions and opens CovidActivityExtra.
        responder(R.id.r1, R.id.btn_next2, "P2", "[9]");
        assertTrue(preguntas.isFinishing());
        Entorno.siguiente(preguntas, CovidActivityExtra.class);

        // A fresh activity restarts at question 2 for the second branch.
        preguntas = Robolectric.buildActivity(PreguntasCovid.class).setup().get();
        responder(R.id.r2, R.id.btn_next2, "P2", "[10]");
        // PreguntasCovid.frag is the fragment of the question on screen, here question 3.
        View v = PreguntasCovid.frag.getView();
        CheckBox ch8 = v.findViewById(R.id.ch8), ninguno = v.findViewById(R.id.chNinguno);
        ch8.setChecked(true);
        assertFalse(ninguno.isEnabled());
        ch8.setChecked(false);
        // "None" on question 3 is sent as "[19]" and disables the symptom boxes. It ends the test
        // with the advice dialog instead of going to question 4.
        responder(R.id.chNinguno, R.id.btn_next3, "P3", "[19]");
        assertFalse(ch8.isEnabled());
        Dialog fin = ShadowDialog.getLatestDialog();
        assertEquals("Si usted tiene otros síntomas acercarse a su puesto de salud más cercano",
                ((TextView) fin.findViewById(android.R.id.message)).getText().toString());
        aceptar(fin);
        assertTrue(preguntas.isFinishing());
    }

    /** Question 3, reached from question 2, stays when the screen is re-created; questions 3 and 4 sent meanwhile are answered again. */
    @Test
    public void laPreguntaSigueTrasRecrearLaPantalla() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciasACP", Context.MODE_PRIVATE).edit()
                .putString("DNI", "10000001").putString("TELEFONO", "987654321").commit();
        // Keeping the controller lets the test re-create the activity later.
        ActivityController<PreguntasCovid> preguntas = Robolectric.buildActivity(PreguntasCovid.class).setup();
        responder(R.id.r2, R.id.btn_next2, "P2", "[10]");
        assertTrue(PreguntasCovid.frag instanceof Pregunta03);
        preguntas.recreate();
        // Idling lets the re-created activity restore and attach its fragment before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment enPantalla = preguntas.get().getSupportFragmentManager().findFragmentById(R.id.contenedor);
        assertEquals(Pregunta03.class, enPantalla.getClass());
        // The static field points at the restored fragment, not at the one that was destroyed.
        assertEquals(enPantalla, PreguntasCovid.frag);

        // questions 3 and 4, sent while the screen is re-created, are answered again on the new screen
        recrearAlEnviar(preguntas, R.id.ch1, R.id.btn_next3);
        // On the new screen, question 3 is answered again. The recorded answer is only "[11]", and
        // the screen moves on to question 4.
        responder(R.id.ch1, R.id.btn_next3, "P3", "[11]");
        assertTrue(PreguntasCovid.frag instanceof Pregunta04);
        recrearAlEnviar(preguntas, R.id.r1, R.id.btn_next4);
        responder(R.id.r1, R.id.btn_next4, "P4", "[20]");
        aceptar(ShadowDialog.getLatestDialog());
        assertTrue(preguntas.get().isFinishing());
    }

    /** Sends the question on screen and re-creates the screen while the server holds its answer. */
    private void recrearAlEnviar(ActivityController<PreguntasCovid> preguntas, int opcion, int siguiente) {
        // Per the doc comment, holding the server's lock holds its answer. The re-creation
        // therefore happens while the send is still pending, and the server replies after the
        // block ends.
        synchronized (servidor) {
            // A zero button only ticks the option; the send click is made here, inside the lock.
            responder(opcion, 0, null, null);
            PreguntasCovid.frag.getView().findViewById(siguiente).performClick();
            preguntas.recreate();
        }
    }

    /** Checks the box or radio button of the question on screen; with a button, sends and waits for the answer posted. */
    private void responder(int opcion, int siguiente, String pregunta, String respuestas) {
        // Idling first lets any fragment change from the previous step finish, so
        // PreguntasCovid.frag is the current question.
        shadowOf(Looper.getMainLooper()).idle();
        View v = PreguntasCovid.frag.getView();
        ((CompoundButton) v.findViewById(opcion)).setChecked(true);
        if (siguiente == 0) {
            return;
        }
        v.findViewById(siguiente).performClick();
        // The dialog shown during the send hides when the answer arrives, so waiting for that
        // means the request is done.
        Dialog espera = ShadowDialog.getLatestDialog();
        Entorno.esperarHasta(() -> !espera.isShowing());
        // A null question means the send is not checked, as when it is meant to fail.
        if (pregunta == null) {
            return;
        }
        // Only the last question request is read, so each call checks what its own send posted.
        Servidor.Peticion p = servidor.ultima("setPregunta0");
        assertEquals(pregunta, p.get("PREGUNTA"));
        assertEquals(respuestas, p.get("RESPUESTAS"));
    }

    private static void aceptar(Dialog d) {
        ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The click's handler may post work; idling runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a registered DNI and a phone and presses Comenzar: the symptom dialog. */
    private Dialog empezar(View v) {
        ((EditText) v.findViewById(R.id.edt_dni)).setText("10000001");
        // The name is looked up asynchronously, and start is accepted only after it is found.
        Entorno.esperarHasta(() -> FragCovid.NOMBRES_DNI_CONSULTADO != null);
        ((EditText) v.findViewById(R.id.edt_celular)).setText("987654321");
        v.findViewById(R.id.btn_comenzar).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static View abrir(FragmentActivity menu, int item) {
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling lets the fragment transaction commit, so the container holds the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getSupportFragmentManager().findFragmentById(R.id.contenedor).getView();
    }
}
