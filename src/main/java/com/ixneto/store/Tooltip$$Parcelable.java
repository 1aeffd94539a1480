/*
 * Writes a Tooltip into a Parcel and rebuilds it for the Parceler library: its id, two nullable
 * Long fields and a nested TextElement. Each Long is written as a marker int, -1 for null or 1
 * followed by the value, and read undoes this by reading the marker first. The nested text goes
 * through TextElement$$Parcelable with the same tracker, so a text shared with another object in
 * the parcel is stored once.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class Tooltip$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.store.Tooltip> {

    private com.ixneto.store.Tooltip tooltip;

    public Tooltip$$Parcelable(com.ixneto.store.Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(tooltip, parcel, flags, new IdentityCollection());
    }

    public static void write(com.ixneto.store.Tooltip tooltip, Parcel parcel, int flags, IdentityCollection tracker) {
        int identity = tracker.getKey(tooltip);

        if (identity != -1) {
            // Already written: only its id goes into the parcel
            parcel.writeInt(identity);
        } else {

            parcel.writeInt(tracker.put(tooltip));

            // Example: a null tooltipTemplateId writes just -1; a tooltipId of 42 writes 1, then
            // 42 as a long.
            if (InjectionUtil.getField(Long.class, Tooltip.class, tooltip, "tooltipTemplateId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Tooltip.class, tooltip, "tooltipTemplateId"));
            }
            if (InjectionUtil.getField(Long.class, Tooltip.class, tooltip, "tooltipId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Tooltip.class, tooltip, "tooltipId"));
            }
            // The nested element is written last, after both Longs, and read back in that same
            // position.
            TextElement$$Parcelable.write(InjectionUtil.getField(TextElement.class, Tooltip.class, tooltip, "text"), parcel, flags, tracker);
        }
    }

    @Override
    public com.ixneto.store.Tooltip getParcel() {
        return tooltip;
    }

    public static final Parcelable.Creator<Tooltip$$Parcelable> CREATOR = new Parcelable.Creator<Tooltip$$Parcelable>() {
        @Override
        public com.ixneto.store.Tooltip$$Parcelable createFromParcel(Parcel parcel) {
            return new Tooltip$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ixneto.store.Tooltip$$Parcelable[] newArray(int size) {
            return new Tooltip$$Parcelable[size];
        }
    };

    public static com.ixneto.store.Tooltip read(Parcel parcel, IdentityCollection tracker) {
        int identity = parcel.readInt();
        Tooltip tooltip;
        if (tracker.containsKey(identity)) {
            if (tracker.isReserved(identity)) {
                // A reserved id belongs to a tooltip whose read has not finished, so meeting it
                // again is a loop and the read stops.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            tooltip = (Tooltip) tracker.get(identity);
        } else {
            // Register under a reserved id while the fields are read, then under the parcel's id
            int reservedId = tracker.reserve();

            tooltip = new Tooltip();
            tracker.put(reservedId, tooltip);

            // The marker int is read before the conditional picks a branch, so readLong runs only
            // when a value follows; -1 gives null after consuming one int.
            Long tooltipTemplateId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            InjectionUtil.setField(Tooltip.class, tooltip, "tooltipTemplateId", tooltipTemplateId);

            Long tooltipId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            InjectionUtil.setField(Tooltip.class, tooltip, "tooltipId", tooltipId);

            // Yields either a new TextElement or, for an id already seen, the same instance used
            // elsewhere in this parcel.
            TextElement text = TextElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(Tooltip.class, tooltip, "text", text);

            // Later occurrences of this id carry no fields and resolve to this same instance.
            tracker.put(identity, tooltip);
        }
        return tooltip;
    }
}
