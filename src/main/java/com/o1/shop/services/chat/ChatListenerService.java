/*
 * Keeps one chat socket alive for the app and routes chat traffic between it, the REST API and the
 * open chat screens. Activities bind through LocalBinder and register as buddy or conversation
 * listeners. Requests such as RECENT, HISTORY, MESSAGE and READ_ACK are built as ChatData JSON
 * whose payload is itself a JSON string, then sent through the shared ChatSocketManager. The
 * static instance marks the service as running from onCreate until onDestroy or a matching
 * stopService. Connectivity broadcasts call initSocket again when the socket is not open, and the
 * buddy index is pushed into ChatListActivity through chatListHolder.
 */
package com.o1.shop.services.chat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.shop.ui.activity.ChatListActivity;
import com.melvevia.client.AppClient;
import com.ixneto.chat.ChatBuddyModel;
import com.ixneto.chat.ChatData;
import com.ixneto.chat.ChatListRequestPayload;
import com.ixneto.chat.ChatMessage;
import com.ixneto.chat.ReadAck;

import app.api.callbacks.ApiError;
import app.api.callbacks.ChatBuddyListCallback;
import app.api.callbacks.StoreUserDetailsCallback;
import app.chat.socket.BuddyConversation;
import app.chat.socket.BuddyDetailsCallback;
import app.chat.socket.BuddyIndex;
import app.chat.socket.BuddyListListener;
import app.chat.socket.ChatListChangeListener;
import app.chat.socket.ChatServiceHost;
import app.chat.socket.ChatSocketManager;
import app.chat.socket.ConversationListener;
import app.chat.socket.DevSocketSendTask;
import app.chat.socket.PendingMessage;
import app.chat.socket.ServiceStopHandler;
import app.chat.socket.ServiceStopper;
import app.chat.socket.SocketSendTask;
import app.ui.listeners.ChatActivityHolder;
import app.ui.listeners.ChatListHolder;
import app.ui.listeners.ChatScrollListener;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.atmosphere.wasync.Socket;
import com.google.gson.Gson;

//service to open, operate and close the socket connection for chat
public class ChatListenerService extends Service implements ChatServiceHost, ServiceStopper, ServiceStopHandler {

    public static final String TAG = ChatListenerService.class.getSimpleName();

