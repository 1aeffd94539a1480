/*
 * Shows a blocking screen to sellers without a confirmed GST registration and routes its buttons
 * to the GST entry, GST package or disclaimer screens. It picks its texts from three deadline
 * dates and a verification status kept in AppPreferences. onCreate loads the dates and picks the
 * nearest future one through getApplicableDeadlineDate. It then fills the layout for that phase,
 * and the stored status and the Show_CA extra overwrite parts of it in that order, so later steps
 * win. The onClick handler reads the same currentPhaseDate and verificationStatus fields to decide
 * where each button leads, and leaving toward the dashboard records the time in the
 * last_checked_gst_popup_timestamp preference.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.GSTDetailsModel;

import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;
import app.shop.core.ui.base.GstDetailsUpdateCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;

import java.util.HashMap;

public class BlockNonGstSellerActivity extends BaseActivity implements View.OnClickListener {

    public CustomFontButton primaryActionButton;
    public CustomTextView secondaryActionButton, tertiaryActionButton;
    public CustomTextView gstVerificationStatusView, deadlineTitleText;
    public CustomTextView lastNDaysToApply, applyForGstinDeadline;
    public CustomTextView noGstinDisclaimerInfo;
    public CustomTextView bottomText;
    public CustomTextView continueRemindLaterButton;
    /**
     * Raw date strings read from the gst_phase1/2/3_date preferences in onCreate, empty when a
     * preference is missing; they are matched against currentPhaseDate by case-insensitive string
     * equality.
     */
    public String phase1Date, phase2Date, phase3Date;
    /**
     * Replaced in onCreate by getApplicableDeadlineDate, so once the screen is built it holds one
     * of the phase dates or an empty string; onClick branches on whether it equals phase1Date.
     */
    public String currentPhaseDate = "2017-08-05";
    /**
     * Stored gst_verification_status loaded in onCreate; empty means no status, which the dialog's
     * continue path treats as the cue to record getmyowngst on the server.
     */
    public String verificationStatus = "";
    /**
     * Set from the Show_CA intent extra; when true, the last block of onCreate replaces the screen
     * with a single-action layout.
     */
    public boolean showExpertAssistance;
    public View separatorView;

    /**
     * Returns the earliest phase date still strictly in the future, checking phase 1, then phase
     * 2, then phase 3; a date reached today (daysUntil of 0) is skipped. Example: phase 1 at -3
     * days and phase 2 at 10 days gives phase2Date. Returns an empty string when no date is ahead.
     */
    public final String getApplicableDeadlineDate() {
        if (DateAndTimeUtils.daysUntil(phase1Date) > 0) {
            return phase1Date;
        } else if (DateAndTimeUtils.daysUntil(phase2Date) > 0) {
            return phase2Date;
        } else if (DateAndTimeUtils.daysUntil(phase3Date) > 0) {
            return phase3Date;
        } else {
            return "";
        }
    }

    /**
     * Adds an ordinal suffix to the day part of a space-separated day-month string. The first
     * piece must parse as an integer and a second piece must exist, or parseInt or the index 1
     * access throws. Example: "21 X" becomes "21", the suffix getOrdinalSuffix returns for 21, a
     * space, and "X". Null or empty input is returned unchanged.
     */
    public final String formatDeadline(String deadline) {
        if (deadline != null && !deadline.equalsIgnoreCase("")) {
            String deadlineDate = deadline.split(" ")[0];
            deadline = UiUtils.concatFourStrings(deadlineDate, DateAndTimeUtils.getOrdinalSuffix(Integer.parseInt(deadlineDate)), " ",
                        deadline.split(" ")[1]);
        }

        return deadline;
    }

    /**
     * Builds a centered, full-width popup listing the features disabled without GST. With
     * showContinue false it only informs: cancel is hidden and continue becomes an OK button that
     * just dismisses. With true, continue also saves the popup timestamp, may post a status update
     * and sends the user to the dashboard.
     */
    public final void showDisabledFeaturesDialog(boolean showContinue) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_non_gst_disabled_features_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        // The row returned here is the one re-centered below when cancel is hidden.
        LinearLayout buttonsLayout = (LinearLayout) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.buttonsLayout);

        CustomTextView featuresDisabledDeadlineTitle = dialog.findViewById(R.id.featuresDisabledDeadlineTitle);
        CustomTextView featuresDisabledDeadline = dialog.findViewById(R.id.featuresDisabledDeadline);
        // The phase 2 date decides the wording: once it is in the past (negative days) the
        // features are described as already disabled, otherwise the formatted phase 2 date is
        // shown as the start date.
        boolean deadlineOver = DateAndTimeUtils.daysUntil(AppPreferences.getInstance(this).preferences.getString("gst_phase2_date", "")) < 0;
        if(deadlineOver) {
            featuresDisabledDeadlineTitle.setText(getResources().getString(R.string.without_a_gst_id_the_following_features_will_be));
            featuresDisabledDeadline.setText(R.string.disabled);
        } else {
            String deadline = formatDeadline(DateAndTimeUtils.formatDayMonth(AppPreferences.getInstance(this).preferences.getString("gst_phase2_date", "")));
            featuresDisabledDeadlineTitle.setText(getResources().getString(R.string.the_following_features_will_be_disabled_from));
            featuresDisabledDeadline.setText(deadline);
        }

        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button continueButton = dialog.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (showContinue) {
                    AppPreferences appPreferences = AppPreferences.getInstance(BlockNonGstSellerActivity.this);
                    // Records when the seller last passed this prompt; the remind-later button in
                    // onClick writes the same key.
                    UiUtils.saveLongPreference(appPreferences.preferences, "last_checked_gst_popup_timestamp", System.currentTimeMillis());

                    // Only a seller with no stored status gets getmyowngst sent to the server; the
                    // update is asynchronous and its result goes to GstDetailsUpdateCallback while
                    // this screen moves on.
                    if (verificationStatus.equalsIgnoreCase("")) {
                        GSTDetailsModel gstDetailsModel = new GSTDetailsModel();
                        gstDetailsModel.setTempVerificationStatus("getmyowngst");
                        AppClient.updateGstDetails(AppUtils.getUserId(BlockNonGstSellerActivity.this),
                                AppUtils.getStoreId(BlockNonGstSellerActivity.this), gstDetailsModel,
                                new GstDetailsUpdateCallback(BlockNonGstSellerActivity.this));
                    }

                    startActivity(AppNavigation.getDashboardIntent(BlockNonGstSellerActivity.this));
                    // finishAffinity closes this activity and those below it in the task, so back
                    // from the dashboard does not return here.
                    finishAffinity();
                }
            }
        });

        if (!showContinue) {
            buttonsLayout.setGravity(Gravity.CENTER);
            cancelButton.setVisibility(View.GONE);
            continueButton.setText(getResources().getString(R.string.ok));
        }

        // Showing a dialog on a finishing activity fails because its window is going away, so it
        // is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Saves the reminder timestamp with apply, which writes in the background, then clears
            // the task and opens the dashboard.
            case R.id.continueAndRemindLater:
                AppPreferences appPreferences = AppPreferences.getInstance(this);
                SharedPreferences.Editor editor = appPreferences.preferences.edit();
                editor.putLong("last_checked_gst_popup_timestamp", System.currentTimeMillis());
                editor.apply();
                finishAffinity();
                startActivity(AppNavigation.getDashboardIntent(this));
                break;
            case R.id.noGSTINDisclaimerInfo:
                showDisabledFeaturesDialog(false);
                break;
            case R.id.primaryActionButton:
                // Sellers who already submitted ARN/TRN or chose to get GST themselves go straight
                // to GST entry; otherwise phase 1 leads to the GST package screen and any later
                // phase to GST entry.
                if (verificationStatus.equalsIgnoreCase("arnsubmitted") ||
                    verificationStatus.equalsIgnoreCase("trnsubmitted") ||
                        verificationStatus.equalsIgnoreCase("getmyowngst")) {
                    startActivity(InputGSTDetailsActivity.createIntentFromBlockScreen(this, false));
                } else {
                    if (currentPhaseDate.equalsIgnoreCase(phase1Date)) {
                        startActivity(GetGstPackageActivity.createIntent(this));
                    } else {
                        startActivity(InputGSTDetailsActivity.createIntentFromBlockScreen(this, false));
                    }
                }
                break;
            case R.id.secondaryActionButton:
                // Counterpart of the primary button: getmyowngst leads to the GST package screen,
                // phase 1 to GST entry, and any other phase to the package screen.
                if (verificationStatus.equalsIgnoreCase("getmyowngst")) {
                    startActivity(GetGstPackageActivity.createIntent(this));
                } else {
                    if (currentPhaseDate.equalsIgnoreCase(phase1Date)) {
                        startActivity(InputGSTDetailsActivity.createIntentFromBlockScreen(this, false));
                    } else {
                        startActivity(GetGstPackageActivity.createIntent(this));
                    }
                }
                break;
            case R.id.tertiaryActionButton:
                // ARN/TRN sellers see the disabled-features popup with the continue option;
                // everyone else goes to the non-GST disclaimer screen with the base mandatory
                // extras.
                if (verificationStatus.equalsIgnoreCase("arnsubmitted") ||
                    verificationStatus.equalsIgnoreCase("trnsubmitted")) {
                    showDisabledFeaturesDialog(true);
                } else {
                    Intent goToNonGst = new Intent(this, NonGstStoreDisclaimerActivity.class);
                    goToNonGst.putExtras(BaseActivity.createMandatoryExtras());
                    startActivity(goToNonGst);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_block_non_gst_seller);

        // Read only when the extra is present, so the field otherwise stays false.
        if(getIntent() != null && getIntent().hasExtra("Show_CA")) {
            showExpertAssistance = getIntent().getBooleanExtra("Show_CA", false);
        }

        phase1Date = AppPreferences.getInstance(this).preferences.getString("gst_phase1_date", "");
        phase2Date = AppPreferences.getInstance(this).preferences.getString("gst_phase2_date", "");
        phase3Date = AppPreferences.getInstance(this).preferences.getString("gst_phase3_date", "");

        gstVerificationStatusView = findViewById(R.id.gstVerificationStatus);
        deadlineTitleText = findViewById(R.id.deadlineTitleText);
        bottomText = findViewById(R.id.bottomText);
        continueRemindLaterButton = findViewById(R.id.continueAndRemindLater);
        continueRemindLaterButton.setOnClickListener(this);
        separatorView = findViewById(R.id.separator);

        lastNDaysToApply = findViewById(R.id.lastNDaysToApply);
        applyForGstinDeadline = findViewById(R.id.applyForGSTINDeadline);
        noGstinDisclaimerInfo = findViewById(R.id.noGSTINDisclaimerInfo);
        noGstinDisclaimerInfo.setOnClickListener(this);
        secondaryActionButton = findViewById(R.id.secondaryActionButton);
        secondaryActionButton.setOnClickListener(this);
        tertiaryActionButton = findViewById(R.id.tertiaryActionButton);
        tertiaryActionButton.setOnClickListener(this);
        primaryActionButton = findViewById(R.id.primaryActionButton);
        primaryActionButton.setOnClickListener(this);

        // Must follow the three preference reads, since it compares those dates; the phase
        // branches below and onClick both depend on the value it picks.
        currentPhaseDate = getApplicableDeadlineDate();

        // Default texts, kept for phase 3; the phase checks below replace them for phase 1 or
        // phase 2.
        primaryActionButton.setText(getResources().getString(R.string.submit_gstin));
        UiUtils.setActivityTextFromRes(this, R.string.apply_for_gst, secondaryActionButton);
        UiUtils.setActivityTextFromRes(this, R.string.dont_have_gstin, tertiaryActionButton);
        UiUtils.setActivityTextFromRes(this, R.string.want_to_apply_for_gst, bottomText);

        // Deadline is the phase 1 date
        if (currentPhaseDate.equalsIgnoreCase(phase1Date)) {
            UiUtils.setActivityTextFromRes(this, R.string.to_ensure_smooth_running_apply_for_gstin_by, deadlineTitleText);
            UiUtils.setActivityTextFromRes(this, R.string.already_gst_ready, bottomText);
            primaryActionButton.setText(getResources().getString(R.string.get_gstin_now));
            UiUtils.setActivityTextFromRes(this, R.string.update_gstin_arn_trn_status, secondaryActionButton);
            UiUtils.setActivityTextFromRes(this, R.string.i_don_t_need_to_register_for_gst, tertiaryActionButton);
        } else if (currentPhaseDate.equalsIgnoreCase(phase2Date)) {
            deadlineTitleText.setText(getResources().getString(R.string.to_ensure_smooth_running_submit_your) + " GSTIN by");
            primaryActionButton.setText(getResources().getString(R.string.update_your_gst_status));
            UiUtils.setActivityTextFromRes(this, R.string.apply_for_gst, secondaryActionButton);
            UiUtils.setActivityTextFromRes(this, R.string.dont_want_to_be_gst_compliant, tertiaryActionButton);
        } else {
            // Phase 3 keeps the defaults; with no upcoming date at all, the deadline line becomes
            // a plain submit-GSTIN message.
            if (currentPhaseDate.equalsIgnoreCase(phase3Date)) {
                // Phase 3
            } else {
                UiUtils.setActivityTextFromRes(this, R.string.to_ensure_smooth_running_submit_your, deadlineTitleText);
                applyForGstinDeadline.setText(R.string.gstin);
            }
        }

        // With a deadline ahead, shows it as day plus ordinal and month text, along with a plural
        // days-left label. Example: a date 12 days away gives quantity 12 for choosing the plural
        // form and 12 as the number in the text; the long is cast to int only for the quantity.
        if (!currentPhaseDate.equalsIgnoreCase("")) {
            String formattedDate = DateAndTimeUtils.formatDayMonth(currentPhaseDate);
            formattedDate = formatDeadline(formattedDate);

            long daysLeft = DateAndTimeUtils.daysUntil(currentPhaseDate);
            lastNDaysToApply.setVisibility(View.VISIBLE);

            lastNDaysToApply.setText(getResources().getQuantityString(R.plurals.last_n_days_to_apply,
                    (int) daysLeft, daysLeft));
            applyForGstinDeadline.setText(formattedDate);
        } else {
            lastNDaysToApply.setVisibility(View.GONE);
        }

        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // Read after the phase setup so that each status case below can overwrite the phase texts;
        // it must also be set before onReturnFromBackground, which logs it.
        verificationStatus = appPreferences.preferences.getString("gst_verification_status", "");
        switch (verificationStatus) {
            // Both rejection statuses share a failure badge and leave the phase texts as they are.
            case "provisionalidrejected":
            case "gstidrejected":
                gstVerificationStatusView.setVisibility(View.VISIBLE);
                gstVerificationStatusView.setTextColor(getResources().getColor(R.color.white));
                gstVerificationStatusView.setBackground(ContextCompat.getDrawable
                        (this, R.drawable.rejected_status_gradient_bg));
                gstVerificationStatusView.setText(getResources().getString(R.string.gst_verification_text,
                        "GSTIN verification failed"));
                break;
            case "arnsubmitted":
                // DO NOT SHOW `lastNDaysToApply` for ARN/TRN applied sellers
            case "trnsubmitted":
                lastNDaysToApply.setVisibility(View.GONE);
                gstVerificationStatusView.setVisibility(View.VISIBLE);
                gstVerificationStatusView.setBackground(ContextCompat.getDrawable(this, R.drawable.pending_status_gradient_bg));
                gstVerificationStatusView.setText(getResources().getString(R.string.gst_verification_text,
                        "ARN/TRN submitted"));
                // Once phase 3 has passed there is no date to show, so a generic submit line is
                // used. Otherwise the phase 3 date is shown if it is the applicable one or falls
                // today, else the phase 2 date.
                if (DateAndTimeUtils.daysUntil(phase3Date) < 0) {
                    deadlineTitleText.setText(R.string.to_ensure_smooth_running_submit_your);
                    UiUtils.setActivityTextFromRes(this, R.string.gstin, applyForGstinDeadline);
                } else {
                    deadlineTitleText.setText(R.string.to_ensure_smooth_running_update_gst_id);
                    if(getApplicableDeadlineDate().equalsIgnoreCase(phase3Date) || DateAndTimeUtils.daysUntil(phase3Date) == 0) {
                        applyForGstinDeadline.setText(formatDeadline(DateAndTimeUtils.formatDayMonth(phase3Date)));
                    } else {
                        applyForGstinDeadline.setText(formatDeadline(DateAndTimeUtils.formatDayMonth(phase2Date)));
                    }
                }
                primaryActionButton.setText(getResources().getString(R.string.submit_gstin));
                bottomText.setVisibility(View.GONE);
                secondaryActionButton.setVisibility(View.GONE);
                UiUtils.setActivityTextFromRes(this, R.string.yet_to_receive_gstin, tertiaryActionButton);
                break;
            // Same deadline logic as ARN/TRN, but the apply and opt-out actions stay visible with
            // their own texts.
            case "getmyowngst":
                lastNDaysToApply.setVisibility(View.GONE);
                gstVerificationStatusView.setVisibility(View.VISIBLE);
                gstVerificationStatusView.setBackground(ContextCompat.getDrawable(this, R.drawable.pending_status_gradient_bg));
                gstVerificationStatusView.setText(getResources().getString(R.string.gst_verification_text,
                        "I will get GSTIN on my own"));
                if (DateAndTimeUtils.daysUntil(phase3Date) < 0) {
                    deadlineTitleText.setText(R.string.to_ensure_smooth_running_submit_your);
                    UiUtils.setActivityTextFromRes(this, R.string.gstin, applyForGstinDeadline);
                } else {
                    deadlineTitleText.setText(R.string.to_ensure_smooth_running_update_gstin);
                    if(getApplicableDeadlineDate().equalsIgnoreCase(phase3Date) || DateAndTimeUtils.daysUntil(phase3Date) == 0) {
                        applyForGstinDeadline.setText(formatDeadline(DateAndTimeUtils.formatDayMonth(phase3Date)));
                    } else {
                        applyForGstinDeadline.setText(formatDeadline(DateAndTimeUtils.formatDayMonth(phase2Date)));
                    }
                }
                primaryActionButton.setText(getResources().getString(R.string.submit_gstid_arn_trn));
                bottomText.setVisibility(View.VISIBLE);
                UiUtils.setActivityTextFromRes(this, R.string.still_didnt_apply_for_gst, bottomText);
                secondaryActionButton.setVisibility(View.VISIBLE);
                UiUtils.setActivityTextFromRes(this, R.string.apply_for_gst, secondaryActionButton);
                UiUtils.setActivityTextFromRes(this, R.string.dont_want_to_be_gst_compliant, tertiaryActionButton);
                break;
            // Any other status, including an empty one, keeps the phase-based layout.
            default: // default action of this layout
                break;
        }

        // Runs last so it overrides every status and phase text, leaving only the primary action
        // and the remind-later link visible.
        if(showExpertAssistance) {
            lastNDaysToApply.setVisibility(View.GONE);
            gstVerificationStatusView.setVisibility(View.VISIBLE);
            gstVerificationStatusView.setBackground(ContextCompat.getDrawable(this,
                    R.drawable.verified_status_gradient_bg));
            gstVerificationStatusView.setText(getResources().getString(R.string.gst_verification_text,
                    "Bazaarly expert assistance package"));
            deadlineTitleText.setText(R.string.to_start_application_process);
            UiUtils.setActivityTextFromRes(this, R.string.gstin, applyForGstinDeadline);
            primaryActionButton.setText(getResources().getString(R.string.complete_uploading_documents));
            noGstinDisclaimerInfo.setVisibility(View.GONE);
            continueRemindLaterButton.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.GONE);
            secondaryActionButton.setVisibility(View.GONE);
            tertiaryActionButton.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }

        // Logs the screen view once on creation, after verificationStatus is known.
        onReturnFromBackground();
    }

    @Override
    public void onReturnFromBackground() {
        // Sends a FORCE_GST_LAUNCH screen event with the status as sub-page, passing the label
        // left by the previous screen, then stores this screen's name and status as the new shared
        // action and label. Any exception is reported rather than thrown.
        try {
            pageName = "FORCE_GST_LAUNCH";
            subPageName = verificationStatus;
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }
}
