/*
 * Wraps a fixed language name; the shared static selection starts at -1.
 */
package pe.com.ixvoza.appacp.negocio;

public class Idioma {

    public static int idiomaSeleccionado = -1;
    public final String nombre;

    public Idioma(String name) {
        this.nombre = name;
    }
}
