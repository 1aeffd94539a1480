/*
 * Click handler on the suborder detail screen that shows or hides the customer-details section.
 * The icon is swapped to match: a plus ring while the section is hidden, a minus ring while it is
 * shown.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

public class ToggleDetailsClickListener implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public ToggleDetailsClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, whether GONE or INVISIBLE, is treated as hidden, so the
        // next click shows the section.
        if (activity.customerDetailsLayout.getVisibility() == View.VISIBLE) {
            activity.customerDetailsLayout.setVisibility(View.GONE);
            activity.customerDetailsVisibilityIcon.setImageResource(R.drawable.ic_plus_circle_ring);
        } else {
            activity.customerDetailsLayout.setVisibility(View.VISIBLE);
            activity.customerDetailsVisibilityIcon.setImageResource(R.drawable.ic_minus_circle_ring);
        }
    }
}
