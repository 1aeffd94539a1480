/*
 * Handles the server reply to a BankAccountFragment's bank details update. Both outcomes first
 * write the fill-bank-details marker preference, then return if the fragment is no longer
 * attached, before touching any of its views. Failure hides the progress bar and shows either the
 * server's message or a default network error. Success adopts the submitted details as the saved
 * state and confirms with a one-button information dialog.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.store.BankAccountDetails;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.FeedUtils;

public class BankDetailsUpdateCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final BankAccountFragment fragment;
    public final BankAccountDetails bankDetails;

    public BankDetailsUpdateCallback(final BankAccountFragment fragment, final BankAccountDetails bankDetails) {
        this.fragment = fragment;
        this.bankDetails = bankDetails;
    }

    @Override
    public void onError(final ApiError error) {
        // Written before the attachment check so the marker is turned back on even when the
        // fragment has already gone.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(fragment.context).preferences, "PREF_SHOW_FILL_BANK_DETAILS_MARKER", true);
        if (fragment.getHostActivity() == null || !fragment.isAdded()) return;

        // Hide the loading indicator
        fragment.progressBar.setVisibility(View.GONE);

        // Display error
        if (error != null) {
            fragment.showErrorDialog(FeedUtils.extractMessage(error));
        } else {
            fragment.showErrorDialog(fragment.getResources().getString(R.string.network_default_error));
        }
    }

    @Override
    public void onSuccess(final SuccessResponse data) {

        // Cleared before the attachment check so a successful save is remembered even if the
        // screen was closed meanwhile.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(fragment.context).preferences, "PREF_SHOW_FILL_BANK_DETAILS_MARKER", false);

        // The bankdetailsupdated flag is written only on the first success; later successes find
        // it true and skip this block.
        if (!AppPreferences.getInstance(fragment.context).preferences.getBoolean("bankdetailsupdated", false)) {
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(fragment.context).preferences, "bankdetailsupdated", true);
            final String label = AppConfig.appName;
        }
        if (fragment.getHostActivity() == null || !fragment.isAdded()) return;

        // Hide the loading indicator
        fragment.progressBar.setVisibility(View.GONE);

        // Keep track that we now have a saved bank details and save off the bank details object
        fragment.hasSavedDetails = true;
        fragment.bankDetails = bankDetails;

        // hasFormChanges is re-evaluated against the details just stored, so the submit button
        // stays disabled until the user edits the form again.
        fragment.setSubmitEnabled(fragment.hasFormChanges());
        final Dialog dialog = new Dialog(fragment.getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        // Attributes are copied from the dialog first, so only width, height and gravity change:
        // full width, wrapped height, centred.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        final ViewStub contentStub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);
        ((CustomTextView) UiUtils.inflateStubAndFind(contentStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text)).setText(fragment.getHostActivity().getResources().getString(R.string.bank_details_updated));

        ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(fragment.getHostActivity().getResources().getString(R.string.information));
        dialog.findViewById(R.id.left_action_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.right_action_button).setOnClickListener(new CloseDialogClickListener(fragment, dialog));
        // Skips showing when the host activity is finishing, so the dialog window is not attached
        // to an activity being torn down.
        if (!fragment.getHostActivity().isFinishing()) {
            dialog.show();
        }
    }
}
