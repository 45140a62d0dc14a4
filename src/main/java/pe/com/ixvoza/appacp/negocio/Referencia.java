/*
 * Holds an IDREFERENCIA and DESCRIPCION pair, with a static list of such objects and a separate
 * static list of plain strings. Nothing in the class keeps the two lists aligned; any match by
 * index depends on the code that fills them.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Referencia {

    public static ArrayList<Referencia> listaReferencias = new ArrayList<>();
    public static ArrayList<String> listaReferenciasString = new ArrayList<>();

    private String IDREFERENCIA;
    private String DESCRIPCION;

    public Referencia(String IDREFERENCIA, String DESCRIPCION) {
        this.IDREFERENCIA = IDREFERENCIA;
        this.DESCRIPCION = DESCRIPCION;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public Referencia(){}

    public String getIDREFERENCIA() {
        return IDREFERENCIA;
    }

    public void setIDREFERENCIA(String IDREFERENCIA) {
        this.IDREFERENCIA = IDREFERENCIA;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

}
