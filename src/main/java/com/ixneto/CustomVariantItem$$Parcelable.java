/*
 * Moves a CustomVariantItem through an Android Parcel. The CREATOR and writeToParcel start a fresh
 * IdentityCollection and call the static read and write, which handle drawableSrcId, categoryName
 * and the nested list model in that fixed order. These methods read and write the item's public
 * fields directly, with no reflection. An identity int comes before each object, so repeated
 * references within one parcel are written once and restored as one instance.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class CustomVariantItem$$Parcelable
    implements Parcelable, ParcelWrapper<CustomVariantItem>
{

    private CustomVariantItem customVariantItem$$0;
    public final static Parcelable.Creator<CustomVariantItem$$Parcelable> CREATOR = new Creator<CustomVariantItem$$Parcelable>() {


        @Override
        public CustomVariantItem$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomVariantItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CustomVariantItem$$Parcelable[] newArray(int size) {
            return new CustomVariantItem$$Parcelable[size] ;
        }

    }
    ;

    public CustomVariantItem$$Parcelable(CustomVariantItem customVariantItem$$2) {
        customVariantItem$$0 = customVariantItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(customVariantItem$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(CustomVariantItem customVariantItem$$2, Parcel parcel$$3, int flags$$1, IdentityCollection objectTracker$$1) {
        // A result of -1 marks an item not yet written in this pass; any other value means only
        // that identity goes out.
        int identity$$1 = objectTracker$$1 .getKey(customVariantItem$$2);
        if (identity$$1 != -1) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            identity$$1 = objectTracker$$1 .put(customVariantItem$$2);
            parcel$$3 .writeInt(identity$$1);
            parcel$$3 .writeInt(customVariantItem$$2 .drawableSrcId);
            parcel$$3 .writeString(customVariantItem$$2 .categoryName);
            // The nested model shares the tracker, so a list model referenced by several items is
            // written in full once.
            CustomVariantListModel$$Parcelable.write(customVariantItem$$2 .customVariantListModel, parcel$$3, flags$$1, objectTracker$$1);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public CustomVariantItem getParcel() {
        return customVariantItem$$0;
    }

    public static CustomVariantItem read(Parcel parcel$$4, IdentityCollection objectTracker$$2) {
        int identity$$2 = parcel$$4 .readInt();
        CustomVariantItem customVariantItem$$1;
        if (objectTracker$$2 .containsKey(identity$$2)) {
            // A known identity that is still only reserved makes read throw rather than hand back
            // that entry.
            if (objectTracker$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            customVariantItem$$1 = ((CustomVariantItem) objectTracker$$2 .get(identity$$2));
        } else {
            int identity$$3 = objectTracker$$2 .reserve();
            // The no-argument constructor is needed here. The bare instance is registered under a
            // reserved slot before its fields are filled.
            customVariantItem$$1 = new CustomVariantItem();
            objectTracker$$2 .put(identity$$3, customVariantItem$$1);
            customVariantItem$$1 .drawableSrcId = parcel$$4 .readInt();
            customVariantItem$$1 .categoryName = parcel$$4 .readString();
            // The read order must match write: int, string, then nested model. Changing either
            // side alone misaligns every later value.
            customVariantItem$$1 .customVariantListModel = CustomVariantListModel$$Parcelable.read(parcel$$4, objectTracker$$2);
            // Registering the object under the identity from the stream lets later back-references
            // to that number return this object.
            objectTracker$$2 .put(identity$$2, customVariantItem$$1);
        }
        return customVariantItem$$1;
    }

}
