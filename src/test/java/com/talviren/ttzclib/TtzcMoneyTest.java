/*
 * Robolectric tests for recharge and withdrawal against a StandInServer started per test. @Before
 * also logs ttzc01 in through the API, so every test starts logged in with the balance of 500 that
 * the assertions expect. Each flow is driven through its screens and dialogs with click(), which
 * idles the main looper after every tap. Results are then checked on the server through records()
 * under the key "ttzc:ttzc01", along with the unchanged balance.
 */
package com.talviren.ttzclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.Waits;
import com.talviren.stub.StandInServer;
import com.talviren.ttzclib.api.CommonApi;
import com.talviren.ttzclib.api.UserCenterApi;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.account.UserAccountSupport;
import com.talviren.ttzclib.module.recharge.activity.DrawMoneyActivity;
import com.talviren.ttzclib.module.recharge.activity.RechargeActivity;
import com.talviren.ttzclib.module.recharge.activity.WebViewActivity;
import com.talviren.ttzclib.module.recharge.activity.YGTDActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** T9 recharge (limits, manual deposit, pay app, pay page), T10 withdrawal (phone, card, amount, password). */
@RunWith(RobolectricTestRunner.class)
public class TtzcMoneyTest {
    /**
     * A new server per test, so records start empty for each test.
     */
    private StandInServer server;

