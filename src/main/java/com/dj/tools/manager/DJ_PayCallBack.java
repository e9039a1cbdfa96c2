package com.dj.tools.manager;

public interface DJ_PayCallBack {

    /** code 0: paid, 1: failed, 2: cancelled, 3: in progress. */
    void onPayCallback(int code, String msg);
}
