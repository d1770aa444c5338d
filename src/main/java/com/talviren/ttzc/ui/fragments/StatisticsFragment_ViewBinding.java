/*
 * Binds the statistics screen's two charts and three text views into a StatisticsFragment's
 * fields, then clears them again. The constructor finds each view by id in the given root and
 * fails if one is missing or of the wrong type. unbind() nulls the same five fields, so it must
 * follow construction and run once.
 */
package com.talviren.ttzc.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.talviren.ttzc.R;

public class StatisticsFragment_ViewBinding<T extends StatisticsFragment> implements Unbinder {
  /**
   * Held only until unbind(); a null here marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public StatisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is absent.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", CombinedChart.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mTvEventCount = Utils.findRequiredViewAsType(source, R.id.tv_event_count, "field 'mTvEventCount'", TextView.class);
    target.mTvThoughtCount = Utils.findRequiredViewAsType(source, R.id.tv_thought_count, "field 'mTvThoughtCount'", TextView.class);
    target.mTvDistriHint = Utils.findRequiredViewAsType(source, R.id.distribution_hint, "field 'mTvDistriHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call clears the target at its end, after it
    // nulls the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these drops the fragment's references to the views.
    target.mChart = null;
    target.mPieChart = null;
    target.mTvEventCount = null;
    target.mTvThoughtCount = null;
    target.mTvDistriHint = null;

    this.target = null;
  }
}
