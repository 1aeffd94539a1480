/*
 * Tests that the chat socket recovers after the server drops it. The test opens a conversation and
 * records the socket events that are broadcast locally, has the backend drop the socket, and waits
 * for a reopen that follows a close. It then checks that sending is enabled again and that a
 * message typed afterwards reaches the server's state and the screen without staying in the
 * sending state.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.shop.ui.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.ChatRoutes;
import backend.State;
import host.Host;

/**
 * The chat socket dropped by the server: the socket that ChatListenerService holds reconnects by itself (the
 * client's reconnect, which the code leaves on), send is off while it is closed and on again once it is reopened,
 * and a message sent then arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDropTest {

    @After
    public void close() {
        Chat.close();
    }

    @Test
    public void reconnectsWhenTheServerDropsTheSocket() {
        ChatActivity chat = Chat.conversation();
        // The receiver appends each event's MESSAGE_TYPE in the order the events arrive, and the
        // order is checked below.
        List<String> events = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(chat).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getStringExtra("MESSAGE_TYPE"));
            }
        }, new IntentFilter("chat-socket-event"));

        // The backend must report exactly one drop; any other count means the test's socket was
        // not the one dropped.
        assertEquals(1, ChatRoutes.drop(1));
        assertTrue(Host.until(chat, () -> events.contains("connection-reopen")));
        // The list itself is the failure message, so a wrong order shows every event received;
        // indexOf returns -1 when an event is missing, so the first check fails.
        assertTrue(events.toString(), events.indexOf("connection-close") >= 0
                && events.indexOf("connection-close") < events.indexOf("connection-reopen"));
        assertTrue(chat.sendButton.isEnabled() && chat.messageText.isEnabled());

        chat.messageText.setText("Back online now.");
        Host.click(chat.sendButton);
        State s = Host.backend.state;
        // All three conditions are needed: the row stored on the server, the text on screen, and
        // no row still reading "Sending...".
        assertTrue(Host.until(chat, () -> s.find("messages", "chatText", "Back online now.") != null
                && Host.shows(chat, "Back online now.") && !Host.shows(chat, "Sending...")));
    }
}
