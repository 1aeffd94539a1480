/*
 * Runs once at app start. It starts the remote config fetch and a one-time install referrer read;
 * for a logged-in user it also starts GcmDataPostExecuteTask, the cart count and the
 * installed-package upload. The launcher waits for none of these before it asks the server for the
 * oldest supported version. The version reply sets launchState to 1 when this build is too old and
 * then hands routing to LauncherStateHandler, which works from resolveInviteLinkState.
 * isDeepLinkLaunch and isAppLinkIntent are fixed in onCreate before any callback can read them.
 * Every route ends in startActivitiesWithAnimation, which finishes the launcher.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SendInstalledPackagesDataModel;
import com.ixneto.gcm.GCMDataModel;
import com.ixneto.info.AppVersionModel;
import com.ixneto.store.StoreBasicDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.callbacks.ApiError;
import app.api.callbacks.NoOpResponseCallback;
import app.api.callbacks.StoreBasicDetailsCallback;
import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CartCountCallback;
import app.ui.listeners.GcmDataPostExecuteTask;
import app.ui.listeners.InstallReferrerRunnable;
import app.ui.listeners.LauncherDismissListener;
import app.ui.listeners.LauncherExitClickListener;
import app.ui.listeners.LauncherFinishListener;
import app.ui.listeners.LauncherStateHandler;
import app.ui.listeners.RemoteConfigFetchListener;
import app.ui.listeners.SilentResponseCallback;
import app.util.AbTestingUtils;
import app.util.AppConfig;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's entry screen. It checks that this app version is still supported, reads the install
 * referrer and remote config, uploads the push token, and then routes by the launch state: the
 * upgrade screen (1), the new launcher (4), a deep or invite link (5), the default screens of a
 * logged-in user (7), or those screens after the store details are fetched (8).
 */
public class LauncherActivity extends BaseActivity {

    /**
     * launchState starts at DEFAULT_STATE and only the version check writes to it here.
     * resolveInviteLinkState works out the other states from the intent flags, preferences and
     * login.
     */
    public static final int DEFAULT_STATE = 0;
    public static final int STATE_VERSION_NOT_SUPPORTED = 1;
    public static final int STATE_NEW_LAUNCHER = 4;
    public static final int STATE_DEEP_LINK = 5;
    public static final int STATE_NEXT_SCREEN = 7;
    public static final int STATE_FETCH_STORE_DETAILS = 8;

