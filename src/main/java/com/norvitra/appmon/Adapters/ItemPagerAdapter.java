/*
 * Builds banner pages for a pager: CircularPagerAdapter resolves each position to a list item, and
 * this class turns that item into a BannerFragment tied to the activity passed in.
 */
package com.norvitra.appmon.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvitra.appmon.Activities.BaseActivity;
import com.norvitra.appmon.Fragments.BannerFragment;
import com.norvitra.appmon.models.BannerItem;

import java.util.ArrayList;

public class ItemPagerAdapter extends CircularPagerAdapter {
    private final BaseActivity activity;

    @Override
    protected Fragment createFragment(Object item) {
        return createItemFragment((BannerItem) item);
    }

    public ItemPagerAdapter(BaseActivity activity, FragmentManager fm, ArrayList<BannerItem> items,
                            boolean loop) {
        super(fm, items);
        this.activity = activity;
        // Set after super() because the base methods read it on each call rather than in the
        // constructor.
        this.loop = loop;
    }

    protected Fragment createItemFragment(BannerItem item) {
        return BannerFragment.newInstance(activity, item);
    }

    @Override
    public float getPageWidth(int position) {
        // Returns the inherited page width unchanged.
        return super.getPageWidth(position);
    }
}
