package com.talviren.ttzclib.entity.gamek3;

/**
 * The answer to a bet: the user's coin after it.
 */
public class K3PlayGameResponce {
    private double coin;

    public double getCoin() {
        return coin;
    }
}
