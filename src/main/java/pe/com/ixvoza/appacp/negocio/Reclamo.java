/*
 * Represents two different records with one class. The 3-argument constructor builds a type entry
 * holding IDTIPORECLAMO, DESCRIPCION and IDRECLAMO_PADRE. The 27-argument constructor builds a
 * full claim record. Whatever each constructor leaves out stays null, and IDTIPORECLAMO is the
 * only field both set. Static lists hold catalogs, the claims in listaMisReclamos and two lists of
 * strings, all shared across the process.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Reclamo {

    /**
     * All seven lists are static and separate objects. listaReclamosTipoHijos and
     * listaReclamosTipoHijosString are filled independently, so nothing here keeps their sizes or
     * order in step.
     */
    public static ArrayList<Reclamo> listaReclamosTipoTotal = new ArrayList<>();
    public static ArrayList<Reclamo> listaReclamosTipoPadres = new ArrayList<>();
    public static ArrayList<Reclamo> listaReclamosTipoHijos = new ArrayList<>();
    public static ArrayList<Reclamo> listaMisReclamos = new ArrayList<>();
    public static ArrayList<String> listaReclamosTipoHijosString = new ArrayList<>();
    public static ArrayList<String> lista_ANIO_LIQUIDACION = new ArrayList<>();
    public static ArrayList<String> lista_ANIO_UTILIDADES = new ArrayList<>();

    /**
     * Set by the 3-argument constructor. These three are the only fields with setters; all the
     * others are fixed once constructed.
     */
    private String IDTIPORECLAMO;
    private String DESCRIPCION;
    private String IDRECLAMO_PADRE;

    /**
     * Set only by the 27-argument constructor and exposed through getters alone, so changing any
     * of these means building a new instance.
     */
    private String IDRECLAMO;
    private String IDGRUPOTRABAJO;
    private String DNITRABAJADOR;
    private String FECHAREGISTRO;
    private String IDUSUARIOREGISTRA;
    private String OBSERVACION;
    private String IDTIPORECLAMO_SUB;
    private String TAREADOR_EX;
    private String LABOR_EX;
    private String ANIO_EX;
    private String NRO_CONTACTO_EX;
    private String ESTADO;
    private String FECHA_PAGO;
    private String RESPUESTA;

    /**
     * Stored independently of the id fields above. Nothing here checks that TIPORECLAMO agrees
     * with IDTIPORECLAMO, or TIPORECLAMO_SUB with IDTIPORECLAMO_SUB.
     */
    private String GRUPOTRABAJO;
    private String NOMBRES;
    private String TIPORECLAMO;
    private String TIPORECLAMO_SUB;
    private String DNI_RESPONSABLE;
    private String RESPONSABLE;

    private String FECHA_EX;
    private String DATO_EX;
    private String OTROS_EX;

    private String EMPRESA;
    private String IDCONCEPTO_BONO;
    private String CONCEPTO_BONO;

    /**
     * Type-entry form: every claim-record field stays null, so their getters return null on such
     * an instance.
     */
    public Reclamo(String IDTIPORECLAMO, String DESCRIPCION, String IDRECLAMO_PADRE) {
        this.IDTIPORECLAMO = IDTIPORECLAMO;
        this.DESCRIPCION = DESCRIPCION;
        this.IDRECLAMO_PADRE = IDRECLAMO_PADRE;
    }

    /**
     * Claim-record form: 27 String parameters in a fixed order that mixes ids and text, so a
     * shifted argument compiles and silently misplaces data. DESCRIPCION and IDRECLAMO_PADRE stay
     * null.
     */
    public Reclamo(String IDRECLAMO, String IDGRUPOTRABAJO, String DNITRABAJADOR, String FECHAREGISTRO, String IDUSUARIOREGISTRA, String OBSERVACION, String IDTIPORECLAMO, String IDTIPORECLAMO_SUB, String TAREADOR_EX, String LABOR_EX, String ANIO_EX, String NRO_CONTACTO_EX, String ESTADO, String FECHA_PAGO, String RESPUESTA, String GRUPOTRABAJO, String NOMBRES, String TIPORECLAMO, String TIPORECLAMO_SUB, String DNI_RESPONSABLE, String RESPONSABLE, String FECHA_EX, String DATO_EX, String OTROS_EX, String EMPRESA, String IDCONCEPTO_BONO, String CONCEPTO_BONO) {
        // IDTIPORECLAMO is the seventh parameter but is assigned first; it is the one field shared
        // with the type-entry form.
        this.IDTIPORECLAMO = IDTIPORECLAMO;
        this.IDRECLAMO = IDRECLAMO;
        this.IDGRUPOTRABAJO = IDGRUPOTRABAJO;
        this.DNITRABAJADOR = DNITRABAJADOR;
        this.FECHAREGISTRO = FECHAREGISTRO;
        this.IDUSUARIOREGISTRA = IDUSUARIOREGISTRA;
        this.OBSERVACION = OBSERVACION;
        this.IDTIPORECLAMO_SUB = IDTIPORECLAMO_SUB;
        this.TAREADOR_EX = TAREADOR_EX;
        this.LABOR_EX = LABOR_EX;
        this.ANIO_EX = ANIO_EX;
        this.NRO_CONTACTO_EX = NRO_CONTACTO_EX;
        this.ESTADO = ESTADO;
        this.FECHA_PAGO = FECHA_PAGO;
        this.RESPUESTA = RESPUESTA;
        this.GRUPOTRABAJO = GRUPOTRABAJO;
        this.NOMBRES = NOMBRES;
        this.TIPORECLAMO = TIPORECLAMO;
        this.TIPORECLAMO_SUB = TIPORECLAMO_SUB;
        this.DNI_RESPONSABLE = DNI_RESPONSABLE;
        this.RESPONSABLE = RESPONSABLE;
        this.FECHA_EX = FECHA_EX;
        this.DATO_EX = DATO_EX;
        this.OTROS_EX = OTROS_EX;
        this.EMPRESA = EMPRESA;
        this.IDCONCEPTO_BONO = IDCONCEPTO_BONO;
        this.CONCEPTO_BONO = CONCEPTO_BONO;
    }

    public String getIDTIPORECLAMO() {
        return IDTIPORECLAMO;
    }

    /**
     * Changing IDTIPORECLAMO on a claim record leaves TIPORECLAMO and the subtype fields
     * untouched, so they can then disagree.
     */
    public void setIDTIPORECLAMO(String IDTIPORECLAMO) {
        this.IDTIPORECLAMO = IDTIPORECLAMO;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getIDRECLAMO_PADRE() {
        return IDRECLAMO_PADRE;
    }

    public void setIDRECLAMO_PADRE(String IDRECLAMO_PADRE) {
        this.IDRECLAMO_PADRE = IDRECLAMO_PADRE;
    }

    public String getIDRECLAMO() {
        return IDRECLAMO;
    }

    public String getIDGRUPOTRABAJO() {
        return IDGRUPOTRABAJO;
    }

    public String getDNITRABAJADOR() {
        return DNITRABAJADOR;
    }

    public String getFECHAREGISTRO() {
        return FECHAREGISTRO;
    }

    public String getIDUSUARIOREGISTRA() {
        return IDUSUARIOREGISTRA;
    }

    public String getOBSERVACION() {
        return OBSERVACION;
    }

    public String getIDTIPORECLAMO_SUB() {
        return IDTIPORECLAMO_SUB;
    }

    public String getTAREADOR_EX() {
        return TAREADOR_EX;
    }

    public String getLABOR_EX() {
        return LABOR_EX;
    }

    public String getANIO_EX() {
        return ANIO_EX;
    }

    public String getNRO_CONTACTO_EX() {
        return NRO_CONTACTO_EX;
    }

    public String getESTADO() {
        return ESTADO;
    }

    public String getFECHA_PAGO() {
        return FECHA_PAGO;
    }

    public String getRESPUESTA() {
        return RESPUESTA;
    }

    public String getGRUPOTRABAJO() {
        return GRUPOTRABAJO;
    }

    public String getNOMBRES() {
        return NOMBRES;
    }

    public String getTIPORECLAMO() {
        return TIPORECLAMO;
    }

    public String getTIPORECLAMO_SUB() {
        return TIPORECLAMO_SUB;
    }

    public String getDNI_RESPONSABLE() {
        return DNI_RESPONSABLE;
    }

    public String getRESPONSABLE() {
        return RESPONSABLE;
    }

    public String getFECHA_EX() {
        return FECHA_EX;
    }

    public String getDATO_EX() {
        return DATO_EX;
    }

    public String getOTROS_EX() {
        return OTROS_EX;
    }

    public String getEMPRESA() {
        return EMPRESA;
    }

    public String getIDCONCEPTO_BONO() {
        return IDCONCEPTO_BONO;
    }

    public String getCONCEPTO_BONO() {
        return CONCEPTO_BONO;
    }
}
