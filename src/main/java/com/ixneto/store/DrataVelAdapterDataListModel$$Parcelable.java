/*
 * Converts a DrataVelAdapterDataListModel to and from an Android Parcel. The static write and read
 * methods walk the model's private list through InjectionUtil and pass each element to
 * DratavelAdapterDataModel$$Parcelable with the same IdentityCollection, so an object met twice is
 * stored once and restored as the same instance. read must consume values in the order write emits
 * them: the object key, then the list size or -1, then each element.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class DrataVelAdapterDataListModel$$Parcelable
    implements Parcelable, ParcelWrapper<DrataVelAdapterDataListModel>
{

    private DrataVelAdapterDataListModel drataVelAdapterDataListModel$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts a fresh tracker, so back-references only work within this
        // one call.
        write(drataVelAdapterDataListModel$$0, parcel, i, new IdentityCollection());
    }

    public static void write(DrataVelAdapterDataListModel shareheadadapterdatalistmodel, Parcel parcel, int i, IdentityCollection parcelobjecttracker)
    {
        // A key other than -1 means this object was already written through this tracker, so only
        // its key goes out.
        int j = parcelobjecttracker.getKey(shareheadadapterdatalistmodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelobjecttracker.put(shareheadadapterdatalistmodel));
            if(InjectionUtil.getField(List.class, DrataVelAdapterDataListModel.class, shareheadadapterdatalistmodel, "dratavelAdapterDataModelList") == null)
            {
                // -1 marks a null list, and read turns any negative size back into null; an empty
                // list writes 0 and comes back as an empty ArrayList.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt((InjectionUtil.getField(List.class, DrataVelAdapterDataListModel.class, shareheadadapterdatalistmodel, "dratavelAdapterDataModelList")).size());
                DratavelAdapterDataModel shareheadadapterdatamodel;
                // The loop body casts the next element and the update clause writes it, so
                // elements follow the size in iteration order.
                for(Iterator iterator = (InjectionUtil.getField(List.class, DrataVelAdapterDataListModel.class, shareheadadapterdatalistmodel, "dratavelAdapterDataModelList")).iterator(); iterator.hasNext(); DratavelAdapterDataModel$$Parcelable.write(shareheadadapterdatamodel, parcel, i, parcelobjecttracker))
                    shareheadadapterdatamodel = (DratavelAdapterDataModel)iterator.next();

            }
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public DrataVelAdapterDataListModel getParcel()
    {
        return drataVelAdapterDataListModel$$0;
    }

    public DrataVelAdapterDataListModel$$Parcelable(DrataVelAdapterDataListModel shareheadadapterdatalistmodel)
    {
        drataVelAdapterDataListModel$$0 = shareheadadapterdatalistmodel;
    }

    public static final Parcelable.Creator<DrataVelAdapterDataListModel$$Parcelable> CREATOR = new Parcelable.Creator<DrataVelAdapterDataListModel$$Parcelable>() {

        public DrataVelAdapterDataListModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DrataVelAdapterDataListModel$$Parcelable(DrataVelAdapterDataListModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DrataVelAdapterDataListModel$$Parcelable[] newArray(int i)
        {
            return new DrataVelAdapterDataListModel$$Parcelable[i];
        }

    };

    public static DrataVelAdapterDataListModel read(Parcel parcel, IdentityCollection parcelobjecttracker)
    {
        int i = parcel.readInt();
        // A known key is a back-reference. A key that is only reserved means an unfinished object
        // was reached again, and that cannot be resolved.
        if(parcelobjecttracker.containsKey(i))
        {
            if(parcelobjecttracker.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (DrataVelAdapterDataListModel)parcelobjecttracker.get(i);
        }
        // The empty instance is registered before its list is read so that nested reads sharing
        // this tracker can find it.
        int j = parcelobjecttracker.reserve();
        DrataVelAdapterDataListModel shareheadadapterdatalistmodel = new DrataVelAdapterDataListModel();
        parcelobjecttracker.put(j, shareheadadapterdatalistmodel);
        Object obj;
        int k = parcel.readInt();
        if(k < 0)
        {
            obj = null;
        } else
        {
            // For example, a size of 2 creates an ArrayList with capacity 2 and then reads two
            // element records in the order write produced them.
            obj = new ArrayList(k);
            for(int l = 0; l < k; l++)
                ((List) (obj)).add(DratavelAdapterDataModel$$Parcelable.read(parcel, parcelobjecttracker));

        }
        InjectionUtil.setField(DrataVelAdapterDataListModel.class, shareheadadapterdatalistmodel, "dratavelAdapterDataModelList", ((java.util.List) (obj)));
        // The finished object is filed under the key taken from the parcel, so later
        // back-references to that key return it.
        parcelobjecttracker.put(i, shareheadadapterdatalistmodel);
        return shareheadadapterdatalistmodel;
    }

}
