/*
 * Handles the reply to switching off Facebook auto reply for one page, tied to the row holder that
 * sent the request. Both paths dismiss the adapter's progress dialog and then show a toast. On a
 * "success" status it may clear the stored global auto-reply flag, marks the row's page as off in
 * the adapter's list, and sets the row's switch, text and save button to the disabled state. Any
 * other status only shows a failure toast.
 */
package app.ui.adapter;

import android.content.SharedPreferences;
import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.core.bundle.UiUtils;

public class FbPageUnsubscribeCallback implements AppClient.ApiCallback {

    public final String pageId;
    public final FbAutoReplyAdapter.FbAutoReplyViewHolder owner;

    public FbPageUnsubscribeCallback(FbAutoReplyAdapter.FbAutoReplyViewHolder owner,
                                     String pageId) {
        this.owner = owner;
        this.pageId = pageId;
    }

    @Override
    public void onError(ApiError error) {
        // On error the progress dialog is dismissed only when a context exists; on success it is
        // dismissed before that check.
        if (owner.adapter.context != null) {
            if (owner.adapter.progressDialog != null) {
                owner.adapter.progressDialog.dismiss();
            }
            String errorMessage = FeedUtils.extractMessage(error);
            AppUtils.showShortGreyToast(owner.adapter.context, errorMessage);
        }
    }

    @Override
    public void onSuccess(Object result) {
        SuccessResponse response = (SuccessResponse) result;
        if (owner.adapter.progressDialog != null) {
            owner.adapter.progressDialog.dismiss();
        }
        if (owner.adapter.context != null) {
            // The status is compared case-insensitively, so "SUCCESS" also counts as success.
            if (response.getStatus().equalsIgnoreCase("success")) {
                int position = 0;
                // counts the leading pages that are this page or have auto reply off
                for (int i = 0; i < owner.adapter.pages.size()
                        && (owner.adapter.pages.get(i).getFacebookPageId().equalsIgnoreCase(pageId)
                        || !"true".equalsIgnoreCase(owner.adapter.pages.get(i).getFacebookPageAutoReplyEnabled())); i++) {
                    // The loop stops at the first page that is another page with auto reply on, so
                    // position reaches the list size only if no such page exists.
                    position++;
                }

                // The stored flag is cleared only when every page is this page or has auto reply
                // off; e.g. pages [this, other-on] give 1 of 2 and the flag stays.
                if (position == owner.adapter.pages.size()) {
                    // The flag is written under "isFbAutoReplyEnabled" in the app's shared
                    // preferences.
                    SharedPreferences prefsEditor = AppPreferences.getInstance(owner.adapter.context).preferences;
                    UiUtils.saveBooleanPreference(prefsEditor, "isFbAutoReplyEnabled", false);
                }

                // The row's page is now off, so that the row shows it off when bound again.
                if (owner.getAdapterPosition() != -1) {
                    owner.adapter.pages.get(owner.getAdapterPosition()).setFacebookPageAutoReplyEnabled("false");
                }
                // The views are updated even when the holder has no position, so the visible row
                // matches the new state; an alpha of 0.2 dims the text and the save button is
                // hidden.
                owner.pageSwitch.setChecked(false);
                owner.autoReplyText.setEnabled(false);
                owner.autoReplyText.setAlpha(0.2f);
                owner.saveButton.setVisibility(View.GONE);
                AppUtils.showShortGreyToast(owner.adapter.context, "Successfully unsubscribed from page!");
            } else {
                AppUtils.showShortGreyToast(owner.adapter.context, "Failed to unsubscribe from page!");
            }
        }
    }
}
