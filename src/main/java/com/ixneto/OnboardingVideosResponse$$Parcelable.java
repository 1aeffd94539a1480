/*
 * Moves an OnboardingVideosResponse through an Android Parcel by reading and writing its three
 * private string fields with FieldAccess. write sends an int identity from an IdentityCollection,
 * then imageLink, language and videoLink. read takes the identity first and, when it is new,
 * builds an empty object and fills the three fields in that same order. CREATOR and writeToParcel
 * each start a fresh tracker, so identities hold only within one parcel.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OnboardingVideosResponse$$Parcelable implements Parcelable, ParcelWrapper<OnboardingVideosResponse> {
    public static final Parcelable.Creator<OnboardingVideosResponse$$Parcelable> CREATOR = new Parcelable.Creator<OnboardingVideosResponse$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public OnboardingVideosResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OnboardingVideosResponse$$Parcelable(OnboardingVideosResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public OnboardingVideosResponse$$Parcelable[] newArray(int size) {
            return new OnboardingVideosResponse$$Parcelable[size];
        }
    };
    private OnboardingVideosResponse onboardingVideosResponse$$0;

    public OnboardingVideosResponse$$Parcelable(OnboardingVideosResponse onboardingVideosResponse) {
        this.onboardingVideosResponse$$0 = onboardingVideosResponse;
    }

    public static OnboardingVideosResponse read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int readInt = parcel.readInt();
        // A previously seen id returns the earlier instance without reading any strings. A
        // still-reserved id marks an object still being built, and reading stops with
        // ParcelerRuntimeException.
        if (parcelObjectTracker.containsKey(readInt)) {
            if (parcelObjectTracker.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OnboardingVideosResponse) parcelObjectTracker.get(readInt);
        }
        // The object is placed in the tracker before its fields are read, then stored again under
        // the parcel's id once they are filled.
        int reservation = parcelObjectTracker.reserve();
        OnboardingVideosResponse onboardingVideosResponse = new OnboardingVideosResponse();
        parcelObjectTracker.put(reservation, onboardingVideosResponse);
        // read must take imageLink, language and videoLink exactly as write emits them, or values
        // land in the wrong fields.
        FieldAccess.setField(OnboardingVideosResponse.class, onboardingVideosResponse, "imageLink", parcel.readString());
        FieldAccess.setField(OnboardingVideosResponse.class, onboardingVideosResponse, "language", parcel.readString());
        FieldAccess.setField(OnboardingVideosResponse.class, onboardingVideosResponse, "videoLink", parcel.readString());
        parcelObjectTracker.put(readInt, onboardingVideosResponse);
        return onboardingVideosResponse;
    }

    public static void write(OnboardingVideosResponse onboardingVideosResponse, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        int identity = parcelObjectTracker.getKey(onboardingVideosResponse);
        // getKey gives -1 for an object new to this tracker; otherwise only its id is written.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelObjectTracker.put(onboardingVideosResponse));
        // Null strings are allowed and come back as null.
        parcel.writeString((String) FieldAccess.getField(OnboardingVideosResponse.class, onboardingVideosResponse, "imageLink"));
        parcel.writeString((String) FieldAccess.getField(OnboardingVideosResponse.class, onboardingVideosResponse, "language"));
        parcel.writeString((String) FieldAccess.getField(OnboardingVideosResponse.class, onboardingVideosResponse, "videoLink"));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 signals that the written content holds no file descriptors.
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public OnboardingVideosResponse getParcel() {
        return this.onboardingVideosResponse$$0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.onboardingVideosResponse$$0, parcel, flags, new IdentityCollection());
    }
}
