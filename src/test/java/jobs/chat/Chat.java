package jobs.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.activity.ChatActivity;
import com.o1.shop.ui.activity.ChatListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import app.util.AppNavigation;
import host.Host;

/**
 * Opens the chat screens as Android would with the chat service that they start and bind: the service is created
 * once its first screen's onCreate has returned, and each ServiceConnection is called once with its binder (Robolectric
 * would call it again for the bindService of onResume).
 */
final class Chat {

    static ServiceController<ChatListenerService> service;

    /** The screens opened, which close() closes before the service, as Android would. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Chat() {
    }

    /** Signed in, the chat list opened from the dashboard's chat icon. */
    static ChatListActivity list() {
        Host.serve();
        Host.session();
        Activity dashboard = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        Host.click(dashboard.findViewById(R.id.image_button_chat));
        return open(ChatListActivity.class, next(ChatListActivity.class));
    }

    /** Signed in, the conversation of the chat list's first row (Ravi Kumar's), opened from that row, its messages shown. */
    static ChatActivity conversation() {
        ChatListActivity list = list();
        RecyclerView rows = list.findViewById(R.id.chat_list_recyclerview);
        if (!Host.until(list, () -> rows.getChildCount() == 2)) {
            throw new AssertionError("the chat list shows no conversations");
        }
        Host.click(rows.getChildAt(0));
        ChatActivity chat = open(ChatActivity.class, next(ChatActivity.class));
        if (!Host.until(chat, () -> Host.shows(chat, "I will order tonight."))) {
            throw new AssertionError("the conversation shows no messages");
        }
        return chat;
    }

    /** The intent of the next screen of that class that the app started. */
    static Intent next(Class<?> type) {
        for (Intent i; (i = Host.nextIntent()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        if (service == null) {
            service = Robolectric.buildService(ChatListenerService.class);
        }
        IBinder binder = service.get().onBind(intent);
        ComponentName name = new ComponentName(app, ChatListenerService.class);
        host.setComponentNameAndServiceForBindService(name, binder);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).create();
        // The startService of onCreate: Android creates the service once onCreate has returned.
        if (!ChatListenerService.isRunning()) {
            service.create();
        }
        // onResume binds again: its call lands on a name declared unbindable and returns false, calling nothing.
        ComponentName again = new ComponentName(app, "bound.again");
        host.declareComponentUnbindable(again);
        host.setComponentNameAndServiceForBindService(again, binder);
        screens.add(screen);
        screen.start().postCreate(null).resume().visible();
        host.setComponentNameAndServiceForBindService(name, binder);
        Host.settle();
        return screen.get();
    }

    /** Closes the chat service and its socket, as the end of the process would. */
    static void close() {
        for (ActivityController<? extends Activity> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (Exception ignored) {
            }
        }
        screens.clear();
        if (service != null && ChatListenerService.isRunning()) {
            service.destroy();
        }
        service = null;
    }
}
