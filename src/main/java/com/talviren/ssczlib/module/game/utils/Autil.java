package com.talviren.ssczlib.module.game.utils;

import android.content.Context;

public class Autil {
    /** dp to px with the context's density, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
