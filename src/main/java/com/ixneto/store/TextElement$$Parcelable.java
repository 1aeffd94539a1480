/*
 * Writes a TextElement, its text and its color string, into a Parcel and rebuilds it for the
 * Parceler library. The Tooltip and StoreBasicDetailsModel wrappers call the static write and read
 * with their own tracker, so one TextElement used in several places of a parcel is stored once.
 * read must take the two strings in the order write puts them.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class TextElement$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.store.TextElement> {

    private com.ixneto.store.TextElement textElement;

    public TextElement$$Parcelable(com.ixneto.store.TextElement element) {
        textElement = element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(textElement, parcel, flags, new IdentityCollection());
    }

    /**
     * An element seen for the first time writes its id, then text, then textColor; a repeat writes
     * only the id, so a shared element costs one int the second time.
     */
    public static void write(com.ixneto.store.TextElement element, Parcel parcel, int flags, IdentityCollection tracker) {
        int identity = tracker.getKey(element);

        if (identity != -1) {
            // Already written: only its id goes into the parcel
            parcel.writeInt(identity);
        } else {

            parcel.writeInt(tracker.put(element));

            // writeString accepts null, so a missing text or color comes back as null rather than
            // an empty string.
            parcel.writeString(InjectionUtil.getField(String.class, TextElement.class, element, "text"));
            parcel.writeString(InjectionUtil.getField(String.class, TextElement.class, element, "textColor"));
        }
    }

    @Override
    public com.ixneto.store.TextElement getParcel() {
        return textElement;
    }

    public static final Parcelable.Creator<TextElement$$Parcelable> CREATOR = new Parcelable.Creator<TextElement$$Parcelable>() {
        @Override
        public com.ixneto.store.TextElement$$Parcelable createFromParcel(Parcel parcel) {
            return new TextElement$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ixneto.store.TextElement$$Parcelable[] newArray(int size) {
            return new TextElement$$Parcelable[size];
        }
    };

    public static com.ixneto.store.TextElement read(Parcel parcel, IdentityCollection tracker) {
        int identity = parcel.readInt();
        TextElement textElement;
        if (tracker.containsKey(identity)) {
            if (tracker.isReserved(identity)) {
                // A reserved id belongs to an element whose read has not finished, so the read
                // stops instead of looping.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            textElement = (TextElement) tracker.get(identity);
        } else {
            // Register under a reserved id while the fields are read, then under the parcel's id
            int reservedId = tracker.reserve();

            // TextElement has no setters, so both strings go in by field name through
            // InjectionUtil.
            textElement = new TextElement();
            tracker.put(reservedId, textElement);

            String text = parcel.readString();
            InjectionUtil.setField(TextElement.class, textElement, "text", text);

            String textColor = parcel.readString();
            InjectionUtil.setField(TextElement.class, textElement, "textColor", textColor);

            // Later occurrences of this id carry no fields and resolve to this same instance.
            tracker.put(identity, textElement);
        }
        return textElement;
    }
}
