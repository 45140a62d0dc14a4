/*
 * Shows four portrait-locked product tiles, each with a remote background image that falls back to
 * a bundled drawable if the load fails. A tap on a tile passes that product's web view address, a
 * numeric index from 1 to 4 and its upper-case label through abrirProducto. All four tiles open
 * the same web activity, which receives the three values as extras.
 */
package pe.com.ixvoza.appacp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import pe.com.ixvoza.appacp.negocio.UrlsImagenes;

public class FragUnidadesNegocio extends Fragment implements View.OnClickListener{

    private RelativeLayout relativeLayoutPalta, relativeLayoutUva, relativeLayoutEsparrago,relativeLayoutArandano;
    private ImageView img_producto_palta, img_producto_Uva, img_producto_Esparrago, img_producto_Arandano;

    public FragUnidadesNegocio() {
        // Required empty public constructor
    }

    /**
     * Registers this fragment as click listener on all four tile layouts, then loads the four
     * backgrounds from UrlsImagenes.urlBackgroundsUnidadesNegocio in slots 0 to 3.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_unidades_negocio, container, false);

        //Bloquea el giro de pantalla
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        relativeLayoutPalta = view.findViewById(R.id.relativeLayoutPalta);
        relativeLayoutPalta.setOnClickListener(this);

        relativeLayoutUva = view.findViewById(R.id.relativeLayoutUva);
        relativeLayoutUva.setOnClickListener(this);

        relativeLayoutEsparrago = view.findViewById(R.id.relativeLayoutEsparrago);
        relativeLayoutEsparrago.setOnClickListener(this);

        relativeLayoutArandano = view.findViewById(R.id.relativeLayoutArandano);
        relativeLayoutArandano.setOnClickListener(this);

        img_producto_palta = view.findViewById(R.id.img_producto_palta);
            // No placeholder is set, so the ImageView stays blank until the image arrives or the
            // error drawable is shown.
            Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[0])
                .error(R.drawable.background_palta_d)
                .fit()
                .centerCrop()
                .into(img_producto_palta);

        img_producto_Uva = view.findViewById(R.id.img_producto_Uva);
            Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[1])
                    .error(R.drawable.background_uva_d)
                    .fit()
                    .centerCrop()
                    .into(img_producto_Uva);

        img_producto_Esparrago = view.findViewById(R.id.img_producto_Esparrago);
            Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[2])
                    .error(R.drawable.background_esparrago_d)
                    .fit()
                    .centerCrop()
                    .into(img_producto_Esparrago);

        img_producto_Arandano  = view.findViewById(R.id.img_producto_Arandano);
            Picasso.get().load(UrlsImagenes.urlBackgroundsUnidadesNegocio[3])
                    .error(R.drawable.background_arandano_d)
                    .fit()
                    .centerCrop()
                    .into(img_producto_Arandano);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Each tile maps to one address, index and label. For example, tapping the grape tile
        // calls abrirProducto with index 2 and the text of R.string.uvaMayus.
        switch (v.getId()){
            case R.id.relativeLayoutPalta:
                abrirProducto("http://web.empresa.example/app/index.php/dashboardesparrago/vista_movil_palta", 1, getString(R.string.paltaMayus));
                break;
            case R.id.relativeLayoutUva:

                abrirProducto("http://web.empresa.example/app/index.php/dashboardesparrago/vista_movil_uva", 2, getString(R.string.uvaMayus));
                break;
            case R.id.relativeLayoutEsparrago:
                abrirProducto("http://web.empresa.example/app/index.php/dashboardesparrago/vista_movil_esparrago", 3, getString(R.string.esparragoMayus));
                break;
            case R.id.relativeLayoutArandano:

                abrirProducto("http://web.empresa.example/app/index.php/dashboardesparrago/vista_movil_arandano", 4, getString(R.string.arandanoMayus));
                break;
            default:
                break;
        }

    }

    /**
     * Packs the arguments under the keys p_url, p_ind and p_cultivo, which the receiving activity
     * must read with the same names. The activity then starts with a right-to-left slide. The
     * activity class is the same for every product, so only these extras tell the products apart.
     */
    public void abrirProducto(String url, int i, String cultivo){
        Bundle bundle = new Bundle();
        bundle.putString("p_url", url);
        bundle.putInt("p_ind", i);
        bundle.putString("p_cultivo", cultivo);

        Intent intent = new Intent(getActivity(), ActivityProductoPaltaWeb.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.v_derecha_izquierda_aparecer_rapido,R.anim.v_centro_izquierda_desaparecer);
    }

}
