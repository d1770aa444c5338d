/*
 * Checks the app's account flows against a StandInServer that each test starts, with @After
 * logging out and stopping it. The flows are the update dialog on launch, login and sign-up, and
 * the home header, site messages and shortcuts before and after a login. A further test checks a
 * local logout when the server knows no session. logIn() waits until the screen's private picToken
 * matches the newest token in server.captchas, submits that token's code and waits for RESULT_OK.
 * Home shortcut taps are separated by gap(), since taps within 1000 ms of each other are ignored.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.module.chongzhi.activity.ChongZhiActivity;
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity;
import com.talviren.ssczlib.module.usercenter.activity.SignUpActivity;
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

import java.lang.reflect.Field;

/** S2 update prompt, S3 site messages, S5 home header, S6 shortcuts, S7 login, S8 sign up. */
@RunWith(RobolectricTestRunner.class)
public class SsczAccountTest {
    private StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
    }

    @After public void logOutAndStop() {
        SszUserSupport.INSTANCE.doLoginOut(null);
        server.stop();
    }

    /**
     * The update dialog opens on its own after setup; its now button starts a view of the download
     * URL on this server.
     */
    @Test public void updatePromptShowsTheNewVersionAndItsLink() throws Exception {
        Robolectric.buildActivity(SsczActivity.class).setup();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本：1.1", text(update.findViewById(R.id.libUpdateVersion)));
        assertEquals("新版本：修复已知问题", text(update.findViewById(R.id.libUpdateMessage)));
        assertEquals(View.VISIBLE, update.findViewById(R.id.libUpdateLater).getVisibility());   // installed 1 >= must 1
        update.findViewById(R.id.libUpdateNow).performClick();
        // The download start is queued on the application, not on the activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/download/app.apk", open.getDataString());
    }

    /**
     * An empty form is refused with a toast, and a wrong code is refused by the server while the
     * screen stays open. The right code then logs test01 in as user number 10001 with balance
     * 1000. Sign-up then refuses mismatched passwords and registers newbie.
     */
    @Test public void loginAndSignUpKeepTheUserAndReturnOk() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit(login, "test01", "123456", null, "0000x");                  // a wrong code: the server's message
        Waits.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        logIn(login, "test01", "123456", null);
        assertEquals("10001", SszUserSupport.INSTANCE.getUserNumber());
        assertEquals(1000.0, SszUserSupport.INSTANCE.getMemoryBalance(), 0);

        SszUserSupport.INSTANCE.doLoginOut(null);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        submit(signUp, "newbie", "654321", "654320", "1");
        // This is read without waiting, so the mismatch toast is shown during the click itself.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // SignUpActivity is passed where a LoginActivity is expected, so it is a subclass, and its
        // picToken is the field logIn reads.
        logIn(signUp, "newbie", "654321", "654321");
        assertEquals("newbie", SszUserSupport.INSTANCE.getUserName());
    }

    /**
     * Follows the home header through a logged-out charge tap, a login started from the status
     * text, the site messages, the shortcut throttle and a logout.
     */
    @Test public void headerMessagesAndShortcutsFollowTheLogin() throws Exception {
        ActivityController<SsczActivity> controller = Robolectric.buildActivity(SsczActivity.class).setup();
        SsczActivity activity = controller.get();
        View home = activity.getSupportFragmentManager().findFragmentByTag("0").getView();
        home.findViewById(R.id.tvCharge).performClick();                    // logged out: recharge asks for a login
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Popped so that the later plain-queue checks see only the starts that follow.
        shadowOf(activity).getNextStartedActivity();                        // the same start, in the plain queue

        gap();
        home.findViewById(R.id.tvLoginStatus).performClick();
        // The login status tap asks for a login with request code 1000, which the result below
        // answers.
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).getNextStartedActivity();                        // the same start, in the plain queue
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "test01", "123456", null);
        // The login happens on a separate screen. Pausing, delivering RESULT_OK for request 1000
        // and resuming mimics returning from it, which brings up the site messages.
        controller.pause();
        shadowOf(activity).callOnActivityResult(1000, Activity.RESULT_OK, null);
        controller.resume();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMsgContent) != null);
        Dialog msgs = ShadowDialog.getLatestDialog();                       // the site messages after the login
        assertTrue(text(msgs.findViewById(R.id.tvMsgContent)).contains("系统公告"));
        msgs.findViewById(R.id.btnMsgOk).performClick();
        // Confirming the messages marks them read on the server.
        Waits.until(() -> server.hits.contains("/api/lottery/msg/markMsgRead"));
        assertEquals("编号 10001", text(home.findViewById(R.id.tvUserName)));
        Waits.until(() -> "1000.00".equals(text(home.findViewById(R.id.tvBalance))));

        gap();
        home.findViewById(R.id.tvCharge).performClick();                    // logged in: the recharge screen
        // Both shortcuts share one gap, so the second tap starts nothing and the queue ends after
        // ChongZhiActivity.
        home.findViewById(R.id.tvDrawMoney).performClick();                 // within 1000 ms: ignored
        assertEquals(ChongZhiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        gap();
        home.findViewById(R.id.tvRegisterOrOut).performClick();             // logout: the header asks for a login again
        // Logout reaches the server, and then the header shows the login prompt and the register
        // label again.
        Waits.until(() -> server.hits.contains("/api/lottery/user/logout") && home.findViewById(R.id.tvLoginStatus).getVisibility() == View.VISIBLE);
        assertFalse(SszUserSupport.INSTANCE.isLogin());
        assertEquals("注册", text(home.findViewById(R.id.tvRegisterOrOut)));
    }

    /**
     * Logs in on the first server, then points the client at a second one where that session is
     * unknown. Loading the home screen must then end with isLogin false and the login prompt
     * shown.
     */
    @Test public void balanceOfAnEndedSessionLogsOutLocally() throws Exception {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "test01", "123456", null);
        StandInServer other = StandInServer.start();                        // a server that knows no session of ours
        try {
            ComLibSpUtils.INSTANCE.setBaseServerUrl(other.url());
            View home = Robolectric.buildActivity(SsczActivity.class).setup().get().getSupportFragmentManager().findFragmentByTag("0").getView();
            Waits.until(() -> !SszUserSupport.INSTANCE.isLogin() && home.findViewById(R.id.tvLoginStatus).getVisibility() == View.VISIBLE);
        } finally {
            other.stop();
        }
    }

    /** Fills the login (or sign-up) form with the server's captcha and waits for RESULT_OK. */
    private void logIn(LoginActivity screen, String user, String password, String password2) throws Exception {
        // picToken is private on LoginActivity, so it is read by reflection.
        Field token = LoginActivity.class.getDeclaredField("picToken");
        token.setAccessible(true);
        // A one-slot array lets the lambda store the token it found.
        String[] newest = new String[1];
        Waits.until(() -> {                                                 // the screen holds the server's newest token
            synchronized (server) {                                         // the server's routes run under this lock
                // The last key in the map's iteration order is taken as the newest token.
                for (String t : server.captchas.keySet()) newest[0] = t;
            }
            try {
                // Until the screen holds that same token, its code would not match, so the wait
                // goes on.
                return newest[0] != null && newest[0].equals(token.get(screen));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        submit(screen, user, password, password2, server.captchas.get(newest[0]));
        Waits.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(SszUserSupport.INSTANCE.isLogin());
    }

    private static void submit(LoginActivity screen, String user, String password, String password2, String code) {
        ((EditText) screen.findViewById(R.id.etUserName)).setText(user);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        // Null leaves the repeat field alone, which is how the login screen is filled.
        if (password2 != null) ((EditText) screen.findViewById(R.id.etPassword2)).setText(password2);
        ((EditText) screen.findViewById(R.id.etCode)).setText(code);
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    /** Lets the home shortcuts' shared 1000 ms tap gap (on the wall clock) pass. */
    private static void gap() throws InterruptedException {
        // Sleeping 1100 ms leaves 100 ms to spare over the 1000 ms gap; idling the looper would
        // not move the wall clock.
        Thread.sleep(1100);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
