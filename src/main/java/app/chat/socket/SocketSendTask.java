package app.chat.socket;

import com.o1.shop.services.chat.ChatListenerService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

/**
 * Runnable that sends one payload through the service's socket client; an IOException is passed to
 * FirebaseCrashlytics.getInstance().recordException and not rethrown, so the caller never sees the failure.
 */
public final class SocketSendTask implements Runnable {

  public SocketSendTask(final ChatListenerService service, final String payload) {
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
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}
