/*
 * Holds the unread messages. The list has no initializer, so it stays null until set, and ids are
 * kept as strings.
 */
package com.talviren.ssczlib.entity;

import java.util.List;

/** The unread site messages shown on start. */
public class HomeMsgResponse {
    private List<MsgsBean> msgs;

    public List<MsgsBean> getMsgs() { return msgs; }

    public static class MsgsBean {
        private String id;
        private String title;
        private String content;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
