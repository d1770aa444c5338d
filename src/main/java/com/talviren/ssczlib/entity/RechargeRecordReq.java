package com.talviren.ssczlib.entity;

/** Asks for a page of the recharges of one day (yyyy-MM-dd). */
public class RechargeRecordReq {
    private final PageBean pageBean;
    private final String day;

    public RechargeRecordReq(PageBean pageBean, String day) {
        this.pageBean = pageBean;
        this.day = day;
    }
}
