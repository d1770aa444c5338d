package com.talviren.ssczlib.entity;

/** One discount event in full. */
public class DiscountDetail {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
