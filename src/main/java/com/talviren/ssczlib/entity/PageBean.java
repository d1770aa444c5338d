package com.talviren.ssczlib.entity;

/** The page asked for in a record request: page number (from 1) and page size. */
public class PageBean {
    private int page;
    private final int size;

    public PageBean(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
}
