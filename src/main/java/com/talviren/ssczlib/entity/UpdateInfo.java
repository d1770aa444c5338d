/*
 * Read-only holder of the update fields; with no constructor or setters, any field the source
 * leaves out reads as 0 for the two version codes and null for the strings.
 */
package com.talviren.ssczlib.entity;

/** The decoded update data. */
public class UpdateInfo {
    private int versionCode;
    private int mustVersionCode;
    private String versionName;
    private String updateMsg;
    private String apkDownload;

    public int getVersionCode() { return versionCode; }
    public int getMustVersionCode() { return mustVersionCode; }
    public String getVersionName() { return versionName; }
    public String getUpdateMsg() { return updateMsg; }
    public String getApkDownload() { return apkDownload; }
}
