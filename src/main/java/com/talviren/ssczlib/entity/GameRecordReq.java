package com.talviren.ssczlib.entity;

/** Asks for a page of the chess game transfers of one day (yyyy-MM-dd). */
public class GameRecordReq {
    private final PageBean pageBean;
    private final String day;

    public GameRecordReq(PageBean pageBean, String day) {
        this.pageBean = pageBean;
        this.day = day;
    }
}
