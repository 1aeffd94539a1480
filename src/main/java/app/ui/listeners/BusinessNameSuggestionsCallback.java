/*
 * Handles the reply to a business-name suggestions request made from ABEnterBusinessNameActivity.
 * On success it saves the typed business name under "storename". If the screen is still resumed,
 * it also opens ABSelectStoreHandlersActivity with the returned handle list. On either outcome it
 * dismisses the dialog and makes the forward button clickable again, and it skips all of this once
 * the activity is finishing.
 */
package app.ui.listeners;

import android.content.Intent;

import com.o1.shop.ui.activity.ABEnterBusinessNameActivity;
import com.o1.shop.ui.activity.ABSelectStoreHandlersActivity;
import com.melvevia.client.AppClient;
import com.ixneto.AbStoreHandleSuggestionsModel;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BusinessNameSuggestionsCallback implements AppClient.ApiCallback {
    public final ABEnterBusinessNameActivity activity;

    public BusinessNameSuggestionsCallback(ABEnterBusinessNameActivity screen) {
        activity = screen;
    }

    @Override
    public void onSuccess(Object model) {
        final AbStoreHandleSuggestionsModel suggestions = (AbStoreHandleSuggestionsModel) model;

        // Nothing runs while the screen is finishing, so the dialog, preferences and button of a
        // screen being torn down are not touched.
        if (!activity.isFinishing()) {
            activity.storeBannedDialog.dismiss();
            AppPreferences.getInstance(activity).putString2("storename", activity.businessName);

            List<String> storeHandles = suggestions.getListElements();
            // If the user has left the screen, no new screen opens, but the name is still saved
            // and the button is re-enabled.
            if (activity.isResumed) {
                Intent intent = new Intent(activity, ABSelectStoreHandlersActivity.class);
                // The cast needs getListElements to return an ArrayList, because
                // putStringArrayListExtra accepts only that type; any other List fails here with
                // ClassCastException.
                intent.putStringArrayListExtra("com.ABSelectStoreHandlersActivity.EXTRA_STORE_HANDLES_LIST", (ArrayList<String>) storeHandles);
                activity.startActivity(intent);
            }

            activity.forwardButton.setClickable(true);
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.storeBannedDialog.dismiss();
            activity.forwardButton.setClickable(true);
        }
    }
}
