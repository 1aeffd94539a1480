/*
 * A base screen that most of the app's activities extend; it wires up locale, analytics, session
 * data, connectivity handling, in-app updates and logout. onCreate reads notification or deep-link
 * extras into destinationScreenId, builds the no-internet snackbar, registers the bus subscribers
 * and the connectivity receiver, and loads the auth token and the user and store ids. Connectivity
 * broadcasts and each onResume run handleConnectivityChange, which either shows the snackbar or
 * opens the no-internet screen with request 911; onActivityResult handles the return.
 * checkForUpdates starts the update flow with request 1001 or 1002, and onStateUpdate shows the
 * install dialog once a download completes. An auth-failure bus event leads to forceLogout, then
 * logout2, then resetUserSession, which clears preferences apart from a few saved keys and
 * restarts at the launcher.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.LauncherActivity;
import com.o1.shop.ui.activity.NoInternetActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ShareMadeDetails;
import com.ixneto.StringListElements;
import com.ixneto.SuccessResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import com.google.android.play.core.appupdate.AppUpdateManager;

import app.api.callbacks.ApiError;
import app.api.callbacks.PlaceholderHolder;
import app.api.callbacks.PreferencesProvider;
import app.api.callbacks.ResponseHolder;
import app.api.callbacks.SuccessResponseWithCloseCallbackOne;
import app.callbacks.ActionMarker;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.order.dialog.InAppUpdateDialog;
import app.order.dialog.PopupActionClickListener;
import app.order.dialog.CompleteUpdateClickListener;
import app.order.dialog.ItemClickListener;
import app.order.dialog.UpdateDialog;
import app.popup.rating.RatingReviewDialog;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FragmentNavigator;
import app.util.NotificationHelper;
import app.analytics.FacebookEventLogger;
import app.locale.LanguageModel;
import app.locale.LocaleHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InAppNotificationButtonListener;

public abstract class BaseActivity extends AppCompatActivity implements InAppNotificationButtonListener, InstallStateUpdatedListener, ItemClickListener {
    /**
     * Static, so every activity shares it; resetUserSession stores each overlay preference here as
     * 1 or 0 before clearing preferences, then writes the values back.
     */
    public static HashMap<String, Integer> overlayFlags = new HashMap<>();
    public final String logTag = this.getClass().getSimpleName();
    /**
     * Stops the no-internet screen from being started twice; set when it is launched, and cleared
     * on reconnect or on return with request 911.
     */
    public boolean isNoInternetScreenShown = false;
    /**
     * When true, a lost connection shows the indefinite snackbar instead of opening the
     * no-internet screen; it defaults to false.
     */
    public boolean showSnackbarOnNoInternet;
    public FragmentNavigator fragmentNavigator;
    public String authToken;
    public long userId;
    public long storeId;
    /**
     * Stays -1 unless onCreate finds a non-zero DESTINATION_SCREEN_ID in a notification or
     * deep-link intent.
     */
    public int destinationScreenId;
    /**
     * Only read by the delayed runnable in onResume, which casts it to CustomerManagementActivity,
     * so any other ActionMarker assigned here would throw ClassCastException.
     */
    public ActionMarker customerManagementActivity;
    /**
     * Sent as properties of both no-internet analytics events and may be null there.
     */
    public String pageName, subPageName;
    public AnalyticsTracker analytics;
    public FacebookEventLogger storeHelper;
    public HashMap<String, Object> pendingParams;
    public Intent noInternetIntent;
    public Snackbar noInternetSnackbar;
    /**
     * If true when the no-internet screen returns RESULT_OK with a connection, the activity
     * relaunches its own intent and finishes; any other result resets it.
     */
    public boolean shouldRestartOnReturn = false;
    public AlertDialog messageDialog;
    public Toolbar toolbar;
    // Event bus subscribers

    @SuppressWarnings("unused")
    public AuthFailureSubscriber authFailureSubscriber;
    @SuppressWarnings("unused")
    public DataUpdateSubscriber dataUpdateSubscriber;
    public Bus eventBus = AppClient.getEventBus();
    /**
     * Set in onPause and read in onResume, so onReturnFromBackground runs once per return; it also
     * keeps handleConnectivityChange from showing UI while paused.
     */
    public boolean isPaused = false;
    /**
     * Pairs bus registration with unregistration across onCreate, onResume, onPause and onDestroy,
     * so a subscriber is never registered twice.
     */
    public boolean busRegistered = false;
    public boolean receiverRegistered = false;
    /**
     * When false the receiver ignores connectivity broadcasts, but onResume still calls
     * handleConnectivityChange directly.
     */
    public boolean autoCheckNetwork = true;
    // Set by screens that colour the status bar themselves (the base leaves it alone).
    public boolean hasCustomStatusBar;
    // Set before setupAppToolbar(.., R.layout.layout_top_bar_white): the toolbar takes a white background.
    public boolean toolbarWhite;
    public AppUpdateManager appUpdateManager;
    /**
     * The type last passed to startUpdateFlow; it is reused to start the update flow and as the
     * type in update tracking events.
     */
    public int updateType;
    public String connectivityAction = ConnectivityManager.CONNECTIVITY_ACTION;
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only with a filter for this action, so the comparison
            // mainly guards the autoCheckNetwork switch.
            if (intent.getAction().equalsIgnoreCase(connectivityAction) && autoCheckNetwork) {
                handleConnectivityChange(context);
            }
        }
    };
    /**
     * Kept so that onPause can dismiss the install dialog.
     */
    public UpdateDialog installDialog;

    /**
     * onCreate looks for this marker key on every screen except the launcher and deep-link
     * handler, and under AppUtils.isMonkeyTest it finishes a screen whose intent lacks the key.
     */
    public static Bundle createMandatoryExtras() {
        Bundle bundle = new Bundle();

        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");

        return bundle;
    }

    /**
     * Uses the action that onCreate treats as a notification open; onCreate takes the screen id
     * and getDestinationScreenInfo later returns the info string.
     */
    public static Intent createNotificationIntent(Context context, Class<?> target, int destinationScreenId, String destinationParamsString) {
        Intent intent = UiUtils.createActionIntent(context, target, "OPEN_FROM_NOTIFICATION_ACTION");

        Bundle bundle = new Bundle();
        bundle.putInt("DESTINATION_SCREEN_ID", destinationScreenId);
        bundle.putString("DESTINATION_SCREEN_INFO", destinationParamsString);

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * The cid extra is set only when cid is non-null, and no DESTINATION_SCREEN_INFO is written,
     * so getDestinationScreenInfo returns "" for these intents.
     */
    public static Intent createDeepLinkIntent(Context context, Class<?> target, int destinationScreenId, String cid) {
        Intent intent = UiUtils.createActionIntent(context, target, "OPEN_SCREEN_FROM_DEEP_LINKING");

        Bundle bundle = new Bundle();
        bundle.putInt("DESTINATION_SCREEN_ID", destinationScreenId);
        if (cid != null) {
            bundle.putString("cid", cid);
        }
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * destinationScreenInfo must not be null because isEmpty is called on it; an empty value
     * leaves the key out, while cid and pid are written even when null.
     */
    public static Intent createDeepLinkIntentWithInfo(Context context, Class<?> target, int destinationScreenId, String cid, String pid, String destinationScreenInfo) {
        Intent intent = UiUtils.createActionIntent(context, target, "OPEN_SCREEN_FROM_DEEP_LINKING");

        Bundle bundle = new Bundle();
        bundle.putInt("DESTINATION_SCREEN_ID", destinationScreenId);
        if (!destinationScreenInfo.isEmpty()) {
            bundle.putString("DESTINATION_SCREEN_INFO", destinationScreenInfo);
        }
        bundle.putString("cid", cid);
        bundle.putString("pid", pid);

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * The extra system notification id and group key let onCreate remove that notification when
     * the screen opens; an id of 0 or more triggers the removal.
     */
    public static Intent createNotificationIntentWithSystemId(Context context, Class<?> target,
                                                              int destinationScreenId, String destinationParamsString,
                                                              int systemNotificationId, String notificationKey) {
        Intent intent = UiUtils.createActionIntent(context, target,
                "OPEN_FROM_NOTIFICATION_ACTION");

        Bundle bundle = new Bundle();
        bundle.putInt("DESTINATION_SCREEN_ID", destinationScreenId);
        bundle.putString("DESTINATION_SCREEN_INFO", destinationParamsString);
        bundle.putInt("SYSTEM_NOTIFICATION_ID", systemNotificationId);
        bundle.putString("SYSTEM_NOTIFICATION_GROUP_KEY", notificationKey);

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Reached from AuthFailureSubscriber, so any ResponseHolder posted on the bus while this
     * screen is registered shows this toast and then logs out.
     */
    public final void forceLogout() {
        showErrorToast("Please Log out and log back in again");
        logout2();
    }

    /**
     * Always uses the fragmentContainer id and zero animation resources; fragmentNavigator exists
     * only after onCreate.
     */
    public void showFragment(Fragment fragment, boolean shouldAnimate) {
        fragmentNavigator.showFragment(fragment, R.id.fragmentContainer, 0, 0, 0, 0, shouldAnimate);
    }

    /**
     * resetUserSession calls this after preferences are cleared and restored, and before
     * finishAffinity.
     */
    public abstract void onSessionCleared();

    /**
     * Called by onResume only when the preceding onPause set isPaused, not on the first resume
     * after onCreate.
     */
    public abstract void onReturnFromBackground();


    /**
     * Listens to UI data update events.
     */
    public class DataUpdateSubscriber {

        @Subscribe
        public void onDataUpdate(PlaceholderHolder holder) {

        }
    }

    /**
     * Handles authorisation error events.
     */
    public class AuthFailureSubscriber {

        @Subscribe
        public void onAuthFailure(ResponseHolder holder) {
            forceLogout();
        }
    }

    /**
     * Only entries whose key is "screen", ignoring case, are acted on; for example {"screen":
     * "12"} parses to code 12, which is mapped to an activity class and opened as a deep link with
     * no cid. A non-numeric value throws NumberFormatException.
     */
    @Override
    public void onInAppButtonClick(HashMap<String, String> deepLinkParamsMap) {
        for (Map.Entry<String, String> entry : deepLinkParamsMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("screen")) {
                int destinationClassCode = Integer.parseInt(entry.getValue());
                Class<?> activityClass = ShopUtilsKt.findClassByCode(destinationClassCode);
                startActivity(createDeepLinkIntent(getBaseContext(), activityClass, destinationClassCode, null));
            }
        }
    }

    /**
     * Builds an UpdateDialog holder for the texts and the manager, then shows a plain Dialog with
     * the install layout; the holder is stored in installDialog so onPause can dismiss it.
     */
    public final void showInstallUpdateDialog() {
        UpdateDialog updateDialog = new UpdateDialog(BaseActivity.this, BaseActivity.this,
                getString(R.string.install_updates_title),
                getString(R.string.install_updates_description),
                getString(R.string.update_now), getString(R.string.later), appUpdateManager);
        installDialog = updateDialog;
        Dialog dialog = new Dialog(updateDialog.context);
        WindowManager.LayoutParams params = UiUtils.configureDialog(dialog, 1, R.layout.install_update_dialog_layout, false, false);
        UiUtils.copyWindowAttributes(dialog, params);
        // These edits change params after copyWindowAttributes has run, and applyAttributesAndFind
        // receives the edited params.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        CustomTextView titleView = (CustomTextView) UiUtils.applyAttributesAndFind(dialog, params, R.id.install_dialog_title);
        CustomTextView messageView = (CustomTextView) dialog.findViewById(R.id.install_dialog_message);
        CustomTextView positiveButton = (CustomTextView) dialog.findViewById(R.id.install_dialog_positive_button);
        CustomTextView negativeButton = (CustomTextView) dialog.findViewById(R.id.install_dialog_negative_button);
        titleView.setText(updateDialog.updateTitle);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        messageView.setText(updateDialog.updateMessage);
        messageView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        positiveButton.setText(updateDialog.ctaText);
        positiveButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        negativeButton.setText(updateDialog.ctaUrl);
        negativeButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        // Both listeners get the holder and the Dialog; the negative button goes to
        // PopupActionClickListener and the positive button to CompleteUpdateClickListener.
        negativeButton.setOnClickListener(new PopupActionClickListener(updateDialog, negativeButton, dialog));
        positiveButton.setOnClickListener(new CompleteUpdateClickListener(updateDialog, negativeButton, dialog));
        dialog.show();
    }

    /**
     * The back button set up by setupAppToolbar calls this, so a subclass can override it to
     * change what back does there.
     */
    public void finishActivity2(){
        finish();
    }

    /** Screens that take their dependencies from a component override this; onCreate runs it first. */
    public void injectDependencies() {
    }

    /**
     * The cross dismisses the dialog. The header image and the update button start the Play update
     * flow with the stored updateType and the given request code, and the dialog is dismissed even
     * if starting throws. Other view ids do nothing. inAppUpdateDialog and appUpdateManager must
     * be set before a click arrives.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onItemClicked(View v, AppUpdateInfo appUpdateInfo, int requestCode) {
        switch (v.getId()) {
            case R.id.image_in_app_cross:
                inAppUpdateDialog.dismiss();
                break;
            case R.id.image_in_app_header:
            case R.id.button_in_app_update:
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType,
                            this, requestCode);
                } catch(IntentSender.SendIntentException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                inAppUpdateDialog.dismiss();
                break;
        }
    }

    public InAppUpdateDialog inAppUpdateDialog;

    /**
     * The forced flag is checked first; if both preferences are true this calls startUpdateFlow(1,
     * 1001), and if neither is true it calls onNoUpdateRequired.
     */
    public void checkForUpdates(){
        if (AppPreferences.getInstance(this).preferences.getBoolean("FORCE_UPDATE_REQUIRED", false)) {
            startUpdateFlow(1, 1001);
        } else if (AppPreferences.getInstance(this).preferences.getBoolean("SUGGESTED_UPDATE_REQUIRED", false)) {
            startUpdateFlow(0, 1002);
        } else {
            onNoUpdateRequired();
        }
    }

    /**
     * Both hooks do nothing by default; onUpdateDismissed is called by onActivityResult when
     * request 1002 comes back without RESULT_OK.
     */
    public void onNoUpdateRequired() {};
    public void onUpdateDismissed() {};

    @Override
    public void onStateUpdate(InstallState installState) {
        int installStatus = installState.installStatus();

        // Each handled status is tracked with its matching string resource, and only the
        // downloaded case shows the install dialog; any other status is ignored.
        if(installStatus == 11){
            showInstallUpdateDialog();
            ShopUtilsKt.trackAppUpdateInstallStatus(this,updateType,getString(R.string.install_downloaded));
        }else if(installStatus == 6){
            ShopUtilsKt.trackAppUpdateInstallStatus(this,updateType,getString(R.string.install_canceled));
        }else if(installStatus == 5){
            ShopUtilsKt.trackAppUpdateInstallStatus(this,updateType,getString(R.string.install_failed));
        }
    }

    /**
     * updateType is stored before the asynchronous check so the listener, onItemClicked and
     * onActivityResult use the same type. The request code later tells onActivityResult whether
     * the update was forced (1001) or suggested (1002).
     */
    public void startUpdateFlow(int type, int code) {
        updateType = type;
        // A manager is fetched on every call and registered with this activity as its listener, so
        // onDestroy must unregister this activity from the same manager again.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The listener runs on the main thread and only when the query succeeds; a failed query
        // leaves the screen unchanged.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppUpdateAvailableListener(BaseActivity.this, code));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped with the saved language before the activity reads any resources,
        // so every string and layout uses that locale.
        super.attachBaseContext(LocaleHelper.setLanguage(newBase, new LanguageModel(LocaleHelper.getSavedLanguage(newBase))));
    }

    /**
     * A request is made only when the stored list is missing or empty. The result is merged only
     * while the activity is not finishing, and errors are ignored. submitShareDetails calls this
     * after each successful post.
     */
    public void fetchShareTrackingIds() {
        if (!AppPreferences.getInstance(this.getApplicationContext()).preferences.contains("share_tracking_id_list") || AppUtils.getShareTrackingIdList(this).size() <= 0) {
            AppClient.ApiCallback<StringListElements> generateShareTrackIdsCallback = new AppClient.ApiCallback<StringListElements>() {
                @Override
                public void onSuccess(StringListElements response) {
                    if (response != null) {
                        if (!BaseActivity.this.isFinishing()) {
                            AppUtils.mergeStoredList(getApplicationContext(), response.getListElements());
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                }
            };
            AppClient.generateShareTrackingIds(generateShareTrackIdsCallback);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the rest of setup so that subclass dependencies exist when later steps or
        // subclass code use them.
        injectDependencies();
        // A static reference to the newest screen; onResume sets it again so it follows the
        // activity in front.
        RatingReviewDialog.currentActivity = this;

        CleverTapAPI sdkInstance = CleverTapAPI.getDefaultInstance(this);
        sdkInstance.setInAppNotificationButtonListener(this);
        try {
            // logTag is the runtime simple class name, so only subclasses with these exact names
            // skip the marker check; renaming them changes this.
            if (logTag.equalsIgnoreCase("LauncherActivity") || logTag.equalsIgnoreCase("DeepLinkHandlerActivity")) {
                // Just for launcher and DeepLink handler !!
            } else {
                Intent intent = getIntent();
                Bundle extrasBundle = intent.getExtras();

                // A missing marker finishes the screen only in a monkey test; otherwise the screen
                // carries on. Any exception here is recorded and does not stop onCreate.
                if (extrasBundle == null || !extrasBundle.containsKey("MANDATORY_INTENT_EXTRA_KEY")) {
                    if (AppUtils.isMonkeyTest()) {
                        Log.w(logTag, "Mandatory extras missing. Finishing...");
                        finish();
                    }
                }
            }
        } catch (Exception ignore) {
            FirebaseCrashlytics.getInstance().recordException(ignore);
        }

        try {
            PackageManager pm = getPackageManager();
            // The manifest label is used as the title when one is declared; a labelRes of 0 means
            // none.
            ActivityInfo info = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int label = info.labelRes;
            if (label != 0) {
                setTitle(label);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();

        // Reset on each creation so a screen opened normally never keeps an older destination.
        destinationScreenId = -1;

        if (intent != null) {

            String intentAction = intent.getAction();

            if (intentAction != null) {
                // A screen id of 0 counts as absent. For example, an intent from
                // createNotificationIntentWithSystemId with screen 7, notification id 3 and group
                // "g" sets destinationScreenId to 7, removes notification 3 and cancels group "g"
                // through cancelGroupIfSingle.
                if (intentAction.equalsIgnoreCase("OPEN_FROM_NOTIFICATION_ACTION")
                        || intentAction.equalsIgnoreCase("OPEN_SCREEN_FROM_DEEP_LINKING")) {

                    Bundle extraBundle = intent.getExtras();

                    if (extraBundle != null && extraBundle.containsKey("DESTINATION_SCREEN_ID")) {
                        final int destinationScreenId = extraBundle.getInt("DESTINATION_SCREEN_ID");

                        if (destinationScreenId != 0) {
                            this.destinationScreenId = destinationScreenId;

                            int systemNotificationId = extraBundle.getInt("SYSTEM_NOTIFICATION_ID", -1);
                            if (systemNotificationId >= 0) {
                                NotificationHelper.removeClubbedNotification(this, systemNotificationId, 90);
                                NotificationHelper.cancelGroupIfSingle(this, extraBundle.getString("SYSTEM_NOTIFICATION_GROUP_KEY"));
                            }

                            // Static analytics fields record that the session came from a
                            // notification; the label is cleared so an earlier label is not
                            // reused.
                            AnalyticsErrorReporter.action = "SOURCE_NOTIFICATION";
                            AnalyticsErrorReporter.label = null;
                        }
                    }
                } else if (intentAction.equalsIgnoreCase("OPEN_URL_FROM_NOTIFICATION_ACTION")) {
                    int systemNotificationId = intent.getIntExtra("SYSTEM_NOTIFICATION_ID", -1);
                    if (systemNotificationId >= 0) {
                        NotificationHelper.removeClubbedNotification(this, systemNotificationId, 90);
                        try {
                            NotificationHelper.cancelGroupIfSingle(this, intent.getExtras().getString("SYSTEM_NOTIFICATION_GROUP_KEY"));
                        } catch (NullPointerException ne) {
                            FirebaseCrashlytics.getInstance().recordException(ne);
                        }
                    }

                    AnalyticsErrorReporter.action = "SOURCE_NOTIFICATION";
                    AnalyticsErrorReporter.label = null;
                }
            }
        }

        // On failure the exception is recorded and analytics may stay null; the report methods
        // catch the resulting exceptions.
        try {
            analytics = AnalyticsTracker.getInstance(this);
            storeHelper = new FacebookEventLogger(this);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        noInternetIntent = new Intent(this, NoInternetActivity.class);

        // The snackbar is indefinite, so it stays until handleConnectivityChange dismisses it
        // after reconnecting; its action opens settings through WifiSettingsClickListener.
        noInternetSnackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_INDEFINITE)
                .setAction("Open settings", new WifiSettingsClickListener(this));

        noInternetSnackbar.setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View sbView = noInternetSnackbar.getView();

        sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.theme_secondary));

        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));


        // On first creation busRegistered is false, so the subscribers are registered here and the
        // onResume that follows skips registering them again.
        if (!busRegistered) {
            authFailureSubscriber = new AuthFailureSubscriber();
            eventBus.register(authFailureSubscriber);
            dataUpdateSubscriber = new DataUpdateSubscriber();
            eventBus.register(dataUpdateSubscriber);
            registerReceiver(connectivityReceiver, new IntentFilter(connectivityAction));
            busRegistered = true;
        }

        fragmentNavigator = new FragmentNavigator(this);

        authToken = AppUtils.getAuthToken(getApplicationContext());
        // An empty stored token falls back to the otp_auth preference, which defaults to "".
        if (authToken.equalsIgnoreCase("")) {
            authToken = AppPreferences.getInstance(this).preferences.getString("otp_auth", "");
        }
        userId = AppUtils.getUserId(getApplicationContext());
        // fetching fees
        storeId = AppUtils.getStoreId(getApplicationContext());
        // A store id of 0 skips the fetch. Otherwise the store is fetched when any of the cached
        // COD charges, shipping charges or ads-features strings is empty.
        if (storeId != 0) {
            String codCharges = AppPreferences.getInstance(this).preferences.getString("store_cod_charges", "");
            String shippingCharges = AppPreferences.getInstance(this).preferences.getString("store_shipping_charges", "");
            String adsFeatures = AppPreferences.getInstance(this).preferences.getString("store_ads_features_fetched", "");
            if (codCharges == null || shippingCharges == null || codCharges.isEmpty() || shippingCharges.isEmpty() || adsFeatures == null || adsFeatures.isEmpty()) {
                AppClient.getStore(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), new StoreAdsFeatureCallback(this));
            }
        }

        if (!receiverRegistered) {
            registerReceiver(connectivityReceiver, new IntentFilter(connectivityAction));
            receiverRegistered = true;
        }

    }


    /**
     * Offline and not paused: snackbar mode shows the bar once and reports it, and otherwise the
     * no-internet screen is started once with request 911. While paused nothing is shown. Online:
     * the screen flag is cleared and a visible snackbar is dismissed and reported.
     */
    public final void handleConnectivityChange(Context context) {

        if (!isNetworkConnected(context)) {
            if (showSnackbarOnNoInternet && !isPaused) {
                if (!noInternetSnackbar.isShown()) {
                    noInternetSnackbar.show();
                    reportNoInternetBarVisibility(Boolean.TRUE);
                }
            } else if (!isPaused && !isNoInternetScreenShown) {
                isNoInternetScreenShown = true;
                reportNoInternetScreenVisibility(Boolean.TRUE);
                startActivityForResult(noInternetIntent, 911);
            }
        } else {
            isNoInternetScreenShown = false;
            if (showSnackbarOnNoInternet) {
                if (noInternetSnackbar.isShown()) {
                    noInternetSnackbar.dismiss();
                    reportNoInternetBarVisibility(Boolean.FALSE);
                }
            }

        }
    }

    /**
     * Returns "" when the extras or the key are missing, or on any exception, such as a null
     * intent.
     */
    public String getDestinationScreenInfo(Intent intent) {

        try {
            Bundle bundle = intent.getExtras();

            if (bundle != null && bundle.containsKey("DESTINATION_SCREEN_INFO")) {
                return bundle.getString("DESTINATION_SCREEN_INFO", "");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return "";
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        if (busRegistered) {
            // Unregisters only when the subscriber exists; otherwise busRegistered stays true.
            if (authFailureSubscriber != null && eventBus != null) {
                eventBus.unregister(authFailureSubscriber);
                eventBus.unregister(dataUpdateSubscriber);
                busRegistered = false;
            }
        }
        // Removes this activity as the listener of the manager that startUpdateFlow last created.
        if(appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    /**
     * @return true if the user is logged in, false otherwise.
     */
    public boolean isUserLoggedIn() {
        // Reads the stored token each time rather than the authToken field, so the result reflects
        // a logout done elsewhere.
        return !AppUtils.getAuthToken(getApplicationContext()).equals("");
    }

    /**
     * Values to keep are read before the preferences are cleared: username, available states,
     * OLD_USER, the A/B key, the dashboard warning flag and the overlay flags. Both guest and main
     * preferences are then cleared, the kept values are written back, onSessionCleared runs, all
     * activities in the task are closed and the launcher starts. The reads must come before the
     * clears.
     */
    public final void resetUserSession() {

        String username = AppPreferences.getInstance(getApplicationContext()).preferences.getString("log_in_username", "");
        List<String> availableStates = AppUtils.getAvailableStates(this);
        boolean hasOldUserBeenSet = AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("OLD_USER", false);

        Log.i("Rowan", "user-" + username);

        if (analytics != null) {
            try {
                // Identifies the push user with the id stored before the preferences are cleared.
                analytics.identifyPushUser(AppUtils.getUserId(getApplicationContext()));
            } catch (Exception ne) {
                AnalyticsErrorReporter.reportException(ne);
            }
        }

        // Reads the key twice and falls back to "" if the read returns null.
        final String sellerAbTestingKey = AppPreferences.getInstance(this).preferences.getString("SELLER_AB_TESTING_KEY", "") != null ? AppPreferences.getInstance(this).preferences.getString("SELLER_AB_TESTING_KEY", "") : "";
        final boolean dashboardWarningViewClosed = AppPreferences.getInstance(this).preferences.getBoolean("DASHBOARD_WHITELISTED_WARNING_VIEW_CLOSED", false);

        if (overlayFlags == null) {
            overlayFlags = new HashMap<>();
        }
        // Booleans are stored as 1 or 0; for example overlay_search true becomes 1, which is
        // written back as true after the clear.
        overlayFlags.put("overlay_search", AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("overlay_search", false) == true ? 1 : 0);
        overlayFlags.put("overlay_addPdt", AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("overlay_addPdt", false) == true ? 1 : 0);
        overlayFlags.put("overlay_search_Inventory", AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("overlay_search_Inventory", false) == true ? 1 : 0);
        overlayFlags.put("overlay_addInventory", AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("overlay_addInventory", false) == true ? 1 : 0);
        overlayFlags.put("overlay_instagram", AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("overlay_instagram", false) == true ? 1 : 0);
        overlayFlags.put("overlay_instagram_operations", AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("overlay_instagram_operations", false) == true ? 1 : 0);

        // tempMap refers to the same static map, not a copy.
        HashMap<String, Integer> tempMap = overlayFlags;

        // Resetting all sharedPreferences
        AppPreferences.getGuestInstance(getApplicationContext()).preferences.edit().clear().apply();
        AppClient.resetApiClient();

        // Resetting all sharedPreferences
        AppPreferences.getInstance(getApplicationContext()).preferences.edit().clear().apply();
        AppClient.resetApiClient();

        // The username is written back only when it is non-empty.
        if (username != null && !username.equalsIgnoreCase("")) {
            Log.i("Rowan", "user-" + username);
            AppPreferences.getInstance(getApplicationContext()).putString("log_in_username", username);
        }


        SharedPreferences.Editor editor = AppPreferences.getInstance(getApplicationContext()).preferences.edit();
        editor.putBoolean("DASHBOARD_WHITELISTED_WARNING_VIEW_CLOSED", dashboardWarningViewClosed);
        editor.apply();

        SharedPreferences.Editor editor1 = AppPreferences.getInstance(getApplicationContext()).preferences.edit();
        editor1.putBoolean("OLD_USER", hasOldUserBeenSet);
        editor1.apply();

        AppUtils.saveAvailableStates(this, availableStates);

        if (tempMap != null && tempMap.size() > 0) {
            Set<String> flags = tempMap.keySet();
            for (String key : flags) {
                AppPreferences.getInstance(getApplicationContext()).putBoolean(key, tempMap.get(key) == 0 ? false : true);
            }
        }
        // Written to the guest preferences after they were cleared, so this key is present again
        // after a session reset.
        AppPreferences.getGuestInstance(getApplicationContext()).putString("app_installled", "installed");
        AppPreferences.getInstance(this).putString("SELLER_AB_TESTING_KEY", sellerAbTestingKey);
        onSessionCleared();

        // Closes every activity in the task, so the launcher starts with no earlier screen behind
        // it.
        finishAffinity();

        startActivity(LauncherActivity.getLaunchIntent(this));
    }

    /**
     * Looks the fragment up by its simple class name as the tag, so it finds only fragments added
     * with that tag; all other cases, including exceptions, return false.
     */
    public boolean isFragmentVisible(Fragment mFragment) {
        if (fragmentNavigator != null && null != mFragment) {
            try {
                Fragment foundFragment = fragmentNavigator.activity.getSupportFragmentManager().findFragmentByTag(mFragment.getClass().getSimpleName());
                if (null != foundFragment) {
                    return foundFragment.isVisible();
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return false;
    }

    public boolean isNetworkConnected(Context context) {
        // A null context returns true, treating the device as connected.
        boolean result = true;

        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            result = activeNetwork != null && activeNetwork.isConnected();

        }
        return result;
    }

    /**
     * Any exception, including one from a null analytics, is caught and reported, so a failed
     * event never stops connectivity handling.
     */
    public final void reportNoInternetScreenVisibility(Boolean isVisible) {
        try {
            HashMap<String, Object> propertiesMap = new HashMap<>();
            propertiesMap.put("PAGE_NAME", pageName);
            propertiesMap.put("SUB_PAGE_NAME", subPageName);
            propertiesMap.put("NO_INTERNET_SCREEN_VISIBILITY", isVisible);
            AnalyticsTracker tracker = analytics;
            tracker.sendEvent("NO_INTERNET_SCREEN_VISIBILITY_TOGGLED", tracker.buildEventProperties(propertiesMap), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * The same as the screen report but for the snackbar, with its own event and property names.
     */
    public final void reportNoInternetBarVisibility(Boolean isVisible) {
        try {
            HashMap<String, Object> propertiesMap = new HashMap<>();
            propertiesMap.put("PAGE_NAME", pageName);
            propertiesMap.put("SUB_PAGE_NAME", subPageName);
            propertiesMap.put("NO_INTERNET_SNACK_BAR_VISIBILITY", isVisible);
            AnalyticsTracker tracker = analytics;
            tracker.sendEvent("NO_INTERNET_BOTTOM_BAR_VISIBILITY_TOGGLED", tracker.buildEventProperties(propertiesMap), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /** Opens the url (e.g. the store's website, as a buyer sees it) in the browser. */
    public void launchCustomTabView(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void setProgressVisibility(int visibility) {
        // The layout must contain the google_progress view, otherwise this throws
        // NullPointerException.
        findViewById(R.id.google_progress).setVisibility(visibility);
    }

    public void setToolbarTitle(String title) {
        // toolbar is set only by setupToolbar or setupAppToolbar, so one of them must run first.
        TextView toolbarTitle = ((TextView) toolbar.findViewById(com.ixneto.R.id.title));
        toolbarTitle.setText(title);
        toolbar.findViewById(com.ixneto.R.id.title).setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the contents of topBarContainer with the given layout and wires the back button to
     * ActionClickListener. The title goes into a view chosen by layout: the category list uses
     * changeableTitleText, store search uses the search field with a transparent background, and
     * every other layout uses a dark grey title.
     */
    public void setupToolbar(Context context, int backButtonVisibility, String titleString, int comingFromLayoutId) {
        toolbar = findViewById(R.id.new_toolbar);
        ((FrameLayout) toolbar.findViewById(R.id.topBarContainer)).removeAllViews();
        ((FrameLayout) toolbar.findViewById(R.id.topBarContainer)).invalidate();
        toolbar.setVisibility(View.VISIBLE);
        ((FrameLayout) toolbar.findViewById(R.id.topBarContainer)).addView(LayoutInflater.from(this).inflate(comingFromLayoutId, null));

        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setVisibility(backButtonVisibility);
            toolbar.findViewById(R.id.backButton).setOnClickListener(new ActionClickListener(this));
        }

        if (comingFromLayoutId == R.layout.layout_category_product_list_toolbar) {
            ((TextView) toolbar.findViewById(R.id.changeableTitleText)).setText(titleString);
        } else if (comingFromLayoutId == R.layout.layout_top_bar_normal_2 || comingFromLayoutId == R.layout.layout_top_bar_store_search) {
            if (comingFromLayoutId == R.layout.layout_top_bar_normal_2) {
                ((TextView) toolbar.findViewById(com.ixneto.R.id.title)).setText(titleString);
                ((TextView) toolbar.findViewById(com.ixneto.R.id.title)).setTextColor(context.getResources().getColor(R.color.text_dark_grey));
            } else {
                ((TextView) toolbar.findViewById(R.id.search_query_edit_text)).setText(titleString);
                toolbar.setBackgroundColor(getResources().getColor(R.color.theme_transparent));
            }
        } else {
            ((TextView) toolbar.findViewById(com.ixneto.R.id.title)).setText(titleString);
            ((TextView) toolbar.findViewById(com.ixneto.R.id.title)).setTextColor(context.getResources().getColor(R.color.text_dark_grey));
        }
        // After the toolbar becomes the support action bar, the default home and title are hidden
        // so only the inflated custom layout shows.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle(null);
    }
    /**
     * Works like setupToolbar but uses the my_awesome_toolbar view, sends back presses to
     * finishActivity2 and leaves the title colour unchanged.
     */
    public void setupAppToolbar(int backButtonVisibility, String titleString, int comingFromLayoutId) {
        toolbar = findViewById(R.id.my_awesome_toolbar);
        ((FrameLayout) toolbar.findViewById(R.id.topBarContainer)).removeAllViews();
        ((FrameLayout) toolbar.findViewById(R.id.topBarContainer)).invalidate();
        toolbar.setVisibility(View.VISIBLE);
        ((FrameLayout) toolbar.findViewById(R.id.topBarContainer)).addView(LayoutInflater.from(this).inflate(comingFromLayoutId, null));

        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setVisibility(backButtonVisibility);
        }
        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity2();
                }
            });
        }

        if (comingFromLayoutId == R.layout.layout_category_product_list_toolbar) {
            ((TextView) toolbar.findViewById(R.id.changeableTitleText)).setText(titleString);
        } else if (comingFromLayoutId == R.layout.layout_top_bar_normal_2 || comingFromLayoutId == R.layout.layout_top_bar_store_search) {
            if (comingFromLayoutId == R.layout.layout_top_bar_normal_2) {
                ((TextView) toolbar.findViewById(com.ixneto.R.id.title)).setText(titleString);
            } else {
                ((TextView) toolbar.findViewById(R.id.search_query_edit_text)).setText(titleString);
                toolbar.setBackgroundColor(getResources().getColor(R.color.theme_transparent));
            }
        } else {
            ((TextView) toolbar.findViewById(com.ixneto.R.id.title)).setText(titleString);
        }
        // Applied after the layout branch, so a white toolbar also overrides the transparent
        // background of the store-search layout.
        if (toolbarWhite) {
            toolbar.setBackgroundColor(Color.WHITE);
        }
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle(null);
    }

    /**
     * Unregisters the subscribers so an auth-failure event no longer logs out from a paused
     * screen, dismisses the install dialog and marks the screen paused.
     */
    @Override
    @CallSuper
    public void onPause() {
        super.onPause();

        if (busRegistered) {
            eventBus.unregister(authFailureSubscriber);
            eventBus.unregister(dataUpdateSubscriber);
            busRegistered = false;
        }

        if(installDialog != null) {
            installDialog.dismiss();
        }

        isPaused = true;
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        RatingReviewDialog.currentActivity = this;
        // Registers again after the unregistration in onPause; on the first resume the
        // registration from onCreate is kept.
        if (!busRegistered) {
            authFailureSubscriber = new AuthFailureSubscriber();
            eventBus.register(authFailureSubscriber);
            dataUpdateSubscriber = new DataUpdateSubscriber();
            eventBus.register(dataUpdateSubscriber);
            busRegistered = true;
        }

        // isPaused is cleared here before handleConnectivityChange runs below, so that check can
        // show the snackbar or the no-internet screen.
        if (isPaused) {
            onReturnFromBackground();
            isPaused = false;
        }

        // The runnable reads customerManagementActivity 4000 ms after resume, so a value assigned
        // in that window is still used.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (customerManagementActivity != null) {
                    ((CustomerManagementActivity) customerManagementActivity).isOverlayReady = true;
                    ((CustomerManagementActivity) customerManagementActivity).showOverlayTutorial();
                }
            }
        }, 4000);

        // Called directly, not through autoCheckNetwork, so connectivity is checked again on every
        // resume.
        handleConnectivityChange(this);
        // Only after startUpdateFlow has created a manager, the update info is queried again on
        // each resume and passed to AppUpdateInstallListener.
        if(appUpdateManager != null) {
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppUpdateInstallListener(
                    BaseActivity.this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Does nothing while finishing. The dialog is created once and reused, and a null or empty
     * message is replaced by the generic error string.
     */
    public void showErrorDialog(String errorString) {

        if (!isFinishing()) {
            if (messageDialog == null) {
                messageDialog = AppUtils.createErrorDialog(this);
            }

            if (errorString == null || errorString.isEmpty()) {
                Log.e(logTag, "showCustomAlertDialogMessage: errorText was not defined. Using default error message.");
                errorString = getString(R.string.error_encountered_try_again);
            }


            messageDialog.setMessage(errorString);
            messageDialog.show();
        }
    }

    /**
     * Like showErrorDialog but with a short toast; it also skips finishing screens and replaces
     * empty text.
     */
    public void showErrorToast(String errorString) {

        if (!isFinishing()) {
            if (errorString == null || errorString.isEmpty()) {
                Log.e(logTag, "showCustomAlertToastMessage: errorText was not defined. Using default error message.");
                errorString = getString(R.string.error_encountered_try_again);
            }

            AppUtils.showShortGreyToast(this, errorString);
        }
    }

    /**
     * Token, device id and user id are copied before resetUserSession clears them, because the
     * logout request is sent asynchronously with these values. Success resets the
     * gcm_data_sent_to_server flag, and errors are ignored.
     */
    public void logout2() {

        final String sToken = authToken;
        final String gcmId = AppUtils.getAndroidId2(getApplicationContext());
        final long uId = userId;

        AppClient.ApiCallback<JsonObject> callback = new AppClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                UiUtils.saveBooleanPreference(AppPreferences.getGcmInstance(getApplicationContext()).preferences, "gcm_data_sent_to_server", false);

            }

            @Override
            public void onError(ApiError error) {
            }
        };

        AppClient.getApiClient().logout(sToken, gcmId, uId).enqueue(new SuccessResponseWithCloseCallbackOne(callback));
        SharedPreferences.Editor editor = PreferencesProvider.getInstance(this).preferences.edit();
        editor.putString("auth", "");
        editor.commit(); // synchronous, finished before the session is reset
        resetUserSession();
    }

    /**
     * Timestamp and user id are set before the share id is checked, so the object is changed even
     * when no request is sent; a null or empty share id sends nothing.
     */
    public void submitShareDetails(ShareMadeDetails shareMadeDetails) {

        shareMadeDetails.setTimestamp(System.currentTimeMillis());
        shareMadeDetails.setUserId(AppUtils.getUserId(this));

        if (shareMadeDetails.getShareId() == null || shareMadeDetails.getShareId().equalsIgnoreCase("")) {
            return;
        }

        AppClient.ApiCallback<SuccessResponse> callback = new AppClient.ApiCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse response) {

                fetchShareTrackingIds();
            }

            @Override
            public void onError(ApiError error) {

            }
        };

        AppClient.postShareMadeDetails(shareMadeDetails, callback);
    }

    /**
     * Request 911 is the no-internet screen: its flag is cleared and the hidden state is reported,
     * and the screen restarts only when shouldRestartOnReturn is set, the result is OK and the
     * network is up. For requests 1001 and 1002, only a result other than RESULT_OK is handled.
     */
    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the no internet screen
        if (requestCode == 911) {
            isNoInternetScreenShown = false;

            reportNoInternetScreenVisibility(Boolean.FALSE);

            if (resultCode == RESULT_OK) {
                if (isNetworkConnected(this)) {
                    // This screen needs to restart
                    if (shouldRestartOnReturn) {
                        shouldRestartOnReturn = false;
                        startActivity(getIntent());
                        finish();
                    }
                }
            } else {
                shouldRestartOnReturn = false;
            }
        }

        // A forced update that is cancelled, for example returning RESULT_CANCELED for 1001, is
        // tracked and then finishAffinity closes the task; a dismissed suggested update only calls
        // onUpdateDismissed.
        if(requestCode == 1001){
            if(resultCode != RESULT_OK) {
                ShopUtilsKt.trackAppUpdateEvent(this, updateType, getResources().getString(R.string.update_dismissed));
                finishAffinity();
            }
        } else if (requestCode == 1002) {
            if (resultCode != RESULT_OK) {
                ShopUtilsKt.trackAppUpdateEvent(this, updateType, getResources().getString(R.string.update_dismissed));
                onUpdateDismissed();
            }
        }
    }
}
