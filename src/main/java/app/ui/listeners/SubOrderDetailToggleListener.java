/*
 * Shows or hides the order amount breakdown on the sub-order screen, using the toggle's own label
 * as the state.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

public class SubOrderDetailToggleListener implements View.OnClickListener {
  public final SubOrderDetailActivity activity;

  public SubOrderDetailToggleListener(SubOrderDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The label is compared with view_details, ignoring case. Any other text, including
    // hide_details, collapses the section, so the label must start as one of the two strings.
    if (activity.viewOrderAmountDetails.getText().toString().equalsIgnoreCase(activity.getString(R.string.view_details))) {
      activity.orderAmountDetailsLayout.setVisibility(View.VISIBLE);
      activity.viewOrderAmountDetails.setText(activity.getString(R.string.hide_details));
    }
    else {
      activity.orderAmountDetailsLayout.setVisibility(View.GONE);
      activity.viewOrderAmountDetails.setText(activity.getString(R.string.view_details));
    }
  }
}
