/*
 * Robolectric tests for the home's three tabs, a K3 game screen with its picks and bets, and quota
 * transfer to a game platform, each run against a StandInServer started per test. Unlike the
 * client test, no controller is kept; activities are built with setup() and left. logIn() goes
 * through the LoginActivity form and waits on the shared UserAccountSupport login, which @After
 * clears. k3Game() builds GameK3Activity with id, type and title extras and waits for a period and
 * two odds rows, so the pick() and bet() helpers that follow always find their views.
 */
package com.talviren.ttzclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.commonlib.utils.CacheUtils;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.Waits;
import com.talviren.stub.StandInServer;
import com.talviren.ttzclib.module.account.UserAccountSupport;
import com.talviren.ttzclib.module.extension.ExtensionActivity;
import com.talviren.ttzclib.module.gamek3.activity.GameK3Activity;
import com.talviren.ttzclib.module.gamek3.activity.LotteryGameListActivity;
import com.talviren.ttzclib.module.gamek3.activity.ScoreChangeActivity;
import com.talviren.ttzclib.module.gamek3.fragment.GameOddsFragment;
import com.talviren.ttzclib.module.gamek3.utils.ACONST;
import com.talviren.ttzclib.module.gamepk.activity.QipaiWebActivity;
import com.talviren.ttzclib.module.usercenter.activity.LoginActivity;

import java.time.LocalTime;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** T4-T6 the home tabs, T7 a K3 game and its picks, T8 quota transfer. */
@RunWith(RobolectricTestRunner.class)
public class TtzcGameTest {
    private StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void logOutAndStop() {
        UserAccountSupport.INSTANCE.doLoginOut();
        server.stop();
    }

