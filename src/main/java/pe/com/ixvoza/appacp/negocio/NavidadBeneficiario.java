/*
 * Holds one beneficiary record as plain fields, plus a process-wide static list where instances
 * can be collected. An instance is filled in one of two ways: all at once through the 21-argument
 * constructor, or field by field through the setters after the no-argument constructor. Almost
 * every value is kept as a String exactly as supplied, with no parsing, trimming or validation
 * here. Only the selection flag and the two download counters have non-string types.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class NavidadBeneficiario {

    /**
     * Static, so one list is shared by all code in the process and keeps its contents until
     * something clears it. ArrayList is not synchronized, so adding from a background thread while
     * another thread reads needs outside coordination.
     */
    public static ArrayList<NavidadBeneficiario> listaBeneficiarios = new ArrayList<>();
    private String DNI;
    private String NOMBRES;
    private String SEXO;
    /**
     * Age is split across three String fields (EDAD_ANIOS, EDAD_MESES, EDAD_DIAS) that are never
     * parsed or combined here. Code comparing ages must convert each part itself, and a
     * non-numeric value only fails at that conversion.
     */
    private String EDAD_ANIOS;
    private String EDAD_MESES;
    private String EDAD_DIAS;
    private String IDRANGO;
    private String RANGO;
    private String COLOR_RANGO;
    private String TIPO;
    private String REFERENCIA;
    /**
     * ES_CONSULTADO is text, not a boolean, so any test on it needs equals against whatever string
     * the data source supplies.
     */
    private String ES_CONSULTADO;
    private String CODIGO_INVITACION;
    private String USUARIO_REGISTRA;
    private String DNI_USUARIO_REGISTRA;
    /**
     * Date and time of registration are kept as two separate strings with no format check; sorting
     * or comparing them needs parsing by the caller.
     */
    private String FECHAREGISTRO;
    private String HORAREGISTRO;
    private String CODIGO_ITEM_RECIBIDO;
    /**
     * A boxed Boolean rather than boolean, so it can be null, as it is after the no-argument
     * constructor; unboxing it in an if or with ! would then throw NullPointerException.
     */
    private Boolean ESTADO_SELECCION;
    /**
     * Both counters are stored exactly as given, with no range check and no check that
     * DESCARGAS_REALIZADAS stays at or below DESCARGAS_PERMITIDAS; any such limit is up to the
     * caller.
     */
    private int DESCARGAS_PERMITIDAS;
    private int DESCARGAS_REALIZADAS;

    /**
     * Leaves every String and the Boolean null and both counters at 0, so callers using this form
     * must set every field they later read.
     */
    public NavidadBeneficiario(){}

    /**
     * Eighteen of the 21 parameters are String, so passing two of them in swapped positions
     * compiles and silently stores values in the wrong fields; keep the argument order matched to
     * this signature.
     */
    public NavidadBeneficiario(String DNI, String NOMBRES, String SEXO, String EDAD_ANIOS, String EDAD_MESES, String EDAD_DIAS, String IDRANGO, String RANGO, String COLOR_RANGO, String TIPO, String REFERENCIA, String ES_CONSULTADO, String CODIGO_INVITACION, String USUARIO_REGISTRA, String DNI_USUARIO_REGISTRA, String FECHAREGISTRO, String HORAREGISTRO, String CODIGO_ITEM_RECIBIDO, Boolean ESTADO_SELECCION, int descargas_permitidas, int descargas_realizadas) {
        this.DNI = DNI;
        this.NOMBRES = NOMBRES;
        this.SEXO = SEXO;
        this.EDAD_ANIOS = EDAD_ANIOS;
        this.EDAD_MESES = EDAD_MESES;
        this.EDAD_DIAS = EDAD_DIAS;
        this.IDRANGO = IDRANGO;
        this.RANGO = RANGO;
        this.COLOR_RANGO = COLOR_RANGO;
        this.TIPO = TIPO;
        this.REFERENCIA = REFERENCIA;
        this.ES_CONSULTADO = ES_CONSULTADO;
        this.CODIGO_INVITACION = CODIGO_INVITACION;
        this.USUARIO_REGISTRA = USUARIO_REGISTRA;
        this.DNI_USUARIO_REGISTRA = DNI_USUARIO_REGISTRA;
        this.FECHAREGISTRO = FECHAREGISTRO;
        this.HORAREGISTRO = HORAREGISTRO;
        this.CODIGO_ITEM_RECIBIDO = CODIGO_ITEM_RECIBIDO;
        this.ESTADO_SELECCION = ESTADO_SELECCION;
        this.DESCARGAS_PERMITIDAS = descargas_permitidas;
        this.DESCARGAS_REALIZADAS = descargas_realizadas;
    }

    public int getDESCARGAS_PERMITIDAS() {
        return DESCARGAS_PERMITIDAS;
    }

    public void setDESCARGAS_PERMITIDAS(int DESCARGAS_PERMITIDAS) {
        this.DESCARGAS_PERMITIDAS = DESCARGAS_PERMITIDAS;
    }

    public int getDESCARGAS_REALIZADAS() {
        return DESCARGAS_REALIZADAS;
    }

    public void setDESCARGAS_REALIZADAS(int DESCARGAS_REALIZADAS) {
        this.DESCARGAS_REALIZADAS = DESCARGAS_REALIZADAS;
    }

    /**
     * May return null when the flag was never set; Boolean.TRUE.equals(getESTADO_SELECCION())
     * tests it without the unboxing risk.
     */
    public Boolean getESTADO_SELECCION() {
        return ESTADO_SELECCION;
    }

    public void setESTADO_SELECCION(Boolean ESTADO_SELECCION) {
        this.ESTADO_SELECCION = ESTADO_SELECCION;
    }

    public String getDNI_USUARIO_REGISTRA() {
        return DNI_USUARIO_REGISTRA;
    }

    public void setDNI_USUARIO_REGISTRA(String DNI_USUARIO_REGISTRA) {
        this.DNI_USUARIO_REGISTRA = DNI_USUARIO_REGISTRA;
    }

    public String getDNI() {
        return DNI;
    }

    public void setDNI(String DNI) {
        this.DNI = DNI;
    }

    public String getNOMBRES() {
        return NOMBRES;
    }

    public void setNOMBRES(String NOMBRES) {
        this.NOMBRES = NOMBRES;
    }

    public String getSEXO() {
        return SEXO;
    }

    public void setSEXO(String SEXO) {
        this.SEXO = SEXO;
    }

    public String getEDAD_ANIOS() {
        return EDAD_ANIOS;
    }

    public void setEDAD_ANIOS(String EDAD_ANIOS) {
        this.EDAD_ANIOS = EDAD_ANIOS;
    }

    public String getEDAD_MESES() {
        return EDAD_MESES;
    }

    public void setEDAD_MESES(String EDAD_MESES) {
        this.EDAD_MESES = EDAD_MESES;
    }

    public String getEDAD_DIAS() {
        return EDAD_DIAS;
    }

    public void setEDAD_DIAS(String EDAD_DIAS) {
        this.EDAD_DIAS = EDAD_DIAS;
    }

    public String getIDRANGO() {
        return IDRANGO;
    }

    public void setIDRANGO(String IDRANGO) {
        this.IDRANGO = IDRANGO;
    }

    public String getRANGO() {
        return RANGO;
    }

    public void setRANGO(String RANGO) {
        this.RANGO = RANGO;
    }

    public String getCOLOR_RANGO() {
        return COLOR_RANGO;
    }

    public void setCOLOR_RANGO(String COLOR_RANGO) {
        this.COLOR_RANGO = COLOR_RANGO;
    }

    public String getTIPO() {
        return TIPO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }

    public String getREFERENCIA() {
        return REFERENCIA;
    }

    public void setREFERENCIA(String REFERENCIA) {
        this.REFERENCIA = REFERENCIA;
    }

    public String getES_CONSULTADO() {
        return ES_CONSULTADO;
    }

    public void setES_CONSULTADO(String ES_CONSULTADO) {
        this.ES_CONSULTADO = ES_CONSULTADO;
    }

    public String getCODIGO_INVITACION() {
        return CODIGO_INVITACION;
    }

    public void setCODIGO_INVITACION(String CODIGO_INVITACION) {
        this.CODIGO_INVITACION = CODIGO_INVITACION;
    }

    public String getUSUARIO_REGISTRA() {
        return USUARIO_REGISTRA;
    }

    public void setUSUARIO_REGISTRA(String USUARIO_REGISTRA) {
        this.USUARIO_REGISTRA = USUARIO_REGISTRA;
    }

    public String getFECHAREGISTRO() {
        return FECHAREGISTRO;
    }

    public void setFECHAREGISTRO(String FECHAREGISTRO) {
        this.FECHAREGISTRO = FECHAREGISTRO;
    }

    public String getHORAREGISTRO() {
        return HORAREGISTRO;
    }

    public void setHORAREGISTRO(String HORAREGISTRO) {
        this.HORAREGISTRO = HORAREGISTRO;
    }

    public String getCODIGO_ITEM_RECIBIDO() {
        return CODIGO_ITEM_RECIBIDO;
    }

    public void setCODIGO_ITEM_RECIBIDO(String CODIGO_ITEM_RECIBIDO) {
        this.CODIGO_ITEM_RECIBIDO = CODIGO_ITEM_RECIBIDO;
    }

}
