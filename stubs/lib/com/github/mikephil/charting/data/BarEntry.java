/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves: only what the
 * diary's StatisticsFragment calls. */
package com.github.mikephil.charting.data;

/** One bar: its place x and its height y. */
public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