    public final IBinder binder = new LocalBinder();
    public LocalBroadcastManager broadcastManager;
    /**
     * Notified from fetchBuddiesList with the current BuddyIndex; being a set, a listener added
     * twice is called only once.
     */
    public Set<BuddyListListener> buddyListeners = new HashSet<>();
    /**
     * Told about the whole conversation by updateMessages when a received batch adds no new rows.
     */
    public Set<ConversationListener> messageListeners = new HashSet<>();
    public boolean connected = false;
    /**
     * Conversation that addMessage, updateMessage and updateMessages work on; while it is null,
     * addMessage and updateMessage do nothing.
     */
    public BuddyConversation messageList;
    /**
     * Built by fetchBuddiesList and read by clearUnreadCount and refreshChatList.
     */
    public BuddyIndex buddyList;
    public ChatActivityHolder chatSender;
    /**
     * Set when the chat list screen is attached; refreshChatList writes into its activity only
     * while this is non-null.
     */
    public ChatListHolder chatListHolder;
    /**
     * Static handle read by isRunning, so other code can check the service without binding.
     */
    public static ChatListenerService instance = null;
    /**
     * Must be a ChatScrollListener, since every use casts it to that type before reporting row
     * changes.
     */
    public ChatListChangeListener changeNotifier;
    public ChatSocketManager socketClient;
    /**
     * Taken from the start intent and compared, ignoring case, in stopService so only the matching
     * caller can stop the service.
     */
    public String startingActivityIdentifier = "";
    /** The conversation screen's state, reset by ChatActivity when it closes. */
    public boolean conversationOpen = false;
    public BuddyConversation activeConversation;
    public Set<Long> conversationMessageIds = new HashSet<>();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is active for exactly the life
     * of the service.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only connectivity changes are handled; a reconnect happens only once a network is up
            // and the socket is missing or closed. A socket that failed is not reused: its shared
            // manager is dropped, so initSocket builds a new one.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager is treated like having no network, so no reconnect
                // happens.
                NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && shouldReconnect()) {
                    if (socketClient != null && socketClient.socket != null && socketClient.socket.status() == Socket.STATUS.ERROR) {
                        ChatSocketManager.instance = null;
                    }
                    initSocket();
                }
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "CLOSE, intent: " + intent.getStringExtra("STARTING_ACTIVITY_IDENTIFIER") + "stack: " + Arrays.toString(Thread.currentThread().getStackTrace()));
        return binder;
    }

    /**
     * Binder for clients in the same process; getService hands back this service object so bound
     * activities call its methods directly.
     */
    public class LocalBinder extends Binder {
        public ChatListenerService getService() {
            return ChatListenerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // instance is set first, then the socket is obtained, then the connectivity receiver is
        // registered, which from then on may call initSocket again.
        instance = this;
        initSocket();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Called from onCreate and on reconnect; because the manager is static, a new service instance
     * keeps an existing connection unless the receiver cleared it after an error.
     */
    public void initSocket() {
        // reuse the shared socket manager, creating it on first use
        ChatSocketManager manager = ChatSocketManager.instance;
        if (manager == null) {
            manager = new ChatSocketManager(getApplicationContext(), this);
            ChatSocketManager.instance = manager;
        }
        socketClient = manager;
    }

    @Override
    public void onDestroy() {
        // A failing close is recorded and swallowed so the receiver is still unregistered and
        // instance still cleared.
        try {
            socketClient.close();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        unregisterReceiver(connectivityReceiver);

        instance = null;

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is recorded but not fatal; the identifier from an earlier start is kept.
        if (intent == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Intent is null"));
        } else {
            if (intent.hasExtra("STARTING_ACTIVITY_IDENTIFIER")) {
                startingActivityIdentifier = intent.getStringExtra("STARTING_ACTIVITY_IDENTIFIER");
            }
        }

        // Returns the default restart mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    public final void addMessage(PendingMessage message) {
        if (messageList != null) {
            messageList.messages.add(message);
            if (changeNotifier != null) {
                ((ChatScrollListener) changeNotifier).onItemAction(ChatListChangeListener.ChangeType.INSERT, messageList.getMessageCount() - 1, messageList.getMessageCount() - 1);
            }
        }
    }

    public final void updateMessage(PendingMessage message) {
        if (messageList != null) {
            // The position comes from indexOf and so from PendingMessage equality; the list itself
            // is not changed here, only the row is reported as updated.
            int pos = messageList.messages.indexOf(message);
            if (changeNotifier != null) {
                ((ChatScrollListener) changeNotifier).onItemAction(ChatListChangeListener.ChangeType.UPDATE, pos, pos);
            }
        }
    }

    /**
     * Any non-empty stored auth token counts as logged in; the result chooses between user and
     * guest credentials in the API calls.
     */
    public boolean isLoggedIn() {
        String authToken = AppUtils.getAuthToken(getApplicationContext());
        return !authToken.equals("");
    }

    /**
     * A nonzero buddy id lets history be requested at once; with id 0 the store user id is first
     * looked up by the buddy's store id, and BuddyDetailsCallback receives the buddy and cutoff to
     * continue.
     */
    public final void openBuddyChat(ChatBuddyModel buddy, Long cutoffId) {
        if (buddy.getBuddyId() != 0) {
            sendHistoryRequest(buddy.getBuddyId(), cutoffId);
        } else {
            final StoreUserDetailsCallback callbackHandler = new StoreUserDetailsCallback(new BuddyDetailsCallback(this, buddy, cutoffId));
            AppClient.getApiClient().getStoreUserId(AppUtils.getAuthTokenOrGuest(this, isLoggedIn()),
                    AppUtils.getUserIdOrGuest(this, isLoggedIn()), buddy.getBuddyStoreId()).enqueue(callbackHandler);
        }
    }

    /**
     * Replaces the activity's buddy list contents with the current index and rebuilds its view;
     * does nothing while no chat list is attached.
     */
    public final void refreshChatList() {
        if (chatListHolder != null) {
            BuddyIndex buddies = this.buddyList;
            ChatListActivity chatListActivity = chatListHolder.activity;
            chatListActivity.chatBuddies.clear();
            chatListActivity.chatBuddies.addAll(buddies.buddies);
            chatListActivity.setupChatList();
        }
    }

    /**
     * The identifier put here is what onStartCommand stores and stopService later has to match.
     */
    public static Intent newIntent(@NonNull Context packageContext, @NonNull String startingActivityIdentifier) {
        Intent intent = new Intent(packageContext, ChatListenerService.class);
        intent.putExtra("STARTING_ACTIVITY_IDENTIFIER", startingActivityIdentifier);
        return intent;
    }

    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Posts the send instead of running it inline; Handler() binds to the calling thread's Looper,
     * so this must be called from a thread that has one, such as the main thread.
     */
    public final void sendChatData(@NonNull final String data) {
        Handler handler = new Handler();
        handler.post(new SocketSendTask(this, data));
    }

    /**
     * Once the REST buddy list arrives, the index is rebuilt, a RECENT request is queued on the
     * socket, and buddy listeners are notified; on error they are notified with whatever index was
     * already held.
     */
    public final void fetchBuddiesList() {
        final String authToken = AppUtils.getAuthTokenOrGuest(this, isLoggedIn());
        final long userId = AppUtils.getUserIdOrGuest(this, isLoggedIn());

        final ChatBuddyListCallback callbackHandler = new ChatBuddyListCallback(new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                List buddies = (List) result;
                buddyList = new BuddyIndex(ChatListenerService.this, buddies);
                Gson gson = new Gson();
                ChatData requestData = new ChatData();
                ChatListRequestPayload listRequestPayload = new ChatListRequestPayload();
                // The cutoff is the saved "chat_last_seen_time" as a decimal string, or "0" when
                // it was never saved; the request asks for at most 20 messages.
                listRequestPayload.setCutOffMessageTimestamp(String.valueOf(AppPreferences.getInstance(ChatListenerService.this).preferences.getLong("chat_last_seen_time", 0L)));
                listRequestPayload.setCutOffMessageId(0L);
                listRequestPayload.setLimit(20);
                listRequestPayload.setSenderId(null);
                listRequestPayload.setReceiverId(AppUtils.getUserIdOrGuest(ChatListenerService.this, isLoggedIn()));
                listRequestPayload.setRequestTimestamp(String.valueOf(System.currentTimeMillis()));
                requestData.setChatMessageType("RECENT");
                requestData.setPayload(gson.toJson(listRequestPayload));
                requestData.setRequestPayload(null);
                DevSocketSendTask task = new DevSocketSendTask(ChatListenerService.this, gson.toJson(requestData));
                Handler h = new Handler();
                // A delay of 0 still defers the task to a later turn of the calling thread's
                // message loop rather than sending now.
                h.postDelayed(task, 0);
                if (!buddyListeners.isEmpty()) {
                    for (BuddyListListener buddyListener : buddyListeners) {
                        buddyListener.onBuddyListChanged(buddyList);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                for (BuddyListListener buddyListener : buddyListeners) {
                    buddyListener.onBuddyListChanged(buddyList);
                }
            }
        });
        AppClient.getApiClient().getChatBuddiesList(authToken, userId).enqueue(callbackHandler);
    }

    /**
     * The message is JSON-encoded and then embedded as a string inside a MESSAGE ChatData, so the
     * socket text is JSON that contains escaped JSON.
     */
    public final String serializeMessage(ChatMessage message) {
        Gson gson = new Gson();
        ChatData chatData = new ChatData("MESSAGE", gson.toJson(message), null);
        return gson.toJson(chatData);
    }

    /**
     * If the conversation size equals the batch size, the batch is taken as the whole conversation
     * and listeners rebind; otherwise it is taken as prepended, e.g. a batch of 20 older messages
     * gives an INSERT of rows 0 to 19.
     */
    public final void updateMessages(List<ChatMessage> messages) {
        if (messageList.getMessageCount() == messages.size()) {
            for (ConversationListener messageListener : messageListeners) {
                messageListener.onConversationChanged(messageList);
            }
        } else {
            if (changeNotifier != null) {
                ((ChatScrollListener) changeNotifier).onItemAction(ChatListChangeListener.ChangeType.INSERT, 0, messages.size() - 1);
            }
        }
    }

    /**
     * Stops only when the intent carries the identifier that started the service, clearing
     * instance and closing an open socket first; any other caller gets false and the service keeps
     * running.
     */
    @Override
    public boolean stopService(Intent name) {
        if (name.hasExtra("STARTING_ACTIVITY_IDENTIFIER") && name.getStringExtra("STARTING_ACTIVITY_IDENTIFIER").equalsIgnoreCase(startingActivityIdentifier)) {
            instance = null;
            if (socketClient.isOpen()) socketClient.close();
            return super.stopService(name);
        }
        return false;
    }

    public final void sendHistoryRequest(long receiverId, long cutoffId) {
        Gson gson = new Gson();
        // Both timestamp arguments are the current time in milliseconds as strings; cutoffId is
        // passed through unchanged and 20 is the page size.
        ChatListRequestPayload listRequestPayload = new ChatListRequestPayload(AppUtils.getUserIdOrGuest(this, isLoggedIn()), receiverId, String.valueOf(System.currentTimeMillis()), cutoffId, String.valueOf(System.currentTimeMillis()), 20);
        ChatData requestData = new ChatData("HISTORY", gson.toJson(listRequestPayload), null);
        sendChatData(gson.toJson(requestData));
    }

    /**
     * Unlike sendChatData, this writes to the socket directly on the calling thread; an
     * IOException is recorded with a custom key that includes AppClient.useTestServer.
     */
    public void sendReadAck(ReadAck readAck) {
        Gson gson = new Gson();
        ChatData ackData = new ChatData("READ_ACK", gson.toJson(readAck), null);
        String text = gson.toJson(ackData);
        try {
            socketClient.sendMessage(text);
        } catch (IOException e) {
            String s = "socket.fire for dev";
            FirebaseCrashlytics.getInstance().setCustomKey("ReadAck sending failed", s + AppClient.useTestServer);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * True when no manager is held or the held one reports closed; the connectivity receiver uses
     * this to decide on initSocket.
     */
    public boolean shouldReconnect() {
        return socketClient == null || !socketClient.isOpen();
    }

    /**
     * Resets both the unread count and the preview text of the matching buddy, then refreshes the
     * list screen; an id missing from the index changes nothing but still triggers the refresh.
     */
    public void clearUnreadCount(long receiverId) {
        BuddyIndex buddies = this.buddyList;
        if (buddies != null) {
            if (buddies.buddiesByBuddyId.containsKey(receiverId)) {
                // The list position is found by indexOf on the map entry, so that entry must be
                // equal to an element of the buddies list.
                int i = buddies.buddies.indexOf(buddies.buddiesByBuddyId.get(receiverId));
                buddies.buddies.get(i).setBuddyMessageNumber(0);
                buddies.buddies.get(i).setBuddyMessage("");
            }
            refreshChatList();
        }
    }
}
