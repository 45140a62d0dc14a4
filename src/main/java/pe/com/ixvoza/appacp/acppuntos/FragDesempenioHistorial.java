/*
 * Loads the current user's reward records from the server with a Volley POST and stores them in
 * the static lists of DesempenioHistorial. It shows them as a week-by-week summary in a
 * RecyclerView, the summed points in a TextView, and a combined hours-and-points chart drawn on
 * the static chart of FragDesempenioIndicadores. The first load starts in onCreateView with the
 * refresh spinner showing, and each swipe calls refreshItems, which raises SWIPEACTUALIZAR and
 * calls getLista. The response or error handler clears that flag and stops the spinner. The
 * response handler also rebuilds both lists in place, notifies or creates the adapter, and calls
 * generarGrafico. The request queue lasts from the first load until onDestroy stops it.
 */
package pe.com.ixvoza.appacp.acppuntos;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterDesempenioHistorial;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.DesempenioHistorial;

public class FragDesempenioHistorial extends Fragment {

    /**
     * Created on the first successful response and bound to
     * DesempenioHistorial.listaHistorialResumen; later responses only notify it.
     */
    private AdapterDesempenioHistorial adapter;
    private RecyclerView rv_historial;

    private SwipeRefreshLayout swr_actualizar;
    private TextView item_total_detalle;
    /**
     * Volley queue that getLista creates lazily and every later refresh reuses, until onDestroy
     * stops it.
     */
    private RequestQueue request;
    /**
     * Set to 1 while a load started by refreshItems is pending. The response and error handlers
     * stop the spinner only when it is 1, then set it back to 0.
     */
    private int SWIPEACTUALIZAR = 0;

    /**
     * suma holds the PUNTOS total of the latest response and is reset at the start of each one.
     */
    double suma = 0.0, suma_sem_puntos = 0.0, suma_sem_kg = 0.0, suma_sem_hr = 0.0;

    public static String semana = "", ult_sem = "";

    public FragDesempenioHistorial() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vista = inflater.inflate(R.layout.fragment_frag_desempenio_historial, container, false);

        swr_actualizar = vista.findViewById(R.id.swr_actualizar);
        rv_historial = vista.findViewById(R.id.rv_historial);
        item_total_detalle = vista.findViewById(R.id.item_total_detalle);

        swr_actualizar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        // Muestra una animación de carga
        swr_actualizar.setRefreshing(true);

        // refreshItems raises the flag, so the first response also turns off the spinner started
        // just above.
        refreshItems();

