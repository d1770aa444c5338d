package com.talviren.ttzclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

/** T9 recharge (limits, manual deposit, pay app, pay page). */
@RunWith(RobolectricTestRunner.class)
public class TtzcMoneyTest {
    private StandInServer server;

    @Before public void logIn() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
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
        next(recharge);
        assertEquals("该通道最少充值100.0元", ShadowToast.getTextOfLatestToast());
        money.setText("50001");
        next(recharge);
        assertEquals("该通道最多充值50000.0元", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        next(recharge);
        ShadowActivity.IntentForResult started = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);

        YGTDActivity deposit = Robolectric.buildActivity(YGTDActivity.class, started.intent).setup().get();
        assertEquals("pay@ttzc.test", text(deposit, R.id.tv_ygtd_acount));
        click(deposit.findViewById(R.id.tv_fuzhi_alipay_1));
        ClipboardManager clipboard = (ClipboardManager) deposit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pay@ttzc.test", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((EditText) deposit.findViewById(R.id.et_ygtd_true_name)).setText("张三");
        click(deposit.findViewById(R.id.et_ygtd_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.libPickerOk));
        click(deposit.findViewById(R.id.btn_commit));
        Waits.until(deposit::isFinishing);
        assertEquals(200, shadowOf(deposit).getResultCode());
        shadowOf(recharge).receiveResult(started.intent, 200, null);
        assertTrue(recharge.isFinishing());

        List<JsonObject> recharges = server.records("ttzc:ttzc01", "recharges");
        assertEquals(1, recharges.size());
        assertEquals("100.00", recharges.get(0).get("money").getAsString());
        assertEquals("待审核", recharges.get(0).get("status").getAsString());
        assertEquals(500.0, HttpHelper.INSTANCE.create(CommonApi.class).loadBalance().blockingFirst().getData().getCoin(), 0);
    }

    @Test public void payChannelsOpenTheirAppOrTheirPage() throws Exception {
        RechargeActivity app = recharge(1, 0);                                      // 微信支付, type 0: no app takes weixin://
        next(app);
        Waits.until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        RechargeActivity scan = recharge(0, 0);                                     // 支付宝扫码, type 1: the page's url
        next(scan);
        Waits.until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        WebView page = web(shadowOf(scan).getNextStartedActivity());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.url() + "/stand-in/ttzc/pay?order=CZ"));

        RechargeActivity bank = recharge(4, 0);                                     // 网银支付, type 1: the page's html
        next(bank);
        Waits.until(() -> shadowOf(bank).peekNextStartedActivity() != null);
        page = web(shadowOf(bank).getNextStartedActivity());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<form action=\"" + server.url() + "/stand-in/ttzc/pay?order=CZ"));
        assertEquals(3, server.records("ttzc:ttzc01", "recharges").size());         // each an unpaid order
    }

    /** A recharge screen with pay way tab way and its channel row chosen. */
    private static RechargeActivity recharge(int way, int row) throws InterruptedException {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        AdapterView<?> ways = screen.findViewById(R.id.gv_pay_way), channels = screen.findViewById(R.id.lv_pay_way);
        Waits.until(() -> ways.getChildCount() == 5);
        click(ways.getChildAt(way));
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

    /** A tap; the looper then runs what it posted (the binders let the next tap through). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
