/*
 * Copies a UserProfileAttributes into an Android Parcel and rebuilds it, using reflection through
 * FieldAccess for its four private string fields. The same IdentityCollection is passed through
 * write and read, so an instance written twice is sent in full once and as a bare key the second
 * time. The order of fields in write must match the order in read.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import app.util.reflect.FieldAccess;

public class UserProfileAttributes$$Parcelable implements Parcelable, ParcelWrapper<UserProfileAttributes> {

  /**
   * The wrapped instance; the constructor sets it and getParcel returns it unchanged.
   */
  private UserProfileAttributes userProfileAttributes$$0;

  /**
   * Android finds this static field by name, and each createFromParcel starts a new tracker.
   */
  public static final Parcelable.Creator<UserProfileAttributes$$Parcelable> CREATOR = new Parcelable.Creator<UserProfileAttributes$$Parcelable>() {

    @Override
    public UserProfileAttributes$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new UserProfileAttributes$$Parcelable(UserProfileAttributes$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UserProfileAttributes$$Parcelable[] newArray(int size) {
      // Returns an array of nulls of the requested size.
      return new UserProfileAttributes$$Parcelable[size];
    }

  };

  public UserProfileAttributes$$Parcelable(UserProfileAttributes userProfileAttributes$$2) {
    userProfileAttributes$$0 = userProfileAttributes$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // Starts a new tracker for each top-level write.
    write(userProfileAttributes$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(UserProfileAttributes userProfileAttributes$$1, android.os.Parcel parcel, int flags, IdentityCollection parcelObjectTracker$$1) {
    // -1 means the object has not been written yet in this parcel; any other value is written
    // alone as a back-reference.
    int id$$18 = parcelObjectTracker$$1.getKey(userProfileAttributes$$1);
    if (id$$18 != -1) {
      parcel.writeInt(id$$18);

    } else {
      // Registered before its fields are written, matching the key that read expects first.
      int id$$19 = parcelObjectTracker$$1.put(userProfileAttributes$$1);
      parcel.writeInt(id$$19);

      // Written in the order occupation, gender, name, age; read uses the same order, and swapping
      // any two would put values in the wrong fields without any error.
      parcel.writeString((String) FieldAccess.getField(UserProfileAttributes.class, userProfileAttributes$$1, "userProfileOccupation"));
      parcel.writeString((String) FieldAccess.getField(UserProfileAttributes.class, userProfileAttributes$$1, "userProfileGender"));
      parcel.writeString((String) FieldAccess.getField(UserProfileAttributes.class, userProfileAttributes$$1, "userProfileName"));
      parcel.writeString((String) FieldAccess.getField(UserProfileAttributes.class, userProfileAttributes$$1, "userProfileAge"));

    }
  }

  @Override
  public UserProfileAttributes getParcel() {
    return userProfileAttributes$$0;
  }

  public static UserProfileAttributes read(android.os.Parcel parcel, IdentityCollection parcelObjectTracker$$3) {
    int id$$22 = parcel.readInt();
    if (parcelObjectTracker$$3.containsKey(id$$22)) {
      // A key that is only reserved has no finished object, so reading stops with
      // ParcelerRuntimeException.
      if (parcelObjectTracker$$3.isReserved(id$$22)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A key seen earlier returns the instance already built in this parcel.
      return (UserProfileAttributes) parcelObjectTracker$$3.get(id$$22);


    } else {

      // The empty instance, made with the no-arg constructor, is put into the tracker under a
      // reserved key before its fields are read.
      int reservation = parcelObjectTracker$$3.reserve();
      UserProfileAttributes userProfileAttributes$$4 = new UserProfileAttributes();

      parcelObjectTracker$$3.put(reservation, userProfileAttributes$$4);

      FieldAccess.setField(UserProfileAttributes.class, userProfileAttributes$$4, "userProfileOccupation", parcel.readString());
      FieldAccess.setField(UserProfileAttributes.class, userProfileAttributes$$4, "userProfileGender", parcel.readString());
      FieldAccess.setField(UserProfileAttributes.class, userProfileAttributes$$4, "userProfileName", parcel.readString());
      FieldAccess.setField(UserProfileAttributes.class, userProfileAttributes$$4, "userProfileAge", parcel.readString());

      // Stores the finished object under the key the writer sent, so later references with this id
      // resolve to it.
      parcelObjectTracker$$3.put(id$$22, userProfileAttributes$$4);

      return userProfileAttributes$$4;
    }
  }

}
