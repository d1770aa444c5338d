package com.talviren.ssczlib.entity;

/** One discount event in full. */
public class DiscountDetail {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
