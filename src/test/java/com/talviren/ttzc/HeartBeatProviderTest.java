/*
 * Queries the provider through the application's ContentResolver with content URIs built from
 * HeartBeatProvider.AUTHORITY. This exercises both the provider's registration and its path
 * handling. Three events are seeded at 1000, 2000 and 3000 ms, and only the second has a thought
 * and an image. That gives the thoughts and thought_res lookups one expected target each.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.talviren.ttzc.provider.HeartBeatProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H6: the manifest's provider answers codes 0-3 through the delegates; events/N is the event at offset N. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatProviderTest {

    @Before public void fresh() throws Exception {
        Diary.freshDatabase();
    }

    /**
     * Projection, selection, arguments and sort order are all null, so the columns and their order
     * come from the provider.
     */
    private static Cursor query(String path) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        return resolver.query(Uri.parse("content://" + HeartBeatProvider.AUTHORITY + "/" + path), null, null, null, null);
    }

    @Test public void codesZeroToThreeReturnTheRows() throws Exception {
        Diary.add("一", "", null, 1000);
        long second = Diary.add("二", "想法", Diary.picture().getPath(), 2000);
        Diary.add("三", "", null, 3000);

        // Out of three events, random returns exactly one row.
        try (Cursor random = query("events/random")) {
            assertEquals(1, random.getCount());
        }
        try (Cursor event = query("events/1")) {   // the given query: LIMIT 1 OFFSET 1, the second event
            assertTrue(event.moveToFirst());
            // Read by position: column 0 is the event id, 1 its text and 2 its timestamp.
            assertEquals(second, event.getLong(0));
            assertEquals("二", event.getString(1));
            assertEquals(2000, event.getLong(2));
        }
        long thoughtId;
        try (Cursor thoughts = query("thoughts/" + second)) {
            assertEquals(1, thoughts.getCount());
            thoughts.moveToFirst();
            assertEquals("想法", thoughts.getString(thoughts.getColumnIndex("thought")));
            assertEquals(second, thoughts.getLong(thoughts.getColumnIndex("event_id")));
            // The thought's column 0 is its id, which the thought_res path takes to find the
            // attached image.
            thoughtId = thoughts.getLong(0);
        }
        try (Cursor res = query("thought_res/" + thoughtId)) {
            assertTrue(res.moveToFirst());
            assertEquals("image", res.getString(res.getColumnIndex("type")));
            assertTrue(res.getString(res.getColumnIndex("path")).endsWith(".png"));
        }
        // The resolver returns null for a labels path, so the provider does not answer it.
        assertNull(query("labels"));
    }
}
