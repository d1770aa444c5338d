/*
 * Attaches a watcher that cuts an amount field's text to two decimals after every change.
 */
package com.talviren.ttzclib.module.recharge.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Money input rules.
 */
public class EditTextUtil {

    /** Keeps at most two digits after the decimal point: typing "12.345" leaves "12.34". */
    public static void setPricePoint(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Digits are counted from the first dot only: "1.2.3" has its dot at index 1 and
                // length 5 > 4, so it becomes "1.2.". The delete fires this watcher again, which
                // then finds nothing to cut.
                int dot = s.toString().indexOf('.');
                if (dot >= 0 && s.length() > dot + 3) s.delete(dot + 3, s.length());
            }
        });
    }
}
