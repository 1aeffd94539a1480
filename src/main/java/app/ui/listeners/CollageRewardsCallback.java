/*
 * Handles the wallet-rewards popup response for the collage screen. If the activity is still open,
 * it stores the reward amount as text under "SHOP101_TOTAL_CREDITS". It then shows a rewards
 * dialog listing the popup entries, with a CollageDismissListener attached. When there are no
 * entries, it finishes the activity at once.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.CollageActivity;
import com.melvevia.client.AppClient;
import com.melvevia.client.remote.response.WalletRewardsPopupResponse;
import com.ixneto.wallet.PopupListModel;

import java.util.List;

import app.api.callbacks.ApiError;
import app.order.dialog.WalletRewardsPopupDialog;
import app.util.AppPreferences;

public class CollageRewardsCallback implements AppClient.ApiCallback {
    public final CollageActivity activity;

    public CollageRewardsCallback(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        WalletRewardsPopupResponse popupResponse = (WalletRewardsPopupResponse) response;
        CollageActivity activity = this.activity;
        // A finishing activity cannot host the dialog, so the amount is not saved and nothing is
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        AppPreferences.getInstance(activity.getApplicationContext())
                      .putString("SHOP101_TOTAL_CREDITS", "" + popupResponse.getAmount());
        List<PopupListModel> popupList = popupResponse.getPopupList();
        // A null list and an empty list both take the finish branch.
        if (popupList != null && popupList.size() > 0) {
            new WalletRewardsPopupDialog(popupList, activity).createRewardsDialog()
                                                             .setOnDismissListener(new CollageDismissListener(activity));
        } else {
            activity.finish();
        }
    }

    @Override
    public void onError(ApiError error) {

    }
}
