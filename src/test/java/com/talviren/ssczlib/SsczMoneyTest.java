/*
 * Exercises the money screens against a StandInServer started before each test, with ComLibSpUtils
 * pointed at it; after each test SszUserSupport logs out and the server stops. Every test logs in
 * through ApiLogin first, drives a screen, waits for server answers with Waits.until, and checks
 * both the views and the server side: balances fetched through HttpHelper's GameApi, request
 * counts in server.hits, and stored records. The helpers share the view lookups: firstRow waits
 * for a record list to hold a given count, text reads a TextView from an activity or from any root
 * view, and tapsOnlyTheLongText binds two rows into one row view.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.api.GameApi;
import com.talviren.ssczlib.api.UserCenterApi;
import com.talviren.ssczlib.entity.BettingRecordResp;
import com.talviren.ssczlib.entity.RechargeRecordResp;
import com.talviren.ssczlib.http.HttpHelper;
import com.talviren.ssczlib.module.chongzhi.activity.ChongZhiActivity;
import com.talviren.ssczlib.module.tikuan.activity.TiKuanActivity;
import com.talviren.ssczlib.module.usercenter.activity.BettingRecordActivity;
import com.talviren.ssczlib.module.usercenter.activity.GameRecordActivity;
import com.talviren.ssczlib.module.usercenter.activity.ReappearanceRecordActivity;
import com.talviren.ssczlib.module.usercenter.activity.RechargeRecordActivity;
import com.talviren.ssczlib.module.usercenter.activity.SaveSsczQrCodeActivity;
import com.talviren.ssczlib.module.usercenter.activity.WantSpreadActivity;
import com.talviren.ssczlib.module.usercenter.activity.WithdrawalRecordActivity;
import com.talviren.ssczlib.module.usercenter.adapter.BettingRecordAdapter;
import com.talviren.ssczlib.module.usercenter.adapter.RechargeRecordAdapter;
import com.talviren.ssczlib.utils.SszUserSupport;
import com.talviren.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

/** S14 recharge, S15 withdrawal, S16 record lists, S17 promote, S18 save the QR code. */
@RunWith(RobolectricTestRunner.class)
public class SsczMoneyTest {
    private StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void logOutAndStop() {
        // Every test here logs in, so each one ends by logging out before the server it used
        // stops.
        SszUserSupport.INSTANCE.doLoginOut(null);
        server.stop();
    }

    @Test public void rechargeToAChosenBankStaysPendingInTheRecords() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        // The controller is kept so this activity can be recreated once its bank list has opened.
        ActivityController<ChongZhiActivity> rotated = Robolectric.buildActivity(ChongZhiActivity.class).setup();
        openBanks(rotated.get());
        rotated.recreate();                                                 // back without its banks: the list closes
        assertNull(rotated.get().getSupportFragmentManager().findFragmentByTag("bank"));
        // A fresh screen is used for the real choice, because recreating closed the list.
        ChongZhiActivity screen = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        openBanks(screen);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bank")).getView();
        RecyclerView banks = dialog.findViewById(R.id.rvBanks);
        // Four banks are expected; the fourth row is the one picked, and btnNext carries its name
        // into tvBank.
        Waits.until(() -> banks.getChildCount() == 4);
        banks.getChildAt(3).performClick();
        dialog.findViewById(R.id.btnNext).performClick();
        assertEquals("招商银行", text(screen, R.id.tvBank));
        ((EditText) screen.findViewById(R.id.etMoney)).setText("100");
        screen.findViewById(R.id.btnSubmit).performClick();
        // Submitting finishes the screen after the server answers, so finishing marks the recharge
        // as sent.
        Waits.until(screen::isFinishing);

        assertEquals(1000.0, balance(), 0);                                 // pending: nothing is paid
        // firstRow waits until exactly one record is listed, the recharge just made, at 100
        // formatted to two decimals.
        ViewGroup row = firstRow(Robolectric.buildActivity(RechargeRecordActivity.class).setup().get(), 1);
        assertEquals("100.00", text(row, R.id.tvPrice));
        assertEquals("招商银行", text(row, R.id.tvDesc));
        assertEquals("待审核", text(row, R.id.tvState));

