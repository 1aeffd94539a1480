/*
 * Handles the submit response from ABSelectStatesFromListActivity. On error it closes the progress
 * dialog and shows the error message. On success it closes the dialog and uses two stored flags to
 * choose the next screen: either the app's default screen stack or AbSelectProductsActivity. Both
 * success routes call finishAffinity, and both outcomes end by making submitButton clickable
 * again.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import com.o1.shop.ui.activity.ABSelectStatesFromListActivity;
import com.o1.shop.ui.activity.AbSelectProducts.AbSelectProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.factory.ShopUtilsKt;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.FeedUtils;

public class StatesSelectCallback implements AppClient.ResponseCallback {

    public final ABSelectStatesFromListActivity activity;

    public StatesSelectCallback(ABSelectStatesFromListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        // Dialogs are only touched while the activity is not finishing, but submitButton is
        // re-enabled in every case.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
        activity.submitButton.setClickable(true);
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse successResponse = (SuccessResponse) o;
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        Activity context = activity;
        // Routing: if ab_is_new_seller is false, or both it and AB_PREF_MERCHANT_IS_RESELLER are
        // true, the island screen prefs are cleared and the default intents start. Only a new
        // seller who is not a reseller goes to AbSelectProductsActivity. Missing keys read as
        // false, so they take the default route.
        if (AppPreferences.getInstance(context).preferences.getBoolean("ab_is_new_seller", false)) {
            if (AppPreferences.getInstance(context).preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)) {
                ShopUtilsKt.clearIslandScreenPrefs(context);
                context.startActivities(AppNavigation.getDefaultIntents(context));
                // finishAffinity closes this activity and those below it in the task, so going
                // back does not return here.
                context.finishAffinity();
            } else {
                // The current last-shown island screen is copied to AB_PREF_PREV_ISLAND_SCREEN
                // before the next write replaces it. The order matters, because reversing it would
                // copy the new value.
                AppPreferences.getInstance(context).putString("AB_PREF_PREV_ISLAND_SCREEN", ShopUtilsKt.getLastShownIslandScreen(context));
                AppPreferences.getInstance(context).putString("AB_PREF_LAST_SHOWN_ISLAND_SCREEN", "com.ABIslandScreenConfig.AB_SELECT_PRODUCTS");
                Intent intent = new Intent(context, AbSelectProductsActivity.class);
                intent.putExtras(BaseActivity.createMandatoryExtras());
                context.startActivity(intent);
                context.finishAffinity();
            }
        } else {
            ShopUtilsKt.clearIslandScreenPrefs(context);
            context.startActivities(AppNavigation.getDefaultIntents(context));
            context.finishAffinity();
        }
        // Re-enabled after the navigation calls; the activity object still exists at this point.
        activity.submitButton.setClickable(true);
    }
}
