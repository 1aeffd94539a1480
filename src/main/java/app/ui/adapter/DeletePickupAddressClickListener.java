/*
 * Deletes one pickup address when clicked: it reads the row's location id, the auth token and the
 * store id, then sends the delete request through AppClient. On success it shows a toast, removes
 * the row at the captured position, sets the "get_pickup_address" preference to true, records the
 * deleted id, refreshes the adapter and dismisses the dialog. On error the message goes to
 * FeedUtils.extractMessage and the dialog stays open.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.View;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessResponseUpdateCallback;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class DeletePickupAddressClickListener implements View.OnClickListener {

	public final PickupAddressAdapter adapter;
	public final int position;
	public final boolean isDefaultAddress;
	public final Dialog dialog;

	public DeletePickupAddressClickListener(final PickupAddressAdapter adapter, final int position, final boolean isDefaultAddress, final Dialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.isDefaultAddress = isDefaultAddress;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The id is read now, before the request, so the success path records the id of the row
		// that was clicked.
		final Long pickupLocationId = adapter.getItem(position).getPickupLocationId();
		final String authToken = AppUtils.getAuthToken(adapter.getContext().getApplicationContext());
		final long storeId = AppUtils.getStoreId(adapter.getContext().getApplicationContext());
		final AppClient.ApiCallback appCallback = new AppClient.ApiCallback() {
			@Override
			public void onError(final ApiError apiError) {
				if (apiError != null) {
					FeedUtils.extractMessage(apiError);
				}
			}

			@Override
			public void onSuccess(final Object result) {
				final SuccessResponse successResponse = (SuccessResponse) result;
				AppUtils.showShortGreyToast(adapter.getContext(), adapter.getContext()
						.getString(R.string.address_delete_success));
				// The size check skips removal when the captured position is past the current end;
				// the id is still recorded and the dialog still dismissed.
				if (adapter.addresses != null && adapter.addresses.size() > 0 && position <
						adapter.addresses.size()) {
					adapter.addresses.remove(position);
					UiUtils.saveBooleanPreference(AppPreferences.getInstance(adapter.getContext()).preferences, "get_pickup_address", true);
					// When the default address was deleted, the first remaining one is marked
					// selected, so a non-empty list keeps a selected entry.
					if (isDefaultAddress && adapter.addresses.size() > 0) {
						adapter.addresses.get(0).setSelected(true);
					}
				}
				AppUtils.addDeletedAddressId(adapter.context, pickupLocationId);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		};
		// SuccessResponseUpdateCallback wraps appCallback; onSuccess and onError run only when it
		// calls them.
		AppClient.getApiClient().deletePickUpAddress(authToken, storeId, pickupLocationId)
				.enqueue(new SuccessResponseUpdateCallback(appCallback));
	}

}