        // The default locale is JVM-wide, so it is saved here and restored in finally, keeping
        // later tests off the Arabic one.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG"));                          // a day picked where digits are not Latin
        try {
            RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
            records.findViewById(R.id.tvSelectDay).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from zero, so month 11 must come out as 12 in the field,
            // zero-padded and in Latin digits even under this locale.
            picker.updateDate(2026, 11, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the picked day reach the field before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2026-12-05", text(records, R.id.tvSelectDay));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test public void withdrawalAboveTheBalanceIsRefusedAndOneWithinStaysPending() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        TiKuanActivity screen = Robolectric.buildActivity(TiKuanActivity.class).setup().get();
        // The account starts with 1000.00; the later balance check relies on this.
        assertEquals("可提余额：1000.00", text(screen, R.id.tvBalance));
        // 1000.01 is one cent over the balance; the toast is read with no wait, so this refusal
        // happens on the screen before any request.
        withdraw(screen, "1000.01", "666666");
        assertEquals("提款金额不能大于余额", ShadowToast.getTextOfLatestToast());
        // A wrong password only fails on the server's answer, so this toast is waited for.
        withdraw(screen, "50", "111111");
        Waits.until(() -> "提款密码错误".equals(ShadowToast.getTextOfLatestToast()));
        withdraw(screen, "50", "666666");
        Waits.until(screen::isFinishing);
        // the server keeps the same rule: above the balance is refused
        assertNotEquals(0, HttpHelper.INSTANCE.create(UserCenterApi.class).doWithdraw("1000.01", "666666").blockingFirst().getCode());

        // The balance is still 1000 after the 50 withdrawal because it stays pending.
        assertEquals(1000.0, balance(), 0);
        WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        ViewGroup row = firstRow(records, 1);
        assertEquals("50.00", text(row, R.id.tvItem2));
        assertEquals("待审核", text(row, R.id.tvItem3));
        // The sum row's second cell totals the single pending 50.
        assertEquals("50.00", ((TextView) ((ViewGroup) records.findViewById(R.id.sumLayout)).getChildAt(1)).getText().toString());
    }

    @Test public void aListOf45RowsLoads20And20And5ThenStops() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        ReappearanceRecordActivity screen = Robolectric.buildActivity(ReappearanceRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.libRefreshList);
        // The first page holds 20 rows.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertEquals("FS045", text(list.getChildAt(0), R.id.tvItem1));    // newest first
        // Scrolling to the last loaded row asks for the next page: 20 more make 40, then the last
        // 5 make 45.
        for (int loaded : new int[] {40, 45}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Waits.until(() -> list.getAdapter().getItemCount() == loaded);
        }
        // The footer text marks the end of the list.
        Waits.until(() -> "没有更多了".equals(text(screen, R.id.libRefreshFooter)));
        // Scrolling again after the end must not request a fourth page, so the rebate path is hit
        // three times, once per page.
        list.scrollToPosition(44);
        Waits.until(() -> list.getChildCount() > 0);
        assertEquals(3, server.hits.stream().filter("/api/lottery/record/rebate"::equals).count());
        ViewGroup sum = screen.findViewById(R.id.sumLayout);
        assertEquals("合计", ((TextView) sum.getChildAt(0)).getText().toString());
        // 62.10 is the total over all 45 rows, shown in the cell after the label.
        assertEquals("62.10", ((TextView) sum.getChildAt(1)).getText().toString());
    }