    @Before public void logIn() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
        // Logs in through the API before each test, so the screens open as a logged-in user.
        UserAccountSupport.INSTANCE.setUser(HttpHelper.INSTANCE.create(UserCenterApi.class).login("ttzc01", "123456").blockingFirst().getData());
    }

    @After public void logOutAndStop() {
        UserAccountSupport.INSTANCE.doLoginOut();
        server.stop();
    }

    @Test public void manualDepositWithinTheLimitStaysPendingAndClosesBothScreens() throws Exception {
        RechargeActivity recharge = recharge(0, 1);                                 // 支付宝转账, 100-50000
        EditText money = recharge.findViewById(R.id.et_money);
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());                         // two decimals at most
        // 12.34 is below the channel's minimum of 100, so the tap is refused with a toast.
        next(recharge);
        assertEquals("该通道最少充值100.0元", ShadowToast.getTextOfLatestToast());
        money.setText("50001");
        next(recharge);
        // 50001 exceeds the maximum of 50000.
        assertEquals("该通道最多充值50000.0元", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        next(recharge);
        ShadowActivity.IntentForResult started = shadowOf(recharge).getNextStartedActivityForResult();
        // An allowed amount starts the deposit screen for a result with request code 200.
        assertEquals(200, started.requestCode);

        YGTDActivity deposit = Robolectric.buildActivity(YGTDActivity.class, started.intent).setup().get();
        assertEquals("pay@ttzc.test", text(deposit, R.id.tv_ygtd_acount));
        click(deposit.findViewById(R.id.tv_fuzhi_alipay_1));
        ClipboardManager clipboard = (ClipboardManager) deposit.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the account text on the system clipboard.
        assertEquals("pay@ttzc.test", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((EditText) deposit.findViewById(R.id.et_ygtd_true_name)).setText("张三");
        click(deposit.findViewById(R.id.et_ygtd_time));
        // Tapping the time field opens a picker dialog, and its OK button fills the time.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.libPickerOk));
        click(deposit.findViewById(R.id.btn_commit));
        Waits.until(deposit::isFinishing);
        // The deposit screen finishes with the result code 200, and delivering that to the
        // recharge screen finishes it too.
        assertEquals(200, shadowOf(deposit).getResultCode());
        shadowOf(recharge).receiveResult(started.intent, 200, null);
        assertTrue(recharge.isFinishing());

        List<JsonObject> recharges = server.records("ttzc:ttzc01", "recharges");
        assertEquals(1, recharges.size());
        assertEquals("100.00", recharges.get(0).get("money").getAsString());
        assertEquals("待审核", recharges.get(0).get("status").getAsString());
        // The deposit is stored as pending with 100.00 and does not change the balance of 500.
        assertEquals(500.0, HttpHelper.INSTANCE.create(CommonApi.class).loadBalance().blockingFirst().getData().getCoin(), 0);
    }

    @Test public void payChannelsOpenTheirAppOrTheirPage() throws Exception {
        RechargeActivity app = recharge(1, 0);                                      // 微信支付, type 0: no app takes weixin://
        next(app);
        Waits.until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // When no app can take the pay link, only a toast appears and no activity starts.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        RechargeActivity scan = recharge(0, 0);                                     // 支付宝扫码, type 1: the page's url
        next(scan);
        Waits.until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        // The channel's page opens in WebViewActivity, which is started later and read through its
        // intent.
        WebView page = web(shadowOf(scan).getNextStartedActivity());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.url() + "/stand-in/ttzc/pay?order=CZ"));

        RechargeActivity bank = recharge(4, 0);                                     // 网银支付, type 1: the page's html
        next(bank);
        Waits.until(() -> shadowOf(bank).peekNextStartedActivity() != null);
        page = web(shadowOf(bank).getNextStartedActivity());
        // This channel loads an HTML form posting to the server, instead of a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<form action=\"" + server.url() + "/stand-in/ttzc/pay?order=CZ"));
        // Three orders exist, one per channel tried, including the one whose app was missing.
        assertEquals(3, server.records("ttzc:ttzc01", "recharges").size());         // each an unpaid order
    }

    @Test public void withdrawalAsksForThePhoneAndCardThenStaysPending() throws Exception {
        DrawMoneyActivity screen = Robolectric.buildActivity(DrawMoneyActivity.class).setup().get();
        // With no phone bound, the withdrawal screen first shows the dialog tagged phone.
        View phone = dialog(screen, "phone");
        ((EditText) phone.findViewById(R.id.et_binding_phone_number)).setText("13800138000");
        click(phone.findViewById(R.id.btn_binding_phone_sure));
        View card = dialog(screen, "card");
        click(card.findViewById(R.id.draw_money_tv_choise_bank));
        ((AdapterView<?>) dialog(screen, "")).performItemClick(null, 1, 1);
        assertEquals("中国建设银行", text(card, R.id.draw_money_tv_choise_bank));
        ((EditText) card.findViewById(R.id.draw_money_tv_name_people)).setText("张三");
        ((EditText) card.findViewById(R.id.draw_money_card_number)).setText("6217000010001234567");
        click(card.findViewById(R.id.draw_money_btn_sure));
        // The saved card appears on the screen as bank name, a space, then the card number.
        Waits.until(() -> "中国建设银行 6217000010001234567".equals(text(screen, R.id.tvCard)));

        EditText money = screen.findViewById(R.id.etMoney);
        money.setText("500.01");
        click(screen.findViewById(R.id.btnDraw));
        // 500.01 is more than the balance of 500 and is refused before any dialog opens.
        assertEquals("提款金额不能大于余额", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        click(screen.findViewById(R.id.btnDraw));
        View password = dialog(screen, "password");
        // The password dialog shows the amount without decimals.
        assertEquals("提款金额：100元", text(password, R.id.tv_money_number));
        EditText digits = password.findViewById(R.id.pwd_view);
        digits.setText("66666");
        click(password.findViewById(R.id.btn_input_pwd_sure));
        // Five digits are refused as a wrong format, and six are accepted.
        assertEquals("密码格式有误", ShadowToast.getTextOfLatestToast());
        digits.setText("666666");
        click(password.findViewById(R.id.btn_input_pwd_sure));
        Waits.until(screen::isFinishing);

        List<JsonObject> withdrawals = server.records("ttzc:ttzc01", "withdrawals");
        assertEquals(1, withdrawals.size());
        assertEquals("100.00", withdrawals.get(0).get("money").getAsString());
        assertEquals("待审核", withdrawals.get(0).get("status").getAsString());
        // The withdrawal is stored as pending 100.00, and the balance stays at 500.
        assertEquals(500.0, HttpHelper.INSTANCE.create(CommonApi.class).loadBalance().blockingFirst().getData().getCoin(), 0);
    }

    /** A recharge screen with pay way tab way and its channel row chosen. */
    private static RechargeActivity recharge(int way, int row) throws InterruptedException {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        AdapterView<?> ways = screen.findViewById(R.id.gv_pay_way), channels = screen.findViewById(R.id.lv_pay_way);
        // Five pay way tabs must be laid out before the tab at index way is tapped.
        Waits.until(() -> ways.getChildCount() == 5);
        click(ways.getChildAt(way));
        // Waits until the chosen tab's channel list holds a row at index row.
        Waits.until(() -> channels.getChildCount() > row);
        click(channels.getChildAt(row));
        return screen;
    }

    private static void next(RechargeActivity screen) {
        click(screen.findViewById(R.id.btn_recharge_next));
    }

    private static WebView web(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    /** The view of the dialog fragment shown under tag, once it shows. */
    private static View dialog(FragmentActivity screen, String tag) throws InterruptedException {
        // Waits until the fragment exists and has created its view, because the dialog can be
        // added before its view is ready.
        Waits.until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** A tap; the looper then runs what it posted (the binders let the next tap through). */
    private static void click(View v) {
        v.performClick();
        // Runs what the tap posted before the next step, so state that a later tap depends on is
        // already in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        // Reads through the decor view, so views in the window's whole tree are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
