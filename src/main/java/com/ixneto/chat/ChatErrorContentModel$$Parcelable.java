/*
 * Parceler-style wrapper: writeToParcel writes one identity int for the model, and CREATOR reads
 * it back into a wrapper around a new or already seen model. The IdentityCollection maps each
 * instance to an int, so the same instance written twice in one parcel comes back as one shared
 * object.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for ChatErrorContentModel, used by ChatErrorPayloadModel$$Parcelable for the
 * errors object. The model has no fields, so only its identity (null or an instance) is written.
 */
public class ChatErrorContentModel$$Parcelable implements Parcelable, ParcelWrapper<ChatErrorContentModel> {

    private ChatErrorContentModel chatErrorContentModel;

    public ChatErrorContentModel$$Parcelable(ChatErrorContentModel chatErrorContentModel) {
        this.chatErrorContentModel = chatErrorContentModel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new identity map, so ids start again for every parcel.
        write(chatErrorContentModel, parcel, flags, new IdentityCollection());
    }

    @Override
    public ChatErrorContentModel getParcel() {
        return chatErrorContentModel;
    }

    public static void write(ChatErrorContentModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(model);
        // A model already seen writes its existing id; a new one writes the id that put assigns.
        parcel.writeInt(identity != -1 ? identity : identityMap.put(model));
    }

    public static ChatErrorContentModel read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A known id returns the stored model; a reserved id means that object is still being
        // built, so reading stops with an exception.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ChatErrorContentModel) identityMap.get(id);
        }
        // For an unknown id there are no fields to read, so a new empty model stands for it and is
        // registered under that id.
        ChatErrorContentModel model = new ChatErrorContentModel();
        identityMap.put(id, model);
        return model;
    }

    public static final Creator<ChatErrorContentModel$$Parcelable> CREATOR = new Creator<ChatErrorContentModel$$Parcelable>() {
        @Override
        public ChatErrorContentModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ChatErrorContentModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ChatErrorContentModel$$Parcelable[] newArray(int size) {
            // Required by the Creator contract; every slot of the array starts as null.
            return new ChatErrorContentModel$$Parcelable[size];
        }
    };
}
