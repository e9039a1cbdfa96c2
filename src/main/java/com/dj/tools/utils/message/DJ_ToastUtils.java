/*
 * Shows the text in a short toast; the test reads the most recent toast through ShadowToast.
 */
package com.dj.tools.utils.message;

import android.app.Activity;
import android.widget.Toast;

public class DJ_ToastUtils {

    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
