/*
 * Lets a CategoryShareModel travel through an Android Parcel. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection and pass it to the static write and read. Those two methods
 * must visit the fields in the same order: collage flag, selected flag, then category. Each object
 * goes out as an int identity first, and an object already written in the same pass is sent as
 * that identity alone, so shared references read back as one instance. The private fields are
 * reached by name through InjectionUtil, and the nested category is handed to
 * ProductCategory$$Parcelable with the same tracker.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.store.ProductCategory;
import com.ixneto.store.ProductCategory$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class CategoryShareModel$$Parcelable
    implements Parcelable, ParcelWrapper<CategoryShareModel>
{

    /**
     * The model given to the constructor; writeToParcel serializes it and getParcel returns it.
     */
    private CategoryShareModel categoryShareModel$$0;
    public final static Parcelable.Creator<CategoryShareModel$$Parcelable> CREATOR = new Creator<CategoryShareModel$$Parcelable>() {


        @Override
        public CategoryShareModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own tracker, so identity numbers only resolve within
            // one parcel.
            return new CategoryShareModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CategoryShareModel$$Parcelable[] newArray(int size) {
            return new CategoryShareModel$$Parcelable[size] ;
        }

    }
    ;

    public CategoryShareModel$$Parcelable(CategoryShareModel categoryShareModel$$2) {
        categoryShareModel$$0 = categoryShareModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(categoryShareModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(CategoryShareModel categoryShareModel$$2, Parcel parcel$$3, int flags$$1, IdentityCollection objectTracker$$1) {
        // A key of -1 means this instance has not been written yet in this pass, so its fields
        // must follow.
        int identity$$1 = objectTracker$$1 .getKey(categoryShareModel$$2);
        if (identity$$1 != -1) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            identity$$1 = objectTracker$$1 .put(categoryShareModel$$2);
            parcel$$3 .writeInt(identity$$1);
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel$$3 .writeInt((InjectionUtil.getField(Boolean.class, CategoryShareModel.class,categoryShareModel$$2, "isCollageGenerated")) ? 1 : 0);
            parcel$$3 .writeInt((InjectionUtil.getField(Boolean.class, CategoryShareModel.class,categoryShareModel$$2, "isSelected")) ? 1 : 0);
            // Sharing the tracker lets a category referenced by several models be written in full
            // only once.
            ProductCategory$$Parcelable.write((InjectionUtil.getField(ProductCategory.class, CategoryShareModel.class,categoryShareModel$$2, "category")), parcel$$3, flags$$1, objectTracker$$1);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public CategoryShareModel getParcel() {
        return categoryShareModel$$0;
    }

    public static CategoryShareModel read(Parcel parcel$$4, IdentityCollection objectTracker$$2) {
        int identity$$2 = parcel$$4 .readInt();
        CategoryShareModel categoryShareModel$$1;
        // A known identity is either returned as the existing instance or, if still only reserved,
        // stops the read with ParcelerRuntimeException.
        if (objectTracker$$2 .containsKey(identity$$2)) {
            if (objectTracker$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            categoryShareModel$$1 = ((CategoryShareModel) objectTracker$$2 .get(identity$$2));
        } else {
            int identity$$3 = objectTracker$$2 .reserve();
            // The empty instance is registered under a reserved slot before its fields are read,
            // so nested reads can refer back to it.
            categoryShareModel$$1 = new CategoryShareModel();
            objectTracker$$2 .put(identity$$3, categoryShareModel$$1);
            InjectionUtil.setField(CategoryShareModel.class, categoryShareModel$$1, "isCollageGenerated", (parcel$$4 .readInt() == 1));
            InjectionUtil.setField(CategoryShareModel.class, categoryShareModel$$1, "isSelected", (parcel$$4 .readInt() == 1));
            InjectionUtil.setField(CategoryShareModel.class, categoryShareModel$$1, "category", ProductCategory$$Parcelable.read(parcel$$4, objectTracker$$2));
            // Filing the instance under the identity taken from the stream makes later occurrences
            // of that number resolve to this same object.
            objectTracker$$2 .put(identity$$2, categoryShareModel$$1);
        }
        return categoryShareModel$$1;
    }

}
