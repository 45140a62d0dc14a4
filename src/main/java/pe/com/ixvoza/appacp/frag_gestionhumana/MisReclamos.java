/*
 * Shows the signed-in worker's claims in a swipe-to-refresh list and lets them start a new claim
 * from a speed-dial button. Every list load goes through refreshItems, which sets a flag and calls
 * getLista. getLista posts the current FILTRO, rebuilds the shared static Reclamo.listaMisReclamos
 * from the "resultado" array, and then either notifies the existing adapter or creates one on the
 * first success. The "new claim" path, iniciar_reclamos, fills static catalog lists on Reclamo,
 * Bono and GrupoTrabajo and only then opens GestionHumanaListaReclamosTipo. Both requests share
 * one lazily created Volley queue, which onDestroy tears down.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.github.kobakei.materialfabspeeddial.FabSpeedDial;
import io.github.kobakei.materialfabspeeddial.FabSpeedDialMenu;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.ixvoza.appacp.adapters.AdapterMisReclamos;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.negocio.Bono;
import pe.com.ixvoza.appacp.negocio.GrupoTrabajo;
import pe.com.ixvoza.appacp.negocio.Reclamo;

/**
 * Part of the screen's state is static: two view fields here and the Reclamo, Bono and
 * GrupoTrabajo lists. That state outlives this instance and is shared with any other code that
 * reads those lists.
 */
public class MisReclamos extends AppCompatActivity{
    /**
     * Built once, on the first successful load, around Reclamo.listaMisReclamos. Later loads
     * change that same list in place and only call notifyDataSetChanged, so the list instance must
     * not be replaced.
     */
    AdapterMisReclamos adapter;
    /**
     * Static, so it can outlive this activity. onDestroy clears it only while it still points at
     * this instance's own view.
     */
    public static SwipeRefreshLayout swr_actualizar;
    /**
     * Created lazily by whichever request runs first. onDestroy stops it and sets it to null.
     */
    private RequestQueue request;
    public static RecyclerView rv_reclamos;
    /**
     * Empty-state layout. It is shown only after a successful parse that yields zero claims.
     */
    private LinearLayout ly_sin_reclamos;

    private String FILTRO = "TODOS";

    private io.github.kobakei.materialfabspeeddial.FabSpeedDial fab;

    /**
     * A new dialog is built on each iniciar_reclamos call, and the success or error listener
     * dismisses it.
     */
    private ProgressDialog pDialog;

    private ImageView img_background;

    /**
     * Binds the views, installs the menu and listeners, and then starts the first load with the
     * refresh spinner already showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(pe.com.ixvoza.appacp.R.layout.activity_mis_reclamos);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar barra = getSupportActionBar();
        barra.setDisplayHomeAsUpEnabled(true);
        barra.setTitle("Mis Reclamos");

        swr_actualizar = findViewById(pe.com.ixvoza.appacp.R.id.swr_actualizar);
        rv_reclamos = findViewById(pe.com.ixvoza.appacp.R.id.rv_reclamos);
        ly_sin_reclamos = findViewById(pe.com.ixvoza.appacp.R.id.ly_sin_reclamos);
        fab = findViewById(pe.com.ixvoza.appacp.R.id.fab);
        img_background = findViewById(pe.com.ixvoza.appacp.R.id.img_background);

        // fit() waits until the ImageView has been measured and scales the drawable to that size;
        // centerCrop fills the view and trims the overflow.
        Picasso.get().load(pe.com.ixvoza.appacp.R.drawable.background_organigrama_2021).fit().centerCrop().into(img_background);

        // The menu must be set before listening, because the click listener below switches on the
        // position of the chosen item.
        fab.setMenu(menuFABOpciones());

        fab.addOnMenuItemClickListener(new Function3<FloatingActionButton, TextView, Integer, Unit>() {
            @Override
            public Unit invoke(FloatingActionButton floatingActionButton, TextView textView, Integer integer) {
                // The case bodies match the labels of the four items in menuFABOpciones. Any other
                // value does nothing and returns null.
                switch (integer){
                    case 1:{
                        Log.i("OPCION", "1");
                        // Does not touch FILTRO or the list. It only fetches catalog data and may
                        // navigate away.
                        iniciar_reclamos();
                        break;
                    }
                    case 2:{
                        Log.i("OPCION", "2");
                        FILTRO = "PENDIENTE";
                        // setRefreshing(true) shows the spinner but does not fire the
                        // OnRefreshListener, so refreshItems is called explicitly. refreshItems
                        // then sets the flag that lets the response hide the spinner again.
                        swr_actualizar.setRefreshing(true);
                        refreshItems();
                        break;
                    }
                    case 3:{
                        Log.i("OPCION", "3");
                        FILTRO = "ATENDIDOS";
                        swr_actualizar.setRefreshing(true);
                        refreshItems();
                        break;
                    }
                    case 4:{
                        Log.i("OPCION", "4");
                        FILTRO = "TODOS";
                        swr_actualizar.setRefreshing(true);
                        refreshItems();
                        break;
                    }
                }
                return null;
            }
        });

        // For a user swipe, the layout shows the spinner itself and then calls this listener.
        swr_actualizar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        swr_actualizar.setRefreshing(true);
        refreshItems();
    }

    /**
     * Set to 1 by refreshItems and reset to 0 by whichever listener answers. A direct getLista
     * call leaves it at 0, so that response would not hide the spinner.
     */
    private int SWIPEACTUALIZAR = 0;

