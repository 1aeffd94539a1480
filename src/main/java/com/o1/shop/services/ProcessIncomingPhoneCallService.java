/*
 * Runs the caller-id cards from a service. Each start first enters the foreground with a
 * low-priority notification, then stops unless there is an intent and the overlay permission. Only
 * the first start reads the number and begins the asynchronous lookup. The lookup's callback
 * chooses which card to build and add to the WindowManager. onDestroy removes whichever card is
 * still attached and drops the notification. The static helpers let the card listeners log actions
 * and move a card's window through this service's fields.
 */
package com.o1.shop.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixneto.IncomingPhoneCallNumberInfoResponse;
import com.melvevia.client.AppClient;
import com.o1.dash101.R;

import java.util.HashMap;

import app.api.callbacks.ApiError;
import app.api.callbacks.IncomingPhoneCallNumberInfoCallback;
import app.inventory.widgets.ContactAddView;
import app.inventory.widgets.LatestInfoView;
import app.services.callbacks.IncomingCallDragListener;
import app.services.callbacks.IncomingCallTouchListener;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.ShareHelper;

/**
 * Caller ID for the seller's customers (started by IncomingPhoneCallReceiver on a ringing call):
 * looks the number up and shows, over other apps, the caller's latest order (LatestInfoView) or,
 * for a number the store doesn't know, a card to save it as a store contact (ContactAddView). The
 * cards' own listeners move them and stop the service when they are dismissed.
 */
public class ProcessIncomingPhoneCallService extends Service {

    /**
     * Extra keys read back in onStartCommand; createStartIntent writes them.
     */
    public static final String EXTRA_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String EXTRA_CALL_RECEIVED_AT = "CALL_RECEIVED_AT";
    public static final String NOTIFICATION_CHANNEL_ID = "caller_id_service_channel";
    /**
     * The same id is used for every start, so repeated starts reuse one notification instead of
     * adding more.
     */
    public static final int NOTIFICATION_ID = 1112;

    /** Cleared once the caller lookup has started, so a repeated start during the call shows no second card. */
    public boolean isFirstStart = true;
    /**
     * Set on the first handled start; it stays null if the service stops earlier, which onDestroy
     * and updateViewLayout check for.
     */
    public WindowManager windowManager;
    /** The save-contact card; the touch listeners read it under both names. */
    public ContactAddView contactCardView;
    public ContactAddView contactAddView;
    /**
     * Set only when the lookup finds a named customer; otherwise it stays null.
     */
    public LatestInfoView latestInfoView;
    public String phoneNumber;
    /**
     * Falls back to the time the intent was handled if the receiver sent none.
     */
    public long callReceivedAt;

    public static Intent createStartIntent(Context context, String phoneNumber, long callReceivedAt) {
        Intent intent = new Intent(context, ProcessIncomingPhoneCallService.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_CALL_RECEIVED_AT, callReceivedAt);
        return intent;
    }

