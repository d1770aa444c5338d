/*
 * Logs test01 in through ApiLogin, opens SsczActivity's mine tab (fragment tag 3) and works
 * through its entries. open() taps a direct child of llMine by its text and returns the latest
 * dialog, and submit() fills the old, new and repeated password. Password changes are checked
 * against the server by logging in again. The messages entry is checked through its list dialog.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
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

/** S9: the mine tab's password changes and my messages. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void logOutAndStop() {
        // SszUserSupport.INSTANCE is shared between tests, so the user is logged out before the
        // server stops.
        SszUserSupport.INSTANCE.doLoginOut(null);
        server.stop();
    }

    @Test public void passwordChangesAndMessages() throws Exception {
        assertEquals(0, ApiLogin.logIn(server, "test01", "123456"));
        SsczActivity activity = Robolectric.buildActivity(SsczActivity.class).setup().get();
        activity.checkRadioButton(3);
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("3") != null);
        ViewGroup mine = activity.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.llMine);

        Dialog form = open(mine, "修改登录密码");
        submit(form, "000000", "abcdef");                                  // a wrong old password: the server's message
        Waits.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the form open, so the same dialog is submitted again.
        assertTrue(form.isShowing());
        submit(form, "123456", "abcdef");
        Waits.until(() -> !form.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        SszUserSupport.INSTANCE.doLoginOut(null);                           // the next login takes the new password
        // After the change, the old password gives code 1 and the new one gives code 0.
        assertEquals(1, ApiLogin.logIn(server, "test01", "123456"));
        assertEquals(0, ApiLogin.logIn(server, "test01", "abcdef"));

        Dialog withdrawal = open(mine, "修改提款密码");
        submit(withdrawal, "666666", "777777");
        Waits.until(() -> !withdrawal.isShowing());

        open(mine, "我的消息");
        // The list dialog appears only once the messages load, so the test waits for an
        // AlertDialog that is showing and has its list.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("提款到账"));
    }

    /** Taps the mine tab's entry of that text and gives the dialog it shows. */
    private static Dialog open(ViewGroup mine, String entry) {
        // Only direct children are searched, and every match is tapped; if none matches, the
        // dialog returned is whichever one was shown last before.
        for (int i = 0; i < mine.getChildCount(); i++) {
            View v = mine.getChildAt(i);
            if (v instanceof TextView && entry.contentEquals(((TextView) v).getText())) v.performClick();
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The new password goes into both new fields, so the form's match check passes and the server
     * decides the outcome.
     */
    private static void submit(Dialog form, String old, String password) {
        ((EditText) form.findViewById(R.id.etPwdOld)).setText(old);
        ((EditText) form.findViewById(R.id.etPwdNew)).setText(password);
        ((EditText) form.findViewById(R.id.etPwdNew2)).setText(password);
        form.findViewById(R.id.btnPwdSubmit).performClick();
    }
}
