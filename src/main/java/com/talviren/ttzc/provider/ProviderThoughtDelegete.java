/*
 * Answers two codes, each using the id at the end of the uri. Code 2 lists the thoughts linked to
 * that event id, code 3 reads the resource rows for that thought id, and any other code returns
 * null.
 */
package com.talviren.ttzc.provider;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talviren.ttzc.database.utils.DatabaseUtils;

public class ProviderThoughtDelegete implements IProviderThoughtDelegate {

    @Override
    public Cursor dispatchQuery(int code, Context context, Uri uri) {
        switch (code) {
            case 2:
                return getThought(context, ContentUris.parseId(uri));
            case 3:
                return getThoughtRes(context, ContentUris.parseId(uri));
            default:
                return null;
        }
    }

    @Override
    public Cursor getThought(Context context, long id) {
        // Joins thoughts to event_thought_ralation on the thought id and keeps the rows whose
        // event_id matches. The results come oldest timestamp first. The id is passed as a bound
        // argument rather than spliced into the SQL text.
        return DatabaseUtils.getReadableDatabase(context).
                rawQuery("SELECT thoughts.id, thought, timestamp, event_id"
                        + " FROM thoughts JOIN event_thought_ralation"
                        + " ON thoughts.id=event_thought_ralation.thought_id"
                        + " WHERE event_id=? "
                        + "ORDER BY timestamp ASC;",
                        new String[] {String.valueOf(id)});
    }

    @Override
    public Cursor getThoughtRes(Context context, long id) {
        return DatabaseUtils.query(context ,
                "thought_res",
                new String[] {
                        "id",
                        "thought_id",
                        "type",
                        "path"
                },
                "thought_id=?",
                new String[] {String.valueOf(id)});
    }
}
