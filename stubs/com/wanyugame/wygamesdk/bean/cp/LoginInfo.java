// Stand-in for the channel SDK, which no registry serves.
package com.wanyugame.wygamesdk.bean.cp;

public class LoginInfo {
    private final String uid;
    private final String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
