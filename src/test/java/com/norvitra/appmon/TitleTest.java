/*
 * Drives TitleActivity, SettingActivity and AbstractWebViewActivity under Robolectric. startTitle
 * stores the current process id before building, because the resume check compares against it;
 * finishPage fires the WebView client's page-finished callback, since a shadow WebView loads
 * nothing and never calls it by itself. Tests then click views, cycle pause and resume, and read
 * started intents, dialogs and the shadow WebView's last URL.
 */
package com.norvitra.appmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvitra.appmon.Activities.AbstractWebViewActivity;
import com.norvitra.appmon.Activities.MainActivityNew;
import com.norvitra.appmon.Activities.SettingActivity;
import com.norvitra.appmon.Activities.SplashActivity;
import com.norvitra.appmon.Activities.TitleActivity;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The title screen's policy and buttons, the settings screen, and the restart check every screen
 * runs on resume.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    /**
     * Address the title screen loads into its policy WebView.
     */
    private static final String POLICY = "http://policy.example/info/android.html";

    private static ActivityController<TitleActivity> startTitle() {
        // Without a matching process id the screen restarts from the splash screen, as the last
        // test shows.
        AppPreferences.putInt("APP_PROCESS_ID", android.os.Process.myPid());
        return Robolectric.buildActivity(TitleActivity.class).setup();
    }

    private static void finishPage(WebView page, String url) {
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }

    @Test
    public void policyShowsOnFirstLaunchUntilAgreed() {
        TitleActivity title = startTitle().get();
        WebView policy = title.findViewById(R.id.wvPolicy);
        View agree = title.findViewById(R.id.imvAgree);
        // The policy panel is shown, and both answer buttons stay disabled until the policy page
        // finishes loading.
        assertEquals(View.VISIBLE, title.findViewById(R.id.rlPolicy).getVisibility());
        assertEquals(POLICY, shadowOf(policy).getLastLoadedUrl());
        assertFalse(agree.isEnabled() || title.findViewById(R.id.imvDisagree).isEnabled());

        finishPage(policy, POLICY);
        assertTrue(agree.isEnabled() && title.findViewById(R.id.imvDisagree).isEnabled());
        agree.performClick();
        assertEquals(View.GONE, title.findViewById(R.id.rlPolicy).getVisibility());
        // Agreeing stores FIRST_LAUNCH as false, so a second title screen starts with the policy
        // hidden.
        assertFalse(AppPreferences.getBoolean("FIRST_LAUNCH", true));
        assertEquals(View.GONE, startTitle().get().findViewById(R.id.rlPolicy).getVisibility());
    }

    @Test
    public void disagreeHidesUntilResumeAndLoadErrorRetries() {
        ActivityController<TitleActivity> controller = startTitle();
        TitleActivity title = controller.get();
        WebView policy = title.findViewById(R.id.wvPolicy);
        finishPage(policy, POLICY);
        // Disagreeing hides the policy and the start button only until the next resume, which
        // shows both again.
        title.findViewById(R.id.imvDisagree).performClick();
        assertEquals(View.GONE, title.findViewById(R.id.rlPolicy).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.imbStart).getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, title.findViewById(R.id.rlPolicy).getVisibility());
        assertEquals(View.VISIBLE, title.findViewById(R.id.imbStart).getVisibility());

        // A load error on the policy page shows the internet-error dialog; its left button clears
        // the WebView history and loads the policy address again.
        shadowOf(policy).getWebViewClient().onReceivedError(policy, -2, "no network", POLICY);
        DialogOption retry = (DialogOption) ShadowDialog.getLatestDialog();
        assertEquals(title.getString(R.string.text_internet_error), ((TextView) retry.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(shadowOf(policy).wasClearHistoryCalled());
        retry.findViewById(R.id.btnLeft).performClick();
        assertTrue(shadowOf(policy).wasClearHistoryCalled());
        assertEquals(POLICY, shadowOf(policy).getLastLoadedUrl());
    }

    @Test
    public void startOpensMainAndSettingsReturnWithoutReload() {
        ActivityController<TitleActivity> controller = startTitle();
        TitleActivity title = controller.get();
        title.findViewById(R.id.imbStart).performClick();
        Intent main = shadowOf(title).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        // The main screen starts with FLAG_ACTIVITY_CLEAR_TASK and the title finishes, so back
        // from main cannot return here.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(title.isFinishing());

        controller = startTitle();
        title = controller.get();
        View spinner = title.findViewById(R.id.pgLoadingView);
        finishPage((WebView) title.findViewById(R.id.wvPolicy), POLICY);
        title.findViewById(R.id.imvSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        // The first resume after returning from settings keeps the spinner hidden, so the page is
        // not reloaded; the next resume shows it again, so an ordinary resume reloads.
        controller.pause().resume();
        assertEquals(View.GONE, spinner.getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndTheVersion() {
        AppPreferences.putInt("APP_PROCESS_ID", android.os.Process.myPid());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.rlContactUs, R.id.rlTermsOfService, R.id.rlPrivacyPolicy};
        String[] urls = {"http://support.example/contact/faq_list/1814", "http://app.example/info/android.html",
                "http://corp.example/info/privacy.php"};
        for (int i = 0; i < rows.length; i++) {
            // Each row starts AbstractWebViewActivity with its address in WEB_URL, and that
            // activity loads the address into wvContent.
            settings.findViewById(rows[i]).performClick();
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(AbstractWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("WEB_URL"));
            AbstractWebViewActivity web = Robolectric.buildActivity(AbstractWebViewActivity.class, page).setup().get();
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.wvContent)).getLastLoadedUrl());
        }

        // The version row shows the app's version as the message of a DialogOption.
        settings.findViewById(R.id.rlVersion).performClick();
        DialogOption version = (DialogOption) ShadowDialog.getLatestDialog();
        assertEquals("1.0", ((TextView) version.findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void screenResumedInAnotherProcessRestartsFromSplash() {
        // A stored id one off the current process makes the screen see itself as resumed in a
        // different process.
        AppPreferences.putInt("APP_PROCESS_ID", android.os.Process.myPid() + 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The restart goes to SplashActivity with FLAG_ACTIVITY_CLEAR_TASK, and the settings
        // screen finishes.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }
}
