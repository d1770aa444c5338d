package com.talviren.ssczlib.entity;

/** A page of bets with the header and sum rows; days is how far back bets can be looked up. */
public class BettingRecordResp {
    private BetLogBean betLog;

    public BetLogBean getBetLog() { return betLog; }

    public static class BetLogBean extends RecordLog<BetLogBean.HeaderBean> {
        private int days;

        public int getDays() { return days; }

        public static class HeaderBean {
            private String period;
            private String item;
            private String money;
            private String rate;
            private String hit;
            private String hit_money;
            private String rt;

            public String getPeriod() { return period; }
            public String getItem() { return item; }
            public String getMoney() { return money; }
            public String getRate() { return rate; }
            public String getHit() { return hit; }
            public String getHit_money() { return hit_money; }
            public String getRt() { return rt; }
        }
    }
}
