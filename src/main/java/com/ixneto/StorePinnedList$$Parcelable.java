/*
 * Writes and reads a StorePinnedList, whose only field is a list of Long, to and from an Android
 * Parcel. An IdentityCollection makes a list seen twice go out once and later as just an id. The
 * list is encoded as a length, with -1 for a null list. Each element then gets a marker int: -1
 * for null, or 1 followed by the long.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StorePinnedList$$Parcelable
    implements Parcelable, ParcelWrapper<StorePinnedList>
{

    private StorePinnedList storePinnedList$$0;

    public static final StorePinnedList$$Parcelable.Creator<StorePinnedList$$Parcelable> CREATOR = new Creator<StorePinnedList$$Parcelable>() {
        @Override
        public StorePinnedList$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new StorePinnedList$$Parcelable(StorePinnedList$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public StorePinnedList$$Parcelable[] newArray(int size) {
            return new StorePinnedList$$Parcelable[size] ;
        }
    };

    public StorePinnedList$$Parcelable(StorePinnedList storePinnedList$$0) {
        this.storePinnedList$$0 = storePinnedList$$0;
    }

    @Override
    public StorePinnedList getParcel() {
        return storePinnedList$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(storePinnedList$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(StorePinnedList o, Parcel parcel$$1, int flags, IdentityCollection objectTracker$$2) {
        int identityForO$$0 = objectTracker$$2.getKey(o);
        if (identityForO$$0 != -1) {
            parcel$$1.writeInt(identityForO$$0);
            return;
        }
        // The tracker assigns a new id to the object, and that id is written first to match the
        // first readInt in read.
        parcel$$1.writeInt(objectTracker$$2.put(o));
        // The field is read through InjectionUtil by its Java name listElements, so renaming it
        // breaks this at run time.
        if (InjectionUtil.getField(List.class, StorePinnedList.class, o, "listElements") == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt((InjectionUtil.getField(List.class, StorePinnedList.class, o, "listElements")).size());
            // Example: [5, null] is written as size 2, then 1 and 5, then -1, and is read back as
            // the same two elements.
            for (Long list$$0  : (List<Long>) InjectionUtil.getField(List.class, StorePinnedList.class, o, "listElements")) {
                if (list$$0 == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeLong(list$$0);
                }
            }
        }
    }

    public static StorePinnedList read(Parcel parcel$$3, IdentityCollection objectTracker$$3) {
        int id$$2 = parcel$$3 .readInt();
        if (objectTracker$$3.containsKey(id$$2)) {
            if (objectTracker$$3 .isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StorePinnedList) objectTracker$$3.get(id$$2));
        }
        int id$$3 = objectTracker$$3.reserve();
        final StorePinnedList storePinnedList$$1 = new StorePinnedList();
        objectTracker$$3.put(id$$3, storePinnedList$$1);
        // A negative length leaves the list null, which restores a null field; a length of 0 gives
        // an empty list.
        ArrayList list$$1 = null;
        int length$$0 = parcel$$3.readInt();
        if (length$$0 >= 0) {
            list$$1 = new ArrayList(length$$0);
            for (int i = 0; i < length$$0; i++) {
                // Any negative marker reads as null, so the long is read only after a non-negative
                // marker, which keeps later reads aligned.
                list$$1.add(parcel$$3.readInt() < 0 ? null
                    : Long.valueOf(parcel$$3.readLong())
                );
            }
        }
        InjectionUtil.setField(StorePinnedList.class, storePinnedList$$1, "listElements", list$$1);
        // Mapping the Parcel's id to this instance means a later copy of the same id resolves to
        // this list object.
        objectTracker$$3.put(id$$2, storePinnedList$$1);
        return storePinnedList$$1;
    }
}
