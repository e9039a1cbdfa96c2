/*
 * Receives login's outcome: either the signed-in user, or a failure code and message.
 */
package com.dj.tools.manager;

public interface DJ_LoginCallBack {

    void onLoginSuccess(DJ_User user);

    /** code 1: failed, 2: cancelled. */
    void onLoginFailed(int code, String msg);
}
