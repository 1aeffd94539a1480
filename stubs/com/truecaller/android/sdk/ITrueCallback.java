// Stand-in for the Truecaller SDK's result callback (truecaller-sdk not served).
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile profile);

    void onFailureProfileShared(TrueError error);

    void onOtpRequired();
}
