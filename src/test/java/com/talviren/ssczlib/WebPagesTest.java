/*
 * Drives two web screens under Robolectric and checks what their WebViews were asked to load, with
 * no network traffic involved. The rules screen builds its address from the stored base server URL
 * and the type extra, keeps navigation on that server and shows a dialog from the title's right
 * button. The common page loads its url extra, copies the page title into its title bar and
 * finishes on back.
 */
package com.talviren.ssczlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talviren.commonlib.utils.ComLibSpUtils;
import com.talviren.ssczlib.module.game.activity.CommonWebActivity;
import com.talviren.ssczlib.module.usercenter.activity.GameRulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** S19 game rules through AgentWeb, S22 the common web page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test public void rulesLoadTheGamesPageAndStayOnTheServer() {
        // The rules address is this base followed by "/rules?game=" and the type extra, as the
        // load check below expects.
        ComLibSpUtils.INSTANCE.setBaseServerUrl("http://127.0.0.1:9");
        GameRulesActivity rules = Robolectric.buildActivity(GameRulesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRulesActivity.class).putExtra("type", "bjpk10")).setup().get();
        // The WebView sits one level deeper than the container: it is the first child of the
        // container's first child.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) rules.findViewById(R.id.webViewContainer)).getChildAt(0)).getChildAt(0);
        assertEquals("http://127.0.0.1:9/rules?game=bjpk10", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
        // Returning true takes a link to another host away from the WebView, while a link on the
        // same server returns false and loads in place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/rules"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:9/rules?game=xyft"));
        rules.findViewById(R.id.libTitleRight).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
    }

    @Test public void commonWebShowsThePageAndItsTitle() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", "https://www.sscz-demo.com/events/1");
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, start).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://www.sscz-demo.com/events/1", shadowOf(web).getLastLoadedUrl());
        // Stands in for the page reporting its title, which the activity must show in
        // libTitleText.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "活动详情");
        assertEquals("活动详情", ((TextView) page.findViewById(R.id.libTitleText)).getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
