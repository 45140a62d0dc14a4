/*
 * Draws a fixed boundary polygon, sector outlines, crop areas, place markers, routes with
 * distances and server-fetched stop markers on a MapView, plus the device position as a marker
 * that shows the user's photo. onCreateView builds the speed-dial menu and starts the map;
 * getMapAsync then delivers the GoogleMap, and onMapReady stores it in mMap, draws the boundary,
 * registers GPS updates and moves the camera. Speed-dial items and onActivityResult both turn into
 * action codes 1 to 7 that ejecutarAccionBotonesMasOpciones dispatches. The location listener
 * writes the static latitud and longitud, which the distance, alert and hidden-marker code all
 * read. Every drawing method needs mMap set first, and limpiarMapa is the shared way to wipe
 * overlays while keeping the boundary.
 */
package pe.com.ixvoza.appacp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;
import io.github.kobakei.materialfabspeeddial.FabSpeedDialMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.adapters.AdapterIdioma;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.DatosImportantes;
import pe.com.ixvoza.appacp.negocio.Idioma;
import pe.com.ixvoza.appacp.negocio.Incidencia;
import pe.com.ixvoza.appacp.negocio.Rutas;
import pe.com.ixvoza.appacp.negocio.UrlsImagenes;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class FragGPSACP extends Fragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches. A RESULT_OK reply carrying it must hold an
     * "opcion_elegida" int that uses the same 1 to 7 action codes as the speed dial.
     */
    static final int MAS_OPCIONES = 1;  // The request code
    /**
     * Speed-dial button whose item positions onCreateView translates into action codes for
     * ejecutarAccionBotonesMasOpciones.
     */
    FabSpeedDial fabsd;

    /**
     * Position of the current location marker, rebuilt from latitud and longitud on every accepted
     * fix.
     */
    LatLng coordenadas;
    /**
     * Assigned only inside onMapReady. Every drawing, camera and clearing method dereferences it,
     * so none of them may run before the map callback has fired.
     */
    private GoogleMap mMap;
    MapView mapa;
    HorizontalScrollView horizontal_vistas360;
    private LinearLayout botones_mas_opciones;
    /**
     * Destination chooser dialog. The row handlers built by dialogDeseoIr dismiss it, so it must
     * hold that dialog before any row is tapped.
     */
    AlertDialog alertDialogADondeIr;
    /**
     * Dialog created each time the alert menu item is clicked. agregarIncidenciaAlerta dismisses
     * it before sending.
     */
    AlertDialog alertDialogEnviarAlerta;

    private boolean estadobotonvistas360 = false;
    /**
     * Timer started by startRepeticion and null while no repetition is scheduled. onPause and
     * onDestroy cancel it and set it back to null.
     */
    private Timer timer= null;
    /**
     * Info-window content view. Whichever sector adapter needs it first inflates it, and all four
     * sector adapters then reuse and refill the same view.
     */
    private View popup=null;
    /**
     * Camera preset index passed to cambiarVistaMapa on each map load. At 0 the first camera move
     * is zoom 15 with tilt 90 around latitud and longitud.
     */
    int vistaMapaNum = 0;
    /**
     * Map type index passed to cambiarTipoMapa on each map load. At 0 the map is hybrid.
     */
    int tipomapa = 0;
    int i = 0;
    /**
     * Distance in meters used by the destination handlers in dialogDeseoIr. A handler overwrites
     * it with a first leg and may then add a route length to it before dividing by 1000 for the
     * dialog.
     */
    double dis = 0;

    /**
     * The single location marker. It is removed before each replacement, so at most one copy
     * exists unless the map is cleared in between.
     */
    private Marker marcador;

    /**
     * Static, so the latest fix is shared by every instance and by later calls. These starting
     * values act as the current position for the camera, distances, hidden markers and alerts
     * until a non-null fix replaces them.
     */
    public static double latitud = -7.070125;
    public static double longitud = -79.559594;

    /**
     * Held only so updates can be removed again. It is null when no registration from miUbicacion
     * is active, and onPause and onDestroy test it before calling removeUpdates.
     */
    LocationManager locationManager;


    /**
     * Period in milliseconds between runs of startRepeticion's timer, that is 9 seconds, with the
     * first run immediate.
     */
    private static final Integer DURATION = 9000;
    private int posicion = 0;

    private Handler handler;
    private Runnable runnable;

    private LinearLayout layoutry_mensaje;
    TextView txtrymensaje;

    /**
     * Spinner shown while getParaderosPorCultivo waits for the server. Each call replaces it with
     * a new dialog.
     */
    private ProgressDialog pDialog; // Wait for Server Response
    /**
     * Volley queue that getParaderosPorCultivo creates on first use and then reuses.
     */
    private RequestQueue request;
    /**
     * Progress dialog owned by TareaCargarMarcadoresLugares, which shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    private ProgressDialog progressDialog;

    /**
     * Image drawn inside the location marker. It starts as a bundled placeholder and is replaced
     * by whichever photo URL loads first, and it only shows on the next marker rebuild.
     */
    private Bitmap imagen_cargada_perfil;

    /**
     * Primary photo folder prefix that load_photo_profile_marker_final picks from
     * Http.TIPO_USUARIO. Being static, it keeps the folder of the last user loaded.
     */
    public static String URL_1 = "";
    /**
     * Fallback photo folder prefix, tried after all four URL_1 variants fail.
     */
    public static String URL_2 = "";

    ProgressBar pb_frag_gpsacp;


    public FragGPSACP() {
        // Required empty public constructor
    }

    /**
     * Order matters here. The placeholder photo is set before the async photo load, the MapView
     * gets onCreate with the saved state before getMapAsync, and the view is returned only after
     * the map callback is registered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_frag_gpsac, container, false);

        // Locks the whole hosting activity to portrait, not just this fragment's view.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        fabsd = v.findViewById(R.id.fab);

        // The menu is built once, so the optional stops item reflects Http.TIPO_USUARIO as it is
        // when the view is created.
        fabsd.setMenu(menuOpcionesMapaFab());


        // Positions follow the order of menu.add in menuOpcionesMapaFab and are reversed into
        // action codes, so position p gives code 8 minus p. Example: position 1, "Redirigir a
        // Vista Fundo", gives code 7 (redirigirAFundo), and position 7, the optional stops item,
        // gives code 1 (verParaderosEnMapaPorCultivo). Any other position does nothing.
        fabsd.addOnMenuItemClickListener(new Function3<FloatingActionButton, TextView, Integer, Unit>() {
            @Override
            public Unit invoke(FloatingActionButton fab, TextView textView, Integer position) {

                switch (position){
                    case 1:
                        ejecutarAccionBotonesMasOpciones(7);
                        break;
                    case 2:
                        ejecutarAccionBotonesMasOpciones(6);
                        break;
                    case 3:
                        ejecutarAccionBotonesMasOpciones(5);
                        break;
                    case 4:
                        ejecutarAccionBotonesMasOpciones(4);
                        break;
                    case 5:
                        ejecutarAccionBotonesMasOpciones(3);
                        break;
                    case 6:
                        ejecutarAccionBotonesMasOpciones(2);
                        break;
                    case 7:
                        ejecutarAccionBotonesMasOpciones(1);
                        break;
                }
                return null;
            }
        });


        // The placeholder bitmap lets the first location marker have an image even if no photo
        // download has finished.
        imagen_cargada_perfil = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_colaborador_sf_holder_pg);
        // Starts the chain of photo downloads. No marker exists yet, so a downloaded photo appears
        // on the first marker built after it arrives.
        load_photo_profile_marker_final(Http.DNI_USUARIO,getContext());

        botones_mas_opciones = v.findViewById(R.id.botones_mas_opciones);


        layoutry_mensaje = v.findViewById(R.id.layoutry_mensaje);
        txtrymensaje = v.findViewById(R.id.txtrymensaje);

        //  ===================================== ini map GPS


        mapa = v.findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before getMapAsync. The onResume
        // call right after lets it render at once instead of waiting for the fragment's next
        // resume.
        mapa.onCreate(savedInstanceState);
        mapa.onResume();

        try{

            // A failure here is only printed. The map is still requested below, so the map may
            // stay blank without any message.
            MapsInitializer.initialize(getActivity().getApplicationContext());

        } catch (Exception e){
            e.printStackTrace();
        }

        // Only registers the ready callback. Boundary, location and camera set-up happen later in
        // onMapReady.
        cargandoMapa();


        // Without this the fragment never receives onCreateOptionsMenu, so the alert item would
        // not be added.
        setHasOptionsMenu(true);

        return v;
    }

    /**
     * Item order defines the positions mapped in onCreateView. Inserting or reordering an item
     * here shifts which action each position runs.
     */
    private FabSpeedDialMenu menuOpcionesMapaFab() {
        FabSpeedDialMenu menu = new FabSpeedDialMenu(getContext());

        menu.add("Redirigir a Vista Fundo").setIcon(R.drawable.ic_redirigir_fundo);
        menu.add("Abrir Vistas 360°").setIcon(R.drawable.ic_menu_vistas_360);
        menu.add("Ver Sectores").setIcon(R.drawable.ic_sectores);
        menu.add("Ver Lugares ACP").setIcon(R.drawable.ic_menu_gps);
        menu.add("Limpiar Mapa").setIcon(R.drawable.ic_borrar_blanco);
        menu.add("Ver Cultivos").setIcon(R.drawable.ic_menu_ver_cultivos);

        // A guest has no Http.TIPO_USUARIO (null), so the literal is the receiver.
        if ("256".equalsIgnoreCase(Http.TIPO_USUARIO) || "001".equalsIgnoreCase(Http.TIPO_USUARIO) || "013".equalsIgnoreCase(Http.TIPO_USUARIO)){
            // Only when this seventh item exists can position 7, action code 1, be reached from
            // the speed dial.
            menu.add("Ver Paraderos Internos").setIcon(R.drawable.ic_paradero);
        }

        return menu;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {


        // Only this request code and RESULT_OK are handled. Other results, including a cancel, are
        // ignored.
        if (requestCode == MAS_OPCIONES) {
            if (resultCode == Activity.RESULT_OK) {
                // Bundle.getInt returns 0 when the key is missing, and 0 matches no action code,
                // so a reply without the extra does nothing.
                int getOpcion = data.getExtras().getInt("opcion_elegida");
                ejecutarAccionBotonesMasOpciones(getOpcion);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.act_fragment_gps_menu, menu);

        // The alert item is added hidden. Its listener builds a new alert dialog on every click
        // and stores it in alertDialogEnviarAlerta, and returning false leaves the click
        // unconsumed for other handlers.
        menu.findItem(R.id.action_enviar_alerta).setVisible(false).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                alertDialogEnviarAlerta = dialogBotonAlerta();
                alertDialogEnviarAlerta.show();
                return false;
            }
        });


    }

    /**
     * Each call asks the MapView for its map again. When the callback fires, mMap is replaced, the
     * map type is applied and the boundary, location marker and camera are set again. Callers that
     * want a clean map call limpiarMapa as well.
     */
    public void cargandoMapa(){

        mapa.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;


                mMap.getUiSettings().setCompassEnabled(true);

                // tipomapa is read at callback time, so a change to it takes effect on the next
                // cargandoMapa.
                cambiarTipoMapa(tipomapa);
                // The boundary is drawn before the location marker, so a later limpiarMapa removes
                // both and redraws only the boundary.
                delimitarFundo();
                // Placed before the permission test below, because miUbicacion does its own
                // permission check and returns early on failure.
                miUbicacion();

                // Either fine or coarse permission is enough to pass. With neither, the callback
                // returns here, so the my-location layer stays off and the camera never moves to
                // the preset.
                if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Turns on the platform's own location layer in addition to the custom photo
                // marker that agregarMarcadorMiUbicacionActual keeps.
                mMap.setMyLocationEnabled(true);

                // The camera preset is centered on the static latitud and longitud. Before any
                // fix, that is their starting values.
                cambiarVistaMapa(vistaMapaNum);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs every lifecycle call forwarded, or it stops drawing after the fragment
        // comes back.
        mapa.onResume();
        // Registers again the location updates that onPause removed (the first resume comes
        // before the map is ready, and cargandoMapa registers them then).
        if (mMap != null) miUbicacion();
        Log.i("Resume","onResumeFragGPS");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map is paused first. The hidden-marker timer is then cancelled so it cannot touch
        // the map while the fragment is not visible.
        mapa.onPause();
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        Log.i("Pausa","onPauseFragGPS");

        // Location updates are kept while DatosImportantes.estadoAbiertaPantalla is true. Once
        // removed, onResume registers them again.
        if(!DatosImportantes.estadoAbiertaPantalla) {
            // After removal the manager is set to null, which is the signal onDestroy uses to skip
            // a second removal.
            if (locationManager != null){
                locationManager.removeUpdates(locationListener);
                locationManager = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MapView's resources. The timer and location cleanup follow because onPause
        // may have kept location updates running.
        mapa.onDestroy();
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (locationManager != null){
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
        Log.i("Destroy","onDestroyFragGPS");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarded so the MapView can release caches when the system is short of memory.
        mapa.onLowMemory();
    }


    /**
     * Needs mMap to be set, because the immediate call to actualizarUbicación may add a marker. It
     * uses the last known GPS fix for an instant marker, then subscribes the shared
     * locationListener to GPS updates.
     */
    private void miUbicacion(){

        if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Null when GPS has no stored fix. actualizarUbicación then does nothing and the marker
        // waits for the first live update.
        Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        actualizarUbicación(loc);
        // At least 1000 ms between updates and a 0 m minimum distance, so every GPS fix about once
        // a second rebuilds the marker even when standing still.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,0,locationListener);

    }

    /**
     * One listener instance shared by every registration, so onPause, onDestroy and miUbicacion
     * all refer to the same object when adding and removing updates.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each GPS fix rewrites the shared static coordinates and rebuilds the marker.
            actualizarUbicación(location);
        }

        @Override
        public void onStatusChanged(String proveedor, int status, Bundle extras) {

            Log.i("proveedor Actual: ",proveedor);

        }

        @Override
        public void onProviderEnabled(String proveedor) {
            Log.i("GPS Encendido",proveedor);
            // Hides the top banner. The text argument is ignored when hiding.
            mensajeEstiloSnackbarArriba(false,"Nada");
        }

        @Override
        public void onProviderDisabled(String proveedor) {
            Log.i("GPS Apagado",proveedor);

            // Shows the top banner with a slide-in animation when the GPS provider is switched
            // off.
            mensajeEstiloSnackbarArriba(true,"No se ha podido encontrar la señal del GPS");

        }
    };

    /**
     * A null location leaves the previous coordinates and marker untouched. Otherwise the static
     * fields change first, so the marker and later distance checks use the same values.
     */
    private void actualizarUbicación(Location location){
        if (location != null){
            latitud = location.getLatitude();
            longitud = location.getLongitude();
            agregarMarcadorMiUbicacionActual(latitud,longitud);
        }

    }

    private static final int CALLBACK_PRESENT_INT = 345345;

    /**
     * Removing the previous marker before adding a new one keeps a single location marker. A
     * guest's marker shows a fixed title, and a user's shows their full name as the snippet. The
     * icon is rendered from imagen_cargada_perfil at this moment, so a photo that arrives later
     * shows only on the next fix.
     */
    private void agregarMarcadorMiUbicacionActual(double latitud, double longitud){
        coordenadas = new LatLng(latitud, longitud);

        if (marcador != null)
            marcador.remove();

        if  (Http.INVITADO){
            marcador = mMap.addMarker(new MarkerOptions()
                    .position(coordenadas)
                    .snippet("Tú ubicación")
                    .title("Invitado")
                    .icon(BitmapDescriptorFactory.fromBitmap(marcador_persona(getContext(),imagen_cargada_perfil))));
        }else{
            marcador = mMap.addMarker(new MarkerOptions()
                    .position(coordenadas)
                    .snippet(Http.NOMBRECOMPLETO_USUARIO)
                    .title("Usuario")
                    .icon(BitmapDescriptorFactory.fromBitmap(marcador_persona(getContext(),imagen_cargada_perfil))));
        }
    }

    /**
     * Tries four URLs in turn under one folder, each request started from the previous failure:
     * name.jpg, name.JPG, name.png, then name.PNG. The first bitmap that loads is stored in
     * imagen_cargada_perfil. The current marker is removed up front and comes back on the next
     * location fix.
     */
    public void load_photo_profile_marker(final String link, final Context context){

        if (marcador != null)
            marcador.remove();

        Glide.with(context).asBitmap().load(Http.URL_FOTOS_EMPRESA + "acp/fotosColaboradores/"+link+".jpg")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imagen_cargada_perfil = resource;
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // toUpperCase applies only to the string literal, so the request ends in
                        // ".JPG" while link keeps its own case.
                        Glide.with(context).asBitmap().load(Http.URL_FOTOS_EMPRESA + "acp/fotosColaboradores/"+link+".jpg".toUpperCase())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        imagen_cargada_perfil = resource;
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // Third attempt, lower-case ".png", reached only after
                                        // both jpg variants failed.
                                        Glide.with(context).asBitmap().load(Http.URL_FOTOS_EMPRESA + "acp/fotosColaboradores/"+link+".png")
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        imagen_cargada_perfil = resource;
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                        // Last attempt, ".PNG". Its failure ends the chain
                                                        // and the placeholder or earlier bitmap stays.
                                                        Glide.with(context).asBitmap().load(Http.URL_FOTOS_EMPRESA + "acp/fotosColaboradores/"+link+".png".toUpperCase())
                                                                .into(new SimpleTarget<Bitmap>() {
                                                                    @Override
                                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                        imagen_cargada_perfil = resource;
                                                                    }

                                                                    @Override
                                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                        super.onLoadFailed(errorDrawable);
                                                                    }
                                                                });
                                                        super.onLoadFailed(errorDrawable);
                                                    }
                                                });
                                        super.onLoadFailed(errorDrawable);
                                    }
                                });
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * Eight attempts in a fixed order: URL_1 with .JPG, .jpg, .PNG and .png, then URL_2 in the
     * same order. Each request starts only from the previous one's failure. For example, a type
     * "271" user with link X tries .../qali/X.JPG first and PersonalQALI/fotos_movil/X.png last.
     * Success at any step stops the chain and stores the bitmap for the next marker rebuild.
     */
    public void load_photo_profile_marker_final(final String link, final Context context){

        // Index 0 is the jpg extension and index 1 the png extension. The chain below uses both
        // cases of each.
        final ArrayList<String> formatos = new ArrayList<String>();
        formatos.clear();
        formatos.add(".jpg");
        formatos.add(".png");

        // Codes 271 and 272 select the second folder pair. Every other value, listed or not, gets
        // the first pair, and so does a guest's null Http.TIPO_USUARIO (the literal is the receiver).
        if ("001".equalsIgnoreCase(Http.TIPO_USUARIO) ||
                "013".equalsIgnoreCase(Http.TIPO_USUARIO) ||
                "256".equalsIgnoreCase(Http.TIPO_USUARIO) ||
                "282".equalsIgnoreCase(Http.TIPO_USUARIO)) {

            // URL_1 and URL_2 are written before any request starts, so every step of the chain
            // uses the same pair.
            URL_1 = Http.URL_FOTOS_EMPRESA + "acp/fotosColaboradores/";
            URL_2 = Http.URL_FOTOS_EMPRESA + "PersonalACP/fotos_movil/";

        } else if ("271".equalsIgnoreCase(Http.TIPO_USUARIO) || "272".equalsIgnoreCase(Http.TIPO_USUARIO)) {

            URL_1 = Http.URL_FOTOS_EMPRESA + "acp/fotosColaboradores/qali/";
            URL_2 = Http.URL_FOTOS_EMPRESA + "PersonalQALI/fotos_movil/";

        } else {

            URL_1 = Http.URL_FOTOS_EMPRESA + "acp/fotosColaboradores/";
            URL_2 = Http.URL_FOTOS_EMPRESA + "PersonalACP/fotos_movil/";

        }


        // Drops the current marker. The next location fix rebuilds it with whatever bitmap the
        // chain has loaded by then.
        if (marcador != null)
            marcador.remove();

        // Prueba cada carpeta y extensión, en mayúsculas y minúsculas, hasta encontrar la foto
        Glide.with(context).asBitmap().load(URL_1+link+formatos.get(0).toUpperCase())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imagen_cargada_perfil = resource;
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Glide.with(context).asBitmap().load(URL_1+link+formatos.get(0).toLowerCase())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        imagen_cargada_perfil = resource;
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        Glide.with(context).asBitmap().load(URL_1+link+formatos.get(1).toUpperCase())
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        imagen_cargada_perfil = resource;
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                        Glide.with(context).asBitmap().load(URL_1+link+formatos.get(1).toLowerCase())
                                                                .into(new SimpleTarget<Bitmap>() {
                                                                    @Override
                                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                        imagen_cargada_perfil = resource;
                                                                    }

                                                                    @Override
                                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                        // All four URL_1 variants have failed at this point,
                                                                        // so the chain moves to the URL_2 folder.
                                                                        Glide.with(context).asBitmap().load(URL_2+link+formatos.get(0).toUpperCase())
                                                                                .into(new SimpleTarget<Bitmap>() {
                                                                                    @Override
                                                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                                        imagen_cargada_perfil = resource;
                                                                                    }

                                                                                    @Override
                                                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                                        Glide.with(context).asBitmap().load(URL_2+link+formatos.get(0).toLowerCase())
                                                                                                .into(new SimpleTarget<Bitmap>() {
                                                                                                    @Override
                                                                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                                                        imagen_cargada_perfil = resource;
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                                                        Glide.with(context).asBitmap().load(URL_2+link+formatos.get(1).toUpperCase())
                                                                                                                .into(new SimpleTarget<Bitmap>() {
                                                                                                                    @Override
                                                                                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                                                                        imagen_cargada_perfil = resource;
                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                                                                        // Final attempt. If it fails, imagen_cargada_perfil
                                                                                                                        // keeps its previous value, which may be the bundled
                                                                                                                        // placeholder.
                                                                                                                        Glide.with(context).asBitmap().load(URL_2+link+formatos.get(1).toLowerCase())
                                                                                                                                .into(new SimpleTarget<Bitmap>() {
                                                                                                                                    @Override
                                                                                                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                                                                                        imagen_cargada_perfil = resource;
                                                                                                                                    }

                                                                                                                                    @Override
                                                                                                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                                                                                        super.onLoadFailed(errorDrawable);
                                                                                                                                    }
                                                                                                                                });
                                                                                                                        super.onLoadFailed(errorDrawable);
                                                                                                                    }
                                                                                                                });
                                                                                                        super.onLoadFailed(errorDrawable);
                                                                                                    }
                                                                                                });
                                                                                        super.onLoadFailed(errorDrawable);
                                                                                    }
                                                                                });
                                                                        super.onLoadFailed(errorDrawable);
                                                                    }
                                                                });
                                                        super.onLoadFailed(errorDrawable);
                                                    }
                                                });
                                        super.onLoadFailed(errorDrawable);
                                    }
                                });
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * Renders the marker layout to a bitmap off screen: the view is inflated, given the photo,
     * measured, laid out and drawn onto a canvas. The result feeds
     * BitmapDescriptorFactory.fromBitmap. It is static, so it uses only its arguments.
     */
    public static Bitmap marcador_persona(Context context, Bitmap imagen){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.item_marker_persona_02, null);


        CircleImageView mark_cv_usuario = marker.findViewById(R.id.mark_cv_usuario);

        mark_cv_usuario.setImageBitmap(imagen);



        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        marker.setLayoutParams(new ViewGroup.LayoutParams(52,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The raw pixel counts are passed as measure specs. Their mode bits are zero, which means
        // UNSPECIFIED, so the view takes the size its layout wants, and that measured size sets
        // the bitmap below.
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0,0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();

        // The bitmap matches the measured size. ARGB_8888 keeps the transparent pixels around the
        // circular image.
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }

    /**
     * Same off-screen rendering as marcador_persona, applied to the crop marker layout with no
     * data bound to it.
     */
    public Bitmap marcador_cultivo(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.item_marker_cultivo, null);



        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        marker.setLayoutParams(new ViewGroup.LayoutParams(52,ViewGroup.LayoutParams.WRAP_CONTENT));
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0,0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }


    /**
     * Clears the map, keeping the boundary, then adds one marker per entry of
     * listaCoordenadasLugares. The names and icons arrays are read at the same index, so each must
     * be at least as long as the coordinates array.
     */
    public void cargarLugaresMarcadores(){

        limpiarMapa();

        for (int i = 0; i < DatosImportantes.listaCoordenadasLugares.length; i++ ){

            mMap.addMarker(new MarkerOptions()
                    .position(DatosImportantes.listaCoordenadasLugares[i])  // Ubicacion del marcador
                    .title(DatosImportantes.listaNombresLugares[i])
                    .icon(BitmapDescriptorFactory.fromResource(DatosImportantes.listaIconos[i])));
        }

    }

    /**
     * Adds the route polyline on top of whatever is already drawn. It does not clear the map
     * first.
     */
    public void dibujarRutaGarita3_oficinas(){
        mMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(Rutas.cordenadasGarita3_Oficinas)).width(30).color(Color.parseColor("#600000ff")));
    }

    /**
     * Returns the distance in meters between two points. Location.distanceBetween writes the
     * distance into element 0 of the results array, and the array has room for the bearings as
     * well.
     */
    public double calcularDistanciaDosPuntos(LatLng pointA, LatLng pointB){

        float[] distanciaMtos = new float[5];

        new Location("punto A");

        Location.distanceBetween(pointA.latitude, pointA.longitude, pointB.latitude, pointB.longitude, distanciaMtos);

        // distanciaMtos[0] == Distancia entre Dos puntos

        return distanciaMtos[0];
    }

    /**
     * Sums the leg lengths between consecutive points and rounds to two decimals. Example: legs of
     * 400.123 m and 834.444 m add to 1234.567, which times 100 rounds to 123457 and returns
     * 1234.57. An empty or single-point array skips the loop and returns 0.0.
     */
    public double calcularDistanciaTotalRuta(LatLng[] listaCoordenadasRutas){

        double distancia_total = 0.0;

        for (int i = 0; i< listaCoordenadasRutas.length - 1; i++){
            distancia_total += calcularDistanciaDosPuntos(listaCoordenadasRutas[i],listaCoordenadasRutas[i+1]);
        }

        return Math.round( distancia_total * 100.0 ) / 100.0;

    }

    /**
     * Builds the destination dialog. Each implemented row reloads and clears the map, measures
     * from the static current position to a fixed point, draws a line or route when within that
     * row's threshold, adds the destination's marker, and dismisses alertDialogADondeIr. The
     * almacen and premezcla rows have empty handlers, so tapping them changes nothing.
     */
    public AlertDialog dialogDeseoIr(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Obtener el layout inflater

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Pasar nulo como vista principal porque va en
        // el diseño del diálogo
        View view = inflater.inflate(R.layout.item_ruta_elegir,null);

        LinearLayout layout_oficinas_administrativas = view.findViewById(R.id.layout_oficinas_administrativas);
        LinearLayout layout_garita = view.findViewById(R.id.layout_garita);
        LinearLayout layout_packing = view.findViewById(R.id.layout_packing);
        LinearLayout layout_almacen = view.findViewById(R.id.layout_almacen);
        LinearLayout layout_premezcla = view.findViewById(R.id.layout_premezcla);
        LinearLayout layout_filtrado = view.findViewById(R.id.layout_filtrado);


        // The oficinas row. Within 500 m it draws a straight line. Otherwise it measures to the
        // first route point and adds the full route length for the total distance.
        layout_oficinas_administrativas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                cargandoMapa();
                limpiarMapa();

                dis = calcularDistanciaDosPuntos(new LatLng(latitud,longitud),new LatLng(-7.045008,-79.543762));
                if (dis < 500){
                    mMap.addPolyline(new PolylineOptions().add(new LatLng(latitud,longitud),new LatLng(-7.045008,-79.543762)).width(30).color(Color.parseColor("#600000ff")));
                    // The dialog shows kilometers. For example, 420 m becomes 0.42.
                    dialogMensajeDistancia(dis/1000);
                }else{
                    // dis is overwritten with the leg to the route start before the route length
                    // is added to it.
                    dis = calcularDistanciaDosPuntos(new LatLng(latitud,longitud),Rutas.cordenadasGarita3_Oficinas[0]);
                    // Beyond 600 m from the route start the route is not drawn, but the distance
                    // dialog below still appears.
                    if (dis < 600){
                        mMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(Rutas.cordenadasGarita3_Oficinas)).width(30f).color(Color.parseColor("#600000ff")));
                    }
                    // Example: 700 m to the route start plus a 1200 m route gives 1900 m, shown as
                    // 1.9.
                    dis += calcularDistanciaTotalRuta(Rutas.cordenadasGarita3_Oficinas);
                    dialogMensajeDistancia(dis/1000);

                }


                // Index 2 of the place arrays is used. The coordinates are parsed from the string
                // lat and lon arrays, so a non-numeric entry throws NumberFormatException here.
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(DatosImportantes.listaCoordenadasLat[2]),Double.parseDouble(DatosImportantes.listaCoordenadasLon[2])))  // Ubicacion del marcador
                        .title(DatosImportantes.listaNombresLugares[2])
                        .icon(BitmapDescriptorFactory.fromResource(DatosImportantes.listaIconos[2])));


                alertDialogADondeIr.dismiss();
            }
        });
        // The garita row. It works like the oficinas row with its own target point and route,
        // except that beyond 600 m from the route start no line and no distance dialog appear,
        // only the marker.
        layout_garita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cargandoMapa();
                limpiarMapa();



                dis = calcularDistanciaDosPuntos(new LatLng(latitud,longitud),new LatLng(-7.069579,-79.559575));
                if (dis < 500){
                    mMap.addPolyline(new PolylineOptions().add(new LatLng(latitud,longitud),new LatLng(-7.069579,-79.559575)).width(30).color(Color.parseColor("#80ff0000")));
                    dialogMensajeDistancia(dis/1000);
                }else{
                    dis = calcularDistanciaDosPuntos(new LatLng(latitud,longitud),Rutas.coordenadasOficinas_Garita3[0]);
                    if (dis < 600){
                        // The connector from the current position to the route start is drawn as
                        // its own polyline before the route itself.
                        mMap.addPolyline(new PolylineOptions().add(new LatLng(latitud,longitud),Rutas.coordenadasOficinas_Garita3[0]).width(30).color(Color.parseColor("#80ff0000")));
                        mMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(Rutas.coordenadasOficinas_Garita3)).width(30f).color(Color.parseColor("#80ff0000")));
                        dis += calcularDistanciaTotalRuta(Rutas.coordenadasOficinas_Garita3);
                        dialogMensajeDistancia(dis/1000);
                    }
                }



                // Index 0 of the place arrays, with coordinates parsed from the string lat and lon
                // arrays.
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(DatosImportantes.listaCoordenadasLat[0]),Double.parseDouble(DatosImportantes.listaCoordenadasLon[0])))  // Ubicacion del marcador
                        .title(DatosImportantes.listaNombresLugares[0])
                        .icon(BitmapDescriptorFactory.fromResource(DatosImportantes.listaIconos[0])));


                alertDialogADondeIr.dismiss();

            }
        });
        // The packing row. Within 200 m it draws the route and reports the straight-line distance
        // in meters in a snackbar instead of the kilometer dialog. Farther away only the marker is
        // added.
        layout_packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cargandoMapa();
                limpiarMapa();

                dis = calcularDistanciaDosPuntos(new LatLng(latitud,longitud),new LatLng(-7.045354,-79.543539));
                if (dis < 200){

                    mMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(Rutas.coordenadasOficinas_Packing)).width(30f).color(Color.parseColor("#80660066")));
                    Snackbar.make(getView(), "Distancia en Metros: "+dis, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }



                // Index 1 of the place arrays. This row uses the LatLng array directly instead of
                // parsing the string arrays.
                mMap.addMarker(new MarkerOptions()
                        .position(DatosImportantes.listaCoordenadasLugares[1])  // Ubicacion del marcador
                        .title(DatosImportantes.listaNombresLugares[1])
                        .icon(BitmapDescriptorFactory.fromResource(DatosImportantes.listaIconos[1])));


                alertDialogADondeIr.dismiss();
            }
        });
        layout_almacen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        layout_premezcla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The filtrado row. Within 150 m of the first point it draws three connected polylines and
        // shows no dialog. Otherwise it checks 150 m against the last point and, when close, draws
        // a short line and shows the distance.
        layout_filtrado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                cargandoMapa();
                limpiarMapa();

                dis = calcularDistanciaDosPuntos(new LatLng(latitud,longitud),new LatLng(-7.069422,-79.559347));
                if (dis < 150){
                    mMap.addPolyline(new PolylineOptions().add(new LatLng(latitud,longitud),new LatLng(-7.069422,-79.559347)).width(30).color(Color.parseColor("#70ffff00")));
                    mMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(Rutas.coordenadasEntrada_Grifo)).width(30f).color(Color.parseColor("#70ffff00")));
                    mMap.addPolyline(new PolylineOptions().add(
                            new LatLng(-7.046755,-79.545721),
                            new LatLng(-7.04539,-79.543523),
                            new LatLng(-7.045474,-79.543471)).width(30f).color(Color.parseColor("#70ffff00")));

                }else{
                    dis = calcularDistanciaDosPuntos(new LatLng(latitud,longitud),new LatLng(-7.045474,-79.543471));
                    if (dis < 150){
                        mMap.addPolyline(new PolylineOptions().add(new LatLng(latitud,longitud),new LatLng(-7.04539,-79.543523),new LatLng(-7.045474,-79.543471)).width(30).color(Color.parseColor("#70ffff00")));
                        // Adds the short final leg to the distance already measured to the end
                        // point before converting to kilometers.
                        dis+= calcularDistanciaDosPuntos(new LatLng(-7.04539,-79.543523),new LatLng(-7.045474,-79.543471));
                        dialogMensajeDistancia(dis/1000);
                    }
                }


                // Index 3 of the place arrays, used directly as a LatLng.
                mMap.addMarker(new MarkerOptions()
                        .position(DatosImportantes.listaCoordenadasLugares[3])  // Ubicacion del marcador
                        .title(DatosImportantes.listaNombresLugares[3])
                        .icon(BitmapDescriptorFactory.fromResource(DatosImportantes.listaIconos[3])));


                alertDialogADondeIr.dismiss();
            }
        });


        // The inflated view becomes the dialog's whole content. The caller has to store the result
        // in alertDialogADondeIr so the row handlers can dismiss it.
        builder.setView(view);

        return builder.create();

    }

    /**
     * The message is the localized label, a space and the raw double in kilometers. For example,
     * 1.9 gives the label followed by " 1.9", with no unit or rounding added here.
     */
    public void dialogMensajeDistancia(double distancia){
        String mensaje = getString(R.string.distancia)+" "+distancia;
        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAzul)
                .setIcon(R.drawable.ic_ir_derecha_blanco)
                .setTitle(R.string.distanciaTitulo)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Moves the camera around the static latitud and longitud using four presets. Each step from 0
     * to 3 zooms closer and tilts less: 15 and 90, 17 and 80, 19 and 60, then 20 and 40. Any other
     * value leaves the camera where it is.
     */
    public void cambiarVistaMapa(int posicion){
        if (posicion == 0){

            LatLng centro = new LatLng(latitud,longitud);

            CameraPosition camPos = new CameraPosition.Builder().target(centro).zoom(15).bearing(0).tilt(90).build();
            CameraUpdate camUpd = CameraUpdateFactory.newCameraPosition(camPos);
            mMap.animateCamera(camUpd);

        }else if (posicion == 1){

            LatLng centro = new LatLng(latitud,longitud);

            CameraPosition camPos = new CameraPosition.Builder().target(centro).zoom(17).bearing(0).tilt(80).build();
            CameraUpdate camUpd = CameraUpdateFactory.newCameraPosition(camPos);
            mMap.animateCamera(camUpd);

        }else if (posicion == 2){

            LatLng centro = new LatLng(latitud,longitud);

            CameraPosition camPos = new CameraPosition.Builder().target(centro).zoom(19).bearing(0).tilt(60).build();
            CameraUpdate camUpd = CameraUpdateFactory.newCameraPosition(camPos);
            mMap.animateCamera(camUpd);

        }else if (posicion == 3){

            LatLng centro = new LatLng(latitud,longitud);
            CameraPosition camPos = new CameraPosition.Builder().target(centro).zoom(20).bearing(0).tilt(40).build();
            CameraUpdate camUpd = CameraUpdateFactory.newCameraPosition(camPos);
            mMap.animateCamera(camUpd);

        }
    }

    /**
     * Codes 0, 1 and 2 select hybrid, terrain and satellite. Any other value keeps the current map
     * type.
     */
    public void cambiarTipoMapa(int posicion){
        if (posicion == 0){
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }else if (posicion == 1){

            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        }else if (posicion == 2){

            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        }
    }



    @Override
    public void onClick(View v) {

        v.getId();

    }

    /**
     * Passes the URL under the "p_url" key to the panorama activity and swaps the default
     * transition for a fade.
     */
    public void abrirPanoramico(String url){

        Bundle bundle = new Bundle();
        bundle.putString("p_url", url);
        Intent intent = new Intent(getActivity(),ActivityPanoramica360.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * clear removes every overlay, the location marker included, so the boundary is redrawn at
     * once. The location marker comes back only on the next fix.
     */
    public void limpiarMapa(){
        mMap.clear();
        delimitarFundo();
    }

    /**
     * Clears the map, adds the sector's marker and polygon, and installs an info-window adapter.
     * The adapter ignores which marker was tapped, so every marker on the map shows this sector's
     * card until another adapter is set.
     */
    public void dibujarSector1(){

        limpiarMapa();

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.071866, -79.530162))  // Ubicacion del marcador
                .snippet("Sector 1")
                .title("1")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_s1_1))

        );

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {


            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame and asks getInfoContents for the
                // inner content.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                // The shared popup is inflated only once. Later calls refill the same view with
                // this sector's image and texts.
                if (popup == null) {
                    popup = getLayoutInflater(null).inflate(R.layout.item_sector, null);
                }
                ImageView imgsector = popup.findViewById(R.id.imgsector);
                TextView txtnombresector = popup.findViewById(R.id.txtnombresector);
                TextView txthassector = popup.findViewById(R.id.txthassector);

                // Picasso loads the image asynchronously into the shared view. The placeholder
                // shows until the load completes, and the same drawable is used on error.
                Picasso.get().load(UrlsImagenes.urlBackgroundSector1)
                        .placeholder(R.drawable.background_conocenos_qs)
                        .error(R.drawable.background_conocenos_qs)
                        .fit()
                        .centerCrop()
                        .into(imgsector);

                txtnombresector.setText("Sector 1");
                txthassector.setText("500 has");



                return popup;
            }
        });

        PolygonOptions rectOptions = new PolygonOptions()
                .add(
                        new LatLng(-7.075243, -79.551318),
                        new LatLng(-7.086449, -79.534200),
                        new LatLng(-7.069297, -79.507019),
                        new LatLng(-7.053613, -79.516911),
                        new LatLng(-7.075243, -79.551318))
                .strokeColor(Color.parseColor("#80e1f136"))
                .fillColor(Color.parseColor("#40e1f136"));


        mMap.addPolygon(rectOptions);
    }

    /**
     * Same structure as dibujarSector1 with this sector's image, label, area text, marker and
     * polygon. The adapter replaces any earlier one.
     */
    public void dibujarSector2(){

        limpiarMapa();

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            private LayoutInflater inflater;

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                // The popup may already exist from another sector's adapter. Only its image and
                // texts are overwritten here.
                if (popup == null) {
                    popup = getLayoutInflater(null).inflate(R.layout.item_sector, null);
                }
                ImageView imgsector = popup.findViewById(R.id.imgsector);
                TextView txtnombresector = popup.findViewById(R.id.txtnombresector);
                TextView txthassector = popup.findViewById(R.id.txthassector);

                Picasso.get().load(UrlsImagenes.urlBackgroundSector2)
                        .placeholder(R.drawable.background_foto_palta)
                        .error(R.drawable.background_foto_palta)
                        .fit()
                        .centerCrop()
                        .into(imgsector);

                txtnombresector.setText("Sector 2");
                txthassector.setText("330 has");



                return popup;
            }
        });

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.063154, -79.538623))  // Ubicacion del marcador
                .snippet("Sector 2")
                .title("2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_s2_1))

        );

        PolygonOptions rectOptions = new PolygonOptions()
                .add(
                        new LatLng(-7.069426, -79.559330),
                        new LatLng(-7.075235, -79.551291),
                        new LatLng(-7.053362, -79.516598),
                        new LatLng(-7.045560, -79.521625),
                        new LatLng(-7.069426, -79.559330))
                .strokeColor(Color.parseColor("#8000FF00"))
                .fillColor(Color.parseColor("#2000FF00"));


        mMap.addPolygon(rectOptions);
    }

    /**
     * Same structure as the other sector methods, for the third sector's card, marker and polygon.
     */
    public void dibujarSector3(){

        limpiarMapa();

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            private LayoutInflater inflater;

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                if (popup == null) {
                    popup = getLayoutInflater(null).inflate(R.layout.item_sector, null);
                }
                ImageView imgsector = popup.findViewById(R.id.imgsector);
                TextView txtnombresector = popup.findViewById(R.id.txtnombresector);
                TextView txthassector = popup.findViewById(R.id.txthassector);

                Picasso.get().load(UrlsImagenes.urlBackgroundSector3)
                        .placeholder(R.drawable.background_foto_arandanos)
                        .error(R.drawable.background_foto_arandanos)
                        .fit()
                        .centerCrop()
                        .into(imgsector);

                txtnombresector.setText("Sector 3");
                txthassector.setText("500 has");

                return popup;
            }
        });

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.054725, -79.553971))  // Ubicacion del marcador
                .snippet("Sector 3")
                .title("3")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_s3_1))

        );

        PolygonOptions rectOptions = new PolygonOptions()
                .add(
                        new LatLng(-7.051624, -79.575754),
                        new LatLng(-7.069583, -79.559634),
                        new LatLng(-7.054271, -79.535413),
                        new LatLng(-7.034332, -79.548091),
                        new LatLng(-7.051624, -79.575754))
                .strokeColor(Color.parseColor("#500000ff"))
                .fillColor(Color.parseColor("#300000ff"));


        mMap.addPolygon(rectOptions);
    }

    /**
     * Same structure as the other sector methods, for the fourth sector's card, marker and
     * polygon.
     */
    public void dibujarSector4(){

        limpiarMapa();

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            private LayoutInflater inflater;

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                if (popup == null) {
                    popup = getLayoutInflater(null).inflate(R.layout.item_sector, null);
                }
                ImageView imgsector = popup.findViewById(R.id.imgsector);
                TextView txtnombresector = popup.findViewById(R.id.txtnombresector);
                TextView txthassector = popup.findViewById(R.id.txthassector);

                Picasso.get().load(UrlsImagenes.urlBackgroundSector4)
                        .placeholder(R.drawable.background_esparrago_campo)
                        .error(R.drawable.background_esparrago_campo)
                        .fit()
                        .centerCrop()
                        .into(imgsector);

                txtnombresector.setText("Sector 4");
                txthassector.setText("520 has");


                return popup;
            }
        });

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.035191, -79.567048))  // Ubicacion del marcador
                .snippet("Sector 4")
                .title("4")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_s4_1))

        );

        PolygonOptions rectOptions = new PolygonOptions()
                .add(
                        new LatLng(-7.033377, -79.591423),
                        new LatLng(-7.051694, -79.575738),
                        new LatLng(-7.034309, -79.548060),
                        new LatLng(-7.014209, -79.560844),
                        new LatLng(-7.033377, -79.591423))
                .strokeColor(Color.parseColor("#50028900"))
                .fillColor(Color.parseColor("#30028900"));


        mMap.addPolygon(rectOptions);
    }

    /**
     * Lists four sectors plus a cancel row. Picking a sector row redraws the map with that sector
     * only, and the last row just closes the list.
     */
    private void verOpcionesMostrarSector() {

        final CharSequence[] option = {"Sector 1", "Sector 2", "Sector 3", "Sector 4", "CANCELAR"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Elige el sector a Mostrar");
        builder.setIcon(R.drawable.ic_sector);

        builder.setItems(option, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int cual) {

                // The array elements are compared by reference. That works because both sides come
                // from the same array, so the test is the same as comparing the index cual.
                if (option[cual] == option[0]){
                    dibujarSector1();
                }else if (option[cual] == option[1]){
                    dibujarSector2();
                }else if (option[cual] == option[2]){

                    dibujarSector3();

                }else if (option[cual] == option[3]){

                    dibujarSector4();

                }else{
                    // Reached only for the fifth entry, "CANCELAR".
                    dialog.dismiss();
                }

            }
        });

        builder.show();

    }

    /**
     * Adds the asparagus polygons and their markers on top of the current map without clearing it.
     * verCultivoEnMapa clears and redraws the boundary before calling it.
     */
    public void mostrarSectoresCultivoEsparrago(){



        PolygonOptions rectOptions2  = new PolygonOptions()
                .add(
                        new LatLng(-7.033445, -79.591376),
                        new LatLng(-7.042392, -79.583443),
                        new LatLng(-7.039338, -79.578458),
                        new LatLng(-7.029302, -79.584779),
                        new LatLng(-7.033445, -79.591376))
                .strokeColor(Color.parseColor("#8000cd00"))
                .fillColor(Color.parseColor("#4000cd00"));


        mMap.addPolygon(rectOptions2);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.036172,-79.584598))  // Ubicacion del marcador
                .snippet("M8 - ESPÁRRAGO")
                .title("SECTOR 4")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_esparragoo)));


        PolygonOptions rectOptions2M7  = new PolygonOptions()
                .add(
                        new LatLng(-7.029302, -79.584779),
                        new LatLng(-7.039338, -79.578458),
                        new LatLng(-7.034293, -79.570491),
                        new LatLng(-7.024310, -79.576853),
                        new LatLng(-7.029302, -79.584779))
                .strokeColor(Color.parseColor("#8000cd00"))
                .fillColor(Color.parseColor("#4000cd00"));


        mMap.addPolygon(rectOptions2M7);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.031766,-79.577747))  // Ubicacion del marcador
                .snippet("M7 - ESPÁRRAGO")
                .title("SECTOR 4")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_esparragoo)));

        PolygonOptions rectOptions2M6  = new PolygonOptions()
                .add(
                        new LatLng(-7.024191, -79.576684),
                        new LatLng(-7.034199, -79.570420),
                        new LatLng(-7.029198, -79.562404),
                        new LatLng(-7.019163, -79.568790),
                        new LatLng(-7.024191, -79.576684))
                .strokeColor(Color.parseColor("#8000cd00"))
                .fillColor(Color.parseColor("#4000cd00"));


        mMap.addPolygon(rectOptions2M6);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.026765,-79.569627))  // Ubicacion del marcador
                .snippet("M6 - ESPÁRRAGO")
                .title("SECTOR 4")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_esparragoo)));

        PolygonOptions rectOptions2M5  = new PolygonOptions()
                .add(
                        new LatLng(-7.019175, -79.568711),
                        new LatLng(-7.029179, -79.562396),
                        new LatLng(-7.024199, -79.554486),
                        new LatLng(-7.014216, -79.560856),
                        new LatLng(-7.019175, -79.568711))
                .strokeColor(Color.parseColor("#8000cd00"))
                .fillColor(Color.parseColor("#4000cd00"));


        mMap.addPolygon(rectOptions2M5);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.021647,-79.561584))  // Ubicacion del marcador
                .snippet("M5 - ESPÁRRAGO")
                .title("SECTOR 4")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_esparragoo)));

        PolygonOptions rectOptions2M7M8  = new PolygonOptions()
                .add(
                        new LatLng(-7.023429, -79.600287),
                        new LatLng(-7.033335, -79.591436),
                        new LatLng(-7.021241, -79.572366),
                        new LatLng(-7.008039, -79.586677),
                        new LatLng(-7.023429, -79.600287))
                .strokeColor(Color.parseColor("#8000cd00"))
                .fillColor(Color.parseColor("#4000cd00"));


        mMap.addPolygon(rectOptions2M7M8);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.021778,-79.588167))  // Ubicacion del marcador
                .snippet("M7 - M8 - ESPÁRRAGO - 424 Has.")
                .title("SECTOR 4")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_esparragoo)));





    }

    /**
     * Adds every avocado block polygon with its marker, without clearing. Callers decide whether
     * other crops stay visible.
     */
    public void mostrarSectoresCultivoPalta(){


        PolygonOptions sectorS3M6  = new PolygonOptions()
                .add(
                        new LatLng(-7.051657, -79.575651),
                        new LatLng(-7.060715, -79.567842),
                        new LatLng(-7.054336, -79.557812),
                        new LatLng(-7.044372, -79.564142),
                        new LatLng(-7.051657, -79.575651))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS3M6);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.052848,-79.566691))  // Ubicacion del marcador
                .snippet("M6 - PALTA")
                .title("SECTOR 3")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS3M3M4  = new PolygonOptions()
                .add(
                        new LatLng(-7.042638, -79.583442),
                        new LatLng(-7.051638, -79.575742),
                        new LatLng(-7.044243, -79.564124),
                        new LatLng(-7.034309, -79.570448),
                        new LatLng(-7.042638, -79.583442))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS3M3M4);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.042880,-79.573308))  // Ubicacion del marcador
                .snippet("M3 - M4 - PALTA 197 Has.")
                .title("SECTOR 4")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS6  = new PolygonOptions()
                .add(
                        new LatLng(-7.045366, -79.543666),
                        new LatLng(-7.055429, -79.537403),
                        new LatLng(-7.045374, -79.521686),
                        new LatLng(-7.035662, -79.528358),
                        new LatLng(-7.045366, -79.543666))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS6);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.045588,-79.532969))  // Ubicacion del marcador
                .snippet("PALTA 220 Has.")
                .title("SECTOR 3, 6")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS3M3 = new PolygonOptions()
                .add(
                        new LatLng(-7.060731, -79.567780),
                        new LatLng(-7.061864, -79.566704),
                        new LatLng(-7.059561, -79.562930),
                        new LatLng(-7.061891, -79.561442),
                        new LatLng(-7.064087, -79.564942),
                        new LatLng(-7.067490, -79.561983),
                        new LatLng(-7.069518, -79.559664),
                        new LatLng(-7.069337, -79.559409),
                        new LatLng(-7.066903, -79.560978),
                        new LatLng(-7.065634, -79.559013),
                        new LatLng(-7.068104, -79.557419),
                        new LatLng(-7.064325, -79.551503),
                        new LatLng(-7.054391, -79.557832),
                        new LatLng(-7.060731, -79.567780))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS3M3);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.062273,-79.559221))  // Ubicacion del marcador
                .snippet("M3 - PALTA")
                .title("SECTOR 3")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS3M2 = new PolygonOptions()
                .add(
                        new LatLng(-7.054327, -79.557691),
                        new LatLng(-7.064233, -79.551327),
                        new LatLng(-7.059239, -79.543371),
                        new LatLng(-7.049289, -79.549704),
                        new LatLng(-7.054327, -79.557691))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS3M2);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.056730,-79.550528))  // Ubicacion del marcador
                .snippet("M2 - PALTA")
                .title("SECTOR 3")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS3M1 = new PolygonOptions()
                .add(
                        new LatLng(-7.049247, -79.549677),
                        new LatLng(-7.059256, -79.543309),
                        new LatLng(-7.055462, -79.537429),
                        new LatLng(-7.045507, -79.543705),
                        new LatLng(-7.049247, -79.549677))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS3M1);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.052402,-79.543605))  // Ubicacion del marcador
                .snippet("M1 - PALTA")
                .title("SECTOR 3")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS2M6 = new PolygonOptions()
                .add(
                        new LatLng(-7.069436, -79.559333),
                        new LatLng(-7.071493, -79.557030),
                        new LatLng(-7.075229, -79.551221),
                        new LatLng(-7.072143, -79.546480),
                        new LatLng(-7.064390, -79.551457),
                        new LatLng(-7.069436, -79.559333))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS2M6);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.070224,-79.552873))  // Ubicacion del marcador
                .snippet("M6 - PALTA")
                .title("SECTOR 2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS2M5 = new PolygonOptions()
                .add(
                        new LatLng(-7.064298, -79.551305),
                        new LatLng(-7.072114, -79.546330),
                        new LatLng(-7.067104, -79.538390),
                        new LatLng(-7.059289, -79.543353),
                        new LatLng(-7.064298, -79.551305))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS2M5);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.065660,-79.544889))  // Ubicacion del marcador
                .snippet("M5 - PALTA")
                .title("SECTOR 2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS2M4 = new PolygonOptions()
                .add(
                        new LatLng(-7.059289, -79.543353),
                        new LatLng(-7.067064, -79.538390),
                        new LatLng(-7.065804, -79.536399),
                        new LatLng(-7.064594, -79.534462),
                        new LatLng(-7.062096, -79.530509),
                        new LatLng(-7.054287, -79.535467),
                        new LatLng(-7.059289, -79.543353))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS2M4);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.059885,-79.537418))  // Ubicacion del marcador
                .snippet("M4 - PALTA")
                .title("SECTOR 2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS2M3 = new PolygonOptions()
                .add(
                        new LatLng(-7.054258, -79.535404),
                        new LatLng(-7.062076, -79.530454),
                        new LatLng(-7.058346, -79.524545),
                        new LatLng(-7.050521, -79.529498),
                        new LatLng(-7.054258, -79.535404))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS2M3);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.056127,-79.529844))  // Ubicacion del marcador
                .snippet("M3 - PALTA")
                .title("SECTOR 2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS2M2 = new PolygonOptions()
                .add(
                        new LatLng(-7.050521, -79.529498),
                        new LatLng(-7.058346, -79.524545),
                        new LatLng(-7.055807, -79.520568),
                        new LatLng(-7.048036, -79.525517),
                        new LatLng(-7.050521, -79.529498))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS2M2);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.053189,-79.525084))  // Ubicacion del marcador
                .snippet("M2 - PALTA")
                .title("SECTOR 2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS2M1 = new PolygonOptions()
                .add(
                        new LatLng(-7.048036, -79.525517),
                        new LatLng(-7.055807, -79.520568),
                        new LatLng(-7.053358, -79.516600),
                        new LatLng(-7.045546, -79.521565),
                        new LatLng(-7.048036, -79.525517))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS2M1);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.050811,-79.521153))  // Ubicacion del marcador
                .snippet("M1 - PALTA")
                .title("SECTOR 2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));

        PolygonOptions sectorS1M3  = new PolygonOptions()
                .add(
                        new LatLng(-7.064316, -79.533917),
                        new LatLng(-7.066290, -79.532707),
                        new LatLng(-7.059980, -79.522685),
                        new LatLng(-7.058045, -79.523936),
                        new LatLng(-7.064316, -79.533917))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS1M3);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.061560,-79.527369))  // Ubicacion del marcador
                .snippet("M3 - PALTA")
                .title("SECTOR 1")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));
        PolygonOptions sectorS1M2  = new PolygonOptions()
                .add(
                        new LatLng(-7.058045, -79.523936),
                        new LatLng(-7.059980, -79.522685),
                        new LatLng(-7.055571, -79.515676),
                        new LatLng(-7.053614, -79.516913),
                        new LatLng(-7.058045, -79.523936))
                .strokeColor(Color.parseColor("#8000b300"))
                .fillColor(Color.parseColor("#4000b300"));


        mMap.addPolygon(sectorS1M2);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.056796,-79.519990))  // Ubicacion del marcador
                .snippet("M2 - PALTA")
                .title("SECTOR 1")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_paltaa)));
    }

    /**
     * Adds the single blueberry area with its marker, without clearing the map.
     */
    public void mostrarSectoresCultivoArandano(){

        PolygonOptions sectorS2  = new PolygonOptions()
                .add(
                        new LatLng(-7.024105, -79.554431),
                        new LatLng(-7.033939, -79.548230),
                        new LatLng(-7.043977, -79.541921),
                        new LatLng(-7.040088, -79.535789),
                        new LatLng(-7.039737, -79.536039),
                        new LatLng(-7.039376, -79.535557),
                        new LatLng(-7.039824, -79.535221),
                        new LatLng(-7.035446, -79.528411),
                        new LatLng(-7.021522, -79.537190),
                        new LatLng(-7.017019, -79.543250),
                        new LatLng(-7.024105, -79.554431))
                .strokeColor(Color.parseColor("#808a2be2"))
                .fillColor(Color.parseColor("#408a2be2"));


        mMap.addPolygon(sectorS2);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.029906, -79.541994))  // Ubicacion del marcador
                .snippet("ARÁNDANO - 404 Has.")
                .title("SECTOR 6")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_arandanoo)));


    }

    /**
     * Adds the grape area with its marker, without clearing the map.
     */
    public void mostrarSectoresCutivoUva(){
        PolygonOptions sectorS3M4_M5  = new PolygonOptions()
                .add(
                        new LatLng(-7.044321, -79.564024),
                        new LatLng(-7.054306, -79.557793),
                        new LatLng(-7.045323, -79.543798),
                        new LatLng(-7.042967, -79.545316),
                        new LatLng(-7.041759, -79.543398),
                        new LatLng(-7.034334, -79.548083),
                        new LatLng(-7.044321, -79.564024))
                .strokeColor(Color.parseColor("#80800080"))
                .fillColor(Color.parseColor("#40800080"));


        mMap.addPolygon(sectorS3M4_M5);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.044252, -79.552906))  // Ubicacion del marcador
                .snippet("M4 - M5 - UVA - 224 Has.")
                .title("SECTOR 3")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_m_uvaa)));
    }

    /**
     * Adds the two areas in development with their markers. Only verCultivoEnMapa's last row draws
     * them.
     */
    public void mostrarAreasEnDesarrollo(){
        PolygonOptions rectOptions2 = new PolygonOptions()
                .add(
                        new LatLng(-7.007987, -79.586726),
                        new LatLng(-7.021241, -79.572366),
                        new LatLng(-7.009469, -79.553719),
                        new LatLng(-6.994187, -79.575818),
                        new LatLng(-7.007987, -79.586726))
                .strokeColor(Color.parseColor("#809C7B59"))
                .fillColor(Color.parseColor("#409C7B59"));


        mMap.addPolygon(rectOptions2);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.006100, -79.572067))  // Ubicacion del marcador
                .snippet("Para ser desarrollado.")
                .title("420 Has")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_desarrollo)));

        PolygonOptions rectOptions3 = new PolygonOptions()
                .add(
                        new LatLng(-7.014216, -79.560856),
                        new LatLng(-7.024199, -79.554486),
                        new LatLng(-7.016937, -79.543400),
                        new LatLng(-7.009469, -79.553719),
                        new LatLng(-7.014216, -79.560856))
                .strokeColor(Color.parseColor("#809C7B59"))
                .fillColor(Color.parseColor("#409C7B59"));


        mMap.addPolygon(rectOptions3);

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(-7.016319, -79.552940))  // Ubicacion del marcador
                .snippet("Para ser desarrollado.")
                .title("138 Has")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_desarrollo)));
    }

    /**
     * Draws the boundary polygon with a translucent fill. limpiarMapa and onMapReady call it after
     * each wipe, so it stays under every other overlay.
     */
    public void delimitarFundo(){

        PolygonOptions rectOptions = new PolygonOptions()
                .add(
                        new LatLng(-6.994187, -79.575818),
                        new LatLng(-7.023532,-79.599950),
                        new LatLng(-7.067603, -79.562043),
                        new LatLng(-7.069634,-79.559700),
                        new LatLng(-7.097851,-79.516642),
                        new LatLng(-7.113783,-79.494033),
                        new LatLng(-7.104536, -79.484220),
                        new LatLng(-7.021612, -79.537129),
                        new LatLng(-6.994187, -79.575818))
                .strokeColor(Color.parseColor("#80000099"))
                .fillColor(Color.parseColor("#20004400"));

        mMap.addPolygon(rectOptions);

    }

    /**
     * Each call creates a new Timer and overwrites the field. onPause and onDestroy cancel
     * whichever Timer the field holds at that moment.
     */
    public void startRepeticion(){

        timer = new Timer();
        // TimerTask runs on the timer's background thread. The map may only be touched on the UI
        // thread, so the work is posted there.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run(){

                // getActivity() is read at each tick, so the fragment must still be attached when
                // the timer fires.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        Log.i("Repeticion ","Ejecutandose");
                        mostrarONoMarcadoresOcultos();

                    }
                });

            }
        }, 0, DURATION);

    }

    /**
     * Shows crop markers near the user in two stages. A 6000 m gate checks the general area first.
     * Then each group's center is compared with that group's radius, and only points in a passing
     * group that lie close to the user get a marker. The local dis here hides the field of the
     * same name.
     */
    public void mostrarONoMarcadoresOcultos(){

        double dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),new LatLng(-7.049175, -79.549772));


        // Beyond 6000 m from this center no group is checked at all.
        if (dis <= 6000){

            dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),new LatLng(-7.041750, -79.548897));


            // Grapes use a 900 m center radius and a 190 m point radius. Example: standing 700 m
            // from the center passes the gate, then a point 150 m away gets a marker and one 200 m
            // away does not.
            if (dis <= 900){

                for (int i = 0; i < DatosImportantes.marcadoresOcultosUvaS3M4.length; i++){

                    dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),DatosImportantes.marcadoresOcultosUvaS3M4[i]);

                    if (dis <= 190){

                        mMap.addMarker(new MarkerOptions()
                                .position(DatosImportantes.marcadoresOcultosUvaS3M4[i])
                                .snippet("Sembrío Uva")
                                .title("UVA")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_uvaaa)));
                    }

                }



            }

            // Asparagus uses an 850 m center radius and a 250 m point radius.
            dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),new LatLng(-7.036583, -79.585153));

            if (dis <= 850){

                for (int i = 0; i < DatosImportantes.marcadoresOcultosEsparragoS4M8.length; i++){

                    dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),DatosImportantes.marcadoresOcultosEsparragoS4M8[i]);

                    if (dis <= 250){

                        mMap.addMarker(new MarkerOptions()
                                .position(DatosImportantes.marcadoresOcultosEsparragoS4M8[i])
                                .snippet("Sembrío Espárrago")
                                .title("Espárrago")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_esparragooo)));
                    }

                }

            }

            dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),new LatLng(-7.052356, -79.543467));

            // The first avocado block uses an 800 m center radius and a 250 m point radius.
            if (dis <= 800){

                for (int i = 0; i < DatosImportantes.marcadoresOcultosPaltaS3M1.length; i++){

                    dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),DatosImportantes.marcadoresOcultosPaltaS3M1[i]);

                    if (dis <= 250){

                        mMap.addMarker(new MarkerOptions()
                                .position(DatosImportantes.marcadoresOcultosPaltaS3M1[i])
                                .snippet("Sembrío Palta")
                                .title("Palta")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_paltaaa)));
                    }

                }

            }

            dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),new LatLng(-7.056726, -79.550537));

            // The second avocado block uses an 850 m center radius and a 250 m point radius.
            if (dis <= 850){

                for (int i = 0; i < DatosImportantes.marcadoresOcultosPaltaS3M2.length; i++){

                    dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),DatosImportantes.marcadoresOcultosPaltaS3M2[i]);

                    if (dis <= 250){

                        mMap.addMarker(new MarkerOptions()
                                .position(DatosImportantes.marcadoresOcultosPaltaS3M2[i])
                                .snippet("Sembrío Palta")
                                .title("Palta")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_paltaaa)));
                    }

                }

            }

            dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),new LatLng(-7.062280, -79.559299));

            // The third avocado block uses a 1000 m center radius and a 250 m point radius.
            if (dis <= 1000){

                for (int i = 0; i < DatosImportantes.marcadoresOcultosPaltaS3M3.length; i++){

                    dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),DatosImportantes.marcadoresOcultosPaltaS3M3[i]);

                    if (dis <= 250){

                        mMap.addMarker(new MarkerOptions()
                                .position(DatosImportantes.marcadoresOcultosPaltaS3M3[i])
                                .snippet("Sembrío Palta")
                                .title("Palta")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_paltaaa)));
                    }

                }

            }

            dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),new LatLng(-7.053086, -79.567009));

            // The sixth avocado block uses a 1010 m center radius and a 250 m point radius.
            if (dis <= 1010){

                for (int i = 0; i < DatosImportantes.marcadoresOcultosPaltaS3M6.length; i++){

                    dis = calcularDistanciaDosPuntos(new LatLng(latitud, longitud),DatosImportantes.marcadoresOcultosPaltaS3M6[i]);

                    if (dis <= 250){

                        mMap.addMarker(new MarkerOptions()
                                .position(DatosImportantes.marcadoresOcultosPaltaS3M6[i])
                                .snippet("Sembrío Palta")
                                .title("Palta")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_paltaaa)));
                    }

                }

            }
        }



    }

    /**
     * true slides the banner in, makes it visible and sets the text. false slides it out and hides
     * it. The animation starts before the visibility change so the slide is seen in both
     * directions.
     */
    private void mensajeEstiloSnackbarArriba(boolean estado, String mensaje){

        if (estado){

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_arriba_abajo);
            layoutry_mensaje.startAnimation(animation);
            layoutry_mensaje.setVisibility(View.VISIBLE);

            txtrymensaje.setText(mensaje);


        }else{

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_abajo_arriba);
            layoutry_mensaje.startAnimation(animation);
            layoutry_mensaje.setVisibility(View.GONE);

        }


    }

    /**
     * Starts the rotate animation on whatever view is passed in.
     */
    public void accionRotar(View view){

        // rotación
        Animation Rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        view.startAnimation(Rotate);


    }

    /**
     * Moves the camera to a fixed point at zoom 13 with tilt 90. It ignores the user's position
     * and vistaMapaNum.
     */
    public void redirigirAFundo(){
        LatLng centro = new LatLng(-7.053199,-79.550400);

        CameraPosition camPos = new CameraPosition.Builder().target(centro).zoom(13).bearing(0).tilt(90).build();
        CameraUpdate camUpd = CameraUpdateFactory.newCameraPosition(camPos);
        mMap.animateCamera(camUpd);
    }


    /**
     * Row positions follow R.array.array_cultivos through cargarCultivos: 0 arándano, 1
     * palta, 2 espárrago, 3 uva, and 4 all crops plus areas in development. Changing the array
     * order changes what each row draws.
     */
    public void verCultivoEnMapa(){

        // Each dialog row is one entry of R.array.array_cultivos, so the row position equals the
        // array index used by the switch below.
        AdapterIdioma ai = new AdapterIdioma(getContext(), cargarCultivos());


        LovelyChoiceDialog dialog = new LovelyChoiceDialog(getContext());
        dialog.setTopColorRes(R.color.colorPrimary)
                .setTitle(R.string.elegir_cultivo)
                .setIcon(R.drawable.ic_mision)
                .setMessage(R.string.elegir_cultivo_mensaje);
        dialog.setItems(ai, new LovelyChoiceDialog.OnItemSelectedListener<Idioma>() {
            @Override
            public void onItemSelected(int position, Idioma item) {

                switch (position){
                    case 0:

                        // mMap.clear plus delimitarFundo does the same as limpiarMapa. The
                        // location marker disappears until the next fix.
                        mMap.clear();
                        delimitarFundo();
                        mostrarSectoresCultivoArandano();

                        redirigirAFundo();

                        break;
                    case 1:

                        mMap.clear();
                        delimitarFundo();
                        mostrarSectoresCultivoPalta();

                        redirigirAFundo();

                        break;
                    case 2:

                        mMap.clear();
                        delimitarFundo();
                        mostrarSectoresCultivoEsparrago();

                        redirigirAFundo();
                        break;
                    case 3:

                        mMap.clear();
                        delimitarFundo();
                        mostrarSectoresCutivoUva();

                        redirigirAFundo();
                        break;
                    case 4:


                        // The last row layers all four crops and the areas in development on one
                        // map.
                        mMap.clear();
                        delimitarFundo();
                        mostrarSectoresCultivoArandano();
                        mostrarSectoresCultivoPalta();
                        mostrarSectoresCultivoEsparrago();
                        mostrarSectoresCutivoUva();
                        mostrarAreasEnDesarrollo();

                        redirigirAFundo();
                        break;

                }

            }
        })
                .show();


    }

    /**
     * Same crop rows as verCultivoEnMapa, but each row sends a group code to
     * getParaderosPorCultivo. Per the labels in the switch, row 4 uses "000" for all crops.
     */
    public void verParaderosEnMapaPorCultivo(){


        AdapterIdioma ai = new AdapterIdioma(getContext(), cargarCultivos());


        LovelyChoiceDialog dialog = new LovelyChoiceDialog(getContext());
        dialog.setTopColorRes(R.color.colorPrimary)
                .setTitle(R.string.elegir_cultivo)
                .setIcon(R.drawable.ic_mision)
                .setMessage("Se mostrarán los paraderos internos, según el cultivo seleccionado.");
        dialog.setItems(ai, new LovelyChoiceDialog.OnItemSelectedListener<Idioma>() {
            @Override
            public void onItemSelected(int position, Idioma item) {

                // The code order follows the array row order. If R.array.array_cultivos changes
                // order, these codes must move with it.
                switch (position){
                    case 0: // ARANDANOS
                        getParaderosPorCultivo(mMap,"018");
                        break;
                    case 1: // PALTA

                        getParaderosPorCultivo(mMap,"019");
                        break;
                    case 2: // ESPARRAGO
                        getParaderosPorCultivo(mMap,"025");
                        break;
                    case 3: // UVA
                        getParaderosPorCultivo(mMap,"017");
                        break;
                    case 4: // TODOS
                        getParaderosPorCultivo(mMap,"000");
                        break;

                }

            }
        })
                .show();


    }

    /**
     * Clears the map, shows a modal spinner and posts a form request. Each result object becomes a
     * numbered, colored marker and the camera moves to the fixed center. The spinner is dismissed
     * on both success and failure.
     */
    public void getParaderosPorCultivo(final GoogleMap googleMap, final String IDGRUPOTRABAJO){

        limpiarMapa();

        String URL = Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php";



        Log.i("Response","URL"+URL);
        // The spinner cannot be cancelled, so the user waits until Volley reports a response or an
        // error.
        pDialog = new ProgressDialog(getContext());
        pDialog.setTitle("Cargando, por favor espere...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        // The RequestQueue is created on the first call and reused afterwards.
        if (request == null) request = Volley.newRequestQueue(getContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        // Dismissed before parsing, so a parsing failure still releases the
                        // screen.
                        pDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be an object with a "resultado" array. Each element
                            // needs LATITUD, LONGITUD, GRUPOTRABAJO, NOMBRE, NUMERO and
                            // IDGRUPOTRABAJO.
                            JSONArray paraderos = jsonObject.getJSONArray("resultado");

                            for (int i = 0; i < paraderos.length(); i++ ){

                                JSONObject paradero = paraderos.getJSONObject(i);

                                // The googleMap parameter is used rather than mMap. The icon is
                                // tinted from the element's own IDGRUPOTRABAJO, so a request for
                                // all crops shows each stop in its crop color.
                                googleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(paradero.getDouble("LATITUD"), paradero.getDouble("LONGITUD")))  // Ubicacion del marcador
                                        .snippet(paradero.getString("GRUPOTRABAJO"))
                                        .title(paradero.getString("NOMBRE"))
                                        .icon(BitmapDescriptorFactory.fromBitmap(marcador_paradero(getContext(),""+paradero.getString("NUMERO"),paradero.getString("IDGRUPOTRABAJO")))));

                            }

                            // The camera moves only after every element has parsed. On a
                            // JSONException it stays put, and markers added before the bad element
                            // remain.
                            redirigirAFundo();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {



                // Any Volley error, timeouts included, ends here with a generic connection
                // message.
                pDialog.dismiss();

                Toast.makeText(getContext(), "Error al intentar conectar con el servidor, por favor intentalo nuevamente, o verifica tu conexión a internet.", Toast.LENGTH_SHORT).show();

            }
        })
        {

            // Sent as form fields: the action name and the group code chosen in
            // verParaderosEnMapaPorCultivo.
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> parametros = new HashMap<>();

                parametros.put("accion","get_paraderos_cultivo");
                parametros.put("IDGRUPOTRABAJO",""+IDGRUPOTRABAJO);

                return parametros;
            }

        };
        // A 30-second timeout with zero retries, so a slow server gives exactly one attempt before
        // onErrorResponse runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                1.0f));
        request.add(stringRequest);


    }

    /**
     * Renders the stop marker layout to a bitmap the same way as marcador_persona. It writes the
     * stop number and tints the icon by group code. The context must be an Activity for the
     * window-manager cast.
     */
    public Bitmap marcador_paradero(Context context, String numero, String IDGRUPOTRABAJO){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.item_marker_paradero, null);


        TextView tv_numero = marker.findViewById(R.id.tv_numero);
        ImageView img_marcador = marker.findViewById(R.id.img_marcador);


        tv_numero.setText(numero);

        // Four codes get crop colors: "019" palta, "025" espárrago, "018" arándano and "017" uva.
        // Any other code leaves the drawable's own color.
        if (IDGRUPOTRABAJO.equalsIgnoreCase("019")){
            img_marcador.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPalta), PorterDuff.Mode.SRC_IN);
        }else if (IDGRUPOTRABAJO.equalsIgnoreCase("025")){
            img_marcador.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorEsparrago), PorterDuff.Mode.SRC_IN);
        }else if (IDGRUPOTRABAJO.equalsIgnoreCase("018")){
            img_marcador.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorArandano), PorterDuff.Mode.SRC_IN);
        }else if (IDGRUPOTRABAJO.equalsIgnoreCase("017")){
            img_marcador.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorUva), PorterDuff.Mode.SRC_IN);
        }



        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        marker.setLayoutParams(new ViewGroup.LayoutParams(52,ViewGroup.LayoutParams.WRAP_CONTENT));
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0,0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }


    /**
     * Cargar las opciones de cultivo para el diálogo de selección
     */
    private List<Idioma> cargarCultivos() {
        // Wraps each crop label in an Idioma so AdapterIdioma can list it. The list order is the
        // resource array order.
        List<Idioma> list = new ArrayList<>();

        String[] items = getResources().getStringArray(R.array.array_cultivos);

        for (int i = 0; i < items.length; i++){
            String cultivo = items[i];
            list.add(new Idioma(cultivo));
        }

        return list;
    }


    /**
     * The one dispatcher for action codes 1 to 7 from both the speed dial and onActivityResult.
     * Codes outside that range are ignored.
     */
    private void ejecutarAccionBotonesMasOpciones(int opcion_menu){

        switch (opcion_menu){

            case 1:
                verParaderosEnMapaPorCultivo();
                break;
            case 2:
                verCultivoEnMapa();
                break;
            case 3:

                // Resumes the MapView, asks for the map again and clears the overlays. The
                // boundary is redrawn at once, and the location marker returns when onMapReady
                // runs or on the next fix.
                mapa.onResume();
                cargandoMapa();
                limpiarMapa();

                Toast.makeText(getContext(), "Mapa Limpio!!", Toast.LENGTH_SHORT).show();

                break;
            case 4:
                // The task only animates a progress dialog. The place markers are drawn in its
                // onPostExecute.
                new TareaCargarMarcadoresLugares().execute();
                break;
            case 5:
                verOpcionesMostrarSector();
                break;
            case 6:

                startActivity(new Intent(getActivity(),ActivityTransparenteLista360.class));
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

                break;
            case 7:

                redirigirAFundo();

                break;


        }

    }

    /**
     * Builds the alert dialog. The pulse animation starts as soon as the view is inflated, and
     * only a long press on the button sends the alert. The caller stores the result so
     * agregarIncidenciaAlerta can dismiss it.
     */
    public AlertDialog dialogBotonAlerta(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Obtener el layout inflater

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Pasar nulo como vista principal porque va en
        // el diseño del diálogo
        View view = inflater.inflate(R.layout.item_boton_alerta,null);
        PulsatorLayout pulsatorLayout = view.findViewById(R.id.pulsatorimgbAlerta);
        pulsatorLayout.start();

        ImageButton btn_botonAlerta = view.findViewById(R.id.btn_botonAlerta);
        btn_botonAlerta.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Sending happens in TareaAgregarIncidencia so the network call runs off the UI
                // thread.
                new TareaAgregarIncidencia().execute();

                return false;
            }
        });


        builder.setView(view);

        return builder.create();

    }

    /**
     * Called from doInBackground. It reports the current static latitud and longitud as strings
     * and returns whatever Incidencia.agregarIncidencia returns. Any exception is printed and
     * gives false.
     */
    private boolean agregarIncidenciaAlerta(){

        alertDialogEnviarAlerta.dismiss();
        boolean conexion = false;
        try {

            Incidencia incidencia = new Incidencia();

            // A missing user code is replaced by a fixed value written into the shared static
            // field, so later calls also use it.
            if (Http.CODIGO_USUARIO == null){
                Http.CODIGO_USUARIO = "73";
            }

            conexion = incidencia.agregarIncidencia(Http.CODIGO_USUARIO,String.valueOf(latitud),String.valueOf(longitud),"99999999");

            return conexion;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return conexion;
    }

    /**
     * Shows a non-cancellable spinner, runs agregarIncidenciaAlerta in the background, then
     * dismisses the spinner and shows a success or connection-error toast depending on the boolean
     * result.
     */
    private class TareaAgregarIncidencia extends AsyncTask<String ,Void,Boolean> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Enviando Alerta...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return agregarIncidenciaAlerta();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // A false result covers both a rejected send and an exception, because
            // agregarIncidenciaAlerta turns both into false.
            if (aBoolean){
                pDialog.dismiss();
                Toast.makeText(getContext(), "Se ha enviado tu alerta", Toast.LENGTH_LONG).show();

            }else{
                pDialog.dismiss();
                Toast.makeText(getContext(), "Error de conexión", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Shows a spinner for about 750 ms of simulated progress in the background. It then reloads
     * the map and adds the place markers on the UI thread.
     */
    private class TareaCargarMarcadoresLugares extends AsyncTask<Void,Integer,Void> {



        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Cargando Marcadores de Lugares ACP - Fundo...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // wait requires holding the object's monitor, so the loop runs inside
                // synchronized(this). Without it, wait throws IllegalMonitorStateException.
                synchronized (this){
                    // Five passes of 150 ms each publish 25, 50, 75, 100 and 125. The bar's
                    // maximum is 100, and a ProgressBar clamps the last value to it.
                    for (int i = 0; i <= 4; i++){
                        wait(150);
                        publishProgress((i + 1)*25);
                    }
                }

                return null;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread, where the dialog may be updated.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // cargarLugaresMarcadores clears and redraws right away, so mMap must already be set
            // from an earlier onMapReady.
            cargandoMapa();
            cargarLugaresMarcadores();
            progressDialog.dismiss();
        }
    }
}
