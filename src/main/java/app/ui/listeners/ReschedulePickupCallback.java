package app.ui.listeners;

import android.view.View;
import android.widget.ArrayAdapter;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ReschedulePickupActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.ShipperAvailability;
import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the pickup time-slot spinner from the shipper availability response. When the request
 * fails, or when it returns no slots, the spinner holds the single "no slot" string instead, so it
 * is never left empty. A failure also shows the error message in a dialog.
 */
public class ReschedulePickupCallback implements AppClient.ApiCallback
{
    public final ReschedulePickupActivity activity;

    @Override
    public void onError(ApiError error)
    {
        activity.setProgressVisibility(View.GONE);
        List<String> defaultTimeSlots = new ArrayList<>();
        defaultTimeSlots.add(activity.getResources().getString(R.string.no_slot));
        activity.timeSlotSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.custom_spinner_item, defaultTimeSlots));
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object response)
    {
        ShipperAvailability availability = (ShipperAvailability) response;
        activity.setProgressVisibility(View.GONE);
        new ArrayList<>();
        List<String> timeSlots = availability.getTimeSlots();
        // With zero slots the placeholder is appended to the list taken from the response itself,
        // which then becomes the spinner's data.
        if (timeSlots.size() <= 0)
        {
            timeSlots.add(activity.getResources().getString(R.string.no_slot));
        }
        activity.timeSlotSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.custom_spinner_item, timeSlots));
    }

    public ReschedulePickupCallback(ReschedulePickupActivity activity)
    {
        this.activity = activity;
    }
}