    @Test public void bettingFilterListsTheGamesAndRecordsShowTheirHeaderSumAndEmptyText() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        BettingRecordActivity bets = Robolectric.buildActivity(BettingRecordActivity.class).setup().get();
        // With no bets the empty view must both carry its text and be shown.
        Waits.until(() -> "暂无投注记录".equals(text(bets, R.id.libRefreshEmpty)) && bets.findViewById(R.id.libRefreshEmpty).isShown());
        // The tap is repeated on each check until a popup is showing, so a tap made before the
        // screen is ready does not end the wait.
        Waits.until(() -> {
            bets.findViewById(R.id.tvTicketType).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        RecyclerView games = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(6, games.getAdapter().getItemCount());
        // Waiting for more than four children makes sure index 4 is laid out before it is tapped.
        Waits.until(() -> games.getChildCount() > 4);
        games.getChildAt(4).performClick();
        assertEquals("江苏快3", text(bets, R.id.tvTicketType));

        GameRecordActivity poker = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        // The game record list must hold two rows; the sum row's third cell and the header's first
        // cell are then read.
        firstRow(poker, 2);
        assertEquals("140.00", ((TextView) ((ViewGroup) poker.findViewById(R.id.sumLayout)).getChildAt(2)).getText().toString());
        assertEquals("平台", ((TextView) ((ViewGroup) poker.findViewById(R.id.topLayout)).getChildAt(0)).getText().toString());
    }

    @Test public void aRecycledRecordRowDropsTheTapOfTheLongTextItShowed() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        // The %1$s slot takes the field each bean reads, channel for recharge headers and item for
        // betting ones, so one JSON template serves both adapters; the first row's text is long
        // and the second short.
        String rows = "[{\"rt\":\"a b\",\"%1$s\":\"an online bank transfer from a long named bank\"},{\"rt\":\"a b\",\"%1$s\":\"网银\"}]";
        tapsOnlyTheLongText(screen, new RechargeRecordAdapter(screen, new Gson().fromJson(String.format(rows, "channel"),
                new TypeToken<List<RechargeRecordResp.PayLogBean.HeaderBean>>() {}.getType())), R.id.tvDesc);
        tapsOnlyTheLongText(screen, new BettingRecordAdapter(screen, new Gson().fromJson(String.format(rows, "item"),
                new TypeToken<List<BettingRecordResp.BetLogBean.HeaderBean>>() {}.getType())), R.id.tvName);
    }

