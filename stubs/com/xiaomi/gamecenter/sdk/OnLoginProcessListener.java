/* Stand-in for the channel's sign-in and billing SDK, which no registry serves. */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo account);
}
