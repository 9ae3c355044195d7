/*
 * Hosts the recommend tab. The SCREEN_TAG argument chooses between RecommendFragment and a
 * WebViewFragment on the WEB_URL argument. The chosen child is placed in frmMainRecommend through
 * BaseFragment.replaceFragment right after the view is inflated.
 */
package com.norvitra.appmon.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class RecommendMainFragment extends BaseFragment implements View.OnClickListener {

    // main tab
    public String recommend2SubScreenTag = "TAG_RECOMMEND_HOME";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_main_recommend, container, false);
        ButterKnife.inject(this, v);
        // Called before onViewCreated, so containerId is still View.NO_ID on first creation and
        // frmMainRecommend is the target.
        showChildFragment();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recommend2SubScreenTag = getArguments().getString("SCREEN_TAG");
        }
    }


    @Override
    public void onClick(View view) {


    }

    protected void showChildFragment() {
        if (getArguments() == null) {
            // With no arguments, RecommendFragment appears without an enter animation.
            replaceFragment(R.id.frmMainRecommend, new RecommendFragment(), false);
            return;
        }

        switch (recommend2SubScreenTag) {
            case "TAG_RECOMMEND_HOME":
                replaceFragment(R.id.frmMainRecommend, new RecommendFragment(), true);
                break;
            default:
                // Any tag other than TAG_RECOMMEND_HOME opens a web page whose address comes from
                // WEB_URL.
                String url = getArguments().getString("WEB_URL");
                replaceFragment(R.id.frmMainRecommend, WebViewFragment.newInstance(url), true);
                break;
        }
    }

}
