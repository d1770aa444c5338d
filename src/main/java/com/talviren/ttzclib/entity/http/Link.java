package com.talviren.ttzclib.entity.http;

/**
 * One server line. isNeedPing is true unless set otherwise, also for a line that Gson reads; ping is the time in
 * ms (-2 I/O error, -3 no answer) and isOnError tells that the line did not answer.
 */
public class Link {
    private String name;
    private String url;
    private boolean isNeedPing = true;
    private int ping;
    private boolean isOnError;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedPing() {
        return isNeedPing;
    }

    public void setNeedPing(boolean needPing) {
        isNeedPing = needPing;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public boolean isOnError() {
        return isOnError;
    }

    public void setOnError(boolean onError) {
        isOnError = onError;
    }
}
