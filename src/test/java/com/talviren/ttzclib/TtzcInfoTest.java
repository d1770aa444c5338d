/*
 * Robolectric tests for the switch-line screen, game records, promotion, discounts, the avatar
 * upload and lottery history, each run against a StandInServer started per test. GraphicsMode
 * NATIVE gives real drawing and bitmap coding, which the avatar and ball-colour tests depend on.
 * logIn() here skips the login form: it calls the login API through HttpHelper, blocks until the
 * answer arrives and stores the user in UserAccountSupport. The two text() overloads read a
 * TextView either from an activity or from a row view.
 */
package com.talviren.ttzclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.Waits;
import com.talviren.stub.StandInServer;
import com.talviren.ttzclib.api.UserCenterApi;
import com.talviren.ttzclib.entity.http.Link;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.account.UserAccountSupport;
import com.talviren.ttzclib.module.chessgames.ChangeNetEnvActivity;
import com.talviren.ttzclib.module.extension.ExtensionActivity;
import com.talviren.ttzclib.module.gamepk.activity.DiscountActivity;
import com.talviren.ttzclib.module.gamepk.activity.DiscountDetailActivity;
import com.talviren.ttzclib.module.lotteryhistory.LotteryHistoryActivity;
import com.talviren.ttzclib.module.usercenter.activity.GameRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.UpdateUserThumbActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** T11 switch line, T12 game records, T13 promotion, avatar and discounts, T14 lottery history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TtzcInfoTest {
    private StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void logOutAndStop() {
        UserAccountSupport.INSTANCE.doLoginOut();
        server.stop();
    }

    @Test public void switchLinePingsTheServerLinesAndThePickedOneIsKeptForTheRelaunch() throws Exception {
        ChangeNetEnvActivity screen = Robolectric.buildActivity(ChangeNetEnvActivity.class).setup().get();
        // The list reference is taken before the scan finishes and is read afterwards, so its size
        // reflects what the screen filled in.
        List<Link> lines = screen.getMDataList();
        Waits.until(() -> text(screen, R.id.tvMessage).startsWith("检查完毕"));
        assertEquals(4, lines.size());
        // Only the fourth line is marked in error, while the random view holds three children.
        assertTrue(lines.get(3).isOnError());                                      // the host that answers no ping
        assertEquals(3, ((android.view.ViewGroup) screen.findViewById(R.id.randomTextView)).getChildCount());
        // Rescanning from the title's right button must leave four lines, not add another copy of
        // each.
        screen.titleRightBtnClick(screen.findViewById(R.id.tvMessage));             // a rescan lists each line once
        Waits.until(() -> text(screen, R.id.tvMessage).startsWith("检查完毕"));
        assertEquals(4, lines.size());

        RecyclerView rows = screen.findViewById(R.id.rvLines);
        Waits.until(() -> rows.getChildCount() >= 3);
        // A row's second text is the line's ping followed by ms, so a ping of 12 shows as "12ms".
        assertEquals(lines.get(2).getPing() + "ms", text(rows.getChildAt(2), android.R.id.text2));
        rows.getChildAt(2).performClick();
        // Picking a row asks for confirmation. Confirming stores that line's URL as the base URL
        // and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.libDialogConfirm).performClick();
        assertEquals(lines.get(2).getUrl(), ComLibSpUtils.INSTANCE.getBaseServerUrl());
        assertTrue(lines.get(2).getUrl().startsWith("http://localhost:"));
        assertTrue(screen.isFinishing());
        // The relaunch intent is started later than the finish, so it is awaited before it is
        // read.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_MAIN, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test public void switchLineFallsBackToTheBundledLinesWhenTheListFails() throws Exception {
        // With the server stopped, the list request fails. The screen shows the failure and still
        // checks its one bundled line.
        server.stop();
        ChangeNetEnvActivity screen = Robolectric.buildActivity(ChangeNetEnvActivity.class).setup().get();
        Waits.until(() -> "查询线路失败".equals(text(screen, R.id.tvErrorMessage)) && text(screen, R.id.tvMessage).startsWith("检查完毕"));
        assertEquals(1, screen.getMDataList().size());
        assertEquals("http://127.0.0.1:8080", screen.getMDataList().get(0).getUrl());
    }

    @Test public void gameRecordsPageByTwentyAndFilterByType() throws Exception {
        logIn();
        GameRecordActivity screen = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.libRefreshList);
        // 23 records exist, and the first page loads 20 of them.
        Waits.until(() -> list.getAdapter().getItemCount() == 20);                  // 23 records today
        list.scrollToPosition(19);
        // Scrolling to the last loaded row fetches the remaining 3, and the footer then reports
        // that there is no more.
        Waits.until(() -> list.getAdapter().getItemCount() == 23 && "没有更多了".equals(text(screen, R.id.libRefreshFooter)));

        Waits.until(() -> {
            // The tap is repeated inside the wait, so a tap made before the popup can show is
            // tried again.
            screen.findViewById(R.id.tvGameType).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        RecyclerView types = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Waits.until(() -> types.getChildCount() == 5);
        // Of the five type rows, the fourth chooses 江苏快3. The label shows it at once, and the list
        // reloads to 14 records.
        types.getChildAt(3).performClick();
        assertEquals("江苏快3", text(screen, R.id.tvGameType));
        Waits.until(() -> list.getAdapter().getItemCount() == 14 && list.getChildCount() > 0);
        assertEquals("江苏快3", text(list.getChildAt(0), R.id.tvItem1));
    }

    @Test public void promotionAndDiscountsShowTheServerData() throws Exception {
        logIn();
        ExtensionActivity promotion = Robolectric.buildActivity(ExtensionActivity.class).setup().get();
        Waits.until(() -> text(promotion, R.id.tvContent).length() > 0);
        // The promotion text is the server base URL with /register and a ref query, and its image
        // must be set.
        assertEquals(server.url() + "/register?ref=20001", text(promotion, R.id.tvContent));
        assertNotNull(((ImageView) promotion.findViewById(R.id.ivImage)).getDrawable());

        DiscountActivity discounts = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        RecyclerView list = discounts.findViewById(R.id.rvList);
        // Two discounts are listed. The first row's title and click lead to its detail page with a
        // relative url.
        Waits.until(() -> list.getChildCount() == 2);
        assertEquals("首充送彩金", text(list.getChildAt(0), android.R.id.text1));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(discounts).getNextStartedActivity();
        assertEquals(DiscountDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/discount/1", detail.getStringExtra("url"));
    }

    @Test public void aPickedImageBecomesTheUsersAvatar() throws Exception {
        logIn();
        UpdateUserThumbActivity screen = Robolectric.buildActivity(UpdateUserThumbActivity.class).setup().get();
        screen.findViewById(R.id.tvContent).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 600 by 400 PNG in a temp file stands in for the picked image, passed back through a
        // file Uri.
        File image = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // String.valueOf turns a missing thumb into "null", so the wait simply continues until the
        // upload's URL is stored.
        Waits.until(() -> String.valueOf(UserAccountSupport.INSTANCE.getUserThumb()).startsWith(server.url() + "/ttzc/thumb"));
        try (InputStream in = new URL(UserAccountSupport.INSTANCE.getUserThumb()).openStream()) {
            // The uploaded image is fetched back from the server, and its width must now be 200.
            assertEquals(200, BitmapFactory.decodeStream(in).getWidth());                // scaled to an avatar's size
        }
    }

    @Test public void lotteryHistoryRowsShowTheDrawAndItsColouredBalls() throws Exception {
        LotteryHistoryActivity screen = Robolectric.buildActivity(LotteryHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvList);
        // Four history rows are expected, and the first shows period and draw time on two lines.
        Waits.until(() -> list.getChildCount() == 4);
        View row = list.getChildAt(0);
        assertEquals("2024052\n2024-05-09 21:30", text(row, R.id.tvTime));
        View balls = row.findViewById(R.id.he6View);
        // The balls view is drawn into a bitmap of its own size. This yields real pixels only
        // under NATIVE graphics.
        Bitmap bmp = Bitmap.createBitmap(balls.getWidth(), balls.getHeight(), Bitmap.Config.ARGB_8888);
        balls.draw(new Canvas(bmp));
        boolean red = false;                                                        // 08 is a red ball
        // Scans across the middle pixel row and stops at the first pixel that has the red ball
        // colour.
        for (int x = 0; x < bmp.getWidth() && !red; x++) red = bmp.getPixel(x, bmp.getHeight() / 2) == Color.parseColor("#f06666");
        assertTrue(red);
    }

    private static void logIn() {
        // Logs in through the API in the test thread and stores the user directly, with no login
        // screen involved.
        UserAccountSupport.INSTANCE.setUser(HttpHelper.INSTANCE.create(UserCenterApi.class).login("ttzc01", "123456").blockingFirst().getData());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
