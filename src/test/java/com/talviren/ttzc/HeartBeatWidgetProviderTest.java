/*
 * Checks that the widget provider is registered for APPWIDGET_UPDATE broadcasts in the app's own
 * package, then creates a widget through ShadowAppWidgetManager and reads its inflated views. Of
 * three seeded events, two are now and one two days back. Only one of today's events has a
 * thought, so the widget should show 2 events and 1 thought. The event count's colour is compared
 * with the current theme's colorAccent, and the two button clicks are read as activities started
 * from the application.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.talviren.ttzc.common.ThemeUtils;
import com.talviren.ttzc.ui.AddEventActivity;
import com.talviren.ttzc.ui.EntryActivity;
import com.talviren.ttzc.widget.HeartBeatWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** H5: the registered widget shows today's event and thought counts in the theme's colours; its buttons open the diary. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatWidgetProviderTest {

    @Before public void fresh() throws Exception {
        Diary.freshDatabase();
    }

    @Test public void todaysCountsAndButtons() {
        Application app = RuntimeEnvironment.getApplication();
        boolean registered = false;
        // setPackage limits the query to this app's receivers, and the OR keeps registered true
        // once any entry matches.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0)) {
            registered |= info.activityInfo.name.equals(HeartBeatWidgetProvider.class.getName());
        }
        assertTrue(registered);

        long now = System.currentTimeMillis();
        Diary.add("今天", "想法", null, now);
        Diary.add("今天二", "", null, now);
        // Two full days back, so it falls outside today whatever the time of day the test runs.
        Diary.add("前天", "旧想法", null, now - 2 * 24 * 3600 * 1000L);
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for R.layout.widget, and getViewFor returns the
        // resulting view.
        View widget = manager.getViewFor(manager.createWidget(HeartBeatWidgetProvider.class, R.layout.widget));
        TextView events = widget.findViewById(R.id.event_count);
        assertEquals("2", events.getText().toString());
        assertEquals("1", ((TextView) widget.findViewById(R.id.thought_count)).getText().toString());
        // The application gets the theme ThemeUtils selects, so getAttributeColor resolves
        // colorAccent from that same theme.
        app.setTheme(ThemeUtils.getCurrentActivityTheme(app));
        assertEquals(ThemeUtils.getAttributeColor(app, R.attr.colorAccent), events.getCurrentTextColor());

        // The clicks fire the widget's pending intents, which show up as activities started by the
        // application.
        widget.findViewById(R.id.open_app).performClick();
        assertEquals(EntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.add_event).performClick();
        assertEquals(AddEventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
