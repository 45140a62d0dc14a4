/*
 * A slide fragment that only inflates the layout resource passed to newInstance. The resource id
 * is stored in the arguments Bundle, so it survives when the system recreates the fragment.
 */
package pe.com.ixvoza.appacp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragmentSlide extends Fragment {
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    private int layoutResId;

    public FragmentSlide() {}

    /**
     * Create slides with this factory, not the constructor: without the argument, layoutResId
     * stays 0 and inflating it in onCreateView fails.
     */
    public static FragmentSlide newInstance(int layoutResId) {
        FragmentSlide sampleSlide = new FragmentSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }
}
