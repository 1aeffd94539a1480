/*
 * Shows one web page inside this screen, picked from the launching intent by a url extra, an
 * integer screen type, or an inherited destination screen id. onCreate resolves staticUrl and
 * screenType, sets the toolbar and footer views for that type, then sets up the WebView and loads
 * pageUrl. Clicks on footer buttons post API requests, open dialogs or start further instances of
 * this activity. Back presses walk the WebView history, except for a few types. For type 241,
 * onCreate creates inactivityRunnable on uiHandler; onUserInteraction re-arms it and the setup
 * button cancels it.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.CATaxFilingRequestModel;
import com.ixneto.Shop101HelpModel;
import com.ixneto.premiumfeatures.PremiumFeaturesListAdapterData;
import com.ixneto.store.AdSettingsModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.SuccessNotifyCallbackD;
import app.api.callbacks.SuccessResponseTrackedCallback;
import app.api.callbacks.AdsSettingsUpdateCallback;
import app.callback.LoadStateListener;
import app.callback.PermissionHelper;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.inventory.widgets.LanguageSelectSheet;
import app.popup.premium.PremiumFeatureDialogs;
import app.ui.listeners.AdsAvailCallback;
import app.ui.listeners.AutoForwardRunnable;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ChatSupportClickListener;
import app.ui.listeners.GstIcConfirmationCancelListener;
import app.ui.listeners.GstBlockingDialogClickListener;
import app.ui.listeners.GstCompliancePromptCallback;
import app.ui.listeners.RequestReceivedCallback;
import app.ui.listeners.StaticWebChromeClient;
import app.ui.listeners.StaticWebViewClickListener;
import app.ui.listeners.StaticWebViewClient;
import app.ui.listeners.StaticWebViewCloseClickListener;
import app.ui.listeners.StaticWebViewResultAction;
import app.ui.listeners.StaticWebViewToggleListener;
import app.util.AppConfig;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.WebAppBridge;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Activity that shows static pages in a WebView.
 * Mostly used to display content on help related screens.
 */
public class StaticWebViewActivity extends BaseActivity implements View.OnClickListener, LanguageSelectSheet.LanguageSelectListener, LoadStateListener {

    /**
     * Zero, the same default onCreate passes to getIntExtra when the screen type extra is absent.
     */
    public static final int UNSET_SCREEN_FLAG = 0;
    /**
     * Extra key for the page url. createNotificationUrlIntent and createUrlIntent write it;
     * onCreate reads it to choose its url branch.
     */
    private static final String URL_VAL = "static_url";

    /**
     * Requested together in onCreate unless the screen type is 241; the request is skipped when
     * hasPermissions already reports them granted.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public PermissionHelper permissionHelper;

    /**
     * Stays null until the end of onCreate. The other places that use it reach it only when
     * inactivityRunnable is non-null.
     */
    public Handler uiHandler = null;

    private static final String SYSTEM_NOTIFICATION_ID = "SYSTEM_NOTIFICATION_ID";
    private static final String SYSTEM_NOTIFICATION_GROUP_KEY = "SYSTEM_NOTIFICATION_GROUP_KEY";
    private static final String TOOLBAR_TEXT_KEY = "TOOLBAR_TEXT";

    public String staticUrl;
    /**
     * The url the WebView actually loads. The screen-type switch sets it, and onLanguageSelected
     * replaces it with a supply-help url.
     */
    public String pageUrl;
    public String toolbarText;
    /**
     * Chooses the page, toolbar layout, footer buttons, back behaviour and analytics page name. It
     * comes from the intent extra, from a destination-id mapping, or defaults to 226.
     */
    public int screenType;
    public String[] timeSlots = new String[]{"9 AM - 12 PM", "12 PM - 3 PM", "3 PM - 6 PM", "6 PM - 9 PM"};
    public WebView webView = null;

    /**
     * Shown only for screen types 240 and 241.
     */
    public View framingView;

    public ImageView closeImage;
    public TextView purchaseTextButton;
    /**
     * Unwrapped from the intent only when a url extra is present. Case 240 in onCreate and the
     * purchase button both read it.
     */
    public PremiumFeaturesListAdapterData premiumFeatureData;

    public CustomFontButton submitButton;
    public RelativeLayout callSupportLayout;
    public LinearLayout submitIcLayout;
    public CheckBox tncCheckBox;
    public LinearLayout caBuyProductsLayout;
    public CustomFontButton newVatBuyButton;
    public CustomFontButton existingVatBuyButton;


    public ProgressBar loadingProgressBar;
    public CustomTextView languageLabel;
    /**
     * Set only for screen type 241. It is posted after inactivityTimeoutMillis, reposted on each
     * user interaction, and nulled once the setup button is tapped.
     */
    public Runnable inactivityRunnable = null;
    /**
     * Five seconds without user interaction before inactivityRunnable runs.
     */
    public long inactivityTimeoutMillis = 5000L;
    public LanguageSelectSheet languageSheet;
    /**
     * Read from the intent only when there is no url extra and destinationScreenId is -1.
     */
    public String selectedState;

