/*
 * Collects app analytics events, adds user, store, A/B test and navigation context to them, and
 * forwards them to Firebase Analytics, Mixpanel, CleverTap and the app's UxCam tracker. Most
 * property maps pass through buildEventProperties. It merges defaults, caller values and the tops
 * of two shared navigation stacks, then turns every value into a string. sendEvent then fills in
 * any missing identity keys and sends the map to each SDK. Page views go out as PAGE_VIEWED events
 * that carry PAGE_NAME, and CleverTap receives as events only allow-listed event names and
 * allow-listed page views. The navigation stacks and the static category and sourceName fields of
 * AnalyticsErrorReporter are shared state that this class reads, pushes, pops and resets.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.core.bundle.UiUtils;
import app.analytics.UxCamTracker;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.AnalyticsMessages;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards tracking events to Firebase Analytics, Mixpanel and CleverTap.
 * Property values can be of any type since they are stringified in this class.
 */
public class AnalyticsTracker {

    /**
     * Application context when the tracker is created through getInstance; every preference, user
     * and SDK lookup uses it.
     */
    public final Context context;
    public MixpanelAPI mixpanel;
    /**
     * CleverTap instance that receives the filtered events, profile pushes and user logins.
     */
    public CleverTapAPI eventLogger;

    /**
     * The SDK instances are fetched here, and setDebugLevel(2) changes CleverTap logging for the
     * whole process each time a tracker is built.
     */
    public AnalyticsTracker(Context context) {
        this.context = context;
        this.mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
        eventLogger = CleverTapAPI.getDefaultInstance(context, "c0c-bbb");
        CleverTapAPI.setDebugLevel(2);
    }

