/*
 * Shows photo posts, each labelled "Publicado" with its registration timestamp. A post with
 * subcategory "1" shows one image, loaded by Glide, under its category name. Any other post shows
 * its subcategory name and a ViewPager over objF.getLista(), driven by AdapterFotoPager, with a
 * "current / total" counter. Tapping the single image opens VerComunicadoImagen with the photo URL
 * and category.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.VerComunicadoImagen;
import pe.com.ixvoza.appacp.negocio.FotoNativa;

public class AdapterFoto extends RecyclerView.Adapter<AdapterFoto.ViewHolderPackingList> {
    private ArrayList<FotoNativa> listaFotoN;
    private Activity context;
    private int posicion_num;

    public AdapterFoto(ArrayList<FotoNativa> listaFotoN, Activity context) {
        this.listaFotoN = listaFotoN;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolderPackingList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fotos_nativo,null,false);
        return new ViewHolderPackingList(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderPackingList holder, int position) {
        final FotoNativa objF=listaFotoN.get(position);
        holder.item_foto_fecha_hora.setText("Publicado "+objF.getFECHAHORAREGISTRO());

        // Subcategory "1" is a single photo; anything else is shown as a swipeable gallery
        if (objF.getIDSUBCATEGORIA().equalsIgnoreCase("1")){
            holder.item_foto_titulo.setText(objF.getCATEGORIA());
            // Both containers are set explicitly on every bind because a recycled holder may last
            // have shown the other kind of post.
            holder.rl_pager.setVisibility(View.GONE);
            holder.rl_foto.setVisibility(View.VISIBLE);
            Glide.with(holder.item_foto_imagen).load(objF.getURL_FOTO()).into(holder.item_foto_imagen);
        }else{
            holder.item_foto_titulo.setText(objF.getSUBCATEGORIA());
            holder.rl_foto.setVisibility(View.GONE);
            holder.rl_pager.setVisibility(View.VISIBLE);
            // A new pager adapter is made on each bind, built on this post's photo list.
            AdapterFotoPager adapter=new AdapterFotoPager(context,objF.getLista());
            holder.vp_fotos.setAdapter(adapter);
            // Counter starts at the first page; for example, a list of 4 photos shows "1 / 4".
            holder.tv_conteo_vp_fotos.setText("1 / "+objF.getLista().size());

            // Listeners from earlier binds are removed so a recycled pager does not update the
            // counter using another post's list size.
            holder.vp_fotos.clearOnPageChangeListeners();
            holder.vp_fotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page positions are zero-based, so page index 2 of 4 photos shows "3 / 4".
                    holder.tv_conteo_vp_fotos.setText((position+1)+" / "+(objF.getLista().size()));

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });



        }


        // Passes the photo URL and category as extras, with "-" as the description; the keys must
        // match what VerComunicadoImagen reads.
        holder.item_foto_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, VerComunicadoImagen.class);
                intent.putExtra("URL_IMAGEN_COMUNICADO",objF.getURL_FOTO());
                intent.putExtra("TITULO",objF.getCATEGORIA());
                intent.putExtra("DESCRIPCION","-");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listaFotoN.size();
    }

    public class ViewHolderPackingList extends RecyclerView.ViewHolder {
        TextView item_foto_titulo,item_foto_fecha_hora,tv_conteo_vp_fotos;
        ImageView item_foto_imagen;
        RelativeLayout rl_foto,rl_pager;
        ViewPager vp_fotos;

        public ViewHolderPackingList(@NonNull View view) {
            super(view);
            tv_conteo_vp_fotos= view.findViewById(R.id.tv_conteo_vp_fotos);
            item_foto_titulo= view.findViewById(R.id.item_foto_titulo);
            item_foto_fecha_hora= view.findViewById(R.id.item_foto_fecha_hora);
            rl_foto= view.findViewById(R.id.rl_foto);
            rl_pager= view.findViewById(R.id.rl_pager);
            vp_fotos= view.findViewById(R.id.vp_fotos);
            item_foto_imagen= view.findViewById(R.id.item_foto_imagen);



        }
    }
}
