/*
 * Looks up a recharge-channel row's radio button and two text views by id and writes them into the
 * holder. unbind() clears them and releases the holder.
 */
package com.talviren.ttzclib.module.recharge.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

/**
 * Binds the views of one recharge-channel row.
 */
public class PayWayLvAdapter$ViewHolder_ViewBinding<T extends PayWayLvAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayWayLvAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the row layout lacks the id or holds another view class, so the
    // layout and these types must match.
    target.lv_pay_way_rbtn = Utils.findRequiredViewAsType(source, R.id.lv_pay_way_rbtn, "field 'lv_pay_way_rbtn'", RadioButton.class);
    target.lv_pay_way_tv1 = Utils.findRequiredViewAsType(source, R.id.lv_pay_way_tv1, "field 'lv_pay_way_tv1'", TextView.class);
    target.lv_pay_way_tv2 = Utils.findRequiredViewAsType(source, R.id.lv_pay_way_tv2, "field 'lv_pay_way_tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_pay_way_rbtn = null;
    target.lv_pay_way_tv1 = null;
    target.lv_pay_way_tv2 = null;

    this.target = null;
  }
}
