package com.talviren.ssczlib.entity;

/** The page of a chess game, opened in the WebView. */
public class QipaiLoginBean {
    private String url;

    public String getUrl() { return url; }
}
