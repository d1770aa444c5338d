package com.talviren.ssczlib.entity;

/** Where the app can be downloaded. */
public class AppDownloadUrl {
    private String url;

    public String getUrl() { return url; }
}
