/*
 * Click handler for the decline button in GST classification. It calls applyCategoryGst with false
 * and the category elements fixed at construction, then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.ixneto.store.ListCategoryElements;

/**
 * "No" on the "apply to existing products?" question: the GST classification is saved for the
 * category alone, not applied to its products.
 */
public class GstApplyDeclineClickListener implements View.OnClickListener {

    public final GSTClassificationActivity activity;
    public final ListCategoryElements elements;
    public final Dialog dialog;

    public GstApplyDeclineClickListener(GSTClassificationActivity activity, ListCategoryElements elements, Dialog dialog) {
        this.activity = activity;
        this.elements = elements;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.applyCategoryGst(false, elements);
        // The dialog is closed after the call, so it stays open if applyCategoryGst throws.
        dialog.dismiss();
    }
}
