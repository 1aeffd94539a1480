/*
 * Builds the payout summary screen from the store's payout history, fetched asynchronously once
 * the view is inflated. The success callback classifies the list. An undated payout fills the
 * under-process card. The entry at position 1 fills last week's card, and may drive the
 * seller-pending banner and a one-time tooltip on the sheet button. Other dated payouts that are
 * settled or non-negative feed the earlier-payments list. Three inner view holders own their
 * card's views and their expand/collapse and click handling. setEmptyState switches between the
 * placeholder and the populated scroll view. The section holders must be built after
 * populatedDataScrollView is assigned, because their constructors start transitions on it.
 */
package app.store.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.PaymentSheetActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.payout.PayoutDetails;
import com.ixneto.sale.DeductionListAdapterData;
import com.ixneto.sale.PaymentListAdapterData;

import app.api.callbacks.ApiError;
import app.api.callbacks.PayoutDetailsListCallback;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.analytics.UxCamTracker;
import app.factory.ShopUtilsKt;
import app.inventory.widgets.EmptySalesPlaceholder;
import app.ui.adapter.DeductionListAdapter;
import app.ui.adapter.PaymentListAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;
import app.util.FeedUtils;
import app.util.TypefaceCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * Shows the seller's payout summary: a pending payment to be paid by the seller,
 * the payment under process, last week's payment and earlier payments.
 */
public class PaymentSummaryFragment extends BaseListFragment {

    /**
     * List of earlier payouts; it gets an adapter only when the success callback collects at least
     * one qualifying entry.
     */
    public RecyclerView paymentReceivedRecyclerView;
    /**
     * Container for every populated section; it is the transition root for the expand/collapse
     * animations and carries the tooltip overlay foreground.
     */
    public NestedScrollView populatedDataScrollView;
    public CustomTextView paymentUpdatedBySunday;

    /**
     * Holders for the three cards; all three are created in onCreateView and filled or hidden by
     * the payout callback.
     */
    public SellerPendingPaymentView sellerPendingSection;
    public UnderProcessPaymentView underProcessSection;
    public LastWeekPaymentView lastWeekSection;

    /**
     * Shown instead of the scroll view when the history has nothing worth displaying; it also
     * receives forwarded activity results.
     */
    public EmptySalesPlaceholder emptyPlaceholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Everything below resolves views from this root, so the holders and fields are valid only
        // after this method runs.
        View rootView = inflater.inflate(R.layout.fragment_sales_payment_summary, container, false);

        populatedDataScrollView = rootView.findViewById(R.id.populatedDataScrollView);
        paymentUpdatedBySunday = rootView.findViewById(R.id.paymentUpdatedBySunday);

        final View emptyPlaceholderView = rootView.findViewById(R.id.empty_sales_list_placeholder_layout);
        // The placeholder is built before the request is sent, so setEmptyState can use it
        // whenever the callback arrives.
        emptyPlaceholder = new EmptySalesPlaceholder(emptyPlaceholderView, this.getHostActivity());

        final View progressBar = rootView.findViewById(R.id.progress_bar);
        // The holders are created after populatedDataScrollView is assigned. Their constructors
        // call showCollapsed, which begins a delayed transition on that view, so it must not be
        // null yet.
        sellerPendingSection = new SellerPendingPaymentView(rootView);
        underProcessSection = new UnderProcessPaymentView(rootView.findViewById(R.id.paymentUnderProcess));
        lastWeekSection = new LastWeekPaymentView(rootView.findViewById(R.id.paymentReceivedLastWeek));
        paymentReceivedRecyclerView = rootView.findViewById(R.id.paymentReceivedRecyclerView);
        paymentReceivedRecyclerView.setLayoutManager(new LinearLayoutManager(this.getHostActivity(), RecyclerView.VERTICAL, false));
        // The list stays hidden until the callback decides whether there is anything to show.
        paymentReceivedRecyclerView.setVisibility(View.GONE);
        // The no-argument call comes before the per-holder calls that mark individual amount views
        // as sensitive.
        UxCamTracker.occludeSensitiveViews();

        String authToken = AppUtils.getAuthToken(this.getHostActivity());
        long storeId = AppUtils.getStoreId(this.getHostActivity());

