/*
 * Serves two query codes on the events table and returns at most one row of id, event and
 * timestamp from the readable database. Code 0 picks a row at a random position and code 1 is
 * keyed by the uri's trailing number. Any other code returns null.
 */
package com.talviren.ttzc.provider;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talviren.ttzc.database.api.GetCountByNameApi;
import com.talviren.ttzc.database.utils.DatabaseUtils;

import java.util.Random;

public class ProviderEventDelegate implements IProviderEventDelegate{

    @Override
    public Cursor dispatchQuery(int code, Context context, Uri uri) {
        switch (code) {
            case 0:
                return random(context);
            case 1:
                // parseId throws NumberFormatException when the uri's last path segment is not a
                // number.
                return byId(context, ContentUris.parseId(uri));
            default:
                return null;
        }
    }

    @Override
    public Cursor random(Context context) {
        long count = new GetCountByNameApi(context).exec("events");
        double random = new Random().nextDouble();
        // nextDouble lies in [0, 1), so a count of 10 and a draw of 0.73 give offset 7; a count of
        // 0 gives offset 0 and an empty cursor.
        int offset = (int) (random * count);
        return DatabaseUtils.getReadableDatabase(context).
                rawQuery("SELECT id, event, timestamp"
                        + " FROM events"
                        + " LIMIT 1 OFFSET "
                        + String.valueOf(offset), null);
    }

    @Override
    public Cursor byId(Context context, long id) {
        return DatabaseUtils.getReadableDatabase(context).
                rawQuery("SELECT id, event, timestamp"
                        + " FROM events"
                        + " LIMIT 1 OFFSET "
                        + String.valueOf(id), null);
    }

}
