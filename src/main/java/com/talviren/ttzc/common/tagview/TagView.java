/*
 * Shows a list of strings as chips that wrap into rows and reports taps. The mTags list and the
 * child views are kept index for index: addTag appends to both, and removeTag removes the same
 * position from both. onMeasure and onLayout both call place. During measuring, place only sums
 * the height of the rows. During layout, it also positions each chip.
 */
package com.talviren.ttzc.common.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.ttzc.R;

import java.util.ArrayList;
import java.util.List;

/** Labels as tappable chips, in rows that wrap. A label shows once. */
public class TagView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * Holds the same order as the child views, so a position found here is also the child's index
     * in removeTag.
     */
    private final List<String> mTags = new ArrayList<>();
    private final int mGap;
    private OnTagClickListener mListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is six density-independent pixels in pixels; at density 2.0 that is 12 px
        // between chips and rows.
        mGap = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list, not a copy, so it changes as chips are added or removed.
     */
    public List<String> getTags() {
        return mTags;
    }

    public void setTags(List<String> tags) {
        // Both the list and the views are cleared together so indices stay aligned; repeated
        // strings in tags collapse to one chip through addTag.
        mTags.clear();
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(final String tag) {
        if (mTags.contains(tag)) {
            return;
        }
        mTags.add(tag);
        TextView chip = new TextView(getContext());
        chip.setText(tag);
        chip.setTextColor(0xFFFFFFFF);
        chip.setBackgroundResource(R.drawable.h_bg_tag);
        // Horizontal padding is twice the gap and vertical padding half of it, e.g. 24 px and 6 px
        // at density 2.0.
        chip.setPadding(mGap * 2, mGap / 2, mGap * 2, mGap / 2);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the chip was added still
                // receives the tap.
                if (mListener != null) {
                    mListener.onTagClick(tag);
                }
            }
        });
        addView(chip);
    }

    public void removeTag(String tag) {
        int index = mTags.indexOf(tag);
        if (index >= 0) {
            mTags.remove(index);
            removeViewAt(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with an unspecified width so each chip keeps its natural width;
        // wrapping is left to place.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Puts the chips left to right, wrapping at width; returns the height they take. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // The x > left padding test keeps the first chip of a row on that row even if it is
            // wider than the view, so no empty rows are made. With width 300, no padding, gap 12
            // and chips 100 wide: x goes 0, 112, 224, and 224 + 100 > 300 wraps the third chip.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += line + mGap;
                line = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + child.getMeasuredHeight());
            }
            x += w + mGap;
            line = Math.max(line, child.getMeasuredHeight());
        }
        // The height used is the top of the last row plus its tallest chip plus bottom padding.
        return y + line + getPaddingBottom();
    }
}
