/* Stand-in for the channel's sign-in and billing SDK, which no registry serves. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Answers on the main thread, as the SDK's own screens would: login with the code and the account
 * set here beforehand, pay unpaid (-18003) unless a test sets another code, exit confirmed (10001).
 */
public class MiCommplatform {

    private static MiCommplatform instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public int loginCode = 0;
    public MiAccountInfo account;
    public int payCode = -18003;
    public MiBuyInfo buyInfo;
    public int exitCode = 10001;
    public RoleData roleData;
    public boolean userAgreed;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = loginCode;
        MiAccountInfo info = account;
        main.post(() -> listener.finishLoginProcess(code, info));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        buyInfo = info;
        int code = payCode;
        main.post(() -> listener.finishPayProcess(code));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = exitCode;
        main.post(() -> listener.onExit(code));
    }

    public void submitRoleData(Activity activity, RoleData data) {
        roleData = data;
    }
}
