/*
 * ChatContacto holds a chat contact's login, area, position, key, collaborator code, email,
 * birthday, DNI, name, phone and chat state as strings. listarTodosContactosChat posts the current
 * user's code to a server script and parses the JSON reply. It then replaces the contents of the
 * shared static listaChatUsuarios with one object per entry of the reply's contactos array. The
 * method runs on an instance but writes only the static list, so after a call every caller sees
 * the same contacts.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.datos.HttpPostValues;

public class ChatContacto{
    // Clase que define la lista de todos los usuarios contactos por chat
    public static ArrayList<ChatContacto> listaChatUsuarios = new ArrayList<>();
    private String login;
    private String area;
    private String cargo;
    private String clave;
    private String codigo_colaborador;
    private String correo;
    private String cumpleanos;
    private String dni;
    private String nombre;
    private String telefono;
    private String estado_chat;

    public ChatContacto(){}

    /**
     * The ten-argument form leaves estado_chat null. listarTodosContactosChat uses this form, so
     * contacts loaded from the server carry no chat state until setEstado_chat is called.
     */
    public ChatContacto(String login, String area, String cargo, String clave, String codigo_colaborador, String correo, String cumpleanos, String dni, String nombre, String telefono){
        this.login = login;
        this.area = area;
        this.cargo = cargo;
        this.clave = clave;
        this.codigo_colaborador = codigo_colaborador;
        this.correo = correo;
        this.cumpleanos = cumpleanos;
        this.dni = dni;
        this.nombre = nombre;
        this.telefono = telefono;
    }

    /**
     * Same as the ten-argument form, with the chat state added.
     */
    public ChatContacto(String login, String area, String cargo, String clave, String codigo_colaborador, String correo, String cumpleanos, String dni, String nombre, String telefono, String estado_chat){
        this.login = login;
        this.area = area;
        this.cargo = cargo;
        this.clave = clave;
        this.codigo_colaborador = codigo_colaborador;
        this.correo = correo;
        this.cumpleanos = cumpleanos;
        this.dni = dni;
        this.nombre = nombre;
        this.telefono = telefono;
        this.estado_chat = estado_chat;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getCodigo_colaborador() {
        return codigo_colaborador;
    }

    public void setCodigo_colaborador(String codigo_colaborador) {
        this.codigo_colaborador = codigo_colaborador;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getCumpleanos() {
        return cumpleanos;
    }

    public void setCumpleanos(String cumpleanos) {
        this.cumpleanos = cumpleanos;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEstado_chat() {
        return estado_chat;
    }

    public void setEstado_chat(String estado_chat) {
        this.estado_chat = estado_chat;
    }

    //Métodos de la clase
    public void listarTodosContactosChat() throws Exception{
        Vector<HttpPostValues> val = new Vector<>();
        // The only value sent is the user code from Http.CODIGO_USUARIO, under the key
        // p_id__cola_usuario, so the contacts returned depend on that code.
        val.addElement(new HttpPostValues("p_id__cola_usuario",Http.CODIGO_USUARIO));
        String web = Http.URL_SERVIDOR_4 + "movil/controlador/usuario-chat-contacto-listar.php";
        String resJSON = new Http().enviarPost(web,val);
        // Parsing and getJSONArray throw JSONException if the reply is not a JSON object or has no
        // contactos array. Both run before the clear below, so on such a failure the previous list
        // stays intact.
        JSONObject jsonRespuesta = new JSONObject(resJSON);
        JSONArray contactos = jsonRespuesta.getJSONArray("contactos");
        // An exception inside the loop, for example an entry missing a key, leaves the list
        // holding only the entries before it. An empty contactos array leaves the list empty.
        listaChatUsuarios.clear();
        for(int i=0; i<contactos.length(); i++) {
            JSONObject obj = contactos.getJSONObject(i);
            // Each key is read by name and passed in the constructor's order. getString throws if
            // any of the ten keys is absent from an entry.
            listaChatUsuarios.add( new ChatContacto(
                    obj.getString("login").toString(),
                    obj.getString("area").toString(),
                    obj.getString("cargo").toString(),
                    obj.getString("clave").toString(),
                    obj.getString("codigo_colaborador").toString(),
                    obj.getString("correo").toString(),
                    obj.getString("cumpleanos").toString(),
                    obj.getString("dni").toString(),
                    obj.getString("nombre").toString(),
                    obj.getString("telefono").toString()
            ));
        }
    }
}
