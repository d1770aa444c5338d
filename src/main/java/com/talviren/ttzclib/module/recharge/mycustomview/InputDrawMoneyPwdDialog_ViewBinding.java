/*
 * Wires the withdrawal-password dialog's views. The dialog's single onClick tells the cancel,
 * confirm and close buttons apart by the view it receives, since all three listeners call it the
 * same way. The three views are held in fields so that unbind() can detach exactly what the
 * constructor attached.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

/**
 * Binds the password field and the amount, and sends the three buttons' clicks to onClick.
 */
public class InputDrawMoneyPwdDialog_ViewBinding<T extends InputDrawMoneyPwdDialog> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewSure;

  private View viewClose;

  @UiThread
  public InputDrawMoneyPwdDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field piv_password is bound from the id pwd_view, so renaming either side means changing
    // this line.
    target.piv_password = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'piv_password'", PasswordInputView.class);
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_input_pwd_cancle, "method 'onClick'");
    viewCancel = view;
    // DebouncingOnClickListener drops further clicks, on this view or any other debounced view,
    // until a re-enable it posts to the view has run. As a result, two fast taps on confirm reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input_pwd_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_close, "method 'onClick'");
    viewClose = view;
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
    // Calling unbind() a second time throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.piv_password = null;
    target.tv_money_number = null;

    // Each anonymous listener holds the dialog as target, so removing them keeps these views from
    // holding the dialog reachable.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
