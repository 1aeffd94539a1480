package app.order.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.ixneto.orders.OrderTracking;

import app.core.bundle.UiUtils;

/**
 * Validates the tracking form and hands a filled OrderTracking to the host's listener; the dialog
 * closes only after a successful submit.
 */
public final class TrackingSubmitListener implements View.OnClickListener
{
	public final AddTrackingIdDialog host;
	public final Spinner partnerSpinner;
	public final CustomFontEditText partnerNameField;
	
	public TrackingSubmitListener(AddTrackingIdDialog host, Spinner partnerSpinner, CustomFontEditText partnerNameField)
	{
		this.host = host;
		this.partnerSpinner = partnerSpinner;
		this.partnerNameField = partnerNameField;
	}
	
	@Override
	public final void onClick(View view)
	{
		AddTrackingIdDialog host = this.host;
		Spinner partnerSpinner = this.partnerSpinner;
		CustomFontEditText partnerNameField = this.partnerNameField;
		// An empty tracking id stops the submit and marks the field with an error instead.
		if(!UiUtils.equalsIgnoreCaseText((EditText)host.dialog.findViewById(R.id.trackingId),""))
		{
			OrderTracking orderTracking = new OrderTracking();
			orderTracking.setTrackingNumber(((EditText)host.dialog.findViewById(R.id.trackingId)).getText().toString());
			// "Others" means the partner is typed by hand, so the spinner text itself is never
			// sent in that case. An empty spinner (no shipper list) asks for the name by hand too.
			if(partnerSpinner.getSelectedItem() == null || partnerSpinner.getSelectedItem().toString().equalsIgnoreCase("Others"))
			{
				// A name of only spaces counts as empty because it is trimmed first.
				if(partnerNameField.getText().toString().trim().equalsIgnoreCase(""))
				{
					// The field is hidden until "Others" is picked, so it is shown for an empty spinner.
					partnerNameField.setVisibility(View.VISIBLE);
					partnerNameField.setError("Please enter delivery partner name.");
				}
				else
				{
					orderTracking.setShippingPartner(partnerNameField.getText().toString().trim());
					host.listener.submitTracking(orderTracking);
					// Dismissing while the activity is finishing can fail on a dead window, so it
					// is skipped then.
					if(!host.activity.isFinishing())
					{
						host.dialog.dismiss();
					}
				}
			}
			else
			{
				orderTracking.setShippingPartner(partnerSpinner.getSelectedItem().toString());
				host.listener.submitTracking(orderTracking);
				if(!host.activity.isFinishing())
				{
					host.dialog.dismiss();
				}
			}
		}
		else
		{
			((EditText)host.dialog.findViewById(R.id.trackingId)).setError("Please enter tracking Id.");
		}
	}
}
