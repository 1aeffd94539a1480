/*
 * Ends the app guide screen when a timer fires. It cancels the three image runnables still queued
 * on the activity's handler, routes onward through the post-login navigation, and then closes the
 * guide along with every activity below it in the task.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ABAppGuideGifActivity;

import app.util.AppNavigation;

import java.util.TimerTask;

public class AppGuideTimerTask extends TimerTask {

    public final ABAppGuideGifActivity activity;

    public AppGuideTimerTask(ABAppGuideGifActivity aBAppGuideGifActivity) {
        this.activity = aBAppGuideGifActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        ABAppGuideGifActivity aBAppGuideGifActivity = this.activity;
        // All three runnables are removed first, so no queued image step runs against an activity
        // that is about to finish.
        aBAppGuideGifActivity.handler.removeCallbacks(aBAppGuideGifActivity.image3Runner);
        ABAppGuideGifActivity aBAppGuideGifActivity2 = this.activity;
        aBAppGuideGifActivity2.handler.removeCallbacks(aBAppGuideGifActivity2.image2Runner);
        ABAppGuideGifActivity aBAppGuideGifActivity3 = this.activity;
        aBAppGuideGifActivity3.handler.removeCallbacks(aBAppGuideGifActivity3.image1Runner);
        AppNavigation.routeAfterLogin(this.activity);
        this.activity.finishAffinity();
    }
}
