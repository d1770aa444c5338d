/*
 * Starts a StandInServer, opens SsczActivity and checks its home fragment, found by tag 0. The
 * checks begin once the notice, six games and three platform entries have loaded. The test then
 * taps the banner, the mid ad, the notice and the title in turn. nextWebUrl pops one queued start
 * per call, so each link is checked straight after its tap. The server is stopped in finally, even
 * when an assertion fails.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.module.game.activity.CommonWebActivity;
import com.talviren.stub.StandInServer;
import com.youth.banner.Banner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S4: the home tab fills from the server and opens its links. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test public void homeShowsServerDataAndOpensLinks() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
            SsczActivity activity = Robolectric.buildActivity(SsczActivity.class).setup().get();
            View home = activity.getSupportFragmentManager().findFragmentByTag("0").getView();
            RecyclerView games = home.findViewById(R.id.gameRecyclerView);
            RecyclerView poker = home.findViewById(R.id.pokerRecyclerView);
            TextView notice = home.findViewById(R.id.tvNotice);
            // All three parts fill asynchronously, so they are awaited together before any
            // assertion.
            Waits.until(() -> notice.length() > 0 && games.getAdapter().getItemCount() == 6 && poker.getAdapter().getItemCount() == 3);

            // The expected notice comes from the data file sscz_notice.json rather than from a
            // copy in the test.
            assertEquals(StandInServer.data("sscz_notice.json").getAsJsonObject().get("notice").getAsString(), notice.getText().toString());
            assertEquals("www.sscz-demo.com", ((TextView) home.findViewById(R.id.tvDomain)).getText().toString());
            assertEquals("天天中彩", ((TextView) home.findViewById(R.id.tvtitle)).getText().toString());
            // two open platforms (the closed one is hidden) and the extra quota-transfer item last
            poker.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
            // The list has no children until it is laid out; child 2 is the third entry, after the
            // two open platforms.
            poker.layout(0, 0, 720, 2000);
            assertEquals("额度转换", ((TextView) poker.getChildAt(2).findViewById(R.id.item_name)).getText().toString());

            Banner banner = home.findViewById(R.id.banner);                 // first slide -> its web page
            ((ViewGroup) banner).getChildAt(0).performClick();
            assertEquals("https://www.sscz-demo.com/events/1", nextWebUrl(activity));
            // The mid ad image becomes visible only after its data arrives, so the test waits
            // before tapping it.
            Waits.until(() -> home.findViewById(R.id.ivBanner).getVisibility() == View.VISIBLE);
            home.findViewById(R.id.ivBanner).performClick();                // mid ad -> its web page
            assertEquals("https://www.sscz-demo.com/events/3", nextWebUrl(activity));

            notice.performClick();                                           // notice -> full text dialog
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(notice.getText().toString(), ((TextView) dialog.findViewById(R.id.libDialogMessage)).getText().toString());
            dialog.dismiss();

            NestedScrollView scroll = home.findViewById(R.id.mNestedScrollView);  // title -> back to the top
            // The title tap starts a smooth scroll back to 0 from 300.
            scroll.scrollTo(0, 300);
            home.findViewById(R.id.tvtitle).performClick();
            // 60 frames of 20 ms give 1.2 s of looper time. computeScroll is called by hand each
            // frame because no draw pass runs to call it.
            for (int frame = 0; frame < 60; frame++) {                      // the frames of the smooth scroll
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                scroll.computeScroll();
            }
            assertEquals(0, scroll.getScrollY());
        } finally {
            server.stop();
        }
    }

    private static String nextWebUrl(SsczActivity activity) {
        // Each call consumes one queued start and fails unless that start targets
        // CommonWebActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }
}
