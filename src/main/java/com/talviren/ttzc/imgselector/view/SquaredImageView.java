/*
 * An image view sized as a square whose side is the width its normal measurement produces.
 */
package com.talviren.ttzc.imgselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 设定当前{@link android.widget.ImageView}的高永远与宽相同
 */
class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is replaced after super measures, so a width of 120 pixels gives 120 by 120
        // regardless of the height spec.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
