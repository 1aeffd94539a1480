/*
 * Holds the app's shared constants and process-wide mutable flags: preference keys, delays and
 * timeouts, permission scope lists, help links and share channel names. The URL helpers read
 * AppClient.useTestServer on every call, so getApiUrl and the other helpers follow that flag
 * whenever it changes. The fields of WebLinks are fixed when that nested class first loads. The
 * public static booleans and counters are plain fields that any class can read or overwrite, and
 * they start again from their initial values in a new process.
 */
package app.util;

import com.melvevia.client.AppClient;

import java.io.File;

public class AppConfig {

    public static final long adAccountId = 6527803188L;

    public static final String appName = "Brightcart";

    /** Preference key set once the seller has scheduled a pickup, so the pickup tab shows. */
    public static final String PICKUP_TAB_ENABLED_KEY = "PICKUP_TAB_ENABLED";

    /** Preference key of the stored orders marker that the dispatched orders list clears once it has loaded. */
    public static final String ORDERS_KEY = "ORDERS_KEY";

    public static boolean isDebugMode = false;

    public static boolean isSandbox = false;

    /** One-time flag: a screen that reads it as true clears it and reloads its list on resume. */
    public static boolean shouldRefreshOnResume = false;

    /** Log tag of the app's shared helpers. */
    public static final String tag = appName;

    /** The source (page or flow) the current product flow was opened from; null until a screen sets it. */
    public static String currentSource;

    /**
     * Chooses the host per call, so switching AppClient.useTestServer takes effect on the next
     * request without restarting.
     */
    public static String getBaseUrl() {
        return AppClient.useTestServer ? "https://www.staging.example" : "https://api.cdn.brightcart.example";
    }

    /**
     * Appends imageName directly, with no separator or encoding, so the name must not begin with a
     * slash; a null name becomes the text "null".
     */
    public static String getOnboardingImageUrl(String imageName) {
        return "https://staticimages.cdn.marketly.example/onboarding/"
                + imageName;
    }

    /**
     * Uses the same test-server switch as getBaseUrl but a separate production static host.
     */
    public static String getStaticBaseUrl() {
        return AppClient.useTestServer ? "https://www.staging.example" : "https://static.cdn.brightcart.example";
    }

    /**
     * Joins with one "/": "orders" gives the base URL plus "/orders", while "/orders" would give a
     * double slash.
     */
    public static String getApiUrl(String path) {
        return getBaseUrl() + "/" + path;
    }

    /** The store's website: the website host followed by the store handle (stored as "storelink"). */
    public static String buildUrl(String storeHandle) {
        // Reads AppClient.websiteBaseUrl at call time and adds no encoding, so the handle must
        // already be URL-safe.
        return AppClient.websiteBaseUrl + "/" + storeHandle;
    }

    /** Delays (milliseconds) before the rating popup is asked for: RatingReviewDialog.submitRating. */
    public static final long TIME_DELAY_0_SECONDS = 0L;
    public static final long TIME_DELAY_2_SECONDS = 2000L;
    public static final long TIME_DELAY_5_SECONDS = 5000L;


    /**
     * Scopes are comma-separated with no spaces, matching the comma-separated preference keys
     * below; the business list asks for business and ads management instead of page posting and
     * messaging scopes.
     */
    public static String facebookPermissions = "pages_manage_ads,pages_manage_metadata,pages_read_engagement,pages_read_user_content,pages_manage_posts,pages_manage_engagement,pages_manage_cta,email,pages_messaging,read_page_mailboxes";
    public static String facebookBusinessPermissions = "pages_manage_ads,pages_manage_metadata,pages_read_engagement,pages_read_user_content,email,business_management,ads_management";
    public static String facebookPermissionsPrefKey = "sharedprefkey_fbpermissions_commaseparated";
    public static String facebookBusinessPermissionsPrefKey = "sharedprefkey_fb_business_permissions_commaseparated";
    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static String instagramAppId = "YOUR_FACEBOOK_APP_ID";
    public static String facebookAuthUrl = "https://www.marketly.example/server/facebook/authorization";
    public static boolean isFacebookLoginEnabled = false;
    public static String instagramAuthUrl = "https://www.marketly.example/server/instagram/authorization";
    public static boolean isOnboardingShown = false;
    public static boolean isPromoBannerShown = false;
    public static boolean isNewUserFlow = false;
    public static class ChannelIds {
        public static final long firstAccountId = 6260438831L;
        public static final long secondAccountId = 5104264613L;
    }

