/*
 * Handles the response of the store summary API call. On success it puts the summary on the shared
 * StoreState and copies its flags and counts into AppPreferences. It then marks the first-time
 * explanation dialogs as seen and derives a store type for the analytics user profile. Next it
 * uploads the store properties and finally notifies the StoreSummaryListener. On error it only
 * records the cause to Crashlytics, so the listener does not hear about failures. All preference
 * and analytics work depends on the presenter having a context, but the listener is notified on
 * every success.
 */
package app.store;

import android.content.Context;

import com.melvevia.client.AppClient;
import com.ixneto.store.StoreSummary;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.regex.Pattern;

public class StoreSummaryHandler implements AppClient.ApiCallback {

    /**
     * Shared state that receives the summary and supplies the context, the analytics tracker and
     * the listener.
     */
    public final StoreState presenter;

    public StoreSummaryHandler(StoreState presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ApiError error) {
        FirebaseCrashlytics.getInstance().recordException(error.cause);
    }

    @Override
    public void onSuccess(Object result) {
        // The summary is stored on the presenter before the context check, so presenter.summary is
        // set even without a context. The store-type logic further down reads it back from there.
        StoreSummary summary = (StoreSummary) result;
        presenter.summary = summary;
        Context context = presenter.context;
        // Without a context, every preference write and the analytics update are skipped, but the
        // listener call at the end still runs.
        if (context != null) {
            AppPreferences pref = AppPreferences.getInstance(context);
            // Each write commits with apply(), which persists to disk asynchronously. Readers of
            // the same preferences in this process see the new value at once.
            pref.preferences.edit().putBoolean("SHOW_RESELLING_FEED_PANEL",
                    summary.isShowIxbeTixPanel()).apply();
            pref.preferences.edit().putBoolean("CAN_SHOW_RESELLING_FEED_IN_REACT",
                    summary.isShowIxbeTixInReact()).apply();
            pref.preferences.edit().putBoolean("CAN_SHOW_CATALOGUE_FEED",
                    summary.isShowCatalogueFeed()).apply();
            pref.preferences.edit().putBoolean("PREF_SHOW_FILL_BANK_DETAILS_MARKER",
                    summary.getShowFillBankDetailsMarker()).apply();
            pref.putString2("selling_state", summary.getSellingState());
            pref.preferences.edit().putBoolean("addTaxesToProductPrices",
                    summary.getAddTaxesToProductPrices()).apply();
            // The charges are narrowed to long with longValue(), so any fractional part the boxed
            // number carries is dropped.
            pref.preferences.edit().putLong("ab_shop101SupplyShippingCharge",
                    summary.getShop101SupplyShippingCharge().longValue()).apply();
            pref.preferences.edit().putLong("ab_shop101SupplyCODCharge",
                    summary.getShop101SupplyCODCharge().longValue()).apply();
            // A null margin falls back to the fixed default string. Otherwise the value's toString
            // gets a percent sign: a margin whose string form is 5 is stored as 5%.
            if(summary.getIcMarginPercentage() != null){
                pref.putString2("ic_margin_Percentage", summary.getIcMarginPercentage().toString()+"%");
            }
            else{
                pref.putString2("ic_margin_Percentage", "2.99%");
            }
            pref.preferences.edit().putLong("total_order_count", summary.getTotalOrdersCount()).apply();
            pref.preferences.edit().putBoolean("IS_STORE_WHITELISTED", summary.isStoreWhiteListed()).apply();

            // The customer count is written when the key is missing or when the stored value
            // differs. An equal value skips the write, so either way the stored count ends up
            // equal to the summary's.
            if(pref.preferences.contains("number_of_customers")){
                long existingCount = pref.preferences.getLong("number_of_customers", 0L);
                if(existingCount != summary.getTotalCustomersCount()){
                    pref.preferences.edit().putLong("number_of_customers",
                            summary.getTotalCustomersCount()).apply();
                }
            }
            else{
                pref.preferences.edit().putLong("number_of_customers",
                        summary.getTotalCustomersCount()).apply();
            }
            // Referral credits are stored as their decimal string form.
            pref.putString2("total_credits", String.valueOf(summary.getTotalReferralCredits()));
            // The pickup, payment and weight-dispute tab flags are stored under keys taken from
            // AppConfig.
            pref.putBoolean(AppConfig.pickupTabEnabledKey,summary.isHasPickup());
            pref.putBoolean(AppConfig.paymentTabEnabledKey,summary.isHasSettlement());
            pref.putBoolean(AppConfig.weightDisputeTabEnabledKey,summary.isHasShipmentWeightDisputes());
            pref.preferences.edit().putBoolean("have_contacts_been_imported",
                    summary.isContactsLinked()).apply();
            pref.preferences.edit().putBoolean("have_lists_been_created",
                    summary.isContactGroupsLinked()).apply();
            pref.preferences.edit().putBoolean("Instagram_Linked",
                    summary.isInstaLinked()).apply();
            pref.preferences.edit().putBoolean("seller_side_chat_enabled", summary.isChatEnabled()).apply();
            pref.preferences.edit().putBoolean("WHOLESALE_STORE_ENABLED", summary.isWholeSeller()).apply();
            pref.preferences.edit().putInt("shop101_commission", summary.getShop101CommissionPercentage()).apply();
            pref.preferences.edit().putBoolean("SHOW_RESELLING_FEED_ON_LAUNCH",
                    summary.isShowIxbeTixOnLaunch()).apply();

            pref.preferences.edit().putBoolean("isFacebookLoggedIn", summary.isFacebookLinked()).apply();
            pref.preferences.edit().putBoolean("isFbAutoReplyEnabled",
                    summary.isFacebookPageAutoReplyEnabled()).apply();
            pref.preferences.edit().putBoolean("showRequestDomain",
                    summary.isShowRequestDomain()).apply();
            pref.putString2("storecustomdomainurl",
                    summary.getCustomDomainUrl());
            pref.preferences.edit().putBoolean("is_gst_registered",
                    summary.isGstRegistered()).apply();
            pref.preferences.edit().putInt("non_gst_products_count", summary.getGstUncategorisedInventoryCount()).apply();
            pref.preferences.edit().putBoolean("stop_online_payment_without_gst",
                    summary.isStopOnlinePaymentWithoutGst()).apply();
            pref.preferences.edit().putBoolean("show_ceo_feedback_option",
                    summary.isShowCeoFeedBackOption()).apply();
            pref.putString2("GST_STATUS",
                    summary.getGstValidationStatus());
            pref.preferences.edit().putBoolean("showHelpButton", summary.isShowShop101HelpButton()).apply();
            // The help number and help text are overwritten only by non-empty values, so a null or
            // empty value leaves the previously saved string in place.
            if(summary.getShop101HelpNumber() != null && !summary.getShop101HelpNumber().equals("")){
                pref.putString2("helpNumber", summary.getShop101HelpNumber());
            }
            if(summary.getShop101HelpExpertType() != null && !summary.getShop101HelpExpertType().equals("")){
                pref.putString2("helpText", summary.getShop101HelpExpertType());
            }
            pref.preferences.edit().putBoolean("is_supply_notification_enabled",
                    summary.isSupplyNotificationEnabled()).apply();
            pref.preferences.edit().putLong("SHOP101_SUPPORT_CHAT_USER_ID",
                    summary.getShop101SupportChatUserId()).apply();

            pref.preferences.edit().putBoolean("IS_DASH_SEO_ENABLED",
                    summary.getSeoEnabled()).apply();

            // stores that already have completed orders skip the first-time explanation dialogs
            if(summary.getTotalOrdersCount() > summary.getPendingOrdersCount()){
                Context presenterContext = presenter.context;
                Pattern pattern = AppUtils.pattern;
                if(presenterContext != null){
                    AppPreferences dialogPref = AppPreferences.getInstance(presenterContext);
                    // Each dialog counter is raised to 10 only when it is below 10, so higher
                    // counts are kept: a stored 3 becomes 10 and a stored 12 stays 12.
                    if(dialogPref.preferences.getInt("FIRST_TIME_COD_EXPLANATION_DIALOG_SEEN", 0) < 10){
                        dialogPref.preferences.edit().putInt("FIRST_TIME_COD_EXPLANATION_DIALOG_SEEN", 10).apply();
                    }
                    if(dialogPref.preferences.getInt("FIRST_TIME_ONLINE_PAYMENT_EXPLANATION_DIALOG_SEEN", 0) < 10){
                        dialogPref.preferences.edit().putInt("FIRST_TIME_ONLINE_PAYMENT_EXPLANATION_DIALOG_SEEN", 10).apply();
                    }
                    if(dialogPref.preferences.getInt("FIRST_TIME_DTS_EXPLANATION_DIALOG_SEEN", 0) < 10){
                        dialogPref.preferences.edit().putInt("FIRST_TIME_DTS_EXPLANATION_DIALOG_SEEN", 10).apply();
                    }
                }
            }

            // The inventory count is rewritten only when it differs from the cached value.
            // uploadStoreProperties, called below, reads this key for TOTAL_PRODUCTS_COUNT.
            if(AppPreferences.getInstance(presenter.context).preferences.getLong("inventory_count",0L)
                    != summary.getInventoryCount()){
                AppPreferences.getInstance(presenter.context).preferences.edit().putLong("inventory_count",
                        summary.getInventoryCount()).apply();
                String tag = AppConfig.tag;
            }

            // Builds the store type label. A reseller panel gives RESELLER_STORE, wholesale
            // appends WHOLESALE_STORE, and both together give RESELLER_STORE|WHOLESALE_STORE.
            // Neither flag gives RETAIL_STORE.
            String storeProperties = "";
            if(presenter.summary.isShowIxbeTixPanel()){
                storeProperties="RESELLER_STORE";
            }
            if(presenter.summary.isWholeSeller()){
                // The separator is added only after a reseller label, so a wholesale-only store
                // gets WHOLESALE_STORE with no leading bar.
                if(!storeProperties.isEmpty())
                    storeProperties = storeProperties + "|";
                storeProperties = storeProperties + "WHOLESALE_STORE";

            }
            if(storeProperties.isEmpty()){
                storeProperties = storeProperties + "RETAIL_STORE";
            }
            try{
                // When the presenter was built without a tracker, one is obtained from the context
                // here and kept on the presenter for later calls.
                if(presenter.storeSyncer == null){
                    presenter.storeSyncer = AnalyticsTracker.getInstance(presenter.context);
                }
                HashMap<String, Object> propertyMap = new HashMap<>();
                propertyMap.put("USER_STORE_TYPE",storeProperties);
                presenter.storeSyncer.updateUserProfile(propertyMap, false);
                // Runs after the inventory_count write above, so the product count it sends
                // matches this summary.
                presenter.uploadStoreProperties();
            }catch (Exception e){
                // Failures in the analytics steps are reported through AnalyticsErrorReporter and
                // do not prevent the listener call below.
                AnalyticsErrorReporter.reportException(e);
            }
        }

        // The listener must be non-null, because it is called on every success, with or without a
        // context.
        StoreSummaryListener listener = presenter.listener;
        listener.onStoreSummaryLoaded(summary);
    }
}