        // The callback runs after the network reply, possibly after the user has left the screen,
        // so it hides the progress bar first and then checks the host activity.
        AppClient.ApiCallback<List<PayoutDetails>> appClientApiCallback = new AppClient.ApiCallback<List<PayoutDetails>>() {
            @Override
            public void onSuccess(final List<PayoutDetails> payouts) {
                // The spinner is hidden even when the host is gone, because the return below skips
                // everything else.
                progressBar.setVisibility(View.GONE);
                // With no host activity the fragment is detached, and touching its views,
                // resources or preferences would not be meaningful.
                if (PaymentSummaryFragment.this.getHostActivity() == null) {
                    return;
                }
                // Three cases count as empty: a null list, an empty list, or exactly one payout
                // whose paid amount is null or compares equal to zero. compareTo ignores scale, so
                // a single entry of 0.00 also gives the empty state. Two entries with zero amounts
                // do not.
                if (payouts == null || payouts.isEmpty() || payouts.size() == 1 && (payouts.get(0).getAmountPaidByShop101() == null || payouts.get(0).getAmountPaidByShop101().compareTo(BigDecimal.ZERO) == 0)) {
                    // setEmptyState is static and takes the fragment explicitly, so the anonymous
                    // callback passes the outer instance.
                    setEmptyState(PaymentSummaryFragment.this, true);
                } else {
                    setEmptyState(PaymentSummaryFragment.this, false);
                    // Collects the dated payouts that qualify for the earlier-payments list, in
                    // server order.
                    ArrayList<PaymentListAdapterData> paymentListAdapterData = new ArrayList<>();
                    for (PayoutDetails payout : payouts) {
                        // A null or empty date marks a payout as still under process. It goes only
                        // to that card, and continue keeps it out of every other branch.
                        if (payout.getDate() == null || payout.getDate().isEmpty()) {
                            // payout without a date is the one still under process
                            underProcessSection.receivedAmountText.setText(ShopUtilsKt.formatSignedRupee(payout.getAmountCollectedByShop101()));
                            BigDecimal pendingAmount = payout.getAmountPaidByShop101();
                            if (pendingAmount != null) {
                                // Shows a minus sign before the currency symbol for negative
                                // amounts and plain otherwise. For example, -250.50 becomes "-
                                // ₹250.50" and 250.50 becomes "₹250.50".
                                underProcessSection.pendingAmountText.setText(pendingAmount.signum() == -1 ? new StringBuilder("- ₹").append(pendingAmount.abs()).toString() : new StringBuilder("₹").append(pendingAmount.abs()).toString());
                            }

                            ArrayList<DeductionListAdapterData> deductionListAdapterData = new ArrayList<>();
                            // Zero deductions are skipped and the others are negated for display,
                            // so a deduction of 40 appears as -40.
                            for (Map.Entry<String, BigDecimal> deduction : payout.getDeductions().entrySet()) {
                                if (deduction.getValue().compareTo(BigDecimal.ZERO) != 0) {
                                    deductionListAdapterData.add(
                                            new DeductionListAdapterData(deduction.getKey(), deduction.getValue().multiply(BigDecimal.valueOf(-1)))
                                    );
                                }
                            }
                            DeductionListAdapter deductionListAdapter = new DeductionListAdapter(deductionListAdapterData);
                            underProcessSection.deductionsList.setAdapter(deductionListAdapter);
                            // This card starts hidden in its constructor and is revealed only
                            // here, when an undated payout exists.
                            underProcessSection.rootView.setVisibility(View.VISIBLE);
                            continue;
                        }
                        // indexOf returns the position of the first equal element, so this branch
                        // handles the list's second entry as last week's payout. Every other dated
                        // entry falls through to the earlier-payments check.
                        if (payouts.indexOf(payout) == 1) {
                            // Date and amount are kept on the holder because the sheet button
                            // reads them later when it is clicked.
                            lastWeekSection.paymentDate = payout.getDate();
                            lastWeekSection.paymentAmount = payout.getAmountPaidByShop101();
                            lastWeekSection.dateText.setText(DateAndTimeUtils.formatCalendarDisplay(DateAndTimeUtils.parseCalendar(payout.getDate())));
                            lastWeekSection.amountText.setText(ShopUtilsKt.formatSignedRupee(payout.getAmountPaidByShop101()));
                            lastWeekSection.receivedAmountText.setText(ShopUtilsKt.formatSignedRupee(payout.getAmountCollectedByShop101()));

                            // Adds up every deduction, zeros included, and negates the total for
                            // the summary line. Deductions of 30 and 20 give 50, shown as -50.
                            BigDecimal totalDeductions = BigDecimal.ZERO;
                            for (BigDecimal deduction : payout.getDeductions().values()) {
                                totalDeductions = totalDeductions.add(deduction);
                            }
                            lastWeekSection.deductionsAmountText.setText(ShopUtilsKt.formatSignedRupee(totalDeductions.multiply(BigDecimal.valueOf(-1))));

                            // The itemized list uses the same filtering and negation as the
                            // under-process card, so zero entries appear in neither list.
                            ArrayList<DeductionListAdapterData> deductionListAdapterData = new ArrayList<>();
                            for (Map.Entry<String, BigDecimal> deduction : payout.getDeductions().entrySet()) {
                                if (deduction.getValue().compareTo(BigDecimal.ZERO) != 0) {
                                    deductionListAdapterData.add(
                                            new DeductionListAdapterData(deduction.getKey(), deduction.getValue().multiply(BigDecimal.valueOf(-1)))
                                    );
                                }
                            }
                            DeductionListAdapter deductionListAdapter = new DeductionListAdapter(deductionListAdapterData);
                            lastWeekSection.deductionsList.setAdapter(deductionListAdapter);

                            // Without a sheet the button is removed. With a sheet, the tooltip is
                            // attempted only while the preference flag is still false.
                            if (!payout.getSheetAvailable()) {
                                lastWeekSection.sheetButton.setVisibility(View.GONE);
                            } else if (!AppPreferences.getInstance(getContext()).preferences.getBoolean("overlay_show_payment_summary_overlay", false)) {
                                // The anchor is the sheet button, which also gets the click
                                // listener that ends the tooltip.
                                View anchorView = lastWeekSection.sheetButton;
                                /*
                                 * Payment sheet tooltip:
                                 * 1. set flag in shared prefs to ensure tooltip is shown once
                                 * 2. prevent any user interactions in general
                                 * 3. dismiss tooltip if user interacts with the anchor or touches the scroll view
                                 */
                                // ignore invocation if activity is finishing
                                if (getHostActivity() != null && !getHostActivity().isFinishing()
                                        && !AppPreferences.getInstance(getContext()).preferences.getBoolean("overlay_show_payment_summary_overlay", false)) {
                                    Context context = getContext();
                                    Tooltip.Builder toolTipBuilder = new Tooltip.Builder(101);
                                    Tooltip.Gravity gravity = Tooltip.Gravity.BOTTOM;
                                    toolTipBuilder.anchor(anchorView, gravity);
                                    // TOUCH_NONE with a -1 duration means the tooltip neither
                                    // closes on touch nor times out. Closing it is left to the
                                    // listeners attached below.
                                    toolTipBuilder.closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, -1L);
                                    toolTipBuilder.activateDelay(0L);
                                    toolTipBuilder.showDelay(0L);
                                    toolTipBuilder.withArrow(true);
                                    Tooltip.AnimationBuilder animation = Tooltip.AnimationBuilder.DEFAULT;
                                    toolTipBuilder.floatingAnimation(animation);
                                    toolTipBuilder.withStyleId(R.style.ToolTipLayoutCustomStyle);
                                    toolTipBuilder.text("You can now request for payment sheets of your previous payouts");
                                    // maxWidth is in pixels, so the tooltip's wrap point varies
                                    // with screen density.
                                    toolTipBuilder.maxWidth(800);
                                    toolTipBuilder.withOverlay(true);
                                    Typeface typeface = TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", getContext());
                                    toolTipBuilder.typeface(typeface);
                                    // The tooltip is created by Tooltip.make from the builder, not
                                    // from the result of this call.
                                    toolTipBuilder.build();

                                    Tooltip.TooltipView toolTip = Tooltip.make(context, toolTipBuilder);
                                    toolTip.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_primary));
                                    toolTip.show();
                                    // Darkens the scroll view's foreground while the tooltip is
                                    // up. Undoing this is left to the listeners, since this method
                                    // never clears it.
                                    setOverlayVisible(true);

                                    SharedPreferences.Editor editor = AppPreferences.getInstance(getContext()).preferences.edit();
                                    // The flag is stored as soon as the tooltip is shown, so later
                                    // loads skip this block even if the tooltip is never
                                    // dismissed.
                                    editor.putBoolean("overlay_show_payment_summary_overlay", true);
                                    editor.apply();

                                    // Listeners are attached only when the tooltip actually
                                    // appeared. They receive the same preference key so they can
                                    // refer to the flag.
                                    if (toolTip.isShown()) {
                                        populatedDataScrollView.setOnTouchListener(new TabTouchListener(lastWeekSection, toolTip, "overlay_show_payment_summary_overlay"));
                                        anchorView.setOnClickListener(new TabItemClickListener(lastWeekSection, toolTip, "overlay_show_payment_summary_overlay", anchorView));
                                    }
                                }
                                // The flag is also set when the host was finishing and no tooltip
                                // was shown. After any visit with a sheet available, the tooltip
                                // is never offered again.
                                AppPreferences.getInstance(getContext()).preferences.edit().putBoolean("overlay_show_payment_summary_overlay", true).apply();
                            }
                            // Last week's card becomes visible only when a second entry exists and
                            // has a date.
                            lastWeekSection.rootView.setVisibility(View.VISIBLE);
                        } else if (payout.getPaymentSettled() || payout.getAmountPaidByShop101().signum() != -1) {
                            Calendar date = DateAndTimeUtils.parseCalendar(payout.getDate());
                            PaymentListAdapterData paymentData = new PaymentListAdapterData(date, payout.getAmountPaidByShop101(), payout.getSheetAvailable());
                            paymentListAdapterData.add(paymentData);
                        }
                    }
                    // An adapter is set only when at least one payout qualified, so an empty
                    // adapter is never attached.
                    if (!paymentListAdapterData.isEmpty()) {
                        PaymentListAdapter paymentListAdapter = new PaymentListAdapter(getHostActivity(), paymentListAdapterData);
                        paymentReceivedRecyclerView.setAdapter(paymentListAdapter);
                        paymentReceivedRecyclerView.setVisibility(View.VISIBLE);
                    }

