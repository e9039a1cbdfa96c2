package com.dj.tools.manager;

/** Set by the game on the manager: told of a logout and of a switched user. */
public interface DJ_UserListener {

    void onLogout(int code, String msg);

    void onSwitchUser(DJ_User user, int code);
}
