package com.talviren.ssczlib.entity;

import java.util.List;

/** The unread site messages shown on start. */
public class HomeMsgResponse {
    private List<MsgsBean> msgs;

    public List<MsgsBean> getMsgs() { return msgs; }
    public void setMsgs(List<MsgsBean> msgs) { this.msgs = msgs; }

    public static class MsgsBean {
        private String id;
        private String title;
        private String content;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
