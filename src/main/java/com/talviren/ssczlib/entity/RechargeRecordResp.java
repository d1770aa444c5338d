/*
 * Wraps one page of recharges under payLog. PayLogBean takes dataList, header and sum from
 * RecordLog, and every row is a HeaderBean of order_sn, money, channel, status and rt strings.
 */
package com.talviren.ssczlib.entity;

/** A page of recharges with the header and sum rows. */
public class RechargeRecordResp {
    private PayLogBean payLog;

    public PayLogBean getPayLog() { return payLog; }

    public static class PayLogBean extends RecordLog<PayLogBean.HeaderBean> {
        public static class HeaderBean {
            private String order_sn;
            private String money;
            private String channel;
            private String status;
            private String rt;

            public String getOrder_sn() { return order_sn; }
            public String getMoney() { return money; }
            public String getChannel() { return channel; }
            public String getStatus() { return status; }
            public String getRt() { return rt; }
        }
    }
}
