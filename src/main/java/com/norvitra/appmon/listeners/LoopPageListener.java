/*
 * Wraps a ViewPager whose adapter has copies of pages at its edges, so swiping past an edge lands
 * on a copy that is then swapped, without animation, for the matching real page. The constructor
 * selects the first real page, onPageSelected schedules the wrap jump, and every callback is
 * forwarded to an optional delegate with the position shifted down by one. In non-looping mode the
 * copies sit at 0 and count-1; in looping mode they sit at 1 and count-2, and the real pages start
 * at 2.
 */
package com.norvitra.appmon.listeners;

import android.support.v4.view.ViewPager;

public class LoopPageListener implements ViewPager.OnPageChangeListener {
    private ViewPager.OnPageChangeListener delegate;
    private ViewPager pager;
    private boolean looping = false;

    public LoopPageListener(ViewPager pager, boolean looping) {
        this.pager = pager;
        this.looping = looping;
        // The adapter must already be set, otherwise this throws; with two pages or fewer, the
        // current item is left unchanged.
        if (pager.getAdapter().getCount() > 2) {
            if (looping) {
                this.pager.setCurrentItem(2, false);
            } else {
                this.pager.setCurrentItem(1, false);
            }
        }
    }

    public void setDelegate(ViewPager.OnPageChangeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageSelected(int position)
    {
        // The jump is posted to run 400 ms later. Its setCurrentItem call fires onPageSelected
        // again, which schedules another wrap that does nothing on a real page.
        schedulePageJump(position);
        dispatchSelected(position);
    }

    private void schedulePageJump(final int position){
        pager.postDelayed(new Runnable(){
            public void run(){
                wrapPage(position);
            }
        }, 400);

    }

    // Jumps from the edge copies back to the matching real page.
    private void wrapPage(int position){
        // With 5 pages in non-looping mode, lastPos is 4, so selecting 0 jumps to 3 and selecting
        // 4 jumps to 1. With 6 pages in looping mode, lastPos is 5, so selecting 1 jumps to 3 and
        // selecting 4 jumps to 2.
        int lastPos = pager.getAdapter().getCount() - 1;
        if (!looping) {
            if(position == 0){
                pager.setCurrentItem(lastPos - 1, false);
            } else if (position == lastPos) {
                pager.setCurrentItem(1, false);
            }
        } else {
            if(position == 1){
                pager.setCurrentItem(lastPos - 2, false);
            } else if (position == lastPos - 1) {
                pager.setCurrentItem(2, false);
            }
        }

    }

    private void dispatchSelected(int position){
        if(delegate != null){
            // Delegates see pager positions minus one, so pager page 1 arrives as 0.
            delegate.onPageSelected(position-1);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        dispatchScrollState(state);
    }
    private void dispatchScrollState(int state){
        if(delegate != null){
            delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        dispatchScrolled(position, positionOffset, positionOffsetPixels);
    }
    private void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels){
        if(delegate != null){
            delegate.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
        }
    }
}
