/*
 * Click listener that dismisses the CustomSnackbar it was constructed with, on whichever view it
 * is attached to.
 */
package app.ui.snackbar;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final CustomSnackbar snackbar;

    public DismissClickListener(CustomSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        snackbar.dismiss();
    }
}
