/*
 * Holds one reward entry as strings, built in one of two forms. The short form carries only
 * URL_IMAGEN, PUNTOS and ESTADO. The full form also carries IDPREMIO, DESCRIPCION, several
 * identifier and context fields, FECHAHOY, two totals, and a RPTA code with a MENSAJE. Fields the
 * short constructor skips remain null. A static list holds instances shared across the process.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class PuntosRecompensa {

    /**
     * Static and process-wide, so entries added by one caller are visible to every other until the
     * list is cleared.
     */
    public static ArrayList<PuntosRecompensa> listaRecompensas = new ArrayList<>();
    private String URL_IMAGEN;
    /**
     * Points are text, as are TOTAL_P and TOTAL_H, so any arithmetic or comparison requires
     * parsing by the caller, and a non-numeric value fails only there.
     */
    private String PUNTOS;
    private String ESTADO;

    private String IDPREMIO;
    private String DESCRIPCION;
    private String IDCAMPANHA;
    private String IDCULTIVO;
    private String EMPRESA;
    private String IDUNIDADNEGOCIO;
    private String FECHAHOY;
    private String TOTAL_P;
    private String TOTAL_H;
    private String RPTA;
    private String MENSAJE;

    /**
     * Short form. The argument order here (URL_IMAGEN, PUNTOS, ESTADO) differs from the full
     * constructor, where PUNTOS comes third, URL_IMAGEN fourth and ESTADO twelfth. Since all are
     * String, a swapped argument compiles and lands in the wrong field.
     */
    public PuntosRecompensa( String URL_IMAGEN, String PUNTOS, String ESTADO) {
        this.URL_IMAGEN = URL_IMAGEN;
        this.PUNTOS = PUNTOS;
        this.ESTADO = ESTADO;
    }

    /**
     * Full form: 14 String parameters whose order differs from the field declaration order.
     * Callers must match this signature position by position, because the compiler cannot catch a
     * misplaced value.
     */
    public PuntosRecompensa(String IDPREMIO, String DESCRIPCION, String PUNTOS, String URL_IMAGEN, String IDCAMPANHA, String IDCULTIVO, String EMPRESA, String IDUNIDADNEGOCIO, String FECHAHOY, String TOTAL_P, String TOTAL_H, String ESTADO, String RPTA, String MENSAJE) {
        this.ESTADO = ESTADO;
        this.IDPREMIO = IDPREMIO;
        this.DESCRIPCION = DESCRIPCION;
        this.PUNTOS = PUNTOS;
        this.URL_IMAGEN = URL_IMAGEN;
        this.IDCAMPANHA = IDCAMPANHA;
        this.IDCULTIVO = IDCULTIVO;
        this.EMPRESA = EMPRESA;
        this.IDUNIDADNEGOCIO = IDUNIDADNEGOCIO;
        this.FECHAHOY = FECHAHOY;
        this.TOTAL_P = TOTAL_P;
        this.TOTAL_H = TOTAL_H;
        this.RPTA = RPTA;
        this.MENSAJE = MENSAJE;
    }

    public String getIDPREMIO() {
        return IDPREMIO;
    }

    public void setIDPREMIO(String IDPREMIO) {
        this.IDPREMIO = IDPREMIO;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getIDCAMPANHA() {
        return IDCAMPANHA;
    }

    public void setIDCAMPANHA(String IDCAMPANHA) {
        this.IDCAMPANHA = IDCAMPANHA;
    }

    public String getIDCULTIVO() {
        return IDCULTIVO;
    }

    public void setIDCULTIVO(String IDCULTIVO) {
        this.IDCULTIVO = IDCULTIVO;
    }

    public String getEMPRESA() {
        return EMPRESA;
    }

    public void setEMPRESA(String EMPRESA) {
        this.EMPRESA = EMPRESA;
    }

    public String getIDUNIDADNEGOCIO() {
        return IDUNIDADNEGOCIO;
    }

    public void setIDUNIDADNEGOCIO(String IDUNIDADNEGOCIO) {
        this.IDUNIDADNEGOCIO = IDUNIDADNEGOCIO;
    }

    public String getFECHAHOY() {
        return FECHAHOY;
    }

    public void setFECHAHOY(String FECHAHOY) {
        this.FECHAHOY = FECHAHOY;
    }

    public String getTOTAL_P() {
        return TOTAL_P;
    }

    public void setTOTAL_P(String TOTAL_P) {
        this.TOTAL_P = TOTAL_P;
    }

    public String getTOTAL_H() {
        return TOTAL_H;
    }

    public void setTOTAL_H(String TOTAL_H) {
        this.TOTAL_H = TOTAL_H;
    }

    public String getRPTA() {
        return RPTA;
    }

    public void setRPTA(String RPTA) {
        this.RPTA = RPTA;
    }

    public String getMENSAJE() {
        return MENSAJE;
    }

    public void setMENSAJE(String MENSAJE) {
        this.MENSAJE = MENSAJE;
    }

    public String getURL_IMAGEN() {
        return URL_IMAGEN;
    }

    public void setURL_IMAGEN(String URL_IMAGEN) {
        this.URL_IMAGEN = URL_IMAGEN;
    }

    public String getPUNTOS() {
        return PUNTOS;
    }

    public void setPUNTOS(String PUNTOS) {
        this.PUNTOS = PUNTOS;
    }

    public String getESTADO() {
        return ESTADO;
    }

    public void setESTADO(String ESTADO) {
        this.ESTADO = ESTADO;
    }

}
