/*
 * Wraps an ImageElement as an Android Parcelable. It writes the identity key from the shared
 * IdentityCollection and, for an instance not yet seen in that collection, its imageUrl string.
 * read consumes the same sequence and either rebuilds the instance or reuses one it already built.
 */
package com.ixneto.store;

public class ImageElement$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.ixneto.store.ImageElement>
{

    public static final android.os.Parcelable.Creator<com.ixneto.store.ImageElement$$Parcelable> CREATOR;

    private com.ixneto.store.ImageElement imageElement$$0;

    /**
     * Keeps the element as given, and getParcel returns it.
     */
    public ImageElement$$Parcelable(com.ixneto.store.ImageElement element)
    {
        this.imageElement$$0 = element;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        com.ixneto.store.ImageElement$$Parcelable.write(this.imageElement$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Other wrappers can call this with their own identityMap, so an ImageElement shared across a
     * graph is written only once.
     */
    public static void write(com.ixneto.store.ImageElement element, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(element);
        if(identity == -1)
        {
            parcel.writeInt((identityMap.put(element)));
            // imageUrl is private and has no setter, so it is read here, and later set,
            // reflectively by that exact field name.
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.ImageElement.class, element, "imageUrl")));
            return;
        }
        // This is a back-reference, so only the earlier key is written.
        parcel.writeInt(identity);
    }

    public int describeContents()
    {
        return 0;
    }

    public com.ixneto.store.ImageElement getParcel()
    {
        return this.imageElement$$0;
    }

    public static com.ixneto.store.ImageElement read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap)
    {
        com.ixneto.store.ImageElement imageElement0;
        int i = parcel.readInt();
        // For a known key, returns the same instance, or throws if its slot is only reserved.
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
            {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.store.ImageElement)identityMap.get(i);
        }
        // Reserves a slot and stores the new element first, then fills in imageUrl, then records
        // the element under the parcel's key.
        int transactionIndex0 = identityMap.reserve();
        imageElement0 = new com.ixneto.store.ImageElement();
        identityMap.put(transactionIndex0, imageElement0);
        org.parceler.InjectionUtil.setField(com.ixneto.store.ImageElement.class, imageElement0, "imageUrl", parcel.readString());
        identityMap.put(i, imageElement0);
        return imageElement0;
    }

    static
    {
        CREATOR = new android.os.Parcelable.Creator<com.ixneto.store.ImageElement$$Parcelable>()
        {

            public com.ixneto.store.ImageElement$$Parcelable createFromParcel(android.os.Parcel parcel)
            {
                // Uses a fresh IdentityCollection for each parcel, so keys from different parcels
                // never collide.
                return new com.ixneto.store.ImageElement$$Parcelable(com.ixneto.store.ImageElement$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.ixneto.store.ImageElement$$Parcelable[] newArray(int size)
            {
                return new com.ixneto.store.ImageElement$$Parcelable[size];
            }
        };
    }
}
