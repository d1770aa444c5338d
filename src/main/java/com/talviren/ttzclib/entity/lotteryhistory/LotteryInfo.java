package com.talviren.ttzclib.entity.lotteryhistory;

import java.util.List;

/**
 * One lottery draw: its number and time, the drawn numbers (data), their descriptions (data2) and the info boxes
 * (date_info).
 */
public class LotteryInfo {
    private String number;
    private String time;
    private List<String> data;
    private List<String> data2;
    private List<String> date_info;

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public List<String> getData() {
        return data;
    }

    public List<String> getData2() {
        return data2;
    }

    public List<String> getDate_info() {
        return date_info;
    }
}
