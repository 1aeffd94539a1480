/*
 * Stateless dialog click listener that dismisses the dialog for any button, so the single shared
 * instance serves every dialog.
 */
package app.util;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
