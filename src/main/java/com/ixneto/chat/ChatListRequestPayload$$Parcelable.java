/*
 * Carries a ChatListRequestPayload through an Android Parcel by writing its six fields in one
 * fixed order: cutOffMessageTimestamp, senderId, cutOffMessageId, receiverId, requestTimestamp,
 * limit. The three Long ids may be null, so each one is preceded by a marker int that read checks
 * before deciding whether a long follows. An IdentityCollection tracker, started empty by both
 * writeToParcel and the CREATOR, gives each object an identity so a repeated object is written and
 * restored once.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ChatListRequestPayload$$Parcelable
    implements Parcelable, ParcelWrapper<ChatListRequestPayload>
{

    private ChatListRequestPayload chatListRequestPayload;

    public ChatListRequestPayload$$Parcelable(ChatListRequestPayload chatListRequestPayload$$2) {
        chatListRequestPayload = chatListRequestPayload$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(chatListRequestPayload, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * If the tracker already knows this object, only its identity is written; otherwise the new
     * identity and then all six fields are written. Read must consume them in exactly this order,
     * or every later value shifts.
     */
    public static void write(ChatListRequestPayload chatListRequestPayload$$1, Parcel parcel$$4, int flags, IdentityCollection parcelObjectTracker$$1) {
        int identity$$1 = parcelObjectTracker$$1.getKey(chatListRequestPayload$$1);
        if (identity$$1 != -1) {
            parcel$$4.writeInt(identity$$1);
            return;
        } else {
            parcel$$4.writeInt(parcelObjectTracker$$1.put(chatListRequestPayload$$1));
            parcel$$4.writeString((String) FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "cutOffMessageTimestamp"));
            // A null Long is written as the single marker -1, while a present value is written as
            // marker 1 followed by the long. For example, senderId null writes just -1, and
            // senderId 42 writes 1 and then 42.
            if (FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "senderId") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeLong(((Long) FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "senderId")).longValue());
            }
            if (FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "cutOffMessageId") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeLong(((Long) FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "cutOffMessageId")).longValue());
            }
            if (FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "receiverId") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeLong(((Long) FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "receiverId")).longValue());
            }
            parcel$$4.writeString((String) FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "requestTimestamp"));
            Class<Integer> intType = int.class;
            // limit comes back from FieldAccess as an Integer and is unboxed for writeInt; a limit
            // of 20 is written as the int 20.
            parcel$$4.writeInt((Integer) FieldAccess.getField(ChatListRequestPayload.class, chatListRequestPayload$$1, "limit"));
        }
    }

    public static ChatListRequestPayload read(Parcel parcel$$5, IdentityCollection parcelObjectTracker$$2) {
        ChatListRequestPayload chatListRequestPayload$$3;
        int identity$$2 = parcel$$5.readInt();
        // Only an identity not yet in the tracker is followed by field data. The object is
        // registered under a reserved key before its fields are read, and under the written
        // identity once all six are set.
        if (!parcelObjectTracker$$2.containsKey(identity$$2)) {
            chatListRequestPayload$$3 = new ChatListRequestPayload();
            int mappedIdentity$$1 = parcelObjectTracker$$2.reserve();
            parcelObjectTracker$$2.put(mappedIdentity$$1, chatListRequestPayload$$3);
            FieldAccess.setField(ChatListRequestPayload.class, chatListRequestPayload$$3, "cutOffMessageTimestamp", parcel$$5.readString());
            Long long$$2;
            // Any negative marker means null and no long follows. Otherwise the next long is
            // boxed, so 1 followed by 42 restores senderId as 42.
            if (parcel$$5.readInt() < 0) {
                long$$2 = null;
            } else {
                long$$2 = Long.valueOf(parcel$$5.readLong());
            }
            FieldAccess.setField(ChatListRequestPayload.class, chatListRequestPayload$$3, "senderId", long$$2);
            Long long$$3;
            // The same marker rule applies to cutOffMessageId, in the same position it was
            // written.
            if (parcel$$5.readInt() < 0) {
                long$$3 = null;
            } else {
                long$$3 = Long.valueOf(parcel$$5.readLong());
            }
            FieldAccess.setField(ChatListRequestPayload.class, chatListRequestPayload$$3, "cutOffMessageId", long$$3);
            Long long$$4;
            // The same marker rule applies to receiverId, the last of the three nullable ids.
            if (parcel$$5.readInt() < 0) {
                long$$4 = null;
            } else {
                long$$4 = Long.valueOf(parcel$$5.readLong());
            }
            FieldAccess.setField(ChatListRequestPayload.class, chatListRequestPayload$$3, "receiverId", long$$4);
            FieldAccess.setField(ChatListRequestPayload.class, chatListRequestPayload$$3, "requestTimestamp", parcel$$5.readString());
            // limit is read last as a plain int; no null marker is needed because it is a
            // primitive.
            FieldAccess.setField(ChatListRequestPayload.class, chatListRequestPayload$$3, "limit", parcel$$5.readInt());
            parcelObjectTracker$$2.put(identity$$2, chatListRequestPayload$$3);
            return chatListRequestPayload$$3;
        } else if (parcelObjectTracker$$2.isReserved(identity$$2)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // An identity that has already been read in full is returned as the same cached
            // instance.
            chatListRequestPayload$$3 = (ChatListRequestPayload)parcelObjectTracker$$2.get(identity$$2);
            return chatListRequestPayload$$3;
        }
    }

    @Override
    public ChatListRequestPayload getParcel() {
        return chatListRequestPayload;
    }

    /**
     * Android's static factory for rebuilding the wrapper; each read starts with an empty tracker.
     */
    public static final Parcelable.Creator<ChatListRequestPayload$$Parcelable> CREATOR = new Parcelable.Creator<ChatListRequestPayload$$Parcelable>() {
                @Override
        public ChatListRequestPayload$$Parcelable[] newArray(int size$$1) {
            return new ChatListRequestPayload$$Parcelable[size$$1];
        }
        
                @Override
        public ChatListRequestPayload$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ChatListRequestPayload$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    }
    ;

    /**
     * Returns 0 because the parcel holds only ints, longs and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
