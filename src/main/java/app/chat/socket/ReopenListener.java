/*
 * Socket reopen callback: logs the event and sends the fixed text "Reconnected" to the owner under
 * "connection-reopen".
 */
package app.chat.socket;

import android.util.Log;
import org.atmosphere.wasync.Function;

public final class ReopenListener implements Function {

  public ReopenListener(final ChatSocketManager owner) {
    this.owner = owner;
  }

  public final ChatSocketManager owner;

  @Override
  public final void on(final Object event) {
    Log.d(ChatSocketManager.TAG, "REOPENED: " + event.toString());
    this.owner.dispatchEvent("connection-reopen", "Reconnected");
  }
}
