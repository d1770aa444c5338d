package com.talviren.ssczlib.entity;

/** Asks for a page of agent commissions between two days (yyyy-MM-dd), of one user id or, with "", of all. */
public class ProxyMoneyReq {
    private final PageBean pageBean;
    private final String uid;
    private final String startTime;
    private final String endTime;

    public ProxyMoneyReq(PageBean pageBean, String uid, String startTime, String endTime) {
        this.pageBean = pageBean;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
