/*
 * Wires DrawMoneyMessageDialog's annotated fields to views in the inflated layout and routes taps
 * on seven views to its onClick; unbind undoes both. The constructor looks up each required view,
 * casts it to the field type and, for each clickable view, keeps the view in a private field.
 * unbind nulls the target's view fields, detaches every listener and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

public class DrawMoneyMessageDialog_ViewBinding<T extends DrawMoneyMessageDialog> implements Unbinder {
  /**
   * The dialog whose fields this binding fills. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these seven fields holds one view that has a click listener, kept only so unbind can
   * remove it. The close icon's view is the only one with no matching field on the target.
   */
  private View view2131492982;

  private View view2131492983;

  private View view2131492980;

  private View view2131492978;

  private View view2131493145;

  private View view2131492984;

  private View view2131492981;

  @UiThread
  public DrawMoneyMessageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.draw_money_tv_bc, "field 'draw_money_tv_bc' and method 'onClick'");
    target.draw_money_tv_bc = Utils.castView(view, R.id.draw_money_tv_bc, "field 'draw_money_tv_bc'", TextView.class);
    view2131492982 = view;
    // Every listener forwards the tapped view to target.onClick, which branches on its id.
    // DebouncingOnClickListener drops taps that arrive before its shared debounce resets, so a
    // quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.rl_other_bank = Utils.findRequiredViewAsType(source, R.id.rl_other_bank, "field 'rl_other_bank'", RelativeLayout.class);
    target.kaihu_bank_name = Utils.findRequiredViewAsType(source, R.id.kaihu_bank_name, "field 'kaihu_bank_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.draw_money_tv_choise_bank, "field 'draw_money_tv_choise_bank' and method 'onClick'");
    target.draw_money_tv_choise_bank = Utils.castView(view, R.id.draw_money_tv_choise_bank, "field 'draw_money_tv_choise_bank'", TextView.class);
    view2131492983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_btn_sure, "field 'draw_money_btn_sure' and method 'onClick'");
    target.draw_money_btn_sure = Utils.castView(view, R.id.draw_money_btn_sure, "field 'draw_money_btn_sure'", Button.class);
    view2131492980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_btn_cancle, "field 'draw_money_btn_cancle' and method 'onClick'");
    target.draw_money_btn_cancle = Utils.castView(view, R.id.draw_money_btn_cancle, "field 'draw_money_btn_cancle'", Button.class);
    view2131492978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_tv_name_people, "field 'draw_money_tv_name_people' and method 'onClick'");
    target.draw_money_tv_name_people = Utils.castView(view, R.id.draw_money_tv_name_people, "field 'draw_money_tv_name_people'", EditText.class);
    view2131492984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_card_number, "field 'draw_money_card_number' and method 'onClick'");
    target.draw_money_card_number = Utils.castView(view, R.id.draw_money_card_number, "field 'draw_money_card_number'", EditText.class);
    view2131492981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_zhihang = Utils.findRequiredViewAsType(source, R.id.et_zhihang, "field 'et_zhihang'", EditText.class);
    // The close icon is bound only for clicks; no target field receives it.
    view = Utils.findRequiredView(source, R.id.iv_draw_money_close, "method 'onClick'");
    view2131493145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the dialog from holding views of a destroyed layout.
    target.draw_money_tv_bc = null;
    target.rl_other_bank = null;
    target.kaihu_bank_name = null;
    target.draw_money_tv_choise_bank = null;
    target.draw_money_btn_sure = null;
    target.draw_money_btn_cancle = null;
    target.draw_money_tv_name_people = null;
    target.draw_money_card_number = null;
    target.et_zhihang = null;

    // Removing the listeners stops stale views from calling back into the dialog after unbinding.
    view2131492982.setOnClickListener(null);
    view2131492982 = null;
    view2131492983.setOnClickListener(null);
    view2131492983 = null;
    view2131492980.setOnClickListener(null);
    view2131492980 = null;
    view2131492978.setOnClickListener(null);
    view2131492978 = null;
    view2131492984.setOnClickListener(null);
    view2131492984 = null;
    view2131492981.setOnClickListener(null);
    view2131492981 = null;
    view2131493145.setOnClickListener(null);
    view2131493145 = null;

    this.target = null;
  }
}
