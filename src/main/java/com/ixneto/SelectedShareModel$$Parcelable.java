/*
 * Flattens a SelectedShareModel into a Parcel and rebuilds it, including its nested
 * RecentShareModel, by reading and writing private fields through Parceler's InjectionUtil. An
 * IdentityCollection gives each object an integer identity within one pass. An object met again is
 * written as that identity alone, and on reading it resolves to the instance already built. The
 * static read and write methods share this tracker with RecentShareModel$$Parcelable, and both
 * must handle fields in one fixed order.
 */
package com.ixneto;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SelectedShareModel$$Parcelable implements Parcelable, ParcelWrapper<SelectedShareModel> {

    /**
     * Each createFromParcel starts a fresh IdentityCollection, so identities refer only to objects
     * inside that one Parcel.
     */
    public static final Parcelable.Creator<SelectedShareModel$$Parcelable> CREATOR = new Parcelable.Creator<SelectedShareModel$$Parcelable>() {
        @Override
        public SelectedShareModel$$Parcelable createFromParcel(Parcel parcel) {
            return new SelectedShareModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SelectedShareModel$$Parcelable[] newArray(int size) {
            return new SelectedShareModel$$Parcelable[size];
        }
    };
    private SelectedShareModel selectedShareModel;

    public SelectedShareModel$$Parcelable(SelectedShareModel model) {
        selectedShareModel = model;
    }

    /**
     * Rebuilds a model, or returns the one already made for the identity read first. Callers must
     * pass the tracker used for the rest of the same Parcel.
     */
    public static SelectedShareModel read(Parcel parcel, IdentityCollection tracker) {
        int identity = parcel.readInt();
        if (tracker.containsKey(identity)) {
            // A reserved identity means that object is still being built higher up the call chain.
            // A reference back to it cannot be resolved, so reading stops with an exception.
            if (tracker.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                  "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SelectedShareModel) tracker.get(identity);
        }
        // The empty model is registered before its fields are read. A nested reference back to it
        // then finds an entry instead of building a second copy.
        int reservation = tracker.reserve();
        SelectedShareModel model = new SelectedShareModel();
        tracker.put(reservation, model);
        // Booleans travel as ints, where 1 means true and any other value means false.
        boolean isCollage = parcel.readInt() == 1;
        InjectionUtil.setField(SelectedShareModel.class, model, "isCollage", isCollage);
        InjectionUtil.setField(SelectedShareModel.class, model, "imageBitmap",
          (Bitmap) parcel.readParcelable(SelectedShareModel$$Parcelable.class.getClassLoader()));
        boolean isSelected = parcel.readInt() == 1;
        InjectionUtil.setField(SelectedShareModel.class, model, "isSelected", isSelected);
        InjectionUtil.setField(SelectedShareModel.class, model, "FbPageID", parcel.readString());
        // The nested model is read with the same tracker, so a RecentShareModel shared elsewhere
        // in this Parcel becomes one instance.
        RecentShareModel recentShareModel = RecentShareModel$$Parcelable.read(parcel, tracker);
        InjectionUtil.setField(SelectedShareModel.class, model, "model", recentShareModel);
        // Stores the finished model under the identity read from the Parcel, so later references
        // to that identity return this object.
        tracker.put(identity, model);
        return model;
    }

    /**
     * Writes the identity and then the fields in the order read expects: isCollage, imageBitmap,
     * isSelected, FbPageID and model.
     */
    public static void write(SelectedShareModel selectedShareModel, Parcel parcel, int i,
      IdentityCollection tracker) {
        // getKey gives -1 for an object not yet written. Otherwise only its identity goes out, for
        // example when the same model appears twice in one Parcel.
        int identity = tracker.getKey(selectedShareModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its new identity, which is written ahead of the
        // fields.
        parcel.writeInt(tracker.put(selectedShareModel));
        parcel.writeInt((InjectionUtil.getField(Boolean.class, SelectedShareModel.class, selectedShareModel, "isCollage")).booleanValue() ? 1
          : 0);
        parcel.writeParcelable(InjectionUtil.getField(Parcelable.class, SelectedShareModel.class, selectedShareModel,
          "imageBitmap"), i);
        parcel.writeInt((InjectionUtil.getField(Boolean.class, SelectedShareModel.class, selectedShareModel,
          "isSelected")).booleanValue() ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, SelectedShareModel.class, selectedShareModel, "FbPageID"));
        RecentShareModel recentShareModel = InjectionUtil.getField(RecentShareModel.class, SelectedShareModel.class,
          selectedShareModel, "model");
        // Shares the tracker so the nested model's identities fit in with this object's.
        RecentShareModel$$Parcelable.write(recentShareModel, parcel, i, tracker);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SelectedShareModel getParcel() {
        return selectedShareModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new tracker for each top-level write, matching the fresh one in CREATOR.
        write(selectedShareModel, parcel, flags, new IdentityCollection());
    }
}
