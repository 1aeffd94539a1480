/*
 * Disclaimer screen listing features that are or will be disabled for a store without a GST ID,
 * offering GST setup or agreement to continue. The stored gst_verification_status decides which
 * buttons show, and the stored gst_phase2_date decides both the deadline text and what agreeing
 * does. When isGstPhase2Pending is true, agreeing opens a dialog handled by
 * GstDisclaimerClickListener; otherwise it saves the current time, posts the status
 * tempgstnoncompliant and restarts at the dashboard. onClick serves both buttons and the agree
 * text.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.GSTDetailsModel;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.GstDisclaimerClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;

import java.util.HashMap;

public class NonGstStoreDisclaimerActivity extends BaseActivity
		implements View.OnClickListener {

	public String gstStatus;
	public View separatorView;
	public CustomFontButton cancelButton;
	public CustomFontButton agreeButton;
	public CustomTextView deadlineTitle;
	public CustomTextView deadlineText;
	public CustomTextView agreeText;

	public static final int DEFAULT_REQUEST_CODE = 0;

	/**
	 * Reads the stored date on every call. The result is true only when daysUntil returns a
	 * negative count: for example -3 gives true, while 0 or 5 gives false.
	 */
	public final boolean isGstPhase2Pending () {
		AppPreferences appPreferences = AppPreferences.getInstance(this);
		String phase2Date = appPreferences.sharedPreferences.getString("gst_phase2_date", "");
		long daysTillGstPhase2 = DateAndTimeUtils.daysUntil(phase2Date);
		return daysTillGstPhase2 < 0L;
	}

	/**
	 * Sends a new GSTDetailsModel carrying only the temporary verification status. Both callbacks
	 * ignore the outcome, so the caller carries on without waiting for the reply.
	 */
	public final void updateGstStatus(String status) {
		final GSTDetailsModel gstDetail = new GSTDetailsModel();
		gstDetail.setTempVerificationStatus(status);
		AppClient.postGstDetails(AppUtils.getAuthToken(NonGstStoreDisclaimerActivity.this), AppUtils.getStoreId(NonGstStoreDisclaimerActivity.this), gstDetail, new AppClient.ApiCallback() {
			@Override
			public void onSuccess(Object result) {
				SuccessResponse response = (SuccessResponse) result;
			}

			@Override
			public void onError(ApiError error) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancelButton :
				// Non-compliant stores, whose cancel button onCreate relabels, go to
				// GSTSetupActivity with the mandatory extras and from_block_screen set; any other
				// status just closes this screen.
				if (gstStatus.equalsIgnoreCase("gstnoncompliant")
						|| gstStatus.equalsIgnoreCase("tempgstnoncompliant")) {

					Intent gstSetup = new Intent(NonGstStoreDisclaimerActivity.this, GSTSetupActivity.class);
					gstSetup.putExtras(BaseActivity.createMandatoryExtras());
					gstSetup.putExtra("from_block_screen", true);
					startActivity(gstSetup);
				} else {
					finish();
				}
				break;
			case R.id.agreeAndContinueButton :
			// The button and the text share one handler; onCreate decides which of the two is
			// visible.
			case R.id.agreeAndContinueText :

				if (isGstPhase2Pending()) {
					// Builds a title-less dialog whose window attributes are copied, widened to
					// full width and centred. applyAttributesAndFind applies them and returns the
					// confirm button. The dialog is shown only while the activity is not
					// finishing, since showing it on a closing window fails.
					final Dialog fabChooserDialog = new Dialog(this);
					fabChooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					fabChooserDialog.setContentView(R.layout.layout_enable_gst_dialog);
					WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
					UiUtils.copyWindowAttributes(fabChooserDialog, layoutParams);
					layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.gravity = Gravity.CENTER;
					CustomFontButton confirmButton = (CustomFontButton) UiUtils.applyAttributesAndFind(fabChooserDialog,
							layoutParams, R.id.confirm_button);
					confirmButton.setOnClickListener(
							new GstDisclaimerClickListener(this, fabChooserDialog));
					if (!isFinishing())
						fabChooserDialog.show();

				} else {
					// Saves the time of this check, posts the status without waiting, then
					// finishAffinity clears this task's activities before the dashboard starts, so
					// back cannot return here.
					UiUtils.saveLongPreference(AppPreferences.getInstance(this).sharedPreferences,
							"last_checked_gst_popup_timestamp", System.currentTimeMillis());
					updateGstStatus("tempgstnoncompliant");
					finishAffinity();
					startActivity(AppNavigation.getDashboardIntent(this));
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_non_gst_store_disclaimer);
		AppPreferences appPreferences = AppPreferences.getInstance(this);
		// The empty default keeps the equalsIgnoreCase calls in onClick and below from failing
		// when the key is absent.
		gstStatus = appPreferences.sharedPreferences.getString("gst_verification_status", "");
		separatorView = findViewById(R.id.separator);
		agreeText = findViewById(R.id.agreeAndContinueText);
		agreeText.setOnClickListener(this);
		deadlineTitle = findViewById(R.id.featuresDisabledDeadlineTitle);
		deadlineText = findViewById(R.id.featuresDisabledDeadline);
		// If the check is true the features are described as disabled; otherwise the stored date
		// is shown as the deadline.
		if (isGstPhase2Pending()) {
			deadlineTitle.setText(getResources().getString(R.string.without_a_gst_id_the_following_features_will_be));
			deadlineText.setText(R.string.disabled);
		} else {
			String phase2Date = AppPreferences.getInstance(this).sharedPreferences.getString("gst_phase2_date", "");
			phase2Date = DateAndTimeUtils.formatDayMonth(phase2Date);
			// Expects the formatted value as a day and a month separated by a space, and the first
			// word must parse as an integer. For example "5 March" splits into "5" and "March",
			// and the result is 5 followed by the ordinal suffix for 5, a space, and March.
			if(phase2Date != null && !phase2Date.equalsIgnoreCase("")) {
				String day = phase2Date.split(" ")[0];
				phase2Date = UiUtils.concatFourStrings(day,
						DateAndTimeUtils.getOrdinalSuffix(Integer.parseInt(day)), " ",
						phase2Date.split(" ")[1]);
			}
			deadlineTitle.setText(getResources().getString(R.string.the_following_features_will_be_disabled_from));
			deadlineText.setText(phase2Date);
		}
		cancelButton = findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(this);

		agreeButton = findViewById(R.id.agreeAndContinueButton);
		agreeButton.setOnClickListener(this);

		// For the two non-compliant statuses the agree button is hidden in favour of the agree
		// text and separator, and cancel is relabelled; other statuses keep the layout defaults.
		if(gstStatus.equalsIgnoreCase("tempgstnoncompliant")
				|| gstStatus.equalsIgnoreCase("gstnoncompliant")) {
			separatorView.setVisibility(View.VISIBLE);
			agreeText.setVisibility(View.VISIBLE);
			agreeButton.setVisibility(View.GONE);
			cancelButton.setText(getResources().getString(R.string.want_to_be_gst_ready));
		}
		onReturnFromBackground();
	}

	@Override
	public void onSessionCleared() {
		// empty
	}

	@Override
	public void onReturnFromBackground() {
		try {
			// The page is tracked with subPageName as SUB_PAGE_NAME, and afterwards the label is
			// set to subPageName instead of being cleared.
			pageName = "FORCE_GST_DISABLED_FEATURES";
			pendingParams = new HashMap<>();
			pendingParams.put("SUB_PAGE_NAME", subPageName);
			analytics.trackPage(pageName, pendingParams, AnalyticsErrorReporter.label);
			AnalyticsErrorReporter.category = pageName;
			AnalyticsErrorReporter.label = subPageName;
		} catch (Exception e) {
			AnalyticsErrorReporter.reportException(e);
		}
	}
}