    /**
     * Builds a new tracker on the application context on every call and keeps no instance, so
     * feedSource set on one returned tracker is not seen on another.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        return new AnalyticsTracker(context.getApplicationContext());
    }

    /**
     * Forwards only allow-listed events, and page views of allow-listed pages, to CleverTap.
     */
    public final void forwardFilteredEvent(CleverTapAPI localyticsSession, String eventName, HashMap<String, Object> eventIntegratorMap) {
        // Event names are matched exactly and case-sensitively; any name outside this list reaches
        // CleverTap only as an allow-listed page view.
        List<String> allowedList = Arrays.asList("ADD_NEW_ADDRESS_CLICKED",
                "CANCEL_SUBORDER_INITIATED",
                "CANCEL_SUBORDER_SUBMITTED",
                "COUPON_APPLIED_ON_CART",
                "COLLAGE_SHARED",
                "CUSTOM_FEED_TILE_CLICKED",
                "DISMISS_REFER_AND_EARN_SCREEN",
                "DISMISS_VIRTUAL_WALLET_SCREEN",
                "DOWNLOAD_IMAGE_CATALOG",
                "DOWNLOAD_IMAGE_PRODUCT",
                "EDD_CHECKED",
                "EXPIRY_CREDIT_SHOWN",
                "HELP_TAP_ON_FAQS_QUICK_LINK",
                "HELP_TAP_ON_VIDEO",
                "HELP_TAP_ON_MODULE",
                "LANGUAGE_CLICKED",
                "MARGIN_MODAL_DONE",
                "NEW_STORE_CREATED",
                "ONLINE_STORE_SHARE_CLICKED",
                "ONE_CLICK_STORE",
                "OOS_PRODUCT_ORDER_REQUEST",
                "ORDER_AGAIN",
                "OTP_SUBMITTED",
                "PHONE_NUMBER_ENTERED",
                "PRODUCT_IMAGE_CLICKED",
                "REACT_CATALOG_ADDED_TO_WISHLIST_V1",
                "REACT_CATALOG_REMOVED_FROM_WISHLIST_V1",
                "REACT_CATALOG_SHARED",
                "REACT_RECORD_CART_ICON_PRESSED",
                "REACT_RECORD_CATALOG_ADD_TO_WEBSITE",
                "REACT_RECORD_CATALOG_PRODUCT_ADD_TO_CART_PRESSED",
                "REACT_RECORD_CATALOG_PRODUCT_SHARED_EVENT",
                "REACT_RECORD_COLLECTION_ITEM_CLICKED",
                "REACT_RECORD_SEARCH_BAR_CLICKED",
                "REACT_RECORD_SEARCH_ICON_CLICKED",
                "REACT_SEARCH_PERFORMED",
                "REACT_SHARE_MADE",
                "REAL_IMAGE_SHARED",
                "RECORD_CREDIT_APPLIED_CLICKED",
                "RECORD_CREDIT_REMOVED_CLICKED",
                "RECORD_ENTER_CUSTOMER_PRICE_CLICK",
                "REFER_AND_EARN",
                "RETURN_ON_SUBORDER_INITIATED",
                "RETURN_SUBORDER_SUBMITTED",
                "SELECT_EXISTING_ADDRESS ",
                "SUCCESSFUL_ORDER",
                "SUPPLY_BANNER_CLICKED",
                "USER_LOGGED_IN",
                "WA_GRADUATION_OPTED_IN",
                "APP_OPENED_FIRST_TIME");


        // Consulted only for PAGE_VIEWED events, and compared against the PAGE_NAME property.
        List<String> allowedPageList = Arrays.asList(
                "REACT_RESELLER_FEED",
                "REACT_BUYER_SHOPPING_CART",
                "WISHLIST_FEED",
                "REACT_BUYER_ADDRESS_LIST",
                "CUSTOMER_PRICE_INPUT_SCREEN",
                "REACT_BUYER_ADD_ADDRESS",
                "YOUR_BANK_DETAILS",
                "REACT_BUYER_PAYMENT_SUCCESS",
                "ONBOARDING_ENTER_PHONENUMBER_SUPPLY",
                "SUPPLY_REFERRAL_SCREEN",
                "STORE_DASHBOARD",
                "REACT_BUYER_ONLINE_PAYMENT",
                "ONBOARDING_ENTER_OTP",
                "REACT_BUYER_PAYMENT_OPTIONS",
                "HELP_PAGE",
                "VIDEO_FEED",
                "ONBOARDING_PROFILE_ATTRIBUTES",
                "SUBSCRIPTION_LIST_SCREEN",
                "STORE_SETUP");

        // PAGE_VIEWED is matched ignoring case, but PAGE_NAME must match exactly: a PAGE_VIEWED
        // event with PAGE_NAME HELP_PAGE is pushed, while one with help_page is dropped. Maps that
        // came through buildEventProperties hold string values, so contains compares strings.
        if (allowedList.contains(eventName) || (eventName.equalsIgnoreCase("PAGE_VIEWED") && allowedPageList.contains(eventIntegratorMap.get("PAGE_NAME")))) {
            localyticsSession.pushEvent(eventName, eventIntegratorMap);

          }

    }

    /**
     * Reads the top of the back stack without removing it, or returns an empty string when the
     * stack is empty; buildEventProperties stores the result as SOURCE_REAL_ESTATE.
     */
    public String getSourceRealEstate() {
        if (!BackStackHolder.getInstance().stack.empty())
            return BackStackHolder.getInstance().stack.peek();
        return "";
    }

    /**
     * Reads the top of the navigation stack without removing it, or returns an empty string when
     * the stack is empty; buildEventProperties stores the result as SOURCE_PAGE_NAME.
     */
    public String getSourcePageName() {
        if (!NavigationStack.getInstance().stack.empty())
            return NavigationStack.getInstance().stack.peek();
        return "";
    }

    /**
     * Returns a new stringified map, or null if any step throws, in which case the exception is
     * reported. Later puts override earlier ones: defaults first, then caller properties, which
     * may replace USER_ID or USER_STORE_ID, then the stack tops, which replace any caller
     * SOURCE_REAL_ESTATE or SOURCE_PAGE_NAME.
     */
    public final HashMap<String, Object> buildEventProperties(Map<String, ?> propertiesMap) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();

