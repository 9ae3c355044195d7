/*
 * Runs the main screen: a five-icon bottom menu that switches tagged MainPageFragment screens
 * inside frmMainPageContainer, plus an app-version check on each resume. Icon clicks, openWebPage
 * and navigateTo all end in showScreen. showScreen highlights an icon through updateMenuSelection,
 * shows or adds the fragment for a tag and hides the previous one. It keeps currentFragment and
 * currentScreenTag, and goBack reads them to choose between popping the screen's inner stack,
 * going home from news, or exit handling.
 */
package com.norvitra.appmon.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.Fragments.BaseFragment;
import com.norvitra.appmon.Fragments.MainPageFragment;
import com.norvitra.appmon.Fragments.WebViewFragment;
import com.norvitra.appmon.navigation.NavHistory;
import com.norvitra.appmon.models.VersionInfo;
import com.norvitra.appmon.network.ApiClient;
import com.norvitra.appmon.network.ResultCallback;
import com.norvitra.appmon.parsers.JsonParser;
import com.norvitra.appmon.utils.NetworkUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are null until ButterKnife.inject runs in onInitialize, and setupMenu and
     * updateMenuSelection dereference them.
     */
    @InjectView(R.id.imvMenuHome)
    ImageView mImvMenuHome;
    @InjectView(R.id.imvMenuPicture)
    ImageView mImvMenuPicture;
    @InjectView(R.id.imvMenuSearch)
    ImageView mImvMenuSearch;
    @InjectView(R.id.imvMenuMission)
    ImageView mImvMenuMission;
    @InjectView(R.id.imvMenuRecommend)
    ImageView mImvMenuRecommend;

    /**
     * The fragment now shown in the container; null until the first screen is shown.
     */
    public MainPageFragment currentFragment;

    /**
     * Kept so checkAppVersion skips a new request while the update dialog is still showing.
     */
    DialogOption optionDialog;
    /**
     * Matches no menu tag, so the first showScreen call never takes the same-screen early return.
     */
    private String currentScreenTag = "SCREEN_NONE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        ButterKnife.inject(this);

        FirebaseAnalytics.getInstance(this);

        setupMenu();
    }

    /**
     * Fetches version info and compares the server's Android version string with the installed
     * version name. When they differ, it shows an update dialog whose left button opens the
     * server-given URL. Any difference counts, not only a newer server version: "2.1" against
     * installed "2.0" shows it, and so does "2.0" against "2.0.1". Errors are ignored.
     */
    private void checkAppVersion() {
        // Runs on every onResume, so without this check, returning to the screen could stack a
        // second dialog.
        if (optionDialog == null || !optionDialog.isShowing()) {

            ApiClient.getInstance().fetchVersion(new ResultCallback() {
                @Override
                public void onSuccess(String result) {

                    final VersionInfo versionInfo = (VersionInfo) new JsonParser().parseObject(new VersionInfo(), result);
                    String androidVersionApp = NetworkUtils.getVersionName(MainActivityNew.this);

                    if (!TextUtils.equals(versionInfo.getAndroidInfo().version, androidVersionApp)) {

                        optionDialog = new DialogOption(MainActivityNew.this, true);

                        optionDialog.setDialogMessage(getString(R.string.text_app_version_content));
                        optionDialog.setDialogTitle(getString(R.string.text_app_version_title));
                        optionDialog.setLeftButtonText(getString(R.string.text_yes));
                        optionDialog.setRightButtonText(getString(R.string.text_no));
                        // Only the left button acts; the right handler is empty.
                        optionDialog.setListener(new DialogOption.DialogOptionListener() {
                            @Override
                            public void onLeftButtonClick() {
                                openUrl(versionInfo.getAndroidInfo().url);
                            }

                            @Override
                            public void onRightButtonClick() {

                            }
                        });

                        optionDialog.show();
                    }
                }

                @Override
                public void onError(final String error) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        String screenTag = (String) v.getTag();
        switch (v.getId()) {
            case R.id.imvMenuHome:
            case R.id.imvMenuPicture:
            case R.id.imvMenuSearch:
            case R.id.imvMenuMission:
            case R.id.imvMenuRecommend:
                // Tapping the icon of the screen already shown also lands here, and showScreen
                // treats it as a reselection.
                navigateTo(screenTag);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkAppVersion();
    }

    /**
     * Wires the icons to onClick and tags them with the screen tags that showScreen and
     * updateMenuSelection match on, then opens the first screen. A TYPE_MAIN_PAGE_SCREEN extra of
     * SCREEN_PICTURE_TAG with WEB_URL opens the picture screen on that URL. The picture tag
     * without WEB_URL opens nothing here, and any other tag, or no extras, opens home.
     */
    private void setupMenu() {

        //Setup click handle
        mImvMenuHome.setOnClickListener(this);
        mImvMenuPicture.setOnClickListener(this);
        mImvMenuSearch.setOnClickListener(this);
        mImvMenuMission.setOnClickListener(this);
        mImvMenuRecommend.setOnClickListener(this);

        //Setup tag for click view
        mImvMenuHome.setTag("SCREEN_HOME_TAG");
        mImvMenuPicture.setTag("SCREEN_PICTURE_TAG");
        mImvMenuSearch.setTag("SCREEN_SEARCH_TAG");
        mImvMenuMission.setTag("SCREEN_MISSION_TAG");
        mImvMenuRecommend.setTag("SCREEN_RECOMMEND_TAG");

        Bundle arguments = getIntent().getExtras();
        if (arguments != null && arguments.containsKey("TYPE_MAIN_PAGE_SCREEN")) {
            String tag = arguments.getString("TYPE_MAIN_PAGE_SCREEN");
            switch (tag) {
                case "SCREEN_PICTURE_TAG":
                    if (arguments.containsKey("WEB_URL")) {
                        String url = arguments.getString("WEB_URL");
                        openWebPage(url);
                    }
                    break;

                default:
                    navigateTo("SCREEN_HOME_TAG");
                    break;
            }
        } else {
            navigateTo("SCREEN_HOME_TAG");
        }
    }

    /**
     * If the picture fragment already exists, showScreen hands the URL to its WebViewFragment page
     * instead of creating a fragment.
     */
    public void openWebPage(final String url) {
        Bundle arguments = new Bundle();
        arguments.putString("WEB_URL", url);
        showScreen("SCREEN_PICTURE_TAG", arguments);
    }

    /**
     * Only the news branch of showScreen calls this, always with forward true.
     */
    private void applySlideAnimation(FragmentTransaction transaction, boolean forward) {
        if (forward) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                    R.anim.slide_in_right, R.anim.slide_in_right);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                    R.anim.slide_in_left, R.anim.slide_in_left);
        }
    }

    /**
     * Method responsible for showing desired screen for current navigation
     *
     * @param selectedScreenTag : tag of screen which is going to be opened/switched
     */
    public void showScreen(final String selectedScreenTag, final Bundle arguments) {
        // update the menu selection
        updateMenuSelection(selectedScreenTag);

        //Check codition for open news
        if (TextUtils.equals(selectedScreenTag, "SCREEN_NEWS_TAG")) {

            // News is never reused: any existing news fragment is removed and a fresh one is added
            // under the same tag. It slides in forward while the previous screen is hidden in the
            // same transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BaseFragment fragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag(selectedScreenTag);
            if (fragment != null) {
                transaction.remove(fragment);
            }

            applySlideAnimation(transaction, true);

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            MainPageFragment newsFragment = MainPageFragment.newInstance(selectedScreenTag);
            transaction.add(R.id.frmMainPageContainer, newsFragment, selectedScreenTag).commit();

            currentFragment = newsFragment;

        } else {

            //Se foi reconhecido a tela selecionada eh a mesma em que esta atualmente
            if (TextUtils.equals(selectedScreenTag, currentScreenTag)) {

                // Reselecting recommend steps its inner navigation back one entry but keeps the
                // root entry; other screens ignore reselection. Arguments, including a new
                // WEB_URL, are not applied on this path.
                if (selectedScreenTag == "SCREEN_RECOMMEND_TAG") {
                    if (currentFragment.getChildFragmentManager().getBackStackEntryCount() > 1) {
                        currentFragment.getChildFragmentManager().popBackStack();
                    }
                }

                return;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            //Check condition for open reverse news (news -> animation reverse)
            if (TextUtils.equals(currentScreenTag, "SCREEN_NEWS_TAG") && TextUtils.equals(selectedScreenTag, "SCREEN_HOME_TAG")) {
                // Going from news to home plays the slide-right pair, the reverse of the forward
                // slide used when news opens.
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                        R.anim.slide_in_left, R.anim.slide_in_left);
            }

            // Non-news screens are cached: one fragment per tag, added once and afterwards only
            // shown or hidden.
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(selectedScreenTag);

            //Check condition for show cached fragment
            if (fragment == null) {

                // Arguments reach a fragment only when it is first created; for a cached fragment,
                // only the picture case reads them.
                if (arguments != null) {
                    fragment = MainPageFragment.newInstance(arguments, selectedScreenTag);
                } else {
                    fragment = MainPageFragment.newInstance(selectedScreenTag);
                }

                transaction.add(R.id.frmMainPageContainer, fragment, selectedScreenTag).commit();

            } else {

                //Setup data for reload webpage with new url
                switch (selectedScreenTag) {
                    case "SCREEN_PICTURE_TAG":

                        // The URL is handed over only when the current page is a WebViewFragment;
                        // otherwise the cached picture screen is shown unchanged.
                        if (fragment instanceof MainPageFragment) {
                            MainPageFragment mainPageFragment = (MainPageFragment) fragment;
                            if (mainPageFragment.getCurrentPage() instanceof WebViewFragment) {
                                WebViewFragment webViewFragment = (WebViewFragment) mainPageFragment.getCurrentPage();

                                if (arguments != null) {
                                    webViewFragment.setUrl(arguments.getString("WEB_URL"));
                                }
                            }
                        }

                        transaction.show(fragment).commit();
                        break;

                    default:
                        transaction.show(fragment).commit();
                        break;
                }
            }

            // Only the recommend screen gets popToRoot before it is hidden.
            if (currentFragment != null) {
                if (currentScreenTag.equals("SCREEN_RECOMMEND_TAG")) {
                    currentFragment.popToRoot();
                }

                // The fragment is hidden rather than removed, so it and its state stay available
                // to the next findFragmentByTag.
                transaction.hide(currentFragment);
            }

            currentFragment = (MainPageFragment) fragment;
        }

        currentScreenTag = selectedScreenTag;
    }

    /**
     * Method responsible for navigation between screens
     *
     * @param selectedScreenTag : tag of screen which is going to be opened/switched
     */
    public void navigateTo(final String selectedScreenTag) {
        showScreen(selectedScreenTag, null);
    }

    /*
         * Method responsible for updating menu states
         */
    public void updateMenuSelection(final String currentTabTag) {
        // current selected tab index
        // 0 - home
        // 1 - news
        // 2 - picture
        // 3 - search
        // 4 - mission
        // 5 - recommend
        int selectedTab = 0;

        // Clearing all five first means at most one icon ends up selected.
        mImvMenuHome.setSelected(false);
        mImvMenuPicture.setSelected(false);
        mImvMenuMission.setSelected(false);
        mImvMenuRecommend.setSelected(false);
        mImvMenuSearch.setSelected(false);

        // News has no icon of its own and highlights home: SCREEN_NEWS_TAG gives 1, which shares
        // the branch of case 0. An unknown tag such as SCREEN_NONE gives -1 and leaves every icon
        // unselected.
        switch (currentTabTag) {
            case "SCREEN_HOME_TAG":
                selectedTab = 0;
                break;

            case "SCREEN_NEWS_TAG":
                selectedTab = 1;
                break;

            case "SCREEN_PICTURE_TAG":
                selectedTab = 2;
                break;

            case "SCREEN_SEARCH_TAG":
                selectedTab = 3;
                break;

            case "SCREEN_MISSION_TAG":
                selectedTab = 4;
                break;

            case "SCREEN_RECOMMEND_TAG":
                selectedTab = 5;
                break;

            default:
                selectedTab = -1;
                break;
        }

        switch (selectedTab) {
            case 0:
            case 1:
                mImvMenuHome.setSelected(true);
                break;

            case 2:
                mImvMenuPicture.setSelected(true);
                break;

            case 3:
                mImvMenuSearch.setSelected(true);
                break;

            case 4:
                mImvMenuMission.setSelected(true);
                break;

            case 5:
                mImvMenuRecommend.setSelected(true);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void goBack() {

        // Called on every back press before any branch, so NetworkUtils sees each press ahead of
        // the isExitConfirmed check.
        NetworkUtils.registerBackPress(this);

        // The current screen's inner state is handled first. History and exit handling apply only
        // when this count is 1 or less, or when no screen was shown.
        if (currentFragment != null && currentFragment.getChildFragmentManager().getBackStackEntryCount() > 1) {
            // A count above one means pages sit above the screen's root; one pop returns to the
            // previous page.
            currentFragment.getChildFragmentManager().popBackStack();

        } else {
            // Exit handling below runs only when NavHistory.pop returns null.
            String nextScreenHistory = NavHistory.pop();
            if (nextScreenHistory == null) {

                // From news, back switches to home rather than exiting, with the reverse slide
                // from showScreen.
                if (currentScreenTag == "SCREEN_NEWS_TAG") {

                    navigateTo("SCREEN_HOME_TAG");

                } else if (NetworkUtils.isExitConfirmed()) {
                    // closeActivity runs only when isExitConfirmed returns true; otherwise the
                    // text_confirm_finish toast is shown and the activity stays open.
                    this.closeActivity();
                } else {
                    Toast.makeText(this, getString(R.string.text_confirm_finish), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
