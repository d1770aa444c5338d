/*
 * Refreshes every placed instance of the home-screen widget. It applies the current theme to the
 * context and reads three theme colors. For each widget id it builds views from the widget layout
 * with two tap targets, one opening the entry screen and one opening event creation. It then
 * colors the text, fills in today's event and thought counts from DataManager, and pushes the
 * views to AppWidgetManager.
 */
package com.talviren.ttzc.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.widget.RemoteViews;

import com.talviren.ttzc.R;
import com.talviren.ttzc.common.ThemeUtils;
import com.talviren.ttzc.data.DataManager;
import com.talviren.ttzc.ui.AddEventActivity;
import com.talviren.ttzc.ui.EntryActivity;

public class HeartBeatWidgetProvider extends AppWidgetProvider {

    public HeartBeatWidgetProvider() {
        super();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        int desiredTheme = ThemeUtils.getCurrentActivityTheme(context);

        // The theme is set on the context before the color lookups, so the attribute reads below
        // can resolve against it.
        context.setTheme(desiredTheme);
        final TypedArray a = context.obtainStyledAttributes(desiredTheme, new int[] {
                R.attr.colorAccent, R.attr.colorPrimary,
                R.attr.colorPrimaryDark,
        });

        int colorAccent = ThemeUtils.getAttributeColor(context, R.attr.colorAccent);
        int colorPrimary = ThemeUtils.getAttributeColor(context, R.attr.colorPrimary);
        int colorPrimaryDark = ThemeUtils.getAttributeColor(context, R.attr.colorPrimaryDark);
        // A TypedArray must be recycled once read; the colors were already copied out as plain
        // ints.
        a.recycle();

        // Every id gets the same intents, colors and counts, so all instances show identical
        // content; an empty id array updates nothing.
        for (int i = 0; i < N; i++) {
            // Both PendingIntents use request code 0, but they stay distinct because their intents
            // name different activity classes.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, EntryActivity.class), 0);
            PendingIntent addEvent = PendingIntent.getActivity(context, 0, new Intent(context, AddEventActivity.class), 0);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setOnClickPendingIntent(R.id.open_app, pendingIntent);
            views.setOnClickPendingIntent(R.id.add_event, addEvent);

            views.setTextColor(R.id.open_app, colorAccent);
            views.setTextColor(R.id.add_event, colorAccent);
            // Descriptive labels take the dark primary color, while counts and buttons take the
            // accent color.
            views.setTextColor(R.id.event_text, colorPrimaryDark);
            views.setTextColor(R.id.event_count, colorAccent);
            views.setTextColor(R.id.thought_text, colorPrimaryDark);
            views.setTextColor(R.id.thought_count, colorAccent);

            DataManager dataManager = DataManager.getInstance(context);
            // The counts are shown as plain decimal text, so a count of 3 becomes "3".
            views.setTextViewText(R.id.event_count, String.valueOf(dataManager.getTodayEventCount()));
            views.setTextViewText(R.id.thought_count, String.valueOf(dataManager.getTodayThoughtCount()));

            // Each call replaces the whole view tree of that widget id; without it, the built
            // views are never shown.
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }
}
