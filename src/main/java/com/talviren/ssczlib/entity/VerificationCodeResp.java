package com.talviren.ssczlib.entity;

/** A captcha: the token sent back with the code, and the URL of its image. */
public class VerificationCodeResp {
    private String picToken;
    private String picUrl;

    public String getPicToken() { return picToken; }
    public String getPicUrl() { return picUrl; }
}
