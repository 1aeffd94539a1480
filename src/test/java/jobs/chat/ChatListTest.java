/*
 * Tests the chat list screen reached from the dashboard. One test waits for both seeded
 * conversations and the first row's unread count of 2, then checks each row's name, last message
 * and count badge. The other makes the chat service unbindable, so that the list's connection is
 * never called, and checks that the screen can still be paused, stopped and destroyed.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.util.AppNavigation;
import host.Host;

/** The chat list (dashboard chat icon, code 105): the seller's conversations from the server, with the unread counts that come over the chat socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @After
    public void close() {
        Chat.close();
    }

    @Test
    public void listsConversationsWithUnreadCounts() {
        ChatListActivity list = Chat.list();
        RecyclerView rows = list.findViewById(R.id.chat_list_recyclerview);
        // The unread count arrives later than the rows, so the wait needs both; waiting for the
        // rows alone could pass before the badge shows 2.
        assertTrue(Host.until(list, () -> rows.getChildCount() == 2 && "2".equals(text(rows.getChildAt(0), R.id.messageNumberView))));
        assertEquals("Ravi Kumar", text(rows.getChildAt(0), R.id.userName));
        assertEquals("I will order tonight.", text(rows.getChildAt(0), R.id.userLastMessage));
        assertEquals("Meena Iyer", text(rows.getChildAt(1), R.id.userName));
        // The second conversation has no unread messages, so its badge is hidden rather than
        // showing 0.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.messageNumberView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void leavingTheListBeforeTheChatServiceConnectsClosesIt() {
        Host.serve();
        Host.session();
        Activity dashboard = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        Host.click(dashboard.findViewById(R.id.image_button_chat));
        Application app = RuntimeEnvironment.getApplication();
        // With the service unbindable, the screen's bindService fails and its ServiceConnection is
        // never called, which matches leaving before the service connects.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ChatListenerService.class));
        ActivityController<ChatListActivity> screen = Robolectric.buildActivity(ChatListActivity.class,
                Chat.next(ChatListActivity.class)).setup();
        // This passes only if tearing down the screen without a connection neither throws nor
        // leaves the screen alive.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the row has no such view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
