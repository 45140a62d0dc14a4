/*
 * Inflates the vision layout, keeps its title and content text views and loads entry 1 of
 * Services.urlImagenesMVV into the background image.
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

public class FragConocenosMVVVision extends Fragment {
    TextView txtContenidoVision, txtTituloVision;
    ImageView img_background_vision;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fconocenos_mvvvision, container, false);

        txtContenidoVision = view.findViewById(R.id.txtContenidoVision);
        txtTituloVision = view.findViewById(R.id.txtTituloVision);
        img_background_vision = view.findViewById(R.id.img_background_vision);

        // Picasso loads asynchronously, so onCreateView returns before the image arrives and the
        // bundled drawable fills the view meanwhile; fit defers the request until the view has a
        // measured size, as centerCrop requires.
        Picasso.get()
                .load(Services.urlImagenesMVV[1])
                .placeholder(R.drawable.background_mvv_vision)
                .fit()
                .centerCrop()
                .into(img_background_vision);

        return view;
    }
}
