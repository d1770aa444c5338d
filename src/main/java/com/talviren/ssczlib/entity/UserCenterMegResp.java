package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of the user's messages. */
public class UserCenterMegResp {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() { return dataList; }
    public void setDataList(List<DataListBean> dataList) { this.dataList = dataList; }

    public static class DataListBean {
        private String title;
        private String content;
        private String rt;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getRt() { return rt; }
        public void setRt(String rt) { this.rt = rt; }
    }
}
