// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a
// renderer, so a plain stand-in that keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

public class CombinedData {

    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    /** The largest x over the line and bar data. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        if (lineData != null) {
            max = Math.max(max, lineData.getXMax());
        }
        if (barData != null) {
            max = Math.max(max, barData.getXMax());
        }
        return max;
    }
}
