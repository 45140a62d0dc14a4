/*
 * Shows a map centred on a coordinate received in the intent extras, with a titled marker and a
 * tilted camera, plus a button that opens a street view at the same point. onCreate parses the
 * extras into the lat, lon, tipo_mapa and titulo fields, then cargandoElementosdeVista asks for
 * the map asynchronously and wires the buttons. Later, onMapReady reads those fields to set the
 * map type, the location layer, the marker and the camera. The fields must be filled before the
 * map is requested, because the callback depends on them.
 */
package pe.com.ixvoza.appacp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapaPrueba extends FragmentActivity implements OnMapReadyCallback {

    RelativeLayout rl_atras;
    private GoogleMap mMap;
    private ProgressDialog progressDialog;

    ImageButton imgbStreetView;

    int tipo_mapa;
    String titulo;

    Double lat, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_prueba);

        // Every extra arrives as a string. If there are no extras, getExtras returns null. A
        // missing latitude, longitude or type string, or one with non-numeric text, makes
        // parseDouble or parseInt throw while the activity is being created.
        Bundle parametros = this.getIntent().getExtras();
        lat = Double.parseDouble(parametros.getString("p_latitud"));
        lon = Double.parseDouble(parametros.getString("p_longitud"));
        tipo_mapa = Integer.parseInt(parametros.getString("p_tipo"));
        titulo = parametros.getString("p_titulo");

        // This runs only after the fields are parsed, because the map callback it triggers reads
        // lat, lon, tipo_mapa and titulo.
        cargandoElementosdeVista();
    }

    public void cargandoElementosdeVista(){

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is handed to onMapReady later on the main thread; mMap stays null until then.
        mapFragment.getMapAsync(this);

        imgbStreetView = findViewById(R.id.imgbStreetView);
        imgbStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The coordinates go back out as strings under the same keys this screen reads, so
                // the street view gets the same point; for example, lat -12.05 is sent as
                // "-12.05".
                args.putString("p_latitud", String.valueOf(lat));
                args.putString("p_longitud", String.valueOf(lon));
                Intent intent = new Intent(MapaPrueba.this, ActivityStreetView.class);
                intent.putExtras(args);
                startActivity(intent);
            }
        });

        rl_atras = findViewById(R.id.rl_atras);
        rl_atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back area just closes this screen, returning to whatever started it.
                finish();
            }
        });


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.mMap = googleMap;
        this.mMap.getUiSettings().setZoomControlsEnabled(true);
        this.mMap.getUiSettings().setCompassEnabled(true);

        // Only type 1 switches to the hybrid map; any other number keeps the default map type.
        if(tipo_mapa == 1){
            this.mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }

        // The location layer is turned on if either fine or coarse location is granted; if neither
        // is granted it stays off and no permission is requested.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Sin permisos de ubicación no se activa la capa de ubicación; aquí no se solicitan
        } else {
            this.mMap.setMyLocationEnabled(true);
        }

        LatLng post_ubicacion = new LatLng(lat, lon);
        // The marker title comes from a string resource and the snippet shows titulo;
        // showInfoWindow opens its bubble without waiting for a tap.
        Marker markerPunto = this.mMap.addMarker(new MarkerOptions().position(post_ubicacion).title(getString(R.string.ubicacion)).snippet(titulo));
        markerPunto.showInfoWindow();

        // Zoom 17 gives a close street-level view, bearing 0 keeps north up and tilt 80 asks for a
        // steep perspective over the point.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(post_ubicacion)
                .zoom(17)
                .bearing(0)
                .tilt(80)
                .build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        // animateCamera moves smoothly from the initial view to the marker instead of jumping
        // there.
        this.mMap.animateCamera(cameraUpdate);

    }

    private class LoadViewTask extends AsyncTask<Void, Integer, Void>
    {
        //Antes de mostrar la vista
        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(MapaPrueba.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle("Cargando...");
            progressDialog.setMessage("Cargando Vista, por favor espere...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
        //En segundo plano
        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                synchronized (this)
                {
                    int counter=0;
                    while(counter<= 4)
                    {
                        this.wait(250);
                        counter++;
                        publishProgress(counter*25);
                    }
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... values)
        {

            progressDialog.setProgress(values[0]);
        }
        //Después de ejecutarse doInBackground
        @Override
        protected void onPostExecute(Void result)
        {

            progressDialog.dismiss();

            //Cargamos la vista con el xml de venta principal(view)
            setContentView(R.layout.activity_mapa_prueba);
            cargandoElementosdeVista();
        }

    }

}
