package backend;

/*
 * The backend replacement's routes for the buyer and support chat (see Backend): the chat buddies of a user and the
 * store user behind a store over HTTP, and the chat socket, a websocket at ChatServer/chat/{userId} that the app's
 * ChatSocketManager opens. Over the socket the app sends ChatData frames (chatMessageType and a JSON payload):
 * MESSAGE (kept, acknowledged to its sender and passed on to its receiver's open sockets), HISTORY (a page of a
 * conversation, oldest first), RECENT (each conversation's messages that the user has not read yet) and READ_ACK
 * (marks them read). An image is uploaded first (chats/{userId}/images/{receiverId}), kept as a message of chat type 2
 * with its picture, which images/chatImages/{conversationId}/{messageId}.jpeg serves; the sender's socket then sends
 * that message on. Tables "conversations" (conversationId, userIds) and "messages" (ChatMessage's fields, "read", and
 * an image message's "image").
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixneto.chat.ChatBuddyModel;
import com.ixneto.chat.ChatData;
import com.ixneto.chat.ChatListRequestPayload;
import com.ixneto.chat.ChatMessage;
import com.ixneto.chat.ReadAck;
import com.ixneto.chat.StoreUserDetails;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class ChatRoutes {

    /** The open chat sockets of each user, on the backend started last (one runs at a time). */
    private static Map<Long, List<WebSocket>> open;

    private ChatRoutes() {
    }

    /** Closes the user's chat sockets from the server's side, as a restart of the chat server does; gives how many. */
    public static int drop(long userId) {
        List<WebSocket> sockets = open.getOrDefault(userId, new ArrayList<>());
        for (WebSocket socket : sockets) {
            socket.close(1001, "Chat server restarting");
        }
        return sockets.size();
    }

    public static void register(Backend b) {
        State s = b.state;
        Map<Long, List<WebSocket>> sockets = new ConcurrentHashMap<>();
        open = sockets;

        // The user's conversations, the latest first, each with the other user and that user's store.
        b.on("GET", "users/{userId}/chatBuddyInfo", call -> {
            long me = own(call);
            List<ChatBuddyModel> buddies = new ArrayList<>();
            List<JsonObject> conversations = conversationsOf(s, me);
            conversations.sort(Comparator.comparingLong((JsonObject c) -> lastAt(s, c)).reversed());
            for (JsonObject conversation : conversations) {
                long other = other(conversation, me);
                JsonObject user = s.get("users", "userId", other, "No such user");
                ChatBuddyModel buddy = new ChatBuddyModel(other, text(user, "userName"), text(user, "userPhone"));
                buddy.setBuddyEmail(text(user, "userEmail"));
                JsonObject store = user.has("storeId") ? s.find("stores", "storeId", user.get("storeId")) : null;
                if (store != null) {
                    buddy.setBuddyStoreId(store.get("storeId").getAsLong());
                    buddy.setBuddyStoreName(text(store, "storeName"));
                    buddy.setBuddyStorePhone(text(store, "storePhone"));
                    buddy.setBuddyStoreEmail(text(store, "storeEmail"));
                }
                buddy.setConversationId(conversation.get("conversationId").getAsLong());
                buddies.add(buddy);
            }
            return buddies;
        });

        // The user who keeps the store, to chat with a store known by its id only.
        b.on("GET", "users/{userId}/storeUser", call -> {
            own(call);
            JsonObject user = s.get("users", "storeId", call.queryLong("storeId", 0), "No such store");
            StoreUserDetails details = new StoreUserDetails();
            details.setStoreUserId(user.get("userId").getAsLong());
            return details;
        });

        // An image sent in a chat: kept as an image message, which the sender's socket then sends on.
        b.on("POST", "chats/{userId}/images/{receiverId}", call -> {
            long me = own(call);
            byte[] image = CreativeRoutes.part(call, "file");
            long receiver = call.pathLong("receiverId");
            ChatMessage message = new ChatMessage(me, receiver, between(s, me, receiver, true).get("conversationId").getAsLong());
            message.setChatType(2);
            message.setMessageId(s.nextId());
            message.setMessageTimestamp(String.valueOf(System.currentTimeMillis()));
            message.setServerTimestamp(message.getMessageTimestamp());
            JsonObject row = s.add("messages", message);
            row.addProperty("read", false);
            row.addProperty("image", Base64.getEncoder().encodeToString(image));
            return message;
        });

        b.on("GET", "images/chatImages/{conversationId}/{name}", call -> {
            JsonObject row = s.find("messages", "messageId", call.path("name").replaceFirst("\\.jpeg$", ""));
            if (row == null || !row.has("image") || row.get("conversationId").getAsLong() != call.pathLong("conversationId")) {
                throw new Backend.Fail(404, "No such image");
            }
            return new MockResponse().setHeader("Content-Type", "image/jpeg")
                    .setBody(new Buffer().write(Base64.getDecoder().decode(row.get("image").getAsString())));
        });

        // The chat socket of the signed-in user.
        b.on("GET", "ChatServer/chat/{userId}", call -> {
            long me = own(call);
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    synchronized (b) {
                        sockets.computeIfAbsent(me, k -> new CopyOnWriteArrayList<>()).add(socket);
                    }
                }

                @Override
                public void onMessage(WebSocket socket, String text) {
                    synchronized (b) {
                        try {
                            receive(b, sockets, me, socket, b.gson.fromJson(text, ChatData.class));
                        } catch (RuntimeException e) {
                            Backend.log("chat frame from " + me + " -> " + e);
                            socket.send(b.gson.toJson(new ChatData("ERROR", e.getMessage(), text)));
                        }
                    }
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    socket.close(1000, null);
                }

                @Override
                public void onClosed(WebSocket socket, int code, String reason) {
                    gone(socket);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    gone(socket);
                }

                private void gone(WebSocket socket) {
                    synchronized (b) {
                        sockets.getOrDefault(me, new ArrayList<>()).remove(socket);
                    }
                }
            });
        });
    }

    /** One frame from user me's socket. */
    private static void receive(Backend b, Map<Long, List<WebSocket>> sockets, long me, WebSocket socket, ChatData frame) {
        State s = b.state;
        switch (frame.getChatMessageType()) {
            case "MESSAGE": {
                ChatMessage message = b.gson.fromJson(frame.getPayload(), ChatMessage.class);
                String clientUniqueId = message.getClientUniqueId().toString();
                // An image message that its upload kept: sent on as it is.
                JsonObject kept = message.getMessageId() == null ? null : s.find("messages", "messageId", message.getMessageId());
                JsonObject conversation;
                if (kept != null && kept.has("image") && kept.get("senderId").getAsLong() == me) {
                    conversation = s.get("conversations", "conversationId", kept.get("conversationId"), "No such conversation");
                    message = s.as(kept, ChatMessage.class);
                } else {
                    if (message.getChatText() == null || message.getChatText().trim().isEmpty()) {
                        throw new Backend.Fail(400, "An empty message can't be sent");
                    }
                    conversation = message.getConversationId() == null
                            ? between(s, me, message.getReceiverId(), true)
                            : s.get("conversations", "conversationId", message.getConversationId(), "No such conversation");
                    message.setSenderId(me);
                    message.setConversationId(conversation.get("conversationId").getAsLong());
                    message.setMessageId(s.nextId());
                    message.setServerTimestamp(String.valueOf(System.currentTimeMillis()));
                    JsonObject row = s.add("messages", message);
                    row.addProperty("read", false);
                }
                JsonObject ack = new JsonObject();
                ack.addProperty("userId", me);
                ack.addProperty("conversationId", message.getConversationId());
                ack.addProperty("clientUniqueId", clientUniqueId);
                ack.addProperty("messageId", message.getMessageId());
                socket.send(b.gson.toJson(new ChatData("MESSAGE_SENT_ACK", ack.toString(), null)));
                String push = b.gson.toJson(new ChatData("MESSAGE", b.gson.toJson(message), null));
                for (WebSocket to : sockets.getOrDefault(other(conversation, me), new ArrayList<>())) {
                    to.send(push);
                }
                break;
            }
            case "HISTORY": {
                ChatListRequestPayload request = b.gson.fromJson(frame.getPayload(), ChatListRequestPayload.class);
                JsonObject conversation = between(s, me, request.getReceiverId(), false);
                long cutOff = request.getCutOffMessageId() == null ? 0 : request.getCutOffMessageId();
                List<JsonObject> page = conversation == null ? new ArrayList<>() : messagesOf(s,
                        conversation.get("conversationId").getAsLong(), m -> cutOff == 0 || m.get("messageId").getAsLong() < cutOff);
                page = page.subList(Math.max(0, page.size() - request.getLimit()), page.size());
                socket.send(b.gson.toJson(new ChatData("HISTORY", rows(page).toString(), null)));
                break;
            }
            case "RECENT": {
                ChatListRequestPayload request = b.gson.fromJson(frame.getPayload(), ChatListRequestPayload.class);
                long since = Long.parseLong(request.getCutOffMessageTimestamp());
                JsonArray payload = new JsonArray();
                for (JsonObject conversation : conversationsOf(s, me)) {
                    List<JsonObject> unread = messagesOf(s, conversation.get("conversationId").getAsLong(),
                            m -> m.get("receiverId").getAsLong() == me && !m.get("read").getAsBoolean()
                                    && m.get("serverTimestamp").getAsLong() > since);
                    if (unread.isEmpty()) {
                        continue;
                    }
                    long buddy = other(conversation, me);
                    JsonObject entry = new JsonObject();
                    entry.add("chatMessages", rows(unread.subList(Math.max(0, unread.size() - request.getLimit()), unread.size())));
                    entry.add("conversationId", conversation.get("conversationId"));
                    entry.addProperty("buddyId", buddy);
                    entry.addProperty("buddyName", text(s.get("users", "userId", buddy, "No such user"), "userName"));
                    payload.add(entry);
                }
                socket.send(b.gson.toJson(new ChatData("RECENT", payload.toString(), null)));
                break;
            }
            case "READ_ACK": {
                ReadAck ack = b.gson.fromJson(frame.getPayload(), ReadAck.class);
                for (JsonObject m : messagesOf(s, ack.getConversationId(), m -> m.get("receiverId").getAsLong() == me
                        && m.get("messageId").getAsLong() <= ack.getMessageId())) {
                    m.addProperty("read", true);
                }
                break;
            }
            default:
                throw new Backend.Fail(400, "Unknown chat message type: " + frame.getChatMessageType());
        }
    }

    /** The signed-in user, who must be the user of the path. */
    private static long own(Backend.Call call) {
        long me = call.userId();
        if (me != call.pathLong("userId")) {
            throw new Backend.Fail(403, "This isn't your chat.");
        }
        return me;
    }

    private static List<JsonObject> conversationsOf(State s, long user) {
        return s.rows("conversations", c -> c.getAsJsonArray("userIds").contains(new JsonPrimitive(user)));
    }

    /** The conversation of the two users; started when they have none and start is set, else null. */
    private static JsonObject between(State s, long me, long buddy, boolean start) {
        s.get("users", "userId", buddy, "No such user");
        for (JsonObject c : conversationsOf(s, me)) {
            if (other(c, me) == buddy) {
                return c;
            }
        }
        if (!start) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("conversationId", s.nextId());
        JsonArray users = new JsonArray();
        users.add(me);
        users.add(buddy);
        c.add("userIds", users);
        return s.add("conversations", c);
    }

    private static long other(JsonObject conversation, long me) {
        for (JsonElement user : conversation.getAsJsonArray("userIds")) {
            if (user.getAsLong() != me) {
                return user.getAsLong();
            }
        }
        return me;
    }

    /** The messages of a conversation that pass the test, oldest first. */
    private static List<JsonObject> messagesOf(State s, long conversationId, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = s.rows("messages", m -> m.get("conversationId").getAsLong() == conversationId && test.test(m));
        found.sort(Comparator.comparingLong(m -> m.get("messageId").getAsLong()));
        return found;
    }

    private static long lastAt(State s, JsonObject conversation) {
        List<JsonObject> all = messagesOf(s, conversation.get("conversationId").getAsLong(), m -> true);
        return all.isEmpty() ? 0 : all.get(all.size() - 1).get("serverTimestamp").getAsLong();
    }

    /** Rows as ChatMessage reads them: without the server's own fields. */
    private static JsonArray rows(List<JsonObject> messages) {
        JsonArray out = new JsonArray();
        for (JsonObject m : messages) {
            JsonObject copy = m.deepCopy();
            copy.remove("read");
            copy.remove("image");
            out.add(copy);
        }
        return out;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
