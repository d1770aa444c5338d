package com.talviren.ssczlib.entity;

/** Asks for a page of the withdrawals of one day (yyyy-MM-dd). */
public class WithdrawalRecordReq {
    private final PageBean pageBean;
    private final String day;

    public WithdrawalRecordReq(PageBean pageBean, String day) {
        this.pageBean = pageBean;
        this.day = day;
    }
}
