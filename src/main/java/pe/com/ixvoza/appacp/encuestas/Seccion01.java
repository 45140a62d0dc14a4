/*
 * Inflates the first survey section and looks up its two radio groups and six radio buttons by id
 * from the new view, storing them in fields that each onCreateView overwrites.
 */
package pe.com.ixvoza.appacp.encuestas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import pe.com.ixvoza.appacp.R;

public class Seccion01 extends Fragment {

    private RadioGroup rg_01_01;
    private RadioGroup rg_01_02;

    private RadioButton rb_01_01;
    private RadioButton rb_01_02;
    private RadioButton rb_01_03;

    private RadioButton rb_02_01;
    private RadioButton rb_02_02;
    private RadioButton rb_02_03;


    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself; container is passed only so the root's layout parameters are resolved.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_seccion01, container, false);

        //Llar las preguntas
        rg_01_01 = vista.findViewById(R.id.rg_01_01);
        rg_01_02 = vista.findViewById(R.id.rg_01_02);

        //Llenar las respuestas
        rb_01_01 = vista.findViewById(R.id.rb_01_01);
        rb_01_02 = vista.findViewById(R.id.rb_01_02);
        rb_01_03 = vista.findViewById(R.id.rb_01_03);
        rb_02_01 = vista.findViewById(R.id.rb_02_01);
        rb_02_02 = vista.findViewById(R.id.rb_02_02);
        rb_02_03 = vista.findViewById(R.id.rb_02_03);


        return vista;
    }
}
