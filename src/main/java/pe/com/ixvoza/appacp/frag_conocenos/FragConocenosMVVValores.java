/*
 * Inflates the values layout and loads entry 2 of Services.urlImagenesMVV as its background, the
 * same way the mission and vision fragments load entries 0 and 1.
 */
package pe.com.ixvoza.appacp.frag_conocenos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Services;

public class FragConocenosMVVValores extends Fragment {
    ImageView img_background_valores;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fconocenos_mvvvalores, container, false);

        img_background_valores = view.findViewById(R.id.img_background_valores);

        // The drawable shows until the download ends; fit sizes the request to the view once it is
        // laid out, which centerCrop needs.
        Picasso.get()
                .load(Services.urlImagenesMVV[2])
                .placeholder(R.drawable.background_foto_arandanos)
                .fit()
                .centerCrop()
                .into(img_background_valores);

        return view;
    }
}
