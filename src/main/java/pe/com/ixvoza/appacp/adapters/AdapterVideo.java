/*
 * Binds a list of VideoNativo items to cards that show publication text, title, category and a
 * preview image. When the card's v_video view is tapped, it opens
 * ActivityGaleriaVideoPantallaCompleta with the item's YouTube code. Preview images load
 * asynchronously through Glide.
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
import pe.com.ixvoza.appacp.frag_galeria.ActivityGaleriaVideoPantallaCompleta;
import pe.com.ixvoza.appacp.negocio.VideoNativo;

public class AdapterVideo extends RecyclerView.Adapter<AdapterVideo.ViewHolderVideo> {

    private ArrayList<VideoNativo> listaVideoN;

    /**
     * An Activity, so the startActivity call in the click listener works without a new-task flag.
     */
    private Activity context;

    public AdapterVideo(ArrayList<VideoNativo> listaVideoN, Activity context) {
        this.listaVideoN = listaVideoN;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolderVideo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videos_nativo,null,false);
        return new ViewHolderVideo(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderVideo video, int position) {

        final VideoNativo objF = listaVideoN.get(position);

        // The date text is shown as returned by getFECHAHORAREGISTRO, only prefixed with
        // "Publicado "; no formatting happens here.
        video.item_foto_fecha_hora.setText("Publicado "+objF.getFECHAHORAREGISTRO());
        video.item_titulo.setText(objF.getTITULO());
        video.item_categoria.setText(objF.getCATEGORIA());

        // Set on every bind, so the row never depends on the visibility a recycled holder had
        // before.
        video.rl_foto.setVisibility(View.VISIBLE);
        // Glide.with(view) ties the request to that view's lifecycle, and loading into a recycled
        // ImageView replaces its pending request, so a fast-scrolled row does not end up showing
        // another item's preview.
        Glide.with(video.item_foto_previa).load(objF.getURL_IMG_PREVIA()).into(video.item_foto_previa);

        video.v_video.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // objF is final for each bind, so each listener sends, through the "p_codigo"
                // extra, the code of the item bound at that moment.
                Intent intent = new Intent (context, ActivityGaleriaVideoPantallaCompleta.class);
                intent.putExtra("p_codigo",objF.getCODIGO_YOUTUBE());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listaVideoN.size();
    }

    public class ViewHolderVideo extends RecyclerView.ViewHolder{

        View v_video;

        TextView tv_conteo_vp_fotos;
        TextView item_titulo;
        TextView item_categoria;
        TextView item_foto_fecha_hora;
        RelativeLayout rl_foto;
        ViewPager vp_fotos;
        ImageView item_foto_previa;

        public ViewHolderVideo(@NonNull View itemView) {
            super(itemView);

            v_video = itemView.findViewById(R.id.v_video);

            tv_conteo_vp_fotos = itemView.findViewById(R.id.tv_conteo_vp_fotos);

            item_titulo = itemView.findViewById(R.id.item_titulo);
            item_categoria = itemView.findViewById(R.id.item_categoria);
            item_foto_fecha_hora = itemView.findViewById(R.id.item_foto_fecha_hora);

            rl_foto = itemView.findViewById(R.id.rl_foto);
            vp_fotos = itemView.findViewById(R.id.vp_fotos);

            item_foto_previa = itemView.findViewById(R.id.item_foto_previa);
        }
    }
}
