/*
 * Wraps one page of rebates under rebateLog. RebateLogBean takes dataList, header and sum from
 * RecordLog, and each row is a HeaderBean of order_sn, money, remark and rt strings.
 */
package com.talviren.ssczlib.entity;

/** A page of rebates with the header and sum rows. */
public class ReappearanceRecordResp {
    private RebateLogBean rebateLog;

    public RebateLogBean getRebateLog() { return rebateLog; }

    public static class RebateLogBean extends RecordLog<RebateLogBean.HeaderBean> {
        public static class HeaderBean {
            private String order_sn;
            private String money;
            private String remark;
            private String rt;

            public String getOrder_sn() { return order_sn; }
            public String getMoney() { return money; }
            public String getRemark() { return remark; }
            public String getRt() { return rt; }
        }
    }
}
