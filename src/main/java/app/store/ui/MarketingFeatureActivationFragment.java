/*
 * Runs a three-step marketing onboarding screen with Facebook, Instagram and WhatsApp share-head
 * sections, each shown as enabled, declined or still pending. refreshState reads login and
 * decision flags from shared preferences into the boolean fields, and updateSection then redraws
 * each section from those fields, so the fields must be set before a section is redrawn. Turn-on
 * clicks launch login activities or the share-head permission chain in enableShareHeads. Results
 * come back through onActivityResult, onPermissionResult or onResume and end in refreshState.
 * Turn-off clicks go through showDeactivateDialog, which records the decision, reports it to the
 * backend and refreshes.
 */
package app.store.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.api.callbacks.ResponseCallback;
import app.api.callbacks.SuccessNoNullFailureCallback;
import app.core.bundle.UiUtils;
import app.util.AbTestingUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ShareHelper;
import com.o1.dash101.R;
import com.o1.shop.services.PermissionChangeListener;
import com.o1.shop.ui.activity.FacebookLoginActivity;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;
import com.o1.shop.ui.activity.InstagramLoginActivity;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicHeightImageView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.abtesting.StoreDashboardUserGuidanceDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Acts as the click listener for every turn-on, turn-off, back and final button, because
 * onCreateView registers this fragment on each of them; onClick tells them apart by view id.
 */
public class MarketingFeatureActivationFragment extends PermissionFragment implements View.OnClickListener {

    /**
     * Passed as the screen code to hitApiAnalytics when a section is declined from the
     * confirmation dialog.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Section identifiers used by updateSection, setHeaderAlpha, setIconGravity,
     * showDeactivateDialog and hitApiAnalytics. In the switch statements of updateSection,
     * setIconGravity, setHeaderAlpha and hitApiAnalytics, any other value changes nothing.
     */
    private static final int FACEBOOK_SECTION_CODE = 101;
    private static final int INSTAGRAM_SECTION_CODE = 102;
    private static final int WHATSAPP_SECTION_CODE = 103;

    /**
     * Request codes that onActivityResult matches; 503 is also handed to
     * PermissionChangeListener.newIntent when the overlay permission screen is opened.
     */
    private static final int FACEBOOK_SCREEN_CODE = 500;
    private static final int INSTAGRAM_SCREEN_CODE = 501;
    private static final int DRATAVEL_ACTIVATION_CODE = 502;
    private static final int PERMISSION_REQ_CODE_DRAW_OVERLAYS = 503;

    /**
     * Permission-group codes given to AppUtils.hasPermission. The value 16 also serves as the
     * runtime permission request code, so its answer is routed back through onPermissionResult.
     */
    private static final int PERMISSION_REQ_CODE_READ_WRITE_EXTERNAL_STORAGE = 11;
    private static final int PERMISSION_REQ_CODE_READ_WRITE_CONTACTS = 13;
    private static final int PERMISSION_REQ_CODE_SHARE_HEADS = 16;

    /**
     * View references are assigned in onCreateView, so updateSection and refreshState can only run
     * after the view has been created.
     */
    public CustomTextView facebookNumberLabel;
    public CustomTextView instagramNumberLabel;
    public CustomTextView whatsappNumberLabel;
    public CustomTextView facebookHeaderText;
    public CustomTextView instagramHeaderText;
    public CustomTextView whatsappHeaderText;
    public CustomTextView finalActionButton;
    public CustomTextView backToDashboardButton;
    public CustomTextView facebookTurnOffButton;
    public CustomTextView instagramTurnOffButton;
    public CustomTextView whatsappTurnOffButton;
    public CustomTextView facebookTurnOnButton;
    public CustomTextView instagramTurnOnButton;
    public CustomTextView whatsappTurnOnButton;
    public DynamicHeightImageView facebookHeaderIcon;
    public DynamicHeightImageView instagramHeaderIcon;
    public DynamicHeightImageView whatsappHeaderIcon;
    public LinearLayout facebookActionOptions;
    public LinearLayout instagramActionOptions;
    public LinearLayout whatsappActionOptions;
    public DynamicHeightImageView facebookCheckbox;
    public DynamicHeightImageView instagramCheckbox;
    public DynamicHeightImageView whatsappCheckbox;
    /**
     * Read only in onActivityResult, which stops it as a service when it is non-null.
     */
    public Intent drataVelIntent;

    /**
     * Per-section state mirrored from preferences by refreshState. A decision is taken once the
     * user has either linked or enabled the feature or declined it, and a linked or enabled
     * section always forces its decision flag to true.
     */
    public boolean facebookDecisionTaken = false;
    public boolean instagramDecisionTaken = false;
    public boolean whatsappDecisionTaken = false;
    public boolean facebookLoggedIn = false;
    public boolean instagramLinked = false;

