/*
 * Opens the detail screen by event id, first for an event with two labels, a first thought and a
 * PNG image, then for an event without an image. An unrelated event is also seeded, and its label
 * and thought must not appear. Text, time, labels and the thought row can be read straight after
 * setup, but the backdrop image arrives asynchronously. Waits.until therefore runs the main looper
 * until a drawable is set.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.ssczlib.Waits;
import com.talviren.ttzc.common.tagview.TagView;
import com.talviren.ttzc.imgselector.utils.TimeUtils;
import com.talviren.ttzc.ui.EventDetailActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H3: the detail shows the event's text, time, labels, image and thoughts; without an image the header is hidden. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    @Before public void fresh() throws Exception {
        Diary.freshDatabase();
    }

    /**
     * Builds the start intent with EXTRA_EVENT_ID, the only input the detail screen is given here.
     */
    private static EventDetailActivity open(long id) {
        return Robolectric.buildActivity(EventDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EventDetailActivity.class).putExtra(EventDetailActivity.EXTRA_EVENT_ID, id)).setup().get();
    }

    @Test public void showsEventLabelsThoughtAndImage() throws Exception {
        long time = System.currentTimeMillis();
        // Five seconds earlier, with its own thought and label, so any mixing of events would
        // change the label list or the thought count.
        Diary.add("别的", "别的想法", null, time - 5000, "其他");
        long id = Diary.add("看电影", "很感动", Diary.picture().getPath(), time, "电影", "周末");
        EventDetailActivity activity = open(id);
        assertEquals("看电影", ((TextView) activity.findViewById(R.id.tv_event)).getText().toString());
        // The time is shown to the minute, in "yyyy-MM-dd HH:mm", from the event's own timestamp.
        assertEquals(TimeUtils.timeFormat(time, "yyyy-MM-dd HH:mm"), ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(Arrays.asList("电影", "周末"), ((TagView) activity.findViewById(R.id.tagview)).getTags());
        RecyclerView thoughts = activity.findViewById(R.id.recyclerview);
        assertEquals(1, thoughts.getAdapter().getItemCount());
        assertEquals("很感动", ((TextView) thoughts.getChildAt(0).findViewById(R.id.text)).getText().toString());
        ImageView backdrop = activity.findViewById(R.id.backdrop);
        Waits.until(() -> backdrop.getDrawable() != null);

        long plain = Diary.add("跑步", "", null, time);
        // With a null image, the whole header is set to GONE, not merely left empty.
        assertEquals(View.GONE, open(plain).findViewById(R.id.header).getVisibility());
    }
}