    /**
     * The only shown entry point to getLista. Setting the flag first ensures the response stops
     * the spinner.
     */
    public void refreshItems() {
        SWIPEACTUALIZAR = 1;
        getLista();
    }

    /**
     * Called by both listeners of getLista, and only while the flag is 1.
     */
    public void onItemsLoadComplete() {
        swr_actualizar.setRefreshing(false);
    }


    /**
     * Posts the user, company and filter, and then replaces the shared claim list with the
     * server's "resultado" array.
     */
    public void getLista(){
        // Reuses the queue if iniciar_reclamos or an earlier load already created it.
        if(request == null){
            request = Volley.newRequestQueue(this);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "appmovil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is stopped before parsing, so it clears even when parsing
                        // fails.
                        if(SWIPEACTUALIZAR == 1){
                            onItemsLoadComplete();
                            SWIPEACTUALIZAR = 0;
                        }
                        Log.i("Response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws if "resultado" is missing. That happens before
                            // the clear below, so the previous list stays intact in that case.
                            JSONArray jsonArray = jsonObject.getJSONArray("resultado");

                            // The list is cleared in place, not reassigned, because the adapter
                            // holds a reference to this exact list.
                            Reclamo.listaMisReclamos.clear();

                            for(int i = 0; i < jsonArray.length(); i++){
                                jsonObject = jsonArray.getJSONObject(i);
                                Log.i("MISRECLA", jsonObject.getString("IDRECLAMO"));
                                // The 27 values are passed by position, so their order must match
                                // the Reclamo constructor. If any key is missing, getString throws
                                // partway through and leaves the list partly rebuilt.
                                Reclamo.listaMisReclamos.add(new Reclamo(""+jsonObject.getString("IDRECLAMO"),
                                        ""+jsonObject.getString("IDGRUPOTRABAJO"),
                                        ""+jsonObject.getString("DNITRABAJADOR"),
                                        ""+jsonObject.getString("FECHAREGISTRO"),
                                        ""+jsonObject.getString("IDUSUARIOREGISTRA"),
                                        ""+jsonObject.getString("OBSERVACION"),
                                        ""+jsonObject.getString("IDTIPORECLAMO"),
                                        ""+jsonObject.getString("IDTIPORECLAMO_SUB"),
                                        ""+jsonObject.getString("TAREADOR_EX"),
                                        ""+jsonObject.getString("LABOR_EX"),
                                        ""+jsonObject.getString("ANIO_EX"),
                                        ""+jsonObject.getString("NRO_CONTACTO_EX"),
                                        ""+jsonObject.getString("ESTADO"),
                                        ""+jsonObject.getString("FECHA_PAGO"),
                                        ""+jsonObject.getString("RESPUESTA"),
                                        ""+jsonObject.getString("GRUPOTRABAJO"),
                                        ""+jsonObject.getString("NOMBRES"),
                                        ""+jsonObject.getString("TIPORECLAMO"),
                                        ""+jsonObject.getString("TIPORECLAMO_SUB"),
                                        ""+jsonObject.getString("DNI_RESPONSABLE"),
                                        ""+jsonObject.getString("RESPONSABLE"),
                                        ""+jsonObject.getString("FECHA_EX"),
                                        ""+jsonObject.getString("DATO_EX"),
                                        ""+jsonObject.getString("OTROS_EX"),
                                        ""+jsonObject.getString("EMPRESA"),
                                        ""+jsonObject.getString("IDCONCEPTO_BONO"),
                                        ""+jsonObject.getString("CONCEPTO_BONO")));
                            }
                            // The empty state is updated only here. A failed parse leaves the
                            // previous visibility unchanged.
                            if(Reclamo.listaMisReclamos.size() == 0){
                                ly_sin_reclamos.setVisibility(View.VISIBLE);
                            }else{
                                ly_sin_reclamos.setVisibility(View.GONE);
                            }

                            // On the first success the adapter is null and is built below. Every
                            // later success only notifies it.
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }else{
                                //ESTABLECER LINEAR LAYOUT MANAGER.
                                RecyclerView.LayoutManager lManager = new LinearLayoutManager(MisReclamos.this);
                                rv_reclamos.setLayoutManager(lManager);

                                // Declares that item changes do not change the RecyclerView's own
                                // size, which lets it skip a full re-layout on each update.
                                rv_reclamos.setHasFixedSize(true);

                                adapter = new AdapterMisReclamos(MisReclamos.this, Reclamo.listaMisReclamos);

                                rv_reclamos.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            // The list may already be cleared or half-filled at this point.
                            // Notifying keeps the adapter in step with whatever the list now
                            // holds.
                            e.printStackTrace();
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                            Toast.makeText(MisReclamos.this, "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the list and adapter are untouched. Only the spinner
                        // is stopped and a toast is shown.
                        if(SWIPEACTUALIZAR == 1){
                            onItemsLoadComplete();
                            SWIPEACTUALIZAR = 0;
                        }
                        Toast.makeText(MisReclamos.this, "Error al intentar conectar con el servidor!", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("accion", "get_mrAKJKLSD00981");
                parametros.put("IDCODIGOGENERAL", ""+Http.DNI_USUARIO);
                parametros.put("EMPRESA", ""+Http.EMPRESA);
                parametros.put("FILTRO", ""+FILTRO);
                return parametros;
            }
        };
        // The request runs asynchronously, and both listeners are delivered on the main thread.
        request.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this
        // screen.
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void iniciar_reclamos(){
        // The dialog cannot be cancelled, so the user is blocked until one of the listeners
        // dismisses it.
        pDialog = new ProgressDialog(MisReclamos.this);
        pDialog.setTitle("Cargando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        // Uses the same shared queue as getLista.
        if(request == null){
            request = Volley.newRequestQueue(MisReclamos.this);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Http.URL_SERVIDOR_10 + "appmovil/controlador/datos-controlador.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so that the dialog closes on every outcome of parsing.
                        pDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);

                            // All five arrays are read before any list is cleared. If one key is
                            // missing, the exception fires early and all eight static lists keep
                            // their previous contents.
                            JSONArray jsonArray_reclamos = jsonObject.getJSONArray("tipo_reclamos");
                            JSONArray jsonArray_liquidacion = jsonObject.getJSONArray("anio_liquidacion");
                            JSONArray jsonArray_utilidades = jsonObject.getJSONArray("anio_utilidades");
                            JSONArray jsonArray_bonos = jsonObject.getJSONArray("bonos");
                            JSONArray jsonArray_grupos = jsonObject.getJSONArray("grupo_trabajo");

                            //ACTUALIZAR LISTAS DE RECLAMOS
                            Reclamo.listaReclamosTipoTotal.clear();
                            // From here on the catalog lists are cleared and refilled. A
                            // JSONException inside the loops leaves some of them partly filled.
                            Reclamo.listaReclamosTipoPadres.clear();
                            Reclamo.lista_ANIO_LIQUIDACION.clear();
                            Reclamo.lista_ANIO_UTILIDADES.clear();
                            Bono.listaBonos.clear();
                            Bono.listaBonosString.clear();
                            GrupoTrabajo.listaGrupos.clear();
                            GrupoTrabajo.listaGruposString.clear();

                            // Every claim type goes into the total list. Only top-level types,
                            // those whose IDRECLAMO_PADRE is "0", are candidates for the parents
                            // list.
                            for(int i = 0; i < jsonArray_reclamos.length(); i++){
                                jsonObject = jsonArray_reclamos.getJSONObject(i);
                                Reclamo.listaReclamosTipoTotal.add(new Reclamo(""+jsonObject.getString("IDTIPORECLAMO"),
                                        ""+jsonObject.getString("DESCRIPCION"),
                                        ""+jsonObject.getString("IDRECLAMO_PADRE")));

                                if(jsonObject.getString("IDRECLAMO_PADRE").equalsIgnoreCase("0")){
                                    // The IDs listed below stay in the total list but are left out
                                    // of the parents list. For example, a type with parent "0" and
                                    // ID "25" is added only once, to the total list.
                                    if(
                                            /**EVITAR QUE ENTRE O NO SE TOME EN CUENTA**/
                                            !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("25") &&
                                                    !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("26") &&
                                                    !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("28") &&
                                                    !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("29") &&
                                                    !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("30") &&
                                                    !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("31") &&
                                                    !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("35") &&
                                                    !jsonObject.getString("IDTIPORECLAMO").equalsIgnoreCase("38")
                                    ){
                                        Reclamo.listaReclamosTipoPadres.add(new Reclamo(""+jsonObject.getString("IDTIPORECLAMO"),
                                                ""+jsonObject.getString("DESCRIPCION"),
                                                ""+jsonObject.getString("IDRECLAMO_PADRE")));
                                    }
                                }
                            }

                            // The year lists store the raw strings in server order, with no
                            // sorting and no duplicate check.
                            for(int i = 0; i < jsonArray_liquidacion.length(); i++){
                                jsonObject = jsonArray_liquidacion.getJSONObject(i);
                                Reclamo.lista_ANIO_LIQUIDACION.add(jsonObject.getString("ANIO_LIQUIDACION"));
                            }

                            for(int i = 0; i < jsonArray_utilidades.length(); i++){
                                jsonObject = jsonArray_utilidades.getJSONObject(i);
                                Reclamo.lista_ANIO_UTILIDADES.add(jsonObject.getString("ANIO_UTILIDADES"));
                            }

                            // listaBonos and listaBonosString are filled in the same loop, so
                            // index i in both lists refers to the same bonus.
                            for(int i = 0; i < jsonArray_bonos.length(); i++){
                                jsonObject = jsonArray_bonos.getJSONObject(i);
                                Bono.listaBonos.add(new Bono(""+jsonObject.getString("IDCONCEPTO"), ""+jsonObject.getString("DESCRIPCION"), ""+jsonObject.getString("DESCR_CORTA"), ""+jsonObject.getString("CODIGO_RTPS")));
                                Bono.listaBonosString.add(""+jsonObject.getString("DESCRIPCION"));
                            }

                            // Same pairing as the bonuses: listaGrupos and listaGruposString share
                            // indexes.
                            for(int i = 0; i < jsonArray_grupos.length(); i++){
                                jsonObject = jsonArray_grupos.getJSONObject(i);
                                GrupoTrabajo.listaGrupos.add(new GrupoTrabajo(""+jsonObject.getString("IDGRUPOTRABAJO"), ""+jsonObject.getString("DESCRIPCION")));
                                GrupoTrabajo.listaGruposString.add(""+jsonObject.getString("DESCRIPCION"));
                            }

                            // Navigation depends only on the total type list. Empty bonus, group
                            // or year lists do not block it.
                            if(Reclamo.listaReclamosTipoTotal.size() != 0){
                                startActivity(new Intent(MisReclamos.this, GestionHumanaListaReclamosTipo.class));
                            }else{
                                dialogMensaje("Información", "Imposible obtener lista de reclamos, inténtalo en un momento.", pe.com.ixvoza.appacp.R.drawable.ic_cancelar_dialog);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            // The dialog was already dismissed at the top of onResponse. The user
                            // sees the same message as for an empty type list.
                            dialogMensaje("Información", "Imposible obtener lista de reclamos, inténtalo en un momento.", pe.com.ixvoza.appacp.R.drawable.ic_cancelar_dialog);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error no static list is touched, so any previously loaded
                        // catalog data remains.
                        pDialog.dismiss();
                        Toast.makeText(MisReclamos.this, "Ocurrió un inconveniente al establecer conexión con el servidor, vuelve a intentarlo por favor.", Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> parametros = new HashMap<>();
                // Only the company is sent. The catalogs do not depend on the user or on FILTRO.
                parametros.put("accion", "_5WMQMNJJO2SYFQ_RCL");
                parametros.put("empresa", ""+Http.EMPRESA);
                return parametros;
            }
        };

        request.add(stringRequest);

    }

    /**
     * Shows a message the user must close with its single button, since the dialog cannot be
     * cancelled by a back press or an outside tap.
     */
    private void dialogMensaje(String titulo, String mensaje, int icono){
        AlertDialog.Builder dialogo = new AlertDialog.Builder(MisReclamos.this);
        dialogo.setTitle(titulo);
        // The message is concatenated into HTML unescaped, so any markup characters in it are
        // interpreted.
        dialogo.setMessage(Html.fromHtml("<font size='18' color='#000000'>" + mensaje + "</font>"));
        dialogo.setIcon(icono);
        dialogo.setCancelable(false);
        dialogo.setPositiveButton(Html.fromHtml("<b><font size='18' color='#2f3e9e'>"+getResources().getString(pe.com.ixvoza.appacp.R.string.aceptar)+"</font></b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only closes the dialog. No caller runs any follow-up action.
                dialog.cancel();
            }
        });
        dialogo.show();
    }

    /**
     * The order of the add calls fixes the position of each item, which the click switch in
     * onCreate depends on.
     */
    private FabSpeedDialMenu menuFABOpciones(){
        FabSpeedDialMenu menu = new FabSpeedDialMenu(this);
        menu.add("Nuevo Reclamo").setIcon(pe.com.ixvoza.appacp.R.drawable.ic_nuevo_reclamo);
        menu.add("Mostrar Reclamos Pendientes").setIcon(pe.com.ixvoza.appacp.R.drawable.ic_pendiente);
        menu.add("Mostrar Reclamos Atendidos").setIcon(pe.com.ixvoza.appacp.R.drawable.ic_atendido);
        menu.add("Mostrar Todos").setIcon(pe.com.ixvoza.appacp.R.drawable.ic_reclamos_todos);

        return menu;
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because a queue exists only if at least one request was
        // started.
        if(request != null){
            // A filter that always returns true cancels every pending request. Volley does not
            // deliver responses for cancelled requests, so no listener touches this destroyed
            // activity.
            request.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> r) {
                    return true;
                }
            });
            request.stop();
            request = null;
        }
        // Another instance created later may have overwritten the static fields. They are cleared
        // only when they still hold this instance's view.
        if(swr_actualizar == findViewById(pe.com.ixvoza.appacp.R.id.swr_actualizar)){
            swr_actualizar = null;
            rv_reclamos = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump's inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
