/*
 * Inflates the strategy layout, keeps its title and content views and loads entry 2 of
 * Services.urlBackgroundsNENHNE as its background; the company fragment uses entry 0 of the same
 * array.
 */
package pe.com.ixvoza.appacp.frag_conocenos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Services;

public class FragConocenosQuienesSomosEstrategia extends Fragment {
    TextView txtTituloE, txtContenidoE;
    ImageView img_background;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vistaE = inflater.inflate(R.layout.fragment_fconocenos_quienes_somos_estrategia, container, false);
        txtTituloE = vistaE.findViewById(R.id.txtTituloE);
        txtContenidoE = vistaE.findViewById(R.id.txtContenidoE);
        img_background = vistaE.findViewById(R.id.img_background);

        // An index past the array's end throws when the view is created; fit with centerCrop fills
        // the view at its laid-out size and crops the overflow, with the drawable shown until the
        // download ends.
        Picasso.get()
                .load(Services.urlBackgroundsNENHNE[2])
                .placeholder(R.drawable.background_estrategia_paisaje)
                .fit()
                .centerCrop()
                .into(img_background);

        return vistaE;
    }
}
