/*
 * Lets other components query the diary through a content URI. query maps the URI to a code with
 * the matcher and passes that code, the context and the URI to one of two delegates. Both
 * delegates are created once per provider instance.
 */
package com.talviren.ttzc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the diary: events/random (code 0), events/N (1, the event at offset N), thoughts/EVENT_ID (2, the event's
 * thoughts) and thought_res/THOUGHT_ID (3, the thought's images). It writes nothing.
 */
public class HeartBeatProvider extends ContentProvider {

    public static final String AUTHORITY = "com.talviren.ttzc.heartbeat";

    /**
     * A URI that matches none of the patterns yields NO_MATCH, which is -1.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "events/random", 0);
        // The # wildcard matches only a numeric path segment, so events/random never matches this
        // pattern.
        MATCHER.addURI(AUTHORITY, "events/#", 1);
        MATCHER.addURI(AUTHORITY, "thoughts/#", 2);
        MATCHER.addURI(AUTHORITY, "thought_res/#", 3);
    }

    private final IProviderEventDelegate mEventDelegate = new ProviderEventDelegate();
    private final IProviderThoughtDelegate mThoughtDelegate = new ProviderThoughtDelegete();

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the database is reached only when a delegate runs a query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = MATCHER.match(uri);
        // Codes below 2 go to the event delegate, and so does NO_MATCH (-1); codes 2 and 3 go to
        // the thought delegate.
        return code < 2 ? mEventDelegate.dispatchQuery(code, getContext(), uri)
                : mThoughtDelegate.dispatchQuery(code, getContext(), uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
