/*
 * Confirmation dialog that RequestExpressDeliveryDialog opens after a successful express delivery
 * request. The constructor sizes it to its content, centres it and shows it at once unless the
 * activity is finishing. Either the okay button or a tap outside closes it.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

/* Dialog For Express Delivery Requested. */
public class ExpressRequestReceivedDialog extends Dialog {

    public final CustomTextView okayButton;

    public ExpressRequestReceivedDialog(@NonNull Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_for_delivery_express_request_received);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        getWindow().setAttributes(lp);

        // Buttons initializations
        okayButton = findViewById(R.id.dialog_express_delivery_okay_button);

        // Buttons background initializations
        ((GradientDrawable) okayButton.getBackground()).setCornerRadius(2);

        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    dismiss();
                }
            }
        });

        // Shown only while the activity is alive, because showing a dialog on a finishing activity
        // can fail to attach its window.
        if (!activity.isFinishing()) {
            show();
        }
    }
}
