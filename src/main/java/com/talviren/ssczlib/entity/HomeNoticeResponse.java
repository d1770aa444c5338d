package com.talviren.ssczlib.entity;

/** The home page's notice and the site domain. */
public class HomeNoticeResponse {
    private String notice;
    private String domain;

    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
}
