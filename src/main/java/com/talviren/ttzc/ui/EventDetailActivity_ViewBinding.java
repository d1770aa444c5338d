/*
 * Looks up views in an inflated layout, stores them in fields of an EventDetailActivity, and
 * clears them later; the constructor fills every field in one pass, and unbind nulls the same
 * fields and then drops the target.
 */
package com.talviren.ttzc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talviren.ttzc.R;
import com.talviren.ttzc.common.tagview.TagView;

public class EventDetailActivity_ViewBinding<T extends EventDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EventDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when source lacks the id or the view has another type, so a
    // layout missing any of these ids fails here.
    target.mTvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'mTvEvent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'mTagView'", TagView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImageBackDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mImageBackDrop'", ImageView.class);
    // Plain View fields need no cast, so the untyped lookup is used.
    target.mCardEvent = Utils.findRequiredView(source, R.id.card_event, "field 'mCardEvent'");
    target.mAddImageText = Utils.findRequiredViewAsType(source, R.id.add_imgae, "field 'mAddImageText'", TextView.class);
    target.mHeaderView = Utils.findRequiredView(source, R.id.header, "field 'mHeaderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvEvent = null;
    target.mRecyclerView = null;
    target.mTagView = null;
    target.mTvTime = null;
    target.mImageBackDrop = null;
    target.mCardEvent = null;
    target.mAddImageText = null;
    target.mHeaderView = null;

    this.target = null;
  }
}
