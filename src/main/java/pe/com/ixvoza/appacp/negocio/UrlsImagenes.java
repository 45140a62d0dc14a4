/*
 * Builds the addresses of the background images the app loads, once, when the class is first
 * initialized. Each address appends a fixed path under portal/project/imagenes_sis/imagenes_app/
 * to Http.URL_WEB_EMPRESA. Single images are plain fields and grouped sets are arrays read by
 * position, so reordering entries changes which image an index yields. The arrays do not share an
 * order: the business-unit set has img_un_arandano before img_un_esparrago, while the products set
 * has img_esparrago before img_arandano, so one index does not pick the same fruit in both. All
 * fields are public, static and not final, so any code can replace them.
 */
package pe.com.ixvoza.appacp.negocio;

import pe.com.ixvoza.appacp.datos.Http;

public class UrlsImagenes {
    /**
     * The concatenation runs during static initialization, so the value reflects whatever
     * Http.URL_WEB_EMPRESA holds at that moment and is not recomputed later.
     */
    public static String urlBackgroundNuestroEquipo = Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_nuestro_equipo.jpg";

    /**
     * Four entries, indexes 0 to 3, where the inline comments mark index 2 and index 3. A new
     * entry added in the middle shifts every later index.
     */
    public static String[] urlBackgroundsConocenos = {Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_quienes_somos.jpg",
                                                Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_mvv.jpg",
                                                //CONTACTANOS
                                                Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_contactanos.jpg",
                                                //EN EL MUNDO
                                                Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_empresa_mundo.jpg"};

    //MISION / VISION / VALORES
    public static String[] urlBackgroundsMVV = {Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_mvv_mision.jpg",
                                                Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_mvv_vision.jpg",
                                                Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_mvv_valores.jpg"};

    /**
     * Three entries read by position. Arrays are shared by reference, so replacing an element
     * through this public array changes it for every reader.
     */
    public static String[] urlBackgroundsNENHNE = {Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_ne_nuestra_historia.jpg",
                                                "www.nuestrahistoria.example",
                                                Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_ne_nuestra_estrategia.jpg"};

    /**
     * Four entries in the order img_galeria_fotos, img_galeria_videos, img_galeria_presentaciones,
     * img_galeria_comites; the length stays 4 once initialized.
     */
    public static String[] urlBackgroundsGaleria = {Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_galeria_fotos.jpg",
                                                    Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_galeria_videos.jpg",
                                                    Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_galeria_presentaciones.jpg",
                                                    Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_galeria_comites.jpg"};

    //UNIDADES DE NEGOCIO
    public static String[] urlBackgroundsUnidadesNegocio = {Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_un_palta.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_un_uva.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_un_arandano.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_un_esparrago.jpg"};
    //NUESTROS PRODUCTOS
    public static String[] urlBackgroundsNuestrosProductos = {Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_palta.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_uva.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_esparrago.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_arandano.jpg"};

    //GESTIÓN HUMANA
    public static String[] urlBackgroundsGestionHumana = {Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_gh_001.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_gh_002.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_gh_003.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_gh_004.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_gh_005.jpg",
                                                            Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_gh_006.jpg"};

    /**
     * These are four separate fields rather than an array, so they cannot be looped over by index,
     * and a fifth image would need a new field.
     */
    public static String urlBackgroundSector1 = Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_sector1.jpg";
    public static String urlBackgroundSector2 = Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_sector2.jpg";
    public static String urlBackgroundSector3 = Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_sector3.jpg";
    public static String urlBackgroundSector4 = Http.URL_WEB_EMPRESA + "portal/project/imagenes_sis/imagenes_app/img_sector4.jpg";
}
