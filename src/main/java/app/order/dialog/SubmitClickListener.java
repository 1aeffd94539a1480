/*
 * Submit handler for the GST search dialog. It validates the material and the product name and
 * then sends searchGSTCategories with the product name, category id, selected material and HSN
 * text. The response goes to a SearchResponseCallback built on this listener, which reads the
 * layouts, result list, flags and SearchListener stored here.
 */
package app.order.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.o1.shop.ui.view.CustomFontAutoCompleteTextView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.melvevia.client.AppClient;

import app.api.callbacks.GstSearchCategoryCallback;
import app.ui.listeners.BaseActivity;

public class SubmitClickListener implements View.OnClickListener {

    public final LinearLayout cantFindLayout;
    public final BaseActivity activity;
    public final GstSearchDialog dialog;
    public final boolean multiSelect;
    public final CustomRecyclerView advancedSearchList;
    public final GstSearchDialog.SearchListener listener;
    public final LinearLayout tellUsLayout;
    public final LinearLayout isAnyOfThisLayout;
    public final String categoryId;
    public final CustomFontAutoCompleteTextView hsnCodeInput;

    /**
     * The argument order must match the call in GstSearchDialog; recyclerView becomes
     * advancedSearchList, where search results are shown.
     */
    public SubmitClickListener(GstSearchDialog gstSearchDialog, BaseActivity context, String categoryId, CustomFontAutoCompleteTextView hsnCodeInput, LinearLayout tell_us_layout, LinearLayout isAnyThisLayout, boolean multiSelect, CustomRecyclerView recyclerView, LinearLayout cantFindLayout, GstSearchDialog.SearchListener listener) {
        dialog=gstSearchDialog;
        this.activity = context;
        this.categoryId = categoryId;
        this.hsnCodeInput = hsnCodeInput;
        tellUsLayout = tell_us_layout;
        isAnyOfThisLayout = isAnyThisLayout;
        this.multiSelect = multiSelect;
        advancedSearchList = recyclerView;
        this.cantFindLayout = cantFindLayout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // No validation or request happens once the host activity is finishing.
        if (!activity.isFinishing()) {
            // Both checks run before the early return, so both errors can show at once: an empty
            // name and no material make errorText visible and set "Please enter product name".
            boolean materialNamevalid = dialog.validateProductName();
            boolean temp = false;

            if (dialog.productNameInput.getText().toString().trim().isEmpty()) {
                dialog.productNameLayout.setError("Please enter product name");
            } else { dialog.productNameLayout.setError(null); temp = true;}

            if (!materialNamevalid || !temp) return;
            // The name is checked trimmed but sent as typed, so " shirt " passes and is sent with
            // its spaces.
            String productName = dialog.productNameInput.getText().toString();
            String category = categoryId;
            String selectedCategory = dialog.selectedMaterial;
            String hsn = hsnCodeInput.getText().toString();
            SearchResponseCallback helper=new SearchResponseCallback(this);
            AppClient.getApiClient().searchGSTCategories(productName, category, selectedCategory, hsn).enqueue(new GstSearchCategoryCallback(helper));
        }
    }
}
