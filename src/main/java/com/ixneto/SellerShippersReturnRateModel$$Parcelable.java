/*
 * Wraps a SellerShippersReturnRateModel so it can travel through an Android Parcel, reading and
 * writing its six private long counters by reflection through FieldAccess. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read. Those
 * tag every model with an integer identity first. A model already seen by the same tracker is
 * written as its identity alone, and on reading that identity returns the same instance. The six
 * counters must be read in exactly the order they are written, since the parcel carries no field
 * names.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SellerShippersReturnRateModel$$Parcelable implements Parcelable, ParcelWrapper<SellerShippersReturnRateModel> {

    private SellerShippersReturnRateModel sellerShippersReturnRateModel;

    /**
     * Android uses this creator to rebuild the wrapper from a parcel; newArray only sizes an empty
     * array.
     */
    public static final Parcelable.Creator<SellerShippersReturnRateModel$$Parcelable> CREATOR = new Parcelable.Creator<SellerShippersReturnRateModel$$Parcelable>() {
        @Override
        public SellerShippersReturnRateModel$$Parcelable createFromParcel(Parcel parcel) {
            return new SellerShippersReturnRateModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SellerShippersReturnRateModel$$Parcelable[] newArray(int size) {
            return new SellerShippersReturnRateModel$$Parcelable[size];
        }
    };

    public SellerShippersReturnRateModel$$Parcelable(SellerShippersReturnRateModel model) {
        sellerShippersReturnRateModel = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(sellerShippersReturnRateModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity int first, and only an object not yet in the tracker is followed by its
     * six counters, so a second reference to the same model costs one int.
     */
    public static void write(SellerShippersReturnRateModel model, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // getKey gives -1 for an object this tracker has not seen yet.
        int identity = objectTracker.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the model and returns its new identity, which is the value written to
            // the parcel.
            parcel.writeInt(objectTracker.put(model));
            Class<Long> longType = long.class;
            // The order is COD returned, DTS delivered, DTS returned, online-paid delivered, COD
            // delivered, online-paid returned, and read below must repeat it exactly.
            parcel.writeLong((Long) FieldAccess.getField(SellerShippersReturnRateModel.class, model, "numberOfCODShipmentsReturned"));
            parcel.writeLong((Long) FieldAccess.getField(SellerShippersReturnRateModel.class, model, "numberOfDTSShipmentsDelivered"));
            parcel.writeLong((Long) FieldAccess.getField(SellerShippersReturnRateModel.class, model, "numberOfDTSShipmentsReturned"));
            parcel.writeLong((Long) FieldAccess.getField(SellerShippersReturnRateModel.class, model, "numberOfOnlinePaidShipmentsDelivered"));
            parcel.writeLong((Long) FieldAccess.getField(SellerShippersReturnRateModel.class, model, "numberOfCODShipmentsDelivered"));
            parcel.writeLong((Long) FieldAccess.getField(SellerShippersReturnRateModel.class, model, "numberOfOnlinePaidShipmentsReturned"));
        }
    }

    /**
     * Reads the identity first: a known identity returns the instance already built with this
     * tracker, and otherwise a new model is made and filled from the next six longs.
     */
    public static SellerShippersReturnRateModel read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        SellerShippersReturnRateModel model;
        if (objectTracker.containsKey(identity)) {
            // A reserved identity means that model is still being built further up the call chain,
            // and returning it would hand out a half-filled object, so the read fails instead.
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SellerShippersReturnRateModel) objectTracker.get(identity);
        } else {
            // The slot is reserved and filled with the empty model before its fields are read,
            // which claims the identity while the object is under construction.
            int reservation = objectTracker.reserve();
            model = new SellerShippersReturnRateModel();
            objectTracker.put(reservation, model);
            FieldAccess.setField(SellerShippersReturnRateModel.class, model, "numberOfCODShipmentsReturned", parcel.readLong());
            FieldAccess.setField(SellerShippersReturnRateModel.class, model, "numberOfDTSShipmentsDelivered", parcel.readLong());
            FieldAccess.setField(SellerShippersReturnRateModel.class, model, "numberOfDTSShipmentsReturned", parcel.readLong());
            FieldAccess.setField(SellerShippersReturnRateModel.class, model, "numberOfOnlinePaidShipmentsDelivered", parcel.readLong());
            FieldAccess.setField(SellerShippersReturnRateModel.class, model, "numberOfCODShipmentsDelivered", parcel.readLong());
            FieldAccess.setField(SellerShippersReturnRateModel.class, model, "numberOfOnlinePaidShipmentsReturned", parcel.readLong());
            // Mapping the written identity to the finished model lets later occurrences of that
            // identity in the same parcel resolve to this one instance.
            objectTracker.put(identity, model);
            return model;
        }
    }

    @Override
    public SellerShippersReturnRateModel getParcel() {
        return sellerShippersReturnRateModel;
    }
}
