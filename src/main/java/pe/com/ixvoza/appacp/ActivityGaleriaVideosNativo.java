/*
 * Shows video categories in a grid and, in a RecyclerView, the videos of the chosen category.
 * Filtering works on shared static state. listarPorCategoria rebuilds
 * VideoNativo.listaPrincipalFiltro from VideoNativo.listaPrincipal. It then refreshes the existing
 * adapterv, or on first use builds one around that list. Because the method is static and uses the
 * static activity and rv_videos, it depends on onCreate having set them. onDestroy and
 * onBackPressed set adapterv to null so the next instance builds a fresh adapter.
 */
package pe.com.ixvoza.appacp;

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

import pe.com.ixvoza.appacp.adapters.AdapterVideo;
import pe.com.ixvoza.appacp.adapters.GridAdapterCategoriaVideo;
import pe.com.ixvoza.appacp.negocio.Categoria;
import pe.com.ixvoza.appacp.negocio.VideoNativo;

public class ActivityGaleriaVideosNativo extends AppCompatActivity {
    /**
     * Set in onCreate so the static listarPorCategoria can build a layout manager and adapter;
     * onDestroy clears it only if it still points at that same instance.
     */
    public static Activity activity;
    public static RecyclerView rv_videos;
    public static AdapterVideo adapterv;

    private GridAdapterCategoriaVideo adapter;
    private GridView gv_categorias_v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeria_videos_nativo);
        activity = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.videosMinus));

        gv_categorias_v = findViewById(R.id.gv_categorias_v);
        rv_videos = findViewById(R.id.rv_videos);

        adapter = new GridAdapterCategoriaVideo(this,Categoria.listacategorias);
        gv_categorias_v.setAdapter(adapter);
        // A null id lists every video.
        listarPorCategoria(null);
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

    public static void listarPorCategoria(String idCategoria){
        Log.i("ACT_CAT", "|"+idCategoria);
        // Cleared and refilled in place, so the list object handed to AdapterVideo on first use is
        // the same one changed on later calls.
        VideoNativo.listaPrincipalFiltro.clear();
        if (idCategoria==null){
            Log.i("ACT_CAT", "|NULL");
            for (VideoNativo video : VideoNativo.listaPrincipal) {
                VideoNativo.listaPrincipalFiltro.add(video);
            }
        }else {
            Log.i("ACT_CAT_SI", "|"+idCategoria+"|TAMANIO:"+VideoNativo.listaPrincipal.size());
            for (VideoNativo video : VideoNativo.listaPrincipal) {
                Log.i("ACT_CAT", "|" +video.getCATEGORIA());
                // Ids match ignoring case; a video whose getIDCATEGORIA returns null throws a
                // NullPointerException here.
                if (video.getIDCATEGORIA().equalsIgnoreCase(idCategoria)){
                    VideoNativo.listaPrincipalFiltro.add(video);
                }
            }
        }

        for (VideoNativo videoNativo: VideoNativo.listaPrincipalFiltro){
            Log.i("VIDEO", "|"+videoNativo.getCODIGO_YOUTUBE());
        }

        // adapterv is static, so it stays set across calls until onDestroy or onBackPressed sets
        // it to null.
        if (adapterv!=null){
            adapterv.notifyDataSetChanged();
        }else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            rv_videos.setLayoutManager(mLayoutManager);
            rv_videos.setHasFixedSize(true);
            adapterv = new AdapterVideo(VideoNativo.listaPrincipalFiltro, activity);
            rv_videos.setAdapter(adapterv);
        }


    }

    @Override
    protected void onDestroy() {
        adapterv=null;
        // A newer instance may already have replaced activity and rv_videos; this check keeps this
        // instance's destruction from clearing them.
        if (activity == this) {
            activity = null;
            rv_videos = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        adapterv=null;
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
