/*
 * Fetches the photo gallery from the server and keeps it in a static list shared by the whole app.
 * listarTodasLasFotos issues a GET through Http and parses a JSON object whose "fotos" array holds
 * one object per photo. It then rebuilds listaFotos with one FotoGaleria per element, in server
 * order. Every value, including IDs, dates and counters, is kept as the String read from the JSON.
 * Readers reach the results through listaFotos or getListaFotos, so they see new data only after a
 * fetch has finished.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.datos.Http;

public class FotoGaleria {

    private String id;
    private String nombre_foto;
    private String descripcion_foto;
    private String link_foto;
    private String fecha_subida;
    private String hora_subida;
    private String link_foto_area;
    private String nombre_area;
    private String total_comentarios;
    private String total_likes;

    /**
     * Shared across all instances. listarTodasLasFotos clears and refills whatever list this field
     * points to, so a list swapped in through setListaFotos is the one that gets refreshed.
     */
    public static ArrayList<FotoGaleria> listaFotos = new ArrayList<>();

    public FotoGaleria() {
    }

    /**
     * Counters and dates arrive as text, so callers must parse them before comparing or summing.
     */
    public FotoGaleria(String id, String nombre_foto, String descripcion_foto, String link_foto, String fecha_subida, String hora_subida, String link_foto_area, String nombre_area, String total_comentarios, String total_likes) {
        this.id = id;
        this.nombre_foto = nombre_foto;
        this.descripcion_foto = descripcion_foto;
        this.link_foto = link_foto;
        this.fecha_subida = fecha_subida;
        this.hora_subida = hora_subida;
        this.link_foto_area = link_foto_area;
        this.nombre_area = nombre_area;
        this.total_comentarios = total_comentarios;
        this.total_likes = total_likes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre_foto() {
        return nombre_foto;
    }

    public void setNombre_foto(String nombre_foto) {
        this.nombre_foto = nombre_foto;
    }

    public String getDescripcion_foto() {
        return descripcion_foto;
    }

    public void setDescripcion_foto(String descripcion_foto) {
        this.descripcion_foto = descripcion_foto;
    }

    public String getLink_foto() {
        return link_foto;
    }

    public void setLink_foto(String link_foto) {
        this.link_foto = link_foto;
    }

    public String getFecha_subida() {
        return fecha_subida;
    }

    public void setFecha_subida(String fecha_subida) {
        this.fecha_subida = fecha_subida;
    }

    public String getHora_subida() {
        return hora_subida;
    }

    public void setHora_subida(String hora_subida) {
        this.hora_subida = hora_subida;
    }

    public String getLink_foto_area() {
        return link_foto_area;
    }

    public void setLink_foto_area(String link_foto_area) {
        this.link_foto_area = link_foto_area;
    }

    public String getNombre_area() {
        return nombre_area;
    }

    public void setNombre_area(String nombre_area) {
        this.nombre_area = nombre_area;
    }

    public String getTotal_comentarios() {
        return total_comentarios;
    }

    public void setTotal_comentarios(String total_comentarios) {
        this.total_comentarios = total_comentarios;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public static ArrayList<FotoGaleria> getListaFotos() {
        return listaFotos;
    }

    public static void setListaFotos(ArrayList<FotoGaleria> listaFotos) {
        FotoGaleria.listaFotos = listaFotos;
    }

    /**
     * Runs on the calling thread and waits for enviarGet to return its String. Any failure in the
     * request or in JSON parsing propagates as an exception to the caller.
     */
    public void listarTodasLasFotos() throws Exception {
        String URL = Http.URL_SERVIDOR_4 + "acpmovil/controlador/fotos-galeria-listar.php";
        Http http = new Http();
        String resultado_de_http = http.enviarGet(URL);

        JSONObject jsonObject = new JSONObject(resultado_de_http);
        // getJSONArray throws if the response has no "fotos" array. That happens before the clear
        // below, so the previous list survives this failure.
        JSONArray jsonArray = jsonObject.getJSONArray("fotos");

        // The list is cleared only after the response has parsed, so an empty "fotos" array leaves
        // an empty list. If a later element lacks a key, getString throws and the list keeps only
        // the photos added before it.
        listaFotos.clear();
        for (int i=0;i<jsonArray.length();i++)
        {
            JSONObject objFotGal = jsonArray.getJSONObject(i);

            String id = objFotGal.getString("id");
            String nombre_foto = objFotGal.getString("nombre_foto");
            String descripcion_foto = objFotGal.getString("descripcion_foto");
            String link_foto = objFotGal.getString("link_foto");
            String fecha_subida = objFotGal.getString("fecha_subida");
            String hora_subida = objFotGal.getString("hora_subida");
            String link_foto_area = objFotGal.getString("link_foto_area");
            String nombre_area = objFotGal.getString("nombre_area");
            String total_comentarios = objFotGal.getString("total_comentarios");
            String total_likes = objFotGal.getString("total_likes");

            // Appending in index order keeps the server's ordering, and duplicate IDs from the
            // server stay as separate entries.
            listaFotos.add(new FotoGaleria(id,nombre_foto,descripcion_foto,link_foto,fecha_subida,hora_subida,link_foto_area,nombre_area,total_comentarios,total_likes));
        }
    }

}
