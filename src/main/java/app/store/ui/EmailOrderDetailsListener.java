/*
 * On click, logs a "NEW" download-order-details tracking event, then enqueues a request to email
 * order details for the store, using the store id and auth token read from the host activity. The
 * response goes through a ResponseCallback that wraps a ShowMessageCallback holding the fragment
 * and a message resolved before the request.
 */
package app.store.ui;

import android.view.View;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;

import app.api.callbacks.ResponseCallback;
import app.util.AppUtils;

public final class EmailOrderDetailsListener implements View.OnClickListener {
	public final OrderTabFragment fragment;

	@Override
	public final void onClick(View view) {
		AppUtils.trackDownloadOrderDetails("NEW");
		String message = this.fragment.getString(R.string.order_level_payment_details_will_be_send_to_email);
		long storeId = AppUtils.getStoreId(this.fragment.getHostActivity());
		String authToken = AppUtils.getAuthToken(this.fragment.getHostActivity());
		ShowMessageCallback callback = new ShowMessageCallback(this.fragment, message);
		AppClient.getApiService().emailOrderDetails(authToken, storeId).enqueue(new ResponseCallback(callback));
	}

	public EmailOrderDetailsListener(OrderTabFragment fragment) {
		this.fragment = fragment;
	}
}
