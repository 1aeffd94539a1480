/*
 * Acts on the answer to whether a chosen shipping option can be shown. On no, it sets
 * packageWeightItems to the stored index. On yes, it resets the dead weight label, updates the
 * bottom button, and highlights the button for the option id.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ShippingOptionActivity;

public class ShippingOptionSelectListener implements ShippingOptionActivity.ShippingResultCallback {

    public final ShippingOptionActivity activity;
    public final int index;
    public final int shippingOptionId;

    public ShippingOptionSelectListener(ShippingOptionActivity activity, int index, int shippingOptionId) {
        this.activity = activity;
        this.index = index;
        this.shippingOptionId = shippingOptionId;
    }

    @Override
    public void onResult(boolean canShow) {
        if (!canShow) {
            // Only the selection is changed on this path; the label, button state and highlight
            // are left as they were.
            activity.packageWeightItems.setSelectedIndex(index);
        } else {
            activity.selectPackageDeadWeightView.setText(activity.getResources().getString(R.string.package_dead_weight));
            // The bottom button is updated before the highlight, and both run after the label text
            // is set.
            activity.updateBottomButtonState();
            activity.highlightWeightButton(shippingOptionId);
        }
    }
}
