package com.talviren.ssczlib.entity;

/** The balance after a bet. */
public class GamePlayToServiceResponse {
    private double balance;

    public double getBalance() { return balance; }
}
