package com.talviren.ssczlib.entity;

/** The customer service contacts and the link of the online service page. */
public class CustomerServiceResp {
    private String qq;
    private String wechat;
    private String phone;
    private String url;

    public String getQq() { return qq; }
    public String getWechat() { return wechat; }
    public String getPhone() { return phone; }
    public String getUrl() { return url; }
}
