/*
 * Holds one row of a person's performance history as text fields, filled through one of two
 * constructors that cover different field sets, and keeps three process-wide lists of such rows.
 * The first constructor fills per-person kilograms, points and hours with their _AD and _TOTAL
 * variants; the second fills weekly figures, worked and harvest days and additional points
 * instead. Fields the chosen constructor skips stay null until a setter fills them, so readers
 * should use only the getters that match how the row was built.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class DesempenioHistorial {

    /**
     * Weekly fields set only by the second constructor or their setters; a row built with the
     * first constructor returns null from these getters.
     */
    private String DIASTRABAJADOS;
    private String DIASCOSECHA;
    private String KG_SEMANA;
    private String HORAS_SEMANA;
    private String PUNTOS_SEMANA;
    private String PUNTOS_ADICIONAL;

    /**
     * IDCAMPANHA, FECHA, DNI, NOMBRES, SEMANA, PUNTOS_TOTAL and TIPO are set by both constructors;
     * KGPERSONA, PUNTOS, HORAS, the _AD fields, KGPERSONA_TOTAL and HORAS_TOTAL are set only by
     * the first and stay null in a row built by the second. Values are kept as given, with no
     * parsing or checks.
     */
    private String  IDCAMPANHA,
                    FECHA,
                    DNI,
                    NOMBRES,
                    KGPERSONA,
                    PUNTOS,
                    HORAS,
                    SEMANA,

                    KGPERSONA_AD,
                    PUNTOS_AD,
                    HORAS_AD,

                    KGPERSONA_TOTAL,
                    PUNTOS_TOTAL,
                    HORAS_TOTAL,
                    TIPO;

    /**
     * Three shared lists, empty at class load, that live for the whole process; ArrayList is not
     * synchronized, so filling and reading them from different threads needs outside coordination,
     * and entries stay until removed.
     */
    public static ArrayList<DesempenioHistorial> listaHistorial = new ArrayList<>();
    public static ArrayList<DesempenioHistorial> listaHistorialResumen = new ArrayList<>();
    public static ArrayList<DesempenioHistorial> listaHistorialResumenDetalle = new ArrayList<>();

    //CONSTRUCTOR

    public DesempenioHistorial(String idcampanha, String fecha, String dni, String nombres, String kgPersona, String puntos, String horas, String semana, String kgPersonaAD, String puntosAD, String horasAD, String kgPersonaTotal, String puntosTotal, String horasTotal, String tipo) {


        // Copies each argument straight into the matching field, leaving the six weekly and day
        // fields declared above null.
        IDCAMPANHA = idcampanha;
        FECHA = fecha;
        DNI = dni;
        NOMBRES = nombres;
        KGPERSONA = kgPersona;
        PUNTOS = puntos;
        HORAS = horas;
        SEMANA = semana;

        KGPERSONA_AD = kgPersonaAD;
        PUNTOS_AD = puntosAD;
        HORAS_AD = horasAD;

        KGPERSONA_TOTAL = kgPersonaTotal;
        PUNTOS_TOTAL = puntosTotal;
        HORAS_TOTAL = horasTotal;
        TIPO = tipo;

    }

    /**
     * Parameters do not follow field order: the third argument, valor1, becomes SEMANA, and
     * puntosTotal comes last, e.g. passing "12" as the third argument makes getSEMANA() return
     * "12".
     */
    public DesempenioHistorial(String idCampanha, String fecha, String valor1, String dias_trabajados, String dias_cosecha, String dni, String nombres, String kgPersonaSemana, String horasSemana, String puntosSemana, String puntosAd, String tipo, String puntosTotal){

        IDCAMPANHA  = idCampanha;
        FECHA       = fecha;
        DNI         = dni;
        NOMBRES         = nombres;
        SEMANA      = valor1;

        DIASTRABAJADOS = dias_trabajados;
        DIASCOSECHA = dias_cosecha;
        KG_SEMANA = kgPersonaSemana;
        HORAS_SEMANA = horasSemana;
        PUNTOS_SEMANA = puntosSemana;

        PUNTOS_ADICIONAL = puntosAd;
        TIPO = tipo;
        PUNTOS_TOTAL = puntosTotal;
    }

    public String getDIASTRABAJADOS() {
        return DIASTRABAJADOS;
    }

    public void setDIASTRABAJADOS(String DIASTRABAJADOS) {
        this.DIASTRABAJADOS = DIASTRABAJADOS;
    }

    public String getDIASCOSECHA() {
        return DIASCOSECHA;
    }

    public void setDIASCOSECHA(String DIASCOSECHA) {
        this.DIASCOSECHA = DIASCOSECHA;
    }

    public String getKG_SEMANA() {
        return KG_SEMANA;
    }

    public void setKG_SEMANA(String KG_SEMANA) {
        this.KG_SEMANA = KG_SEMANA;
    }

    public String getHORAS_SEMANA() {
        return HORAS_SEMANA;
    }

    public void setHORAS_SEMANA(String HORAS_SEMANA) {
        this.HORAS_SEMANA = HORAS_SEMANA;
    }

    public String getPUNTOS_SEMANA() {
        return PUNTOS_SEMANA;
    }

    public void setPUNTOS_SEMANA(String PUNTOS_SEMANA) {
        this.PUNTOS_SEMANA = PUNTOS_SEMANA;
    }

    public String getPUNTOS_ADICIONAL() {
        return PUNTOS_ADICIONAL;
    }

    public void setPUNTOS_ADICIONAL(String PUNTOS_ADICIONAL) {
        this.PUNTOS_ADICIONAL = PUNTOS_ADICIONAL;
    }

    //ALIMENTANDO LOS SETTER AND GETTER
    public String getIDCAMPANHA() {
        return IDCAMPANHA;
    }

    public void setIDCAMPANHA(String IDCAMPANHA) {
        this.IDCAMPANHA = IDCAMPANHA;
    }

    public String getFECHA() {
        return FECHA;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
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

    public String getKGPERSONA() {
        return KGPERSONA;
    }

    public void setKGPERSONA(String KGPERSONA) {
        this.KGPERSONA = KGPERSONA;
    }

    public String getPUNTOS() {
        return PUNTOS;
    }

    public void setPUNTOS(String PUNTOS) {
        this.PUNTOS = PUNTOS;
    }

    public String getHORAS() {
        return HORAS;
    }

    public void setHORAS(String HORAS) {
        this.HORAS = HORAS;
    }

    public String getSEMANA() {
        return SEMANA;
    }

    public void setSEMANA(String SEMANA) {
        this.SEMANA = SEMANA;
    }


    public String getKGPERSONA_AD() {
        return KGPERSONA_AD;
    }

    public void setKGPERSONA_AD(String KGPERSONA_AD) {
        this.KGPERSONA_AD = KGPERSONA_AD;
    }

    public String getPUNTOS_AD() {
        return PUNTOS_AD;
    }

    public void setPUNTOS_AD(String PUNTOS_AD) {
        this.PUNTOS_AD = PUNTOS_AD;
    }

    public String getHORAS_AD() {
        return HORAS_AD;
    }

    public void setHORAS_AD(String HORAS_AD) {
        this.HORAS_AD = HORAS_AD;
    }


    public String getKGPERSONA_TOTAL() {
        return KGPERSONA_TOTAL;
    }

    public void setKGPERSONA_TOTAL(String KGPERSONA_TOTAL) {
        this.KGPERSONA_TOTAL = KGPERSONA_TOTAL;
    }

    public String getPUNTOS_TOTAL() {
        return PUNTOS_TOTAL;
    }

    public void setPUNTOS_TOTAL(String PUNTOS_TOTAL) {
        this.PUNTOS_TOTAL = PUNTOS_TOTAL;
    }

    public String getHORAS_TOTAL() {
        return HORAS_TOTAL;
    }

    public void setHORAS_TOTAL(String HORAS_TOTAL) {
        this.HORAS_TOTAL = HORAS_TOTAL;
    }

    public String getTIPO() {
        return TIPO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }
}
