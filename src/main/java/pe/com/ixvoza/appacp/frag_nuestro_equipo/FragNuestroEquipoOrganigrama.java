/*
 * Builds an organisation-chart screen from a fixed layout. onCreateView looks up the circular
 * photo views and the row layouts for each management area. It then has Picasso fetch seven
 * photos, foto_01.jpg through foto_07.jpg, from the gerencias folder under Http.URL_FOTOS_EMPRESA;
 * each shows a placeholder until it arrives and is scaled to fill its circle. Click listeners go
 * on the rows and on the general manager's photo. mostrarOnoJefatura1 slides the jefatura1 panel
 * in or out, and a nested WebViewClient swaps a loading view for the webview field once a page
 * finishes.
 */
package pe.com.ixvoza.appacp.frag_nuestro_equipo;

import pe.com.ixvoza.appacp.datos.Http;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import pe.com.ixvoza.appacp.R;

public class FragNuestroEquipoOrganigrama extends Fragment {

    int indicadorjefa1 = 0;
    /**
     * Circular photo holders, one per position in the chart; each one except jefe_sis_int receives
     * a Picasso request below.
     */
    CircleImageView presidente_direc;
    CircleImageView gerente_general;
    CircleImageView jefe_sis_int;
    CircleImageView geren_ad_fina;
    CircleImageView gerente_agricola;
    CircleImageView gerente_planta;
    CircleImageView gerentee_comercial;
    CircleImageView gerente_ges_hum;
    RelativeLayout jefatura1;
    /**
     * Rows that wrap each area's entry; the click listeners attach to these rows, while for the
     * general manager the listener attaches to the photo itself.
     */
    private RelativeLayout rl_geren_ad_fina;
    private RelativeLayout rl_gerente_agricola;
    private RelativeLayout rl_gerente_planta;
    private RelativeLayout rl_gerentee_comercial;
    private RelativeLayout rl_gerente_ges_hum;

    /**
     * Views that the nested WebViewClient's onPageFinished switches between.
     */
    private WebView webview;
    private LinearLayout pb_organigrama;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.temporal_organigrama, container, false);


        presidente_direc = rootView.findViewById(R.id.presidente_direc);
        gerente_general = rootView.findViewById(R.id.gerente_general);
        jefe_sis_int = rootView.findViewById(R.id.jefe_sis_int);
        geren_ad_fina = rootView.findViewById(R.id.geren_ad_fina);
        gerente_agricola = rootView.findViewById(R.id.gerente_agricola);
        gerente_planta = rootView.findViewById(R.id.gerente_planta);
        gerentee_comercial = rootView.findViewById(R.id.gerentee_comercial);
        gerente_ges_hum = rootView.findViewById(R.id.gerente_ges_hum);

        rl_geren_ad_fina = rootView.findViewById(R.id.rl_geren_ad_fina);
        rl_gerente_agricola = rootView.findViewById(R.id.rl_gerente_agricola);
        rl_gerente_planta = rootView.findViewById(R.id.rl_gerente_planta);
        rl_gerentee_comercial = rootView.findViewById(R.id.rl_gerentee_comercial);
        rl_gerente_ges_hum = rootView.findViewById(R.id.rl_gerente_ges_hum);

        jefatura1 = rootView.findViewById(R.id.jefatura1);







        // The path is joined by plain concatenation, so URL_FOTOS_EMPRESA must end with a slash
        // for a valid URL. fit() waits for the view's measured size and resizes to it, and
        // centerCrop fills the circle without distortion by trimming the overflow.
        Picasso.get().load(Http.URL_FOTOS_EMPRESA + "fotosColaboradores/gerencias/foto_01.jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .fit()
                .centerCrop()
                .into(presidente_direc);

        // Each later request repeats the same pattern; only the file number and the target view
        // change.
        Picasso.get().load(Http.URL_FOTOS_EMPRESA + "fotosColaboradores/gerencias/foto_02.jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .fit()
                .centerCrop()
                .into(gerente_general);

        Picasso.get().load(Http.URL_FOTOS_EMPRESA + "fotosColaboradores/gerencias/foto_03.jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .fit()
                .centerCrop()
                .into(geren_ad_fina);

        Picasso.get().load(Http.URL_FOTOS_EMPRESA + "fotosColaboradores/gerencias/foto_04.jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .fit()
                .centerCrop()
                .into(gerente_agricola);

        Picasso.get().load(Http.URL_FOTOS_EMPRESA + "fotosColaboradores/gerencias/foto_05.jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .fit()
                .centerCrop()
                .into(gerente_planta);

        Picasso.get().load(Http.URL_FOTOS_EMPRESA + "fotosColaboradores/gerencias/foto_06.jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .fit()
                .centerCrop()
                .into(gerentee_comercial);

        Picasso.get().load(Http.URL_FOTOS_EMPRESA + "fotosColaboradores/gerencias/foto_07.jpg")
                .placeholder(R.drawable.ic_colaborador_sf_holder_pg)
                .fit()
                .centerCrop()
                .into(gerente_ges_hum);




        gerente_general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        rl_geren_ad_fina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rl_gerente_agricola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        rl_gerente_planta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rl_gerentee_comercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        rl_gerente_ges_hum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        return rootView;

    }






    /**
     * Plays slide_arriba_abajo when showing the panel and slide_abajo_arriba when hiding it, then
     * sets the visibility. getActivity must be non-null, so call this only while the fragment is
     * attached.
     */
    private void mostrarOnoJefatura1(boolean mostrar) {
        if (mostrar) {
            Animation animF = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_arriba_abajo);
            jefatura1.startAnimation(animF);
            jefatura1.setVisibility(View.VISIBLE);
        } else {
            Animation animF = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_abajo_arriba);
            jefatura1.startAnimation(animF);
            jefatura1.setVisibility(View.GONE);
        }
    }


    /**
     * Loads each followed link in the same WebView and returns true so the system does not hand it
     * to another app.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Once a page finishes, the loading view is hidden and the WebView is shown in its
            // place.
            pb_organigrama.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }

    }

}
