/*
 * Moves a StoreContactGroupElementModel through an Android Parcel by reading and setting its
 * private fields by name through InjectionUtil. After the identity int, write emits contactId,
 * userAddedTimestamp, the email count and strings, customerId, the phone count and strings, then
 * consumerName. read consumes the same order, and any change on one side must be mirrored on the
 * other. Lists use -1 for null. The IdentityCollection passed in may be shared with the list
 * wrapper, so repeated instances are written once. The transient isFollower and isSelected flags
 * are not written and come back false.
 */
package com.ixneto.contactgroups;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class StoreContactGroupElementModel$$Parcelable
        implements Parcelable, ParcelWrapper<StoreContactGroupElementModel>
{

    /**
     * Starts each top-level read with a fresh tracker, so identities from other parcels are never
     * reused.
     */
    public static final StoreContactGroupElementModel$$Parcelable.Creator<StoreContactGroupElementModel$$Parcelable> CREATOR = new StoreContactGroupElementModel$$Parcelable.Creator<StoreContactGroupElementModel$$Parcelable>() {


        public StoreContactGroupElementModel$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreContactGroupElementModel$$Parcelable(StoreContactGroupElementModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StoreContactGroupElementModel$$Parcelable[] newArray(int size) {
            return new StoreContactGroupElementModel$$Parcelable[size] ;
        }

    }
    ;
    private StoreContactGroupElementModel storeContactGroupElementModel;

    public StoreContactGroupElementModel$$Parcelable(StoreContactGroupElementModel storeContactGroupElementModel) {
        this.storeContactGroupElementModel = storeContactGroupElementModel;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        StoreContactGroupElementModel$$Parcelable.write(storeContactGroupElementModel, parcel, flags, new IdentityCollection());
    }

    public static void write(StoreContactGroupElementModel storeContactGroupElementModel, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        // -1 marks an instance this tracker has not met. Otherwise only the earlier identity is
        // written, and the reader hands back the already-built object.
        int identity = parcelObjectTracker.getKey(storeContactGroupElementModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The identity goes out before the fields because read decides from that leading int
            // whether fields follow.
            int newIdentity = parcelObjectTracker.put(storeContactGroupElementModel);
            parcel.writeInt(newIdentity);
            Class<Long> longType = long.class;
            // the fields are private, so they are read reflectively
            parcel.writeLong(InjectionUtil.getField(Long.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "contactId"));
            parcel.writeLong(InjectionUtil.getField(Long.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "userAddedTimestamp"));
            // A null email list writes -1 and nothing else. A list of two, such as ["a@x", "b@y"],
            // writes 2 and then both strings.
            if (InjectionUtil.getField(List.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerEmailIdList") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerEmailIdList")).size());
                for (String email : ((List<String>) InjectionUtil.getField(List.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerEmailIdList"))) {
                    parcel.writeString(email);
                }
            }
            Class<Long> customerIdType = long.class;
            // customerId sits between the two lists in the stream, so read must take it after the
            // emails and before the phone count.
            parcel.writeLong(InjectionUtil.getField(Long.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "customerId"));
            if (InjectionUtil.getField(List.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerPhoneNumberList") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerPhoneNumberList")).size());
                for (String phoneNumber : ((List<String>) InjectionUtil.getField(List.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerPhoneNumberList"))) {
                    parcel.writeString(phoneNumber);
                }
            }
            // consumerName goes last as a nullable string; Parcel.writeString accepts null, and
            // readString returns it as null.
            parcel.writeString(InjectionUtil.getField(String.class, StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerName"));
        }
    }

    public static StoreContactGroupElementModel read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int identity = parcel.readInt();
        // a known identity refers to an instance already read from this parcel
        if (parcelObjectTracker.containsKey(identity)) {
            if (parcelObjectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StoreContactGroupElementModel) parcelObjectTracker.get(identity));
        }
        // The empty instance is stored under a reserved slot before its fields are read, then
        // under the parcel identity at the end. Later references to that identity then return it.
        int reservedIdentity = parcelObjectTracker.reserve();
        StoreContactGroupElementModel storeContactGroupElementModel = new StoreContactGroupElementModel();
        parcelObjectTracker.put(reservedIdentity, storeContactGroupElementModel);
        // Each setField names a field as a string, so renaming a model field without changing
        // these strings breaks the round trip.
        InjectionUtil.setField(StoreContactGroupElementModel.class, storeContactGroupElementModel, "contactId", parcel.readLong());
        InjectionUtil.setField(StoreContactGroupElementModel.class, storeContactGroupElementModel, "userAddedTimestamp", parcel.readLong());
        int emailCount = parcel.readInt();
        ArrayList<String> emailList;
        // Any negative count becomes null and 0 becomes an empty list, which keeps null and empty
        // apart after the round trip.
        if (emailCount < 0) {
            emailList = null;
        } else {
            emailList = new ArrayList<String>(emailCount);
            // the helper reads the next entry into the list and returns the next index
            for (int i = 0; (i < emailCount); i = g.b.b.a.a.T0(parcel, emailList, i, 1)) {
            }
        }
        InjectionUtil.setField(StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerEmailIdList", emailList);
        InjectionUtil.setField(StoreContactGroupElementModel.class, storeContactGroupElementModel, "customerId", parcel.readLong());
        int phoneNumberCount = parcel.readInt();
        ArrayList<String> phoneNumberList;
        // The phone list follows the same count-then-strings rule as the emails.
        if (phoneNumberCount < 0) {
            phoneNumberList = null;
        } else {
            phoneNumberList = new ArrayList<String>(phoneNumberCount);
            for (int i = 0; (i < phoneNumberCount); i = g.b.b.a.a.T0(parcel, phoneNumberList, i, 1)) {
            }
        }
        InjectionUtil.setField(StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerPhoneNumberList", phoneNumberList);
        InjectionUtil.setField(StoreContactGroupElementModel.class, storeContactGroupElementModel, "consumerName", parcel.readString());
        parcelObjectTracker.put(identity, storeContactGroupElementModel);
        return storeContactGroupElementModel;
    }

    @Override
    public StoreContactGroupElementModel getParcel() {
        return storeContactGroupElementModel;
    }


}
