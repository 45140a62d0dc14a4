/*
 * Carries a RPTA result code and a MENSAJE, plus an optional MOSTRAR_ENCUESTA value, all as
 * strings. The two-argument constructor leaves MOSTRAR_ENCUESTA null, and the no-argument one
 * leaves every field null. Callers reading any getter must allow for null.
 */
package pe.com.ixvoza.appacp.negocio;

public class RespuestaAsyntask {

    private String RPTA;
    private String MENSAJE;
    private String MOSTRAR_ENCUESTA;

    public RespuestaAsyntask(String RPTA, String MENSAJE) {
        this.RPTA = RPTA;
        this.MENSAJE = MENSAJE;
    }

    /**
     * Only this constructor sets MOSTRAR_ENCUESTA.
     */
    public RespuestaAsyntask(String RPTA, String MENSAJE, String MOSTRAR_ENCUESTA) {
        this.RPTA = RPTA;
        this.MENSAJE = MENSAJE;
        this.MOSTRAR_ENCUESTA = MOSTRAR_ENCUESTA;
    }

    public RespuestaAsyntask(){}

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

    public String getMOSTRAR_ENCUESTA() {
        return MOSTRAR_ENCUESTA;
    }

    public void setMOSTRAR_ENCUESTA(String MOSTRAR_ENCUESTA) {
        this.MOSTRAR_ENCUESTA = MOSTRAR_ENCUESTA;
    }

}
