/*
 * Single shared access point to the diary's SQLite tables for the screens. Writes go through one
 * transaction per event so its event, thought, image and label links land together. Reads return
 * plain lists, maps or arrays, and each one closes its cursor before returning. Day boundaries
 * come from startOfDay, which computes local midnight. Both the today counts and the per-day chart
 * use it.
 */
package com.talviren.ttzc.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talviren.ttzc.database.utils.DatabaseUtils;
import com.talviren.ttzc.model.Event;
import com.talviren.ttzc.model.Image;
import com.talviren.ttzc.provider.ProviderThoughtDelegete;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads and writes the diary: events, their thoughts, labels and images. Days are local days. */
public class DataManager {

    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static DataManager sInstance;

    private final Context mContext;

    private DataManager(Context context) {
        mContext = context;
    }

    public static synchronized DataManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so a screen passed in is
            // not held by the singleton.
            sInstance = new DataManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public long getTodayEventCount() {
        return countSince("events", startOfDay(0));
    }

    public long getTodayThoughtCount() {
        return countSince("thoughts", startOfDay(0));
    }

    /**
     * Saves an event, its labels and, when there is a thought or an image, its first thought with the image.
     */
    public long addEvent(String event, String thought, List<String> labels, String imagePath, long timestamp) {
        SQLiteDatabase db = DatabaseUtils.getWritableDatabase(mContext);
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row of this event.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("event", event);
            values.put("timestamp", timestamp);
            long eventId = db.insert("events", null, values);
            // thought must be non-null; an empty thought with an image still gets a thought row
            // holding the empty text so the image has a thought to hang from.
            if (!thought.isEmpty() || imagePath != null) {
                values = new ContentValues();
                values.put("thought", thought);
                values.put("timestamp", timestamp);
                long thoughtId = db.insert("thoughts", null, values);
                insertPair(db, "event_thought_ralation", eventId, "thought_id", thoughtId);
                if (imagePath != null) {
                    values = new ContentValues();
                    values.put("thought_id", thoughtId);
                    values.put("type", "image");
                    values.put("path", imagePath);
                    db.insert("thought_res", null, values);
                }
            }
            // labelId reuses the id of an existing label or inserts a new one, so the same text
            // always links to one labels row.
            for (String label : labels) {
                insertPair(db, "event_label_relation", eventId, "label_id", labelId(db, label));
            }
            db.setTransactionSuccessful();
            return eventId;
        } finally {
            db.endTransaction();
        }
    }

    /** Every event, newest first. */
    public List<Event> getEvents() {
        List<Event> events = new ArrayList<>();
        try (Cursor c = DatabaseUtils.getReadableDatabase(mContext).query("events", new String[] {"id", "event", "timestamp"},
                null, null, null, null, "timestamp DESC, id DESC")) {
            while (c.moveToNext()) {
                events.add(new Event(c.getLong(0), c.getString(1), c.getLong(2)));
            }
        }
        return events;
    }

    public Event getEvent(long id) {
        try (Cursor c = DatabaseUtils.getReadableDatabase(mContext).query("events", new String[] {"id", "event", "timestamp"},
                "id=?", new String[] {String.valueOf(id)}, null, null, null)) {
            // Returns null when no event has this id.
            return c.moveToFirst() ? new Event(c.getLong(0), c.getString(1), c.getLong(2)) : null;
        }
    }

    /** The first image of a thought, or null. */
    public Image getImage(long thoughtId) {
        // The cursor is scanned in its own order and closed by try-with-resources. Column 2 is
        // read as the type and column 3 as the path.
        try (Cursor c = new ProviderThoughtDelegete().getThoughtRes(mContext, thoughtId)) {
            while (c.moveToNext()) {
                if ("image".equals(c.getString(2))) {
                    return new Image(c.getLong(0), c.getString(3));
                }
            }
        }
        return null;
    }

    /** The ten labels made last, newest first. */
    public List<String> getRecentLabels() {
        // Labels are ordered by id, so the newest are the ones created last, not the ones used
        // last; the limit is passed as the string "10".
        return strings(DatabaseUtils.getReadableDatabase(mContext).query("labels", new String[] {"label"},
                null, null, null, null, "id DESC", "10"));
    }

    public List<String> getLabels(long eventId) {
        // Ordering by the relation row id gives the labels in the order they were attached to the
        // event.
        return strings(DatabaseUtils.getReadableDatabase(mContext).rawQuery("SELECT label FROM labels"
                + " JOIN event_label_relation ON labels.id=label_id WHERE event_id=? ORDER BY event_label_relation.id",
                new String[] {String.valueOf(eventId)}));
    }

    /** Each label with the number of its events, most used first. */
    public Map<String, Integer> getLabelDistribution() {
        // A LinkedHashMap keeps the SQL order; the inner join leaves out labels that no event
        // uses.
        Map<String, Integer> distribution = new LinkedHashMap<>();
        try (Cursor c = DatabaseUtils.getReadableDatabase(mContext).rawQuery("SELECT label, COUNT(*) FROM labels"
                + " JOIN event_label_relation ON labels.id=label_id GROUP BY labels.id ORDER BY COUNT(*) DESC, labels.id", null)) {
            while (c.moveToNext()) {
                distribution.put(c.getString(0), c.getInt(1));
            }
        }
        return distribution;
    }

    /** The number of events on each of the last days days, the oldest day first and today last. */
    public int[] getEventCountsPerDay(int days) {
        // Index 0 is the day days - 1 days ago and index days - 1 is today.
        int[] counts = new int[days];
        try (Cursor c = DatabaseUtils.query(mContext, "events", new String[] {"timestamp"},
                "timestamp>=?", new String[] {String.valueOf(startOfDay(days - 1))})) {
            while (c.moveToNext()) {
                int daysAgo = 0;
                // Steps back one midnight at a time until the timestamp is at or after it. For an
                // event yesterday at 15:00, daysAgo 0 fails the test and 1 stops, so it counts in
                // slot 7 - 1 - 1 = 5. A timestamp later than now stays at daysAgo 0 and counts as
                // today.
                while (c.getLong(0) < startOfDay(daysAgo)) {
                    daysAgo++;
                }
                counts[days - 1 - daysAgo]++;
            }
        }
        return counts;
    }

    private long countSince(String table, long start) {
        // Counts the rows whose timestamp is at or after start.
        return android.database.DatabaseUtils.queryNumEntries(DatabaseUtils.getReadableDatabase(mContext), table,
                "timestamp>=?", new String[] {String.valueOf(start)});
    }

    /** Local midnight daysAgo days before today. */
    private static long startOfDay(int daysAgo) {
        // The calendar uses the default time zone, so the result is local midnight, not UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Subtracting from DAY_OF_MONTH rolls over month and year ends, e.g. on March 1 one day
        // back is the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.getTimeInMillis();
    }

    /**
     * Writes one link row into either relation table; column names the second id column.
     */
    private static void insertPair(SQLiteDatabase db, String table, long eventId, String column, long id) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put(column, id);
        db.insert(table, null, values);
    }

    private static long labelId(SQLiteDatabase db, String label) {
        // Looks up an existing label first because the labels column is UNIQUE and a second insert
        // of the same text would not return its id.
        try (Cursor c = db.query("labels", new String[] {"id"}, "label=?", new String[] {label}, null, null, null)) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("label", label);
        return db.insert("labels", null, values);
    }

    private static List<String> strings(Cursor c) {
        List<String> strings = new ArrayList<>();
        // The cursor is closed in finally even if reading a row throws.
        try {
            while (c.moveToNext()) {
                strings.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return strings;
    }
}
