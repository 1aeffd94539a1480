/*
 * Moves a ChatRecentResponseModel through an Android Parcel as an instance id followed by three
 * strings: payload, requestPayload and chatMessageType. write and read must keep that order. Both
 * take an IdentityCollection, so an object met twice in one pass is written and rebuilt only once.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatRecentResponseModel$$Parcelable
    implements Parcelable, ParcelWrapper<ChatRecentResponseModel>
{

    private ChatRecentResponseModel chatRecentResponseModel$$0;
    /**
     * Android's entry point for unparcelling; a new tracker per call keeps ids local to one
     * parcel.
     */
    public static final Creator<ChatRecentResponseModel$$Parcelable> CREATOR = new Creator<ChatRecentResponseModel$$Parcelable>() {


        @Override
        public ChatRecentResponseModel$$Parcelable createFromParcel(Parcel parcel) { return new com.ixneto.chat.ChatRecentResponseModel$$Parcelable(read(parcel, new IdentityCollection())); }


        @Override
        public ChatRecentResponseModel$$Parcelable[] newArray(int n) { return new com.ixneto.chat.ChatRecentResponseModel$$Parcelable[n]; }

    }
    ;

    public ChatRecentResponseModel$$Parcelable(ChatRecentResponseModel chatRecentResponseModel$$2) { this.chatRecentResponseModel$$0 = chatRecentResponseModel$$2; }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(chatRecentResponseModel$$0, parcel$$0, flags, new IdentityCollection()); }

    /**
     * A known object writes only its id; a new one gets an id from put, followed by its fields.
     * The three strings need no null marker because writeString carries null.
     */
    public static void write(ChatRecentResponseModel chatRecentResponseModel$$1, Parcel parcel$$1, int flags, IdentityCollection objectTracker$$3) {
        int identity = objectTracker$$3 .getKey(chatRecentResponseModel$$1);
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(objectTracker$$3.put(chatRecentResponseModel$$1));
            parcel$$1 .writeString((InjectionUtil.getField(String.class, com.ixneto.chat.ChatRecentResponseModel.class, chatRecentResponseModel$$1, "payload")));
            parcel$$1 .writeString((InjectionUtil.getField(String.class, com.ixneto.chat.ChatRecentResponseModel.class, chatRecentResponseModel$$1, "requestPayload")));
            parcel$$1 .writeString((InjectionUtil.getField(String.class, com.ixneto.chat.ChatRecentResponseModel.class, chatRecentResponseModel$$1, "chatMessageType")));
        }
    }

    /**
     * An id already present yields the stored object, or throws if it is only reserved because the
     * object is still being built.
     */
    public static ChatRecentResponseModel read(Parcel parcel$$2, IdentityCollection objectTracker$$4) {
        int identityx = parcel$$2 .readInt();
        ChatRecentResponseModel chatRecentResponseModel$$0;
        if (objectTracker$$4 .containsKey(identityx)) {
            if (objectTracker$$4 .isReserved(identityx)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            chatRecentResponseModel$$0 = ((ChatRecentResponseModel) objectTracker$$4 .get(identityx));
        } else {
            // The empty instance is registered under a reserved id before its fields are read, so
            // nested references can find it.
            int identity = objectTracker$$4 .reserve();
            chatRecentResponseModel$$0 = new ChatRecentResponseModel();
            objectTracker$$4 .put(identity, chatRecentResponseModel$$0);
            InjectionUtil.setField(com.ixneto.chat.ChatRecentResponseModel.class, chatRecentResponseModel$$0, "payload", parcel$$2 .readString());
            InjectionUtil.setField(com.ixneto.chat.ChatRecentResponseModel.class, chatRecentResponseModel$$0, "requestPayload", parcel$$2 .readString());
            InjectionUtil.setField(com.ixneto.chat.ChatRecentResponseModel.class, chatRecentResponseModel$$0, "chatMessageType", parcel$$2 .readString());
            // Also records it under the parcel's own id for later occurrences.
            objectTracker$$4 .put(identityx, chatRecentResponseModel$$0);
        }
        return chatRecentResponseModel$$0;
    }

    @Override
    public ChatRecentResponseModel getParcel() { return chatRecentResponseModel$$0; }

}
