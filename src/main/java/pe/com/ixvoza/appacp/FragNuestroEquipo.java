/*
 * Shows a portrait-locked card with a full-size background and opens ActivityNuestroEquipoIngreso
 * with a fade transition when either the card or its image button is tapped.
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

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

public class FragNuestroEquipo extends Fragment implements View.OnClickListener{
    ImageButton imgbAbrirNuestroEquipo;
    RelativeLayout relative_card;
    ImageView background_nuestro_equipo;

    public FragNuestroEquipo() {
        // Required empty public constructor
    }

    /**
     * The background is a bundled drawable, but it still goes through Picasso so that fit() and
     * centerCrop() scale it to the measured ImageView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_nuestro_equipo, container, false);

        //Bloquea el giro de pantalla
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        imgbAbrirNuestroEquipo = view.findViewById(R.id.imgbAbrirNuestroEquipo);
        imgbAbrirNuestroEquipo.setOnClickListener(this);

        relative_card = view.findViewById(R.id.relative_card);
        relative_card.setOnClickListener(this);

        background_nuestro_equipo = view.findViewById(R.id.background_nuestro_equipo);
            Picasso.get().load(R.drawable.img_background_nuestro_equipoo)
                    .fit()
                    .centerCrop()
                    .into(background_nuestro_equipo);

        return view;
    }

    /**
     * Only delegates to the superclass and adds no behaviour of its own.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both cases start the same activity with the same fade animations, so the whole card and the
     * button act as one target.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgbAbrirNuestroEquipo: {
                Intent intent=new Intent(getActivity(),ActivityNuestroEquipoIngreso.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
            }
            case R.id.relative_card: {
                Intent intent=new Intent(getActivity(),ActivityNuestroEquipoIngreso.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
            }
        }
    }
}
