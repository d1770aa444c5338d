package com.talviren.ssczlib.entity;

/** The user answered by login and register. */
public class SszUser {
    private String username;
    private String uid;
    private double balance;

    public String getUsername() { return username; }
    public String getUid() { return uid; }
    public double getBalance() { return balance; }
}
