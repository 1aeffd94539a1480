package app.chat.socket;

import android.util.Log;

/**
 * Turns the socket's reopen event into "connection-reopen" with the text "Reconnected".
 */
public final class ReopenListener implements k4.b.a.f {

  public ReopenListener(final ChatSocketManager owner) {
    this.owner = owner;
  }

  public final ChatSocketManager owner;

  @Override
  public final void a(final Object event) {
    Log.d(ChatSocketManager.TAG, "REOPENED: " + event.toString());
    this.owner.dispatchEvent("connection-reopen", "Reconnected");
  }
}
