/*
 * Starts and stops a back-and-forth wobble on views, driven by one static flag shared by all of
 * them. shakeAnimation both sets that flag and acts on the given view, and each running animation
 * checks the flag on every repeat, clearing itself when the flag is false. So setShake(false), or
 * shakeAnimation(otherView, false), stops all wobbling views within one 100 ms swing, while only
 * the view passed with false stops at once.
 */
package com.lorvenix.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Wobbles views, as delete marks do in edit mode. One shared flag says whether shaking goes on;
 * clearing it stops every shaking view at its next swing.
 */
public class ShakeViewUnits {

    private static boolean isShake;

    public static void setShake(boolean shake) {
        isShake = shake;
    }

    /**
     * Sets the shared flag to shake. When true, the view starts an endless small rotation back and
     * forth about its centre, unless it is already shaking; when false, the view stops at once.
     */
    public static void shakeAnimation(final View view, boolean shake) {
        isShake = shake;
        if (!shake) {
            view.clearAnimation();
            return;
        }
        // A view whose rotation is still running is not restarted, so repeated calls do not reset
        // its swing.
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            return;
        }
        // The view rotates from -5 to +5 degrees about its centre, which lies at 0.5 of its own
        // width and height.
        RotateAnimation animation = new RotateAnimation(-5, 5, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        // REVERSE with INFINITE repeats makes each 100 ms pass swing back the other way, giving a
        // continuous wobble until the animation is cleared.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (!isShake) {
                    view.clearAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