    /**
     * Mirrors the "are_shareheads_enabled" preference and decides whether the WhatsApp section
     * shows as completed.
     */
    public boolean shareHeadsEnabled = false;

    /**
     * Set just before the app settings screen is opened in the pre-API-23 branch, and consumed
     * once in onResume so the overlay grant is re-checked on return.
     */
    public boolean awaitingSettingsReturn = false;


    /**
     * Logs the page view with the label left by the previous screen, then makes this page the
     * source, category and action for later analytics and clears the label. The two steps must
     * stay in this order, or the page view would lose the incoming label. Exceptions are reported
     * rather than thrown.
     */
    @Override
    public void trackScreen() {
        try {
            pageName = "MARKETING_FEATURE_PREFERENCE";
            trackingParams = new HashMap<>();
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.sourceName = AnalyticsErrorReporter.category = AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onPermissionResult(int permissionReqCode, boolean isPermitted) {
        // Reacts only to the share-heads request code while attached. A grant re-enters
        // enableShareHeads, which now passes the permission check and moves on to the overlay
        // step. A denial stores the share-head flag as false and shows the failure message.
        if (permissionReqCode == PERMISSION_REQ_CODE_SHARE_HEADS && getHostActivity() != null) {
            if (isPermitted) {
                enableShareHeads();
            } else {
                AppPreferences.getInstance(getHostActivity()).preferences.edit().putBoolean("are_shareheads_enabled", false).apply();
                String error = getString(R.string.couldnt_activate_feature);
                showErrorToast(error);
            }
        }
    }


    /**
     * Runs share-head activation as a chain of checks: runtime storage and contacts permissions,
     * then permission to draw over other apps, then the chat-head accessibility service. Only when
     * all three hold is the feature stored as enabled and the screen refreshed. Each missing step
     * sends the user elsewhere, and the method is re-entered from onPermissionResult,
     * onActivityResult or onResume once the user returns.
     */
    public final void enableShareHeads() {

        if (getHostActivity() == null) {
            return;
        }

        // storage and contacts permissions have to be granted first
        if (!AppUtils.hasPermission(getHostActivity(), PERMISSION_REQ_CODE_SHARE_HEADS)) {
            // Only the missing pairs are requested. For example, with storage granted but contacts
            // not, the array holds just READ_CONTACTS and WRITE_CONTACTS.
            List<String> permissionsList = new ArrayList<>();
            if (!AppUtils.hasPermission(getHostActivity(), PERMISSION_REQ_CODE_READ_WRITE_EXTERNAL_STORAGE)) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!AppUtils.hasPermission(getHostActivity(), PERMISSION_REQ_CODE_READ_WRITE_CONTACTS)) {
                permissionsList.add(Manifest.permission.READ_CONTACTS);
                permissionsList.add(Manifest.permission.WRITE_CONTACTS);
            }
            // Returns right after the request; the answer comes back in onPermissionResult with
            // code 16, which calls this method again.
            requestPermissionsCompat(permissionsList.toArray(new String[0]), PERMISSION_REQ_CODE_SHARE_HEADS);
            return;
        }

        // With the overlay permission present, the remaining requirement is the chat-head
        // accessibility service.
        if (AppUtils.canDrawOverlays(getHostActivity())) {
            if (AppUtils.isChatHeadAccessibilityEnabled(getHostActivity())) {

                // Tags the toggle event with this page as source and category before it is
                // tracked.
                AnalyticsErrorReporter.sourceName = AnalyticsErrorReporter.category = this.pageName;

                if (storePrefs != null) {
                    storePrefs.trackDrataVelToggle(true);
                }

                // Once this is written, refreshState reads the section as enabled and forces the
                // WhatsApp decision key to true.
                AppPreferences.getInstance(getHostActivity()).preferences.edit().putBoolean("are_shareheads_enabled", true).apply();
                String success = "Share Head enabled";
                showErrorToast(success);
                String appName = AppConfig.appName;
                refreshState();
            } else {

                // The accessibility service is off, so a full-theme dialog explains it. Its title,
                // close button and action button use listener classes that receive this fragment,
                // and the two buttons also receive the dialog.
                final Dialog dialog = new Dialog(getHostActivity(), R.style.AppTheme);
                WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.dratavel_permission_dialog_layout, false, false);
                UiUtils.copyWindowAttributes(dialog, layoutParams);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                CustomTextView dialogTitle = (CustomTextView) UiUtils.applyAttributesAndFind(dialog, layoutParams, com.ixneto.R.id.title);
                dialogTitle.setOnClickListener(new AccessibilityInfoClickListener(this));
                CustomColorIconView closeButton = dialog.findViewById(R.id.close_dialog_button);
                closeButton.setOnClickListener(new AccessibilityDialogCloseClickListener(this, dialog));
                CustomTextView actionButton = dialog.findViewById(R.id.right_action_button);
                actionButton.setOnClickListener(new AccessibilitySettingsClickListener(this, dialog));
                // The dialog is skipped while the host is finishing, so nothing is attached to a
                // window that is going away.
                if (!getHostActivity().isFinishing()) {
                    dialog.show();
                }
            }

        } else {
            // On API 23 and up, a PermissionChangeListener service is started with code 503 and
            // the FeaturePreferenceActivity name. The overlay permission intent is then launched
            // for result on the host activity; code 503 is handled in onActivityResult below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getHostActivity().startService(PermissionChangeListener.newIntent(getHostActivity(), PERMISSION_REQ_CODE_DRAW_OVERLAYS, FeaturePreferenceActivity.class.getSimpleName()));
                getHostActivity().startActivityForResult(AppUtils.createOverlayPermissionIntent(), PERMISSION_REQ_CODE_DRAW_OVERLAYS);
            } else if (AppUtils.isXiaomiDevice()) {
                // Set before leaving so that onResume knows to re-check the overlay grant when the
                // user comes back.
                awaitingSettingsReturn = true;
                try {
                    getHostActivity().startActivity(AppUtils.getAppSettingsIntent());
                } catch (ActivityNotFoundException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (getHostActivity() != null) {
                        String error = getString(R.string.couldnt_load_settings);
                        showErrorToast(error);
                    }
                }
            }
        }
    }

    /**
     * Fades a section's number label, icon and header text together. updateSection uses 0.5 to dim
     * a section whose earlier steps are still pending and 1.0 to restore it.
     */
    public final void setHeaderAlpha(int sectionCode, float alpha) {

        switch (sectionCode) {
            case FACEBOOK_SECTION_CODE: {
                this.facebookNumberLabel.setAlpha(alpha);
                this.facebookHeaderIcon.setAlpha(alpha);
                this.facebookHeaderText.setAlpha(alpha);
                break;
            }
            case INSTAGRAM_SECTION_CODE: {
                this.instagramNumberLabel.setAlpha(alpha);
                this.instagramHeaderIcon.setAlpha(alpha);
                this.instagramHeaderText.setAlpha(alpha);
                break;
            }
            case WHATSAPP_SECTION_CODE: {
                this.whatsappNumberLabel.setAlpha(alpha);
                this.whatsappHeaderIcon.setAlpha(alpha);
                this.whatsappHeaderText.setAlpha(alpha);
            }
        }
    }

    /**
     * Changes the layout gravity of a section's header icon and sets the params back so the change
     * is laid out. The icon's parent must be a LinearLayout, or the cast throws
     * ClassCastException.
     */
    public final void setIconGravity(int sectionCode, int gravity) {
        switch (sectionCode) {
            case FACEBOOK_SECTION_CODE: {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.facebookHeaderIcon.getLayoutParams();
                params.gravity = gravity;
                this.facebookHeaderIcon.setLayoutParams(params);
                break;
            }
            case INSTAGRAM_SECTION_CODE: {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.instagramHeaderIcon.getLayoutParams();
                params.gravity = gravity;
                this.instagramHeaderIcon.setLayoutParams(params);
                break;
            }
            case WHATSAPP_SECTION_CODE: {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.whatsappHeaderIcon.getLayoutParams();
                params.gravity = gravity;
                this.whatsappHeaderIcon.setLayoutParams(params);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Redraws one section from the fields set by refreshState. It chooses between enabled
     * (checkbox shown, options hidden, centred), declined (both hidden, centred) and pending
     * (options shown, top-aligned). Instagram and WhatsApp add a locked form of pending, with
     * options hidden and alpha 0.5, until the earlier sections have a decision. For example, with
     * only the Facebook decision taken, Instagram shows its options while WhatsApp stays dimmed.
     */
    public final void updateSection(int sectionCode) {
        switch (sectionCode) {
            case FACEBOOK_SECTION_CODE: {

                // A Facebook login takes priority over the decision flag, so a logged-in section
                // always shows as completed.
                if (this.facebookLoggedIn) {
                    //actions have been taken
                    //set action option to gone
                    this.facebookActionOptions.setVisibility(View.GONE);
                    this.facebookCheckbox.setVisibility(View.VISIBLE);
                    UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_facebook_enabled_info_text, this.facebookHeaderText);

                    this.facebookNumberLabel.setGravity(Gravity.CENTER);
                    setIconGravity(FACEBOOK_SECTION_CODE, Gravity.CENTER_VERTICAL);
                    this.facebookHeaderText.setGravity(Gravity.CENTER_VERTICAL);
                    setHeaderAlpha(FACEBOOK_SECTION_CODE, 1.0f);


                } else if (this.facebookDecisionTaken) {
                    //turned off
                    //set all gones
                    UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_facebook_disabled_info_text, this.facebookHeaderText);
                    // Declined: both the options and the checkbox are hidden, leaving only the
                    // disabled info text.
                    this.facebookActionOptions.setVisibility(View.GONE);
                    this.facebookCheckbox.setVisibility(View.GONE);

                    this.facebookNumberLabel.setGravity(Gravity.CENTER);
                    setIconGravity(FACEBOOK_SECTION_CODE, Gravity.CENTER_VERTICAL);
                    this.facebookHeaderText.setGravity(Gravity.CENTER_VERTICAL);

                } else {
                    //pending action
                    UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_facebook_info_string, this.facebookHeaderText);
                    this.facebookActionOptions.setVisibility(View.VISIBLE);
                    this.facebookCheckbox.setVisibility(View.GONE);

                    // Pending content is aligned to the top so the header sits above the visible
                    // action options.
                    this.facebookNumberLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    setIconGravity(FACEBOOK_SECTION_CODE, Gravity.TOP);
                    this.facebookHeaderText.setGravity(Gravity.TOP);

                }

                break;
            }
            case INSTAGRAM_SECTION_CODE: {

                // Instagram uses the live link check made in refreshState rather than a stored
                // login flag.
                if (this.instagramLinked) {
                    //actions have been taken
                    //set action option to gone
                    this.instagramActionOptions.setVisibility(View.GONE);
                    this.instagramCheckbox.setVisibility(View.VISIBLE);
                    UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_instagram_enabled_info_text, this.instagramHeaderText);

                    this.instagramNumberLabel.setGravity(Gravity.CENTER);
                    setIconGravity(INSTAGRAM_SECTION_CODE, Gravity.CENTER_VERTICAL);
                    this.instagramHeaderText.setGravity(Gravity.CENTER_VERTICAL);
                    setHeaderAlpha(INSTAGRAM_SECTION_CODE, 1.0f);

                } else if (this.instagramDecisionTaken) {
                    //turned off
                    //set all gones
                    UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_instagram_disabled_info_text, this.instagramHeaderText);
                    this.instagramActionOptions.setVisibility(View.GONE);
                    this.instagramCheckbox.setVisibility(View.GONE);

                    this.instagramNumberLabel.setGravity(Gravity.CENTER);
                    setIconGravity(INSTAGRAM_SECTION_CODE, Gravity.CENTER_VERTICAL);
                    this.instagramHeaderText.setGravity(Gravity.CENTER_VERTICAL);

                } else {

                    //pending action
                    if (this.facebookDecisionTaken) {
                        //previous step completed
                        UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_facebook_info_string, this.instagramHeaderText);
                        this.instagramActionOptions.setVisibility(View.VISIBLE);
                        this.instagramCheckbox.setVisibility(View.GONE);

                        this.instagramNumberLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        setIconGravity(INSTAGRAM_SECTION_CODE, Gravity.TOP);
                        this.instagramHeaderText.setGravity(Gravity.TOP);

                    } else {
                        //previous step still pending
                        UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_facebook_info_string, this.instagramHeaderText);
                        // Locked: the Instagram options stay hidden until a Facebook decision
                        // exists, so this step cannot be started first.
                        this.instagramActionOptions.setVisibility(View.GONE);
                        this.instagramCheckbox.setVisibility(View.GONE);

                        this.instagramNumberLabel.setGravity(Gravity.CENTER);
                        setIconGravity(INSTAGRAM_SECTION_CODE, Gravity.CENTER);
                        this.instagramHeaderText.setGravity(Gravity.CENTER_VERTICAL);
                        setHeaderAlpha(INSTAGRAM_SECTION_CODE, 0.5f);
                    }

                }

                break;
            }
            case WHATSAPP_SECTION_CODE: {

                // Driven by the share-head preference alone, which is written by enableShareHeads,
                // onPermissionResult and the decline dialog.
                if (this.shareHeadsEnabled) {
                    //actions have been taken
                    //set action option to gone
                    this.whatsappActionOptions.setVisibility(View.GONE);
                    this.whatsappCheckbox.setVisibility(View.VISIBLE);
                    UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_whatsapp_enabled_info_text, this.whatsappHeaderText);

                    this.whatsappNumberLabel.setGravity(Gravity.CENTER);
                    setIconGravity(WHATSAPP_SECTION_CODE, Gravity.CENTER_VERTICAL);
                    this.whatsappHeaderText.setGravity(Gravity.CENTER_VERTICAL);
                    setHeaderAlpha(WHATSAPP_SECTION_CODE, 1.0f);

                } else if (this.whatsappDecisionTaken) {
                    //turned off
                    //set all gones
                    UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_whatsapp_disabled_info_text, this.whatsappHeaderText);
                    this.whatsappActionOptions.setVisibility(View.GONE);
                    this.whatsappCheckbox.setVisibility(View.GONE);

                    this.whatsappNumberLabel.setGravity(Gravity.CENTER);
                    setIconGravity(WHATSAPP_SECTION_CODE, Gravity.CENTER_VERTICAL);
                    this.whatsappHeaderText.setGravity(Gravity.CENTER_VERTICAL);
                    setHeaderAlpha(WHATSAPP_SECTION_CODE, 1.0f);

                } else {
                    //pending action

                    if (this.facebookDecisionTaken && this.instagramDecisionTaken) {
                        //previous steps completed
                        UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_whatsapp_info_string, this.whatsappHeaderText);
                        // WhatsApp becomes actionable only after both earlier sections have a
                        // decision, whether they were enabled or declined.
                        this.whatsappActionOptions.setVisibility(View.VISIBLE);
                        this.whatsappCheckbox.setVisibility(View.GONE);

                        this.whatsappNumberLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        setIconGravity(WHATSAPP_SECTION_CODE, Gravity.TOP);
                        this.whatsappHeaderText.setGravity(Gravity.TOP);
                        setHeaderAlpha(WHATSAPP_SECTION_CODE, 1.0f);

                    } else {
                        //previous steps still pending
                        UiUtils.setTextFromFragmentRes(this, R.string.marketing_feature_activation_preference_whatsapp_info_string, this.whatsappHeaderText);
                        // Locked: with either earlier decision missing, the options stay hidden
                        // and the header is dimmed to 0.5.
                        this.whatsappActionOptions.setVisibility(View.GONE);
                        this.whatsappCheckbox.setVisibility(View.GONE);

                        this.whatsappNumberLabel.setGravity(Gravity.CENTER);
                        setIconGravity(WHATSAPP_SECTION_CODE, Gravity.CENTER);
                        this.whatsappHeaderText.setGravity(Gravity.CENTER_VERTICAL);
                        setHeaderAlpha(WHATSAPP_SECTION_CODE, 0.5f);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds the three sections from shared preferences in the order Facebook, Instagram,
     * WhatsApp. The order matters because updateSection for a later section reads the decision
     * flags of earlier ones, so those must already be refreshed. A linked or enabled feature also
     * writes its decision key as true, so the decision persists even if the link is later lost.
     * Last, it decides whether to swap the back button for the final action button.
     */
    public final void refreshState() {

        if (getHostActivity() == null) {
            return;
        }

        //Section 1
        facebookLoggedIn = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("isFacebookLoggedIn", false);
        // Missing keys default to false, so a fresh install starts with every section pending and
        // only Facebook actionable.
        facebookDecisionTaken = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("IS_FACEBOOK_SHARE_DECISION_TAKEN", false);
        if (facebookLoggedIn) {
            facebookDecisionTaken = true;
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "IS_FACEBOOK_SHARE_DECISION_TAKEN", true);
        }
        updateSection(FACEBOOK_SECTION_CODE);

        //Section 2
        instagramLinked = AppUtils.isInstagramLinked(getHostActivity());
        // As with Facebook, a live link overrides a stored false decision below.
        instagramDecisionTaken = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("IS_INSTAGRAM_SYNC_DECISION_TAKEN", false);
        if (instagramLinked) {
            instagramDecisionTaken = true;
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "IS_INSTAGRAM_SYNC_DECISION_TAKEN", true);
        }

        updateSection(INSTAGRAM_SECTION_CODE);

        //Section 3
        shareHeadsEnabled = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("are_shareheads_enabled", false);
        whatsappDecisionTaken = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("IS_WHATSAPP_DRATAVEL_DECISION_TAKEN", false);
        if (shareHeadsEnabled) {
            whatsappDecisionTaken = true;
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "IS_WHATSAPP_DRATAVEL_DECISION_TAKEN", true);
        }
        updateSection(WHATSAPP_SECTION_CODE);

        // These reads return the decision keys just written above, so they agree with the fields
        // refreshed a moment ago.
        long inventoryCount = AppPreferences.getInstance(getHostActivity()).preferences.getLong("inventory_count", 0L);
        boolean basicStoreCreationCompleted = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("basicstorecreationcompleted", false);
        boolean isFaceBookDecisionTaken = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("IS_FACEBOOK_SHARE_DECISION_TAKEN", false);
        boolean isInstaGramDecisionTaken = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("IS_INSTAGRAM_SYNC_DECISION_TAKEN", false);
        boolean isWhatsappDecisionTaken = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("IS_WHATSAPP_DRATAVEL_DECISION_TAKEN", false);
        StoreDashboardUserGuidanceDataModel dataModel = AbTestingUtils.buildUserGuidanceData(getHostActivity());
        // Below 10 inventory items the buttons are left as they are. With 10 or more, the three
        // decisions are required; when the guidance data's step-two action code is 501, basic
        // store creation must also be complete. For example, 12 items, code 501, all decisions
        // taken but store creation incomplete leaves the buttons unchanged. Nothing here hides the
        // final button again once shown.
        if (inventoryCount >= 10) {
            if (dataModel.getStepTwoActionCode() == 501) {
                if (basicStoreCreationCompleted && isFaceBookDecisionTaken && isInstaGramDecisionTaken && isWhatsappDecisionTaken) {
                    // This write turns the guidance tip off, and nothing on this screen sets it
                    // back to true.
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "CAN_SHOW_USER_GUIDANCE_TIP", false);
                    finalActionButton.setVisibility(View.VISIBLE);
                    backToDashboardButton.setVisibility(View.GONE);
                }
            } else {
                if (isFaceBookDecisionTaken && isInstaGramDecisionTaken && isWhatsappDecisionTaken) {
                    finalActionButton.setVisibility(View.VISIBLE);
                    backToDashboardButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks the user to confirm declining a section. Cancel only dismisses. "OK, Later" writes the
     * section's preferences, reports the rejection and calls refreshState, which then shows the
     * section as declined. The message picks the Instagram or WhatsApp text by code and uses the
     * Facebook text for any other code.
     */
    public final void showDeactivateDialog(int sectionCode) {

        final Dialog dialog = new Dialog(getHostActivity());
        WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.custom_dialog_layout, false, false);
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // The dialog layout holds a ViewStub, which is inflated with the text layout to reach the
        // message view.
        ViewStub innerView = (ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.popup_content_container);

        CustomTextView customTextView = (CustomTextView) UiUtils.inflateStubAndFind(innerView, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        customTextView.setText((sectionCode == INSTAGRAM_SECTION_CODE ? "You can link your Instagram account later." : (sectionCode == WHATSAPP_SECTION_CODE ? "You can enable WhatsApp Share Head later." : "You can link your Facebook account later.")));

        customTextView = dialog.findViewById(R.id.popup_title);
        customTextView.setText("Are you sure?");
        DynamicImageView closeButton = dialog.findViewById(R.id.close_dialog_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The close button keeps its dismiss listener but is hidden, leaving the two action
        // buttons as the visible way out.
        closeButton.setVisibility(View.GONE);

        CustomTextView actionButton = dialog.findViewById(R.id.left_action_button);
        actionButton.setText("Cancel");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        actionButton = dialog.findViewById(R.id.right_action_button);
        actionButton.setText("OK, Later");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = AppConfig.appName;
                switch (sectionCode) {
                    case FACEBOOK_SECTION_CODE:
                        // Facebook: the login flag is cleared too, so refreshState cannot force
                        // the section back to enabled.
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "isFacebookLoggedIn", false);
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "IS_FACEBOOK_SHARE_DECISION_TAKEN", true);
                        break;
                    case INSTAGRAM_SECTION_CODE:
                        AppUtils.isInstagramLinked(getHostActivity());
                        // For Instagram only the decision key is written here, so refreshState
                        // still shows the section as enabled while AppUtils.isInstagramLinked
                        // returns true.
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "IS_INSTAGRAM_SYNC_DECISION_TAKEN", true);
                        break;
                    case WHATSAPP_SECTION_CODE:
                        // WhatsApp: the enabled flag is cleared along with marking the decision,
                        // so the section redraws as declined.
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "are_shareheads_enabled", false);
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(getHostActivity()).preferences, "IS_WHATSAPP_DRATAVEL_DECISION_TAKEN", true);
                        break;
                }

                hitApiAnalytics(sectionCode, DEFAULT_CODE);

                dialog.dismiss();
                // Runs after the preference writes, so the redraw shows the declined state and may
                // reveal the final button.
                refreshState();
            }
        });

        if (getHostActivity() != null) {
            dialog.show();
        }

    }

    // reports the rejected onboarding step to the backend
    private void hitApiAnalytics(int sectionCode, int screenCode) {

        // Each section posts its rejection with the stored auth token and store id. The calls are
        // enqueued asynchronously with callbacks that hold this fragment, so nothing on screen
        // waits for the reply; an unknown section code sends nothing.
        switch (sectionCode) {
            case FACEBOOK_SECTION_CODE: {
                String authToken = AppUtils.getAuthToken(getHostActivity());
                Long storeId = AppUtils.getStoreId(getHostActivity());
                EmptyCallback listener = new EmptyCallback(this);
                AppClient.getApiClient().submitFbOnboardingRejection(authToken, storeId).enqueue(new ResponseCallback(listener));
                break;
            }
            case INSTAGRAM_SECTION_CODE: {
                String authToken = AppUtils.getAuthToken(getHostActivity());
                Long storeId = AppUtils.getStoreId(getHostActivity());
                NoOpSuccessCallback listener = new NoOpSuccessCallback(this);
                AppClient.getApiClient().submitInstaOnboardingRejection(authToken, storeId).enqueue(new ResponseCallback(listener));
                break;
            }
            case WHATSAPP_SECTION_CODE: {
                String authToken = AppUtils.getAuthToken(getHostActivity());
                Long storeId = AppUtils.getStoreId(getHostActivity());
                EmptyCallback listener = new EmptyCallback(this);
                AppClient.getApiClient().submitWhatsappOnboardingRejection(authToken, storeId).enqueue(new ResponseCallback(listener));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful Facebook or Instagram login triggers refreshState, which picks up the
        // updated login or link state. Any other result code shows a not-linked message and leaves
        // the section pending.
        if (requestCode == FACEBOOK_SCREEN_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                String appName = AppConfig.appName;
                refreshState();
            } else {
                String error = "Facebook not linked";
                showErrorToast(error);
            }
        } else if (requestCode == INSTAGRAM_SCREEN_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                String appName = AppConfig.appName;
                refreshState();
            } else {
                String error = "Instagram not linked";
                showErrorToast(error);
            }
        } else if (requestCode == DRATAVEL_ACTIVATION_CODE) {
            // Acts only in debug mode with an attached host and a stored intent. It stops that
            // service and clears the debug flag so the branch runs once, then finishes the host if
            // the accessibility service is now enabled.
            if (AppConfig.isDebugMode && this.getHostActivity() != null && this.drataVelIntent != null) {
                getHostActivity().stopService(drataVelIntent);
                AppConfig.isDebugMode = false;
                if (AppUtils.isChatHeadAccessibilityEnabled(this.getHostActivity())) {
                    this.finishHost();
                }
            }
        } else if (requestCode == PERMISSION_REQ_CODE_DRAW_OVERLAYS) {

            if (this.getHostActivity() != null) {

                // The result code is ignored and the grant itself is re-checked; on success,
                // enableShareHeads continues past the overlay step.
                if (AppUtils.canDrawOverlays(this.getHostActivity())) {
                    enableShareHeads();
                } else {
                    String error = getString(R.string.draw_over_perm_denied);
                    showErrorToast(error);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Turn-on buttons start the Facebook or Instagram login for result on the host, or run the
        // WhatsApp flow; turn-off buttons open the confirmation dialog for their section.
        switch (v.getId()) {

            case R.id.marketing_feature_activation_facebook_turn_on_button_textview:

                String facebookUrl = ShareHelper.facebookLoginUrl(getHostActivity());
                // Launched on the host activity with FACEBOOK_SCREEN_CODE, so the login result is
                // matched by that request code in onActivityResult.
                getHostActivity().startActivityForResult(FacebookLoginActivity.createIntent(getHostActivity(), facebookUrl, true), FACEBOOK_SCREEN_CODE);

                break;

            case R.id.marketing_feature_activation_facebook_turn_off_button_textview:
                showDeactivateDialog(FACEBOOK_SECTION_CODE);
                break;

            case R.id.marketing_feature_activation_instagram_turn_on_button_textview:

                String authToken = AppUtils.getAuthToken(getHostActivity());
                getHostActivity();
                // The Instagram authorization URL is built from the stored auth token, and its
                // result returns as INSTAGRAM_SCREEN_CODE.
                String instagramUrl = AppUtils.getInstagramAuthUrl(authToken);
                getHostActivity().startActivityForResult(InstagramLoginActivity.createLoginIntent(getHostActivity(), instagramUrl), INSTAGRAM_SCREEN_CODE);

                break;

            case R.id.marketing_feature_activation_instagram_turn_off_button_textview:
                showDeactivateDialog(INSTAGRAM_SECTION_CODE);
                break;

            case R.id.marketing_feature_activation_whatsapp_turn_on_button_textview: {
                String whatsappAuthToken = AppUtils.getAuthToken(getHostActivity());
                Long storeId = AppUtils.getStoreId(getHostActivity());
                NoOpSuccessCallback listener = new NoOpSuccessCallback(this);
                // The acceptance is enqueued before enableShareHeads runs, whether or not
                // activation later succeeds.
                AppClient.getApiClient().submitWhatsappOnboardingAcceptance(whatsappAuthToken, storeId).enqueue(new ResponseCallback(listener));
                enableShareHeads();

                break;
            }

            case R.id.marketing_feature_activation_whatsapp_turn_off_button_textview:
                showDeactivateDialog(WHATSAPP_SECTION_CODE);
                break;

            case R.id.back_to_dashboard_activation_final_action_button:
                // Delegates to the host's back handling to return to the dashboard.
                getHostActivity().onBackPressed();
                break;

            case R.id.marketing_feature_activation_final_action_button:
                Intent promotionManagementIntent = StorePromotionManagementActivity.createIntent(getContext());
                // Started from the fragment with its own context, not for result, so this screen
                // is not refreshed by it.
                startActivity(promotionManagementIntent);
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view field and registers this fragment as the listener for all eight
        // buttons. It then calls refreshState and trackScreen; refreshState must come after the
        // bindings because updateSection writes to these views.
        View rootView = inflater.inflate(R.layout.fragment_marketing_feature_activation_preference, container, false);
        facebookNumberLabel = rootView.findViewById(R.id.marketing_feature_activation_facebook_header_number_label_textview);
        instagramNumberLabel = rootView.findViewById(R.id.marketing_feature_activation_instagram_header_number_label_textview);
        whatsappNumberLabel = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_header_number_label_textview);

        facebookHeaderText = rootView.findViewById(R.id.marketing_feature_activation_facebook_header_textview);
        instagramHeaderText = rootView.findViewById(R.id.marketing_feature_activation_instagram_header_textview);
        whatsappHeaderText = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_header_textview);

        facebookTurnOffButton = rootView.findViewById(R.id.marketing_feature_activation_facebook_turn_off_button_textview);
        instagramTurnOffButton = rootView.findViewById(R.id.marketing_feature_activation_instagram_turn_off_button_textview);
        whatsappTurnOffButton = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_turn_off_button_textview);

        facebookTurnOnButton = rootView.findViewById(R.id.marketing_feature_activation_facebook_turn_on_button_textview);
        instagramTurnOnButton = rootView.findViewById(R.id.marketing_feature_activation_instagram_turn_on_button_textview);
        whatsappTurnOnButton = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_turn_on_button_textview);

        facebookHeaderIcon = rootView.findViewById(R.id.marketing_feature_activation_facebook_header_icon_imageview);
        instagramHeaderIcon = rootView.findViewById(R.id.marketing_feature_activation_instagram_header_icon_imageview);
        whatsappHeaderIcon = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_header_icon_imageview);

        CardView facebookParentCardView = rootView.findViewById(R.id.marketing_feature_activation_facebook_parent_cardview);
        CardView instagramParentCardView = rootView.findViewById(R.id.marketing_feature_activation_instagram_parent_cardview);
        CardView whatsappParentCardView = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_parent_cardview);

        facebookActionOptions = rootView.findViewById(R.id.marketing_feature_activation_facebook_action_options_parent_layout);
        instagramActionOptions = rootView.findViewById(R.id.marketing_feature_activation_instagram_action_options_parent_layout);
        whatsappActionOptions = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_action_options_parent_layout);

        facebookCheckbox = rootView.findViewById(R.id.marketing_feature_activation_facebook_completed_checkbox);
        instagramCheckbox = rootView.findViewById(R.id.marketing_feature_activation_instagram_completed_checkbox);
        whatsappCheckbox = rootView.findViewById(R.id.marketing_feature_activation_whatsapp_completed_checkbox);

        finalActionButton = rootView.findViewById(R.id.marketing_feature_activation_final_action_button);

        finalActionButton.setOnClickListener(this);

        backToDashboardButton = rootView.findViewById(R.id.back_to_dashboard_activation_final_action_button);
        backToDashboardButton.setOnClickListener(this);

        facebookTurnOnButton.setOnClickListener(this);
        instagramTurnOnButton.setOnClickListener(this);
        whatsappTurnOnButton.setOnClickListener(this);

        facebookTurnOffButton.setOnClickListener(this);
        instagramTurnOffButton.setOnClickListener(this);
        whatsappTurnOffButton.setOnClickListener(this);

        refreshState();
        trackScreen();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the check, so it is consumed once per trip to settings. If
        // drawing over apps is still not allowed, nothing happens and the user must tap turn-on
        // again.
        if (awaitingSettingsReturn) {
            awaitingSettingsReturn = false;

            // retry once the overlay permission has been granted in the settings screen
            if (AppUtils.canDrawOverlays(this.getHostActivity())) {
                enableShareHeads();
            }
        }
    }
}
