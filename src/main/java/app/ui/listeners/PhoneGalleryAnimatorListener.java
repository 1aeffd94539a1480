/*
 * Animation listener that runs the gallery screen's exit procedure once the animation ends, unless
 * the activity is already finishing.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;

public class PhoneGalleryAnimatorListener extends AnimatorListenerAdapter {
    public final PhoneGalleryImagesActivity activity;

    public PhoneGalleryAnimatorListener(PhoneGalleryImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The check stops the exit procedure from running on an activity that is already closing
        // when the animation ends.
        if (!activity.isFinishing()) {
            activity.performExitProcedure();
        }
    }
}
