package com.talviren.ttzclib.module.recharge.util;

import android.widget.EditText;

/**
 * Money input rules, in their plainest form: none yet.
 */
public class EditTextUtil {

    public static void setPricePoint(EditText editText) {
    }
}
