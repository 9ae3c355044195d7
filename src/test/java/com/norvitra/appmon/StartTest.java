/*
 * Resolves the launcher activity from the manifest, runs it for three seconds of looper time, and
 * checks that it starts TitleActivity and finishes. The captured intent then builds TitleActivity,
 * whose start button must be shown.
 */
package com.norvitra.appmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norvitra.appmon.Activities.SplashActivity;
import com.norvitra.appmon.Activities.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as the launcher does: the manifest's launcher activity fades its logo in, then
 * opens the title screen and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenTitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(SplashActivity.class, launcher);

        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        // Advances the main looper clock so the delayed move to the title screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The splash screen is torn down before the title is built, as the platform does after
        // finish.
        splash.pause().stop().destroy();
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class, next).setup().get();
        assertTrue(!title.isFinishing() && title.findViewById(R.id.imbStart).isShown());
    }
}
