package com.talviren.ssczlib.entity;

/** The user answered by login and register. */
public class SszUser {
    private String username;
    private String uid;
    private double balance;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
}
