/*
 * Handles the reply to a message request for an OrderListFragment. An error shows the extracted
 * server message in a dialog, and success opens a send-email dialog that holds the message given
 * at construction.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class MessageResponseCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final OrderListFragment host;
    public final String message;

    public MessageResponseCallback(OrderListFragment host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onError(ApiError apiError) {
        host.showErrorDialog(FeedUtils.extractMessage(apiError));
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        AppUtils.createSendEmailDialog(host.getContext(), message).show();
    }
}
