/*
 * Seeds three events a minute apart and opens the entry screen. It checks that the screen hosts
 * the statistics fragment and lists the events newest first. It also checks that the screen starts
 * the detail screen with the tapped row's event id, and the add screen from the title's right
 * button.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talviren.ttzc.ui.AddEventActivity;
import com.talviren.ttzc.ui.EntryActivity;
import com.talviren.ttzc.ui.EventDetailActivity;
import com.talviren.ttzc.ui.fragments.StatisticsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H1: the entry lists events newest first under the statistics; a row opens its detail, the title's button the add screen. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Before public void fresh() throws Exception {
        Diary.freshDatabase();
    }

    @Test public void newestFirstRowOpensDetailAddOpensAddScreen() {
        long now = System.currentTimeMillis();
        // Only the newest id is kept, because the first row is expected to carry it into the
        // detail intent.
        long newer = Diary.add("新的", "", null, now);
        Diary.add("旧的", "", null, now - 60000);
        Diary.add("更旧", "", null, now - 120000);
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.statistics) instanceof StatisticsFragment);

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // All three rows are laid out after setup, so getChildAt can reach the first and the last
        // row directly.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("新的", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("更旧", ((TextView) list.getChildAt(2).findViewById(R.id.text)).getText().toString());

        // The click is made on the whole row view, not on its text.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newer, detail.getLongExtra(EventDetailActivity.EXTRA_EVENT_ID, 0));

        // The button is expected to start the add screen rather than open it inside this activity.
        activity.findViewById(R.id.libTitleRight).performClick();
        assertEquals(AddEventActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
