/*
 * CategoriaSub pairs a parent category (its id and name) with a subcategory (its id and name), all
 * as strings with getters and setters. It declares two static lists of the same type, listaCatSub
 * and listaCatSubFiltro, for shared use across the program.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class CategoriaSub {
    //Clase de caracter global que almacena información sobre las sub-categorias
    public static ArrayList<CategoriaSub> listaCatSub = new ArrayList<>();
    /**
     * A separate list from listaCatSub, so adding to or clearing one does not touch the other.
     * Keeping the two in step is left to the code that fills them.
     */
    public static ArrayList<CategoriaSub> listaCatSubFiltro = new ArrayList<>();
    //Propiedades
    private String IDCATEGORIA;
    private String CATEGORIA;
    private String IDSUBCATEGORIA;
    private String SUBCATEGORIA;

    //Métodos de la clase
    public CategoriaSub(){}

    public CategoriaSub(String IDCATEGORIA, String CATEGORIA, String IDSUBCATEGORIA, String SUBCATEGORIA){
        this.IDCATEGORIA = IDCATEGORIA;
        this.CATEGORIA = CATEGORIA;
        this.IDSUBCATEGORIA = IDSUBCATEGORIA;
        this.SUBCATEGORIA = SUBCATEGORIA;
    }

    public String getIDCATEGORIA() {
        return IDCATEGORIA;
    }

    public void setIDCATEGORIA(String IDCATEGORIA) {
        this.IDCATEGORIA = IDCATEGORIA;
    }

    public String getCATEGORIA() {
        return CATEGORIA;
    }

    public void setCATEGORIA(String CATEGORIA) {
        this.CATEGORIA = CATEGORIA;
    }

    public String getIDSUBCATEGORIA() {
        return IDSUBCATEGORIA;
    }

    public void setIDSUBCATEGORIA(String IDSUBCATEGORIA) {
        this.IDSUBCATEGORIA = IDSUBCATEGORIA;
    }

    public String getSUBCATEGORIA() {
        return SUBCATEGORIA;
    }

    public void setSUBCATEGORIA(String SUBCATEGORIA) {
        this.SUBCATEGORIA = SUBCATEGORIA;
    }
}
