/*
 * Socket close callback: logs the event and forwards its text to the owner as a "connection-close"
 * event.
 */
package app.chat.socket;

import android.util.Log;
import org.atmosphere.wasync.Function;

public final class CloseListener implements Function {

  public CloseListener(final ChatSocketManager owner) {
    this.owner = owner;
  }

  public final ChatSocketManager owner;

  @Override
  public final void on(final Object event) {
    Log.d(ChatSocketManager.TAG, "CLOSE: " + event.toString());
    this.owner.dispatchEvent("connection-close", event.toString());
  }
}
