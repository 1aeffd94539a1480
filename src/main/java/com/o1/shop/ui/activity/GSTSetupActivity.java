/*
 * Shows a seller's GST setup screen and picks one of three panels (compliant, non-compliant,
 * CA-opted) from status strings fetched from the server. onCreate binds the views and listeners,
 * then fetchGstDetails sends the store GST details request. On success it writes three statuses to
 * AppPreferences, keeps icAvailable and activeStatus in fields, and calls updateGstSetupLayout,
 * which reads the statuses back and sets visibility and texts. onClick sends taps to other screens
 * or dialogs. The "help me continue" path either opens a web screen for a valid selling state or
 * goes through a seller-state dialog and a state-selector popup, whose adapter reports back
 * through onStateSelected; pendingResume makes the next onResume fetch again.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callbacks.ApiError;
import app.api.callbacks.GstDetailsCallback;
import app.core.bundle.UiUtils;
import app.ui.adapter.StateListAdapter;
import app.ui.listeners.GstBuddyPlanOkClickListener;
import app.ui.listeners.GstDialogDismissListener;
import app.ui.listeners.GstSetupClickListener;
import app.ui.listeners.GstSetupContinueListener;
import app.ui.listeners.GstSetupDialogListener;
import app.ui.listeners.GstSetupPaymentClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.GstDetailsResponseModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GSTSetupActivity extends BaseActivity implements View.OnClickListener, StateListAdapter.StateSelectListener {
    public LinearLayout compliantLayout,nonCompliantLayout,caOptedLayout;
    public CustomTextView complianceTitleText,complianceContentText;
    public CustomTextView caMainTitleText,caSubtitleText,caEditDetailsText;
    public CustomFontButton caUploadDocButton;
    public CustomTextView chooseComplianceText,rejectComplianceText,priceIncreaseText;
    /**
     * Copies of the cached statuses, refreshed from preferences at the start of each
     * updateGstSetupLayout call.
     */
    public String gstVerificationStatus,taxFilingStatus, caVerificationStatus;
    /**
     * Set from the response on each successful fetch and may be null; it is compared against
     * "dummyid" and "icid" when choosing the layout.
     */
    public String activeStatus;
    public CustomTextView editDetailsText;
    public CardView alreadyRegisteredCard, helpRegisterCard, helpContinueCard;
    public LinearLayout moreInfoLayout;
    public CustomTextView helpContinueTitleText, helpContinueDescText, helpContinueTncText, moreInfoButton;
    public CustomFontButton inputDetailsButton, helpRegisterButton, helpContinueButton;
    public Dialog progressDialog;
    public static final int defaultFlag = 0;
    /**
     * Read from the "from_block_screen" intent extra; it decides which InputGSTDetailsActivity
     * intent is built, both in onClick and in the redirect inside updateGstSetupLayout.
     */
    public boolean fromBlockScreen = false;
    /**
     * Taken from the last successful response; it decides whether the help-continue card is shown
     * in the non-compliant panel.
     */
    public boolean icAvailable;
    /**
     * Set when the help-continue button is tapped and cleared by the next onResume, which then
     * fetches the details once more.
     */
    public boolean pendingResume = false;

    /**
     * Null until a state is picked in the selector popup; while it stays null, the continue button
     * of the seller-state dialog does nothing.
     */
    public String selectedState;
    /**
     * Rebound to the text view of the newest seller-state dialog, so onStateSelected writes into
     * the dialog that is currently open.
     */
    public CustomTextView stateSelectorText;
    /**
     * Replaced on each showStateSelectorPopup call, so onStateSelected dismisses only the most
     * recently created popup.
     */
    public Dialog stateSelectorDialog;
    /**
     * Reset to false each time the seller-state dialog opens. The first unsupported state reopens
     * the selector, and the second shows the proceed-without dialog.
     */
    public boolean icStateDialogShown;

    @Override
    public void finishActivity2() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // One handler serves every clickable view registered in onCreate, and each case is chosen
        // by view id.
        switch (view.getId()) {
            // These three ids share one action: opening the GST details input screen, in its
            // block-screen form when fromBlockScreen is set.
            case R.id.gst_edit_details:
            case R.id.inputGSTDetailsButton:
            case R.id.gst_ca_edit_details :
                if(fromBlockScreen) {
                    startActivity(InputGSTDetailsActivity.createIntentFromBlockScreen(this, false));
                }
                else{
                    startActivity(InputGSTDetailsActivity.createIntent(this));
                }
                break;


            case R.id.gst_upload_doc :
                // Opens the static web screen with code 231, passing no other data.
                startActivity(StaticWebViewActivity.createScreenIntent(this, 231));
                break;

            case R.id.gst_choose_compliance :
                // The status comes from preferences written by fetchGstDetails. The empty default,
                // used before any fetch succeeds, falls through to screen 232.
                String taxfiling=AppPreferences.getInstance(this).preferences.getString("gst_tax_filing_status","");
                if(taxfiling.equalsIgnoreCase("opted")){
                    startActivity(StaticWebViewActivity.createScreenIntent(this, 233));
                }
                else
                    startActivity(StaticWebViewActivity.createScreenIntent(this, 232));

                break;




            // Tapping the compliance content only acts when tax filing is "opted"; for any other
            // status the tap does nothing.
            case R.id.gst_compliance_content:
                String taxFilingStatus=AppPreferences.getInstance(this).preferences.getString("gst_tax_filing_status","");
                if(taxFilingStatus.equalsIgnoreCase("opted")) {
                    Dialog gstRejectDialog1 = new Dialog(this);
                    gstRejectDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    gstRejectDialog1.setContentView(R.layout.custom_dialog_layout);
                    // The dialog cannot be dismissed by tapping outside or by back, so the user
                    // must pick one of its two buttons.
                    gstRejectDialog1.setCanceledOnTouchOutside(false);
                    gstRejectDialog1.setCancelable(false);
                    // The window params are copied from the dialog and then resized to full width
                    // and centered before they are handed to applyAttributesAndFind.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    UiUtils.copyWindowAttributes(gstRejectDialog1, layoutParams);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;

                    // The message body lives in a ViewStub, so the stub is inflated with the text
                    // layout first and then the text view is found inside it.
                    CustomTextView popupContent = (CustomTextView) UiUtils.inflateStubAndFind((ViewStub) UiUtils.applyAttributesAndFind(gstRejectDialog1, layoutParams, R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                    popupContent.setText("If you discontinue in the middle of a month, we will not be able to file your GST taxes to Govt.");

                    ((CustomTextView) gstRejectDialog1.findViewById(R.id.popup_title)).setText("Sure you wish to discontinue?");
                    // The left button only closes the dialog, while the right "yes" button is
                    // handled by GstSetupClickListener with the same dialog.
                    gstRejectDialog1.findViewById(R.id.left_action_button).setOnClickListener(new GstDialogDismissListener(this, gstRejectDialog1));
                    ((CustomTextView) gstRejectDialog1.findViewById(R.id.right_action_button)).setText(getResources().getString(R.string.yes));
                    gstRejectDialog1.findViewById(R.id.right_action_button).setOnClickListener(new GstSetupClickListener(this, gstRejectDialog1));
                    // Showing a dialog on a finishing activity can fail because its window is
                    // going away, so the show is skipped then.
                    if (!isFinishing()) {
                        gstRejectDialog1.show();
                    }
                }
                break;

            case R.id.helpMeRegisterButton:
                startActivity(GetGstPackageActivity.createIntent(this));
                break;

            case R.id.helpMeContinueBusinessButton:
                // With a valid stored selling state, the web screen 228 opens straight away with
                // that state; otherwise the user must confirm a state first in the dialog.
                if(AppUtils.isSellingStateValid(this)){
                    String selling_state=AppPreferences.getInstance(this).preferences.getString("selling_state", "");
                    startActivity(StaticWebViewActivity.createSelectedStateIntent(this,228, selling_state));}
                else{
                    showIcSellerStateDialog();
                }
                // Set in both branches, so coming back to this activity refreshes the GST details
                // and the layout.
                pendingResume = true;
                break;

            case R.id.layout_gst_more_info:
            case R.id.gstMoreInfoButton:
                startActivity(StaticWebViewActivity.createScreenIntent(this, 229));
                break;

            case R.id.layout_help_me_continue_business_tnc_text:
                // Shows an information-only dialog about the plan: the cancel button is hidden and
                // the single OK button is handled by GstBuddyPlanOkClickListener.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_gst_ic_confirmation_dialog);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                UiUtils.copyWindowAttributes(dialog, layoutParams);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;

                CustomTextView dialogTitle = (CustomTextView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.dialog_title_text);
                dialogTitle.setText("GST Buddy Plan");
                CustomTextView tnc2 = dialog.findViewById(R.id.icMarginPercentage);
                // The stored margin percentage fills both format arguments of the string; if it
                // was never stored, both become an empty string.
                String prevText = getResources().getString(R.string.gst_ic_warning_dialog_text2, AppPreferences.getInstance(this).preferences.getString("ic_margin_Percentage", ""), AppPreferences.getInstance(this).preferences.getString("ic_margin_Percentage", ""));
                tnc2.setText(prevText);
                Button cancelBtn = dialog.findViewById(R.id.cancel_button);
                cancelBtn.setVisibility(View.GONE);
                Button confirmBtn = dialog.findViewById(R.id.confirm_button);
                confirmBtn.setText(getResources().getString(R.string.ok));
                confirmBtn.setOnClickListener(new GstBuddyPlanOkClickListener(this, dialog));
                if (!isFinishing()){
                    dialog.show();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gst_setup);
        setupAppToolbar(0, getResources().getString(R.string.gst_setup), R.layout.layout_top_bar_normal);
        // The intent is checked for null before the extra is read, and fromBlockScreen stays false
        // when the extra is absent.
        if(getIntent()!=null){
            fromBlockScreen = getIntent().getBooleanExtra("from_block_screen", false);
        }
        // Every view field is bound here, before fetchGstDetails runs, because the success
        // callback's layout update uses them.
        compliantLayout=(LinearLayout)findViewById(R.id.gst_compliant_screen);
        nonCompliantLayout=(LinearLayout)findViewById(R.id.gst_non_compliant_screen);
        caOptedLayout=(LinearLayout)findViewById(R.id.gst_ca_opted_layout);
        complianceTitleText=(CustomTextView) findViewById(R.id.gst_compliance_title);
        complianceContentText=(CustomTextView) findViewById(R.id.gst_compliance_content);
        complianceContentText.setOnClickListener(this);
        caMainTitleText=(CustomTextView) findViewById(R.id.gst_ca_maintitle);
        caSubtitleText=(CustomTextView) findViewById(R.id.gst_ca_subtitle);
        caEditDetailsText=(CustomTextView)findViewById(R.id.gst_ca_edit_details);
        caEditDetailsText.setOnClickListener(this);
        caUploadDocButton=(CustomFontButton)findViewById(R.id.gst_upload_doc);
        caUploadDocButton.setOnClickListener(this);
        chooseComplianceText=(CustomTextView) findViewById(R.id.gst_choose_compliance);
        chooseComplianceText.setOnClickListener(this);
        // The reject and price-increase texts are hidden from the start, and nothing in this class
        // shows them again.
        rejectComplianceText=(CustomTextView) findViewById(R.id.gst_reject_compliance);
        rejectComplianceText.setVisibility(View.GONE);
        priceIncreaseText=(CustomTextView) findViewById(R.id.gst_price_increase);
        priceIncreaseText.setVisibility(View.GONE);
        editDetailsText = (CustomTextView)findViewById(R.id.gst_edit_details);
        editDetailsText.setVisibility(View.VISIBLE);
        editDetailsText.setOnClickListener(this);
        alreadyRegisteredCard = (CardView)findViewById(R.id.layout_already_registered);
        helpRegisterCard = (CardView)findViewById(R.id.layout_help_me_register);
        helpContinueCard = (CardView)findViewById(R.id.layout_help_me_continue_business);
        moreInfoLayout = (LinearLayout)findViewById(R.id.layout_gst_more_info);
        moreInfoLayout.setOnClickListener(this);
        helpContinueTitleText = (CustomTextView)findViewById(R.id.layout_help_me_continue_business_title_text);
        helpContinueDescText = (CustomTextView)findViewById(R.id.layout_help_me_continue_business_desc_text);
        helpContinueTncText = (CustomTextView)findViewById(R.id.layout_help_me_continue_business_tnc_text);
        helpContinueTncText.setOnClickListener(this);

        inputDetailsButton = (CustomFontButton)findViewById(R.id.inputGSTDetailsButton);
        helpRegisterButton = (CustomFontButton)findViewById(R.id.helpMeRegisterButton);
        helpContinueButton = (CustomFontButton)findViewById(R.id.helpMeContinueBusinessButton);
        moreInfoButton = (CustomTextView)findViewById(R.id.gstMoreInfoButton);
        inputDetailsButton.setOnClickListener(this);
        helpRegisterButton.setOnClickListener(this);
        helpContinueButton.setOnClickListener(this);
        moreInfoButton.setOnClickListener(this);

        CustomTextView gstRegistrationStatus = (CustomTextView) findViewById(R.id.gstRegistrationStatus);

        // The progress dialog must exist before fetchGstDetails, which shows it while the request
        // is in flight.
        progressDialog = AppUtils.createProgressDialog(this);
        fetchGstDetails();
        // Records the page view on first creation too, not only when the app comes back from the
        // background.
        onReturnFromBackground();
    }

    @Override
    public void onPause() {
        // Hides the progress dialog so it is not left on screen. The callbacks check isShowing
        // first, so a late response does not dismiss it twice.
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens in onCreate; this refetch happens only after the help-continue
        // path set the flag. The flag is cleared first, so each tap causes one refetch.
        if (pendingResume) {
            pendingResume = false;
            fetchGstDetails();
        }
    }

    public final void fetchGstDetails(){
        // The spinner is shown only for a live activity and an existing dialog; the request itself
        // is sent either way.
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
        long storeId = AppUtils.getStoreId(this);
        AppClient.ApiCallback<GstDetailsResponseModel> callback = new AppClient.ApiCallback<GstDetailsResponseModel>() {
            @Override
            public void onSuccess(GstDetailsResponseModel result) {
                // A response that arrives after the activity started finishing is ignored apart
                // from this check, so no views are touched.
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if(result != null) {
                        // A null verification status is turned into "" before it is cached,
                        // because updateGstSetupLayout calls equalsIgnoreCase on the value it
                        // reads back.
                        if(result.getGstDetailsVerificationStatus() == null) {
                            result.setGstDetailsVerificationStatus("");
                        }
                        // Statuses are cached in preferences rather than fields, so onClick and
                        // later layout passes read the same values as this response.
                        AppPreferences.getInstance(GSTSetupActivity.this).putString2("gst_verification_status", result.getGstDetailsVerificationStatus());
                        AppPreferences.getInstance(GSTSetupActivity.this).putString2("gst_ca_verification_status", result.getCaAssistedGstRegistrationStatus());
                        AppPreferences.getInstance(GSTSetupActivity.this).putString2("gst_tax_filing_status", result.getCaAssistedTaxFilingStatus());

                        icAvailable = result.isIcAvailable();

                        result.getSellingState();

                        activeStatus= result.getActiveStatus();

                        result.getRejectionReason();
                        // The layout is updated only after the preferences and fields above are
                        // written, since it reads them.
                        updateGstSetupLayout();
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // On failure the spinner is dismissed and a short toast shows the extracted error
                // message; the layout keeps its current state.
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showShortGreyToast(GSTSetupActivity.this, FeedUtils.extractMessage(error));
                }
            }
        };
        // The request runs asynchronously; GstDetailsCallback wraps the callback above, and the
        // method returns before any result arrives.
        AppClient.getApiClient().getStoreGSTDetails(storeId).enqueue(new GstDetailsCallback(callback));
    }

    /**
     * Tests the statuses in a fixed order and the first match wins. Compliant: activeStatus set,
     * not "dummyid" and verification "gstidaccepted", or verification "provisionalidaccepted" with
     * any activeStatus. Non-compliant: CA status "notopted". CA upload: "opted" or
     * "incompletedocuments". CA pending: "pendingapproval". Example: verification
     * "provisionalidaccepted" with CA "notopted" shows the compliant panel, because that test
     * comes first. Any other combination matches no branch and leaves the visibilities unchanged.
     */
    private void updateGstSetupLayout() {
        gstVerificationStatus = AppPreferences.getInstance(this).preferences.getString("gst_verification_status", "");
        taxFilingStatus = AppPreferences.getInstance(this).preferences.getString("gst_tax_filing_status","");
        caVerificationStatus = AppPreferences.getInstance(this).preferences.getString("gst_ca_verification_status","");
        if((activeStatus!=null && !activeStatus.equalsIgnoreCase("dummyid") && gstVerificationStatus.equalsIgnoreCase("gstidaccepted")) || gstVerificationStatus.equalsIgnoreCase("provisionalidaccepted")){
            compliantLayout.setVisibility(View.VISIBLE);
            nonCompliantLayout.setVisibility(View.GONE);
            caOptedLayout.setVisibility(View.GONE);
            caEditDetailsText.setVisibility(View.VISIBLE);
            // Visible Ca assisted filling view
            View taxFilingView = findViewById(R.id.layout_ca_assisted_tax_filing);
            taxFilingView.setVisibility(View.VISIBLE);

            // The opted state clears the button background and uses white text, while discontinued
            // and the default state both use the blue text on a white rectangle.
            if(taxFilingStatus.equalsIgnoreCase("opted")){
                UiUtils.setHtmlTextFromRes(this, R.string.gst_tax_filing_opted_title, complianceTitleText);
                UiUtils.setHtmlTextFromRes(this, R.string.gst_tax_filing_opted_content, complianceContentText);
                UiUtils.setHtmlTextFromRes(this, R.string.gst_tax_filing_opted_button, chooseComplianceText);
                chooseComplianceText.setBackground(null);
                chooseComplianceText.setTextColor(getResources().getColor(R.color.white));
            }
            else if(taxFilingStatus.equalsIgnoreCase("discontinued")){
                UiUtils.setHtmlTextFromRes(this, R.string.gst_tax_filing_discontinued_title, complianceTitleText);
                UiUtils.setHtmlTextFromRes(this, R.string.gst_compliance_content, complianceContentText);
                UiUtils.setHtmlTextFromRes(this, R.string.gst_compliance_button_text, chooseComplianceText);
                chooseComplianceText.setTextColor(getResources().getColor(R.color.blue_light));
                chooseComplianceText.setBackground(getResources().getDrawable(R.drawable.rectangle_white_no_border));
            }
            else {
                UiUtils.setHtmlTextFromRes(this, R.string.gst_compliance_title, complianceTitleText);
                UiUtils.setHtmlTextFromRes(this, R.string.gst_compliance_content, complianceContentText);
                UiUtils.setHtmlTextFromRes(this, R.string.gst_compliance_button_text, chooseComplianceText);
                chooseComplianceText.setTextColor(getResources().getColor(R.color.blue_light));
                chooseComplianceText.setBackground(getResources().getDrawable(R.drawable.rectangle_white_no_border));
            }
        }
        else if(caVerificationStatus.equalsIgnoreCase("notopted")) {
            compliantLayout.setVisibility(View.GONE);
            nonCompliantLayout.setVisibility(View.VISIBLE);
            caOptedLayout.setVisibility(View.GONE);
            // The flag is reused: first it marks a seller with no verification and no real
            // activeStatus, and later it marks one who should be redirected.
            boolean displayAlreadyRegisteredCard = false;
            if ((gstVerificationStatus.equalsIgnoreCase("") && (activeStatus==null || activeStatus.equalsIgnoreCase("dummyid")) && caVerificationStatus.equalsIgnoreCase("notopted"))) {
                displayAlreadyRegisteredCard = true;
            }
            // A seller with nothing registered gets the registered and help-register cards, and
            // the help-continue card only when icAvailable is true.
            if(displayAlreadyRegisteredCard){
                alreadyRegisteredCard.setVisibility(View.VISIBLE);
                helpRegisterCard.setVisibility(View.VISIBLE);
                if (icAvailable) {
                    helpContinueCard.setVisibility(View.VISIBLE);
                }
                else {
                    helpContinueCard.setVisibility(View.GONE);
                }
            }
            else{
                // Example: verification "gstidpending" with CA "notopted" sets the flag here, so
                // the input screen opens and this activity finishes. An empty verification status
                // never sets it.
                if (!gstVerificationStatus.equalsIgnoreCase("")) {
                    if ((gstVerificationStatus.equalsIgnoreCase("gstidaccepted") && (activeStatus!=null && !activeStatus.equalsIgnoreCase("dummyid"))) || (gstVerificationStatus.equalsIgnoreCase("gstidpending") || gstVerificationStatus.equalsIgnoreCase("provisionalidaccepted") || gstVerificationStatus.equalsIgnoreCase("provisionalidpending"))) {
                        displayAlreadyRegisteredCard = true;
                    }
                }
                if(displayAlreadyRegisteredCard){
                    if(fromBlockScreen) {
                        startActivity(InputGSTDetailsActivity.createIntentFromBlockScreen(this, false));
                    }
                    else {
                        startActivity(InputGSTDetailsActivity.createIntent(this));
                    }
                    // Finishing this activity means the back key from the input screen does not
                    // come back to this panel.
                    finish();
                }
                else {
                    alreadyRegisteredCard.setVisibility(View.VISIBLE);
                    // For an "icid" seller the help-continue card moves to the top with its button
                    // hidden and the opted texts and terms link shown.
                    if(activeStatus!=null && activeStatus.equalsIgnoreCase("icid")){
                        //make helpMeContinue card at first position
                        nonCompliantLayout.removeView(helpContinueCard);
                        nonCompliantLayout.addView(helpContinueCard, 0);
                        helpContinueCard.setVisibility(View.VISIBLE);
                        helpContinueButton.setVisibility(View.GONE);
                        UiUtils.setGstTextFromRes(this, R.string.ic_opted_title_text, helpContinueTitleText);
                        UiUtils.setGstTextFromRes(this, R.string.ic_opted_desc_text, helpContinueDescText);
                        helpContinueTncText.setVisibility(View.VISIBLE);
                    }
                    else if (icAvailable) {
                        helpContinueCard.setVisibility(View.VISIBLE);
                    }
                    else {
                        helpContinueCard.setVisibility(View.GONE);
                    }

                    if(caVerificationStatus.equalsIgnoreCase("opted")) {
                        if(gstVerificationStatus != null && gstVerificationStatus.equalsIgnoreCase("incompletedetails")) {
                            alreadyRegisteredCard.setVisibility(View.VISIBLE);
                        }
                        else {
                            alreadyRegisteredCard.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
        else if(caVerificationStatus.equalsIgnoreCase("opted") || caVerificationStatus.equalsIgnoreCase("incompletedocuments")){
            caOptedLayout.setVisibility(View.VISIBLE);
            compliantLayout.setVisibility(View.GONE);
            nonCompliantLayout.setVisibility(View.GONE);
            caEditDetailsText.setVisibility(View.GONE);
            caUploadDocButton.setVisibility(View.VISIBLE);
            UiUtils.setGstTextFromRes(this, R.string.gst_ca_upload_doc, caMainTitleText);
            UiUtils.setGstTextFromRes(this, R.string.gst_ca_upload_doc_content, caSubtitleText);
        }
        else if(caVerificationStatus.equalsIgnoreCase("pendingapproval")) {
            caOptedLayout.setVisibility(View.VISIBLE);
            compliantLayout.setVisibility(View.GONE);
            nonCompliantLayout.setVisibility(View.GONE);
            caEditDetailsText.setVisibility(View.VISIBLE);
            caUploadDocButton.setVisibility(View.GONE);
            UiUtils.setGstTextFromRes(this, R.string.gst_ca_update_details, caMainTitleText);
            UiUtils.setGstTextFromRes(this, R.string.gst_ca_update_details_content, caSubtitleText);
        }
    }

    /**
     * Builds the selling-state confirmation dialog with cancel and continue buttons and a state
     * picker that opens the selector popup. The pick arrives later through onStateSelected into
     * selectedState.
     */
    public final void showIcSellerStateDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_gst_ic_seller_state_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // Unlike the other dialogs here, the resized params are applied directly to this dialog's
        // window.
        dialog.getWindow().setAttributes(layoutParams);
        // Each new dialog starts a fresh two-step flow for unsupported states.
        icStateDialogShown = false;
        Button gst_ic_button = dialog.findViewById(R.id.gst_ic_button);
        LinearLayout multipleButtons = (LinearLayout) dialog.findViewById(R.id.multipleButtonsLayout);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        Button continueButton = dialog.findViewById(R.id.continueButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check against available states is case-insensitive. A supported state opens
                // web screen 228 with it; an unsupported one reopens the selector once, and on the
                // next try shows the proceed-without dialog.
                if (selectedState != null) {
                    List<String> availableStates = AppUtils.getAvailableStates(GSTSetupActivity.this);
                    if(AppUtils.containsIgnoreCase(selectedState, availableStates)){
                        dialog.dismiss();
                        startActivity(StaticWebViewActivity.createSelectedStateIntent(GSTSetupActivity.this, 228, selectedState));
                    }else{
                        if(!icStateDialogShown){
                            // The second argument true makes the popup show the "not available"
                            // title and description.
                            showStateSelectorPopup(GSTSetupActivity.this, true);
                            icStateDialogShown = true;
                        }
                        else{
                            // This dismiss closes the seller-state dialog; the next line declares
                            // a new local with the same name, and later uses refer to that new
                            // dialog.
                            dialog.dismiss();
                            final Dialog dialog =new Dialog(GSTSetupActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.layout_proceed_without_ic_dialog);
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            UiUtils.copyWindowAttributes(dialog, layoutParams);
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.CENTER;
                            // This local shadows the outer continue button, so the listener below
                            // goes on the link in the new dialog.
                            final CustomTextView continueButton = (CustomTextView) UiUtils.applyAttributesAndFind(dialog, layoutParams,  R.id.continueWithoutIcStateLink);
                            final Button changeStateButton = dialog.findViewById(R.id.changeStateButton);
                            final Button getGstButton = dialog.findViewById(R.id.getGstPackageButton);
                            getGstButton.setText( getResources().getString(R.string.get_gst_buddy_for_ic));
                            // Each choice in the proceed-without dialog gets its own listener
                            // class, and each listener is given the new dialog.
                            continueButton.setOnClickListener(new GstSetupContinueListener(GSTSetupActivity.this, dialog));
                            changeStateButton.setOnClickListener(new GstSetupDialogListener(GSTSetupActivity.this, dialog));
                            getGstButton.setOnClickListener(new GstSetupPaymentClickListener(GSTSetupActivity.this, dialog));
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }
                    }
                }
            }
        });
        // This screen uses the two-button row instead of the single button in the layout.
        gst_ic_button.setVisibility(View.GONE);
        multipleButtons.setVisibility(View.VISIBLE);
        TextView gst_ic_dialog_title =(CustomTextView) dialog.findViewById(R.id.gst_ic_dialog_title);
        TextView gst_ic_dialog_desc_text = (CustomTextView)dialog.findViewById(R.id.gst_ic_dialog_desc_text);
        gst_ic_dialog_title.setText(getResources().getString(R.string.please_confirm_your_selling_state));
        String desc = "We need this information so that we can assign you a GST Registered Seller from your state who will pay monthly GST on your behalf.";
        gst_ic_dialog_desc_text.setText(desc);
        // The picker view is cast to CardView and stored as a FrameLayout, which works because
        // CardView is a FrameLayout subclass.
        FrameLayout storeSellerSpinnerLayout = (CardView) dialog.findViewById(R.id.gst_ic_seller_store_spinner_layout);
        stateSelectorText = (CustomTextView) dialog.findViewById(R.id.stateSelectorText);
        storeSellerSpinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from the picker, the popup uses the normal title with the error
                // description hidden.
                GSTSetupActivity.showStateSelectorPopup(GSTSetupActivity.this, false);
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Static, yet it works on the passed activity: the new dialog is stored in its
     * stateSelectorDialog so onStateSelected can dismiss it.
     */
    public static void showStateSelectorPopup(GSTSetupActivity context, boolean availableStatePopup){
        context.stateSelectorDialog = new Dialog(context);
        context.stateSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context.stateSelectorDialog.setContentView(R.layout.layout_state_selector_popup);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(context.stateSelectorDialog, layoutParams);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        context.stateSelectorDialog.getWindow().setAttributes(layoutParams);
        CustomTextView title = (CustomTextView) context.stateSelectorDialog.findViewById(R.id.titleText);
        CustomTextView errorDesc =(CustomTextView) context.stateSelectorDialog.findViewById(R.id.descriptionText);
        if(availableStatePopup){
            title.setText(context.getResources().getString(R.string.gst_buddy_not_available));
            errorDesc.setVisibility(View.VISIBLE);
        }else{
            errorDesc.setVisibility(View.GONE);
        }

        RecyclerView allStatesRecyclerView = (RecyclerView) context.stateSelectorDialog.findViewById(R.id.allStatesListRecyclerView);
        RecyclerView gstBuddyAvailableRecyclerView = (RecyclerView) context.stateSelectorDialog.findViewById(R.id.icAvailableStatesListRecyclerView);
        allStatesRecyclerView.setNestedScrollingEnabled(false);
        gstBuddyAvailableRecyclerView.setNestedScrollingEnabled(false);
        List<String> availableStates = AppUtils.getAvailableStates(context);
        String sellingState = AppPreferences.getInstance(context).preferences.getString("selling_state", "");
        // The first list depends on the stored selling state. If it is empty, all Indian states
        // are listed; if it is set and not available, only that state is listed; if it is set and
        // available, the list is empty. Example: a stored "Goa" missing from the available list
        // gives a one-item list, "Goa".
        List<String> allStates = new ArrayList<>();
        if(sellingState != null && !sellingState.equalsIgnoreCase("")){
            if(!AppUtils.containsIgnoreCase(sellingState, availableStates)){
                allStates.add(sellingState);
            }
        }else{
            allStates.addAll(AppUtils.getIndianStates());
        }
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        // The activity is passed twice; it implements StateListAdapter.StateSelectListener, so
        // taps in either list can reach onStateSelected. The last argument is false here and true
        // for the available list.
        StateListAdapter allStatesAdapter = new StateListAdapter(allStates, context, context,false);
        allStatesRecyclerView.setLayoutManager(linearLayoutManager);
        allStatesRecyclerView.setAdapter(allStatesAdapter);

        StateListAdapter allStatesAdapter2 = new StateListAdapter(availableStates, context, context,true);
        gstBuddyAvailableRecyclerView.setLayoutManager(linearLayoutManager2);
        gstBuddyAvailableRecyclerView.setAdapter(allStatesAdapter2);
        if (!context.isFinishing()) {
            context.stateSelectorDialog.show();
        }
    }

    @Override
    public void onStateSelected(String state) {
        // Closes the most recent popup and records the state. Nothing is opened here; the
        // seller-state dialog's continue button acts on the state later.
        stateSelectorDialog.dismiss();
        selectedState = state;
        stateSelectorText.setText(state);
    }

    /**
     * Only the mandatory base extras are added, so an activity started with this intent has
     * fromBlockScreen false.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, GSTSetupActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onReturnFromBackground() {
        try {
            // The page view is tracked with the previous static label before action and label are
            // overwritten, so the order of these steps matters.
            pageName = "USER_STORE_GST_SETUP";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onSessionCleared(){

    }
}
