/*
 * Flattens a StoreBasicDetailsModel into an Android Parcel and rebuilds it again, as the
 * Parcelable wrapper the Parceler library uses for that type. writeToParcel and CREATOR each start
 * a fresh IdentityCollection and pass it to the static write and read. Those two pass the same
 * tracker on to the nested types' own write and read, so every part of one parcel draws its ids
 * from one shared record. Fields are reached by name through InjectionUtil. read must take values
 * off the parcel in exactly the order write put them there.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class StoreBasicDetailsModel$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.store.StoreBasicDetailsModel> {

    /**
     * The one model this wrapper carries: the caller's model before writing, or the model CREATOR
     * rebuilt after reading.
     */
    private com.ixneto.store.StoreBasicDetailsModel storeBasicDetailsModel;

    /**
     * Used both to wrap a model before it is written and by CREATOR to wrap the model read back;
     * the model is kept as given.
     */
    public StoreBasicDetailsModel$$Parcelable(com.ixneto.store.StoreBasicDetailsModel model) {
        storeBasicDetailsModel = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new tracker per call means ids start over for each top-level parcel, and CREATOR does
        // the same on the reading side, so both sides count ids alike.
        write(storeBasicDetailsModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the model's id and, only the first time this tracker meets the model, its twelve
     * fields; i is the Parcelable flags value, passed unchanged to the nested writers.
     */
    public static void write(com.ixneto.store.StoreBasicDetailsModel model, Parcel parcel, int i, IdentityCollection tracker) {
        // getKey gives -1 when this tracker has not yet seen the model, which the check below
        // relies on.
        int identity = tracker.getKey(model);

        if (identity != -1) {
            // Already written: only its id goes into the parcel
            parcel.writeInt(identity);
        } else {

            // put registers the model and returns its new id; writing that id before the fields
            // lets read tell a new object from a repeat.
            parcel.writeInt(tracker.put(model));

            // A null list is written as the single int -1, so read can tell it apart from an empty
            // list, which is written as size 0 with no entries.
            if (InjectionUtil.getField(List.class, StoreBasicDetailsModel.class, model, "navigationBar") == null) {
                parcel.writeInt(-1);
            } else {
                // Example: two entries write 2, then each entry through NavigationBarEntry's
                // writer with the same tracker, so read knows to loop twice.
                parcel.writeInt((InjectionUtil.getField(List.class, StoreBasicDetailsModel.class, model, "navigationBar")).size());
                for (NavigationBarEntry entry : (List<NavigationBarEntry>) InjectionUtil.getField(List.class, StoreBasicDetailsModel.class, model, "navigationBar")) {
                    NavigationBarEntry$$Parcelable.write(entry, parcel, i, tracker);
                }
            }
            // These name strings must match the model's declared fields; renaming a field in
            // StoreBasicDetailsModel without changing the strings here and in read breaks both
            // directions.
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.store.StoreBasicDetailsModel.class, model, "domain"));
            ImageElement$$Parcelable.write(InjectionUtil.getField(com.ixneto.store.ImageElement.class, com.ixneto.store.StoreBasicDetailsModel.class, model, "storeLogo"), parcel, i, tracker);
            ImageElement$$Parcelable.write(InjectionUtil.getField(com.ixneto.store.ImageElement.class, com.ixneto.store.StoreBasicDetailsModel.class, model, "supportHelperIcon"), parcel, i, tracker);
            TextElement$$Parcelable.write(InjectionUtil.getField(TextElement.class, StoreBasicDetailsModel.class, model, "storeName"), parcel, i, tracker);
            TextElement$$Parcelable.write(InjectionUtil.getField(TextElement.class, StoreBasicDetailsModel.class, model, "textNextToStoreLink"), parcel, i, tracker);
            // Nullable Boolean: -1 alone for null, else the marker 1 followed by 1 for true or 0
            // for false. Example: Boolean.FALSE writes 1 then 0.
            if (InjectionUtil.getField(Boolean.class, StoreBasicDetailsModel.class, model, "isDummyStoreName") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreBasicDetailsModel.class, model, "isDummyStoreName")).booleanValue() ? 1 : 0);
            }
            // The remaining fields must keep this order, since read takes them back by position
            // alone.
            TextElement$$Parcelable.write(InjectionUtil.getField(TextElement.class, StoreBasicDetailsModel.class, model, "textAboveStoreLink"), parcel, i, tracker);
            parcel.writeString(InjectionUtil.getField(String.class, StoreBasicDetailsModel.class, model, "merchantType"));
            TextElement$$Parcelable.write(InjectionUtil.getField(TextElement.class, StoreBasicDetailsModel.class, model, "storeLink"), parcel, i, tracker);
            ImageElement$$Parcelable.write(InjectionUtil.getField(com.ixneto.store.ImageElement.class, StoreBasicDetailsModel.class, model, "icon1"), parcel, i, tracker);
            ImageElement$$Parcelable.write(InjectionUtil.getField(com.ixneto.store.ImageElement.class, StoreBasicDetailsModel.class, model, "icon2"), parcel, i, tracker);
        }
    }

    @Override
    public com.ixneto.store.StoreBasicDetailsModel getParcel() {
        return storeBasicDetailsModel;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    public static final Parcelable.Creator<StoreBasicDetailsModel$$Parcelable> CREATOR = new Parcelable.Creator<StoreBasicDetailsModel$$Parcelable>() {
        @Override
        public com.ixneto.store.StoreBasicDetailsModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each rebuild uses a fresh tracker, matching the fresh one writeToParcel starts with.
            return new StoreBasicDetailsModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ixneto.store.StoreBasicDetailsModel$$Parcelable[] newArray(int size) {
            return new StoreBasicDetailsModel$$Parcelable[size];
        }
    };

    /**
     * Returns the model for the next id on the parcel. An instance already rebuilt under this
     * tracker is returned as it is; otherwise a new one is filled from the values that follow.
     */
    public static com.ixneto.store.StoreBasicDetailsModel read(Parcel parcel, IdentityCollection tracker) {
        int identity = parcel.readInt();
        StoreBasicDetailsModel storeBasicDetailsModel;
        if (tracker.containsKey(identity)) {
            // A reserved id belongs to an object whose read has not finished, so meeting it again
            // is a loop, and the read stops with an exception.
            if (tracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returning the stored instance keeps references shared: two fields that pointed at
            // one object before writing point at one object again.
            storeBasicDetailsModel = (StoreBasicDetailsModel) tracker.get(identity);
        } else {
            // Register under a reserved id while the fields are read, then under the parcel's id
            int reservedId = tracker.reserve();

            // Built with the no-argument constructor and held under the reserved id until every
            // field is set.
            storeBasicDetailsModel = new StoreBasicDetailsModel();
            tracker.put(reservedId, storeBasicDetailsModel);

            java.util.List<com.ixneto.store.NavigationBarEntry> navigationBar = null;
            // A negative size stands for a null list, since write puts -1 there.
            int size = parcel.readInt();
            if (size < 0) {
                navigationBar = null;
            } else {
                // Entries are read one by one with the shared tracker; a size of 0 gives an empty
                // list, not null.
                navigationBar = new ArrayList<com.ixneto.store.NavigationBarEntry>(size);
                for (int index = 0; index < size; index++) {
                    com.ixneto.store.NavigationBarEntry entry = NavigationBarEntry$$Parcelable.read(parcel, tracker);

                    navigationBar.add(entry);
                }
            }
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "navigationBar", navigationBar);

            String domain = parcel.readString();
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "domain", domain);

            ImageElement storeLogo = ImageElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "storeLogo", storeLogo);

            ImageElement supportHelperIcon = ImageElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "supportHelperIcon", supportHelperIcon);

            TextElement storeName = TextElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "storeName", storeName);

            TextElement textNextToStoreLink = TextElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "textNextToStoreLink", textNextToStoreLink);

            // The left readInt runs first, and a second int is read for the value only when it is
            // not negative. Example: -1 yields null and consumes one int, while 1 then 1 yields
            // TRUE.
            Boolean isDummyStoreName = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "isDummyStoreName", isDummyStoreName);

            TextElement textAboveStoreLink = TextElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "textAboveStoreLink", textAboveStoreLink);

            String merchantType = parcel.readString();
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "merchantType", merchantType);

            TextElement storeLink = TextElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "storeLink", storeLink);

            ImageElement icon1 = ImageElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "icon1", icon1);

            ImageElement icon2 = ImageElement$$Parcelable.read(parcel, tracker);
            InjectionUtil.setField(StoreBasicDetailsModel.class, storeBasicDetailsModel, "icon2", icon2);

            // Registering under the id that write put on the parcel lets later occurrences of that
            // id, which carry no fields, resolve to this instance.
            tracker.put(identity, storeBasicDetailsModel);
        }
        return storeBasicDetailsModel;
    }
}