    /** Records what the seller did with a caller-id card, e.g. SAVE_CONTACT_CALLER_ID_CLICKED. */
    public static void logUserAction(ProcessIncomingPhoneCallService service, String actionName) {
        // Analytics failures are caught and recorded, so a logging problem never breaks the card
        // or the call.
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PAGE_NAME", "CALLER_ID");
            properties.put("ACTION_NAME", actionName);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(service);
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** The same record, under the name the contact card's dismiss uses. */
    public static void sendEvent(ProcessIncomingPhoneCallService service, String actionName) {
        logUserAction(service, actionName);
    }

    /** Moves a card's window; a card no longer shown is left alone. */
    public static void updateViewLayout(ProcessIncomingPhoneCallService service, View card, WindowManager.LayoutParams params) {
        // The window manager throws for a view that is not attached, so a card already removed or
        // not yet added is skipped.
        if (service.windowManager != null && card != null && card.isAttachedToWindow()) {
            service.windowManager.updateViewLayout(card, params);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Goes first, before any early stop: a service started with startForegroundService must
        // call startForeground promptly even when it is about to stop.
        runInForeground();
        // Before Android M the overlay permission is granted at install, so only newer versions
        // are checked.
        if (intent == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Later starts during the same call only refresh the foreground notification; the first
        // lookup and its card are kept.
        if (isFirstStart) {
            isFirstStart = false;
            phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
            callReceivedAt = intent.getLongExtra(EXTRA_CALL_RECEIVED_AT, System.currentTimeMillis());
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            lookUpCaller();
        }
        return START_NOT_STICKY;
    }

    /** Asks the server who is calling; a known customer gets the order card, anyone else the save card. */
    public void lookUpCaller() {
        // enqueue is asynchronous, so onStartCommand returns at once and the card appears only
        // once the reply has come back.
        AppClient.getApiClient().getIncomingPhoneCallNumberInfo(phoneNumber, AppUtils.getAuthToken(this))
                .enqueue(new IncomingPhoneCallNumberInfoCallback(new AppClient.ApiCallback<IncomingPhoneCallNumberInfoResponse>() {
                    @Override
                    public void onSuccess(IncomingPhoneCallNumberInfoResponse callerInfo) {
                        // A reply without a customer name counts as an unknown number. Such a
                        // number, like a failed request below, gets the save card instead.
                        if (callerInfo != null && callerInfo.getCustomerName() != null) {
                            showLatestInfo(callerInfo);
                        } else {
                            showContactCard();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        showContactCard();
                    }
                }));
    }

    public void showLatestInfo(IncomingPhoneCallNumberInfoResponse callerInfo) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The view builds its own window layout from the display metrics; getWindowLayoutParams
        // hands it back for addCard.
        latestInfoView = new LatestInfoView(this, LayoutInflater.from(this), metrics, callerInfo);
        latestInfoView.setCardActionListener(new IncomingCallTouchListener(this, latestInfoView));
        addCard(latestInfoView, latestInfoView.getWindowLayoutParams());
        logUserAction(this, "ORDER_INFO_VIEW_SHOWN");
    }

    public void showContactCard() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A null number becomes "", so the card always gets a string to show.
        contactCardView = new ContactAddView(this, LayoutInflater.from(this), metrics, phoneNumber == null ? "" : phoneNumber);
        // Both fields point at the same view, so the listeners reach it under either name and
        // onDestroy removes it only once.
        contactAddView = contactCardView;
        IncomingCallDragListener listener = new IncomingCallDragListener(this);
        contactCardView.setCardActionListener(listener);
        // The same listener handles the card's actions and its drag moves.
        contactCardView.dragListener = listener;
        addCard(contactCardView, contactCardView.getWindowLayoutParams());
        logUserAction(this, "CONTACT_ADD_VIEW_SHOWN");
    }

    private void addCard(View card, WindowManager.LayoutParams params) {
        try {
            // Throws if the overlay window cannot be added, for example when the permission was
            // withdrawn after the check in onStartCommand.
            windowManager.addView(card, params);
            isFirstStart = false;
        } catch (Exception e) {
            // No overlay window (permission taken back meanwhile): nothing to show.
            FirebaseCrashlytics.getInstance().recordException(e);
            // Without a card there is nothing to show, so the foreground service and its
            // notification end too.
            stopSelf();
        }
    }

    /** Started with startForegroundService from O on, so it has to show its notification at once. */
    private void runInForeground() {
        // Channels exist only from Android O. Creating one whose id already exists does not add a
        // second channel, so doing this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.caller_id_notification_channel), NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);
        }
        // Minimum priority keeps the required notification out of the seller's way during the
        // call.
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(ShareHelper.notificationIconRes())
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentTitle(getString(R.string.caller_id_active))
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        if (windowManager != null) {
            // Each card's own attached flag guards the removal, since removing a view that is not
            // attached throws.
            if (contactCardView != null && contactCardView.attached) windowManager.removeView(contactCardView);
            if (latestInfoView != null && latestInfoView.attached) windowManager.removeView(latestInfoView);
        }
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
