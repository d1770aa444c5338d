package com.talviren.ttzclib.entity.rechargebeans;

/**
 * The answer of a third-party payment: the pay URL, else the page or URI string, else the error text.
 */
public class PayUrlBean {
    private String payurl;
    private String string;
    private String error;

    public String getPayurl() {
        return payurl;
    }

    public String getString() {
        return string;
    }

    public String getError() {
        return error;
    }
}
