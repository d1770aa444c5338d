package com.talviren.ssczlib.entity;

/** Asks for a page of the rebates of one day (yyyy-MM-dd). */
public class ReappearanceRecordReq {
    private final PageBean pageBean;
    private final String day;

    public ReappearanceRecordReq(PageBean pageBean, String day) {
        this.pageBean = pageBean;
        this.day = day;
    }
}
