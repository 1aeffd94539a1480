/*
 * Hosts one feature set-up screen chosen by a numeric feature id: 50 for DrataVel, 60 for caller
 * id, 70 for marketing and 80 for the Instagram update. onCreate reads the id from the intent, or
 * maps it from destinationScreenId, and passes it to onQuantityChanged, which sets the toolbar and
 * shows the matching fragment. On the share entry path, the intent also carries a message and an
 * image path, and these add a skip button. That button sends the message to a messaging app and
 * closes the screen. Overlay-permission broadcasts and activity results are routed to the DrataVel
 * or marketing fragment when it is found by its class-name tag.
 */
package com.o1.shop.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;
import com.o1.shop.services.AccessibilityInstructionWindowService;
import com.o1.shop.ui.view.CustomTextView;

import app.ui.listeners.BaseActivity;
import app.store.ui.DrataVelFragment;
import app.store.ui.InstagramFeatureFragment;
import app.store.ui.MarketingFeatureActivationFragment;
import app.store.ui.CallerIdPreferenceFragment;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.core.bundle.UiUtils;
import app.callbacks.QuantityCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.HashMap;

public class FeaturePreferenceActivity extends BaseActivity implements QuantityCallback, View.OnClickListener {

    /**
     * Id 0 means no feature was requested; onCreate then falls back to destinationScreenId or
     * finishes.
     */
    public static final int DEFAULT_FEATURE_ID = 0;

    /**
     * Set only when the intent allows skipping DrataVel; a non-null value switches feature 50 to
     * the skip variant and is the text sent by the skip button.
     */
    public String shareMessage ;
    /**
     * Optional image to attach to the skip share; when null or empty, only text is sent.
     */
    public String imagePath ;

    public FeaturePreferenceActivity() {
    }

    /**
     * Opens the screen on featureId with skipping disabled, so no share message is read and
     * feature 50 shows the plain DrataVel fragment.
     */
    public static Intent newFeatureIntent(Context context, int featureId) {
        Intent intent = UiUtils.createIntentWithExtra(context, FeaturePreferenceActivity.class, "feature_identifier", featureId);
        intent.putExtra("CAN_SKIP_DRATAVEL_ENABLE", false);
        intent.putExtras(createMandatoryExtras());
        return intent;
    }

