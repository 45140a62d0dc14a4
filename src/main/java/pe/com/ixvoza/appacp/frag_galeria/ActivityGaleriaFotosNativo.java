/*
 * Builds a photo feed from the static FotoNativa.listaPrincipal into
 * FotoNativa.listaPrincipalFiltro, which the RecyclerView adapter reads directly.
 * listarPorCategoria and listarPorCategoria_ are static, so they work through the static activity,
 * rv_fotos and adapterf fields that onCreate sets. The first listing creates the adapter; later
 * listings refill the same list in place and only notify it. adapterf is cleared on back and on
 * destroy, so the next opening builds a new adapter for its own RecyclerView.
 */
package pe.com.ixvoza.appacp.frag_galeria;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.adapters.AdapterFoto;
import pe.com.ixvoza.appacp.adapters.GridAdapterCategoria;
import pe.com.ixvoza.appacp.negocio.Categoria;
import pe.com.ixvoza.appacp.negocio.FotoNativa;

/**
 * Photo gallery: category chips over a feed. A photo of subcategory "1" is a card of its own; the
 * photos of any other subcategory are grouped into one card that pages through them.
 */
public class ActivityGaleriaFotosNativo extends AppCompatActivity {
    public static Activity activity;
    public static RecyclerView rv_fotos;
    /**
     * Non-null once listar has run. Its data is FotoNativa.listaPrincipalFiltro itself, so listar
     * refills that list in place instead of handing over a new one.
     */
    public static AdapterFoto adapterf;

    private GridAdapterCategoria adapter;
    private GridView gv_categorias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeria_fotos_nativo);
        activity = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.fotos_acp));

        gv_categorias = findViewById(R.id.gv_categorias);
        rv_fotos = findViewById(R.id.rv_fotos);

        adapter = new GridAdapterCategoria(this, Categoria.listacategorias);
        gv_categorias.setAdapter(adapter);
        // Shows every photo on first open. This call also creates adapterf, because activity and
        // rv_fotos were set just above.
        listarPorCategoria();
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

    //Todas las fotos
    public static void listarPorCategoria() {
        listar(null);
    }

    //Solo las fotos de la categoria elegida
    public static void listarPorCategoria_(String idCategoria) {
        listar(idCategoria);
    }

    /**
     * A null idCategoria means no filter; otherwise category ids are compared ignoring case.
     */
    private static void listar(String idCategoria) {
        Log.i("ACT_CAT", "|" + idCategoria);
        // The list is cleared and refilled, not replaced, because the adapter holds this very
        // list.
        FotoNativa.listaPrincipalFiltro.clear();
        // Maps a subcategory id to its group card, so every photo of that subcategory ends up in
        // one card, placed where its first photo came. Example: photos A(sub 1), B(sub 3), C(sub
        // 1), D(sub 3) give A, group3[B, D], C.
        HashMap<String, FotoNativa> grupos = new HashMap<>();

        for (FotoNativa foto : FotoNativa.listaPrincipal) {
            if (idCategoria != null && !foto.getIDCATEGORIA().equalsIgnoreCase(idCategoria)) {
                continue;
            }
            if (foto.getIDSUBCATEGORIA().equalsIgnoreCase("1")) {
                FotoNativa.listaPrincipalFiltro.add(foto);
            } else {
                //Agrupar por subcategoria: una tarjeta con todas sus fotos
                FotoNativa grupo = grupos.get(foto.getIDSUBCATEGORIA());
                if (grupo == null) {
                    // The group card copies the first photo's fields and carries an empty list,
                    // which the line below fills, starting with that first photo itself.
                    grupo = new FotoNativa(foto.getIDFOTOGRAFIA(), foto.getURL_FOTO(), foto.getIDCATEGORIA(), foto.getCATEGORIA(),
                            foto.getIDSUBCATEGORIA(), foto.getSUBCATEGORIA(), foto.getFECHAHORAREGISTRO(), new ArrayList<FotoNativa>());
                    grupos.put(foto.getIDSUBCATEGORIA(), grupo);
                    FotoNativa.listaPrincipalFiltro.add(grupo);
                }
                grupo.getLista().add(foto);
            }
        }

        // Later listings reuse the adapter. Only the first one sets the layout manager and fixed
        // size, which tells RecyclerView that item changes do not change its own size.
        if (adapterf != null) {
            adapterf.notifyDataSetChanged();
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            rv_fotos.setLayoutManager(mLayoutManager);
            rv_fotos.setHasFixedSize(true);
            adapterf = new AdapterFoto(FotoNativa.listaPrincipalFiltro, activity);
            rv_fotos.setAdapter(adapterf);
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is always dropped, since it is tied to this instance's RecyclerView.
        // activity and rv_fotos are cleared only if a newer instance has not already replaced
        // them.
        adapterf = null;
        if (activity == this) {
            activity = null;
            rv_fotos = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back drops adapterf before the activity finishes.
        adapterf = null;
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
