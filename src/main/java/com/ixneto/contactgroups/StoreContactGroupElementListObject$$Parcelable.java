/*
 * Lets a StoreContactGroupElementListObject cross an Android Parcel by writing its element list
 * and rebuilding it. The static write and read share one IdentityCollection with
 * StoreContactGroupElementModel$$Parcelable, so elements are tracked in the same identity space as
 * the holder. The stream holds the holder identity, then the element count, then each element as
 * the element wrapper writes it. The read side must consume exactly that order.
 */
package com.ixneto.contactgroups;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class StoreContactGroupElementListObject$$Parcelable
        implements Parcelable, ParcelWrapper<StoreContactGroupElementListObject>
{

    /**
     * Each createFromParcel call begins with a fresh tracker, so identities are only meaningful
     * inside one parcel.
     */
    public static final StoreContactGroupElementListObject$$Parcelable.Creator<StoreContactGroupElementListObject$$Parcelable> CREATOR = new StoreContactGroupElementListObject$$Parcelable.Creator<StoreContactGroupElementListObject$$Parcelable>() {


        public StoreContactGroupElementListObject$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreContactGroupElementListObject$$Parcelable(StoreContactGroupElementListObject$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StoreContactGroupElementListObject$$Parcelable[] newArray(int size) {
            return new StoreContactGroupElementListObject$$Parcelable[size] ;
        }

    }
    ;
    private StoreContactGroupElementListObject storeContactGroupElementListObject;

    public StoreContactGroupElementListObject$$Parcelable(StoreContactGroupElementListObject storeContactGroupElementListObject) {
        this.storeContactGroupElementListObject = storeContactGroupElementListObject;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        StoreContactGroupElementListObject$$Parcelable.write(storeContactGroupElementListObject, parcel, flags, new IdentityCollection());
    }

    public static void write(StoreContactGroupElementListObject storeContactGroupElementListObject, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        // -1 means this tracker has not seen the holder yet. Any other value is an earlier
        // identity, and only that int is written so the reader returns the same object.
        int identity = parcelObjectTracker.getKey(storeContactGroupElementListObject);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = parcelObjectTracker.put(storeContactGroupElementListObject);
            parcel.writeInt(newIdentity);
            // a null list is written as a count of -1
            if (InjectionUtil.getField(List.class, StoreContactGroupElementListObject.class, storeContactGroupElementListObject, "contactGroupElementModelList") == null) {
                parcel.writeInt(-1);
            } else {
                // The count comes before the elements so read can size the ArrayList and know when
                // to stop. An empty list writes 0 and comes back empty, distinct from null.
                parcel.writeInt((InjectionUtil.getField(List.class, StoreContactGroupElementListObject.class, storeContactGroupElementListObject, "contactGroupElementModelList")).size());
                for (StoreContactGroupElementModel storeContactGroupElementModel : ((List<StoreContactGroupElementModel>) InjectionUtil.getField(List.class, StoreContactGroupElementListObject.class, storeContactGroupElementListObject, "contactGroupElementModelList"))) {
                    // Because the tracker is shared, a list holding one element twice, such as [m,
                    // m], writes m in full once and then only its identity. read then returns one
                    // object in both slots.
                    StoreContactGroupElementModel$$Parcelable.write(storeContactGroupElementModel, parcel, flags, parcelObjectTracker);
                }
            }
        }
    }

    public static StoreContactGroupElementListObject read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int identity = parcel.readInt();
        // a known identity refers to an instance already read from this parcel
        if (parcelObjectTracker.containsKey(identity)) {
            if (parcelObjectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StoreContactGroupElementListObject) parcelObjectTracker.get(identity));
        }
        // The holder is stored under a reserved slot before its elements are read, so it is
        // already in the tracker while nested element reads run.
        int reservedIdentity = parcelObjectTracker.reserve();
        StoreContactGroupElementListObject storeContactGroupElementListObject = new StoreContactGroupElementListObject();
        parcelObjectTracker.put(reservedIdentity, storeContactGroupElementListObject);
        int count = parcel.readInt();
        List<StoreContactGroupElementModel> list;
        // Any negative count restores null, and a count of 0 gives an empty ArrayList.
        if (count < 0) {
            list = null;
        } else {
            list = new ArrayList<StoreContactGroupElementModel>(count);
            for (int i = 0; (i < count); i ++) {
                list.add(StoreContactGroupElementModel$$Parcelable.read(parcel, parcelObjectTracker));
            }
        }
        InjectionUtil.setField(StoreContactGroupElementListObject.class, storeContactGroupElementListObject, "contactGroupElementModelList", list);
        // Stored again under the identity read from the parcel, so later references to that
        // identity in the stream return this instance.
        parcelObjectTracker.put(identity, storeContactGroupElementListObject);
        return storeContactGroupElementListObject;
    }

    @Override
    public StoreContactGroupElementListObject getParcel() {
        return storeContactGroupElementListObject;
    }


}
