/*
 * Click handler for the confirm button of the GST category dialog. It passes the category elements
 * given at construction to the classification screen's applyCategoryGst, then closes the dialog.
 * The decline listener makes the same call with false.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.ixneto.store.ListCategoryElements;

/**
 * Confirm button of the GST category dialog; applies the chosen category elements with the flag
 * set to true.
 */
public class GstCategoryConfirmClickListener implements View.OnClickListener {

    public final GSTClassificationActivity activity;
    public final ListCategoryElements elements;
    public final Dialog dialog;

    public GstCategoryConfirmClickListener(GSTClassificationActivity activity, ListCategoryElements elements, Dialog dialog) {
        this.activity = activity;
        this.elements = elements;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.applyCategoryGst(true, elements);
        // Dismissed after applying, so the dialog stays up if applyCategoryGst throws.
        dialog.dismiss();
    }
}
