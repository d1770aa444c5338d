/*
 * Drives SsczActivity's bottom RadioGroup and its back handling, with a StandInServer started
 * before each test, its url set as the base server url through ComLibSpUtils, and stopped
 * afterwards. One test taps each of the four tabs: the first two show fragments tagged "0" and
 * "1", while the third and fourth start another activity and the first tab ends up checked again.
 * The other test presses back twice and catches the exit call through a temporary SecurityManager.
 * The visible helper idles the main looper before each fragment lookup, so pending fragment
 * transactions have run.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.module.game.fragment.HomeFragment;
import com.talviren.ssczlib.module.homepage.activity.CustomerServiceActivity;
import com.talviren.ssczlib.module.homepage.fragment.LotteryHistoryFragment;
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity;
import com.talviren.stub.StandInServer;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S1: the four tabs of the sscz client and the double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class SsczActivityTest {
    private StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void stopServer() {
        server.stop();
    }

    @Test public void tabsOpenTheirScreensAndLoginGatesMine() throws Exception {
        SsczActivity activity = Robolectric.buildActivity(SsczActivity.class).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.radioGroup);
        // Fragment tags are the tab index as a string, and visible idles the looper first so the
        // commits made during setup have run.
        assertTrue(visible(activity, "0") instanceof HomeFragment);

        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        assertTrue(visible(activity, "1") instanceof LotteryHistoryFragment);
        // Switching tabs hides the earlier fragment rather than removing it, so tag "0" is still
        // found.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0").isHidden());

        ((RadioButton) tabs.getChildAt(2)).setChecked(true);      // customer service is an activity, then home again
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Idling 150 ms of main-looper time lets a delayed step run; after it the first tab must
        // be checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        assertTrue(visible(activity, "0") instanceof HomeFragment);

        ((RadioButton) tabs.getChildAt(3)).setChecked(true);      // mine needs a login
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        // No fragment tagged "3" was ever added, so without a login the fourth tab never shows its
        // own screen.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("3"));
        // The first tab's text takes the primary color again, so the re-check also restyled it.
        assertEquals(activity.getResources().getColor(R.color.t_colorPrimary), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test public void secondBackWithin1500msExits() throws Exception {
        SsczActivity activity = Robolectric.buildActivity(SsczActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // System.exit cannot be intercepted otherwise, so checkExit throws and turns the exit into
        // an exception; checkPermission allows everything else, including restoring the old
        // manager in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(Permission perm) { }
        });
        try {
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException expected) {
            // The status reaches the message, so the exit was called with 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // finish must have run before the exit call, because nothing in onBackPressed after the
        // throwing exit can run.
        assertTrue(activity.isFinishing());
    }

    private static Fragment visible(SsczActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails unless the tag is both added and currently visible.
        assertTrue(f != null && f.isVisible());
        return f;
    }
}
