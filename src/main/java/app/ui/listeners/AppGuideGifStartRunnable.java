/*
 * Starts the given animation on the guide activity's image1View, then uses the activity's handler
 * to run its image1Runner 1500 milliseconds later, so the next step begins after a fixed delay.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import com.o1.shop.ui.activity.ABAppGuideGifActivity;

public final class AppGuideGifStartRunnable implements Runnable {
	public final ABAppGuideGifActivity activity;
	public final Animation animation;

	public AppGuideGifStartRunnable(ABAppGuideGifActivity activity, Animation animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public final void run() {
		this.activity.image1View.startAnimation(this.animation);
		this.activity.handler.postDelayed(this.activity.image1Runner, 1500L);
	}
}
