/*
 * Inflates the third survey section's layout and returns it, keeping no state of its own.
 */
package pe.com.ixvoza.appacp.encuestas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;

public class Seccion03 extends Fragment {
    /**
     * The fragment manager re-creates fragments through this public no-argument constructor.
     */
    public Seccion03() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layoutseccion03 = inflater.inflate(R.layout.fragment_seccion03, container, false);

        return layoutseccion03;
    }
}
