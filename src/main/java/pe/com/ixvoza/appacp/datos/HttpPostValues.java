package pe.com.ixvoza.appacp.datos;

/**
 * Par nombre/valor de una petición POST (lo lee Http.enviarPost)
 */
public class HttpPostValues {
    private String parametro;
    private String valor;

    public HttpPostValues(String parametro, String valor) {
        this.parametro = parametro;
        this.valor = valor;
    }

    public String getParametro() {
        return parametro;
    }

    public String getValor() {
        return valor;
    }
}
