package com.talviren.ssczlib.entity;

/** Agent state: status true means an agent, who gets the promotion link; otherwise the application tip. */
public class UserProxyInfo {
    private ProxyBean proxy;

    public ProxyBean getProxy() { return proxy; }
    public void setProxy(ProxyBean proxy) { this.proxy = proxy; }

    public static class ProxyBean {
        private boolean status;
        private String qrcodeUrl;
        private String proxyTip;

        public boolean isStatus() { return status; }
        public void setStatus(boolean status) { this.status = status; }
        public String getQrcodeUrl() { return qrcodeUrl; }
        public void setQrcodeUrl(String qrcodeUrl) { this.qrcodeUrl = qrcodeUrl; }
        public String getProxyTip() { return proxyTip; }
        public void setProxyTip(String proxyTip) { this.proxyTip = proxyTip; }
    }
}
