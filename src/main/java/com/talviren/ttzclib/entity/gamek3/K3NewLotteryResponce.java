package com.talviren.ttzclib.entity.gamek3;

/**
 * The period of a lottery now open for bets: its number.
 */
public class K3NewLotteryResponce {
    private String number;

    public String getNumber() {
        return number;
    }
}
