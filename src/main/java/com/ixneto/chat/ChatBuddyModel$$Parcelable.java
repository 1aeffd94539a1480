/*
 * Moves a ChatBuddyModel into and out of a Parcel field by field, using reflection through
 * InjectionUtil so private fields need no setters. write emits the object's identity index and
 * then eleven values, and read consumes the same sequence to rebuild the object, so the two lists
 * of calls must stay in step. ChatBuddyListModel$$Parcelable calls these static methods with its
 * own shared IdentityCollection, while writeToParcel and CREATOR handle a single buddy with a
 * fresh collection.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatBuddyModel$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.chat.ChatBuddyModel> {
    private com.ixneto.chat.ChatBuddyModel chatBuddyModel;

    public ChatBuddyModel$$Parcelable(com.ixneto.chat.ChatBuddyModel chatBuddyModel) {
        this.chatBuddyModel = chatBuddyModel;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.chatBuddyModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Stores only the index and returns early for an object already written with identityMap;
     * otherwise it registers the object and writes all eleven fields.
     */
    public static void write(com.ixneto.chat.ChatBuddyModel chatBuddyModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(chatBuddyModel);
        if (identity != -1) {
            // already written: only its index is stored
            parcel.writeInt(identity);
            return;
        }
        identity = identityMap.put(chatBuddyModel);
        parcel.writeInt(identity);
        parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyPhone"));
        parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyEmail"));
        parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyStoreName"));
        parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyMessage"));
        // nullable values are preceded by a marker, -1 for null
        if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "conversationId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // A conversationId of 7 writes int 1 and then long 7; a null one writes only int -1.
            parcel.writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "conversationId")).longValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyStorePhone"));
        // buddyMessageNumber, buddyId and buddyStoreId are primitives in ChatBuddyModel, so they
        // are written without a null marker and always take a fixed int or long slot.
        parcel.writeInt((InjectionUtil.getField(Integer.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyMessageNumber")).intValue());
        parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyStoreEmail"));
        parcel.writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyId")).longValue());
        parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyName"));
        parcel.writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel, "buddyStoreId")).longValue());
    }

    public com.ixneto.chat.ChatBuddyModel getParcel() {
        return this.chatBuddyModel;
    }

    /**
     * Android looks this public static field up by name to rebuild the wrapper.
     */
    public static final Creator<com.ixneto.chat.ChatBuddyModel$$Parcelable> CREATOR = new Creator<com.ixneto.chat.ChatBuddyModel$$Parcelable>() {

        public com.ixneto.chat.ChatBuddyModel$$Parcelable createFromParcel(Parcel parcel) {
            return new com.ixneto.chat.ChatBuddyModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public com.ixneto.chat.ChatBuddyModel$$Parcelable[] newArray(int size) {
            return new com.ixneto.chat.ChatBuddyModel$$Parcelable[size];
        }
    };

    /**
     * Rebuilds a ChatBuddyModel from the stream in exactly the order write used, or returns the
     * instance already rebuilt for a repeated index.
     */
    public static com.ixneto.chat.ChatBuddyModel read(Parcel parcel, IdentityCollection identityMap) {
        com.ixneto.chat.ChatBuddyModel chatBuddyModel1;
        int identity = parcel.readInt();
        // A known index is a back-reference within this read; a still-reserved one throws
        // ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.chat.ChatBuddyModel) identityMap.get(identity);
        }
        // The empty object is registered before its fields are read, so back-references made
        // during this read reach it.
        int identity1 = identityMap.reserve();
        chatBuddyModel1 = new com.ixneto.chat.ChatBuddyModel();
        identityMap.put(identity1, chatBuddyModel1);
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyPhone", parcel.readString());
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyEmail", parcel.readString());
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyStoreName", parcel.readString());
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyMessage", parcel.readString());
        // A negative marker means no long follows and the field stays null.
        Long conversationId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "conversationId", conversationId);
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyStorePhone", parcel.readString());
        // The boxed value is set into the primitive field, and reflection unboxes it.
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyMessageNumber", Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyStoreEmail", parcel.readString());
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyId", Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyName", parcel.readString());
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyModel.class, chatBuddyModel1, "buddyStoreId", Long.valueOf(parcel.readLong()));
        // Also stores the object under the stream's own index, so later references to that index
        // in this pass get this instance.
        identityMap.put(identity, chatBuddyModel1);
        return chatBuddyModel1;
    }
}
