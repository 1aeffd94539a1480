/*
 * Loads the store for the store setup screen. On success the store is saved on the activity and
 * the tabs are built from it; on failure the error text is shown in a dialog.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreSetupActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GetStoreResponse;
import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Handles store fetch API callback
 */
public class StoreSetupTabsCallback implements AppClient.ApiCallback {

   /**
    * The store is kept on the activity before the tabs are built, because the tabs are set up from
    * it.
    */
   public final StoreSetupActivity activity;

   public StoreSetupTabsCallback(StoreSetupActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ApiError error) {
      // Unlike onSuccess, this does not check whether the activity is finishing.
      activity.showErrorDialog(FeedUtils.extractMessage(error));
   }

   @Override
   public void onSuccess(Object result) {
      // A null response or a finishing activity leaves the store and tabs untouched.
      GetStoreResponse storeResponse = (GetStoreResponse) result;
      if (storeResponse != null && !activity.isFinishing()) {
         activity.store = storeResponse.getStore();
         activity.setupTabs(activity.store);
      }
   }
}
