package pe.com.ixvoza.appacp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.Services;
import pe.com.ixvoza.appacp.negocio.Instalacion;
import pe.com.ixvoza.appacp.util.CustomEditText;
import servidor.Servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the host and the tests share: the stand-in server, the server setting and the providers. */
public final class Entorno {

    public static Servidor servidor;
    private static final Map<Field, String> ORIGINALES = new HashMap<>();

    private Entorno() {
    }

    /** Robolectric's TabHost keeps the tabs apart from its TabWidget: the host's own TabHost runs instead (robolectric.properties). */
    @Implements(TabHost.class)
    public static class TabHostDelSistema extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecDelSistema {
    }

    /** Starts the stand-in server (or reloads its seed), points the app at it and creates the providers. */
    public static Servidor preparar() {
        if (servidor == null) {
            servidor = Servidor.iniciar(0);
        } else {
            servidor.reiniciar();
        }
        apuntarA(servidor.url());
        Application app = RuntimeEnvironment.getApplication();
        AccesoDatosSQLite.aplicacion = app;
        cumpleanosHoy(null);
        Http.vaciarDatosTemporales();
        Http.INVITADO = true;
        Http.EMPRESA = "";
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        return servidor;
    }

    /** The start screen of a start after the first one (the intro already seen). */
    public static PantallaInicio abrirInicio() {
        new Instalacion("1", "SI").agregarEstado();
        return Robolectric.buildActivity(PantallaInicio.class).setup().get();
    }

    /** Shows the screen that the given one started, checking that it is of the given class. */
    public static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertNotNull("no abrió ninguna pantalla", intent);
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** From the start screen: Colaborador, then the login with the given user; answers the screen it opens. */
    public static <T extends Activity> T iniciarSesion(String usuario, String clave, Class<T> menu) {
        PantallaInicio inicio = abrirInicio();
        inicio.findViewById(R.id.btnColaborador).performClick();
        ActIniciarSesion login = siguiente(inicio, ActIniciarSesion.class);
        ((EditText) login.findViewById(R.id.txtUsuarioFNE)).setText(usuario);
        ((CustomEditText) login.findViewById(R.id.txtContrasenaFNE)).setText(clave);
        login.findViewById(R.id.btnISIngresarFNE).performClick();
        esperarHasta(() -> shadowOf(login).peekNextStartedActivity() != null);
        return siguiente(login, menu);
    }

    /**
     * The server compares the birth dates with the real date: makes today the birthday of the user
     * with the given DNI and of nobody else (null: of nobody), so that a menu's start opens the
     * birthdays of today only when a test wants it.
     */
    public static void cumpleanosHoy(String dni) {
        java.time.LocalDate hoy = java.time.LocalDate.now();
        synchronized (servidor) {
            try {
                org.json.JSONArray usuarios = servidor.datos.getJSONArray("usuarios");
                for (int i = 0; i < usuarios.length(); i++) {
                    org.json.JSONObject u = usuarios.getJSONObject(i);
                    String fecha = u.getString("FECHA_NACIMIENTO");
                    if (u.getString("DNI").equals(dni)) {
                        u.put("FECHA_NACIMIENTO", fecha.substring(0, 4) + hoy.toString().substring(4));
                    } else if (fecha.endsWith(hoy.toString().substring(4))) {
                        u.put("FECHA_NACIMIENTO", fecha.substring(0, 4) + hoy.plusDays(1).toString().substring(4));
                    }
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The server setting: every base address of datos/Http and datos/Services keeps its path and takes the given host. */
    public static void apuntarA(String url) {
        try {
            for (Field f : campos()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() == String.class) {
                    if (!ORIGINALES.containsKey(f)) {
                        ORIGINALES.put(f, (String) f.get(null));
                    }
                    String original = ORIGINALES.get(f);
                    if (original != null && original.matches("https?://.*")) {
                        f.set(null, original.replaceFirst("^https?://[^/]+", url));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> campos() {
        List<Field> campos = new ArrayList<>(Arrays.asList(Http.class.getFields()));
        campos.addAll(Arrays.asList(Services.class.getFields()));
        return campos;
    }

    /** Runs the main looper, letting the background requests answer, until the condition holds. */
    public static void esperarHasta(BooleanSupplier condicion) {
        long real = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > real) {
                fail("no se cumplió a tiempo");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
