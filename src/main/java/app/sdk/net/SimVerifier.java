/*
 * Client used when no consent app resolves. Construction records request type 2 and builds a
 * DefaultSession. That session uses this object as its listener, holds the caller's callback, and
 * gets two endpoint objects from j.a for fixed base URLs. getSimSerials2 reads the device's SIM
 * serial list, but only while this process holds READ_PHONE_STATE.
 */
package app.sdk.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.b.b;
import com.truecaller.multisim.MultiSimManagerBase;

import g.n.a.j;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SimVerifier extends SdkClientBase implements Session.SessionListener {

    /**
     * Created once in the constructor and never null afterwards in the shown code.
     */
    @NonNull public Session session;

    public SimVerifier(@NonNull final Context context, @NonNull final String partnerKey,
                       @NonNull final ITrueCallback callback) {
        super(context, partnerKey, 2);
        session = new DefaultSession(this,
                j.a("https://outline.truecaller.com/v1/", b.class),
                j.a("https://api4.truecaller.com/v1/otp/installation/", com.truecaller.android.sdk.b.a.class),
                callback);
    }

    @Nullable
    public List<String> getSimSerials2() {
        // The check uses this process's own pid and uid. A missing permission makes the method
        // return null rather than attempt the read, so callers must handle null.
        boolean phoneStosatePermisGranted = context.checkPermission(Manifest.permission.READ_PHONE_STATE,
                Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (phoneStosatePermisGranted) {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            MultiSimManagerBase instance = MultiSimManagerBase.createInstance(context, manager);
            return instance.getSimSerials();
        } else {
            return null;
        }
    }

}
