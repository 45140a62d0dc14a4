/*
 * Supplies ViewPager pages, one per FotoNativa in the list, each showing the photo that Glide
 * loads from its URL. instantiateItem inflates the page, attaches it to the container and returns
 * the view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * uses it to detach the page. Tapping the image opens VerComunicadoImagen with the photo URL, the
 * category as title and the subcategory as description.
 */
package pe.com.ixvoza.appacp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.VerComunicadoImagen;
import pe.com.ixvoza.appacp.negocio.FotoNativa;

public class AdapterFotoPager extends PagerAdapter {
    /**
     * Kept by reference, so getCount reads the current size of whatever list the caller passed in.
     */
    private ArrayList<FotoNativa> listaFotos;
    private Context context;
    private LayoutInflater layoutInflater;
    private int posicion_personalizada = 0;
    public AdapterFotoPager(Context context, ArrayList<FotoNativa> listaFotos) {
        this.context = context;
        this.listaFotos = listaFotos;
    }
    @Override
    public int getCount() {
        return listaFotos.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast requires the root of item_fotos_nativo_imagen to be a RelativeLayout, since
        // that root is the object instantiateItem returns; any other root type throws
        // ClassCastException here and in destroyItem.
        return view == ((RelativeLayout)o);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Fetched again for every page; the field only keeps the latest inflater.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //CARGAR ITEM
        @SuppressLint("InflateParams")View view = layoutInflater.inflate(R.layout.item_fotos_nativo_imagen, container, false);

        //OBTENER DATOS
        final FotoNativa foto = listaFotos.get(position);
        Log.i("POSICION ADP_FT","|"+position+"/Personalizada:"+posicion_personalizada);

        //CARGA DEL XML
        final ImageView imgItemFotoPg = view.findViewById(R.id.item_foto_pg);
        RelativeLayout rl_ver_mas = view.findViewById(R.id.rl_ver_mas);

        //ACTUALIZANDO XML
        Glide.with(imgItemFotoPg).load(foto.getURL_FOTO()).into(imgItemFotoPg);

        // PagerAdapter expects instantiateItem itself to attach the page; destroyItem undoes this
        // with removeView.
        container.addView(view);

        //EVENTOS SOBRE ELEMENTOS
        imgItemFotoPg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_ver_mas = new Intent(context, VerComunicadoImagen.class);
                // Uses the same three extra keys as AdapterInformateComunicados, so both kinds of
                // item reach the viewer the same way.
                intent_ver_mas.putExtra("URL_IMAGEN_COMUNICADO", foto.getURL_FOTO());
                intent_ver_mas.putExtra("TITULO",foto.getCATEGORIA());
                intent_ver_mas.putExtra("DESCRIPCION",foto.getSUBCATEGORIA());
                context.startActivity(intent_ver_mas);
            }
        });

        // The returned view is the key that the pager later passes to isViewFromObject and
        // destroyItem.
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout)object);
    }
}
