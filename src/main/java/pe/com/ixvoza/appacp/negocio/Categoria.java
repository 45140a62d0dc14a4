/*
 * Categoria stores a category's identifier, description and type as strings, plus a selection
 * flag, with getters and setters for each. The static lists listacategorias and
 * listaCategoriasString are shared across the program. They are only declared here, so any filling
 * or clearing happens in the code that uses them.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class Categoria{
    //Clase de caracter global que almacena información sobre las categorias
    public static ArrayList<Categoria> listacategorias = new ArrayList<Categoria>();
    public static ArrayList<String> listaCategoriasString = new ArrayList<>();
    private String IDCATEGORIA;
    private String DESCRIPCION;
    private String TIPO;
    //Estado de selección
    private boolean ESTADO_SELECT;
    //Constructores
    public Categoria(){}

    /**
     * ESTADO_SELECT arrives as a boxed Boolean but is stored in a primitive field, so passing null
     * unboxes and throws NullPointerException.
     */
    public Categoria(String IDCATEGORIA, String DESCRIPCION, String TIPO, Boolean ESTADO_SELECT){
        this.IDCATEGORIA = IDCATEGORIA;
        this.DESCRIPCION = DESCRIPCION;
        this.TIPO = TIPO;
        this.ESTADO_SELECT = ESTADO_SELECT;
    }

    public String getIDCATEGORIA() {
        return IDCATEGORIA;
    }

    public void setIDCATEGORIA(String IDCATEGORIA) {
        this.IDCATEGORIA = IDCATEGORIA;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }

    public String getTIPO() {
        return TIPO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }

    public boolean isESTADO_SELECT() {
        return ESTADO_SELECT;
    }

    public void setESTADO_SELECT(boolean ESTADO_SELECT) {
        this.ESTADO_SELECT = ESTADO_SELECT;
    }
}
