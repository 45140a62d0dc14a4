/*
 * Holds fixed map data for the app as public static fields: three parallel arrays that give each
 * named place a position, a label and a marker icon, several unlabelled coordinate sets grouped by
 * crop and sector, an ordered run of node points, and two pieces of shared screen state. Nothing
 * here is computed; every value is a literal set when the class loads, and every field stays
 * reassignable and every array writable from any code in the process. The main rule is index
 * alignment between the parallel arrays: adding, removing or reordering an entry in one of them
 * without the others moves every later label and icon onto the wrong point.
 */
package pe.com.ixvoza.appacp.negocio;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import pe.com.ixvoza.appacp.R;

public class DatosImportantes {

    /**
     * Shared flag that starts false on class load; being static and non-volatile, it holds one
     * value for the whole process and has no guard for access from several threads.
     */
    public static boolean estadoAbiertaPantalla = false;
    /**
     * Static Context reference that stays null until some code assigns it, so any reader must
     * handle null; whatever object is stored here stays reachable for as long as the class is
     * loaded.
     */
    public static Context activityPrincipal;

    /**
     * Latitude texts for six points, paired with listaCoordenadasLon by index, e.g. index 0 gives
     * "-7.069579" with "-79.559575"; they are strings, so they must be parsed to double before use
     * as coordinates, and both arrays must keep the same length (6 now) or pairing by index runs
     * out of bounds.
     */
    public static String[] listaCoordenadasLat ={"-7.069579","-7.067421","-7.045008","-7.045382","-7.044865","-7.044636"};
    public static String[] listaCoordenadasLon ={"-79.559575","-79.559465","-79.543762","-79.543503","-79.543456","-79.543174"};

