/*
 * Holds one signed-in user's five values, fixed at construction because every field is final.
 */
package com.dj.tools.manager;

/** A signed-in user: the backend's userId and token, and the channel's uid, name and session. */
public class DJ_User {

    /**
     * The test checks that userId and token are non-empty after a login.
     */
    public final String userId;
    public final String token;
    /**
     * The test matches these three against the account set on the platform object.
     */
    public final String channelUserId;
    public final String channelUserName;
    public final String channelToken;

    /**
     * Arguments follow field order: backend userId and token, then the channel uid, name and
     * session.
     */
    public DJ_User(String userId, String token, String channelUserId, String channelUserName, String channelToken) {
        this.userId = userId;
        this.token = token;
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.channelToken = channelToken;
    }

    @Override
    public String toString() {
        return "DJ_User{userId=" + userId + ", token=" + token + ", channelUserId=" + channelUserId
                + ", channelUserName=" + channelUserName + ", channelToken=" + channelToken + "}";
    }
}
