package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of agent commissions with the header and sum rows. */
public class ProxyMoneyResp {
    private ProxyBean proxy;

    public ProxyBean getProxy() { return proxy; }

    public static class ProxyBean {
        private List<HeaderBean> dataList;
        private HeaderBean header;
        private HeaderBean sum;

        public List<HeaderBean> getDataList() { return dataList; }
        public HeaderBean getHeader() { return header; }
        public HeaderBean getSum() { return sum; }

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