    // ZONA GENERAL
    public static LatLng[] listaCoordenadasLugares = {

            //GARITAS Y OFICINAS !
            new LatLng(-7.069579,-79.559575),
            new LatLng(-7.067421,-79.559465),
            new LatLng(-7.045008,-79.543762),
            new LatLng(-7.045474,-79.543471),
            new LatLng(-7.044865,-79.543456),
            new LatLng(-7.044636,-79.543174),
            new LatLng(-7.060643, -79.567872),
            new LatLng(-7.042467,-79.583262),
            // FILTRADO ----------------------------
            new LatLng(-7.046744,-79.546044), //FILTRO N°3
            new LatLng(-7.039678,-79.535249),//FILTRO N°6
            new LatLng(-7.055273,-79.537403),//FILTRO N°2
            new LatLng(-7.024232,-79.554794),//FILTRO N°4
            // Reservorios ----------------------------
            new LatLng(-7.03284,-79.517452),//Reservorio N°2
            new LatLng(-7.033393,-79.516367),//Reservorio N°3
            new LatLng(-7.03357,-79.514389),//Reservorio N°2A
            new LatLng(-7.031695,-79.511103),//Reservorio N°2B

    };
    /**
     * Labels for the 16 places in listaCoordenadasLugares, in the same order: index i of the
     * coordinates, this array and listaIconos all describe one place, e.g. index 6 is (-7.060643,
     * -79.567872), "Garita 4", ic_marker_garitaaa, and index 12 is (-7.03284, -79.517452),
     * "Reservorio N° 2", ic_marker_reservoriooo. All three arrays hold 16 entries in the same
     * groups of 8, 4 and 4, so an index valid for one is valid for the others only while those
     * counts stay equal.
     */
    public static String[] listaNombresLugares = {

            //GARITAS Y OFICINAS !
            "Garita 3",
            "Packing",
            "Oficinas Administrativas",
            "Grifo",
            "Almacén",
            "Pre - Mezcla",
            "Garita 4",
            "Garita 5",
            // FILTRADO ----------------------------
            "Filtrado 3",
            "Filtrado 6",
            "Filtrado 2",
            "Filtrado 4",
            // Reservorios ----------------------------
            "Reservorio N° 2",
            "Reservorio N° 3",
            "Reservorio N° 2A",
            "Reservorio N° 2B"
    };
    /**
     * Drawable resource ids for the place markers, one per place and aligned by index with
     * listaNombresLugares; repeated ids let several places share an icon, e.g. indexes 0, 6 and 7
     * all use ic_marker_garitaaa and indexes 8 to 11 all use ic_marker_filtradooo.
     */
    public static int[] listaIconos = {
            // TIPO OFICINAS
            R.drawable.ic_marker_garitaaa,
            R.drawable.ic_marker_packinggg,
            R.drawable.ic_marker_oficinasss,
            R.drawable.ic_marker_grifooo,
            R.drawable.ic_marker_almacennn,
            R.drawable.ic_marker_premezclaaa,
            R.drawable.ic_marker_garitaaa,
            R.drawable.ic_marker_garitaaa,
            //TIPO FILTRADOS
            R.drawable.ic_marker_filtradooo,
            R.drawable.ic_marker_filtradooo,
            R.drawable.ic_marker_filtradooo,
            R.drawable.ic_marker_filtradooo,
            //TIPO RESERVORIOS
            R.drawable.ic_marker_reservoriooo,
            R.drawable.ic_marker_reservoriooo,
            R.drawable.ic_marker_reservoriooo,
            R.drawable.ic_marker_reservoriooo

    };
    /**
     * Unlabelled points grouped by the inline Nave comments into eight runs of 4, 4, 3, 3, 2, 2, 2
     * and 1, 21 entries in total; only coordinates are stored, so which Nave a point belongs to is
     * known only from its position in this array.
     */
    public static LatLng[] marcadoresOcultosPalta = {
            new LatLng(-7.069965,-79.557463),//Nave 1
            new LatLng(-7.068828,-79.555548),
            new LatLng(-7.067555,-79.553572),
            new LatLng(-7.066289,-79.551608),
            new LatLng(-7.066236,-79.557246), //Nave 2
            new LatLng(-7.064971,-79.555293),
            new LatLng(-7.063844,-79.553202),
            new LatLng(-7.062396,-79.551036),
            new LatLng(-7.061333,-79.554780),//Nave 3
            new LatLng(-7.059920,-79.552590),
            new LatLng(-7.057271,-79.554252),
            new LatLng(-7.058810,-79.556404), //Nave 4
            new LatLng(-7.054869,-79.555767),
            new LatLng(-7.056311,-79.557998),
            new LatLng(-7.053858,-79.559563), //Nave 5
            new LatLng(-7.053702,-79.553755),
            new LatLng(-7.052425,-79.551763), //Nave 6
            new LatLng(-7.051199,-79.549770),
            new LatLng(-7.049975,-79.547846), //Nave 7
            new LatLng(-7.048751,-79.545848),
            new LatLng(-7.047419,-79.543891) //Nave 8
    };

