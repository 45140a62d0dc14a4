/*
 * Feeds a ViewPager of Comunicado images that wraps around. The reported page count is
 * Integer.MAX_VALUE, and each page maps back onto the static Comunicado.listaComunicados by
 * remainder. Each page loads its image with Glide. Its rl_ver_mas area opens VerComunicadoImagen
 * with the image URL, title and description.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.VerComunicadoImagen;
import pe.com.ixvoza.appacp.negocio.Comunicado;

public class AdapterPopUpComunicado extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<Comunicado> listaComunicados;

    public AdapterPopUpComunicado(Context context, ArrayList<Comunicado> listaComunicados) {
        this.context = context;
        this.listaComunicados = listaComunicados;
    }

    @Override
    public int getCount() {
        // A practically endless count lets the user keep swiping. instantiateItem folds each
        // position back into the list: with 3 entries, position 7 shows entry 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root as the page key, so this check and the cast in
        // destroyItem need that layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // The page at position shows entry position % size of the static
        // Comunicado.listaComunicados. The list must not be empty.



        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_pop_up_comunicado_swipe_layout, container, false);

        final Comunicado c = Comunicado.listaComunicados.get(position % Comunicado.listaComunicados.size());

        ImageView img_foto = view.findViewById(R.id.img_foto);
        RelativeLayout rl_ver_mas = view.findViewById(R.id.rl_ver_mas);

        Glide.with(img_foto).load(c.getURL_IMG_COMUNICADO()).into(img_foto);

        // The page was inflated with attachToRoot false, so it must be added here for the pager to
        // show it; destroyItem removes it again.
        container.addView(view);

        rl_ver_mas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, VerComunicadoImagen.class);
                i.putExtra("URL_IMAGEN_COMUNICADO", c.getURL_IMG_COMUNICADO());
                i.putExtra("TITULO", c.getTITULO());
                i.putExtra("DESCRIPCION", c.getDESCRIPCION());
                context.startActivity(i);
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

}
