/*
 * Shows the store's premium subscriptions in a list and drives subscribing, cancelling and online
 * payment for them. onResume calls loadSubscriptions, which fetches the plans, rebuilds a shared
 * map of per-subscription intents and refills the adapter; depending on the launch mode it then
 * either starts a payment for one feature or scrolls to and expands one. The adapter calls back
 * into onPlanSelected and onIndexSelected. An online payment stores the chosen item and the
 * server's order response in pending fields first, because the later Razorpay callbacks
 * onPaymentSuccess and onPaymentError rely on them to verify the payment or open the failure
 * screen.
 */
package com.o1.shop.ui.activity.premiumfeatureslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan;
import com.ixneto.premiumfeatures.GetSubscriptionsModel;
import com.ixneto.premiumfeatures.PostSubscriptionModel;
import com.ixneto.premiumfeatures.PostSubscriptionResponseModel;
import com.ixneto.premiumfeatures.PremiumFeaturesListAdapterData;
import com.ixneto.premiumfeatures.RzpJsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;

import org.json.JSONObject;

import app.premium.subscription.ChildAttachStateListener;
import app.main.shop.ui.activity.premium.LayoutChangeListener;
import app.ui.listeners.BaseActivity;
import app.intents.SubscriptionIntentBuilder;
import app.ui.premiumfeatures.PremiumFeaturesAdapter;
import app.callbacks.IndexCallback;
import app.callbacks.PlanPaymentCallback;
import app.util.AppPreferences;
import app.util.AppConfig;
import app.util.DateAndTimeUtils;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.Platform;
import app.main.shop.utils.decoration.AnalyticsTracker;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.util.AnalyticsErrorReporter;
import app.core.bundle.UiUtils;
import app.api.callbacks.PostSubscriptionResponseCallback;
import app.api.callbacks.SuccessResponseTrackingCallback;
import app.api.callbacks.ApiError;
import app.api.callbacks.RazorpaySignatureCallback;
import app.api.callbacks.SubscriptionsListCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PremiumFeaturesListActivity extends BaseActivity implements PlanPaymentCallback, IndexCallback {

    /**
     * What the activity does once the list has loaded: nothing extra, start a payment for one
     * feature id, or scroll to and expand one feature id.
     */
    public enum LaunchMode {
        DIRECT,
        START_PAYMENT,
        BRING_TO_FOCUS
    }

    /**
     * Stays DIRECT unless the launching intent carries the launch mode extra, as intents from
     * createIntent do not.
     */
    public LaunchMode launchMode = LaunchMode.DIRECT;

    public ProgressBar progressBar;

    public PremiumFeaturesAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Read from the same intent extra with a default of 0; loadSubscriptions treats 0 as "no
     * target" and skips the payment or focus step.
     */
    public long startPaymentFeatureId;
    public long focusFeatureId;

    /**
     * Set just before the checkout opens, and only for online payments. onPaymentSuccess and
     * openFailureScreen read them later, so they must be set before any payment callback can
     * arrive.
     */
    public PremiumFeaturesListAdapterData pendingPaymentData;
    public PostSubscriptionResponseModel pendingSubscriptionResponse;

    /**
     * Static and shared by every instance. Each successful load builds a new unmodifiable map and
     * replaces it in one assignment, so readers never see a map that is half built.
     */
    public static Map<Long, Intent> intentsBySubscriptionId;

    /**
     * Plain launch with no launch mode extra, so onCreate keeps LaunchMode.DIRECT.
     */
    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        Intent intent = new Intent(context, PremiumFeaturesListActivity.class);
        Bundle b = createMandatoryExtras();
        intent.putExtras(b);
        return intent;
    }

    /**
     * The feature id goes under the same extra key that onCreate reads for both START_PAYMENT and
     * BRING_TO_FOCUS; the launch mode decides which field receives it.
     */
    @NonNull
    public static Intent createFocusIntent(@NonNull Context context, long premiumFeatureId) {
        Intent intent = new Intent(context, PremiumFeaturesListActivity.class);
        Bundle b = createMandatoryExtras();
        intent.putExtra("intent_used_intent_param", LaunchMode.BRING_TO_FOCUS);
        intent.putExtra("premium_feature_id_intent_param", premiumFeatureId);
        intent.putExtras(b);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called here as well as on return from the background, so the page view event and the
        // page name are recorded before any subscription event reads pageName.
        onReturnFromBackground();

        shouldRestartOnReturn = true;

        // getSerializableExtra gives back the enum constant that createFocusIntent stored. DIRECT
        // needs no feature id, so the switch has no case for it.
        if (getIntent().hasExtra("intent_used_intent_param")) {
            launchMode = (LaunchMode) getIntent().getSerializableExtra("intent_used_intent_param");
            switch (launchMode) {
                case START_PAYMENT:
                    startPaymentFeatureId = getIntent().getLongExtra("premium_feature_id_intent_param", 0);
                    break;
                case BRING_TO_FOCUS:
                    focusFeatureId = getIntent().getLongExtra("premium_feature_id_intent_param", 0);
                    break;
            }
        }

        setContentView(R.layout.activity_premium_features_list);

        setupAppToolbar(0, getString(R.string.dash101_pro), R.layout.layout_top_bar_white);

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        // Preloads Razorpay checkout resources now so that opening Checkout later in
        // onPlanSelected starts faster.
        Checkout.preload(getApplicationContext());

        recyclerView = findViewById(R.id.recycler_view_premium_features);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        // The adapter starts with an empty list. loadSubscriptions fills adapter.items in place
        // when the server answers, and the activity is passed in as the callback target for plan
        // and index selection.
        adapter = new PremiumFeaturesAdapter(this, new ArrayList<>(), this, this);
        recyclerView.addItemDecoration(new AnalyticsTracker(this, R.dimen.dimension_0dp, R.dimen.dimension_0dp,
                R.dimen.dimension_8dp, R.dimen.dimension_8dp));
        recyclerView.setAdapter(adapter);

        progressBar = findViewById(R.id.progress_bar);
    }

    /**
     * Reloads on every resume, including after the success, failure or payment screens close, so
     * subscription states shown are refreshed from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSubscriptions();
    }

    @Override
    public void onSessionCleared() {
    }

    /**
     * Sends a PAGE_VIEWED event to the CLEVER_TAP platform, then records the screen page view. Any
     * exception is reported rather than thrown, so an analytics failure cannot stop onCreate.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            AnalyticsEvent analyticsEvent;
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "DASH101_PRO");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager mAppAnalytics = AppAnalyticsManager.instance;
            analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
            analyticsEvent.eventProperties = eventProperties;

            analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
            mAppAnalytics.trackEvent(analyticsEvent);
            pageName = "SUBSCRIPTION_LIST_SCREEN";
            pendingParams = new HashMap<>();
            // trackPageView gets the label left by the previous screen; only after that is the
            // label overwritten with this screen's subPageName, so the order of these three lines
            // matters.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.currentPageName = pageName;
            AnalyticsErrorReporter.label = subPageName;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Fetches the store's subscriptions with the saved auth token and store id. The answer arrives
     * asynchronously in the ExpandCallback below.
     */
    public final void loadSubscriptions() {
        String accessToken = AppUtils.getAuthToken(this);
        final long storeId = AppUtils.getStoreId(this);

        // The spinner shows only when the list is empty, so a refresh on resume keeps the current
        // rows on screen without covering them.
        if (adapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // ExpandCallback is used instead of a plain ApiCallback so the focus listeners, which
        // receive this callback as "this", can reach the activity through its activity field.
        AppClient.ApiCallback<List<GetSubscriptionsModel>> callback = new ExpandCallback() {
            @Override
            public void onSuccess(List<GetSubscriptionsModel> getSubscriptionsModelList) {
                progressBar.setVisibility(View.GONE);

                // On a null or empty answer the previous list stays as it was and nothing else
                // runs; the case is only logged to Crashlytics.
                if (getSubscriptionsModelList == null || getSubscriptionsModelList.isEmpty()) {
                    FirebaseCrashlytics.getInstance().log(
                            "Unexpected response received from server for api: AppClient.getSubscriptions");
                    return;
                }

                synchronized (PremiumFeaturesListActivity.this) {
                    Map<Long, Intent> intents = new HashMap<>();
                    for (GetSubscriptionsModel model : getSubscriptionsModelList) {
                        SubscriptionIntentBuilder builder = new SubscriptionIntentBuilder(
                                PremiumFeaturesListActivity.this,
                                model.getSubscriptionServiceId()
                        );
                        // Subscriptions whose builder yields no intent are left out of the map, so
                        // a lookup by their id returns null.
                        if (builder.buildIntent() != null) {
                             intents.put(builder.subscriptionId, builder.buildIntent());
                        }
                    }
                    // Keyed by builder.subscriptionId, which is not necessarily the service id the
                    // builder was created with.
                    intentsBySubscriptionId = Collections.unmodifiableMap(intents);
                }

                // reset the selection and empty the list before refilling it
                PremiumFeaturesAdapter.expandedPosition = -1;
                // Collapsing the expanded row (expandedPosition -1) before clearing keeps a stale
                // position from pointing into the new list.
                adapter.items.clear();
                adapter.notifyDataSetChanged();

                List<PremiumFeaturesListAdapterData> dataList = new ArrayList<>();
                for (GetSubscriptionsModel model : getSubscriptionsModelList) {
                    PremiumFeaturesListAdapterData data = new PremiumFeaturesListAdapterData(model);
                    dataList.add(data);
                }
                // Items keep the server's order, and that order decides the positions used by the
                // focus step below.
                adapter.items.addAll(dataList);
                adapter.notifyDataSetChanged();

                // If several items share the target id, the loop keeps the last match. The return
                // runs whether or not a match was found, so START_PAYMENT never goes on to the
                // focus step.
                if (launchMode == LaunchMode.START_PAYMENT && startPaymentFeatureId != 0) {
                    PremiumFeaturesListAdapterData matchedData = null;
                    for (PremiumFeaturesListAdapterData data : dataList) {
                        if (data.getSubscriptionId() == startPaymentFeatureId) {
                            matchedData = data;
                        }
                    }
                    if (matchedData != null) {
                        long id = startPaymentFeatureId;
                        subscribeDirectly(matchedData);
                    }
                    return;
                }

                // pos ends as the last index whose id equals focusFeatureId. With ids [10, 20, 30]
                // and a target of 20, pos is 1 and both listeners get position 1.
                if (launchMode == LaunchMode.BRING_TO_FOCUS && focusFeatureId != 0) {
                    int pos = -1;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getSubscriptionId() == focusFeatureId) {
                            pos = i;
                        }
                    }
                    if (pos != -1) {
                        // "this" here is the ExpandCallback, not the activity; the listeners reach
                        // the activity through its activity field.
                        recyclerView.addOnLayoutChangeListener(
                                new LayoutChangeListener(this, pos));
                        recyclerView.addOnChildAttachStateChangeListener(
                                new ChildAttachStateListener(this, pos));
                    }
                }
            }

            // The spinner is hidden and the extracted server message is shown; the current list
            // stays unchanged.
            @Override
            public void onError(ApiError apiError) {
                progressBar.setVisibility(View.GONE);
                showErrorDialog(FeedUtils.extractMessage(apiError));
            }
        };

        // SubscriptionsListCallback wraps the callback for the request; onSuccess and onError
        // above run when it completes.
        AppClient.getApiClient().getSubscriptions(accessToken, storeId).enqueue(new SubscriptionsListCallback(callback));
    }


    /**
     * The subscriptions list callback; the focus listeners reach the activity through it to scroll
     * to and expand the feature to bring into focus.
     */
    public abstract class ExpandCallback implements AppClient.ApiCallback<List<GetSubscriptionsModel>> {
        /**
         * Inside the anonymous subclass "this" is the callback, so this field is the way code
         * holding only the callback gets to the activity.
         */
        public final PremiumFeaturesListActivity activity = PremiumFeaturesListActivity.this;
    }

    /**
     * Scrolls smoothly to the given adapter position, slower than the default scroller.
     */
    @Override
    public void onIndexSelected(int index) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: 50 ms per inch divided by dots per inch.
                // At 420 dpi that is about 0.119 ms per pixel, so 1000 px takes about 119 ms,
                // twice as long as LinearSmoothScroller's default of 25 ms per inch.
                final float MILLISECONDS_PER_INCH = 50F;
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(index);
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Subscribes when group buying is selected or the item is not yet subscribed; otherwise it
     * cancels the item's store subscription. The spinner shows until the chosen request completes.
     */
    @Override
    public void onPlanSelected(PremiumFeaturesListAdapterData selectedData, DefaultSubscriptionPlan plan) {

        progressBar.setVisibility(View.VISIBLE);

        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;

        if (selectedData.getGroupBuyingSelected() || !selectedData.getSubscribed()) {

            String accesstoken = AppUtils.getAuthToken(this);
            // The device's ANDROID_ID is sent together with the subscribe request.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Long storeId = AppUtils.getStoreId(this);
            Boolean autoCancelSubscription;
            Boolean joinedCommunity;
            String startDate = DateAndTimeUtils.getTodayIsoDate();
            PostSubscriptionModel subscribePerRequestObject;

            // A group buying choice with a plan takes all price fields from that plan and never
            // auto-cancels. Any other case, including subscribeDirectly's null plan, uses the
            // item's default plan and auto-cancels only when the item is upgrading.
            if (selectedData.getGroupBuyingSelected() && plan != null) {
                autoCancelSubscription = false;
                joinedCommunity = selectedData.getDiscounted();
                subscribePerRequestObject = new PostSubscriptionModel(
                        plan.getSubscriptionPlanId(), plan.getSubscriptionPeriodInDays(), plan.getUpfrontCharge(), plan.getPerSubscriptionUpfrontCharge(),
                        plan.getPerSubscriptionDiscount(), plan.getNumberOfSubscriptions(),
                        plan.getCommissionPercentagePerOrder(), plan.getDeductionCap(), plan.getPaymentMode());
            } else {
                autoCancelSubscription = selectedData.getUpgrading();
                joinedCommunity = selectedData.getDiscounted();
                subscribePerRequestObject = new PostSubscriptionModel(
                        selectedData.getDefaultSubscriptionPlan().getSubscriptionPlanId(), selectedData.getSubscriptionPeriodInDays(),
                        selectedData.getUpfrontCharge(), selectedData.getDefaultSubscriptionPlan().getPerSubscriptionUpfrontCharge(),
                        selectedData.getDefaultSubscriptionPlan().getPerSubscriptionDiscount(), selectedData.getDefaultSubscriptionPlan().getNumberOfSubscriptions(),
                        selectedData.getCommissionPercentagePerOrder(), selectedData.getDeductionCap(), selectedData.getPaymentMode());
            }

            AppClient.ApiCallback<PostSubscriptionResponseModel> callback = new AppClient.ApiCallback<PostSubscriptionResponseModel>() {
                @Override
                public void onSuccess(PostSubscriptionResponseModel postSubscriptionResponseModel) {
                    progressBar.setVisibility(View.GONE);
                    // A null body hides the spinner and stops without any screen change; it is
                    // only logged.
                    if (postSubscriptionResponseModel == null) {
                        FirebaseCrashlytics.getInstance().log(
                                "Unexpected response received for api: AppClient.subscribeSeller");
                        return;
                    }

                    AnalyticsEvent analyticsEvent;
                    HashMap<String, Object> eventProperties = new HashMap<>();

                    eventProperties.put("STORE_TYPE", AppPreferences.getInstance(PremiumFeaturesListActivity.this).preferences.getString("storeType", ""));
                    eventProperties.put("USER_STORE_ID", AppUtils.getStoreId(PremiumFeaturesListActivity.this));
                    eventProperties.put("USER_STORE_URL", AppUtils.getStoreUrl(PremiumFeaturesListActivity.this));
                    eventProperties.put("VALUE", selectedData.getUpfrontCharge());
                    eventProperties.put("PAGE_NAME", pageName);

                    String eventName = "THEME_PACKAGE_SUBSCRIBED";
                    String facebookEventName = "CustomizeProduct";

                    // The event name depends on two fixed subscription ids; every other id keeps
                    // THEME_PACKAGE_SUBSCRIBED with fb_order_id. For the second id, the group
                    // buying choice with a plan also adds the plan's subscription count as
                    // QUANTITY.
                    if (selectedData.getSubscriptionId() == 6491510857L) {
                        eventName = "ABANDONED_CART_SUBSCRIBED";
                        eventProperties.put("fb_content_id", selectedData.getSubscriptionId());
                        facebookEventName = "fb_mobile_add_to_cart";
                    } else if (selectedData.getSubscriptionId() == 5408836417L) {
                        if (selectedData.getGroupBuyingSelected() && plan != null) {
                            eventName = "DOMAIN_PURCHASED";
                            eventProperties.put("fb_order_id", selectedData.getSubscriptionId());
                            eventProperties.put("QUANTITY", plan.getNumberOfSubscriptions());
                            facebookEventName = "Subscribe";

                        } else {
                            eventName = "DOMAIN_PURCHASED_INTENT";
                            eventProperties.put("SUBSCRIPTION_ID", selectedData.getSubscriptionId());
                            facebookEventName = "";
                        }

                    } else {
                        eventProperties.put("fb_order_id", selectedData.getSubscriptionId());
                    }

                    analyticsEvent = new AnalyticsEvent(eventName);
                    analyticsEvent.setEventProperties(eventProperties);
                    // CLEVER_TAP and FIREBASE get the first event. The same object, with the same
                    // properties, is then renamed and sent to FACEBOOK below.
                    analyticsEvent.forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE);

                    analyticsManager.trackEvent(analyticsEvent);

                    // Only the second fixed id without a group buying plan sets an empty name, and
                    // so skips the FACEBOOK event.
                    if (!facebookEventName.equals("")) {
                        analyticsEvent.setEventName(facebookEventName);
                        analyticsEvent.forPlatforms(Platform.FACEBOOK);
                        analyticsManager.trackEvent(analyticsEvent);
                    }

                    // Case-insensitive match on the item's payment mode. Any other mode treats the
                    // subscription as done with no payment step.
                    if (selectedData.getPaymentMode().equalsIgnoreCase("onlinepayment")) {
                        // Stored before the checkout opens, because onPaymentSuccess and
                        // openFailureScreen read these fields once Razorpay calls back.
                        pendingPaymentData = selectedData;
                        pendingSubscriptionResponse = postSubscriptionResponseModel;

                        final Checkout co = new Checkout();
                        // Any exception while building or opening the checkout shows the failure
                        // screen; this works because pendingPaymentData was just set.
                        try {
                            co.setFullScreenDisable(true);
                            co.setImage(R.drawable.ic_logo);
                            RzpJsonObject jsonObject = new RzpJsonObject(
                                    postSubscriptionResponseModel.getRazorpayOrderId(),
                                    selectedData.getUpfrontCharge(),
                                    selectedData.getTitle(),
                                    postSubscriptionResponseModel.getNotes(),
                                    AppUtils.getPrimaryEmail(PremiumFeaturesListActivity.this),
                                    AppUtils.getUserPhone(PremiumFeaturesListActivity.this),
                                    getString(com.ixneto.R.string.app_name));
                            JSONObject test = jsonObject.getRzpJsonObject();
                            co.open(PremiumFeaturesListActivity.this, test);
                        } catch (Exception e) {
                            openFailureScreen();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else {

                        // Trial plans also report their end date: the start date, or today if it
                        // is empty, plus the period in days. A 14-day period with an empty start
                        // date gives today plus 14 days, shown in display format.
                        if (selectedData.getIsTrialSubscription()) {

                            int days = selectedData.getSubscriptionPeriodInDays().intValue();
                            String startDate = selectedData.getStartDate();
                            // This startDate is local to the callback and shadows the request's
                            // start date.
                            if (startDate.isEmpty())
                                startDate = DateAndTimeUtils.getTodayIsoDate();

                            Calendar calendar = DateAndTimeUtils.parseIsoCalendar(startDate);
                            calendar.add(Calendar.DATE, days);
                            String endDate = DateAndTimeUtils.formatCalendarDisplay(calendar);

                            analyticsEvent = new AnalyticsEvent("FREE_ACCESS_PLAN_ACTIVATED");
                            HashMap<String, Object> eventPropertiesForFreeTrialSubscriptions = new HashMap<>();
                            eventPropertiesForFreeTrialSubscriptions.put("STORE_ID", AppPreferences.getInstance(PremiumFeaturesListActivity.this).preferences.getLong("storeId", 0L));
                            eventPropertiesForFreeTrialSubscriptions.put("PLAN_END_DATE", endDate);
                            eventPropertiesForFreeTrialSubscriptions.put("NUMBER_OF_DAYS", selectedData.getSubscriptionPeriodInDays().toString());
                            analyticsEvent.setEventProperties(eventPropertiesForFreeTrialSubscriptions);
                            analyticsEvent.forPlatforms(Platform.CLEVER_TAP);

                            analyticsManager.trackEvent(analyticsEvent);
                        }

                        // Non-online subscriptions go straight to the success screen once the
                        // server accepts them.
                        startActivity(FeatureSubscriptionSuccessActivity.createIntent(
                                PremiumFeaturesListActivity.this,
                                selectedData.getSubscriptionId(),
                                selectedData.getTitle(),
                                selectedData.getCtaText(),
                                selectedData.getGratificationText()));
                    }
                }


                @Override
                public void onError(ApiError error) {
                    progressBar.setVisibility(View.GONE);
                    // Uses selectedData, not the pending fields, because no payment has started
                    // yet when the subscribe request fails.
                    startActivity(FeatureSubscriptionFailureActivity.createIntent(PremiumFeaturesListActivity.this,
                            selectedData.getTitle(), selectedData.getIconUrl(), selectedData.getSubscriptionId()));
                }
            };
            AppClient.getApiClient().subscribeSeller(accesstoken, deviceId, storeId, autoCancelSubscription, joinedCommunity, startDate,
                    subscribePerRequestObject).enqueue(new
                    PostSubscriptionResponseCallback(callback));
        } else {

            // Cancel path: the request is keyed by the store id and this item's store subscription
            // id.
            Long sellerId = AppUtils.getStoreId(this);
            Long storeSubcriptionId = selectedData.getStoreSubscriptionId();

            AppClient.ApiCallback<SuccessResponse> callback = new AppClient.ApiCallback<SuccessResponse>() {
                @Override
                public void onSuccess(SuccessResponse result) {
                    progressBar.setVisibility(View.GONE);
                    AnalyticsEvent analyticsEvent;
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("STORE_TYPE", AppPreferences.getInstance(PremiumFeaturesListActivity.this).preferences.getString("storeType", ""));

                    // The event name follows the same two fixed ids as the subscribe path. No
                    // platforms are set here, unlike the subscribe events.
                    String eventName = "THEME_PACKAGE_UNSUBSCRIBED";

                    if (selectedData.getSubscriptionId() == 6491510857L) {
                        eventName = "ABANDONED_CART_UNSUBSCRIBED";
                    } else if (selectedData.getSubscriptionId() == 5408836417L) {
                        eventName = "DOMAIN_CANCELLED";
                    }

                    analyticsEvent = new AnalyticsEvent(eventName);
                    analyticsEvent.setEventProperties(eventProperties);

                    analyticsManager.trackEvent(analyticsEvent);

                    // The activity is recreated whether the cancel succeeds or fails, so the list
                    // is reloaded through onResume. A failure shows no message.
                    recreate();

                }

                @Override
                public void onError(ApiError error) {
                    progressBar.setVisibility(View.GONE);
                    recreate();
                }
            };
            // SuccessResponseTrackingCallback wraps the callback for the cancel request.
            AppClient.getApiClient().cancelSubscription(sellerId, storeSubcriptionId).enqueue(new SuccessResponseTrackingCallback(callback));
        }
    }

    /**
     * Forces the non group buying path with a null plan, so onPlanSelected subscribes with the
     * item's default plan if it is not subscribed, and takes the cancel branch if it is.
     */
    public final void subscribeDirectly(PremiumFeaturesListAdapterData adapterData) {
        adapterData.setGroupBuyingSelected(false);
        onPlanSelected(adapterData, null);
    }

    /**
     * A result with request code 101 and RESULT_OK that carries feature data is subscribed like
     * subscribeDirectly; other results and missing data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 &&
                resultCode == Activity.RESULT_OK) {
            PremiumFeaturesListAdapterData adapterData =
                    (PremiumFeaturesListAdapterData) UiUtils.getParcelableExtraValue(data, "premium_feature_data_result_intent_param");
            if (adapterData != null) {
                adapterData.setGroupBuyingSelected(false);
                onPlanSelected(adapterData, null);
            }
        }
    }

    /**
     * Razorpay's failure callback. It shows the failure screen for pendingPaymentData and logs the
     * error code, the response and the payment data.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        openFailureScreen();
        FirebaseCrashlytics.getInstance().log(
                "Payment to razorpay failed with erroCode: " + i + ", respose: " + s + ", paymentData: " + paymentData);
    }

    /**
     * Razorpay's success callback. The payment is treated as complete only after the server
     * confirms the payment id, the order id and the signature.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        progressBar.setVisibility(View.VISIBLE);
        String accesstoken = AppUtils.getAuthToken(this);
        Long sellerId = AppUtils.getStoreId(this);

        // Both values come from the subscribe response stored before the checkout opened, which
        // ties this payment to that store subscription.
        Long storeSubscriptionId = pendingSubscriptionResponse.getStoreSubscriptionId();
        String orderId = pendingSubscriptionResponse.getRazorpayOrderId();
        String signature = paymentData.getSignature();

        AppClient.ApiCallback<SuccessResponse> callback = new AppClient.ApiCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse response) {
                progressBar.setVisibility(View.GONE);
                // A null verification body counts as a failed payment and opens the failure
                // screen.
                if (response == null) {
                    openFailureScreen();
                    FirebaseCrashlytics.getInstance().log(
                            "Unexpected response received for api: AppClient.verifyRazorpaySignature");
                    return;
                }
                // Only the second fixed subscription id sends a purchase event after payment; it
                // goes to CLEVER_TAP and FIREBASE, then under a new name to FACEBOOK.
                if (pendingPaymentData.getSubscriptionId() == 5408836417L) {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager mAppanalytics = AppAnalyticsManager.instance;
                    AnalyticsEvent analyticsEvent;
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("STORE_TYPE", AppPreferences.getInstance(PremiumFeaturesListActivity.this).preferences.getString("storeType", ""));
                    eventProperties.put("SUBSCRIPTION_ID", pendingPaymentData.getSubscriptionId());
                    eventProperties.put("USER_STORE_ID", AppUtils.getStoreId(PremiumFeaturesListActivity.this));
                    eventProperties.put("USER_STORE_URL", AppUtils.getStoreUrl(PremiumFeaturesListActivity.this));
                    eventProperties.put("PAGE_NAME", pageName);
                    eventProperties.put("VALUE", pendingPaymentData.getUpfrontCharge());
                    analyticsEvent = new AnalyticsEvent("DOMAIN_PURCHASED");
                    analyticsEvent.setEventProperties(eventProperties);
                    analyticsEvent.forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE);
                    mAppanalytics.trackEvent(analyticsEvent);

                    analyticsEvent.setEventName("SubmitApplication");
                    analyticsEvent.forPlatforms(Platform.FACEBOOK);
                    mAppanalytics.trackEvent(analyticsEvent);
                }
                startActivity(FeatureSubscriptionSuccessActivity.createIntent(
                        PremiumFeaturesListActivity.this,
                        pendingPaymentData.getSubscriptionId(),
                        pendingPaymentData.getTitle(),
                        pendingPaymentData.getCtaText(),
                        pendingPaymentData.getGratificationText()
                ));
                // Reloads right away so the list shows the new subscription state.
                loadSubscriptions();
            }

            @Override
            public void onError(ApiError apiError) {
                progressBar.setVisibility(View.GONE);
                openFailureScreen();
                FirebaseCrashlytics.getInstance().recordException(apiError.cause);
            }
        };
        // RazorpaySignatureCallback wraps the callback for the verification request.
        AppClient.getApiClient().verifyRazorpaySignature(accesstoken, sellerId, storeSubscriptionId,
                razorpayPaymentId, orderId, signature)
                .enqueue(new RazorpaySignatureCallback(callback));
    }

    /**
     * Opens the failure screen for the item in pendingPaymentData, so it should only be reached
     * after an online payment has set that field.
     */
    public final void openFailureScreen() {
        startActivity(
                FeatureSubscriptionFailureActivity.createIntent(
                        PremiumFeaturesListActivity.this, pendingPaymentData.getTitle(),
                        pendingPaymentData.getIconUrl(), pendingPaymentData.getSubscriptionId()));
    }
}
