/*
 * Shows the user's reward catalogue and point total, loaded from a server POST through Volley into
 * a RecyclerView with swipe-to-refresh. onCreate binds the views into static fields and starts the
 * first load through refreshItems. refreshItems raises the SWIPEACTUALIZAR flag and calls
 * getLista; the success and error callbacks stop the refresh spinner when that flag is set, then
 * clear it. getLista refills the shared list PuntosRecompensa.listaRecompensas, creates the
 * adapter on its first success and writes the point total into FragGestionHumana.SUMA_PUNTOS.
 * onDestroy cancels every request in the queue and clears the static view and adapter references.
 */
package pe.com.ixvoza.appacp.acppuntos;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterListaPuntosRecompensa2;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_gestionhumana.FragGestionHumana;
import pe.com.ixvoza.appacp.negocio.PuntosRecompensa;

public class Recompensas extends AppCompatActivity{

    /**
     * Views and adapter are static so that the static getLista and its callbacks can reach them
     * without an instance; they hold valid objects only between onCreate and onDestroy.
     */
    public static RecyclerView rv_recompensas;

    /**
     * Null until the first successful response creates it, and set back to null in onDestroy, so
     * the next instance of this screen builds an adapter bound to its own RecyclerView.
     */
    public static AdapterListaPuntosRecompensa2 adapter;

    public static SwipeRefreshLayout swr_actualizar;

    public static TextView tv_nombre_completo;
    public static TextView tv_acumulados;
    public static TextView tv_puntos;

