/*
 * Check-change handler on the shipping option screen. When the button becomes checked, it clears
 * the adapter's selection by setting selectedPosition to -1, redraws the list and updates the
 * bottom button; unchecking does nothing.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.o1.shop.ui.activity.ShippingOptionActivity;

public class ShippingOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ShippingOptionActivity activity;

    public ShippingOptionCheckedListener(@NonNull ShippingOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ShippingOptionActivity activity = this.activity;
            activity.adapter.selectedPosition = -1;
            activity.adapter.notifyDataSetChanged();

            this.activity.updateBottomButtonState();
        }
    }

}
