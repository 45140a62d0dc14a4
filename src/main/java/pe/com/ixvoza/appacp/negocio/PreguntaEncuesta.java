/*
 * Models both a survey question and one of its answer options with the same class. One constructor
 * fills only the option fields; the other fills only the question fields plus a list of option
 * objects. Every field the chosen constructor skips stays null. A question thus holds a one-level
 * list of PreguntaEncuesta options, and a static list can collect questions for shared use.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class PreguntaEncuesta {

    /**
     * Shared by all code in the process, and its contents persist until cleared elsewhere.
     */
    public static ArrayList<PreguntaEncuesta> listaPreguntas = new ArrayList<>();
    private String NUMERO_OPCION;
    private String OPCION_ABREV;
    private String OPCION_DESC;
    private String IDENCUESTA;
    private String NUMERO_PREGUNTA;
    private String PREGUNTA_DESC;
    private String MULTIPLE;
    /**
     * Assigned by reference in the question constructor, so later changes to the caller's list
     * show through this field.
     */
    private ArrayList<PreguntaEncuesta> listaOpciones;

    /**
     * Option form: IDENCUESTA, NUMERO_PREGUNTA, PREGUNTA_DESC, MULTIPLE and listaOpciones all
     * remain null.
     */
    public PreguntaEncuesta(String NUMERO_OPCION, String OPCION_ABREV, String OPCION_DESC) {
        this.NUMERO_OPCION = NUMERO_OPCION;
        this.OPCION_ABREV = OPCION_ABREV;
        this.OPCION_DESC = OPCION_DESC;
    }

    /**
     * Question form: NUMERO_OPCION, OPCION_ABREV and OPCION_DESC remain null. MULTIPLE is kept as
     * text, so callers compare it as a string.
     */
    public PreguntaEncuesta(String IDENCUESTA, String NUMERO_PREGUNTA, String PREGUNTA_DESC, String MULTIPLE, ArrayList<PreguntaEncuesta> listaOpciones) {
        this.IDENCUESTA = IDENCUESTA;
        this.NUMERO_PREGUNTA = NUMERO_PREGUNTA;
        this.PREGUNTA_DESC = PREGUNTA_DESC;
        this.MULTIPLE = MULTIPLE;
        this.listaOpciones = listaOpciones;
    }

    public String getIDENCUESTA() {
        return IDENCUESTA;
    }

    public void setIDENCUESTA(String IDENCUESTA) {
        this.IDENCUESTA = IDENCUESTA;
    }

    public String getNUMERO_PREGUNTA() {
        return NUMERO_PREGUNTA;
    }

    public void setNUMERO_PREGUNTA(String NUMERO_PREGUNTA) {
        this.NUMERO_PREGUNTA = NUMERO_PREGUNTA;
    }

    public String getPREGUNTA_DESC() {
        return PREGUNTA_DESC;
    }

    public void setPREGUNTA_DESC(String PREGUNTA_DESC) {
        this.PREGUNTA_DESC = PREGUNTA_DESC;
    }

    public String getMULTIPLE() {
        return MULTIPLE;
    }

    public void setMULTIPLE(String MULTIPLE) {
        this.MULTIPLE = MULTIPLE;
    }

    public String getNUMERO_OPCION() {
        return NUMERO_OPCION;
    }

    public void setNUMERO_OPCION(String NUMERO_OPCION) {
        this.NUMERO_OPCION = NUMERO_OPCION;
    }

    public String getOPCION_ABREV() {
        return OPCION_ABREV;
    }

    public void setOPCION_ABREV(String OPCION_ABREV) {
        this.OPCION_ABREV = OPCION_ABREV;
    }

    public String getOPCION_DESC() {
        return OPCION_DESC;
    }

    public void setOPCION_DESC(String OPCION_DESC) {
        this.OPCION_DESC = OPCION_DESC;
    }

}
