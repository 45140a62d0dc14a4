// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a
// renderer, so a plain stand-in that keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

/** Appearance only: nothing is drawn, so the settings are not kept. */
public class YAxis {

    public enum AxisDependency { LEFT }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setGranularity(float granularity) {
    }
}
