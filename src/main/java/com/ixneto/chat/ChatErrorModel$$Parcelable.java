/*
 * Carries a ChatErrorModel through an Android Parcel by wrapping it and writing its two fields in
 * a fixed order. An IdentityCollection records each object already written or read, so an instance
 * reached twice is written in full once and comes back as one shared object. writeToParcel and the
 * CREATOR each start with an empty tracker. The static write and read pass that same tracker down
 * to ChatMessage$$Parcelable for the nested payload, so identities stay consistent across the
 * whole object graph.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ChatErrorModel$$Parcelable
    implements Parcelable, ParcelWrapper<ChatErrorModel>
{

    private ChatErrorModel chatErrorModel;

    public ChatErrorModel$$Parcelable(ChatErrorModel chatErrorModel$$2) {
        chatErrorModel = chatErrorModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(chatErrorModel, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * If the tracker already holds this object (getKey returns -1 when it does not), only its
     * identity is written. Otherwise the new identity comes first, then payload, then
     * chatMessageType, which is the order read consumes them in.
     */
    public static void write(ChatErrorModel chatErrorModel$$1, Parcel parcel$$3, int flags, IdentityCollection parcelObjectTracker$$1) {
        int identity$$1 = parcelObjectTracker$$1.getKey(chatErrorModel$$1);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
            return;
        } else {
            parcel$$3.writeInt(parcelObjectTracker$$1.put(chatErrorModel$$1));
            // The field-name strings must match ChatErrorModel's private fields, or the lookup
            // finds nothing.
            ChatMessage$$Parcelable.write((ChatMessage) FieldAccess.getField(ChatErrorModel.class, chatErrorModel$$1, "payload"), parcel$$3, flags, parcelObjectTracker$$1);
            parcel$$3.writeString((String) FieldAccess.getField(ChatErrorModel.class, chatErrorModel$$1, "chatMessageType"));
            return;
        }
    }

    public static ChatErrorModel read(Parcel parcel$$4, IdentityCollection parcelObjectTracker$$2) {
        ChatErrorModel chatErrorModel$$3;
        int identity$$2 = parcel$$4.readInt();
        // An identity not yet seen means a full record follows. The object is created and stored
        // under a reserved key before its fields are read, and it is stored under the written
        // identity once it is complete.
        if (!parcelObjectTracker$$2.containsKey(identity$$2)) {
            chatErrorModel$$3 = new ChatErrorModel();
            int mappedIdentity$$1 = parcelObjectTracker$$2.reserve();
            parcelObjectTracker$$2.put(mappedIdentity$$1, chatErrorModel$$3);
            FieldAccess.setField(ChatErrorModel.class, chatErrorModel$$3, "payload", ChatMessage$$Parcelable.read(parcel$$4, parcelObjectTracker$$2));
            FieldAccess.setField(ChatErrorModel.class, chatErrorModel$$3, "chatMessageType", parcel$$4.readString());
            parcelObjectTracker$$2.put(identity$$2, chatErrorModel$$3);
            return chatErrorModel$$3;
        } else if (parcelObjectTracker$$2.isReserved(identity$$2)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // An identity that has already been read in full returns the cached instance, so two
            // references written for one object come back as the same object.
            chatErrorModel$$3 = (ChatErrorModel)parcelObjectTracker$$2.get(identity$$2);
            return chatErrorModel$$3;
        }
    }

    @Override
    public ChatErrorModel getParcel() {
        return chatErrorModel;
    }

    /**
     * Android finds this static CREATOR to rebuild the wrapper; createFromParcel reads with its
     * own empty tracker.
     */
    public static final Parcelable.Creator<ChatErrorModel$$Parcelable> CREATOR = new Parcelable.Creator<ChatErrorModel$$Parcelable>() {
                @Override
        public ChatErrorModel$$Parcelable[] newArray(int size$$1) {
            return new ChatErrorModel$$Parcelable[size$$1];
        }
        
                @Override
        public ChatErrorModel$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new ChatErrorModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }
    }
    ;

    /**
     * Returns 0 because the write methods put only ints and strings into the parcel, with no
     * special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
