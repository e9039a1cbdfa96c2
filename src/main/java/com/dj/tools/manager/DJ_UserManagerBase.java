/*
 * Defines what every channel adapter must provide: init, login, logout, pay, exit and role
 * reporting, plus handlers for the activity lifecycle events the game forwards. The only state
 * kept here is the user listener. Outcomes that have no callback argument of their own, such as
 * logout, reach the game through that listener, which the test shows receiving the logout and
 * user-switch events.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What a channel adapter offers the game: init, login, pay, exit, role data and the activity
 * lifecycle forwarded by the game.
 */
public abstract class DJ_UserManagerBase {

    /**
     * Stays null until the game calls setUserListener; the game hears of logouts and user switches
     * only through this listener.
     */
    private DJ_UserListener userListener;

    public DJ_UserListener getUserListener() {
        return userListener;
    }

    public void setUserListener(DJ_UserListener userListener) {
        this.userListener = userListener;
    }

    /**
     * The init result arrives on initCallback, which the test reaches by running the main looper.
     */
    public abstract void appInit(Activity activity, boolean isLandscape, DJ_InitCallback initCallback);

    public abstract void doLogin(Activity activity, DJ_LoginCallBack loginCallBack);

    /**
     * extension is untyped; both the game and the test pass null.
     */
    public abstract void doLogout(Activity act, Object extension);

    /**
     * The product amount is in fen; the result reaches payCallBack with one of the codes listed on
     * DJ_PayCallBack.
     */
    public abstract void doStartPay(Activity activity, DJ_PayParams product, DJ_PayCallBack payCallBack);

    public abstract void doExitQuit(Activity activity, DJ_ExitCallback exitCallback);

    /**
     * The getters of gameRoleMsg read DJ_GameRoleInfo's static fields, so the game sets those
     * fields before making this call.
     */
    public abstract void setRoleData(Activity mContext, DJ_GameRoleInfo gameRoleMsg);

    public abstract void onCreate(Bundle saveInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onConfigurationChanged(Configuration newConfig);
}
