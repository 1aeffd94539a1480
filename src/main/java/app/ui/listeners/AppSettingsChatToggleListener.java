/*
 * Sends the customer-chat on/off choice to the server when the user flips the switch, and locks
 * the switch while the request is pending. The reply goes to a ChatToggleCallback built from the
 * activity and the new state, wrapped in ChatToggleResponseCallback.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.api.callbacks.ChatToggleResponseCallback;
import app.util.AppUtils;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.melvevia.client.AppClient;
import com.google.gson.JsonObject;

public final class AppSettingsChatToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettingsActivity activity;

    public AppSettingsChatToggleListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppSettingsActivity activity = this.activity;
        activity.getClass();
        // isPressed() is true only while the user is touching the switch, so calls to setChecked
        // from code send no request.
        if (compoundButton.isPressed()) {
            // Blocks a second toggle while this request is pending; nothing in this listener turns
            // clicks back on.
            activity.customersChatSwitch.setClickable(false);

            // The request body is the object {"enableChat": z}, for example {"enableChat": false}
            // when the switch is turned off.
            JsonObject genericResponse = new JsonObject();
            genericResponse.addProperty("enableChat", z);

            String authToken = AppUtils.getAuthToken(activity);
            long storeId = AppUtils.getStoreId(activity);

            ChatToggleCallback callback = new ChatToggleCallback(activity, z);
            AppClient.getApiClient().enableDisableChat(authToken, storeId, genericResponse).enqueue(new ChatToggleResponseCallback(callback));
        }
    }

}
