/*
 * Tests the support chat opened by screen code 517. After the dashboard starts, the test builds
 * the screen from a notification intent through Chat.open, checks the support user's name, and
 * sends a first message. It then checks on the server that the message went to the user flagged
 * isSupport and that its conversation holds users 1 and 90.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.util.AppNavigation;
import backend.State;
import host.Host;

/** The support chat (screen codes 212 and 517): the store's support user from the store summary; the first message starts the conversation. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

    @After
    public void close() {
        Chat.close();
    }

    @Test
    public void startsItsConversationWithTheFirstMessage() {
        Host.serve();
        Host.session();
        Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        // findClassByCode maps the code 517 to its activity class, and the notification intent
        // built with that class and code is what Chat.open then starts.
        Intent intent = BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ShopUtilsKt.findClassByCode(517), 517, "");
        ChatActivity chat = Chat.open(ChatActivity.class, intent);
        // The list is created only once the conversation is set up, so its presence shows that the
        // screen is ready for input.
        assertTrue(Host.until(chat, () -> chat.recyclerView != null));
        assertTrue(Host.shows(chat, "Storefront support"));
        chat.messageText.setText("My payout is late.");
        Host.click(chat.findViewById(R.id.sendButton));
        State s = Host.backend.state;
        assertTrue(Host.until(chat, () -> s.find("messages", "chatText", "My payout is late.") != null
                && Host.shows(chat, "My payout is late.") && !Host.shows(chat, "Sending...")));
        JsonObject sent = s.find("messages", "chatText", "My payout is late.");
        // The expected receiver is read from the state rather than hard-coded, so it is whichever
        // user carries isSupport.
        assertEquals(s.find("users", "isSupport", true).get("userId").getAsLong(), sent.get("receiverId").getAsLong());
        // The conversation was created by this first message, and its user ids are compared as
        // JSON text, so their order matters.
        assertEquals("[1,90]", s.find("conversations", "conversationId", sent.get("conversationId")).get("userIds").toString());
    }
}
