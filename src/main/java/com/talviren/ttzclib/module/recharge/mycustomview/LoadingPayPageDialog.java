package com.talviren.ttzclib.module.recharge.mycustomview;

import android.app.Activity;
import android.app.Dialog;

/**
 * Opens a pay app from the pay URL (or URI string) and reports how that went, in its plainest form: an empty
 * dialog.
 */
public class LoadingPayPageDialog extends Dialog {

    public LoadingPayPageDialog(int payWay, Activity context, boolean cancelable, String payurl, String string,
                                OpenThridAppCallBack callBack) {
        super(context);
    }

    public interface OpenThridAppCallBack {
        void openSucess();

        void notFoundActivity(int payWay);

        void uriExcenption();
    }
}
