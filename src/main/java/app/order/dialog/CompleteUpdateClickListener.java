/*
 * Click handler for an update dialog's complete action. It reports the tapped text view through
 * the owner's click tracking, asks the owner's listener to complete the update, then closes the
 * dialog.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.view.CustomTextView;

/**
 * Like PopupActionClickListener, but it also runs the owner's action callback before closing.
 */
public final class CompleteUpdateClickListener implements View.OnClickListener {

    public final UpdateDialog owner;
    public final CustomTextView textView;
    public final Dialog dialog;

    public CompleteUpdateClickListener(UpdateDialog updateDialog, CustomTextView customTextView, Dialog dialog) {
        this.owner = updateDialog;
        this.textView = customTextView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialog updateDialog = this.owner;
        // Tracking runs first, so the click is recorded even if completeUpdate throws, though the
        // dismiss is then skipped.
        updateDialog.trackViewClick(this.textView);
        // The action runs before dismiss; clickListener must be non-null.
        updateDialog.clickListener.completeUpdate();
        this.dialog.dismiss();
    }
}
