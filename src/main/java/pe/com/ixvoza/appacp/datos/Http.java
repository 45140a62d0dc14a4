/*
 * Holds shared session state and server base addresses as static fields, and provides HTTP,
 * connectivity and preference helpers. enviarGet and enviarPost build a request and pass it to
 * ejecutar, which sends it with a fresh client and returns the response body as text. Login data
 * moves between the static fields and the PreferenciasACPMovilLogin preferences through the
 * guardar, cargar and eliminar login helpers. vaciarDatosTemporales clears those fields and the
 * shared chat contact list. A separate PreferenciasACPMovil file stores popup dates, and
 * verificar_si_se_mostro_hoy_pop_up_covid compares the covid one with today.
 */
package pe.com.ixvoza.appacp.datos;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import pe.com.ixvoza.appacp.negocio.ChatContacto;

/**
 * Controla las peticiones http al servidor, y a las preferencias del dispositivo
 *
 */

public class Http {
    public static String MENSAJE;
    public static  String NOMBRE_USUARIO;
    public static String NOMBRECOMPLETO_USUARIO;
    /**
     * Its initial value matches the fallback that cargar_preferencias_login uses when no
     * CORREO_USUARIO entry is saved.
     */
    public static String CORREO_USUARIO= "NO";
    /**
     * Empty by default, which is the same fallback cargar_preferencias_login applies for a missing
     * DNI_USUARIO entry.
     */
    public static String DNI_USUARIO= "";
    public static String CODIGO_USUARIO;
    public static String TIPO_USUARIO;

    public static String EMPRESA = "";

    public static int CONTEO_BENEFICIARIOS_MS_REGISTROS=0;
    public static int CONTEO_BENEFICIARIOS_LIBRES=0;

    public static String TIPO_INFORMATE;
    public static boolean INVITADO=true;

    public static  String URL_VISTA="http://web.servidor.example/acpmovil/vista/";

    // Base addresses of the servers the app contacts; the call sites add the rest of each path.
    public static String URL_SERVIDOR_10 = "http://203.0.113.10/";
    public static String URL_SERVIDOR_4 = "http://203.0.113.4/";
    public static String URL_SERVIDOR_20 = "http://203.0.113.20/";
    public static String URL_WEB_EMPRESA = "http://web.empresa.example/";
    public static String URL_WEB_SERVIDOR = "http://web.servidor.example/";
    public static String URL_WEB_PORTAL = "http://web.portal.example/";
    public static String URL_WEB_PORTAL_UTILIDADES = "http://web.portal-utilidades.example/";
    public static String URL_APP_SERVER = "http://app-server.example/";
    public static String URL_FOTOS = "http://fotos.example/";
    public static String URL_FOTOS_EMPRESA = "http://fotos.empresa.example/";
    public static String URL_MEDIA = "http://media.example/";
    public static String URL_PHOTOS = "http://photos.example/";
    public static String URL_MOVIL = "http://movil.example/";
    public static String URL_WEB = "http://web.example/";
    public static String URL_WEB_PREMIOS = "http://web.premios.example/";
    public static String URL_YTIMG = "https://i.ytimg.com/";

    /**
     * Computed once when Http is initialised, so later changes to URL_SERVIDOR_10 do not reach
     * this value.
     */
    public static String URL_SERVICE_COVID = URL_SERVIDOR_10 + "CapaACP/controlador/";
    public static final String URL_WEB_SERVICE="http://203.0.113.10/acpmovil/controlador/";

    public static final String URL_FOTOS_COLABORADORES="http://web.servidor.example/acp/fotosColaboradores/";

    public static final String URL_FOTOS_COLABORADORES_QALI="http://web.servidor.example/acp/fotosColaboradores/qali/";

    public static final String URL_FOTOS_COLABORADORES_INGRESO="http://web.servidor.example/PersonalACP/fotos_movil/";
    public static final String URL_FOTOS_COLABORADORES_QALI_INGRESO="http://web.servidor.example/PersonalQALI/fotos_movil/";
    public static final String URL_WEB_SERVICE_BACKGROUNDS="http://web.servidor.example/acp/project/imagenes_sis/imagenes_app/";

