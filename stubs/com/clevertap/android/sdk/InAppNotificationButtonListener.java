// Stand-in for the CleverTap SDK (not served): told when a button of an in-app message is tapped.
package com.clevertap.android.sdk;

import java.util.HashMap;

public interface InAppNotificationButtonListener {
    void onInAppButtonClick(HashMap<String, String> payload);
}
