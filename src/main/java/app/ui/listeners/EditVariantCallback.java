/*
 * Handles the server reply to a custom-variant request made from the edit screen. Both paths
 * enable the pencil icon again. An error shows the extracted message and keeps the screen open.
 * Success returns RESULT_OK with VARIANT_DELETED and the list name to the caller, then closes the
 * screen.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import com.o1.shop.ui.activity.EditCustomVariantActivity;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantListModel;
import com.ixneto.SuccessResponse;

public class EditVariantCallback implements AppClient.ApiCallback {

    public final EditCustomVariantActivity activity;
    /**
     * The variant list the request was about; only its name is read, on success.
     */
    public final CustomVariantListModel model;

    public EditVariantCallback(EditCustomVariantActivity activity, CustomVariantListModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onError(ApiError error) {
        EditCustomVariantActivity activity = this.activity;
        activity.showErrorDialog(FeedUtils.extractMessage(error));
        // The icon is enabled again here, as on the success path, so the user can act again after
        // a failed call.
        this.activity.pencilIcon.setEnabled(true);
    }

    @Override
    public void onSuccess(Object object) {
        SuccessResponse body = (SuccessResponse) object;
        this.activity.pencilIcon.setEnabled(true);
        Intent intent = new Intent();
        intent.putExtra("VARIANT_DELETED", true);
        // The list name tells the caller which variant category was removed.
        intent.putExtra("VARIANT_CATEGORY_NAME_DELETED", this.model.getVariantListName());
        EditCustomVariantActivity activity = this.activity;
        // RESULT_OK tells the caller the deletion went through.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
