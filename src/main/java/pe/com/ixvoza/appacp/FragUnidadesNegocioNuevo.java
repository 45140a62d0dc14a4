/*
 * Shows a portrait-only screen with a background image and two tappable views that both open
 * ActivityUnidadesReportes, passing the same report address as the "p_url" extra. onCreateView
 * inflates the layout, locks the orientation, routes both views' clicks to this fragment's onClick
 * and has Picasso load the background. onClick then builds the Intent for whichever view was
 * tapped.
 */
package pe.com.ixvoza.appacp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

public class FragUnidadesNegocioNuevo extends Fragment implements View.OnClickListener {
    ImageButton imgbAbrirNuestroEquipo;
    ImageView background_nuestro_equipo;
    RelativeLayout relative_card;
    /**
     * Report address sent to ActivityUnidadesReportes under the "p_url" key; both click targets
     * send this same value.
     */
    private static final String URL = "http://203.0.113.10:8084/pentaho/api/repos/%3Ahome%3Aadmin%3APrueb33.wcdf/generatedContent?userid=admin" +
            "&password=YOUR_PASSWORD";

    public FragUnidadesNegocioNuevo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_unidades_negocio_nuevo, container, false);
        // Locks the hosting activity, not just this fragment, to portrait; nothing in this
        // fragment restores the previous orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imgbAbrirNuestroEquipo = view.findViewById(R.id.imgbAbrirNuestroEquipo);
        // The fragment itself is the listener for both views, so onClick has to tell them apart by
        // view id.
        imgbAbrirNuestroEquipo.setOnClickListener(this);
        relative_card = view.findViewById(R.id.relative_card);
        relative_card.setOnClickListener(this);
        background_nuestro_equipo = view.findViewById(R.id.background_nuestro_equipo);
        // fit() resizes the drawable to the ImageView's laid-out size, waiting for layout if
        // needed, and centerCrop() fills that area at the original aspect ratio, cropping whatever
        // overflows.
        Picasso.get().load(R.drawable.background_unidades_negocio_nuevo).fit().centerCrop()
                .into(background_nuestro_equipo);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Both cases start the same activity with the same extra, so tapping the button or the
        // card behaves the same; any other id falls through and nothing happens.
        switch (v.getId()) {
            case R.id.imgbAbrirNuestroEquipo:
                Bundle datos3 = new Bundle();
                datos3.putString("p_url",URL);
                Intent nuevaVentana3 = new Intent(getActivity(), ActivityUnidadesReportes.class);
                nuevaVentana3.putExtras(datos3);
                startActivity(nuevaVentana3);
                break;
            case R.id.relative_card:
                Bundle datos2 = new Bundle();
                datos2.putString("p_url",URL);
                Intent nuevaVentana2 = new Intent(getActivity(), ActivityUnidadesReportes.class);
                nuevaVentana2.putExtras(datos2);
                startActivity(nuevaVentana2);
                break;
        }
    }

}