        return vista;
    }

    /**
     * Sends one POST asking for rewards (accion get_recompensas, unidad PAL) for Http.DNI_USUARIO
     * and today's date in yyyyMMdd form. It makes one attempt with a 30-second timeout and no
     * retries, and Volley runs the handlers later on the main thread.
     */
    public void getLista(){

        semana = "";

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Captured once, so the date that is logged and the fecha parameter sent by getParams
        // match even if Volley builds the body later.
        final Date date = new Date();

        Log.i("DNI", Http.DNI_USUARIO + "/" + sdf.format(date));

        if( request == null )
            request = Volley.newRequestQueue(getContext());

        // DIRECCIÓN
        String URL = Http.URL_SERVIDOR_4 + "appmovil/controlador/datos-controlador.php";

        // La solicitud obtiene una respuesta en String y envía información al servidor mediante parámetros
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Reset for each response, so repeated refreshes do not add to the previous total.
                suma = 0.0;

                if( SWIPEACTUALIZAR == 1){
                    onItemsLoadComplete();
                    SWIPEACTUALIZAR = 0;
                }

                Log.i("Response", response);

                // Establecemos los tipos de datos
                JSONObject jsonObject;

                try {

                    // Creamos un objeto JSON junto con el JSonArray al que llamamos "resultado"
                    jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("resultado");

                    // Cleared rather than replaced, because the adapter holds a reference to
                    // listaHistorialResumen and sees the new rows through notifyDataSetChanged. An
                    // empty resultado array leaves both lists empty, and generarGrafico then
                    // leaves the chart as it was.
                    DesempenioHistorial.listaHistorial.clear();
                    DesempenioHistorial.listaHistorialResumen.clear();

                    for (int i = 0; i < jsonArray.length(); i++){

                        // Obtenemos el objeto JSON de cada registro
                        JSONObject datos = jsonArray.getJSONObject(i);

                            // Numbers are read with getDouble and stored as text, so 12 arrives as
                            // "12.0". getDouble and getString throw JSONException when a key is
                            // missing or not numeric, which ends the loop with the lists only
                            // partly filled.
                            DesempenioHistorial.listaHistorial.add(new DesempenioHistorial(
                                    "" + datos.getString("IDCAMPANHA"),
                                    "" + datos.getString("FECHA"),
                                    "" + datos.getString("DNI"),
                                    "" + datos.getString("NOMBRES"),
                                    "" + datos.getDouble("KGPERSONA"),
                                    "" + datos.getDouble("PUNTOS"),
                                    "" + datos.getDouble("HORAS"),
                                    "" + datos.getString("SEMANA"),
                                    "" + datos.getDouble("KGPERSONA_AD"),
                                    "" + datos.getDouble("PUNTOS_AD"),
                                    "" + datos.getDouble("HORAS_AD"),
                                    "" + datos.getDouble("KGPERSONA_TOTAL"),
                                    "" + datos.getDouble("PUNTOS_TOTAL"),
                                    "" + datos.getDouble("HORAS_TOTAL"),
                                    "" + datos.getString("TIPO")));

                            // Sums PUNTOS over every record, not only over the summary rows; for
                            // example 3.5 and 4 give 7.5.
                            suma += datos.getDouble("PUNTOS");

                            // Lista para presentar el resumen
                            if( i == 0 )
                                DesempenioHistorial.listaHistorialResumen.add(new DesempenioHistorial(
                                        "" + datos.getString("IDCAMPANHA"),
                                        "" + datos.getString("FECHA"),
                                        "" + datos.getString("DNI"),
                                        "" + datos.getString("NOMBRES"),
                                        "" + datos.getDouble("KGPERSONA"),
                                        "" + datos.getDouble("PUNTOS"),
                                        "" + datos.getDouble("HORAS"),
                                        "" + datos.getString("SEMANA"),
                                        "" + datos.getDouble("KGPERSONA_AD"),
                                        "" + datos.getDouble("PUNTOS_AD"),
                                        "" + datos.getDouble("HORAS_AD"),
                                        "" + datos.getDouble("KGPERSONA_TOTAL"),
                                        "" + datos.getDouble("PUNTOS_TOTAL"),
                                        "" + datos.getDouble("HORAS_TOTAL"),
                                        "" + datos.getString("TIPO")));

                            else if( ! jsonArray.getJSONObject(i).getString("SEMANA")
                                    .equalsIgnoreCase(jsonArray.getJSONObject(i-1).getString("SEMANA"))){

                                // A record enters the summary when it is the first one or when its
                                // SEMANA differs, ignoring case, from the record just before it.
                                // Weeks 10, 10, 11, 11, 12 give summary rows from records 0, 2 and
                                // 4, and a week that recurs after a different week is added again.
                                DesempenioHistorial.listaHistorialResumen.add(new DesempenioHistorial(
                                        "" + datos.getString("IDCAMPANHA"),
                                        "" + datos.getString("FECHA"),
                                        "" + datos.getString("DNI"),
                                        "" + datos.getString("NOMBRES"),
                                        "" + datos.getDouble("KGPERSONA"),
                                        "" + datos.getDouble("PUNTOS"),
                                        "" + datos.getDouble("HORAS"),
                                        "" + datos.getString("SEMANA"),
                                        "" + datos.getDouble("KGPERSONA_AD"),
                                        "" + datos.getDouble("PUNTOS_AD"),
                                        "" + datos.getDouble("HORAS_AD"),
                                        "" + datos.getDouble("KGPERSONA_TOTAL"),
                                        "" + datos.getDouble("PUNTOS_TOTAL"),
                                        "" + datos.getDouble("HORAS_TOTAL"),
                                        "" + datos.getString("TIPO")));

                            }

                    }

                    // The first response sets up the RecyclerView; later ones reuse the adapter
                    // already bound to the refilled list.
                    if( adapter != null){
                        adapter.notifyDataSetChanged();

                    }else{

                        // Indicamos como se debe representar la lista -en un RecyclerView-
                        RecyclerView.LayoutManager nuevo_lm = new LinearLayoutManager(getContext());
                        rv_historial.setLayoutManager(nuevo_lm);

                        // Definimos como tamaño fijo, ya que existe una cantidad establecida para tener un rendimiento optimizado
                        // Siempre y cuando no existan cambios en el contenido, se recomienda establecer como recomendación
                        // En falso si el cambio en función de la fuente de datos cambiará el tamaño del contenido del RecyclerView.
                        rv_historial.setHasFixedSize(true);

                        // Referenciamos al Adaptador anteriormente creado y seteado
                        adapter = new AdapterDesempenioHistorial(getActivity(), DesempenioHistorial.listaHistorialResumen);

                        // Asignamos el Adaptador al RecyclerView
                        rv_historial.setAdapter(adapter);

                    }

                    // Shows the double's own text, so 7.5 appears as "7.5" and 8 as "8.0".
                    item_total_detalle.setText("" + suma);

                    // Runs after the lists are refilled, since the chart reads only
                    // listaHistorialResumen.
                    generarGrafico();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The lists may be partly refilled when parsing fails, so the adapter is told
                    // to redraw whatever they now hold; the chart is not redrawn.
                    if( adapter != null )
                        adapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures stop the spinner the same way a response does, so a failed
                // swipe does not leave it spinning.
                if( SWIPEACTUALIZAR == 1){
                    onItemsLoadComplete();
                    SWIPEACTUALIZAR = 0;
                }
                Toast.makeText(getContext(), "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();

            }

        }) {

            // Volley calls this when it builds the POST body and sends the four values as form
            // parameters.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parametros = new HashMap<>();

                parametros.put("accion", "get_recompensas");
                parametros.put("unidad", "PAL");
                parametros.put("fecha", "" + sdf.format(date));
                parametros.put("dni", "" + Http.DNI_USUARIO);

                return parametros;

            }

        };

        // Establecemos una política de repetición, asignando un tiempo máximo y un número de intentos.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Agregamos la solicitud POST a la cola de Volley
        request.add(stringRequest);

    }

    /**
     * Marks the load as a refresh so its handlers turn the spinner off; onCreateView uses it for
     * the first load too.
     */
    public void refreshItems(){

        SWIPEACTUALIZAR = 1;
        getLista();

    }

    @Override
    public void onDestroy() {

        // Stops the queue so its dispatch threads end with the fragment, then drops the adapter
        // and queue references.
        adapter = null;
        if( request != null ){
            request.stop();
            request = null;
        }
        super.onDestroy();

    }

    public void onItemsLoadComplete() {
        // Stop refresh animation
        swr_actualizar.setRefreshing(false);
    }

    /**
     * Static, so it works only on the shared summary list and FragDesempenioIndicadores.chart.
     * That chart must already exist when a non-empty response arrives, and each SEMANA must parse
     * as a float.
     */
    public static void generarGrafico(){

        // Sin semanas no hay eje X que construir
        if (DesempenioHistorial.listaHistorialResumen.isEmpty()) {
            // Without summary rows there is no first week for the axis minimum, and get(0) would
            // throw.
            return;
        }

        Legend legend = FragDesempenioIndicadores.chart.getLegend();

        // modify the legend ...
        legend.setWordWrapEnabled(true);
        // Places the legend below the plot, centered and horizontal, and wraps long entries onto
        // more lines.
        legend.setXEntrySpace(15f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        YAxis right = FragDesempenioIndicadores.chart.getAxisRight();
        right.setDrawGridLines(true);
        right.setStartAtZero(true);

        YAxis left = FragDesempenioIndicadores.chart.getAxisLeft();
        left.setDrawGridLines(true);
        left.setStartAtZero(true);
        // Keeps left-axis labels at least 1 apart, so small values do not show fractional steps.
        left.setGranularity(1f); // Intervalo mínimo

        XAxis xAxis = FragDesempenioIndicadores.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // The left edge is the first summary week minus 0.25; for example week 10 gives 9.75,
        // which is where the first bar, 0.5 wide, begins.
        xAxis.setAxisMinimum(Float.parseFloat(DesempenioHistorial.listaHistorialResumen.get(0).getSEMANA()) - 0.25f);
        xAxis.setGranularity(1f);

        CombinedData data = new CombinedData();

        data.setData(generateLineDataHoras());
        data.setData(generateBarDataPuntos());

        // Read after both setData calls, so the maximum covers both the lines and the bars; weeks
        // 10 to 12 give 12.25, where the last bar ends.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);

        // invalidate redraws the chart with the new data and axis range.
        FragDesempenioIndicadores.chart.setData(data);
        FragDesempenioIndicadores.chart.invalidate();

    }

    /**
     * Generador de puntos para Líneas
     */
    public static LineData generateLineDataHoras(){

        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        // One point per summary week: SEMANA "11" with HORAS_TOTAL "40.0" becomes x 11, y 40.
        // parseFloat throws on text that is not a number.
        for (DesempenioHistorial lineas : DesempenioHistorial.listaHistorialResumen){
            entries.add(new Entry(Float.parseFloat(lineas.getSEMANA()), Float.parseFloat(lineas.getHORAS_TOTAL())));
        }

        LineDataSet set = new LineDataSet(entries, "Horas");
        set.setColor(Color.parseColor("#00AB74")); // Color de Línea
        set.setLineWidth(2.5f); // Ancho de línea
        set.setCircleColor(Color.parseColor("#00AB74")); // Color de Círculo
        set.setCircleRadius(5f); // Radio del círculo
        set.setFillColor(Color.parseColor("#00AB74")); // Color Relleno (Fill Line Chart)
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER); // Alineamiento
        set.setDrawValues(true); // Si dibuja valores encima de los puntos
        set.setValueTextSize(10f); // Tamaño del texto de los valores
        set.setValueTextColor(Color.parseColor("#00AB74")); // Color del texto de los valores
        // Bound to the left axis like the bars, so hours and points share one scale that starts at
        // zero.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }

    /**
     * Generador de puntos para Barras
     */
    public static BarData generateBarDataPuntos(){

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();

        for (DesempenioHistorial barras : DesempenioHistorial.listaHistorialResumen){
            // Bars take PUNTOS from the summary row, which is the first record of its week, not
            // PUNTOS_TOTAL.
            entries.add(new BarEntry(Float.parseFloat(barras.getSEMANA()), Float.parseFloat(barras.getPUNTOS())));
        }

        BarDataSet puntos = new BarDataSet(entries, "Puntos");
        puntos.setColor(Color.parseColor("#FFCC52")); // Color de las barras
        puntos.setValueTextColor(Color.parseColor("#2d2d2d")); // Color de los valores debajo del punto
        puntos.setValueTextSize(10f);
        puntos.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet incidencias = new BarDataSet(entries2, "");
        incidencias.setStackLabels(new String[]{"Stack 1", "Stack 2"});
        incidencias.setColors(new int[]{ Color.rgb( 61, 165, 255 ), Color.rgb( 23, 197, 255 ) });
        incidencias.setValueTextColor(Color.rgb( 61, 165, 255 )); // Color de los valores debajo del punto
        incidencias.setValueTextSize(10f);
        incidencias.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The bar data holds the puntos set; a width of 0.5 in x units makes each bar reach 0.25
        // to each side of its week.
        BarData data = new BarData(puntos);
        data.setBarWidth(0.5f); // Ancho de la barra

        return data;

    }

}
