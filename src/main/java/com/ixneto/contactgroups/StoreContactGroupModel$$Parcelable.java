/*
 * Carries a StoreContactGroupModel through an Android Parcel by wrapping it. writeToParcel passes
 * the model to the static write, and CREATOR passes the result of the static read to the
 * constructor. write and read walk the same eight fields in one fixed order and reach the model's
 * private fields by name through FieldAccess. A single IdentityCollection is threaded through each
 * call, so an object already seen is written as its id alone. Element lists are delegated to
 * StoreContactGroupElementModel$$Parcelable with that same tracker, while the two string lists are
 * handled inline.
 */
package com.ixneto.contactgroups;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StoreContactGroupModel$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.contactgroups.StoreContactGroupModel> {

    /**
     * Android looks this static field up to rebuild the wrapper. Each createFromParcel starts a
     * fresh IdentityCollection, so ids are resolved only against objects read from the same
     * parcel.
     */
    public static final StoreContactGroupModel$$Parcelable.Creator<StoreContactGroupModel$$Parcelable> CREATOR = new Creator<StoreContactGroupModel$$Parcelable>() {


        public StoreContactGroupModel$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreContactGroupModel$$Parcelable(StoreContactGroupModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StoreContactGroupModel$$Parcelable[] newArray(int size) {
            return new StoreContactGroupModel$$Parcelable[size];
        }
    };
    private com.ixneto.contactgroups.StoreContactGroupModel storeContactGroupModel;


    public StoreContactGroupModel$$Parcelable(com.ixneto.contactgroups.StoreContactGroupModel model) {
        storeContactGroupModel = model;
    }


    /**
     * Returns the instance already filed under the id read first, or builds a new one. A new model
     * is registered under a reserved slot before any field is read, because the element read below
     * recurses with the same tracker. Example: if write saw this group twice, the second record is
     * a bare id, containsKey is true and the earlier instance comes back, so both references share
     * one object.
     */
    public static com.ixneto.contactgroups.StoreContactGroupModel read(Parcel parcel, IdentityCollection objectTracker) {
        int id = parcel.readInt();
        if (objectTracker.containsKey(id)) {
            // an id that is still only reserved means the object graph refers back to itself
            if (objectTracker.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.ixneto.contactgroups.StoreContactGroupModel) objectTracker.get(id);
        }
        int reservedId = objectTracker.reserve();
        com.ixneto.contactgroups.StoreContactGroupModel storeContactGroupModel = new com.ixneto.contactgroups.StoreContactGroupModel();
        objectTracker.put(reservedId, storeContactGroupModel);
        // Fields are read in exactly the order write emits them: name, element list, description,
        // group id, emails, phone numbers, store id, status. Reordering one side only makes every
        // later read consume the wrong values. The name strings must match
        // StoreContactGroupModel's declared fields.
        java.lang.String contactGroupName = parcel.readString();
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupName", contactGroupName);
        java.util.List<com.ixneto.contactgroups.StoreContactGroupElementModel> contactGroupElementList = readContactGroupElementList(parcel, objectTracker);
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupElementList", contactGroupElementList);
        java.lang.String contactGroupDescription = parcel.readString();
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupDescription", contactGroupDescription);
        long contactGroupId = parcel.readLong();
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupId", contactGroupId);
        java.util.List<java.lang.String> contactGroupEmailList = readContactGroupEmailList(parcel);
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupEmailList", contactGroupEmailList);
        java.util.List<java.lang.String> contactGroupPhoneNumberList = readContactGroupPhoneNumberList(parcel);
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupPhoneNumberList", contactGroupPhoneNumberList);
        long storeId = parcel.readLong();
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "storeId", storeId);
        java.lang.String status = parcel.readString();
        FieldAccess.setField(StoreContactGroupModel.class, storeContactGroupModel, "status", status);
        // Filing the model under the written id lets later references to it in the same parcel
        // resolve here. isSelected is never read, so a rebuilt model keeps the false its
        // initializer sets.
        objectTracker.put(id, storeContactGroupModel);
        return storeContactGroupModel;
    }

    /**
     * Reads a count, then that many elements through the element wrapper with the shared tracker.
     * A count of 0 gives an empty list, which is kept distinct from null.
     */
    private static java.util.List<com.ixneto.contactgroups.StoreContactGroupElementModel> readContactGroupElementList(Parcel parcel, IdentityCollection objectTracker) {
        java.util.List<com.ixneto.contactgroups.StoreContactGroupElementModel> list;
        int size = parcel.readInt();
        // a negative size stands for a null list
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<com.ixneto.contactgroups.StoreContactGroupElementModel>(size);
            int index = 0;
            while (index < size) {
                list.add(StoreContactGroupElementModel$$Parcelable.read(parcel, objectTracker));
                index++;
            }
        }
        return list;
    }


    /**
     * Same count-then-items layout, but the items are plain strings, so no tracker is needed.
     */
    private static java.util.List<java.lang.String> readContactGroupEmailList(Parcel parcel) {
        java.util.List<java.lang.String> list;
        int size = parcel.readInt();
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<java.lang.String>(size);
            int index = 0;
            while (index < size) {
                list.add(parcel.readString());
                index++;
            }
        }
        return list;
    }


    /**
     * Pairs with writeContactGroupPhoneNumberList. Changing either side without its partner
     * desynchronises the parcel.
     */
    private static java.util.List<java.lang.String> readContactGroupPhoneNumberList(Parcel parcel) {
        java.util.List<java.lang.String> list;
        int size = parcel.readInt();
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<java.lang.String>(size);
            int index = 0;
            while (index < size) {
                list.add(parcel.readString());
                index++;
            }
        }
        return list;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new tracker per top-level write means shared identities span only this one call.
        write(storeContactGroupModel, parcel, flags, new IdentityCollection());
    }


    /**
     * getKey returns -1 for an unseen model, and put then assigns the id that read will look up.
     * Example: a group seen once writes its id plus eight values. If the same tracker meets it
     * again, only the id is written.
     */
    public static void write(com.ixneto.contactgroups.StoreContactGroupModel storeContactGroupModel, Parcel parcel, int flags, IdentityCollection objectTracker) {
        int id = objectTracker.getKey(storeContactGroupModel);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = objectTracker.put(storeContactGroupModel);
            parcel.writeInt(id);
            java.lang.String contactGroupName = (String) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupName");
            parcel.writeString(contactGroupName);
            java.util.List<com.ixneto.contactgroups.StoreContactGroupElementModel> contactGroupElementList = (List<com.ixneto.contactgroups.StoreContactGroupElementModel>) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupElementList");
            // Passing the tracker down means an element shared between positions is written in
            // full only once.
            writeContactGroupElementList(contactGroupElementList, parcel, flags, objectTracker);
            java.lang.String contactGroupDescription = (String) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupDescription");
            parcel.writeString(contactGroupDescription);
            long contactGroupId = (long) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupId");
            parcel.writeLong(contactGroupId);
            java.util.List<java.lang.String> contactGroupEmailList = (List<java.lang.String>) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupEmailList");
            writeContactGroupEmailList(contactGroupEmailList, parcel);
            java.util.List<java.lang.String> contactGroupPhoneNumberList = (List<java.lang.String>) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "contactGroupPhoneNumberList");
            writeContactGroupPhoneNumberList(contactGroupPhoneNumberList, parcel);
            long storeId = (long) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "storeId");
            parcel.writeLong(storeId);
            java.lang.String status = (String) FieldAccess.getField(StoreContactGroupModel.class, storeContactGroupModel, "status");
            parcel.writeString(status);
        }
    }

    /**
     * A three-element list becomes 3 followed by three element records, which
     * readContactGroupElementList consumes one by one.
     */
    private static void writeContactGroupElementList(java.util.List<com.ixneto.contactgroups.StoreContactGroupElementModel> list, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // -1 marks a null list
        if (list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(list.size());
            for (com.ixneto.contactgroups.StoreContactGroupElementModel element : list) {
                StoreContactGroupElementModel$$Parcelable.write(element, parcel, flags, objectTracker);
            }
        }
    }


    /**
     * An empty list writes just 0 and reads back as an empty list, not null.
     */
    private static void writeContactGroupEmailList(java.util.List<java.lang.String> list, Parcel parcel) {
        if (list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(list.size());
            for (java.lang.String value : list) {
                parcel.writeString(value);
            }
        }
    }


    private static void writeContactGroupPhoneNumberList(java.util.List<java.lang.String> list, Parcel parcel) {
        if (list == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(list.size());
            for (java.lang.String value : list) {
                parcel.writeString(value);
            }
        }
    }


    /**
     * Nothing written is a file descriptor, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }


    public com.ixneto.contactgroups.StoreContactGroupModel getParcel() {
        return storeContactGroupModel;
    }
}
