package com.talviren.ttzclib.entity.account;

/**
 * The account balance in yuan.
 */
public class Balance {
    private double coin;

    public double getCoin() {
        return coin;
    }
}
