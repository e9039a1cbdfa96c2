/* Stand-in for the channel's sign-in and billing SDK, which no registry serves. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
