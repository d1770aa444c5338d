package com.talviren.ssczlib.entity;

/** Asks for a page of the user's messages. */
public class UserCenterMsgReq {
    private final PageBean pageBean;

    public UserCenterMsgReq(PageBean pageBean) {
        this.pageBean = pageBean;
    }
}
