/*
 * Loads the signed-in user's points history from the server and shows it as a weekly list, plus a
 * combined chart drawn on another fragment's chart. refreshItems sets a refresh flag and calls
 * getLista, which sends a POST through Volley. The response handler splits rows into two static
 * lists on DesempenioHistorial, sums the weekly points, binds or refreshes the adapter and then
 * calls generarGrafico. generarGrafico and its helpers read only
 * DesempenioHistorial.listaHistorialResumen and draw onto FragDesempenioIndicadores.chart, so they
 * must run after that list is filled and while that chart exists. Both the success and the error
 * callbacks stop the spinner, driven by the SWIPEACTUALIZAR flag.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterDesempenioHistorial2;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.DesempenioHistorial;

public class FragDesempenioHistorial2 extends Fragment {

    private SwipeRefreshLayout swr_actualizar;
    private RecyclerView rv_historial;
    /**
     * Created on the first successful response and bound to
     * DesempenioHistorial.listaHistorialResumen. Later responses reuse it and only notify it, so
     * that list must be cleared and refilled in place, never replaced.
     */
    private AdapterDesempenioHistorial2 adapter;
    /**
     * Volley queue created lazily on the first getLista call and reused for later refreshes.
     */
    private RequestQueue request;
    /**
     * Set to 1 while a refresh started by refreshItems waits for its response; the callbacks stop
     * the spinner and reset it to 0. A direct getLista call leaves it at 0, so that response does
     * not stop the spinner.
     */
    private int SWIPEACTUALIZAR = 0;
    private TextView item_total_detalle;

    /**
     * Running total of PUNTOS_SEMANA plus PUNTOS_ADICIONAL over SEMANA rows. It is reset at the
     * start of each response and shown in item_total_detalle.
     */
    double suma = 0;
    /**
     * Static and cleared on every getLista call; nothing else in this class reads or writes it.
     */
    public static String semana = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_frag_desempenio_historial2, container, false);

        swr_actualizar = view.findViewById(R.id.swr_actualizar);
        rv_historial = view.findViewById(R.id.rv_historial);
        item_total_detalle = view.findViewById(R.id.item_total_detalle);

        // A pull gesture goes through refreshItems, so the flag is set and the spinner is turned
        // off when the response arrives.
        swr_actualizar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        //METODO PARA QUE EL FRAGMENT CARGUE CUANDO SE ACTUALICE TODO EL LAYOUT
        swr_actualizar.setRefreshing(true);
        // The spinner is shown by hand because setRefreshing(true) does not fire onRefresh;
        // refreshItems then starts the first load.
        refreshItems();

        return view;
    }



    /**
     * Sends one POST with accion get_recompensas_v3 and the user's dni. All later work happens in
     * the callbacks, which Volley delivers on the main thread.
     */
    public void getLista() {

        semana = "";

        // The date is only formatted for the log line below; it is not sent with the request.
        DateFormat fecha = new SimpleDateFormat("yyyyMMdd");//AQUI DEFINIMOS EL FORMATO A PARTIR DE UNA INSTANCIA
        Date date = new Date();
        Log.i("DNI", Http.DNI_USUARIO + "/" + fecha.format(date));

        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "acpmovil/controlador/datos-controlador.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Reset before parsing so that repeated refreshes do not add onto the previous
                // total.
                suma = 0;

                // Stops the spinner before parsing, so it also stops when the body turns out to be
                // invalid JSON.
                if (SWIPEACTUALIZAR == 1) {
                    onItemsLoadComplete();
                    SWIPEACTUALIZAR = 0;
                }

                Log.i("Response", response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("resultado");
                    JSONObject jsonObject1;

                    // Both lists are cleared before the loop. If a row lacks a key, getString or
                    // getDouble throws JSONException, and the lists keep only the rows parsed
                    // before it.
                    DesempenioHistorial.listaHistorial.clear();
                    DesempenioHistorial.listaHistorialResumen.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);

                        // Rows whose TIPO is SEMANA, in any letter case, go to the summary list
                        // used by the adapter and the chart; every other row goes to
                        // listaHistorial, which this class does not read afterwards. For
                        // PUNTOS_SEMANA 120.5 and PUNTOS_ADICIONAL 10, the last argument is
                        // "130.5" and suma grows by 130.5.
                        if (jsonObject1.getString("TIPO").equalsIgnoreCase("SEMANA")){
                            // Numbers concatenated with "" become Java double strings, so a
                            // KG_SEMANA of 35 is stored as "35.0".
                            DesempenioHistorial.listaHistorialResumen.add(new DesempenioHistorial(
                                    "" + jsonObject1.getString("IDCAMPANHA"),
                                    "" + jsonObject1.getString("FECHA"),
                                    "" + jsonObject1.getString("SEMANA"),
                                    "" + jsonObject1.getString("DIASTRABAJADOS"),
                                    "" + jsonObject1.getString("DIASCOSECHA"),
                                    "" + jsonObject1.getString("DNI"),
                                    "" + jsonObject1.getString("NOMBRES"),
                                    "" + jsonObject1.getDouble("KG_SEMANA"),
                                    "" + jsonObject1.getDouble("HORAS_SEMANA"),
                                    "" + jsonObject1.getDouble("PUNTOS_SEMANA"),
                                    "" + jsonObject1.getDouble("PUNTOS_ADICIONAL"),
                                    ""+ jsonObject1.getString("TIPO"),
                                    "" + (jsonObject1.getDouble("PUNTOS_SEMANA") + jsonObject1.getDouble("PUNTOS_ADICIONAL"))));
                            suma += (jsonObject1.getDouble("PUNTOS_SEMANA") + jsonObject1.getDouble("PUNTOS_ADICIONAL"));

                        } else {
                            DesempenioHistorial.listaHistorial.add(new DesempenioHistorial(
                                    "" + jsonObject1.getString("IDCAMPANHA"),
                                    "" + jsonObject1.getString("FECHA"),
                                    "" + jsonObject1.getString("SEMANA"),
                                    "" + jsonObject1.getString("DIASTRABAJADOS"),
                                    "" + jsonObject1.getString("DIASCOSECHA"),
                                    "" + jsonObject1.getString("DNI"),
                                    "" + jsonObject1.getString("NOMBRES"),
                                    "" + jsonObject1.getDouble("KG_SEMANA"),
                                    "" + jsonObject1.getDouble("HORAS_SEMANA"),
                                    "" + jsonObject1.getDouble("PUNTOS_SEMANA"),
                                    "" + jsonObject1.getDouble("PUNTOS_ADICIONAL"),
                                    ""+ jsonObject1.getString("TIPO"),
                                    "" + (jsonObject1.getDouble("PUNTOS_SEMANA") + jsonObject1.getDouble("PUNTOS_ADICIONAL"))));
                        }


                    }

                    // The first response builds the layout manager and the adapter; later ones
                    // only notify, since the adapter already holds the same list object.
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }else{
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());//MANERA EN QUE SE MOSTRARAN LOS REGISTROS
                        rv_historial.setLayoutManager(linearLayoutManager);
                        rv_historial.setHasFixedSize(true);

                        adapter = new AdapterDesempenioHistorial2(getActivity(), DesempenioHistorial.listaHistorialResumen);
                        rv_historial.setAdapter(adapter);
                    }

                    // Concatenation prints the double as is, for example 130.5 or 250.0, with no
                    // grouping or rounding.
                    item_total_detalle.setText(""+suma);

                    //GENERAR GRAFICO*************************************
                    generarGrafico();
                    //****************************************************

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The callback can arrive after the fragment is detached, when getContext
                    // returns null, so the toast is skipped then.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same spinner handling as the success path, so a failed refresh does not leave
                // the indicator spinning.
                if (SWIPEACTUALIZAR == 1) {
                    onItemsLoadComplete();
                    SWIPEACTUALIZAR = 0;
                }
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "get_recompensas_v3");
                parametros.put("dni", "" + Http.DNI_USUARIO);
                return parametros;
            }
        };

        // A 30-second timeout with zero retries and a backoff multiplier of 1, so a slow or failed
        // POST is reported once and never resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f
        ));

        request.add(stringRequest);

    }

    /**
     * The only place in this class that sets SWIPEACTUALIZAR; both the initial load and the pull
     * gesture use it.
     */
    public void refreshItems() {

        SWIPEACTUALIZAR = 1;
        getLista();

    }

    @Override
    public void onDestroy() {
        // Dropping the adapter makes a later response take the creation branch and build a new
        // one.
        adapter = null;
        super.onDestroy();
    }

    public void onItemsLoadComplete() {
        swr_actualizar.setRefreshing(false);
    }


    /**
     * Static, so it depends only on the shared list and on FragDesempenioIndicadores.chart, which
     * must be non-null when it runs.
     */
    public static void generarGrafico() {

        //CAMBIAR LA DISPOSICION DE COLORES DE LA LEYENDA
        Legend l = FragDesempenioIndicadores.chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(15f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);



        // Both y axes start at zero, and both data sets depend on the left axis.
        YAxis axisRight = FragDesempenioIndicadores.chart.getAxisRight();
        axisRight.setDrawGridLines(true);
        axisRight.setStartAtZero(true);


        YAxis axisLeft = FragDesempenioIndicadores.chart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setStartAtZero(true);
        // Granularity 1 keeps the left-axis steps at whole numbers.
        axisLeft.setGranularity(1f);


        XAxis xAxis = FragDesempenioIndicadores.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // el eje X empieza una semana antes de la ultima semana de la lista
        xAxis.setAxisMinimum(getValorUltimaPosicionMax()-1f);
        // Granularity 1 gives at most one label per week number.
        xAxis.setGranularity(1f);

        CombinedData datos = new CombinedData();
        datos.setData(generateLineDataPuntos());//PUNTOS
        datos.setData(generateBarDataKilos());//KG
        // Reads the maximum only after both data sets are set, because getXMax spans the line and
        // the bars. With weeks 10 to 14 the maximum is 15.
        xAxis.setAxisMaximum(datos.getXMax()+1);


        FragDesempenioIndicadores.chart.setData(datos);
        FragDesempenioIndicadores.chart.invalidate();

    }

    public static LineData generateLineDataPuntos() {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        // Walks the list from last to first, so points come out in reverse of the server's order,
        // and rows whose week is "0" are left out. Each point takes x from the week and y from
        // getPUNTOS_TOTAL. A non-numeric week makes Float.parseFloat throw NumberFormatException.
        for (int index = DesempenioHistorial.listaHistorialResumen.size()-1 ; index >=0 ; index --) {

            if (!DesempenioHistorial.listaHistorialResumen.get(index).getSEMANA().equalsIgnoreCase("0")) {
                entries.add(new Entry(
                        Float.parseFloat(DesempenioHistorial.listaHistorialResumen.get(index).getSEMANA()),
                        Float.parseFloat(DesempenioHistorial.listaHistorialResumen.get(index).getPUNTOS_TOTAL())
                ));
            }
        }

        LineDataSet set = new LineDataSet(entries, "Puntos");
        set.setColor(Color.parseColor("#00AB74"));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.parseColor("#00AB74"));
        set.setCircleRadius(5f);
        set.setFillColor(Color.parseColor("#00AB74"));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.parseColor("#00AB74"));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }

    public static BarData generateBarDataKilos() {

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();

        // Same reverse walk and week "0" filter as the line data, with y from getKG_SEMANA, so the
        // bars share x positions with the points.
        for(int index = DesempenioHistorial.listaHistorialResumen.size()-1 ; index >=0 ; index --) {
            Log.i("RECORRIDO", index +"/"+ DesempenioHistorial.listaHistorialResumen.get(index).getSEMANA()+ "/" + Float.parseFloat(DesempenioHistorial.listaHistorialResumen.get(index).getKG_SEMANA()));
            if (!DesempenioHistorial.listaHistorialResumen.get(index).getSEMANA().equalsIgnoreCase("0")) {
                entries1.add(new BarEntry(
                        Float.parseFloat(DesempenioHistorial.listaHistorialResumen.get(index).getSEMANA()),
                        Float.parseFloat(DesempenioHistorial.listaHistorialResumen.get(index).getKG_SEMANA())
                ));
            }
        }

        BarDataSet kilos  = new BarDataSet(entries1, "Rendimiento KG.");
                   kilos.setColor(Color.parseColor("#FFCC52"));

                   kilos.setValueTextColor(Color.parseColor("#2d2d2d"));
                   kilos.setValueTextSize(10f);
                   kilos.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set6 = new BarDataSet(entries2, "");
                   set6.setStackLabels(new String[]{"Stack 1", "Stack 2"});
                   set6.setColors(new int[]{Color.rgb(61, 165, 255), Color.rgb(23, 197, 255)});
                   set6.setValueTextColor(Color.rgb(61, 165, 255));
                   set6.setValueTextSize(10f);
                   set6.setAxisDependency(YAxis.AxisDependency.LEFT);

        // A bar width of 0.5 x units fills half of each one-week slot, centred on the week number.
        BarData d = new BarData(kilos);
                d.setBarWidth(0.5f);

        return d;
    }


    /**
     * Returns the week of the last row in list order whose week is not "0", which is not
     * necessarily the largest week. For weeks listed 14, 13, 0 it returns 13. An empty list, or
     * one with only week "0", gives 0.
     */
    public static float getValorUltimaPosicionMax() {

        float valor = 0;

        for(DesempenioHistorial desempenioHistorial : DesempenioHistorial.listaHistorialResumen) {
            if (!desempenioHistorial.getSEMANA().equalsIgnoreCase("0")) {
                valor = Float.parseFloat(desempenioHistorial.getSEMANA());
            }
        }

        return valor;
    }


}
