package com.talviren.ttzclib.entity.usercenter;

/**
 * The logged-in user's promotion link.
 */
public class ExtensionBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
