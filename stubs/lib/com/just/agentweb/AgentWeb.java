/* Stand-in for com.just.agentweb.AgentWeb (AgentWeb 4.0.x), which no reachable registry serves: the builder chain the
 * app calls (with, setAgentWebParent, useDefaultIndicator, setWebViewClient, createAgentWeb, ready, go) puts a real
 * android.webkit.WebView with a thin progress bar into the parent; getWebCreator().getWebView() and
 * getWebLifeCycle().onPause/onResume/onDestroy reach that WebView. Each step returns this object. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AgentWeb {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private int indicatorColor;
    private int indicatorHeightDp;
    private WebViewClient client;
    private WebView webView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.params = params;
        return this;
    }

    public AgentWeb useDefaultIndicator(int color, int heightDp) {
        indicatorColor = color;
        indicatorHeightDp = heightDp;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        this.client = client;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AgentWeb createAgentWeb() {
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (client != null) webView.setWebViewClient(client);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        final View indicator = new View(activity);
        indicator.setBackgroundColor(indicatorColor);
        indicator.setPivotX(0);
        indicator.setScaleX(0);
        int height = (int) (indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
        frame.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                indicator.setScaleX(progress / 100f);
                indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        parent.addView(frame, params);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    /**
     * Returns this object, where AgentWeb returns a separate WebCreator, so getWebView here is a
     * method of the stub itself; getWebLifeCycle below likewise returns this instead of a
     * WebLifeCycle, and onPause, onResume and onDestroy act straight on the one WebView.
     */
    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        ViewGroup frame = (ViewGroup) webView.getParent();
        if (frame != null) frame.removeView(webView);
        webView.destroy();
    }
}
