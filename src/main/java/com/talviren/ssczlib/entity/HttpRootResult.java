package com.talviren.ssczlib.entity;

/** Wrapper of every lottery answer: code 0 is success, 10 means not logged in. */
public class HttpRootResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}
