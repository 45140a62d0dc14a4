/*
 * Keeps fixed map paths as static latitude/longitude arrays for Google Maps LatLng, plus two
 * unassigned static slots, coordenadasRuta and todasCoordenadas. One path is stored as String
 * pairs and the rest as ready LatLng arrays. The arrays are public, static and mutable, so an
 * element replaced by one caller is seen by all.
 */
package pe.com.ixvoza.appacp.negocio;

import com.google.android.gms.maps.model.LatLng;

public class Rutas {

    /**
     * Both stay null until some code assigns them. Reading them first yields null, and indexing
     * then throws NullPointerException.
     */
    public static LatLng[] coordenadasRuta;
    public static LatLng[] todasCoordenadas;
    /**
     * Thirty [latitude, longitude] pairs kept as text. Each pair must be parsed, for example with
     * Double.parseDouble(row[0]) and Double.parseDouble(row[1]), before building a LatLng. A
     * malformed string would throw NumberFormatException at that point.
     */
    public static String[][] rutaGaritaOficinas = {
            {"-7.069556", "-79.559614"},
            {"-7.069380", "-79.559337"},
            {"-7.069226", "-79.559080"},
            {"-7.069054", "-79.558792"},
            {"-7.068926", "-79.558604"},
            {"-7.068388", "-79.557740"},
            {"-7.068160", "-79.557389"},
            {"-7.067597", "-79.556455"},
            {"-7.066935", "-79.555422"},
            {"-7.066286", "-79.554389"},
            {"-7.065689", "-79.553451"},
            {"-7.065037", "-79.552437"},
            {"-7.064393", "-79.551377"},
            {"-7.063107", "-79.552171"},
            {"-7.061856", "-79.552960"},
            {"-7.060589", "-79.553797"},
            {"-7.059381", "-79.554596"},
            {"-7.058108", "-79.555384"},
            {"-7.056879", "-79.556162"},
            {"-7.055670", "-79.556935"},
            {"-7.054350", "-79.557772"},
            {"-7.053019", "-79.555621"},
            {"-7.051784", "-79.553674"},
            {"-7.050517", "-79.551683"},
            {"-7.049303", "-79.549747"},
            {"-7.048025", "-79.547724"},
            {"-7.046769", "-79.545740"},
            {"-7.045486", "-79.543749"},
            {"-7.045358", "-79.543508"},
            {"-7.045182", "-79.543650"}
    };

    /**
     * Eighteen points; the trailing comma adds no element. The first and last points lie within a
     * few millionths of a degree of the first and last rows of rutaGaritaOficinas, which covers
     * the same span with 30 points.
     */
    public static LatLng[] cordenadasGarita3_Oficinas = new LatLng[]{
            new LatLng(-7.069559, -79.559615),
            new LatLng(-7.069423, -79.559356),
            new LatLng(-7.068169, -79.557396),
            new LatLng(-7.066932, -79.555421),
            new LatLng(-7.065685, -79.553443),
            new LatLng(-7.064382, -79.551367),
            new LatLng(-7.061853, -79.552959),
            new LatLng(-7.059343, -79.554593),
            new LatLng(-7.056861, -79.556164),
            new LatLng(-7.054377, -79.55774),
            new LatLng(-7.053019, -79.555602),
            new LatLng(-7.051773, -79.553636),
            new LatLng(-7.050525, -79.551658),
            new LatLng(-7.049292, -79.549678),
            new LatLng(-7.048003, -79.547689),
            new LatLng(-7.046755, -79.545721),
            new LatLng(-7.045472, -79.543721),
            new LatLng(-7.045186, -79.543644),
    };

    /**
     * Ten points. The path starts near the last point of cordenadasGarita3_Oficinas (-7.045182 vs
     * -7.045186) and ends near its first (-7.069573 vs -7.069559), so it runs the opposite way
     * with fewer points.
     */
    public static LatLng[] coordenadasOficinas_Garita3 = {
            new LatLng(-7.045182, -79.543642),
            new LatLng(-7.045307, -79.543569 ),
            new LatLng(-7.046735, -79.545737),
            new LatLng(-7.047994, -79.54771),
            new LatLng(-7.051769, -79.553644 ),
            new LatLng(-7.054364, -79.557755),
            new LatLng(-7.064389, -79.551405),
            new LatLng(-7.066929, -79.555424),
            new LatLng(-7.069478, -79.55944),
            new LatLng(-7.069573, -79.559602),
    };

    /**
     * Nine points. Elements 1 to 7 equal those of coordenadasOficinas_Garita3; only the first and
     * last points differ.
     */
    public static LatLng[] coordenadasOficinas_Packing = {
            new LatLng(-7.045354, -79.543539),
            new LatLng(-7.045307, -79.543569 ),
            new LatLng(-7.046735, -79.545737),
            new LatLng(-7.047994, -79.54771),
            new LatLng(-7.051769, -79.553644 ),
            new LatLng(-7.054364, -79.557755),
            new LatLng(-7.064389, -79.551405),
            new LatLng(-7.066929, -79.555424),
            new LatLng(-7.067421, -79.559465),
    };

    /**
     * Fourteen points identical to elements 2 through 15 of cordenadasGarita3_Oficinas, but held
     * in a separate array, so replacing an element in one leaves the other unchanged.
     */
    public static LatLng[] coordenadasEntrada_Grifo = new LatLng[]{
            new LatLng(-7.068169, -79.557396),
            new LatLng(-7.066932, -79.555421),
            new LatLng(-7.065685, -79.553443),
            new LatLng(-7.064382, -79.551367),
            new LatLng(-7.061853, -79.552959),
            new LatLng(-7.059343, -79.554593),
            new LatLng(-7.056861, -79.556164),
            new LatLng(-7.054377, -79.55774),
            new LatLng(-7.053019, -79.555602),
            new LatLng(-7.051773, -79.553636),
            new LatLng(-7.050525, -79.551658),
            new LatLng(-7.049292, -79.549678),
            new LatLng(-7.048003, -79.547689),
            new LatLng(-7.046755, -79.545721)
    };

}
