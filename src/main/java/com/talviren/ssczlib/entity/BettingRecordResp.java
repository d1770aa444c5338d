package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of bets with the header and sum rows; days is how far back bets can be looked up. */
public class BettingRecordResp {
    private BetLogBean betLog;

    public BetLogBean getBetLog() { return betLog; }
    public void setBetLog(BetLogBean betLog) { this.betLog = betLog; }

    public static class BetLogBean {
        private List<HeaderBean> dataList;
        private HeaderBean header;
        private HeaderBean sum;
        private int days;

        public List<HeaderBean> getDataList() { return dataList; }
        public void setDataList(List<HeaderBean> dataList) { this.dataList = dataList; }
        public HeaderBean getHeader() { return header; }
        public void setHeader(HeaderBean header) { this.header = header; }
        public HeaderBean getSum() { return sum; }
        public void setSum(HeaderBean sum) { this.sum = sum; }
        public int getDays() { return days; }
        public void setDays(int days) { this.days = days; }

        public static class HeaderBean {
            private String period;
            private String item;
            private String money;
            private String rate;
            private String hit;
            private String hit_money;
            private String rt;

            public String getPeriod() { return period; }
            public void setPeriod(String period) { this.period = period; }
            public String getItem() { return item; }
            public void setItem(String item) { this.item = item; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
            public String getRate() { return rate; }
            public void setRate(String rate) { this.rate = rate; }
            public String getHit() { return hit; }
            public void setHit(String hit) { this.hit = hit; }
            public String getHit_money() { return hit_money; }
            public void setHit_money(String hit_money) { this.hit_money = hit_money; }
            public String getRt() { return rt; }
            public void setRt(String rt) { this.rt = rt; }
        }
    }
}
