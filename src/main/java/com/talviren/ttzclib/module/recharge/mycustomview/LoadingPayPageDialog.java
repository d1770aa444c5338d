package com.talviren.ttzclib.module.recharge.mycustomview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * Opens a pay app from the pay URL (else the URI string) once shown, then closes, telling the callback how that
 * went: opened, no app takes the URI (notFoundActivity with the pay way), or the URI doesn't parse.
 */
public class LoadingPayPageDialog extends Dialog {
    private final int payWay;
    private final Activity context;
    private final String uri;
    private final OpenThridAppCallBack callBack;

    public LoadingPayPageDialog(int payWay, Activity context, boolean cancelable, String payurl, String string,
                                OpenThridAppCallBack callBack) {
        super(context);
        setCancelable(cancelable);
        this.payWay = payWay;
        this.context = context;
        this.uri = TextUtils.isEmpty(payurl) ? string : payurl;
        this.callBack = callBack;
    }

    @Override
    public void show() {
        super.show();
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            if (intent.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException(uri);
            context.startActivity(intent);
            callBack.openSucess();
        } catch (ActivityNotFoundException e) {
            callBack.notFoundActivity(payWay);
        } catch (URISyntaxException e) {
            callBack.uriExcenption();
        }
        dismiss();
    }

    public interface OpenThridAppCallBack {
        void openSucess();

        void notFoundActivity(int payWay);

        void uriExcenption();
    }
}
