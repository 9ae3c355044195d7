/*
 * Runs MainActivityNew under Robolectric against a LocalServer that serves JSON lists and PNG
 * bytes, and checks how the home tab's banner pager, news ticker, news list and QR camera frame
 * react to that data. Each test gets a fresh server and stops it afterwards. Responses are put in
 * place before the activity starts, and waitFor polls because the requests finish off the test
 * thread. Private helpers read pager adapters and fragment arguments to learn which item a page
 * shows, and showQrCode builds a camera frame so scanning runs without a real camera.
 */
package com.norvitra.appmon;

import static com.norvitra.appmon.LocalServer.buildMain;
import static com.norvitra.appmon.LocalServer.startMain;
import static com.norvitra.appmon.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvitra.appmon.Activities.MainActivityNew;
import com.norvitra.appmon.CustomViews.ZXingScannerView;
import com.norvitra.appmon.Dialogs.CustomProgressDialog;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.Fragments.BannerFragment;
import com.norvitra.appmon.Fragments.MainPageFragment;
import com.norvitra.appmon.models.BannerItem;
import com.norvitra.appmon.models.NewsItem;
import com.norvitra.appmon.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The home tab of MainActivityNew: banners, news ticker, news list and the QR camera frame, on
 * data served from this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The scan text expected to be accepted; the rejected text in the scan test differs in host
     * and length.
     */
    private static final String QR = "http://scans.example/ABCDEFGHIJKLMNOPQRSTUVWXYZ012345678";
    private LocalServer server;
    /**
     * Bytes of a real drawable, served as every banner and icon image so decoding succeeds.
     */
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The path is relative, so it resolves only when tests run from the module directory.
        png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_paging_on.png"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannersAreCheckedSortedShownAndOpenTheirLink() throws Exception {
        // Five banners: two with served images, one whose image path is not served, one with an
        // empty address and one with an unparsable one; the test expects only the two loadable
        // ones to remain, in sequence order.
        server.serve("/one.png", png).serve("/three.png", png).serve("/visual.json", "["
                + "{\"sequence\":3,\"url\":\"" + server.url("/three.png") + "\",\"link\":\"http://shop.example/three\"},"
                + "{\"sequence\":1,\"url\":\"" + server.url("/one.png") + "\",\"link\":\"https://shop.example/one\"},"
                + "{\"sequence\":2,\"url\":\"" + server.url("/gone.png") + "\",\"link\":\"http://shop.example/two\"},"
                + "{\"sequence\":4,\"url\":\"\",\"link\":\"http://shop.example/four\"},"
                + "{\"sequence\":5,\"url\":\"not a url\",\"link\":\"http://shop.example/five\"}]");
        MainActivityNew activity = startMain();
        final ViewPager pager = activity.findViewById(R.id.vpBanner);
        // Polls because the fetch and image checks finish asynchronously; asserting earlier would
        // see a pager with no adapter.
        waitFor(() -> pager.getAdapter() != null);

        assertEquals(View.GONE, activity.findViewById(R.id.pgLoadingWebView).getVisibility());
        // Two kept banners give four pages, with the real ones at positions 1 and 2 and the first
        // shown at start, while the indicator counts only the two.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, sequenceAt(pager, 1));
        assertEquals(3, sequenceAt(pager, 2));
        assertEquals(2, (int) ReflectionHelpers.getField(activity.findViewById(R.id.pgBanner), "totalPage"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgLeftSlide).getVisibility());
        // Each arrow button is expected to move the pager exactly one page.
        activity.findViewById(R.id.imgRightSlide).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.imgLeftSlide).performClick();
        assertEquals(1, pager.getCurrentItem());

        // Looked up by sequence rather than position, because the pager can keep several banner
        // fragments alive at once.
        final ImageView image = bannerImage(activity, 1);
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        // The banner's link is expected to leave the app through an ACTION_VIEW intent that
        // carries the link as its data.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/one", opened.getDataString());
    }

    @Test
    public void reloadWhileBannersAreCheckedShowsOnlyTheNewList() throws Exception {
        // Holding the first banner's image request open keeps the first list's check running while
        // the list is replaced.
        CountDownLatch gate = new CountDownLatch(1);
        server.hold("/slow.png", gate).serve("/one.png", png).serve("/three.png", png).serve("/visual.json",
                "[{\"sequence\":1,\"url\":\"" + server.url("/slow.png") + "\",\"link\":\"http://shop.example/one\"}]");
        ActivityController<MainActivityNew> controller = buildMain(null).setup();
        // Waiting until the server has seen the held request makes sure the first check began
        // before the reload.
        waitFor(() -> server.hits("/slow.png") == 1);

        // Replaces the served list, so the next fetch returns two new banners while the held image
        // is still pending.
        server.serve("/visual.json", "[{\"sequence\":3,\"url\":\"" + server.url("/three.png") + "\",\"link\":\"http://shop.example/three\"},"
                + "{\"sequence\":4,\"url\":\"" + server.url("/one.png") + "\",\"link\":\"http://shop.example/four\"}]");
        // The test relies on a pause and resume to fetch the banner list again.
        controller.pause().resume();
        final Fragment top = ((MainPageFragment) controller.get().getSupportFragmentManager().findFragmentByTag("SCREEN_HOME_TAG")).getCurrentPage();
        // Waits until the new list reaches the page's banners field before the gate opens, so the
        // stale check ends after the new list is in place.
        waitFor(() -> ReflectionHelpers.<List<?>>getField(top, "banners").size() == 2);
        // Releasing the held image lets the stale check finish; the assertions below expect its
        // banner to be ignored.
        gate.countDown();

        final ViewPager pager = controller.get().findViewById(R.id.vpBanner);
        // Four pages means two banners, both from the new list; mixing in the old banner would
        // give three banners and five pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals(3, sequenceAt(pager, 1));
        assertEquals(4, sequenceAt(pager, 2));
    }

    @Test
    public void failedRequestsShowDefaultBannerAndNoNewsWithoutAndroidEntries() throws Exception {
        // Nothing is served yet, so both the banner and the news requests fail.
        MainActivityNew activity = startMain();
        final View news = activity.findViewById(R.id.lnNews);
        final ViewPager pager = activity.findViewById(R.id.vpBanner);
        // A failed news request is expected to leave the strip INVISIBLE, still taking its space,
        // and a failed banner request still sets an adapter, with the default background on the
        // pager.
        waitFor(() -> pager.getAdapter() != null && news.getVisibility() == View.INVISIBLE);
        assertEquals(R.drawable.bg_banner_default, shadowOf(pager.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.pgLoadingWebView).getVisibility());

        // Second case: a list holding only non-Android entries must also leave the strip hidden.
        server.serve("/update.json", "[{\"android\":false,\"title\":\"iOS only\",\"date\":\"2016/01/01\"}]");
        final View news2 = startMain().findViewById(R.id.lnNews);
        waitFor(() -> news2.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void newsTickerKeepsAndroidEntriesNewestFirstAndOpensNews() throws Exception {
        // Two Android entries with dates out of order, plus one for another platform; the ticker
        // should keep the two, newest first.
        server.serve("/update.json", "["
                + "{\"android\":true,\"title\":\"Old\",\"body\":\"b\",\"date\":\"2016/01/05\"},"
                + "{\"android\":false,\"title\":\"Other\",\"body\":\"b\",\"date\":\"2016/12/01\"},"
                + "{\"android\":true,\"title\":\"New\",\"body\":\"b\",\"date\":\"2016/03/10\"}]");
        MainActivityNew activity = startMain();
        final ViewPager ticker = activity.findViewById(R.id.vpNewsInfo);
        waitFor(() -> ticker.getAdapter() != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnNews).getVisibility());
        // Two entries give four pages, the same layout with extra end pages as the banners.
        assertEquals(4, ticker.getAdapter().getCount());
        assertEquals("New", newsAt(ticker, 1).getTitle());
        assertEquals("Old", newsAt(ticker, 2).getTitle());
        assertEquals(1, ticker.getCurrentItem());
        // The ticker is expected to ignore touches, returning false, and to move to page 2 on its
        // own.
        assertFalse(ticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        waitFor(() -> ticker.getCurrentItem() == 2);

        activity.findViewById(R.id.lnNews).performClick();
        // Runs the posted fragment transaction so the news screen is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment newsScreen = activity.getSupportFragmentManager().findFragmentByTag("SCREEN_NEWS_TAG");
        assertTrue(newsScreen.isVisible());
    }

    @Test
    public void newsListShowsRowsAndActsOnThem() throws Exception {
        // Entries: one with a link and an icon, one pointing at the QR screen, one for another
        // platform, and one plain; three rows should show, newest first, giving Scan, Link, Plain.
        server.serve("/icon.png", png).serve("/update.json", "["
                + "{\"android\":true,\"title\":\"Link\",\"body\":\"l\",\"link\":\"http://news.example/a\",\"icon\":\"" + server.url("/icon.png") + "\",\"date\":\"2016/02/01\"},"
                + "{\"android\":true,\"title\":\"Scan\",\"body\":\"s\",\"screen\":\"QR\",\"date\":\"2016/03/01\"},"
                + "{\"android\":false,\"title\":\"Other\",\"body\":\"o\",\"date\":\"2016/04/01\"},"
                + "{\"android\":true,\"title\":\"Plain\",\"body\":\"p\",\"date\":\"2016/01/01\"}]");
        MainActivityNew activity = startMain();
        activity.navigateTo("SCREEN_NEWS_TAG");
        // Forces the navigation through at once so the progress dialog shown on entering the
        // screen can be read now.
        activity.getSupportFragmentManager().executePendingTransactions();
        final CustomProgressDialog progress = (CustomProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        MainPageFragment newsScreen = (MainPageFragment) activity.getSupportFragmentManager().findFragmentByTag("SCREEN_NEWS_TAG");
        final RecyclerView list = newsScreen.getView().findViewById(R.id.rvNews);
        // Three rows, not four, because the non-Android entry is dropped, and the dialog must be
        // gone once the list has loaded.
        waitFor(() -> list.getAdapter() != null && !progress.isShowing() && list.getChildCount() == 3);

        View scan = row(list, 0), link = row(list, 1), plain = row(list, 2);
        // Title and body are expected on separate lines in one view, and the slashed date is shown
        // with dots.
        assertEquals("Scan\ns", ((TextView) scan.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2016.03.01", ((TextView) scan.findViewById(R.id.tvDate)).getText().toString());
        // An entry with no icon address is expected to fall back to the launcher icon.
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) scan.findViewById(R.id.imvIconNews)).getDrawable()).getCreatedFromResId());
        final ImageView icon = link.findViewById(R.id.imvIconNews);
        waitFor(() -> icon.getDrawable() != null);
        // A row with neither a link nor a screen is expected to be disabled, with its arrow
        // hidden.
        assertFalse(plain.isEnabled());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.imvIconNewsNext).getVisibility());

        link.performClick();
        assertEquals("http://news.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
        // An entry whose screen is QR is expected to return to the home tab, where the camera
        // frame is, and hide the news screen.
        scan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newsScreen.isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SCREEN_HOME_TAG").isVisible());
    }

    @Test
    public void cameraFrameAsksPermissionAndConfirmsTheFirstOpens() throws Exception {
        MainActivityNew activity = startMain();
        ZXingScannerView scanner = activity.findViewById(R.id.cpQRPreview);
        // Without the camera permission, the first tap is expected only to request it, leaving the
        // scanner closed.
        touch(activity.findViewById(R.id.frmCameraView));
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CAMERA));
        assertFalse(scanner.isCameraOpen());

        // With the permission granted, the next tap goes on to the confirmation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        touch(activity.findViewById(R.id.frmCameraView));
        DialogOption confirm = (DialogOption) ShadowDialog.getLatestDialog();
        // The left button confirms, and the stored COUNT_OPEN_CAMERA count then goes from 0 to 1.
        confirm.findViewById(R.id.btnLeft).performClick();
        // Lets 300 ms of posted main-thread work run, so any delayed camera start happens before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, AppPreferences.getInt("COUNT_OPEN_CAMERA", 0));
        assertTrue(scanner.isCameraOpen());

        // The close button is expected to stop the preview and hide itself again.
        activity.findViewById(R.id.imvCloseCamera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isCameraOpen());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imvCloseCamera).getVisibility());

        // With three opens already counted, no new dialog is expected: the latest dialog is still
        // the earlier one, and the camera opens straight away.
        AppPreferences.putInt("COUNT_OPEN_CAMERA", 3);
        touch(activity.findViewById(R.id.frmCameraView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(confirm, ShadowDialog.getLatestDialog());
        assertTrue(scanner.isCameraOpen());
    }

    @Test
    public void scannedCodeOpensPictureTabOnlyForTheScanAddress() throws Exception {
        // Granting the permission and setting the count to 3 lets every tap open the camera with
        // no dialog in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppPreferences.putInt("COUNT_OPEN_CAMERA", 3);
        MainActivityNew activity = startMain();

        // A code that does not fit the scan address form is expected to show the failure dialog
        // while the close button stays hidden.
        scan(activity, "http://other.example/ABCDEFGHIJKLMNOPQRSTUVWXYZ01234");
        DialogOption failed = (DialogOption) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals(activity.getString(R.string.text_fail_qr_format), ((TextView) failed.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imvCloseCamera).getVisibility());

        // The matching code is expected to switch to the picture tab and load the scanned text
        // with app=On added as a query.
        scan(activity, QR);
        MainPageFragment picture = (MainPageFragment) activity.getSupportFragmentManager().findFragmentByTag("SCREEN_PICTURE_TAG");
        WebView page = picture.getView().findViewById(R.id.wvContent);
        assertEquals(QR + "?app=On", shadowOf(page).getLastLoadedUrl());
        assertTrue(activity.findViewById(R.id.imvMenuPicture).isSelected());
    }

    /**
     * Opens the camera with a tap, lets the delayed start run, then hands over one frame holding
     * the code.
     */
    private void scan(MainActivityNew activity, String text) throws Exception {
        touch(activity.findViewById(R.id.frmCameraView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        showQrCode((ZXingScannerView) activity.findViewById(R.id.cpQRPreview), text);
    }

    /**
     * Hands the scanner's camera one preview frame showing a QR code of the text.
     */
    static void showQrCode(ZXingScannerView scanner, String text) throws Exception {
        // Read by reflection; the preview size is then set to match the frame built below, which
        // is size by size.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        int size = 240;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // One byte per pixel, a luminance-only frame: 0 for dark modules and 255 for light ones.
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major: the pixel at column x and row y sits at y * size + x, so x = 5, y = 2
                // lands at index 485.
                frame[y * size + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Passes the frame to the preview callback the scanner registered, as if the camera had
        // produced it.
        shadowOf(camera).invokePreviewCallback(frame);
        // Runs whatever the scan result posted to the main thread, such as dialogs or navigation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view) {
        // A down then an up at the same point, so the view sees a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException when no holder is laid out at that position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int sequenceAt(ViewPager pager, int position) {
        // The adapter's getItem returns the page fragment, whose arguments carry the item under
        // KEY_BANNER_VALUE.
        BannerFragment page = (BannerFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return ((BannerItem) page.getArguments().getSerializable("KEY_BANNER_VALUE")).getSequence();
    }

    private static NewsItem newsAt(ViewPager pager, int position) {
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        // News pages keep their item under the same argument key as banner pages.
        return (NewsItem) page.getArguments().getSerializable("KEY_BANNER_VALUE");
    }

    /**
     * The banner page whose item has this sequence, as the pager shows it.
     */
    private static ImageView bannerImage(MainActivityNew activity, int sequence) {
        MainPageFragment home = (MainPageFragment) activity.getSupportFragmentManager().findFragmentByTag("SCREEN_HOME_TAG");
        // Skips fragments without a view, since those have no image to wait on or click.
        for (Fragment f : home.getCurrentPage().getChildFragmentManager().getFragments()) {
            if (f instanceof BannerFragment && f.getView() != null
                    && ((BannerItem) f.getArguments().getSerializable("KEY_BANNER_VALUE")).getSequence() == sequence) {
                return f.getView().findViewById(R.id.imvImageBanner);
            }
        }
        throw new AssertionError("no banner " + sequence);
    }
}
