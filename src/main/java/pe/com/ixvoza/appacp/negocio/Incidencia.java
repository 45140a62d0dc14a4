/*
 * Models an incident record and reports new incidents to the server. agregarIncidencia sends the
 * user ID, coordinates and device number as a POST form through Http and reads a plain-text reply.
 * The getters, setters and the static listaIncidencias only hold data and make no network calls.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;
import java.util.Vector;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class Incidencia {

    private String id;
    private String id_usuario;
    private String fecha;
    private String hora;
    private String latitud;
    private String longitud;
    private String dispositivo_nro_celular;

    /**
     * One list shared by every caller; nothing in this class fills it.
     */
    public static ArrayList<Incidencia> listaIncidencias = new ArrayList<>();

    public Incidencia(String id, String id_usuario, String fecha, String hora, String latitud, String longitud, String dispositivo_nro_celular) {
        this.id = id;
        this.id_usuario = id_usuario;
        this.fecha = fecha;
        this.hora = hora;
        this.latitud = latitud;
        this.longitud = longitud;
        this.dispositivo_nro_celular = dispositivo_nro_celular;
    }

    public Incidencia() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getDispositivo_nro_celular() {
        return dispositivo_nro_celular;
    }

    public void setDispositivo_nro_celular(String dispositivo_nro_celular) {
        this.dispositivo_nro_celular = dispositivo_nro_celular;
    }

    public static ArrayList<Incidencia> getListaIncidencias() {
        return listaIncidencias;
    }

    public static void setListaIncidencias(ArrayList<Incidencia> listaIncidencias) {
        Incidencia.listaIncidencias = listaIncidencias;
    }

    /**
     * Takes its values from the parameters, not from this object's fields, and sends no date or
     * time. It never returns false: success is only the reply "exito" after trimming, compared
     * without case. Any other reply becomes an exception whose message carries the raw reply text.
     */
    public boolean agregarIncidencia(String id_usuario, String latitud, String longitud, String dispositivo_nro_celular) throws Exception {
        String URL = Http.URL_SERVIDOR_4 + "acpmovil/controlador/incidencia-agregar.php";

        String dato_id_usuario   = id_usuario;
        String dato_latitud      = latitud;
        String dato_longitud     = longitud;
        String dato_dispositivo = dispositivo_nro_celular;

        Vector<HttpPostValues> vector =  new Vector<>();
        vector.addElement(new HttpPostValues("id_usuario",dato_id_usuario));
        vector.addElement(new HttpPostValues("latitud",dato_latitud));
        vector.addElement(new HttpPostValues("longitud",dato_longitud));
        // Sent under the key dispositivo_celular, which differs from the Java parameter name.
        vector.addElement(new HttpPostValues("dispositivo_celular",dato_dispositivo));

        Http http = new Http();
        // Any exception from enviarPost propagates, since this method declares throws Exception.
        String respuesta = http.enviarPost(URL,vector);

        // Example: a reply of " EXITO\n" counts as success. A reply of "error" throws
        // Exception("Error: error"), and an empty body throws Exception("Error: ").
        if (respuesta.trim().equalsIgnoreCase("exito")) {
            return true;
        } else {
            throw new Exception("Error: "+respuesta);
        }
    }
}
