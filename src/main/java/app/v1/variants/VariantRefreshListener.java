package app.v1.variants;

import android.view.View;

import com.melvevia.client.AppClient;

import app.api.callbacks.CustomVariantCategoryListsCallback;
import app.util.AppUtils;

/**
 * Save click for the variant-name dialog. It makes the save button unclickable to block repeat
 * taps, hides the keyboard, and fetches the store's custom variant lists so VariantSaveCallback
 * can check the entered name before posting.
 */
public class VariantRefreshListener implements View.OnClickListener {
    public final VariantNameDialog dialog;

    public VariantRefreshListener(VariantNameDialog variantNameDialog) {
        this.dialog = variantNameDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.saveButton.setClickable(false);
        AppUtils.hideKeyboardFromView(dialog.activity, dialog.saveButton);
        long storeId = AppUtils.getStoreId(dialog.activity);
        VariantSaveCallback variantSaveCallback = new VariantSaveCallback(dialog);
        AppClient.getApiClient().getCustomVariantLists(storeId).enqueue(new CustomVariantCategoryListsCallback(variantSaveCallback));

    }
}
