package com.talviren.ssczlib.entity;

import java.util.List;

/** The promotion links shown as QR codes. */
public class SszcQrCodeResp {
    private List<QrcodeResultBean> qrcodeResult;

    public List<QrcodeResultBean> getQrcodeResult() { return qrcodeResult; }
    public void setQrcodeResult(List<QrcodeResultBean> qrcodeResult) { this.qrcodeResult = qrcodeResult; }

    public static class QrcodeResultBean {
        private String name;
        private String qrcode_url;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getQrcode_url() { return qrcode_url; }
        public void setQrcode_url(String qrcode_url) { this.qrcode_url = qrcode_url; }
    }
}
