/*
 * Robolectric tests that drive TtzcActivity and its home, menu, login and logout screens against a
 * StandInServer, which is started fresh before each test and made the base URL through
 * ComLibSpUtils. The controller field keeps the activity under test so that @After can pause, stop
 * and destroy it, and only then clear the shared UserAccountSupport login and stop the server.
 * Work that finishes in the background is awaited with Waits.until. gap() is the only helper that
 * sleeps on the wall clock, which lets the home's tap throttle run out between taps.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.commonlib.utils.CacheUtils;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.Waits;
import com.talviren.stub.StandInServer;
import com.talviren.ttzclib.module.account.UserAccountSupport;
import com.talviren.ttzclib.module.chessgames.ChangeNetEnvActivity;
import com.talviren.ttzclib.module.gamek3.fragment.HomeFragmentV2;
import com.talviren.ttzclib.module.gamek3.utils.ACONST;
import com.talviren.ttzclib.module.gamepk.activity.DiscountDetailActivity;
import com.talviren.ttzclib.module.lotteryhistory.LotteryHistoryActivity;
import com.talviren.ttzclib.module.usercenter.activity.GameRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.LoginActivity;
import com.youth.banner.Banner;

import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** T1 start and menu, T2 home, T3 account: login, header, balance polling, logout, an ended session. */
@RunWith(RobolectricTestRunner.class)
public class TtzcClientTest {
    /**
     * A new server is started for each test. Its url() is the base of every request, and its hits
     * list records the paths that were requested.
     */
    private StandInServer server;
    /**
     * Only start() and the background test set this field. It stays null when a test builds no
     * TtzcActivity, so teardown checks it before using it.
     */
    private ActivityController<TtzcActivity> controller;

