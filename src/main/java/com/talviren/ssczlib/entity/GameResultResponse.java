package com.talviren.ssczlib.entity;

/** The drawn numbers of a period, comma separated. */
public class GameResultResponse {
    private String period;
    private String result;

    public String getPeriod() { return period; }
    public String getResult() { return result; }
}
