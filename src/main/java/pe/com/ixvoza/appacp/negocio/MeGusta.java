/*
 * Holds a like given to a photo and sends new likes to the server. agregarMeGusta posts the photo
 * and collaborator IDs as a form through Http and turns the plain-text reply into a result. The
 * fields and accessors only carry data and are not read by that call.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.Vector;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class MeGusta {

    private String id;
    private String id_foto;
    private String id_colaborador;
    private String fecha_like;
    private String hora_like;

    public MeGusta(String id, String id_foto, String id_colaborador, String fecha_like, String hora_like) {
        this.id = id;
        this.id_foto = id_foto;
        this.id_colaborador = id_colaborador;
        this.fecha_like = fecha_like;
        this.hora_like = hora_like;
    }

    public MeGusta() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_foto() {
        return id_foto;
    }

    public void setId_foto(String id_foto) {
        this.id_foto = id_foto;
    }

    public String getId_colaborador() {
        return id_colaborador;
    }

    public void setId_colaborador(String id_colaborador) {
        this.id_colaborador = id_colaborador;
    }

    public String getFecha_like() {
        return fecha_like;
    }

    public void setFecha_like(String fecha_like) {
        this.fecha_like = fecha_like;
    }

    public String getHora_like() {
        return hora_like;
    }

    public void setHora_like(String hora_like) {
        this.hora_like = hora_like;
    }

    /**
     * Uses only its parameters, not this object's fields. Returns true only for the reply "exito",
     * trimmed and compared without case. Any other reply throws an Exception whose message is
     * "Error: " plus the reply, so false is never returned.
     */
    public boolean agregarMeGusta(String id_foto, String id_colaborador) throws Exception {

        String URL = Http.URL_SERVIDOR_4 + "acpmovil/controlador/me-gusta-foto-agregar.php";

        String valor_id_foto = id_foto;
        String valor_id_colaborador = id_colaborador;

        Vector<HttpPostValues> vector = new Vector<>();
        vector.addElement(new HttpPostValues("id_foto",valor_id_foto));
        vector.addElement(new HttpPostValues("id_colaborador",valor_id_colaborador));

        Http http = new Http();
        // Waits for enviarPost to return the reply; any exception it throws propagates to the
        // caller.
        String respuesta = http.enviarPost(URL,vector);

        if (respuesta.trim().equalsIgnoreCase("exito")) {
            return true;
        } else {
            throw new Exception("Error: "+respuesta);
        }
    }
}
