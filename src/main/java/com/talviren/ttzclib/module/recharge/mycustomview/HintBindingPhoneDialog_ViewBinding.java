/*
 * Connects HintBindingPhoneDialog to its layout. It fills the phone-number field and sends taps on
 * the cancel and confirm buttons to the dialog's onClick, which tells them apart by view id. The
 * two button views are kept only so unbind can remove their listeners before it clears the target.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

public class HintBindingPhoneDialog_ViewBinding<T extends HintBindingPhoneDialog> implements Unbinder {
  protected T target;

  private View view2131492922;

  private View view2131492923;

  @UiThread
  public HintBindingPhoneDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id in the layout makes the lookup fail at once, with a message naming the field.
    target.et_binding_phone_number = Utils.findRequiredViewAsType(source, R.id.et_binding_phone_number, "field 'et_binding_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_binding_phone_cancle, "method 'onClick'");
    view2131492922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding_phone_sure, "method 'onClick'");
    view2131492923 = view;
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
    // The first unbind sets target to null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_binding_phone_number = null;

    // Detaching the listeners stops the buttons from calling onClick on a dialog whose bindings
    // are gone.
    view2131492922.setOnClickListener(null);
    view2131492922 = null;
    view2131492923.setOnClickListener(null);
    view2131492923 = null;

    this.target = null;
  }
}
