/*
 * Socket error callback: logs the event and forwards its text to the owner as a "connection-error"
 * event.
 */
package app.chat.socket;

import android.util.Log;
import org.atmosphere.wasync.Function;

public final class ErrorListener implements Function {

  public ErrorListener(final ChatSocketManager owner) {
    this.owner = owner;
  }

  public final ChatSocketManager owner;

  @Override
  public final void on(final Object event) {
    Log.d(ChatSocketManager.TAG, "ERROR: " + event.toString());
    this.owner.dispatchEvent("connection-error", event.toString());
  }
}
