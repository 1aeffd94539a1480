/*
 * Flattens a ChatMessage into an Android Parcel and rebuilds it from one, so the message can
 * travel in Intents or Bundles. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and pass it to the static write or read. These walk the fields in one fixed order: senderId,
 * receiverId, serverTimestamp, conversationId, clientUniqueId, messageId, chatText,
 * messageTimestamp, chatType. Private fields are reached through InjectionUtil reflection, and
 * chatText directly. Other wrappers can pass in the same tracker, so an instance already handled
 * is written or read as a bare integer id.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.UUID;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatMessage$$Parcelable
    implements Parcelable, ParcelWrapper<ChatMessage>
{

    /**
     * The wrapped message, set by the constructor or by createFromParcel and returned by
     * getParcel.
     */
    private ChatMessage chatMessage$$0;
    /**
     * Android looks up this static field to rebuild instances. Each createFromParcel call starts
     * its own IdentityCollection, so ids from one parcel never carry into another.
     */
    public static final Creator<ChatMessage$$Parcelable> CREATOR = new Creator<ChatMessage$$Parcelable>() {


        @Override
        public ChatMessage$$Parcelable createFromParcel(Parcel parcel) { return new com.ixneto.chat.ChatMessage$$Parcelable(read(parcel, new IdentityCollection())); }


        @Override
        public ChatMessage$$Parcelable[] newArray(int n) { return new com.ixneto.chat.ChatMessage$$Parcelable[n]; }

    }
    ;

    public ChatMessage$$Parcelable(ChatMessage chatMessage$$2) { this.chatMessage$$0 = chatMessage$$2; }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(chatMessage$$0, parcel$$0, flags, new IdentityCollection()); }

    /**
     * Writes the instance id first. If the tracker already knows this object, only that id goes
     * out and the fields are skipped; otherwise put assigns a new id and the fields follow.
     * Passing one tracker through nested writes is what makes shared references come back as one
     * object.
     */
    public static void write(ChatMessage chatMessage$$1, Parcel parcel$$1, int flags, IdentityCollection objectTracker$$3) {
        int identity = objectTracker$$3 .getKey(chatMessage$$1);
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(objectTracker$$3.put(chatMessage$$1));
            // Nullable Long fields use a marker int: -1 for null, or 1 followed by the long. For
            // example, senderId 42 writes 1 then 42, while null writes just -1; read tells the two
            // apart by checking for a negative marker.
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "senderId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "senderId")));
            }
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "receiverId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "receiverId")));
            }
            // Strings go straight through Parcel.writeString, which carries null itself, so no
            // marker is needed.
            parcel$$1 .writeString((InjectionUtil.getField(String.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "serverTimestamp")));
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "conversationId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "conversationId")));
            }
            // clientUniqueId is written with Java serialization, and read casts it back to UUID,
            // so the field must hold a UUID.
            parcel$$1 .writeSerializable((InjectionUtil.getField(Serializable.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "clientUniqueId")));
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "messageId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "messageId")));
            }
            parcel$$1 .writeString(chatMessage$$1 .chatText);
            parcel$$1 .writeString((InjectionUtil.getField(String.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "messageTimestamp")));
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "chatType") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatMessage.class, chatMessage$$1, "chatType")));
            }
        }
    }

    /**
     * Mirrors write step for step: fields must be consumed in the same order and with the same
     * markers, or every later value is misread. A known id returns the instance already built. A
     * reserved id means that object is still being constructed, and this ends in
     * ParcelerRuntimeException.
     */
    public static ChatMessage read(Parcel parcel$$2, IdentityCollection objectTracker$$4) {
        int identityx = parcel$$2 .readInt();
        ChatMessage chatMessage$$0;
        if (objectTracker$$4 .containsKey(identityx)) {
            if (objectTracker$$4 .isReserved(identityx)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            chatMessage$$0 = ((ChatMessage) objectTracker$$4 .get(identityx));
        } else {
            Long senderId = null;
            Long receiverId = null;
            Long conversationId = null;
            Long messageId = null;
            Long chatType = null;
            // A slot is reserved and the empty instance stored before any field is read, so nested
            // reads that refer back to it can find it.
            int identity = objectTracker$$4 .reserve();
            chatMessage$$0 = new ChatMessage();
            objectTracker$$4 .put(identity, chatMessage$$0);
            if ((parcel$$2 .readInt())<0) {
                senderId = null; 
            } else  { 
                senderId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "senderId", senderId);
            if ((parcel$$2 .readInt())<0) {
                receiverId = null; 
            } else  { 
                receiverId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "receiverId", receiverId);
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "serverTimestamp", parcel$$2 .readString());
            if ((parcel$$2 .readInt())<0) {
                conversationId = null; 
            } else  { 
                conversationId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "conversationId", conversationId);
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "clientUniqueId", ((UUID) parcel$$2 .readSerializable()));
            if ((parcel$$2 .readInt())<0) {
                messageId = null; 
            } else  { 
                messageId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "messageId", messageId);
            chatMessage$$0 .chatText = parcel$$2 .readString();
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "messageTimestamp", parcel$$2 .readString());
            if ((parcel$$2 .readInt())<0) {
                chatType = null; 
            } else  { 
                chatType = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatMessage.class, chatMessage$$0, "chatType", chatType);
            // Stores the finished instance under the id read from the parcel, so later occurrences
            // of that id resolve to this same object.
            objectTracker$$4 .put(identityx, chatMessage$$0);
        }
        return chatMessage$$0;
    }

    @Override
    public ChatMessage getParcel() { return chatMessage$$0; }

}
