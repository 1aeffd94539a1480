/*
 * Lets Android carry an Icon through a Parcel, writing and reading its imageUrl field by
 * reflection through InjectionUtil. writeToParcel and CREATOR each start a fresh
 * IdentityCollection. The static write and read instead take a shared one, so an enclosing wrapper
 * can reuse ids across nested objects. write emits an id and, for a first-seen icon, the string
 * after it, so read must consume them in that same order.
 */
package com.melvevia.client.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Icon, used by NavigationBarEntry$$Parcelable for the plain and the
 * highlighted icon. write and read handle imageUrl.
 */
public class Icon$$Parcelable implements Parcelable, ParcelWrapper<Icon> {

    private Icon icon;

    public Icon$$Parcelable(Icon icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(icon, parcel, flags, new IdentityCollection());
    }

    @Override
    public Icon getParcel() {
        return icon;
    }

    /** An icon already written in this pass is written as just its id. */
    public static void write(Icon icon, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an icon not yet written in this pass; any other value is its earlier
        // id.
        int identity = identityMap.getKey(icon);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(icon));
        parcel.writeString(InjectionUtil.getField(String.class, Icon.class, icon, "imageUrl"));
    }

    public static Icon read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A reserved id belongs to an icon still being built, so meeting it again means a
            // cycle.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Icon) identityMap.get(id);
        }
        // The new icon is held under a reservation while imageUrl is read, then stored under the
        // written id, so later repeats of that id return this same instance.
        int reservation = identityMap.reserve();
        Icon icon = new Icon();
        identityMap.put(reservation, icon);
        InjectionUtil.setField(Icon.class, icon, "imageUrl", parcel.readString());
        identityMap.put(id, icon);
        return icon;
    }

    public static final Creator<Icon$$Parcelable> CREATOR = new Creator<Icon$$Parcelable>() {
        @Override
        public Icon$$Parcelable createFromParcel(Parcel parcel) {
            return new Icon$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Icon$$Parcelable[] newArray(int size) {
            return new Icon$$Parcelable[size];
        }
    };
}