    /**
     * @param peticion recibe el url para envial la petición
     * @return devuelve el codigo recibido del servidor
     *
     * @throws Exception
     */
    public String enviarGet(String peticion) throws Exception {

        // Returns the full response body whatever the HTTP status is, because ejecutar reads the
        // entity without checking the status.
        return ejecutar(new HttpGet(peticion));
    }

    /**
     * Sends the request with a client of its own, reads the whole answer and shuts the client down.
     */
    private String ejecutar(HttpUriRequest peticion) throws Exception {

        // A new client is made for each call, so no connections are shared between requests; the
        // finally block shuts its connection manager down even when execute or reading throws.
        HttpClient cliente = new DefaultHttpClient();
        try {
            HttpResponse respuesta = cliente.execute(peticion);

            // With no charset given, InputStreamReader decodes the body with the platform default.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(respuesta.getEntity().getContent()));

            StringBuffer etiqueta = new StringBuffer();

            String linea = "";
            String nl = "\n";
            while ((linea = reader.readLine()) != null) {
                // Each line gets "\n" added back, so the result always ends with a newline and
                // "\r\n" line endings become "\n".
                etiqueta.append(linea + nl);
            }

            return etiqueta.toString();
        } finally {
            cliente.getConnectionManager().shutdown();
        }

    }

    /**
     * @param peticion recibe el url para envial la petición
     * @return devuelve el codigo recibido del servidor
     *
     * @throws Exception
     */
    public String enviarPost(String peticion, Vector<HttpPostValues> valores) throws Exception {

        HttpPost post = new HttpPost(peticion);
        Vector<NameValuePair> nameValuePairs= new Vector<NameValuePair>();
        // Pairs are added in vector order; an empty vector gives a POST with an empty form body.
        for(int i=0; i<valores.size(); i++){
            nameValuePairs.add(new BasicNameValuePair(valores.elementAt(i).getParametro(), valores.elementAt(i).getValor()));
        }

        // Encodes names and values as UTF-8 in the application/x-www-form-urlencoded format.
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        return ejecutar(post);
    }

