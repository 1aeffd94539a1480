/*
 * Runs a chat conversation with one buddy on top of a bound ChatListenerService, which owns the
 * socket, the buddy list and the message list. onCreate resolves the buddy from intent extras
 * (with a support-chat fallback) or from destination-screen JSON. setupViews then wires the views
 * and binds the service; onServiceConnected passes the buddy index to ChatBuddyListener, and each
 * onConversationChanged installs scroll and send hooks on the service. Chosen images go to
 * ChatFileSendRunnable; ChatImagePathTask delivers a compressed path to accept. accept starts
 * ChatImageUploadService, whose ImageUploadResultReceiver sends the uploaded message over the
 * socket and adds it to the service's list. Socket events arrive as local broadcasts at
 * SendCallback and network changes at connectivityReceiver. onDestroy clears the service's
 * conversation state and stops the service.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.o1.dash101.R;
import com.o1.shop.services.chat.ChatImageUploadService;
import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.view.CustomFontEditText;
import com.melvevia.client.AppClient;
import com.ixneto.chat.ChatBuddyModel;
import com.ixneto.chat.ChatMessage;
import com.squareup.otto.Bus;

import org.parceler.Parcels;
import app.factory.ShopUtilsKt;
import app.chat.socket.BuddyConversation;
import app.chat.socket.BuddyIndex;
import app.chat.socket.ConversationListener;
import app.chat.socket.PendingMessage;
import app.chat.socket.ServiceStopHandler;
import app.ui.adapter.ChatMessageAdapter;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.listeners.ChatActivityHolder;
import app.ui.listeners.ChatBuddyListener;
import app.ui.listeners.ChatDisableSendRunnable;
import app.ui.listeners.ChatEnableInputRunnable;
import app.ui.listeners.ChatFileSendRunnable;
import app.ui.listeners.ChatImageUploadClickListener;
import app.ui.listeners.ChatInitializer;
import app.ui.listeners.ChatScrollListener;
import app.ui.listeners.ChatSendClickListener;
import app.ui.listeners.EnableButtonRunnable;
import app.ui.listeners.ImageChooserActivity;
import app.ui.listeners.ImageCompressTask;
import app.ui.listeners.ImageOptionSelectListener;
import app.ui.listeners.StringCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class ChatActivity extends ImageChooserActivity implements ConversationListener, StringCallback {

    /**
     * Log tag used when onResume logs.
     */
    public static final String logTag2 = ChatActivity.class.getSimpleName();

    /**
     * Recomputed from the message list on every onConversationChanged.
     */
    public boolean hasNewMessages = false;
    /**
     * Reset to false on every onConversationChanged.
     */
    public boolean hasMoreHistory = false;

    public RecyclerView recyclerView;
    public CustomFontEditText messageText;
    public ImageView sendButton;
    public LinearLayoutManager layoutManager;
    public ChatMessageAdapter typingIndicator;

    public View progressBar;
    public View headerProgress;
    public ImageUploadBottomSheet imageUploader;

    public View chatNotice;
    public TextView chatNoticeText;

    /**
     * Comes from the intent extras, the support fallback or the destination JSON. If it is still
     * null, setupViews records an exception and finishes.
     */
    public ChatBuddyModel buddy;
    /**
     * Declared as ServiceStopHandler but cast to ChatListenerService wherever it is used. It stays
     * null until onServiceConnected runs.
     */
    public ServiceStopHandler listenerService;
    /**
     * Only the first conversation delivered is kept; later updates do not replace it.
     */
    public BuddyConversation conversation;

    public String conversationSource;

    /**
     * Static, so every instance shares it; onCreate assigns it from AppClient.
     */
    public static Bus bus;

    /**
     * The buddy is wrapped with Parcels here and unwrapped with Parcels in onCreate.
     */
    public static Intent createIntent(Context context, ChatBuddyModel buddy, String conversationSource) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHAT_BUDDY_MODEL", Parcels.wrap(buddy));
        bundle.putString("CONVERSATION_SOURCE", conversationSource);
        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Created once with the activity, so the same instance is passed to every bindService call and
     * to unbindService.
     */
    public ServiceConnection serviceConnection = new ChatActivityListener();

    /**
     * The service connection; ChatBuddyListener reaches the screen through its activity field.
     */
    public class ChatActivityListener implements ServiceConnection {
        public final ChatActivity activity = ChatActivity.this;

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast assumes the binder comes from ChatListenerService's LocalBinder.
            ChatListenerService.LocalBinder binder = (ChatListenerService.LocalBinder) service;
            ChatListenerService chatService = binder.getService();
            listenerService = chatService;
            ChatBuddyListener listener = new ChatBuddyListener(this);
            BuddyIndex buddyIndex = chatService.buddyList;
            // If the service already holds a buddy list, the listener gets it right away.
            // Otherwise the listener is registered with the service and called later.
            if (buddyIndex != null) {
                listener.onBuddyListChanged(buddyIndex);
            } else {
                chatService.buddyListeners.add(listener);
            }
            // Input is enabled here only when the service reports no reconnect is needed.
            if (!((ChatListenerService) listenerService).shouldReconnect()) {
                messageText.setEnabled(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The screen cannot work without the service, so the loss is recorded with Crashlytics
            // and the activity finishes.
            String errorMessage = "Service closed unexpectedly, finishing";
            Activity activity = ChatActivity.this;
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(errorMessage));
            activity.finish();
        }

    }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        // Only granted results do anything: 11 opens the gallery and 10 the camera. Denials are
        // ignored.
        if (isGranted) {
            if (requestCode == 11) {
                onGalleryClicked();
            } else if (requestCode == 10) {
                onCameraClicked();
            }
        }
    }

    @Override
    public void accept(String imagePath) {
        // Starts ChatImageUploadService with the buddy id, the image path and a fresh
        // ImageUploadResultReceiver. The uploaded message later comes back through
        // onReceiveResult.
        if (!this.isFinishing()) {
            long receiverId = buddy.getBuddyId();
            ImageUploadResultReceiver resultReceiver = new ImageUploadResultReceiver(null);
            Intent intent = new Intent(this, ChatImageUploadService.class);
            intent.putExtra("RECEIVER_ID", receiverId);
            intent.putExtra("IMAGE_PATH", imagePath);
            intent.putExtra("RESULT_RECEIVER", resultReceiver);
            startService(intent);
        }
    }

    /**
     * Static and holding its listener weakly, so a running compression does not keep the activity
     * alive.
     */
    public static class ChatImagePathTask extends ImageCompressTask {

        public WeakReference<StringCallback> listener;

        public ChatImagePathTask(WeakReference<Context> weakContext, boolean isCompressOnly, WeakReference<StringCallback> listener) {
            super(weakContext, isCompressOnly);
            this.listener = listener;
        }

        /**
         * Calls the listener only if the activity is still reachable through the weak reference
         * when compression ends.
         */
        @Override
        public void onPostExecute(String imagePath) {
            StringCallback callback = listener.get();
            if (callback != null) {
                callback.accept(imagePath);
            }
        }
    }

    /**
     * bindService is called with flags 0, so binding alone does not create the service; it is
     * started first when not already running. Both setupViews and onResume call this method.
     */
    public final void bindListenerService() {
        Intent intent = ChatListenerService.newIntent(this, this.getClass().getSimpleName());
        if (ChatListenerService.isRunning()) {
            bindService(intent, serviceConnection, 0);
        } else {
            startService(intent);
            bindService(intent, serviceConnection, 0);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void setupViews() {
        if (buddy != null) {

            progressBar = findViewById(R.id.progress_bar);
            headerProgress = findViewById(R.id.layout_header_progress);

            // The title is the first non-blank of store name, name and phone, else the "unknown"
            // string. For example, a blank store name with name "B1" gives the title "B1".
            if (!ShopUtilsKt.isNullOrBlankString(buddy.getBuddyStoreName())) {
                setupAppToolbar(0, buddy.getBuddyStoreName(), R.layout.layout_top_bar_normal);
            } else if (!ShopUtilsKt.isNullOrBlankString(buddy.getBuddyName())) {
                setupAppToolbar(0, buddy.getBuddyName(), R.layout.layout_top_bar_normal);
            } else if (!ShopUtilsKt.isNullOrBlankString(buddy.getBuddyPhone())) {
                setupAppToolbar(0, buddy.getBuddyPhone(), R.layout.layout_top_bar_normal);
            } else {
                setupAppToolbar(0, getString(R.string.unknown), R.layout.layout_top_bar_normal);
            }

            messageText = (CustomFontEditText) findViewById(R.id.messageText);
            ImageView button = (ImageView) findViewById(R.id.sendButton);
            sendButton = button;
            if (button != null) {
                button.setOnClickListener(new ChatSendClickListener(this));
            }
            ImageView addImageButton = findViewById(R.id.sendPicButton);
            addImageButton.setOnClickListener(new ChatImageUploadClickListener(this));

            // The bottom sheet's option choices go to ImageOptionSelectListener.
            this.imageUploader = ImageUploadBottomSheet.newInstance(301);
            this.imageUploader.optionSelectedListener = new ImageOptionSelectListener(this);
            ImageChooserActivity.folderPath = AppConfig.appName;

            this.chatNotice = findViewById(R.id.chat_notice);
            this.chatNoticeText = findViewById(R.id.text_chat_notice);

            // The progress bar is shown while the service binds; onReceiveResult hides it after an
            // image upload.
            setProgressVisible(true);
            bindListenerService();
        } else {
            String errorMessage = "Buddy id missing inside ChatActivity";
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(errorMessage));
            finish();
        }
    }

    @Override
    public void onConversationChanged(BuddyConversation updated) {
        // Every change, not only the first, clears the buddy's unread count on the service and
        // posts ChatInitializer.
        if (conversation == null) {
            conversation = updated;
        }
        ((ChatListenerService) listenerService).clearUnreadCount(buddy.getBuddyId());
        runOnUiThread(new ChatInitializer(this));

        this.hasMoreHistory = false;
        // becomes false as soon as a message sent by the current user is found
        for (PendingMessage message : updated.messages) {
            // Trace: messages [other, other, own] set the flag true, true, then false and break. A
            // non-empty list with no own message ends true; an empty list leaves the previous
            // value.
            if (message.message.getSenderId() == AppUtils.getUserId(this)) {
                this.hasNewMessages = false;
                break;
            }
            this.hasNewMessages = true;
        }
        ChatListenerService service = (ChatListenerService) listenerService;
        // The scroll and send hooks are installed again on the service on each change. onDestroy
        // clears changeNotifier.
        service.changeNotifier = new ChatScrollListener(this);
        service.chatSender = new ChatActivityHolder(this);
    }

    @Override
    public void onImageChosen(ChosenImage chosenImage) {
        // The chosen image is handled on the UI thread by ChatFileSendRunnable.
        runOnUiThread(new ChatFileSendRunnable(this, chosenImage));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled chooser leaves the chat open.
        if (resultCode == Activity.RESULT_OK) {
            // request codes of the image chooser
            if (requestCode == 291 || requestCode == 294) {
                if (imageChooserManager == null) {
                    initImageChooser();
                }
                imageChooserManager.handleActivityResult(requestCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Called directly so the screen is tracked for analytics on creation as well as on return.
        onReturnFromBackground();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            buddy = (ChatBuddyModel) Parcels.unwrap(bundle.getParcelable("CHAT_BUDDY_MODEL"));
            if (buddy == null) {
                // Without a buddy in the extras, a support buddy is built from the stored id,
                // which defaults to 0.
                Long supportChatUserId = AppPreferences.getInstance(this).preferences.getLong("SHOP101_SUPPORT_CHAT_USER_ID", 0L);
                buddy = new ChatBuddyModel(supportChatUserId, "Storefront support", "");
                buddy.setBuddyStoreName("Storefront Support");
            }
            conversationSource = bundle.getString("CONVERSATION_SOURCE");
        }
        // Any destinationScreenId other than -1 overrides the buddy taken from the extras.
        if (destinationScreenId != -1) {
            String destinationScreenInfo = getDestinationScreenInfo(getIntent());
            Gson gson = new Gson();
            // screen ids of the support chat and the support chat conversation
            if (destinationScreenId == 517 || destinationScreenId == 212) {
                Long supportChatUserId = AppPreferences.getInstance(this).preferences.getLong("SHOP101_SUPPORT_CHAT_USER_ID", 0L);
                buddy = new ChatBuddyModel(supportChatUserId, "Storefront support", "");
            } else {
                // Gson returns null for null input, in which case setupViews finishes the screen.
                buddy = gson.fromJson(destinationScreenInfo, ChatBuddyModel.class);
            }
            setupViews();
        } else {
            setupViews();
        }
        // Registered here and unregistered in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        SharedPreferences.Editor chatEditor = AppPreferences.getInstance(this).preferences.edit();
        // Resets the stored CHAT_COUNT to zero each time the screen is created.
        chatEditor.putInt("CHAT_COUNT", 0);
        chatEditor.apply();
        bus = AppClient.getEventBus();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(socketEventReceiver);
        // unbindService throws IllegalArgumentException for a connection that is not bound, hence
        // the swallowed exception.
        try {
            unbindService(this.serviceConnection);
        } catch (Exception ignore) {
        }
        // The service's open-conversation state is cleared before it is asked to stop, so no
        // callbacks reach this dying activity.
        ChatListenerService service = (ChatListenerService) this.listenerService;
        if (service != null) {
            service.conversationOpen = false;
            service.activeConversation = null;
            service.conversationMessageIds = new HashSet<>();
            service.changeNotifier = null;
            this.listenerService.stopService(ChatListenerService.newIntent(this, getClass().getSimpleName()));
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Binding runs again on each resume, and socketEventReceiver is registered here.
        bindListenerService();
        LocalBroadcastManager.getInstance(this).registerReceiver(socketEventReceiver, new IntentFilter("chat-socket-event"));
        super.onResume();
        Log.d(logTag2, "Logging started");
    }

    @Override
    public void onReturnFromBackground() {
        // Sets the page name and sub-page parameter for screen tracking. Any exception is reported
        // rather than thrown.
        try {
            pageName = "CHAT_CONVERSATION";
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackScreen(pageName, pendingParams, "REACT_ALL_WHOLESALERS_FEED");
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception exception) {
            AnalyticsErrorReporter.reportException(exception);
        }
    }

    @Override
    public void onSessionCleared() {
    }

    public class ImageUploadResultReceiver extends ResultReceiver {

        /**
         * super receives null, so results are delivered on whichever thread sends them.
         */
        public ImageUploadResultReceiver(Handler handler) {
            super(null);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle outgoingPayload) {
            // The uploaded message gets a local timestamp of now and a null server timestamp
            // before it is sent.
            ChatMessage outgoingMessage = (ChatMessage) Parcels.unwrap((Parcelable) outgoingPayload.get("CHAT_MESSAGE"));
            if (outgoingMessage != null) {
                outgoingMessage.setMessageTimestamp(String.valueOf(System.currentTimeMillis()));
                outgoingMessage.setServerTimestamp(null);

                setProgressVisible(false);
                ChatListenerService listenerService = (ChatListenerService) ChatActivity.this.listenerService;
                // The message goes over the socket only if it serializes. It is then wrapped as a
                // PendingMessage, its id cleared and hasMessageId set false, and added to the
                // service's list.
                String payload = listenerService.serializeMessage(outgoingMessage);
                if (payload != null) {
                    listenerService.sendChatData(payload);
                }
                PendingMessage message = new PendingMessage(outgoingMessage);
                outgoingMessage.setMessageId(null);
                message.hasMessageId = Boolean.FALSE;
                listenerService.addMessage(message);
            } else {
                String errorMessage = "null payload after image upload";
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(errorMessage));
            }
        }
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the network comes back, the socket is re-initialised only if the service asks
            // for a reconnect. Losing the network finishes the screen.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (isNetworkConnected(context)) {
                    if (listenerService != null && ((ChatListenerService) listenerService).shouldReconnect())
                        ((ChatListenerService) listenerService).initSocket();
                } else {
                    finish();
                }
            }
        }
    };

    public BroadcastReceiver socketEventReceiver = new SendCallback();

    /**
     * Hears the chat socket's events; the runnables it posts reach the screen through chatActivity.
     */
    public class SendCallback extends BroadcastReceiver {
        public final ChatActivity chatActivity = ChatActivity.this;

        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            String messageType = intent.getStringExtra("MESSAGE_TYPE");
            String message = intent.getStringExtra("MESSAGE");

            // For message-received, only a valid JSON whose chatMessageType is ERROR is logged.
            // Invalid JSON is recorded and finishes the screen.
            if (messageType.equalsIgnoreCase("message-received")) {
                if (ShopUtilsKt.isValidJson(message)) {
                    JsonElement element = new JsonParser().parse(message);
                    JsonObject json = element.getAsJsonObject();
                    String eventType = json.get("chatMessageType").getAsString();
                    if (eventType.equalsIgnoreCase("ERROR")) {
                        FirebaseCrashlytics.getInstance().log("Chat error encountered, message: " + message);
                    }
                } else {
                    String errorMessage = "Invalid json received: " + message + ", finishing";
                    Activity activity = ChatActivity.this;
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(errorMessage));
                    activity.finish();
                }
            } else if (messageType.equalsIgnoreCase("connection-openWarningDialog")) {
                // Connection events post UI runnables that change the send button and input state.
                runOnUiThread(new EnableButtonRunnable(this));
            } else if (messageType.equalsIgnoreCase("connection-reopen")) {
                runOnUiThread(new ChatEnableInputRunnable(this));
            } else if (messageType.equalsIgnoreCase("connection-close")) {
                runOnUiThread(new ChatDisableSendRunnable(this));
            }
        }
    }

}
