package com.oblelio.fusionsdk.helper;

import android.content.Context;

import com.oblelio.fusionsdk.util.JyLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The platform tag and project name from assets/fusion_config.properties. */
public class FusionConfigHelper {

    private static final FusionConfigHelper instance = new FusionConfigHelper();
    private final Properties config = new Properties();

    public static FusionConfigHelper getInstance() {
        return instance;
    }

    /** Loads the config, once, and gives its platform tag. */
    public String getPlatformTag(Context context) {
        if (config.isEmpty()) {
            try (InputStream in = context.getAssets().open("fusion_config.properties")) {
                config.load(in);
            } catch (IOException e) {
                JyLog.i("fusion_config.properties: " + e);
            }
        }
        return config.getProperty("platformTag", "");
    }

    /** The project name that getPlatformTag loaded. */
    public String getProjectName() {
        return config.getProperty("projectName", "");
    }
}
