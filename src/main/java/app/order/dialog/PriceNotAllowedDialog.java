/*
 * Shows a modal notice with a fixed "Price not allowed" title and the caller's message, offering
 * only an OK button. The dialog ignores back presses and outside taps, so OK is the only way to
 * close it.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;

public class PriceNotAllowedDialog {
    /**
     * All the work happens in the constructor, and no reference to the dialog is kept, so it
     * cannot be closed from outside.
     */
    public PriceNotAllowedDialog(final StoreProductManagementActivity activity, String message) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // A fresh parameters object is passed to copyWindowAttributes and then sized to full width
        // and content height.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;


        ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);

        // Inflates the plain text layout into the stub and returns its text view, which receives
        // the message.
        CustomTextView genericTextView = (CustomTextView) UiUtils.inflateStubAndFind(viewStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        genericTextView.setText(message);

        CustomTextView header = dialog.findViewById(R.id.popup_title);
        header.setText("Price not allowed");

        CustomTextView cancelButton = dialog.findViewById(R.id.left_action_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cancel button is wired but hidden, leaving OK as the only visible action.
        cancelButton.setVisibility(View.GONE);

        CustomTextView okButton = dialog.findViewById(R.id.right_action_button);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Otherwise the dialog is built but never displayed.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
