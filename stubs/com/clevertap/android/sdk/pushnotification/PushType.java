// Stand-in for the CleverTap SDK (not served): the push service a token belongs to.
package com.clevertap.android.sdk.pushnotification;

public enum PushType {
    FCM
}
