// Stand-in for Firebase JobDispatcher's Google Play driver (SDK not served): the app whose jobs the dispatcher sets.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }
}
