/*
 * Inflates the mission layout, keeps its title and content views and loads entry 0 of
 * Services.urlImagenesMVV into the background image; the vision and values fragments load entries
 * 1 and 2 the same way.
 */
package pe.com.ixvoza.appacp.frag_conocenos;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Services;

public class FragConocenosMVVMision extends Fragment {
    ImageView img_background_mision;
    TextView txtContenido, txtTitulo;
    Button btnTraducir;

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fconocenos_mvvmision, container, false);

        img_background_mision = view.findViewById(R.id.img_background_mision);
        txtContenido = view.findViewById(R.id.txtContenido);
        txtTitulo = view.findViewById(R.id.txtTitulo);

        // Picasso downloads asynchronously and shows the bundled drawable until the image arrives;
        // fit waits for the view's measured size, which centerCrop needs to fill it without
        // distortion.
        Picasso.get()
                .load(Services.urlImagenesMVV[0])
                .placeholder(R.drawable.background_mision_2019)
                .fit()
                .centerCrop()
                .into(img_background_mision);

        return view;
    }
}
