/*
 * A plain mutable bean of switch values and text settings, where each setter stores its argument
 * unchanged and each getter returns it. Integer fields start at 0 and string fields start as empty
 * strings. A freshly built instance therefore reports every flag as 0 and non-null text until a
 * setter stores null. The only derived value is isSecondToggle, which reads bundleID alone.
 */
package com.talviren.ttzc.entity.toggle;

import com.talviren.commonlib.utils.StringUtils;

public class Toggle {

    private int swi;
    private int cid;
    private int isNotification;
    /**
     * The two shielded fields hold free text, and nothing in this class parses or checks their
     * contents.
     */
    private String shieldedArea="";
    private String shieldedTime="";
    private int isUpdate;
    private int nativeSwi;
    private String updateImg="";
    private String updateUrl="";
    private String url="";
    private String serverUrl="";
    private String bundleID="";
    private String referrer="";

    public String getShieldedArea() {
        return shieldedArea;
    }

    public void setShieldedArea(String shieldedArea) {
        this.shieldedArea = shieldedArea;
    }

    public String getShieldedTime() {
        return shieldedTime;
    }

    public void setShieldedTime(String shieldedTime) {
        this.shieldedTime = shieldedTime;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Returns whatever StringUtils.isNotEmpty reports for bundleID, which starts as an empty
     * string.
     */
    public boolean isSecondToggle(){
        return StringUtils.isNotEmpty(bundleID);
    }

    public int getSwi() {
        return swi;
    }

    public void setSwi(int swi) {
        this.swi = swi;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(int isNotification) {
        this.isNotification = isNotification;
    }


    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getNativeSwi() {
        return nativeSwi;
    }

    public void setNativeSwi(int nativeSwi) {
        this.nativeSwi = nativeSwi;
    }

    public String getUpdateImg() {
        return updateImg;
    }

    public void setUpdateImg(String updateImg) {
        this.updateImg = updateImg;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
