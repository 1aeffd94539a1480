// Stand-in for Play services' credential picker settings (play-services-auth not served).
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;

public class CredentialPickerConfig {
    private final int version;
    private final boolean showAddAccountButton;
    private final boolean showCancelButton;
    private final boolean forNewAccount;
    private final int promptInternalId;

    /**
     * Built only through this constructor; Play services' class is made with its Builder.
     */
    public CredentialPickerConfig(int version, boolean showAddAccountButton, boolean showCancelButton,
                                  boolean forNewAccount, int promptInternalId) {
        this.version = version;
        this.showAddAccountButton = showAddAccountButton;
        this.showCancelButton = showCancelButton;
        this.forNewAccount = forNewAccount;
        this.promptInternalId = promptInternalId;
    }

    void writeToParcel(Parcel dest) {
        dest.writeInt(version);
        dest.writeInt(showAddAccountButton ? 1 : 0);
        dest.writeInt(showCancelButton ? 1 : 0);
        dest.writeInt(forNewAccount ? 1 : 0);
        dest.writeInt(promptInternalId);
    }
}
