/*
 * Lists recruitment links as numbered rows. Tapping a row opens WebViewEnlaces, passing the link's
 * URL and title as the extras "p_url" and "p_titulo".
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.frag_gestionhumana.WebViewEnlaces;
import pe.com.ixvoza.appacp.negocio.Enlace;

public class AdapterEnlacesReclutamiento extends RecyclerView.Adapter<AdapterEnlacesReclutamiento.ViewHolderEnlace> {
    Context context;
    ArrayList<Enlace> listaPL;

    public AdapterEnlacesReclutamiento(Context context, ArrayList<Enlace> listaPL) {
        this.context = context;
        this.listaPL = listaPL;
    }

    @NonNull
    @Override
    public ViewHolderEnlace onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gh_enlaces,null,false);
        return new ViewHolderEnlace(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderEnlace enlace, int position) {
        final Enlace objP=listaPL.get(position);
        // Numbering is one-based: position 0 shows "1". Prefixing "" keeps setText from treating
        // the int as a resource id.
        enlace.item_txt_numero.setText(""+(position+1));
        enlace.item_txt_titulo.setText(objP.getTITULO());

        enlace.ly_enlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys must match the ones WebViewEnlaces reads; the click uses the
                // record captured at bind time.
                Intent intent=new Intent(context, WebViewEnlaces.class);
                intent.putExtra("p_url",objP.getENLACE());
                intent.putExtra("p_titulo",objP.getTITULO());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    public class ViewHolderEnlace extends RecyclerView.ViewHolder {
        TextView item_txt_numero,item_txt_titulo,item_txt_descripcion;
        LinearLayout ly_enlace;

        public ViewHolderEnlace(@NonNull View view) {
            super(view);
            ly_enlace= view.findViewById(R.id.ly_enlace);
            item_txt_numero= view.findViewById(R.id.item_txt_numero);
            item_txt_titulo= view.findViewById(R.id.item_txt_titulo);
            item_txt_descripcion= view.findViewById(R.id.item_txt_descripcion);
        }
    }
}
