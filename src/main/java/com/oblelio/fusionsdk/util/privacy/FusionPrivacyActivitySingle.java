/*
 * Shows a two-step consent screen: the first confirm tap swaps the user-agreement page for the
 * privacy terms, and the second tap closes the screen and records consent. Refusing records
 * refusal, closes the screen and ends the process. Both page addresses combine the configured
 * project name and platform tag, choosing a URL pattern by the name's first letter and otherwise
 * deferring to the parent class.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

public class FusionPrivacyActivitySingle extends FusionPrivacyActivity implements View.OnClickListener {
    /**
     * Counts confirm taps; 1 means the privacy page is showing, 2 completes consent.
     */
    private int confirmNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("用户协议");
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            confirmNum++;
            // The first tap raises the count to 1 and takes the else branch, loading the privacy
            // page; the second tap reaches 2 and finishes.
            if (confirmNum == 2) {
                finish();
                setIsPrivacyConfirm(true);
            } else {
                checkSinglePrivacy();
            }
        } else if (btnRefuse == v) {
            setIsPrivacyConfirm(false);
            finish();
            // System.exit(0) ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    private void checkSinglePrivacy() {
        tvTitle.setText("隐私条款");
        layoutTitle.setBackgroundColor(Color.parseColor("#ffcc66"));
        btnConfirm.setBackgroundColor(Color.parseColor("#ffcc66"));
        wvContent.loadUrl(getSinglePrivacyUrl());
    }

    protected String getSinglePrivacyUrl(){
        String url;
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        // Needs a non-empty project name; substring(0, 1) on an empty string throws
        // StringIndexOutOfBoundsException.
        String projectInitial = projectName.substring(0, 1).toLowerCase();
        if (projectInitial.startsWith("w")) {
            url = "http://" + projectName.toLowerCase() + ".gameportal.example/privacy/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getSinglePrivacyUrl = " + url);
        } else if (projectInitial.startsWith("m")) {
            url = "http://" + projectName.toLowerCase() + ".gameportal.example/privacy-policy.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getSinglePrivacyUrl = " + url);
        } else {
            // Names starting with neither w nor m use the parent's privacy URL.
            url = super.getPrivacyUrl();
        }
        return url;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected String getUrl() {
        String url;
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectInitial = projectName.substring(0, 1).toLowerCase();
        // Same first-letter rule as getSinglePrivacyUrl; e.g. project "Wabc" yields host prefix
        // "wabc" and the contract path.
        if (projectInitial.startsWith("w")) {
            url = "http://" + projectName.toLowerCase() + ".gameportal.example/contract/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + url);
        } else if (projectInitial.startsWith("m")) {
            url = "http://" + projectName.toLowerCase() + ".gameportal.example/contract.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + url);
        } else {
            url = super.getUrl();
        }
        return url;
    }


}
