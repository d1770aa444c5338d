package com.talviren.ssczlib.entity;

/** The period now open for bets and the seconds until it closes. */
public class GameNextResultResponse {
    private String period;
    private int seconds;

    public String getPeriod() { return period; }
    public int getSeconds() { return seconds; }
}
