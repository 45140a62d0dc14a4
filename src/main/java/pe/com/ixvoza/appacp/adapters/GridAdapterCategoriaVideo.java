package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pe.com.ixvoza.appacp.ActivityGaleriaVideosNativo;
import pe.com.ixvoza.appacp.R;
import pe.com.ixvoza.appacp.negocio.Categoria;

public class GridAdapterCategoriaVideo extends BaseAdapter{

    private Context context;
    private ArrayList<Categoria> arrayList;

    public GridAdapterCategoriaVideo(Context context, ArrayList<Categoria> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as item id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused when one is offered; everything after this check runs in both
        // cases, so the cell is always fully rebound.
        if(convertView == null){
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_grid_categoria,null);
        }

        final Categoria c = arrayList.get(position);

        final LinearLayout ly_categoria = convertView.findViewById(R.id.ly_categoria);
        final TextView tv_categoria = convertView.findViewById(R.id.tv_categoria);
        final ImageView imv_categoria = convertView.findViewById(R.id.imv_categoria);

        tv_categoria.setText(c.getDESCRIPCION());

        // Selected chips get white text on the active background and all others black text on the
        // inactive one.
        if(c.isESTADO_SELECT()){
            tv_categoria.setTextColor(Color.parseColor("#ffffff"));
            tv_categoria.setBackgroundResource(R.drawable.estilo_categoria_activa);
        }else{
            tv_categoria.setTextColor(Color.parseColor("#000000"));
            tv_categoria.setBackgroundResource(R.drawable.estilo_categoria_inactiva);
        }


        // The TextView consumes its own clicks, so it and ly_categoria carry the same handler;
        // both are set again on every call so a reused cell captures the current position and
        // item.
        tv_categoria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing every flag first keeps a single selection, for example tapping position
                // 1 after position 3 leaves only position 1 marked.
                for(int i=0;i<arrayList.size();i++){
                    arrayList.get(i).setESTADO_SELECT(false);
                }

                arrayList.get(position).setESTADO_SELECT(true);

                notifyDataSetChanged();

                // The "|" prefix keeps an empty id visible in the log line.
                Log.i("CAT_SELE","|"+c.getIDCATEGORIA());

                if(c.getDESCRIPCION().equalsIgnoreCase("TODOS")){
                    // null is how this grid asks the video screen for all categories.
                    ActivityGaleriaVideosNativo.listarPorCategoria(null);
                }else{
                    ActivityGaleriaVideosNativo.listarPorCategoria(c.getIDCATEGORIA());
                }
            }
        });

        ly_categoria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for(int i=0;i<arrayList.size();i++){
                    arrayList.get(i).setESTADO_SELECT(false);
                }

                arrayList.get(position).setESTADO_SELECT(true);

                notifyDataSetChanged();

                Log.i("CAT_SELE","|"+c.getIDCATEGORIA());

                if(c.getDESCRIPCION().equalsIgnoreCase("TODOS")){
                    ActivityGaleriaVideosNativo.listarPorCategoria(null);
                }else{
                    ActivityGaleriaVideosNativo.listarPorCategoria(c.getIDCATEGORIA());
                }
            }
        });

        return convertView;
    }
}
