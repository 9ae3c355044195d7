/*
 * Finds the frame with id video_view_video_frame in source and stores it as the activity's
 * custom-view container; reset clears that field again.
 */
package com.norvitra.appmon.Activities;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class VideoViewFullScreenActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, VideoViewFullScreenActivity target, Object source)
    {
        target.mCustomViewContainer = (FrameLayout) finder.findRequiredView(source, R.id.video_view_video_frame, "field 'mCustomViewContainer'");
    }

    public static void reset(VideoViewFullScreenActivity target)
    {
        target.mCustomViewContainer = null;
    }
}
