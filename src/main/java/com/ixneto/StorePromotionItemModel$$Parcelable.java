/*
 * Copies a StorePromotionItemModel into an Android Parcel and rebuilds it from one, reading and
 * writing its private fields by name through FieldAccess. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection, and write and read pass that same tracker down every recursive call.
 * Each object goes out as an int key, followed by its fields only the first time that object is
 * seen, so an instance reached twice is written once and referenced by key after that. The parcel
 * carries no field names, so the field order in write must match the order in read exactly.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import app.util.reflect.FieldAccess;

public class StorePromotionItemModel$$Parcelable
        implements Parcelable, ParcelWrapper<StorePromotionItemModel> {

    /**
     * The model this wrapper carries; the constructor sets it and getParcel returns the same
     * reference.
     */
    private StorePromotionItemModel storePromotionItemModel$$0;

    /**
     * Android looks up this static field by name when unparceling, and each call builds a new
     * IdentityCollection, so keys from one parcel are never mixed with another.
     */
    public static final Parcelable.Creator<StorePromotionItemModel$$Parcelable> CREATOR
            = new
            Parcelable.Creator<StorePromotionItemModel$$Parcelable>() {

                @Override
                public StorePromotionItemModel$$Parcelable createFromParcel(
                        android.os.Parcel parcel) {
                    return new StorePromotionItemModel$$Parcelable(
                            StorePromotionItemModel$$Parcelable
                                    .read(parcel, new IdentityCollection()));
                }

                @Override
                public StorePromotionItemModel$$Parcelable[] newArray(final int size) {
                    // Returns an array of the given size with every slot null, as
                    // Parcelable.Creator expects.
                    return new StorePromotionItemModel$$Parcelable[size];
                }

            };

    public StorePromotionItemModel$$Parcelable(
            final StorePromotionItemModel storePromotionItemModel$$2) {
        this.storePromotionItemModel$$0 = storePromotionItemModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final android.os.Parcel parcel, int flags) {
        // A new tracker per top-level write, like the new one in createFromParcel, so both sides
        // begin key assignment from an empty collection.
        write(storePromotionItemModel$$0, parcel, flags,
                new IdentityCollection());
    }

    public static void write(
            final StorePromotionItemModel storePromotionItemModel$$1,
            final android.os.Parcel parcel,
            final int flags, final IdentityCollection parcelObjectTracker$$1) {

        // getKey gives -1 for an object not yet tracked, and in that case the full field list is
        // written; otherwise only the key is written and the reader resolves it from its own
        // tracker.
        final int id = parcelObjectTracker$$1.getKey(storePromotionItemModel$$1);
        if (id != -1) {
            parcel.writeInt(id);

        } else {
            // The object is registered before its fields are written, so if its own recent-item
            // list leads back to it, the recursive write takes the key-only branch instead of
            // looping.
            final int id1 = parcelObjectTracker$$1.put(storePromotionItemModel$$1);
            parcel.writeInt(id1);

            parcel
                    .writeString((String) FieldAccess.getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "albumName"));
            // The field comes back as Object and is unboxed through the Integer cast, so the
            // field's type must stay int (or Integer) or this throws ClassCastException.
            parcel.writeInt((Integer) FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "promotionItemViewType"));
            // A null list is written as length -1, which read turns back into null, while an empty
            // list is written as 0 and comes back as an empty ArrayList.
            if (FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "promotionRecentItemList") == null) {
                parcel.writeInt(-1);

            } else {
                parcel.writeInt(((List) FieldAccess
                        .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                                "promotionRecentItemList")).size());
                // Each entry recurses with the shared tracker, so an entry is written either in
                // full or as just the key of an object already written.
                for (StorePromotionItemModel objects : (List<StorePromotionItemModel>) FieldAccess
                        .getField(StorePromotionItemModel
                                .class, storePromotionItemModel$$1, "promotionRecentItemList")) {
                    StorePromotionItemModel$$Parcelable
                            .write(objects, parcel, flags, parcelObjectTracker$$1);
                }
            }
            // Booleans go out as int 1 or 0; read treats only 1 as true.
            parcel.writeInt((Boolean) FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "isBitmapShare") ? 1 : 0);
            parcel
                    .writeString((String) FieldAccess.getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "promotionItemShareString"));
            parcel
                    .writeString((String) FieldAccess.getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "promotionItemImagePath"));
            parcel.writeInt((Integer) FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1, "promotionItemType"));
            // Unboxed through Long, so promotionItemsCount must remain a long for this cast to
            // hold.
            parcel.writeLong((Long) FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "promotionItemsCount"));
            // Uses the same -1 marker for a null list; the strings are written inline and are not
            // tracked by identity.
            if (FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "bitmapImagesList") == null) {
                parcel.writeInt(-1);

            } else {
                // Cast to ArrayList rather than List, so the field must hold an ArrayList.
                parcel.writeInt(((ArrayList) FieldAccess
                        .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                                "bitmapImagesList")).size());
                for (String objects$1 : (ArrayList<String>) FieldAccess
                        .getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                                "bitmapImagesList")) {
                    parcel.writeString(objects$1);
                }
            }
            parcel
                    .writeString((String) FieldAccess.getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "productCode"));
            parcel
                    .writeString((String) FieldAccess.getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "promotionItemTitle"));
            parcel.writeInt((Boolean) FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1, "isSelected") ? 1
                    : 0);
            parcel.writeLong((Long) FieldAccess
                    .getField(StorePromotionItemModel.class, storePromotionItemModel$$1, "promotionItemId"));
            parcel
                    .writeString((String) FieldAccess.getField(StorePromotionItemModel.class, storePromotionItemModel$$1,
                            "promotionItemShareUrl"));

        }
    }

    @Override
    public StorePromotionItemModel getParcel() {
        // Returns the wrapped instance itself, not a copy.
        return storePromotionItemModel$$0;
    }

    public static StorePromotionItemModel read(final Parcel parcel,
            final IdentityCollection parcelObjectTracker$$3) {

        // The first int of every object is the key the writer assigned.
        final int id = parcel.readInt();
        if (parcelObjectTracker$$3.containsKey(id)) {
            // A key that is known but still only reserved has no finished instance behind it, so
            // reading stops with ParcelerRuntimeException instead of handing back an incomplete
            // object.
            if (parcelObjectTracker$$3.isReserved(id)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A key seen earlier in this parcel returns the instance already built, so a model
            // shared between two places before parceling is still shared afterwards.
            return (StorePromotionItemModel) parcelObjectTracker$$3.get(id);


        } else {

            // The empty instance, made with the no-arg constructor, is put into the tracker under
            // a reserved key before any field is read, so the recursive reads of
            // promotionRecentItemList below run with it already registered.
            final int reservation = parcelObjectTracker$$3.reserve();
            final StorePromotionItemModel storePromotionItemModel$$4
                    = new StorePromotionItemModel();

            parcelObjectTracker$$3.put(reservation, storePromotionItemModel$$4);

            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "albumName", parcel.readString());
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemViewType", parcel.readInt());
            List storePromotionRecentItemList = null;
            // A length of -1 restores null and 0 restores an empty list; for example a written
            // list of two items reads 2 and then makes two nested read calls, each starting with
            // its own key.
            final int length = parcel.readInt();
            if (length < 0) {
                storePromotionRecentItemList = null;
            } else {
                storePromotionRecentItemList
                        = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    // Each element is read by the same method with the same tracker, so a key-only
                    // entry resolves to the object built earlier.
                    storePromotionRecentItemList.add(
                            StorePromotionItemModel$$Parcelable
                                    .read(parcel, parcelObjectTracker$$3));
                }
            }
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionRecentItemList", storePromotionRecentItemList);
            // Any stored value other than 1 reads back as false.
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "isBitmapShare", parcel.readInt() == 1);
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemShareString", parcel.readString());
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemImagePath", parcel.readString());
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemType", parcel.readInt());
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemsCount", parcel.readLong());
            // Read in the same position write used, right after promotionItemsCount; moving either
            // side shifts every later field.
            ArrayList bitmapImagesList = null;
            final int length1 = parcel.readInt();
            if (length1 < 0) {
                bitmapImagesList = null;
            } else {
                bitmapImagesList = new ArrayList(length1);
                for (int i1 = 0; i1 < length1; i1++) {
                    bitmapImagesList.add(parcel.readString());
                }
            }
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "bitmapImagesList", bitmapImagesList);
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "productCode", parcel.readString());
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemTitle", parcel.readString());
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "isSelected", parcel.readInt() == 1);
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemId", parcel.readLong());
            FieldAccess.setField(StorePromotionItemModel.class, storePromotionItemModel$$4,
                    "promotionItemShareUrl", parcel.readString());

            // Registers the finished object under the writer's key, so later references in the
            // parcel that carry this id resolve to it.
            parcelObjectTracker$$3.put(id, storePromotionItemModel$$4);

            return storePromotionItemModel$$4;
        }
    }

}
