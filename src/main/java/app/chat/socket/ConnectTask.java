package app.chat.socket;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

public final class ConnectTask implements Runnable {

  public ConnectTask(final ChatSocketManager owner, final k4.b.a.n options) {
    this.owner = owner;
    this.options = options;
  }

  public final ChatSocketManager owner;
  public final k4.b.a.n options;

  @Override
  public final void run() {
    try {
      // Registers the event listeners and opens the socket with the built request.
      this.owner.socket
        .b(k4.b.a.e.OPEN, new OpenListener(this.owner))
        .b(k4.b.a.e.MESSAGE, new MessageListener(this.owner))
        .b(k4.b.a.e.CLOSE, new CloseListener(this.owner))
        .b(k4.b.a.e.REOPENED, new ReopenListener(this.owner))
        .b(k4.b.a.e.ERROR, new ErrorListener(this.owner)).c(this.options.a());
    } catch (final IOException e) {
      Log.e(ChatSocketManager.TAG, Arrays.toString(e.getStackTrace()));
      this.owner.dispatchEvent("connection-error", e.toString());
    }
  }
}
