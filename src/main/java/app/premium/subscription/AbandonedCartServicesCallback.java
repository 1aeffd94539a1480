/*
 * Receives the result of the abandoned-cart services request for
 * AbandonedCartServicesSummaryActivity. Both outcomes hide the progress bar. An error shows a
 * dialog with the message taken from the ApiError; a success fills in the counts of SMS messages
 * and browser notifications sent.
 */
package app.premium.subscription;

import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.AbandonedCartServicesSummaryActivity;
import com.melvevia.client.AppClient;
import com.ixneto.abandoncarts.GetAbandonCartServicesModel;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class AbandonedCartServicesCallback implements AppClient.ApiCallback {

   public final AbandonedCartServicesSummaryActivity activity;

   public AbandonedCartServicesCallback(AbandonedCartServicesSummaryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ApiError error) {
      this.activity.progressBar.setVisibility(View.GONE);
      this.activity.showErrorDialog(FeedUtils.extractMessage(error));
   }

   @Override
   public void onSuccess(Object result) {
      // Success must deliver a GetAbandonCartServicesModel, or this cast throws
      // ClassCastException.
      GetAbandonCartServicesModel abandonCartServicesModel = (GetAbandonCartServicesModel) result;
      this.activity.progressBar.setVisibility(View.GONE);
      // Converting to String makes setText show the number itself; an int passed directly would be
      // treated as a string resource id.
      this.activity.smsSentCountText.setText(String.valueOf(abandonCartServicesModel.getNumberOfSmsSent()));
      this.activity.browserNotificationCountText.setText(String.valueOf(abandonCartServicesModel.getNumberOfWebPushNotificationSent()));
   }
}
