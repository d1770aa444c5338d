package com.talviren.ttzc.database.api;

import android.content.Context;

import com.talviren.ttzc.database.utils.DatabaseUtils;

/** The number of rows in one table of the diary's database. */
public class GetCountByNameApi {

    private final Context mContext;

    public GetCountByNameApi(Context context) {
        mContext = context;
    }

    public long exec(String tableName) {
        return android.database.DatabaseUtils.queryNumEntries(DatabaseUtils.getReadableDatabase(mContext), tableName);
    }
}
