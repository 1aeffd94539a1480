/*
 * Click handler that dismisses an EditVariantDialog, but only while its host activity is not
 * finishing, so no dismiss runs during teardown.
 */
package app.v1.variants;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final EditVariantDialog editVariantDialog;

    public DismissDialogClickListener(EditVariantDialog editVariantDialog) {
        this.editVariantDialog = editVariantDialog;
    }

    @Override
    public void onClick(View v) {
        if (!editVariantDialog.activity.isFinishing())
            editVariantDialog.dismiss();
    }
}
