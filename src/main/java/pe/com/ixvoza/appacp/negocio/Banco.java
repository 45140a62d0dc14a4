/*
 * Pairs a bank id with its description, both as strings. The static listaB and listaString are
 * shared by all callers, and nothing in this class adds to them.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Banco {
    private String IDBANCO;
    private String DESCRIPCION;

    public static ArrayList<Banco> listaB =new ArrayList<>();
    public static ArrayList<String> listaString =new ArrayList<>();

    public Banco(String IDBANCO, String DESCRIPCION) {
        this.IDBANCO = IDBANCO;
        this.DESCRIPCION = DESCRIPCION;
    }

    public Banco() {
    }

    public String getIDBANCO() {
        return IDBANCO;
    }

    public void setIDBANCO(String IDBANCO) {
        this.IDBANCO = IDBANCO;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }
}
