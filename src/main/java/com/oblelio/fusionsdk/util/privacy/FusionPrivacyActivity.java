package com.oblelio.fusionsdk.util.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.oblelio.fusionsdk.R;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;

/**
 * Consent screen: a title bar, the terms in a WebView, and a confirm and a refuse button whose
 * clicks go to the subclass. The choice is kept in the SharedPreferences file "fusion_privacy".
 */
public abstract class FusionPrivacyActivity extends Activity implements View.OnClickListener {

    protected TextView tvTitle;
    protected View layoutTitle;
    protected Button btnConfirm;
    protected Button btnRefuse;
    protected WebView wvContent;
    protected Activity _appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fusion_privacy);
        _appActivity = this;
        tvTitle = findViewById(R.id.tvTitle);
        layoutTitle = findViewById(R.id.layoutTitle);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnRefuse = findViewById(R.id.btnRefuse);
        wvContent = findViewById(R.id.wvContent);
        btnConfirm.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        wvContent.loadUrl(getUrl());
    }

    protected void setIsPrivacyConfirm(boolean confirm) {
        getSharedPreferences("fusion_privacy", MODE_PRIVATE).edit().putBoolean("isPrivacyConfirm", confirm).commit();
    }

    /** The user agreement of the platform. */
    protected String getUrl() {
        return "http://gameportal.example/contract.php?platform="
                + FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
    }

    /** The privacy terms of the platform. */
    protected String getPrivacyUrl() {
        return "http://gameportal.example/privacy-policy.php?platform="
                + FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
    }
}
