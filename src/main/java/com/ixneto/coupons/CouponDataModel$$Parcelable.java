/*
 * Lets a CouponDataModel travel through an Android Parcel by reading and writing each of its
 * private fields by name through Parceler's InjectionUtil. read must take values in exactly the
 * order and shape that write produces them, because a Parcel is a plain positional stream with no
 * field names. Each top-level write or createFromParcel makes a fresh IdentityCollection. write
 * gives a model an index the first time it sees it and writes only that index after that. read
 * maps the index back, so a model met twice is restored as one shared instance.
 */
package com.ixneto.coupons;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.ShareTrackableMessage;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class CouponDataModel$$Parcelable
    implements Parcelable, ParcelWrapper<CouponDataModel>
{

    private CouponDataModel couponDataModel;
    /**
     * Android looks up this static CREATOR to rebuild objects from a Parcel; each call gives read
     * its own new IdentityCollection, so ids from one parcel never mix with another's.
     */
    public final static Parcelable.Creator<CouponDataModel$$Parcelable> CREATOR = new Creator<CouponDataModel$$Parcelable>() {


        public CouponDataModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CouponDataModel$$Parcelable(CouponDataModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CouponDataModel$$Parcelable[] newArray(int size) {
            return new CouponDataModel$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Keeps a reference to the given model; its fields are read only when writeToParcel runs, so
     * the parcel gets their values as they stand at that moment.
     */
    public CouponDataModel$$Parcelable(CouponDataModel couponDataModel) {
        this.couponDataModel = couponDataModel;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        CouponDataModel$$Parcelable.write(couponDataModel, parcel, flags, new IdentityCollection());
    }

    public static CouponDataModel read(Parcel parcel, IdentityCollection identityMap) {
        CouponDataModel model;
        int id = parcel .readInt();
        if (identityMap .containsKey(id)) {
            // A reserved id names a model whose fields are still being read; returning it would
            // hand out a half-filled object, so reading stops with an exception instead.
            if (identityMap .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // This model was already fully read earlier in this parcel, so the same instance is
            // returned and no field values follow it in the stream.
            return ((CouponDataModel) identityMap .get(id));
        } else {
            // registered under a freshly reserved id while filling, under the read id once done
            int reservedId = identityMap .reserve();
            model = new CouponDataModel();
            identityMap .put(reservedId, model);
            // A negative marker means null and no long follows; write emits -1 for null, or 1 and
            // then the value, for example 1 then 500 for a minimum cart value of 500.
            int isNull = parcel .readInt();
            Long minCartValue = isNull < 0 ?null :Long.valueOf(parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "minCartValue", minCartValue);
            // readParcelable resolves the nested type with this class's class loader, which pairs
            // with the writeParcelable call in write.
            InjectionUtil.setField(CouponDataModel.class, model, "shareTrackableMessage", ((ShareTrackableMessage) parcel .readParcelable(CouponDataModel$$Parcelable.class .getClassLoader())));
            InjectionUtil.setField(CouponDataModel.class, model, "capAmount", parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "numberOfTimesValid", parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "couponImageUrl", parcel .readString());
            InjectionUtil.setField(CouponDataModel.class, model, "couponId", parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "endDateText", parcel .readString());
            InjectionUtil.setField(CouponDataModel.class, model, "storeId", parcel .readLong());
            // A nullable Boolean takes two ints when present: a marker, then 1 or 0. So true is
            // 1,1, false is 1,0 and null is just -1, and the second int is read only after a
            // non-negative marker.
            Boolean showOnWebstore = parcel .readInt() < 0 ?null :parcel .readInt() == 1;
            InjectionUtil.setField(CouponDataModel.class, model, "showOnWebstore", showOnWebstore);
            InjectionUtil.setField(CouponDataModel.class, model, "numberOfTimesUsed", parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "discountPercentage", parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "couponCodeText", parcel .readString());
            InjectionUtil.setField(CouponDataModel.class, model, "couponCreationTimestamp", parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "startDateText", parcel .readString());
            Long discountCap = parcel .readInt() < 0 ?null :Long.valueOf(parcel .readLong());
            InjectionUtil.setField(CouponDataModel.class, model, "discountCap", discountCap);
            InjectionUtil.setField(CouponDataModel.class, model, "couponStatus", parcel .readString());
            InjectionUtil.setField(CouponDataModel.class, model, "couponPaymentMode", parcel .readString());
            // A primitive boolean has no null marker: it is a single int, where 1 means true and
            // any other value means false.
            InjectionUtil.setField(CouponDataModel.class, model, "isExpired", (parcel .readInt() == 1));
            // Registering the model under the id read from the stream lets later references to
            // that id return this instance.
            identityMap .put(id, model);
            return model;
        }
    }

    public static void write(CouponDataModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for a model not yet written in this call.
        int id = identityMap .getKey(model);
        if (id != -1) {
            // The model was seen before, so only its id is written, and read returns the instance
            // it already built.
            parcel .writeInt(id);
        } else {
            // Adding the model before writing its fields means any nested reference back to it
            // finds an id.
            // This index is what read later receives as id, for example 0 for the first model
            // written.
            parcel .writeInt(identityMap.put(model));
            if ((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "minCartValue") == null)) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "minCartValue")).longValue());
            }
            parcel .writeParcelable((InjectionUtil.getField(Parcelable.class, CouponDataModel.class, model, "shareTrackableMessage")), flags);
            Class<Long> longType = long.class;
            // capAmount is a primitive long on the model; getField hands it back boxed, and it is
            // unboxed again for writeLong.
            parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "capAmount")));
            parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "numberOfTimesValid")));
            parcel .writeString((InjectionUtil.getField(String.class, CouponDataModel.class, model, "couponImageUrl")));
            parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "couponId")));
            parcel .writeString((InjectionUtil.getField(String.class, CouponDataModel.class, model, "endDateText")));
            parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "storeId")));
            if ((InjectionUtil.getField(Boolean.class, CouponDataModel.class, model, "showOnWebstore") == null)) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((InjectionUtil.getField(Boolean.class, CouponDataModel.class, model, "showOnWebstore")).booleanValue() ?1 : 0));
            }
            parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "numberOfTimesUsed")));
            parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "discountPercentage")));
            parcel .writeString((InjectionUtil.getField(String.class, CouponDataModel.class, model, "couponCodeText")));
            parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "couponCreationTimestamp")));
            parcel .writeString((InjectionUtil.getField(String.class, CouponDataModel.class, model, "startDateText")));
            if ((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "discountCap") == null)) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong((InjectionUtil.getField(Long.class, CouponDataModel.class, model, "discountCap")).longValue());
            }
            parcel .writeString((InjectionUtil.getField(String.class, CouponDataModel.class, model, "couponStatus")));
            parcel .writeString((InjectionUtil.getField(String.class, CouponDataModel.class, model, "couponPaymentMode")));
            parcel .writeInt(((InjectionUtil.getField(Boolean.class, CouponDataModel.class, model, "isExpired")).booleanValue() ?1 : 0));
        }
    }

    /**
     * Returns the wrapped model, either the one given to the constructor or the one rebuilt by
     * createFromParcel.
     */
    public CouponDataModel getParcel() {
        return couponDataModel;
    }

}
