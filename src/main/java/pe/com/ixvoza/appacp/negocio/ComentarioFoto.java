/*
 * ComentarioFoto models one comment on a photo (id, author code, name and DNI, text, date and
 * time) and talks to the server for three actions. listarComentariosDeFoto posts a photo id,
 * parses the JSON reply and refills the shared static listaComentariosDeFoto. agregarComentario
 * and eliminarComentario post their values and treat a plain-text reply of exito as success. None
 * of the three instance methods reads the instance's own fields, so any instance, even an empty
 * one, can issue these calls.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class ComentarioFoto{

    /**
     * Static and shared across the program. listarComentariosDeFoto clears and refills it.
     * setListaComentariosDeFoto can swap in another list object, after which references to the old
     * list no longer see updates.
     */
    public static ArrayList<ComentarioFoto> listaComentariosDeFoto = new ArrayList<>();

    private String id;
    private String codigo;
    private String nombre;
    private String dni;
    private String comentario;
    private String fecha_comentario;
    private String hora_comentario;

    public ComentarioFoto(String id, String codigo, String nombre, String dni, String comentario, String fecha_comentario, String hora_comentario) {
        this.id = id;
        this.codigo = codigo;
        this.nombre = nombre;
        this.dni = dni;
        this.comentario = comentario;
        this.fecha_comentario = fecha_comentario;
        this.hora_comentario = hora_comentario;
    }

    public ComentarioFoto(){}

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getFecha_comentario() {
        return fecha_comentario;
    }

    public void setFecha_comentario(String fecha_comentario) {
        this.fecha_comentario = fecha_comentario;
    }

    public String getHora_comentario() {
        return hora_comentario;
    }

    public void setHora_comentario(String hora_comentario) {
        this.hora_comentario = hora_comentario;
    }

    public static ArrayList<ComentarioFoto> getListaComentariosDeFoto() {
        return listaComentariosDeFoto;
    }

    public static void setListaComentariosDeFoto(ArrayList<ComentarioFoto> listaComentariosDeFoto) {
        ComentarioFoto.listaComentariosDeFoto = listaComentariosDeFoto;
    }

    //Métodos de la clase
    public void listarComentariosDeFoto(String codFoto) throws Exception{
        Vector<HttpPostValues> val = new Vector<>();
        val.addElement(new HttpPostValues("id_foto",codFoto));
        String web = Http.URL_SERVIDOR_4 + "movil/controlador/comentario-listar-por-foto.php";
        String resJSON = new Http().enviarPost(web,val);
        // Parsing and the comentarios lookup run before the clear, so an unparsable reply or a
        // missing array throws and leaves the previous comments in place.
        JSONObject jsonRespuesta = new JSONObject(resJSON);
        JSONArray comentarios = jsonRespuesta.getJSONArray("comentarios");
        // If a later entry is missing a key, the loop stops with the list holding only the
        // comments before it. An empty array leaves the list empty.
        listaComentariosDeFoto.clear();
        for(int i=0; i<comentarios.length(); i++) {
            JSONObject obj = comentarios.getJSONObject(i);
            listaComentariosDeFoto.add( new ComentarioFoto(
                    obj.getString("id"),
                    obj.getString("codigo"),
                    obj.getString("nombre"),
                    obj.getString("dni"),
                    obj.getString("comentario"),
                    obj.getString("fecha_comentario"),
                    obj.getString("hora_comentario")
            ));
        }
    }

    /**
     * Returns true only when the trimmed reply equals exito, ignoring case, so EXITO followed by a
     * newline counts as success. Any other reply is thrown as an exception carrying the raw text,
     * so false is never returned.
     */
    public boolean agregarComentario(String fotoID, String usuarioID, String comentario) throws Exception{
        Vector<HttpPostValues> val = new Vector<>();
        String web = Http.URL_SERVIDOR_4 + "movil/controlador/comentario-foto-agregar.php";
        val.addElement(new HttpPostValues("id_foto",fotoID));
        val.addElement(new HttpPostValues("id_colaborador",usuarioID));
        val.addElement(new HttpPostValues("comentario",comentario));
        String resJson = new Http().enviarPost(web,val);
        if( resJson.trim().equalsIgnoreCase("exito")){
            return true;
        }else{
            throw new Exception("Error: "+resJson);
        }
    }

    /**
     * Uses the same reply rule as agregarComentario. The comment is identified only by its id, and
     * any reply other than exito throws with the server's text.
     */
    public boolean eliminarComentario(String codComentario) throws Exception{
        Vector<HttpPostValues> val = new Vector<>();
        String web = Http.URL_SERVIDOR_4 + "movil/controlador/comentario-foto-eliminar.php";
        val.addElement(new HttpPostValues("id",codComentario));
        String resJson = new Http().enviarPost(web,val);
        if( resJson.trim().equalsIgnoreCase("exito")){
            return true;
        }else{
            throw new Exception("Error: "+resJson);
        }
    }

}
