// Stand-in for Play services' SMS Retriever client (play-services-auth-api-phone not served): starting succeeds at
// once; a code arrives only as an SMS_RETRIEVED_ACTION broadcast sent by someone else (no Play services here).
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
