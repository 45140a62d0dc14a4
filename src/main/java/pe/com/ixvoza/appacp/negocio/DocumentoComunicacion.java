/*
 * Describes one document as sixteen text fields, built either in one call with every value or
 * empty and then filled through setters, and keeps two process-wide lists of such documents. No
 * field is parsed or checked; each getter returns exactly what was last stored, or null if nothing
 * was.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class DocumentoComunicacion {

    /**
     * ANIO and MES are separate fields from ANIO_DOC and FECHAREGISTRO; each holds its own value
     * and none is derived from another.
     */
    private String  IDDOCUMENTO,
                    TITULO,
                    DESCRIPCION,
                    ANIO,
                    MES,
                    AUTOR_ES,
                    EMPRESA,
                    EDICION,//REVISTA Y AGENDA
                    ANIO_DOC,//AGENDA
                    FECHAREGISTRO,
                    IDUSUARIO_REGISTRA,
                    INTENT,
                    EXTENSION,
                    URL_DOC,
                    IDCATEGORIA,
                    URL_PORTADA;

    /**
     * Cover image location, set as the last constructor argument or through the setter below.
     */
    public String getURL_PORTADA() {
        return URL_PORTADA;
    }

    public void setURL_PORTADA(String URL_PORTADA) {
        this.URL_PORTADA = URL_PORTADA;
    }

    /**
     * Two shared lists, empty at class load, that persist for the life of the process; they are
     * plain ArrayLists, so concurrent writers need outside coordination and duplicates are not
     * rejected.
     */
    public static ArrayList<DocumentoComunicacion> listaDoc1 = new ArrayList<>();
    public static ArrayList<DocumentoComunicacion> listaDoc2 = new ArrayList<>();

    public String getIDDOCUMENTO() {
        return IDDOCUMENTO;
    }

    public void setIDDOCUMENTO(String IDDOCUMENTO) {
        this.IDDOCUMENTO = IDDOCUMENTO;
    }

    public String getTITULO() {
        return TITULO;
    }

    public void setTITULO(String TITULO) {
        this.TITULO = TITULO;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getANIO() {
        return ANIO;
    }

    public void setANIO(String ANIO) {
        this.ANIO = ANIO;
    }

    public String getMES() {
        return MES;
    }

    public void setMES(String MES) {
        this.MES = MES;
    }

    public String getAUTOR_ES() {
        return AUTOR_ES;
    }

    public void setAUTOR_ES(String AUTOR_ES) {
        this.AUTOR_ES = AUTOR_ES;
    }

    public String getEMPRESA() {
        return EMPRESA;
    }

    public void setEMPRESA(String EMPRESA) {
        this.EMPRESA = EMPRESA;
    }

    public String getEDICION() {
        return EDICION;
    }

    public void setEDICION(String EDICION) {
        this.EDICION = EDICION;
    }

    public String getANIO_DOC() {
        return ANIO_DOC;
    }

    public void setANIO_DOC(String ANIO_DOC) {
        this.ANIO_DOC = ANIO_DOC;
    }

    public String getFECHAREGISTRO() {
        return FECHAREGISTRO;
    }

    public void setFECHAREGISTRO(String FECHAREGISTRO) {
        this.FECHAREGISTRO = FECHAREGISTRO;
    }

    public String getIDUSUARIO_REGISTRA() {
        return IDUSUARIO_REGISTRA;
    }

    public void setIDUSUARIO_REGISTRA(String IDUSUARIO_REGISTRA) {
        this.IDUSUARIO_REGISTRA = IDUSUARIO_REGISTRA;
    }

    public String getINTENT() {
        return INTENT;
    }

    public void setINTENT(String INTENT) {
        this.INTENT = INTENT;
    }

    public String getEXTENSION() {
        return EXTENSION;
    }

    public void setEXTENSION(String EXTENSION) {
        this.EXTENSION = EXTENSION;
    }

    public String getURL_DOC() {
        return URL_DOC;
    }

    public void setURL_DOC(String URL_DOC) {
        this.URL_DOC = URL_DOC;
    }

    public String getIDCATEGORIA() {
        return IDCATEGORIA;
    }

    public void setIDCATEGORIA(String IDCATEGORIA) {
        this.IDCATEGORIA = IDCATEGORIA;
    }

    /**
     * Parameters follow the field declaration order exactly, with URL_PORTADA last even though its
     * accessors appear first in the class; swapping two string arguments still compiles and stores
     * each in the other's field, so call sites must keep this order.
     */
    public DocumentoComunicacion(String IDDOCUMENTO, String TITULO, String DESCRIPCION, String ANIO, String MES, String AUTOR_ES, String EMPRESA, String EDICION, String ANIO_DOC, String FECHAREGISTRO, String IDUSUARIO_REGISTRA, String INTENT, String EXTENSION, String URL_DOC, String IDCATEGORIA, String URL_PORTADA) {
        this.IDDOCUMENTO = IDDOCUMENTO;
        this.TITULO = TITULO;
        this.DESCRIPCION = DESCRIPCION;
        this.ANIO = ANIO;
        this.MES = MES;
        this.AUTOR_ES = AUTOR_ES;
        this.EMPRESA = EMPRESA;
        this.EDICION = EDICION;
        this.ANIO_DOC = ANIO_DOC;
        this.FECHAREGISTRO = FECHAREGISTRO;
        this.IDUSUARIO_REGISTRA = IDUSUARIO_REGISTRA;
        this.INTENT = INTENT;
        this.EXTENSION = EXTENSION;
        this.URL_DOC = URL_DOC;
        this.IDCATEGORIA = IDCATEGORIA;
        this.URL_PORTADA = URL_PORTADA;
    }

    /**
     * Leaves all sixteen fields null, so every value must come from the setters before the getters
     * return anything but null.
     */
    public DocumentoComunicacion() {

    }
}
