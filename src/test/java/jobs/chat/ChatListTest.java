/*
 * Checks the chat list screen against the fake backend, using the Chat helper to open screens with
 * the chat service created and bound as Android would. Tests share Chat's static service and
 * screen list, so close runs after each one to destroy them before the next test opens its own.
 * One test syncs with a refetch by watching the service's buddy list reference change, then adds a
 * new buyer to backend state while holding the backend's lock.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.o1.dash101.R;
import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.activity.ChatListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.chat.socket.BuddyIndex;
import app.util.AppNavigation;
import backend.State;
import host.Host;

/** The chat list (dashboard chat icon, code 105): the seller's conversations from the server, with the unread counts that come over the chat socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @After
    public void close() {
        // Runs after every test, failed ones included, so a service or screen left by one test is
        // not reused by the next.
        Chat.close();
    }

    @Test
    public void listsConversationsWithUnreadCounts() {
        ChatListActivity list = Chat.list();
        RecyclerView rows = list.findViewById(R.id.chat_list_recyclerview);
        // Both rows must exist and the first row's badge must read 2. The counts come over the
        // chat socket separately from the rows, so checking the row count alone could see an empty
        // badge.
        assertTrue(Host.until(list, () -> rows.getChildCount() == 2 && "2".equals(text(rows.getChildAt(0), R.id.messageNumberView))));
        assertEquals("Ravi Kumar", text(rows.getChildAt(0), R.id.userName));
        assertEquals("I will order tonight.", text(rows.getChildAt(0), R.id.userLastMessage));
        assertEquals("Meena Iyer", text(rows.getChildAt(1), R.id.userName));
        // The second row's badge is hidden rather than showing a count.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.messageNumberView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());
    }

    /**
     * The service's component is declared unbindable, so its connection is never called. The
     * screen must still pass through pause, stop and destroy with no binder. It is built here
     * directly, not through Chat.open, which would register one.
     */
    @Test
    public void leavingTheListBeforeTheChatServiceConnectsClosesIt() {
        Host.serve();
        Host.session();
        Activity dashboard = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        Host.click(dashboard.findViewById(R.id.image_button_chat));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ChatListenerService.class));
        ActivityController<ChatListActivity> screen = Robolectric.buildActivity(ChatListActivity.class,
                Chat.next(ChatListActivity.class)).setup();
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void aBuyerWhoWritesJustAfterTheListCameIsListedToo() throws Exception {
        ChatListActivity list = Chat.list();
        RecyclerView rows = list.findViewById(R.id.chat_list_recyclerview);
        assertTrue(Host.until(list, () -> rows.getChildCount() == 2));
        // The list is fetched again; a new buyer's first message reaches the server once it has answered, before
        // the app asks for the unread messages.
        ChatListenerService service = Chat.service.get();
        // The current BuddyIndex is kept so the refetch can be detected: a new reference in
        // buddyList marks the answer that has arrived.
        BuddyIndex before = service.buddyList;
        service.fetchBuddiesList();
        // At most 1000 rounds. Each round runs one queued main-looper task, or sleeps 10 ms when
        // the looper is idle. That allows roughly ten seconds of idle waiting before the test goes
        // on.
        for (int i = 0; i < 1000 && service.buddyList == before; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        State s = Host.backend.state;
        // The three records are added while holding Host.backend's monitor, so other code that
        // locks the same object never sees them half added.
        synchronized (Host.backend) {
            s.add("users", JsonParser.parseString("{\"userId\": 63, \"userName\": \"Kavya Rao\"}"));
            s.add("conversations", JsonParser.parseString("{\"conversationId\": 723, \"userIds\": [1, 63]}"));
            s.add("messages", JsonParser.parseString("{\"messageId\": 736, \"conversationId\": 723, \"senderId\": 63,"
                    + " \"receiverId\": 1, \"chatText\": \"Do you ship to Nagpur?\", \"chatType\": 1, \"serverTimestamp\": \""
                    + System.currentTimeMillis() + "\", \"read\": false}"));
        }
        // A third row, listed first, shows that the new conversation was picked up after the list
        // had already been fetched once.
        assertTrue(Host.until(list, () -> rows.getChildCount() == 3));
        assertEquals("Kavya Rao", text(rows.getChildAt(0), R.id.userName));
        assertEquals("Do you ship to Nagpur?", text(rows.getChildAt(0), R.id.userLastMessage));
    }

    static String text(View row, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
