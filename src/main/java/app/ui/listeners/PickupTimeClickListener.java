/*
 * Click handler that picks the next step for a pickup order and then dismisses its dialog. For an
 * in-range pickup date, the rates info dialog is shown while the stored pickup_rates_dialog_count
 * is 7 or less. In every other case, an unregistered GST seller gets the GST mandatory dialog, and
 * a registered seller's order is placed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.util.AppPreferences;

import com.o1.shop.ui.activity.PickupTimeActivity;
import com.ixneto.orders.PickupOrder;

public class PickupTimeClickListener implements View.OnClickListener {
    public final PickupTimeActivity activity;
    public final PickupOrder order;
    public final Dialog dialog;

    public PickupTimeClickListener(PickupTimeActivity activity, PickupOrder order, Dialog dialog) {
        this.activity = activity;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.isDateInRange(order.getPickupDate())) {
            // A missing count reads as 0, so an in-range date shows the rates dialog at counts 0
            // to 7 and skips it from 8 on.
            if (AppPreferences.getInstance(activity).preferences.getInt("pickup_rates_dialog_count", 0) <= 7) {
                activity.showRatesInfoDialog(order);
            } else {
                if (!activity.gstRegistered) {
                    activity.showGstMandatoryDialog(order);
                } else {
                    activity.placePickupOrder(order);
                }
            }
        } else {
            if (!activity.gstRegistered) {
                activity.showGstMandatoryDialog(order);
            } else {
                activity.placePickupOrder(order);
            }
        }
        dialog.dismiss();
    }
}
