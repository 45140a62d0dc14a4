package pe.com.ixvoza.appacp.acppuntos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;

import pe.com.ixvoza.appacp.R;

/**
 * "Indicadores" tab of Desempenio: the combined chart (points as a line, kilos as bars, per week)
 * that FragDesempenioHistorial2.generarGrafico fills through the static chart once its reply arrives.
 */
public class FragDesempenioIndicadores extends Fragment {

    public static CombinedChart chart;

    public FragDesempenioIndicadores() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_frag_desempenio_indicadores, container, false);
        chart = vista.findViewById(R.id.chart);
        return vista;
    }
}
