/*
 * Lets a seller view and edit store policy: shipping time entered in days or hours, one of seven
 * return options (three of which take a day count) and delivery regions. onCreate starts with the
 * loading bar shown and the form hidden, wires the listeners and requests the current policy
 * through AppClient.getStorePolicies with a StorePolicyCallback. Save validates the inputs,
 * compares them with the loaded storePolicy through isPolicyChanged, then sends a new StorePolicy
 * whose response goes to PolicyUpdateCallback. Back and finishActivity2 both go through
 * showExitDialog, which asks for confirmation only when something changed. Shipping time is always
 * kept in hours, with days multiplied by 24.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.store.StorePolicy;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.SellerPolicyCloseClickListener;
import app.ui.listeners.PolicyCheckListener;
import app.ui.listeners.PolicyRadioListener;
import app.ui.listeners.PolicyUpdateCallback;
import app.ui.listeners.SellerPolicyDialogListener;
import app.ui.listeners.SellerPolicyDismissListener;
import app.ui.listeners.StorePolicyCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.api.callbacks.SuccessAndTokenRefreshCallback;

import java.util.HashMap;

/**
 * The activity is itself the click listener for the days, hours and save buttons, and the
 * global-layout listener on the root layout.
 */
public class SellerStorePolicyActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {


    public CustomTextView daysButton, hoursButton;
    public CustomFontEditText returnDaysInput1, returnDaysInput2, returnDaysInput3;
    public CustomFontEditText shippingDaysInput;
    public CustomFontEditText localitiesInput;
    public RadioGroup policiesGroup;
    public RadioGroup regionsGroup;
    /**
     * When true, the shipping input is read as days and converted to hours both when comparing and
     * when saving; only selectShippingUnit changes it.
     */
    public boolean isDaysSelected = true;
    /**
     * Policy to compare edits against; while it is null, isPolicyChanged reports a change.
     */
    public StorePolicy storePolicy;
    public Dialog progressDialog;
    public CustomFontButton saveButton;
    public ProgressBar loadingProgress;
    public RelativeLayout rootLayout;
    /**
     * Keeps onCreate from adding the global layout listener to the same observer a second time.
     */
    public boolean keyboardListenersAttached = false;
    public ScrollView policyScrollView;

    /**
     * Set in onReturnFromBackground and sent as PAGE_NAME with the STORE_POLICY_UPDATED action.
     */
    public String pageName;

    @Override
    public void finishActivity2() {
        showExitDialog();

    }

