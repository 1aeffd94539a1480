package app.chat.socket;

import android.content.Intent;

/**
 * Can be used to stop the current Service instance
 */

public interface ServiceStopper {
    /**
     * Stop the current service
     */
    boolean stopService(Intent intent);
}
