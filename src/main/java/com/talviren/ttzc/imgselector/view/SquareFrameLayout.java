/*
 * A frame layout whose height always equals its measured width, whatever height the parent offers.
 */
package com.talviren.ttzc.imgselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 高度总是与宽度相同的布局
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children keep the sizes super gave them under the original height spec, and only this
        // view's own height changes; for example, a width of 300 makes it 300 by 300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
