/*
 * Turns a FacebookPagesModel into an Android Parcel and back again, so the model can be passed as
 * a Parcelable. writeToParcel and CREATOR each create a fresh IdentityCollection and pass it to
 * the static write and read methods. Those methods keep each instance's integer key the same on
 * both sides. For a new instance, write emits the key and then seven field values in a fixed
 * order, and read must consume them in exactly that order. Moving, adding or dropping a field on
 * one side only would shift every value that follows it.
 */
package com.ixneto.store;

public class FacebookPagesModel$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.ixneto.store.FacebookPagesModel>
{

    /**
     * Android looks up this static CREATOR when unmarshalling a Parcelable. It is assigned in the
     * static block at the end of the class.
     */
    public static final android.os.Parcelable.Creator<com.ixneto.store.FacebookPagesModel$$Parcelable> CREATOR;

    /**
     * The wrapped model. getParcel returns it unchanged.
     */
    private com.ixneto.store.FacebookPagesModel facebookPagesModel$$0;

    public FacebookPagesModel$$Parcelable(com.ixneto.store.FacebookPagesModel model)
    {
        this.facebookPagesModel$$0 = model;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        // A new IdentityCollection on each call means keys only remove duplicate instances within
        // this one write, not across separate parcels.
        com.ixneto.store.FacebookPagesModel$$Parcelable.write(this.facebookPagesModel$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Writes one model using an identityMap that can be shared across a whole object graph. Other
     * wrappers can therefore call it for nested models, and an instance that appears more than
     * once is stored only once.
     */
    public static void write(com.ixneto.store.FacebookPagesModel model, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap)
    {
        // getKey gives -1 for an instance this map has not recorded yet. An object seen again gets
        // the key it was given before.
        int identity = identityMap.getKey(model);
        if(identity == -1)
        {
            // put records the model and returns its new key. The key is written first so that read
            // can tell a new instance apart from a back-reference.
            parcel.writeInt((identityMap.put(model)));
            java.lang.Class<java.lang.Integer> intType = int.class;
            // the model's fields are private, so they are read reflectively
            parcel.writeInt((org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.ixneto.store.FacebookPagesModel.class, model, "facebookImage")).intValue());
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.FacebookPagesModel.class, model, "facebookPageId")));
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.FacebookPagesModel.class, model, "facebookPageAutoReplyEnabled")));
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.FacebookPagesModel.class, model, "facebookPageName")));
            // Booleans are stored as ints, true as 1 and false as 0. read treats only 1 as true.
            parcel.writeInt(((org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.ixneto.store.FacebookPagesModel.class, model, "isSelected")).booleanValue()? 1 : 0));
            parcel.writeString((org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixneto.store.FacebookPagesModel.class, model, "facebookPageReplyMessage")));
            parcel.writeInt(((org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.ixneto.store.FacebookPagesModel.class, model, "mIsRadioButtonSelected")).booleanValue()? 1 : 0));
            return;
        }
        // This instance was already written earlier in the graph, so only its key is emitted, with
        // no fields. read resolves the key to the instance it built before.
        parcel.writeInt(identity);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the model given to the constructor or produced by CREATOR.
     */
    public com.ixneto.store.FacebookPagesModel getParcel()
    {
        return this.facebookPagesModel$$0;
    }

    /**
     * Reads one model starting at the parcel's current position, consuming exactly what write
     * produced for it. That is a key, followed either by nothing more for a back-reference or by
     * the seven field values in write's order.
     */
    public static com.ixneto.store.FacebookPagesModel read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap)
    {
        com.ixneto.store.FacebookPagesModel facebookPagesModel0;
        int i = parcel.readInt();
        boolean isSelected;


        if(identityMap.containsKey(i))
        {
            // If the key is only reserved and not yet filled, reading stops with
            // ParcelerRuntimeException instead of returning a partly built object.
            if(identityMap.isReserved(i))
            {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.store.FacebookPagesModel)identityMap.get(i);
        }
        // A slot is reserved and the empty model is stored in it before any field is read, so
        // nested reads that share identityMap see that this instance was started.
        int transactionIndex0 = identityMap.reserve();
        facebookPagesModel0 = new com.ixneto.store.FacebookPagesModel();
        identityMap.put(transactionIndex0, facebookPagesModel0);
        // the model's fields are private, so they are written reflectively
        org.parceler.InjectionUtil.setField(com.ixneto.store.FacebookPagesModel.class, facebookPagesModel0, "facebookImage", parcel.readInt());
        org.parceler.InjectionUtil.setField(com.ixneto.store.FacebookPagesModel.class, facebookPagesModel0, "facebookPageId", parcel.readString());
        org.parceler.InjectionUtil.setField(com.ixneto.store.FacebookPagesModel.class, facebookPagesModel0, "facebookPageAutoReplyEnabled", parcel.readString());
        org.parceler.InjectionUtil.setField(com.ixneto.store.FacebookPagesModel.class, facebookPagesModel0, "facebookPageName", parcel.readString());
        // Any int other than 1, including 0 and -1, becomes false. For example, a stored 1 sets
        // isSelected to true and a stored 0 sets it to false.
        int selectedFlag = parcel.readInt();
        boolean isRadioButtonSelected;
        if(selectedFlag == -1)
        {
            isSelected = false;
        }
        else
        {
            if(selectedFlag == 1)
            {
                isSelected = true;
            }
            else
            {
                isSelected = false;
            }
        }
        org.parceler.InjectionUtil.setField(com.ixneto.store.FacebookPagesModel.class, facebookPagesModel0, "isSelected", isSelected);
        org.parceler.InjectionUtil.setField(com.ixneto.store.FacebookPagesModel.class, facebookPagesModel0, "facebookPageReplyMessage", parcel.readString());
        // Uses the same rule as isSelected: only 1 maps to true.
        int radioButtonFlag = parcel.readInt();
        if(radioButtonFlag == -1)
        {
            isRadioButtonSelected = false;
        }
        else
        {
            if(radioButtonFlag == 1)
            {
                isRadioButtonSelected = true;
            }
            else
            {
                isRadioButtonSelected = false;
            }
        }
        org.parceler.InjectionUtil.setField(com.ixneto.store.FacebookPagesModel.class, facebookPagesModel0, "mIsRadioButtonSelected", isRadioButtonSelected);
        // Stores the model under the key read from the parcel, so later back-references to i
        // return this same instance.
        identityMap.put(i, facebookPagesModel0);
        return facebookPagesModel0;
    }

    static
    {
        CREATOR = new android.os.Parcelable.Creator<com.ixneto.store.FacebookPagesModel$$Parcelable>()
        {

            public com.ixneto.store.FacebookPagesModel$$Parcelable createFromParcel(android.os.Parcel parcel)
            {
                // A new IdentityCollection per top-level read keeps keys from separate parcels
                // from mixing.
                return new com.ixneto.store.FacebookPagesModel$$Parcelable(com.ixneto.store.FacebookPagesModel$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.ixneto.store.FacebookPagesModel$$Parcelable[] newArray(int size)
            {
                // Returns an array of nulls of the requested size, as Parcelable.Creator requires
                // for unmarshalling arrays.
                return new com.ixneto.store.FacebookPagesModel$$Parcelable[size];
            }
        };
    }
}
