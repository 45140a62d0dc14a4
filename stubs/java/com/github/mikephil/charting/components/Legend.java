// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a
// renderer, so a plain stand-in that keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

/** Appearance only: nothing is drawn, so the settings are not kept. */
public class Legend {

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }
}
