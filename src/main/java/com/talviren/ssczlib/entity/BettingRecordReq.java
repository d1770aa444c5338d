package com.talviren.ssczlib.entity;

/** Asks for a page of the bets of one day (yyyy-MM-dd), of one game or, with game null, of all. */
public class BettingRecordReq {
    private final PageBean pageBean;
    private final String day;
    private final String game;

    public BettingRecordReq(PageBean pageBean, String day, String game) {
        this.pageBean = pageBean;
        this.day = day;
        this.game = game;
    }
}