    /**
     * Non-numeric text or values outside int range give false, as do zero and negatives: "5" is
     * true, "0" and "-3" are false.
     */
    private static boolean isPositiveInt(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Compares shipping time, then return policy, then regions, and stops at the first difference.
     * Calling it can show error toasts and move focus, because the two builders validate as they
     * go. Empty shipping text counts as 0; "2" with days selected becomes 48 before the
     * comparison.
     */
    public final boolean isPolicyChanged() {
        if (storePolicy != null) {
            Long averageTimeMs = 0L;
            if (shippingDaysInput.getText().toString() != null && !UiUtils.equalsIgnoreCaseFieldText(shippingDaysInput, "")) {
                averageTimeMs = Long.parseLong(shippingDaysInput.getText().toString());
                if (isDaysSelected) {
                    averageTimeMs = toShippingHours(averageTimeMs);
                }
            }
            if (averageTimeMs.longValue() != storePolicy.getAverageTimeForShipping()) {
                return true;
            }
            // An invalid day count makes the builder return "", which differs from any stored
            // couplet, so it counts as a change.
            String retPolicyCouplet = buildReturnPolicyString();
            if (!retPolicyCouplet.equals(storePolicy.getReturnPolicyCouplet())) {
                return true;
            }
            String regionsFromInputState = getDeliveryRegions();
            if (!regionsFromInputState.equals(storePolicy.getDeliveryRegions())) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Delivery regions from the input state of the page
     */
    public final String getDeliveryRegions() {
        String regors = "";
        int sel = regionsGroup.getCheckedRadioButtonId();
        switch (sel) {
            case R.id.allindia_radio_button:
                // The stored region is compared with this resource text, so an all-India policy
                // matches only if it holds exactly this string.
                regors = getResources().getString(R.string.all_over_india);
                break;
            case R.id.seller_localities_radio_button:
                if (!UiUtils.equalsIgnoreCaseFieldText(localitiesInput, "")) {
                    regors = localitiesInput.getText().toString();
                } else {
                    localitiesInput.requestFocus();
                    showErrorToast("Please enter valid locality or pincode");
                }
                break;

        }
        return regors;
    }

    /**
     * Construct return policy string from radio group and input values of the page
     */
    public final String buildReturnPolicyString() {
        String rc = "";
        int sel = policiesGroup.getCheckedRadioButtonId();

        switch (sel) {
            case R.id.policy1:
                rc = "(1)";
                break;
            case R.id.policy2:
                String days1 = returnDaysInput1.getText().toString();
                // A day count of 0 fails the positive check and takes the error branch.
                if (days1 != null && !days1.equalsIgnoreCase("") && Integer.parseInt(days1) > 0) {
                    rc = UiUtils.concatThreeStrings("(2,", days1, ")");
                } else {
                    returnDaysInput1.requestFocus();
                    showErrorToast("Please enter valid return days");
                }
                break;

            case R.id.policy3:
                String days2 = returnDaysInput2.getText().toString();
                if (days2 != null && !days2.equalsIgnoreCase("") && Integer.parseInt(days2) > 0) {
                    rc = UiUtils.concatThreeStrings("(3,", days2, ")");
                } else {
                    returnDaysInput2.requestFocus();
                    showErrorToast("Please enter valid return days");
                }
                break;

            case R.id.policy4:
                String days3 = returnDaysInput3.getText().toString();
                if (days3 != null && !days3.equalsIgnoreCase("") && Integer.parseInt(days3) > 0) {
                    rc = UiUtils.concatThreeStrings("(4,", days3, ")");
                } else {
                    returnDaysInput3.requestFocus();
                    showErrorToast("Please enter valid return days");
                }
                break;

            case R.id.policy5:
                rc = "(5)";
                break;

            case R.id.policy6:
                rc = "(6)";
                break;

            case R.id.policy7:
                rc = "(7)";
                break;

        }

        return rc;
    }

    /**
     * With changes pending it builds a confirmation dialog whose close, left and right buttons are
     * handled by listener objects given this activity and the dialog. With no changes it hides the
     * keyboard and finishes at once.
     */
    public final void showExitDialog() {

        if (isPolicyChanged()) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            // With both cancel paths off, only the three wired buttons can close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // lp goes through UiUtils.copyWindowAttributes first, then width, height and gravity
            // are overridden, then it is passed with the container id to applyAttributesAndFind.
            UiUtils.copyWindowAttributes(dialog, lp);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);
            CustomTextView dialogMessage = (CustomTextView) UiUtils.inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
            dialogMessage.setText(getResources().getString(R.string.product_edit_change_title) + "\n" + getResources().getString(R.string.product_edit_back_msg));
            ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(getResources().getString(R.string.variant_delete_title));
            ((DynamicImageView) dialog.findViewById(R.id.close_dialog_button)).setOnClickListener(new SellerPolicyCloseClickListener(this, dialog));
            ((CustomTextView) dialog.findViewById(R.id.left_action_button)).setOnClickListener(new SellerPolicyDismissListener(this, dialog));
            ((CustomTextView) dialog.findViewById(R.id.right_action_button)).setOnClickListener(new SellerPolicyDialogListener(this, dialog));

            // Prevents showing a window on an activity that is already being torn down.
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            AppUtils.hideKeyboardFromActivity(this);
            finish();
        }
    }

    /**
     * Sets the unit flag and swaps the filled and ring styles so that exactly one of the two
     * buttons looks selected.
     */
    public final void selectShippingUnit(boolean isDaysSelected) {
        if (isDaysSelected) {
            this.isDaysSelected = true;
            daysButton.setBackground(getResources().getDrawable(R.drawable.rectangle_bg_secondary_filled));
            daysButton.setTextColor(getResources().getColor(R.color.white));
            hoursButton.setBackground(getResources().getDrawable(R.drawable.rectangle_bg_secondary_ring));
            hoursButton.setTextColor(getResources().getColor(R.color.theme_secondary));
        } else {
            this.isDaysSelected = false;
            hoursButton.setBackground(getResources().getDrawable(R.drawable.rectangle_bg_secondary_filled));
            hoursButton.setTextColor(getResources().getColor(R.color.white));
            daysButton.setBackground(getResources().getDrawable(R.drawable.rectangle_bg_secondary_ring));
            daysButton.setTextColor(getResources().getColor(R.color.theme_secondary));
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDays:
                selectShippingUnit(true);
                break;
            case R.id.btnHours:
                selectShippingUnit(false);
                break;
            case R.id.saveButton:

                // Checks run in order: return policy, then shipping time, then regions. Once one
                // fails, later checks are skipped, so at most one error toast appears.
                boolean valid = true;
                String returnPolicyCouplet = buildReturnPolicyString();
                if (returnPolicyCouplet.equalsIgnoreCase("")) {
                    valid = false;
                }
                if (valid) {
                    if (UiUtils.equalsIgnoreCaseFieldText(shippingDaysInput, "") || !isPositiveInt(shippingDaysInput.getText().toString())) {
                        valid = false;
                        shippingDaysInput.requestFocus();
                        showErrorToast("Please enter a valid shipping time");
                    } else if (!isDaysSelected && Integer.parseInt(shippingDaysInput.getText().toString()) > 23) {
                        valid = false;
                        shippingDaysInput.requestFocus();
                        showErrorToast("Hours cannot exceed 23, please enter a valid shipping time");
                    }
                }
                // Regions are read only after the earlier checks pass, which avoids a second
                // toast.
                String localities = valid ? getDeliveryRegions() : "";
                if (localities.equalsIgnoreCase("")) {
                    valid = false;
                }

                if (valid) {
                    // If nothing differs from the loaded policy, it shows the no-change message
                    // and closes without a request.
                    if (isPolicyChanged()) {
                        HashMap<String, Object> eventValueMap = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent analyticsEvent = new AnalyticsEvent("STORE_POLICY_UPDATED");
                        analyticsEvent.eventProperties = eventValueMap;
                        analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                        analyticsManager.trackEvent(analyticsEvent);
                        // A failure in this analytics call is reported and does not stop the save.
                        try {
                            HashMap<String, Object> actionMap = new HashMap<>();
                            actionMap.put("ACTION_NAME", "STORE_POLICY_UPDATED");
                            actionMap.put("PAGE_NAME", pageName);
                            this.analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(actionMap), true);
                        } catch (Exception e) {
                            AnalyticsErrorReporter.reportException(e);
                        }
                        // The shipping value is converted to hours the same way isPolicyChanged
                        // converts it, so a saved value compares equal when the screen is loaded
                        // again.
                        StorePolicy apiResult = new StorePolicy();

                        Long averageTimeMs = Long.parseLong(shippingDaysInput.getText().toString());
                        if (isDaysSelected) {
                            averageTimeMs = toShippingHours(averageTimeMs);
                        }
                        apiResult.setAverageTimeForShipping(averageTimeMs);
                        apiResult.setStoreId(AppUtils.getStoreId(this));
                        // The couplet and regions are rebuilt from the current inputs rather than
                        // reusing the values from validation.
                        returnPolicyCouplet = buildReturnPolicyString();
                        apiResult.setReturnPolicyCouplet(returnPolicyCouplet);
                        localities = getDeliveryRegions();
                        apiResult.setDeliveryRegions(localities);
                        // The progress dialog is shown before the request is queued. The result
                        // goes to PolicyUpdateCallback, wrapped in SuccessAndTokenRefreshCallback.
                        progressDialog.show();
                        AppClient.getApiClient().setStorePolicies(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), apiResult)
                                .enqueue(new SuccessAndTokenRefreshCallback(new PolicyUpdateCallback(this)));
                    } else {
                        showErrorToast(getResources().getString(R.string.no_change));
                        finish();
                    }
                }

                break;
        }
    }

    // Days are stored as hours
    public final long toShippingHours(long shippingUnits) {
        if (shippingUnits == 0) {
            return shippingUnits;
        }
        return 24 * shippingUnits;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_store_policy);
        setupAppToolbar(0, getResources().getString(R.string.seller_store_policy_header), R.layout.layout_top_bar_normal);
        progressDialog = AppUtils.createProgressDialog(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        // Guarded by the flag so the layout listener is added only once.
        if (!keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
            keyboardListenersAttached = true;
        }
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        // The form stays hidden and the loading bar visible until the loaded policy is shown.
        loadingProgress.setVisibility(View.VISIBLE);
        policyScrollView = (ScrollView) findViewById(R.id.policyView);
        policyScrollView.setVisibility(View.GONE);

        policiesGroup = (RadioGroup) findViewById(R.id.groupPolicies);
        regionsGroup = (RadioGroup) findViewById(R.id.groupRegions);
        returnDaysInput1 = (CustomFontEditText) findViewById(R.id.editTextDays1);
        returnDaysInput2 = (CustomFontEditText) findViewById(R.id.editTextDays2);
        returnDaysInput3 = (CustomFontEditText) findViewById(R.id.editTextDays3);
        shippingDaysInput = (CustomFontEditText) findViewById(R.id.inputShippingDays);
        localitiesInput = (CustomFontEditText) findViewById(R.id.localities_region);
        daysButton = (CustomTextView) findViewById(R.id.btnDays);
        daysButton.setOnClickListener(this);
        hoursButton = (CustomTextView) findViewById(R.id.btnHours);
        hoursButton.setOnClickListener(this);
        saveButton = (CustomFontButton) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
        // Starts hidden; onGlobalLayout shows it whenever the keyboard appears closed.
        saveButton.setVisibility(View.GONE);
        // Hides the keyboard once at the first move of each drag and re-arms on release. Returning
        // false lets the scroll view still handle the touch.
        policyScrollView.setOnTouchListener(new View.OnTouchListener() {
            public int scrolling = 0; //0=false

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (scrolling == 0) {
                            AppUtils.hideKeyboardFromActivity(SellerStorePolicyActivity.this);
                            scrolling = 1;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        scrolling = 0;
                        break;
                }
                return false;
            }
        });
        policiesGroup.setOnCheckedChangeListener(new PolicyCheckListener(this));
        regionsGroup.setOnCheckedChangeListener(new PolicyRadioListener(this));
        // Loads the current policy; StorePolicyCallback receives the result.
        AppClient.getStorePolicies(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), new StorePolicyCallback(this));
        // Records the page view when the screen is created.
        onReturnFromBackground();
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog before destruction so its window does not outlive the
        // activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        // The gap between the root view and this layout is taken as the keyboard height. For
        // example, a 1920 px root with a 1200 px layout leaves a 720 px gap; at density 3 the 200
        // dp limit is 600 px, so the save button is hidden.
        int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
        if (heightDiff <= AppUtils.dpToPx(this, 200.0F)) { // if more than 200 dp, it's probably a keyboard...
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            HashMap<String, Object> eventValueMap = new HashMap<>();
            eventValueMap.put("PAGE_NAME", "STORE_POLICY");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
            analyticsEvent.eventProperties = eventValueMap;
            analyticsEvent.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(analyticsEvent);
            pageName = "STORE_SELLER_POLICY";
            pendingParams = new HashMap<>();
            this.analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }


}