    /**
     * @param contexto contexto desde el que se consulta la conectividad
     * @return devueleve true si hay recid activa, false en caso de lo contrario
     *
     */
    public static boolean estaHabilitadaRed(Context contexto){

        ConnectivityManager conectividad=(ConnectivityManager)contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=conectividad.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself both connected and
        // available. With no active network, info is null and the result is false.
        if (info!=null){
            if (info.isConnected()){
                if (info.isAvailable()){
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hayInternet() {
        Process p = null;
        try {

            // Sends one ping to a fixed host; exit code 0 means a reply came back. waitFor blocks
            // the calling thread until ping ends, so this belongs off the main thread.
            p = Runtime.getRuntime().exec("ping -c 1 www.google.com.pe");
            int val = p.waitFor();
            boolean reachable = (val == 0);
            return reachable;

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the process or wait for it counts as no internet.
            return false;
        } finally {
            if (p != null) {
                // Ends the process whether or not its result was read.
                p.destroy();
            }
        }
    }

    public static void vaciarDatosTemporales(){
        // The fields become null rather than their declared defaults "NO" and "", so code reading
        // them after this call has to handle null.
        Http.NOMBRE_USUARIO=null;
        Http.NOMBRECOMPLETO_USUARIO=null;
        Http.CORREO_USUARIO=null;
        Http.CODIGO_USUARIO=null;
        Http.DNI_USUARIO=null;
        Http.TIPO_USUARIO=null;

        // Also empties the shared contacts, so chat screens load contacts again instead of showing
        // the previous user's.
        ChatContacto.listaChatUsuarios.clear();
    }

    /**
     * Guarda en preferencias los datos de sesion del usuario
     * @param activity
     * @param login
     */
    public static void guardar_preferencia_login(Context activity, String mensaje, String login, String nombrecompleto, String correo,String dni,String codigo,String tipo){

        // Same file that cargar_preferencias_login reads and eliminar_preferencias_login clears.
        SharedPreferences preferencias=activity.getSharedPreferences("PreferenciasACPMovilLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferencias.edit();

        editor.putString("MENSAJE",mensaje);
        editor.putString("NOMBRE_USUARIO",login);
        editor.putString("NOMBRECOMPLETO_USUARIO",nombrecompleto);
        editor.putString("CORREO_USUARIO",correo);
        editor.putString("DNI_USUARIO",dni);
        editor.putString("CODIGO_USUARIO",codigo);
        editor.putString("TIPO_USUARIO",tipo);

        // commit writes synchronously and returns whether it succeeded.
        editor.commit();
    }

    public static void cargar_preferencias_login(Context activity){

        SharedPreferences preferencias=  activity.getSharedPreferences("PreferenciasACPMovilLogin", Context.MODE_PRIVATE);
        // Missing keys fall back to null, except CORREO_USUARIO ("NO") and DNI_USUARIO (""), which
        // match the field initialisers.
        MENSAJE = preferencias.getString("MENSAJE",null);
        NOMBRE_USUARIO = preferencias.getString("NOMBRE_USUARIO",null);
        NOMBRECOMPLETO_USUARIO = preferencias.getString("NOMBRECOMPLETO_USUARIO",null);
        CORREO_USUARIO = preferencias.getString("CORREO_USUARIO","NO");
        DNI_USUARIO = preferencias.getString("DNI_USUARIO","");
        CODIGO_USUARIO = preferencias.getString("CODIGO_USUARIO",null);
        TIPO_USUARIO = preferencias.getString("TIPO_USUARIO",null);


    }



    public static void eliminar_preferencias_login(Context contexto){
        SharedPreferences preferencias=contexto.getSharedPreferences("PreferenciasACPMovilLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferencias.edit();
        // Clears only the login file; the popup dates in PreferenciasACPMovil are kept.
        editor.clear();
        editor.commit();
    }


    public static void guardar_preferencia_fecha_popup(Context cont, String fec){

        SharedPreferences preferencias=cont.getSharedPreferences("PreferenciasACPMovil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferencias.edit();
        editor.putString("fechaUltima",fec );

        editor.commit();
    }

    public static String cargar_preferencias(Context cont){

        SharedPreferences preferencias=  cont.getSharedPreferences("PreferenciasACPMovil", Context.MODE_PRIVATE);
        // Returns "0" when no date was ever saved.
        return preferencias.getString("fechaUltima","0");




    }

    public static void guardar_preferencia_fecha_popup_covid(Context cont, String fec){

        SharedPreferences preferencias=cont.getSharedPreferences("PreferenciasACPMovil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferencias.edit();
        editor.putString("fechaUltimaCovid",fec );

        editor.commit();
    }

    public static String cargar_preferencias_covid(Context cont){

        SharedPreferences preferencias=  cont.getSharedPreferences("PreferenciasACPMovil", Context.MODE_PRIVATE);
        return preferencias.getString("fechaUltimaCovid","0");
    }

    public static boolean verificar_si_se_mostro_hoy_pop_up_covid(Context cont){

        boolean valor=false;

        // Today is formatted as dd-MM-yyyy, so a date saved through
        // guardar_preferencia_fecha_popup_covid must use the same pattern to ever match.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date fechaActual = new Date();
        String fechahoy =dateFormat.format(fechaActual);

        Log.i("FECHAHOY",""+ fechahoy);

        String fechaGuardada=Http.cargar_preferencias_covid(cont);


        // Returns true when the stored date differs from today, including the first run, where the
        // stored value is "0". Ignoring case changes nothing for digits and dashes.
        if (!fechaGuardada.equalsIgnoreCase(""+fechahoy) ) {
            valor=true;
        } else {
            valor=false;
        }

        return valor;

    }

}
