/*
 * Click handler on OrderListFragment that logs a tracking event, then enqueues the email request
 * with the stored auth token and store id. MessageResponseCallback, wrapped in ResponseCallback,
 * receives the answer together with the message to show.
 */
package app.store.ui;

import android.view.View;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;

import app.api.callbacks.ResponseCallback;
import app.util.AppUtils;

/**
 * "Email" on the approved-orders tab's blocked layout: asks the server to email the order-level
 * payment details to the store and shows the confirmation message when it answers.
 */
public final class EmailClickListener implements View.OnClickListener {
	public final OrderListFragment fragment;

	public EmailClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.trackDownloadOrderDetails("ORDER_APPROVED");
		// Read from resources before the request, so the callback already holds the text when the
		// answer comes.
		String message = fragment.getString(R.string.order_level_payment_details_will_be_send_to_email);
		long storeId = AppUtils.getStoreId(fragment.getHostActivity());
		String authToken = AppUtils.getAuthToken(fragment.getHostActivity());
		MessageResponseCallback callback = new MessageResponseCallback(fragment, message);
		AppClient.getApiService().emailOrderDetails(authToken, storeId).enqueue(new ResponseCallback(callback));
	}
}
