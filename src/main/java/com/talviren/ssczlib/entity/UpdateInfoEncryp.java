package com.talviren.ssczlib.entity;

/** Answer of the update check: code 1111 carries data, encoded for CompanyUtils.toggle2Json. */
public class UpdateInfoEncryp {
    private int code;
    private String data;

    public int getCode() { return code; }
    public String getData() { return data; }
}
