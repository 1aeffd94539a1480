/*
 * Expands or collapses the variants image section of the product screen on each click, keeping the
 * activity's isFeatured flag as the open state. Opening swaps the arrow icon to up, shows both
 * image recycler views and scrolls to the toggle; closing reverses the icon and hides them.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import app.util.AppUtils;
import app.util.FeedUtils;

public final class ProductListToggleListener implements View.OnClickListener {
  public final StoreProductManagementActivity activity;

  @Override
  public final void onClick(View view) {
    StoreProductManagementActivity activity = this.activity;
    if (!activity.isFeatured) {
      AppUtils.setDrawableAt(activity.addVariantsTextView, R.drawable.ic_up_arrow_black, activity, 1);
      activity.imageRecycler.setVisibility(View.VISIBLE);
      activity.imageRecyclerView.setVisibility(View.VISIBLE);
      activity.isFeatured = true;
      // The scroll target is the toggle's offset within its enclosing scroll container, so the
      // opened section comes into view.
      activity.scrollToOffset((int) FeedUtils.getOffsetWithinScrollView(
              (ViewGroup) activity.addVariantsTextView.getParent(), activity.addVariantsTextView.getY()), 2000);
    } else {
      AppUtils.setDrawableAt(activity.addVariantsTextView, R.drawable.ic_down_arrow_black, activity, 1);
      activity.imageRecycler.setVisibility(View.GONE);
      activity.imageRecyclerView.setVisibility(View.GONE);
      activity.isFeatured = false;
    }
  }

  public ProductListToggleListener(StoreProductManagementActivity activity) {
    this.activity = activity;
  }
}
