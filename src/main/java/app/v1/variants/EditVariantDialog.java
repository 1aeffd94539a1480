/*
 * A Dialog that keeps its EditCustomVariantActivity, so listeners can check whether it is
 * finishing and reach its variant state.
 */
package app.v1.variants;

import android.app.Dialog;

import com.o1.shop.ui.activity.EditCustomVariantActivity;

public class EditVariantDialog extends Dialog {
    public final EditCustomVariantActivity activity;

    public EditVariantDialog(EditCustomVariantActivity editCustomVariantActivity) {
        super(editCustomVariantActivity);
        this.activity=editCustomVariantActivity;
    }
}
