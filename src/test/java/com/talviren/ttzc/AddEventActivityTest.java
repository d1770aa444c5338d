/*
 * Checks the add-event screen end to end against a fresh database. A save with no event text is
 * refused with a toast. Then the event text, the first thought, a tapped recent label and a typed
 * label are filled in, and an image is picked through a GET_CONTENT result. The save is read back
 * through DataManager, GetCountByNameApi and the thought delegate.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.ttzc.common.tagview.TagView;
import com.talviren.ttzc.database.api.GetCountByNameApi;
import com.talviren.ttzc.imgselector.utils.TimeUtils;
import com.talviren.ttzc.model.Event;
import com.talviren.ttzc.provider.ProviderThoughtDelegete;
import com.talviren.ttzc.ui.AddEventActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** H2: an event with its first thought, a recent and a new label and a picked image is saved; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddEventActivityTest {

    @Before public void fresh() throws Exception {
        Diary.freshDatabase();
    }

    @Test public void savesEventThoughtLabelsAndImage() throws Exception {
        // Seeds 工作 as a recent label so that tagview_added offers it. The timestamp 1000 puts this
        // event well before the one saved below.
        Diary.add("旧", "", null, 1000, "工作");
        AddEventActivity activity = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        // Taken after setup, so the saved timestamp can be checked as no later than the screen's
        // opening. That holds only if the time is fixed when the screen opens, not when it saves.
        long opened = System.currentTimeMillis();
        assertEquals(TimeUtils.timeFormat(opened, "yyyy-MM-dd"), ((TextView) activity.findViewById(R.id.current_date)).getText().toString());

        activity.findViewById(R.id.libTitleRight).performClick();               // no event text: refused
        assertEquals("请填写事件", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_event)).setText("看电影");
        ((EditText) activity.findViewById(R.id.first_thought)).setText("很感动");
        TagView recent = activity.findViewById(R.id.tagview_added);
        assertEquals(Arrays.asList("工作"), recent.getTags());
        // Tapping a recent tag takes it out of the recent list; the expected labels below show it
        // joins the event's labels.
        recent.getChildAt(0).performClick();                                     // a recent label moves to the event's
        assertTrue(recent.getTags().isEmpty());
        ((EditText) activity.findViewById(R.id.edit_label)).setText(" 电影 ");

        activity.findViewById(R.id.header).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picked = Diary.picture();
        // Delivers RESULT_OK with a file URI, as a picker app would, to the activity's result
        // handler.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        activity.findViewById(R.id.libTitleRight).performClick();
        assertTrue(activity.isFinishing());
        // Index 0 is expected to be the event just saved, the one timestamped after the seeded
        // 1000.
        Event event = Diary.data().getEvents().get(0);
        assertEquals("看电影", event.getEvent());
        assertTrue(event.getTimestamp() <= opened);
        // The tapped 工作 comes first, and the typed " 电影 " comes back trimmed.
        assertEquals(Arrays.asList("工作", "电影"), Diary.data().getLabels(event.getId()));
        assertEquals(2, new GetCountByNameApi(activity).exec("labels"));          // 工作 is used again, not made twice
        // As read here, column 0 of the thought row is its id and column 1 its text.
        try (Cursor thought = new ProviderThoughtDelegete().getThought(activity, event.getId())) {
            assertTrue(thought.moveToFirst());
            assertEquals("很感动", thought.getString(1));
            String path = Diary.data().getImage(thought.getLong(0)).getPath();
            // The image is stored under the app's files directory with the same bytes, so it is a
            // copy rather than a reference to the picked temp file.
            assertTrue(path.startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
            assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(path).toPath()));
        }
    }
}
