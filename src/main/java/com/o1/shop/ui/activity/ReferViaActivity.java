/*
 * Shows the referral screen: share buttons for several channels, a field for entering a referral
 * code, the credits earned and a paged list of referred friends. onCreate sets the layout and logs
 * the page view. onStart then resets the paging fields, binds every view and listener, and calls
 * fetchReferralList for the first page of 20. When isLoadingMore is false, the success callback
 * fills the header, stores the share texts and builds a new ReferralAdapter; when it is true, it
 * appends the page to the existing adapter. The share listeners and the scroll listener all
 * receive this activity instance, and trackShare logs one analytics event per share destination.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ReferralListAndDataModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.ReferralListCallback;
import app.ui.adapter.ReferralAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ReferViaCloseListener;
import app.ui.listeners.ReferViaContactsClickListener;
import app.ui.listeners.ReferViaEmailClickListener;
import app.ui.listeners.ReferViaMessengerClickListener;
import app.ui.listeners.ReferViaScrollListener;
import app.ui.listeners.ReferViaWebViewListener;
import app.ui.listeners.ReferViaWhatsAppBusinessListener;
import app.ui.listeners.ReferViaWhatsAppListener;
import app.ui.listeners.ReferralAvailClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.HashMap;

public class ReferViaActivity extends BaseActivity {
    /**
     * Set to this in onStart, as is activityContext.
     */
    public ReferViaActivity selfActivity;
    /**
     * True from the moment a request starts until its success or error callback runs.
     */
    public boolean isLoading;
    /**
     * Set once a response holds fewer rows than requested; cleared again in onStart.
     */
    public boolean isLastPage;
    /**
     * These share texts are filled from the first-page response and stay null until it arrives.
     */
    public String emailSubject;
    public String emailReferralString;
    public String whatsappReferralString;
    public String messengerReferralString;
    public ImageView referSmsButton;
    public ImageView shareMessengerButton;
    public ImageView shareWhatsAppButton;
    public ImageView referEmailButton;
    public Dialog progressDialog;


    /**
     * Passed straight to the referral API; onStart resets them to offset 0 and size 20.
     */
    public int pageOffset;
    public int pageSize;
    /**
     * Selects how a response is applied: false rebuilds the header and adapter, true appends rows
     * to the current adapter.
     */
    public boolean isLoadingMore;
    public ReferViaActivity activityContext;
    public NestedScrollView scrollView;

    public ImageView backButton;

    public CustomFontEditText referralCodeInput;
    public CustomFontButton submitButton;
    public String referredText;
    public CustomTextView totalCreditsText;
    public CustomTextView inviteFriendText;
    public CustomTextView referTermsButton;
    public CustomTextView friendsReferredTitle;


    public LinearLayout availReferralLayout;
    public CustomTextView referredFriendText;
    public CustomTextView referredByHeader;
    public CustomTextView whatsappTitle;

    public CustomTextView topText;
    public ReferralAdapter referralListAdapter;
    public CustomRecyclerView referralRecyclerView;

    @Override
    public void onReturnFromBackground() {
        try {
            // The page view below is sent with the label AnalyticsErrorReporter held beforehand;
            // the label is switched to subPageName only afterwards.
            pageName = "STORE_REFER";

            subPageName = "REFER_FRIEND_TAB";
            // The tracker is created here when the field is still null, before it is first used.
            if (analytics == null) {
                analytics = AnalyticsTracker.getInstance(this);
            }
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_via_layout);
        onReturnFromBackground();
    }

    @Override
    public void onStart() {
        // All of onStart runs on every start, so returning to the screen rebuilds the toolbar,
        // listeners and progress dialog and refetches the first page.
        super.onStart();
        selfActivity = this;

        isLastPage = false;
        isLoading = false;
        pageOffset = 0;
        pageSize = 20;
        isLoadingMore = false;
        activityContext = this;
        setupAppToolbar(0, getResources().getString(R.string.share_and_resell), R.layout.layout_top_bar_normal);
        progressDialog = AppUtils.createProgressDialog(this);

        scrollView = findViewById(R.id.nestedScrollView);
        backButton = toolbar.findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ReferViaCloseListener(this));


        referralCodeInput = findViewById(R.id.submitRefCode);

        shareMessengerButton = selfActivity.findViewById(R.id.share_messenger);
        shareMessengerButton.setOnClickListener(new ReferViaMessengerClickListener(this));

        shareWhatsAppButton = selfActivity.findViewById(R.id.share_whats_app);
        whatsappTitle = selfActivity.findViewById(R.id.whatsapp_title);
        // If the package com.whatsapp.w4b is installed, the button uses the business icon, title
        // and listener; otherwise it uses the standard ones.
        if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")) {
            shareWhatsAppButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_whatsapp_business_vector));
            whatsappTitle.setText(getString(R.string.whatsApp_business));
            shareWhatsAppButton.setOnClickListener(new ReferViaWhatsAppBusinessListener(this));
        }  else {
            whatsappTitle.setText(getString(R.string.whatsApp));
            shareWhatsAppButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_whatsapp_vector));
            shareWhatsAppButton.setOnClickListener(new ReferViaWhatsAppListener(this));
        }

        referSmsButton = selfActivity.findViewById(R.id.refer_sms);
        referSmsButton.setOnClickListener(new ReferViaContactsClickListener(this));
        referEmailButton = selfActivity.findViewById(R.id.refer_email);
        referEmailButton.setOnClickListener(new ReferViaEmailClickListener(this));

        submitButton = selfActivity.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new ReferralAvailClickListener(this));
        totalCreditsText = selfActivity.findViewById(R.id.totalCredits);
        inviteFriendText = selfActivity.findViewById(R.id.invitefriendText);
        referTermsButton = selfActivity.findViewById(R.id.refer_terms_and_conditions);
        referTermsButton.setOnClickListener(new ReferViaWebViewListener(this));
        topText = selfActivity.findViewById(R.id.top_text);
        referredByHeader = selfActivity.findViewById(R.id.referred_by_header);
        referredFriendText = selfActivity.findViewById(R.id.referedFriendText);
        availReferralLayout = selfActivity.findViewById(R.id.availReferralLayout);

        friendsReferredTitle = findViewById(R.id.title_friends_you_have_referred);
        referralRecyclerView = findViewById(R.id.refer_recycler_view);
        // The list does not scroll on its own; scrolling belongs to the enclosing
        // NestedScrollView, which is where the scroll listener is attached.
        referralRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        referralRecyclerView.setLayoutManager(linearLayoutManager);
        scrollView.setOnScrollChangeListener(new ReferViaScrollListener(this));
        // Uses the values just reset, so this loads offset 0 with size 20.
        fetchReferralList(pageSize, pageOffset);
    }


    /**
     * The parameters shadow the paging fields, and the callback uses these captured values for its
     * last-page check.
     */
    public final void fetchReferralList(final int pageSize, final int pageOffset) {
        // A final local is captured so that the callback dismisses the dialog shown for this
        // request, even if a later onStart replaces progressDialog.
        final Dialog requestDialog = progressDialog;
        requestDialog.show();
        isLoading = true;
        String userAuthToken = AppUtils.getAuthToken(this);
        long storeId = AppUtils.getStoreId(this);
        AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
            // Lives on the callback object and is set only when a first-page response is applied.
            public Long totalCreditsEarned;

            @Override
            public void onSuccess(Object response) {
                ReferralListAndDataModel referralListModel = (ReferralListAndDataModel) response;
                requestDialog.dismiss();
                isLoading = false;
                if (referralListModel != null) {

                    // A page shorter than requested means there is nothing more to load
                    if (referralListModel.getReferralDetailsList().size() < pageSize) {
                        isLastPage = true;
                    }
                    if (!isLoadingMore) {
                        referredText = referralListModel.getReferredText();
                        totalCreditsEarned = referralListModel.getTotalReferralCreditsEarned();
                        // Stored as a string, so a null total is saved as the text "null".
                        AppPreferences.getInstance(ReferViaActivity.this).putString("total_credits", String.valueOf(totalCreditsEarned));
                        // The null check runs first so that the Long is unboxed for the zero
                        // comparison only when present. Null or 0 hides the credits line and
                        // enlarges the invite text to 20; a total of 150 shows "Total credit
                        // earned:" followed by the rupee symbol and 150.
                        if (totalCreditsEarned == null || totalCreditsEarned == 0) {
                            totalCreditsText.setVisibility(View.GONE);
                            inviteFriendText.setTextSize(20);
                        } else {
                            String creditsText = new StringBuilder("Total credit earned:").append(getResources().getString(R.string.rupee_symbol)).append(totalCreditsEarned).toString();
                            totalCreditsText.setVisibility(View.VISIBLE);
                            totalCreditsText.setText(creditsText);
                            inviteFriendText.setTextSize(14);
                            totalCreditsText.setTextColor(ContextCompat.getColor(ReferViaActivity.this,R.color.theme_secondary));
                        }
                        // A user who was already referred sees the congratulations text in place
                        // of the code-entry layout; everyone else sees the entry layout under
                        // "Been referred?".
                        if (referralListModel.getUserReferred()) {
                            availReferralLayout.setVisibility(View.GONE);
                            referredByHeader.setVisibility(View.VISIBLE);
                            referredByHeader.setText("Congratulations");
                            referredFriendText.setVisibility(View.VISIBLE);
                            // Turns literal backslash-n pairs in the server text into real line
                            // breaks; referredText must be non-null on this path.
                            referredFriendText.setText(referredText.replace("\\n", "\n"));
                        } else {
                            availReferralLayout.setVisibility(View.VISIBLE);
                            referredByHeader.setVisibility(View.VISIBLE);
                            referredByHeader.setText("Been referred?");
                            referredFriendText.setVisibility(View.GONE);
                        }

                        emailSubject = referralListModel.getEmailSubject();
                        whatsappReferralString = referralListModel.getWhatsappReferralString();
                        messengerReferralString = referralListModel.getMessengerReferralString();
                        emailReferralString = referralListModel.getEmailReferralString();
                        if (referralListModel.getReferralDetailsList().size() > 0)
                            friendsReferredTitle.setVisibility(View.VISIBLE);
                        else
                            friendsReferredTitle.setVisibility(View.GONE);
                        topText.setText(R.string.share_promotional_text);
                        // A new adapter replaces any earlier one, so the list restarts from this
                        // page's rows.
                        referralListAdapter = new ReferralAdapter(referralListModel, ReferViaActivity.this);
                        referralRecyclerView.setAdapter(referralListAdapter);
                    } else {
                        // Appends to the adapter's own list and refreshes everything; this needs
                        // an adapter already built by an earlier first-page response.
                        referralListAdapter.referralDetails.addAll(referralListModel.getReferralDetailsList());
                        referralListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // Clears the loading flag but leaves isLastPage and the adapter unchanged, so a
                // later request can try again.
                isLoading = false;
                String message = FeedUtils.extractMessage(apiError);
                showErrorDialog(message);
                requestDialog.dismiss();
            }
        };
        // The response reaches apiCallback through ReferralListCallback, which calls onSuccess
        // with the model or onError with an ApiError.
        AppClient.getApiClient().getReferralListAndData(userAuthToken, storeId, pageSize, pageOffset).enqueue(new ReferralListCallback(apiCallback));
    }

    /**
     * Sends a SHARE_MADE event tagged with the given destination; any failure is reported rather
     * than thrown, so sharing itself goes on.
     */
    public final void trackShare(String shareDestination) {
        try {
            HashMap<String, Object> eventAttrs = new HashMap<>();
            eventAttrs.put("PAGE_NAME", "STORE_REFER");
            eventAttrs.put("SHARED_ITEM", "REFERRAL_LINK");
            eventAttrs.put("SHARE_DESTINATION", shareDestination);

            analytics.sendEvent("SHARE_MADE", analytics.buildEventProperties(eventAttrs), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
