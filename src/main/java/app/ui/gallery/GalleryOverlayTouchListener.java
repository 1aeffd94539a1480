/*
 * Touch handler for the gallery's tooltip overlay that hides the tooltip image and its cross view
 * when pressed.
 */
package app.ui.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;

public final class GalleryOverlayTouchListener implements View.OnTouchListener
  {
    public final AbGalleryActivity activity;

    public GalleryOverlayTouchListener(AbGalleryActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
      // Any touch on the overlay hides it
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        activity.tooltipImage.setVisibility(View.GONE);
        activity.tooltipCross.setVisibility(View.GONE);
      }
      // Returning true for every event consumes all touches, so views under the overlay never
      // receive them while it is shown.
      return true;
    }
  }
