package app.premium.subscription;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.FeatureSubscriptionSuccessActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;

import java.util.Map;

/**
 * Click handler for the subscription-success screen that sends the user on to the subscribed
 * feature, or back to the feature list.
 */
public final class SubscriptionSuccessClickListener implements View.OnClickListener {

   public final FeatureSubscriptionSuccessActivity activity;

   public SubscriptionSuccessClickListener(FeatureSubscriptionSuccessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Open the stored intent for this feature, or the feature list when none are stored
      Map<Long, Intent> featureIntents = PremiumFeaturesListActivity.intentsBySubscriptionId;
      Intent featureIntent = featureIntents != null ? featureIntents.get(this.activity.featureId) : null;
      if (featureIntent != null) {
         // A null map or a map lacking this featureId falls back to the list.
         this.activity.startActivity(featureIntent);
      } else {
         this.activity.startActivity(PremiumFeaturesListActivity.createIntent(this.activity));
      }
   }
}
