/*
 * Fills the pickup time spinner of PickupTimeActivity from a shipper availability reply. Both
 * paths hide the progress indicator first. On error the spinner gets a single no-slot entry and an
 * error dialog appears. On success the spinner lists the returned time slots.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ArrayAdapter;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.PickupTimeActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.ShipperAvailability;

import java.util.ArrayList;
import java.util.List;

public class PickupTimeCallback implements AppClient.ApiCallback {
    public final PickupTimeActivity activity;

    public PickupTimeCallback(PickupTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.setProgressVisibility(View.GONE);
        ArrayList<String> items = new ArrayList<String>();
        items.add(activity.getResources().getString(R.string.no_slot));
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.custom_spinner_item, items);
        activity.pickupTimeSpinner.setAdapter(adapter);
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object object) {
        ShipperAvailability model = (ShipperAvailability) object;
        activity.setProgressVisibility(View.GONE);
        List<String> items = new ArrayList<String>();
        // The model's slot list replaces the empty list made on the line above and is used
        // directly as the adapter's data.
        items = model.getTimeSlots();
        if (items.size() > 0) {
        } else {
            // An empty slot list gets the no-slot text added, so the spinner shows one entry
            // rather than none.
            items.add(activity.getResources().getString(R.string.no_slot));
        }
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.custom_spinner_item, items);
        activity.pickupTimeSpinner.setAdapter(adapter);
    }
}
