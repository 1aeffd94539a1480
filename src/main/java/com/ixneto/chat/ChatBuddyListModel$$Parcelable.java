/*
 * Parcels a ChatBuddyListModel by writing its list of ChatBuddyModel entries as a size followed by
 * each entry, which ChatBuddyModel$$Parcelable.write and read handle with the same
 * IdentityCollection passed down. Sharing that collection means a buddy instance that appears more
 * than once is written in full only once and as an index after that, and read returns the same
 * object for each such position. writeToParcel and CREATOR start a fresh collection for each
 * top-level write or read.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatBuddyListModel$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.chat.ChatBuddyListModel> {

    private com.ixneto.chat.ChatBuddyListModel chatBuddyListModel;

    public ChatBuddyListModel$$Parcelable(com.ixneto.chat.ChatBuddyListModel chatBuddyListModel) {
        this.chatBuddyListModel = chatBuddyListModel;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(chatBuddyListModel, parcel, flags, new IdentityCollection());
    }

    @SuppressWarnings("unchecked")
    public static void write(com.ixneto.chat.ChatBuddyListModel chatBuddyListModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(chatBuddyListModel);
        if (identity != -1) {
            // already written: only its index is stored
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(chatBuddyListModel);
            parcel.writeInt(identity);
            // a null list is written as size -1
            if (InjectionUtil.getField(java.util.List.class, com.ixneto.chat.ChatBuddyListModel.class, chatBuddyListModel, "listBuddies") == null) {
                parcel.writeInt(-1);
            } else {
                // An empty list writes size 0 and no entries, which read turns back into an empty
                // ArrayList rather than null.
                parcel.writeInt((InjectionUtil.getField(java.util.List.class, com.ixneto.chat.ChatBuddyListModel.class, chatBuddyListModel, "listBuddies")).size());
                for (com.ixneto.chat.ChatBuddyModel buddyModel : (java.util.List<com.ixneto.chat.ChatBuddyModel>) InjectionUtil.getField(java.util.List.class, com.ixneto.chat.ChatBuddyListModel.class, chatBuddyListModel, "listBuddies")) {
                    // For a list [a, b, a], the third element writes only the index that a was
                    // given, so read places the same a object at positions 0 and 2.
                    com.ixneto.chat.ChatBuddyModel$$Parcelable.write(buddyModel, parcel, flags, identityMap);
                }
            }
        }
    }

    public com.ixneto.chat.ChatBuddyListModel getParcel() {
        return chatBuddyListModel;
    }

    /**
     * Android looks this field up by name to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<com.ixneto.chat.ChatBuddyListModel$$Parcelable> CREATOR = new Creator<com.ixneto.chat.ChatBuddyListModel$$Parcelable>() {


        public com.ixneto.chat.ChatBuddyListModel$$Parcelable createFromParcel(Parcel parcel) {
            return new com.ixneto.chat.ChatBuddyListModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public com.ixneto.chat.ChatBuddyListModel$$Parcelable[] newArray(int size) {
            return new com.ixneto.chat.ChatBuddyListModel$$Parcelable[size];
        }
    };

    /**
     * Reads the list back in the order write used, reading each entry through
     * ChatBuddyModel$$Parcelable.read with the shared identityMap.
     */
    @SuppressWarnings("unchecked")
    public static com.ixneto.chat.ChatBuddyListModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known index returns the list model already built in this pass; a still-reserved index
        // throws ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.ixneto.chat.ChatBuddyListModel) identityMap.get(identity);
            }
        }
        int identity1 = identityMap.reserve();
        com.ixneto.chat.ChatBuddyListModel chatBuddyListModel1;
        chatBuddyListModel1 = new com.ixneto.chat.ChatBuddyListModel();
        // Registered before the entries are read, so any entry that refers back to this model's
        // index gets this same instance.
        identityMap.put(identity1, chatBuddyListModel1);
        int size = parcel.readInt();
        // A negative size produces a null list and the loop below runs zero times; otherwise the
        // ArrayList is presized to the count.
        java.util.List list = size < 0 ? null : new java.util.ArrayList(size);
        for (int index = 0; index < size; index++) {
            list.add(com.ixneto.chat.ChatBuddyModel$$Parcelable.read(parcel, identityMap));
        }
        InjectionUtil.setField(com.ixneto.chat.ChatBuddyListModel.class, chatBuddyListModel1, "listBuddies", list);
        // Also stores the model under the index read from the stream, so later back-references
        // resolve to it.
        identityMap.put(identity, chatBuddyListModel1);
        return chatBuddyListModel1;
    }
}
