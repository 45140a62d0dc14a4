/*
 * Bono is a plain record of a concept: an identifier, a long and a short description and an RTPS
 * code, all kept as strings with getters and setters. Its two static lists, one of Bono objects
 * and one of strings, live on the class, so every part of the program reads and writes the same
 * instances. The class only declares these lists and never fills or clears them.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Bono{
    //Clase de caracter global que almacena información sobre los bonos
    public static ArrayList<Bono> listaBonos = new ArrayList<>();
    /**
     * Kept apart from listaBonos, and nothing here keeps the two lists the same size or in the
     * same order.
     */
    public static ArrayList<String> listaBonosString = new ArrayList<>();
    //Propiedades de la clase
    private String IDCONCEPTO;
    private String DESCRIPCION;
    private String DESCR_CORTA;
    private String CODIGO_RTPS;

    //Métodos de la clase
    public Bono(){}
    public Bono(String IDCONCEPTO, String DESCRIPCION, String DESCR_CORTA, String CODIGO_RTPS){
        this.IDCONCEPTO = IDCONCEPTO;
        this.DESCRIPCION = DESCRIPCION;
        this.DESCR_CORTA = DESCR_CORTA;
        this.CODIGO_RTPS = CODIGO_RTPS;
    }

    public String getIDCONCEPTO() {
        return IDCONCEPTO;
    }

    public void setIDCONCEPTO(String IDCONCEPTO) {
        this.IDCONCEPTO = IDCONCEPTO;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getDESCR_CORTA() {
        return DESCR_CORTA;
    }

    public void setDESCR_CORTA(String DESCR_CORTA) {
        this.DESCR_CORTA = DESCR_CORTA;
    }

    public String getCODIGO_RTPS() {
        return CODIGO_RTPS;
    }

    public void setCODIGO_RTPS(String CODIGO_RTPS) {
        this.CODIGO_RTPS = CODIGO_RTPS;
    }
}
