/*
 * Shows a non-cancelable, full-width confirmation dialog on the shared discard layout, filling its
 * title, details and two buttons from string resources. The caller sets callback and then calls
 * showConfirmCancel, which configures, wires and shows the dialog in one pass. The confirm button
 * fires the callback before dismissing, while cancel only dismisses.
 */
package app.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

/**
 * Dialog asking the user to confirm shipping; notifies the listener when confirmed.
 */
public class ConfirmShippingDialog extends Dialog {

    public Context context;
    /**
     * Optional; if it is left null, confirming just dismisses the dialog without notifying anyone.
     */
    public ConfirmListener callback;

    public ConfirmShippingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void showConfirmCancel() {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ab_discard);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Copying the current window attributes first keeps the platform defaults, so only size
        // and gravity are overridden below, making the dialog span the screen width and wrap its
        // content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        //title
        CustomTextView title = findViewById(com.ixneto.R.id.title);
        title.setText(context.getResources().getString(R.string.confirm_shipping));
        //details
        CustomTextView detail = findViewById(R.id.details);
        detail.setText(context.getResources().getString(R.string.buyer_will_be_informed_after_confirmation_shipping));

        //build discard button
        CustomTextView discard = findViewById(R.id.discard);
        discard.setText(context.getResources().getString(R.string.confirm));
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
        //build cancel button
        CustomTextView cancel = findViewById(R.id.cancel);
        cancel.setText(context.getResources().getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //show this dialog
        show();
    }
    public interface ConfirmListener {
        public void onConfirm();
    }

}
