package app.chat.socket;

import android.util.Log;

/**
 * Turns the socket's open event into "connection-openWarningDialog" with the text "Connected".
 */
public final class OpenListener implements k4.b.a.f {

  public OpenListener(final ChatSocketManager owner) {
    this.owner = owner;
  }

  public final ChatSocketManager owner;

  @Override
  public final void a(final Object event) {
    Log.d(ChatSocketManager.TAG, event.toString());
    this.owner.dispatchEvent("connection-openWarningDialog", "Connected");
  }
}
