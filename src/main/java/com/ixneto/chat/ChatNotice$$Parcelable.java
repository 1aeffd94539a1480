/*
 * Converts a ChatNotice to and from an Android Parcel. The static write sends an instance id, then
 * senderId, receiverId and conversationId as marker-plus-long pairs, and finally noticeText. read
 * consumes the same sequence in the same order. An IdentityCollection passed through both sides
 * lets an object already handled in the same pass be sent or restored as its id alone.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatNotice$$Parcelable
    implements Parcelable, ParcelWrapper<ChatNotice>
{

    private ChatNotice chatNotice$$0;
    /**
     * Static factory that Android uses to unparcel; createFromParcel gives each parcel its own
     * identity tracker.
     */
    public static final Creator<ChatNotice$$Parcelable> CREATOR = new Creator<ChatNotice$$Parcelable>() {


        @Override
        public ChatNotice$$Parcelable createFromParcel(Parcel parcel) { return new com.ixneto.chat.ChatNotice$$Parcelable(read(parcel, new IdentityCollection())); }


        @Override
        public ChatNotice$$Parcelable[] newArray(int n) { return new com.ixneto.chat.ChatNotice$$Parcelable[n]; }

    }
    ;

    public ChatNotice$$Parcelable(ChatNotice chatNotice$$2) { this.chatNotice$$0 = chatNotice$$2; }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(chatNotice$$0, parcel$$0, flags, new IdentityCollection()); }

    /**
     * getKey gives -1 for an object not yet written in this pass; put then hands out a new id,
     * which is written ahead of the fields.
     */
    public static void write(ChatNotice chatNotice$$1, Parcel parcel$$1, int flags, IdentityCollection objectTracker$$3) {
        int identity = objectTracker$$3 .getKey(chatNotice$$1);
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(objectTracker$$3.put(chatNotice$$1));
            // Each Long is written as -1 when null, or as 1 plus its value; conversationId 7
            // becomes the int 1 and then the long 7.
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatNotice.class, chatNotice$$1, "senderId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatNotice.class, chatNotice$$1, "senderId")));
            }
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatNotice.class, chatNotice$$1, "receiverId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatNotice.class, chatNotice$$1, "receiverId")));
            }
            if (InjectionUtil.getField(Long.class, com.ixneto.chat.ChatNotice.class, chatNotice$$1, "conversationId") == null) {
                parcel$$1 .writeInt(-1); 
            } else  { 
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((InjectionUtil.getField(Long.class, com.ixneto.chat.ChatNotice.class, chatNotice$$1, "conversationId")));
            }
            // noticeText is public, so it is read directly rather than through reflection;
            // writeString carries null.
            parcel$$1 .writeString(chatNotice$$1 .noticeText);
        }
    }

    /**
     * Reads must follow write's order exactly. An id already seen returns the stored instance,
     * unless it is only reserved, meaning the object refers to itself while still being built,
     * which throws.
     */
    public static ChatNotice read(Parcel parcel$$2, IdentityCollection objectTracker$$4) {
        int identityx = parcel$$2 .readInt();
        ChatNotice chatNotice$$0;
        if (objectTracker$$4 .containsKey(identityx)) {
            if (objectTracker$$4 .isReserved(identityx)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            chatNotice$$0 = ((ChatNotice) objectTracker$$4 .get(identityx));
        } else {
            Long senderId = null;
            Long receiverId = null;
            Long conversationId = null;
            // Registering the empty notice before reading its fields lets back-references made
            // during the read resolve to it.
            int identity = objectTracker$$4 .reserve();
            chatNotice$$0 = new ChatNotice();
            objectTracker$$4 .put(identity, chatNotice$$0);
            if ((parcel$$2 .readInt())<0) {
                senderId = null; 
            } else  { 
                senderId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatNotice.class, chatNotice$$0, "senderId", senderId);
            if ((parcel$$2 .readInt())<0) {
                receiverId = null; 
            } else  { 
                receiverId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatNotice.class, chatNotice$$0, "receiverId", receiverId);
            if ((parcel$$2 .readInt())<0) {
                conversationId = null; 
            } else  { 
                conversationId = parcel$$2 .readLong();
            }
            InjectionUtil.setField(com.ixneto.chat.ChatNotice.class, chatNotice$$0, "conversationId", conversationId);
            chatNotice$$0 .noticeText = parcel$$2 .readString();
            // Maps the id that came from the parcel to the finished notice for any later
            // reference.
            objectTracker$$4 .put(identityx, chatNotice$$0);
        }
        return chatNotice$$0;
    }

    @Override
    public ChatNotice getParcel() { return chatNotice$$0; }

}
