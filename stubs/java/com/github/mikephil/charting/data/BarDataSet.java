// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a
// renderer, so a plain stand-in that keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setColors(int... colors) {
    }

    public void setStackLabels(String[] labels) {
    }
}
