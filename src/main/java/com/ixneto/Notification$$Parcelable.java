/*
 * Copies a Notification's ten string fields into an Android Parcel and back, using FieldAccess to
 * reach the private fields. write first records the object in an IdentityCollection and writes its
 * int id, so a Notification written twice with the same tracker becomes one id. read mirrors this:
 * it builds a new Notification with the no-argument constructor and fills the fields in the same
 * order write used. The icon field is not carried, so it is 0 after a round trip.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$$Parcelable implements Parcelable, ParcelWrapper<Notification> {
    public static final Parcelable.Creator<Notification$$Parcelable> CREATOR = new Parcelable.Creator<Notification$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public Notification$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per createFromParcel keeps ids scoped to this one parcel.
            return new Notification$$Parcelable(Notification$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public Notification$$Parcelable[] newArray(int size) {
            return new Notification$$Parcelable[size];
        }
    };
    private Notification notification$$0;

    public Notification$$Parcelable(Notification notification) {
        this.notification$$0 = notification;
    }

    public static Notification read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int readInt = parcel.readInt();
        // A known id means the object was already built from this parcel, so it is returned and no
        // strings are read for it. If the id is still only reserved, an exception ends reading.
        if (parcelObjectTracker.containsKey(readInt)) {
            if (parcelObjectTracker.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Notification) parcelObjectTracker.get(readInt);
        }
        // Reserving before reading fields lets the tracker hold the new instance while its
        // contents are filled in.
        int reservation = parcelObjectTracker.reserve();
        Notification notification = new Notification();
        parcelObjectTracker.put(reservation, notification);
        // These ten reads must stay in the order of the writes in write. Swapping two would, for
        // example, put the title text into userId with no error raised.
        FieldAccess.setField(Notification.class, notification, "screenId", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "screenInfo", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "clubbedMessage", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "time_stamp", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "webUrl", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "gcmText", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "imageUrl", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "notificationId", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "title", parcel.readString());
        FieldAccess.setField(Notification.class, notification, "userId", parcel.readString());
        parcelObjectTracker.put(readInt, notification);
        return notification;
    }

    public static void write(Notification notification, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        int identity = parcelObjectTracker.getKey(notification);
        // -1 means this tracker has not seen the object; otherwise only the id goes out and read
        // returns the earlier instance.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelObjectTracker.put(notification));
        // writeString accepts null and readString returns null for it, so unset fields survive the
        // round trip as null.
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "screenId"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "screenInfo"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "clubbedMessage"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "time_stamp"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "webUrl"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "gcmText"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "imageUrl"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "notificationId"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "title"));
        parcel.writeString((String) FieldAccess.getField(Notification.class, notification, "userId"));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public Notification getParcel() {
        return this.notification$$0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Each writeToParcel call starts a new tracker, matching the fresh one createFromParcel
        // uses.
        write(this.notification$$0, parcel, flags, new IdentityCollection());
    }
}
