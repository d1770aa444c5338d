package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of chess game transfers with the header and sum rows. */
public class GameRecordResp {
    private PokerLogBean pokerLog;

    public PokerLogBean getPokerLog() { return pokerLog; }
    public void setPokerLog(PokerLogBean pokerLog) { this.pokerLog = pokerLog; }

    public static class PokerLogBean {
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
            private String service;
            private String type;
            private String money;
            private String status;
            private String rt;

            public String getService() { return service; }
            public void setService(String service) { this.service = service; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public String getRt() { return rt; }
            public void setRt(String rt) { this.rt = rt; }
        }
    }
}
