package com.talviren.ttzclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.commonlib.utils.CacheUtils;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.Waits;
import com.talviren.stub.StandInServer;
import com.talviren.ttzclib.module.chessgames.ChangeNetEnvActivity;
import com.talviren.ttzclib.module.gamek3.fragment.HomeFragmentV2;
import com.talviren.ttzclib.module.gamek3.utils.ACONST;
import com.talviren.ttzclib.module.gamepk.activity.DiscountDetailActivity;
import com.talviren.ttzclib.module.lotteryhistory.LotteryHistoryActivity;
import com.talviren.ttzclib.module.usercenter.activity.GameRecordActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** T1 start and menu, T2 home. */
@RunWith(RobolectricTestRunner.class)
public class TtzcClientTest {
    private StandInServer server;
    private ActivityController<TtzcActivity> controller;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    @Test public void startShowsTheHomeAndTheMenuOpensItsScreens() {
        TtzcActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragmentV2);
        shadowOf(Looper.getMainLooper()).idle();                                // the action bar builds its menu
        Class<?>[] screens = {GameRecordActivity.class, ChangeNetEnvActivity.class, LotteryHistoryActivity.class};
        String[] titles = {"游戏记录", "切换线路", "开奖记录"};
        for (int i = 0; i < 3; i++) {
            ArrayList<View> item = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(item, titles[i], View.FIND_VIEWS_WITH_TEXT);
            item.get(0).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get().isFinishing());
        }
    }

    @Test public void homeShowsTheServerDataAndKeepsIt() throws Exception {
        View home = home(start());
        TextView notice = home.findViewById(R.id.tvNotice);
        RecyclerView games = home.findViewById(R.id.recyclerViewGame1);
        RecyclerView k3 = home.findViewById(R.id.recyclerViewGameK3);
        ViewPager pager = home.findViewById(R.id.homeViewPager);
        Waits.until(() -> notice.length() > 0 && games.getAdapter().getItemCount() == 3 && pager.getLayoutParams().height > 0);
        assertEquals("天天中彩欢迎您，充值提款24小时到账！", notice.getText().toString());
        assertEquals(2, k3.getAdapter().getItemCount());                        // type 3 (K3) apart, the publicity entry first
        View tab = (View) games.getParent();                                    // the pager takes the height tab two reports
        assertEquals(tab.findViewById(R.id.ll01).getHeight() + tab.findViewById(R.id.ll02).getHeight() + games.getHeight() + k3.getHeight(),
                pager.getLayoutParams().height);
        assertTrue(games.getHeight() > 0);
        Waits.until(() -> CacheUtils.INSTANCE.getCache(null, ACONST.HOME_DATA) != null);
        assertTrue(CacheUtils.INSTANCE.getCache(null, ACONST.HOME_DATA).contains("江苏快3"));
        assertEquals("/kf/ttzc", CacheUtils.INSTANCE.getCache(null, "t_kf"));

        notice.performClick();                                                  // notice -> its whole text
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(notice.getText().toString(), ((TextView) dialog.findViewById(R.id.libDialogMessage)).getText().toString());
        dialog.dismiss();
        gap();
        Banner banner = home.findViewById(R.id.banner);                         // first slide -> its discount page
        ((ViewGroup) banner).getChildAt(0).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DiscountDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/discount/1", next.getStringExtra("url"));
    }

    private TtzcActivity start() {
        controller = Robolectric.buildActivity(TtzcActivity.class).setup();
        return controller.get();
    }

    private static View home(TtzcActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /** Lets the home's shared tap gap (ACONST.CLICK_GAP, wall clock) pass. */
    private static void gap() throws InterruptedException {
        Thread.sleep(ACONST.CLICK_GAP + 100);
    }
}
