/*
 * Shows four image tiles and a speed-dial menu, and turns each tap into the launch of another
 * screen. onCreateView inflates the layout, binds the tile views, wires the menu and stores the
 * host activity in DatosImportantes.activityPrincipal. onViewCreated then loads the tile
 * backgrounds and registers this fragment as the tiles' click listener. A tile tap goes through
 * onClick, which maps the tapped view to a number from 1 to 4, and abrirActivity turns that number
 * into an Intent.
 */
package pe.com.ixvoza.appacp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;

import pe.com.ixvoza.appacp.chat.ActivityChat;
import pe.com.ixvoza.appacp.datos.Http;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosContactanos;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosMVV;
import pe.com.ixvoza.appacp.frag_conocenos.ActivityConocenosQuienesSomos;
import pe.com.ixvoza.appacp.frag_galeria.ActivityGaleriaVideoPantallaCompleta;
import pe.com.ixvoza.appacp.negocio.DatosImportantes;
import pe.com.ixvoza.appacp.negocio.UrlsImagenes;

public class FragConocenos extends Fragment implements View.OnClickListener {

    /**
     * The ImageViews receive the remote backgrounds and the RelativeLayouts receive the clicks;
     * all of them are bound in onCreateView and stay null until it runs.
     */
    ImageView  img_conocenos_qs, img_conocenos_mvv, img_conocenos_contactanos, img_conocenos_acp_mundo;
    RelativeLayout rl_qs, rl_mvv, rl_cont, rl_acpm;
    LinearLayout  pb_frag_conocenos;
    private static final int MY_PERMISSION_GPS= 0;

    public FragConocenos() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_frag_conocenos_new_02, container, false);

        img_conocenos_qs = view.findViewById(R.id.img_conocenos_qs);
        img_conocenos_mvv = view.findViewById(R.id.img_conocenos_mvv);
        img_conocenos_contactanos = view.findViewById(R.id.img_conocenos_contactanos);
        img_conocenos_acp_mundo  = view.findViewById(R.id.img_conocenos_acp_mundo);
        rl_qs = view.findViewById(R.id.rl_qs);
        rl_mvv = view.findViewById(R.id.rl_mvv);
        rl_cont = view.findViewById(R.id.rl_cont);
        rl_acpm = view.findViewById(R.id.rl_acpm);


        FabSpeedDial fabSpeedDial =  view.findViewById(R.id.fab);

        // While Http.INVITADO is true, chat is refused with a short toast and no activity starts;
        // the other item opens ActivityVisorPdf with no extras, and an unknown item id does
        // nothing.
        fabSpeedDial.addOnMenuItemClickListener((miniFab, label, itemId) -> {
            Intent intent;
            switch (itemId){
                case R.id.ir_chat:
                    if(Http.INVITADO){
                        Toast.makeText(getActivity(),"Ups!, Opción no disponible para Invitado",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    intent = new Intent(getActivity(), ActivityChat.class);
                    startActivity(intent);

                    break;
                case R.id.ir_cumpleanos:
                    intent = new Intent(getActivity(), ActivityVisorPdf.class);
                    startActivity(intent);
                    break;
            }

            return null;
        });


        // Runs on every view creation, so the shared DatosImportantes.activityPrincipal always
        // points at the activity hosting the latest view.
        activityPrincipal();

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Indices 0 to 3 of UrlsImagenes.urlBackgroundsConocenos feed the four tiles in order, so
        // the array needs at least four entries. Both cache policies are NO_CACHE, so each view
        // creation downloads the image again, and a failed load shows the bundled drawable given
        // to error(). fit() waits until the ImageView is measured, and centerCrop fills it while
        // keeping the aspect ratio.
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsConocenos[0])
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .error(R.drawable.img_conocenos_quienes_somos)
                .fit().centerCrop()
                .into(img_conocenos_qs);

        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsConocenos[1])
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .error(R.drawable.background_conocenos_mvv)
                .fit().centerCrop()
                .into(img_conocenos_mvv);

        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsConocenos[2])
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .error(R.drawable.background_conocenos_contactanos)
                .fit().centerCrop()
                .into(img_conocenos_contactanos);

        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsConocenos[3])
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .error(R.drawable.background_acp_mundo_mapa)
                .fit().centerCrop()
                .into(img_conocenos_acp_mundo);

        // Listeners are attached here, after onCreateView has returned, so the container fields
        // are already bound; all four route to onClick below.
        rl_qs.setOnClickListener(this);
        rl_mvv.setOnClickListener(this);
        rl_cont.setOnClickListener(this);
        rl_acpm.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Maps each container id to the option number that abrirActivity uses, e.g. a tap on
        // rl_cont gives 3 and opens ActivityConocenosContactanos; taps on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.rl_qs:
                abrirActivity(1);
                break;
            case R.id.rl_mvv:
                abrirActivity(2);
                break;
            case R.id.rl_cont:
                abrirActivity(3);
                break;
            case R.id.rl_acpm:
                abrirActivity(4);
                break;
            default:
                break;
        }
    }


    /**
     * Options 1 to 3 start their activities with no extras, and any number outside 1 to 4 starts
     * nothing.
     */
    public void abrirActivity(int opcion) {
        switch (opcion) {
            case 1:
                startActivity(new Intent(getActivity(), ActivityConocenosQuienesSomos.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), ActivityConocenosMVV.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ActivityConocenosContactanos.class));
                break;
            case 4:

                Intent intent_ver_video = new Intent(getActivity(), ActivityGaleriaVideoPantallaCompleta.class);
                Bundle b3 = new Bundle();
                // The video screen receives a hard-coded code string under the key "p_codigo", so
                // changing it means editing this literal.
                b3.putString("p_codigo", "ZG4qkdiXdqU");
                intent_ver_video.putExtras(b3);
                startActivity(intent_ver_video);

                break;
        }
    }

    private void activityPrincipal() {
        DatosImportantes.activityPrincipal = getActivity();
    }
}