    /**
     * The listener lives in a static field of LanguageSelectSheet, so it is pointed at this
     * activity's onLanguageSelected before the sheet is shown. The sheet is also kept in
     * languageSheet so the activity can reach it later.
     */
    public static void showLanguageSelector(StaticWebViewActivity staticWebViewActivity) {
        final Bundle arguments = new Bundle();
        final LanguageSelectSheet.LanguageSelectListener languageSelectListener = staticWebViewActivity::onLanguageSelected;
        LanguageSelectSheet.languageListener = languageSelectListener;
        final LanguageSelectSheet languageSelectSheet = new LanguageSelectSheet();
        languageSelectSheet.setArguments(arguments);
        staticWebViewActivity.languageSheet = languageSelectSheet;
        languageSelectSheet.show(staticWebViewActivity.getSupportFragmentManager(), "selectLanguageBottomSheetDialog");
    }

    /**
     * Creates an Intent for the given screen type with a selected state.
     *
     * @param context - Context Reference
     * @param screenType - Destination Type
     * @param type - Selected State
     */
    public static Intent createSelectedStateIntent(Context context, int screenType, String type) {
        // Carries no url extra, so onCreate takes its non-url branch. When destinationScreenId is
        // -1 there, it reads both the screen type and the selected state.
        final Intent intent = UiUtils.createIntentWithExtra(context, StaticWebViewActivity.class, "static_screen_type", screenType);
        intent.putExtra("selected_state", type);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * Creates an Intent for the given screen type.
     *
     * @param context - Context Reference
     * @param screenType - Destination Type
     */
    public static Intent createScreenIntent(Context context, int screenType) {
        // Like createSelectedStateIntent without the state. With no url extra, the page comes from
        // the screen-type switch in onCreate.
        final Intent intent = UiUtils.createIntentWithExtra(context, StaticWebViewActivity.class, "static_screen_type", screenType);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * Creates an Intent that opens a url from a system notification.
     *
     * @param context - Context Reference
     * @param pageUrl - Url to open
     * @param notificationId - System Notification Id
     * @param notificationGroupKey - System Notification Group Key
     * @param platformLabel - Toolbar Title
     */
    public static Intent createNotificationUrlIntent(Context context, String pageUrl, int notificationId, String notificationGroupKey, String platformLabel) {
        // Sets no screen type extra, so onCreate falls back to type 226. The default switch case
        // then loads the url under platformLabel as the toolbar title.
        Intent intent = new Intent(context, StaticWebViewActivity.class);
        intent.setAction("OPEN_URL_FROM_NOTIFICATION_ACTION");
        intent.putExtra(URL_VAL, pageUrl);
        intent.putExtra(SYSTEM_NOTIFICATION_ID, notificationId);
        intent.putExtra(SYSTEM_NOTIFICATION_GROUP_KEY, notificationGroupKey);
        intent.putExtra(TOOLBAR_TEXT_KEY, platformLabel);
        intent.putExtras(BaseActivity.createMandatoryExtras());

        return intent;
    }

    /**
     * Creates an Intent that opens a url with a toolbar title.
     *
     * @param context - Context Reference
     * @param pageUrl - Url to open
     * @param toolbarText - Toolbar Title
     */
    public static Intent createUrlIntent(Context context, String pageUrl, String toolbarText) {
        // Type 242 reaches the default switch case, which loads the url under the given title.
        // onBackPressed then closes the screen at once instead of stepping back through the
        // WebView history.
        final Intent intent = UiUtils.createIntentWithExtra(context, StaticWebViewActivity.class, "static_screen_type", 242);
        intent.putExtra(URL_VAL, pageUrl);
        intent.putExtra(TOOLBAR_TEXT_KEY, toolbarText);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void finishActivity2() {
        onBackPressed();
    }

    /**
     * Sets which footer rows show for the current screen type. Types 228 and 232 show the submit
     * row with a different label plus call support; 230 shows the CA buy row; 233 shows only call
     * support. Types 236, 237 and 238 depend on two stored ad flags. Any other type hides the
     * submit and CA rows and leaves call support as it was.
     */
    public void updateButtonVisibility() {
        if (screenType == 228) {
            submitIcLayout.setVisibility(View.VISIBLE);
            submitButton.setText(getResources().getString(R.string.get_it_now));
            callSupportLayout.setVisibility(View.VISIBLE);
        } else if (screenType == 230) {
            caBuyProductsLayout.setVisibility(View.VISIBLE);
        } else if (screenType == 232) {
            submitButton.setText(getResources().getString(R.string.start_now));
            submitIcLayout.setVisibility(View.VISIBLE);
            callSupportLayout.setVisibility(View.VISIBLE);
        } else if (screenType == 233) {
            callSupportLayout.setVisibility(View.VISIBLE);
        } else if (screenType == 236 || screenType == 238 || screenType == 237) {
            // Both ad flags default to false when not stored, which counts as all ads disabled.
            boolean isAppAdsEnabled = AppPreferences.getInstance(this).sharedPreferences.getBoolean("ads_app_enabled", false);
            boolean isStorefrontAdsEnabled = AppPreferences.getInstance(this).sharedPreferences.getBoolean("ads_storefront_enabled", false);

            boolean areAllAdsDisabled = !isAppAdsEnabled && !isStorefrontAdsEnabled;

            // Example for 238: app ads off and storefront ads on makes areAllAdsDisabled false, so
            // the submit row is hidden.
            if (screenType == 238) {
                if (isAppAdsEnabled || areAllAdsDisabled) {
                    submitIcLayout.setVisibility(View.VISIBLE);
                    submitButton.setText(getResources().getString(R.string.get_it_now));
                } else {
                    submitIcLayout.setVisibility(View.GONE);
                }
            } else if (screenType == 237) {
                if (isStorefrontAdsEnabled || areAllAdsDisabled) {
                    submitIcLayout.setVisibility(View.VISIBLE);
                    submitButton.setText(getResources().getString(R.string.get_it_now));
                } else {
                    submitIcLayout.setVisibility(View.GONE);
                }
            } else if (screenType == 236) {
                // For 236 the row shows when either flag is true. With both false it is hidden,
                // which is the reverse of 237 and 238.
                if (!areAllAdsDisabled) {
                    // at least one kind of ads is still enabled
                    submitIcLayout.setVisibility(View.VISIBLE);
                    submitButton.setText(getResources().getString(R.string.get_it_now));
                } else {
                    submitIcLayout.setVisibility(View.GONE);
                }
            }

            // Call support is always hidden on the three ad-removal screens, whatever the flags
            // say.
            callSupportLayout.setVisibility(View.GONE);

        } else {
            submitIcLayout.setVisibility(View.GONE);
            caBuyProductsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (screenType == 242) {
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (screenType == 241) return;
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only logs; no navigation follows.
            case R.id.backButton:
                Log.d("Back button ", "pressed");
                break;
            case R.id.buyProductForExistingVAT:
                // Opens the payment page as a new instance of this activity through the
                // notification intent. The channel id is appended to the path and passed with id
                // 1, an empty group key and a fixed title.
                startActivity(StaticWebViewActivity.createNotificationUrlIntent(this, "https://www.webstore.example/shop101payment/payment/" + AppConfig.ChannelIds.secondAccountId, 1, "", "WebStore"));
                break;
            case R.id.buyProductForNewVAT:
                startActivity(StaticWebViewActivity.createNotificationUrlIntent(this, "https://www.webstore.example/shop101payment/payment/" + AppConfig.ChannelIds.firstAccountId, 1, "", "WebStore"));
                break;
            case R.id.call_support_layout:
                // When the guidance-tip flag is set, it dials the general support phone. Otherwise
                // it prefers a stored help number. Either way it then posts a help query for the
                // store.
                if (AppPreferences.getInstance(this).sharedPreferences.getBoolean("CAN_SHOW_USER_GUIDANCE_TIP", false)) {
                    AppUtils.dialPhoneNumber(this, AppUtils.getSupportPhone(this));
                    AppClient.getApiClient().postHelpQuery(AppUtils.getStoreId(this), new Shop101HelpModel(null))
                            .enqueue(new SuccessResponseTrackedCallback(new RequestReceivedCallback(this, false)));
                } else {
                    try {
                        String helpNumber = AppPreferences.getInstance(this).sharedPreferences.getString("helpNumber", "");
                        // A missing preference returns the empty-string default, so both null and
                        // empty fall back to the support phone.
                        if (helpNumber != null && !helpNumber.equals(""))
                            AppUtils.dialPhoneNumber(this, helpNumber);
                        else
                            AppUtils.dialPhoneNumber(this, AppUtils.getSupportPhone(this));
                        AppClient.getApiClient().postHelpQuery(AppUtils.getStoreId(this), new Shop101HelpModel(null))
                                .enqueue(new SuccessResponseTrackedCallback(new RequestReceivedCallback(this, false)));

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                break;
            case R.id.submitIcRegistrationRequest:
                if (screenType == 228) {

                    // Type 228 asks for confirmation in a titleless dialog. Its cancel and confirm
                    // buttons get listeners that receive the dialog so they can act on it.
                    Dialog gstIcConfirmationDialog = new Dialog(this);
                    gstIcConfirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    gstIcConfirmationDialog.setContentView(R.layout.layout_gst_ic_confirmation_dialog);
                    final WindowManager.LayoutParams layoutParameters = new WindowManager.LayoutParams();


                    // The dialog's current window attributes are copied first, so only width,
                    // height and gravity change when they are set back.
                    layoutParameters.copyFrom(gstIcConfirmationDialog.getWindow().getAttributes());
                    layoutParameters.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParameters.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParameters.gravity = Gravity.CENTER;


                    gstIcConfirmationDialog.getWindow().setAttributes(layoutParameters);
                    CustomTextView icMarginPercentage = gstIcConfirmationDialog.findViewById(R.id.icMarginPercentage);

                    // The same stored margin percentage fills both format arguments. If it is not
                    // stored, both are empty.
                    icMarginPercentage.setText(getResources().getString(R.string.gst_ic_warning_dialog_text2,
                            AppPreferences.getInstance(this).sharedPreferences.getString("ic_margin_Percentage", ""),
                            AppPreferences.getInstance(this).sharedPreferences.getString("ic_margin_Percentage", "")));

                    CustomFontButton cancelButton = gstIcConfirmationDialog.findViewById(R.id.cancel_button);
                    CustomFontButton confirmButton = gstIcConfirmationDialog.findViewById(R.id.confirm_button);


                    cancelButton.setOnClickListener(new GstIcConfirmationCancelListener(this, gstIcConfirmationDialog));
                    confirmButton.setOnClickListener(new GstBlockingDialogClickListener(this, gstIcConfirmationDialog));

                    // The dialog is not shown when the activity is already finishing, since it
                    // would attach to a window that is going away.
                    if (!this.isFinishing()) {
                        gstIcConfirmationDialog.show();
                    }
                } else if (screenType == 232) {
                    // Type 232 sends a compliance request built with 0L and true. The result is
                    // handled by GstCompliancePromptCallback.
                    final GstCompliancePromptCallback complianceCallback = new GstCompliancePromptCallback(this);

                    AppClient.getApiClient().requestGSTCompliance(AppUtils.getStoreId(this), new CATaxFilingRequestModel(0L, true))
                            .enqueue(new SuccessNotifyCallbackD(complianceCallback));
                } else if (screenType == 236 || screenType == 238 || screenType == 237) {
                    // The flags sent depend on the type: 237 keeps app true and storefront false,
                    // 238 swaps them to app false and storefront true, and 236 sends both false.
                    boolean isAppAdsEnabled = true;
                    boolean isStorefrontAdsEnabled = false;

                    if (screenType == 238) {
                        isAppAdsEnabled = false;
                        isStorefrontAdsEnabled = true;
                    } else if (screenType == 236) {
                        isAppAdsEnabled = false;
                    }

                    AdSettingsModel adSettingsModel = new AdSettingsModel();
                    adSettingsModel.setAppAdsEnabled(isAppAdsEnabled);
                    adSettingsModel.setStorefrontAdsEnabled(isStorefrontAdsEnabled);

                    // The same model goes to the callback, which can then use the values that were
                    // sent.
                    final AdsAvailCallback adsCallback = new AdsAvailCallback(this, adSettingsModel);

                    AppClient.getApiClient().updateAdsSettings(AppUtils.getStoreId(this), adSettingsModel)
                            .enqueue(new AdsSettingsUpdateCallback(adsCallback));
                }
                break;
            case R.id.text_button_purchase:
                // Relies on premiumFeatureData from the intent; the result action wraps this
                // activity.
                PremiumFeatureDialogs.INSTANCE.createPremiumFeatureDialog(this, premiumFeatureData, new StaticWebViewResultAction(this), null).show();
                break;

            case R.id.image_cross:
                // Closes only this screen, with no history check.
                finish();
                break;

            case R.id.setup_your_store: {

                // The runnable is cancelled and then nulled, so onUserInteraction cannot post it
                // again while the activity routes away.
                if (inactivityRunnable != null) {
                    uiHandler.removeCallbacks(inactivityRunnable);
                }
                inactivityRunnable = null;
                HashMap<String, Object> eventPropertiesBundle = UiUtils.createMapOfPair("VIEW_TEXT", "SETUP_YOUR_STORE");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent clickEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                clickEvent.eventProperties = eventPropertiesBundle;
                clickEvent.addPlatform(Platform.CLEVER_TAP);
                // Records a view click tagged with the setup-store text, on the platform added
                // above, before leaving.
                analyticsManager.trackEvent(clickEvent);
                AppNavigation.routeAfterLogin(this);
                // finishAffinity closes this activity and those below it in the task once
                // AppNavigation has started the post-login route.
                finishAffinity();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        permissionHelper = new PermissionHelper(this);
        // The permission request is skipped for the store preview type (241) and when both storage
        // permissions are already granted.
        if ((getIntent().getIntExtra("static_screen_type", 0) != 241) && !(permissionHelper.hasPermissions(this, storagePermissions))) {
            permissionHelper.requestPermissions(storagePermissions, this);
        }
        if (getIntent() != null) {
            // A url extra takes priority over the destination screen id.
            if (getIntent().hasExtra(URL_VAL) && getIntent().getStringExtra(URL_VAL) != null) {
                staticUrl = getIntent().getStringExtra(URL_VAL);
                // A tel: url opens the dashboard with the dialer on top, then finishes this
                // screen. finish only schedules the close, so onCreate keeps running with this
                // url.
                if (staticUrl.startsWith("tel:")) {
                    startActivities(new Intent[]{AppNavigation.getDashboardIntent(this), new Intent(Intent.ACTION_DIAL, Uri.parse(staticUrl))});
                    finish();
                } else if (!staticUrl.startsWith("https://")) {
                    if (!staticUrl.startsWith("http://")) {
                        staticUrl = "https://" + staticUrl;
                    }

                    // Only non-https urls reach this check. When the url contains that substring,
                    // the store id is appended as a userid query parameter.
                    if (staticUrl.contains("bakbuck")) {
                        Uri.Builder b = Uri.parse(staticUrl).buildUpon();
                        b.appendQueryParameter("userid", String.valueOf(AppUtils.getStoreId(this)));
                        staticUrl = b.build().toString();
                    }

                }
                if (getIntent().hasExtra("static_screen_type")) {
                    screenType = getIntent().getIntExtra("static_screen_type", 0);
                } else {
                    // With a url but no type, 226 selects the default switch case, which loads
                    // staticUrl itself.
                    screenType = 226;
                }
                if (getIntent().getExtras() != null) {
                    // Read only here, in the url branch, so types that need it must be launched
                    // with a url extra.
                    premiumFeatureData = (PremiumFeaturesListAdapterData) Parcels.unwrap(getIntent().getExtras().getParcelable("premium_feature_data_intent_key"));
                }
            } else {
                // When destinationScreenId is -1, the type comes straight from the extra, with 0
                // when absent, which reaches the default case.
                if (this.destinationScreenId == -1) {
                    screenType = getIntent().getIntExtra("static_screen_type", 0);
                    if (getIntent().getStringExtra("selected_state") != null) {
                        selectedState = getIntent().getStringExtra("selected_state");
                    }
                } else {
                    // A destination may carry its own url; it becomes staticUrl without the scheme
                    // normalisation above.
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("DESTINATION_SCREEN_INFO") != null) {
                        staticUrl = getIntent().getStringExtra("DESTINATION_SCREEN_INFO");
                    }
                    // map the destination screen id to the static screen type
                    if (destinationScreenId == 163) {
                        screenType = 215;
                    } else if (destinationScreenId == 127) {
                        screenType = 219;
                    } else if (destinationScreenId == 160) {
                        screenType = 221;
                    } else if (destinationScreenId == 159) {
                        screenType = 220;
                    } else if (destinationScreenId == 198) {
                        screenType = 234;
                    } else if (destinationScreenId == 196) {
                        screenType = 235;
                    } else if (destinationScreenId == 515) {
                        screenType = 227;
                    } else {
                        screenType = 226;
                    }
                }

            }
            // Read whatever branch ran; the default case and case 241 use it as the toolbar title.
            if(getIntent().hasExtra(TOOLBAR_TEXT_KEY)){
                toolbarText = getIntent().getStringExtra(TOOLBAR_TEXT_KEY);
            }
        }


        // Must come before any findViewById below, since every view lookup depends on this layout.
        setContentView(R.layout.activity_static_webview);
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are turned on before the platform cookie is set on the API base url and on a
        // second host picked by AppClient.useProd.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(AppConfig.getBaseUrl(), "shop101AppPlatform=android");
        cookieManager.setCookie(AppClient.useProd ? "https://www.staging-storefront.example" : "https://www.storefront.example",
                "shop101AppPlatform=android");
        new ArrayList<>(Arrays.asList(timeSlots));
        callSupportLayout = findViewById(R.id.call_support_layout);
        callSupportLayout.setOnClickListener(this);
        submitIcLayout = findViewById(R.id.layout_submit_ic_request);
        tncCheckBox = findViewById(R.id.agreeToTnC);
        // The terms checkbox reports to a listener that holds this activity.
        tncCheckBox.setOnCheckedChangeListener(new StaticWebViewToggleListener(this));
        submitButton = findViewById(R.id.submitIcRegistrationRequest);

        // Only the submit button is null-checked; every other view looked up here is expected in
        // the layout.
        if (submitButton != null) submitButton.setOnClickListener(this);

        caBuyProductsLayout = findViewById(R.id.layout_ca_registration_buy_products);
        existingVatBuyButton = findViewById(R.id.buyProductForExistingVAT);
        newVatBuyButton = findViewById(R.id.buyProductForNewVAT);

        existingVatBuyButton.setOnClickListener(this);
        newVatBuyButton.setOnClickListener(this);

        closeImage = findViewById(R.id.image_cross);
        closeImage.setOnClickListener(this);
        purchaseTextButton = findViewById(R.id.text_button_purchase);
        purchaseTextButton.setOnClickListener(this);
        framingView = findViewById(R.id.frame_white_framing);

        // Each case sets the toolbar and pageUrl. Help types use configured links; 227 to 239 and
        // 243 use fixed pages; 240, 241 and the default case load staticUrl.
        switch (screenType) {
            case 215: {
                setupAppToolbar(0, getResources().getString(R.string.support), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.supportUrl;
                break;
            }
            case 216: {
                setupAppToolbar(0, getResources().getString(R.string.about_us), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.aboutUsUrl;
                break;
            }
            case 219: {
                setupAppToolbar(0, getResources().getString(R.string.faq), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.faqUrl;
                break;
            }
            case 220: {
                setupAppToolbar(0, getResources().getString(R.string.shipping_rates), R.layout.layout_top_bar_normal);
                // The token is joined with &, so the configured shipping url must already carry a
                // query string.
                pageUrl = AppConfig.WebLinks.shippingPricesUrl + "&xAuthToken=" + AppUtils.getBase64UrlToken(this);
                break;
            }
            case 221: {
                setupAppToolbar(0, getResources().getString(R.string.payment_process), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.paymentsHelpUrl;
                break;
            }
            case 222: {
                setupAppToolbar(0, getResources().getString(R.string.order_flow_faq), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.orderFlowHelpUrl;
                break;
            }
            case 223: {
                setupAppToolbar(0, getResources().getString(R.string.shipping_partners_faq), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.shippingPartnersHelpUrl;
                break;
            }
            case 224: {
                setupAppToolbar(0, getResources().getString(R.string.adding_products_faq), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.addProductsHelpUrl;
                break;
            }
            case 225: {
                setupAppToolbar(0, getResources().getString(R.string.dratavel_faq), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.shareHelpUrl;
                break;
            }

            case 227: {
                // Sets the reporter's action and label before the page loads, so later reports
                // carry this screen.
                AnalyticsErrorReporter.action = "SUPPLY_HELP";
                AnalyticsErrorReporter.label = "SUPPLY_HELP";
                setupAppToolbar(0, getResources().getString(R.string.reselling_faqs), R.layout.layout_supply_help_top_bar);
                pageUrl = AppConfig.WebLinks.resaleFaqs + "?user_id=" + AppUtils.getUserId(this)
                        + "&user_store_id=" + AppUtils.getStoreId(this);
                // The chat and language views exist only in the supply-help toolbar layout that
                // setupAppToolbar has just inflated.
                ViewGroup supplyHelpToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
                Long supportChatUserId = AppPreferences.getInstance(this).sharedPreferences.getLong("SHOP101_SUPPORT_CHAT_USER_ID", 0L);
                ImageView chatIcon = (AppCompatImageView) supplyHelpToolbar.findViewById(R.id.supplyHelpchatIcon);
                AppCompatImageView selectLanguageIcon = supplyHelpToolbar.findViewById(R.id.supplySelectLang);
                languageLabel = supplyHelpToolbar.findViewById(R.id.selected_lang);
                // The chat icon shows only when a support chat user id other than zero is stored.
                if (supportChatUserId != 0L) {
                    chatIcon.setVisibility(View.VISIBLE);
                    supplyHelpToolbar.findViewById(R.id.supplyHelpchatIcon).setOnClickListener(new ChatSupportClickListener(supportChatUserId, this));
                } else {
                    chatIcon.setVisibility(View.GONE);
                }
                supplyHelpToolbar.findViewById(R.id.supplySelectLang).setOnClickListener(new StaticWebViewClickListener(this));
                supplyHelpToolbar.findViewById(R.id.selected_lang).setOnClickListener(new StaticWebViewCloseClickListener(this));
                // Shows the first three characters of the stored language, so any stored value
                // must be at least three characters long.
                if (!AppPreferences.getInstance(this).sharedPreferences.getString("helpLanguageSelected", "").equals("")) {
                    languageLabel.setText(AppPreferences.getInstance(this).sharedPreferences.getString("helpLanguageSelected", "").substring(0, 3));
                }
                break;
            }

            case 228:
                setupAppToolbar(0, getResources().getString(R.string.help_me_continue), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" + "static/gst-conditions.html";
                break;

            case 229:
                setupAppToolbar(0, getResources().getString(R.string.shop101_blog), R.layout.layout_top_bar_normal);
                pageUrl = "https://blog.webstore.example/category/goods-services-tax-act/";
                break;

            case 230:
                setupAppToolbar(0, getResources().getString(R.string.ca_assisted_reg), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" +
                        "gst-registration";
                break;

            case 231:
                setupAppToolbar(0, getResources().getString(R.string.ca_assisted_reg), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" + "gst-registration/status";
                break;

            case 232:
            case 233:
                setupAppToolbar(0, getResources().getString(R.string.gst_compliance_button_text), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" + "gst-compliance-conditions.html";
                break;

            case 234:
                setupAppToolbar(0, getResources().getString(R.string.terms_text), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.termsOfServiceUrl;
                break;

            case 235:
                setupAppToolbar(0, getResources().getString(R.string.privacy_policy), R.layout.layout_top_bar_normal);
                pageUrl = AppConfig.WebLinks.privacyPolicyUrl;
                break;

            case 236:
                setupAppToolbar(0, getResources().getString(R.string.ad_free_website_ad_free_app), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" + "static/adsRemovalFromwebsite+app.html";

                // Logs the page view now, before the WebView exists; it touches only analytics
                // fields.
                onReturnFromBackground();
                break;
            case 237:
                setupAppToolbar(0, getResources().getString(R.string.ad_free_website), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" + "static/adsRemovalFromWebsite.html";

                onReturnFromBackground();
                break;
            case 238:
                setupAppToolbar(0, getResources().getString(R.string.ad_free_app), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" + "static/adsRemovalFromApp.html";

                onReturnFromBackground();
                break;
            case 239:
                setupAppToolbar(0, getResources().getString(R.string.terms_text), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/" + "static/referral-conditions.html";
                break;
            case 240:
                // Passes View.GONE where the other cases pass 0, which equals View.VISIBLE.
                setupAppToolbar(View.GONE, "", R.layout.layout_top_bar_normal);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));

                pageUrl = staticUrl;
                closeImage.setVisibility(View.VISIBLE);
                // Needs premiumFeatureData, so this type must be launched with a url extra
                // carrying the premium feature key. The purchase button shows only when
                // deactivation is allowed.
                if(premiumFeatureData.getAllowDeactivate()){
                    purchaseTextButton.setVisibility(View.VISIBLE);
                } else {
                    purchaseTextButton.setVisibility(View.GONE);
                }
                framingView.setVisibility(View.VISIBLE);
                break;

            case 241: {
                // The store preview logs its page view and shows the setup button. It also creates
                // the auto-forward runnable that is posted at the end of onCreate.
                setupAppToolbar(View.GONE, toolbarText, R.layout.toolbar_store_url);

                onReturnFromBackground();
                pageUrl = staticUrl;
                framingView.setVisibility(View.VISIBLE);
                findViewById(R.id.shadow).setVisibility(View.VISIBLE);
                CustomFontButton setupStoreButton = findViewById(R.id.setup_your_store);
                setupStoreButton.setVisibility(View.VISIBLE);
                setupStoreButton.setOnClickListener(this);
                inactivityRunnable = new AutoForwardRunnable(this);
                break;
            }

            case 243:
                setupAppToolbar(0, getResources().getString(com.ixneto.R.string.app_name), R.layout.layout_top_bar_normal);
                pageUrl = "https://static.cdn.helppages.example/contact";
                break;

            default:
                // Reached by 226, 242, 0 and any unlisted type. A blank title falls back to the
                // app name.
                if(ShopUtilsKt.isNullOrBlankString(toolbarText)){
                    toolbarText = getResources().getString(com.ixneto.R.string.app_name);
                }
                setupAppToolbar(0, toolbarText, R.layout.layout_top_bar_normal);
                pageUrl = staticUrl;
                break;
        }
        loadingProgressBar = findViewById(R.id.webview_loading_progressbar);


        webView = (WebView) findViewById(R.id.generic_static_webview);


        // JavaScript, DOM storage and wide viewport stay on for every page this screen loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the WebView's contents is turned off on API 19 and later.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The native bridge goes to https pages of the app's own hosts alone; a page of any other
        // host, as a link or notification may name, gets none.
        if (pageUrl != null && "https".equalsIgnoreCase(Uri.parse(pageUrl).getScheme())
                && StaticWebViewClient.hasHost(pageUrl, Uri.parse(AppConfig.getBaseUrl()).getHost(), Uri.parse(AppConfig.getStaticBaseUrl()).getHost())) {
            // Registered as the page's global Android object before loadUrl, so the first page can
            // reach the bridge.
            webView.addJavascriptInterface(new WebAppBridge(this), "Android");
        }
        webView.setSoundEffectsEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hardware layer from API 19 up, software layer below it.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Runs before loadUrl, so media and third-party-cookie settings already apply to the first
        // page.
        configureMediaAndCookies(pageUrl);

        webView.setWebViewClient(new StaticWebViewClient(this));

        webView.setWebChromeClient(new StaticWebChromeClient(this));
        // pageUrl is null when the chosen case read an unset staticUrl.
        webView.loadUrl(pageUrl);

        // A Handler built with no arguments binds to the current thread's looper, here the main
        // thread. The runnable therefore runs on the UI thread.
        uiHandler = new Handler();

        if (inactivityRunnable != null) {
            // Only type 241 sets the runnable, so other screens never auto-forward.
            uiHandler.postDelayed(inactivityRunnable, inactivityTimeoutMillis);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if onCreate stopped before assigning it. When it is set, destroying it
        // frees its native resources.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper that made the request in onCreate receives the result after the base class
        // has handled it.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onReturnFromBackground() {
        if (screenType == 236) {
            try {
                pageName = "AD_REMOVAL_PACK_TNC";
                subPageName = "AD_FREE_WEB_AND_APP";
                pendingParams = new HashMap<>();
                pendingParams.put("SUB_PAGE_NAME", subPageName);
                analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
                AnalyticsErrorReporter.action = pageName;
                AnalyticsErrorReporter.label = subPageName;
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        } else if (screenType == 237) {
            try {
                pageName = "AD_REMOVAL_PACK_TNC";
                subPageName = "AD_FREE_WEB";
                pendingParams = new HashMap<>();
                pendingParams.put("SUB_PAGE_NAME", subPageName);
                analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
                AnalyticsErrorReporter.action = pageName;
                AnalyticsErrorReporter.label = subPageName;
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        } else if (screenType == 238) {
            try {
                pageName = "AD_REMOVAL_PACK_TNC";
                subPageName = "AD_FREE_APP";
                pendingParams = new HashMap<>();
                pendingParams.put("SUB_PAGE_NAME", subPageName);
                analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
                AnalyticsErrorReporter.action = pageName;
                AnalyticsErrorReporter.label = subPageName;
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        } else if (screenType == 240) {
            try {
                pageName = "SUBSCRIPTION_DETAIL_WEBVIEW";
                // subPageName is not assigned for type 240, so it keeps the value it already
                // holds.
                pendingParams = new HashMap<>();
                pendingParams.put("SUB_PAGE_NAME", subPageName);
                analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
                AnalyticsErrorReporter.action = pageName;
                AnalyticsErrorReporter.label = subPageName;
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        } else if(screenType == 241){
            // The store preview sends a page-viewed event whose source is the previous reporter
            // action. The action is overwritten only afterwards, so that ordering must stay.
            pageName = "STORE_PREVIEW";
            pendingParams = new HashMap<>();
            pendingParams.put("SOURCE_PAGE_NAME", AnalyticsErrorReporter.action);
            pendingParams.put("PAGE_NAME", pageName);
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent pageViewedEvent = new AnalyticsEvent("PAGE_VIEWED", pendingParams);
            pageViewedEvent.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(pageViewedEvent);
            AnalyticsErrorReporter.action = pageName;
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (!isFinishing()) {
            if (inactivityRunnable != null) {
                uiHandler.removeCallbacks(inactivityRunnable);
            }
            if (inactivityRunnable != null) {
                uiHandler.postDelayed(inactivityRunnable, inactivityTimeoutMillis);
            }
        }
    }

    public final void configureMediaAndCookies(String pageUrl) {
        // Only urls containing the games marker may autoplay media and accept third-party cookies.
        // Null, empty and all other urls require a gesture and refuse third-party cookies.
        if (pageUrl == null || pageUrl.isEmpty() || !pageUrl.contains("/shop101-games?gameurl=")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The media gesture setting is applied only on API 17 and later, and the
                // third-party cookie setting only on API 21 and later.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false);
            }

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
        }
    }

    @Override
    public void onLanguageSelected(String language) {
        if(language.equals("English")){
            languageLabel.setText(language.substring(0,3));
            pageUrl = "https://www.webstore.example/supply-help?user_id="
                    + AppUtils.getUserId(this) + "&user_store_id="
                    + AppUtils.getStoreId(this);
            webView.loadUrl(pageUrl);
        } else {
            languageLabel.setText(language.substring(0,3));
            pageUrl = "https://www.webstore.example/supply-help?user_id="
                    + AppUtils.getUserId(this) + "&user_store_id="
                    + AppUtils.getStoreId(this) + "&lang=hi";
            webView.loadUrl(pageUrl);
        }

    }

    @Override
    public void onLoadFinished() {
        // Shows a short toast asking for permissions whenever this callback fires.
        Toast.makeText(this, "Please provide permissions.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onSessionCleared() {

    }
}
