package app.chat.socket;

import android.content.Intent;

/**
 * A Service can use this interface to expose a handler that can be used to stop an instance of itself
 */

public interface ServiceStopHandler {
    /**
     * Stop an instance of the implementing Service
     */
    boolean stopService(Intent intent);
}
