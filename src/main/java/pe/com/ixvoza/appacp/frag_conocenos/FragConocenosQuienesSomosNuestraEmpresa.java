/*
 * Inflates the company layout, keeps its title and content views and loads entry 0 of
 * Services.urlBackgroundsNENHNE into the background image, as the strategy fragment does with
 * entry 2.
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

public class FragConocenosQuienesSomosNuestraEmpresa extends Fragment {
    TextView txtContenidoNE, txtTituloNE;
    ImageView img_background;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View vistaNE = inflater.inflate(R.layout.fragment_fconocenos_quienes_somos_nuestra_empresa, container, false);
        txtContenidoNE = vistaNE.findViewById(R.id.txtContenidoNE);
        txtTituloNE = vistaNE.findViewById(R.id.txtTituloNE);
        img_background = vistaNE.findViewById(R.id.img_background);

        // The local drawable shows while Picasso downloads; fit resizes to the view's measured
        // bounds, deferring until layout, and centerCrop then scales to cover both dimensions and
        // crops the excess.
        Picasso.get()
                .load(Services.urlBackgroundsNENHNE[0])
                .placeholder(R.drawable.img_fondo_nuestra_empresa)
                .fit()
                .centerCrop()
                .into(img_background);
        return vistaNE;
    }
}
