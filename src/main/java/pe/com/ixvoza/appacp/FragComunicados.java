/*
 * Lists announcements in a RecyclerView backed by the static list Comunicado.listaComunicados,
 * which is reloaded from a server POST when the view is created and on each swipe-to-refresh.
 * refreshItems sets the flag SWIPEACTUALIZAR to 1 and calls getLista. Either Volley callback then
 * stops the refresh indicator and resets the flag to 0. The adapter is built on the first parsed
 * response and only notified on later ones, so the list is refilled in place rather than replaced.
 */
package pe.com.ixvoza.appacp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.adapters.AdapterInformateComunicados;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.Comunicado;

public class FragComunicados extends Fragment {
    private RecyclerView rv_comunicados;
    private SwipeRefreshLayout swr_actualizar;
    /**
     * 1 while a load started by refreshItems is pending, 0 otherwise; it decides whether a
     * callback must stop the refresh indicator.
     */
    private int SWIPEACTUALIZAR = 0;
    private RequestQueue request;
    private AdapterInformateComunicados adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_comunicados, container, false);

        swr_actualizar      = view.findViewById(R.id.swr_actualizar);
        rv_comunicados = view.findViewById(R.id.rv_comunicados);

        swr_actualizar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
        // setRefreshing(true) only shows the spinner and does not fire onRefresh, so the first
        // load is started explicitly on the next line.
        swr_actualizar.setRefreshing(true);
        refreshItems();

        return view;
    }
    /**
     * Public, so it can also be called without refreshItems; the flag then stays 0 and the refresh
     * indicator is left as it was.
     */
    public void getLista(){
        if (request == null) {
            request = Volley.newRequestQueue(getContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "appmovil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Runs before parsing, so the indicator stops even when the JSON cannot be
                        // read.
                        if (SWIPEACTUALIZAR == 1) {
                            onItemsLoadComplete();
                            SWIPEACTUALIZAR = 0;
                        }
                        Log.i("Response", response);
                        JSONObject jsonObject = null;
                        JSONArray jsonArray = null;
                        try {
                            jsonObject = new JSONObject(response);
                            jsonArray  = jsonObject.getJSONArray("resultado");
                            // Emptied only after "resultado" was found; a missing key inside the
                            // loop jumps to the catch, leaving a partly filled list that the
                            // adapter is not told about.
                            Comunicado.listaComunicados.clear();

                            Comunicado comunicado;
                            JSONObject jsonObjectRes = null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObjectRes = jsonArray.getJSONObject(i);
                                Log.i("COMUNICADO", ""+jsonObjectRes.getString("IDCOMUNICADO"));
                                comunicado = new Comunicado(""+jsonObjectRes.getString("IDCOMUNICADO"),
                                                            ""+jsonObjectRes.getString("TITULO"),
                                                            ""+jsonObjectRes.getString("DESCRIPCION"),
                                                            ""+jsonObjectRes.getString("FECHAREGISTRO"),
                                                            ""+jsonObjectRes.getString("URL_IMG_PREVIA"),
                                                            ""+jsonObjectRes.getString("URL_IMG_COMUNICADO"));

                                Comunicado.listaComunicados.add(comunicado);
                            }
                            // The adapter was built over this same static list, which is refilled
                            // in place above, so notifyDataSetChanged is enough to rebind the
                            // rows.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // First successful response only: attaches a vertical layout
                                // manager and the adapter. setHasFixedSize tells the RecyclerView
                                // that content changes do not alter its own size.
                                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                                rv_comunicados.setLayoutManager(llm);
                                rv_comunicados.setHasFixedSize(true);
                                adapter = new AdapterInformateComunicados(getContext(), Comunicado.listaComunicados);
                                rv_comunicados.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // getContext() is null once the fragment has detached, which can
                            // happen before a slow response arrives.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Error al procesar la respuesta del servidor!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in the success path, the indicator is stopped only for loads started through
                // refreshItems.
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
            protected Map<String,String> getParams(){
                Map<String,String> parametros = new HashMap<String, String>();
                // The action name is sent exactly as written; the server picks its handler by this
                // value.
                parametros.put("accion","getComunidados");
                // The empty-string concatenation turns Http.TIPO_INFORMATE into a string, as the
                // form parameters require.
                parametros.put("TIPO", ""+Http.TIPO_INFORMATE);

                return parametros;
            }
        };
        request.add(stringRequest);
    }

    public void refreshItems() {
        // Set before the request is queued so whichever callback runs knows to stop the swipe
        // indicator.
        SWIPEACTUALIZAR = 1;
        getLista();
    }

    public void onItemsLoadComplete() {
        // Stops the spinner whether it came from a swipe or from the initial setRefreshing(true)
        // call in onCreateView.
        swr_actualizar.setRefreshing(false);
    }

}
