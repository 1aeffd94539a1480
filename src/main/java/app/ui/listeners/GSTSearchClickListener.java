/*
 * Submits a GST classification query typed into a dialog from GSTClassificationSearchActivity. A
 * non-empty query sends a classification request with the activity's product and category ids and
 * closes the dialog. An empty query shows a grey toast asking for input and leaves the dialog
 * open.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.ixneto.GSTSubCategoryModel;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.util.ArrayList;

public class GSTSearchClickListener implements View.OnClickListener {

    public final GSTClassificationSearchActivity activity;
    public final CustomFontEditText queryText;
    public final Dialog dialog;

    public GSTSearchClickListener(GSTClassificationSearchActivity activity, CustomFontEditText queryText, Dialog dialog) {
        this.activity = activity;
        this.queryText = queryText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If queryText or its text is null, neither branch runs and the click does nothing.
        if (queryText != null && queryText.getText() != null && queryText.getText().toString() != null && !UiUtils.equalsIgnoreCaseFieldText(queryText, "")) {
            // Outside category creation, the current GST classification from AppUtils is first set
            // as the activity result, as a one-item list, before the new query is requested.
            if (!activity.isCategoryCreation) {
                ArrayList<GSTSubCategoryModel> subCategoryModels = new ArrayList<>();
                GSTSubCategoryModel parentCategory = AppUtils.getGstClassification(activity);
                subCategoryModels.add(parentCategory);
                activity.setResultWithSubCategories(subCategoryModels);
            }

            activity.requestGstClassification(queryText.getText().toString(), activity.productId, activity.productCategoryId);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (queryText != null && queryText.getText() != null && queryText.getText().toString() != null && UiUtils.equalsIgnoreCaseFieldText(queryText, "")) {
            AppUtils.showShortGreyToast(activity, "Please type in your query for us to help you!");
        }
    }
}
