/*
 * Carries one record of 43 string values, from codigo through MENSAJE_ENCUESTA, with a getter and
 * setter for each and a static detalleBoleta list shared by all callers. The full constructor
 * copies its arguments field by field in declaration order. The empty constructor leaves every
 * field null for setters to fill. Numeric-looking values such as basico, total or NETOPAGAR are
 * stored as text, so any arithmetic or formatting is left to the code that reads them.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

/**
 * Nothing here parses, validates or copies values. Each getter returns exactly the reference last
 * stored, and nothing ties the totals to the item values.
 */
public class Boleta {
    private String codigo;
    private String apenom;
    private String basico;
    private String cargo;
    private String afp;
    private String autogene;
    private String banco;
    private String cta_banco;
    private String semana;
    private String desde1;
    private String hasta1;
    /**
     * Descriptions and values come in three parallel pairs (ingr, desc, apor). Each side is stored
     * independently, with no check that the two match.
     */
    private String ingr_descri;
    private String ingr_valor;
    private String desc_descri;
    private String desc_valor;
    private String apor_descri;
    private String apor_valor;
    private String ingreso;
    /**
     * dia1 to dia7 are seven separate fields rather than an array, so code that walks them must
     * name each one.
     */
    private String dia1;
    private String dia2;
    private String dia3;
    private String dia4;
    private String dia5;
    private String dia6;
    private String dia7;
    private String normales;
    private String dobles;
    private String extras_simples;
    private String ext_dobles;
    private String total;
    private String dias;
    private String dias_nolaborados;
    private String faltas;
    private String nocturnas;
    /**
     * These four totals are stored as given; nothing recomputes them from the other fields.
     */
    private String TOTALINGRESO;
    private String TOTALDESCUENTO;
    private String TOTALAPORTES;
    private String NETOPAGAR;
    /**
     * Also text, so a caller comparing it as a count must parse it first and handle null when the
     * empty constructor was used.
     */
    private String CONTEO_VECES_DESCARGA;
    /**
     * Like every other field, these stay null unless passed to the full constructor or set
     * afterwards.
     */
    private String ADVERTENCIA;
    private String URL_ENCUESTA;
    private String TITULO_ENCUESTA;
    private String MENSAJE_ENCUESTA;

    /**
     * Static, so one list is shared by all callers. Nothing in this class clears or fills it, so
     * readers see whatever was last stored.
     */
    public static ArrayList<Boleta> detalleBoleta =new ArrayList<>();


    /**
     * Argument order must match declaration order exactly. All 43 parameters are Strings, so
     * swapping two still compiles and quietly stores values in the wrong fields.
     */
    public Boleta(String codigo, String apenom, String basico, String cargo, String afp, String autogene, String banco, String cta_banco, String semana, String desde1, String hasta1, String ingr_descri, String ingr_valor, String desc_descri, String desc_valor, String apor_descri, String apor_valor, String ingreso, String dia1, String dia2, String dia3, String dia4, String dia5, String dia6, String dia7, String normales, String dobles, String extras_simples, String ext_dobles, String total, String dias, String dias_nolaborados, String faltas, String nocturnas, String TOTALINGRESO, String TOTALDESCUENTO, String TOTALAPORTES, String NETOPAGAR, String CONTEO_VECES_DESCARGA, String ADVERTENCIA, String URL_ENCUESTA, String TITULO_ENCUESTA, String MENSAJE_ENCUESTA) {
        this.codigo = codigo;
        this.apenom = apenom;
        this.basico = basico;
        this.cargo = cargo;
        this.afp = afp;
        this.autogene = autogene;
        this.banco = banco;
        this.cta_banco = cta_banco;
        this.semana = semana;
        this.desde1 = desde1;
        this.hasta1 = hasta1;
        this.ingr_descri = ingr_descri;
        this.ingr_valor = ingr_valor;
        this.desc_descri = desc_descri;
        this.desc_valor = desc_valor;
        this.apor_descri = apor_descri;
        this.apor_valor = apor_valor;
        this.ingreso = ingreso;
        this.dia1 = dia1;
        this.dia2 = dia2;
        this.dia3 = dia3;
        this.dia4 = dia4;
        this.dia5 = dia5;
        this.dia6 = dia6;
        this.dia7 = dia7;
        this.normales = normales;
        this.dobles = dobles;
        this.extras_simples = extras_simples;
        this.ext_dobles = ext_dobles;
        this.total = total;
        this.dias = dias;
        this.dias_nolaborados = dias_nolaborados;
        this.faltas = faltas;
        this.nocturnas = nocturnas;
        this.TOTALINGRESO = TOTALINGRESO;
        this.TOTALDESCUENTO = TOTALDESCUENTO;
        this.TOTALAPORTES = TOTALAPORTES;
        this.NETOPAGAR = NETOPAGAR;
        this.CONTEO_VECES_DESCARGA=CONTEO_VECES_DESCARGA;
        this.ADVERTENCIA=ADVERTENCIA;
        this.URL_ENCUESTA=URL_ENCUESTA;
        this.TITULO_ENCUESTA=TITULO_ENCUESTA;
        this.MENSAJE_ENCUESTA=MENSAJE_ENCUESTA;
    }

