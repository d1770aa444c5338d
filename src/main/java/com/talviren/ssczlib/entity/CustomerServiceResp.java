package com.talviren.ssczlib.entity;

/** The customer service link. */
public class CustomerServiceResp {
    private String url;

    public String getUrl() { return url; }
}
