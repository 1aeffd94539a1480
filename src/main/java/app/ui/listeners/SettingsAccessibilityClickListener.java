/*
 * Starts the accessibility information screen from the app settings screen, using the intent that
 * AboutAccessibilityActivity.createIntent builds with the settings activity as context.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.AboutAccessibilityActivity;
import com.o1.shop.ui.activity.AppSettingsActivity;

/**
 * Opens the accessibility info screen from app settings; each click starts a new instance.
 */
public final class SettingsAccessibilityClickListener implements View.OnClickListener {

   /**
    * Held strongly, so the listener must not outlive the settings screen it was made for.
    */
   public final AppSettingsActivity activity;

   public SettingsAccessibilityClickListener(AppSettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      activity.startActivity(AboutAccessibilityActivity.createIntent(activity));
   }
}
