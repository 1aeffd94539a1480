/*
 * Socket open callback: logs the raw event and sends the fixed text "Connected" to the owner under
 * "connection-openWarningDialog".
 */
package app.chat.socket;

import android.util.Log;
import org.atmosphere.wasync.Function;

public final class OpenListener implements Function {

  public OpenListener(final ChatSocketManager owner) {
    this.owner = owner;
  }

  public final ChatSocketManager owner;

  @Override
  public final void on(final Object event) {
    Log.d(ChatSocketManager.TAG, event.toString());
    this.owner.dispatchEvent("connection-openWarningDialog", "Connected");
  }
}
