/*
 * On click, reports the given text view to UpdateDialog.trackViewClick first and then dismisses
 * the dialog, so the tracking runs before the dialog closes.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.view.CustomTextView;

public final class PopupActionClickListener implements View.OnClickListener {

    public final UpdateDialog owner;
    public final CustomTextView textView;
    public final Dialog dialog;

    public PopupActionClickListener(UpdateDialog updateDialog, CustomTextView customTextView, Dialog dialog) {
        this.owner = updateDialog;
        this.textView = customTextView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.trackViewClick(this.textView);
        this.dialog.dismiss();
    }
}
