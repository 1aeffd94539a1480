/*
 * When an animation ends, runs the gallery activity's exit procedure, but only if the activity is
 * not already finishing; otherwise the end of the animation is ignored.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;

public class GalleryAnimationListener extends AnimatorListenerAdapter {
    public final PhoneGalleryImagesActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (!this.activity.isFinishing()) {
            int defaultState = PhoneGalleryImagesActivity.DEFAULT_FLOW;
            this.activity.performExitProcedure();
        }
    }

    public GalleryAnimationListener(PhoneGalleryImagesActivity phoneGalleryImagesActivity) {
        this.activity = phoneGalleryImagesActivity;
    }
}