    /**
     * Leaves all 43 fields null; callers must set every field they later read.
     */
    public Boleta() {
    }

    /**
     * Each accessor from here down only reads or replaces its own field. None trims, formats or
     * checks its value, and a null stored through a setter comes back as null.
     */
    public String getTITULO_ENCUESTA() {
        return TITULO_ENCUESTA;
    }

    public void setTITULO_ENCUESTA(String TITULO_ENCUESTA) {
        this.TITULO_ENCUESTA = TITULO_ENCUESTA;
    }

    public String getMENSAJE_ENCUESTA() {
        return MENSAJE_ENCUESTA;
    }

    public void setMENSAJE_ENCUESTA(String MENSAJE_ENCUESTA) {
        this.MENSAJE_ENCUESTA = MENSAJE_ENCUESTA;
    }

    public String getURL_ENCUESTA() {
        return URL_ENCUESTA;
    }

    public void setURL_ENCUESTA(String URL_ENCUESTA) {
        this.URL_ENCUESTA = URL_ENCUESTA;
    }

    public String getCONTEO_VECES_DESCARGA() {
        return CONTEO_VECES_DESCARGA;
    }

    public void setCONTEO_VECES_DESCARGA(String CONTEO_VECES_DESCARGA) {
        this.CONTEO_VECES_DESCARGA = CONTEO_VECES_DESCARGA;
    }

    public String getADVERTENCIA() {
        return ADVERTENCIA;
    }