    @Before public void startServer() throws Exception {
        // The base URL is set before any activity is built, so the app's first requests already go
        // to this server.
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    /**
     * Teardown order: the activity is finished first, then doLoginOut clears the shared account
     * state so that the next test starts logged out, and the server stops last.
     */
    @After public void logOutAndStop() {
        if (controller != null) controller.pause().stop().destroy();
        UserAccountSupport.INSTANCE.doLoginOut();
        server.stop();
    }

    /**
     * Start shows HomeFragmentV2 in the content container. Each of the three menu titles, found by
     * its visible text, must start the screen at the same index in screens, and that screen must
     * survive setup with the intent it was started with.
     */
    @Test public void startShowsTheHomeAndTheMenuOpensItsScreens() {
        TtzcActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragmentV2);
        // Without this idle, findViewsWithText finds no menu item and item.get(0) throws.
        shadowOf(Looper.getMainLooper()).idle();                                // the action bar builds its menu
        Class<?>[] screens = {GameRecordActivity.class, ChangeNetEnvActivity.class, LotteryHistoryActivity.class};
        String[] titles = {"游戏记录", "切换线路", "开奖记录"};
        // screens[i] and titles[i] are paired by index, and the bound of 3 matches the length of
        // both arrays.
        for (int i = 0; i < 3; i++) {
            ArrayList<View> item = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(item, titles[i], View.FIND_VIEWS_WITH_TEXT);
            item.get(0).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Robolectric does not launch started activities itself, so each one is built from the
            // captured intent. Extras that the screen reads on creation are therefore checked too.
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get().isFinishing());
        }
    }

    @Test public void homeShowsTheServerDataAndKeepsIt() throws Exception {
        View home = home(start());
        TextView notice = home.findViewById(R.id.tvNotice);
        RecyclerView games = home.findViewById(R.id.recyclerViewGame1);
        RecyclerView k3 = home.findViewById(R.id.recyclerViewGameK3);
        ViewPager pager = home.findViewById(R.id.homeViewPager);
        // The test waits for all three together: the notice text, the tab-two grid holding three
        // items, and a pager height that has been set.
        Waits.until(() -> notice.length() > 0 && games.getAdapter().getItemCount() == 3 && pager.getLayoutParams().height > 0);
        assertEquals("天天中彩欢迎您，充值提款24小时到账！", notice.getText().toString());
        assertEquals(2, k3.getAdapter().getItemCount());                        // type 3 (K3) apart, the publicity entry first
        View tab = (View) games.getParent();                                    // the pager takes the height tab two reports
        // The pager height must equal the sum of the two header rows and both grids in tab two.
        // For example, headers of 40 and 40 with grids of 300 and 200 give a pager height of 580.
        assertEquals(tab.findViewById(R.id.ll01).getHeight() + tab.findViewById(R.id.ll02).getHeight() + games.getHeight() + k3.getHeight(),
                pager.getLayoutParams().height);
        // Rules out the sum matching while the game grid is still collapsed to zero height.
        assertTrue(games.getHeight() > 0);
        // The cache write can land after the screen already shows the data, so it is awaited
        // separately. The null first argument is passed the same way at every read.
        Waits.until(() -> CacheUtils.INSTANCE.getCache(null, ACONST.HOME_DATA) != null);
        assertTrue(CacheUtils.INSTANCE.getCache(null, ACONST.HOME_DATA).contains("江苏快3"));
        // The t_kf cache key holds the path from the server's home answer as given, not an
        // absolute URL.
        assertEquals("/kf/ttzc", CacheUtils.INSTANCE.getCache(null, "t_kf"));

        // The dialog's message view must show exactly the text the notice shows.
        notice.performClick();                                                  // notice -> its whole text
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(notice.getText().toString(), ((TextView) dialog.findViewById(R.id.libDialogMessage)).getText().toString());
        dialog.dismiss();
        // Without this wait, the banner tap falls inside the gap opened by the notice tap and
        // starts nothing.
        gap();
        Banner banner = home.findViewById(R.id.banner);                         // first slide -> its discount page
        ((ViewGroup) banner).getChildAt(0).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DiscountDetailActivity.class.getName(), next.getComponent().getClassName());
        // The url extra carries the relative path exactly as the server sent it.
        assertEquals("/discount/1", next.getStringExtra("url"));
    }

    @Test public void homeAnsweredWhileInTheBackgroundShowsOnReturn() throws Exception {
        // Runs the same steps as setup() but ends stopped, so the home request is answered while
        // the activity is not resumed.
        controller = Robolectric.buildActivity(TtzcActivity.class).create().start().postCreate(null).resume().pause().stop();
        View home = home(controller.get());                                     // left while the home was asked for
        // The latest dialog here is the progress shown for the home request. Once it is hidden,
        // the answer has been handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        Waits.until(() -> !progress.isShowing());                               // the answer came meanwhile
        // The notice is empty before the return and filled only after restart and resume, so an
        // answer that arrives in the background is applied on return.
        controller.restart().resume();
        TextView notice = home.findViewById(R.id.tvNotice);
        Waits.until(() -> notice.length() > 0);
    }

    @Test public void homeTabsTakeTheDataAgainAfterARotation() throws Exception {
        RecyclerView before = home(start()).findViewById(R.id.recyclerViewGame1);
        Waits.until(() -> before.getAdapter().getItemCount() == 3);
        // recreate puts a new activity into the same controller, so the home view and its grids
        // are looked up again.
        controller.recreate();                                                  // the pager gets its tabs back restored
        View home = home(controller.get());
        RecyclerView games = home.findViewById(R.id.recyclerViewGame1);
        ViewPager pager = home.findViewById(R.id.homeViewPager);
        Waits.until(() -> games.getAdapter().getItemCount() == 3 && pager.getLayoutParams().height > 0);
    }

    @Test public void loginShowsTheUserAndPolledBalanceUntilLogout() throws Exception {
        View home = home(start());
        TextView login = home.findViewById(R.id.tvLogin);
        login.performClick();
        // While logged out, the login text view starts LoginActivity for a result with request
        // code ACONST.REQUEST_LOGIN.
        assertEquals(ACONST.REQUEST_LOGIN, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        // The login screen is built on its own from a fresh intent, because the started activity
        // is not launched.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the tap shows a toast and the test moves on without waiting.
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        logIn(screen, "wrong");
        Waits.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the login screen open and shows the server's error as a toast.
        assertFalse(screen.isFinishing());
        logIn(screen, "123456");
        Waits.until(screen::isFinishing);
        // Success finishes the screen with RESULT_OK, which the home would receive for
        // REQUEST_LOGIN.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Pause followed by resume stands in for coming back from the login screen, and the header
        // is checked afterwards.
        controller.pause().resume();                                            // back on the home
        assertEquals(View.VISIBLE, home.findViewById(R.id.llPersonal).getVisibility());
        assertEquals("ttzc01", text(home, R.id.tvUserName));
        assertEquals("500.00", text(home, R.id.tvBalance));
        new URL(server.url() + "/stand-in/ttzc/coin?username=ttzc01&coin=777").openStream().close();
        Waits.until(() -> "777.00".equals(text(home, R.id.tvBalance)));        // the next poll brings it

        gap();
        // While logged in, the same view logs out. The local state changes at once, as the next
        // three assertions show without waiting.
        login.performClick();                                                   // logout
        assertFalse(UserAccountSupport.INSTANCE.isLogin());
        assertEquals(View.GONE, home.findViewById(R.id.llPersonal).getVisibility());
        assertEquals("登录注册", login.getText().toString());
        // The logout request reaches the server afterwards, so it is awaited through the hits
        // list.
        Waits.until(() -> server.hits.contains("/Api/User/logout"));
    }

    /**
     * Logs in against the default server, then points the base URL at a second server that has no
     * session. Starting the home must then end logged out with the personal area hidden.
     */
    @Test public void anEndedSessionLogsOut() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(screen, "123456");
        Waits.until(UserAccountSupport.INSTANCE::isLogin);
        StandInServer other = StandInServer.start();                            // a server that knows no session of ours
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(other.url());
            View home = home(start());
            Waits.until(() -> !UserAccountSupport.INSTANCE.isLogin() && home.findViewById(R.id.llPersonal).getVisibility() == View.GONE);
        } finally {
            other.stop();
        }
    }

    private TtzcActivity start() {
        // setup() creates, starts, post-creates, resumes and makes the activity visible. The
        // controller is kept for teardown.
        controller = Robolectric.buildActivity(TtzcActivity.class).setup();
        return controller.get();
    }

    private static View home(TtzcActivity activity) {
        // The home is the fragment held in android.R.id.content, and its view is the root for the
        // lookups.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /**
     * The user name is fixed at ttzc01, and only the password differs between calls.
     */
    private static void logIn(LoginActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.etUserName)).setText("ttzc01");
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    /** Lets the home's shared tap gap (ACONST.CLICK_GAP, wall clock) pass. */
    private static void gap() throws InterruptedException {
        // Sleeps on the real clock because the gap is wall-clock time, which idling the looper
        // does not move. The extra 100 ms is a margin.
        Thread.sleep(ACONST.CLICK_GAP + 100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
