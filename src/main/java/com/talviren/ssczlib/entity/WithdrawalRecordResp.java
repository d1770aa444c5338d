/*
 * Wraps one WithdrawLogBean, whose RecordLog parent is typed with HeaderBean; every HeaderBean
 * field is a string, money and status included, so nothing is parsed or converted here and the
 * screen that shows them decides their format.
 */
package com.talviren.ssczlib.entity;

/** A page of withdrawals with the header and sum rows. */
public class WithdrawalRecordResp {
    private WithdrawLogBean withdrawLog;

    public WithdrawLogBean getWithdrawLog() { return withdrawLog; }

    public static class WithdrawLogBean extends RecordLog<WithdrawLogBean.HeaderBean> {
        public static class HeaderBean {
            private String order_sn;
            private String money;
            private String status;
            private String remark;
            private String rt;

            public String getOrder_sn() { return order_sn; }
            public String getMoney() { return money; }
            public String getStatus() { return status; }
            public String getRemark() { return remark; }
            public String getRt() { return rt; }
        }
    }
}
