/*
 * Runs a foreground service that draws a floating chat head over other apps through WindowManager,
 * together with a dismiss target and a content trigger view, and reacts to drags, taps and head
 * animations on them. A tap opens a content activity that shows the share and collage items;
 * dragging onto the dismiss target hides the head. Local broadcasts report when a WhatsApp
 * conversation opens or closes. For an open conversation the service restores a saved head
 * position, resolves the conversation title to a phone number, looks up caller and order data, and
 * shows an order card beside the head. onCreate must pass the preference gate before it registers
 * receivers, builds views and goes foreground, and onDestroy undoes these steps.
 */
package com.o1.shop.services.chatheads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.melvevia.client.AppClient;
import com.ixneto.IncomingPhoneCallNumberInfoResponse;
import com.ixneto.LayoutParamWrapper;
import com.ixneto.DrataVelPositionModel;
import com.ixneto.orders.Order;
import com.ixneto.store.DrataVelAdapterDataListModel;
import com.ixneto.store.DratavelAdapterDataModel;

import app.factory.ShopUtilsKt;
import app.services.callbacks.BaseAirplaneModeService;
import app.dratavel.callback.OrderDetailsCallback;
import app.dratavel.callback.PhoneContactLookupTask;
import app.dratavel.callback.ProductSearchCallback;
import app.inventory.widgets.OrderInfoCardView;
import app.chathead.AppIconView;
import app.chathead.CrossIconView;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ShareHelper;
import app.util.AccessibilityUtils;
import app.api.callbacks.ApiError;
import app.api.callbacks.IncomingPhoneCallNumberInfoCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class FloatingChatHeadShareService extends BaseAirplaneModeService {

    /**
     * Screen size captured in setupChatHeads and used by the dismiss-target geometry, edge
     * snapping, content window sizing and card placement; it stays null until a portrait setup
     * runs.
     */
    public DisplayMetrics displayMetrics;
    public LayoutInflater layoutInflater;
    public AppIconView chatHeadView;
    public CrossIconView dismissView;
    /**
     * Obtained in setupChatHeads; addViewToWindow and updateViewLayout return without doing
     * anything while it is null.
     */
    public WindowManager windowManager;
    /**
     * Starts true and is set true again whenever a different conversation opens; showWhatsAppCard
     * does nothing unless it is true.
     */
    public boolean lookupPending = true;
    /**
     * Normalized number of the last conversation title that looked like a phone number; the
     * caller-info response is dropped unless it is still equal to the number that was looked up.
     */
    public String currentPhone;

    /**
     * Stops this service when a force-stop broadcast for the share head arrives.
     */
    public BroadcastReceiver forceStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadCastedAction;
            // A null intent or a null action is ignored rather than matched.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            broadCastedAction = intent.getAction();

            // The action is compared case-insensitively, so any capitalisation of the force-stop
            // action stops the service.
            if (broadCastedAction != null && broadCastedAction.equalsIgnoreCase("FORCE_STOP_DRATAVEL")) {
                stopSelf();
            }
        }

    };
    public AnalyticsTracker analyticsTracker;

    /**
     * True from openShareContent until the lost-focus broadcast arrives; while true, taps on the
     * head close the content instead of dragging or opening it.
     */
    public boolean contentActivityOpen = false;
    /**
     * Set by drags and position restores and cleared by head animation actions; while true,
     * showWhatsAppCard positions the card but does not attach it.
     */
    public boolean dragging = false;
    public boolean whatsAppConversationOpen = false;
    public OrderInfoCardView whatsAppCardView;
    /**
     * Title of the conversation being handled; async lookups compare against it through
     * phoneTitleMap to drop results that belong to an earlier conversation.
     */
    public String activeConversationTitle = null;
    /**
     * When it is non-null and the same title reopens, onConversationOpened shows the card directly
     * instead of starting a new lookup.
     */
    public Order order = null;

    /**
     * The base class calls this to stop everything, and it simply stops this service.
     */
    @Override
    public void stopAllServices() {
        stopSelf();
    }

    // Phone number info for the current conversation, if any.
    public IncomingPhoneCallNumberInfoResponse callerInfo = null;
    /**
     * Sent both to the product search and to the content activity intent.
     */
    public long shareId = 20L;
    public CrossIconView contentTriggerView;
    /**
     * Records whether the dismiss icon is already scaled up, so the enlarge animation starts once
     * when the head enters the target and the reset runs once when it leaves.
     */
    public boolean crossEnlarged = false;
    /**
     * Set by head animation action 100 and cleared by drags and the other actions; a tap while it
     * is true opens the content, otherwise the head slides to the right edge.
     */
    public boolean contentRequested = false;
    /**
     * Set at the end of a portrait setupChatHeads; afterwards a return to portrait re-adds the
     * existing views instead of building new ones.
     */
    public boolean chatHeadsCreated = false;

    /**
     * Handles the content activity losing focus: finishing returns the head to its spot and hides
     * the trigger, while only losing focus stops the service.
     */
    public BroadcastReceiver contentActivityFocusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String broadcast = intent != null ? intent.getAction() : null;
            if (broadcast == null) {
                return;
            }
            if (broadcast.equalsIgnoreCase("dratavel_content_activity_lost_focus")) {
                try {
                    // The share head content activity lost focus or finished
                    contentActivityOpen = false;
                    // A missing extra defaults to true, so the broadcast is then treated as the
                    // activity finishing.
                    boolean isActivityFinishing = intent.getBooleanExtra("IS_ACTIVITY_FINISHING_EXTRA", true);
                    if (isActivityFinishing) {
                        if (chatHeadView != null && chatHeadView.attached) {
                            // Only attached views are animated or hidden, because the views may
                            // have been removed by a landscape switch.
                            chatHeadView.animateToPosition(0, 0);
                        }
                        if (contentTriggerView != null && contentTriggerView.attached) {
                            contentTriggerView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The activity lost focus without finishing, so the whole overlay service
                        // stops.
                        stopSelf();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().setCustomKey("DratavelService", "Content-Activity-Closed-Receiver");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    };
    /**
     * Collage entries are appended after shareItems when the content activity is launched, and
     * their count is passed to it separately.
     */
    public List<DratavelAdapterDataModel> collageItems = new ArrayList<>();
    public List<DratavelAdapterDataModel> shareItems = new ArrayList<>();
    /**
     * Maps a normalized phone number to the conversation title it came from, so results keyed by
     * phone can be checked against activeConversationTitle.
     */
    public HashMap<String, String> phoneTitleMap = new HashMap<>();
    /**
     * System configuration broadcast registered in onCreate; landscape removes every overlay and
     * portrait brings them back.
     */
    public BroadcastReceiver configurationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

             // getAction is called without a null check here, unlike the other receivers.
             if ((intent.getAction().equalsIgnoreCase(Intent.ACTION_CONFIGURATION_CHANGED))) {
                try {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Views are only detached here; the objects and chatHeadsCreated stay set,
                        // so the portrait branch can re-add the same views.
                        removeAllViews();
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (chatHeadsCreated) {
                            // Each view is re-added only if it exists and is detached, in the
                            // order dismiss, trigger, head, which matches the first setup.
                            if (dismissView != null && !dismissView.attached) {
                                addViewToWindow(dismissView, dismissView.getWindowLayoutParams());
                            }
                            if (contentTriggerView != null && !contentTriggerView.attached) {
                                addViewToWindow(contentTriggerView, contentTriggerView.getWindowLayoutParams());
                            }
                            if (chatHeadView != null && !chatHeadView.attached) {
                                addViewToWindow(chatHeadView, chatHeadView.getWindowLayoutParams());
                            }
                        } else {
                            if (shareItems != null && shareItems.size() > 0) {
                                // 1 is the value of Configuration.ORIENTATION_PORTRAIT, so views
                                // are built only when share items exist and setup never ran, for
                                // example when onCreate ran in landscape.
                                setupChatHeads(1);
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().setCustomKey("DratavelService", "Crash-On-Orientation");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        }
    };


    /**
     * One receiver registered for both the opened and closed actions; the action string picks the
     * branch.
     */
    public BroadcastReceiver whatsAppConversationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadcast = intent != null ? intent.getAction() : null;
            if (broadcast == null) {
                return;
            }

            if (broadcast.equalsIgnoreCase("whatsapp_conversation_opened")) {
                String candidateTitle = intent.getStringExtra("ACTIVE_WHATSAPP_CONVERSATION_TITLE");
                // A null title extra is ignored, so the conversation state stays unchanged.
                if (candidateTitle != null) {
                    onConversationOpened(candidateTitle);
                }

            } else if (broadcast.equalsIgnoreCase("whatsapp_conversation_closed")) {
                try {
                    // When the user closes WhatsApp conversation hide all whatsapp artifacts and display the drataVel as
                    // usual
                    whatsAppConversationOpen = false;
                    // Only detaches the card; the card object and the caller data stay, so
                    // reopening the same conversation can show it again.
                    removeWhatsAppCard(FloatingChatHeadShareService.this);
                    {
                        if (chatHeadView != null) {
                            // Keeps showWhatsAppCard from attaching the card while the head moves
                            // back to its home position.
                            dragging = true;
                            if (!contentActivityOpen) {
                                // While the content activity is open the head keeps its current
                                // position.
                                chatHeadView.restoreLegacyPosition(context);
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().setCustomKey("DratavelService", "WhatsApp-Conversation-Closed-Receiver");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    };

    /**
     * Removes the card only when it is attached, because removing a view that is not in the window
     * makes WindowManager throw.
     */
    public static void removeWhatsAppCard(FloatingChatHeadShareService service) {
        if (service.whatsAppCardView != null && service.whatsAppCardView.attached) {
            service.windowManager.removeView(service.whatsAppCardView);
        }
    }

    // A touch counts as a tap when it moved no more than 5 pixels on either axis.
    public static boolean isTapGesture(FloatingChatHeadShareService service, float downX, float downY, float upX,
                                       float upY) {
        float xDiff = Math.abs(downX - upX);
        float yDiff = Math.abs(downY - upY);
        return !(xDiff > 5.0F) && !(yDiff > 5.0F);
    }

    public static void sendCloseContentBroadcast(FloatingChatHeadShareService service) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(service);
        Intent intent = new Intent();
        intent.setAction("close_dratavel_content_activity");
        broadcastManager.sendBroadcast(intent);
    }

    // Checks whether the chat head overlaps the dismiss target at the bottom centre of the screen.
    public static boolean isOverDismissTarget(FloatingChatHeadShareService service, AppIconView iconView,
                                              CrossIconView crossView) {
        int targetLeft = service.displayMetrics.widthPixels / 2 - crossView.getWidth() / 2;
        int screenCenterX = service.displayMetrics.widthPixels / 2;
        int targetRight = crossView.getWidth() / 2 + screenCenterX;
        int targetTop = service.displayMetrics.heightPixels - crossView.getHeight() * 2;
        int iconX = iconView.getWindowLayoutParams().x;
        return iconView.getLayout_width() + iconX > targetLeft
                && iconView.getWindowLayoutParams().x - iconView.getLayout_width() / 2 < targetRight
                && iconView.getWindowLayoutParams().y > targetTop;
    }

    /**
     * Scales the cross back to its normal size over 200 ms and clears crossEnlarged, so a later
     * entry into the target enlarges it again.
     */
    public static void resetCrossIcon(FloatingChatHeadShareService service) {
        service.dismissView.getCrossIcon().animate().setDuration(200L).scaleX(1.0F);
        service.dismissView.getCrossIcon().animate().setDuration(200L).scaleY(1.0F);
        service.crossEnlarged = false;
    }

    /**
     * Starts an async product search, then builds a dimmed window spec below the head and launches
     * the content activity with it. Example with a 1920 px screen, head at y=300 and 150 px tall,
     * and 50 dp equal to 150 px: the content starts at y=450 and is 1920-450-150=1320 px high.
     */
    public static void openShareContent(FloatingChatHeadShareService service, AppIconView iconView) {
        try {
            // The search callback wraps this service, so its results come back to the service
            // while the activity is already starting.
            AppClient.searchDrataVelProducts(AppUtils.getStoreId(service), "", service.shareId, 0L,
                    new ProductSearchCallback(service));
            WindowManager.LayoutParams contentParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    AccessibilityUtils.getOverlayWindowType(),
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    PixelFormat.TRANSPARENT);
            contentParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            contentParams.gravity = Gravity.TOP | Gravity.START;
            // These starting values are replaced by the head-relative coordinates set below.
            contentParams.x = 0;
            contentParams.y = 100;
            contentParams.dimAmount = 0.75F;
            contentParams.x = iconView.getWindowLayoutParams().x;
            contentParams.y = iconView.getWindowLayoutParams().y + iconView.getHeight();
            contentParams.height = service.displayMetrics.heightPixels
                    - (iconView.getWindowLayoutParams().y + iconView.getHeight())
                    - AppUtils.dpToPx(service, 50);
            contentParams.width = service.displayMetrics.widthPixels;
            // The trigger view moves to the left edge at the head's height, so it lines up with
            // the head while the content is shown.
            WindowManager.LayoutParams triggerParams = service.contentTriggerView.getWindowLayoutParams();
            triggerParams.x = 0;
            triggerParams.y = iconView.getWindowLayoutParams().y;
            service.updateViewLayout(service.contentTriggerView, triggerParams);
            // The order card is removed so it does not sit over the content window.
            if (service.whatsAppCardView != null && service.whatsAppCardView.attached) {
                service.windowManager.removeView(service.whatsAppCardView);
            }
            // Share items come first, then collage items; the collage count passed to the activity
            // matches the tail of this list.
            ArrayList<DratavelAdapterDataModel> contentItems = new ArrayList<>();
            contentItems.addAll(service.shareItems);
            contentItems.addAll(service.collageItems);
            service.startActivity(DrataVelContentActivity.createIntent(service, new LayoutParamWrapper(contentParams),
                    new DrataVelAdapterDataListModel(contentItems), service.shareId, 0L, service.collageItems.size()));
            // Set only after startActivity returns, so a launch that throws leaves the flag false
            // and stops the service in the catch.
            service.contentActivityOpen = true;
            service.contentTriggerView.setVisibility(View.VISIBLE);
            iconView.getArrow().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            service.stopSelf();
        }
    }

    /**
     * Logs a dismiss user action and creates the tracker lazily if onCreate could not; tracking
     * errors are recorded and do not stop the service.
     */
    public static void trackDismissAction(FloatingChatHeadShareService service) {
        try {
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("ACTION_NAME", "DRATAVEL_DISMISSED_ACTION");
            if (service.analyticsTracker == null) {
                service.analyticsTracker = AnalyticsTracker.getInstance(service);
            }
            AnalyticsTracker tracker = service.analyticsTracker;
            tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(eventParams), true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Each start either stops the service when the required extras are missing, or applies the
     * conversation state that came with the intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (!hasMandatoryExtras(intent)) {
            this.stopSelf();
        } else {

            boolean activeWhatsAppConversationFetchExtra = false;

            // Handle the event where WhatsApp conversation is opened when the service is just about to start up
            if (intent.hasExtra("ACTIVE_WHATSAPP_CONVERSATION_TITLE")) {
                String candidateTitle = intent.getStringExtra("ACTIVE_WHATSAPP_CONVERSATION_TITLE");
                if (candidateTitle != null) {
                    // A title passed with the start intent is handled the same way as an
                    // opened-conversation broadcast.
                    onConversationOpened(candidateTitle);
                    activeWhatsAppConversationFetchExtra = true;
                }
            }

            // Without an open conversation, move the drataVel back to its home screen position
            if (!activeWhatsAppConversationFetchExtra) {
                // chatHeadView is null on the first start when onCreate ran in landscape or
                // returned at the preference gate, and then nothing is moved.
                if (chatHeadView != null) {
                    dragging = true;
                    chatHeadView.restoreLegacyPosition(this);
                }
            }

            // Add store collage items when a collage image list is stored and no collage is needed
            if (!AppPreferences.getInstance(this).preferences.getBoolean("needStoreCollage", false)) {
                if (AppPreferences.getInstance(this).preferences.contains("store_collage_image_list")) {
                    ArrayList<String> imageMap = new ArrayList<>();
                    if (imageMap.size() > 0) {
                        for (String imageList : imageMap) {
                            collageItems.add(new DratavelAdapterDataModel(0L, "", "", "", true, BigDecimal.ZERO));
                        }
                    }
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it; it has
        // to be started again explicitly.
        return Service.START_NOT_STICKY;
    }

    /**
     * Creates the chat head views and adds them to the window.
     *
     * @param orientationCode the current orientation; views are only created for
     *                        {@link Configuration#ORIENTATION_PORTRAIT}
     */
    public void setupChatHeads(int orientationCode) {
        // Nothing is created unless the given orientation is portrait; the configuration receiver
        // and onCreate are the two callers.
        if (orientationCode == Configuration.ORIENTATION_PORTRAIT) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            displayMetrics = new DisplayMetrics();
            // Fills displayMetrics with the current display size, which all later geometry uses;
            // it is not refreshed on later rotations.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            chatHeadView = new AppIconView(this, layoutInflater, displayMetrics, whatsAppConversationOpen);
            // Both cross views share a class; addViewToWindow tells them apart by their layout
            // gravity, not by the number given here.
            dismissView = new CrossIconView(FloatingChatHeadShareService.this, layoutInflater, displayMetrics, 200);
            contentTriggerView = new CrossIconView(FloatingChatHeadShareService.this, layoutInflater, displayMetrics,
                    201);
            // Both start hidden: drags show the dismiss view and opening the content shows the
            // trigger view.
            dismissView.setVisibility(View.INVISIBLE);
            contentTriggerView.setVisibility(View.INVISIBLE);
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                addViewToWindow(dismissView, dismissView.getWindowLayoutParams());
                addViewToWindow(contentTriggerView, contentTriggerView.getWindowLayoutParams());
                // The head is added last, after its two helper views.
                addViewToWindow(chatHeadView, chatHeadView.getWindowLayoutParams());
            }

            try {
                HashMap<String, Object> customTrackParams = new HashMap<>();
                if (analyticsTracker == null) {
                    analyticsTracker = AnalyticsTracker.getInstance(this);
                }
                analyticsTracker.trackPageView("DRATAVEL", customTrackParams, null);
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }

            // While the content is shown, the trigger view closes it when a touch ends within 5 px
            // of where it began.
            contentTriggerView.setOnTouchListener(new View.OnTouchListener() {
                float downX, downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Consuming ACTION_DOWN with true is what makes the later ACTION_UP reach this
                    // listener.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            float upX = 0.0F;
                            float upY = 0.0F;
                            upX = event.getX();
                            upY = event.getY();
                            if (isTapGesture(FloatingChatHeadShareService.this, downX, downY, upX, upY)) {
                                sendCloseContentBroadcast(FloatingChatHeadShareService.this);
                            }
                            return true;
                    }
                    return false;
                }
            });

            // Decides between a tap, a drag, dismissal and snapping while the content is closed,
            // and turns a tap into a close request while it is open.
            chatHeadView.setOnTouchListener(new View.OnTouchListener() {
                // Window position at touch-down; a drag moves the head by the raw finger delta
                // added to this start position.
                private int startX;
                private int startY;
                // Local touch coordinates, used only for the tap test while the content activity
                // is open.
                private float touchDownX, touchDownY;
                private float rawDownX, rawDownY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startX = chatHeadView.getWindowLayoutParams().x;
                                startY = chatHeadView.getWindowLayoutParams().y;
                                rawDownX = event.getRawX();
                                rawDownY = event.getRawY();
                                touchDownX = event.getX();
                                touchDownY = event.getY();
                                return true;

                            case MotionEvent.ACTION_UP:
                                if (!contentActivityOpen) {
                                    // A tap is judged by how far the window moved, not the finger:
                                    // 9 px on both axes is a tap, while 10 px on either axis
                                    // counts as a drag.
                                    int xDiff = Math.abs(startX - chatHeadView.getWindowLayoutParams().x);
                                    int yDiff = Math.abs(startY - chatHeadView.getWindowLayoutParams().y);
                                    if (xDiff < 10 && yDiff < 10) {
                                        if (contentRequested) {
                                            dragging = false;
                                            if (!contentActivityOpen) {
                                                openShareContent(FloatingChatHeadShareService.this, chatHeadView);
                                            } else {
                                                sendCloseContentBroadcast(FloatingChatHeadShareService.this);
                                            }
                                        } else {
                                            // A tap with no pending content request only moves the
                                            // head to the right edge.
                                            chatHeadView.animateToRightEdge(displayMetrics);
                                        }
                                        dismissView.setVisibility(View.INVISIBLE);
                                    } else {

                                        // A drag ended: drop any pending content request
                                        contentRequested = false;
                                        // The dismiss test uses the head's final window position
                                        // after the drag.
                                        if (FloatingChatHeadShareService.isOverDismissTarget(FloatingChatHeadShareService.this, chatHeadView, dismissView)) {
                                            // Dismissal hides the head and target but does not
                                            // remove them or stop the service.
                                            chatHeadView.setVisibility(View.INVISIBLE);
                                            dismissView.setVisibility(View.INVISIBLE);
                                            resetCrossIcon(FloatingChatHeadShareService.this);
                                            trackDismissAction(FloatingChatHeadShareService.this);
                                        } else {
                                            resetCrossIcon(FloatingChatHeadShareService.this);
                                            dismissView.setVisibility(View.INVISIBLE);
                                            // A drag that ends away from the target snaps the head
                                            // to the nearest screen edge.
                                            chatHeadView.snapToNearestEdge(displayMetrics);
                                        }
                                    }
                                } else {
                                    float upX = 0.0F;
                                    float upY = 0.0F;
                                    upX = event.getX();
                                    upY = event.getY();
                                    // While the content is open the head does not move, so the
                                    // finger positions in view coordinates decide the tap.
                                    if (isTapGesture(FloatingChatHeadShareService.this, touchDownX, touchDownY, upX, upY)) {
                                        sendCloseContentBroadcast(FloatingChatHeadShareService.this);
                                    }
                                }
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                if (!contentActivityOpen) {
                                    // Moves are ignored while the content is open, so the head
                                    // stays put under the content window.
                                    dragging = true;
                                    {
                                        // Hide the WhatsApp card while dragging
                                        if (whatsAppCardView != null && whatsAppCardView.attached) {
                                            windowManager.removeView(whatsAppCardView);
                                        }
                                    }
                                    dismissView.setVisibility(View.VISIBLE);
                                    WindowManager.LayoutParams updatedParams = chatHeadView.getWindowLayoutParams();
                                    // Example: start (100,300), raw down (500,800) and raw now
                                    // (560,780) give a new position of (160,280).
                                    updatedParams.x = startX + (int) (event.getRawX() - rawDownX);
                                    updatedParams.y = startY + (int) (event.getRawY() - rawDownY);

                                    updateViewLayout(chatHeadView, updatedParams);
                                    // The same params object is stored back on the view so later
                                    // reads of getWindowLayoutParams see the moved position.
                                    chatHeadView.setWindowLayoutParams(updatedParams);

                                    // Scaling to 1.2 over 200 ms happens only on the first move
                                    // inside the target; any move outside resets it if it was
                                    // enlarged.
                                    if (isOverDismissTarget(FloatingChatHeadShareService.this, chatHeadView, dismissView) && !crossEnlarged) {
                                        dismissView.getCrossIcon().animate().setDuration(200).scaleX(1.2f);
                                        dismissView.getCrossIcon().animate().setDuration(200).scaleY(1.2f);
                                        crossEnlarged = true;
                                    } else if (!isOverDismissTarget(FloatingChatHeadShareService.this, chatHeadView, dismissView)) {

                                        if (crossEnlarged) {
                                            resetCrossIcon(FloatingChatHeadShareService.this);
                                        }

                                    }
                                }
                                return true;
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // Any failure while handling a touch stops the whole service after being
                        // recorded.
                        FloatingChatHeadShareService.this.stopSelf();
                    }

                    return false;
                }
            });

            // Receives the head's own animation frames and end actions; every frame code 100 to
            // 104 pushes the new layout into the window while the head is attached.
            chatHeadView.setAppIconAnimationListener(new AppIconView.AppIconAnimationListener() {
                @Override
                public void onDrag(WindowManager.LayoutParams updatedLayout, int event) {
                    if (chatHeadView.attached) {
                        switch (event) {
                            case 100:
                                updateViewLayout(chatHeadView, updatedLayout);
                                break;
                            case 101:
                                updateViewLayout(chatHeadView, updatedLayout);
                                break;
                            case 102:
                                updateViewLayout(chatHeadView, updatedLayout);
                                break;
                            case 103:
                                updateViewLayout(chatHeadView, updatedLayout);
                                break;
                            case 104:
                                updateViewLayout(chatHeadView, updatedLayout);
                                break;
                        }
                    }
                }

                @Override
                public void onAction(int event) {
                    // Action 100 requests and opens the content, 101 to 104 clear the request and
                    // try to show the card, and 104 does so only when a card already exists.
                    if (event == 100) {
                        contentRequested = true;
                        dragging = false;
                        openShareContent(FloatingChatHeadShareService.this, chatHeadView);
                    } else if (event == 101) {
                        contentRequested = false;
                        dragging = false;
                        showWhatsAppCard();
                    } else if (event == 102) {
                        contentRequested = false;
                        dragging = false;
                        showWhatsAppCard();

                        {
                            // The head's current window position is saved as JSON, under a key
                            // chosen by whether a conversation is open, so restoreSavedPosition
                            // and restoreLegacyPosition can use it later.
                            WindowManager.LayoutParams headParams = chatHeadView.getWindowLayoutParams();
                            DrataVelPositionModel positionModel = new DrataVelPositionModel(headParams.x, headParams.y);
                            String position = new Gson().toJson(positionModel);
                            if (whatsAppConversationOpen) {
                                // If the whatsApp conversation is open store the position data in another key in Preferences
                                AppPreferences.getInstance(FloatingChatHeadShareService.this).putString2("WHATSAPP_CONVERSATION_DRATAVEL_POSITION", position);
                            } else {
                                // In case the conversation is closed store the position data for home screen.
                                AppPreferences.getInstance(FloatingChatHeadShareService.this).putString2("WHATSAPP_HOME_DRATAVEL_POSITION", position);
                            }
                        }

                    } else if (event == 103) {
                        dragging = false;
                        contentRequested = false;
                        showWhatsAppCard();
                    } else if (event == 104) {
                        dragging = false;
                        contentRequested = false;
                        if (whatsAppCardView != null) {
                            showWhatsAppCard();
                        }
                    }

                }
            });
            // Set only on the portrait path; a landscape call leaves it false.
            chatHeadsCreated = true;
        }
    }

    /**
     * Moves the head to its saved conversation position, then either shows the existing card for
     * the same conversation or resets all caller state and starts resolving the new title.
     */
    public final void onConversationOpened(String candidateTitle) {
        try {
            whatsAppConversationOpen = true;
            {
                if (chatHeadView != null) {
                    // dragging stays true until a head animation action clears it, so the card is
                    // not attached mid-move.
                    dragging = true;
                    chatHeadView.restoreSavedPosition(this);
                }
            }
            if (activeConversationTitle != null) {
                // Titles are compared case-insensitively; the card is shown again only if an order
                // was already loaded for this title.
                if (activeConversationTitle.equalsIgnoreCase(candidateTitle) && order != null) {
                    showWhatsAppCard();
                } else {
                    order = null;
                    callerInfo = null;
                    removeWhatsAppCard(this);
                    // The card is discarded as well as detached, so showWhatsAppCard builds a
                    // fresh one for the new caller.
                    whatsAppCardView = null;
                    activeConversationTitle = candidateTitle;
                    lookupPending = true;
                    resolveConversation(candidateTitle);
                }
            } else {
                // This is the first conversation seen, so there is no earlier state to clear.
                activeConversationTitle = candidateTitle;
                resolveConversation(candidateTitle);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("DratavelService", "WhatsApp-Conversation-Opened-Receiver");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A title that is entirely a phone number, such as "+1 202 555 0100", gets a direct number
     * lookup; any other title, such as a saved contact name, goes through a contact lookup task or
     * leaves the card state as it is.
     */
    public final void resolveConversation(String candidateTitle) {
        String incomingPhone;
        // Pattern.matches needs the whole title to match the phone pattern, so a name that
        // contains a number falls through to the contact path.
        if (Pattern.matches(Patterns.PHONE.toString(), candidateTitle)) {
            incomingPhone = ShopUtilsKt.normalizePhoneNumber(candidateTitle);
            currentPhone = incomingPhone;
            // Keyed by the normalized number, so the response can be linked back to the exact
            // title it was requested for.
            phoneTitleMap.put(currentPhone, candidateTitle);
            lookupCallerInfo(incomingPhone);
        } else {
            if (AppUtils.hasPermission(this, 13)) {
                // The task receives this service as both context and callback, along with the
                // title twice.
                new PhoneContactLookupTask(this, this, candidateTitle, candidateTitle).execute();
            } else {
                Log.i("DratavelService", "Dont have contacts permission");
                updateCardState();
            }
        }
    }

    /**
     * Requests caller info for the number with the stored auth token; the response is used only if
     * it still belongs to the open conversation, and an order id starts an order-details request.
     */
    public final void lookupCallerInfo(String incomingPhone) {
        String authToken = AppUtils.getAuthToken(this);
        AppClient.ResponseListener phoneLookupCallback = new AppClient.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                IncomingPhoneCallNumberInfoResponse response = (IncomingPhoneCallNumberInfoResponse) result;
                // Each guard drops a late response: the flow is off, the title has changed, a
                // newer number was looked up, or the conversation has closed.
                if (!AppConfig.isNewUserFlow) {
                    return;
                }
                if (!isCurrentConversation(incomingPhone)) {
                    return;
                }
                if (!currentPhone.equalsIgnoreCase(incomingPhone)) {
                    return;
                }
                if (!whatsAppConversationOpen) {
                    return;
                }
                if (response != null) {
                    callerInfo = response;
                    // An order id of 0 means no order, so details are fetched only for a non-zero
                    // id.
                    if (callerInfo.getOrderId() != 0L) {
                        long orderId = response.getOrderId();
                        String orderAuthToken = AppUtils.getAuthToken(FloatingChatHeadShareService.this);
                        OrderDetailsCallback orderCallback = new OrderDetailsCallback(FloatingChatHeadShareService.this);
                        // The order-details response goes to the service through
                        // OrderDetailsCallback.
                        AppClient.getApiClient().getOrderDetails(orderAuthToken, orderId, "advanced")
                                .enqueue(new app.api.callbacks.OrderDetailsCallback(orderCallback));
                    }
                }
            }

            @Override
            public void onError(ApiError apiError) {
                isCurrentConversation(incomingPhone);
            }
        };
        AppClient.getApiClient().getIncomingPhoneCallNumberInfo(incomingPhone, authToken)
                .enqueue(new IncomingPhoneCallNumberInfoCallback(phoneLookupCallback));
    }

    /**
     * Returns true for null or for a number not in phoneTitleMap, and otherwise checks that the
     * number's title is the active one; for example, a number mapped to title A while B is active
     * gives false.
     */
    public final boolean isCurrentConversation(String candidateTitle) {
        if (candidateTitle != null) {
            String currentTitle = phoneTitleMap.get(candidateTitle);
            if (currentTitle == null) {
                return true;
            } else {
                if (currentTitle.equals(activeConversationTitle)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onCreate() {

        super.onCreate();


        // With share heads disabled the service returns here without receivers, views or a
        // foreground notification; onDestroy copes with the receiver that was never registered.
        if (!AppPreferences.getInstance(this).preferences.getBoolean("are_shareheads_enabled", false)){
            return;
        }

        try {
            analyticsTracker = AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        // Caller-info responses are used only while this is true; onDestroy clears it.
        AppConfig.isNewUserFlow = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(contentActivityFocusReceiver, new IntentFilter(
                "dratavel_content_activity_lost_focus"));
        LocalBroadcastManager.getInstance(this).registerReceiver(whatsAppConversationReceiver, new IntentFilter(
                "whatsapp_conversation_opened"));
        LocalBroadcastManager.getInstance(this).registerReceiver(whatsAppConversationReceiver, new IntentFilter(
                "whatsapp_conversation_closed"));
        LocalBroadcastManager.getInstance(this).registerReceiver(forceStopReceiver, new IntentFilter(
                "FORCE_STOP_DRATAVEL"));
        // The views are built only if the device is in portrait now; otherwise the configuration
        // receiver builds them later.
        setupChatHeads(getResources().getConfiguration().orientation);

        // Register to receive broadcasts when the user changes orientation
        registerReceiver(configurationReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));

        // Init the Notification Manager for foreground notification with 'NotificationCompat.Builder'.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Below Android O channels do not exist, so the builder gets an empty channel id.
        String channelId = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = "Chat Head Service";
            channelId = "chathead_service_channelid";
            // Importance NONE keeps the required notification as unobtrusive as possible.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Create persistent notification that is on front all the time.
        Notification notification =
                new NotificationCompat.Builder(this, channelId)
                        .setOngoing(true)
                        .setSmallIcon(ShareHelper.notificationIconRes())
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setContentTitle(getString(R.string.chat_head_active))
                        .build();

        // Run as a foreground service.
        startForeground(1111, notification);
    }

    @Override
    public void onDestroy() {
        // Clears the flow flag first, so a caller-info response that arrives during teardown is
        // ignored.
        AppConfig.isNewUserFlow = false;
        // Announces the stop on the local broadcast bus before this service's own receivers are
        // removed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("FORCE_STOP_DRATAVEL"));

        try {
            // Unregistering throws IllegalArgumentException when onCreate returned at the
            // preference gate, and that case is caught here.
            unregisterReceiver(configurationReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered when onCreate returned early.
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contentActivityFocusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(whatsAppConversationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forceStopReceiver);
        // In landscape the configuration receiver has already removed every overlay.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * Detaches each attached overlay and keeps the objects, so they can be re-added later; views
     * that were never created are skipped.
     */
    public final void removeAllViews() {
        if (chatHeadView != null && chatHeadView.attached) {
            windowManager.removeView(chatHeadView);
        }
        if (dismissView != null && dismissView.attached) {
            windowManager.removeView(dismissView);
        }
        if (whatsAppCardView != null && whatsAppCardView.attached) {
            windowManager.removeView(whatsAppCardView);
        }
        if (contentTriggerView != null && contentTriggerView.attached) {
            windowManager.removeView(contentTriggerView);
        }
    }

    public final void showWhatsAppCard() {
        // The card is handled only for an open conversation, with the content closed, a lookup
        // pending and no content request.
        if (whatsAppConversationOpen && !contentActivityOpen && lookupPending && !contentRequested) {
            if (chatHeadView != null) {
                if (whatsAppCardView != null) {
                    if (whatsAppCardView.loadingActive) {
                        String phone = callerInfo != null ? callerInfo.getCustomerPhone() : null;
                        updateCardState();
                    }
                    if (!whatsAppCardView.attached) {
                        WindowManager.LayoutParams layoutParams = whatsAppCardView.getWindowLayoutParams();
                        // The card is placed horizontally by the head's side: with a 1080 px
                        // screen, side 201 gives x=270, side 200 gives x=810 minus the card width,
                        // and any other value gives 0.
                        layoutParams.x = chatHeadView.getDrataVelSide() == 201 ? displayMetrics.widthPixels / 4 :
                                chatHeadView.getDrataVelSide() == 200 ? displayMetrics.widthPixels * 3 / 4 - layoutParams.width : 0;
                        layoutParams.y = chatHeadView.getWindowLayoutParams().y;
                        // The card is attached only after movement has stopped, loading is done,
                        // and the caller's phone maps to the active conversation title.
                        if (!dragging && !whatsAppCardView.loadingActive) {
                            if (callerInfo != null) {
                                String displayPhone = callerInfo.getCustomerPhone();
                                String currentTitle = phoneTitleMap.get(displayPhone);
                                if (currentTitle != null && currentTitle.contentEquals(activeConversationTitle)) {
                                    if (whatsAppConversationOpen) {
                                        if (!whatsAppCardView.attached) {
                                            addViewToWindow(whatsAppCardView, layoutParams);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The first call only builds the card with the current caller info; a later
                    // call attaches it.
                    whatsAppCardView = new OrderInfoCardView(this, layoutInflater, displayMetrics, callerInfo);
                    whatsAppCardView.setWhatsAppCardActionListener(new ChatHeadActionListener(this));
                }
            }
        }
    }

    public final void updateCardState() {
        if (whatsAppCardView != null) {
            boolean loadingActive = whatsAppCardView.loadingActive;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Adds the given overlay view to the window if it is not attached yet; failures are reported
     * instead of thrown.
     */
    public final void addViewToWindow(ViewGroup view, WindowManager.LayoutParams param) {
        if (windowManager == null || view == null || param == null) {
            return;
        } else {
            try {
                if (view instanceof AppIconView) {
                    if (chatHeadView != null && !chatHeadView.attached) {
                        windowManager.addView(chatHeadView, param);
                    }
                } else if (view instanceof OrderInfoCardView) {
                    if (whatsAppCardView != null && !whatsAppCardView.attached) {
                        windowManager.addView(whatsAppCardView, param);
                    }
                } else if (view instanceof CrossIconView) {
                    // Any other gravity is treated as the content trigger view.
                    if (param.gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                        if (dismissView != null && !dismissView.attached) {
                            windowManager.addView(dismissView, param);
                        }
                    } else {
                        if (contentTriggerView != null && !contentTriggerView.attached) {
                            windowManager.addView(contentTriggerView, param);
                        }

                    }
                }


            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getUserId(this)));
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Updates the layout of an attached overlay view; failures are reported instead of thrown.
     */
    public final void updateViewLayout(ViewGroup view, WindowManager.LayoutParams param) {
        if (windowManager == null || view == null) {
            return;
        } else {
            try {
                if (view instanceof AppIconView) {
                    if (chatHeadView == null) {
                        throw new NullPointerException("updateViewLayout called on null view.");
                    }
                    if (!chatHeadView.attached) {
                        throw new IllegalArgumentException("updateViewLayout called on view that is no longer attached.");
                    }
                    windowManager.updateViewLayout(chatHeadView, param);
                } else {
                    if (view instanceof CrossIconView) {
                        if (contentTriggerView == null) {
                            throw new NullPointerException("updateViewLayout called on null view.");
                        }
                        if (!contentTriggerView.attached) {
                            throw new IllegalArgumentException("updateViewLayout called on view that is no longer attached.");
                        }
                        // Because cross views always map to the trigger view, the dismiss view's
                        // layout is never updated through this method.
                        windowManager.updateViewLayout(contentTriggerView, param);
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getUserId(this)));
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /** The WhatsApp order card's actions: the card's listeners reach this service through it. */
    public static class ChatHeadActionListener implements OrderInfoCardView.CardActionListener {
        /**
         * The service whose card this listener serves; it is set once in the constructor.
         */
        public final FloatingChatHeadShareService service;

        public ChatHeadActionListener(FloatingChatHeadShareService service) {
            this.service = service;
        }
    }
}
