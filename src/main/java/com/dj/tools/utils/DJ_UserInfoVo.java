/*
 * Holds one user's channel account and, once the backend login has answered, that user's backend
 * userId and token. The setters fill these in two stages, and isValid tells whether the second
 * stage is done. DJ_HttpUtils reads the channel fields for the login request and the backend
 * fields for the pay request.
 */
package com.dj.tools.utils;

import android.text.TextUtils;

/** The channel's account and, after the backend login, the backend's userId and token. */
public class DJ_UserInfoVo {

    private String userId;
    private String token;
    private String channelUserId;
    private String channelUserName;
    private String channelToken;

    /** True once the backend has given a userId and a token. */
    public boolean isValid() {
        // Both values must be non-null and non-empty; a fresh object, with both still null, is not
        // valid.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
