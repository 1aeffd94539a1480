/*
 * Carries a ChatErrorPayloadModel through an Android Parcel as an int code, a message string and a
 * nested errors object, always in that order. An IdentityCollection tracker remembers each object
 * already handled, so a shared instance is written once and restored once. writeToParcel and the
 * CREATOR each start a fresh tracker, and the same tracker is passed on to
 * ChatErrorContentModel$$Parcelable so nested objects use the same identity numbering.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ChatErrorPayloadModel$$Parcelable
    implements Parcelable, ParcelWrapper<ChatErrorPayloadModel>
{

    private ChatErrorPayloadModel chatErrorPayloadModel;

    public ChatErrorPayloadModel$$Parcelable(ChatErrorPayloadModel chatErrorPayloadModel$$2) {
        chatErrorPayloadModel = chatErrorPayloadModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(chatErrorPayloadModel, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * If getKey finds the object (any value other than -1), only that identity is written as a
     * back-reference. Otherwise the new identity is written, followed by code, message and errors.
     */
    public static void write(ChatErrorPayloadModel chatErrorPayloadModel$$1, Parcel parcel$$3, int flags, IdentityCollection parcelObjectTracker$$1) {
        int identity$$1 = parcelObjectTracker$$1.getKey(chatErrorPayloadModel$$1);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
            return;
        } else {
            parcel$$3.writeInt(parcelObjectTracker$$1.put(chatErrorPayloadModel$$1));
            Class<Integer> intType = int.class;
            // The code field comes back from FieldAccess as an Integer, which is unboxed here for
            // writeInt; for example, a code of 404 is written as the int 404.
            parcel$$3.writeInt((Integer) FieldAccess.getField(ChatErrorPayloadModel.class, chatErrorPayloadModel$$1, "code"));
            parcel$$3.writeString((String) FieldAccess.getField(ChatErrorPayloadModel.class, chatErrorPayloadModel$$1, "message"));
            ChatErrorContentModel$$Parcelable.write((ChatErrorContentModel) FieldAccess.getField(ChatErrorPayloadModel.class, chatErrorPayloadModel$$1, "errors"), parcel$$3, flags, parcelObjectTracker$$1);
        }
    }

    public static ChatErrorPayloadModel read(Parcel parcel$$4, IdentityCollection parcelObjectTracker$$2) {
        ChatErrorPayloadModel chatErrorPayloadModel$$3;
        int identity$$2 = parcel$$4.readInt();
        // The reads must match the write order exactly: the int code, then the message string,
        // then the nested errors record. Reading them in any other order would shift every later
        // value. The new object is registered under a reserved key before its fields are read, and
        // under the written identity afterwards.
        if (!parcelObjectTracker$$2.containsKey(identity$$2)) {
            chatErrorPayloadModel$$3 = new ChatErrorPayloadModel();
            int mappedIdentity$$1 = parcelObjectTracker$$2.reserve();
            parcelObjectTracker$$2.put(mappedIdentity$$1, chatErrorPayloadModel$$3);
            FieldAccess.setField(ChatErrorPayloadModel.class, chatErrorPayloadModel$$3, "code", parcel$$4.readInt());
            FieldAccess.setField(ChatErrorPayloadModel.class, chatErrorPayloadModel$$3, "message", parcel$$4.readString());
            FieldAccess.setField(ChatErrorPayloadModel.class, chatErrorPayloadModel$$3, "errors", ChatErrorContentModel$$Parcelable.read(parcel$$4, parcelObjectTracker$$2));
            parcelObjectTracker$$2.put(identity$$2, chatErrorPayloadModel$$3);
            return chatErrorPayloadModel$$3;
        } else if (parcelObjectTracker$$2.isReserved(identity$$2)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // This identity was already read in full, so the earlier instance is reused rather
            // than read again.
            chatErrorPayloadModel$$3 = (ChatErrorPayloadModel)parcelObjectTracker$$2.get(identity$$2);
            return chatErrorPayloadModel$$3;
        }
    }

    @Override
    public ChatErrorPayloadModel getParcel() {
        return chatErrorPayloadModel;
    }

    /**
     * Android's required static factory; each createFromParcel call starts reading with an empty
     * tracker, in the same way that writeToParcel starts writing with one.
     */
    public static final Parcelable.Creator<ChatErrorPayloadModel$$Parcelable> CREATOR = new Parcelable.Creator<ChatErrorPayloadModel$$Parcelable>() {
                @Override
        public ChatErrorPayloadModel$$Parcelable[] newArray(int size$$1) {
            return new ChatErrorPayloadModel$$Parcelable[size$$1];
        }
        
                @Override
        public ChatErrorPayloadModel$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new ChatErrorPayloadModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }
    }
    ;

    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
