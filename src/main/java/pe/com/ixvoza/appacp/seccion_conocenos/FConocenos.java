/*
 * Builds a landing screen of four cards, each with an image loaded from a remote URL over a local
 * placeholder, and opens a detail screen when a card is tapped. onCreateView binds the views,
 * starts four Picasso loads and registers this fragment as the click listener on three views per
 * card. onClick maps each view id to an option from 1 to 4, and abrirActivity turns that option
 * into an Intent. Only options 1 and 2 start an activity.
 */
package pe.com.ixvoza.appacp.seccion_conocenos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.datos.Services;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosMVV;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosQuienesSomos;

public class FConocenos extends Fragment implements View.OnClickListener{
    /**
     * The snake_case images receive the Picasso downloads; the camelCase images are click targets,
     * one per card.
     */
    ImageView img_conocenos_qs,
            img_conocenos_mvv,
            img_conocenos_contactanos,
            img_conocenos_acp_mundo,
            imgConocenosAPCMun,
            imgConocenosContac,
            imgConocenosMVV,
            imgConocenosQS;
    /**
     * Card containers, each registered as a click target for its card.
     */
    RelativeLayout ll_conocenos_qs,
            ll_conocenos_mvv,
            ll_conocenos_contac,
            ll_conocenos_acp_mundo;
    /**
     * The llt_ layouts are click targets alongside the card containers; linear_layout_conocenos is
     * only looked up.
     */
    LinearLayout llt_conocenos_acp_mundo,
            llt_conocenos_qs,
            llt_conocenos_mvv,
            llt_conocenos_contac,
            pb_frag_conocenos,
            linear_layout_conocenos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vistaConocenos = inflater.inflate(R.layout.fragment_fconocenos, container, false);
        // Locks the host activity to portrait each time this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        img_conocenos_qs = vistaConocenos.findViewById(R.id.img_conocenos_qs);
        img_conocenos_mvv = vistaConocenos.findViewById(R.id.img_conocenos_mvv);
        img_conocenos_contactanos = vistaConocenos.findViewById(R.id.img_conocenos_contactanos);
        img_conocenos_acp_mundo = vistaConocenos.findViewById(R.id.img_conocenos_acp_mundo);

        imgConocenosQS = vistaConocenos.findViewById(R.id.imgConocenosQS);
        ll_conocenos_qs = vistaConocenos.findViewById(R.id.ll_conocenos_qs);
        llt_conocenos_qs = vistaConocenos.findViewById(R.id.llt_conocenos_qs);

        imgConocenosMVV = vistaConocenos.findViewById(R.id.imgConocenosMVV);
        ll_conocenos_mvv = vistaConocenos.findViewById(R.id.ll_conocenos_mvv);
        llt_conocenos_mvv = vistaConocenos.findViewById(R.id.llt_conocenos_mvv);

        imgConocenosContac = vistaConocenos.findViewById(R.id.imgConocenosContac);
        ll_conocenos_contac = vistaConocenos.findViewById(R.id.ll_conocenos_contac);
        llt_conocenos_contac = vistaConocenos.findViewById(R.id.llt_conocenos_contac);

        imgConocenosAPCMun = vistaConocenos.findViewById(R.id.imgConocenosAPCMun);
        ll_conocenos_acp_mundo = vistaConocenos.findViewById(R.id.ll_conocenos_acp_mundo);
        llt_conocenos_acp_mundo = vistaConocenos.findViewById(R.id.llt_conocenos_acp_mundo);

        linear_layout_conocenos = vistaConocenos.findViewById(R.id.linear_layout_conocenos);

        // Indexes 0 to 3 of Services.urlImagenesConocenos feed the four cards in order, so the
        // array needs at least four entries or this throws ArrayIndexOutOfBoundsException. fit()
        // waits until the ImageView is measured, and centerCrop then fills it without distortion.
        Picasso.get()
                .load(Services.urlImagenesConocenos[0])
                .placeholder(R.drawable.img_conocenos_quienes_somos)
                .fit()
                .centerCrop()
                .into(img_conocenos_qs);
        Picasso.get()
                .load(Services.urlImagenesConocenos[1])
                .placeholder(R.drawable.background_conocenos_mvv)
                .fit()
                .centerCrop()
                .into(img_conocenos_mvv);
        Picasso.get()
                .load(Services.urlImagenesConocenos[2])
                .placeholder(R.drawable.background_conocenos_contactanos)
                .fit()
                .centerCrop()
                .into(img_conocenos_contactanos);
        Picasso.get()
                .load(Services.urlImagenesConocenos[3])
                .placeholder(R.drawable.background_acp_mundo_mapa)
                .fit()
                .centerCrop()
                .into(img_conocenos_acp_mundo);

        // Three views per card share this listener, so tapping the icon, the container or the
        // title row has the same effect.
        imgConocenosQS.setOnClickListener(this);
        ll_conocenos_qs.setOnClickListener(this);
        llt_conocenos_qs.setOnClickListener(this);

        imgConocenosMVV.setOnClickListener(this);
        ll_conocenos_mvv.setOnClickListener(this);
        llt_conocenos_mvv.setOnClickListener(this);

        imgConocenosContac.setOnClickListener(this);
        ll_conocenos_contac.setOnClickListener(this);
        llt_conocenos_contac.setOnClickListener(this);

        imgConocenosAPCMun.setOnClickListener(this);
        ll_conocenos_acp_mundo.setOnClickListener(this);
        llt_conocenos_acp_mundo.setOnClickListener(this);

        return vistaConocenos;
    }

    @Override
    public void onClick(View view) {
        // Groups each card's three ids into one option; for example, a tap on ll_conocenos_mvv
        // leads to abrirActivity(2). Ids not listed are ignored.
        switch (view.getId()){
            case R.id.imgConocenosQS:
            case R.id.ll_conocenos_qs:
            case R.id.llt_conocenos_qs:
                abrirActivity(1);
                break;
            case R.id.imgConocenosMVV:
            case R.id.ll_conocenos_mvv:
            case R.id.llt_conocenos_mvv:
                abrirActivity(2);
                break;
            case R.id.imgConocenosContac:
            case R.id.ll_conocenos_contac:
            case R.id.llt_conocenos_contac:
                abrirActivity(3);
                break;
            case R.id.imgConocenosAPCMun:
            case R.id.ll_conocenos_acp_mundo:
            case R.id.llt_conocenos_acp_mundo:
                abrirActivity(4);
                break;
        }
    }

    public void abrirActivity(int opcion){
        // Option 1 opens ActivityConocenosQuienesSomos and option 2 opens ActivityConocenosMVV; 3,
        // 4 and any other value start nothing.
        switch (opcion){
            case 1:
                // getActivity() supplies the Intent's context, so this needs the fragment to be
                // attached.
                startActivity(new Intent(getActivity(), ActivityConocenosQuienesSomos.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), ActivityConocenosMVV.class));
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }
}
