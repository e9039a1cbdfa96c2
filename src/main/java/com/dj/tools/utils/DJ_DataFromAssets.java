/*
 * Loads key-value pairs from the properties file in the game's assets once, at construction, and
 * answers later lookups from memory.
 */
package com.dj.tools.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The SDK config that the game ships in assets/dj_config.properties. */
public class DJ_DataFromAssets {

    private final Properties config = new Properties();

    public DJ_DataFromAssets(Activity activity) {
        // A missing or unreadable file is logged rather than thrown, which leaves the config
        // empty, so every lookup then returns its default.
        try (InputStream in = activity.getAssets().open("dj_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            DJ_Log.e("dj_config.properties: " + e);
        }
    }

    public String get(String key) {
        // A missing key gives an empty string rather than null.
        return config.getProperty(key, "");
    }

    @Override
    public String toString() {
        return "DJ_DataFromAssets" + config;
    }
}
