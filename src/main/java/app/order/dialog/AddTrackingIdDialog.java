/*
 * Builds a non-cancelable, full-width dialog for entering or editing a shipment tracking ID for an
 * order. The tracking form is inflated into the stub of the shared popup layout. The
 * shipping-partner spinner is then filled in one of two ways: from the first sub-order's stored
 * partner, or, when that is empty, from a shipper list that ShippersCallback fetches
 * asynchronously. ShipperSpinnerListener shows a free-text partner field when "Others" is picked,
 * DismissIfActiveListener closes the dialog, and TrackingSubmitListener gets the spinner and that
 * field for the confirm action. Nothing here calls show(); the dialog is exposed through the
 * public dialog field.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.orders.OrderDetails;

import app.api.callbacks.StringListCallback;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.ui.listeners.OrderTrackingSubmitter;
import app.util.AppUtils;

import java.util.ArrayList;

public class AddTrackingIdDialog {

    /**
     * These public fields are read by the listeners built below, which hold this object rather
     * than copies of its parts; for example, ShippersCallback reads activity and
     * DismissIfActiveListener reads activity and dialog.
     */
    public Activity                  activity;
    public Dialog                    dialog;
    public OrderTrackingSubmitter    listener;

    public AddTrackingIdDialog(Activity activity, OrderDetails orderDetails, OrderTrackingSubmitter listener) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        // Takes window parameters from UiUtils, then overrides size and gravity so the dialog
        // spans the screen width and is only as tall as its content.
        WindowManager.LayoutParams lp = UiUtils.createCancelableParams(dialog, false);
        UiUtils.copyWindowAttributes(dialog, lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // The stub is replaced by the tracking form. Form views are looked up on layoutView, while
        // the title and action buttons belong to the outer custom_dialog_layout and are looked up
        // on dialog.
        ViewStub viewStub = dialog.findViewById(R.id.popup_content_container);
        viewStub.setLayoutResource(R.layout.add_tracking_id_layout);
        View layoutView = viewStub.inflate();

        dialog.setCancelable(false);
        // Default title; it is switched to the edit title below when a tracking ID already exists.
        String headerText = this.activity.getString(R.string.add_tracking_id);
        Spinner spinner = layoutView.findViewById(R.id.deliveryService);
        CustomFontEditText otherDeliveryPartnerName = layoutView.findViewById(R.id.otherDeliveryPartnerName);

        ArrayList<String> types = new ArrayList<>();
        // One listener instance serves both spinner paths, so the "Others" toggle works whether
        // the list is local or fetched.
        ShipperSpinnerListener spinnerListener = new ShipperSpinnerListener(this, spinner, otherDeliveryPartnerName);

        // With null order details the spinner gets no adapter and the title keeps the add text.
        if (orderDetails != null) {
            // Only the first sub-order is consulted, for both the partner and the tracking ID.
            ArrayList<SubOrderDetailEntity> subOrderDetailEntities = (ArrayList<SubOrderDetailEntity>) ShopUtilsKt.getAllSubOrders(orderDetails);

            // A non-empty stored partner becomes the only spinner entry, so no other partner can
            // be picked and "Others" is not offered.
            if (!subOrderDetailEntities.get(0).getSubOrderShippingPartner().equalsIgnoreCase("")) {
                types.add(subOrderDetailEntities.get(0).getSubOrderShippingPartner());
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity.getApplicationContext(), R.layout.custom_spinner_item, types);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(spinnerListener);
            } else {
                String authToken = AppUtils.getAuthToken(activity);
                //show list of shipping partners
                ShippersCallback callback = new ShippersCallback(this, spinner, spinnerListener);
                // The request is queued asynchronously, so the spinner stays empty until
                // ShippersCallback fills it, and it stays empty if the result is null or empty.
                AppClient.getApiClient().getAllShippers(authToken).enqueue(new StringListCallback(callback));

            }
            // Prefills an existing tracking ID and retitles the dialog; for example, a stored ID
            // "AB12" appears in the field under the edit title.
            if (subOrderDetailEntities.get(0).getSuborderTrackingId() != null && !subOrderDetailEntities.get(0).getSuborderTrackingId().equals("")) {
                EditText editText = dialog.findViewById(R.id.trackingId);
                editText.setText(subOrderDetailEntities.get(0).getSuborderTrackingId());
                headerText = this.activity.getString(R.string.edit_tracking_id);
            }
        }

        dialog.findViewById(R.id.left_action_button).setOnClickListener(new DismissIfActiveListener(this));

        CustomTextView header = dialog.findViewById(R.id.popup_title);
        header.setText(headerText);
        CustomTextView okButton = dialog.findViewById(R.id.right_action_button);
        // The confirm label stays "add" even in edit mode; only the title changes.
        okButton.setText(this.activity.getString(R.string.add));
        okButton.setOnClickListener(new TrackingSubmitListener(this, spinner, otherDeliveryPartnerName));
    }
}
