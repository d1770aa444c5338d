package com.talviren.ssczlib.entity;

/** An account (or a chess platform's) balance. */
public class BalanceResponse {
    private BalanceResultBean balanceResult;

    public BalanceResultBean getBalanceResult() { return balanceResult; }

    public static class BalanceResultBean {
        private double balance;

        public double getBalance() { return balance; }
    }
}
