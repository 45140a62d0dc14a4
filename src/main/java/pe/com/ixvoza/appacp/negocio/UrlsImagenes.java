package pe.com.ixvoza.appacp.negocio;

/**
 * Hard-coded background image URLs, grouped by app section. Every field is public, static and not
 * final, so any class can reassign a URL or swap a whole array at run time, and every later reader
 * sees the change. Array contents can also be overwritten in place. The product array lists its
 * fruits in a different order from the business-unit array, so the same index does not pick the
 * same fruit in both.
 */
public class UrlsImagenes {
    public static String urlBackgroundNuestroEquipo = "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_nuestro_equipo.jpg";

    /**
     * Entries are reached only by position, so inserting or reordering an entry shifts every later
     * index. This array holds four entries: indexes 2 and 3 are marked below, and 0 and 1 carry no
     * label.
     */
    public static String[] urlBackgroundsConocenos = {"http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_quienes_somos.jpg",
                                                "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_mvv.jpg",
                                                //CONTACTANOS
                                                "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_contactanos.jpg",
                                                //EN EL MUNDO
                                                "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_empresa_mundo.jpg"};

    //MISION / VISION / VALORES
    public static String[] urlBackgroundsMVV = {"http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_mvv_mision.jpg",
                                                "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_mvv_vision.jpg",
                                                "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_mvv_valores.jpg"};

    /**
     * Three entries, reached by position like the other arrays.
     */
    public static String[] urlBackgroundsNENHNE = {"http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_ne_nuestra_historia.jpg",
                                                "www.nuestrahistoria.example",
                                                "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_ne_nuestra_estrategia.jpg"};

    /**
     * Four entries, one per gallery kind, in a fixed order; moving one changes which image each
     * index shows.
     */
    public static String[] urlBackgroundsGaleria = {"http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_galeria_fotos.jpg",
                                                    "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_galeria_videos.jpg",
                                                    "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_galeria_presentaciones.jpg",
                                                    "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_galeria_comites.jpg"};

    //UNIDADES DE NEGOCIO
    public static String[] urlBackgroundsUnidadesNegocio = {"http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_un_palta.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_un_uva.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_un_arandano.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_un_esparrago.jpg"};
    //NUESTROS PRODUCTOS
    public static String[] urlBackgroundsNuestrosProductos = {"http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_palta.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_uva.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_esparrago.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_arandano.jpg"};

    //GESTIÓN HUMANA
    public static String[] urlBackgroundsGestionHumana = {"http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_gh_001.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_gh_002.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_gh_003.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_gh_004.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_gh_005.jpg",
                                                            "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_gh_006.jpg"};

    /**
     * The four sector backgrounds are separate fields rather than an array, so code cannot pick
     * one by index, and a fifth sector needs a new field.
     */
    public static String urlBackgroundSector1 = "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_sector1.jpg";
    public static String urlBackgroundSector2 = "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_sector2.jpg";
    public static String urlBackgroundSector3 = "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_sector3.jpg";
    public static String urlBackgroundSector4 = "http://web.empresa.example/portal/project/imagenes_sis/imagenes_app/img_sector4.jpg";
}