    public void setADVERTENCIA(String ADVERTENCIA) {
        this.ADVERTENCIA = ADVERTENCIA;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getApenom() {
        return apenom;
    }

    public void setApenom(String apenom) {
        this.apenom = apenom;
    }

    public String getBasico() {
        return basico;
    }

    public void setBasico(String basico) {
        this.basico = basico;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getAfp() {
        return afp;
    }

    public void setAfp(String afp) {
        this.afp = afp;
    }

    public String getAutogene() {
        return autogene;
    }

    public void setAutogene(String autogene) {
        this.autogene = autogene;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getCta_banco() {
        return cta_banco;
    }

    public void setCta_banco(String cta_banco) {
        this.cta_banco = cta_banco;
    }

    public String getSemana() {
        return semana;
    }

    public void setSemana(String semana) {
        this.semana = semana;
    }

    public String getDesde1() {
        return desde1;
    }

    public void setDesde1(String desde1) {
        this.desde1 = desde1;
    }

    public String getHasta1() {
        return hasta1;
    }

    public void setHasta1(String hasta1) {
        this.hasta1 = hasta1;
    }

    public String getIngr_descri() {
        return ingr_descri;
    }

    public void setIngr_descri(String ingr_descri) {
        this.ingr_descri = ingr_descri;
    }

    public String getIngr_valor() {
        return ingr_valor;
    }

    public void setIngr_valor(String ingr_valor) {
        this.ingr_valor = ingr_valor;
    }

    public String getDesc_descri() {
        return desc_descri;
    }

    public void setDesc_descri(String desc_descri) {
        this.desc_descri = desc_descri;
    }

    public String getDesc_valor() {
        return desc_valor;
    }

    public void setDesc_valor(String desc_valor) {
        this.desc_valor = desc_valor;
    }

    public String getApor_descri() {
        return apor_descri;
    }

    public void setApor_descri(String apor_descri) {
        this.apor_descri = apor_descri;
    }

    public String getApor_valor() {
        return apor_valor;
    }

    public void setApor_valor(String apor_valor) {
        this.apor_valor = apor_valor;
    }

    public String getIngreso() {
        return ingreso;
    }

    public void setIngreso(String ingreso) {
        this.ingreso = ingreso;
    }

    public String getDia1() {
        return dia1;
    }

    public void setDia1(String dia1) {
        this.dia1 = dia1;
    }

    public String getDia2() {
        return dia2;
    }

    public void setDia2(String dia2) {
        this.dia2 = dia2;
    }

    public String getDia3() {
        return dia3;
    }

    public void setDia3(String dia3) {
        this.dia3 = dia3;
    }

    public String getDia4() {
        return dia4;
    }

    public void setDia4(String dia4) {
        this.dia4 = dia4;
    }

    public String getDia5() {
        return dia5;
    }

    public void setDia5(String dia5) {
        this.dia5 = dia5;
    }

    public String getDia6() {
        return dia6;
    }

    public void setDia6(String dia6) {
        this.dia6 = dia6;
    }

    public String getDia7() {
        return dia7;
    }

    public void setDia7(String dia7) {
        this.dia7 = dia7;
    }

    public String getNormales() {
        return normales;
    }

    public void setNormales(String normales) {
        this.normales = normales;
    }

    public String getDobles() {
        return dobles;
    }

    public void setDobles(String dobles) {
        this.dobles = dobles;
    }

    public String getExtras_simples() {
        return extras_simples;
    }

    public void setExtras_simples(String extras_simples) {
        this.extras_simples = extras_simples;
    }

    public String getExt_dobles() {
        return ext_dobles;
    }

    public void setExt_dobles(String ext_dobles) {
        this.ext_dobles = ext_dobles;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDias() {
        return dias;
    }

    public void setDias(String dias) {
        this.dias = dias;
    }

    public String getDias_nolaborados() {
        return dias_nolaborados;
    }

    public void setDias_nolaborados(String dias_nolaborados) {
        this.dias_nolaborados = dias_nolaborados;
    }

    public String getFaltas() {
        return faltas;
    }

    public void setFaltas(String faltas) {
        this.faltas = faltas;
    }

    public String getNocturnas() {
        return nocturnas;
    }

    public void setNocturnas(String nocturnas) {
        this.nocturnas = nocturnas;
    }

    /**
     * The total getters return the stored text unchanged, with no rounding or number formatting.
     */
    public String getTOTALINGRESO() {
        return TOTALINGRESO;
    }

    public void setTOTALINGRESO(String TOTALINGRESO) {
        this.TOTALINGRESO = TOTALINGRESO;
    }

    public String getTOTALDESCUENTO() {
        return TOTALDESCUENTO;
    }

    public void setTOTALDESCUENTO(String TOTALDESCUENTO) {
        this.TOTALDESCUENTO = TOTALDESCUENTO;
    }

    public String getTOTALAPORTES() {
        return TOTALAPORTES;
    }

    public void setTOTALAPORTES(String TOTALAPORTES) {
        this.TOTALAPORTES = TOTALAPORTES;
    }

    public String getNETOPAGAR() {
        return NETOPAGAR;
    }

    public void setNETOPAGAR(String NETOPAGAR) {
        this.NETOPAGAR = NETOPAGAR;
    }
}
