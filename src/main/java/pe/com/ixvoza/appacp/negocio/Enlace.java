/*
 * Holds one link entry as four text fields, a code, title, description and the link text, set
 * either all at once or one by one through setters, and keeps a process-wide listaEnlaces of such
 * entries.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Enlace {
    
    private String  CODIGO,
                    TITULO,
                    DESCRIPCION,
                    ENLACE;

    public static ArrayList<Enlace> listaEnlaces = new ArrayList<Enlace>();

    public Enlace(String CODIGO, String TITULO, String DESCRIPCION, String ENLACE) {
        this.CODIGO = CODIGO;
        this.TITULO = TITULO;
        this.DESCRIPCION = DESCRIPCION;
        this.ENLACE = ENLACE;
    }
    
    /**
     * Leaves all four fields null until the setters fill them.
     */
    public Enlace() {
    
    }

    public String getCODIGO() {
        return CODIGO;
    }

    public void setCODIGO(String CODIGO) {
        this.CODIGO = CODIGO;
    }

    public String getTITULO() {
        return TITULO;
    }

    public void setTITULO(String TITULO) {
        this.TITULO = TITULO;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getENLACE() {
        return ENLACE;
    }

    public void setENLACE(String ENLACE) {
        this.ENLACE = ENLACE;
    }


}
