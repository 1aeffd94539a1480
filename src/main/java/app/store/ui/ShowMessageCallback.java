/*
 * API callback for the order tab. On success it shows a send-email dialog carrying the message
 * given at construction, and on error it shows the fragment's error dialog with the text extracted
 * from the ApiError.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class ShowMessageCallback implements AppClient.ApiCallback{

    public final OrderTabFragment fragment;
    public final String message;

    public ShowMessageCallback(OrderTabFragment orderTabFragment, String message) {
        fragment = orderTabFragment;
        this.message = message;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse serverResponse = (SuccessResponse) response;
        AppUtils.createSendEmailDialog(fragment.getContext(), message).show();
    }

    @Override
    public void onError(ApiError error) {
       fragment.showErrorDialog(FeedUtils.extractMessage(error));
    }
}
