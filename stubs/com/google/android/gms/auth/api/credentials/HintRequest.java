// Stand-in for Play services' hint request (play-services-auth not served): what the phone-number hint picker is
// asked for, written to a parcel for the picker intent.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;

public class HintRequest {
    private final int version;
    private final CredentialPickerConfig pickerConfig;
    private final boolean emailAddressIdentifierSupported;
    private final boolean phoneNumberIdentifierSupported;
    private final String[] accountTypes;
    private final boolean idTokenRequested;
    private final String serverClientId;
    private final String idTokenNonce;

    /**
     * Built through this constructor, where Play services uses HintRequest.Builder.
     */
    public HintRequest(int version, CredentialPickerConfig pickerConfig, boolean emailAddressIdentifierSupported,
                       boolean phoneNumberIdentifierSupported, String[] accountTypes, boolean idTokenRequested,
                       String serverClientId, String idTokenNonce) {
        this.version = version;
        this.pickerConfig = pickerConfig;
        this.emailAddressIdentifierSupported = emailAddressIdentifierSupported;
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
        this.accountTypes = accountTypes;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.idTokenNonce = idTokenNonce;
    }

    /**
     * Writes the fields bare, in this order, unlike Play services' SafeParcelable, which tags each
     * field with an id header.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        pickerConfig.writeToParcel(dest);
        dest.writeInt(emailAddressIdentifierSupported ? 1 : 0);
        dest.writeInt(phoneNumberIdentifierSupported ? 1 : 0);
        dest.writeStringArray(accountTypes);
        dest.writeInt(idTokenRequested ? 1 : 0);
        dest.writeString(serverClientId);
        dest.writeString(idTokenNonce);
    }
}
