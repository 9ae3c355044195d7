/*
 * Exercises MainActivityNew under Robolectric, with a fresh LocalServer per test answering the
 * app's https version request. The helpers find a screen's MainPageFragment by tag, take its
 * current page and that page's wvContent WebView, and check that exactly one menu button is
 * selected. Tests click views, call activity methods and fire WebViewClient callbacks by hand,
 * then run the main looper so posted fragment transactions and callbacks take effect before
 * asserting. No page is really loaded; assertions read the last URL recorded on the shadow
 * WebView.
 */
package com.norvitra.appmon;

import static com.norvitra.appmon.LocalServer.buildMain;
import static com.norvitra.appmon.LocalServer.startMain;
import static com.norvitra.appmon.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvitra.appmon.Activities.MainActivityNew;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.Fragments.MainPageFragment;
import com.norvitra.appmon.Fragments.RecommendFragment;
import com.norvitra.appmon.Fragments.RecommendMainFragment;
import com.norvitra.appmon.Fragments.TopFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MainActivityNew: its menu, back key, version check, recommend tab and web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Order matters: index 0 is home, indexes 1 to 3 pair with the tag and address arrays in the
     * first test, and index 4 is recommend.
     */
    private static final int[] MENU = {R.id.imvMenuHome, R.id.imvMenuPicture, R.id.imvMenuSearch, R.id.imvMenuMission, R.id.imvMenuRecommend};
    /**
     * Address the picture screen loads when opened from the menu with no address given.
     */
    private static final String PICTURE = "http://shop.example/member/items/?app=On";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Creating the server also redirects https to it, so the version check in every activity
        // started here reaches this test's server.
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; unlike idleFor it does not move the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment page(MainActivityNew activity, String tag) {
        // Works only once the screen for the tag has been shown; before that findFragmentByTag
        // returns null.
        return ((MainPageFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getCurrentPage();
    }

    private static WebView webView(Fragment page) {
        // Needs the page's view to exist, so the page must already be created and attached.
        return page.getView().findViewById(R.id.wvContent);
    }

    private static void assertOnlySelected(MainActivityNew activity, int button) {
        // Checks all five buttons, so a second selected button fails just as an unselected target
        // does.
        for (int id : MENU) {
            assertEquals(id == button, activity.findViewById(id).isSelected());
        }
    }

    @Test
    public void menuShowsEachScreenAndKeepsThoseShownBefore() {
        MainActivityNew activity = startMain();
        idle();
        assertOnlySelected(activity, R.id.imvMenuHome);
        Fragment home = page(activity, "SCREEN_HOME_TAG");
        assertTrue(home instanceof TopFragment);

        String[] tags = {"SCREEN_PICTURE_TAG", "SCREEN_SEARCH_TAG", "SCREEN_MISSION_TAG"};
        String[] urls = {PICTURE, "http://shop.example/member/items/?app=On&search=On", "http://shop.example/member/missions/?app=On"};
        for (int i = 0; i < tags.length; i++) {
            // MENU[i + 1] pairs with tags[i]: at i = 0 the picture button is clicked and
            // SCREEN_PICTURE_TAG is checked against PICTURE.
            activity.findViewById(MENU[i + 1]).performClick();
            idle();
            assertOnlySelected(activity, MENU[i + 1]);
            assertEquals(urls[i], shadowOf(webView(page(activity, tags[i]))).getLastLoadedUrl());
        }
        activity.findViewById(R.id.imvMenuRecommend).performClick();
        idle();
        assertOnlySelected(activity, R.id.imvMenuRecommend);
        assertTrue(page(activity, "SCREEN_RECOMMEND_TAG") instanceof RecommendMainFragment);

        activity.findViewById(R.id.imvMenuHome).performClick();
        idle();
        assertOnlySelected(activity, R.id.imvMenuHome);
        // The same instance after returning home shows that screens shown before are kept, not
        // rebuilt.
        assertSame(home, page(activity, "SCREEN_HOME_TAG"));
        assertTrue(home.isVisible());
    }

    @Test
    public void pictureScreenOpensOnTheGivenAddressAndLoadsNewOnes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class)
                .putExtra("TYPE_MAIN_PAGE_SCREEN", "SCREEN_PICTURE_TAG").putExtra("WEB_URL", "http://shop.example/first");
        // The extras choose the starting screen and its address; buildMain stores the process id
        // first.
        MainActivityNew activity = buildMain(intent).setup().get();
        idle();
        WebView picture = webView(page(activity, "SCREEN_PICTURE_TAG"));
        assertEquals("http://shop.example/first", shadowOf(picture).getLastLoadedUrl());
        assertOnlySelected(activity, R.id.imvMenuPicture);

        // From home, openWebPage selects the picture screen again and loads into its existing
        // WebView, shown by the same picture reference getting the second address.
        activity.navigateTo("SCREEN_HOME_TAG");
        idle();
        activity.openWebPage("http://shop.example/second");
        idle();
        assertEquals("http://shop.example/second", shadowOf(picture).getLastLoadedUrl());
        assertOnlySelected(activity, R.id.imvMenuPicture);

        final List<String> answers = new ArrayList<>();
        // The handler records each answer; the single-element list proves the client calls proceed
        // exactly once and never cancel.
        shadowOf(picture).getWebViewClient().onReceivedHttpAuthRequest(picture, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, "shop.example", "members");
        assertEquals(Collections.singletonList("proceed"), answers);
    }

    @Test
    public void backPopsPagesLeavesNewsThenAsksBeforeClosing() {
        MainActivityNew activity = startMain();
        // Opening a recommend image pushes a page inside the recommend tab; back pops it to
        // RecommendFragment instead of leaving the tab.
        activity.findViewById(R.id.imvMenuRecommend).performClick();
        idle();
        activity.findViewById(R.id.imvRecommendGame).performClick();
        idle();
        activity.onBackPressed();
        idle();
        MainPageFragment recommend = (MainPageFragment) activity.getSupportFragmentManager().findFragmentByTag("SCREEN_RECOMMEND_TAG");
        assertTrue(recommend.getChildFragmentManager().findFragmentById(R.id.frmMainRecommend) instanceof RecommendFragment);

        // From the news screen back goes home rather than asking to exit.
        activity.navigateTo("SCREEN_NEWS_TAG");
        idle();
        activity.onBackPressed();
        idle();
        assertTrue(page(activity, "SCREEN_HOME_TAG").isVisible());

        // At home the first back only shows the confirmation toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.text_confirm_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advancing the clock three seconds ends the confirmation window, so the next back counts
        // as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Clears the recorded toast so the next assertion sees a new toast, not the earlier one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.text_confirm_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press inside the window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        Intent noAddress = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class)
                .putExtra("TYPE_MAIN_PAGE_SCREEN", "SCREEN_PICTURE_TAG");
        // Picture screen opened without WEB_URL: back still goes straight to the exit
        // confirmation.
        MainActivityNew empty = buildMain(noAddress).setup().get();
        ShadowToast.reset();
        empty.onBackPressed();
        assertEquals(activity.getString(R.string.text_confirm_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckOffersUpdateOnlyForAnotherVersion() throws Exception {
        // "2.0" differs from the app's version, so the check offers an update; the https request
        // is mapped to the local server.
        server.serve("/version.json", "{\"android\":{\"version\":\"2.0\",\"url\":\"http://store.example/app\"}}");
        ActivityController<MainActivityNew> controller = buildMain(null).setup();
        MainActivityNew activity = controller.get();
        // The answer arrives on a background thread and is delivered through the main looper, so
        // waitFor has to pump it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogOption);
        DialogOption update = (DialogOption) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.text_app_version_content), ((TextView) update.findViewById(R.id.tvMessage)).getText().toString());
        // The left button starts an intent whose data is the update address and dismisses the
        // dialog.
        update.findViewById(R.id.btnLeft).performClick();
        assertEquals("http://store.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());

        // Resuming runs the check again, so a second dialog appears.
        controller.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != update);
        Dialog again = ShadowDialog.getLatestDialog();
        // The right button only dismisses: no activity is started.
        again.findViewById(R.id.btnRight).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "1.0" matches the version the settings screen reports, so no dialog should follow.
        server.serve("/version.json", "{\"android\":{\"version\":\"1.0\",\"url\":\"http://store.example/app\"}}");
        // Snapshot of the count so the wait requires a request made after this point.
        int asked = server.hits("/version.json");
        startMain();
        waitFor(() -> server.hits("/version.json") > asked);
        assertNoNewDialog(again);
        // With the server stopped the request fails to connect, and that failure must not show a
        // dialog either.
        server.stop();
        startMain();
        assertNoNewDialog(again);
    }

    /**
     * Gives the version answer time to arrive, then checks that it showed no dialog.
     */
    private static void assertNoNewDialog(Dialog last) throws Exception {
        // 25 rounds of a 20 ms sleep and an idle, about half a second, for the background answer
        // to be delivered.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recommendImagesOpenPagesInsideTheTab() {
        MainActivityNew activity = startMain();
        activity.findViewById(R.id.imvMenuRecommend).performClick();
        idle();
        MainPageFragment recommend = (MainPageFragment) activity.getSupportFragmentManager().findFragmentByTag("SCREEN_RECOMMEND_TAG");
        int[] images = {R.id.imvRecommendGame, R.id.imvRecommendAnime, R.id.imvRecommendMusic, R.id.imvRecommendTwitter,
                R.id.imvRecommendYoutube, R.id.imvRecommendCalendar};
        // Two of these are https addresses, but they are only compared as recorded URLs; nothing
        // is fetched.
        String[] urls = {"http://game.example/sp/", "http://anime.example/tv/", "http://official.example/app_music",
                "https://twitter.com/official_account", "https://www.youtube.com/channel/CHANNEL_ID", "http://official.example/app_schedule"};
        for (int i = 0; i < images.length; i++) {
            recommend.getView().findViewById(images[i]).performClick();
            idle();
            Fragment shown = recommend.getChildFragmentManager().findFragmentById(R.id.frmMainRecommend);
            assertEquals(urls[i], shadowOf(webView(shown)).getLastLoadedUrl());
            // Even indexes leave the page with back, odd ones with the recommend button: at i = 0
            // the game page is closed by back, at i = 1 the anime page by reselecting the tab, and
            // both must return to RecommendFragment.
            if (i % 2 == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(R.id.imvMenuRecommend).performClick();
            }
            idle();
            assertTrue(recommend.getChildFragmentManager().findFragmentById(R.id.frmMainRecommend) instanceof RecommendFragment);
        }

        recommend.getView().findViewById(R.id.imvRecommendGame).performClick();
        idle();
        // Both clicks are processed by one idle: leaving the tab and coming straight back still
        // resets it to RecommendFragment.
        activity.findViewById(R.id.imvMenuHome).performClick();
        activity.findViewById(R.id.imvMenuRecommend).performClick();
        idle();
        assertTrue(recommend.getChildFragmentManager().findFragmentById(R.id.frmMainRecommend) instanceof RecommendFragment);
    }

    @Test
    public void webPageMovesThroughHistoryAndReloadsAfterAnError() {
        MainActivityNew activity = startMain();
        activity.findViewById(R.id.imvMenuPicture).performClick();
        idle();
        Fragment picture = page(activity, "SCREEN_PICTURE_TAG");
        WebView web = webView(picture);
        View previous = picture.getView().findViewById(R.id.imbWvPrevious), next = picture.getView().findViewById(R.id.imbWvNext);
        assertEquals(PICTURE, shadowOf(web).getLastLoadedUrl());
        // Both history buttons start disabled because the WebView has no entries to move to.
        assertFalse(previous.isEnabled() || next.isEnabled());

        // Two pushed entries leave the index on the second; the buttons refresh only when
        // onPageFinished runs, which is why it is called by hand.
        shadowOf(web).pushEntryToHistory(PICTURE);
        shadowOf(web).pushEntryToHistory("http://shop.example/item/1");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://shop.example/item/1");
        assertTrue(previous.isEnabled());
        assertFalse(next.isEnabled());
        // Moving back one entry enables next and disables previous, since index 0 has nothing
        // earlier.
        previous.performClick();
        assertEquals(PICTURE, web.getUrl());
        assertTrue(next.isEnabled());
        assertFalse(previous.isEnabled());
        next.performClick();
        assertEquals("http://shop.example/item/1", web.getUrl());

        // A load error shows the internet-error dialog.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "no network", web.getUrl());
        DialogOption error = (DialogOption) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.text_internet_error), ((TextView) error.findViewById(R.id.tvMessage)).getText().toString());
        // Progress 100 hides the spinner, so its return below can only come from the reload.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        View spinner = picture.getView().findViewById(R.id.pgLoadingView);
        assertEquals(View.GONE, spinner.getVisibility());
        // After an error, leaving and reselecting the picture screen shows the spinner again and
        // reloads the current address, not PICTURE.
        activity.findViewById(R.id.imvMenuHome).performClick();
        activity.findViewById(R.id.imvMenuPicture).performClick();
        idle();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("http://shop.example/item/1", shadowOf(web).getLastLoadedUrl());
    }
}
