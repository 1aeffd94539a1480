/*
 * Receives the outcome of the proprietor image download for BankDetailsFragment and updates that
 * fragment's proprietorLayout, doing nothing while the fragment has no activity or is detached. A
 * successful body is written out at once through saveProprietorImage when AppUtils.hasPermission
 * reports code 11 as held; otherwise both storage permissions are requested under that same code
 * 11. An error hides the layout, while success shows it.
 */
package app.store.ui;

import android.Manifest;
import android.view.View;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

import okhttp3.ResponseBody;

public class ProprietorImageDownloadCallback implements AppClient.ApiCallback {
    public final BankDetailsFragment host;

    public ProprietorImageDownloadCallback(BankDetailsFragment fragment) {
        this.host = fragment;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError error) {
        // isAdded is checked as well, because getResources and showing dialogs need an attached
        // fragment.
        if (this.host.getHostActivity() != null && this.host.isAdded()) {
            if (error != null) {
                // A null error hides the layout without showing any message.
                this.host.showErrorDialog(FeedUtils.extractMessage(error));
            }
            this.host.proprietorLayout.setVisibility(View.GONE);
        }
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object result) {
        // Cast before the attachment check, so a result of another type throws even when the
        // fragment is gone.
        ResponseBody response = (ResponseBody) result;
        if (this.host.getHostActivity() != null && this.host.isAdded()) {
            BankDetailsFragment chargesPaymentFragment = this.host;
            // The body is kept so it can be saved once the storage permission requested below is
            // granted.
            chargesPaymentFragment.proprietorBody = response;
            if (AppUtils.hasPermission(chargesPaymentFragment.getContext(), 11)) {
                this.host.saveProprietorImage(response);
            } else {
                this.host.requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
            // Made visible on both branches, whether the image was saved now or only the
            // permission was asked for.
            this.host.proprietorLayout.setVisibility(View.VISIBLE);
        }
    }
}
