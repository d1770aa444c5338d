package com.talviren.ssczlib.entity;

/** Agent state: status true means an agent, who gets the promotion link; otherwise the application tip. */
public class UserProxyInfo {
    private ProxyBean proxy;

    public ProxyBean getProxy() { return proxy; }

    public static class ProxyBean {
        private boolean status;
        private String qrcodeUrl;
        private String proxyTip;

        public boolean isStatus() { return status; }
        public String getQrcodeUrl() { return qrcodeUrl; }
        public String getProxyTip() { return proxyTip; }
    }
}