    @Test public void agentApplicationChecksItsFieldsAndAnAgentSharesTheLink() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        WantSpreadActivity apply = Robolectric.buildActivity(WantSpreadActivity.class).setup().get();
        // The form is ready once btnAction exists.
        Waits.until(() -> apply.findViewById(R.id.btnAction) != null);
        // With every field empty, the first tap is refused with the first field's prompt.
        apply.findViewById(R.id.btnAction).performClick();
        assertEquals("请输入QQ号码", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.etQQNumber)).setText("123456");
        ((EditText) apply.findViewById(R.id.etWechatNumber)).setText("wx123");
        ((EditText) apply.findViewById(R.id.etPhoneNumber)).setText("13800000000");
        Thread.sleep(2100);                                                 // the button's 2 s throttle
        apply.findViewById(R.id.btnAction).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("申请已提交，请等待审核", text(answer.getWindow().getDecorView(), R.id.libDialogMessage));
        answer.findViewById(R.id.libDialogConfirm).performClick();
        assertTrue(apply.isFinishing());
        // The server stored the application under test01, with the second field's value under the
        // key weixin.
        assertEquals("wx123", server.records("test01", "proxyApplications").get(0).get("weixin").getAsString());

        ApiLogin.logIn(server, "agent01", "123456");                        // a new session: an agent
        // The activity is stopped before the agent data arrives.
        ActivityController<WantSpreadActivity> left = Robolectric.buildActivity(WantSpreadActivity.class).create().start().resume().pause().stop();
        Waits.until(() -> left.get().findViewById(R.id.tvLink) != null);   // the answer lands on a stopped screen
        // State is saved after a restart and the activity destroyed, as a rotation would do.
        Bundle state = new Bundle();
        left.start().resume().saveInstanceState(state).pause().stop().destroy();
        // create(state) restores the fragment saved in the bundle; it is kept so the test can see
        // it replaced.
        ActivityController<WantSpreadActivity> rotated = Robolectric.buildActivity(WantSpreadActivity.class).create(state);
        Fragment restored = rotated.get().getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
        rotated.start().postCreate(state).resume().visible();               // back from its state, it loads again
        // The container must end up with a fragment other than the restored one, and then hold
        // exactly one child, so the two are not stacked.
        Waits.until(() -> rotated.get().getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer) != restored);
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(R.id.flFragmentContainer)).getChildCount());
        WantSpreadActivity spread = rotated.get();
        // An agent's link is the register path with proxyuser set to the agent's login name.
        String link = server.url() + "/register?proxyuser=agent01";
        assertEquals(link, text(spread, R.id.tvLink));
        spread.findViewById(R.id.btnCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) spread.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        spread.findViewById(R.id.btnShareQrCode).performClick();
        Intent share = shadowOf(spread).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talviren.ttzc.provider", image.getAuthority());
        // read() returns -1 on an empty stream, so 0 or more means the shared file has at least
        // one byte.
        assertTrue(spread.getContentResolver().openInputStream(image).read() >= 0);
    }

    @Test public void qrCodeIsLoadedOnceAndSavedAsPngAfterThePermission() throws Exception {
        ApiLogin.logIn(server, "test01", "123456");
        // Granted up front so saving is not held by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SaveSsczQrCodeActivity screen = Robolectric.buildActivity(SaveSsczQrCodeActivity.class).setup().get();
        ImageView qr = screen.findViewById(R.id.ivQrCode);
        Waits.until(() -> qr.getDrawable() != null);
        qr.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping item 0 of the long-press menu starts the save checked below.
        menu.getListView().performItemClick(null, 0, 0);
        File png = new File(Environment.getExternalStorageDirectory(), "QrCode/sscz_app.png");
        Waits.until(png::exists);
        byte[] bytes = Files.readAllBytes(png.toPath());
        // A PNG file starts with one byte before the ASCII letters PNG, so bytes 1 to 3 spell it.
        assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));

        SaveSsczQrCodeActivity again = Robolectric.buildActivity(SaveSsczQrCodeActivity.class).setup().get();
        assertTrue(((ImageView) again.findViewById(R.id.ivQrCode)).getDrawable() != null);   // from the cache
        // One qrcode request across both screens shows the second image came without a new
        // request.
        assertEquals(1, server.hits.stream().filter("/api/lottery/user/qrcode"::equals).count());
        // The saved file and its folder are removed so a plain file can take the folder's name,
        // which must make the next save fail.
        png.delete();
        png.getParentFile().delete();
        assertTrue(png.getParentFile().createNewFile());                    // a file where the folder goes
        ((ImageView) again.findViewById(R.id.ivQrCode)).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Waits.until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private double balance() {
        // Blocks on the first emission of the balance call, so the value is the server's own
        // answer.
        return HttpHelper.INSTANCE.create(GameApi.class).getBalance().blockingFirst().getData().getBalanceResult().getBalance();
    }

    /** Binds the long row, then the short one, to one row view: only the long one takes a tap (to open its text). */
    @SuppressWarnings("unchecked")
    private static void tapsOnlyTheLongText(FragmentActivity screen, RecyclerView.Adapter adapter, int id) {
        // A bare FrameLayout is the parent, so one view holder can be bound twice without a
        // RecyclerView recycling it in between.
        FrameLayout list = new FrameLayout(screen);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        list.addView(row.itemView);
        screen.addContentView(list, new ViewGroup.LayoutParams(720, ViewGroup.LayoutParams.WRAP_CONTENT));   // attached: its posts run
        // Position 0, the long text, is bound first and position 1 second into the same holder, so
        // the second bind must clear what the first one set.
        for (int position = 0; position < 2; position++) {
            adapter.bindViewHolder(row, position);
            // The 720 px exact width fixes where the text wraps; a height spec of 0 is
            // UNSPECIFIED, so the row takes its own height.
            row.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
            row.itemView.layout(0, 0, 720, row.itemView.getMeasuredHeight());
            // Idling runs anything the bind posted before the listener is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(position == 0, row.itemView.findViewById(id).hasOnClickListeners());
        }
    }

    /**
     * Taps tvBank only while no fragment tagged "bank" exists, so once the list is open it is not
     * opened a second time.
     */
    private static void openBanks(ChongZhiActivity screen) throws InterruptedException {
        Waits.until(() -> {                                                 // the bank list opens once the banks have come
            if (screen.getSupportFragmentManager().findFragmentByTag("bank") == null) screen.findViewById(R.id.tvBank).performClick();
            return screen.getSupportFragmentManager().findFragmentByTag("bank") != null;
        });
    }

    private static void withdraw(TiKuanActivity screen, String money, String password) {
        ((EditText) screen.findViewById(R.id.etMoney)).setText(money);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    /** Waits for a record screen to hold rows rows and answers the first one. */
    private static ViewGroup firstRow(FragmentActivity screen, int rows) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.libRefreshList);
        // Both counts must hold: the adapter count proves the data arrived, the child count that a
        // row view exists to return.
        Waits.until(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return (ViewGroup) list.getChildAt(0);
    }

    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * This overload serves row views and dialog decor views as well as activities.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
