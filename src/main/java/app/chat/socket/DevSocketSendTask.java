/*
 * Sends one payload through the service's socket client; an IOException is not rethrown but is
 * reported to Crashlytics, tagged with the test-server flag.
 */
package app.chat.socket;

import com.o1.shop.services.chat.ChatListenerService;
import com.melvevia.client.AppClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

public final class DevSocketSendTask implements Runnable {

  public DevSocketSendTask(final ChatListenerService service, final String payload) {
    this.service = service;
    this.payload = payload;
  }

  public final ChatListenerService service;
  public final String payload;

  @Override
  public final void run() {
    try {
      this.service.socketClient.sendMessage(this.payload);
    } catch (final IOException e) {
      // The custom key is set before recordException so that it is attached to this report.
      FirebaseCrashlytics.getInstance().setCustomKey("ChatList", "socket.fire for dev" + AppClient.useTestServer);
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}
