package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of withdrawals with the header and sum rows. */
public class WithdrawalRecordResp {
    private WithdrawLogBean withdrawLog;

    public WithdrawLogBean getWithdrawLog() { return withdrawLog; }
    public void setWithdrawLog(WithdrawLogBean withdrawLog) { this.withdrawLog = withdrawLog; }

    public static class WithdrawLogBean {
        private List<HeaderBean> dataList;
        private HeaderBean header;
        private HeaderBean sum;

        public List<HeaderBean> getDataList() { return dataList; }
        public void setDataList(List<HeaderBean> dataList) { this.dataList = dataList; }
        public HeaderBean getHeader() { return header; }
        public void setHeader(HeaderBean header) { this.header = header; }
        public HeaderBean getSum() { return sum; }
        public void setSum(HeaderBean sum) { this.sum = sum; }

        public static class HeaderBean {
            private String order_sn;
            private String money;
            private String status;
            private String remark;
            private String rt;

            public String getOrder_sn() { return order_sn; }
            public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public String getRemark() { return remark; }
            public void setRemark(String remark) { this.remark = remark; }
            public String getRt() { return rt; }
            public void setRt(String rt) { this.rt = rt; }
        }
    }
}
