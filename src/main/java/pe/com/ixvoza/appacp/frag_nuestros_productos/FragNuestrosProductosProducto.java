/*
 * Shows a portrait-only screen with four tappable product tiles. Each tile has an image loaded
 * from a remote URL, with a bundled drawable as fallback. onCreateView wires the tiles to this
 * fragment as their click listener and starts the four image loads. onClick maps the tapped tile
 * to its string resources and an index from 1 to 4. abrirProducto puts those into intent extras
 * and opens the same web activity for every product, with a slide transition.
 */
package pe.com.ixvoza.appacp.frag_nuestros_productos;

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

import pe.com.ixvoza.appacp.ActivityProductoPaltaWeb;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.UrlsImagenes;

public class FragNuestrosProductosProducto extends Fragment implements View.OnClickListener {
    /**
     * These hold the views found in onCreateView and are reassigned each time the fragment's view
     * is recreated.
     */
    private RelativeLayout relativeLayoutPalta, relativeLayoutUva, relativeLayoutEsparrago, relativeLayoutArandano;
    private ImageView img_producto_palta, img_producto_Uva, img_producto_Esparrago, img_producto_Arandano;

    public FragNuestrosProductosProducto() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_frag_nuestros_productos_producto, container, false);
        // The requested orientation is set on the host activity, so it applies to the whole screen
        // and stays in force after this fragment's view is gone unless something resets it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each tile registers this fragment as its listener, so all four taps arrive in the single
        // onClick below and are told apart by view id.
        relativeLayoutPalta = v.findViewById(R.id.relativeLayoutPalta);
        relativeLayoutPalta.setOnClickListener(this);
        relativeLayoutUva = v.findViewById(R.id.relativeLayoutUva);
        relativeLayoutUva.setOnClickListener(this);
        relativeLayoutEsparrago = v.findViewById(R.id.relativeLayoutEsparrago);
        relativeLayoutEsparrago.setOnClickListener(this);
        relativeLayoutArandano = v.findViewById(R.id.relativeLayoutArandano);
        relativeLayoutArandano.setOnClickListener(this);

        /*********************CARGAR IMAGENES*************************/
        img_producto_palta = v.findViewById(R.id.img_producto_palta);
        // Slot 0 of urlBackgroundsNuestrosProductos feeds the first tile, and slots 1 to 3 feed
        // the next three in the same order, so the array needs at least four entries. fit() defers
        // the load until the ImageView has been measured. The error drawable appears only if the
        // download or decode fails, and no placeholder is set, so the view stays empty while
        // loading.
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsNuestrosProductos[0])
                .error(R.drawable.background_productos_palta)
                .fit().centerCrop().into(img_producto_palta);

        img_producto_Uva = v.findViewById(R.id.img_producto_Uva);
        // Same pattern as above, with slot 1 and its own fallback drawable.
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsNuestrosProductos[1])
                .error(R.drawable.img_uva)
                .fit().centerCrop().into(img_producto_Uva);

        img_producto_Esparrago = v.findViewById(R.id.img_producto_Esparrago);
        // Same pattern, with slot 2.
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsNuestrosProductos[2])
                .error(R.drawable.img_esparrago)
                .fit().centerCrop().into(img_producto_Esparrago);

        img_producto_Arandano = v.findViewById(R.id.img_producto_Arandano);
        // Same pattern, with slot 3, the last entry this screen reads.
        Picasso.get()
                .load(UrlsImagenes.urlBackgroundsNuestrosProductos[3])
                .error(R.drawable.background_arandanos_morados)
                .fit().centerCrop().into(img_producto_Arandano);

        return v;
    }

    @Override
    public void onClick(View v) {
        // The image slot and the intent index differ by one: the tile showing slot 0 sends index
        // 1, and the tile showing slot 3 sends index 4. Ids other than the four tiles match no
        // case and do nothing.
        switch (v.getId()){
            case R.id.relativeLayoutArandano:
                abrirProducto(getString(R.string.url_pro_arandano), 4, getString(R.string.arandanoMayus));
                break;
            case R.id.relativeLayoutEsparrago:
                abrirProducto(getString(R.string.url_pro_esparrago), 3, getString(R.string.esparragoMayus));
                break;
            case R.id.relativeLayoutPalta:
                abrirProducto(getString(R.string.url_pro_palta), 1, getString(R.string.paltaMayus));
                break;
            case R.id.relativeLayoutUva:
                abrirProducto(getString(R.string.url_pro_uva), 2, getString(R.string.uvaMayus));
                break;
        }
    }

    /**
     * The receiving activity reads the keys p_url, p_ind and p_cultivo. The transition override is
     * called right after startActivity so that it applies to this launch.
     */
    public void abrirProducto(String urlProducto, int indice, String tituloCultivo) {
        Bundle datos = new Bundle();
        datos.putString("p_url", urlProducto);//PALTA, UVA, ESPARRAGO O ARANDANO
        datos.putInt("p_ind", indice);//DEL 1 AL 4
        datos.putString("p_cultivo", tituloCultivo);
        Intent iAbrirProductoWeb = new Intent(getActivity(), ActivityProductoPaltaWeb.class);
        iAbrirProductoWeb.putExtras(datos);
        startActivity(iAbrirProductoWeb);
        getActivity().overridePendingTransition(R.anim.v_derecha_izquierda_aparecer_rapido, R.anim.v_centro_izquierda_desaparecer);
    }

}
