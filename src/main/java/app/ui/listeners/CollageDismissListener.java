/*
 * Closes the collage activity whenever the dialog this listener is attached to is dismissed,
 * whether it was cancelled or dismissed in code.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.o1.shop.ui.activity.CollageActivity;

public final class CollageDismissListener implements DialogInterface.OnDismissListener {
    public final CollageActivity activity;

    public CollageDismissListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
