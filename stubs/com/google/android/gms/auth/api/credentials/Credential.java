// Stand-in for Play services' credential (play-services-auth not served): what the hint picker hands back, e.g. a
// phone number as its id.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only an id; Play services' Credential also holds a name, a password, an account type and
 * ID tokens.
 */
public class Credential implements Parcelable {
    private final String id;

    public Credential(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel source) {
            return new Credential(source.readString());
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
