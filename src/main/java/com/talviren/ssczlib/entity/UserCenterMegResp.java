/*
 * Holds one list of message rows, each with a title, content and rt string as given; a null
 * dataList is read as empty by MineFragment.
 */
package com.talviren.ssczlib.entity;

import java.util.List;

/** A page of the user's messages. */
public class UserCenterMegResp {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() { return dataList; }

    public static class DataListBean {
        private String title;
        private String content;
        private String rt;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getRt() { return rt; }
    }
}
