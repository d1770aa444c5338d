/*
 * Opens the lottery history tab of SsczActivity against a StandInServer and waits for its six rows
 * to load. It checks the racing row's name and number format and the Mark Six row's ball view. It
 * then taps that row and checks that the started GameActivity gets category hk.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.module.game.activity.GameActivity;
import com.talviren.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S21: the lottery history tab shows each game's latest draw, Mark Six as balls, and opens a game. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHistoryTest {

    @Test public void latestDrawsAndATapOpensTheGame() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
            SsczActivity activity = Robolectric.buildActivity(SsczActivity.class).setup().get();
            // Tab 1's fragment is added after the check, hence the wait for tag 1.
            activity.checkRadioButton(1);
            Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("1") != null);
            ListView list = activity.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.lvLotteryHistory);
            // getView is called with no view to reuse, so each check builds a fresh row from the
            // adapter's current data; row 0 must hide he6View and row 5 must show it.
            Waits.until(() -> list.getAdapter().getCount() == 6
                    && list.getAdapter().getView(0, null, list).findViewById(R.id.he6View).getVisibility() == View.GONE
                    && list.getAdapter().getView(5, null, list).findViewById(R.id.he6View).getVisibility() == View.VISIBLE
                    && text(list.getAdapter().getView(0, null, list), R.id.tvHistoryNumbers).length() > 0);
            View pk = list.getAdapter().getView(0, null, list), hk = list.getAdapter().getView(5, null, list);
            assertEquals("北京赛车", text(pk, R.id.tvHistoryName));
            // A period, then ten numbers, each separated by two spaces.
            assertTrue(text(pk, R.id.tvHistoryNumbers).matches("第\\d+期  (\\d+  ){9}\\d+"));
            // The Mark Six row's text holds only the period; its numbers are shown in he6View.
            assertTrue(text(hk, R.id.tvHistoryNumbers).matches("第\\d+期  "));        // the balls instead
            hk.performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("hk", open.getStringExtra("category"));
        } finally {
            server.stop();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
