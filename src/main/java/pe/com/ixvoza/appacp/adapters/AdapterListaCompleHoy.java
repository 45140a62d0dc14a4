/*
 * Shows the collaborators whose birthday is today, backed by the static
 * AgendaContacto.listaCumpleanosDelDiaColaboradores, which both the ArrayAdapter superclass and
 * listaColaboradores reference. Every getView inflates a new item_agenda row and fills in the
 * name, area and position. It loads the photo through a chain of Picasso requests that try the DNI
 * with .jpg, .JPG, .PNG and .png in turn, each starting only from the previous one's onError.
 * Tapping a row opens ActivityDetalleColaboradorCumple with the collaborator's code under
 * "p_codigo", using a fade transition.
 */
package pe.com.ixvoza.appacp.adapters;

import pe.com.ixvoza.appacp.datos.Http;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.ActivityDetalleColaboradorCumple;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.AgendaContacto;

/**
 * getFilter is inherited from ArrayAdapter, since this class declares none.
 */
public class AdapterListaCompleHoy extends ArrayAdapter<AgendaContacto> implements Filterable {
    private Activity contexto;
    public ArrayList<AgendaContacto> listaColaboradores;
    public ArrayList<AgendaContacto> orig;

    CircleImageView civItemContactoAgenda;
    TextView txtItemNombreCompletoAgenda;
    TextView txtItemNombreArea;
    TextView txtItemNombreCargo;

    public AdapterListaCompleHoy(Activity contexto){
        super(contexto,R.layout.item_agenda, AgendaContacto.listaCumpleanosDelDiaColaboradores);
        this.contexto=contexto;
        this.listaColaboradores= AgendaContacto.listaCumpleanosDelDiaColaboradores;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // The recycled view argument is ignored, so a row never carries views or state over from
        // another collaborator.
        @SuppressLint({"ViewHolder","InflateParams"}) View itemv = contexto.getLayoutInflater().inflate(R.layout.item_agenda,null);
        // Declared final so the click listener and the nested photo callbacks all capture this
        // row's collaborator.
        final AgendaContacto objAC = listaColaboradores.get(position);

        civItemContactoAgenda = itemv.findViewById(R.id.civItemContactoAgenda);
        txtItemNombreCompletoAgenda = itemv.findViewById(R.id.txtItemNombreCompletoAgenda);
        txtItemNombreArea = itemv.findViewById(R.id.txtItemNombreArea);
        txtItemNombreCargo = itemv.findViewById(R.id.txtItemNombreCargo);

        // the field is reused by later rows; the fallback loads must target this row's image
        final CircleImageView civFotoFila = civItemContactoAgenda;

        String URI_FOTO_USUARIO = Http.URL_MOVIL + "fotosColaboradores/"+objAC.getDni()+".jpg";

        //CARGAR FOTO PARTICIPANTE

        Picasso.get()
                .load(Http.URL_WEB + "app/fotosColaboradores/"+objAC.getDni()+".jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .error(R.drawable.ic_colaborador_sf_holder_pg)
                .into(civItemContactoAgenda, new Callback() {
                    // The first attempt targets the field, which at this moment still points at
                    // this row's image, the same view as civFotoFila.
                    @Override
                    public void onSuccess() { }
                    // Each failure retries the same DNI with a differently spelled extension. With
                    // DNI 12345678, if the .jpg, .JPG and .PNG attempts all fail, the last request
                    // is URL_WEB + "app/fotosColaboradores/12345678.png". The placeholder and
                    // error drawables are set on every attempt, so the holder image shows between
                    // attempts.
                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(Http.URL_WEB + "app/fotosColaboradores/"+objAC.getDni()+".JPG")
                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                .into(civFotoFila, new Callback() {
                                    @Override
                                    public void onSuccess() { }
                                    @Override
                                    public void onError(Exception e) {
                                        Picasso.get()
                                                .load(Http.URL_WEB + "app/fotosColaboradores/"+objAC.getDni()+".PNG")
                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                .into(civFotoFila, new Callback() {
                                                    @Override
                                                    public void onSuccess() { }
                                                    @Override
                                                    public void onError(Exception e) {
                                                        Picasso.get()
                                                                .load(Http.URL_WEB + "app/fotosColaboradores/"+objAC.getDni()+".png")
                                                                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .error(R.drawable.ic_colaborador_sf_holder_pg)
                                                                .into(civFotoFila, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() { }
                                                                    // The .png attempt is the last one; if it fails, the
                                                                    // error drawable stays and no further request is
                                                                    // made.
                                                                    @Override
                                                                    public void onError(Exception e) { }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });

        // These texts are set right away; the photo requests above finish asynchronously, so their
        // order relative to these lines does not matter.
        txtItemNombreCompletoAgenda.setText(objAC.getNombre());
        txtItemNombreArea.setText(objAC.getArea());
        txtItemNombreCargo.setText(objAC.getCargo());

        LinearLayout layout_item_agenda = itemv.findViewById(R.id.layout_item_agenda);
        layout_item_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The collaborator's code is the only data passed to the detail screen.
                bundle.putString("p_codigo", objAC.getCodigo());

                // getContext() returns the Activity given to super in the constructor, so the
                // activity is started from the same Activity that overridePendingTransition is
                // called on.
                Intent intent_detalle_colaborador = new Intent(getContext(), ActivityDetalleColaboradorCumple.class);
                intent_detalle_colaborador.putExtras(bundle);
                getContext().startActivity(intent_detalle_colaborador);
                // Must come right after startActivity so that the fade applies to this launch.
                contexto.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        return itemv;
    }

}
