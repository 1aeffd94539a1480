/*
 * Parcels a TcsGstSlabUpperLimitVsTaxMap by writing its identity index and then its two nullable
 * Long fields, first _9223372036854775807 and then _1000, each behind a presence marker.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to
 * the static write and read. Other Parcelable code can call those with a shared collection, so
 * that repeated references to one object are written only once. read must take the two values in
 * the order write puts them; since both are longs, swapping them would silently give each field
 * the other's value.
 */
package com.ixneto.catalogProducts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class TcsGstSlabUpperLimitVsTaxMap$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap>
{

  /**
   * The held object, returned unchanged by getParcel.
   */
  private com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap tcsGstSlabUpperLimitVsTaxMap;

  public TcsGstSlabUpperLimitVsTaxMap$$Parcelable(com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap tcsGstSlabUpperLimitVsTaxMap) {
    this.tcsGstSlabUpperLimitVsTaxMap = tcsGstSlabUpperLimitVsTaxMap;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(tcsGstSlabUpperLimitVsTaxMap, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes either a bare index for an object already present in identityMap, or a new index
   * followed by both fields.
   */
  public static void write(com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap tcsGstSlabUpperLimitVsTaxMap, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(tcsGstSlabUpperLimitVsTaxMap);
    if (identity != -1) {
      // already written: only its index is stored
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(tcsGstSlabUpperLimitVsTaxMap);
      parcel.writeInt(identity);
      // nullable values are preceded by a marker, -1 for null
      if (InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap.class, tcsGstSlabUpperLimitVsTaxMap, "_9223372036854775807") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap.class, tcsGstSlabUpperLimitVsTaxMap, "_9223372036854775807"));
      }
      if (InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap.class, tcsGstSlabUpperLimitVsTaxMap, "_1000") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap.class, tcsGstSlabUpperLimitVsTaxMap, "_1000"));
      }
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written.
    return 0;
  }

  @Override
  public com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap getParcel() {
    return tcsGstSlabUpperLimitVsTaxMap;
  }

  /**
   * The public static CREATOR field is what Android looks up to rebuild this wrapper from a
   * Parcel.
   */
  public static final Parcelable.Creator<com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap$$Parcelable> CREATOR = new Creator<com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap$$Parcelable>() {

    @Override
    public com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap$$Parcelable createFromParcel(Parcel parcel) {
      return new com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap$$Parcelable[] newArray(int size) {
      return new com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap$$Parcelable[size];
    }
  };

  /**
   * Reads an index first; a known index returns the instance already built in this pass, while a
   * reserved one fails with ParcelerRuntimeException.
   */
  public static com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity) ) {
      if ( identityMap.isReserved(identity)){
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap) identityMap.get(identity);
      }
    }
    // Reserves and fills a slot before the fields are read, so that back-references made during
    // this read reach the new object.
    int identity1 = identityMap.reserve();
    com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap tcsGstSlabUpperLimitVsTaxMap1;
    tcsGstSlabUpperLimitVsTaxMap1 = new com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap();
    identityMap.put(identity1, tcsGstSlabUpperLimitVsTaxMap1);
    // The first value in the stream goes to _9223372036854775807 and the second to _1000, matching
    // the order in write; a negative marker means null with no long after it.
    Long upperValue = parcel.readInt() < 0
        ? null
        : (long) parcel.readLong();
    InjectionUtil.setField(com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap.class, tcsGstSlabUpperLimitVsTaxMap1, "_9223372036854775807", upperValue);
    Long lowerValue = parcel.readInt() < 0
        ? null
        : (long) parcel.readLong();
    InjectionUtil.setField(com.ixneto.catalogProducts.TcsGstSlabUpperLimitVsTaxMap.class, tcsGstSlabUpperLimitVsTaxMap1, "_1000", lowerValue);
    // Registers the object under the stream's own index so that later back-references in this pass
    // return it.
    identityMap.put(identity, tcsGstSlabUpperLimitVsTaxMap1);
    return tcsGstSlabUpperLimitVsTaxMap1;
  }
}
