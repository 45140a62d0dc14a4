/*
 * Collects static URL strings for web services and screen images, all built from
 * Http.URL_WEB_SERVIDOR, plus a slot for a shared Volley RequestQueue. The arrays group background
 * image addresses by screen. Every value is fixed when the class is first loaded.
 */
package pe.com.ixvoza.appacp.datos;

import com.android.volley.RequestQueue;

public class Services {


    /**
     * Declared without a value, so it stays null until some code assigns a queue.
     */
    public static RequestQueue request;
    /**
     * Computed when Services is initialised; later changes to Http.URL_WEB_SERVIDOR do not update
     * these strings.
     */
    public static String URL_WEB_SERVICES=Http.URL_WEB_SERVIDOR + "acpmovil/controlador/";
    public static String URL_FOTOS_PANTALLA_MOVIL=Http.URL_WEB_SERVIDOR + "acp/project/imagenes_sis/imagenes_app/";
    public static String URL_FOTOS=Http.URL_WEB_SERVIDOR + "acp/fotosColaboradores/";
    public static String WS_SESION="usuario.php";


    /**
     * Static initialisers run in textual order, so these arrays must stay below
     * URL_FOTOS_PANTALLA_MOVIL. Placed above it, each address would start with the text "null".
     */
    public static String[] urlImagenesConocenos={
            URL_FOTOS_PANTALLA_MOVIL+"img_qs.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_mvv.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_contactanos.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_acp_mundo.jpg"};


    public static String[] urlImagenesMVV={
            URL_FOTOS_PANTALLA_MOVIL+"img_mvv_mision.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_mvv_vision.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_mvv_valores.jpg"};

    public static String[] urlBackgroundsNENHNE={
            URL_FOTOS_PANTALLA_MOVIL+"img_ne_nuestra_historia.jpg",
            "www.pagina.example",
            URL_FOTOS_PANTALLA_MOVIL+"img_ne_nuestra_estrategia.jpg"};


    public static String urlBackgroundNuestroEquipo=URL_FOTOS_PANTALLA_MOVIL+"img_nuestro_equipo.jpg";

    public static String urlBackgroundSector1=URL_FOTOS_PANTALLA_MOVIL+"img_sector1.jpg";
    public static String urlBackgroundSector2=URL_FOTOS_PANTALLA_MOVIL+"img_sector2.jpg";
    public static String urlBackgroundSector3=URL_FOTOS_PANTALLA_MOVIL+"img_sector3.jpg";
    public static String urlBackgroundSector4=URL_FOTOS_PANTALLA_MOVIL+"img_sector4.jpg";


    public static String[] urlBackgroundsGaleria={
            URL_FOTOS_PANTALLA_MOVIL+"img_galeria_fotos.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_galeria_videos.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_galeria_presentaciones.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_galeria_comites.jpg"};

    public static String[] urlBackgroundsUnidadesNegocio={
            URL_FOTOS_PANTALLA_MOVIL+"img_un_palta.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_un_uva.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_un_arandano.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_un_esparrago.jpg"};

    public static String[] urlBackgroundsNuestrosProductos={
            URL_FOTOS_PANTALLA_MOVIL+"img_palta.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_uva.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_esparrago.jpg",
            URL_FOTOS_PANTALLA_MOVIL+"img_arandano.jpg"};

}
