/*
 * Wraps an ImageGalleryAlbumAdapterModel as an Android Parcelable. write() stores an identity, the
 * album's scalar fields, the image list and the new-album flag, and read() takes them back in that
 * same order. The identity map is passed on to the image wrapper for each list element, so every
 * nested image shares one numbering with the album. For example, a list of two images is written
 * as the size 2 followed by each image's identity and fields. If the same image object appears
 * twice, the second entry is written as its identity only, and on read it resolves to the first
 * object.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ImageGalleryAlbumAdapterModel$$Parcelable
        implements Parcelable, ParcelWrapper<ImageGalleryAlbumAdapterModel>
{

    /**
     * The wrapped album: given by the caller, or built by createFromParcel through read().
     */
    private ImageGalleryAlbumAdapterModel imageGalleryAlbumAdapterModel;

    public ImageGalleryAlbumAdapterModel$$Parcelable(ImageGalleryAlbumAdapterModel model) {
        imageGalleryAlbumAdapterModel = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection for each top-level write; nested image writes reuse it rather
        // than starting their own.
        ImageGalleryAlbumAdapterModel$$Parcelable.write(imageGalleryAlbumAdapterModel, parcel, flags, new IdentityCollection());
    }

    public static void write(ImageGalleryAlbumAdapterModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity;
        // -1 means this album has not been stored yet in the current pass.
        identity = identityMap.getKey(model);
        if ((identity) != -1) {
            // Already written: only its identity is stored
            parcel .writeInt(identity);
        } else {
            // The identity is written first so read() can decide between full fields and a
            // back-reference.
            identity = identityMap.put(model);
            parcel .writeInt(identity);
            parcel .writeString((InjectionUtil.getField(String.class, ImageGalleryAlbumAdapterModel.class, model, "albumName")));
            parcel .writeLong((InjectionUtil.getField(long.class, ImageGalleryAlbumAdapterModel.class, model, "coverId")));
            parcel .writeString((InjectionUtil.getField(String.class, ImageGalleryAlbumAdapterModel.class, model, "albumId")));
            if ((InjectionUtil.getField(List.class, ImageGalleryAlbumAdapterModel.class, model, "imageAdapterModelList")) == null) {
                // A size of -1 marks a null list
                parcel .writeInt(-1);
            } else {
                // The size goes ahead of the elements so read() knows how many image records to
                // take; an empty list writes 0 and no elements.
                parcel .writeInt((InjectionUtil.getField(List.class, ImageGalleryAlbumAdapterModel.class, model, "imageAdapterModelList")).size());
                for (ImageGalleryImageAdapterModel imageAdapterModel : ((List<ImageGalleryImageAdapterModel>) InjectionUtil.getField(List.class, ImageGalleryAlbumAdapterModel.class, model, "imageAdapterModelList"))) {
                    // Passes the same identityMap, so an image repeated in the list, or already
                    // written elsewhere in this pass, is stored as its identity alone.
                    ImageGalleryImageAdapterModel$$Parcelable.write(imageAdapterModel, parcel, flags, identityMap);
                }
            }
            // The boolean travels as an int, 1 for true and 0 for false.
            parcel .writeInt((((InjectionUtil.getField(boolean.class, ImageGalleryAlbumAdapterModel.class, model, "isNewAlbum"))) ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageGalleryAlbumAdapterModel getParcel() {
        return imageGalleryAlbumAdapterModel;
    }

    public static final Parcelable.Creator<ImageGalleryAlbumAdapterModel$$Parcelable> CREATOR = new Parcelable.Creator<ImageGalleryAlbumAdapterModel$$Parcelable>() {

        @Override
        public ImageGalleryAlbumAdapterModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh map per parcel, matching writeToParcel.
            return new ImageGalleryAlbumAdapterModel$$Parcelable(ImageGalleryAlbumAdapterModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageGalleryAlbumAdapterModel$$Parcelable[] newArray(int size) {
            return new ImageGalleryAlbumAdapterModel$$Parcelable[size];
        }

    };

    public static ImageGalleryAlbumAdapterModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity;
        identity = parcel .readInt();
        // An unknown identity means a full album record follows.
        if (!identityMap.containsKey(identity)) {
            ImageGalleryAlbumAdapterModel model;
            // Reserve a slot first so nested references can resolve to this instance
            int reservation = identityMap.reserve();
            model = new ImageGalleryAlbumAdapterModel();
            identityMap.put(reservation, model);

            String albumName;
            albumName = parcel .readString();
            InjectionUtil.setField(ImageGalleryAlbumAdapterModel.class, model, "albumName", albumName);

            long coverId;
            coverId = parcel .readLong();
            InjectionUtil.setField(ImageGalleryAlbumAdapterModel.class, model, "coverId", coverId);

            InjectionUtil.setField(ImageGalleryAlbumAdapterModel.class, model, "albumId", parcel .readString());

            ArrayList imageAdapterModels;
            int size;
            size = parcel .readInt();
            // Any negative size, including the -1 written for null, restores a null list, so null
            // and empty stay distinct.
            if ((size) < 0) {
                imageAdapterModels = null;
            } else {
                // A capacity equal to the stored size avoids regrowth while the elements are
                // added.
                imageAdapterModels = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    ImageGalleryImageAdapterModel imageAdapterModel;
                    // Uses the shared identityMap, so repeated images come back as one object.
                    imageAdapterModel = ImageGalleryImageAdapterModel$$Parcelable.read(parcel, identityMap);
                    imageAdapterModels .add(imageAdapterModel);
                }
            }
            // The list is built as a raw ArrayList and cast only for injection; its elements are
            // whatever the image wrapper returned.
            InjectionUtil.setField(ImageGalleryAlbumAdapterModel.class, model, "imageAdapterModelList", ((List<ImageGalleryImageAdapterModel>) imageAdapterModels ));

            // Only 1 reads as true, mirroring the 1/0 written by write().
            InjectionUtil.setField(ImageGalleryAlbumAdapterModel.class, model, "isNewAlbum", ((parcel .readInt()) == 1));

            // Stored under the identity taken from the parcel, so later references in this pass
            // resolve to this album.
            identityMap.put(identity, model);
            return model;
        } else {
            // A reserved identity marks an album whose read has not finished, which the code
            // treats as a loop and stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the album already read in this pass.
            return ((ImageGalleryAlbumAdapterModel) identityMap.get(identity));
        }
    }

}
