package com.talviren.ssczlib.entity;

/** The decoded update data. */
public class UpdateInfo {
    private int versionCode;
    private int mustVersionCode;
    private String versionName;
    private String updateMsg;
    private String apkDownload;

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public int getMustVersionCode() { return mustVersionCode; }
    public void setMustVersionCode(int mustVersionCode) { this.mustVersionCode = mustVersionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getUpdateMsg() { return updateMsg; }
    public void setUpdateMsg(String updateMsg) { this.updateMsg = updateMsg; }
    public String getApkDownload() { return apkDownload; }
    public void setApkDownload(String apkDownload) { this.apkDownload = apkDownload; }
}
