/*
 * Closes the VariantNameDialog and finishes its activity with the existing names, an empty name,
 * id 0 and false. It does nothing once the activity is finishing, and the activity must be a
 * CustomVariantActivity for the cast.
 */
package app.v1.variants;

import android.view.View;

import com.o1.shop.ui.activity.CustomVariantActivity;

public class VariantConfirmListener implements View.OnClickListener {
    public final VariantNameDialog dialog;

    public VariantConfirmListener(VariantNameDialog variantNameDialog) {
        this.dialog = variantNameDialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.activity.isFinishing()) {
            dialog.dismiss();
            ((CustomVariantActivity) dialog.activity).finishWithResult(dialog.existingNames, "", 0L, false);
        }
    }
}
