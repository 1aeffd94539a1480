/*
 * Receives the result of a download request made for BankDetailsFragment. On success it keeps the
 * response body on the fragment and shows panCardLayout. It then either saves the body or, without
 * permission 11, requests storage read and write permissions. On error it shows a dialog and hides
 * the layout. Both paths return early when the fragment is detached and hide panImageProgress.
 */
package app.store.ui;

import android.Manifest;
import android.view.View;

import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

import okhttp3.ResponseBody;

public class DownloadCallback implements AppClient.ApiCallback {

    public final BankDetailsFragment fragment;

    public DownloadCallback(BankDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {
        if (fragment.getHostActivity() == null || !fragment.isAdded()) {
            return;
        }
        if (error != null) {
            fragment.showErrorDialog(FeedUtils.extractMessage(error));
        }

        fragment.panCardLayout.setVisibility(View.GONE);
        fragment.panImageProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {
        ResponseBody response = (ResponseBody) result;
        if (fragment.getHostActivity() == null || !fragment.isAdded()) {
            return;
        }

        // Stored before the permission check, so the body stays on the fragment even when it
        // cannot be saved right away.
        fragment.panCardBody = response;

        if (AppUtils.hasPermission(fragment.getContext(), 11)) {
            fragment.savePanCardImage(response);
        } else {
            fragment.requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }

        fragment.panCardLayout.setVisibility(View.VISIBLE);
        fragment.panImageProgress.setVisibility(View.GONE);
    }
}
