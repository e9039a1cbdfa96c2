/*
 * Writes info messages to Android's log under a fixed tag of its own.
 */
package com.oblelio.fusionsdk.util;

import android.util.Log;

public class JyLog {

    public static void i(String msg) {
        Log.i("JyLog", msg);
    }
}
