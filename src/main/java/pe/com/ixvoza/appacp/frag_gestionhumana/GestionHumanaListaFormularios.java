/*
 * Lists recruitment links fetched from the server. onCreate sets up the toolbar and calls
 * getLista, which sends a Volley POST with accion=getLinks. The response handler refills the
 * static Enlace.listaEnlaces and either builds the RecyclerView adapter over that list or notifies
 * the existing one. Parse and connection failures each show a different toast.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import pe.com.ixvoza.appacp.datos.Http;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterEnlacesReclutamiento;
import pe.com.ixvoza.appacp.negocio.Enlace;

public class GestionHumanaListaFormularios extends AppCompatActivity {

    private RecyclerView rv_enlaces;

    private RequestQueue request;
    private AdapterEnlacesReclutamiento adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion_humana_lista_formularios);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Trabaja con nosotros");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        rv_enlaces = findViewById(R.id.rv_enlaces);
        getLista();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new request queue is created on each call. Volley delivers both callbacks on the main
     * thread, so the handlers can touch views directly.
     */
    public void getLista() {

        request = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_4 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject resultado = new JSONObject(response);

                    // A missing "resultado" key throws before the list is cleared, so the previous
                    // entries stay in place and only the parse-error toast is shown.
                    JSONArray respuestaJSON = resultado.getJSONArray("resultado");


                    // ENLACE
                    Enlace.listaEnlaces.clear();

                    // RECORREMOS JSON
                    for (int i = 0; i < respuestaJSON.length(); i++) {
                        JSONObject jsonObject = respuestaJSON.getJSONObject(i);

                        // OBTENEMOS LO DATOS
                        Log.i("Enlace", jsonObject.getString("TITULO"));

                        // getString throws JSONException when a key is missing, which sends the
                        // whole response to the catch below. Concatenating with an empty string
                        // only yields the value as a String.
                        String codigo = "" + jsonObject.getString("CODIGO");
                        String titulo = "" + jsonObject.getString("TITULO");
                        String descripcion = "" + jsonObject.getString("DESCRIPCION");
                        String enlace = "" + jsonObject.getString("ENLACE");


                        Enlace.listaEnlaces.add(new Enlace(codigo, titulo, descripcion, enlace));
                    }

                    // CARGAMOS EN EL RECYCLER VIEW
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        LinearLayoutManager linearLayout = new LinearLayoutManager(GestionHumanaListaFormularios.this);
                        rv_enlaces.setLayoutManager(linearLayout);
                        rv_enlaces.setHasFixedSize(true);
                        adapter = new AdapterEnlacesReclutamiento(GestionHumanaListaFormularios.this, Enlace.listaEnlaces);
                        rv_enlaces.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GestionHumanaListaFormularios.this, "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and error HTTP responses; the list and adapter are left
                // unchanged.
                Toast.makeText(GestionHumanaListaFormularios.this, "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "getLinks");

                return parametros;
            }

        };

        request.add(stringRequest);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
