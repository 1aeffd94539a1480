/*
 * Wraps an ImageDownloaderResponseModel as an Android Parcelable. write() stores an identity
 * number and then the five private fields, which it reaches through InjectionUtil. read() rebuilds
 * the model by reading the same values back in the same order, so the order in the two methods
 * must match; a change to one alone misreads every later value. One IdentityCollection is shared
 * across a whole write or read pass. Through it, an instance already seen in that pass is stored
 * as its identity alone and restored as the same object.
 */
package com.ixneto;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ImageDownloaderResponseModel$$Parcelable
        implements Parcelable, ParcelWrapper<ImageDownloaderResponseModel>
{

    /**
     * The wrapped model: set by the caller through the public constructor, or by createFromParcel
     * from read().
     */
    private ImageDownloaderResponseModel imageDownloaderResponseModel;

    public ImageDownloaderResponseModel$$Parcelable(ImageDownloaderResponseModel model) {
        imageDownloaderResponseModel = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so identities are numbered
        // separately for each parcel.
        ImageDownloaderResponseModel$$Parcelable.write(imageDownloaderResponseModel, parcel, flags, new IdentityCollection());
    }

    public static void write(ImageDownloaderResponseModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity;
        // getKey returns -1 when this model has not yet been stored in the current pass.
        identity = identityMap.getKey(model);
        if ((identity) != -1) {
            // Already written: only its identity is stored
            parcel .writeInt(identity);
        } else {
            // put assigns the next identity, which is written before the fields so read() can tell
            // a new instance from a back-reference.
            identity = identityMap.put(model);
            parcel .writeInt(identity);
            parcel .writeInt((InjectionUtil.getField(int.class, ImageDownloaderResponseModel.class, model, "indexOfImage")));
            parcel .writeString((InjectionUtil.getField(String.class, ImageDownloaderResponseModel.class, model, "productCode")));
            // The Bitmap goes through writeParcelable, which also records its class so read() can
            // rebuild it with a class loader.
            parcel .writeParcelable((InjectionUtil.getField(Parcelable.class, ImageDownloaderResponseModel.class, model, "imageBitmap")), flags);
            parcel .writeString((InjectionUtil.getField(String.class, ImageDownloaderResponseModel.class, model, "imagePath")));
            parcel .writeString((InjectionUtil.getField(String.class, ImageDownloaderResponseModel.class, model, "uniqueIdentifier")));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageDownloaderResponseModel getParcel() {
        return imageDownloaderResponseModel;
    }

    public static final Parcelable.Creator<ImageDownloaderResponseModel$$Parcelable> CREATOR = new Parcelable.Creator<ImageDownloaderResponseModel$$Parcelable>() {

        @Override
        public ImageDownloaderResponseModel$$Parcelable createFromParcel(Parcel parcel) {
            // Reading also starts a fresh IdentityCollection, matching writeToParcel so identities
            // line up.
            return new ImageDownloaderResponseModel$$Parcelable(ImageDownloaderResponseModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageDownloaderResponseModel$$Parcelable[] newArray(int size) {
            return new ImageDownloaderResponseModel$$Parcelable[size];
        }

    };

    public static ImageDownloaderResponseModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity;
        identity = parcel .readInt();
        // An identity not yet in the map means the full field values follow in the parcel.
        if (!identityMap.containsKey(identity)) {
            ImageDownloaderResponseModel model;
            // Reserve a slot first so nested references can resolve to this instance
            int reservation = identityMap.reserve();
            model = new ImageDownloaderResponseModel();
            identityMap.put(reservation, model);

            int indexOfImage;
            indexOfImage = parcel .readInt();
            InjectionUtil.setField(ImageDownloaderResponseModel.class, model, "indexOfImage", indexOfImage);

            String productCode;
            productCode = parcel .readString();
            InjectionUtil.setField(ImageDownloaderResponseModel.class, model, "productCode", productCode);

            Parcelable imageBitmap;
            // The class loader of this wrapper resolves the stored Parcelable class, and the
            // result is cast to Bitmap before injection.
            imageBitmap = parcel .readParcelable(ImageDownloaderResponseModel$$Parcelable.class.getClassLoader());
            InjectionUtil.setField(ImageDownloaderResponseModel.class, model, "imageBitmap", ((Bitmap) imageBitmap));

            InjectionUtil.setField(ImageDownloaderResponseModel.class, model, "imagePath", parcel .readString());

            InjectionUtil.setField(ImageDownloaderResponseModel.class, model, "uniqueIdentifier", parcel .readString());

            // Records the instance under the identity read from the parcel, so later
            // back-references in this pass return this same object.
            identityMap.put(identity, model);
            return model;
        } else {
            // A slot that is only reserved belongs to an object still being built, so the code
            // treats this as a loop and stops with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Otherwise the instance read earlier in this pass is returned, so a shared reference
            // stays shared after unparcelling.
            return ((ImageDownloaderResponseModel) identityMap.get(identity));
        }
    }

}
