/*
 * Fragment that fills its charts and texts in onResume from two sources. Table totals come from
 * GetCountByNameApi. Per-day counts and the label shares come from DataManager. The bar chart
 * shows the last DAYS days. The pie chart and a coloured hint line show the label shares, and each
 * dot in the hint takes the same colour as its slice.
 */
package com.talviren.ttzc.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.talviren.commonlib.base.BaseFragment;
import com.talviren.ttzc.R;
import com.talviren.ttzc.common.ThemeUtils;
import com.talviren.ttzc.data.DataManager;
import com.talviren.ttzc.database.api.GetCountByNameApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Event and thought totals, events on each of the last seven days, and how the labels are shared out. */
public class StatisticsFragment extends BaseFragment {

    /**
     * Number of days in the bar chart, today included.
     */
    private static final int DAYS = 7;
    /**
     * Five slice colours, reused in turn when there are more labels.
     */
    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8};

    @BindView(R.id.chart) CombinedChart mChart;
    @BindView(R.id.pie_chart) PieChart mPieChart;
    @BindView(R.id.tv_event_count) TextView mTvEventCount;
    @BindView(R.id.tv_thought_count) TextView mTvThoughtCount;
    @BindView(R.id.distribution_hint) TextView mTvDistriHint;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h_fragment_statistics, container, false);
        // Kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // Everything is recomputed each time the fragment resumes, so new events are counted after
        // returning from another screen.
        super.onResume();
        Context context = getContext();
        GetCountByNameApi count = new GetCountByNameApi(context);
        // These are totals over whole tables, not today's counts.
        mTvEventCount.setText(getString(R.string.h_event_count, count.exec("events")));
        mTvThoughtCount.setText(getString(R.string.h_thought_count, count.exec("thoughts")));

        DataManager dataManager = DataManager.getInstance(context);
        int[] perDay = dataManager.getEventCountsPerDay(DAYS);
        List<BarEntry> bars = new ArrayList<>();
        for (int i = 0; i < perDay.length; i++) {
            // The x value is the array index, so 0 is six days ago and 6 is today.
            bars.add(new BarEntry(i, perDay[i]));
        }
        BarDataSet barDataSet = new BarDataSet(bars, getString(R.string.h_events_per_day));
        // The bar colour is the theme's colorPrimary, read from the context's theme.
        barDataSet.setColor(ThemeUtils.getAttributeColor(context, R.attr.colorPrimary));
        CombinedData combinedData = new CombinedData();
        combinedData.setData(new BarData(barDataSet));
        mChart.setData(combinedData);
        mChart.invalidate();

        List<PieEntry> slices = new ArrayList<>();
        SpannableStringBuilder hint = new SpannableStringBuilder(getString(R.string.h_distribution));
        for (Map.Entry<String, Integer> label : dataManager.getLabelDistribution().entrySet()) {
            hint.append("  \u25CF");
            // slices.size() is this label's index before its slice is added; PieDataSet cycles its
            // colours by index the same way, so label 6 (index 5) gets the first colour in both
            // places.
            hint.setSpan(new ForegroundColorSpan(COLORS[slices.size() % COLORS.length]), hint.length() - 1, hint.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint.append(label.getKey()).append(' ').append(String.valueOf(label.getValue()));
            slices.add(new PieEntry(label.getValue(), label.getKey()));
        }
        PieDataSet pieDataSet = new PieDataSet(slices, getString(R.string.h_labels));
        pieDataSet.setColors(COLORS);
        mPieChart.setData(new PieData(pieDataSet));
        mPieChart.invalidate();
        // With no label linked to any event the hint shows the no-label text instead.
        mTvDistriHint.setText(slices.isEmpty() ? getString(R.string.h_no_label) : hint);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
