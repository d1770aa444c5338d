/*
 * Looks up the row's layout, card label and radio button by id inside the row view and stores them
 * in the holder's fields. unbind() clears the same three fields and drops the holder.
 */
package com.talviren.ttzclib.module.recharge.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

/**
 * Binds the views of one bank-type row.
 */
public class DrawMoneyWayAdapter$ViewHolder_ViewBinding<T extends DrawMoneyWayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DrawMoneyWayAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, naming the field in the message.
    target.rl_item_draw_way = Utils.findRequiredViewAsType(source, R.id.rl_item_draw_way, "field 'rl_item_draw_way'", RelativeLayout.class);
    target.tv_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tv_bank_card'", TextView.class);
    target.rbtn_is_selected = Utils.findRequiredViewAsType(source, R.id.rbtn_is_selected, "field 'rbtn_is_selected'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_draw_way = null;
    target.tv_bank_card = null;
    target.rbtn_is_selected = null;

    this.target = null;
  }
}
