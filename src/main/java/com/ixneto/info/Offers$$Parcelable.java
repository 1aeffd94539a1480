/*
 * Lets an Offers instance travel in an Android Parcel. The static write stores an identity int
 * followed by six strings taken reflectively from Offers' private fields, and read consumes them
 * in that same order. A shared IdentityCollection, for example the one passed in from
 * EnabledFeatures$$Parcelable, turns an Offers met twice in one parcel back into a single
 * instance; CREATOR and writeToParcel each start a new tracker.
 */
package com.ixneto.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class Offers$$Parcelable implements Parcelable, ParcelWrapper<Offers> {
    public static final Parcelable.Creator<Offers$$Parcelable> CREATOR = new Parcelable.Creator<Offers$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public Offers$$Parcelable createFromParcel(Parcel parcel) {
            return new Offers$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public Offers$$Parcelable[] newArray(int size) {
            return new Offers$$Parcelable[size];
        }
    };
    private Offers offers$$0;

    public Offers$$Parcelable(Offers offers$$0) {
        this.offers$$0 = offers$$0;
    }

    /**
     * Unseen identity: a blank object is reserved and filled. Seen and finished: the earlier
     * instance is returned. Seen but still reserved: it would refer to itself while under
     * construction, so reading stops with an exception.
     */
    public static Offers read(Parcel parcel, IdentityCollection own_tracker) {
        int own_identity = parcel.readInt();
        if (!own_tracker.containsKey(own_identity)) {
            int own_identity2 = own_tracker.reserve();
            Offers object = new Offers();
            own_tracker.put(own_identity2, object);
            // The order screenId, timeStamp, imageURL, linkURL, text, linkName differs from the
            // declaration order in Offers but must match write exactly; one mismatch shifts every
            // later string.
            InjectionUtil.setField(Offers.class, object, "screenId", parcel.readString());
            InjectionUtil.setField(Offers.class, object, "timeStamp", parcel.readString());
            InjectionUtil.setField(Offers.class, object, "imageURL", parcel.readString());
            InjectionUtil.setField(Offers.class, object, "linkURL", parcel.readString());
            InjectionUtil.setField(Offers.class, object, "text", parcel.readString());
            InjectionUtil.setField(Offers.class, object, "linkName", parcel.readString());
            own_tracker.put(own_identity, object);
            return object;
        } else if (!own_tracker.isReserved(own_identity)) {
            return (Offers) own_tracker.get(own_identity);
        } else {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }

    /**
     * An Offers already written with this tracker is emitted as its identity int only; otherwise
     * put assigns a new identity that comes before the strings. writeString accepts null, and
     * readString returns it as null.
     */
    public static void write(Offers offers1, Parcel parcel, int flags, IdentityCollection own_tracker) {
        int own_identity = own_tracker.getKey(offers1);
        if (own_identity != -1) {
            parcel.writeInt(own_identity);
            return;
        }
        parcel.writeInt(own_tracker.put(offers1));
        parcel.writeString(InjectionUtil.getField(String.class, Offers.class, offers1, "screenId"));
        parcel.writeString(InjectionUtil.getField(String.class, Offers.class, offers1, "timeStamp"));
        parcel.writeString(InjectionUtil.getField(String.class, Offers.class, offers1, "imageURL"));
        parcel.writeString(InjectionUtil.getField(String.class, Offers.class, offers1, "linkURL"));
        parcel.writeString(InjectionUtil.getField(String.class, Offers.class, offers1, "text"));
        parcel.writeString(InjectionUtil.getField(String.class, Offers.class, offers1, "linkName"));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.offers$$0, parcel, flags, new IdentityCollection());
    }

    @Override // org.parceler.ParcelWrapper
    public Offers getParcel() {
        return this.offers$$0;
    }
}
