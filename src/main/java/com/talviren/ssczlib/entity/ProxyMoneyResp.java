package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of agent commissions with the header and sum rows. */
public class ProxyMoneyResp {
    private ProxyBean proxy;

    public ProxyBean getProxy() { return proxy; }
    public void setProxy(ProxyBean proxy) { this.proxy = proxy; }

    public static class ProxyBean {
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
            private String userid;
            private String paymoney;
            private String betmoney;
            private String hitmoney;
            private String summoney;

            public String getUserid() { return userid; }
            public void setUserid(String userid) { this.userid = userid; }
            public String getPaymoney() { return paymoney; }
            public void setPaymoney(String paymoney) { this.paymoney = paymoney; }
            public String getBetmoney() { return betmoney; }
            public void setBetmoney(String betmoney) { this.betmoney = betmoney; }
            public String getHitmoney() { return hitmoney; }
            public void setHitmoney(String hitmoney) { this.hitmoney = hitmoney; }
            public String getSummoney() { return summoney; }
            public void setSummoney(String summoney) { this.summoney = summoney; }
        }
    }
}
