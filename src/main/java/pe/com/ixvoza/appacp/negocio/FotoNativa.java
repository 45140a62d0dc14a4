/*
 * Plain holder for one photo record, with its category, subcategory and registration timestamp,
 * all stored as Strings. The class also exposes two static lists shared by every caller and an
 * optional per-instance list of further FotoNativa objects. Nothing here fills or filters them, so
 * their contents depend on the code that writes to them.
 */
package pe.com.ixvoza.appacp.negocio;

import java.util.ArrayList;

public class FotoNativa {

    private String IDFOTOGRAFIA;
    private String URL_FOTO;
    private String IDCATEGORIA;
    private String CATEGORIA;
    private String IDSUBCATEGORIA;
    private String SUBCATEGORIA;
    private String FECHAHORAREGISTRO;
    /**
     * Static and created once at class load, so every caller of listaPrincipal or
     * listaPrincipalFiltro works on the same two list objects.
     */
    public static ArrayList<FotoNativa> listaPrincipal = new ArrayList<FotoNativa>();
    public static ArrayList<FotoNativa> listaPrincipalFiltro = new ArrayList<FotoNativa>();
    /**
     * Per-instance nested list, separate from the two static lists above.
     */
    private ArrayList<FotoNativa> lista;

    /**
     * Stores the given list by reference, so later changes to that list show through getLista.
     */
    public FotoNativa(String IDFOTOGRAFIA, String URL_FOTO, String IDCATEGORIA, String CATEGORIA, String IDSUBCATEGORIA, String SUBCATEGORIA, String FECHAHORAREGISTRO, ArrayList<FotoNativa> lista) {
        this.IDFOTOGRAFIA = IDFOTOGRAFIA;
        this.URL_FOTO = URL_FOTO;
        this.IDCATEGORIA = IDCATEGORIA;
        this.CATEGORIA = CATEGORIA;
        this.IDSUBCATEGORIA = IDSUBCATEGORIA;
        this.SUBCATEGORIA = SUBCATEGORIA;
        this.FECHAHORAREGISTRO = FECHAHORAREGISTRO;
        this.lista = lista;
    }

    /**
     * Leaves lista null, so getLista returns null for objects built this way until setLista is
     * called.
     */
    public FotoNativa(String IDFOTOGRAFIA, String URL_FOTO, String IDCATEGORIA, String CATEGORIA, String IDSUBCATEGORIA, String SUBCATEGORIA, String FECHAHORAREGISTRO) {
        this.IDFOTOGRAFIA = IDFOTOGRAFIA;
        this.URL_FOTO = URL_FOTO;
        this.IDCATEGORIA = IDCATEGORIA;
        this.CATEGORIA = CATEGORIA;
        this.IDSUBCATEGORIA = IDSUBCATEGORIA;
        this.SUBCATEGORIA = SUBCATEGORIA;
        this.FECHAHORAREGISTRO = FECHAHORAREGISTRO;
    }

    /**
     * Every field starts null; callers fill it through the setters.
     */
    public FotoNativa() {
    }

    public String getIDFOTOGRAFIA() {
        return IDFOTOGRAFIA;
    }

    public void setIDFOTOGRAFIA(String IDFOTOGRAFIA) {
        this.IDFOTOGRAFIA = IDFOTOGRAFIA;
    }

    public String getURL_FOTO() {
        return URL_FOTO;
    }

    public void setURL_FOTO(String URL_FOTO) {
        this.URL_FOTO = URL_FOTO;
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

    public String getFECHAHORAREGISTRO() {
        return FECHAHORAREGISTRO;
    }

    public void setFECHAHORAREGISTRO(String FECHAHORAREGISTRO) {
        this.FECHAHORAREGISTRO = FECHAHORAREGISTRO;
    }

    public ArrayList<FotoNativa> getLista() {
        return lista;
    }

    public void setLista(ArrayList<FotoNativa> lista) {
        this.lista = lista;
    }
}
