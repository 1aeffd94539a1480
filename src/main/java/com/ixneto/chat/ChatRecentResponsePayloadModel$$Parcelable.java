/*
 * Sends a ChatRecentResponsePayloadModel through an Android Parcel and back: the message list,
 * conversationId, buddyId and buddyName, in that order. Each list entry goes to
 * ChatMessage$$Parcelable with the same IdentityCollection. So a ChatMessage object listed twice
 * is written in full once and then as its id, and read restores both entries as one object.
 * writeToParcel and CREATOR each start a new tracker, while the static write and read take one so
 * outer wrappers can share it.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatRecentResponsePayloadModel$$Parcelable
    implements Parcelable, ParcelWrapper<ChatRecentResponsePayloadModel>
{

    private ChatRecentResponsePayloadModel chatRecentResponsePayloadModel$$0;
    /**
     * Unparcels with a fresh tracker per parcel.
     */
    public static final Creator<ChatRecentResponsePayloadModel$$Parcelable> CREATOR = new Creator<ChatRecentResponsePayloadModel$$Parcelable>() {


        @Override
        public ChatRecentResponsePayloadModel$$Parcelable createFromParcel(Parcel parcel) { return new com.ixneto.chat.ChatRecentResponsePayloadModel$$Parcelable(read(parcel, new IdentityCollection())); }


        @Override
        public ChatRecentResponsePayloadModel$$Parcelable[] newArray(int n) { return new com.ixneto.chat.ChatRecentResponsePayloadModel$$Parcelable[n]; }

    }
    ;

    public ChatRecentResponsePayloadModel$$Parcelable(ChatRecentResponsePayloadModel chatRecentResponsePayloadModel$$2) { this.chatRecentResponsePayloadModel$$0 = chatRecentResponsePayloadModel$$2; }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(chatRecentResponsePayloadModel$$0, parcel$$0, flags, new IdentityCollection()); }

    /**
     * An object already tracked is written as its id only; otherwise put assigns an id that
     * precedes the fields.
     */
    public static void write(ChatRecentResponsePayloadModel chatRecentResponsePayloadModel$$1, Parcel parcel$$1, int flags, IdentityCollection objectTracker$$3) {
        int identity = objectTracker$$3 .getKey(chatRecentResponsePayloadModel$$1);
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(objectTracker$$3.put(chatRecentResponsePayloadModel$$1));
            // The list is written as its size, or -1 for null, followed by each message. An empty
            // list writes 0 and no entries, so read gets back an empty list, not null.
            if (InjectionUtil.getField(List.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "chatMessages") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt((InjectionUtil.getField(List.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "chatMessages")).size());
                for (ChatMessage chatMessage$$2 : ((List<ChatMessage>)InjectionUtil.getField(List.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "chatMessages"))) {
                    // Shares objectTracker with the outer write. A list holding the same message
                    // twice, say [a, a], writes 2, then a's id and fields, then a's id alone.
                    com.ixneto.chat.ChatMessage$$Parcelable.write(chatMessage$$2, parcel$$1, flags, objectTracker$$3);
                }
            }
            // Long fields use -1 for null, or 1 followed by the value.
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "conversationId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "conversationId")));
            }
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "buddyId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "buddyId")));
            }
            parcel$$1 .writeString((InjectionUtil.getField(String.class, com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$1, "buddyName")));
        }
    }

    /**
     * Reads in write's order. An id seen earlier returns the stored object, and a reserved one,
     * still under construction, throws.
     */
    public static ChatRecentResponsePayloadModel read(Parcel parcel$$2, IdentityCollection objectTracker$$4) {
        int identityx = parcel$$2 .readInt();
        ChatRecentResponsePayloadModel chatRecentResponsePayloadModel$$0;
        if (objectTracker$$4 .containsKey(identityx)) {
            if (objectTracker$$4 .isReserved(identityx)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            chatRecentResponsePayloadModel$$0 = ((ChatRecentResponsePayloadModel) objectTracker$$4 .get(identityx));
        } else {
            List<ChatMessage> chatMessages = null;
            Long conversationId = null;
            Long buddyId = null;
            // The payload object is registered before its list is read, so nested reads that point
            // back to it resolve.
            int identity = objectTracker$$4 .reserve();
            chatRecentResponsePayloadModel$$0 = new ChatRecentResponsePayloadModel();
            objectTracker$$4 .put(identity, chatRecentResponsePayloadModel$$0);
            // A negative size restores null. Otherwise the ArrayList is sized exactly and filled
            // by reading that many messages with the shared tracker.
            int chatMessagesSize = parcel$$2 .readInt();
            if (chatMessagesSize<0) {
                chatMessages = null; 
            } else  { 
                chatMessages = new ArrayList<ChatMessage>(chatMessagesSize);
                for (int i$$0 = (0); i$$0<chatMessagesSize; i$$0 ++) {
                    chatMessages.add(com.ixneto.chat.ChatMessage$$Parcelable.read(parcel$$2, objectTracker$$4));
                }
            }
            InjectionUtil.setField(com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$0, "chatMessages", chatMessages);
            if ((parcel$$2 .readInt())<0) {
                conversationId = null; 
            } else  { 
                conversationId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$0, "conversationId", conversationId);
            if ((parcel$$2 .readInt())<0) {
                buddyId = null; 
            } else  { 
                buddyId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$0, "buddyId", buddyId);
            InjectionUtil.setField(com.ixneto.chat.ChatRecentResponsePayloadModel.class, chatRecentResponsePayloadModel$$0, "buddyName", parcel$$2 .readString());
            // Records the finished object under the id from the parcel.
            objectTracker$$4 .put(identityx, chatRecentResponsePayloadModel$$0);
        }
        return chatRecentResponsePayloadModel$$0;
    }

    @Override
    public ChatRecentResponsePayloadModel getParcel() { return chatRecentResponsePayloadModel$$0; }

}
