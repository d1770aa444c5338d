/*
 * Wraps one page of agent commissions under proxy. ProxyBean takes dataList, header and sum from
 * RecordLog with HeaderBean as the row type. Each row holds a user id and four amount columns as
 * strings.
 */
package com.talviren.ssczlib.entity;

/** A page of agent commissions with the header and sum rows. */
public class ProxyMoneyResp {
    private ProxyBean proxy;

    public ProxyBean getProxy() { return proxy; }

    public static class ProxyBean extends RecordLog<ProxyBean.HeaderBean> {
        public static class HeaderBean {
            private String userid;
            private String paymoney;
            private String betmoney;
            private String hitmoney;
            private String summoney;

            public String getUserid() { return userid; }
            public String getPaymoney() { return paymoney; }
            public String getBetmoney() { return betmoney; }
            public String getHitmoney() { return hitmoney; }
            public String getSummoney() { return summoney; }
        }
    }
}
