/*
 * Converts a SellerFeedbackModel to and from a Parcel; its only content is the private comment
 * string, reached through InjectionUtil. write emits the object key and then the comment. read
 * takes the key, returns an earlier instance if the key is known, and otherwise builds a new model
 * and fills in comment.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class SellerFeedbackModel$$Parcelable
    implements Parcelable, ParcelWrapper<SellerFeedbackModel>
{

    private SellerFeedbackModel sellerFeedbackModel$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new IdentityCollection is used for each top-level write, so back-references apply only
        // within this one call.
        write(sellerFeedbackModel$$0, parcel, i, new IdentityCollection());
    }

    public static void write(SellerFeedbackModel sellerfeedbackmodel, Parcel parcel, int i, IdentityCollection parcelobjecttracker)
    {
        // A key other than -1 means this instance was already written through this tracker, so
        // only the key is written.
        int j = parcelobjecttracker.getKey(sellerfeedbackmodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelobjecttracker.put(sellerfeedbackmodel));
            parcel.writeString(InjectionUtil.getField(String.class, SellerFeedbackModel.class, sellerfeedbackmodel, "comment"));
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public SellerFeedbackModel getParcel()
    {
        return sellerFeedbackModel$$0;
    }

    public SellerFeedbackModel$$Parcelable(SellerFeedbackModel sellerfeedbackmodel)
    {
        sellerFeedbackModel$$0 = sellerfeedbackmodel;
    }

    public static final android.os.Parcelable.Creator<SellerFeedbackModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<SellerFeedbackModel$$Parcelable>() {

        public SellerFeedbackModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new SellerFeedbackModel$$Parcelable(SellerFeedbackModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SellerFeedbackModel$$Parcelable[] newArray(int i)
        {
            return new SellerFeedbackModel$$Parcelable[i];
        }

    };

    public static SellerFeedbackModel read(Parcel parcel, IdentityCollection parcelobjecttracker)
    {
        int i = parcel.readInt();
        if(parcelobjecttracker.containsKey(i))
        {
            // A reserved key here means the object is still being built and was reached again, so
            // reading fails.
            if(parcelobjecttracker.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (SellerFeedbackModel)parcelobjecttracker.get(i);
        }
        // The empty model is registered before its field is read, following the same pattern as
        // the other wrappers that share a tracker.
        int j = parcelobjecttracker.reserve();
        SellerFeedbackModel sellerfeedbackmodel = new SellerFeedbackModel();
        parcelobjecttracker.put(j, sellerfeedbackmodel);
        InjectionUtil.setField(SellerFeedbackModel.class, sellerfeedbackmodel, "comment", parcel.readString());
        // The finished model is stored under the key read from the parcel.
        parcelobjecttracker.put(i, sellerfeedbackmodel);
        return sellerfeedbackmodel;
    }

}
