/*
 * Seeds five events on today, yesterday, six and seven days ago, then opens the entry screen. Its
 * statistics fragment is read through its text views, the bar data of its combined chart and its
 * pie chart. The totals count every event and thought. The seven bars cover only the last seven
 * local days, so the event from seven days ago counts in the totals but in no bar.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.talviren.ttzc.ui.EntryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H4: totals, events on each of the last seven local days (older ones left out) and the labels' shares with the hint. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    @Before public void fresh() throws Exception {
        Diary.freshDatabase();
    }

    /**
     * Moves the current local time back by whole calendar days, keeping the clock time and rolling
     * across month ends.
     */
    private static long daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTimeInMillis();
    }

    @Test public void totalsPerDayAndLabelShares() {
        Diary.add("今天一", "想法", null, daysAgo(0), "工作");
        Diary.add("今天二", "", null, daysAgo(0), "生活");
        Diary.add("昨天", "想法", null, daysAgo(1), "工作");
        Diary.add("六天前", "", null, daysAgo(6));
        Diary.add("七天前", "", null, daysAgo(7));
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertEquals("事件 5", ((TextView) activity.findViewById(R.id.tv_event_count)).getText().toString());
        // Only the two non-empty thoughts count; the empty strings passed for the other events add
        // nothing.
        assertEquals("想法 2", ((TextView) activity.findViewById(R.id.tv_thought_count)).getText().toString());

        List<Float> perDay = new ArrayList<>();
        for (BarEntry bar : ((CombinedChart) activity.findViewById(R.id.chart)).getData().getBarData().getDataSet().getEntries()) {
            perDay.add(bar.getY());
        }
        // Bars run oldest to newest: six days ago 1, then four empty days, yesterday 1 and today
        // 2.
        assertEquals("[1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 2.0]", perDay.toString());

        List<PieEntry> slices = ((PieChart) activity.findViewById(R.id.pie_chart)).getData().getDataSet().getEntries();
        // 工作, used by two events, takes the first slice; 生活, used by one, takes the second.
        assertEquals("工作", slices.get(0).getLabel());
        assertEquals(2f, slices.get(0).getValue(), 0);
        assertEquals("生活", slices.get(1).getLabel());
        assertEquals("标签分布：  \u25CF工作 2  \u25CF生活 1", ((TextView) activity.findViewById(R.id.distribution_hint)).getText().toString());
    }
}
