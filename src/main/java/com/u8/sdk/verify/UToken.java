package com.u8.sdk.verify;

/**
 * A user's token from the SDK server's /api/user/token; empty when the auth failed.
 */
public class UToken {
    private String appId;
    private String uid;
    private String uname;
    private String token;
    private String sign;

    public UToken() {
    }

    public UToken(String appId, String uid, String uname, String token, String sign) {
        this.appId = appId;
        this.uid = uid;
        this.uname = uname;
        this.token = token;
        this.sign = sign;
    }
}
