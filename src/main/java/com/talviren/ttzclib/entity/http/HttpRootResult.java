package com.talviren.ttzclib.entity.http;

/**
 * Wrapper of every ttzc answer: code 200 is success, msg says what went wrong otherwise.
 */
public class HttpRootResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