    /**
     * Always opens feature 50 with skipping enabled; the message and path travel as extras and are
     * read back in onCreate.
     */
    public static Intent newWhatsAppShareIntent(Context context, String shareMessage, String imagePath) {
        Intent intent = UiUtils.createIntentWithExtra(context, FeaturePreferenceActivity.class, "feature_identifier", 50);
        intent.putExtra("CAN_SKIP_DRATAVEL_ENABLE", true);
        intent.putExtra("WHATSAPP_SHARE_CONTINUE_MESSAGE", shareMessage);
        intent.putExtra("WHATSAPP_SHARE_CONTINUE_IMAGE_FILE_PATH", imagePath);
        intent.putExtras(createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feature_preference);

        if (getIntent() != null) {
            // A missing extra yields DEFAULT_FEATURE_ID, which sends control to the
            // destinationScreenId branch below.
            int featureId = getIntent().getIntExtra("feature_identifier", DEFAULT_FEATURE_ID);
            boolean canSkipDrataVelEnable = getIntent().getBooleanExtra("CAN_SKIP_DRATAVEL_ENABLE", false);
            if (featureId != DEFAULT_FEATURE_ID) {
                if (canSkipDrataVelEnable){
                    shareMessage = getIntent().getStringExtra("WHATSAPP_SHARE_CONTINUE_MESSAGE");
                    imagePath = getIntent().getStringExtra("WHATSAPP_SHARE_CONTINUE_IMAGE_FILE_PATH");
                }
                // onQuantityChanged is reused as the feature dispatcher: posId carries the feature
                // id and the count argument is not read.
                onQuantityChanged(featureId, 0);
            } else if (destinationScreenId != -1) {
                // map the routed screen id (dratavel, caller id, marketing) to its feature id
                if (destinationScreenId == 114) {
                    // Any other screen id leaves featureId at 0, which matches no case in
                    // onQuantityChanged, so no fragment is shown and the activity stays open.
                    featureId = 50;
                } else if (destinationScreenId == 158) {
                    featureId = 60;
                }else if (destinationScreenId == 195) {
                    featureId = 70;
                }
                onQuantityChanged(featureId, 0);
            } else {
                Log.e("Feature_Preferences", "Feature identifier not set.Finishing...");
                finish();
            }
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            // The page view is sent with the pending label; afterwards the action is set to this
            // page and the label is cleared, so a label is reported once.
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception ex) {
            AnalyticsErrorReporter.reportException(ex);
        }
    }
    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for overlay permission results while in the foreground; the receiver is removed
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(overlayPermissionReceiver, new IntentFilter("DRAW_OVERLAY_PERMISSION_RESULT"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(overlayPermissionReceiver);
        super.onDestroy();
    }

    @Override
    public void onQuantityChanged(int posId, int itemCount) {
        switch (posId) {
            case 50:
                setupAppToolbar(0, getResources().getString(R.string.feature_preference_dratavel_text), R.layout.layout_top_bar_normal_2);
                CustomTextView skipTextView = (CustomTextView) findViewById(R.id.addItemsTextView);
                // If the skip view is missing from the toolbar layout, neither DrataVel fragment
                // is shown.
                if (skipTextView != null) {
                    // Example: entry through newWhatsAppShareIntent with message "hi" shows the
                    // skip button and passes "hi" and the image path to the fragment; entry
                    // through newFeatureIntent(…, 50) hides the button.
                    if(shareMessage != null){
                        skipTextView.setText(getResources().getString(R.string.skip_text));
                        skipTextView.setVisibility(View.VISIBLE);
                        // The activity handles the click itself; onClick acts only on this view's
                        // id.
                        skipTextView.setOnClickListener(this);
                        showFragment(DrataVelFragment.newInstance(shareMessage, imagePath), false);

                    }else{
                        skipTextView.setVisibility(View.GONE);
                        showFragment(new DrataVelFragment(), false);
                    }
                }
                break;
                case 60:
                    setupAppToolbar(0, getResources().getString(R.string.feature_preference_caller_id_text), R.layout.layout_top_bar_normal);
                    showFragment(new CallerIdPreferenceFragment(), false);
                break;
                case 70:
                    setupAppToolbar(0, getResources().getString(R.string.market_your_website_text_string), R.layout.layout_top_bar_normal);
                    showFragment(new MarketingFeatureActivationFragment(), false);
                break;
                case 80:
                    setupAppToolbar(0, "Instagram website update", R.layout.layout_top_bar_normal);
                    showFragment(new InstagramFeatureFragment(), false);
        }
    }

    public BroadcastReceiver overlayPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null &&
                    intent.getAction() != null &&
                    intent.getAction().equalsIgnoreCase("DRAW_OVERLAY_PERMISSION_RESULT")) {
                // A request code of 0, including a missing extra, is ignored.
                int requestCode = intent.getIntExtra("DRAW_OVERLAY_BROADCAST_REQUEST_CODE", 0);
                if (requestCode != 0) {
                    // Either form of the DrataVel fragment counts, the plain one or the share one,
                    // because both are checked.
                    if(isFragmentVisible(new DrataVelFragment()) || isFragmentVisible(DrataVelFragment.newInstance(shareMessage, imagePath))){
                        DrataVelFragment fragment = (DrataVelFragment) getSupportFragmentManager().findFragmentByTag(DrataVelFragment.class.getSimpleName());
                        if(fragment != null){
                            // Closes the activity this screen started with that request code, such
                            // as a permission screen, returning the user here.
                            finishActivity(requestCode);
                        }
                    }else{
                        return;
                    }

                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 911 and 910 belong to the DrataVel flow and act only while a DrataVel fragment is
        // visible.
        if(requestCode == 911){

            if(isFragmentVisible(new DrataVelFragment()) || isFragmentVisible(DrataVelFragment.newInstance(shareMessage, imagePath))){
                DrataVelFragment fragment = (DrataVelFragment) getSupportFragmentManager().findFragmentByTag(DrataVelFragment.class.getSimpleName());
                if(fragment != null){
                    // Closes the launched activity first and then tells the fragment to turn
                    // DrataVel on.
                    finishActivity(requestCode);
                    fragment.enableDrataVel();
                }
            }
        }else if(requestCode == 910){
            if(isFragmentVisible(new DrataVelFragment()) || isFragmentVisible(DrataVelFragment.newInstance(shareMessage, imagePath))){
                // For 910, the accessibility instruction overlay service is stopped, the debug
                // flag is cleared and this screen closes.
                Intent intent1 = AccessibilityInstructionWindowService.createIntent(this);
                stopService(intent1);
                AppConfig.isDebugMode = false;
                finish();
            }
        // request codes 500 to 503 are forwarded to the marketing fragment
        }else if(requestCode == 500){
            // The fragment is located by its class simple name; if it is absent, the result is
            // dropped.
            MarketingFeatureActivationFragment fragment = (MarketingFeatureActivationFragment) getSupportFragmentManager().findFragmentByTag(MarketingFeatureActivationFragment.class.getSimpleName());
            if(fragment != null){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }else if(requestCode == 501){
            MarketingFeatureActivationFragment fragment = (MarketingFeatureActivationFragment) getSupportFragmentManager().findFragmentByTag(MarketingFeatureActivationFragment.class.getSimpleName());
            if(fragment != null){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }else if(requestCode == 502){
            MarketingFeatureActivationFragment fragment = (MarketingFeatureActivationFragment) getSupportFragmentManager().findFragmentByTag(MarketingFeatureActivationFragment.class.getSimpleName());
            if(fragment != null){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }else if(requestCode == 503){
            MarketingFeatureActivationFragment fragment = (MarketingFeatureActivationFragment) getSupportFragmentManager().findFragmentByTag(MarketingFeatureActivationFragment.class.getSimpleName());
            if(fragment != null){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The handler acts only on clicks from the skip view.
        int id = v.getId();
        if(id == R.id.addItemsTextView){
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The business package is preferred when installed; otherwise the standard package is
            // targeted.
            if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")) {
                shareIntent.setPackage("com.whatsapp.w4b");
            } else {
                shareIntent.setPackage("com.whatsapp");
            }
            // The type is text by default and becomes image/jpeg only when an image path is
            // present, with the file passed as a stream URI.
            shareIntent.setType("text/*");
            if(imagePath != null && !imagePath.isEmpty()){
                File pictureFile = new File(imagePath);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(pictureFile, getApplicationContext()));
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException anfe) {
                if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")) {
                    showErrorToast("WhatsApp Business not installed");
                } else {
                    showErrorToast("WhatsApp not installed");
                }
            } catch (Exception e) {
                // Other launch errors are recorded in Crashlytics and shown with a share-failed
                // message.
                FirebaseCrashlytics.getInstance().recordException(e);
                if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")) {
                    showErrorToast(getString(R.string.error_cound_not_complete_whatsApp_business_share));
                } else {
                    showErrorToast(getString(R.string.error_cound_not_complete_whatsApp_share));
                }
            }
            // The skip is tracked and the screen closed whether or not the share started.
            if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")) {
                trackSkipAction("SKIP_WHATSAPP_BUSINESS_DRATAVEL");
            } else {
                trackSkipAction("SKIP_WHATSAPP_DRATAVEL");
            }
            finish();
        }
    }

    /**
     * Sends a USER_PERFORMED_ACTION event with the given ACTION_NAME; any failure is reported
     * instead of thrown, so a skip still completes.
     */
    public final void trackSkipAction(String actionName) {
        try {
            HashMap<String, Object> mEventInfo = new HashMap<>();
            mEventInfo.put("ACTION_NAME", actionName);

            // Gets the tracker on demand when the inherited field has not been set yet.
            if (analytics == null) {
                analytics = AnalyticsTracker.getInstance(this);
            }
            analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(mEventInfo), true);
        } catch (Exception ex) {
            AnalyticsErrorReporter.reportException(ex);
        }
    }
}
