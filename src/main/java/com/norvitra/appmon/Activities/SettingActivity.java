/*
 * Shows the settings screen, where each of four rows opens a page or a dialog. onInitialize
 * injects the rows and registers this activity as their click listener, and onClick dispatches by
 * view id. Three rows open AbstractWebViewActivity on a fixed URL passed as the WEB_URL extra. The
 * version row shows the installed version name in a confirm dialog.
 */
package com.norvitra.appmon.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.utils.NetworkUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.rlContactUs)
    RelativeLayout mRlContactUs;

    @InjectView(R.id.rlVersion)
    RelativeLayout mRlVersion;

    @InjectView(R.id.rlPrivacyPolicy)
    RelativeLayout mRlPrivacyPolicy;

    @InjectView(R.id.rlTermsOfService)
    RelativeLayout mRlTermOfService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        ButterKnife.inject(this);

        //Event click handle.
        this.mRlContactUs.setOnClickListener(this);
        this.mRlVersion.setOnClickListener(this);
        this.mRlPrivacyPolicy.setOnClickListener(this);
        this.mRlTermOfService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlContactUs:
                    openWebPage("http://support.example/contact/faq_list/1814");
                break;
            case R.id.rlTermsOfService:
                openWebPage("http://app.example/info/android.html");
                break;
            case R.id.rlPrivacyPolicy:
                openWebPage("http://corp.example/info/privacy.php");
                break;
            case R.id.rlVersion:
                showVersionDialog();
                break;
            // Routes the imvBackSetting id to goBack; only the four rows are registered as
            // listeners in onInitialize.
            case R.id.imvBackSetting:
                goBack();
                break;

            default:
                break;
        }
    }

    private void showVersionDialog() {
        // Uses the same installed version name that MainActivityNew compares with the server's
        // version.
        showConfirmDialog(NetworkUtils.getVersionName(this), getString(R.string.text_version), null);
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(this, AbstractWebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        startActivity(intent);
    }
}
