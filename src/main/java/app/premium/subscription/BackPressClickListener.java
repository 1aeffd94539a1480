/*
 * Routes a button click to the activity's onBackPressed, so it behaves like the system back action
 * on that screen, including any override.
 */
package app.premium.subscription;

import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.FeatureSubscriptionSuccessActivity;

public final class BackPressClickListener implements View.OnClickListener {

   public final FeatureSubscriptionSuccessActivity activity;

   public BackPressClickListener(FeatureSubscriptionSuccessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
