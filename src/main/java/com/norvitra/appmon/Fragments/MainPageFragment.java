/*
 * Container for one top-level page. A type string from the arguments chooses the child fragment
 * for MainPageContainer: either a native screen or a WebViewFragment on a fixed web address. The
 * child is added through this fragment's own child manager. That same manager is used to pop back
 * to the root, to pass hidden-state changes to whatever fragment currently fills the container,
 * and to pass activity results to it. childFragment keeps the first child created in
 * onViewCreated.
 */
package com.norvitra.appmon.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitra.appmon.R;

public class MainPageFragment extends BaseFragment {

    private String screenTag = "SCREEN_HOME_TAG";
    public BaseFragment childFragment;

    /**
     * Builds a fresh arguments Bundle that holds only the type.
     */
    public static MainPageFragment newInstance(String type) {
        MainPageFragment fragment = new MainPageFragment();
        Bundle b = new Bundle();
        b.putString("TYPE_MAIN_PAGE_SCREEN", type);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Writes the type into the caller's Bundle, so other keys already in it, such as WEB_URL,
     * reach onViewCreated together with the type.
     */
    public static MainPageFragment newInstance(Bundle bundle, String type) {
        MainPageFragment fragment = new MainPageFragment();
        bundle.putString("TYPE_MAIN_PAGE_SCREEN", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default whenever arguments exist.
            screenTag = getArguments().getString("TYPE_MAIN_PAGE_SCREEN");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each tag maps to exactly one child. The picture screen alone can take its address from a
        // WEB_URL argument; the other web screens use fixed addresses.
        switch (screenTag) {
            case "SCREEN_HOME_TAG":
                childFragment = new TopFragment();
                break;
            case "SCREEN_PICTURE_TAG":
                String picUrl = "http://shop.example/member/items/?app=On";
                // Tests containsKey rather than checking for a null result, so a WEB_URL key that
                // is present with a null value still replaces the default address.
                if(getArguments() != null && getArguments().containsKey("WEB_URL")) {
                    picUrl = getArguments().getString("WEB_URL");
                }
                childFragment = WebViewFragment.newInstance(picUrl);
                break;
            case "SCREEN_SEARCH_TAG":
                childFragment = WebViewFragment.newInstance("http://shop.example/member/items/?app=On&search=On");
                break;
            case "SCREEN_MISSION_TAG":
                childFragment = WebViewFragment.newInstance("http://shop.example/member/missions/?app=On");
                break;
            case "SCREEN_RECOMMEND_TAG":
                childFragment = new RecommendMainFragment();
                break;
            case "SCREEN_NEWS_TAG":
                childFragment = new NewsFragment();
                break;
            default:
                break;
        }
        // The child is added without a back-stack entry, so this root child is not among the
        // entries that popToRoot counts.
        getChildFragmentManager().beginTransaction().add(R.id.MainPageContainer, childFragment).commit();
    }

    public void popToRoot() {
        // popBackStackImmediate runs synchronously, so the count drops on each pass. With three
        // entries the loop pops twice and leaves the first pushed screen in place.
        while (getChildFragmentManager().getBackStackEntryCount() > 1) {
            this.getChildFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Looks up the fragment now in the container rather than using childFragment, because
        // navigation may have replaced it; the cast requires every fragment placed there to extend
        // BaseFragment.
        BaseFragment bf = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.MainPageContainer);
        if (bf != null)
            bf.onHiddenChanged(hidden);

    }

    public BaseFragment getCurrentPage() {
        // Returns the child created in onViewCreated, which can differ from the fragment now shown
        // after later replacements.
        return childFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the visible child, so requests that child started reach its own
        // onActivityResult.
        BaseFragment bf = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.MainPageContainer);
        if (bf != null)
            bf.onActivityResult(requestCode, resultCode, data);
    }
}
