/*
 * Reads the game's appId from the assets config, giving an empty string when the key is absent.
 */
package com.dj.tools.manager;

import android.app.Activity;

import com.dj.tools.utils.DJ_DataFromAssets;

public class DJ_Utils {

    public static String getAppId(Activity activity) {
        return new DJ_DataFromAssets(activity).get("appId");
    }
}
