// Stand-in for Truecaller's multi-SIM helper (truecaller-sdk not served): the serial of the SIM the telephony
// manager can read; none where the platform keeps it from apps.
package com.truecaller.multisim;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class MultiSimManagerBase {
    private final TelephonyManager telephonyManager;

    private MultiSimManagerBase(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    public static MultiSimManagerBase createInstance(Context context, TelephonyManager telephonyManager) {
        return new MultiSimManagerBase(telephonyManager);
    }

    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        try {
            String serial = telephonyManager.getSimSerialNumber();
            if (serial != null && !serial.isEmpty()) serials.add(serial);
        } catch (SecurityException e) {
            // the platform keeps the serial from apps that lack the privilege
        }
        return serials;
    }
}
