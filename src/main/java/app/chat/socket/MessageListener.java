/*
 * Socket message callback that forwards each message's text to the owner as "message-received",
 * except the ping text.
 */
package app.chat.socket;

import android.util.Log;
import org.atmosphere.wasync.Function;

public final class MessageListener implements Function {

  public MessageListener(final ChatSocketManager owner) {
    this.owner = owner;
  }

  public final ChatSocketManager owner;

  @Override
  public final void on(final Object message) {
    Log.d(ChatSocketManager.TAG, "MESSAGE: " + message.toString());
    // Only the exact string "X" is dropped; any other text, including an empty one, is dispatched.
    if (!message.toString().equals("X")) {
      this.owner.dispatchEvent("message-received", message.toString());
    } else {
      Log.d(ChatSocketManager.TAG, "MESSAGE: " + message.toString() + ", dummy ping message. Ignoring");
    }
  }
}
