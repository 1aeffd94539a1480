/*
 * Tests one conversation from end to end: loading, reading, sending and receiving. After the
 * conversation opens, the test waits for the server to mark message 734 read, and checks that a
 * message of blank spaces changes neither the server's messages nor the shown count. It then sends
 * a real message and checks its sender, receiver and conversation on the server. Last, it opens a
 * second socket as user 61 and pushes a reply that must appear on screen.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneto.chat.ChatData;
import com.ixneto.chat.ChatMessage;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;
import host.Host;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** A conversation (a row of the chat list): its messages from the server; sending and receiving over the chat socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @After
    public void close() {
        Chat.close();
    }

    @Test
    public void showsTheMessagesSendsOneButNoEmptyOneAndShowsOnePushed() {
        ChatActivity chat = Chat.conversation();
        assertTrue(Host.shows(chat, "Is the blue kurta there in L?"));
        assertTrue(Host.shows(chat, "Yes, in L and XL."));
        State s = Host.backend.state;
        // Opening the conversation makes the server mark message 734 read, which happens after the
        // messages appear, hence the wait.
        assertTrue(Host.until(chat, () -> s.find("messages", "messageId", 734).get("read").getAsBoolean()));

        // These counts, taken before the blank send, are the baseline that must not change.
        int kept = s.rows("messages", m -> true).size();
        int shown = chat.recyclerView.getAdapter().getItemCount();
        chat.messageText.setText("   ");
        Host.click(chat.findViewById(R.id.sendButton));
        assertEquals(kept, s.rows("messages", m -> true).size());
        assertEquals(shown, chat.recyclerView.getAdapter().getItemCount());

        chat.messageText.setText("Kept one L for you.");
        Host.click(chat.findViewById(R.id.sendButton));
        assertTrue(Host.until(chat, () -> s.find("messages", "chatText", "Kept one L for you.") != null
                && Host.shows(chat, "Kept one L for you.") && !Host.shows(chat, "Sending...")));
        JsonObject sent = s.find("messages", "chatText", "Kept one L for you.");
        assertEquals(1, sent.get("senderId").getAsLong());
        assertEquals(61, sent.get("receiverId").getAsLong());
        assertEquals(721, sent.get("conversationId").getAsLong());

        // The buyer connects to the chat server with a token minted for user 61, so the message
        // arrives the way a real peer's would.
        WebSocket buyer = new OkHttpClient().newWebSocket(new Request.Builder().url(Host.backend.url() + "ChatServer/chat/61")
                .header("X-Auth-Token", s.newToken(61)).build(), new WebSocketListener() {
        });
        // The numbers mirror those checked on the sent message above, so the reply comes back into
        // the same conversation 721.
        ChatMessage reply = new ChatMessage(61L, 1L, 721L);
        reply.populateChatSpecificData("Thank you!", String.valueOf(System.currentTimeMillis()), null, 1L);
        buyer.send(new Gson().toJson(new ChatData("MESSAGE", new Gson().toJson(reply), null)));
        assertTrue(Host.until(chat, () -> Host.shows(chat, "Thank you!")));
        // Close code 1000 is a normal closure; the socket is closed only after the reply has been
        // shown.
        buyer.close(1000, "done");
    }
}
