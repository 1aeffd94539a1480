/*
 * Click handler that dismisses the plain Dialog passed as its second constructor argument when the
 * view is tapped.
 */
package app.v1.variants;

import android.app.Dialog;
import android.view.View;

public class VariantCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public VariantCancelListener(VariantItemDialog variantItemDialog, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
