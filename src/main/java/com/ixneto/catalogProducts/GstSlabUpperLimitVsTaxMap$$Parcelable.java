/*
 * Moves a GstSlabUpperLimitVsTaxMap through an Android Parcel with the Parceler runtime. write
 * puts an identity id first. Only the first time an object is met does it follow the id with a
 * presence flag and the object's single Long. read consumes the same ints and long in the same
 * order and rebuilds the object. The IdentityCollection passed in is shared with callers such as
 * GstSubCategoryInfo$$Parcelable, so an instance seen twice in one write travels once and comes
 * back as one shared instance.
 */
package com.ixneto.catalogProducts;

import android.os.Parcel;
import android.os.Parcelable;


import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GstSlabUpperLimitVsTaxMap$$Parcelable implements Parcelable, ParcelWrapper<GstSlabUpperLimitVsTaxMap> {

    private GstSlabUpperLimitVsTaxMap gstSlabUpperLimitVsTaxMap;

    public GstSlabUpperLimitVsTaxMap$$Parcelable(GstSlabUpperLimitVsTaxMap gstSlabUpperLimitVsTaxMap) {
        this.gstSlabUpperLimitVsTaxMap = gstSlabUpperLimitVsTaxMap;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(gstSlabUpperLimitVsTaxMap, parcel, flags, new IdentityCollection());
    }

    public static void write(GstSlabUpperLimitVsTaxMap gstSlabUpperLimitVsTaxMap, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // getKey gives -1 for an object not yet tracked. For an object already tracked, only its
        // earlier id is written, as a back reference.
        int id = objectTracker.getKey(gstSlabUpperLimitVsTaxMap);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(objectTracker.put(gstSlabUpperLimitVsTaxMap));
            // The field is private, so it is reached by name through InjectionUtil.getField. Renaming the field
            // without changing this string breaks the lookup.
            if (InjectionUtil.getField(Long.class, GstSlabUpperLimitVsTaxMap.class, gstSlabUpperLimitVsTaxMap, "_9223372036854775807") == (Long)null) {
                // The flag -1 marks a null Long. read treats any negative flag as null, so a real
                // value is always preceded by 1.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong((InjectionUtil.getField(Long.class, GstSlabUpperLimitVsTaxMap.class, gstSlabUpperLimitVsTaxMap, "_9223372036854775807")));
            }
        }
    }

    public GstSlabUpperLimitVsTaxMap getParcel() {
        return gstSlabUpperLimitVsTaxMap;
    }

    public static final Parcelable.Creator<GstSlabUpperLimitVsTaxMap$$Parcelable> CREATOR = new Parcelable.Creator<GstSlabUpperLimitVsTaxMap$$Parcelable>() {

        public GstSlabUpperLimitVsTaxMap$$Parcelable createFromParcel(Parcel parcel) {
            return new GstSlabUpperLimitVsTaxMap$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GstSlabUpperLimitVsTaxMap$$Parcelable[] newArray(int size) {
            return new GstSlabUpperLimitVsTaxMap$$Parcelable[size];
        }
    };

    public static GstSlabUpperLimitVsTaxMap read(Parcel parcel, IdentityCollection objectTracker) {
        int id = parcel.readInt();
        GstSlabUpperLimitVsTaxMap gstSlabUpperLimitVsTaxMap;
        if (objectTracker.containsKey(id)) {
            if (objectTracker.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GstSlabUpperLimitVsTaxMap) objectTracker.get(id);
        }
        // Reserving an id before the field is read lets the containsKey and isReserved check above
        // detect a reference to an object that is still being built.
        int newId = objectTracker.reserve();
        gstSlabUpperLimitVsTaxMap = new GstSlabUpperLimitVsTaxMap();
        objectTracker.put(newId, gstSlabUpperLimitVsTaxMap);
        Long _9223372036854775807;
        if (parcel.readInt() < 0) {
            _9223372036854775807 = null;
        } else {
            _9223372036854775807 = parcel.readLong();
        }
        InjectionUtil.setField(GstSlabUpperLimitVsTaxMap.class, gstSlabUpperLimitVsTaxMap, "_9223372036854775807", _9223372036854775807);
        // Maps the id read from the parcel to the finished object, so later back references to
        // that id return this same instance.
        objectTracker.put(id, gstSlabUpperLimitVsTaxMap);
        return gstSlabUpperLimitVsTaxMap;
    }

    public int describeContents() {
        return 0;
    }
}
