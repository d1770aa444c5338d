package com.talviren.ttzc.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public interface IProviderThoughtDelegate {
    /**
     * ProviderThoughtDelegete answers codes 2 and 3 and returns null for any other.
     */
    Cursor dispatchQuery(int code, Context context, Uri uri);

    Cursor getThought(Context context, long id);

    Cursor getThoughtRes(Context context, long id);

}
