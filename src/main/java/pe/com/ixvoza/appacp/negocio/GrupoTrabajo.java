/*
 * Read-only pair of a work-group ID and its description. It also has two static lists, one of
 * objects and one of plain strings, shared by all callers.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class GrupoTrabajo {

    private String IDGRUPOTRABAJO;
    private String DESCRIPCION;

    public static ArrayList<GrupoTrabajo> listaGrupos = new ArrayList<GrupoTrabajo>();
    public static ArrayList<String> listaGruposString = new ArrayList<>();

    public GrupoTrabajo() {
    }

    public GrupoTrabajo(String IDGRUPOTRABAJO, String DESCRIPCION) {
        this.IDGRUPOTRABAJO = IDGRUPOTRABAJO;
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getIDGRUPOTRABAJO() {
        return IDGRUPOTRABAJO;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }
}