            //Add default properties
            eventProperties.put("USER_ID", String.valueOf(AppUtils.getUserIdOrGuest(context, isUserLoggedIn())));
            eventProperties.put("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(context)));

            //Add A/B Testing key
            String buyerAbTestingKey = AbTestingUtils.getBuyerAbTestingKey(context);
            String sellerAbTestingKey = AbTestingUtils.getSellerAbTestingKey(context);

            // The key is written only when at least one side is non-empty, with buyer first and
            // seller second around a bar: buyer "X" and seller "" give "X|". A null key throws
            // into the catch, so the whole method returns null.
            if (!buyerAbTestingKey.isEmpty() || !sellerAbTestingKey.isEmpty()) {
                eventProperties.put("AB_TEST_KEYS", buyerAbTestingKey + "|" + sellerAbTestingKey);
            }

            //Add properties passed with the event
            if (propertiesMap != null) {
                // Caller values override the defaults because they are put afterwards; the
                // caller's own map is not changed.
                eventProperties.putAll(propertiesMap);
            }

            // Add SOURCE_REAL_ESTATE and SOURCE_PAGE_NAME
            if (!BackStackHolder.getInstance().stack.empty())
                eventProperties.put("SOURCE_REAL_ESTATE", getSourceRealEstate());

            // Added only when the stack has an entry, so a caller-supplied SOURCE_PAGE_NAME
            // survives when the stack is empty.
            if (!NavigationStack.getInstance().stack.empty())
                eventProperties.put("SOURCE_PAGE_NAME", getSourcePageName());

            // This last pass turns every value into a string and drops null and empty-string
            // entries.
            return stringifyValues(eventProperties);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
            // Callers pass this null straight into sendEvent. Its containsKey call then throws a
            // NullPointerException, which sendEvent catches and records, so the event is dropped.
            return null;
        }

    }

    /**
     * Pushes a CleverTap profile with Identity set to the user id as a decimal string and MSG-push
     * set to false, then flushes queued Mixpanel messages. Failures are reported, not thrown.
     */
    public void identifyPushUser(long userId) {
        try {
            HashMap<String, Object> dollarUserAtributes = new HashMap<>();
            dollarUserAtributes.put("Identity", String.valueOf(userId));
            dollarUserAtributes.put("MSG-push", false);
            eventLogger.pushProfile(dollarUserAtributes);
            mixpanel.flush();
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * A user counts as logged in when the stored auth token is non-empty; the result also decides
     * between the user id and the guest id in getUserIdOrGuest.
     */
    public final boolean isUserLoggedIn() {
        return !AppUtils.getAuthToken(context).equals("");
    }

    /**
     * Changes the caller's map: USER_PHONE, USER_ID and USER_STORE_ID are added only when absent,
     * so values already set by buildEventProperties are kept. A null map, including a null from
     * buildEventProperties, throws a NullPointerException here; it is recorded to Crashlytics and
     * ends the call, while other exceptions propagate.
     */
    public final void sendEvent(final String eventID, final HashMap<String, Object> propertiesMap, boolean shouldCheckNull) {
        try {
            if (!propertiesMap.containsKey("USER_PHONE")) {
                propertiesMap.put("USER_PHONE", AppUtils.getUserPhone(context));
            }
            if (!propertiesMap.containsKey("USER_ID")) {
                propertiesMap.put("USER_ID", AppUtils.getUserIdOrGuest(context, isUserLoggedIn()));
            }
            if (!propertiesMap.containsKey("USER_STORE_ID")) {
                propertiesMap.put("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(context)));
            }

            HashMap<String, Object> finalPropertiesMap = propertiesMap;
            // With shouldCheckNull set, Long values become strings; for example a USER_ID of 42L
            // put above becomes "42". Replacing the value of an existing key is not a structural
            // change to the HashMap, so updating it during iteration does not fail.
            if (shouldCheckNull) {
                // Long values are replaced in place by their string form
                try {
                    for (Map.Entry<String, Object> entry : finalPropertiesMap.entrySet()) {
                        if (entry.getValue() instanceof Long) {
                            finalPropertiesMap.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                    // A failure here drops the event, because a null map skips every SDK call
                    // below.
                    finalPropertiesMap = null;
                }
            }

            if (finalPropertiesMap != null) {
                // The breadcrumb log comes first, so it is recorded even if a later SDK call
                // throws.
                logDebugEvent(eventID, finalPropertiesMap);

                String appSource = AppConfig.appName;

                // The same map goes to Mixpanel, to CleverTap through the allow-list filter, and
                // to UxCam. When shouldCheckNull is false, values added above reach them
                // unconverted.
                mixpanel.trackMap(eventID, finalPropertiesMap);
                forwardFilteredEvent(eventLogger, eventID, finalPropertiesMap);

                UxCamTracker.logEvent(eventID, finalPropertiesMap);

            }
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Builds one Crashlytics log line, such as "Event Name: X | Properties: A:1 | B:2" followed by
     * a newline. The index counter leaves out the separator after the last pair, and the pairs
     * follow HashMap iteration order, not insertion order.
     */
    public void logDebugEvent(String eventID, HashMap<String, Object> finalPropertiesMap) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Event Name: ").append(eventID).append(" | ");
        stringBuilder.append("Properties: ");
        int totalSize = finalPropertiesMap.size();
        int index = 0;
        for (String key : finalPropertiesMap.keySet()) {
            index++;
            Object value = finalPropertiesMap.get(key);
            stringBuilder.append(key).append(":").append(String.valueOf(value));
            if (index != totalSize)
                stringBuilder.append(" | ");
        }
        stringBuilder.append("\n");
        FirebaseCrashlytics.getInstance().log(String.valueOf(stringBuilder));
    }

    /**
     * Logs to Firebase with the caller's raw values, then builds the full properties and sends
     * them to the other SDKs through a freshly created tracker. A null value makes toString throw
     * before anything is logged; the NullPointerException is recorded and both Firebase and
     * sendEvent are skipped.
     */
    public void trackEvent(String eventID, HashMap<String, Object> passedProperties) {
        try {
            //Push to firebase
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> kv : passedProperties.entrySet()) {
                // Every value is stored in the Bundle as a string, and the map's keys become the
                // Firebase parameter names unchanged.
                bundle.putString(kv.getKey(), kv.getValue().toString());

            }
            mFirebaseAnalytics.logEvent(eventID, bundle);
            //Firebase Ended
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
            // shouldCheckNull is true here, although buildEventProperties has already turned every
            // value into a string by this point.
            tracker.sendEvent(eventID, tracker.buildEventProperties(passedProperties), true);

        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Copies the incoming map so the caller's map is untouched, then sets PAGE_NAME, replacing any
     * PAGE_NAME the caller passed. A null incoming map makes putAll throw; the exception is
     * reported and nothing is sent.
     */
    public void trackPageView(String sourcePageView, HashMap incomingPropertiesMap, String sourceFeedName) {
        try {
            HashMap<String, Object> passedProperties = new HashMap<>();
            passedProperties.putAll(incomingPropertiesMap);
            passedProperties.put("PAGE_NAME", sourcePageView);
            // A null or empty feed name adds nothing.
            if (sourceFeedName != null && !sourceFeedName.isEmpty()) {
                passedProperties.put("SOURCE_SUB_PAGE_NAME", sourceFeedName);
            }

            // The fixed name PAGE_VIEWED is what forwardFilteredEvent checks before it consults
            // its page allow-list.
            sendEvent("PAGE_VIEWED", buildEventProperties(passedProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

    }

    /**
     * Sends USER_PERFORMED_ACTION without buildEventProperties, so only the identity keys that
     * sendEvent adds are attached, with no source stacks or A/B keys. The page name comes from a
     * static field: category when enabling and sourceName when disabling, each falling back to
     * ACCESSIBILITY_SETTINGS_MENU when null.
     */
    public void trackDrataVelToggle(boolean isEnabled) {

        try {
            HashMap<String, Object> drataVelEnabledMap = new HashMap<>();
            if (isEnabled) {
                drataVelEnabledMap.put("ACTION_NAME", "DRATAVEL_ENABLED");
                if (AnalyticsErrorReporter.category == null) {
                    drataVelEnabledMap.put("PAGE_NAME", "ACCESSIBILITY_SETTINGS_MENU");
                } else drataVelEnabledMap.put("PAGE_NAME", AnalyticsErrorReporter.category);
            } else {
                drataVelEnabledMap.put("ACTION_NAME", "DRATAVEL_DISABLED");
                if (AnalyticsErrorReporter.sourceName == null) {
                    drataVelEnabledMap.put("PAGE_NAME", "ACCESSIBILITY_SETTINGS_MENU");
                } else
                    drataVelEnabledMap.put("PAGE_NAME", AnalyticsErrorReporter.sourceName);
            }
            sendEvent("USER_PERFORMED_ACTION", drataVelEnabledMap, true);

            //Reset for re-use
            AnalyticsErrorReporter.category = null;
            AnalyticsErrorReporter.sourceName = null;
        } catch (
                Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

    }


    /**
     * Keeps a comma-separated list of experiment entries in preferences under AB_TEST_KEYS and
     * appends a new entry only if that exact, case-sensitive entry is not already there.
     */
    public void addAbTestKey(String experimentName, String variation) {

        String nameVariation = UiUtils.concatThreeStrings(experimentName, "_", variation);

        AppPreferences abTestKey = AppPreferences.getInstance(context);
        String abKeyValue = abTestKey.preferences.getString("AB_TEST_KEYS", "");

        // An empty stored value splits into one empty element, which matches only an empty entry.
        String[] keyValues = abKeyValue.split(",");

        boolean foundInPrefs = false;

        for (String keyValue : keyValues) {
            if (keyValue.equals(nameVariation)) {
                foundInPrefs = true;
                break;
            }
        }

        if (!foundInPrefs) {
            // The separator depends on whether anything is stored: with nothing stored, the entry
            // is appended alone; otherwise the result of joining "," with the entry is appended.
            abKeyValue = abKeyValue.concat(abKeyValue.isEmpty() ? nameVariation : UiUtils.concatTwoStringsPlain(",", nameVariation));
            abTestKey.putString("AB_TEST_KEYS", abKeyValue);

            // The Mixpanel people property receives only this newest entry, not the whole stored
            // list.
            mixpanel.getPeople().set("AB_TEST_KEYS", nameVariation);
        }
    }

    /**
     * Works like trackPageView for any event name: copies the caller's map, sets PAGE_NAME, builds
     * the full properties, and sends with shouldCheckNull false, so no Long conversion runs. A
     * null passedProperties is reported and nothing is sent.
     */
    public void trackEventWithPage(String eventID, String pageName, HashMap<String, Object> passedProperties) {
        try {
            HashMap<String, Object> moreMap = new HashMap<>();
            moreMap.putAll(passedProperties);//Fill with custom attributes
            moreMap.put("PAGE_NAME", pageName);

            sendEvent(eventID, buildEventProperties(moreMap), false);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Links newId to the current Mixpanel distinct id with a $create_alias event unless the two
     * are already equal, then logs the user in on CleverTap. The caller's map is changed, because
     * Identity is put into it before any copies are made.
     */
    public void aliasUser(String newId, HashMap<String, Object> propertiesMap) {
        MixpanelAPI mixpanel = this.mixpanel;
        String amplitudeId = mixpanel.getDistinctId();
        if (null == amplitudeId) {
            amplitudeId = mixpanel.getDistinctId();
        }
        // When the ids are identical, the alias event is skipped with a warning, but the CleverTap
        // login below still runs.
        if (newId.equals(amplitudeId)) {
            Log.w("MixpanelAPI.API", "Attempted to alias identical distinct_ids " + newId + ". Alias message will not be sent.");
        } else {
            try {
                JSONObject data = new JSONObject();
                data.put("alias", newId);
                data.put("original", amplitudeId);
                mixpanel.track("$create_alias", data);
            } catch (JSONException e) {
                Log.e("MixpanelAPI.API", "Failed to alias", e);
            }
            // Flushes right after queuing the alias event, and also when building the JSON failed.
            mixpanel.flush();
        }


        propertiesMap.put("Identity", newId);
        propertiesMap = stringifyValues(propertiesMap);
        // After stringifying, the profile map holds both the original USER_ keys and their Name,
        // Email and Phone copies, with Identity kept as a string.
        propertiesMap = toPeopleProfile(propertiesMap);

        eventLogger.onUserLogin(propertiesMap);

    }

    /**
     * Returns a new map with Name, Email and Phone copied from USER_NAME, USER_EMAIL and
     * USER_PHONE, matching keys ignoring case and skipping null values, plus every original entry.
     * The originals are added last, so an input key already named Name overrides the copy.
     * Example: {user_email: e} gives {Email: e, user_email: e}. Null input or an exception gives
     * null.
     */
    public final HashMap<String, Object> toPeopleProfile(HashMap<String, Object> propertiesMap) {
        if (propertiesMap != null) {
            try {
                HashMap<String, Object> mixpanelProperties = new HashMap<>();
                for (Map.Entry<String, Object> entry : propertiesMap.entrySet()) {
                    String key = entry.getKey();
                    Object valueObject = entry.getValue();
                    if (valueObject != null) {
                        if (key.equalsIgnoreCase("USER_NAME"))
                            mixpanelProperties.put("Name", valueObject);
                        else if (key.equalsIgnoreCase("USER_EMAIL"))
                            mixpanelProperties.put("Email", valueObject);
                        else if (key.equalsIgnoreCase("USER_PHONE"))
                            mixpanelProperties.put("Phone", valueObject);
                    }
                }
                mixpanelProperties.putAll(propertiesMap);
                return mixpanelProperties;
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        }
        return null;
    }

    /**
     * Same mapping as toPeopleProfile but onto $name, $email and $phone, the forms that
     * updateUserProfile sets on the Mixpanel people profile.
     */
    public final HashMap<String, Object> toPeopleProfileDollarKeys(HashMap<String, Object> propertiesMap) {
        if (propertiesMap != null) {
            try {
                HashMap<String, Object> mixpanelProperties = new HashMap<>();
                for (Map.Entry<String, Object> entry : propertiesMap.entrySet()) {
                    String key = entry.getKey();
                    Object valueObject = entry.getValue();
                    if (valueObject != null) {
                        if (key.equalsIgnoreCase("USER_NAME"))
                            mixpanelProperties.put("$name", valueObject);
                        else if (key.equalsIgnoreCase("USER_EMAIL"))
                            mixpanelProperties.put("$email", valueObject);
                        else if (key.equalsIgnoreCase("USER_PHONE"))
                            mixpanelProperties.put("$phone", valueObject);
                    }
                }
                mixpanelProperties.putAll(propertiesMap);
                return mixpanelProperties;
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        }
        return null;
    }


    /**
     * Returns a new map in which strings are kept as they are, other values become String.valueOf,
     * and null values and empty strings are dropped. Example: {A: 5, B: "", C: null, D: "x"} gives
     * {A: "5", D: "x"}. Null input gives null.
     */
    public final HashMap<String, Object> stringifyValues(HashMap<String, Object> propertiesMap) {
        if (propertiesMap != null) {
            try {
                HashMap<String, Object> finalMap = new HashMap<>();
                for (Map.Entry<String, Object> entry : propertiesMap.entrySet()) {
                    if (entry.getValue() != null) {
                        if (entry.getValue() instanceof String) {
                            if (!((String) entry.getValue()).isEmpty())
                                finalMap.put(entry.getKey(), (String) entry.getValue());
                        } else if (entry.getValue() != null) {
                            finalMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                return finalMap;
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        }
        return null;
    }

    /**
     * Removes the top of the back stack and leaves an empty stack as it is.
     */
    public void popSourceRealEstate() {
        if (!BackStackHolder.getInstance().stack.empty())
            BackStackHolder.getInstance().stack.pop();
    }

    /**
     * Never pops the last entry, so the root page pushed by resetSourcePageStack stays and
     * getSourcePageName keeps returning it.
     */
    public void popSourcePageName() {
        if (!NavigationStack.getInstance().stack.empty() && NavigationStack.getInstance().stack.size() > 1)
            NavigationStack.getInstance().stack.pop();
    }

    /**
     * Replaces the whole stack with a new one whose only entry is REACT_RESELLER_FEED.
     */
    public void resetSourcePageStack() {
        NavigationStack.getInstance().stack = new Stack<>();
        NavigationStack.getInstance().stack.push("REACT_RESELLER_FEED");
    }

    /**
     * Unlike pushSourcePageName, this pushes repeated values without any check.
     */
    public void pushSourceRealEstate(String value) {
        BackStackHolder.getInstance().stack.push(value);
    }

    /**
     * Skips a value that equals the current top ignoring case, so returning to the same screen
     * does not grow the stack: pushing HOME then home leaves one entry. Repeats that are not
     * adjacent are still pushed.
     */
    public void pushSourcePageName(String value) {
        if (NavigationStack.getInstance().stack.empty())
            NavigationStack.getInstance().stack.push(value);
        else {
            if (!getSourcePageName().equalsIgnoreCase(value)) {
                NavigationStack.getInstance().stack.push(value);
            }
        }
    }

    /**
     * Stringifies the properties once, then derives the CleverTap map (Name, Email, Phone) and the
     * Mixpanel map ($name, $email, $phone) from the result. A non-zero user id means a known user;
     * otherwise only the Mixpanel profile of the current distinct id is updated. Every exception
     * is recorded to Crashlytics instead of being thrown.
     */
    public void updateUserProfile(HashMap<String, Object> propertiesMap, boolean replace) {
        try {
            propertiesMap = stringifyValues(propertiesMap);
            HashMap<String, Object> mixpanelProperties = toPeopleProfile(propertiesMap);
            HashMap<String, Object> mixpanelDollarAttributes = toPeopleProfileDollarKeys(propertiesMap);

            // The id is read twice, once for this check and once for use, and both reads depend on
            // isUserLoggedIn.
            if (AppUtils.getUserIdOrGuest(context, isUserLoggedIn()) != 0L) {

                long userId = AppUtils.getUserIdOrGuest(context, isUserLoggedIn());

                if (mixpanelProperties != null) {
                    // Identity is put after stringifying, so it is the only value in this map that
                    // is not a string.
                    mixpanelProperties.put("Identity", userId);
                    // With replace true the map goes through onUserLogin; with replace false it is
                    // pushed onto the current CleverTap profile.
                    if (replace)
                        eventLogger.onUserLogin(mixpanelProperties);
                    else eventLogger.pushProfile(mixpanelProperties);
                }

                if (mixpanelDollarAttributes != null) {
                    // Both the event distinct id and the people profile are set to the user id
                    // string before the people properties are written.
                    mixpanel.identify(String.valueOf(userId));
                    mixpanel.getPeople().identify(String.valueOf(userId));

                    mixpanel.getPeople().setMap(mixpanelDollarAttributes);
                }

                // UxCam receives the already stringified map after it passes through
                // stringifyValues a second time.
                UxCamTracker.setUserData(context, userId, stringifyValues(propertiesMap));


            } else {
                // Guest path: re-identifies with the existing distinct id and sets the dollar-key
                // properties, sending nothing to CleverTap or UxCam.
                mixpanel.identify(mixpanel.getDistinctId());
                mixpanel.getPeople().identify(mixpanel.getDistinctId());
                mixpanel.getPeople().setMap(mixpanelDollarAttributes);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** The feed the user came from, read by the feed screens when they log a catalogue view. */
    public String feedSource = "";

    /**
     * Same as getSourcePageName: the top of the navigation stack, or "" when it is empty.
     */
    public String getSourcePage() {
        return getSourcePageName();
    }

    /**
     * This setter and the four after it delegate to pushSourcePageName, so a value equal to the
     * current top, ignoring case, is not pushed again.
     */
    public void setSourceScreen(String screenName) {
        pushSourcePageName(screenName);
    }

    public void pushScreenName(String screenName) {
        pushSourcePageName(screenName);
    }

    public void setScreenName(String screenName) {
        pushSourcePageName(screenName);
    }

    public void setPageName(String pageName) {
        pushSourcePageName(pageName);
    }

    public void setCurrentScreen(String screenName) {
        pushSourcePageName(screenName);
    }

    /**
     * Same as getSourcePageName.
     */
    public String getSourceScreen() {
        return getSourcePageName();
    }

    /**
     * Page view with no extra properties and no SOURCE_SUB_PAGE_NAME.
     */
    public void trackScreen(String pageName) {
        trackPageView(pageName, new HashMap<String, Object>(), null);
    }

    /**
     * Every method from here to trackScreenView passes its arguments unchanged to trackPageView,
     * so each one sends PAGE_VIEWED with the first argument as PAGE_NAME.
     */
    public void trackScreen(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    public void logPageView(String pageName) {
        trackPageView(pageName, new HashMap<String, Object>(), null);
    }

    public void logPageView(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    public void trackScreenFlow(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    public void trackScreenFlowEvent(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    public void sendScreenFlowEvent(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    public void sendScreenEvent(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    /**
     * Despite its name, this sends a PAGE_VIEWED page view rather than a custom event, with the
     * first argument as PAGE_NAME.
     */
    public void pushEvent(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    public void trackPage(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    public void trackScreenView(String pageName, HashMap properties, String subPageName) {
        trackPageView(pageName, properties, subPageName);
    }

    /**
     * logEvent, performAction and the three-argument trackEvent send the map as given, without
     * buildEventProperties and without the Firebase call that the two-argument trackEvent makes.
     */
    public void logEvent(String eventID, HashMap<String, Object> properties, boolean shouldCheckNull) {
        sendEvent(eventID, properties, shouldCheckNull);
    }

    public void performAction(String eventID, HashMap<String, Object> properties, boolean shouldCheckNull) {
        sendEvent(eventID, properties, shouldCheckNull);
    }

    /**
     * This builder and the ones below return the stringified HashMap from buildEventProperties, or
     * null on failure.
     */
    public HashMap<String, Object> convertProperties(HashMap<String, Object> properties) {
        return buildEventProperties(properties);
    }

    public HashMap<String, Object> toEventProperties(HashMap<String, Object> properties) {
        return buildEventProperties(properties);
    }
    public void trackEvent(String eventID, HashMap<String, Object> properties, boolean shouldCheckNull) {
        sendEvent(eventID, properties, shouldCheckNull);
    }

    /**
     * Returns a HashMap from buildEventProperties, not a JSONObject.
     */
    public HashMap<String, Object> toJsonObject(HashMap<String, Object> properties) {
        return buildEventProperties(properties);
    }

    public HashMap<String, Object> buildProperties(HashMap<String, Object> properties) {
        return buildEventProperties(properties);
    }

    public HashMap<String, Object> buildEventProperties2(HashMap<String, Object> properties) {
        return buildEventProperties(properties);
    }

    public HashMap<String, Object> convertToJSONObject(HashMap<String, Object> properties) {
        return buildEventProperties(properties);
    }
}
