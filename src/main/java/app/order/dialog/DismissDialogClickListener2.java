package app.order.dialog;

import android.view.View;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    public final EstimatedShippingDialog holder;

    public final void onClick(View it) {
        if (!holder.activity.isFinishing()) {
            holder.dialog.dismiss();
        }
    }

    public DismissDialogClickListener2(EstimatedShippingDialog holder) {
        this.holder = holder;
    }
}
