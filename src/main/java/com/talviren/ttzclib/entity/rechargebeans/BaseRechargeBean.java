package com.talviren.ttzclib.entity.rechargebeans;

import java.io.Serializable;

/**
 * One recharge channel: title and remark, its limits as "min-max", its code ("rengong" = manual deposit), id, pay
 * URL and type (0 opens a pay app, 1 a web page).
 */
public class BaseRechargeBean implements Serializable {
    private int id;
    private int type;
    private String code;
    private String title;
    private String pay_remark;
    private String pay_limit;
    private String payurl;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getPay_remark() {
        return pay_remark;
    }

    public String getPay_limit() {
        return pay_limit;
    }

    public String getPayurl() {
        return payurl;
    }
}
