package com.talviren.ssczlib.entity;

import java.util.List;

/** The part every record answer shares: a page of rows, the header row and the sum row, all of one row type. */
public class RecordLog<H> {
    private List<H> dataList;
    private H header;
    private H sum;

    public List<H> getDataList() { return dataList; }
    public H getHeader() { return header; }
    public H getSum() { return sum; }
}
