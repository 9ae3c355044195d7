/*
 * Starts single activities and a service directly with Robolectric and checks their behaviour: the
 * QR scanner's permission flow and result dialog, the web player and its full-screen screen
 * passing a video view back and forth, the push service's notification, and the alert dialog
 * helper. Before each test the current process id is stored under APP_PROCESS_ID, which
 * BaseActivity's restart check looks for. The scanner test reuses HomeTest.showQrCode to feed a
 * camera frame.
 */
package com.norvitra.appmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.norvitra.appmon.Activities.MainActivityNew;
import com.norvitra.appmon.Activities.QRScanActivity;
import com.norvitra.appmon.Activities.SettingActivity;
import com.norvitra.appmon.Activities.VideoViewFullScreenActivity;
import com.norvitra.appmon.Activities.YouTubeWebViewActivity;
import com.norvitra.appmon.CustomViews.ZXingScannerView;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.Reciever.MyFirebaseMessagingService;
import com.norvitra.appmon.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens and services that only intents start: the scanner, the player and its full screen, the
 * push service, and the alert dialog any screen can show.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentScreensTest {
    /**
     * The application context, used to build intents and reach system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void storeProcessId() {
        // Stores the running process's id, so each screen started below finds the value it checks
        // for.
        AppPreferences.putInt("APP_PROCESS_ID", android.os.Process.myPid());
    }

    private static void idle() {
        // Runs all queued main-looper work, such as dialog fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannerAsksForTheCameraAndShowsWhatItReads() throws Exception {
        // The permission is not granted, so the activity is expected to ask for it and add no
        // scanner view yet.
        ActivityController<QRScanActivity> controller = Robolectric.buildActivity(QRScanActivity.class).setup();
        QRScanActivity scan = controller.get();
        FrameLayout preview = scan.findViewById(R.id.cpQRPreview);
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, preview.getChildCount());
        // Delivers a granted result as the system would after the prompt, which is expected to add
        // and start the scanner.
        scan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ZXingScannerView scanner = (ZXingScannerView) preview.getChildAt(0);
        assertTrue(scanner.isCameraOpen());

        // The decoded text is expected as the dialog message and the format name as its title,
        // with the camera stopped while the dialog shows.
        HomeTest.showQrCode(scanner, "hello scanner");
        DialogOption result = (DialogOption) ShadowDialog.getLatestDialog();
        assertEquals("hello scanner", ((TextView) result.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("QR_CODE", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(scanner.isCameraOpen());
        // The left button is expected to resume scanning.
        result.findViewById(R.id.btnLeft).performClick();
        assertTrue(scanner.isCameraOpen());

        // Pausing and stopping must release the camera itself, not just the preview, so
        // isCameraReady turns false.
        controller.pause().stop();
        assertFalse(scanner.isCameraReady());
    }

    @Test
    public void scannerStartsAtOnceWhenGrantedAndAddsNothingWhenDenied() {
        // With the permission already granted, the scanner is expected to start during setup with
        // no result callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FrameLayout granted = Robolectric.buildActivity(QRScanActivity.class).setup().get().findViewById(R.id.cpQRPreview);
        assertTrue(((ZXingScannerView) granted.getChildAt(0)).isCameraOpen());

        // After a denial, the result callback should show a toast and leave the preview container
        // empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        scan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant camera permission to use the QR Scanner", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) scan.findViewById(R.id.cpQRPreview)).getChildCount());
    }

    @Test
    public void playerLoadsItsAddressAndHandsFullScreenOn() {
        // The address goes in the WEB_URL extra, the same key AbstractWebViewActivity reads.
        Intent intent = new Intent(app, YouTubeWebViewActivity.class).putExtra("WEB_URL", "https://video.example/watch");
        ActivityController<YouTubeWebViewActivity> controller = Robolectric.buildActivity(YouTubeWebViewActivity.class, intent).setup();
        YouTubeWebViewActivity player = controller.get();
        WebView web = player.findViewById(R.id.wvContent);
        assertEquals("https://video.example/watch", shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View spinner = player.findViewById(R.id.pgLoadingView);
        // Progress 80 keeps the spinner and 81 hides it, so anything above 80 counts as loaded.
        chrome.onProgressChanged(web, 80);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        chrome.onProgressChanged(web, 81);
        assertEquals(View.GONE, spinner.getVisibility());

        View video = new View(player);
        final List<String> told = new ArrayList<>();
        // Showing a custom view should hide the action bar and main content and start the
        // full-screen activity; the lambda records each time the player reports the custom view
        // hidden.
        chrome.onShowCustomView(video, () -> told.add("hidden"));
        assertFalse(player.getSupportActionBar().isShowing());
        assertEquals(View.GONE, player.findViewById(R.id.main_content).getVisibility());
        Intent full = shadowOf(player).getNextStartedActivity();
        // Built from the intent the player started, it must show the very same view object.
        VideoViewFullScreenActivity fullScreen = Robolectric.buildActivity(VideoViewFullScreenActivity.class, full).setup().get();
        assertSame(video, ((ViewGroup) fullScreen.findViewById(R.id.video_view_video_frame)).getChildAt(0));

        // Hiding from the page side should finish the full-screen activity, call the callback once
        // and restore the player's bar and content.
        chrome.onHideCustomView();
        assertTrue(fullScreen.isFinishing());
        assertEquals(1, told.size());
        assertTrue(player.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.main_content).getVisibility());

        // Second round: the user leaves full screen with Back while the player is paused, and the
        // player should restore itself on resume.
        chrome.onShowCustomView(new View(player), () -> told.add("hidden"));
        controller.pause();
        fullScreen = Robolectric.buildActivity(VideoViewFullScreenActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        fullScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.resume();
        // Two callback calls in all, one per round.
        assertEquals(2, told.size());
        assertTrue(player.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.main_content).getVisibility());
        // With no custom view showing, Back just finishes the player.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void fullScreenHidesSystemBarsKeepsTheVideoOnRotationAndBackFinishes() {
        View video = new View(app);
        ActivityController<VideoViewFullScreenActivity> controller = Robolectric.buildActivity(VideoViewFullScreenActivity.class,
                VideoViewFullScreenActivity.createIntent(video, app)).setup();
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating to landscape must keep the same video view in the frame.
        VideoViewFullScreenActivity fullScreen = controller.configurationChange(landscape).get();
        assertSame(video, ((ViewGroup) fullScreen.findViewById(R.id.video_view_video_frame)).getChildAt(0));
        // Only the two bar flags are compared, so other visibility bits the activity sets do not
        // matter.
        int flags = fullScreen.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        fullScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(fullScreen.isFinishing());
    }

    @Test
    public void pushPostsOneNotificationThatOpensTheMainScreen() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A plain message extra is expected to become the notification text.
        push(new Intent().putExtra("message", "first news"));
        // The notification is read under id 0; the second push below must replace it rather than
        // add another.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle().toString());
        assertEquals("first news", shadowOf(posted).getContentText().toString());
        // Tapping the notification should open MainActivityNew.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivityNew.class.getName(), tapped.getComponent().getClassName());

        // The messaging library's notification body key is read too, and the push replaces the
        // earlier notification with the new text.
        push(new Intent().putExtra(RemoteMessage.NOTIFICATION_BODY, "second news"));
        assertEquals(1, shadowOf(manager).size());
        assertEquals("second news", shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString());
    }

    private static void push(Intent intent) {
        // Creates the service and delivers one start command with no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void alertDialogShowsUntilAButtonReportsIt() {
        // SettingActivity serves only as a host for showAlertDialog.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final List<Integer> which = new ArrayList<>();
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        // The same dialog is shown twice, once per button, so each button is checked for reporting
        // its own which value.
        for (int button : buttons) {
            // The listener gets the pressed button's which value, and the tag ALERT lets
            // isDialogShown find the dialog fragment.
            screen.showAlertDialog("Message", "Title", "ALERT", (fragment, pWhich) -> which.add(pWhich));
            idle();
            assertTrue(screen.isDialogShown("ALERT"));
            AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ALERT")).getDialog();
            assertEquals("Title", shadowOf(dialog).getTitle().toString());
            assertEquals("Message", shadowOf(dialog).getMessage().toString());
            assertEquals(screen.getString(R.string.text_yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals(screen.getString(R.string.text_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            // Back should not dismiss it; the dialog stays until a button is pressed.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());

            dialog.getButton(button).performClick();
            // Lets the dismissal transaction run before isDialogShown is checked.
            idle();
            assertFalse(screen.isDialogShown("ALERT"));
        }
        assertEquals(2, which.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) which.get(0));
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) which.get(1));
        // No fragment with the tag is left, so each dismissal removed its own fragment.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("ALERT"));
    }
}
