/*
 * Opens a chat websocket and turns each socket event into changes on the hosting chat service. The
 * constructor builds a GET request with auth-token and app-version headers and connects on a new
 * thread. `dispatchEvent` first broadcasts every event locally as a "chat-socket-event" intent. It
 * then handles connection events, or, for received JSON, reads `chatMessageType` and updates the
 * host's shared `buddyList` and `messageList`, acks, listeners, the scroll listener and
 * notifications. The host must be a `ChatListenerService`, because `dispatchEvent` casts it, and
 * `close` clears both `socket` and the static `instance`.
 */
package app.chat.socket;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.internal.Primitives;
import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.activity.ChatActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GCMNotificationModel;
import com.ixneto.chat.ChatBuddyModel;
import com.ixneto.chat.ChatData;
import com.ixneto.chat.ChatHistoryResponseModel;
import com.ixneto.chat.ChatMessage;
import com.ixneto.chat.ChatNotice;
import com.ixneto.chat.ChatRecentResponsePayloadModel;
import com.ixneto.chat.MessageSentAck;
import com.ixneto.chat.ReadAck;

import app.factory.ShopUtilsKt;
import app.ui.listeners.ChatActivityHolder;
import app.ui.listeners.ChatScrollListener;
import app.ui.listeners.ChatTextRunnable;
import app.util.AppUtils;
import app.util.NotificationHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.atmosphere.wasync.Client;
import org.atmosphere.wasync.ClientFactory;
import org.atmosphere.wasync.Request;
import org.atmosphere.wasync.RequestBuilder;
import org.atmosphere.wasync.Socket;

/**
 * Will be used to manage the socket connection for chat purpose
 */

public class ChatSocketManager {

    /**
     * Log tag built from the simple class name, shared by every log line in this class.
     */
    public static final String TAG = ChatSocketManager.class.getSimpleName();

    /**
     * Created in the constructor and set to null by close, so every use goes through isOpen, which
     * checks for null first.
     */
    public Socket socket;
    /**
     * Static handle to a manager; close sets it back to null.
     */
    public static ChatSocketManager instance;

    /**
     * Context used to read the auth token, the user or guest id and the package version.
     */
    public final Context context;
    /**
     * Must be a ChatListenerService at run time, because dispatchEvent casts it to that class
     * before any event is handled.
     */
    public final ChatServiceHost host;

    /**
     * Builds the connection request and hands it to a ConnectTask on a new thread, so the
     * constructor returns before any connection exists and the socket is not yet open.
     */
    public ChatSocketManager(Context context, ChatServiceHost host){
        this.context = context;
        this.host = host;

        // Logs the full call stack, so each construction of a manager can be traced to its caller.
        Log.d(TAG, "INITIALIZE: "+ Arrays.toString(Thread.currentThread().getStackTrace()));

        // The socket and the request builder come from the same wasync client, so the request is
        // later opened with the socket it belongs to.
        Client factory = ClientFactory.getDefault().newClient();

        socket = factory.create();
        RequestBuilder builder = factory.newRequestBuilder();
        builder.method(Request.METHOD.GET);

        // A non-empty auth token counts as logged in; this decides whether the URL path ends in
        // the user id or the guest id.
        boolean loggedIn = !AppUtils.getAuthToken(context).equals("");
        // AppClient.useTestServer picks the test or the live endpoint; both paths end in the user
        // or guest id, and the result passes through AppClient.serverUrl.
        String url = AppClient.serverUrl(AppClient.useTestServer ? "wss://chat-test.shop.example/ChatServer/v1/chat/" + AppUtils.getUserIdOrGuest(context, loggedIn) : "wss://chat.shop.example/ChatServer/chat/" + AppUtils.getUserIdOrGuest(context, loggedIn));
        builder.uri(url);

        // The auth token goes with the handshake as a header; it is an empty string when logged
        // out.
        RequestBuilder opt = builder.header("X-Auth-Token", AppUtils.getAuthToken(context));

        // If the package lookup fails, the exception is recorded to Crashlytics, version stays 0
        // and the connection still goes ahead.
        int version = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The version code is sent as a decimal string, so a failed lookup sends "0".
        opt = opt.header("X-App-Version-Code", String.valueOf(version));
        // Forces the websocket transport rather than letting the library choose one.
        opt.transport(Request.TRANSPORT.WEBSOCKET);
        RequestBuilder finalOpt = opt;

        // ConnectTask gets this manager and the finished builder; connecting off the calling
        // thread keeps network work away from it.
        new Thread(new ConnectTask(this, finalOpt)).start();
    }

