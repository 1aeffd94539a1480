/*
 * Receives the shipper list requested by AddTrackingIdDialog and installs it in the tracking
 * spinner with an extra "Others" entry, attaching the selection listener only once data is
 * present. On failure it shows a generic error alert over the dialog's activity.
 */
package app.order.dialog;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.util.AppUtils;

import java.util.List;

public class ShippersCallback implements AppClient.ApiCallback<List<String>> {

    public final AddTrackingIdDialog                  customListener;
    public final Spinner                              spinner;
    public final AdapterView.OnItemSelectedListener listener;

    public ShippersCallback(AddTrackingIdDialog customListener, Spinner spinner, AdapterView.OnItemSelectedListener listener) {

        this.customListener = customListener;
        this.spinner = spinner;
        this.listener = listener;
    }

    @Override
    public void onError(ApiError error) {
        AlertDialog errorDialog = AppUtils.createErrorDialog(customListener.activity);
        String errorMessage = "Failed to load shippers list";
        errorDialog.setMessage(errorMessage);
        errorDialog.show();
    }

    @Override
    public void onSuccess(List<String> shippingPartners) {
        // A null or empty list leaves the spinner with no adapter and no listener, and no error is
        // shown.
        if (shippingPartners == null || shippingPartners.isEmpty()) {
            return;
        }

        // Appends to the received list in place, so the list must be mutable; for example,
        // ["A","B"] becomes ["A","B","Others"], the last being the choice that reveals the
        // free-text field.
        shippingPartners.add("Others");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(customListener.activity.getApplicationContext(), R.layout.custom_spinner_item, shippingPartners);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
    }
}
