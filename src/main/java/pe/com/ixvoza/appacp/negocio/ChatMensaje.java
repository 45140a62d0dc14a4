/*
 * ChatMensaje describes the latest message between two collaborators. It holds the other user's
 * code, DNI, name, phone and login, the message date and time, and the message text, all as
 * strings. The static listaChatUltimosMensajes is shared across the program and is only declared
 * here; nothing in this class fills it.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class ChatMensaje{
    //CLase que define la información sobre los ultimos mensajes enviados entre un colaborador y otro
    public static ArrayList<ChatMensaje> listaChatUltimosMensajes = new ArrayList<>();

    private String codigo_usuario;
    private String dni_usuario;
    /**
     * Date and time are kept as separate strings exactly as given, with no parsing or format
     * check.
     */
    private String fecha_mensaje;
    private String hora_mensaje;
    private String nombre_usuario;
    private String telefono;
    private String login;
    private String ultimo_mensaje;

    public ChatMensaje(){}
    /**
     * All eight arguments are strings, so the compiler cannot catch swapped positions. The order
     * is code, DNI, date, time, name, phone, login, message.
     */
    public ChatMensaje(String codigo_usuario, String dni_usuario, String fecha_mensaje, String hora_mensaje, String nombre_usuario, String telefono, String login, String ultimo_mensaje){
        this.codigo_usuario = codigo_usuario;
        this.dni_usuario = dni_usuario;
        this.fecha_mensaje = fecha_mensaje;
        this.hora_mensaje = hora_mensaje;
        this.nombre_usuario = nombre_usuario;
        this.telefono = telefono;
        this.login = login;
        this.ultimo_mensaje = ultimo_mensaje;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getCodigo_usuario() {
        return codigo_usuario;
    }

    public void setCodigo_usuario(String codigo_usuario) {
        this.codigo_usuario = codigo_usuario;
    }

    public String getDni_usuario() {
        return dni_usuario;
    }

    public void setDni_usuario(String dni_usuario) {
        this.dni_usuario = dni_usuario;
    }

    public String getFecha_mensaje() {
        return fecha_mensaje;
    }

    public void setFecha_mensaje(String fecha_mensaje) {
        this.fecha_mensaje = fecha_mensaje;
    }

    public String getHora_mensaje() {
        return hora_mensaje;
    }

    public void setHora_mensaje(String hora_mensaje) {
        this.hora_mensaje = hora_mensaje;
    }

    public String getNombre_usuario() {
        return nombre_usuario;
    }

    public void setNombre_usuario(String nombre_usuario) {
        this.nombre_usuario = nombre_usuario;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getUltimo_mensaje() {
        return ultimo_mensaje;
    }

    public void setUltimo_mensaje(String ultimo_mensaje) {
        this.ultimo_mensaje = ultimo_mensaje;
    }

}
