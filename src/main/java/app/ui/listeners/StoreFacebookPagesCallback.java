/*
 * Handles the Facebook auth response for the inventory filter screen. On success it stores the
 * model on the activity and shows the managed pages with a "my wall" entry added at the end. On
 * error it passes null. Both paths are skipped once the activity is finishing.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import java.util.ArrayList;
import java.util.List;

public class StoreFacebookPagesCallback implements AppClient.ApiCallback {
    public final StoreInventoryFilterProductsActivity activity;

    public StoreFacebookPagesCallback(StoreInventoryFilterProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            // Null marks a failed load; success always passes a list with at least one entry.
            activity.showFacebookPages(null);
        }
    }

    @Override
    public void onSuccess(Object o) {
        FacebookAuthModel facebookAuth = (FacebookAuthModel) o;
        if (!activity.isFinishing()) {
            activity.facebookAuth = facebookAuth;
            // With a null model or no managed pages, the list holds only the "my wall" entry.
            List<FacebookPagesModel> pages = new ArrayList<>();
            if (facebookAuth != null && facebookAuth.getPagesManaged() != null) {
                pages = facebookAuth.getPagesManaged();
            }
            // Add my wall to the list
            pages.add(new FacebookPagesModel(null, "", activity.getResources().getString(R.string.my_wall), null));
            activity.showFacebookPages(pages);
        }
    }
}