    /**
     * Twelve unlabelled points; the first entry (-7.047352, -79.543949) is also the first entry of
     * marcadoresOcultosPaltaS3M2, so code that joins both sets meets that point twice.
     */
    public static LatLng[] marcadoresOcultosPaltaS3M1 = {
            new LatLng(-7.047352,-79.543949),
            new LatLng(-7.048611,-79.545946),
            new LatLng(-7.049914,-79.547906),
            new LatLng(-7.052413,-79.546307),
            new LatLng(-7.051092,-79.544256),
            new LatLng( -7.049861,-79.542314),
            new LatLng(-7.054927,-79.544725),
            new LatLng(-7.053643,-79.542746),
            new LatLng(-7.052377,-79.540768),
            new LatLng(-7.057382,-79.543102),
            new LatLng(-7.056150,-79.541195),
            new LatLng(-7.054858,-79.539137)
    };
    /**
     * Seventeen points: the one shared with marcadoresOcultosPaltaS3M1, then sixteen more in four
     * runs of four whose latitudes change by roughly 0.0012 to 0.0014 degrees from one entry to
     * the next within a run.
     */
    public static LatLng[] marcadoresOcultosPaltaS3M2 = {

            new LatLng(-7.047352,-79.543949),

            new LatLng(-7.051136,-79.549873),
            new LatLng(-7.052425,-79.551842),
            new LatLng(-7.053678,-79.553876),
            new LatLng(-7.054996,-79.555915),
            new LatLng(-7.057462,-79.554221),
            new LatLng(-7.056185,-79.552227),
            new LatLng(-7.054931,-79.550258),
            new LatLng(-7.053594,-79.548291),
            new LatLng(-7.060008,-79.552596),
            new LatLng(-7.058650,-79.550648),
            new LatLng(-7.057418,-79.548637),
            new LatLng(-7.056191,-79.546691),
            new LatLng(-7.058652,-79.545131),
            new LatLng(-7.059904,-79.547161),
            new LatLng(-7.061136,-79.549151),
            new LatLng(-7.062360,-79.551028)
    };
    /**
     * Nineteen points laid out by the row comments as 4, 4, 4 and 3, then one point in each of the
     * two single-entry rows, then 2; row membership lives only in the comments, so array order is
     * the only link between a point and its row.
     */
    public static LatLng[] marcadoresOcultosPaltaS3M3 = {
            //Palta senescas S3 M3 Filas
            //Primera Fila
            new LatLng(-7.056311,-79.558010),
            new LatLng(-7.058731,-79.556519),
            new LatLng(-7.061305,-79.554868),
            new LatLng(-7.063775,-79.553297),
            //Segunda Fila
            new LatLng(-7.057610,-79.560011),
            new LatLng(-7.060057,-79.558408),
            new LatLng(-7.062554,-79.556809),
            new LatLng(-7.065027,-79.555210),
            //Tercera Fila
            new LatLng(-7.058778,-79.562001),
            new LatLng(-7.061304,-79.560373),
            new LatLng(-7.063777,-79.558826),
            new LatLng(-7.066197,-79.557200),
            //Cuarta Fila
            new LatLng(-7.059401,-79.564367),
            new LatLng(-7.063074,-79.562052),
            new LatLng(-7.064976,-79.560769),
            //Fila fantasma
            new LatLng(-7.068219,-79.560686),
            //Fila falsa
            new LatLng(-7.066048,-79.562584),
            //quinta Fila
            new LatLng(-7.064109,-79.563825),
            new LatLng(-7.060704,-79.566373)

    };
    /**
     * Twenty-seven points in nine rows of exactly three, per the row comments, so integer index /
     * 3 gives the zero-based row, e.g. index 10 gives 3, the fourth row.
     */
    public static LatLng[] marcadoresOcultosUvaS3M4 = {
            //S3M4
            //Primera fila
            new LatLng(-7.045343,-79.545102),
            new LatLng(-7.046736,-79.547169),
            new LatLng(-7.047969,-79.549133),
            //Segunda Fila
            new LatLng(-7.046713,-79.549890),
            new LatLng(-7.045446,-79.547931),
            new LatLng(-7.044148,-79.545889),
            //Tercera Fila
            new LatLng(-7.043035,-79.546762),
            new LatLng(-7.044228,-79.548728),
            new LatLng(-7.045468,-79.550690),
            //Cuarta Fila
            new LatLng(-7.044229,-79.551457),
            new LatLng(-7.042979,-79.549517),
            new LatLng(-7.041743,-79.547482),
            //Quinta Fila
            new LatLng(-7.040486,-79.548335),
            new LatLng(-7.041772,-79.550292),
            new LatLng(-7.043041,-79.552298),
            //Sexta Fila
            new LatLng(-7.041760,-79.553046),
            new LatLng(-7.040490,-79.551003),
            new LatLng(-7.039261,-79.549086),
            //Séptima Fila
            new LatLng(-7.038049,-79.547083),
            new LatLng(-7.036859,-79.547937),
            new LatLng(-7.038061,-79.549890),
            //Octava Fila
            new LatLng(-7.039341,-79.551882),
            new LatLng(-7.040550,-79.553862),
            new LatLng(-7.039291,-79.554634),
            //Novena Fila
            new LatLng(-7.038035,-79.552602),
            new LatLng(-7.036807,-79.550630),
            new LatLng(-7.035595,-79.548664)

    };
    /**
     * Twenty-four points grouped by the row comments as 5, 3, 4, 4 and 8; the last eight, in row
     * 5, carry the inline tags 0 and A to G in that order.
     */
    public static LatLng[] marcadoresOcultosPaltaS3M6 = {
            //Palta Hass
            //Fila N° 1
            new LatLng(-7.046236,-79.564390),
            new LatLng(-7.048796,-79.562791),
            new LatLng(-7.051289,-79.561160),
            new LatLng(-7.053763,-79.559650),
            new LatLng(-7.055005,-79.561560),
            //Fila N° 2
            new LatLng(-7.052458,-79.563159),
            new LatLng(-7.050018,-79.564828),
            new LatLng(-7.047433,-79.566394),
            //Fila N° 3
            new LatLng(-7.048723,-79.568470),
            new LatLng(-7.051167,-79.566798),
            new LatLng(-7.053784,-79.565128),
            new LatLng(-7.056261,-79.563546),
            //Fila N° 4
            new LatLng(-7.057585,-79.565541),
            new LatLng(-7.055002,-79.567213),
            new LatLng(-7.052609,-79.568707),
            new LatLng(-7.050024,-79.570275),
            //Fila N° 5
            new LatLng(-7.051298,-79.572323),//0
            new LatLng(-7.053797,-79.570692),//A
            new LatLng(-7.056340,-79.569153),//B
            new LatLng(-7.058743,-79.567596),//C
            new LatLng(-7.059095,-79.569044),//D
            new LatLng(-7.057081,-79.570577),//E
            new LatLng(-7.054820,-79.572305),//F
            new LatLng(-7.052381,-79.574076)//G
    };
    /**
     * Thirteen points, one per row comment, so each index maps straight to one row: index 0 is the
     * first row and index 12 the thirteenth.
     */
    public static LatLng[] marcadoresOcultosEsparragoS4M8 = {
            //PRIMERA Fila
            new LatLng( -7.041008,-79.584043),
            //segunda fila
            new LatLng( -7.039941,-79.582250),
            //terecera fila
            new LatLng( -7.038693,-79.580177),
            // cuarta FIla
            new LatLng( -7.038671,-79.585658),
            //Quinta FIla
            new LatLng( -7.037424,-79.583709),
            //Sexta Fila
            new LatLng( -7.036255,-79.581763),
            //Septima FIla
            new LatLng( -7.036280,-79.587376),
            //Octava FIla
            new LatLng( -7.035059,-79.585351),
            //Novena FIla
            new LatLng( -7.033787,-79.583377),
            //Decima FIla
            new LatLng( -7.034319,-79.590279),
            //Onceenaezima FIla
            new LatLng( -7.033760,-79.588916),
            //Doceava FIla
            new LatLng( -7.032386,-79.586942),
            //Trezava FIla
            new LatLng( -7.031268,-79.584992)
    };

