/*
 * Writes a GstSubCategoryInfo into an Android Parcel and rebuilds it, reaching its private fields
 * by name through Parceler's InjectionUtil. write emits an identity id and then, on first sight,
 * the eight fields in a fixed order; it hands the two slab map fields to their own wrapper classes
 * with the same IdentityCollection. read consumes the fields in exactly that order. Adding,
 * removing or reordering a field in one method without the other shifts every later value. Because
 * nested objects share the tracker, one map instance referenced twice is written once and read
 * back as one instance.
 */
package com.ixneto.catalogProducts;

import android.os.Parcel;
import android.os.Parcelable;


import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GstSubCategoryInfo$$Parcelable implements Parcelable, ParcelWrapper<GstSubCategoryInfo> {

    private GstSubCategoryInfo gstSubCategoryInfo;

    public GstSubCategoryInfo$$Parcelable(GstSubCategoryInfo gstSubCategoryInfo) {
        this.gstSubCategoryInfo = gstSubCategoryInfo;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(gstSubCategoryInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(GstSubCategoryInfo gstSubCategoryInfo, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // -1 means the object has not been written yet. A known object is sent only as its id.
        int id = objectTracker.getKey(gstSubCategoryInfo);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(objectTracker.put(gstSubCategoryInfo));
            // Nested objects go through their wrappers' static write with this objectTracker
            // rather than through writeToParcel, so ids stay unique across the whole object graph.
            TcsGstSlabUpperLimitVsTaxMap$$Parcelable.write((InjectionUtil.getField(TcsGstSlabUpperLimitVsTaxMap.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "tcsGstSlabUpperLimitVsTaxMap")), parcel, flags, objectTracker);
            // Parcel.writeString accepts null and readString returns it, so the string fields need
            // no presence flag, unlike the Long fields below.
            parcel.writeString((InjectionUtil.getField(String.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "hsnNumber")));
            GstSlabUpperLimitVsTaxMap$$Parcelable.write((InjectionUtil.getField(GstSlabUpperLimitVsTaxMap.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "gstSlabUpperLimitVsTaxMap")), parcel, flags, objectTracker);
            parcel.writeString((InjectionUtil.getField(String.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "gstSubcategoryName")));
            parcel.writeString((InjectionUtil.getField(String.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "gstCategoryName")));
            // A Long is written as flag -1 for null, or as flag 1 followed by the value; for a
            // gstSubcategoryId of 42 this puts 1 and then 42L.
            if (InjectionUtil.getField(Long.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "gstSubcategoryId") == (Long)null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong((InjectionUtil.getField(Long.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "gstSubcategoryId")));
            }
            if (InjectionUtil.getField(Long.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "gstCategoryId") == (Long)null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong((InjectionUtil.getField(Long.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "gstCategoryId")));
            }
            parcel.writeString((InjectionUtil.getField(String.class, GstSubCategoryInfo.class, gstSubCategoryInfo, "status")));
        }
    }

    public GstSubCategoryInfo getParcel() {
        return gstSubCategoryInfo;
    }

    public static final Parcelable.Creator<GstSubCategoryInfo$$Parcelable> CREATOR = new Parcelable.Creator<GstSubCategoryInfo$$Parcelable>() {

        public GstSubCategoryInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Each createFromParcel starts a fresh IdentityCollection, so ids only have meaning
            // within one parcelled entry.
            return new GstSubCategoryInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GstSubCategoryInfo$$Parcelable[] newArray(int size) {
            return new GstSubCategoryInfo$$Parcelable[size];
        }
    };

    public static GstSubCategoryInfo read(Parcel parcel, IdentityCollection objectTracker) {
        int id = parcel.readInt();
        GstSubCategoryInfo gstSubCategoryInfo;
        if (objectTracker.containsKey(id)) {
            if (objectTracker.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GstSubCategoryInfo) objectTracker.get(id);
        }
        // The object is created and registered before its fields are read, so nested reads that
        // point back at it while it is still being built can be detected.
        int newId = objectTracker.reserve();
        gstSubCategoryInfo = new GstSubCategoryInfo();
        objectTracker.put(newId, gstSubCategoryInfo);
        // Reads must follow the write order exactly: tcsGstSlabUpperLimitVsTaxMap, hsnNumber,
        // gstSlabUpperLimitVsTaxMap, gstSubcategoryName, gstCategoryName, gstSubcategoryId,
        // gstCategoryId, status.
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "tcsGstSlabUpperLimitVsTaxMap", TcsGstSlabUpperLimitVsTaxMap$$Parcelable.read(parcel, objectTracker));
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "hsnNumber", parcel.readString());
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "gstSlabUpperLimitVsTaxMap", GstSlabUpperLimitVsTaxMap$$Parcelable.read(parcel, objectTracker));
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "gstSubcategoryName", parcel.readString());
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "gstCategoryName", parcel.readString());
        Long gstSubcategoryId;
        if (parcel.readInt() < 0) {
            gstSubcategoryId = null;
        } else {
            gstSubcategoryId = parcel.readLong();
        }
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "gstSubcategoryId", gstSubcategoryId);
        Long gstCategoryId;
        if (parcel.readInt() < 0) {
            gstCategoryId = null;
        } else {
            gstCategoryId = parcel.readLong();
        }
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "gstCategoryId", gstCategoryId);
        InjectionUtil.setField(GstSubCategoryInfo.class, gstSubCategoryInfo, "status", parcel.readString());
        // Binds the id read from the parcel to the finished object, so later back references
        // resolve to it.
        objectTracker.put(id, gstSubCategoryInfo);
        return gstSubCategoryInfo;
    }

    public int describeContents() {
        return 0;
    }
}