    public static String newProductCountKey = "new_product_count";
    /**
     * Process-wide counter starting at zero; it does not persist, so a new process starts it at
     * zero again.
     */
    public static int pendingProductCount = 0;

    public static boolean isCodEnabled = false;

    public static String paymentRedirectUrl = "https://www.marketly.example/paymentRedirect";

    public static String referralSchemeKey = "referral_scheme";
    public static String referEmailKey = "refer_email";
    public static String referFacebookKey = "refer_facebook";
    public static String referOthersKey = "refer_others";
    public static String referWhatsappKey = "refer_whatsapp";

    public static String paymentTabEnabledKey = "is_payment_tab_enabled";
    public static String pickupTabEnabledKey = "is_pickup_tab_enabled";
    public static String weightDisputeTabEnabledKey = "is_weight_dispute_tab_enabled";
    public static String storeBasicDetailsKey = "store_basic_details";

    /**
     * Boxed Long values: 5000 ms is five seconds and 2000 ms is two seconds; unboxing a null would
     * throw, but these are final and set.
     */
    public static final Long longTimeoutMs = 5000L;
    public static final Long shortTimeoutMs = 2000L;
    public static final Long defaultLongValue = 0L;
    /**
     * Relative path built from appName and the platform separator, e.g. "Brightcart/Logo" where
     * the separator is "/".
     */
    public static final String logoFilePath = new StringBuilder(appName).append(File.separator).append("Logo").toString();

    /**
     * Static fields here initialise once, when WebLinks is first touched, not on each read.
     */
    public static class WebLinks {
        public static String supportUrl = "https://static.cdn.brightcart.examplesupport?app";
        public static String aboutUsUrl = "https://static.cdn.brightcart.examplestatic/aboutUs.html";
        public static String faqUrl = "https://static.cdn.brightcart.examplefaq?app";
        /**
         * Computed once from getStaticBaseUrl at class load, so a later change to useTestServer
         * does not change it; it ends with an empty app= parameter for callers to append to.
         */
        public static String shippingPricesUrl = getStaticBaseUrl() + "/shipping-prices?app=";
        public static String paymentsHelpUrl = "https://static.cdn.brightcart.examplesupport?app#paymentsprocess";
        public static String orderFlowHelpUrl = "https://static.cdn.brightcart.examplesupport?app#orderflow";
        public static String shippingPartnersHelpUrl = "https://static.cdn.brightcart.examplesupport?app#shippingpartners";
        public static String addProductsHelpUrl = "https://static.cdn.brightcart.examplesupport?app#addproducts";
        public static String shareHelpUrl = "https://static.cdn.brightcart.examplesupport?app#dratavel";
        public static String supplyHelpPath = "/supply-help";
        /** The reselling FAQ (supply help) page; StaticWebViewActivity appends the user and store ids. */
        public static String resaleFaqs = "https://static.cdn.brightcart.example" + supplyHelpPath;
        public static String termsOfServiceUrl = "https://static.cdn.brightcart.examplestatic/termsOfService.html";
        public static String privacyPolicyUrl = "https://static.cdn.brightcart.examplestatic/privacyPolicy.html";

    }

    /**
     * Each constant's value equals its own name, so value and name() agree; keep them matching if
     * a value is stored or sent.
     */
    public enum ShareChannel {
        SYSTEM_SHARE("SYSTEM_SHARE"),
        WHATSAPP_SHARE("WHATSAPP_SHARE"),
        WHATSAPP_BUSINESS_SHARE("WHATSAPP_BUSINESS_SHARE"),
        FACEBOOK_SHARE("FACEBOOK_SHARE"),
        FACEBOOK_FEED_SHARE("FACEBOOK_FEED_SHARE"),
        FACEBOOK_PAGE_SHARE("FACEBOOK_PAGE_SHARE"),
        FACEBOOK_STORY_SHARE("FACEBOOK_STORY_SHARE"),
        FACEBOOK_MARKET_SHARE("FACEBOOK_MARKET_SHARE"),
        INSTAGRAM_SHARE_STORY("INSTAGRAM_SHARE_STORY"),
        INSTAGRAM_SHARE_FEED("INSTAGRAM_SHARE_FEED"),
        DOWNLOAD("DOWNLOAD"),
        SHARE_VIA_OTHERS("SHARE_VIA_OTHERS");

        public final String value;

        ShareChannel(String value){
            this.value = value;
        }

    }


}
