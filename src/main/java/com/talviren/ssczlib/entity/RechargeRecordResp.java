package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of recharges with the header and sum rows. */
public class RechargeRecordResp {
    private PayLogBean payLog;

    public PayLogBean getPayLog() { return payLog; }
    public void setPayLog(PayLogBean payLog) { this.payLog = payLog; }

    public static class PayLogBean {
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
            private String channel;
            private String status;
            private String rt;

            public String getOrder_sn() { return order_sn; }
            public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
            public String getChannel() { return channel; }
            public void setChannel(String channel) { this.channel = channel; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public String getRt() { return rt; }
            public void setRt(String rt) { this.rt = rt; }
        }
    }
}