    /**
     * Twenty ordered points: the first sixteen step south-west from (-7.014339, -79.560811) to
     * (-7.033071, -79.590719), each about 0.0012 to 0.0013 degrees of latitude apart, then one
     * short step further west, after which the last three head east; reordering entries changes
     * the sequence they trace.
     */
    public static LatLng[] puntosNodo = {
            new LatLng(-7.014339,-79.560811),
            new LatLng(-7.015451,-79.562809),
            new LatLng(-7.016654,-79.564837),
            new LatLng(-7.017945,-79.566774),
            new LatLng(-7.019214,-79.568749),
            new LatLng(-7.020450,-79.570693),
            new LatLng(-7.021714,-79.572691),
            new LatLng(-7.022992,-79.574623),
            new LatLng(-7.024231,-79.576644),
            new LatLng(-7.025556,-79.578864),
            new LatLng(-7.026836,-79.580843),
            new LatLng(-7.028074,-79.582780),
            new LatLng(-7.029290,-79.584822),
            new LatLng(-7.030550,-79.586758),
            new LatLng(-7.031810,-79.588782),
            new LatLng(-7.033071,-79.590719),
            new LatLng(-7.033457,-79.591390),
            new LatLng(-7.035803,-79.589491),
            new LatLng(-7.035610,-79.589146),
            new LatLng(-7.034285,-79.587187)

    };



}
