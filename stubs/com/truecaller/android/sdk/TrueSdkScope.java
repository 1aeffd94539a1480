// Stand-in for the Truecaller SDK's settings (truecaller-sdk not served): who asks, who gets the result, and how the
// consent screen looks. The partner key is read from the manifest's meta-data, as the SDK expects it there.
package com.truecaller.android.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TrueSdkScope {
    public final Context context;
    public final ITrueCallback callback;
    public final String partnerKey;
    public final int sdkFlag;
    public final int consentMode;
    public final int consentTitleOption;
    public final int footerType;

    TrueSdkScope(Builder builder) {
        context = builder.context;
        callback = builder.callback;
        partnerKey = readPartnerKey(builder.context);
        // Always 0 in this stub, whose builder has no setter for it; the SDK's builder lets the
        // app set these options through sdkOptions.
        sdkFlag = 0;
        consentMode = builder.consentMode;
        consentTitleOption = builder.consentTitleOption;
        footerType = builder.footerType;
    }

    private static String readPartnerKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.truecaller.android.sdk.PartnerKey");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static class Builder {
        private final Context context;
        private final ITrueCallback callback;
        private int consentMode;
        private int consentTitleOption;
        private int footerType;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public Builder consentMode(int consentMode) {
            this.consentMode = consentMode;
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            this.consentTitleOption = consentTitleOption;
            return this;
        }

        public Builder footerType(int footerType) {
            this.footerType = footerType;
            return this;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(this);
        }
    }
}
