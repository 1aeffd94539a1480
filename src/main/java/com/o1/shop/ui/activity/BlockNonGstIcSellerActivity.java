/*
 * Runs a blocking screen with four buttons: start InputGSTDetailsActivity, start
 * GetGstPackageActivity, open a web page for IC, or go on without GSTIN. Taps arrive in onClick,
 * which either navigates at once or opens the confirmation dialog built by showGstIcSellerDialog
 * when no usable selling state is stored. That dialog opens the picker from
 * showStateSelectorPopup. The picker's choice comes back through onStateSelected into the shared
 * sellingState and stateSelectorText fields. Continue then sends the state and goes to the
 * dashboard, opens the web page, or shows a proceed-without-IC dialog. The
 * gst_ic_blocking_screen_shown preference is set on every path that leaves for the dashboard or
 * the package screen.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.UpdateSellingAndIcStateRequestModel;

import app.shop.main.ui.activity.ContinueWithoutIcClickListener;
import app.shop.main.ui.activity.ChangeStateClickListener;
import app.ui.listeners.GetGstPackageClickListener;
import app.ui.listeners.BlockNonGstSellerCallback;
import app.ui.listeners.BaseActivity;
import app.ui.adapter.StateListAdapter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.AppNavigation;
import app.util.AnalyticsErrorReporter;
import app.core.bundle.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlockNonGstIcSellerActivity extends BaseActivity implements View.OnClickListener, StateListAdapter.StateSelectListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * State picked during this screen's life. Only onStateSelected sets it, so it stays null until
     * a pick. It is separate from the stored selling_state preference that onClick and the picker
     * read.
     */
    public String sellingState;
    /**
     * True once a Continue tap on a non-IC state has reopened the picker. The next such tap shows
     * the proceed dialog instead.
     */
    public boolean isStateDialogShown;
    /**
     * Latest picker dialog, kept so onStateSelected can dismiss it.
     */
    public Dialog stateSelectorDialog;
    /**
     * Label in the current confirmation dialog that displays the picked state. It is assigned in
     * showGstIcSellerDialog.
     */
    public CustomTextView stateSelectorText;
    public CustomFontButton submitGstinButton;
    public CustomFontButton getGstPackageButton;
    public CustomFontButton getIcButton;
    public CustomFontButton dontNeedGstinButton;

    /**
     * Sends the picked sellingState for this store, and BlockNonGstSellerCallback handles the
     * outcome. It is called from Continue just before the screen leaves for the dashboard.
     */
    public static void updateSellingAndIcState(BlockNonGstIcSellerActivity activity) {
        AppClient.updateSellingAndIcState(AppUtils.getStoreId(activity), new UpdateSellingAndIcStateRequestModel(activity.sellingState, ""), new BlockNonGstSellerCallback(activity));
    }

    /**
     * Builds and shows the state picker and stores it on the activity so onStateSelected can close
     * it. With isIcPopup true, used after a non-IC pick, the title becomes gst_buddy_not_available
     * and the description shows; with false the description is hidden.
     */
    public static void showStateSelectorPopup(BlockNonGstIcSellerActivity activity, boolean isIcPopup) {
        activity.stateSelectorDialog = new Dialog(activity);
        activity.stateSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.stateSelectorDialog.setContentView(R.layout.layout_state_selector_popup);
        // Copies the dialog's current window attributes, then overrides them so the picker spans
        // the screen width, sizes to its content and sits centred. The other dialogs here repeat
        // this pattern.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(activity.stateSelectorDialog, lWindowParams);
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;
        activity.stateSelectorDialog.getWindow().setAttributes(lWindowParams);
        CustomTextView titleText = activity.stateSelectorDialog.findViewById(R.id.titleText);
        CustomTextView descriptionText = activity.stateSelectorDialog.findViewById(R.id.descriptionText);
        if (isIcPopup) {
            titleText.setText(activity.getResources().getString(R.string.gst_buddy_not_available));
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        RecyclerView allStatesList = activity.stateSelectorDialog.findViewById(R.id.allStatesListRecyclerView);
        RecyclerView icAvailableStatesList = activity.stateSelectorDialog.findViewById(R.id.icAvailableStatesListRecyclerView);
        // Nested scrolling is turned off on both lists so they don't scroll on their own inside
        // the dialog.
        allStatesList.setNestedScrollingEnabled(false);
        icAvailableStatesList.setNestedScrollingEnabled(false);
        List<String> icAvailableStates = AppUtils.getAvailableStates(activity);
        // Reads the stored preference, not the sellingState field, so picks made on this screen
        // don't change which states appear.
        String sellingState = AppPreferences.getInstance(activity).preferences.getString("selling_state", "");
        ArrayList<String> allStatesData = new ArrayList<>();
        // The upper list follows the stored state. Empty or missing gives every Indian state. A
        // stored state outside the IC list gives a one-item list of just that state. A stored
        // state inside the IC list leaves the upper list empty, since that state already appears
        // in the lower list.
        if (sellingState == null || sellingState.equalsIgnoreCase("")) {
            allStatesData.addAll(AppUtils.getIndianStates());
        } else if (!AppUtils.containsIgnoreCase(sellingState, icAvailableStates)) {
            allStatesData.add(sellingState);
        }
        LinearLayoutManager allStatesLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        LinearLayoutManager icAvailableStatesLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        // Both adapters receive the activity, the StateSelectListener whose onStateSelected closes
        // this dialog and records the pick.
        StateListAdapter allStatesListAdapter = new StateListAdapter(allStatesData, activity, activity, false);
        allStatesList.setLayoutManager(allStatesLayoutManager);
        allStatesList.setAdapter(allStatesListAdapter);
        StateListAdapter icAvailableStateListAdapter = new StateListAdapter(icAvailableStates, activity, activity, true);
        icAvailableStatesList.setLayoutManager(icAvailableStatesLayoutManager);
        icAvailableStatesList.setAdapter(icAvailableStateListAdapter);
        // Showing a dialog while the activity is finishing can fail because its window is going
        // away, so the show is skipped then. The other dialogs use the same guard.
        if (!activity.isFinishing()) {
            activity.stateSelectorDialog.show();
        }
    }


    /**
     * Builds the selling-state confirmation dialog. True comes from the no-GSTIN button and makes
     * Continue send the state and go to the dashboard. False comes from the IC button and makes
     * Continue check the picked state against the IC-available list.
     */
    public final void showGstIcSellerDialog(boolean isGstIcSellerDialog) {
        Dialog gstIcDialog = new Dialog(this);
        gstIcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gstIcDialog.setContentView(R.layout.layout_gst_ic_seller_state_dialog);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(gstIcDialog, lWindowParams);
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;
        gstIcDialog.getWindow().setAttributes(lWindowParams);
        // Each new dialog restarts the two-step Continue sequence for a non-IC state.
        isStateDialogShown = false;
        CustomFontButton getIcButton = gstIcDialog.findViewById(R.id.gst_ic_button);
        LinearLayout bottomButtonsLayout = gstIcDialog.findViewById(R.id.multipleButtonsLayout);
        CustomFontButton cancelButton = gstIcDialog.findViewById(R.id.cancelButton);
        CustomFontButton continueButton = gstIcDialog.findViewById(R.id.continueButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gstIcDialog.dismiss();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue does nothing until a state has been picked through the spinner, since
                // sellingState stays null until onStateSelected runs.
                if (sellingState != null) {
                    if (isGstIcSellerDialog) {
                        gstIcDialog.dismiss();
                        // The dialog closes, the picked state is sent, the dashboard starts and
                        // the shown flag is stored. Then this screen finishes, so Back doesn't
                        // return to it.
                        updateSellingAndIcState(BlockNonGstIcSellerActivity.this);
                        BlockNonGstIcSellerActivity.this.startActivity(AppNavigation.getDashboardIntent(BlockNonGstIcSellerActivity.this));
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(BlockNonGstIcSellerActivity.this).preferences, "gst_ic_blocking_screen_shown", true);
                        BlockNonGstIcSellerActivity.this.finish();
                    } else {
                        List<String> icAvailableStates = AppUtils.getAvailableStates(BlockNonGstIcSellerActivity.this);
                        // The match ignores case. An IC-available state opens the web page with
                        // code 228 and the picked state.
                        if (AppUtils.containsIgnoreCase(sellingState, icAvailableStates)) {
                            gstIcDialog.dismiss();
                            startActivity(StaticWebViewActivity.createSelectedStateIntent(BlockNonGstIcSellerActivity.this, 228, sellingState));
                        } else {
                            // The first Continue on a non-IC state reopens the picker with the IC
                            // title. If the seller then picks an IC state, the next Continue takes
                            // the web-page branch above.
                            if (!isStateDialogShown) {
                                showStateSelectorPopup(BlockNonGstIcSellerActivity.this, true);
                                isStateDialogShown = true;
                            } else {
                                // On the second Continue for a non-IC state, this dialog closes
                                // and a proceed dialog opens. Its link and two buttons each get a
                                // listener built from the activity and that dialog.
                                gstIcDialog.dismiss();
                                BlockNonGstIcSellerActivity activity = BlockNonGstIcSellerActivity.this;
                                Dialog proceedDialog = new Dialog(activity);
                                proceedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                proceedDialog.setContentView(R.layout.layout_proceed_without_ic_dialog);
                                WindowManager.LayoutParams proceedWindowParams = new WindowManager.LayoutParams();
                                UiUtils.copyWindowAttributes(proceedDialog, proceedWindowParams);
                                proceedWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                proceedWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                proceedWindowParams.gravity = Gravity.CENTER;
                                // The params set above are passed to applyAttributesAndFindView
                                // here rather than applied with setAttributes as in the other
                                // dialogs.
                                CustomTextView continueWithoutIcLink = (CustomTextView) UiUtils.applyAttributesAndFindView(proceedDialog, proceedWindowParams,
                                        R.id.continueWithoutIcStateLink);
                                CustomFontButton changeStateButton = proceedDialog.findViewById(R.id.changeStateButton);
                                CustomFontButton getGstPackageButton = proceedDialog.findViewById(R.id.getGstPackageButton);
                                continueWithoutIcLink.setOnClickListener(new ContinueWithoutIcClickListener(activity, proceedDialog));
                                changeStateButton.setOnClickListener(new ChangeStateClickListener(activity, proceedDialog));
                                getGstPackageButton.setOnClickListener(new GetGstPackageClickListener(activity, proceedDialog));
                                if (!activity.isFinishing()) {
                                    proceedDialog.show();
                                }
                                // Record the popup as the current page for analytics
                                try {
                                    // pageName and pendingParams are not declared in this class.
                                    // trackScreen receives the previous label before the
                                    // reporter's static fields are pointed at this popup and the
                                    // label is cleared.
                                    pageName = "NON_IC_STATE_SELECTED_POPUP";
                                    pendingParams = new HashMap<>();
                                    analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.label);
                                    String currentPage = pageName;
                                    AnalyticsErrorReporter.action = currentPage;
                                    AnalyticsErrorReporter.label = null;
                                    AnalyticsErrorReporter.category = currentPage;
                                    AnalyticsErrorReporter.sourceName = currentPage;
                                } catch (Exception e) {
                                    AnalyticsErrorReporter.reportException(e);
                                }
                            }
                        }
                    }
                }
            }
        });
        getIcButton.setVisibility(View.GONE);
        bottomButtonsLayout.setVisibility(View.VISIBLE);
        // The default text explains why the state is needed on the IC path. The no-GSTIN path
        // warns about out-of-state orders instead.
        String descriptionText = "We need this information so that we can assign you a GST Registered Seller from your state who will pay monthly GST on your behalf.";
        if (isGstIcSellerDialog) {
            descriptionText = "You will not be able to process orders which are from outside your selling state.";
        }
        CustomTextView gstIcDialogTitle = gstIcDialog.findViewById(R.id.gst_ic_dialog_title);
        CustomTextView gstIcDialogDescription = gstIcDialog.findViewById(R.id.gst_ic_dialog_desc_text);
        gstIcDialogTitle.setText(getResources().getString(R.string.please_confirm_your_selling_state));
        gstIcDialogDescription.setText(descriptionText);
        CardView gstSpinnerLayout = gstIcDialog.findViewById(R.id.gst_ic_seller_store_spinner_layout);
        // Stored on the activity so onStateSelected writes the pick into this dialog's label.
        stateSelectorText = gstIcDialog.findViewById(R.id.stateSelectorText);
        // Tapping the spinner card opens the picker with the general title and no description.
        gstSpinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateSelectorPopup(BlockNonGstIcSellerActivity.this, false);
            }
        });
        if (!this.isFinishing()) {
            gstIcDialog.show();
        }
    }

    @Override
    public void onStateSelected(String state) {
        stateSelectorDialog.dismiss();
        sellingState = state;
        stateSelectorText.setText(sellingState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitGSTIN:
                startActivity(InputGSTDetailsActivity.createIntentFromBlockScreen(BlockNonGstIcSellerActivity.this, true));
                break;
            case R.id.getGstPackageButton:
                // Marks the blocking screen as shown before leaving for the package screen. Unlike
                // the dashboard paths, this path does not finish the activity.
                SharedPreferences.Editor ob2bEditor = AppPreferences.getInstance(BlockNonGstIcSellerActivity.this).preferences.edit();
                ob2bEditor.putBoolean("gst_ic_blocking_screen_shown", true);
                ob2bEditor.apply();
                startActivity(GetGstPackageActivity.createIntent(BlockNonGstIcSellerActivity.this));
                break;
            case R.id.getIcButton:
                // Event tracking sits in its own try, so a failure is reported and the navigation
                // below still runs.
                try {
                    HashMap<String, Object> eventAttributes = new HashMap<>();
                    eventAttributes.put("PAGE_NAME", "IC_SEPTEMBER_BLOCKING_SCREEN");
                    eventAttributes.put("ACTION_NAME", "GET_GST_BUDDY_CLICKED");
                    eventAttributes.put("ACTION_ITEM_TYPE", "STORE");
                    eventAttributes.put("ACTION_ITEM_ID", AppUtils.getStoreId(this));
                    analytics.trackEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(eventAttributes), true);
                } catch (Exception ex) {
                    AnalyticsErrorReporter.reportException(ex);
                }
                // With a valid stored state, the web page opens at once with that state. Otherwise
                // the seller must confirm a state in the IC version of the dialog.
                boolean isValidSellingState = AppUtils.isSellingStateValid(this);
                if (isValidSellingState) {
                    startActivity(StaticWebViewActivity.createSelectedStateIntent(BlockNonGstIcSellerActivity.this, 228, AppPreferences.getInstance(BlockNonGstIcSellerActivity.this).preferences.getString("selling_state", "")));
                } else {
                    showGstIcSellerDialog(false);
                }
                break;
            case R.id.dontNeedGSTINButton:
                // An empty or missing stored state forces confirmation through the dialog. With a
                // stored state, the seller goes straight to the dashboard, the shown flag is set
                // and this screen finishes.
                String sellingState = AppPreferences.getInstance(BlockNonGstIcSellerActivity.this).preferences.getString("selling_state", "");
                if (sellingState == null || sellingState.equalsIgnoreCase("")) {
                    showGstIcSellerDialog(true);
                } else {
                    SharedPreferences.Editor editor = AppPreferences.getInstance(BlockNonGstIcSellerActivity.this).preferences.edit();
                    editor.putBoolean("gst_ic_blocking_screen_shown", true);
                    editor.apply();
                    startActivity(AppNavigation.getDashboardIntent(BlockNonGstIcSellerActivity.this));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_non_gst_ic_seller);
        submitGstinButton = (CustomFontButton) findViewById(R.id.submitGSTIN);
        getGstPackageButton = (CustomFontButton) findViewById(R.id.getGstPackageButton);
        getIcButton = (CustomFontButton) findViewById(R.id.getIcButton);
        dontNeedGstinButton = (CustomFontButton) findViewById(R.id.dontNeedGSTINButton);
        // All four buttons are handled by onClick through this activity.
        submitGstinButton.setOnClickListener(this);
        getGstPackageButton.setOnClickListener(this);
        getIcButton.setOnClickListener(this);
        dontNeedGstinButton.setOnClickListener(this);
        String sellingState = AppPreferences.getInstance(BlockNonGstIcSellerActivity.this).preferences.getString("selling_state", "");
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "IC_SEPTEMBER_BLOCKING_SCREEN";
            pendingParams = new HashMap<>();
            analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.label);
            String currentPage = pageName;
            AnalyticsErrorReporter.action = currentPage;
            AnalyticsErrorReporter.label = null;
            AnalyticsErrorReporter.category = currentPage;
            AnalyticsErrorReporter.sourceName = currentPage;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }
}
