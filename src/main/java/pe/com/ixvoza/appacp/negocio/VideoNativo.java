/*
 * Holds one video record as ten strings, covering identifiers, addresses, category and
 * subcategory, a timestamp and a title, plus two static lists shared across the app. Values are
 * stored exactly as given, with no parsing, so callers compare and convert them themselves.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class VideoNativo {
    private String IDVIDEO;
    private String URL_VIDEO;
    private String URL_IMG_PREVIA;
    private String CODIGO_YOUTUBE;
    private String IDCATEGORIA;
    private String CATEGORIA;
    private String IDSUBCATEGORIA;
    private String SUBCATEGORIA;
    private String FECHAHORAREGISTRO;
    private String TITULO;

    /**
     * This class fills neither static list, and both live for the life of the process.
     */
    public static ArrayList<VideoNativo> listaPrincipal = new ArrayList<>();
    /**
     * A separate ArrayList from listaPrincipal, but elements copied into it from there are the
     * same objects, so a setter call on one shows in both lists.
     */
    public static ArrayList<VideoNativo> listaPrincipalFiltro = new ArrayList<>();

    /**
     * Takes all ten values by position, in field order. Since each is a String, swapped arguments
     * still compile and land in the wrong fields.
     */
    public VideoNativo(String IDVIDEO, String URL_VIDEO, String URL_IMG_PREVIA, String CODIGO_YOUTUBE, String IDCATEGORIA, String CATEGORIA, String IDSUBCATEGORIA, String SUBCATEGORIA, String FECHAHORAREGISTRO, String TITULO){
        this.IDVIDEO = IDVIDEO;
        this.URL_VIDEO = URL_VIDEO;
        this.URL_IMG_PREVIA = URL_IMG_PREVIA;
        this.CODIGO_YOUTUBE = CODIGO_YOUTUBE;
        this.IDCATEGORIA = IDCATEGORIA;
        this.CATEGORIA = CATEGORIA;
        this.IDSUBCATEGORIA = IDSUBCATEGORIA;
        this.SUBCATEGORIA = SUBCATEGORIA;
        this.FECHAHORAREGISTRO = FECHAHORAREGISTRO;
        this.TITULO = TITULO;
    }

    /**
     * Leaves every field null, so the setters must fill whatever the caller later reads.
     */
    public VideoNativo(){

    }

    public String getTITULO(){
        return TITULO;
    }

    public void setTITULO(String t){
        TITULO = t;
    }

    public String getCODIGO_YOUTUBE(){
        return CODIGO_YOUTUBE;
    }
    public void setCODIGO_YOUTUBE(String c){
        CODIGO_YOUTUBE = c;
    }

    public String getIDVIDEO() {
        return IDVIDEO;
    }
    public void setIDVIDEO(String IDVIDEO) {
        this.IDVIDEO = IDVIDEO;
    }

    public String getURL_VIDEO() {
        return URL_VIDEO;
    }
    public void setURL_VIDEO(String URL_VIDEO) {
        this.URL_VIDEO = URL_VIDEO;
    }

    public String getURL_IMG_PREVIA() {
        return URL_IMG_PREVIA;
    }
    public void setURL_IMG_PREVIA(String URL_IMG_PREVIA) {
        this.URL_IMG_PREVIA = URL_IMG_PREVIA;
    }

    public String getIDCATEGORIA() {
        return IDCATEGORIA;
    }
    public void setIDCATEGORIA(String IDCATEGORIA) {
        this.IDCATEGORIA = IDCATEGORIA;
    }

    public String getCATEGORIA() {
        return CATEGORIA;
    }
    public void setCATEGORIA(String CATEGORIA) {
        this.CATEGORIA = CATEGORIA;
    }

    public String getIDSUBCATEGORIA() {
        return IDSUBCATEGORIA;
    }

    public void setIDSUBCATEGORIA(String IDSUBCATEGORIA) {
        this.IDSUBCATEGORIA = IDSUBCATEGORIA;
    }

    public String getSUBCATEGORIA() {
        return SUBCATEGORIA;
    }
    public void setSUBCATEGORIA(String SUBCATEGORIA) {
        this.SUBCATEGORIA = SUBCATEGORIA;
    }

    /**
     * Kept as raw text, so any ordering by it compares characters rather than times unless the
     * value is parsed first.
     */
    public String getFECHAHORAREGISTRO() {
        return FECHAHORAREGISTRO;
    }
    public void setFECHAHORAREGISTRO(String FECHAHORAREGISTRO) {
        this.FECHAHORAREGISTRO = FECHAHORAREGISTRO;
    }
}