                    // The seller-pending banner also reads the second entry, so it needs at least
                    // two payouts. With fewer, the banner keeps the hidden state from its
                    // constructor or from setEmptyState.
                    if (payouts.size() >= 2) {
                        PayoutDetails payoutDetails = payouts.get(1);
                        // A non-blank payment link on an unsettled payout means the seller owes
                        // money. The amount goes through formatRupee here rather than the signed
                        // formatter.
                        if (!ShopUtilsKt.isNullOrBlankString(payoutDetails.getPaymentLink()) && !payoutDetails.getPaymentSettled()) {
                            sellerPendingSection.amountText.setText(ShopUtilsKt.formatRupee(payoutDetails.getAmountPaidByShop101()));
                            // Stored for the Pay Now click, which opens this link.
                            sellerPendingSection.paymentLink = payoutDetails.getPaymentLink();
                            sellerPendingSection.pendingLayout.setVisibility(View.VISIBLE);
                            sellerPendingSection.isPending = true;
                        } else {
                            // Resets both the layout and isPending, so the recolouring below is
                            // skipped.
                            sellerPendingSection.hidePending();
                        }
                        // When the banner is showing, the under-process pending row loses its
                        // highlight background and uses body text colours, so only one element
                        // stands out.
                        if (sellerPendingSection.isPending) {
                            underProcessSection.pendingToSellerLayout.setBackgroundColor(
                                    getResources().getColor(R.color.transparent)
                            );
                            underProcessSection.pendingForSellerText.setTextColor(
                                    getResources().getColor(R.color.body_text_o1));
                            underProcessSection.pendingAmountText.setTextColor(
                                    getResources().getColor(R.color.body_text_o1));
                        }
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // On failure the spinner is hidden and the extracted message is shown in a dialog.
                // The sections keep their initial hidden state.
                progressBar.setVisibility(View.GONE);
                String errorMsg = FeedUtils.extractMessage(error);
                showErrorDialog(errorMsg);
            }
        };
        // The request is queued rather than run, so this method returns the inflated view before
        // any payout data arrives.
        AppClient.getApiClient().getPayoutHistory(authToken, storeId)
                .enqueue(new PayoutDetailsListCallback(appClientApiCallback));
        // Recorded on every view creation, whether or not the request succeeds.
        trackScreen();
        return rootView;
    }

    /**
     * Switches the screen between placeholder and content. The empty branch hides every section
     * and resets the seller banner's pending flag. The non-empty branch shows only the container,
     * the list and the update note; each card stays hidden until the payout loop reveals it.
     */
    public static void setEmptyState(PaymentSummaryFragment fragment, boolean isEmpty) {

        if (isEmpty) {
            fragment.emptyPlaceholder.showPlaceholder();
            fragment.sellerPendingSection.hidePending();
            fragment.underProcessSection.rootView.setVisibility(View.GONE);
            fragment.lastWeekSection.rootView.setVisibility(View.GONE);
            fragment.paymentUpdatedBySunday.setVisibility(View.GONE);
            fragment.paymentReceivedRecyclerView.setVisibility(View.GONE);
            fragment.populatedDataScrollView.setVisibility(View.GONE);
        } else {
            fragment.emptyPlaceholder.hidePlaceholder();
            fragment.paymentUpdatedBySunday.setVisibility(View.VISIBLE);
            fragment.paymentReceivedRecyclerView.setVisibility(View.VISIBLE);
            fragment.populatedDataScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void trackScreen() {
        // Any analytics failure is caught and reported, so tracking problems never stop the screen
        // from opening.
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "PAYMENT_PAGE_VIEWED");
            // A missing manager is only logged, and the code still proceeds. The trackEvent call
            // on the null reference then throws inside the try and goes to reportException.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            // pageName, subPageName, trackingParams and storePrefs are used here but not declared
            // in this class.
            pageName = "PAYMENT_SUMMARY_SCREEN";
            subPageName = "PAYMENT_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            // The page view is sent with the label from AnalyticsErrorReporter before it is
            // overwritten below, so it carries the previous screen's label. Afterwards the
            // reporter's action and label name this screen.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }


    /***
     * View holders for the payment sections
     */
    public class SellerPendingPaymentView implements View.OnClickListener {

        public RelativeLayout pendingLayout;
        public Button payNowButton;
        public CustomTextView amountText;

        public String paymentLink;

        /**
         * Mirrors the banner's visibility for the payout callback, which reads it to decide
         * whether to recolour the under-process row.
         */
        public boolean isPending;

        public SellerPendingPaymentView(View rootView) {
            pendingLayout = rootView.findViewById(R.id.sellerPaymentPending);
            payNowButton = rootView.findViewById(R.id.payNowButton);
            payNowButton.setOnClickListener(this);
            amountText = rootView.findViewById(R.id.amountToPayShop101);
            UxCamTracker.occludeSensitiveViews(amountText);
            // The banner starts hidden until a payout with an unsettled payment link is found.
            hidePending();
        }

        /**
         * Hides the banner and resets isPending, keeping the two in step. Both setEmptyState and
         * the payout callback rely on this.
         */
        public void hidePending() {
            pendingLayout.setVisibility(View.GONE);
            isPending = false;
        }

        @Override
        public void onClick(final View view) {
            // The listener is registered only on the Pay Now button, but the id check keeps any
            // other view from triggering the payment.
            if (view.getId() == R.id.payNowButton) {
                try {
                    HashMap<String, Object> eventProps = new HashMap<>();
                    eventProps.put("ACTION_NAME", "PAY_NOW_BUTTON_CLICKED");
                    eventProps.put("ACTION_ITEM_TYPE", "PAYMENT");
                    // The analytics event is sent inside its own try, so a failure there is
                    // reported and the link still opens.
                    storePrefs.sendEvent("USER_PERFORMED_ACTION", storePrefs.buildEventProperties(eventProps), true);
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                // paymentLink is set only when the banner is made visible, and the button sits
                // inside that banner.
                AppUtils.openUrl(PaymentSummaryFragment.this.getContext(), paymentLink);
            }
        }
    }

    /**
     * Holds the card for the payout still being processed. The constructor starts it collapsed and
     * hidden, and the payout callback fills its amounts and deductions and then shows it.
     */
    public class UnderProcessPaymentView implements View.OnClickListener {

        public final View rootView;
        public CustomTextView viewDetailsButton;
        public CustomTextView hideDetailsButton;

        public RelativeLayout pendingToSellerLayout;
        public CustomTextView pendingForSellerText;
        public CustomTextView pendingAmountText;

        public LinearLayout receivedByShop101Layout;
        public CustomTextView receivedAmountText;

        public RecyclerView deductionsList;

        public View separator;

        public UnderProcessPaymentView(View rootView) {
            this.rootView = rootView;

            viewDetailsButton = rootView.findViewById(R.id.viewDetails);
            viewDetailsButton.setOnClickListener(this);

            pendingToSellerLayout = rootView.findViewById(R.id.shop101PaymentToSellerPending);
            pendingForSellerText = rootView.findViewById(R.id.shop101PaymentPendingForSeller);
            pendingAmountText = rootView.findViewById(R.id.shop101PaymentPendingAmount);

            receivedByShop101Layout = rootView.findViewById(R.id.paymentReceivedByShop101);
            receivedAmountText = rootView.findViewById(R.id.paymentReceivedByShop101Amount);

            deductionsList = rootView.findViewById(R.id.deductionsRecyclerView);
            // Each holder gives its deductions list its own vertical layout manager, since the
            // lists are separate views found in separate card roots.
            deductionsList.setLayoutManager(new LinearLayoutManager(
                    PaymentSummaryFragment.this.getHostActivity(),
                    RecyclerView.VERTICAL,
                    false));

            hideDetailsButton = rootView.findViewById(R.id.hideDetails);
            hideDetailsButton.setOnClickListener(this);

            separator = rootView.findViewById(R.id.separator);
            // Both amount views and the pending label are marked sensitive as soon as they are
            // found.
            UxCamTracker.occludeSensitiveViews(pendingAmountText,receivedAmountText,pendingForSellerText);
            showCollapsed();
            // Kept hidden even after showCollapsed, so the card appears only when an undated
            // payout is found.
            rootView.setVisibility(View.GONE);
        }

        /**
         * Shows only the summary row and the View Details button. The received amount, the
         * deductions list and the separator are hidden together, and the change is animated on the
         * shared scroll view.
         */
        public final void showCollapsed() {
            TransitionManager.beginDelayedTransition(PaymentSummaryFragment.this.populatedDataScrollView);
            viewDetailsButton.setVisibility(View.VISIBLE);
            hideDetailsButton.setVisibility(View.GONE);
            receivedByShop101Layout.setVisibility(View.GONE);
            deductionsList.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Expanding reverses exactly the views that showCollapsed hides, so the two states
                // always toggle the same set.
                case R.id.viewDetails:
                    TransitionManager.beginDelayedTransition(PaymentSummaryFragment.this.populatedDataScrollView);
                    viewDetailsButton.setVisibility(View.GONE);
                    hideDetailsButton.setVisibility(View.VISIBLE);
                    receivedByShop101Layout.setVisibility(View.VISIBLE);
                    deductionsList.setVisibility(View.VISIBLE);
                    separator.setVisibility(View.VISIBLE);
                    break;
                case R.id.hideDetails:
                    showCollapsed();
                    break;
            }
        }
    }

    /**
     * Holds last week's payout card: date, amount, received amount, a deduction total that can
     * expand into an itemized list, and the payment sheet button. The payout callback fills it and
     * stores the date and amount the sheet button needs.
     */
    public class LastWeekPaymentView implements View.OnClickListener {

        /**
         * Gives outside code access to the owning fragment through the holder.
         */
        public final PaymentSummaryFragment fragment = PaymentSummaryFragment.this;

        public View rootView;

        public CustomTextView viewDetailsButton;
        public CustomTextView hideDetailsButton;
        public LinearLayout deductionsLayout;
        public LinearLayout sheetButton;

        public CustomTextView receivedAmountText;
        public CustomTextView dateText;
        public CustomTextView receivedByYouText;
        public CustomTextView amountText;

        public CustomTextView deductionsAmountText;
        public RecyclerView deductionsList;

        /**
         * Set only by the payout callback. They are null until the entry at position 1 is bound,
         * and the sheet button parses and forwards them.
         */
        public String paymentDate;
        public BigDecimal paymentAmount;

        public LastWeekPaymentView(View rootView) {
            this.rootView = rootView;

            sheetButton = rootView.findViewById(R.id.paymentSheetButton);
            sheetButton.setOnClickListener(this);
            deductionsLayout = rootView.findViewById(R.id.deductions);
            viewDetailsButton = rootView.findViewById(R.id.viewDetails);
            viewDetailsButton.setOnClickListener(this);

            receivedAmountText = rootView.findViewById(R.id.paymentReceivedByShop101Amount);
            dateText = rootView.findViewById(R.id.paymentDate);
            receivedByYouText = rootView.findViewById(R.id.paymentReceivedByYouText);
            amountText = rootView.findViewById(R.id.amount);

            deductionsAmountText = rootView.findViewById(R.id.deductionsAmount);
            deductionsList = rootView.findViewById(R.id.deductionsRecyclerView);
            deductionsList.setLayoutManager(new LinearLayoutManager(
                    PaymentSummaryFragment.this.getHostActivity(),
                    RecyclerView.VERTICAL,
                    false));

            hideDetailsButton = rootView.findViewById(R.id.hideDetails);
            hideDetailsButton.setOnClickListener(this);

            UxCamTracker.occludeSensitiveViews(amountText,deductionsLayout,receivedByYouText,receivedAmountText,deductionsAmountText);
            // Wraps the text already set in the layout in bold tags and parses it, so the label
            // keeps its resource text but renders bold. The same is done for the amount just
            // below.
            receivedByYouText.setText(Html.fromHtml
                    (new StringBuilder("<b>")
                    .append(receivedByYouText.getText().toString())
                    .append("</b>")
                    .toString()));
            amountText.setText(Html.fromHtml
                    (new StringBuilder("<b>")
                    .append(amountText.getText().toString())
                    .append("</b>")
                    .toString()));
            showCollapsed();
            // The card stays hidden until the callback finds a dated second payout.
            this.rootView.setVisibility(View.GONE);
        }

        /**
         * Unlike the under-process card, the collapsed state shows the deduction total layout and
         * hides the itemized list. Expanding swaps the two.
         */
        public final void showCollapsed() {
            TransitionManager.beginDelayedTransition(PaymentSummaryFragment.this.populatedDataScrollView);
            deductionsLayout.setVisibility(View.VISIBLE);
            viewDetailsButton.setVisibility(View.VISIBLE);
            hideDetailsButton.setVisibility(View.GONE);
            deductionsList.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.viewDetails:
                    TransitionManager.beginDelayedTransition(PaymentSummaryFragment.this.populatedDataScrollView);
                    // Expanding replaces the total with the itemized rows rather than showing
                    // both.
                    deductionsLayout.setVisibility(View.GONE);
                    viewDetailsButton.setVisibility(View.GONE);
                    hideDetailsButton.setVisibility(View.VISIBLE);
                    deductionsList.setVisibility(View.VISIBLE);
                    break;
                case R.id.paymentSheetButton:
                    try {
                        HashMap<String, Object> eventProps = new HashMap<>();
                        eventProps.put("ACTION_NAME", "GET_PAYMENT_SHEET_BUTTON_CLICKED");
                        eventProps.put("ACTION_ITEM_TYPE", "PAYMENT");
                        // The payout date string is used as the item id in the event.
                        eventProps.put("ACTION_ITEM_ID", paymentDate);
                        storePrefs.sendEvent("USER_PERFORMED_ACTION", storePrefs.buildEventProperties(eventProps), true);
                    } catch (Exception e) {
                        AnalyticsErrorReporter.reportException(e);
                    }
                    // The date string is parsed again into a Calendar, and the sheet screen opens
                    // with the stored amount. Both values come from the last bind of this card.
                    PaymentSummaryFragment.this.startActivity(PaymentSheetActivity.createPaymentSheetIntent(PaymentSummaryFragment.this.getContext(), DateAndTimeUtils.parseCalendar(paymentDate), paymentAmount));
                    break;
                case R.id.hideDetails:
                    showCollapsed();
                    break;

            }

        }
    }

	/* Functions related to Payment Tooltip */
    /**
     * Covers the scroll view with an overlay colour while the tooltip is shown, transparent otherwise.
     */
    public void setOverlayVisible(boolean isOverlayVisible){
        // Both branches set a new ColorDrawable instead of clearing the foreground, so the scroll
        // view always has a foreground drawable after the first call.
        if(isOverlayVisible){
            populatedDataScrollView.setForeground(new ColorDrawable(getResources().getColor(R.color.overlay_color)));
        }else{
            populatedDataScrollView.setForeground(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The placeholder exists only after onCreateView, so results that arrive before the view
        // is created are dropped here.
        if (emptyPlaceholder != null) {
            emptyPlaceholder.onActivityResult(requestCode, resultCode, intent);
        }
    }


}
