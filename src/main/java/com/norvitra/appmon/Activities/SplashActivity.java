/*
 * Shows a splash logo that fades in and then hands over to TitleActivity. onInitialize injects the
 * logo, starts the animation and subscribes to the /topics/all messaging topic. The end of the
 * animation schedules goToTitleScreen, which starts the title screen with a fade transition and
 * closes this one.
 */
package com.norvitra.appmon.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends BaseActivity {

    @InjectView(R.id.imvLogo)
    ImageView mImvLogo;

    @Override
    public void goBack() {
        // Back press is ignored on the splash screen.
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);

        ButterKnife.inject(this);

        //Start logo animation
        startLogoAnimation();

        FirebaseMessaging.getInstance().subscribeToTopic("/topics/all");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void goToTitleScreen() {
        // overridePendingTransition is called right after startActivity so the fade applies to
        // this switch.
        startActivity(new Intent(this, TitleActivity.class));

        // custom act transition
        overridePendingTransition(R.anim.act_fadein, R.anim.act_fadeout);

        closeActivity();
    }

    private void startLogoAnimation() {
        // Timing is a 200 ms start offset plus a 1300 ms fade, then a 500 ms delay after
        // onAnimationEnd. The title screen therefore starts about 2000 ms after the animation
        // begins.
        AnimationSet setAnimation = new AnimationSet(true);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        setAnimation.addAnimation(fadeInAnimation);

        setAnimation.setStartOffset(200);
        setAnimation.setDuration(1300);
        setAnimation.setFillEnabled(true);
        // Fill-after keeps the logo at full opacity once the fade ends instead of snapping back to
        // transparent.
        setAnimation.setFillAfter(true);
        setAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToTitleScreen();
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mImvLogo.startAnimation(setAnimation);
    }

}
