/*
 * Lists colleagues with a search box that filters the list as the user types. onCreateView starts
 * an AsyncTask whose background step calls AgendaContacto.listarTodasLosColaboradores and then
 * checks the static AgendaContacto.listaColaboradores. On success the progress bar is hidden and
 * an AdapterAgendaLista is attached; otherwise a toast reports a server error. The options menu's
 * SearchView feeds each query into the ListView's text filter, and onDestroy cancels the loading
 * task.
 */
package pe.com.ixvoza.appacp.frag_nuestro_equipo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterAgendaLista;
import pe.com.ixvoza.appacp.datos.AccesoDatosSQLite;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;

public class FragNuestroEquipoAgenda extends Fragment {


    ListView lv_lista_colaboradores;
    /**
     * Kept so onDestroy can cancel the load if the fragment is destroyed first.
     */
    private AsyncTask<String, Void, Boolean> tarea;
    ProgressBar pbListaColaboradores;

    public FragNuestroEquipoAgenda() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_frag_nuestro_equipo_agenda, container, false);


        // Sets AccesoDatosSQLite's static application context before the loading task starts.
        AccesoDatosSQLite.aplicacion = getActivity().getApplicationContext();

        // permitAll turns off StrictMode thread checks for the calling thread, here the main
        // thread, so disk or network access there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        lv_lista_colaboradores = rootView.findViewById(R.id.lv_lista_colaboradores);
        pbListaColaboradores = rootView.findViewById(R.id.pbListaColaboradores);
        // Loading starts as soon as the view is created; the result arrives in onPostExecute on
        // the main thread.
        tarea = new TareaCargarListaColaboradores().execute();

        // Without this call onCreateOptionsMenu is not invoked, so the search item would not
        // appear.
        setHasOptionsMenu(true);
        // The text filter only takes effect if the attached adapter implements Filterable.
        lv_lista_colaboradores.setTextFilterEnabled(true);

        return rootView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Destroy ", "// CancelAsyntask");
        // cancel(true) interrupts the background thread if it is running and makes AsyncTask skip
        // onPostExecute, so the views of a destroyed fragment are not touched.
        tarea.cancel(true);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.act_fragment_agenda_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query clears the filter and shows the whole list again; any other text
                // refilters on every keystroke.
                if (TextUtils.isEmpty(s)) {
                    lv_lista_colaboradores.clearTextFilter();
                } else {
                    lv_lista_colaboradores.setFilterText(s);


                }
                return true;
            }
        });
    }

    public void llenarArrayListaColaboradores() {

        //Cargar los datos de los colaboradores
        AgendaContacto agendaCumpleanios = new AgendaContacto();
        agendaCumpleanios.cargarDatosColaboradores();
    }

    /**
     * Maps a month number given as text to its Spanish name: "3" or "03" gives "Marzo". Numbers
     * outside 1 to 12 give an empty string, and text that is not a number throws
     * NumberFormatException.
     */
    public String nombreMes(String mes) {
        String res = "";
        int t = Integer.parseInt(mes);

        switch (t) {
            case 1:
                res = "Enero";
                break;
            case 2:
                res = "Febrero";
                break;
            case 3:
                res = "Marzo";
                break;
            case 4:
                res = "Abril";
                break;
            case 5:
                res = "Mayo";
                break;
            case 6:
                res = "Junio";
                break;
            case 7:
                res = "Julio";
                break;
            case 8:
                res = "Agosto";
                break;
            case 9:
                res = "Septiembre";
                break;
            case 10:
                res = "Octubre";
                break;
            case 11:
                res = "Noviembre";
                break;
            case 12:
                res = "Diciembre";
                break;
        }

        return res;
    }

    private void llenarListView() {
        AdapterAgendaLista adapterAgendaLista = new AdapterAgendaLista(getActivity());
        lv_lista_colaboradores.setAdapter(adapterAgendaLista);
    }

    /**
     * Runs on the background thread. Exceptions from the listing call are only printed, so the
     * result depends only on whether the static list holds entries afterwards, not on whether this
     * call succeeded.
     */
    public boolean llenarArrayColaboradores() {

        AgendaContacto agendaCumpleanios = new AgendaContacto();
        try {
            agendaCumpleanios.listarTodasLosColaboradores();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Si el Array  listaColaboradores detecta que no esta vacio entonces llenar la lista del List
        if (!AgendaContacto.listaColaboradores.isEmpty()) {
            Log.i("True", "No esta Vacio");
            return true;
        } else {
            Log.i("False", "VAcio" + AgendaContacto.listaColaboradores.size());
            return false;
        }
    }

    //=========ASYNCTASK PARA CARGAR LA LISTA DE COLABORADORES=========
    private class TareaCargarListaColaboradores extends AsyncTask<String,Void,Boolean> {

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            return llenarArrayColaboradores();
        }

        @Override
        protected void onPostExecute(Boolean LlenadoterminadoCorrectoColaboradores) {
            // On false the progress bar stays visible, the list gets no adapter, and only the
            // toast appears.
            if (LlenadoterminadoCorrectoColaboradores) {
                pbListaColaboradores.setVisibility(View.GONE);
                llenarListView();
            } else {
                Toast toast1 =
                        Toast.makeText(getActivity(),
                                "Error al conectar con el servidor", Toast.LENGTH_LONG);
                toast1.show();

            }
        }
    }

}
