/*
 * Handles the server's reply to a request that turns customer chat on or off for the seller's
 * store. On success it saves the requested state in shared preferences under
 * "seller_side_chat_enabled" and shows a toast reading "enabled" or "disabled". On error it shows
 * the extracted message in a dialog. Either way, the activity's chat switch becomes clickable
 * again.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.FeedUtils;

public class ChatToggleCallback implements AppClient.ApiCallback {

    public final AppSettingsActivity activity;
    /**
     * The state the request asked for. It is written to preferences only after the server accepts
     * it.
     */
    public final boolean             chatEnabled;

    public ChatToggleCallback(AppSettingsActivity activity, boolean chatEnabled) {
        this.activity = activity;
        this.chatEnabled = chatEnabled;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successResponse = (SuccessResponse) response;
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences,
                                      "seller_side_chat_enabled", chatEnabled);
        activity.customersChatSwitch.setClickable(true);
        activity.showErrorToast(activity.getString(R.string.store_chat_status,
                                                   this.chatEnabled ? "enabled" : "disabled"));
    }

    @Override
    public void onError(ApiError error) {
        activity.showErrorDialog(FeedUtils.extractMessage(error));
        activity.customersChatSwitch.setClickable(true);
    }
}
