/*
 * Runnable for the app guide screen that starts the given animation on the screen's second image
 * view, then posts the screen's image2Runner on the screen's handler to run 1500 ms later.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import com.o1.shop.ui.activity.ABAppGuideGifActivity;

public final class AnimationStarter implements Runnable {
    public final ABAppGuideGifActivity activity;
    public final Animation animation;

    public AnimationStarter(ABAppGuideGifActivity aBAppGuideGifActivity, Animation animation) {
        this.activity = aBAppGuideGifActivity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        ABAppGuideGifActivity aBAppGuideGifActivity = this.activity;
        Animation animation = this.animation;
        aBAppGuideGifActivity.image2View.startAnimation(animation);
        // The delay is in milliseconds, and the runnable posted here belongs to the activity, not
        // to this object.
        aBAppGuideGifActivity.handler.postDelayed(aBAppGuideGifActivity.image2Runner, 1500);
    }
}
