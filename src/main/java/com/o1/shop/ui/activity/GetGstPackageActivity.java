/*
 * Shows the GST package offer and lets the seller buy it, choose to get GST on their own, or call
 * support. onCreate writes the struck-through original price and the discounted price, then hides
 * the "on my own" option once the phase-2 date has passed. onClick handles all four clickable
 * views: it either builds a dialog or starts an action. isGstPhase2Expired reads the same
 * "gst_phase2_date" preference that the "on my own" dialog formats, so onCreate and the dialog
 * agree on which wording to show. onCreate calls onReturnFromBackground directly, so the page view
 * is tracked on first creation too.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.Shop101HelpModel;

import app.api.callbacks.SuccessResponseTrackedCallback;
import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.GstPackageCancelListener;
import app.ui.listeners.GstPackageDismissListener;
import app.ui.listeners.GstPopupClickListener;
import app.ui.listeners.GstRequestCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GetGstPackageActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE;

    /*
      *
      * UI Components
      *
      * */
    public CustomTextView helpIconView;
    public CustomTextView beforeDiscountPrice;
    public CustomTextView afterDiscountPrice;
    public CustomFontButton buyNowButton;
    public CustomFontButton getGstOnMyOwnButton;
    public RelativeLayout callSupportLayout;

    public String[] supportTimeSlots = new String[]{"9 AM - 12 PM", "12 PM - 3 PM", "3 PM - 6 PM", "6 PM - 9 PM"};
    /**
     * The discounted price that onCreate puts into afterDiscountPrice through the price_value
     * format string, as the plain digits "5999".
     */
    public long afterDiscountAmount = 5999;
    /**
     * The pre-discount price, formatted the same way as "7999" and drawn with a strike-through to
     * show the saving.
     */
    public long originalPrice = 7999;

    static {
        DEFAULT_VALUE = 0;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, GetGstPackageActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_gst_package);
        setupAppToolbar(0, getString(R.string.get_gstin), R.layout.layout_top_bar_normal);
        new ArrayList<>(Arrays.asList(supportTimeSlots));
        helpIconView = findViewById(R.id.helpIcon);
        helpIconView.setOnClickListener(this);

        beforeDiscountPrice = findViewById(R.id.beforeDiscountPriceForNewApplicant);
        beforeDiscountPrice.setText(getResources().getString(R.string.price_value, String.valueOf(originalPrice)));
        // OR-ing the flag adds strike-through and keeps any paint flags the view already has, such
        // as anti-aliasing.
        beforeDiscountPrice.setPaintFlags(beforeDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        afterDiscountPrice = findViewById(R.id.afterDiscountPriceForNewApplicant);
        afterDiscountPrice.setText(getResources().getString(R.string.price_value, String.valueOf(afterDiscountAmount)));

        buyNowButton = findViewById(R.id.buyNowForNewApplicant);
        buyNowButton.setOnClickListener(this);

        getGstOnMyOwnButton = findViewById(R.id.getGSTOnMyOwn);
        getGstOnMyOwnButton.setOnClickListener(this);

        callSupportLayout = findViewById(R.id.call_support_layout);
        callSupportLayout.setOnClickListener(this);
        // After the phase-2 deadline, only the buy and support routes stay on screen.
        if (isGstPhase2Expired()) {
            getGstOnMyOwnButton.setVisibility(View.GONE);
        }
        onReturnFromBackground();
    }

    @Override
    public void onSessionCleared() {
    }


    @Override
    public void onReturnFromBackground() {
        try {
            // pendingParams is rebuilt on each call, so no keys are left over from an earlier
            // call; subPageName comes from BaseActivity.
            pageName = "FORCE_GST_GET_PACKAGE";
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);

            // The label passed here is still the previous screen's value, because
            // AnalyticsErrorReporter's action and label are only switched to this page afterwards.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception ex) {
            // Failures are reported instead of thrown, so an analytics problem cannot abort
            // onCreate, which calls this method.
            AnalyticsErrorReporter.reportException(ex);
        }
    }

    @Override
    public void onClick(final View view) {
        Intent intent;
        Dialog dialog;
        WindowManager.LayoutParams params;
        // Each dialog case builds its own Dialog and params, so several dialogs can be opened one
        // after another without sharing state.
        switch (view.getId()) {
            case R.id.helpIcon: {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_gst_filing_info);

                params = new WindowManager.LayoutParams();
                // params is first filled from the dialog's current window attributes, then width,
                // height and gravity are overridden. The same params object is handed to
                // applyAttributesAndFind, which returns the view that is then cast to a button.
                UiUtils.copyWindowAttributes(dialog, params);
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;

                CustomFontButton okButton = (CustomFontButton) UiUtils.applyAttributesAndFind(dialog, params, R.id.confirm_button);
                okButton.setOnClickListener(new GstPackageDismissListener(this, dialog));
                // Showing a dialog on an activity that is finishing can fail with a bad window
                // token, so the dialog is only shown while the activity is alive.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
            break;
            case R.id.getGSTOnMyOwn: {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_non_gst_disabled_features_dialog);

                params = new WindowManager.LayoutParams();
                UiUtils.copyWindowAttributes(dialog, params);
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                CustomTextView featuresDisabledDeadlineTitle = (CustomTextView) UiUtils.applyAttributesAndFind(dialog, params, R.id.featuresDisabledDeadlineTitle);
                CustomTextView featuresDisabledDeadline = dialog.findViewById(R.id.featuresDisabledDeadline);
                // Once expired, the dialog says the features are already disabled; otherwise it
                // names the date they will be disabled from.
                if (isGstPhase2Expired()) {
                    featuresDisabledDeadlineTitle.setText(getResources().getString(R.string.without_a_gst_id_the_following_features_will_be));
                    featuresDisabledDeadline.setText(R.string.disabled);
                } else {
                    // An empty preference value is passed straight to formatDayMonth. If its
                    // result is non-empty, it is split on spaces into a day number and the rest.
                    String strRenewalDate = DateAndTimeUtils.formatDayMonth(AppPreferences.getInstance(this).preferences.getString("gst_phase2_date", ""));

                    // A non-empty result must have at least two space-separated tokens, and the
                    // first must parse as an integer. For example "5 March" becomes "5", then
                    // getOrdinalSuffix(5), then " ", then "March". Any token after the second is
                    // dropped.
                    if (strRenewalDate != null && !strRenewalDate.equalsIgnoreCase("")) {
                        String day = strRenewalDate.split(" ")[0];
                        String daySuffix = DateAndTimeUtils.getOrdinalSuffix(Integer.parseInt(day));
                        String time = strRenewalDate.split(" ")[1];
                        strRenewalDate = UiUtils.concatFourStrings(day, daySuffix, " ", time);
                    }
                    featuresDisabledDeadlineTitle.setText(getResources().getString(R.string.the_following_features_will_be_disabled_from));
                    featuresDisabledDeadline.setText(strRenewalDate);
                }

                CustomFontButton cancelButton = dialog.findViewById(R.id.cancelButton);
                // Cancel and continue each get a listener bound to this dialog, so either one can
                // close it.
                cancelButton.setOnClickListener(new GstPackageCancelListener(this, dialog));
                CustomFontButton continueButton = dialog.findViewById(R.id.continueButton);
                continueButton.setOnClickListener(new GstPopupClickListener(this, dialog));
                if (!isFinishing()) {
                    dialog.show();
                }
            }
            break;
            case R.id.buyNowForNewApplicant:
                // Records when the popup was last acted on, before leaving for payment. apply()
                // writes asynchronously, so the write does not block the click.
                SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                editor.putLong("last_checked_gst_popup_timestamp", System.currentTimeMillis());
                editor.apply();
                // The payment page URL is a fixed base path followed by AppConfig.adAccountId, and
                // it opens inside StaticWebViewActivity.
                intent = StaticWebViewActivity.createNotificationUrlIntent(this, "https://www.storefront.example/storepayment/payment/" + AppConfig.adAccountId, 1, "", "Storefront");
                startActivity(intent);
                break;
            case R.id.call_support_layout:
                // Both branches dial a number and then post a help query for the store. With the
                // default false, a stored "helpNumber" takes priority over the app's support
                // phone. When the flag is true, the support phone is always used. Only this branch
                // catches exceptions and sends them to Crashlytics.
                if (!AppPreferences.getInstance(GetGstPackageActivity.this).preferences.getBoolean("CAN_SHOW_USER_GUIDANCE_TIP", false)) {
                    try {
                        String strUserHelpNumber = AppPreferences.getInstance(this).preferences.getString("helpNumber", "");
                        if (strUserHelpNumber == null || strUserHelpNumber.equals(""))
                            AppUtils.dialPhoneNumber(this, AppUtils.getSupportPhone(this));
                        else{
                            AppUtils.dialPhoneNumber(this, strUserHelpNumber);
                        }
                        // The help query carries a null-initialised model. Its response reaches
                        // GstRequestCallback through SuccessResponseTrackedCallback,
                        // asynchronously after enqueue.
                        GstRequestCallback gstRequestCallback = new GstRequestCallback(this, false);
                        long storeId = AppUtils.getStoreId(this);
                        Shop101HelpModel shop101HelpModel = new Shop101HelpModel(null);
                        AppClient.getApiClient().postHelpQuery(storeId, shop101HelpModel)
                                .enqueue(new SuccessResponseTrackedCallback(gstRequestCallback));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    String number = AppUtils.getSupportPhone(this);

                    AppUtils.dialPhoneNumber(this, number);
                    GstRequestCallback gstRequestCallback = new GstRequestCallback(this, false);
                    long storeId = AppUtils.getStoreId(this);
                    Shop101HelpModel shop101HelpModel = new Shop101HelpModel(null);
                    AppClient.getApiClient().postHelpQuery(storeId, shop101HelpModel)
                            .enqueue(new SuccessResponseTrackedCallback(gstRequestCallback));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns true only when daysUntil gives a negative count, meaning the date is already past.
     * For example, -1 gives true, while 0 (today) gives false, so the deadline day itself still
     * counts as not expired.
     */
    public final boolean isGstPhase2Expired() {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String gstExpiry = appPreferences.preferences.getString("gst_phase2_date", "");
        if (DateAndTimeUtils.daysUntil(gstExpiry) < 0) {
            return true;
        }
        return false;
    }

}
