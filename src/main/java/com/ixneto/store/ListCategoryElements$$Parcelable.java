/*
 * Parcels a ListCategoryElements together with its list of ProductCategory items. write emits the
 * container's key, then the list length (-1 for a null list), then each category through
 * ProductCategory$$Parcelable.write using the same identityMap. Because the map is shared, a
 * category that appears twice is stored once and comes back as one shared instance. read follows
 * exactly that sequence and rebuilds the list as an ArrayList.
 */
package com.ixneto.store;

public class ListCategoryElements$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.ixneto.store.ListCategoryElements>
{

    public static final android.os.Parcelable.Creator<com.ixneto.store.ListCategoryElements$$Parcelable> CREATOR;

    private com.ixneto.store.ListCategoryElements listCategoryElements$$0;

    public ListCategoryElements$$Parcelable(com.ixneto.store.ListCategoryElements elements)
    {
        this.listCategoryElements$$0 = elements;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        com.ixneto.store.ListCategoryElements$$Parcelable.write(this.listCategoryElements$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * The shared identityMap lets this run as part of a larger graph as well as from
     * writeToParcel.
     */
    public static void write(com.ixneto.store.ListCategoryElements elements, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap)
    {
        java.util.Iterator targetCollection$$0;
        int identity = identityMap.getKey(elements);
        if(identity == -1)
        {
            parcel.writeInt((identityMap.put(elements)));
            if(org.parceler.InjectionUtil.getField(java.util.List.class, com.ixneto.store.ListCategoryElements.class, elements, "elements") == null)
            {
                // -1 marks a null list
                parcel.writeInt(-1);
            }
            else
            {
                // Writes the size first, then each item. For example, three categories produce the
                // key, then 3, then three category records, each either a full record or a
                // back-reference key.
                parcel.writeInt((org.parceler.InjectionUtil.getField(java.util.List.class, com.ixneto.store.ListCategoryElements.class, elements, "elements")).size());
                // The list field is fetched reflectively three times (for the null check, the size
                // and the iterator), so the list must not change between those reads or the size
                // would not match the items written.
                targetCollection$$0 = (org.parceler.InjectionUtil.getField(java.util.List.class, com.ixneto.store.ListCategoryElements.class, elements, "elements")).iterator();
                while(targetCollection$$0.hasNext())
                {
                    com.ixneto.store.ProductCategory productCategory0 = (com.ixneto.store.ProductCategory)targetCollection$$0.next();
                    com.ixneto.store.ProductCategory$$Parcelable.write(productCategory0, parcel, flags, identityMap);
                }
            }
            return;
        }
        // The container was already seen in this write, so only its key is written.
        parcel.writeInt(identity);
    }

    public int describeContents()
    {
        return 0;
    }

    public com.ixneto.store.ListCategoryElements getParcel()
    {
        return this.listCategoryElements$$0;
    }

    /**
     * Consumes the key, the length, and then that many category records. A wrong length puts every
     * later read from the parcel out of step.
     */
    public static com.ixneto.store.ListCategoryElements read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap)
    {
        java.util.List list0;
        com.ixneto.store.ListCategoryElements listCategoryElements0;
        int i = parcel.readInt();
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
            {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.store.ListCategoryElements)identityMap.get(i);
        }
        // The container is reserved and stored before its items are read, so the nested reads
        // share an identityMap in which it is already registered.
        int transactionIndex0 = identityMap.reserve();
        listCategoryElements0 = new com.ixneto.store.ListCategoryElements();
        identityMap.put(transactionIndex0, listCategoryElements0);
        int size = parcel.readInt();
        // A negative size restores null, while a size of 0 gives an empty ArrayList rather than
        // null.
        if(size < 0)
        {
            list0 = null;
        }
        else
        {
            // The list is presized to the count from the parcel. Each item read moves the parcel
            // past that category's record.
            list0 = new java.util.ArrayList(size);
            int index = 0;
            while(index < size)
            {
                list0.add(com.ixneto.store.ProductCategory$$Parcelable.read(parcel, identityMap));
                index++;
            }
        }
        // Set by field name because the field is private.
        org.parceler.InjectionUtil.setField(com.ixneto.store.ListCategoryElements.class, listCategoryElements0, "elements", list0);
        identityMap.put(i, listCategoryElements0);
        return listCategoryElements0;
    }

    static
    {
        CREATOR = new android.os.Parcelable.Creator<com.ixneto.store.ListCategoryElements$$Parcelable>()
        {

            public com.ixneto.store.ListCategoryElements$$Parcelable createFromParcel(android.os.Parcel parcel)
            {
                // Uses a fresh IdentityCollection for each parcel.
                return new com.ixneto.store.ListCategoryElements$$Parcelable(com.ixneto.store.ListCategoryElements$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.ixneto.store.ListCategoryElements$$Parcelable[] newArray(int size)
            {
                return new com.ixneto.store.ListCategoryElements$$Parcelable[size];
            }
        };
    }
}
