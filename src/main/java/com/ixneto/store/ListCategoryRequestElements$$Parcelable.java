/*
 * Parcels a ListCategoryRequestElements along with its ProductRequestCategory items. The record
 * for a new container is its key, then the list length or -1 for null, then one record per item
 * from ProductRequestCategory$$Parcelable.write. All of these share one identityMap, so an item
 * repeated in the list is stored once and read back as the same object. read consumes this in
 * exactly the same order.
 */
package com.ixneto.store;

public class ListCategoryRequestElements$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.ixneto.store.ListCategoryRequestElements>
{

    public static final android.os.Parcelable.Creator<com.ixneto.store.ListCategoryRequestElements$$Parcelable> CREATOR;

    private com.ixneto.store.ListCategoryRequestElements listCategoryRequestElements$$0;

    public ListCategoryRequestElements$$Parcelable(com.ixneto.store.ListCategoryRequestElements elements)
    {
        this.listCategoryRequestElements$$0 = elements;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        com.ixneto.store.ListCategoryRequestElements$$Parcelable.write(this.listCategoryRequestElements$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Can run on its own from writeToParcel or nested inside a larger graph, because the caller
     * supplies identityMap.
     */
    public static void write(com.ixneto.store.ListCategoryRequestElements elements, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap)
    {
        java.util.Iterator targetCollection$$0;
        int identity = identityMap.getKey(elements);
        if(identity == -1)
        {
            parcel.writeInt((identityMap.put(elements)));
            // A null list is written as -1, so read can tell it apart from an empty list, which is
            // written as 0.
            if(org.parceler.InjectionUtil.getField(java.util.List.class, com.ixneto.store.ListCategoryRequestElements.class, elements, "elements") == null)
            {
                // -1 marks a null list
                parcel.writeInt(-1);
            }
            else
            {
                // Writes the count before the items. For example, two request categories produce
                // the key, then 2, then two item records.
                parcel.writeInt((org.parceler.InjectionUtil.getField(java.util.List.class, com.ixneto.store.ListCategoryRequestElements.class, elements, "elements")).size());
                targetCollection$$0 = (org.parceler.InjectionUtil.getField(java.util.List.class, com.ixneto.store.ListCategoryRequestElements.class, elements, "elements")).iterator();
                while(targetCollection$$0.hasNext())
                {
                    // Each item is passed on with the same flags and identityMap, so its own key
                    // comes from the map this container uses.
                    com.ixneto.store.ProductRequestCategory productRequestCategory0 = (com.ixneto.store.ProductRequestCategory)targetCollection$$0.next();
                    com.ixneto.store.ProductRequestCategory$$Parcelable.write(productRequestCategory0, parcel, flags, identityMap);
                }
            }
            return;
        }
        // For a container already written in this graph, only its key is emitted.
        parcel.writeInt(identity);
    }

    public int describeContents()
    {
        return 0;
    }

    public com.ixneto.store.ListCategoryRequestElements getParcel()
    {
        return this.listCategoryRequestElements$$0;
    }

    /**
     * Reads the key, then either returns a known instance or reads the length and that many item
     * records in order.
     */
    public static com.ixneto.store.ListCategoryRequestElements read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap)
    {
        java.util.List list0;
        com.ixneto.store.ListCategoryRequestElements listCategoryRequestElements0;
        int i = parcel.readInt();
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
            {
                // The key's slot is reserved but the container is not finished, so deserialization
                // stops with ParcelerRuntimeException.
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.store.ListCategoryRequestElements)identityMap.get(i);
        }
        // Registers the new container before reading its items, so nested reads run against a map
        // that already holds it.
        int transactionIndex0 = identityMap.reserve();
        listCategoryRequestElements0 = new com.ixneto.store.ListCategoryRequestElements();
        identityMap.put(transactionIndex0, listCategoryRequestElements0);
        int size = parcel.readInt();
        // A negative size means null, and 0 yields an empty ArrayList.
        if(size < 0)
        {
            list0 = null;
        }
        else
        {
            list0 = new java.util.ArrayList(size);
            int index = 0;
            while(index < size)
            {
                // Each read consumes one item record, or just a key if the item was already read
                // in this parcel.
                list0.add(com.ixneto.store.ProductRequestCategory$$Parcelable.read(parcel, identityMap));
                index++;
            }
        }
        // Assigned reflectively because the field is private.
        org.parceler.InjectionUtil.setField(com.ixneto.store.ListCategoryRequestElements.class, listCategoryRequestElements0, "elements", list0);
        // Recorded under the parcel's key for any later back-reference.
        identityMap.put(i, listCategoryRequestElements0);
        return listCategoryRequestElements0;
    }

    static
    {
        CREATOR = new android.os.Parcelable.Creator<com.ixneto.store.ListCategoryRequestElements$$Parcelable>()
        {

            public com.ixneto.store.ListCategoryRequestElements$$Parcelable createFromParcel(android.os.Parcel parcel)
            {
                // A new IdentityCollection per top-level read keeps keys limited to this parcel.
                return new com.ixneto.store.ListCategoryRequestElements$$Parcelable(com.ixneto.store.ListCategoryRequestElements$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.ixneto.store.ListCategoryRequestElements$$Parcelable[] newArray(int size)
            {
                return new com.ixneto.store.ListCategoryRequestElements$$Parcelable[size];
            }
        };
    }
}
