/*
 * On click, applies the stored GST category elements to the classification activity, passing false
 * as the first argument. It then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.ixneto.store.ListCategoryElements;

public class GstCategoryClickListener implements View.OnClickListener {
    public final GSTClassificationActivity activity;
    public final Dialog                    dialog;
    /**
     * Category data captured when the listener is built. The same object is applied on every
     * click.
     */
    public final ListCategoryElements      elements;

    public GstCategoryClickListener(GSTClassificationActivity activity, ListCategoryElements elements, Dialog dialog) {
        this.activity = activity;
        this.elements = elements;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.applyCategoryGst(false, this.elements);
        this.dialog.dismiss();
    }
}
