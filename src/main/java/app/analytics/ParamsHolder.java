package app.analytics;

import android.os.Bundle;

/**
 * Helper class that wraps a bundle and is meant to be used by our {@link EventParams} implementation.
 */
public class ParamsHolder {

    // Custom parameters to log; user params are merged into it by UserEventParams.
    public Bundle bundle = new Bundle();
}
