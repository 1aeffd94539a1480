/*
 * Click handler that keeps its activity and sets disclaimerTextLayout to GONE, which also frees
 * the space the layout took; nothing is saved, so only the current view changes.
 */
package app.seller.shop.ui.screens;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Closes the payment disclaimer of a wholesale suborder; it stays closed for this visit.
 */
public final class DismissDisclaimerClickListener implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public DismissDisclaimerClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.disclaimerTextLayout.setVisibility(View.GONE);
    }
}
