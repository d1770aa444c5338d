/*
 * Connects RechargeActivity's fields and its click handler to the inflated layout, in the form
 * ButterKnife's Unbinder expects. The constructor looks up each view by id in source, casts it and
 * stores it in the target. For the five tappable views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. It keeps those five views so that
 * unbind can detach their listeners; unbind clears every target field and may run only once.
 */
package com.talviren.ttzclib.module.recharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View tvYueView;

  private View btnRechargeNextView;

  private View etMoneyView;

  private View ivBackView;

  private View tvBianhaoView;

  /**
   * findRequiredView and findRequiredViewAsType fail with the quoted description when an id is
   * missing or the view has the wrong type, so the layout must contain all eleven ids.
   */
  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_yue, "field 'tv_yue' and method 'onClick'");
    target.tv_yue = Utils.castView(view, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    tvYueView = view;
    // The debouncing listener filters rapid repeat taps, so a quick second tap on a view does not
    // reach onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_next, "field 'btn_recharge_next' and method 'onClick'");
    target.btn_recharge_next = Utils.castView(view, R.id.btn_recharge_next, "field 'btn_recharge_next'", TextView.class);
    btnRechargeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_pay_way = Utils.findRequiredViewAsType(source, R.id.lv_pay_way, "field 'lv_pay_way'", ListView.class);
    view = Utils.findRequiredView(source, R.id.et_money, "field 'et_money' and method 'onClick'");
    target.et_money = Utils.castView(view, R.id.et_money, "field 'et_money'", EditText.class);
    etMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_title_007, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back_title_007, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle_007, "field 'tvTitle'", TextView.class);
    target.gv_select_btn = Utils.findRequiredViewAsType(source, R.id.gv_select_btn, "field 'gv_select_btn'", GridView.class);
    target.gv_pay_way = Utils.findRequiredViewAsType(source, R.id.gv_pay_way, "field 'gv_pay_way'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_bianhao, "field 'tv_bianhao' and method 'onClick'");
    target.tv_bianhao = Utils.castView(view, R.id.tv_bianhao, "field 'tv_bianhao'", TextView.class);
    tvBianhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_lev = Utils.findRequiredViewAsType(source, R.id.tv_lev, "field 'tv_lev'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  /**
   * The order is: fields nulled, listeners detached, then target cleared, which marks this binding
   * as spent.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_yue = null;
    target.btn_recharge_next = null;
    target.lv_pay_way = null;
    target.et_money = null;
    target.iv_back = null;
    target.tvTitle = null;
    target.gv_select_btn = null;
    target.gv_pay_way = null;
    target.tv_bianhao = null;
    target.tv_lev = null;
    target.tv_next = null;

    tvYueView.setOnClickListener(null);
    tvYueView = null;
    btnRechargeNextView.setOnClickListener(null);
    btnRechargeNextView = null;
    etMoneyView.setOnClickListener(null);
    etMoneyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBianhaoView.setOnClickListener(null);
    tvBianhaoView = null;

    this.target = null;
  }
}
