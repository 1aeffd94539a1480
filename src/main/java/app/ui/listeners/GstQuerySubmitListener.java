/*
 * Submits a GST category query typed into a dialog. A non-empty query shows the activity's
 * progress dialog, posts the query with the store id, product id and category id, and hands the
 * reply to a GstCategorySuggestionCallback bound to the activity; the dialog is then closed. An
 * empty query shows a toast instead.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.melvevia.client.AppClient;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

public class GstQuerySubmitListener implements View.OnClickListener {

    public final GSTClassificationActivity activity;
    public final Dialog dialog;
    public final CustomFontEditText queryText;

    public GstQuerySubmitListener(GSTClassificationActivity gSTClassificationActivity, CustomFontEditText customFontEditText, Dialog dialog2) {
        this.activity = gSTClassificationActivity;
        this.queryText = customFontEditText;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // A null field, null text or text equal to the empty string takes this branch instead of
        // submitting.
        if (this.queryText == null || this.queryText.getText() == null || this.queryText.getText().toString() == null || UiUtils.equalsIgnoreCaseFieldText(this.queryText, "")) {
            // The toast appears only when the field and its text exist but match the empty string;
            // a null field or null text returns silently.
            if (this.queryText != null && this.queryText.getText() != null && this.queryText.getText().toString() != null && UiUtils.equalsIgnoreCaseFieldText(this.queryText, "")) {
                AppUtils.showShortGreyToast(this.activity, "Please type in your query for us to help you!");
            }
        } else {
            GSTClassificationActivity gSTClassificationActivity = this.activity;
            String query = this.queryText.getText().toString();
            long productId = this.activity.productId;
            long productCategoryId = this.activity.productCategoryId;
            gSTClassificationActivity.progressDialog.show();
            AppClient.postGSTCategorySuggestion(AppUtils.getStoreId(gSTClassificationActivity), query, productId, productCategoryId, new GstCategorySuggestionCallback(gSTClassificationActivity));
            // The dialog may be null; the request has already been queued either way.
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }
}
