/*
 * Allows an FbSubscriptionModel to be written to an Android Parcel and rebuilt from it.
 * writeToParcel and CREATOR each open a fresh IdentityCollection and delegate to the static write
 * and read methods, which share that map across the whole object graph. A new instance is stored
 * as its identity key followed by three strings in this order: facebookPageId,
 * facebookPageReplyMessage, storeId. read must take them in that same order.
 */
package com.ixneto.store;

public class FbSubscriptionModel$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.ixneto.store.FbSubscriptionModel>
{

    public static final android.os.Parcelable.Creator<com.ixneto.store.FbSubscriptionModel$$Parcelable> CREATOR;

    /**
     * The wrapped model, returned unchanged by getParcel.
     */
    private com.ixneto.store.FbSubscriptionModel fbSubscriptionModel$$0;

    public FbSubscriptionModel$$Parcelable(com.ixneto.store.FbSubscriptionModel model)
    {
        this.fbSubscriptionModel$$0 = model;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        com.ixneto.store.FbSubscriptionModel$$Parcelable.write(this.fbSubscriptionModel$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Writes the model's key. The first time the model is seen, it also writes its three strings,
     * read reflectively from the private fields, so the field names used here must match
     * FbSubscriptionModel.
     */
    public static void write(com.ixneto.store.FbSubscriptionModel model, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(model);
        // A -1 from getKey means this map has not seen the instance yet. put then assigns its key
        // and returns it.
        if(identity == -1)
        {
            parcel.writeInt((identityMap.put(model)));
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.FbSubscriptionModel.class, model, "facebookPageId")));
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.FbSubscriptionModel.class, model, "facebookPageReplyMessage")));
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.FbSubscriptionModel.class, model, "storeId")));
            return;
        }
        // For a repeat instance only the key is written, and read maps it back to the object it
        // already built.
        parcel.writeInt(identity);
    }

    public int describeContents()
    {
        return 0;
    }

    public com.ixneto.store.FbSubscriptionModel getParcel()
    {
        return this.fbSubscriptionModel$$0;
    }

    /**
     * Mirrors write. It reads the key and then either returns an instance it already knows or
     * builds a new one and fills in the three strings.
     */
    public static com.ixneto.store.FbSubscriptionModel read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap)
    {
        com.ixneto.store.FbSubscriptionModel fbSubscriptionModel0;
        int i = parcel.readInt();
        if(identityMap.containsKey(i))
        {
            // If the key was reserved but never completed, reading stops with
            // ParcelerRuntimeException instead of returning a partly built model.
            if(identityMap.isReserved(i))
            {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.store.FbSubscriptionModel)identityMap.get(i);
        }
        // Registers the empty model in a reserved slot before any of its fields are read.
        int transactionIndex0 = identityMap.reserve();
        fbSubscriptionModel0 = new com.ixneto.store.FbSubscriptionModel();
        identityMap.put(transactionIndex0, fbSubscriptionModel0);
        org.parceler.InjectionUtil.setField(com.ixneto.store.FbSubscriptionModel.class, fbSubscriptionModel0, "facebookPageId", parcel.readString());
        org.parceler.InjectionUtil.setField(com.ixneto.store.FbSubscriptionModel.class, fbSubscriptionModel0, "facebookPageReplyMessage", parcel.readString());
        org.parceler.InjectionUtil.setField(com.ixneto.store.FbSubscriptionModel.class, fbSubscriptionModel0, "storeId", parcel.readString());
        // Stores the model again under the parcel's key, so later references to the same key reuse
        // it.
        identityMap.put(i, fbSubscriptionModel0);
        return fbSubscriptionModel0;
    }

    static
    {
        CREATOR = new android.os.Parcelable.Creator<com.ixneto.store.FbSubscriptionModel$$Parcelable>()
        {

            public com.ixneto.store.FbSubscriptionModel$$Parcelable createFromParcel(android.os.Parcel parcel)
            {
                // A new IdentityCollection per top-level read keeps keys scoped to one parcel.
                return new com.ixneto.store.FbSubscriptionModel$$Parcelable(com.ixneto.store.FbSubscriptionModel$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.ixneto.store.FbSubscriptionModel$$Parcelable[] newArray(int size)
            {
                return new com.ixneto.store.FbSubscriptionModel$$Parcelable[size];
            }
        };
    }
}
