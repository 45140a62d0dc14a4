/*
 * Binds NavidadBeneficiario records to checkable RecyclerView rows. Each row shows name, DNI,
 * range and sex on a background coloured from the record's COLOR_RANGO. A beneficiary with
 * USUARIO_REGISTRA equal to "-" can be ticked freely, and its tick is written back to the record.
 * Any other beneficiary shows who registered it and is locked in the ticked state. Unticking a row
 * sets the static NavidadMisBeneficiarios.chk_b_conformidad, so that screen must have assigned it
 * before any row is unticked.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_gestionhumana.NavidadMisBeneficiarios;
import pe.com.ixvoza.appacp.negocio.NavidadBeneficiario;

public class AdapterNavidadMisBeneficiarios extends RecyclerView.Adapter<AdapterNavidadMisBeneficiarios.ViewHolderPackingList>{

    Context context;
    /**
     * This is held by reference, and the checkbox listener changes these same objects, so ticks
     * made here are visible to whoever holds the list.
     */
    ArrayList<NavidadBeneficiario> listaPL;

    public AdapterNavidadMisBeneficiarios(Context context, ArrayList<NavidadBeneficiario> listaPL){
        this.context = context;
        this.listaPL = listaPL;
    }
    @NonNull
    @Override
    public ViewHolderPackingList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navidad_beneficiario, null, false);
        return new ViewHolderPackingList(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderPackingList holder, int position) {
        final NavidadBeneficiario orden = listaPL.get(position);
        // A recycled row still holds the listener of the beneficiary it showed before.
        holder.cb_seleccionar.setOnCheckedChangeListener(null);

        holder.item_nombre.setText(orden.getNOMBRES());
        holder.item_dni_rango_sex.setText(orden.getDNI() + " / " + orden.getRANGO() + " / Sexo: " + orden.getSEXO());
        holder.item_informacion.setText("Ya ha sido registrado por: " + orden.getUSUARIO_REGISTRA() + " ("+ orden.getDNI_USUARIO_REGISTRA()+")");

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise, so COLOR_RANGO must be in one of those forms.
        holder.ly_beneficiario.setBackgroundColor(Color.parseColor(orden.getCOLOR_RANGO()));

        holder.item_informacion.setVisibility(View.GONE);
        // Only the colour "#F5B301", in any letter case, gets black text and an icon filter with
        // alpha 0, which leaves the icon's own colours. Every other background gets white text and
        // an opaque white filter over the icon.
        if (orden.getCOLOR_RANGO().equalsIgnoreCase("#F5B301")){
            holder.item_icono.setColorFilter(Color.argb(0,0, 0, 0));
            holder.item_nombre.setTextColor(Color.parseColor("#000000"));
            holder.item_dni_rango_sex.setTextColor(Color.parseColor("#000000"));
            holder.item_informacion.setTextColor(Color.parseColor("#000000"));
        }else{
            holder.item_icono.setColorFilter(Color.argb(255,255, 255, 255));
            holder.item_nombre.setTextColor(Color.parseColor("#ffffff"));
            holder.item_dni_rango_sex.setTextColor(Color.parseColor("#ffffff"));
            holder.item_informacion.setTextColor(Color.parseColor("#ffffff"));
        }

        // A value of "-" marks a beneficiary nobody has registered; anything else is shown as the
        // name of the one who registered it.
        if (orden.getUSUARIO_REGISTRA().equalsIgnoreCase("-")){
            holder.cb_seleccionar.setEnabled(true);
            // The listener was cleared above, so this setChecked and the one in the else branch
            // only redraw the box. They do not rewrite ESTADO_SELECCION or clear the conformity
            // checkbox.
            holder.cb_seleccionar.setChecked(orden.getESTADO_SELECCION());
            holder.item_informacion.setVisibility(View.GONE);
        }else{
            holder.item_informacion.setVisibility(View.VISIBLE);
            holder.cb_seleccionar.setEnabled(false);
            holder.cb_seleccionar.setChecked(true);
            // When the registrant's DNI matches Http.DNI_USUARIO (ignoring case), the name-and-DNI
            // text set earlier is replaced with a shorter message.
            if (orden.getDNI_USUARIO_REGISTRA().equalsIgnoreCase(Http.DNI_USUARIO)){
                holder.item_informacion.setText("Ya ha sido registrado con tu USUARIO.");
            }
        }

        // The tick is kept in the beneficiary. Unchecking any row clears the screen's conformity
        // checkbox, so the user has to tick conformity again after changing a selection.
        holder.cb_seleccionar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orden.setESTADO_SELECCION(isChecked);
                if (!holder.cb_seleccionar.isChecked()) {
                    NavidadMisBeneficiarios.chk_b_conformidad.setChecked(false);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listaPL.size();
    }

    public class ViewHolderPackingList extends RecyclerView.ViewHolder {

        TextView item_nombre, item_dni_rango_sex, item_informacion;
        CheckBox cb_seleccionar;
        LinearLayout ly_beneficiario;
        ImageView item_icono;
        public ViewHolderPackingList(@NonNull View itemView) {
            super(itemView);
            item_nombre          = itemView.findViewById(R.id.item_nombre);
            item_dni_rango_sex   = itemView.findViewById(R.id.item_dni_rango_sex);
            item_informacion     = itemView.findViewById(R.id.item_informacion);
            cb_seleccionar       = itemView.findViewById(R.id.cb_seleccionar);
            ly_beneficiario      = itemView.findViewById(R.id.ly_beneficiario);
            item_icono           = itemView.findViewById(R.id.item_icono);
        }
    }
}
