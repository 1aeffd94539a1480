/*
 * Edits the store's description. onCreate hides the form behind a progress bar and fetches the
 * current text through a ResultCallback wrapping StoreDescriptionCallback. It then calls
 * onReturnFromBackground to log the page view and set pageName. Saving compares the edited text
 * with originalDescription and sends an update only when they differ; otherwise it shows a toast
 * and closes. Back and the toolbar exit both go through confirmDiscardChanges, which applies the
 * same comparison and, on a change, asks through a dialog whether to save or discard.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.StoreDescriptionCallback;
import app.ui.listeners.StoreDescriptionDialogListener;
import app.ui.listeners.StoreDescriptionDiscardListener;
import app.ui.listeners.StoreDescriptionClickListener;
import app.ui.listeners.StoreDescriptionUpdateListener;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.api.callbacks.ResultCallback;
import app.api.callbacks.StoreDescriptionUpdateCallback;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class StoreDescriptionActivity extends BaseActivity {

    public CustomFontButton saveButton;
    public ScrollView mainScrollView;
    public ProgressBar progressBar;
    public CustomFontEditText descriptionEditText;
    /**
     * Baseline for both change checks; it starts empty and no method in this class reassigns it.
     */
    public String originalDescription = "";

    /**
     * Takes the activity as an argument instead of using this. Analytics is sent before the change
     * check, so USER_PERFORMED_ACTION is logged even when nothing changed.
     */
    public static void saveStoreDescription(StoreDescriptionActivity activity) {

        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("ACTION_NAME", "STORE_DESCRIPTION_SAVED");
            // pageName holds the value onReturnFromBackground set, which onCreate calls before the
            // save button can be used.
            eventProperties.put("PAGE_NAME", activity.pageName);
            activity.analytics.sendEvent("USER_PERFORMED_ACTION", activity.analytics.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

        //Checks if description has been changed from previous description or not
        if (("".equals(activity.originalDescription) && !activity.descriptionEditText.getText().toString().equals(""))
                || (!"".equals(activity.originalDescription) && !activity.descriptionEditText.getText().toString().equals(activity.originalDescription))) {

            // The condition amounts to the text differing from originalDescription. With original
            // "Shoes" and text "Shoes and bags" it saves, clearing an existing description also
            // saves, and identical text goes to the else branch.
            JsonObject expectedPostPayload = new JsonObject();
            // The edited text is the single stringObject property of the JSON body.
            expectedPostPayload.addProperty("stringObject",
                    activity.descriptionEditText.getText().toString());

            // The response goes to StoreDescriptionUpdateCallback through a
            // StoreDescriptionUpdateListener holding the activity; this path does not finish the
            // activity itself.
            AppClient.getApiClient().updateStoreDescription(AppUtils.getAuthToken(activity),
                    AppUtils.getStoreId(activity), expectedPostPayload)
                    .enqueue(new StoreDescriptionUpdateCallback(new StoreDescriptionUpdateListener(activity)));

        } else {
            // With no change the screen closes right after the toast.
            activity.showErrorToast("No changes made");
            activity.finish();
        }
    }

    @Override
    public void finishActivity2() {
        // The toolbar exit uses the same unsaved-change check as the back key.
        confirmDiscardChanges();
    }

    @Override
    public void onReturnFromBackground() {

        try {

            HashMap<String, Object> eventPropertiesMap = new HashMap<>();
            // Two page views are logged: PAGE_VIEWED with STORE_DESCRIPTION through
            // AppAnalyticsManager, then trackPageView under STORE_EDIT_DESCRIPTION.
            eventPropertiesMap.put("PAGE_NAME", "STORE_DESCRIPTION");

            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");

            if (AppAnalyticsManager.instance == null)
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");

            AppAnalyticsManager.instance.trackEvent(event.addEventProperties(eventPropertiesMap).forPlatforms(Platform.CLEVER_TAP));

            // pageName set here is later read by saveStoreDescription. The error-reporter label is
            // passed once and then cleared.
            pageName = "STORE_EDIT_DESCRIPTION";
            pendingParams = new HashMap<String, Object>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void confirmDiscardChanges() {

        String newDescription = descriptionEditText.getText().toString();

        // Same comparison as saveStoreDescription: unchanged text finishes at once, a difference
        // opens the dialog.
        if ((originalDescription.equals("") && !newDescription.equals("")) || (!originalDescription.equals("") && !newDescription.equals(originalDescription))) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.custom_dialog_layout);
            dialog.setCanceledOnTouchOutside(false);
            // Neither an outside touch nor the back key dismisses the dialog, so the user must use
            // one of its buttons.
            dialog.setCancelable(false);
            // The message view is inflated from a ViewStub inside the dialog layout before its
            // text is set.
            CustomTextView textView = (CustomTextView) UiUtils.inflateStubAndFind((ViewStub) dialog.findViewById(R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
            textView.setText("You have made changes to your store. Do you wish to save these changes?");
            final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.popup_title);
            title.setText("Save your changes?");
            final CustomTextView cancel = (CustomTextView) dialog.findViewById(R.id.left_action_button);
            cancel.setText("Discard");
            final CustomTextView ok = (CustomTextView) dialog.findViewById(R.id.right_action_button);
            ok.setText("Save");
            dialog.findViewById(R.id.close_dialog_button).setVisibility(View.VISIBLE);
            // The close and Discard buttons are made visible and get listeners holding both the
            // activity and the dialog. Save gets a listener holding only the activity.
            dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new StoreDescriptionDialogListener(this, dialog));
            dialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.left_action_button).setOnClickListener(new StoreDescriptionDiscardListener(this, dialog));
            dialog.findViewById(R.id.right_action_button).setOnClickListener(new StoreDescriptionClickListener(this));
            dialog.show();
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        confirmDiscardChanges();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_description);

        setupAppToolbar(0, getResources().getString(R.string.store_description), R.layout.layout_top_bar_normal);

        mainScrollView = (ScrollView) findViewById(R.id.mainLayout);
        // The form and save button start hidden with the progress bar shown; nothing in this class
        // makes them visible again.
        mainScrollView.setVisibility(View.GONE);
        descriptionEditText = (CustomFontEditText) findViewById(R.id.storeDescription);
        progressBar = (ProgressBar) findViewById(R.id.google_progress);
        progressBar.setVisibility(View.VISIBLE);
        saveButton = (CustomFontButton) findViewById(R.id.saveStoreButton);
        saveButton.setVisibility(View.GONE);

        // A click logs STORE_DESCRIPTION_UPDATED with an empty property map, then
        // saveStoreDescription logs USER_PERFORMED_ACTION, so each click sends two events before
        // any network call.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> eventPropertiesMap = new HashMap<>();
                AnalyticsEvent event = new AnalyticsEvent("STORE_DESCRIPTION_UPDATED");

                if (AppAnalyticsManager.instance == null)
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");

                AppAnalyticsManager.instance.trackEvent(event.addEventProperties(eventPropertiesMap).forPlatforms(Platform.CLEVER_TAP));

                StoreDescriptionActivity.saveStoreDescription(StoreDescriptionActivity.this);
            }
        });

        // The fetch passes only the store id, while the update also sends the auth token.
        AppClient.getApiClient().getStoreDescription(AppUtils.getStoreId(StoreDescriptionActivity.this))
                .enqueue(new ResultCallback(new StoreDescriptionCallback(this)));

        // Called directly so the first opening is logged and pageName is set before any save, not
        // only on returns from background.
        onReturnFromBackground();

    }
}
