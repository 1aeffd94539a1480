/*
 * Two radio groups share the choice: the suggestions from the intent extra, and a single custom
 * entry backed by the text field. Each group clears the other when one of its buttons is checked.
 * Typing marks the typed handle as unconfirmed, and the check, close and forward clicks go to
 * listeners that are handed the activity and work on its public fields. Forward is enabled at once
 * by a checked suggestion, or by a typed handle that isHandleAvailable confirms; updateStoreHandle
 * then saves selectedStoreHandle and moves on.
 */
package com.o1.shop.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;

import java.util.ArrayList;
import java.util.List;

import app.api.callbacks.ApiError;
import app.api.callbacks.RequestOtpResendCallback;
import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.StoreHandleClickListener;
import app.ui.listeners.StoreHandlerClickListener;
import app.ui.listeners.StoreHandlersCloseListener;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * Onboarding step after the business name: the seller picks the store handle (the website's
 * address) from the server's suggestions, or types one and checks that it is free. The chosen
 * handle is saved and the flow goes on to the website.
 */
public class ABSelectStoreHandlersActivity extends BaseActivity {

    /**
     * Carries a String ArrayList; without it storeHandles stays empty and only a typed handle can
     * be used.
     */
    public static final String EXTRA_STORE_HANDLES_LIST = "com.ABSelectStoreHandlersActivity.EXTRA_STORE_HANDLES_LIST";