    @Test public void tabOneShowsTheCachedGamesOpensOneAndLogsItOutOnReturn() throws Exception {
        // Logged out and before any server answer, tab one shows the two games that come from the
        // asset.
        assertEquals(2, grid(start(), R.id.recyclerViewGameQP).getAdapter().getItemCount());     // the asset's games
        // Waiting first makes sure the server's own cache write is done, so it cannot later
        // replace the JSON the test writes next.
        Waits.until(() -> CacheUtils.INSTANCE.getCache(null, ACONST.HOME_DATA) != null);      // the server's home, kept
        // The JSON holds a qp array with a single game titled 牛牛.
        CacheUtils.INSTANCE.setCache(null, ACONST.HOME_DATA, "{\"qp\":[{\"title\":\"牛牛\"}]}");
        logIn();
        // The second start, logged in, takes tab one from the replaced cache, so position 0 shows
        // that one title.
        TtzcActivity home = start();
        RecyclerView games = grid(home, R.id.recyclerViewGameQP);
        assertEquals("牛牛", text(games, 0, R.id.item_name));
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The game opens for a result, and its intent is kept to deliver the cancel to the home.
        Intent game = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(QipaiWebActivity.class.getName(), game.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(QipaiWebActivity.class, game).setup().get().findViewById(R.id.webView);
        Waits.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The web page URL is the server base with /game/play and a token query.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/game/play?token="));
        // Delivering RESULT_CANCELED to the home acts as closing the game, which must lead to a
        // game logout request.
        shadowOf(home).receiveResult(game, Activity.RESULT_CANCELED, null);
        Waits.until(() -> server.hits.contains("/api/game/logout"));
    }

    @Test public void tabTwoOpensThePublicityBehindTheLoginAndTheK3Games() throws Exception {
        TtzcActivity home = start();
        RecyclerView lotteries = grid(home, R.id.recyclerViewGame1), k3 = grid(home, R.id.recyclerViewGameK3);
        // Both K3 items must be laid out before getChildAt(0) can be clicked.
        Waits.until(() -> k3.getChildCount() == 2);
        // While logged out, the first lottery item leads to the login screen instead of its own
        // screen.
        lotteries.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        k3.getChildAt(0).performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(GameK3Activity.class.getName(), game.getComponent().getClassName());
        assertEquals("江苏快3", game.getStringExtra("title"));
        // The type extra is read with default 0, so a missing extra would fail against 3.
        assertEquals(3, game.getIntExtra("type", 0));
        logIn();
        Thread.sleep(ACONST.CLICK_GAP + 100);                                   // the grid's tap gap (wall clock)
        lotteries.getChildAt(0).performClick();
        // After login and the gap, the same item opens ExtensionActivity.
        assertEquals(ExtensionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void tabThreeOpensAPlatformsGameAfterTheLoginAndTheQuotaTransfer() throws Exception {
        TtzcActivity home = start();
        RecyclerView platforms = grid(home, R.id.recyclerViewGamePlatform);
        // Three platform rows are expected; the third is the quota transfer entry, and tapping it
        // needs no login.
        Waits.until(() -> platforms.getChildCount() == 3);
        assertEquals("额度转换", text(platforms, 2, R.id.item_name));
        platforms.getChildAt(2).performClick();
        assertEquals(ScoreChangeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Waits out the grid's wall-clock tap gap opened by the previous tap.
        Thread.sleep(ACONST.CLICK_GAP + 100);
        platforms.getChildAt(0).performClick();
        // The list screen is built from the intent the first platform started.
        LotteryGameListActivity list = Robolectric.buildActivity(LotteryGameListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView games = list.findViewById(R.id.gameRecyclerView);
        assertEquals("开元棋牌", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        // The tap goes to item_root of the second row. While logged out, it asks for login with
        // request code 10001.
        games.getChildAt(1).findViewById(R.id.item_root).performClick();
        assertEquals(10001, shadowOf(list).getNextStartedActivityForResult().requestCode);
        logIn();
        shadowOf(list).callOnActivityResult(10001, Activity.RESULT_OK, null);  // logged in: the game opens by itself
        Intent game = shadowOf(list).getNextStartedActivityForResult().intent;
        // The reopened game carries the id extra "ky".
        assertEquals("ky", game.getStringExtra("id"));
        // Cancelling that game must also produce a game logout request on the server.
        shadowOf(list).receiveResult(game, Activity.RESULT_CANCELED, null);
        Waits.until(() -> server.hits.contains("/api/game/logout"));
    }

    @Test public void aK3BetOfTwoPicksLowersTheBalance() throws Exception {
        logIn();
        // Assumes a 600-second period and waits while the second within it is 585 or later. For
        // example, 12:09:50 is second 43790 of the day, and 43790 % 600 is 590, so the test waits
        // until 12:10:00.
        Waits.until(() -> LocalTime.now().toSecondOfDay() % 600 < 585);        // not at a period's very end
        GameK3Activity game = k3Game();
        pick(game, "大");
        pick(game, "单");
        assertEquals("已选2注", text(game, R.id.tvPicked));
        bet(game, "10");
        // Two picks at 10 each cost 20, so the balance goes from 500.00 to 480.00.
        Waits.until(() -> "余额：480.00".equals(text(game, R.id.tvBalance)));
        assertEquals(480.0, UserAccountSupport.INSTANCE.getBalance(), 0);
        // The account singleton holds the same balance, and a bet that goes through clears the
        // picks.
        assertEquals("已选0注", text(game, R.id.tvPicked));
    }

    @Test public void picksToggleAndABetNeedsPicksAnAmountAndTheCoin() throws Exception {
        logIn();
        GameK3Activity game = k3Game();
        // Betting with no picks is refused at once with a toast.
        bet(game, "10");
        assertEquals("请选择投注内容", ShadowToast.getTextOfLatestToast());
        pick(game, "大");
        pick(game, "小");
        pick(game, "大");                                                       // picked again: dropped
        // 大, then 小, then 大 again drops 大, leaving one pick.
        assertEquals("已选1注", text(game, R.id.tvPicked));
        // An empty amount is refused at once, before any request.
        bet(game, "");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        bet(game, "500.01");
        // 500.01 is one cent over the balance of 500.00. This toast is awaited, unlike the earlier
        // ones. Afterwards the balance and the pick are unchanged.
        Waits.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("余额：500.00", text(game, R.id.tvBalance));
        assertEquals("已选1注", text(game, R.id.tvPicked));
    }

    @Test public void oddsMadeWithoutAPickMapShowTheirRows() throws Exception {
        GameK3Activity game = k3Game();
        GameOddsFragment shown = (GameOddsFragment) game.getSupportFragmentManager().findFragmentById(R.id.flOdds);
        // Replaces the shown odds fragment with one made from the same menu and the arguments 3
        // and 0. commitNow makes the swap happen before the lookup that follows.
        game.getSupportFragmentManager().beginTransaction()
                .replace(R.id.flOdds, GameOddsFragment.Companion.newInstance(shown.getMenu(), 3, 0)).commitNow();
        RecyclerView odds = game.findViewById(R.id.fragOddsRecycleview);
        // The replacement must still show two odds rows.
        Waits.until(() -> odds.getChildCount() == 2);
    }

    @Test public void quotaMovesTheChosenAmountInAndOutOfThePlatform() throws Exception {
        logIn();
        ScoreChangeActivity quota = Robolectric.buildActivity(ScoreChangeActivity.class).setup().get();
        // Both balances start at platform 0.00 and account 500.00.
        Waits.until(() -> "开元棋牌余额：0.00".equals(text(quota, R.id.tvGameBalance)) && "账户余额：500.00".equals(text(quota, R.id.tvBalance)));
        RecyclerView amounts = quota.findViewById(R.id.rvChoices);
        amounts.getChildAt(1).performClick();                                   // 30
        quota.findViewById(R.id.btnUp).performClick();
        // Moving 30 in gives platform 30.00 and account 500 - 30 = 470.00.
        Waits.until(() -> "开元棋牌余额：30.00".equals(text(quota, R.id.tvGameBalance)) && "账户余额：470.00".equals(text(quota, R.id.tvBalance)));
        quota.findViewById(R.id.btnDown).performClick();
        // Moving the same 30 out restores 0.00 and 500.00.
        Waits.until(() -> "开元棋牌余额：0.00".equals(text(quota, R.id.tvGameBalance)) && "账户余额：500.00".equals(text(quota, R.id.tvBalance)));
        quota.findViewById(R.id.btnDown).performClick();                        // more than the platform holds
        // A second move out exceeds the platform's 0.00 and is refused with a toast.
        Waits.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((RecyclerView) quota.findViewById(R.id.rvGames)).getChildAt(1).performClick();
        // Choosing the second platform row switches the label and balance at once, without
        // waiting.
        assertEquals("乐游棋牌余额：0.00", text(quota, R.id.tvGameBalance));
    }

    private TtzcActivity start() {
        return Robolectric.buildActivity(TtzcActivity.class).setup().get();
    }

    private static RecyclerView grid(TtzcActivity home, int id) {
        // The tab grids are looked up from the home fragment's view in the content container.
        return home.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(id);
    }

    private static GameK3Activity k3Game() throws InterruptedException {
        // id and type are both 3, matching the extras that the home's K3 item sends.
        Intent intent = new Intent().putExtra("id", 3).putExtra("type", 3).putExtra("title", "江苏快3");
        GameK3Activity game = Robolectric.buildActivity(GameK3Activity.class, intent).setup().get();
        Waits.until(() -> {                                                     // the period may come before the odds fragment
            RecyclerView odds = game.findViewById(R.id.fragOddsRecycleview);
            return text(game, R.id.tvPeriod).length() > 0 && odds != null && odds.getChildCount() == 2;
        });
        return game;
    }

    /** Taps the play named title. */
    private static void pick(GameK3Activity game, String title) {
        ArrayList<View> found = new ArrayList<>();
        game.findViewById(R.id.fragOddsRecycleview).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !title.contentEquals(((TextView) v).getText()));    // not an item's title holding it
        ((View) found.get(0).getParent()).performClick();
    }

    private static void bet(GameK3Activity game, String money) {
        ((EditText) game.findViewById(R.id.etMoney)).setText(money);
        game.findViewById(R.id.btnBet).performClick();
    }

    private static void logIn() throws InterruptedException {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etUserName)).setText("ttzc01");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("123456");
        screen.findViewById(R.id.btnLogin).performClick();
        // Returns only after the shared account reports a login, so a later screen sees the user.
        Waits.until(UserAccountSupport.INSTANCE::isLogin);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Reads through the view holder at an adapter position. This needs that position to be
        // laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
