/*
 * Holds display data for one video item, all as strings, plus a public static list shared across
 * the app. Instances are plain mutable holders that neither fetch nor check anything.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Video {
    private String nombre;
    private String urlfoto;
    private String urlcodigo;
    private String descripcion;
    private String urllink;
    /**
     * A shared static list that this class never fills or clears; its entries stay for the life of
     * the process unless other code removes them.
     */
    public static ArrayList<Video> listaVideos = new ArrayList<>();

    public Video(String nombre, String urlfoto, String urlcodigo, String descripcion, String urllink){
        this.nombre = nombre;
        this.urlfoto = urlfoto;
        this.urlcodigo = urlcodigo;
        this.descripcion = descripcion;
        this.urllink = urllink;
    }

    /**
     * Leaves descripcion and urllink null, so getDescripcion and getUrllink return null for
     * objects built this way.
     */
    public Video(String nombre, String urlfoto, String urlcodigo){
        this.nombre = nombre;
        this.urlfoto = urlfoto;
        this.urlcodigo = urlcodigo;
    }

    public String getNombre(){
        return  nombre;
    }
    public void setNombre(String nombre){
        this.nombre = nombre;
    }

    public String getUrlfoto(){
        return  urlfoto;
    }
    public void setUrlfoto(String urlfoto){
        this.urlfoto = urlfoto;
    }

    public String getUrlcodigo(){
        return  urlcodigo;
    }
    public void setUrlcodigo(String urlcodigo){
        this.urlcodigo = urlcodigo;
    }

    public String getDescripcion(){
        return  descripcion;
    }
    public void setDescripcion(String descripcion){
        this.descripcion = descripcion;
    }

    public String getUrllink(){
        return  urllink;
    }
    public void setUrllink(String urllink){
        this.urllink = urllink;
    }
}
