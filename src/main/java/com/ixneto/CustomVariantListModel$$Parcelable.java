/*
 * Serializes a CustomVariantListModel into an Android Parcel and back, reaching its private fields
 * by name through InjectionUtil. write and read must agree on one sequence: identity int, the id
 * with a presence marker, the string list with a size prefix, then the name. An
 * IdentityCollection, created per top-level call, maps each object to an int. A model seen twice
 * in one parcel is therefore written once and read back as the same instance.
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

public class CustomVariantListModel$$Parcelable
    implements Parcelable, ParcelWrapper<CustomVariantListModel>
{

    private CustomVariantListModel customVariantListModel$$0;
    public final static Parcelable.Creator<CustomVariantListModel$$Parcelable> CREATOR = new Creator<CustomVariantListModel$$Parcelable>() {


        @Override
        public CustomVariantListModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomVariantListModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CustomVariantListModel$$Parcelable[] newArray(int size) {
            return new CustomVariantListModel$$Parcelable[size] ;
        }

    }
    ;

    public CustomVariantListModel$$Parcelable(CustomVariantListModel customVariantListModel$$2) {
        customVariantListModel$$0 = customVariantListModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(customVariantListModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(CustomVariantListModel customVariantListModel$$2, Parcel parcel$$3, int flags$$1, IdentityCollection objectTracker$$1) {
        // A result of -1 means the model has not been written in this pass; otherwise only its
        // identity is emitted.
        int identity$$1 = objectTracker$$1 .getKey(customVariantListModel$$2);
        if (identity$$1 != -1) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            identity$$1 = objectTracker$$1 .put(customVariantListModel$$2);
            parcel$$3 .writeInt(identity$$1);
            // A boxed Long needs a marker before its value: -1 alone for null, or 1 followed by
            // the long. For example, id 42 goes out as 1, 42.
            if ((InjectionUtil.getField(Long.class, CustomVariantListModel.class,customVariantListModel$$2, "variantListId")) == (null)) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeLong((InjectionUtil.getField(Long.class, CustomVariantListModel.class,customVariantListModel$$2, "variantListId")));
            }
            // A null list is written as size -1 with no elements following.
            if ((InjectionUtil.getField(List.class, CustomVariantListModel.class,customVariantListModel$$2, "variantsList")) == (null)) {
                parcel$$3 .writeInt(-1);
            } else {
                // For example, ["S","M"] becomes 2, "S", "M". An empty list becomes 0 and reads
                // back as an empty list, not null.
                parcel$$3 .writeInt((InjectionUtil.getField(List.class, CustomVariantListModel.class,customVariantListModel$$2, "variantsList")).size());
                // Each element goes through writeString, so a null entry is written as a null
                // string and reads back as null.
                for (String string : ((List<String> ) InjectionUtil.getField(List.class, CustomVariantListModel.class,customVariantListModel$$2, "variantsList"))) {
                    parcel$$3 .writeString(string);
                }
            }
            // The name comes last here, and read takes it last as well.
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomVariantListModel.class,customVariantListModel$$2, "variantListName")));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public CustomVariantListModel getParcel() {
        return customVariantListModel$$0;
    }

    public static CustomVariantListModel read(Parcel parcel$$4, IdentityCollection objectTracker$$2) {
        int identity$$2 = parcel$$4 .readInt();
        CustomVariantListModel customVariantListModel$$1;
        if (objectTracker$$2 .containsKey(identity$$2)) {
            // A known identity that is still only reserved stops the read with
            // ParcelerRuntimeException.
            if (objectTracker$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            customVariantListModel$$1 = ((CustomVariantListModel) objectTracker$$2 .get(identity$$2));
        } else {
            int identity$$3 = objectTracker$$2 .reserve();
            // The empty instance is registered before its fields are read, so nested references
            // can find it.
            customVariantListModel$$1 = new CustomVariantListModel();
            objectTracker$$2 .put(identity$$3, customVariantListModel$$1);
            Long long$$3 = ((Long) null);
            // Any negative marker means null, and only a non-negative marker is followed by a
            // long; write itself only emits -1 or 1.
            if (parcel$$4 .readInt()<0) {
                long$$3 = ((Long) null);
            } else {
                long$$3 = ((Long) parcel$$4 .readLong());
            }
            InjectionUtil.setField(CustomVariantListModel.class, customVariantListModel$$1, "variantListId", long$$3);
            List<String> variantsList$$2 = null;
            // the list size is written once; a negative size marks a null list
            int int$$22 = parcel$$4 .readInt();
            if (int$$22 < 0) {
                variantsList$$2 = null;
            } else {
                // The list is sized from the count and filled in stream order, so element order
                // survives the round trip.
                variantsList$$2 = new ArrayList<String>(int$$22);
                for (int int$$23 = 0; (int$$23 <int$$22); int$$23++ ) {
                    String string$$2;
                    string$$2 = ((String) parcel$$4 .readString());
                    variantsList$$2 .add(string$$2);
                }
            }
            InjectionUtil.setField(CustomVariantListModel.class, customVariantListModel$$1, "variantsList", variantsList$$2);
            InjectionUtil.setField(CustomVariantListModel.class, customVariantListModel$$1, "variantListName", ((String) parcel$$4 .readString()));
            // Registering under the stream's identity makes later occurrences of that number
            // return this object.
            objectTracker$$2 .put(identity$$2, customVariantListModel$$1);
        }
        return customVariantListModel$$1;
    }

}
