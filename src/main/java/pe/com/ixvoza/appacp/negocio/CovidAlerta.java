/*
 * CovidAlerta records one alert: a person's DNI, names, sex, age, area and mobile number, the
 * alert value, and its date and time. All are kept as strings with getters and setters. The static
 * listaAlertas is shared across the program and is only declared here.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class CovidAlerta {
    /**
     * Shared by every caller; nothing in this class adds to, clears or reads it.
     */
    public static ArrayList<CovidAlerta> listaAlertas = new ArrayList<>();

    private String DNI;
    private String NOMBRES;
    private String SEXO;
    private String EDAD;
    private String AREA;
    private String CELULAR;
    private String ALERTA;
    private String FECHA;
    private String HORA;

    /**
     * Takes nine string arguments in field order. Age, date and time are not parsed or checked, so
     * any text is accepted.
     */
    public CovidAlerta(String DNI, String NOMBRES, String SEXO, String EDAD, String AREA, String CELULAR, String ALERTA, String FECHA, String HORA) {
        this.DNI = DNI;
        this.NOMBRES = NOMBRES;
        this.SEXO = SEXO;
        this.EDAD = EDAD;
        this.AREA = AREA;
        this.CELULAR = CELULAR;
        this.ALERTA = ALERTA;
        this.FECHA = FECHA;
        this.HORA = HORA;
    }

    public CovidAlerta(){}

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

    public String getEDAD() {
        return EDAD;
    }

    public void setEDAD(String EDAD) {
        this.EDAD = EDAD;
    }

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getCELULAR() {
        return CELULAR;
    }

    public void setCELULAR(String CELULAR) {
        this.CELULAR = CELULAR;
    }

    public String getALERTA() {
        return ALERTA;
    }

    public void setALERTA(String ALERTA) {
        this.ALERTA = ALERTA;
    }

    public String getFECHA() {
        return FECHA;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public String getHORA() {
        return HORA;
    }

    public void setHORA(String HORA) {
        this.HORA = HORA;
    }
}
