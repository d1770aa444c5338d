package com.talviren.ttzc.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public interface IProviderEventDelegate {
    /**
     * ProviderEventDelegate answers codes 0 and 1 and returns null for any other.
     */
    Cursor dispatchQuery(int code, Context context, Uri uri);

    Cursor random(Context context);

    Cursor byId(Context context, long id);

}
