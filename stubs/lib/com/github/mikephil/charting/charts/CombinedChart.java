/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves: only what the
 * diary's StatisticsFragment calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

/** Draws the bars of its data side by side, scaled to the highest, each with its value above it. */
public class CombinedChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, which draws its no-data text when there is no data and draws
        // every kind of combined data with axes, this stub draws nothing then and only ever draws
        // bars.
        if (data == null || data.getBarData() == null) return;
        BarDataSet set = data.getBarData().getDataSet();
        float max = 1;
        for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        float slot = getWidth() / (float) Math.max(1, set.getEntries().size());
        float text = paint.getTextSize();
        float top = text * 1.5f;
        for (BarEntry e : set.getEntries()) {
            float left = e.getX() * slot + slot / 4;
            float y = getHeight() - (getHeight() - top) * e.getY() / max;
            paint.setColor(set.getColor());
            canvas.drawRect(left, y, left + slot / 2, getHeight(), paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf((int) e.getY()), left + slot / 4, y - text / 3, paint);
        }
    }
}
