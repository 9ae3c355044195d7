/*
 * Hosts the home tab and fills its container with a child screen chosen by the SCREEN_TAG
 * argument. The news tag gives NewsFragment, and any other tag, or no arguments at all, gives
 * TopFragment. The child is placed through BaseFragment.replaceFragment as soon as the view is
 * inflated.
 */
package com.norvitra.appmon.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class MainHomeFragment extends BaseFragment {

    // main tab
    public String main2SubScreenTag = "TAG_MAIN_HOME";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Overwrites the default tag whenever arguments exist, even if they carry no
            // SCREEN_TAG.
            main2SubScreenTag = getArguments().getString("SCREEN_TAG");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, v);
        // This runs before onViewCreated, so on first creation containerId is still View.NO_ID and
        // the replacement targets frmMainHome.
        showChildFragment();
        return v;
    }

    protected void showChildFragment() {
        if (getArguments() == null) {
            // With no arguments the first screen appears without an enter animation; when a tag is
            // given, the same kind of replacement slides in.
            replaceFragment(R.id.frmMainHome, new TopFragment(), false);
            return;
        }

        switch (main2SubScreenTag) {
            case "TAG_MAIN_NEWS":
                replaceFragment(R.id.frmMainHome, new NewsFragment(), true);
                break;
            default:
                replaceFragment(R.id.frmMainHome, new TopFragment(), true);
                break;
        }
    }
}
