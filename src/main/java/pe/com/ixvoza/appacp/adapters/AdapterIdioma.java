/*
 * Lists Idioma objects in simple one-line rows, each showing the item's nombre.
 */
package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pe.com.ixvoza.appacp.negocio.Idioma;

/**
 * Rows of the choice dialogs (language, recover user, crop): each row shows Idioma.nombre.
 */
public class AdapterIdioma extends ArrayAdapter<Idioma> {

    public AdapterIdioma(Context context, List<Idioma> idiomas) {
        super(context, android.R.layout.simple_list_item_1, idiomas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or recycles the row and fills text1 from toString(); the name
        // then replaces that text.
        View item = super.getView(position, convertView, parent);
        TextView tv_nombre = item.findViewById(android.R.id.text1);
        tv_nombre.setText(getItem(position).nombre);
        return item;
    }
}
