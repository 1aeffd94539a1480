/*
 * Runnable that wires open, message, close, reopen and error listeners onto the owner's socket,
 * then opens it with the request built from the stored builder.
 */
package app.chat.socket;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import org.atmosphere.wasync.Event;
import org.atmosphere.wasync.RequestBuilder;

public final class ConnectTask implements Runnable {

  public ConnectTask(final ChatSocketManager owner, final RequestBuilder options) {
    this.owner = owner;
    this.options = options;
  }

  public final ChatSocketManager owner;
  public final RequestBuilder options;

  @Override
  public final void run() {
    try {
      // Registers the event listeners and opens the socket with the built request.
      this.owner.socket
        .on(Event.OPEN, new OpenListener(this.owner))
        .on(Event.MESSAGE, new MessageListener(this.owner))
        .on(Event.CLOSE, new CloseListener(this.owner))
        .on(Event.REOPENED, new ReopenListener(this.owner))
        .on(Event.ERROR, new ErrorListener(this.owner)).open(this.options.build());
    } catch (final IOException e) {
      Log.e(ChatSocketManager.TAG, Arrays.toString(e.getStackTrace()));
      // A failed open goes out under the same "connection-error" name ErrorListener uses, so
      // consumers handle both alike; the exception is not rethrown.
      this.owner.dispatchEvent("connection-error", e.toString());
    }
  }
}
