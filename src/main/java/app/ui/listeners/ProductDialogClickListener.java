/*
 * Click handler for a product management dialog whose behaviour depends on the action code given
 * at construction. Code 700 deletes gallery images and closes the screen. Code 701 deletes gallery
 * images and moves on to Instagram, either through the inventory screen or through Instagram
 * login. Any other code does nothing on click.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.o1.shop.ui.activity.InstagramLoginActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;

public final class ProductDialogClickListener implements View.OnClickListener {
    public final StoreProductManagementActivity activity;
    public final int action;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        StoreProductManagementActivity activity = this.activity;
        int action = this.action;
        Dialog dialog = this.dialog;
        if (action == 700) {
            activity.deleteGalleryImages(activity);
            dialog.dismiss();
            // When opened from inventory, the screen finishes with a result for its caller;
            // otherwise it simply finishes.
            if (activity.isFromInventory) {
                activity.finishWithResult();
            } else {
                activity.finish();
            }
        } else if (action == 701) {
            activity.deleteGalleryImages(activity);
            // If Instagram is already linked, the loadInstaDirectly flag is saved, the current
            // task is finished, and a new stack of dashboard plus inventory management (created
            // with argument 1) is started.
            if (AppUtils.isInstagramLinked(activity)) {
                SharedPreferences.Editor editor = AppPreferences.getInstance(activity).preferences
                        .edit();
                editor.putBoolean("loadInstaDirectly", true);
                editor.apply();
                activity.finishAffinity();
                AppUtils.startActivitiesSafely(activity, new Intent[]{AppNavigation.getDashboardIntent(activity), StoreInventoryManagementActivity.createIntent(activity, 1)});
                return;
            }
            // If Instagram is not linked, login opens for result with request code 501, using an
            // auth URL built from the user's auth token. The dialog is not dismissed on this path.
            activity.startActivityForResult(InstagramLoginActivity.createLoginIntent(activity, AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(activity))), 501);
        }
    }

    public ProductDialogClickListener(StoreProductManagementActivity storeProductManagementActivity, int i, Dialog dialog) {
        this.activity = storeProductManagementActivity;
        this.action = i;
        this.dialog = dialog;
    }
}
