/*
 * Wraps one page of chess transfers under pokerLog. PokerLogBean takes dataList, header and sum
 * from RecordLog with HeaderBean as the row type, so the header, the sum and each data row share
 * these five string columns.
 */
package com.talviren.ssczlib.entity;

/** A page of chess game transfers with the header and sum rows. */
public class GameRecordResp {
    private PokerLogBean pokerLog;

    public PokerLogBean getPokerLog() { return pokerLog; }

    public static class PokerLogBean extends RecordLog<PokerLogBean.HeaderBean> {
        public static class HeaderBean {
            private String service;
            private String type;
            private String money;
            private String status;
            private String rt;

            public String getService() { return service; }
            public String getType() { return type; }
            public String getMoney() { return money; }
            public String getStatus() { return status; }
            public String getRt() { return rt; }
        }
    }
}
