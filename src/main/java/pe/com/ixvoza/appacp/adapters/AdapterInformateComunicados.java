/*
 * Binds Comunicado records to RecyclerView rows. onCreateViewHolder inflates item_comunicado, and
 * the holder looks up its views once. onBindViewHolder fills the title, description and
 * registration date, sets a fixed area label and loads the preview image with Picasso. It also
 * wires a tap that opens VerComunicadoImagen with the full image URL, the title and the
 * description. The list is held by reference, and getItemCount reads its current size.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.VerComunicadoImagen;
import pe.com.ixvoza.appacp.negocio.Comunicado;

public class AdapterInformateComunicados extends RecyclerView.Adapter<AdapterInformateComunicados.ViewHolderPackingList> {
    ArrayList<Comunicado> listaPL;
    Context context;

    public AdapterInformateComunicados(Context context,ArrayList<Comunicado> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @Override
    public ViewHolderPackingList onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comunicado,null, false);
        return new ViewHolderPackingList(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderPackingList holder, int position) {

        // Declared final so the click listener captures this row's record; each bind sets a new
        // listener, replacing the one left on a recycled holder.
        final Comunicado objP = listaPL.get(position);

        // The area label is a fixed literal and is not read from the record.
        holder.item_area.setText("Agrícola Ejemplo");
        holder.item_titulo.setText(objP.getTITULO());
        holder.item_descripcion.setText(objP.getDESCRIPCION());
        holder.item_fecha_hora.setText(objP.getFECHAREGISTRO());

        Log.i("LOGGGG","|"+objP.getDESCRIPCION());

        Picasso.get()
                .load(""+objP.getURL_IMG_PREVIA())
                .fit()
                .centerCrop()
                .error(R.drawable.img_galeria_fotos)
                .into(holder.item_foto_preview, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("IMAGEN","CARGADA");

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.i("IMAGEN","ERROR");

                    }
                });

        holder.item_layout_comunicado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent_ver_mas = new Intent(context, VerComunicadoImagen.class);
                // The tap opens the full communiqué image, which is a different field from the
                // preview loaded above.
                intent_ver_mas.putExtra("URL_IMAGEN_COMUNICADO", objP.getURL_IMG_COMUNICADO());
                intent_ver_mas.putExtra("TITULO",objP.getTITULO());
                intent_ver_mas.putExtra("DESCRIPCION",objP.getDESCRIPCION());
                context.startActivity(intent_ver_mas);

            }
        });

    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    /**
     * An inner, non-static class, so every holder keeps a reference to its adapter.
     */
    public class ViewHolderPackingList extends RecyclerView.ViewHolder {
        TextView item_area;
        TextView item_titulo;
        TextView item_descripcion;
        TextView item_fecha_hora;
        ImageView item_foto_preview;
        LinearLayout item_layout_comunicado;

        public ViewHolderPackingList(View itemView) {
            super(itemView);
            item_layout_comunicado = itemView.findViewById(R.id.item_layout_comunicado);
            item_descripcion = itemView.findViewById(R.id.item_descripcion);
            item_area = itemView.findViewById(R.id.item_area);
            item_titulo = itemView.findViewById(R.id.item_titulo);
            item_fecha_hora = itemView.findViewById(R.id.item_fecha_hora);
            item_foto_preview = itemView.findViewById(R.id.item_foto_preview);
        }
    }
}
