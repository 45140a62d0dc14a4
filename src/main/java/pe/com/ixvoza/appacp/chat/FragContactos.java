/*
 * Lists chat contacts and lets the user filter them with a search box as they type. On view
 * creation, TareaCargarListaContactosChat fills the shared ChatContacto.listaChatUsuarios on a
 * background thread through llenarArrayContactosChat. On the main thread it then hides the
 * progress bar and either attaches an AdapterChatUsuarioLista or shows a connection-error toast.
 * The options menu supplies the SearchView that drives the ListView text filter, and onDestroy
 * cancels the load.
 */
package pe.com.ixvoza.appacp.chat;

import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterChatUsuarioLista;
import pe.com.ixvoza.appacp.negocio.ChatContacto;

public class FragContactos extends Fragment {

    int totalUsers=0;
    TextView noUsersText;
    ListView usersList;
    public static ArrayList<String> al= new ArrayList<>();

    ProgressBar pbListaContactosChat;

    /**
     * Kept so that onDestroy can cancel the load. A cancelled AsyncTask gets onCancelled instead
     * of onPostExecute, so the views and getActivity are not touched after destruction.
     */
    private AsyncTask<String, Void, Boolean> tarea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.fragment_frag_chats_contactos, container, false);

        usersList=view.findViewById(R.id.usersList);

        pbListaContactosChat=view.findViewById(R.id.pbListaContactosChat);

        tarea = new TareaCargarListaContactosChat()
                .execute();
        // Required for onCreateOptionsMenu to be called, and that is where the search box is
        // wired.
        setHasOptionsMenu(true);
        // Lets setFilterText pass the query to the adapter's filter; this has an effect only if
        // the adapter implements Filterable.
        usersList.setTextFilterEnabled(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.act_fragment_agenda_menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // getActionView returns the action view declared for the item in the menu resource; the
        // cast expects it to be the androidx SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query removes the filter so the full contact list comes back, instead
                // of filtering by an empty string.
                if(TextUtils.isEmpty(s)){
                    usersList.clearTextFilter();
                }
                else {
                    usersList.setFilterText(s);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                // Returning false lets the SearchView do its default submit handling; filtering
                // has already happened in onQueryTextChange.
                return false;
            }

        });
    }

    private void llenarListView() {
        // Created only after a successful load, so the list stays empty while the progress bar is
        // visible.
        AdapterChatUsuarioLista listaUsuariosAdapter= new AdapterChatUsuarioLista(getActivity());
        usersList.setAdapter(listaUsuariosAdapter);
    }

    public boolean llenarArrayContactosChat() {

        ChatContacto chat = new ChatContacto();

        try {
            // Errors are logged and swallowed; success is judged afterwards only by whether the
            // shared list has entries.
            chat.listarTodosContactosChat();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because the list is static, a failed refresh still returns true if an earlier load left
        // entries in it.
        if (!ChatContacto.listaChatUsuarios.isEmpty()) {
            Log.i("True","No esta Vacio");
            return true;
        } else {
            Log.i("False","Vacio"+ChatContacto.listaChatUsuarios.size());
            return false;
        }

    }

    private class TareaCargarListaContactosChat extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            // Runs off the main thread, so loading the contacts does not block the UI.
            return llenarArrayContactosChat();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The progress bar is hidden on both paths; only the success path attaches the
            // adapter.
            if (result) {
                pbListaContactosChat.setVisibility(View.GONE);
                llenarListView();

            } else {
                pbListaContactosChat.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Error al conectar con el servidor", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the background thread if the load is still running.
        tarea.cancel(true);
    }
}
