/*
 * Starts the given animation on the activity's image3View and posts the activity's image3Runner on
 * its handler 1.5 seconds later. This makes it one step in a sequence timed through that handler.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import com.o1.shop.ui.activity.ABAppGuideGifActivity;

public final class SplashAnimationRunnable implements Runnable {

    public final ABAppGuideGifActivity activity;
    public final Animation animation;

    public SplashAnimationRunnable(ABAppGuideGifActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        ABAppGuideGifActivity activity = this.activity;
        Animation animation = this.animation;
        activity.image3View.startAnimation(animation);
        // The delay counts from now, not from the end of the animation, so the next step overlaps
        // any animation longer than 1500 ms.
        activity.handler.postDelayed(activity.image3Runner, 1500L);
    }
}
