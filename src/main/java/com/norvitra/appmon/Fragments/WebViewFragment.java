/*
 * Shows web content in a WebView with back and forward buttons, a loading spinner and a connection
 * error dialog. setupViews reads the address, the HTML flag and the authentication flag from the
 * arguments, disables both buttons, configures the WebView and starts the first load. The WebView
 * clients then hide the spinner, update the buttons after each page and record failures.
 * authRequired is set by setUrl, cleared when any page finishes, and decides whether an HTTP
 * authentication request from the content's host gets fixed credentials. loadFailed links the
 * error callback to the retry in onHiddenChanged.
 */
package com.norvitra.appmon.Fragments;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.utils.NetworkUtils;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.imbWvNext)
    ImageButton mImbWvNext;

    @InjectView(R.id.imbWvPrevious)
    ImageButton mImbWvPrevious;

    @InjectView(R.id.pgLoadingView)
    ProgressBar mProgressLoadingView;

    @InjectView(R.id.wvContent)
    WebView mWebViewContent;

    /**
     * The address to load; in HTML mode it holds the markup itself, which is passed to loadData.
     */
    String url;

    /**
     * Set from WEB_HTML. It chooses between loadData and loadUrl, and when true the wide-viewport
     * settings are skipped.
     */
    boolean htmlMode;

    /**
     * Set by the error callback and cleared by reload; checked each time the fragment becomes
     * visible again.
     */
    boolean loadFailed = false;

    /**
     * Created on first use and then reused, so repeated errors share one dialog.
     */
    private DialogOption errorDialog;
    private boolean authRequired = false;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        // A new instance always starts without automatic authentication; only setUrl turns it on.
        bundle.putBoolean("WEB_AUTHENTICATION", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.inject(this, v);
        setupViews();
        return v;
    }

    public void setUrl(String url) {
        this.url = url;
        // Turns on automatic authentication for this load only, since onPageFinished clears it
        // again. The views must already exist, because loadContent uses them.
        authRequired = true;
        loadContent();
    }

    // When the fragment is shown again, warn about a missing connection and retry a failed load
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only checked on becoming visible; the dialog can appear even while a retry starts.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showErrorDialog();
            }
            if (loadFailed) {
                reload();
            }
        }
    }

    protected void setupViews() {
        mImbWvNext.setOnClickListener(this);
        mImbWvPrevious.setOnClickListener(this);
        final Bundle b = getArguments();
        if (b != null) {
            url = b.getString("WEB_URL");
            htmlMode = b.getBoolean("WEB_HTML", false);
            authRequired = b.getBoolean("WEB_AUTHENTICATION", false);
        }

        // Both buttons start disabled because the history is empty until onPageFinished reports
        // whether the WebView can go back or forward.
        mImbWvNext.setEnabled(false);
        mImbWvPrevious.setEnabled(false);
        // Order matters: configureWebView reads htmlMode, so the arguments must be read first, and
        // the clients must be attached before loadContent starts loading.
        configureWebView();
        loadContent();
    }

    private void configureWebView() {
        mWebViewContent.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebViewContent.getSettings().setJavaScriptEnabled(true);

        /* 添加支持zoom缩放对于webview */
        mWebViewContent.getSettings().setBuiltInZoomControls(true);
        mWebViewContent.getSettings().setSupportZoom(true);
        mWebViewContent.getSettings().setDisplayZoomControls(false);

        //support wide viewport when loading a URL

        if (!htmlMode) {
            // Only for loaded addresses: the page is laid out at its own viewport width and zoomed
            // out to fit the screen, while HTML strings keep the default layout.
            mWebViewContent.getSettings().setUseWideViewPort(true);
            mWebViewContent.getSettings().setLoadWithOverviewMode(true);
        }

        mWebViewContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The spinner is hidden once progress passes 50 of 100, for example at 51, before
                // the page has fully loaded. Later progress never shows it again; only loadContent
                // or reload does.
                if (newProgress > 50) {
                    mProgressLoadingView.setVisibility(View.GONE);
                }
            }
        });
        mWebViewContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorDialog();
                loadFailed = true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The newer overload passes everything to the older one, so both routes show the
                // dialog and set loadFailed.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl()
                        .toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mImbWvPrevious.setEnabled(mWebViewContent.canGoBack());
                mImbWvNext.setEnabled(mWebViewContent.canGoForward());
                // Because the flag is cleared here, credentials are offered only until the first
                // page after setUrl finishes. Later requests from the same host get the default
                // handling.
                authRequired = false;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Both conditions must hold, and the host is compared without regard to case. Any
                // other host, or a request after the flag is cleared, goes to the default
                // handling, which cancels the request.
                if (authRequired && isContentHost(host)) {
                    handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }
        });
    }

    private boolean isContentHost(String host) {
        // With no url or no host there is nothing to compare, so the result is false. A host that
        // differs from url's host only in letter case still matches.
        if (url == null || host == null) {
            return false;
        }
        String contentHost = Uri.parse(url).getHost();
        return contentHost != null && contentHost.equalsIgnoreCase(host);
    }

    private void showErrorDialog() {
        if (errorDialog == null) {
            errorDialog = new DialogOption(activity, false);
            errorDialog.setDialogMessage(getString(R.string.text_internet_error));
            errorDialog.setDialogTitle(getString(R.string.text_internet_error_title));
            errorDialog.setLeftButtonText(getString(R.string.text_yes_en));
        }

        // Showing the dialog only when it is not already visible keeps error callbacks for several
        // resources of one page from stacking dialogs.
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    public void loadContent() {
        mProgressLoadingView.setVisibility(View.VISIBLE);
        if (htmlMode) {
            // In HTML mode url holds the markup itself, loaded as text/html in utf-8.
            mWebViewContent.loadData(url, "text/html", "utf-8");
        } else {
            mWebViewContent.loadUrl(url);
        }
    }

    public void reload() {
        // Retries the WebView's current address rather than the url field, so after navigating
        // within the site the current page is reloaded; htmlMode is not consulted.
        loadFailed = false;
        mProgressLoadingView.setVisibility(View.VISIBLE);
        mWebViewContent.loadUrl(mWebViewContent.getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the lifecycle on so the WebView pauses and resumes together with the fragment.
        mWebViewContent.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebViewContent.onPause();
    }

    public void updateNavigationButtons() {
        mImbWvPrevious.setEnabled(mWebViewContent.canGoBack());
        mImbWvNext.setEnabled(mWebViewContent.canGoForward());
    }

    @Override
    public void onClick(View v) {
        // Each button checks the history again before moving and refreshes both enabled states at
        // once, without waiting for onPageFinished.
        switch (v.getId()) {
            case R.id.imbWvPrevious:
                if (mWebViewContent.canGoBack()) {
                    mWebViewContent.goBack();
                }
                updateNavigationButtons();
                break;
            case R.id.imbWvNext:
                if (mWebViewContent.canGoForward()) {
                    mWebViewContent.goForward();
                }
                updateNavigationButtons();
                break;
            default:
                break;
        }
    }

}
