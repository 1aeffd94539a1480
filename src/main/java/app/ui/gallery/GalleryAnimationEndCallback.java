/*
 * Animation listener for the gallery screen that checks upload progress once an animation ends.
 */
package app.ui.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;

public class GalleryAnimationEndCallback extends AnimatorListenerAdapter
  {
    public final AbGalleryActivity activity;

    public GalleryAnimationEndCallback(AbGalleryActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
      super.onAnimationEnd(animation);
      // Skipped once the activity is finishing, so no progress check runs on a closing screen.
      if (!activity.isFinishing())
      {
        activity.checkUploadProgress();
      }
    }
  }
