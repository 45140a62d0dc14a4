// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a
// renderer, so a plain stand-in that keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

/** Keeps the range the caller computes from the data; the rest is appearance only. */
public class XAxis {

    public enum XAxisPosition { BOTH_SIDED }

    private float axisMinimum;
    private float axisMaximum;

    public void setPosition(XAxisPosition position) {
    }

    public void setGranularity(float granularity) {
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
