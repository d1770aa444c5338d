/*
 * The host (not product code): stands in for the Android device. It starts the stand-in server, points
 * ComLibSpUtils at it and runs an activity under Robolectric for a person or a script:
 *   mvn -q test-compile exec:exec@app [-Dapp.activity=fqcn] [-Dapp.script=file]   (commands from stdin by default)
 * Commands: click ID|TEXT | type ID TEXT | back | wait [MS] | quit. After each one it prints the visible texts of the
 * screen on top (dialog, popup or activity) and writes it to target/screens/NN.png. It follows the activity a tap
 * starts and delivers the result when that one finishes.
 */
package com.talviren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.stub.StandInServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AppSession {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppSession.class).wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack, with the request code it was started for (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
        Activity get() { return controller.get(); }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private int shots;
    private String lastToast;

    @Test public void run() throws Exception {
        File[] old = new File("target/screens").listFiles();   // this run's screens only
        if (old != null) for (File f : old) f.delete();
        StandInServer server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
        System.out.println("stand-in server at " + server.url());
        String cls = System.getProperty("app.activity");
        String script = System.getProperty("app.script", "-");
        open(new Intent(RuntimeEnvironment.getApplication(), Class.forName(cls)), -1);
        System.out.println("started " + cls + " (commands: click ID|TEXT, type ID TEXT, back, wait [MS], quit)");
        show();
        try (BufferedReader in = new BufferedReader(script.equals("-") ? new InputStreamReader(System.in) : new FileReader(script))) {
            for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
                String[] w = line.trim().split(" ", 3);
                if (w[0].isEmpty()) continue;
                if (w[0].equals("quit")) break;
                System.out.println("> " + line.trim());
                try {
                    act(w);
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                settle();
                show();
            }
        }
        server.stop();
    }

    private void act(String[] w) throws InterruptedException {
        View root = top();
        switch (w[0]) {
            case "click": {
                View v = find(root, w[1]);
                while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (v == null) throw new IllegalArgumentException("no view " + w[1]);
                v.performClick();
                break;
            }
            case "type": {
                View v = find(root, w[1]);
                if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + w[1]);
                ((EditText) v).setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "back": {
                Dialog d = dialog();
                if (d != null) d.onBackPressed(); else if (popup() != null) popup().dismiss(); else stack.peek().get().onBackPressed();
                break;
            }
            case "wait": idle(w.length > 1 ? Long.parseLong(w[1]) : 500); break;
            default: throw new IllegalArgumentException("unknown command " + w[0]);
        }
    }

    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("(not followed: " + intent + ")");
            return;
        }
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        System.out.println("[activity " + cls.getSimpleName() + "]");
    }

    /** Runs what is posted, follows started activities and finished ones (delivering their results). */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 20; round++) {
            idle(0);
            Activity a = stack.peek().get();
            ShadowActivity sa = shadowOf(a);
            ShadowActivity.IntentForResult forResult = sa.getNextStartedActivityForResult();
            Intent plain = sa.getNextStartedActivity();   // an activity started for a result is in both queues
            Intent next = forResult != null ? forResult.intent : plain;
            if (next != null && next.getComponent() != null) {
                open(next, forResult != null ? forResult.requestCode : -1);
            } else if (a.isFinishing()) {
                Screen done = stack.pop();
                done.controller.pause().stop().destroy();
                System.out.println("[finished " + a.getClass().getSimpleName() + "]");
                if (stack.isEmpty()) return;
                if (done.requestCode >= 0) shadowOf(stack.peek().get()).callOnActivityResult(done.requestCode, sa.getResultCode(), sa.getResultIntent());
                stack.peek().controller.restart().resume();
            } else {
                return;
            }
        }
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The view on top: a showing dialog, else a showing popup, else the top activity. */
    private View top() {
        if (stack.isEmpty()) return null;
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        PopupWindow p = popup();
        if (p != null) return p.getContentView().getRootView();
        return stack.peek().get().getWindow().getDecorView();
    }

    private static View find(View root, String idOrText) {
        // getIdentifier reads a number as an id itself, so a number is looked up as a text
        int id = idOrText.matches("\\d+") ? 0 : root.getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        return v != null ? v : byText(root, idOrText);
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void show() throws Exception {
        View root = top();
        if (root == null) {
            System.out.println("[no activity left]");
            return;
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts.length() == 0 ? "(no text)" : texts.toString().trim());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File(String.format("target/screens/%02d.png", shots++));
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
            System.out.println("screen: " + out.getPath());
        }
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        if (v instanceof EditText && text.length() == 0 && ((EditText) v).getHint() != null) text = "[" + ((EditText) v).getHint() + "]";
        if (v instanceof WebView) text = "[web page " + shadowOf((WebView) v).getLastLoadedUrl() + "]";
        if (text.length() > 0) {
            String id = "";
            try { if (v.getId() > 0) id = "#" + v.getResources().getResourceEntryName(v.getId()) + " "; } catch (RuntimeException ignored) { }
            out.append(id).append(text.toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
