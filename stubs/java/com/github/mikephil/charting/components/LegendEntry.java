// Stand-in for MPAndroidChart 3.0.x components.LegendEntry: one legend row, a colour square and a label.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
