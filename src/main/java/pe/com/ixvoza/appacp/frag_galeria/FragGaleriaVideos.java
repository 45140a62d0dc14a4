/*
 * Shows the videos layout as a fragment with no further setup; its view is just the inflated
 * fragment_frag_galeria_videos layout.
 */
package pe.com.ixvoza.appacp.frag_galeria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;

public class FragGaleriaVideos extends Fragment {

    /**
     * The framework calls this no-argument constructor when it recreates the fragment, so it must
     * stay public.
     */
    public FragGaleriaVideos() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_frag_galeria_videos, container, false);
    }

}
