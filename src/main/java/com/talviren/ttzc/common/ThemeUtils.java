package com.talviren.ttzc.common;

import android.content.Context;
import android.util.TypedValue;

import com.talviren.ttzc.R;

/** The theme of the diary's screens and widget, and colours read from a context's theme. */
public class ThemeUtils {

    public static int getCurrentActivityTheme(Context context) {
        return R.style.HeartBeatTheme;
    }

    public static int getAttributeColor(Context context, int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.data;
    }
}
