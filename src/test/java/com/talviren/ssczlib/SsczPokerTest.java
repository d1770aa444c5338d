/*
 * Checks the chess game screens and the quota transfer against a StandInServer started per test,
 * logging out and stopping it afterwards. The first test walks QipaiWebActivity from the login
 * gate, through a refused platform, to a loaded game page, then moves points through the float
 * dialog that transfer opens with a touch on iv_float. The second opens ScoreChangeActivity from
 * the home grid and drives its rows through quotaClick, checking the title, the row balances and
 * the server's count of doTransit calls. Balances on both sides are read back through GameApi from
 * api().
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.api.GameApi;
import com.talviren.ssczlib.http.HttpHelper;
import com.talviren.ssczlib.module.game.activity.PokerListActivity;
import com.talviren.ssczlib.module.game.activity.QipaiWebActivity;
import com.talviren.ssczlib.module.game.activity.ScoreChangeActivity;
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity;
import com.talviren.ssczlib.utils.SszUserSupport;
import com.talviren.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/** S12 chess games with the in-game transfer dialog, S13 quota transfer. */
@RunWith(RobolectricTestRunner.class)
public class SsczPokerTest {
    private StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void logOutAndStop() {
        SszUserSupport.INSTANCE.doLoginOut(null);
        server.stop();
    }

