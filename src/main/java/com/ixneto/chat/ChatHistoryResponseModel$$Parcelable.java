/*
 * Carries a ChatHistoryResponseModel through an Android Parcel as three strings, always in the
 * order payload, requestPayload, chatMessageType. An IdentityCollection tracker gives each object
 * an int identity, so an object written twice is stored in full only once and read back as one
 * instance. writeToParcel and the CREATOR each begin with an empty tracker. The three field names
 * are passed to FieldAccess as strings, so they must stay in step with the model's private fields.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ChatHistoryResponseModel$$Parcelable
    implements Parcelable, ParcelWrapper<ChatHistoryResponseModel>
{

    private ChatHistoryResponseModel chatHistoryResponseModel;

    public ChatHistoryResponseModel$$Parcelable(ChatHistoryResponseModel chatHistoryResponseModel$$2) {
        chatHistoryResponseModel = chatHistoryResponseModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(chatHistoryResponseModel, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * If the tracker already holds this object, only its identity is written. Otherwise the new
     * identity is written, then the three strings. For example, payload "a", requestPayload null
     * and chatMessageType "b" become the identity, "a", null, "b"; the Parcel string methods carry
     * null through and hand it back on read.
     */
    public static void write(ChatHistoryResponseModel chatHistoryResponseModel$$1, Parcel parcel$$3, int flags, IdentityCollection parcelObjectTracker$$1) {
        int identity$$1 = parcelObjectTracker$$1.getKey(chatHistoryResponseModel$$1);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
            return;
        } else {
            parcel$$3.writeInt(parcelObjectTracker$$1.put(chatHistoryResponseModel$$1));
            parcel$$3.writeString((String) FieldAccess.getField(ChatHistoryResponseModel.class, chatHistoryResponseModel$$1, "payload"));
            parcel$$3.writeString((String) FieldAccess.getField(ChatHistoryResponseModel.class, chatHistoryResponseModel$$1, "requestPayload"));
            parcel$$3.writeString((String) FieldAccess.getField(ChatHistoryResponseModel.class, chatHistoryResponseModel$$1, "chatMessageType"));
            return;
        }
    }

    /**
     * Each call reads one identity int first, then decides between a full record, a loop error, or
     * a cached object.
     */
    public static ChatHistoryResponseModel read(Parcel parcel$$4, IdentityCollection parcelObjectTracker$$2) {
        ChatHistoryResponseModel chatHistoryResponseModel$$3;
        int identity$$2 = parcel$$4.readInt();
        // The object is created and stored under a reserved key before its fields are read, so an
        // identity loop can be detected. It is then stored under the identity that was written, so
        // later back-references find it. The three strings are read in the write order.
        if (!parcelObjectTracker$$2.containsKey(identity$$2)) {
            chatHistoryResponseModel$$3 = new ChatHistoryResponseModel();
            int mappedIdentity$$1 = parcelObjectTracker$$2.reserve();
            parcelObjectTracker$$2.put(mappedIdentity$$1, chatHistoryResponseModel$$3);
            FieldAccess.setField(ChatHistoryResponseModel.class, chatHistoryResponseModel$$3, "payload", parcel$$4.readString());
            FieldAccess.setField(ChatHistoryResponseModel.class, chatHistoryResponseModel$$3, "requestPayload", parcel$$4.readString());
            FieldAccess.setField(ChatHistoryResponseModel.class, chatHistoryResponseModel$$3, "chatMessageType", parcel$$4.readString());
            parcelObjectTracker$$2.put(identity$$2, chatHistoryResponseModel$$3);
            return chatHistoryResponseModel$$3;
        } else if (parcelObjectTracker$$2.isReserved(identity$$2)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // An identity that has already been read in full returns the same instance again.
            chatHistoryResponseModel$$3 = (ChatHistoryResponseModel)parcelObjectTracker$$2.get(identity$$2);
            return chatHistoryResponseModel$$3;
        }
    }

    @Override
    public ChatHistoryResponseModel getParcel() {
        return chatHistoryResponseModel;
    }

    /**
     * Android's static factory; it wraps the object read from a fresh tracker.
     */
    public static final Parcelable.Creator<ChatHistoryResponseModel$$Parcelable> CREATOR = new Parcelable.Creator<ChatHistoryResponseModel$$Parcelable>() {
                @Override
        public ChatHistoryResponseModel$$Parcelable[] newArray(int size$$1) {
            return new ChatHistoryResponseModel$$Parcelable[size$$1];
        }
        
                @Override
        public ChatHistoryResponseModel$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new ChatHistoryResponseModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }
    }
    ;

    /**
     * Returns 0 because only ints and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