    /**
     * Handles one socket event; event names the kind and message carries the raw text, JSON for
     * received messages.
     */
    public final void dispatchEvent(String event, String message) {
        ChatListenerService service = (ChatListenerService) host;

        // The broadcast goes out before the switch, so receivers see every event, including
        // unknown ones, with its raw message.
        Intent intent = new Intent("chat-socket-event");
        intent.putExtra("MESSAGE_TYPE", event);
        intent.putExtra("MESSAGE", message);
        service.broadcastManager.sendBroadcast(intent);

        switch (event) {
            // Once the connection opens, the buddy list is fetched from the server.
            case "connection-openWarningDialog":
                service.fetchBuddiesList();
                break;
            // A close is only recorded to Crashlytics; nothing reconnects here.
            case "connection-close":
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Connection closed, not retrying, message: " + message));
                break;
            // On error the service reconnects through initSocket when shouldReconnect allows;
            // otherwise it closes its socketClient if that is still open.
            case "connection-error":
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Connection error, retrying, message: " + message));
                if (service.shouldReconnect()) {
                    service.initSocket();
                } else if (service.socketClient.isOpen()) {
                    service.socketClient.close();
                }
                break;
            // A reopen is only broadcast.
            case "connection-reopen":
                break;
            case "message-received":
                // Text that is not valid JSON is dropped after the broadcast, with nothing
                // recorded.
                if (ShopUtilsKt.isValidJson(message)) {
                    String chatMessageType = new JsonParser().parse(message).getAsJsonObject().get("chatMessageType").getAsString();
                    // The outer envelope is parsed first; its payload is then parsed again into
                    // the model for that chatMessageType.
                    Gson gson = new Gson();
                    switch (chatMessageType) {
                        case "HISTORY":
                            // Primitives.wrap leaves a non-primitive class unchanged, so this is a
                            // plain checked cast to the response model.
                            Object resObject = gson.fromJson(message, (Type) ChatHistoryResponseModel.class);
                            ChatHistoryResponseModel resData = (ChatHistoryResponseModel) Primitives.wrap(ChatHistoryResponseModel.class).cast(resObject);
                            if (resData.getPayload() != null) {
                                List<ChatMessage> chatMessages = gson.fromJson(resData.getPayload(), new ChatMessageListType(service).getType());
                                if (chatMessages != null) {
                                    if (!chatMessages.isEmpty()) {
                                        // Walks from the last message to the first and read-acks
                                        // each one addressed to the current user; with three
                                        // messages the acks go out for indexes 2, 1, 0.
                                        for (int i = chatMessages.size() - 1; i >= 0; --i) {
                                            ChatMessage chatMessage = chatMessages.get(i);
                                            if (chatMessage.getReceiverId().equals(AppUtils.getUserId(service))) {
                                                service.sendReadAck(new ReadAck(chatMessage.getConversationId(), AppUtils.getUserId(service), chatMessage.getMessageId()));
                                            }
                                        }
                                        // History is inserted at index 0 in server order, ahead of
                                        // what is already shown: existing [c, d] plus history [a,
                                        // b] gives [a, b, c, d].
                                        BuddyConversation historyConversation = service.messageList;
                                        List<PendingMessage> historyItems = new ArrayList<>(chatMessages.size());
                                        for (ChatMessage chatMessage : chatMessages) {
                                            historyItems.add(new PendingMessage(chatMessage));
                                        }
                                        historyConversation.messages.addAll(0, historyItems);
                                        service.updateMessages(chatMessages);
                                    } else {
                                        // updateMessages is called with the empty list too, so the
                                        // service still hears that history arrived.
                                        service.updateMessages(chatMessages);
                                    }
                                }
                            } else {
                                Log.d(ChatListenerService.TAG, "Empty chat history. So ignoring.");
                            }
                            break;
                        case "RECENT":
                            Object recentObject = gson.fromJson(message, (Type) ChatData.class);
                            ChatData recentData = (ChatData) Primitives.wrap(ChatData.class).cast(recentObject);
                            if (recentData.getPayload() != null) {
                                // Each entry either updates a buddy already known by buddy id or
                                // adds a new buddy.
                                List<ChatRecentResponsePayloadModel> payloads = gson.fromJson(recentData.getPayload(), new RecentResponseType(service).getType());
                                if (!payloads.isEmpty()) {
                                    for (ChatRecentResponsePayloadModel recentResponsePayloadModel : payloads) {
                                        BuddyIndex recentBuddies = service.buddyList;
                                        // For a known buddy, the last message text becomes the
                                        // preview. The unread count is the number of messages
                                        // whose receiver is the current user or guest id.
                                        if (recentBuddies.buddiesByBuddyId.containsKey(recentResponsePayloadModel.getBuddyId())) {
                                            ChatBuddyModel knownBuddy = recentBuddies.buddiesByBuddyId.get(recentResponsePayloadModel.getBuddyId());
                                            if (!recentResponsePayloadModel.getChatMessages().isEmpty()) {
                                                knownBuddy.setBuddyMessage(recentResponsePayloadModel.getChatMessages()
                                                        .get(recentResponsePayloadModel.getChatMessages().size() - 1).getChatText());
                                                // Example: three messages, two of them to this user,
                                                // gives an unread count of 2.
                                                int unreadCount = 0;
                                                for (ChatMessage recentMessage : recentResponsePayloadModel.getChatMessages()) {
                                                    long receiverId = recentMessage.getReceiverId();
                                                    Context buddyContext = recentBuddies.context;
                                                    if (receiverId == AppUtils.getUserIdOrGuest(buddyContext, !AppUtils.getAuthToken(buddyContext).equals(""))) {
                                                        unreadCount++;
                                                    }
                                                }
                                                knownBuddy.setBuddyMessageNumber(unreadCount);
                                            } else {
                                                // With no messages the count drops to 0 and the old
                                                // preview stays.
                                                knownBuddy.setBuddyMessageNumber(0);
                                            }
                                            knownBuddy.setConversationId(recentResponsePayloadModel.getConversationId());
                                            // Skips the insert below, so a known buddy is never
                                            // added twice.
                                            continue;
                                        }
                                        // A new buddy counts every message as unread, whoever
                                        // received it, and takes the last message text as its
                                        // preview.
                                        ChatBuddyModel newBuddy = new ChatBuddyModel();
                                        newBuddy.setBuddyId(recentResponsePayloadModel.getBuddyId());
                                        newBuddy.setBuddyName(recentResponsePayloadModel.getBuddyName());
                                        newBuddy.setBuddyMessage(recentResponsePayloadModel.getChatMessages()
                                                .get(recentResponsePayloadModel.getChatMessages().size() - 1).getChatText());
                                        newBuddy.setBuddyMessageNumber(recentResponsePayloadModel.getChatMessages().size());
                                        newBuddy.setConversationId(recentResponsePayloadModel.getConversationId());
                                        // Each new buddy goes to the top and into both lookup
                                        // maps: unknown buddies A then B give [B, A, ...].
                                        recentBuddies.buddies.add(0, newBuddy);
                                        recentBuddies.buddiesByBuddyId.put(newBuddy.getBuddyId(), newBuddy);
                                        recentBuddies.buddiesByConversationId.put(newBuddy.getConversationId(), newBuddy);
                                    }
                                }
                            }
                            // Buddy listeners hear about the list even when the payload was null
                            // or empty.
                            for (BuddyListListener listener : service.buddyListeners) {
                                listener.onBuddyListChanged(service.buddyList);
                            }
                            break;
                        case "MESSAGE_SENT_ACK":
                            Object sentObject = gson.fromJson(message, (Type) ChatData.class);
                            ChatData sentData = (ChatData) Primitives.wrap(ChatData.class).cast(sentObject);
                            MessageSentAck sentAck = gson.fromJson(sentData.getPayload(), MessageSentAck.class);
                            // Only acks for the current user are applied; any other ack is
                            // recorded to Crashlytics.
                            if (sentAck.getUserId().equals(AppUtils.getUserId(service))) {
                                // The ack is applied when the open conversation has no id yet or
                                // its id matches the ack's.
                                if (service.messageList.buddy.getConversationId() == null || sentAck.getConversationId().equals(service.messageList.buddy.getConversationId())) {
                                    BuddyConversation ackConversation = service.messageList;
                                    // Find the newest message sent with this client id and attach the server ids to it
                                    for (int index = ackConversation.getMessageCount() - 1; index >= 0; index--) {
                                        // Scanning from the newest message means the most recent
                                        // message with that client id gets the server ids, and the
                                        // loop stops at that first match.
                                        PendingMessage item = ackConversation.messages.get(index);
                                        if (item.message.getClientUniqueId().equals(sentAck.getClientUniqueId())) {
                                            item.messageId = sentAck.getMessageId();
                                            // messageId is overwritten on every matching
                                            // ack. The message id and acknowledged flag are set
                                            // only once, so a repeated ack does not change them.
                                            if (item.message.getMessageId() == null && !item.hasMessageId) {
                                                item.message.setMessageId(sentAck.getMessageId());
                                                item.hasMessageId = Boolean.TRUE;
                                            }
                                            // The conversation id is filled only when missing, so
                                            // a new conversation takes its id from the server.
                                            if (item.message.getConversationId() == null) {
                                                item.message.setConversationId(sentAck.getConversationId());
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    Log.d(ChatListenerService.TAG, "Ignoring the ack as the conversation is no longer in view");
                                }
                            } else {
                                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("messageSentAck received for wrong user: " + sentAck));
                            }

                            // changeNotifier must be a ChatScrollListener; it gets an UPDATE at
                            // the last position, old and new index alike, after any ack.
                            if (service.changeNotifier != null) {
                                ((ChatScrollListener) service.changeNotifier).onItemAction(ChatListChangeListener.ChangeType.UPDATE, service.messageList.getMessageCount() - 1, service.messageList.getMessageCount() - 1);
                            }
                            break;

                        case "MESSAGE":
                            Object messageObject = gson.fromJson(message, (Type) ChatData.class);
                            ChatData messageData = (ChatData) Primitives.wrap(ChatData.class).cast(messageObject);
                            ChatMessage chatMessage = gson.fromJson(messageData.getPayload(), ChatMessage.class);

                            // A known sender is removed, takes the new text, gets its unread count
                            // raised by one (2 becomes 3) and goes back in at the top; an unknown
                            // sender makes the whole buddy list be fetched again.
                            if (service.buddyList.buddiesByBuddyId.containsKey(chatMessage.getSenderId())) {
                                BuddyIndex senderBuddies = service.buddyList;
                                long senderId = chatMessage.getSenderId();
                                // Move the sender to the top of the list with the new message
                                ChatBuddyModel sender = senderBuddies.buddiesByBuddyId.get(senderId);
                                senderBuddies.buddies.remove(sender);
                                sender.setBuddyMessage(chatMessage.getChatText());
                                sender.setBuddyMessageNumber(sender.getBuddyMessageNumber() + 1);
                                senderBuddies.buddies.add(0, sender);
                                service.refreshChatList();
                            } else {
                                service.fetchBuddiesList();
                            }

                            // Conversation updates happen only while connected and with a
                            // conversation open.
                            if (service.connected) {
                                if (service.messageList != null) {
                                    // The open buddy's unread count is cleared on every incoming
                                    // message, before the sender is checked.
                                    service.clearUnreadCount(service.messageList.getBuddyId());
                                    // A message from the open buddy is appended and read-acked;
                                    // the user's own message is appended without an ack; a message
                                    // from anyone else with a message id only shows a toast.
                                    if (chatMessage.getSenderId().equals(service.messageList.getBuddyId())) {
                                        service.messageList.messages.add(new PendingMessage(chatMessage));
                                        service.sendReadAck(new ReadAck(chatMessage.getConversationId(), AppUtils.getUserId(service), chatMessage.getMessageId()));
                                    } else if (chatMessage.getSenderId().equals(AppUtils.getUserId(service))) {
                                        service.messageList.messages.add(new PendingMessage(chatMessage));

                                    } else { //TODO for the case when login user/guest is not the sender or receiver
                                        if (chatMessage.getMessageId() != null) {
                                            AppUtils.showShortGreyToast(service, "You got a new message.");
                                        }
                                    }
                                    // An INSERT at the last position is sent in every branch,
                                    // including the toast branch.
                                    if (service.changeNotifier != null) {
                                        ((ChatScrollListener) service.changeNotifier).onItemAction(ChatListChangeListener.ChangeType.INSERT, service.messageList.getMessageCount() - 1, service.messageList.getMessageCount() - 1);
                                    }
                                }
                            }

                            // getMyMemoryState fills in this process's importance; both foreground
                            // and visible count as being in front.
                            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
                            ActivityManager.getMyMemoryState(myProcess);

                            boolean isCurrentInForeground = myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;


                            // A system notification is drawn only when the app is not in front.
                            if (!isCurrentInForeground) {

                                // A sender not yet in the buddy list (it is being refetched) has
                                // no name here; the notification then takes the app's name.
                                ChatBuddyModel messageSender = service.buddyList.buddiesByBuddyId.get(chatMessage.getSenderId());
                                String senderName = messageSender != null ? messageSender.getBuddyName() : "";
                                // The notification carries the sender name, the message text, the
                                // user or guest id and the code that opens ChatActivity.
                                GCMNotificationModel gcmNotificationModel = new GCMNotificationModel(
                                        senderName, chatMessage.getChatText(),
                                        1L, AppUtils.getUserIdOrGuest(service, service.isLoggedIn()), ShopUtilsKt.getCodeForClass(ChatActivity.class));

                                // Screen info is a JSON string with the sender's id and name;
                                // sender 42 with no known buddy gives {"buddyId": 42,"buddyName":
                                // ""}.
                                gcmNotificationModel.setScreenInfo("{\"buddyId\": " + chatMessage.getSenderId() + ",\"buddyName\": \"" + senderName + "\"}");
                                // The app name string is passed as the notification channel id.
                                NotificationHelper.drawNotification(service, gcmNotificationModel, new NotificationCompat.Builder(service, service.getResources().getString(com.ixneto.R.string.app_name)));
                            }
                            break;
                        case "CHAT_NOTICE":
                            Object noticeObject = gson.fromJson(message, (Type) ChatData.class);
                            ChatData noticeData = (ChatData) Primitives.wrap(ChatData.class).cast(noticeObject);
                            ChatNotice chatNotice = gson.fromJson(noticeData.getPayload(), ChatNotice.class);
                            // Notices are handled only while connected; a notice from the open
                            // buddy replaces the conversation's label.
                            if (service.connected) {

                                if (service.messageList != null && chatNotice.getSenderId().equals(service.messageList.getBuddyId())) {
                                    service.messageList.label = chatNotice.getNoticeText();
                                }

                                //noinspection VariableNotUsedInsideIf
                                if (service.changeNotifier != null) {
                                    // The label is shown through the chat activity on its UI
                                    // thread, because views may only change there, and only when
                                    // it is not blank.
                                    ChatActivityHolder chatSender = service.chatSender;
                                    String label = service.messageList.label;
                                    ChatActivity activity = chatSender.activity;
                                    if (!ShopUtilsKt.isNullOrBlankString(label)) {
                                        activity.runOnUiThread(new ChatTextRunnable(activity, label));
                                    }
                                }
                            }
                            break;

                        case "READ_ACK":
                            Object readObject = gson.fromJson(message, (Type) ChatData.class);
                            ChatData readData = (ChatData) Primitives.wrap(ChatData.class).cast(readObject);
                            // A read ack with a payload clears the buddy's unread count and
                            // preview when its conversation is known, then refreshes the list
                            // either way.
                            if (readData.getPayload() != null) {
                                ReadAck ack = gson.fromJson(readData.getPayload(), ReadAck.class);
                                BuddyIndex readBuddies = service.buddyList;
                                long conversationId = ack.getConversationId();
                                if (readBuddies.buddiesByConversationId.containsKey(conversationId)) {
                                    List<ChatBuddyModel> buddies = readBuddies.buddies;
                                    // The buddy found through the conversation map is located in
                                    // the list with indexOf, and that list element is the one
                                    // reset.
                                    ChatBuddyModel readBuddy = buddies.get(buddies.indexOf(readBuddies.buddiesByConversationId.get(conversationId)));
                                    readBuddy.setBuddyMessageNumber(0);
                                    readBuddy.setBuddyMessage("");
                                }
                                service.refreshChatList();
                            }
                            break;

                        default:
                            // Unknown chat types are recorded after the broadcast, and nothing
                            // else changes.
                            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Unknown chat message type: " + chatMessageType));
                    }
                }
                break;
            default:
                // Unknown event names are recorded; their broadcast has already gone out.
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Unknown message type: " + event));
        }
    }

    /**
     * Closes the connection and destroys the instance
     */
    public void close() {

        // Logs the call stack, so each close can be traced to its caller.
        Log.d(TAG, "CLOSE: "+ Arrays.toString(Thread.currentThread().getStackTrace()));

        // Closes only an open socket, but clears socket and instance either way; after this isOpen
        // returns false and sendMessage records instead of sending.
        if(isOpen()) socket.close();
        socket = null;
        instance = null;
    }

    /**
     * Check if the socket is open
     *
     * @return true or false
     */
    public boolean isOpen() {
        // Checks for null first, so this is safe to call after close or before the connect has
        // finished.
        return socket != null && socket.status().equals(Socket.STATUS.OPEN);
    }

    /**
     * Fire a message in the pipe
     *
     * @param data
     *     The string data
     */
    public void sendMessage(String data) throws IOException {
        // When not open, the data is neither sent nor queued; it is only recorded with its text.
        // An IOException from fire passes to the caller.
        if (isOpen()) {
            socket.fire(data);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(
                    "Socket not openWarningDialog, can't fire message: " + data));
        }
    }
}
