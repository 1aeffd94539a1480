/*
 * Shows or hides the customer details section on the sub-order detail screen. A visible section is
 * hidden and its icon becomes a plus ring; otherwise the section is shown with a minus ring.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

public class SubOrderExpandClickListener implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public SubOrderExpandClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE counts as not visible, so from that state a click expands the section.
        if (activity.customerDetailsLayout.getVisibility() == View.VISIBLE) {
            activity.customerDetailsLayout.setVisibility(View.GONE);
            activity.customerDetailsVisibilityIcon.setImageResource(R.drawable.ic_plus_circle_ring);
        } else {
            activity.customerDetailsLayout.setVisibility(View.VISIBLE);
            activity.customerDetailsVisibilityIcon.setImageResource(R.drawable.ic_minus_circle_ring);
        }
    }
}
