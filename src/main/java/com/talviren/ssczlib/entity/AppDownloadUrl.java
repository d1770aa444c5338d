package com.talviren.ssczlib.entity;

/** Where the app can be downloaded. */
public class AppDownloadUrl {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
