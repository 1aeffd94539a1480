// Stand-in for the Truecaller SDK entry point (truecaller-sdk not served): it is usable only where an installed app
// answers the profile-share intent. A result carries a profile as the serializable extra "TRUE_PROFILE"; any other
// result is reported to the callback as a refusal.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public class TrueSDK {
    public static final String SHARE_PROFILE_ACTION = "com.truecaller.android.sdk.intent.action.v1.SHARE_PROFILE";
    private static TrueSDK instance;
    private final TrueSdkScope scope;

    private TrueSDK(TrueSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    public static TrueSDK getInstance() {
        if (instance == null) throw new IllegalStateException("TrueSDK.init was not called");
        return instance;
    }

    public boolean isUsable() {
        return scope.context.getPackageManager().resolveActivity(new Intent(SHARE_PROFILE_ACTION), 0) != null;
    }

    public void onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        Object profile = data == null ? null : data.getSerializableExtra("TRUE_PROFILE");
        if (resultCode == Activity.RESULT_OK && profile instanceof TrueProfile) {
            scope.callback.onSuccessProfileShared((TrueProfile) profile);
        } else {
            // Every failure, including a missing result or a missing extra, is reported here as
            // ERROR_TYPE_USER_DENIED; the Truecaller SDK also has other error types for other
            // failures.
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_DENIED));
        }
    }
}
