/*
 * Walks through start and sign-in against the test server set up by Entorno.preparar: the
 * first-run intro and carousel, guest and user logins, the login screen's field checks,
 * remember-me, password change and sign-up, the communiqué pop-ups, the vaccination survey,
 * logout, the language switch and the push-message service. Before each test the communiqué list,
 * the visit task's dialog and the toast record are cleared, since these statics would otherwise
 * carry one test's state into the next. Most tests reach the login through the private login
 * helper and go in through entrar, which runs the main looper until the login starts the next
 * screen.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import io.github.inflationx.calligraphy3.TypefaceUtils;
import pe.com.ixvoza.appacp.application.MiAplicacion;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_covid.NotificacionRecibidaCovidEnfermera;
import pe.com.ixvoza.appacp.negocio.Comunicado;
import pe.com.ixvoza.appacp.negocio.MyFirebaseService;
import pe.com.ixvoza.appacp.negocio.TareaGuardarVisita;
import pe.com.ixvoza.appacp.util.CustomEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign-in and session jobs, from the start screen with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InicioSesionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() {
        Entorno.preparar();
        Comunicado.listaComunicados.clear();
        // The visit task keeps the survey dialog it shows in this static field; clearing it lets a
        // test wait for the dialog its own login produces.
        TareaGuardarVisita.alertDialog = null;
        ShadowToast.reset();
    }

    @Test
    public void laPrimeraVezMuestraLaIntroYElCarruselAvanzaDeUnoEnUno() {
        assertTrue(app instanceof MiAplicacion);
        // Built directly instead of through Entorno.abrirInicio, so no install state is stored and
        // this is a first start that goes on to the intro.
        PantallaInicio inicio = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        VideoView video = inicio.findViewById(R.id.bgVideoView);
        // The background video's URI ends with the raw resource id, and that id is checked to be a
        // raw resource.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.video_fondo));
        assertEquals("raw", inicio.getResources().getResourceTypeName(R.raw.video_fondo));
        assertEquals(TypefaceUtils.load(inicio.getAssets(), "fonts/rubrik_regular.otf"),
                ((Button) inicio.findViewById(R.id.btnColaborador)).getTypeface());

        ViewPager carrusel = inicio.findViewById(R.id.pagerMensajesPInicio);
        // The carousel starts at item 1; after 4 seconds of looper time it moves to item 2, and
        // the dots swap colours, plain white for the current item and the dimmed colour for the
        // other.
        assertEquals(1, carrusel.getCurrentItem());
        assertFalse(conTexto(carrusel, inicio.getString(R.string.pi_encabezado1)).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, carrusel.getCurrentItem());
        assertEquals(Color.WHITE, ((TextView) inicio.findViewById(R.id.txtpunto2)).getCurrentTextColor());
        assertEquals(Color.parseColor("#4Dffffff"), ((TextView) inicio.findViewById(R.id.txtpunto1)).getCurrentTextColor());

        IntroActivity intro = Entorno.siguiente(inicio, IntroActivity.class);
        // Three NEXT taps reach the slide that asks for the camera permission; DONE then finishes
        // the intro.
        for (int i = 0; i < 3; i++) {
            conTexto(intro.getWindow().getDecorView(), "NEXT").get(0).performClick();
        }
        assertTrue(Arrays.asList(shadowOf(intro).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        conTexto(intro.getWindow().getDecorView(), "DONE").get(0).performClick();
        assertTrue(intro.isFinishing());
        // Drains the application's queue of started screens so the check on the second start sees
        // only what that start does.
        olvidarPantallasIniciadas();

        // This start also stores no install state, yet opens nothing, so finishing the intro is
        // what keeps it from showing again.
        PantallaInicio otra = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        assertNull(shadowOf(otra).getNextStartedActivity());
    }

    @Test
    public void comoInvitadoAbreElMenuDeInvitadoYRegistraLaVisita() {
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnInvitado).performClick();
        Entorno.siguiente(inicio, ActPrincipalMenu.class);
        // The guest's visit is registered with a request whose TIPO_USUARIO is INVITADO.
        Entorno.esperarHasta(() -> Entorno.servidor.ultima("_5QKXWBJFU2SYZZ") != null);
        assertEquals("INVITADO", Entorno.servidor.ultima("_5QKXWBJFU2SYZZ").get("TIPO_USUARIO"));
    }

    @Test
    public void conUsuarioAbreElMenuDelColaboradorConSuNombre() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        assertEquals("BIENVENIDO(A) JUAN CARLOS", ShadowToast.getTextOfLatestToast());
        assertEquals("PEREZ DIAZ, JUAN CARLOS", nombreEnCabecera(menu));
    }

    @Test
    public void elLoginMuestraElErrorDelServidorYDeLosCamposVacios() {
        // With the user empty the client-side check puts an error on the user field; with the
        // password empty the error goes on the password field; neither reaches the server.
        ActIniciarSesion login = login("", "1234", false);
        login.findViewById(R.id.btnISIngresarFNE).performClick();
        assertEquals("Completar Usuario / DNI", ((EditText) login.findViewById(R.id.txtUsuarioFNE)).getError().toString());
        escribir(login, "JPEREZ", "");
        login.findViewById(R.id.btnISIngresarFNE).performClick();
        // The password field is a CustomEditText whose first child is the EditText that carries
        // the error.
        assertEquals("Ingresar Contraseña", ((EditText) ((ViewGroup) login.findViewById(R.id.txtContrasenaFNE)).getChildAt(0)).getError().toString());

        escribir(login, "JPEREZ", "9999");
        login.findViewById(R.id.btnISIngresarFNE).performClick();
        // A wrong password is checked by the server, so the test waits for the toast before
        // reading it, and no screen is started.
        Entorno.esperarHasta(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("USUARIO O CONTRASEÑA INCORRECTOS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void conDniAbreElMenuSegunElTipo() {
        // Each row holds a DNI, its password and the menu class expected for that user's type.
        Object[][] casos = {
                {"40000256", "2560", ActPrincipalMenuObrero.class},
                {"40000271", "2710", ActPrincipalMenuObreroICP.class},
                {"40000272", "2720", ActPrincipalMenuObreroICP.class},
                {"10000001", "1234", ActPrincipalMenuColaborador.class},
                {"10000013", "1313", ActPrincipalMenuColaborador.class},
                {"40000282", "2820", ActPrincipalMenuObreroICP.class},
        };
        for (Object[] c : casos) {
            Entorno.iniciarSesion((String) c[0], (String) c[1], (Class<? extends Activity>) c[2]);
            assertEquals(c[0], Entorno.servidor.ultima("start_nuevo_dni_v3").get("login"));
            // Drains screens left by this case, such as a permission request, before the next case
            // logs in.
            olvidarPantallasIniciadas();
        }
    }

    @Test
    public void recordarmeAbreElMenuAlSiguienteInicioYRellenaElLogin() {
        // The remember switch is on, so the session is saved for the next start.
        ActIniciarSesion login = login("LTORRES", "2450", true);
        entrar(login, ActPrincipalMenuColaborador.class);

        // Clears Http's temporary data, so opening the menu on the next start relies on what
        // remember-me saved.
        Http.vaciarDatosTemporales();
        PantallaInicio inicio = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        ActPrincipalMenuColaborador menu = Entorno.siguiente(inicio, ActPrincipalMenuColaborador.class);
        assertEquals("TORRES SALAS, LUCIA", nombreEnCabecera(menu));

        ActIniciarSesion otro = Robolectric.buildActivity(ActIniciarSesion.class).setup().get();
        assertEquals("LTORRES", ((EditText) otro.findViewById(R.id.txtUsuarioFNE)).getText().toString());
        assertEquals("2450", ((CustomEditText) otro.findViewById(R.id.txtContrasenaFNE)).getText());
        assertTrue(((Switch) otro.findViewById(R.id.sw_recordarFC)).isChecked());
    }

    @Test
    public void cambiarLaClaveRevisaLosCamposYLaNuevaClaveEntra() {
        ActIniciarSesion login = login("", "", false);
        login.findViewById(R.id.btnCambiarClave).performClick();
        ActRecuperarUsuario recuperar = Entorno.siguiente(login, ActRecuperarUsuario.class);
        EditText dni = recuperar.findViewById(R.id.txtDNI);
        EditText fecha = recuperar.findViewById(R.id.txtUsuarioFNac);
        CustomEditText clave = recuperar.findViewById(R.id.txtContrasena);
        View crear = recuperar.findViewById(R.id.btnCrearUsuario);

        // A seven-digit DNI gives DNI INCORRECTO; then a two-digit password asks for 4 digits;
        // then a partial date "2201" is flagged.
        dni.setText("1000000");
        crear.performClick();
        assertEquals("DNI INCORRECTO", ShadowToast.getTextOfLatestToast());
        dni.setText("10000001");
        clave.setText("12");
        crear.performClick();
        assertEquals("INGRESE UNA CONTRASEÑA DE 4 DÍGITOS", ShadowToast.getTextOfLatestToast());
        clave.setText("4321");
        teclear(fecha, "2201");
        crear.performClick();
        assertEquals("INGRESA UNA FECHA CORRECTA", fecha.getError().toString());
        // Typing the year after "2201" makes the field show "22/01/1990", so the date is formatted
        // as it is typed.
        teclear(fecha, "1990");
        assertEquals("22/01/1990", fecha.getText().toString());
        crear.performClick();

        confirmarYEsperarExito(recuperar, "SU CONTRASEÑA FUE ACTUALIZADA CORRECTAMENTE");
        escribir(login, "JPEREZ", "1234");
        login.findViewById(R.id.btnISIngresarFNE).performClick();
        // The field checks above already showed two toasts, so a count above two marks the
        // server's answer to this login with the old password.
        Entorno.esperarHasta(() -> ShadowToast.shownToastCount() > 2);
        assertEquals("USUARIO O CONTRASEÑA INCORRECTOS", ShadowToast.getTextOfLatestToast());
        escribir(login, "JPEREZ", "4321");
        entrar(login, ActPrincipalMenuColaborador.class);
    }

    @Test
    public void registrarseGuardaLaClaveYConEllaEntraConElDni() {
        ActIniciarSesion login = login("", "", false);
        login.findViewById(R.id.btnISSolicitarUsuario).performClick();
        ActSolicitarUsuario registro = Entorno.siguiente(login, ActSolicitarUsuario.class);
        ((EditText) registro.findViewById(R.id.txtDNI)).setText("40000300");
        // The birth date is typed one key at a time so the field formats it as it goes.
        teclear(registro.findViewById(R.id.txtUsuarioFNac), "15071998");
        ((CustomEditText) registro.findViewById(R.id.txtContrasena)).setText("5555");
        registro.findViewById(R.id.btnCrearUsuario).performClick();
        confirmarYEsperarExito(registro, "SU USUARIO FUE REGISTRADO CORRECTAMENTE, YA PUEDE INICIAR SESIÓN CON SU DNI Y CONTRASEÑA");

        escribir(login, "40000300", "5555");
        // The DNI just registered enters with its new password and gets the worker menu.
        entrar(login, ActPrincipalMenuObrero.class);
    }

    @Test
    public void losComunicadosSeMuestranAlInicioYConElBoton() throws Exception {
        // Adds one more communiqué, with empty image URLs, to the server's data under the lock the
        // server object is guarded with.
        synchronized (Entorno.servidor) {
            Entorno.servidor.datos.getJSONArray("comunicados").put(new JSONObject().put("IDCOMUNICADO", "5").put("TIPO", "C")
                    .put("TITULO", "Charla de seguridad").put("DESCRIPCION", "En el comedor.").put("FECHAREGISTRO", "01/03/2021")
                    .put("URL_IMG_PREVIA", "").put("URL_IMG_COMUNICADO", ""));
        }
        PantallaInicio inicio = Entorno.abrirInicio();
        Entorno.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ViewPager paginas = popup.findViewById(R.id.vp_comunicados);
        LinearLayout puntos = popup.findViewById(R.id.ly_puntos);
        assertEquals(3, puntos.getChildCount());
        assertEquals(0, puntoActivo(puntos));
        // Jumps to pages 1, 2, 3, 2, 1 without animation; the active dot ends on 1, so the dots
        // follow every page change, going back included.
        for (int pagina : new int[]{1, 2, 3, 2, 1}) {
            paginas.setCurrentItem(pagina, false);
        }
        assertEquals(1, puntoActivo(puntos));
        paginas.setCurrentItem(0, false);
        assertEquals(0, puntoActivo(puntos));
        // Opens the detail of the visible page, the first communiqué, titled "Campaña de
        // vacunación".
        verMas(paginas);
        assertEquals("Campaña de vacunación", ((TextView) Entorno.siguiente(inicio, VerComunicadoImagen.class).findViewById(R.id.txt_titulo)).getText().toString());
        popup.findViewById(R.id.ibtn_close).performClick();
        // Closing the pop-up stores today's date as dd-MM-yyyy in the preferences that
        // Http.cargar_preferencias reads back.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), Http.cargar_preferencias(inicio));

        inicio.findViewById(R.id.btn_comunicados_inicio).performClick();
        // The button asks for the communiqués again; the wait holds until a dialog other than the
        // first one is the latest.
        Entorno.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != popup);
        AlertDialog otra = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, puntoActivo(otra.findViewById(R.id.ly_puntos)));
        ViewPager vp = otra.findViewById(R.id.vp_comunicados);
        // Child 0 of the new pager is the first page's view, whose "ver más" opens the same
        // communiqué.
        vp.getChildAt(0).findViewById(R.id.rl_ver_mas).performClick();
        VerComunicadoImagen ver = Entorno.siguiente(inicio, VerComunicadoImagen.class);
        assertEquals("Campaña de vacunación", ((TextView) ver.findViewById(R.id.txt_titulo)).getText().toString());
        assertTrue(((TextView) ver.findViewById(R.id.txt_descripcion)).getText().toString().startsWith("Este sábado"));
    }

    @Test
    public void laEncuestaDeVacunacionSeMuestraYSusRespuestasLlegan() {
        Entorno.iniciarSesion("CLOPEZ", "2222", ActPrincipalMenuColaborador.class);
        // After this user logs in, the visit task shows the vaccination survey and keeps it in its
        // static alertDialog field.
        Entorno.esperarHasta(() -> TareaGuardarVisita.alertDialog != null);
        AlertDialog encuesta = TareaGuardarVisita.alertDialog;
        // The visit is recorded with TIPO_USUARIO NISIRA and this user's IDCODIGOGENERAL.
        assertEquals("NISIRA", Entorno.servidor.ultima("_5QKXWBJFU2SYZZ").get("TIPO_USUARIO"));
        assertEquals("10000002", Entorno.servidor.ultima("_5QKXWBJFU2SYZZ").get("IDCODIGOGENERAL"));

        // Accepting with no answers only shows a toast asking for them, and the dialog stays open.
        encuesta.findViewById(R.id.rl_aceptar).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Por favor, debes responder"));
        RadioGroup rg1 = encuesta.findViewById(R.id.rg_01);
        RadioGroup rg2 = encuesta.findViewById(R.id.rg_02);
        // Children 1 and 3 are tapped; the XML sent then gives option 1 for question 1 and option
        // 3 for question 2.
        rg1.getChildAt(1).performClick();
        rg2.getChildAt(3).performClick();
        encuesta.findViewById(R.id.rl_aceptar).performClick();
        Entorno.esperarHasta(() -> !encuesta.isShowing());
        String xml = Entorno.servidor.ultima("set_xml_rptas_encuesta_vacunacion").get("XML_RESPUESTAS");
        assertTrue(xml, xml.contains("NUMERO_PREGUNTA=\"1\" OPCION_SELECCIONADA=\"1\" IDCODIGOGENERAL=\"10000002\" EMPRESA=\"ACP\""));
        assertTrue(xml, xml.contains("NUMERO_PREGUNTA=\"2\" OPCION_SELECCIONADA=\"3\""));
    }

    @Test
    public void cerrarSesionBorraLaSesionYElSiguienteInicioPideEntrar() {
        ActIniciarSesion login = login("JPEREZ", "1234", true);
        ActPrincipalMenuColaborador menu = entrar(login, ActPrincipalMenuColaborador.class);

        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cerrar_sesion, 0);
        // Confirms logout in the dialog; idle lets the finish and the clean-up run before the
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        // Logout empties the login preferences file, clears Http.DNI_USUARIO and sets the user's
        // token in the database to the string "null".
        assertTrue(app.getSharedPreferences("PreferenciasACPMovilLogin", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(Http.DNI_USUARIO);
        assertEquals("null", FirebaseDatabase.getInstance()
                .getReferenceFromUrl("https://app-colaboradores.example/usuarios/10000001").child("token").getValue());

        // The next start opens nothing by itself, and the login reached through Colaborador has an
        // empty user field.
        PantallaInicio inicio = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        assertNull(shadowOf(inicio).getNextStartedActivity());
        inicio.findViewById(R.id.btnColaborador).performClick();
        ActIniciarSesion otro = Entorno.siguiente(inicio, ActIniciarSesion.class);
        assertEquals("", ((EditText) otro.findViewById(R.id.txtUsuarioFNE)).getText().toString());

        // The first login screen, where the session was saved, lets the user in again.
        assertEquals("PEREZ DIAZ, JUAN CARLOS", nombreEnCabecera(entrar(login, ActPrincipalMenuColaborador.class)));
    }

    /** The sign-up screen, with the birth date not yet typed, is re-created and keeps the date empty. */
    @Test
    public void elRegistroSinFechaSeRecreaConLaFechaVacia() {
        ActIniciarSesion login = login("", "", false);
        login.findViewById(R.id.btnISSolicitarUsuario).performClick();
        ActivityController<ActSolicitarUsuario> registro =
                Robolectric.buildActivity(ActSolicitarUsuario.class, shadowOf(login).getNextStartedActivity()).setup();
        // Re-creation goes through saved-state restore; the test checks that the empty date
        // survives it.
        registro.recreate();
        assertEquals("", ((EditText) registro.get().findViewById(R.id.txtUsuarioFNac)).getText().toString());
    }

    /** The communiqués asked for again with the button before the start's own pop-up came: each close button closes one. */
    @Test
    public void losComunicadosPedidosDosVecesSeCierranTodos() {
        // Both communiqué requests, the start's own and the button's, are made while the test
        // holds the server object's lock; the wait below then expects two shown dialogs.
        synchronized (Entorno.servidor) {
            Entorno.abrirInicio().findViewById(R.id.btn_comunicados_inicio).performClick();
        }
        Entorno.esperarHasta(() -> ShadowDialog.getShownDialogs().size() == 2);
        // Each pop-up's own close button is pressed, and afterwards none of the shown dialogs is
        // still showing.
        for (Dialog popup : ShadowDialog.getShownDialogs()) {
            popup.findViewById(R.id.ibtn_close).performClick();
        }
        for (Dialog popup : ShadowDialog.getShownDialogs()) {
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void cambiarIdiomaReiniciaElMenuEnIngles() {
        ActPrincipalMenuColaborador menu = Entorno.iniciarSesion("JPEREZ", "1234", ActPrincipalMenuColaborador.class);
        assertEquals("Conócenos", ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_conocenos).getTitle().toString());
        shadowOf(menu).clickMenuItem(R.id.action_cambiar_idioma);
        ListView idiomas = buscar(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        // Item 1 of the language list is English; choosing it finishes this menu and starts a new
        // one whose menu and strings are in English.
        idiomas.performItemClick(null, 1, 1);
        assertTrue(menu.isFinishing());
        ActPrincipalMenuColaborador enIngles = Entorno.siguiente(menu, ActPrincipalMenuColaborador.class);
        NavigationView nav = enIngles.findViewById(R.id.nav_view);
        assertEquals("About Us", nav.getMenu().findItem(R.id.nav_conocenos).getTitle().toString());
        assertEquals("Log Out", nav.getMenu().findItem(R.id.nav_cerrar_sesion).getTitle().toString());
        assertEquals("My Points", ((Button) nav.getHeaderView(0).findViewById(R.id.nav_btn_mis_puntos)).getText().toString());
        assertEquals("Change language", enIngles.getString(R.string.cambiar_idioma));
    }

    @Test
    public void unPushPublicaLaNotificacionQueAbreSuClickAction() {
        // setupService creates the service as the system would; each message is built from push.
        MyFirebaseService servicio = Robolectric.setupService(MyFirebaseService.class);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        servicio.onMessageReceived(new RemoteMessage(push("ALERTA_COVID", true)));
        // The notification is looked up by the id 1002 it is posted under, on the ACP_MOVIL
        // channel.
        Notification n = shadowOf(nm).getNotification(1002);
        assertEquals("ACP_MOVIL", n.getChannelId());
        assertEquals("ALERTA COVID ACP", shadowOf(n).getContentTitle().toString());
        Intent abre = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("ALERTA_COVID", abre.getAction());
        assertEquals("MARIA ROJAS", abre.getStringExtra("nombre_completo"));
        assertEquals("900000013", abre.getStringExtra("numero"));
        // The click action is resolved through the package manager, so the manifest must route
        // ALERTA_COVID to NotificacionRecibidaCovidEnfermera.
        assertEquals(NotificacionRecibidaCovidEnfermera.class.getName(),
                abre.resolveActivity(app.getPackageManager()).getClassName());

        // Each next message is sent after cancelAll, so the lookup by id reads the new
        // notification only.
        nm.cancelAll();
        servicio.onMessageReceived(new RemoteMessage(push("RESPUESTA_RECLAMO", true)));
        assertEquals("RESPUESTA_RECLAMO", shadowOf(shadowOf(nm).getNotification(1002).contentIntent).getSavedIntent().getAction());

        nm.cancelAll();
        servicio.onMessageReceived(new RemoteMessage(push("ALERTA_COVID", false)));
        // A message without the notification part posts nothing.
        assertEquals(0, shadowOf(nm).size());
    }

    // ---------------------------------------------------------------- helpers

    /** The message as the messaging host hands it over: the data and, if any, the notification part. */
    private static Bundle push(String tipo, boolean conNotificacion) {
        // Keys starting with gcm.notification. form the notification part that RemoteMessage
        // reads; the plain keys are the data part the service copies into the intent.
        Bundle b = new Bundle();
        b.putString("from", "1234567890");
        b.putString("tipo_notificacion", tipo);
        b.putString("titulo_alerta", "ALERTA SINTOMAS");
        b.putString("idcodigogeneral", "10000013");
        b.putString("nombre_completo", "MARIA ROJAS");
        b.putString("numero", "900000013");
        if (conNotificacion) {
            b.putString("gcm.notification.e", "1");
            b.putString("gcm.notification.title", "ALERTA COVID ACP");
            b.putString("gcm.notification.body", "MARIA ROJAS - 900000013, ALERTA SINTOMAS.");
            b.putString("gcm.notification.click_action", tipo);
        }
        return b;
    }

    /** Drops what else was started (the permission requests of the intro and of the ICP menu). */
    private void olvidarPantallasIniciadas() {
        // getNextStartedActivity removes the screen it returns, so the empty loop keeps taking
        // them until the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** From the start screen: Colaborador, then the login screen with the fields typed and the switch set. */
    private static ActIniciarSesion login(String usuario, String clave, boolean recordar) {
        // Goes through the start screen's Colaborador button, so each login screen was started the
        // way the app starts it.
        PantallaInicio inicio = Entorno.abrirInicio();
        inicio.findViewById(R.id.btnColaborador).performClick();
        ActIniciarSesion login = Entorno.siguiente(inicio, ActIniciarSesion.class);
        escribir(login, usuario, clave);
        ((Switch) login.findViewById(R.id.sw_recordarFC)).setChecked(recordar);
        return login;
    }

    private static <T extends Activity> T entrar(ActIniciarSesion login, Class<T> menu) {
        login.findViewById(R.id.btnISIngresarFNE).performClick();
        // The login answer comes from the server, so the main looper runs until the login starts
        // the next screen.
        Entorno.esperarHasta(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Entorno.siguiente(login, menu);
    }

    private static void escribir(ActIniciarSesion login, String usuario, String clave) {
        ((EditText) login.findViewById(R.id.txtUsuarioFNE)).setText(usuario);
        ((CustomEditText) login.findViewById(R.id.txtContrasenaFNE)).setText(clave);
    }

    /** Types one key at a time, as the keyboard does. */
    private static void teclear(EditText campo, String teclas) {
        // Appends one character at a time, so each keystroke reaches the field's text watchers as
        // typing would.
        for (char c : teclas.toCharArray()) {
            campo.append(String.valueOf(c));
        }
    }

    /** Accepts the confirmation, waits for the server's success message and accepts it. */
    private static void confirmarYEsperarExito(Activity pantalla, String mensaje) {
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A progress dialog, itself an AlertDialog, is shown while the server works, so the wait
        // skips it and ends at the first other new dialog, the success message.
        Entorno.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != confirmar
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog exito = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mensaje, shadowOf(exito).getMessage().toString());
        exito.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the dialog's button action run, so the screen is finishing before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pantalla.isFinishing());
    }

    private static String nombreEnCabecera(Activity menu) {
        NavigationView nav = menu.findViewById(R.id.nav_view);
        // The user's name is read from the navigation drawer's first header view.
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.nombreUsuario)).getText().toString();
    }

    /** Taps "ver más" on the page shown. */
    private static void verMas(ViewPager paginas) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < paginas.getChildCount(); i++) {
            // After idle the pager is laid out; the page on screen is the child whose left edge
            // equals the scroll offset, and the pages kept on either side sit at other offsets.
            if (paginas.getChildAt(i).getLeft() == paginas.getScrollX()) {
                paginas.getChildAt(i).findViewById(R.id.rl_ver_mas).performClick();
            }
        }
    }

    private static int puntoActivo(LinearLayout puntos) {
        // Drawables loaded from one resource share a ConstantState, so comparing it finds the dot
        // showing punto_activo; the last match wins and -1 means no dot is active.
        Object activa = puntos.getContext().getDrawable(R.drawable.punto_activo).getConstantState();
        int activo = -1;
        for (int i = 0; i < puntos.getChildCount(); i++) {
            if (((ImageView) puntos.getChildAt(i)).getDrawable().getConstantState() == activa) {
                activo = i;
            }
        }
        return activo;
    }

    private static ArrayList<View> conTexto(View raiz, String texto) {
        ArrayList<View> r = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT finds views whose text contains the string,
        // ignoring case.
        raiz.findViewsWithText(r, texto, View.FIND_VIEWS_WITH_TEXT);
        return r;
    }

    /**
     * Searches the tree depth-first, parent before children, and returns the first view of the
     * class, or null if there is none.
     */
    private static <T extends View> T buscar(View v, Class<T> clase) {
        if (clase.isInstance(v)) {
            return clase.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = buscar(((ViewGroup) v).getChildAt(i), clase);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
