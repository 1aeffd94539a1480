/*
 * Deletes the current custom variant list from the edit-variant dialog. It closes the dialog,
 * disables the activity's pencil icon and sends deleteTheVariant for the store id and the list's
 * variantListId. The response reaches an EditVariantCallback through
 * SuccessResponseCallbackTwelve.
 */
package app.v1.variants;

import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantListModel;

import app.api.callbacks.SuccessResponseCallbackTwelve;
import app.ui.listeners.EditVariantCallback;
import app.util.AppUtils;

public class VariantDeleteListener implements View.OnClickListener {

    public final EditVariantDialog editVariantDialog;

    public VariantDeleteListener(EditVariantDialog editVariantDialog) {
        this.editVariantDialog = editVariantDialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dismiss depends on the finishing check; the delete request below is sent either
        // way.
        if (!editVariantDialog.activity.isFinishing())
            editVariantDialog.dismiss();
        CustomVariantListModel customVariantListModel = editVariantDialog.activity.variantItem.getCustomVariantListModel();
        editVariantDialog.activity.pencilIcon.setEnabled(false);
        long storeId = AppUtils.getStoreId(editVariantDialog.activity);
        Long variantListId = editVariantDialog.activity.variantItem.getCustomVariantListModel().getVariantListId();
        // The callback gets the model read before the request, together with the activity.
        EditVariantCallback callback = new EditVariantCallback(editVariantDialog.activity, customVariantListModel);
        AppClient.getApiClient().deleteTheVariant(storeId, variantListId).enqueue(new SuccessResponseCallbackTwelve(callback));
    }
}
