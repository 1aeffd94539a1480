/*
 * Converts a ScreenInfo to and from a Parcel, reading and writing its private screenId, value and
 * key fields through InjectionUtil. Each nullable Long is written as a presence flag, followed by
 * the number only when it is present; key is written as a string, and read mirrors that sequence.
 * An IdentityCollection passed through both directions lets an instance that was already seen be
 * stored as just its key.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ScreenInfo$$Parcelable
    implements Parcelable, ParcelWrapper<ScreenInfo>
{

    private ScreenInfo screenInfo$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        write(screenInfo$$0, parcel, i, new IdentityCollection());
    }

    public static void write(ScreenInfo screeninfo, Parcel parcel, int i, IdentityCollection parcelobjecttracker)
    {
        // -1 from getKey means this is the first sighting; otherwise only the earlier key is
        // written.
        int j = parcelobjecttracker.getKey(screeninfo);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelobjecttracker.put(screeninfo));
            // For example, a screenId of 7 writes 1 and then 7L, while a null screenId writes only
            // -1, so read must check the flag before pulling a long.
            if(InjectionUtil.getField(Long.class, ScreenInfo.class, screeninfo, "screenId") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong((InjectionUtil.getField(Long.class, ScreenInfo.class, screeninfo, "screenId")).longValue());
            }
            // value uses the same flag-then-number scheme: null writes -1 and no long.
            if(InjectionUtil.getField(Long.class, ScreenInfo.class, screeninfo, "value") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong((InjectionUtil.getField(Long.class, ScreenInfo.class, screeninfo, "value")).longValue());
            }
            parcel.writeString(InjectionUtil.getField(String.class, ScreenInfo.class, screeninfo, "key"));
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public ScreenInfo getParcel()
    {
        return screenInfo$$0;
    }

    public ScreenInfo$$Parcelable(ScreenInfo screeninfo)
    {
        screenInfo$$0 = screeninfo;
    }

    public static final android.os.Parcelable.Creator<ScreenInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ScreenInfo$$Parcelable>() {

        public ScreenInfo$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ScreenInfo$$Parcelable(ScreenInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ScreenInfo$$Parcelable[] newArray(int i)
        {
            return new ScreenInfo$$Parcelable[i];
        }

    };

    public static ScreenInfo read(Parcel parcel, IdentityCollection parcelobjecttracker)
    {
        int i = parcel.readInt();
        // A known key returns the earlier instance, unless that key is only reserved, which
        // signals a reference loop and aborts the read.
        if(parcelobjecttracker.containsKey(i))
        {
            if(parcelobjecttracker.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (ScreenInfo)parcelobjecttracker.get(i);
        }
        // The blank instance is registered before its fields are filled, so the tracker holds it
        // during the read.
        int j = parcelobjecttracker.reserve();
        ScreenInfo screeninfo = new ScreenInfo();
        parcelobjecttracker.put(j, screeninfo);
        Long long1;
        Long long2;
        // Any negative flag means null; otherwise the following long is the value.
        if(parcel.readInt() < 0)
            long1 = null;
        else
            long1 = Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ScreenInfo.class, screeninfo, "screenId", long1);
        if(parcel.readInt() < 0)
            long2 = null;
        else
            long2 = Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ScreenInfo.class, screeninfo, "value", long2);
        InjectionUtil.setField(ScreenInfo.class, screeninfo, "key", parcel.readString());
        // The finished object is filed under the number read at the start.
        parcelobjecttracker.put(i, screeninfo);
        return screeninfo;
    }

}
