/*
 * Binds a list of Reclamo records to RecyclerView rows built from item_reclamo. onCreateViewHolder
 * inflates a row, and the holder looks up its views once. onBindViewHolder then fills those views
 * from the record at the given position and picks the status strip colour and icon from the state
 * text. The list is kept by reference from the constructor, so getItemCount reports its current
 * size.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.Reclamo;

public class AdapterMisReclamos extends RecyclerView.Adapter<AdapterMisReclamos.ViewHolderPackingList>{

    Context context;
    /**
     * This is held exactly as passed to the constructor, and getItemCount and onBindViewHolder
     * both read it directly.
     */
    ArrayList<Reclamo> listaPL;

    public AdapterMisReclamos(Context context, ArrayList<Reclamo> listaPL){
        this.context = context;
        this.listaPL = listaPL;
    }
    @NonNull
    @Override
    public ViewHolderPackingList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reclamo, null, false);

        // The holder does every findViewById lookup once, so binding a recycled row only sets
        // values.
        return new ViewHolderPackingList(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderPackingList holder, int position) {
        final Reclamo r = listaPL.get(position);

        holder.item_estado.setText(r.getESTADO());
        holder.item_tipo_reclamo.setText(r.getTIPORECLAMO());
        // Joins two fields with a dash, so subtype "A" and extra "B" show as "A - B".
        holder.item_subtipo_reclamo.setText(r.getTIPORECLAMO_SUB()+" - "+r.getOTROS_EX());
        // Labels are prefixed in code, so the layout's TextViews receive the finished text; a null
        // field would print as the word "null" after the prefix.
        holder.item_grupo.setText("Grupo: "+r.getGRUPOTRABAJO());
        holder.item_nro.setText(r.getNRO_CONTACTO_EX());
        holder.item_detalle.setText("Detalle: "+r.getOBSERVACION());
        holder.item_respuesta.setText(r.getRESPUESTA());
        holder.item_fecha.setText(r.getFECHAREGISTRO());

        // The state is compared ignoring case. "PENDIENTE" and "SOLUCIONADO" each get their own
        // colour and icon, and any other value, including an empty string, falls to the no-procede
        // branch. getESTADO() has to return a non-null string, since equalsIgnoreCase is called on
        // it.
        if(r.getESTADO().equalsIgnoreCase("PENDIENTE")){
            holder.ly_estado.setBackgroundColor(context.getResources().getColor(R.color.colorPendiente));
            holder.imv_icono.setImageResource(R.drawable.ic_estado_pendiente);
        }
        else if(r.getESTADO().equalsIgnoreCase("SOLUCIONADO")){
            holder.ly_estado.setBackgroundColor(context.getResources().getColor(R.color.colorSolucionado));
            holder.imv_icono.setImageResource(R.drawable.ic_estado_solucionado);
        }else{
            holder.ly_estado.setBackgroundColor(context.getResources().getColor(R.color.colorNoProcede));
            holder.imv_icono.setImageResource(R.drawable.ic_estado_noprocede);
        }
    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    /**
     * Caches the row's child views, so each lookup by id happens once per inflated row and not on
     * every bind.
     */
    public class ViewHolderPackingList extends RecyclerView.ViewHolder {

        TextView item_estado, item_tipo_reclamo, item_subtipo_reclamo, item_grupo, item_nro, item_detalle, item_respuesta, item_fecha;
        LinearLayout ly_estado, ly_subtipo_reclamo, ly_grupo, ly_nro, ly_detalle;
        ImageView imv_icono;

        public ViewHolderPackingList(@NonNull View itemView) {
            super(itemView);
            item_estado           = itemView.findViewById(R.id.item_estado);
            item_tipo_reclamo     = itemView.findViewById(R.id.item_tipo_reclamo);
            item_subtipo_reclamo  = itemView.findViewById(R.id.item_subtipo_reclamo);
            item_grupo            = itemView.findViewById(R.id.item_grupo);
            item_nro              = itemView.findViewById(R.id.item_nro);
            item_detalle          = itemView.findViewById(R.id.item_detalle);
            item_respuesta        = itemView.findViewById(R.id.item_respuesta);
            item_fecha            = itemView.findViewById(R.id.item_fecha);
            imv_icono             = itemView.findViewById(R.id.imv_icono);

            ly_estado             = itemView.findViewById(R.id.ly_estado);
            ly_subtipo_reclamo    = itemView.findViewById(R.id.ly_subtipo_reclamo);
            ly_grupo              = itemView.findViewById(R.id.ly_grupo);
            ly_nro                = itemView.findViewById(R.id.ly_nro);
            ly_detalle            = itemView.findViewById(R.id.ly_detalle);
        }
    }
}
