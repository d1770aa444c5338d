/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves: only what the
 * diary's StatisticsFragment calls. */
package com.github.mikephil.charting.data;

/** What a CombinedChart draws; here only bars. */
public class CombinedData {
    private BarData barData;

    public void setData(BarData data) {
        barData = data;
    }

    public BarData getBarData() {
        return barData;
    }
}
