/*
 * Carries one record as thirty plain String fields, running from a status and message through
 * request identifiers, a name, year, days and amounts, to survey flags and group-wide totals.
 * Nothing is parsed or checked: numbers and flags stay as text, so callers must convert them and
 * handle null. The two constructors fill different subsets in different parameter orders. The two
 * static lists hold instances for sharing across the app, and each field has a getter and a
 * setter, so objects stay mutable after construction.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Utilidades {
    /**
     * Shared by every caller for the life of the process; this class never adds, removes or clears
     * entries. ArrayList is not synchronized, so code touching it from several threads must
     * coordinate.
     */
    public static ArrayList<Utilidades> consulta_uti = new ArrayList<>();
    /**
     * Kept apart from consulta_uti, but an instance added to both lists is the same object, so a
     * setter call on it shows through either list.
     */
    public static ArrayList<Utilidades> consulta_vacaciones =  new ArrayList<>();
    /**
     * Every instance field is a String with no default, so any field not set by the chosen
     * constructor or a setter reads as null.
     */
    private String RESPUESTA;
    private String MENSAJE;
    private String ID_SOLICITUD_EXISTENTE;
    private String ID_SOLICITUD_NUEVO;
    private String SOLICITUDES_REALIZADAS;
    private String IDCODIGOGENERAL;
    private String APELLIDOS_NOMBRES;
    private String ANIO;
    private String DIAS_LABORADOS;
    private String INGRESOS;
    private String DIAS_POR_DISTRIBUIR;
    private String REMU_1;
    private String REMU_2;
    private String IMPORTE_DIAS;
    private String IMPORTE_INGRESO;
    private String TOTAL_INGRESOS;
    private String DSCTO_JUDICIAL;
    private String DSCTO_BONO_ASIST;
    private String TOTAL_DESCUENTOS;
    private String NETO_PAGADO;
    private String EMPRESA;
    private String ACTIVO;
    private String PAGO_TRANSITORIO;
    private String SALDO_RECUPERAR;
    private String MOSTRAR_ENCUESTA;
    private String RESPONDIO_ENCUESTA;
    private String PORCENT_RENTA_NETA;
    private String MITAD_PORCENT_RN;
    private String REMU_TODOS_TRABAJADORES;
    private String DIAS_TODOS;

    /**
     * Takes all 30 values by position, in the same order as the field declarations. Because every
     * parameter is a String, swapping two arguments still compiles and silently stores each value
     * in the other's field. The parameter responde_encuesta lands in RESPONDIO_ENCUESTA and
     * remu_todos_dias lands in DIAS_TODOS.
     */
    public Utilidades(String respuesta,
                      String mensaje,
                      String id_solicitud_existente,
                      String id_solicitud_nuevo,
                      String solicitudes_realizadas,
                      String idcodigogeneral,
                      String apellidos_nombres,
                      String anio,
                      String dias_laborados,
                      String ingresos,
                      String dias_por_distribuir,
                      String remu_1,
                      String remu_2,
                      String importe_dias,
                      String importe_ingreso,
                      String total_ingresos,
                      String dscto_judicial,
                      String dscto_bono_asist,
                      String total_descuentos,
                      String neto_pagado,
                      String empresa,
                      String activo,
                      String pago_transitorio,
                      String saldo_recuperar,
                      String mostrar_encuesta,
                      String responde_encuesta,
                      String porcentaje_renta_neta,
                      String mitad_porcentaje_rn,
                      String remu_todos_trabajadores,
                      String remu_todos_dias
    ){
        this.RESPUESTA = respuesta;
        this.MENSAJE = mensaje;
        this.ID_SOLICITUD_EXISTENTE = id_solicitud_existente;
        this.ID_SOLICITUD_NUEVO = id_solicitud_nuevo;
        this.SOLICITUDES_REALIZADAS = solicitudes_realizadas;
        this.IDCODIGOGENERAL = idcodigogeneral;
        this.APELLIDOS_NOMBRES = apellidos_nombres;
        this.ANIO = anio;
        this.DIAS_LABORADOS = dias_laborados;
        this.INGRESOS = ingresos;
        this.DIAS_POR_DISTRIBUIR = dias_por_distribuir;
        this.REMU_1 = remu_1;
        this.REMU_2 = remu_2;
        this.IMPORTE_DIAS = importe_dias;
        this.IMPORTE_INGRESO = importe_ingreso;
        this.TOTAL_INGRESOS = total_ingresos;
        this.DSCTO_JUDICIAL = dscto_judicial;
        this.DSCTO_BONO_ASIST = dscto_bono_asist;
        this.TOTAL_DESCUENTOS = total_descuentos;
        this.NETO_PAGADO = neto_pagado;
        this.EMPRESA = empresa;
        this.ACTIVO = activo;
        this.PAGO_TRANSITORIO = pago_transitorio;
        this.SALDO_RECUPERAR = saldo_recuperar;
        this.MOSTRAR_ENCUESTA = mostrar_encuesta;
        this.SALDO_RECUPERAR = saldo_recuperar;
        this.RESPONDIO_ENCUESTA = responde_encuesta;
        this.PORCENT_RENTA_NETA = porcentaje_renta_neta;
        this.MITAD_PORCENT_RN = mitad_porcentaje_rn;
        this.REMU_TODOS_TRABAJADORES = remu_todos_trabajadores;
        this.DIAS_TODOS = remu_todos_dias;
    }

    /**
     * Sets only the first ten fields, and its parameter order differs from the full constructor:
     * solicitudes_realizadas comes third and the two request identifiers come sixth and seventh.
     * Example: arguments arranged as for the full constructor, (r, m, idExistente, idNuevo, ...),
     * would store idExistente in SOLICITUDES_REALIZADAS and idNuevo in IDCODIGOGENERAL.
     */
    public Utilidades(
            String respuesta,
            String mensaje,
            String solicitudes_realizadas,
            String idcodigogeneral,
            String apellidos_nombres,
            String id_solicitud_existente,
            String id_solicitud_nuevo,
            String anio,
            String dias_laborados,
            String ingresos
    ){
        // The remaining 20 fields, from DIAS_POR_DISTRIBUIR to DIAS_TODOS, stay null, so getters
        // such as getNETO_PAGADO return null on an object built this way.
        this.RESPUESTA = respuesta;
        this.MENSAJE = mensaje;
        this.ID_SOLICITUD_EXISTENTE = id_solicitud_existente;
        this.ID_SOLICITUD_NUEVO = id_solicitud_nuevo;
        this.SOLICITUDES_REALIZADAS = solicitudes_realizadas;
        this.IDCODIGOGENERAL = idcodigogeneral;
        this.APELLIDOS_NOMBRES = apellidos_nombres;
        this.ANIO = anio;
        this.DIAS_LABORADOS = dias_laborados;
        this.INGRESOS = ingresos;
    }

    /**
     * Returns the stored text as is, with no default; the result is null when the short
     * constructor built the object and no setter has run since.
     */
    public String getMOSTRAR_ENCUESTA(){
        return MOSTRAR_ENCUESTA;
    }
    public String getPORCENT_RENTA_NETA(){
        return PORCENT_RENTA_NETA;
    }
    /**
     * This setter and those below store the argument unchanged, null or empty included; no field
     * validates or trims its value.
     */
    public void setPORCENT_RENTA_NETA(String p){
        PORCENT_RENTA_NETA = p;
    }
    public String getMITAD_PORCENT_RN(){
        return MITAD_PORCENT_RN;
    }
    public void setMITAD_PORCENT_RN(String p){
        MITAD_PORCENT_RN = p;
    }
    public String getREMU_TODOS_TRABAJADORES(){
        return REMU_TODOS_TRABAJADORES;
    }

    public void setREMU_TODOS_TRABAJADORES(String p){
        REMU_TODOS_TRABAJADORES = p;
    }
    /**
     * Filled from the full constructor's argument remu_todos_dias.
     */
    public String getDIAS_TODOS(){
        return DIAS_TODOS;
    }

    public void setDIAS_TODOS(String p){
        DIAS_TODOS = p;
    }


    public void setMOSTRAR_ENCUESTA(String p){
        this.MOSTRAR_ENCUESTA = p;
    }
    /**
     * Filled from the full constructor's argument responde_encuesta, so the getter name and the
     * parameter name differ.
     */
    public String getRESPONDIO_ENCUESTA(){
        return this.RESPONDIO_ENCUESTA;
    }
    public void setRESPONDIO_ENCUESTA(String p){
        this.RESPONDIO_ENCUESTA = p;
    }


    public String getEMPRESA(){
        return EMPRESA;
    }
    public void setEMPRESA(String p){
        EMPRESA = p;
    }

    public String getACTIVO() {
        return ACTIVO;
    }
    public void setACTIVO(String p){
        ACTIVO = p;
    }

    public String getPAGO_TRANSITORIO(){
        return PAGO_TRANSITORIO;
    }
    public void setPAGO_TRANSITORIO(String p){
        PAGO_TRANSITORIO = p;
    }

    public String getSALDO_RECUPERAR() {
        return SALDO_RECUPERAR;
    }
    public void setSALDO_RECUPERAR(String p){
        SALDO_RECUPERAR = p;
    }

    /**
     * Set by both constructors, unlike the survey, company and total fields above.
     */
    public String getRESPUESTA() {
        return RESPUESTA;
    }
    public void setRESPUESTA(String p){
        RESPUESTA = p;
    }

    public String getMENSAJE() {
        return MENSAJE;
    }
    public void setMENSAJE(String p){
        MENSAJE = p;
    }

    public String getID_SOLICITUD_EXISTENTE() {
        return ID_SOLICITUD_EXISTENTE;
    }
    public void setID_SOLICITUD_EXISTENTE(String p){
        ID_SOLICITUD_EXISTENTE = p;
    }

    public String getID_SOLICITUD_NUEVO() {
        return ID_SOLICITUD_NUEVO;
    }
    public void setID_SOLICITUD_NUEVO(String p){
        ID_SOLICITUD_NUEVO = p;
    }

    public String getSOLICITUDES_REALIZADAS(){
        return SOLICITUDES_REALIZADAS;
    }
    public void setSOLICITUDES_REALIZADAS(String p){
        SOLICITUDES_REALIZADAS = p;
    }

    public String getIDCODIGOGENERAL() {
        return IDCODIGOGENERAL;
    }
    public void setIDCODIGOGENERAL(String p){
        IDCODIGOGENERAL = p;
    }

    public String getAPELLIDOS_NOMBRES() {
        return APELLIDOS_NOMBRES;
    }
    public void setAPELLIDOS_NOMBRES(String p){
        APELLIDOS_NOMBRES = p;
    }

    public String getANIO() {
        return ANIO;
    }
    public void setANIO(String p){
        ANIO = p;
    }

    public String getDIAS_LABORADOS() {
        return DIAS_LABORADOS;
    }
    public void setDIAS_LABORADOS(String p){
        DIAS_LABORADOS = p;
    }

    public String getINGRESOS() {
        return INGRESOS;
    }
    public void setINGRESOS(String p){
        INGRESOS = p;
    }

    /**
     * This is the first field that only the full constructor sets; it and every field below stay
     * null after the short constructor until a setter runs.
     */
    public String getDIAS_POR_DISTRIBUIR() {
        return DIAS_POR_DISTRIBUIR;
    }
    public void setDIAS_POR_DISTRIBUIR(String p){
        DIAS_POR_DISTRIBUIR = p;
    }

    public String getREMU_1() {
        return REMU_1;
    }
    public void setREMU_1(String p){
        REMU_1 = p;
    }

    public String getREMU_2() {
        return REMU_2;
    }
    public void setREMU_2(String p){
        REMU_2 = p;
    }

    public String getIMPORTE_DIAS() {
        return IMPORTE_DIAS;
    }
    public void setIMPORTE_DIAS(String p){
        IMPORTE_DIAS = p;
    }

    public String getIMPORTE_INGRESO() {
        return IMPORTE_INGRESO;
    }
    public void setIMPORTE_INGRESO(String p){
        IMPORTE_INGRESO = p;
    }

    public String getTOTAL_INGRESOS() {
        return TOTAL_INGRESOS;
    }
    public void setTOTAL_INGRESOS(String p){
        TOTAL_INGRESOS = p;
    }

    public String getDSCTO_JUDICIAL() {
        return DSCTO_JUDICIAL;
    }
    public void setDSCTO_JUDICIAL(String p){
        DSCTO_JUDICIAL = p;
    }

    public String getDSCTO_BONO_ASIST() {
        return DSCTO_BONO_ASIST;
    }
    public void setDSCTO_BONO_ASIST(String p){
        DSCTO_BONO_ASIST = p;
    }

    public String getTOTAL_DESCUENTOS() {
        return TOTAL_DESCUENTOS;
    }
    public void setTOTAL_DESCUENTOS(String p){
        TOTAL_DESCUENTOS = p;
    }

    /**
     * Returned as text, so arithmetic with it or the other amounts needs parsing and a null check
     * first.
     */
    public String getNETO_PAGADO() {
        return NETO_PAGADO;
    }
    public void setNETO_PAGADO(String p){
        NETO_PAGADO = p;
    }
}