    public List<String> storeHandles = new ArrayList<>();
    public RadioGroup storeHandleSuggestions;
    public RadioGroup customStoreHandleGroup;
    public EditText customHandleEditText;
    public ImageView errorIndicatorImageView;
    public TextView errorMessageView;
    public Button forwardButton;
    public ProgressDialog progressDialog;
    /** The custom handle typed; storeHandle is the one last sent for checking. */
    public String customStoreHandle = "";
    public String storeHandle = "";
    /**
     * The handle updateStoreHandle sends; it is read once when that method starts.
     */
    public String selectedStoreHandle = "";
    /**
     * Mirrors the forward button's enabled state, and is false while a save request is in flight.
     */
    public boolean canProceed = false;
    /** True while the typed handle has not been confirmed free. */
    public boolean isChecking = true;
    /**
     * True once there is typed text to check, and set again after an unavailable answer so the
     * seller can retry.
     */
    public boolean isCheckEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ab_select_store_handlers);
        progressDialog = AppUtils.createProgressDialog(this);
        ArrayList<String> suggestions = getIntent().getStringArrayListExtra(EXTRA_STORE_HANDLES_LIST);
        if (suggestions != null) {
            storeHandles = suggestions;
        }
        storeHandleSuggestions = findViewById(R.id.store_handle_suggestions);
        customStoreHandleGroup = findViewById(R.id.custom_store_handle_group);
        customHandleEditText = findViewById(R.id.custom_store_handle);
        errorIndicatorImageView = findViewById(R.id.store_handle_indicator);
        errorMessageView = findViewById(R.id.store_handle_message);
        forwardButton = findViewById(R.id.store_handle_forward);
        // Each suggestion's radio id is its index in storeHandles, which the save listener reads.
        for (int i = 0; i < storeHandles.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i);
            button.setText(storeHandles.get(i));
            storeHandleSuggestions.addView(button);
        }
        // A group that is cleared first reports the button it unchecks, so only a checked button counts.
        storeHandleSuggestions.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1 && ((RadioButton) group.findViewById(checkedId)).isChecked()) {
                customStoreHandleGroup.clearCheck();
                // A suggestion needs no server check, so forward is enabled directly.
                enableForwardButton();
            }
        });
        customStoreHandleGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1 && ((RadioButton) group.findViewById(checkedId)).isChecked()) {
                // Clearing the other group fires that group's listener too; the checkedId and
                // isChecked guard keeps it from clearing this group back.
                storeHandleSuggestions.clearCheck();
                // Choosing the custom entry enables forward only if the typed handle is already
                // confirmed.
                updateForwardButton();
            }
        });
        customHandleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "  MyShop " becomes "myshop", the form that is compared and sent for
                // checking.
                customStoreHandle = s.toString().trim().toLowerCase();
                storeHandle = customStoreHandle;
                // Any edit drops an earlier confirmation, so a handle found free must be checked
                // again once it changes.
                isChecking = true;
                isCheckEnabled = !customStoreHandle.isEmpty();
                // RadioGroup.check does nothing when the id is already checked, so on later
                // keystrokes the group listener does not run and the call below is still needed.
                customStoreHandleGroup.check(R.id.custom_store_handle_radio);
                updateForwardButton();
            }
        });
        findViewById(R.id.store_handle_check).setOnClickListener(new StoreHandleClickListener(this));
        findViewById(R.id.store_handle_close).setOnClickListener(new StoreHandlersCloseListener(this));
        forwardButton.setOnClickListener(new StoreHandlerClickListener(this));
        // At start nothing is checked and isChecking is true, so forward begins disabled.
        updateForwardButton();
    }

    /** A typed handle can be saved once the server said it is free and it was not edited since. */
    public boolean isHandleAvailable() {
        // Example: "myshop" confirmed free sets isChecking false and this returns true; typing
        // "myshop2" sets it true again, so this returns false until a new check.
        return !isChecking && !customStoreHandle.isEmpty() && customStoreHandle.equals(storeHandle);
    }

    public void enableForwardButton() {
        canProceed = true;
        forwardButton.setEnabled(true);
    }

    public final void updateForwardButton() {
        canProceed = storeHandleSuggestions.getCheckedRadioButtonId() != -1 || isHandleAvailable();
        forwardButton.setEnabled(canProceed);
    }

    /**
     * Marks the typed handle as not free: isChecking stays true, so forward stays off unless a
     * suggestion is checked.
     */
    public static void showUnavailable(ABSelectStoreHandlersActivity activity) {
        activity.errorIndicatorImageView.setImageResource(android.R.drawable.ic_delete);
        activity.errorMessageView.setText(R.string.ab_store_handle_unavailable);
        activity.isChecking = true;
        activity.isCheckEnabled = true;
        activity.updateForwardButton();
    }

    /** Saves selectedStoreHandle for the store, then goes on as the business-name screen does. */
    public void updateStoreHandle() {
        canProceed = false;
        progressDialog.show();
        // Captured once, so the request and the saved preference use the same handle even if the
        // field changes before the answer comes.
        final String handle = selectedStoreHandle;
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                // The answer arrives later because the call is enqueued; if the activity is
                // finishing by then, its dialog is left alone.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    // Re-allows proceeding after a failure so the seller can try again.
                    canProceed = true;
                    showErrorDialog(FeedUtils.extractMessage(error));
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                // Stored as storelink, which ABWebsiteLoaderActivity reads to build its store
                // link.
                AppPreferences.getInstance(ABSelectStoreHandlersActivity.this).putString("storelink", handle);
                ShopUtilsKt.markWebsiteReadyIslandScreen(ABSelectStoreHandlersActivity.this);
                Intent next;
                // Resellers skip the loader and go straight to the website-ready screen with the
                // full store url.
                if (AppPreferences.getInstance(ABSelectStoreHandlersActivity.this).preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)) {
                    next = ABFreeWebsiteReadyActivity.newIntent(ABSelectStoreHandlersActivity.this, AppConfig.buildUrl(handle));
                } else {
                    next = new Intent(ABSelectStoreHandlersActivity.this, ABWebsiteLoaderActivity.class);
                }
                startActivity(next);
                // Finishes this screen and the ones below it in the task, so back cannot return to
                // the earlier onboarding screens.
                finishAffinity();
            }
        };
        AppClient.getApiClient().abUpdateStoreHandleForSeller(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), handle)
                .enqueue(new RequestOtpResendCallback(callback));
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
