package com.u8.sdk;

/**
 * A signed-in user's id and token, as the game saves them (SaveUserInfo).
 */
public class UserInfo {
    private String uid;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
