package com.talviren.ttzclib.module.recharge.mycustomview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The withdrawal password entry, in its plainest form: a text field.
 */
public class PasswordInputView extends AppCompatEditText {
    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