    /*VOLLEY*/
    public static RequestQueue request;
    /**
     * Set to 1 while a load started through refreshItems is pending, so the callback knows to stop
     * the spinner; the response or error callback resets it to 0.
     */
    public static int SWIPEACTUALIZAR = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recompensas);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // ab is used without a null check, so the activity's theme must supply an action bar.
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Canje de Estrellas");
        /*PANTALLA*/
        tv_acumulados = findViewById(R.id.tv_acumulados);
        tv_puntos = findViewById(R.id.tv_puntos);
        tv_nombre_completo = findViewById(R.id.tv_nombre_completo);
        rv_recompensas = findViewById(R.id.rv_recompensas);
        /*SWIPE ACTUALIZAR*/
        swr_actualizar = findViewById(R.id.swr_actualizar);
        swr_actualizar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems(Recompensas.this);
            }
        });
        // The spinner is shown before the first load, and that load goes through refreshItems, so
        // SWIPEACTUALIZAR is 1 and the callback turns the spinner off again.
        swr_actualizar.setRefreshing(true);
        refreshItems(this); //-- ACTUALIZAR LISTA

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();

        /*ACTUALIZAR DATOS DE RECOMPENSAS*/
        tv_acumulados.setText("Cargando...");
        // The name comes from the session values held in Http, not from the server response.
        tv_nombre_completo.setText(Http.NOMBRECOMPLETO_USUARIO);
    }

    /*------------------------------------------------------
    --*****GENERACION DE LISTA CON OBJETO RECOMPENSA***** --
    --------------------------------------------------------*/
    private void cargarListaRecompensas()
    {
        // Rebuilds the shared list with six fixed reward images, ordered from the highest
        // threshold down; the third argument is "1" when SUMA_PUNTOS reaches that threshold and
        // "0" otherwise. For example, SUMA_PUNTOS 2000 gives "0" for 4,400 and 2,250 and "1" for
        // 1,939, 1,810, 1,683 and 1,162.
        PuntosRecompensa.listaRecompensas.clear();
        if(FragGestionHumana.SUMA_PUNTOS>=4400){
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/001.png","4,400", "1"));
        }else {
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/001.png","4,400", "0"));
        }
        if(FragGestionHumana.SUMA_PUNTOS>=2250){
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/002.png","2,250", "1"));
        }else {
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/002.png","2,250", "0"));
        }
        if(FragGestionHumana.SUMA_PUNTOS>=1939){
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/003.png","1,939", "1"));
        }else {
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/003.png","1,939", "0"));
        }
        if(FragGestionHumana.SUMA_PUNTOS>=1810){
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/004.png","1,810", "1"));
        }else {
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/004.png","1,810", "0"));
        }
        if(FragGestionHumana.SUMA_PUNTOS>=1683){
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/005.png","1,683", "1"));
        }else {
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/005.png","1,683", "0"));
        }
        if(FragGestionHumana.SUMA_PUNTOS>=1162){
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/006.png","1,162", "1"));
        }else {
            PuntosRecompensa.listaRecompensas.add(new PuntosRecompensa(Http.URL_WEB_PREMIOS + "movil/vista/imagenes/006.png","1,162", "0"));
        }
        // adapter is called without a null check here, so it must already exist.
        adapter.notifyDataSetChanged();
    }

    /*------------------------------------------------------
    --*****PETICION REST -> GET RESPONSE STRING JO JSON***** --
    --------------------------------------------------------*/
    public static void getLista(final Activity context)
    {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        final Date date = new Date();

        Log.i("DNI", "|"+Http.DNI_USUARIO);

        // Resets the header to placeholders and empties the list at once, so old rewards disappear
        // while the request is in flight; adapter is still null on the first load, hence the
        // check.
        tv_acumulados.setText("Cargando...");
        tv_puntos.setText("...");
        PuntosRecompensa.listaRecompensas.clear();
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }

        // The queue is created once and then reused; it is built from the application context
        // rather than the activity.
        if(request == null)
        {
            request = Volley.newRequestQueue(context.getApplicationContext());
        }
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_4 + "movil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response){
                        // Stops the pull-to-refresh spinner only for loads begun through
                        // refreshItems.
                        if(SWIPEACTUALIZAR == 1)
                        {
                            onItemsLoadComplete();
                            SWIPEACTUALIZAR = 0;
                        }
                        Log.i("Response", response);

                        try
                        {
                            // Expects an object holding a "resultado" array; a missing key or a
                            // wrong type throws JSONException and skips the rest of this block, so
                            // the header keeps its loading text.
                            JSONObject jo = new JSONObject(response);
                            JSONArray jsonArray = jo.getJSONArray("resultado");
                            PuntosRecompensa.listaRecompensas.clear();
                            String rpta="";
                            String msj="";
                            String total_puntos="";

                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject o = jsonArray.getJSONObject(i);

                                // Numeric fields pass through getDouble before they become text,
                                // so a value of 4400 is stored as "4400.0".
                                PuntosRecompensa.listaRecompensas.add(
                                        new PuntosRecompensa(
                                                ""+o.getString("IDPREMIO"),
                                                ""+o.getString("DESCRIPCION"),
                                                ""+o.getDouble("PUNTOS"),
                                                ""+o.getString("URL_IMAGEN"),
                                                ""+o.getString("IDCAMPANHA"),
                                                ""+o.getString("IDCULTIVO"),
                                                ""+o.getString("EMPRESA"),
                                                ""+o.getString("IDUNIDADNEGOCIO"),
                                                ""+o.getString("FECHAHOY"),
                                                ""+o.getDouble("TOTAL_P"),
                                                ""+o.getDouble("TOTAL_H"),
                                                ""+o.getString("ESTADO"),
                                                ""+o.getString("RPTA"),
                                                ""+o.getString("MENSAJE")
                                        )
                                );
                                // These are overwritten on every row, so the header uses RPTA,
                                // MENSAJE and TOTAL_P from the last row; an empty array leaves
                                // rpta empty and takes the else branch.
                                rpta = ""+o.getString("RPTA");
                                msj = ""+o.getString("MENSAJE");
                                total_puntos = ""+o.getDouble("TOTAL_P");
                            } //FOR

                            if(adapter != null)
                            {
                                adapter.notifyDataSetChanged();
                            }else
                            {
                                // Runs only on the first success after the activity was created:
                                // it sets a vertical layout and binds a new adapter to the shared
                                // list, so later loads only need to notify it.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                //TAMBIEN SE ASIGNA EL LAYOUT EN FORMA DE COLUMNA
                                rv_recompensas.setLayoutManager(linearLayoutManager);
                                //OPTIMIZA EL RENDIMIENTO: EL CONTENIDO DEL RECYCLER VIEW NO CAMBIARA DE TAMAÑO
                                rv_recompensas.setHasFixedSize(true);
                                //ASIGNAR ADAPTADOR
                                adapter = new AdapterListaPuntosRecompensa2(context, PuntosRecompensa.listaRecompensas);
                                rv_recompensas.setAdapter(adapter);
                            }

                            // RPTA is trimmed and compared without regard to case, so " true "
                            // also counts as success.
                            if(rpta.trim().equalsIgnoreCase("TRUE"))
                            {
                                // Groups thousands and keeps at most one decimal: 1234.56 prints
                                // as 1,234.6 with an English-locale separator, and 4400.0 prints
                                // as 4,400.
                                DecimalFormat formateador_entero = new DecimalFormat("###,###.#");
                                // A successful answer also publishes the total to
                                // FragGestionHumana.SUMA_PUNTOS, the value that
                                // cargarListaRecompensas compares against its thresholds.
                                FragGestionHumana.SUMA_PUNTOS = Double.parseDouble(total_puntos);
                                tv_puntos.setText(formateador_entero.format(Double.parseDouble(total_puntos)) + " pts.");
                                // df and date were taken when getLista was called, so the text
                                // shows the request date in dd/MM/yyyy form.
                                tv_acumulados.setText("Acumulado al " + df.format(date) );
                            }else
                            {
                                tv_puntos.setText("...");
                                tv_acumulados.setText(""+msj);
                            }
                            // The server message is shown as a toast on both success and failure
                            // answers.
                            Toast.makeText(context, ""+msj, Toast.LENGTH_SHORT).show();
                        }
                        catch (JSONException j)
                        {
                            j.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(SWIPEACTUALIZAR == 1)
                {
                    onItemsLoadComplete();
                    SWIPEACTUALIZAR = 0;
                }

                // On a network or HTTP failure the header shows the error text, and the list stays
                // empty because it was cleared before the request.
                tv_puntos.setText("...");
                tv_acumulados.setText("Error...");
                Toast.makeText(context, "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // Form fields sent in the POST body: the action name plus the user ID and company
                // taken from Http; the ""+ concatenation turns a null value into the text "null".
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "get_recompensas_canje_v2");
                parametros.put("idcodigogeneral", Http.DNI_USUARIO+"");
                parametros.put("empresa", Http.EMPRESA+"");
                return parametros;
            }
        };
        // 10000*10 gives a 100,000 ms timeout with 0 retries, so a failed or slow request reaches
        // the error listener once without being sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000*10, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.add(stringRequest);
    }

    /**
     * Serves both the first load and every swipe, setting the flag before the request so that the
     * callback stops the spinner.
     */
    public static void refreshItems(Activity context)
    {
        SWIPEACTUALIZAR = 1;
        getLista(context);
    }
    public static void onItemsLoadComplete()
    {
        swr_actualizar.setRefreshing(false);
    }

    @Override
    public void onDestroy()
    {
        // Volley does not deliver responses for cancelled requests, so pending callbacks will not
        // reach the views cleared below.
        if(request != null)
        {
            request.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> r) {
                    return true;
                }
            });
        }
        // Drops the static references to this activity's views; the next onCreate assigns them
        // again.
        adapter = null;
        rv_recompensas = null;
        swr_actualizar = null;
        tv_nombre_completo = null;
        tv_acumulados = null;
        tv_puntos = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action-bar up arrow closes this screen.
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