    /**
     * resolveInviteLinkState reads this first, so state 1 set by AppVersionCallback overrides any
     * link or login route.
     */
    public int launchState = DEFAULT_STATE;
    /**
     * Counts failed store detail fetches; fetchStoreDetails keeps retrying until it reaches 3.
     */
    public int retryCount = 0;
    public boolean isDeepLinkLaunch = false;
    public boolean isAppLinkIntent = false;
    public Map<String, Object> extraParams = new HashMap<>();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * For starts from outside an activity (notifications, logout): a new task that replaces the
     * old one.
     */
    public static Intent createLaunchIntent(Context context) {
        Intent intent = createIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * A second name for createLaunchIntent that returns the same intent.
     */
    public static Intent getLaunchIntent(Context context) {
        return createLaunchIntent(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnew_launcher);
        // The splash entry time is recorded before any network call starts.
        ShopUtilsKt.recordSplashEntryTime(this);

        Intent intent = getIntent();
        // A deep link is a VIEW action that carries a data URI. Both flags are captured once here
        // because later callbacks read these fields, not the intent.
        isDeepLinkLaunch = intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null;
        // App link launches carry their payload in the "al_applink_data" bundle extra rather than
        // as a VIEW action, so they are detected separately.
        isAppLinkIntent = intent != null && intent.getBundleExtra("al_applink_data") != null;

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The fetch result goes to RemoteConfigFetchListener; routing does not wait for it.
        remoteConfig.fetch().addOnCompleteListener(new RemoteConfigFetchListener(this, remoteConfig));

        // The referrer is read once per install; InstallReferrerReceiver sets the flag.
        if (!getPreferences(0).getBoolean("checkedInstallReferrer", false)) {
            // Building the client or submitting the runnable may throw. The failure is recorded
            // and the launch carries on without a referrer.
            try {
                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
                // The referrer is read on a pool thread so the connection to the referrer service
                // does not hold up onCreate.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new InstallReferrerRunnable(this, referrerClient));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Only a logged-in user has the auth token and user id these calls send. All three run
        // alongside the version check.
        if (isUserLoggedIn()) {
            new GcmDataPostExecuteTask(this).execute();
            AppClient.getCartItems(AppUtils.getAuthToken(this), AppUtils.getDeviceId(this),
                    AppUtils.getUserId(this), new CartCountCallback(this));
            sendAppInstallData();
        }
        // Called last, so the routing its reply starts always comes after the background work
        // above has been started.
        checkAppVersion();
    }

    /**
     * Asks the server for the oldest supported version, sending the A/B keys and whether they
     * expired so that the server can hand out fresh ones.
     */
    public final void checkAppVersion() {
        String buyerKeys = AbTestingUtils.getBuyerAbTestingKey(this);
        // An empty key list skips the expiry check and asks for fresh keys. A stored key with an
        // expired timestamp also sends true; a stored, unexpired key sends false.
        boolean buyerRefresh = buyerKeys.isEmpty() || AbTestingUtils.isAbTestingExpired(AbTestingUtils.getBuyerAbTestingTimestamp(this));
        String sellerKeys = AbTestingUtils.getSellerAbTestingKey(this);
        boolean sellerRefresh = sellerKeys.isEmpty() || AbTestingUtils.isAbTestingExpired(AbTestingUtils.getSellerAbTestingTimestamp(this));
        // Sent once per onCreate. On failure AppVersionCallback.onError shows a non-cancelable
        // dialog instead of retrying.
        AppClient.getOldestSupportedVersion(buyerKeys, buyerRefresh, sellerKeys, sellerRefresh, new AppVersionCallback(this));
    }

    /**
     * The state LauncherStateHandler acts on; the version check sets state 1 before it runs.
     */
    public int resolveInviteLinkState() {
        // An unsupported version wins over every other route, so a link launch cannot pass the
        // upgrade screen.
        if (launchState == STATE_VERSION_NOT_SUPPORTED) {
            return STATE_VERSION_NOT_SUPPORTED;
        }
        // A stored install referrer counts as a link launch. For example, a new, logged-out
        // install with a referrer gets 5, not 4.
        boolean hasReferrer = !AppPreferences.getInstance(this).preferences.getString("install_referrer_content", "").isEmpty();
        if (isDeepLinkLaunch || isAppLinkIntent || hasReferrer) {
            return STATE_DEEP_LINK;
        }
        // Login is checked only after links, so a link reaches state 5 whether or not a user is
        // logged in.
        if (!isUserLoggedIn()) {
            return STATE_NEW_LAUNCHER;
        }
        // Store details cached by fetchStoreDetails, as JSON under storeBasicDetailsKey, let a
        // logged-in user skip the fetch; an empty string counts as missing.
        boolean hasStoreDetails = !AppPreferences.getInstance(this).preferences.getString(AppConfig.storeBasicDetailsKey, "").isEmpty();
        return hasStoreDetails ? STATE_NEXT_SCREEN : STATE_FETCH_STORE_DETAILS;
    }

    public void launchABNewLauncher() {
        Intent intent = new Intent(this, ABNewLauncherActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        startActivitiesWithAnimation(intent);
    }

    public void navigateToNextScreen() {
        startActivitiesWithAnimation(AppNavigation.getDefaultIntents(this));
    }

    /**
     * Caches the store basic details before opening the default screens. After three failures in
     * a row a dialog lets the user leave.
     */
    public void fetchStoreDetails() {
        // Each retry calls fetchStoreDetails again and builds a new callback. retryCount lives on
        // the activity, so it carries across those callbacks.
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                // The field is incremented before the test. From 0, the first two errors retry at
                // once with no delay and the third shows the dialog, so at most three requests go
                // out.
                if (++retryCount >= 3) {
                    showRetryFailedDialog(FeedUtils.extractMessage(error));
                } else {
                    fetchStoreDetails();
                }
            }

            @Override
            public void onSuccess(Object o) {
                StoreBasicDetailsModel data = (StoreBasicDetailsModel) o;
                // Saved as JSON so that on the next launch resolveInviteLinkState finds the
                // details and chooses 7 directly.
                AppPreferences.getInstance(LauncherActivity.this).putString(AppConfig.storeBasicDetailsKey, new Gson().toJson(data));
                navigateToNextScreen();
            }
        };
        AppClient.getApiClient().getBasicStoreDetails(AppUtils.getAuthToken(this), AppUtils.getStoreId(this))
                .enqueue(new StoreBasicDetailsCallback(callback));
    }

    public final void showRetryFailedDialog(String message) {
        // A dialog cannot be shown in the window of a finishing activity, so the message is
        // dropped.
        if (isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_launcher_error);
        // Not cancelable: the user must pick exit or close, and each is handled by a listener that
        // holds this dialog.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.launcherErrorMessage)).setText(message);
        dialog.findViewById(R.id.launcherExitButton).setOnClickListener(new LauncherExitClickListener(this, dialog));
        dialog.findViewById(R.id.launcherCloseButton).setOnClickListener(new LauncherDismissListener(this, dialog));
        dialog.show();
    }

    /** Starts the given screens with a fade and closes the launcher. */
    public void startActivitiesWithAnimation(Intent... intents) {
        // All intents start as one stack with the last on top; AppNavigation.getDefaultIntents may
        // pass several.
        startActivities(intents);
        // The transition override has to follow the start call to apply to it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing keeps the launcher off the back stack.
        finish();
    }

    /** Reports the visit with the parameters the deep link or referrer carried. */
    public void trackUtmVisit(Map<String, Object> params, String url) {
        try {
            // The copy leaves the caller's map unchanged when DEEP_LINK_URL is added.
            HashMap<String, Object> properties = new HashMap<>(params);
            properties.put("DEEP_LINK_URL", url);
            // Analytics failures are recorded and never stop the launch.
            analytics.sendEvent("UTM_VISIT", analytics.buildEventProperties(properties), true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** Uploads the names of the installed packages; the outcome is not needed here. */
    public final void sendAppInstallData() {
        List<String> packages = new ArrayList<>();
        // Flag 0 asks for basic package info; only the package names are sent.
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        // The NoOpResponseCallback wrapper means the launcher acts on no reply.
        AppClient.getApiClient().sendAppInstallData(AppUtils.getUserId(this), AppUtils.getDeviceId(this),
                new SendInstalledPackagesDataModel(packages)).enqueue(new NoOpResponseCallback(new SilentResponseCallback(this)));
    }

    /**
     * Both session hooks are empty; the launcher leaves through its own routing.
     */
    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }

    /**
     * Result of the version check: marks an unsupported version, keeps the seller A/B keys, and
     * hands the routing to LauncherStateHandler on the UI thread.
     */
    public static class AppVersionCallback implements AppClient.ApiCallback<AppVersionModel> {
        /**
         * The activity this callback reports to; it is held for as long as the request runs.
         */
        public final LauncherActivity this$0;

        public AppVersionCallback(LauncherActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onSuccess(AppVersionModel model) {
            // A null model still routes, but with no version or key update, so launchState stays
            // as it was.
            if (model == null) {
                this$0.runOnUiThread(new LauncherStateHandler(this, null));
                return;
            }
            String current = AppUtils.getAppVersionName(this$0);
            // A result below zero marks this build as older than the server's minimum. With a null
            // minimum the check is skipped and the build counts as supported.
            if (model.getVersion() != null && AppUtils.compareVersionNumbers(current, model.getVersion()) < 0) {
                this$0.launchState = STATE_VERSION_NOT_SUPPORTED;
            }
            // Only seller keys are saved from this reply; the buyer keys sent in checkAppVersion
            // are not stored here.
            if (model.getSellerABKeys() != null) {
                AbTestingUtils.saveSellerAbTestingKey(this$0, model.getSellerABKeys());
            }
            // The states where a GST Buddy is available, which the GST prompts offer (AppUtils.getAvailableStates).
            AppUtils.saveAvailableStates(this$0, model.getIcAvailableStates());
            // launchState is set before posting, so LauncherStateHandler sees state 1 when it runs
            // on the UI thread.
            this$0.runOnUiThread(new LauncherStateHandler(this, model));
        }

        @Override
        public void onError(ApiError error) {
            // No dialog is shown for a finishing activity. Otherwise the dialog cannot be
            // cancelled, and its OK button, handled by LauncherFinishListener, is the only way
            // out.
            if (this$0.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(this$0)
                    .setMessage(FeedUtils.extractMessage(error))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new LauncherFinishListener(this$0))
                    .show();
        }
    }

    /**
     * Fetches the push token in the background. The result map holds "GCM_DATA_MODEL" when a
     * token was fetched that the server has not received yet, else the task returns null.
     */
    public class GcmTokenTask extends AsyncTask<Object, Void, Object> {
        public final String senderId;

        /** A null sender id stands for the app's own (R.string.gcm_sender_id). */
        public GcmTokenTask(String senderId) {
            // getString needs the outer activity, which is why this task is an inner class.
            this.senderId = senderId != null ? senderId : getString(R.string.gcm_sender_id);
        }

        @Override
        public Object doInBackground(Object... params) {
            // Once the GCM preferences flag is set, the task does nothing and returns null.
            if (AppPreferences.getGcmInstance(LauncherActivity.this).preferences.getBoolean("gcm_data_sent_to_server", false)) {
                return null;
            }
            try {
                FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                String id = instanceId.getId();
                // getToken blocks on the network, which is why it runs in doInBackground. Any
                // exception is recorded and the task returns null.
                String token = instanceId.getToken(senderId, "FCM");
                // Both the id and the token must be non-empty; if either is missing the task
                // returns null, the same result as when the token was already sent.
                if (id == null || id.isEmpty() || token == null || token.isEmpty()) {
                    return null;
                }
                GCMDataModel model = new GCMDataModel();
                model.setDeviceId(AppUtils.getDeviceId(LauncherActivity.this));
                model.setInstanceId(id);
                model.setRegistrationToken(token);
                // The model goes into a map under "GCM_DATA_MODEL" for whatever consumes the
                // task's result.
                HashMap<String, Object> result = new HashMap<>();
                result.put("GCM_DATA_MODEL", model);
                return result;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }
        }
    }
}
