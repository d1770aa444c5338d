/*
 * Gives each Robolectric test a clean data layer and a way to seed it. The static DatabaseUtils
 * helper and the DataManager instance are cleared by reflection, so the next
 * DataManager.getInstance call builds them again for the current application. Events go in through
 * DataManager.addEvent, and picture writes a small PNG to use as a picked image.
 */
package com.talviren.ttzc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.sqlite.SQLiteOpenHelper;

import com.talviren.ttzc.data.DataManager;
import com.talviren.ttzc.database.utils.DatabaseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: each test's new application gets a fresh database; events are added as the add screen saves them. */
public final class Diary {
    public static void freshDatabase() throws Exception {
        Field helper = DatabaseUtils.class.getDeclaredField("sHelper");
        helper.setAccessible(true);
        // Closes the previous test's helper before dropping it, so its database connection is not
        // left open.
        if (helper.get(null) != null) ((SQLiteOpenHelper) helper.get(null)).close();
        helper.set(null, null);
        Field manager = DataManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        // Without this, getInstance would hand back the instance built for an earlier test's
        // application.
        manager.set(null, null);
    }

    public static DataManager data() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * With no labels, the varargs give an empty list. The returned value is what the tests use as
     * the event id.
     */
    public static long add(String event, String thought, String image, long timestamp, String... labels) {
        return data().addEvent(event, thought, Arrays.asList(labels), image, timestamp);
    }

    /** A small PNG file, as a picked photo. */
    public static File picture() throws Exception {
        File file = File.createTempFile("picked", ".png");
        // A 40×30 bitmap filled blue; for PNG the quality argument has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
