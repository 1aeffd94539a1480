/*
 * Runs the seller settings screen. onCreate ties each row and switch in the layout to a listener
 * object that gets this activity, and onResume reads the stored preferences again so switch states
 * and visibility stay in step each time the screen comes back. The share-head feature behind
 * drataVelSwitch and the caller ID feature both need the draw-over-other-apps permission, so
 * enableDrataVel and setCallerIdEnabled check permissions, overlay and accessibility in turn. When
 * a check fails they open a dialog, a permission request or a system screen, and the result comes
 * back through onActivityResult, onPermissionResult or the pendingSettingsReturn flag, which
 * re-enter the same method or reset the switch.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.services.PermissionChangeListener;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.store.FacebookAuthModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.ui.listeners.AppSettingsChatToggleListener;
import app.ui.listeners.AppSettingsClickListener;
import app.ui.listeners.SettingsAccessibilityClickListener;
import app.ui.listeners.AppSettingsDismissListener;
import app.ui.listeners.AppSettingsPolicyClickListener;
import app.ui.listeners.AutoResponderOpenListener;
import app.ui.listeners.AdRemovalSettingsClickListener;
import app.ui.listeners.CallerIdCheckedListener;
import app.ui.listeners.EnableMoneyTransferClickListener;
import app.ui.listeners.FacebookLoginClickListener;
import app.ui.listeners.FacebookLoginToggleListener;
import app.ui.listeners.FeaturePreferenceClickListener;
import app.ui.listeners.InstagramToggleListener;
import app.ui.listeners.MoneyTransferClickListener;
import app.ui.listeners.OpenCouponEditListener;
import app.ui.listeners.OpenFollowersClickListener;
import app.ui.listeners.OpenGstDetailsListener;
import app.ui.listeners.OpenStoreDescriptionClickListener;
import app.ui.listeners.OpenStoreSetupClickListener;
import app.ui.listeners.OverlayPermissionClickListener;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.SeoToggleListener;
import app.ui.listeners.SettingsDialogClickListener;
import app.ui.listeners.DratavelToggleListener;
import app.ui.listeners.StoreCategoryListClickListener;
import app.ui.listeners.WebsiteLinkCheckListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.TypefaceCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AppSettingsActivity extends PermissionActivity
{
    /**
     * A request code of 0 means there is no child activity to close; it is also the default the
     * receiver uses when the broadcast has no code extra.
     */
    public static final int NO_REQUEST_CODE = 0;

    /**
     * These views are looked up once in onCreate. wholesaleMoneyTransferText stays null when the
     * wholesale flag is off, and autoReplyText stays null when the auto-reply flag is off, so
     * guard any use outside those branches.
     */
    public CustomTextView storeSetupText, paymentDeliveryText, storeDescriptionText, storePolicyText, storeEnableMoneyText, inventoryCategoryText, autoReplyText, customersAutoResponderText, wholesaleMoneyTransferText, manageCouponsText;
    public SwitchCompat seoSwitch, facebookSwitch, instagramSwitch, customersChatSwitch, drataVelSwitch, websiteLinkSwitch, callerIdSwitch;
    public LinearLayout socialFollowersLayout, callerIdLayout;
    public CustomTextView gstSetupText;
    public ImageView warningIcon;
    public CardView wholesaleStoreLayout, removeAdsLayout, supplyNotificationCard;
    /**
     * onActivityResult stops this service only on request code 992 and only when the field is
     * non-null.
     */
    public Intent serviceIntent;
    /**
     * Both guide images are loaded with Glide into the accessibility dialog that enableDrataVel
     * builds.
     */
    public String sharingGuideImageUrl1 = "https://store.example/images/appImages/android/ic_accessibility_1.png";
    public String sharingGuideImageUrl2 = "https://store.example/images/appImages/android/ic_accessibility_2.png";
    /**
     * Set to the settings page name in onCreate and again in onReturnFromBackground. It is sent as
     * PAGE_NAME in caller ID tracking and copied into the static AnalyticsErrorReporter fields.
     */
    public String pageName2;
    public long lastUpdateTime;

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onDestroy, so it only
     * hears local broadcasts sent within this app process.
     */
    public BroadcastReceiver overlayPermissionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("DRAW_OVERLAY_PERMISSION_RESULT"))
            {
                // finishActivity closes the child activity this screen started with the same
                // request code. For example, a broadcast that carries 991 would close the overlay
                // permission screen opened by enableDrataVel, and that closing then reaches
                // onActivityResult for 991.
                int requestCode = intent.getIntExtra("DRAW_OVERLAY_BROADCAST_REQUEST_CODE", 0);
                if(requestCode != NO_REQUEST_CODE)
                {
                    finishActivity(requestCode);
                }
            }
        }
    };

    public Dialog loadingDialog;
    /**
     * Set only on the pre-M overlay path of enableDrataVel, and read and cleared in onResume.
     */
    public boolean pendingSettingsReturn = false;
    /**
     * Raised to true only while the stored SEO state is applied to seoSwitch in onCreate, then
     * lowered right away.
     */
    public Boolean seoEnabledFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getIntent() != null)
        {
            String action = getIntent().getAction();
            if(action != null && action.equalsIgnoreCase("open_instagram_intent"))
            {
                // Runs before the layout is set. The 555 result is still handled safely, because
                // Android delivers onActivityResult only after onCreate has returned and the views
                // have been bound.
                startActivityForResult(InstagramLoginActivity.createLoginIntent(this, AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(this))), 555);
            }
        }

        pageName2 = "STORE_APP_SETTINGS";
        setContentView(R.layout.activity_settings_seller);

        toolbarWhite = true;
        this.setupAppToolbar(0, getResources().getString(R.string.settings_header), R.layout.layout_top_bar_white);

        storeSetupText = (CustomTextView) findViewById(R.id.settings_store_setup);
        storeSetupText.setOnClickListener(new OpenStoreSetupClickListener(this));

        paymentDeliveryText = (CustomTextView) findViewById(R.id.settings_payment_delivery);
        paymentDeliveryText.setOnClickListener(new AppSettingsClickListener(this));

        storeDescriptionText = (CustomTextView) findViewById(R.id.settings_store_description);
        storeDescriptionText.setOnClickListener(new OpenStoreDescriptionClickListener(this));

        storePolicyText = (CustomTextView) findViewById(R.id.settings_store_policy);
        storePolicyText.setOnClickListener(new AppSettingsPolicyClickListener(this));

        storeEnableMoneyText = (CustomTextView) findViewById(R.id.settings_store_enable_money);
        storeEnableMoneyText.setOnClickListener(new MoneyTransferClickListener(this));

        warningIcon = (ImageView) findViewById(R.id.warning);

        gstSetupText = (CustomTextView) findViewById(R.id.settings_gst_setup);
        gstSetupText.setOnClickListener(new OpenGstDetailsListener(this));

        seoSwitch = (SwitchCompat) findViewById(R.id.switch_seo);

        // The listener is attached only after this initial setChecked, so restoring the saved
        // state does not reach SeoToggleListener. Unlike the other switches, SEO is read only here
        // and is not refreshed in onResume.
        if(AppPreferences.getInstance(this).preferences.getBoolean("IS_DASH_SEO_ENABLED", false))
        {
            seoEnabledFlag = true;
            seoSwitch.setChecked(true);
            seoEnabledFlag = false;
        }

        seoSwitch.setOnCheckedChangeListener(new SeoToggleListener(this));

        supplyNotificationCard = (CardView) findViewById(R.id.supplyNotificationCard);

        String appName = AppConfig.appName;
        // This card is hidden whatever the configuration.
        supplyNotificationCard.setVisibility(View.GONE);


        removeAdsLayout = (CardView) findViewById(R.id.removeAdsSettingsLayout);

        // The remove-ads card gets a click listener only when the ad feature flag is on; otherwise
        // the whole card is removed from the layout.
        if(AppPreferences.getInstance(this).preferences.getBoolean("ad_feature_enabled", false))
        {
            removeAdsLayout.setOnClickListener(new AdRemovalSettingsClickListener(this));
        }
        else
        {
            removeAdsLayout.setVisibility(View.GONE);
        }

        wholesaleStoreLayout = (CardView) findViewById(R.id.wholesaleStoreSettingsLayout);

        // The wholesale text view is looked up and wired only inside this branch. With the flag
        // off the card is hidden and the field stays null.
        if(AppPreferences.getInstance(this).preferences.getBoolean("WHOLESALE_STORE_ENABLED", false))
        {
            wholesaleMoneyTransferText = (CustomTextView) findViewById(R.id.money_transfer_settings_wholesale_store);
            wholesaleMoneyTransferText.setOnClickListener(new EnableMoneyTransferClickListener(this));
        }
        else
        {
            wholesaleStoreLayout.setVisibility(View.GONE);
        }

        inventoryCategoryText = (CustomTextView) findViewById(R.id.settings_inventory_category);
        inventoryCategoryText.setOnClickListener(new StoreCategoryListClickListener(this));

        websiteLinkSwitch = (SwitchCompat) findViewById(R.id.share_head_add_website_link);
        // The initial state is applied before the listener is attached, so it does not reach
        // WebsiteLinkCheckListener.
        websiteLinkSwitch.setChecked(AppPreferences.getInstance(this).preferences.getBoolean("WEBSITELINKPREFRENCE", false));
        websiteLinkSwitch.setOnCheckedChangeListener(new WebsiteLinkCheckListener(this));

        // Its checked state is set in onResume, after this listener exists, so each resume that
        // changes the state notifies DratavelToggleListener.
        drataVelSwitch = (SwitchCompat) findViewById(R.id.share_head);
        drataVelSwitch.setOnCheckedChangeListener(new DratavelToggleListener(this));

        socialFollowersLayout = (LinearLayout) findViewById(R.id.settings_social_followers_main);
        socialFollowersLayout.setOnClickListener(new OpenFollowersClickListener(this));

        instagramSwitch = (SwitchCompat) findViewById(R.id.instagram);
        instagramSwitch.setOnCheckedChangeListener(new InstagramToggleListener(this));

        facebookSwitch = (SwitchCompat) findViewById(R.id.facebook);
        facebookSwitch.setOnCheckedChangeListener(new FacebookLoginToggleListener(this));

        // With the auto-reply flag off, the whole layout is hidden and autoReplyText is never
        // assigned.
        if(!AppPreferences.getInstance(this).preferences.getBoolean("isFacebookAutoReplyEnabledInSettings", false))
        {
            findViewById(R.id.autoReplySettingsLayout).setVisibility(View.GONE);
        }
        else
        {
            autoReplyText = (CustomTextView) findViewById(R.id.settings_auto_reply);
            autoReplyText.setOnClickListener(new FacebookLoginClickListener(this));
        }

        customersAutoResponderText = (CustomTextView) findViewById(R.id.settings_customers_auto_responder);
        customersAutoResponderText.setOnClickListener(new AutoResponderOpenListener(this));

        customersChatSwitch = (SwitchCompat) findViewById(R.id.customers_chat);
        customersChatSwitch.setOnCheckedChangeListener(new AppSettingsChatToggleListener(this));

        callerIdLayout = (LinearLayout) findViewById(R.id.settings_customers_callerid_layout);
        callerIdLayout.setOnClickListener(new FeaturePreferenceClickListener(this));

        callerIdSwitch = (SwitchCompat) findViewById(R.id.settings_customers_callerid_status_switch);
        callerIdSwitch.setOnCheckedChangeListener(new CallerIdCheckedListener(this));

        manageCouponsText = (CustomTextView) findViewById(R.id.manage_coupons);
        manageCouponsText.setOnClickListener(new OpenCouponEditListener(this));

        loadingDialog = AppUtils.createProgressDialog(this);

        // Runs here and again in onResume, so the marker also follows changes made on screens
        // opened from this one.
        updateFillBankDetailsMarker();

        // Records the first page view on creation. After that the hook is called by code outside
        // this activity.
        onReturnFromBackground();
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(overlayPermissionReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registered in onResume so the receiver can close permission screens that this activity
        // started.
        LocalBroadcastManager.getInstance(this).registerReceiver(overlayPermissionReceiver, new IntentFilter("DRAW_OVERLAY_PERMISSION_RESULT"));

        if(AppPreferences.getInstance(this).preferences.getBoolean("IsInstaEnabled", false))
        {
            instagramSwitch.setVisibility(View.VISIBLE);
            instagramSwitch.setChecked(AppPreferences.getInstance(this).preferences.getBoolean("Instagram_Linked", false));
        }
        else
        {
            instagramSwitch.setVisibility(View.GONE);
        }

        // Checked only when the stored flag and accessibility are both on. For example, a stored
        // true with accessibility turned off in system settings shows unchecked.
        drataVelSwitch.setChecked(AppPreferences.getInstance(this).preferences.getBoolean("are_shareheads_enabled", false) && AppUtils.isChatHeadAccessibilityEnabled(this));

        // When caller ID is off the switch is hidden rather than unchecked. The 502 result handler
        // makes it visible again if the feature is later turned on.
        if(AppPreferences.getInstance(this).preferences.getBoolean("is_caller_id_enabled", false))
        {
            callerIdSwitch.setChecked(true);
        }
        else
        {
            callerIdSwitch.setVisibility(View.GONE);
        }

        customersChatSwitch.setChecked(AppPreferences.getInstance(this).preferences.getBoolean("seller_side_chat_enabled", false));

        facebookSwitch.setChecked(AppPreferences.getInstance(this).preferences.getBoolean("isFacebookLoggedIn", false));

        String appName = AppConfig.appName;

        // This is set just before the app-settings screen is opened on the pre-M path of
        // enableDrataVel. It is cleared before acting, so later resumes do not recheck the
        // overlay permission and re-enter enableDrataVel.
        if(pendingSettingsReturn)
        {
            pendingSettingsReturn = false;

            // Only the pre-M path uses this recheck. On M and above, the overlay result comes
            // through onActivityResult with 991 instead.
            if(AppUtils.canDrawOverlays(this))
            {
                enableDrataVel();
            }
            else
            {
                drataVelSwitch.setChecked(false);
            }
        }

        updateFillBankDetailsMarker();
    }

    /**
     * Reads PREF_SHOW_FILL_BANK_DETAILS_MARKER. When true it shows the warning icon and switches
     * the money-transfer row to the secondary color in bold; when false it hides the icon and
     * restores the primary color in regular weight. Both branches set icon, color and typeface, so
     * calling it again always leaves a consistent state.
     */
    public final void updateFillBankDetailsMarker()
    {
        boolean needToFillBankDetails = AppPreferences.getInstance(this).preferences.getBoolean("PREF_SHOW_FILL_BANK_DETAILS_MARKER", false);

        if(needToFillBankDetails)
        {
            warningIcon.setVisibility(View.VISIBLE);
            storeEnableMoneyText.setTextColor(getResources().getColor(R.color.theme_secondary));
            storeEnableMoneyText.setTypeface(TypefaceCache.getTypeface("fonts/Roboto-Bold.ttf", this));
        }
        else
        {
            warningIcon.setVisibility(View.GONE);
            storeEnableMoneyText.setTextColor(getResources().getColor(R.color.theme_primary));
            storeEnableMoneyText.setTypeface(TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", this));
        }
    }

    /**
     * With overlay permission, enabling saves the flag, shows a toast and tracks the action, while
     * disabling opens FeaturePreferenceActivity for result 502, whose handler syncs the switch
     * from the stored flag. Without overlay permission it shows a permission dialog instead. The
     * right button of that dialog gets 501, the code onActivityResult handles by checking overlay
     * again and then opening the same 502 flow.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void setCallerIdEnabled(boolean callerIdEnabled)
    {
        if(AppUtils.canDrawOverlays(this))
        {
            if(callerIdEnabled)
            {
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "is_caller_id_enabled", true);
                showErrorToast(getString(R.string.caller_id_status, "enabled"));
                trackCallerIdAction(true);
            }
            else
            {
                Intent newIntent = FeaturePreferenceActivity.newFeatureIntent(AppSettingsActivity.this, 60);
                startActivityForResult(newIntent, 502);
            }
        }
        else
        {
            Dialog dialog = new Dialog(AppSettingsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            // The dialog cannot be cancelled by touch or back, so the user can leave it only
            // through its two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            UiUtils.copyWindowAttributes(dialog, params);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;

            ViewStub popupContentContainer = (ViewStub) UiUtils.applyAttributesAndFind(dialog, params, R.id.popup_content_container);
            CustomTextView dialogView = (CustomTextView) UiUtils.inflateStubAndFind(popupContentContainer, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
            dialogView.setText(getResources().getString(R.string.overlay_permission_dialog_text));

            CustomTextView title = (CustomTextView) dialog.findViewById(R.id.popup_title);
            title.setText(getResources().getString(R.string.permission_text));
            dialog.findViewById(R.id.left_action_button).setOnClickListener(new AppSettingsDismissListener(dialog));
            dialog.findViewById(R.id.right_action_button).setOnClickListener(new OverlayPermissionClickListener(this, dialog, 501));

            // Showing a dialog for an activity that is finishing can throw a window token
            // exception, so the dialog is shown only while the activity is still alive.
            if(!isFinishing())
            {
                dialog.show();
            }
        }
    }

    /**
     * Sends a USER_PERFORMED_ACTION event with the current page name and CALLER_ID_ENABLED or
     * CALLER_ID_DISABLED. Any exception is reported instead of thrown, so an analytics failure
     * cannot break the toggle.
     */
    public final void trackCallerIdAction(boolean callerIdEnabled)
    {
        try
        {
            HashMap<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("PAGE_NAME", pageName2);

            if(callerIdEnabled)
            {
                eventProperties.put("ACTION_NAME", "CALLER_ID_ENABLED");
            }
            else
            {
                eventProperties.put("ACTION_NAME", "CALLER_ID_DISABLED");
            }

            analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(eventProperties), true);
        }
        catch(Exception e)
        {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Checks three gates in order: permission 16, then overlay, then accessibility. Only when all
     * three pass does it log the event, save are_shareheads_enabled as true and show the enabled
     * toast. Each failing gate starts a detour whose result handler calls this method again:
     * onPermissionResult for 16, onActivityResult for 991 or 992, or onResume for
     * pendingSettingsReturn. So the method must stay safe to call repeatedly until every gate
     * passes.
     */
    public final void enableDrataVel()
    {
        if(AppUtils.hasPermission(this, 16))
        {
            if(AppUtils.canDrawOverlays(this))
            {
                if(AppUtils.isChatHeadAccessibilityEnabled(this))
                {
                    HashMap<String, Object> eventProperties = new HashMap<String, Object>();

                    // Only logs an error when the manager is unset; the code below still uses the
                    // instance.
                    if(AppAnalyticsManager.instance == null)
                    {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }

                    AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("DRATAVEL_ENABLED");
                    analyticsEvent.eventProperties = eventProperties;
                    analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                    appAnalyticsManager.logEvent(analyticsEvent);

                    // Points the static error-reporter context at this page before the toggle is
                    // tracked.
                    AnalyticsErrorReporter.category = pageName2;
                    AnalyticsErrorReporter.sourceName = pageName2;

                    if(analytics != null)
                    {
                        analytics.trackDrataVelToggle(true);
                    }

                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "are_shareheads_enabled", true);
                    showErrorToast(getString(R.string.share_head_status, "enabled"));
                }
                else
                {
                    // The accessibility guide dialog uses the full app theme, and
                    // setCanceledOnTouchOutside(false) stops it from closing on an outside tap.
                    Dialog dialog = new Dialog(AppSettingsActivity.this, R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dratavel_permission_dialog_layout);
                    dialog.setCanceledOnTouchOutside(false);

                    WindowManager.LayoutParams params = UiUtils.createCancelableParams(dialog, false);
                    UiUtils.copyWindowAttributes(dialog, params);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;

                    final ImageView fetchedImage1 = (ImageView) dialog.findViewById(R.id.fetchedImage1);
                    final ImageView fetchedImage2 = (ImageView) dialog.findViewById(R.id.fetchedImage2);
                    Glide.with(this).load(sharingGuideImageUrl1).into(fetchedImage1);
                    Glide.with(this).load(sharingGuideImageUrl2).into(fetchedImage2);

                    // The width, height and gravity changed above take effect only once the params
                    // are set on the dialog window.
                    dialog.getWindow().setAttributes(params);

                    dialog.findViewById(com.ixneto.R.id.title).setOnClickListener(new SettingsAccessibilityClickListener(this));
                    dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new SettingsDialogClickListener(this, dialog));
                    dialog.findViewById(R.id.right_action_button).setOnClickListener(new app.ui.listeners.AccessibilityPermissionClickListener(this, dialog));

                    if(!isFinishing())
                    {
                        dialog.show();
                    }
                }
            }
            else
            {
                // On M and above, overlay access is requested in the app with result 991. Below M,
                // only a device check decides whether the app settings screen is opened at all.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // Started with the same request code 991 and this class's simple name, just
                    // before the overlay permission screen is opened.
                    startService(PermissionChangeListener.newIntent(this, 991, AppSettingsActivity.class.getSimpleName()));
                    startActivityForResult(AppUtils.createOverlayPermissionIntent(), 991);
                }
                else
                {
                    if(AppUtils.isXiaomiDevice())
                    {
                        // Set before the settings screen opens, so that onResume checks overlay
                        // again when the user comes back.
                        pendingSettingsReturn = true;

                        try
                        {
                            startActivity(AppUtils.getAppSettingsIntent());
                        }
                        catch(ActivityNotFoundException e)
                        {
                            // A missing settings activity is recorded as a non-fatal exception,
                            // and the toast is skipped when the activity is already closing.
                            FirebaseCrashlytics.getInstance().recordException(e);

                            if(!isFinishing())
                            {
                                showErrorToast(getString(R.string.couldnt_load_settings));
                            }
                        }
                    }
                    else
                    {
                        // On other pre-M devices this path only logs the device model and opens
                        // nothing.
                        Log.e("->>", "Didn't get Draw over other apps perm in" + " " + Build.MODEL);
                    }
                }
            }
        }
        else
        {
            // Only the groups whose own checks fail are added: storage when check 11 fails and
            // contacts when check 13 fails. The request is sent under code 16, which
            // onPermissionResult handles.
            List<String> permissionsToGrant = new ArrayList<String>();

            if(!AppUtils.hasPermission(this, 11))
            {
                permissionsToGrant.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionsToGrant.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if(!AppUtils.hasPermission(this, 13))
            {
                permissionsToGrant.add(Manifest.permission.READ_CONTACTS);
                permissionsToGrant.add(Manifest.permission.WRITE_CONTACTS);
            }

            requestPermissionsCompat(permissionsToGrant.toArray(new String[0]), 16);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are matched one by one. Any result code other than RESULT_OK or
        // RESULT_CANCELED falls through these branches without effect.
        if(requestCode == 555)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                HashMap<String, Object> eventProperties = new HashMap<String, Object>();

                if(AppAnalyticsManager.instance == null)
                {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }

                AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("INSTAGRAM_ACCOUNT_CONNECTED");
                analyticsEvent.eventProperties = eventProperties;
                analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                appAnalyticsManager.logEvent(analyticsEvent);

                showErrorToast(getResources().getString(R.string.insta_success));
                // Both this preference write and setChecked happen before the inventory screen
                // opens. setChecked notifies InstagramToggleListener if the switch state changes.
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "loadInstaDirectly", true);
                instagramSwitch.setChecked(true);
                startActivity(StoreInventoryManagementActivity.createLaunchIntent(this, 1));
            }
            else if(resultCode == Activity.RESULT_CANCELED)
            {
                instagramSwitch.setChecked(false);
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "Instagram_Linked", false);
            }
        }
        else if(requestCode == 501)
        {
            // Reached from the overlay permission dialog in setCallerIdEnabled. If overlay is
            // still denied, nothing happens and the caller ID switch is left as it was.
            if(AppUtils.canDrawOverlays(this))
            {
                Intent newIntent = FeaturePreferenceActivity.newFeatureIntent(AppSettingsActivity.this, 60);
                startActivityForResult(newIntent, 502);
            }
        }
        else if(requestCode == 992)
        {
            if(serviceIntent != null)
            {
                stopService(serviceIntent);
            }

            // This flag is cleared on every 992 result, whatever the result code or the
            // accessibility state.
            AppConfig.isDebugMode = false;

            if(AppUtils.isChatHeadAccessibilityEnabled(this))
            {
                enableDrataVel();
            }
        }
        else if(requestCode == 991)
        {
            // The result code is ignored; only the actual overlay state after returning decides
            // between calling enableDrataVel again and unchecking the switch with a toast.
            if(AppUtils.canDrawOverlays(this))
            {
                enableDrataVel();
            }
            else
            {
                drataVelSwitch.setChecked(false);
                showErrorToast(getString(R.string.draw_over_perm_denied));
            }
        }
        else if(requestCode == 556)
        {
            // If RESULT_OK comes with null data or no extras, neither branch below runs and the
            // switch and preference stay unchanged.
            if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
            {
                FacebookAuthModel model = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                // The login counts as successful when the model and its getIsLoggedIn value are
                // both non-null; otherwise the user is asked to log out and back in, and the flag
                // is saved as false.
                if(model != null && model.getIsLoggedIn() != null)
                {
                    HashMap<String, Object> eventProperties = new HashMap<String, Object>();

                    if(AppAnalyticsManager.instance == null)
                    {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }

                    AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("FACEBOOK_ACCOUNT_CONNECTED");
                    analyticsEvent.eventProperties = eventProperties;
                    analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                    appAnalyticsManager.logEvent(analyticsEvent);

                    showErrorToast(getString(R.string.logged_into_fb));
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", true);
                    facebookSwitch.setChecked(true);
                }
                else
                {
                    showErrorToast(getString(R.string.logout_and_login_back));
                    facebookSwitch.setChecked(false);
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", false);
                }
            }
            else if(resultCode == Activity.RESULT_CANCELED)
            {
                facebookSwitch.setChecked(false);
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", false);
            }
        }
        else if(requestCode == 502)
        {
            // The stored flag decides the switch state, not the result code. For example, with the
            // flag true and the switch hidden since onResume, the switch is made visible and
            // checked. With the flag false, a hidden switch stays hidden and a visible one is
            // unchecked.
            if(AppPreferences.getInstance(this).preferences.getBoolean("is_caller_id_enabled", false))
            {
                if(callerIdSwitch.getVisibility() == View.GONE)
                {
                    callerIdSwitch.setVisibility(View.VISIBLE);
                }

                callerIdSwitch.setChecked(true);
            }
            else
            {
                if(callerIdSwitch.getVisibility() == View.VISIBLE)
                {
                    callerIdSwitch.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onReturnFromBackground()
    {
        try
        {
            // This page-view event uses SETTINGS as the page name, while the tracked page view and
            // reporter fields below use pageName2.
            HashMap<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("PAGE_NAME", "SETTINGS");

            if(AppAnalyticsManager.instance == null)
            {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }

            AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
            analyticsEvent.eventProperties = eventProperties;
            analyticsEvent.addPlatform(Platform.CLEVER_TAP);
            appAnalyticsManager.logEvent(analyticsEvent);

            pageName2 = "STORE_APP_SETTINGS";
            pendingParams = new HashMap<>();
            // AnalyticsErrorReporter.label is read here before it is cleared two lines later, so
            // the page view carries the label left by the previous page. Swapping these steps
            // would always send null.
            analytics.trackPageView(pageName2, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName2;
            AnalyticsErrorReporter.label = null;
            AnalyticsErrorReporter.category = pageName2;
            AnalyticsErrorReporter.sourceName = pageName2;
        }
        catch(Exception e)
        {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared()
    {
    }

    @Override
    public void onPermissionResult(int requestCode, boolean success)
    {
        // Only code 16, the request sent by enableDrataVel, is handled; any other code is ignored.
        if(requestCode == 16)
        {
            if(success)
            {
                enableDrataVel();
            }
            else
            {
                // On refusal, the switch is unchecked and the share-head flag is cleared through
                // an asynchronous apply, so the next onResume also shows the switch off.
                drataVelSwitch.setChecked(false);
                SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                editor.putBoolean("are_shareheads_enabled", false);
                editor.apply();
                showErrorToast(getString(R.string.couldnt_activate_feature));
            }
        }
    }
}
