/*
 * Supplies ViewPager pages built from two parallel string arrays, one page per title, each showing
 * its title and a centred description.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import pe.com.ixvoza.appacp.R;

public class ViewPagerAdapter extends PagerAdapter{

    Context context;
    String[] titulo;
    String[] descripcion;

    LayoutInflater inflater;

    public ViewPagerAdapter(Context context, String[] titulo, String[] descripcion) {
        this.context = context;
        this.titulo = titulo;
        this.descripcion = descripcion;
    }

    @Override
    public int getCount() {
        // The page count comes from titulo alone, so descripcion needs at least as many entries or
        // instantiateItem throws for the later pages.
        return titulo.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires view_pager_item to have a RelativeLayout root, because the page view
        // itself serves as the key object.
        return view == ((RelativeLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the container's layout params apply while the view is added
        // explicitly below.
        View item = inflater.inflate(R.layout.view_pager_item,container,false);

        TextView txtTitulo = item.findViewById(R.id.txtTitulo);
        TextView txtDescripcion = item.findViewById(R.id.txtDescripcion);

        txtTitulo.setText(titulo[position]);
        txtDescripcion.setGravity(Gravity.CENTER);
        txtDescripcion.setText(descripcion[position]);

        ((ViewPager) container).addView(item);

        // The returned view is the key later passed to isViewFromObject and destroyItem.
        return item;
    }

    /**
     * Removes the same view that instantiateItem added, so the pager does not hold on to pages it
     * has released.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout)object);
    }
}
