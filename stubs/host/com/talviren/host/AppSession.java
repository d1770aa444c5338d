/*
 * The host (not product code): stands in for the Android device. It starts the stand-in server, points
 * ComLibSpUtils at it and runs an activity under Robolectric for a person or a script:
 *   mvn -q test-compile exec:exec@app [-Dapp.activity=fqcn] [-Dapp.script=file]   (commands from stdin by default)
 * Commands: click ID|TEXT | longclick ID|TEXT | scroll LIST-ID | type ID TEXT | back | wait [MS] |
 * widget CLASS LAYOUT | quit. After each one it prints the visible texts of the screen on top (dialog, popup or
 * activity) and writes it to target/screens/NN.png. It follows the activity a tap starts and delivers the result when
 * that one finishes; its web views load the pages they are given. A click on a view that takes touches itself (no
 * clickable view holds it) is a tap. An image picker (GET_CONTENT) gets the newest screen PNG. widget puts a
 * home-screen widget of that AppWidgetProvider on top (back closes it).
 */
package com.talviren.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.stub.StandInServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;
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
    /** The URL each web view has loaded. */
    private final Map<WebView, String> pages = new WeakHashMap<>();
    private StandInServer server;
    private Dialog widget;
    private Class<?> start;

    @Test public void run() throws Exception {
        File[] old = new File("target/screens").listFiles();   // this run's screens only
        if (old != null) for (File f : old) f.delete();
        ShadowChoreographer.setPaused(true);   // frames (a marquee's) come with the clock instead of moving it on
        server = StandInServer.start();
        ComLibSpUtils.INSTANCE.setBaseServerUrl(server.url());
        System.out.println("stand-in server at " + server.url());
        // the device's user allows each permission the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String cls = System.getProperty("app.activity");
        String script = System.getProperty("app.script", "-");
        start = Class.forName(cls);
        open(new Intent(RuntimeEnvironment.getApplication(), start), -1);
        System.out.println("started " + cls + " (commands: click ID|TEXT, longclick ID|TEXT, scroll LIST-ID, type ID TEXT, back, wait [MS], widget CLASS LAYOUT, quit)");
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
            case "click":
            case "longclick": {
                boolean longClick = w[0].equals("longclick");
                View v = find(root, w[1]), c = v;
                while (c != null && !(longClick ? c.isLongClickable() : c.isClickable()) && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
                if (v == null) throw new IllegalArgumentException("no view " + w[1]);
                // a row that leaves its taps to the list (a dialog's items)
                if (!longClick && c.getParent() instanceof AdapterView && !c.hasOnClickListeners()) {
                    AdapterView<?> list = (AdapterView<?>) c.getParent();
                    int position = list.getPositionForView(c);
                    list.performItemClick(c, position, list.getItemIdAtPosition(position));
                } else if (longClick) c.performLongClick();
                else if (c.isClickable()) c.performClick(); else tap(root, v);   // a view that takes touches itself
                break;
            }
            case "scroll": {   // a swipe to the list's last row
                View v = find(root, w[1]);
                if (!(v instanceof RecyclerView)) throw new IllegalArgumentException("no list " + w[1]);
                ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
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
            case "widget": {
                Activity a = stack.peek().get();
                ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(a));
                Class<? extends AppWidgetProvider> cls;
                try {
                    cls = Class.forName(w[1]).asSubclass(AppWidgetProvider.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("no widget " + w[1]);
                }
                widget = new Dialog(a);
                widget.setContentView(manager.getViewFor(manager.createWidget(cls, a.getResources().getIdentifier(w[2], "layout", a.getPackageName()))));
                widget.show();
                break;
            }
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
        if (widget != null) widget.dismiss();   // a widget's tap leaves the home screen
        widget = null;
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        System.out.println("[activity " + cls.getSimpleName() + "]");
    }

    /** Runs what is posted, follows started activities and finished ones (delivering their results). */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 20; round++) {
            idle(0);
            Activity a = stack.peek().get();
            loadPages(a.getWindow().getDecorView());
            ShadowActivity sa = shadowOf(a);
            ShadowActivity.IntentForResult forResult = sa.getNextStartedActivityForResult();
            Intent plain = sa.getNextStartedActivity();   // an activity started for a result is in both queues
            Intent next = forResult != null ? forResult.intent : plain;
            if (next != null && next.getComponent() != null) {
                open(next, forResult != null ? forResult.requestCode : -1);
            } else if (forResult != null && Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                File shot = new File(String.format("target/screens/%02d.png", shots - 1)).getAbsoluteFile();
                System.out.println("[picker: " + shot + "]");
                sa.callOnActivityResult(forResult.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
            } else if (next != null) {   // another app's intent, as the device would hand it on
                System.out.println("(not followed: " + next.getAction() + " " + next.getDataString() + ")");
            } else if (a.isFinishing()) {
                Screen done = stack.pop();
                done.controller.pause().stop().destroy();
                System.out.println("[finished " + a.getClass().getSimpleName() + "]");
                if (stack.isEmpty()) {   // an app that exits may start itself again through its launch intent; its windows went with it
                    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
                    Intent again = null;
                    for (int i = 0; i < 5 && again == null; i++) {
                        idle(400);
                        sa.getNextStartedActivityForResult();
                        again = sa.getNextStartedActivity();
                    }
                    // the device's launcher opens the app as this session started it
                    if (again != null && Intent.ACTION_MAIN.equals(again.getAction())) open(new Intent(RuntimeEnvironment.getApplication(), start), -1);
                    return;
                }
                if (done.requestCode >= 0) shadowOf(stack.peek().get()).callOnActivityResult(done.requestCode, sa.getResultCode(), sa.getResultIntent());
                stack.peek().controller.restart().resume();
            } else {
                return;
            }
        }
    }

    /** A finger's tap on the middle of v. */
    private static void tap(View root, View v) {
        int[] at = new int[2], rootAt = new int[2];
        v.getLocationOnScreen(at);
        root.getLocationOnScreen(rootAt);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            e.offsetLocation(-rootAt[0], -rootAt[1]);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * The device's web views: one given a new http URL fetches it from the stand-in server and tells its client the
     * page started and finished (or, when the server can't be reached, failed before finishing). This machine has no
     * network beyond the stand-in server, so any other address fails.
     */
    private void loadPages(View v) {
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) loadPages(((ViewGroup) v).getChildAt(i));
        if (!(v instanceof WebView)) return;
        WebView web = (WebView) v;
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (url == null || !url.startsWith("http") || url.equals(pages.put(web, url)) || client == null) return;
        client.onPageStarted(web, url, null);
        try {
            if (!url.startsWith(server.url())) throw new IOException("no network beyond the stand-in server");
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.getResponseCode();
            con.disconnect();
        } catch (IOException e) {
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(url)
                            : m.getReturnType() == boolean.class ? m.getName().equals("isForMainFrame") : null);
            client.onReceivedError(web, request, new WebResourceError() {
                @Override public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                @Override public CharSequence getDescription() { return e.toString(); }
            });
        }
        client.onPageFinished(web, url);
    }

    /** Runs what is posted for ms of real time; the device's clock keeps up with it (what is delayed comes due). */
    private static void idle(long ms) throws InterruptedException {
        long start = System.currentTimeMillis(), uptime = SystemClock.uptimeMillis();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            long behind = System.currentTimeMillis() - start - (SystemClock.uptimeMillis() - uptime);
            if (behind > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
        } while (System.currentTimeMillis() < start + ms);
    }

    /** The newest dialog still showing (one left showing by a destroyed activity went with its window). */
    private Dialog dialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || !d.getOwnerActivity().isDestroyed())) return d;
        }
        return null;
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
