// Stand-in for the Truecaller SDK's error (truecaller-sdk not served).
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_TYPE_USER_DENIED = 2;
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
