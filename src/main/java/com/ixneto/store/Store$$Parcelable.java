/*
 * Wraps a Store so it can travel through an Android Parcel, copying its private fields by
 * reflection in one fixed order. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. Those methods share it with
 * ProductCategory$$Parcelable, so every object in one parcel gets an integer identity. The first
 * time an instance is met, its identity and all of its fields are written; later meetings write
 * only the identity, and read maps that number back to the object it already built. Nothing in the
 * parcel names the fields, so write and read must list them in the same order with the same
 * encodings.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Store; getParcel hands back the wrapped instance, which on the receiving side is the
 * object rebuilt by read.
 */
public class Store$$Parcelable
        implements Parcelable, ParcelWrapper<com.ixneto.store.Store>
{

    /**
     * Android rebuilds the wrapper through this static field. Each createFromParcel call reads
     * with an empty IdentityCollection, so identities from one parcel never resolve against
     * objects from another.
     */
    public static final Parcelable.Creator<Store$$Parcelable> CREATOR = new Parcelable.Creator<Store$$Parcelable>() {
        @Override public Store$$Parcelable createFromParcel(Parcel parcel) {
            return new Store$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override public Store$$Parcelable[] newArray(int size) {
            return new Store$$Parcelable[size];
        }
    };
    /**
     * The wrapped Store, set once by the constructor and read by writeToParcel and getParcel.
     */
    private com.ixneto.store.Store store$$0;

    public Store$$Parcelable(Store parcel) {
        this.store$$0 = parcel;
    }

    /**
     * Returns 0 because none of the values written here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flags in i are passed unchanged to the nested ProductCategory writes. Each call starts a
     * new identity context, so writing the same wrapper twice gives two self-contained encodings.
     */
    public void writeToParcel(Parcel p, int i)
    {
        Store store = store$$0;
        write(store, p, i, new IdentityCollection());
    }

    // Fields are read reflectively by name; an already written instance is stored only as its identity.
    public static void write(Store store, Parcel parcel, int i, IdentityCollection context) {
        // getKey gives -1 for an instance not yet in this context and otherwise its earlier index.
        // Example: writing a fresh Store in a new context finds -1, put assigns index 0, and the
        // parcel starts with the int 0.
        int identity = context.getKey(store);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The index written is the new instance's position in the list. read() gets the same
            // number from context.reserve() when it meets this entry.
            parcel.writeInt(context.put(store));
            Class c;
            c = Long.TYPE;
            // Primitive long and boolean fields come back boxed from getField and are unboxed
            // here. Booleans go out as an int, 1 for true and 0 for false, and read turns them
            // back with == 1, so any other int would read as false.
            parcel.writeLong(
                    (InjectionUtil.getField(Long.class, Store.class, store, "numberOfFollowers"))
                            .longValue()
            );
            parcel.writeInt(
                    (InjectionUtil.getField(Boolean.class, Store.class, store, "isChatEnabled"))
                            .booleanValue() ? 1 : 0
            );
            // BigDecimal amounts go through Java serialization, so a null amount is written as a
            // serialized null and read gives null back for it.
            parcel.writeSerializable(
                    InjectionUtil.getField(Serializable.class, Store.class, store, "codCharge")
            );
            parcel.writeLong(
                    (InjectionUtil.getField(Long.class, Store.class, store, "shippingChargeScheme"))
                            .longValue()
            );
            parcel.writeInt(
                    (InjectionUtil.getField(Boolean.class, Store.class, store, "appAdsEnabled"))
                            .booleanValue() ? 1 : 0
            );
            parcel.writeString(
                    InjectionUtil.getField(String.class, Store.class, store, "returnPolicyCouplet")
            );
            parcel.writeString(
                    InjectionUtil.getField(String.class, Store.class, store, "referralNumber")
            );
            // A null list is marked by the length -1 and nothing else; a non-null list writes its
            // size and then each element. Example: ["a", "b", "c"] writes 3 and then three
            // strings, while an empty list writes just 0, so read keeps null and empty apart.
            if (InjectionUtil.getField(List.class, Store.class, store, "storeCategories") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(
                        (InjectionUtil.getField(List.class, Store.class, store, "storeCategories")).size()
                );
                for (
                        String string
                        : ((List<String>) InjectionUtil.getField(List.class, Store.class, store, "storeCategories"))
                        ) {
                    parcel.writeString((String) string);
                }
            }
            parcel.writeString(
                    InjectionUtil.getField(String.class, Store.class, store, "storePincode")
            );
            parcel.writeInt(
                    (InjectionUtil.getField(Boolean.class, Store.class, store, "o1wallet"))
                            .booleanValue() ? 1 : 0
            );
            parcel.writeInt(
                    (InjectionUtil.getField(Boolean.class, Store.class, store, "netbanking"))
                            .booleanValue() ? 1 : 0
            );
            parcel.writeInt(
                    (InjectionUtil.getField(Boolean.class, Store.class, store, "selfDelivery"))
                            .booleanValue() ? 1 : 0
            );
            parcel.writeString(
                    InjectionUtil.getField(String.class, Store.class, store, "storePhone")
            );
            parcel.writeInt(
                    (InjectionUtil.getField(Boolean.class, Store.class, store, "storefrontAdsEnabled"))
                            .booleanValue() ? 1 : 0
            );
            parcel.writeString(
                    InjectionUtil.getField(String.class, Store.class, store, "storeName")
            );
            parcel.writeSerializable(
                    InjectionUtil.getField(Serializable.class, Store.class, store, "shippingCharge")
            );
            parcel.writeString(
                    InjectionUtil.getField(String.class, Store.class, store, "storeHandle")
            );
            parcel.writeInt(
                    (InjectionUtil.getField(Boolean.class, Store.class, store, "hidePhoneNumber"))
            .booleanValue() ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "miniCoverUrl"));
            parcel.writeInt((InjectionUtil.getField(Boolean.class, Store.class, store, "selfCollection")).booleanValue()?1:0);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, Store.class, store, "adsFeatureEnabled")).booleanValue()?1:0);
            c = Long.TYPE;
            parcel.writeLong((InjectionUtil.getField(Long.class, Store.class, store, "numberOfProducts")).longValue());
            parcel.writeLong((InjectionUtil.getField(Long.class, Store.class, store, "storeId")).longValue());
            parcel.writeSerializable(InjectionUtil.getField(Serializable.class, Store.class, store, "minBillValue"));
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "logoUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "coverUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "storeDescription"));
            if (InjectionUtil.getField(List.class, Store.class, store, "productCategories") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, Store.class, store, "productCategories")).size());
                // Each category goes to ProductCategory$$Parcelable with this same context and
                // flags, so its encoding sits inline between the list size and the next Store
                // field, and read must consume it with the matching reader.
                for (ProductCategory productCategory : (List<ProductCategory>) InjectionUtil.getField(List.class, Store.class, store, "productCategories")) {
                    ProductCategory$$Parcelable.write(productCategory, parcel, i, context);
                }
            }
            // These fields are read only after every category entry has been consumed, so any
            // change to a category's encoding shifts where they are found.
            parcel.writeInt((InjectionUtil.getField(Boolean.class, Store.class, store, "isWholeSeller")).booleanValue()?1:0);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, Store.class, store, "debitcreditcard")).booleanValue()?1:0);
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "storeAddress"));
            parcel.writeInt((InjectionUtil.getField(Boolean.class, Store.class, store, "courierService")).booleanValue()?1:0);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, Store.class, store, "cod")).booleanValue()?1:0);
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "storeEmail"));
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "productSoldBy"));
            parcel.writeString(InjectionUtil.getField(String.class, Store.class, store, "storeCity"));
        }
    }

    /**
     * Returns the wrapped instance itself, not a copy.
     */
    public com.ixneto.store.Store getParcel() {
        return this.store$$0;
    }

    // Fields are set reflectively by name, in the same order as write() emits them.
    public static Store read(Parcel p, IdentityCollection context) {
        // The first int is the identity the writer assigned. A number already in the context means
        // that object was fully read earlier and is returned as is. If the number is only
        // reserved, no object exists for it yet, and reading stops with ParcelerRuntimeException.
        int realIdentity = p.readInt();
        if (context.containsKey(realIdentity)) {
            if (context.isReserved(realIdentity)) {
                String message = "An instance loop was detected whild building Parcelable and deseralization "
                        + "cannot continue.  This error is most likely due to using @ParcelConstructor or "
                        + "@ParcelFactory.";
                throw new ParcelerRuntimeException(message);
            }
            return (Store) context.get(realIdentity);
        }
        // The Store is registered under a freshly reserved identity before any field is read, so
        // nested category entries read below can resolve this identity to the same object. This
        // step relies on Store's no-argument constructor.
        int identity = context.reserve();
        Store store = new Store();
        context.put(identity, store);
        InjectionUtil.setField(Store.class, store, "numberOfFollowers", p.readLong());
        InjectionUtil.setField(Store.class, store, "isChatEnabled", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "codCharge", (BigDecimal) p.readSerializable());
        InjectionUtil.setField(Store.class, store, "shippingChargeScheme", p.readLong());
        InjectionUtil.setField(Store.class, store, "appAdsEnabled", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "returnPolicyCouplet", p.readString());
        InjectionUtil.setField(Store.class, store, "referralNumber", p.readString());
        // A negative count restores null, and a count of 0 gives an empty ArrayList. Example: a
        // count of 2 reads the next two strings in order.
        int int1 = p.readInt();
        ArrayList<String> list = null;
        if (int1 < 0) {
            list = null;
        }
        else {
            list = new ArrayList<String>(int1);
            for (int i = 0; i < int1; i++) {
                list.add(p.readString());
            }
        }
        InjectionUtil.setField(Store.class, store, "storeCategories", list);
        InjectionUtil.setField(Store.class, store, "storePincode", p.readString());
        InjectionUtil.setField(Store.class, store, "o1wallet", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "netbanking", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "selfDelivery", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "storePhone", p.readString());
        InjectionUtil.setField(Store.class, store, "storefrontAdsEnabled", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "storeName", p.readString());
        InjectionUtil.setField(Store.class, store, "shippingCharge", (BigDecimal) p.readSerializable());
        InjectionUtil.setField(Store.class, store, "storeHandle", p.readString());
        InjectionUtil.setField(Store.class, store, "hidePhoneNumber", p.readInt()==1);
        InjectionUtil.setField(Store.class, store, "miniCoverUrl", p.readString());
        InjectionUtil.setField(Store.class, store, "selfCollection", p.readInt()==1);
        InjectionUtil.setField(Store.class, store, "adsFeatureEnabled", p.readInt()==1);
        InjectionUtil.setField(Store.class, store, "numberOfProducts", p.readLong());
        InjectionUtil.setField(Store.class, store, "storeId", p.readLong());
        InjectionUtil.setField(Store.class, store, "minBillValue", (BigDecimal) p.readSerializable());
        InjectionUtil.setField(Store.class, store, "logoUrl", p.readString());
        InjectionUtil.setField(Store.class, store, "coverUrl", p.readString());
        InjectionUtil.setField(Store.class, store, "storeDescription", p.readString());
        // Each category is read with the same context, which moves the parcel position past the
        // whole nested entry before the next Store field is read.
        int int2 = p.readInt();
        ArrayList<ProductCategory> list2;
        if (int2 < 0) {
            list2 = null;
        } else {
            list2 = new ArrayList<ProductCategory>(int2);

            for (int int3 = 0; int3 < int2; int3++) {
                list2.add(ProductCategory$$Parcelable.read(p, context));
            }
        }
        InjectionUtil.setField(Store.class, store, "productCategories", list2);
        InjectionUtil.setField(Store.class, store, "isWholeSeller", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "debitcreditcard", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "storeAddress", p.readString());
        InjectionUtil.setField(Store.class, store, "courierService", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "cod", p.readInt() == 1);
        InjectionUtil.setField(Store.class, store, "storeEmail", p.readString());
        InjectionUtil.setField(Store.class, store, "productSoldBy", p.readString());
        InjectionUtil.setField(Store.class, store, "storeCity", p.readString());
        // Records the Store under the identity read from the parcel. Because reserve() yields the
        // same number as the writer's put, this repeats the mapping made before the fields were
        // read.
        context.put(realIdentity, store);
        return store;
    }

}
