/*
 * Copies a Name into and out of an Android Parcel so it can travel in intents and saved state. The
 * static write and read do the work, sharing an IdentityCollection that maps each instance to an
 * integer id for one parcel pass. The instance methods and CREATOR wrap them for a single
 * top-level Name. read must take the id and the two strings in exactly the order write put them.
 */
package com.melvevia.client.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Name, used by NavigationBarEntry$$Parcelable for the plain and the
 * highlighted name. write and read handle text, then textColor.
 */
public class Name$$Parcelable implements Parcelable, ParcelWrapper<Name> {

    /**
     * The wrapped Name; it may be null, since write and read only touch the identity map for it.
     */
    private Name name;

    public Name$$Parcelable(Name name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map per top-level write, so ids start over for each parcel.
        write(name, parcel, flags, new IdentityCollection());
    }

    @Override
    public Name getParcel() {
        return name;
    }

    /** A name already written in this pass is written as just its id. */
    public static void write(Name name, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(name);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // A first sighting gets a new id, and that id goes out ahead of the fields. Reading the
        // same id again later returns this same instance.
        parcel.writeInt(identityMap.put(name));
        parcel.writeString(InjectionUtil.getField(String.class, Name.class, name, "text"));
        parcel.writeString(InjectionUtil.getField(String.class, Name.class, name, "textColor"));
    }

    public static Name read(Parcel parcel, IdentityCollection identityMap) {
        // The id decides the case: an id already in the map means this Name was rebuilt earlier in
        // the same parcel.
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A reserved id belongs to an object still being built, so returning it would hand out
            // a half-filled instance.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Name) identityMap.get(id);
        }
        // The slot is reserved and filled before the fields are read, so a reference back to this
        // object during the reads would resolve to it rather than loop.
        int reservation = identityMap.reserve();
        Name name = new Name();
        identityMap.put(reservation, name);
        InjectionUtil.setField(Name.class, name, "text", parcel.readString());
        InjectionUtil.setField(Name.class, name, "textColor", parcel.readString());
        // Filed under the id from the parcel too, so later repeats of that id find it.
        identityMap.put(id, name);
        return name;
    }

    public static final Creator<Name$$Parcelable> CREATOR = new Creator<Name$$Parcelable>() {
        @Override
        public Name$$Parcelable createFromParcel(Parcel parcel) {
            // Each incoming parcel gets its own identity map, matching the fresh one writeToParcel
            // used.
            return new Name$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Name$$Parcelable[] newArray(int size) {
            return new Name$$Parcelable[size];
        }
    };
}
