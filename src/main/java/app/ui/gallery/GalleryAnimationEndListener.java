/*
 * Animation listener that asks the gallery activity to check upload progress when an animation
 * completes.
 */
package app.ui.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;

public class GalleryAnimationEndListener extends AnimatorListenerAdapter
  {
    public final AbGalleryActivity activity;

    public GalleryAnimationEndListener(AbGalleryActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
      super.onAnimationEnd(animation);
      // Does nothing while the activity is finishing, so a closing screen is not checked.
      if (!activity.isFinishing())
      {
        activity.checkUploadProgress();
      }
    }
  }
