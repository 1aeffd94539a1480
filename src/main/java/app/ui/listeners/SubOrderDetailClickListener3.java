package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Forwards clicks to the sub order detail screen's click handler.
 */
public final class SubOrderDetailClickListener3 implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public SubOrderDetailClickListener3(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resetPickupState();
    }
}
