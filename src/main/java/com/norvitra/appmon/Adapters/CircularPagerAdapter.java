/*
 * Maps ViewPager positions onto a list that has extra copies of items at both ends, so the pager
 * can wrap around. getCount decides how many positions exist, and getItem turns each position back
 * into a list index before asking the subclass's createFragment for the page. The loop flag picks
 * one or two copies per side, and both methods read it on every call.
 */
package com.norvitra.appmon.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public abstract class CircularPagerAdapter<Item> extends FragmentPagerAdapter {
    /**
     * Subclasses assign this right after the super constructor, which only stores the list.
     */
    protected boolean loop;
    private List<Item> items;

    public CircularPagerAdapter(FragmentManager fm, List<Item> items) {
        super(fm);
        this.items = items;
    }

    protected abstract Fragment createFragment(Item item);

    /**
     * Non-loop mode adds one copy on each side, so with 3 items positions 0..4 show items
     * 2,0,1,2,0. Loop mode adds two, so positions 0..6 show 1,2,0,1,2,0,1. A single item has no
     * copies in either mode and shows at position 0.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        int item_count = items.size();
        // Loop mode with fewer than two items falls back to the one-copy mapping; getCount adds
        // nothing then, so only position 0 is requested.
        if (!loop || item_count < 2) {
            if (position == 0)
                fragment = createFragment(items.get(item_count - 1));
            else {
                if (position == item_count + 1)
                    fragment = createFragment(items.get(0));
                else
                    fragment =  createFragment(items.get(position - 1));
            }
        }
        else {
            if (position == 0)
                fragment = createFragment(items.get(item_count - 2));
            else if (position == 1)
                fragment = createFragment(items.get(item_count - 1));
            else if (position == item_count + 2)
                fragment = createFragment(items.get(0));
            else if (position == item_count + 3)
                fragment = createFragment(items.get(1));
            else
                fragment = createFragment(items.get(position - 2));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Worked: 0 items give 0 pages, 1 item gives 1, and 3 items give 5 without loop and 7 with
        // it.
        int item_count = items.size();
        if (item_count > 1) {
            if (loop)
                item_count += 4;
            else
                item_count += 2;
        }
        return item_count;
    }
}
