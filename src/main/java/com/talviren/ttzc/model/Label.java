/*
 * Pairs a numeric id with label text, both set at construction.
 */
package com.talviren.ttzc.model;

public class Label {

    private long mId;
    private String mLabel;

    public Label(long id, String label) {
        mId = id;
        mLabel = label;
    }

    public long getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }
}
