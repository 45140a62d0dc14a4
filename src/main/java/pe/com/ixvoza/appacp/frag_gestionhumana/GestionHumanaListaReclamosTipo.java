/*
 * Shows the static Reclamo.listaReclamosTipoPadres in a RecyclerView, reusing the links screen's
 * layout, which holds the toolbar and rv_enlaces. No request is sent here, so the list must
 * already be filled before this activity starts. The adapter reference is dropped on Back and on
 * destroy.
 */
package pe.com.ixvoza.appacp.frag_gestionhumana;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterReclamosLista;
import pe.com.ixvoza.appacp.negocio.Reclamo;

public class GestionHumanaListaReclamosTipo extends AppCompatActivity {

    private RecyclerView rv_enlaces;

    private RequestQueue request;
    private AdapterReclamosLista adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the recruitment-links layout, so the view ids toolbar and rv_enlaces come from
        // that file.
        setContentView(R.layout.activity_gestion_humana_lista_formularios);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Reclamos");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        rv_enlaces = findViewById(R.id.rv_enlaces);

        // adapter is an instance field, so on a fresh instance it is null and the else branch
        // builds the layout manager and adapter over the shared static list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            LinearLayoutManager linearLayout = new LinearLayoutManager(this);
            rv_enlaces.setLayoutManager(linearLayout);
            rv_enlaces.setHasFixedSize(true);
            adapter = new AdapterReclamosLista(this, Reclamo.listaReclamosTipoPadres);
            rv_enlaces.setAdapter(adapter);
        }


    }

    @Override
    protected void onDestroy() {
        // Drops the adapter reference so the next onCreate builds a new one over the current list.
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        adapter = null;
        super.onBackPressed();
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
