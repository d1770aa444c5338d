/*
 * Opens SsczActivity against a StandInServer and watches the home fragment's rank ViewPager,
 * counting loads as hits on /api/lottery/index/ranks. Each load is expected to add three pages.
 * The test pages on in 3 s looper steps until a second load happens. It then stops the server and
 * checks that a new activity still shows three pages from CacheUtils.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.talviren.commonlib.utils.CacheUtils;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.module.game.widget.FixedSpeedScroller;
import com.talviren.stub.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S11: the winners carousel pages advance every 3 s at a fixed speed, reload near the end and come back from the cache. */
@RunWith(RobolectricTestRunner.class)
public class RankCarouselTest {

    @Test public void carouselAdvancesReloadsAndIsCached() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
            SsczActivity activity = Robolectric.buildActivity(SsczActivity.class).setup().get();
            ViewPager pager = activity.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.rankVerticalViewPager);
            // mScroller is a private ViewPager field; reading it shows that the pager's scroller
            // is a FixedSpeedScroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = (FixedSpeedScroller) field.get(pager);
            // Idling the main looper for 3 s moves its clock through one carousel tick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the first tick loads them
            Waits.until(() -> pager.getAdapter().getCount() == 3 * loads(server) && loads(server) > 0);
            // Each step must advance the current item with an 800 ms scroll. The loop ends once a
            // load beyond the first is seen, for example with the count rising from 3 to 6.
            for (long before = loads(server); loads(server) == before; ) {         // page on until a reload near the end
                int item = pager.getCurrentItem();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertTrue(pager.getCurrentItem() > item);
                assertEquals(800, scroller.getDuration());
                Waits.until(() -> pager.getAdapter().getCount() == 3 * loads(server));
            }
            Waits.until(() -> CacheUtils.INSTANCE.getCache(activity, CacheUtils.COMMON_HOME_RANK) != null);
            // With the server gone, the new activity can only fill from the cache written above.
            server.stop();                                                   // only the cache is left to show
            SsczActivity again = Robolectric.buildActivity(SsczActivity.class).setup().get();
            ViewPager cached = again.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.rankVerticalViewPager);
            assertEquals(3, cached.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }

    private static long loads(StandInServer server) {
        return server.hits.stream().filter("/api/lottery/index/ranks"::equals).count();
    }
}
