/*
 * Handles the response to posting a new custom variant list. On success and on error alike it
 * makes the name dialog's save button clickable again, closes the dialog unless the activity is
 * finishing, and finishes the CustomVariantActivity.
 */
package app.v1.variants;

import com.o1.shop.ui.activity.CustomVariantActivity;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantListModel;

import app.api.callbacks.ApiError;

public class VariantListCallback implements AppClient.ApiCallback {
    public final VariantSaveCallback parentCallback;

    public VariantListCallback(VariantSaveCallback variantSaveCallback) {
        this.parentCallback = variantSaveCallback;
    }

    @Override
    public void onError(ApiError error) {
        parentCallback.dialog.saveButton.setClickable(true);
        if (!parentCallback.dialog.activity.isFinishing()) {
            parentCallback.dialog.dismiss();
        }
        ((CustomVariantActivity) parentCallback.dialog.activity).finishWithResult(parentCallback.dialog.existingNames, "", 0L, false);


    }

    @Override
    public void onSuccess(Object Response) {
        CustomVariantListModel customVariantListModel = (CustomVariantListModel) Response;
        parentCallback.dialog.saveButton.setClickable(true);
        if (!parentCallback.dialog.activity.isFinishing()) {
            parentCallback.dialog.dismiss();
        }
        ((CustomVariantActivity) parentCallback.dialog.activity).finishWithResult(new java.util.ArrayList<>(customVariantListModel.getVariantsList()), customVariantListModel.getVariantListName(), customVariantListModel.getVariantListId(), true);

   }
}
