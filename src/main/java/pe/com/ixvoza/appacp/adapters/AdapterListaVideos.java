/*
 * Fills a list with one row per entry of the static Video.listaVideos. That list is both the
 * adapter's data and what getView reads by position. Each row shows the title, description and a
 * Picasso thumbnail. Tapping the row opens ActivityGaleriaVideoPantallaCompleta with the video's
 * code under "p_codigo". The share button hands the video link to any app that accepts plain text.
 */
package pe.com.ixvoza.appacp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.frag_galeria.ActivityGaleriaVideoPantallaCompleta;
import pe.com.ixvoza.appacp.negocio.Video;

public class AdapterListaVideos extends ArrayAdapter<Video>{

    private Activity contexto;

    public AdapterListaVideos(Activity contexto){
        // Passing Video.listaVideos to super makes the adapter's count come from the same static
        // list that getView indexes.
        super(contexto, R.layout.item_galeria_video, Video.listaVideos);
        this.contexto=contexto;
    }
    public View getView(final int posicion, View convertview, ViewGroup viewGroup){

        //inflador
        View itemView= contexto.getLayoutInflater().inflate(R.layout.item_galeria_video,null);

        final Video v=Video.listaVideos.get(posicion);

        ImageView imagen=itemView.findViewById(R.id.item_video_imagen);
        TextView txtTitulo=itemView.findViewById(R.id.item_video_titulo);
        ImageButton imgbCompartir=itemView.findViewById(R.id.imgbItemVideoCompartir);
        TextView txtDescripcion =itemView.findViewById(R.id.item_video_descripcion);
        LinearLayout lCOntenedor=itemView.findViewById(R.id.item_layout_video);
        v.getUrlfoto();
        // These are captured as finals so the click listeners below use this row's video, not
        // whichever video the adapter draws later.
        final String urlVideo = v.getUrllink();
        final String urlCodigo = v.getUrlcodigo();
        txtTitulo.setText(v.getNombre());
        txtDescripcion.setText(v.getDescripcion());
        // fit().centerCrop() scales the thumbnail to the ImageView's measured size and crops the
        // overflow, so it fills the slot without being stretched.
        Picasso.get().load(v.getUrlfoto()).fit().centerCrop().into(imagen);


        lCOntenedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle parametros = new Bundle();
                parametros.putString("p_codigo",urlCodigo);
                Intent intent;
                intent = new Intent(contexto,ActivityGaleriaVideoPantallaCompleta.class);
                intent.putExtras(parametros);
                contexto.startActivity(intent);
                // This is applied right after startActivity so the switch to the full-screen
                // screen uses the fade animations instead of the default transition.
                contexto.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });



        imgbCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent compartir = new Intent();
                compartir.setAction(Intent.ACTION_SEND);
                compartir.putExtra(Intent.EXTRA_TEXT,urlVideo);
                compartir.setType("text/plain");
                contexto.startActivity(compartir);
            }
        });
        return itemView;
    }
}
