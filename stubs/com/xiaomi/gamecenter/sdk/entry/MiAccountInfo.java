/* Stand-in for the channel's sign-in and billing SDK, which no registry serves. */
package com.xiaomi.gamecenter.sdk.entry;

/** The account a user signs in with. */
public class MiAccountInfo {

    private final String uid, sessionId, nikename;

    public MiAccountInfo(String uid, String sessionId, String nikename) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nikename = nikename;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNikename() {
        return nikename;
    }
}
