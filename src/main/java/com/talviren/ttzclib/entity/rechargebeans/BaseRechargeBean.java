package com.talviren.ttzclib.entity.rechargebeans;

import java.io.Serializable;

/**
 * One recharge channel: title and remark, its limits as "min-max", its code ("rengong" = manual deposit), id, pay
 * URL and type (0 opens a pay app, 1 a web page); a manual one also its receiving account (account, holder name,
 * bank and branch).
 */
public class BaseRechargeBean implements Serializable {
    private int id;
    private int type;
    private String code;
    private String title;
    private String pay_remark;
    private String pay_limit;
    private String payurl;
    private String account;
    private String name;
    private String bank_name;
    private String branch;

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

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBranch() {
        return branch;
    }
}
