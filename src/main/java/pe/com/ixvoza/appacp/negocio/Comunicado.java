/*
 * Comunicado carries an announcement's id, title, description and registration date, plus two
 * image URLs (a preview and the full image). All are plain strings with getters and setters. The
 * static listaComunicados is declared here for program-wide sharing; nothing in this class fills
 * or clears it.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Comunicado{
    //Clase de caracter global que almacena información sobre los anuncios
    public static ArrayList<Comunicado> listaComunicados = new ArrayList<Comunicado>();
    //Propiedades de la clase
    private String IDCOMUNICADO;
    private String TITULO;
    private String DESCRIPCION;
    private String FECHAREGISTRO;
    /**
     * Both image URLs are stored as given, with no validation, and this class never fetches them.
     */
    private String URL_IMG_PREVIA;
    private String URL_IMG_COMUNICADO;
    //Métodos de la clase
    public Comunicado(String IDCOMUNICADO, String TITULO, String DESCRIPCION, String FECHAREGISTRO,
                      String URL_IMG_PREVIA, String URL_IMG_COMUNICADO) {
        // All six parameters are strings in field order (id, title, description, date, preview
        // URL, full URL), so swapped arguments are not caught when compiling.
        this.IDCOMUNICADO = IDCOMUNICADO;
        this.TITULO = TITULO;
        this.DESCRIPCION = DESCRIPCION;
        this.FECHAREGISTRO = FECHAREGISTRO;
        this.URL_IMG_PREVIA = URL_IMG_PREVIA;
        this.URL_IMG_COMUNICADO = URL_IMG_COMUNICADO;
    }
    public Comunicado(){}

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getIDCOMUNICADO() {
        return IDCOMUNICADO;
    }

    public void setIDCOMUNICADO(String IDCOMUNICADO) {
        this.IDCOMUNICADO = IDCOMUNICADO;
    }

    public String getTITULO() {
        return TITULO;
    }

    public void setTITULO(String TITULO) {
        this.TITULO = TITULO;
    }

    public String getFECHAREGISTRO() {
        return FECHAREGISTRO;
    }

    public void setFECHAREGISTRO(String FECHAREGISTRO) {
        this.FECHAREGISTRO = FECHAREGISTRO;
    }

    public String getURL_IMG_PREVIA() {
        return URL_IMG_PREVIA;
    }

    public void setURL_IMG_PREVIA(String URL_IMG_PREVIA) {
        this.URL_IMG_PREVIA = URL_IMG_PREVIA;
    }

    public String getURL_IMG_COMUNICADO() {
        return URL_IMG_COMUNICADO;
    }

    public void setURL_IMG_COMUNICADO(String URL_IMG_COMUNICADO) {
        this.URL_IMG_COMUNICADO = URL_IMG_COMUNICADO;
    }
}
