/*
 * Fills the view fields of an AddEventActivity from a layout and later clears them. The
 * constructor looks up each view by resource id in the given source view and assigns it to the
 * target. unbind() nulls those same fields and drops the target reference, so it must follow
 * construction and can succeed only once.
 */
package com.talviren.ttzc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talviren.ttzc.R;
import com.talviren.ttzc.common.tagview.TagView;

public class AddEventActivity_ViewBinding<T extends AddEventActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public AddEventActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails if the id is absent or the view has a different
    // type, and puts the quoted field name in that error.
    target.mEditEvent = Utils.findRequiredViewAsType(source, R.id.edit_event, "field 'mEditEvent'", EditText.class);
    target.mLayoutFirstThought = Utils.findRequiredViewAsType(source, R.id.first_thought_layout, "field 'mLayoutFirstThought'", TextInputLayout.class);
    target.mEditFirstThought = Utils.findRequiredViewAsType(source, R.id.first_thought, "field 'mEditFirstThought'", EditText.class);
    target.mTagViewRecent = Utils.findRequiredViewAsType(source, R.id.tagview_added, "field 'mTagViewRecent'", TagView.class);
    target.mTagViewToAdd = Utils.findRequiredViewAsType(source, R.id.tagview_to_add, "field 'mTagViewToAdd'", TagView.class);
    target.mTvAddImage = Utils.findRequiredViewAsType(source, R.id.add_imgae, "field 'mTvAddImage'", TextView.class);
    target.mImageBackDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mImageBackDrop'", ImageView.class);
    // A plain View is wanted here, so only the view's presence is checked, not its type.
    target.mHeaderView = Utils.findRequiredView(source, R.id.header, "field 'mHeaderView'");
    target.mCurrentDate = Utils.findRequiredViewAsType(source, R.id.current_date, "field 'mCurrentDate'", TextView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'mCurrentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditEvent = null;
    target.mLayoutFirstThought = null;
    target.mEditFirstThought = null;
    target.mTagViewRecent = null;
    target.mTagViewToAdd = null;
    target.mTvAddImage = null;
    target.mImageBackDrop = null;
    target.mHeaderView = null;
    target.mCurrentDate = null;
    target.mCurrentTime = null;

    // Clearing the target is what makes that check fail on a repeat call.
    this.target = null;
  }
}
