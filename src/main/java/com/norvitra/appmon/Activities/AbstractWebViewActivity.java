/*
 * Hosts a WebViewFragment for the address in the WEB_URL extra inside the activity_web_view
 * layout, under a toolbar with an empty title.
 */
package com.norvitra.appmon.Activities;

import android.os.Bundle;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Fragments.WebViewFragment;

/**
 * Shows the page given in the "WEB_URL" extra under a toolbar.
 */
public class AbstractWebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        setupToolbar("");
        // A restored instance already gets its fragment back from the fragment manager, so adding
        // only on a fresh start keeps a second copy out of the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frmWebViewContainer, WebViewFragment.newInstance(getIntent().getStringExtra("WEB_URL")))
                    .commit();
        }
    }
}
