/*
 * Converts a RealImagesList to and from an Android Parcel, reading and writing its private fields
 * by reflection through Parceler's InjectionUtil. writeToParcel calls the static write with a
 * fresh IdentityCollection, and CREATOR.createFromParcel calls read with a fresh one and wraps the
 * result. write and read must visit the nine fields in exactly the same order, because a Parcel is
 * a plain sequence of values with no field names. An object already written in the same pass is
 * stored as an index only, and read maps that index back to the instance it built earlier.
 */
package com.ixneto.catalogProducts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class RealImagesList$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.catalogProducts.RealImagesList>
{

  /**
   * The instance that write serializes and getParcel returns; CREATOR fills a new wrapper with the
   * object that read builds.
   */
  private com.ixneto.catalogProducts.RealImagesList realImagesList;

  public RealImagesList$$Parcelable(com.ixneto.catalogProducts.RealImagesList realImagesList) {
    this.realImagesList = realImagesList;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(realImagesList, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the object's index first; the field values follow only when this object has not been
   * written yet with the same identityMap.
   */
  public static void write(com.ixneto.catalogProducts.RealImagesList realImagesList, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(realImagesList);
    if (identity != -1) {
      // already written: only its index is stored
      parcel.writeInt(identity);
    } else {
      // put registers the object and returns its new index, which read finds first in the stream
      // and uses to register the object it rebuilds.
      identity = identityMap.put(realImagesList);
      parcel.writeInt(identity);
      // Strings take no marker because Parcel.writeString accepts null and readString gives it
      // back as null.
      parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "reviewerName"));
      parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "productCode"));
      // nullable values are preceded by a marker, -1 for null
      if (InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "productId") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // For a productId of 42 the stream gets int 1 and then long 42; for null it gets only int
        // -1, and read then skips the long.
        parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "productId"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "reviewComment"));
      if (InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "imageAdditionTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "imageAdditionTime"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "imageUrl"));
      if (InjectionUtil.getField(Integer.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "reviewRating") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // reviewRating is an int after its marker, so read takes two ints at this point in the
        // stream.
        parcel.writeInt(InjectionUtil.getField(Integer.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "reviewRating"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "productName"));
      parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.catalogProducts.RealImagesList.class, realImagesList, "thumbnailUrl"));
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public com.ixneto.catalogProducts.RealImagesList getParcel() {
    return realImagesList;
  }

  /**
   * Android looks up this public static field by the name CREATOR to rebuild the wrapper from a
   * Parcel, so its name and modifiers must stay as they are.
   */
  public static final Parcelable.Creator<com.ixneto.catalogProducts.RealImagesList$$Parcelable> CREATOR = new Creator<com.ixneto.catalogProducts.RealImagesList$$Parcelable>() {


    @Override
    public com.ixneto.catalogProducts.RealImagesList$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ixneto.catalogProducts.RealImagesList$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ixneto.catalogProducts.RealImagesList$$Parcelable[] newArray(int size) {
      return new com.ixneto.catalogProducts.RealImagesList$$Parcelable[size];
    }
  };

  /**
   * Mirrors write: it consumes values in the same order and returns either a newly built
   * RealImagesList or the instance already rebuilt for this index.
   */
  public static com.ixneto.catalogProducts.RealImagesList read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known index is a back-reference to an object built earlier in this read and is returned as
    // is; an index that is still only reserved throws ParcelerRuntimeException instead.
    if (identityMap.containsKey(identity) ) {
      if ( identityMap.isReserved(identity)){
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.ixneto.catalogProducts.RealImagesList) identityMap.get(identity);
      }
    }
    // The empty object is registered before any field is read, so a nested read sharing
    // identityMap that refers back to it resolves to this same instance.
    int identity1 = identityMap.reserve();
    com.ixneto.catalogProducts.RealImagesList realImagesList1;
    realImagesList1 = new com.ixneto.catalogProducts.RealImagesList();
    identityMap.put(identity1, realImagesList1);
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "reviewerName", parcel.readString());
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "productCode", parcel.readString());
    // A negative marker means null and no long follows; any other marker is followed by the value.
    Long productId = parcel.readInt() < 0
        ? null
        : (long) parcel.readLong();
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "productId", productId);
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "reviewComment", parcel.readString());
    Long imageAdditionTime = parcel.readInt() < 0
        ? null
        : (long) parcel.readLong();
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "imageAdditionTime", imageAdditionTime);
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "imageUrl", parcel.readString());
    Integer reviewRating = parcel.readInt() < 0
        ? null
        : (int) parcel.readInt();
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "reviewRating", reviewRating);
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "productName", parcel.readString());
    InjectionUtil.setField(com.ixneto.catalogProducts.RealImagesList.class, realImagesList1, "thumbnailUrl", parcel.readString());
    // Also stores the object under the index read from the stream, so later back-references in
    // this pass return it.
    identityMap.put(identity, realImagesList1);
    return realImagesList1;
  }
}
