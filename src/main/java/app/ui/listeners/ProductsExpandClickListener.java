/*
 * Toggles the collapsible container on the product management screen, with activity.hasContent
 * tracking whether it is expanded and the arrow icon showing the state.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import app.util.AppUtils;

public final class ProductsExpandClickListener implements View.OnClickListener {

    public final StoreProductManagementActivity activity;

    public ProductsExpandClickListener(StoreProductManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StoreProductManagementActivity activity = this.activity;
        // When collapsed, this shows the container, turns the arrow up and marks the container
        // expanded. The flag and visibility must change together, or the next tap toggles the
        // wrong way.
        if (!activity.hasContent) {
            AppUtils.setDrawableAt(activity.expandArrowTextView, R.drawable.ic_up_arrow_black, activity, 1);
            activity.hasContent=Boolean.TRUE;
            activity.containerLayout.setVisibility(View.VISIBLE);
        } else {
            AppUtils.setDrawableAt(activity.expandArrowTextView, R.drawable.ic_down_arrow_black, activity, 1);
            activity.hasContent=Boolean.FALSE;
            activity.containerLayout.setVisibility(View.GONE);
        }
    }
}
