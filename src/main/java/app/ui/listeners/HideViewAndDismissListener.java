/*
 * On click, hides the given text view and then dismisses the dialog on the store CRM list screen.
 * The activity passed to the constructor is not kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.o1.shop.ui.view.CustomTextView;

public class HideViewAndDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CustomTextView textView;

    public HideViewAndDismissListener(StoreCRMListManagementActivity activity, CustomTextView textView, Dialog dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        textView.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
