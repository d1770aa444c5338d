/*
 * Pairs a numeric id with a path string, both set at construction.
 */
package com.talviren.ttzc.model;

public class Image {

    private long mId;
    private String mPath;

    public Image(long id, String path) {
        mId = id;
        mPath = path;
    }

    public long getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

}
