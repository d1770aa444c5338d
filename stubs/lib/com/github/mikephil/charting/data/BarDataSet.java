/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves: only what the
 * diary's StatisticsFragment calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Bars drawn in one colour. */
public class BarDataSet {
    private final List<BarEntry> entries;
    private int color = Color.GRAY;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }
}