    @Test public void aGameOpensBehindTheLoginAndItsFloatMovesPointsInAndOut() throws Exception {
        QipaiWebActivity gated = Robolectric.buildActivity(QipaiWebActivity.class, game("ky", "620")).setup().get();
        // Without a login the game asks for one with request code 9527, and a cancelled result
        // closes it.
        assertEquals(9527, shadowOf(gated).getNextStartedActivityForResult().requestCode);
        shadowOf(gated).callOnActivityResult(9527, Activity.RESULT_CANCELED, null);   // no login: the game closes
        assertTrue(gated.isFinishing());

        Intent platform = new Intent().putExtra("service", "ky").putExtra("name", "开元棋牌");
        PokerListActivity list = Robolectric.buildActivity(PokerListActivity.class, platform).setup().get();
        RecyclerView grid = list.findViewById(R.id.pokerRecyclerView);
        Waits.until(() -> grid.getAdapter().getItemCount() == 4);
        Waits.until(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.item_root).performClick();
        // The list starts the login for a result; after ApiLogin, RESULT_OK with request code
        // 10000 makes it start the game with the tapped game's id.
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ApiLogin.logIn(server, "test01", "123456");
        shadowOf(list).callOnActivityResult(10000, Activity.RESULT_OK, null);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals("620", play.getStringExtra("gameId"));

        QipaiWebActivity closed = Robolectric.buildActivity(QipaiWebActivity.class, game("vg", "1")).setup().get();
        Waits.until(() -> closed.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);   // refused: the error image
        assertEquals("平台维护中", ShadowToast.getTextOfLatestToast());
        closed.findViewById(R.id.iv_error).performClick();                  // tap: the login again
        // Tapping the error image requests the go path again, so it has been hit twice in total.
        Waits.until(() -> server.hits.stream().filter("/api/lottery/poker/go"::equals).count() == 2);

        QipaiWebActivity game = Robolectric.buildActivity(QipaiWebActivity.class, play).setup().get();
        WebView web = game.findViewById(R.id.wb_qipai);
        Waits.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/poker/play?token="));
        // The proxy answers false to each call, so the failed request reads as not for the main
        // frame; onPageFinished is then called by hand and the float must still appear.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> false);
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);   // an image of the page fails
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());   // the device's page load
        Waits.until(() -> game.findViewById(R.id.dragview).getVisibility() == View.VISIBLE);

        Dialog transfer = transfer(game, null, "5000");                      // more than the account holds
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The 50 chip fills the amount, so confirming moves 50 into the game: 1000 - 50 leaves 950
        // on the account.
        transfer.findViewById(R.id.iv50).performClick();
        transfer.findViewById(R.id.iv_qipai_ok).performClick();
        Waits.until(() -> !transfer.isShowing());
        assertEquals(950.0, SszUserSupport.INSTANCE.getMemoryBalance(), 0);
        // Moving 20 back makes the account 970; the game started at 120, so 120 + 50 - 20 = 150 on
        // its side.
        transfer(game, R.id.iv_qipai_tuifen, "20");
        Waits.until(() -> !transfer.isShowing());
        assertEquals(970.0, SszUserSupport.INSTANCE.getMemoryBalance(), 0);
        assertEquals(970.0, api().getBalance().blockingFirst().getData().getBalanceResult().getBalance(), 0);
        assertEquals(150.0, api().doPokerBalance("ky").blockingFirst().getData().getBalance(), 0);
        // 150.5 exceeds the game's 150, so the server refuses and the game balance stays the same.
        transfer(game, R.id.iv_qipai_tuifen, "150.5");                      // more than the game holds
        Waits.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(150.0, api().doPokerBalance("ky").blockingFirst().getData().getBalance(), 0);
    }

    @Test public void quotaRowsMoveMoneyWithTheAdaptersChecks() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        SsczActivity home = Robolectric.buildActivity(SsczActivity.class).setup().get();
        RecyclerView grid = home.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.pokerRecyclerView);
        // The home grid holds three entries; the third opens the quota screen.
        Waits.until(() -> grid.getAdapter().getItemCount() == 3);
        // The grid is measured and laid out at 720 px so its third child exists to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 720, 2000);
        grid.getChildAt(2).findViewById(R.id.item_root).performClick();     // the last item: 额度转换
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoreChangeActivity.class.getName(), next.getComponent().getClassName());

        ScoreChangeActivity quota = Robolectric.buildActivity(ScoreChangeActivity.class, next).setup().get();
        RecyclerView rows = quota.findViewById(R.id.scoreRecyclerView);
        // Row 0 starts at 120.00 and row 1 at 30.00; text returns null until a row's holder
        // exists, so the wait also covers layout.
        Waits.until(() -> "120.00".equals(text(rows, 0, R.id.item_balance)) && "30.00".equals(text(rows, 1, R.id.item_balance)));
        assertEquals("额度转换(余额：1000.00元)", text(quota.findViewById(R.id.libTitleText)));
        ((RecyclerView) row(rows, 0).findViewById(R.id.choiceRecyclerView)).getChildAt(1).performClick();   // the 500 chip
        // Moving the 500 chip up takes row 0 from 120 to 620 and the account from 1000 to 500.
        row(rows, 0).findViewById(R.id.item_btn_up).performClick();
        Waits.until(() -> "620.00".equals(text(rows, 0, R.id.item_balance)));
        assertEquals("额度转换(余额：500.00元)", text(quota.findViewById(R.id.libTitleText)));
        // Moving 20 down takes the row to 600 and the account to 520, which the server's balance
        // matches.
        quotaClick(rows, 0, R.id.item_btn_down, "20");
        Waits.until(() -> "600.00".equals(text(rows, 0, R.id.item_balance)));
        assertEquals("额度转换(余额：520.00元)", text(quota.findViewById(R.id.libTitleText)));
        assertEquals(520.0, api().getBalance().blockingFirst().getData().getBalanceResult().getBalance(), 0);

        // An empty amount and, for both buttons, a lone dot are all refused as no amount.
        quotaClick(rows, 0, R.id.item_btn_up, "");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        for (int button : new int[] {R.id.item_btn_up, R.id.item_btn_down}) {
            // Toasts are reset so each loop turn reads its own toast, not the one before.
            ShadowToast.reset();
            quotaClick(rows, 0, button, ".");
            assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        }
        // 520.01 is one cent over the account's 520, and 600.01 below is one cent over the row's
        // 600.
        quotaClick(rows, 0, R.id.item_btn_up, "520.01");
        assertEquals("上分金额不能超过账户余额", ShadowToast.getTextOfLatestToast());
        quotaClick(rows, 0, R.id.item_btn_down, "600.01");
        assertEquals("退分金额不能超过当前余额", ShadowToast.getTextOfLatestToast());
        // Row 1's platform refuses moving points down, with its own message.
        quotaClick(rows, 1, R.id.item_btn_down, "10");
        assertEquals("乐游棋牌暂停下分", ShadowToast.getTextOfLatestToast());
        // Only the two successful moves reached doTransit; every refused one stopped before any
        // request.
        assertEquals(2, server.hits.stream().filter("/api/lottery/poker/doTransit"::equals).count());
    }

    private static void quotaClick(RecyclerView rows, int position, int button, String amount) {
        ((EditText) row(rows, position).findViewById(R.id.item_et)).setText(amount);
        row(rows, position).findViewById(button).performClick();
    }

    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so this throws
        // there.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rows, int position, int id) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Gives null instead of throwing while the row is not laid out, so a wait can keep polling
        // it.
        return holder == null ? null : text(holder.itemView.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps the float button, picks the tab (null: as it is), types the amount and confirms. */
    private static Dialog transfer(QipaiWebActivity game, Integer tab, String amount) {
        // Reset first so the caller's toast check only sees toasts from this transfer.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();                             // the float button's layout
        View floating = game.findViewById(R.id.iv_float);
        // The tap is sent as raw down and up events through the decor view, 5 px inside the
        // button's on-screen corner, so the float's own touch handling receives it.
        int[] at = new int[2];
        floating.getLocationOnScreen(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null tab leaves the dialog on whichever tab it opened with.
        if (tab != null) dialog.findViewById(tab).performClick();
        ((EditText) dialog.findViewById(R.id.et_qipai)).setText(amount);
        dialog.findViewById(R.id.iv_qipai_ok).performClick();
        return dialog;
    }

    private static GameApi api() {
        return HttpHelper.INSTANCE.create(GameApi.class);
    }

    private static Intent game(String service, String gameId) {
        return new Intent().putExtra("service", service).putExtra("gameId", gameId);
    }
}
