/*
 * Robolectric tests drive the consent activity through its two-step flow and check what it stores
 * in the "fusion_privacy" preferences. The first page shows the user agreement. One confirm
 * switches the title, the title background and the WebView URL to the privacy terms. A second
 * confirm finishes the activity and saves consent. One test changes the FusionConfigHelper
 * singleton's shared Properties through reflection, and another blocks System.exit with a
 * SecurityManager; each restores what it changed in a finally block.
 */
package com.oblelio.fusionsdk.util.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class FusionPrivacyActivitySingleTest {

    /**
     * Opens the file the activity writes consent to; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences prefs(FusionPrivacyActivitySingle screen) {
        return screen.getSharedPreferences("fusion_privacy", 0);
    }

    @Test
    public void twoConfirmsStoreConsent() {
        // setupActivity runs create, start and resume, so the first page's URL is already recorded
        // by the shadow WebView.
        FusionPrivacyActivitySingle screen = Robolectric.setupActivity(FusionPrivacyActivitySingle.class);
        assertEquals("用户协议", screen.tvTitle.getText().toString());
        assertEquals("http://worldgame.gameportal.example/contract/?platform=xiaomi",
                shadowOf(screen.wvContent).getLastLoadedUrl());

        // The first confirm only advances to the privacy page; isFinishing stays false.
        screen.btnConfirm.performClick();
        assertEquals("隐私条款", screen.tvTitle.getText().toString());
        assertEquals(Color.parseColor("#ffcc66"), ((ColorDrawable) screen.layoutTitle.getBackground()).getColor());
        assertEquals("http://worldgame.gameportal.example/privacy/?platform=xiaomi",
                shadowOf(screen.wvContent).getLastLoadedUrl());
        assertFalse(screen.isFinishing());

        screen.btnConfirm.performClick();
        assertTrue(screen.isFinishing());
        // The default is false, so this passes only if the activity wrote true.
        assertTrue(prefs(screen).getBoolean("isPrivacyConfirm", false));
    }

    @Test
    public void otherProjectsUseBaseUrls() throws Exception {
        Field field = FusionConfigHelper.class.getDeclaredField("config");
        field.setAccessible(true);
        // This is the singleton's own Properties object, so setProperty changes the config every
        // later caller sees.
        Properties config = (Properties) field.get(FusionConfigHelper.getInstance());
        FusionPrivacyActivitySingle screen = Robolectric.setupActivity(FusionPrivacyActivitySingle.class);
        // The name changes after setup, so the first page used the default name. Only the URL
        // loaded by the click shows the new name, which proves the activity reads projectName when
        // the button is clicked.
        config.setProperty("projectName", "KingGame");
        try {
            screen.btnConfirm.performClick();
            assertEquals("http://gameportal.example/privacy-policy.php?platform=xiaomi",
                    shadowOf(screen.wvContent).getLastLoadedUrl());
        } finally {
            // Puts back the name the other tests expect, even if the assertion fails.
            config.setProperty("projectName", "WorldGame");
        }
    }

    @Test
    public void refuseStoresFalseAndExits() {
        FusionPrivacyActivitySingle screen = Robolectric.setupActivity(FusionPrivacyActivitySingle.class);
        SecurityManager before = System.getSecurityManager();
        // The permission checks are empty so that other calls, including restoring the old
        // manager, still work. checkExit throws, so System.exit becomes a catchable exception
        // instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkPermission(Permission perm, Object context) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            screen.btnRefuse.performClick();
            fail("no exit");
        } catch (SecurityException e) {
            // The message proves the exit status was 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(screen.isFinishing());
        // The default is true, so this passes only if the activity wrote false before exiting.
        assertFalse(prefs(screen).getBoolean("isPrivacyConfirm", true));
    }
}
