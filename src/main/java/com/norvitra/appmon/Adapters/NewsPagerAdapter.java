/*
 * Builds news pages for a pager: CircularPagerAdapter resolves each position to a list item, and
 * this class turns that item into a NewsViewPagerItemFragment bound to the given activity.
 */
package com.norvitra.appmon.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvitra.appmon.Activities.BaseActivity;
import com.norvitra.appmon.Fragments.NewsViewPagerItemFragment;
import com.norvitra.appmon.models.NewsItem;

import java.util.ArrayList;

public class NewsPagerAdapter extends CircularPagerAdapter {
	
    private final BaseActivity activity;

    @Override
    protected Fragment createFragment(Object item) {
        // Items arrive as Object from the untyped base class; anything other than a NewsItem in
        // the list throws ClassCastException here.
        return createItemFragment((NewsItem) item);
    }

    public NewsPagerAdapter(BaseActivity activity, FragmentManager fm, ArrayList<NewsItem> items,
                            boolean loop) {
        super(fm, items);
        this.activity = activity;
        // Assigned after super(), which only stores the list; both base methods read it on each
        // call.
        this.loop = loop;
    }

    protected Fragment createItemFragment(NewsItem item) {
        return NewsViewPagerItemFragment.newInstance(activity, item);
    }

    @Override
    public float getPageWidth(int position) {
        // Returns the inherited page width unchanged.
        return super.getPageWidth(position);
    }
}
