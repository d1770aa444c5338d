/*
 * Read-only holder of the promotion links; each entry pairs a display name with qrcode_url, and a
 * list the answer leaves out reads as null.
 */
package com.talviren.ssczlib.entity;

import java.util.List;

/** The promotion links shown as QR codes. */
public class SszcQrCodeResp {
    private List<QrcodeResultBean> qrcodeResult;

    public List<QrcodeResultBean> getQrcodeResult() { return qrcodeResult; }

    public static class QrcodeResultBean {
        private String name;
        private String qrcode_url;

        public String getName() { return name; }
        public String getQrcode_url() { return qrcode_url; }
    }
}
