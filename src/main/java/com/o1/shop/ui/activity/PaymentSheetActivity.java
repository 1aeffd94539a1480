/*
 * Shows a payout date and amount passed in the intent, and lets the user request a payment sheet
 * for that date. Two inner click listeners bind the email and payout views and hide them all at
 * first. A user-detail fetch through PaymentUserDetailCallback runs at creation. When the
 * unverified-email listener opens profile editing, it sets isEmailVerificationPending, which makes
 * onResume fetch the user detail again. The payout listener sends the request for the displayed
 * date and logs an analytics event.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;

import app.api.callbacks.PayoutSheetRequestCallback;
import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PayoutRequestCallback;
import app.ui.listeners.PaymentUserDetailCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

public class PaymentSheetActivity extends BaseActivity {


    public CustomTextView amountView, dateView;
    public boolean isEmailVerificationPending = false;
    public UnverifiedEmailClickListener unverifiedEmailListener;
    public PayoutActionsListener payoutListener;

    public static Intent createPaymentSheetIntent(Context context, Calendar selectedDate, BigDecimal totalSelectedAmount) {
        Intent intent = new Intent(context, PaymentSheetActivity.class);
        intent.putExtras(createMandatoryExtras());
        intent.putExtra("PAYMENT_DATE", selectedDate.getTimeInMillis());
        // The amount goes through a double. BigDecimal.valueOf uses the double's shortest string
        // form, so 1250.5 comes back as 1250.5.
        intent.putExtra("PAYMENT_AMOUNT", totalSelectedAmount.doubleValue());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_payment_sheet);
        setProgressVisibility(0);
        setupAppToolbar(0, "Payment Sheet", R.layout.layout_top_bar_normal);
        dateView = (CustomTextView) findViewById(R.id.paymentSheetDate);
        amountView = (CustomTextView) findViewById(R.id.paymentSheetAmount);
        Calendar selectedDate = Calendar.getInstance();
        // A missing extra falls back to 0, which is the epoch time.
        selectedDate.setTimeInMillis(getIntent().getLongExtra("PAYMENT_DATE", 0));
        BigDecimal selectedAmount = BigDecimal.valueOf(
                getIntent().getDoubleExtra("PAYMENT_AMOUNT", 0
                ));
        dateView.setText(DateAndTimeUtils.formatCalendarDisplay(selectedDate));
        amountView.setText(ShopUtilsKt.formatSignedRupee(selectedAmount));
        View mainView = findViewById(R.id.payment_sheet_layout);
        unverifiedEmailListener = new UnverifiedEmailClickListener(this, mainView);
        // paymentId takes the displayed date text, which onClick later parses back with
        // parseCalendar before formatting it as an ISO date.
        payoutListener = new PayoutActionsListener(this, mainView, dateView.getText().toString());
        AppClient.getUserDetail(
                AppUtils.getUserId(this),
                new PaymentUserDetailCallback(this)
        );
        // Called directly so the page view is logged on first creation as well.
        onReturnFromBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only after the edit-profile button has set the pending flag.
        if(isEmailVerificationPending)
        {
            AppClient.getUserDetail(
                    AppUtils.getUserId(this),
                    new PaymentUserDetailCallback(this)
            );

        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "PAYMENT_SHEET_SCREEN";
            pendingParams = new HashMap<>();
            analytics.trackPageView(this.pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = this.pageName;
            // Unlike the return-request screen, the label is set to subPageName here, not cleared.
            AnalyticsErrorReporter.label = subPageName;
        }
        catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from profile edit (123) keeps this screen open, so onResume can refetch the
        // user detail.

    }

    /**
     * One instance handles both buttons and tells them apart by view id. All four views start
     * hidden.
     */
    public class PayoutActionsListener implements View.OnClickListener {

        public Context context;
        public CustomTextView verifiedStatusView;
        public CustomTextView verifiedEmailView;
        public CustomTextView changeEmailButton;
        public CustomTextView requestPaymentButton;
        public String paymentId;

        public PayoutActionsListener(Context context, View outerView, String formattedPaymentSelectedDay) {
            this.context = context;
            paymentId = formattedPaymentSelectedDay;
            verifiedStatusView = (CustomTextView) outerView.findViewById(R.id.emailIdStatusVerified);
            verifiedEmailView = (CustomTextView) outerView.findViewById(R.id.verifiedEmailId);
            requestPaymentButton = (CustomTextView) outerView.findViewById(R.id.requestPaymentButton);
            requestPaymentButton.setOnClickListener(this);
            changeEmailButton = (CustomTextView) outerView.findViewById(R.id.changeEmailIdButton);
            changeEmailButton.setOnClickListener(this);
            verifiedStatusView.setVisibility(View.GONE);
            verifiedEmailView.setVisibility(View.GONE);
            requestPaymentButton.setVisibility(View.GONE);
            changeEmailButton.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.requestPaymentButton:
                    AppClient.ApiCallback<Object> requestCallback
                            = new PayoutRequestCallback(PayoutActionsListener.this);
                    // authToken is inherited. The date sent is the display text turned back into a
                    // calendar and then into ISO form.
                    AppClient.getApiClient().requestPayoutSheet(
                            authToken,
                            AppUtils.getStoreId(context),
                            DateAndTimeUtils.formatIsoDate(DateAndTimeUtils.parseCalendar(paymentId))
                    ).enqueue(new PayoutSheetRequestCallback(requestCallback));
                    // The analytics event is sent right after enqueueing and does not wait for the
                    // response. Its failures are reported, not thrown.
                    try {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ACTION_NAME", "PAYMENT_SHEET_REQUESTED_ACTION");
                        params.put("ACTION_ITEM_TYPE", "PAYMENT");
                        params.put("ACTION_ITEM_ID", paymentId);
                        analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(params), true);
                    }
                    catch (Exception ex) {
                        AnalyticsErrorReporter.reportException(ex);
                    }
                    break;
                case R.id.changeEmailIdButton:
                    // Starts profile editing without a result and without setting
                    // isEmailVerificationPending.
                    startActivity(UserProfileEditActivity.createIntent(context));
            }
        }
    }

    /**
     * Only editProfileButton is registered, so every click here marks verification as pending and
     * starts profile editing for result code 123.
     */
    public class UnverifiedEmailClickListener implements View.OnClickListener {

        public Context context;
        public CustomTextView unverifiedStatusView;
        public CustomTextView verificationDirectionsView;
        public CustomTextView editProfileButton;

        public UnverifiedEmailClickListener(Context context, View outerView) {
            this.context = context;
            unverifiedStatusView = (CustomTextView) outerView.findViewById(R.id.emailIdStatusUnverified);
            verificationDirectionsView = (CustomTextView) outerView.findViewById(R.id.emailIdVerificationDirections);
            editProfileButton = (CustomTextView) outerView.findViewById(R.id.goToEditProfile);
            editProfileButton.setOnClickListener(this);
            unverifiedStatusView.setVisibility(View.GONE);
            verificationDirectionsView.setVisibility(View.GONE);
            editProfileButton.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            isEmailVerificationPending=true;
            startActivityForResult(UserProfileEditActivity.createIntent(context),123);
        }
    }
}
