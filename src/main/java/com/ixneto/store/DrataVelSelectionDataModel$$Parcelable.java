/*
 * Converts a DrataVelSelectionDataModel to and from a Parcel by reading and writing its five
 * private fields through InjectionUtil. The nested DratavelAdapterDataModel goes to its own
 * wrapper with the same IdentityCollection, so instances shared within one write come back shared.
 * The order after the object key is isCollage, shareFileName, imageBitmap, shareUrl, then the
 * nested model, and read must follow that order exactly.
 */
package com.ixneto.store;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class DrataVelSelectionDataModel$$Parcelable
    implements Parcelable, ParcelWrapper<DrataVelSelectionDataModel>
{

    private DrataVelSelectionDataModel drataVelSelectionDataModel$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new tracker is used for each top-level write.
        write(drataVelSelectionDataModel$$0, parcel, i, new IdentityCollection());
    }

    public static void write(DrataVelSelectionDataModel shareheadselectiondatamodel, Parcel parcel, int i, IdentityCollection parcelobjecttracker)
    {
        // -1 means the object has not yet been written through this tracker; otherwise only the
        // existing key is written as a back-reference.
        int j = parcelobjecttracker.getKey(shareheadselectiondatamodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelobjecttracker.put(shareheadselectiondatamodel));
            // The boolean is written as 1 for true and 0 for false.
            parcel.writeInt((InjectionUtil.getField(Boolean.class, DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "isCollage")).booleanValue() ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "shareFileName"));
            // The bitmap is written as a nested Parcelable, passing the caller's flags through.
            parcel.writeParcelable(InjectionUtil.getField(Parcelable.class, DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "imageBitmap"), i);
            parcel.writeString(InjectionUtil.getField(String.class, DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "shareUrl"));
            // The nested model shares this tracker, so if it was already written earlier in the
            // same call, only its key is emitted.
            DratavelAdapterDataModel$$Parcelable.write(InjectionUtil.getField(DratavelAdapterDataModel.class, DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "dratavelAdapterDataModel"), parcel, i, parcelobjecttracker);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public DrataVelSelectionDataModel getParcel()
    {
        return drataVelSelectionDataModel$$0;
    }

    public DrataVelSelectionDataModel$$Parcelable(DrataVelSelectionDataModel shareheadselectiondatamodel)
    {
        drataVelSelectionDataModel$$0 = shareheadselectiondatamodel;
    }

    public static final android.os.Parcelable.Creator<DrataVelSelectionDataModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DrataVelSelectionDataModel$$Parcelable>() {

        public DrataVelSelectionDataModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DrataVelSelectionDataModel$$Parcelable(DrataVelSelectionDataModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DrataVelSelectionDataModel$$Parcelable[] newArray(int i)
        {
            return new DrataVelSelectionDataModel$$Parcelable[i];
        }

    };

    public static DrataVelSelectionDataModel read(Parcel parcel, IdentityCollection parcelobjecttracker)
    {
        int i = parcel.readInt();
        // A known key returns the earlier instance. A key that is reserved but not yet filled
        // means a loop back into an object still under construction, so reading stops with an
        // exception.
        if(parcelobjecttracker.containsKey(i))
        {
            if(parcelobjecttracker.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (DrataVelSelectionDataModel)parcelobjecttracker.get(i);
        }
        // The instance is registered before its fields are read so that nested reads can refer
        // back to it.
        int j = parcelobjecttracker.reserve();
        DrataVelSelectionDataModel shareheadselectiondatamodel = new DrataVelSelectionDataModel();
        parcelobjecttracker.put(j, shareheadselectiondatamodel);
        boolean flag;
        // Only 1 reads as true; 0 or any other value gives false.
        if(parcel.readInt() == 1)
            flag = true;
        else
            flag = false;
        InjectionUtil.setField(DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "isCollage", Boolean.valueOf(flag));
        InjectionUtil.setField(DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "shareFileName", parcel.readString());
        // The bitmap is rebuilt with this class's class loader, and the result is cast to Bitmap.
        InjectionUtil.setField(DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "imageBitmap", (Bitmap)parcel.readParcelable(DrataVelSelectionDataModel$$Parcelable.class.getClassLoader()));
        InjectionUtil.setField(DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "shareUrl", parcel.readString());
        InjectionUtil.setField(DrataVelSelectionDataModel.class, shareheadselectiondatamodel, "dratavelAdapterDataModel", DratavelAdapterDataModel$$Parcelable.read(parcel, parcelobjecttracker));
        // The object is stored under the key read from the parcel so later back-references can
        // find it.
        parcelobjecttracker.put(i, shareheadselectiondatamodel);
        return shareheadselectiondatamodel;
    }

}
