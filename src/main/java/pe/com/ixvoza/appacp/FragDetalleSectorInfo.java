/*
 * Inflates a fixed layout and returns it as is, with no views bound, no listeners set and no
 * arguments read.
 */
package pe.com.ixvoza.appacp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragDetalleSectorInfo extends Fragment {



    public FragDetalleSectorInfo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_frag_detalle_sector_info, container, false);


        return v;
    }

}
