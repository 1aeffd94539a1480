/*
 * Writes a WhatsNewTipModel into an Android Parcel and rebuilds it, reaching its private fields by
 * reflection through InjectionUtil. write puts an identity int first and, for an instance not yet
 * seen, the title plus three flags as ints; read consumes that same sequence. An
 * IdentityCollection lets a repeated instance be stored once as its identity and returned as the
 * already-built object on reading. CREATOR starts reading with a fresh collection, and getParcel
 * returns the wrapped model.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WhatsNewTipModel$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.WhatsNewTipModel> {

  private com.ixneto.WhatsNewTipModel whatsNewTipModel$$0;

  public WhatsNewTipModel$$Parcelable(com.ixneto.WhatsNewTipModel whatsNewTipModel$$2) {
    this.whatsNewTipModel$$0 = whatsNewTipModel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts with an empty identity collection, so identities are shared only
    // within this one call.
    write(whatsNewTipModel$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.ixneto.WhatsNewTipModel whatsNewTipModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityTrack$$0) {
    // getKey gives -1 for an instance not yet seen in this pass.
    int identity = identityTrack$$0.getKey(whatsNewTipModel$$1);
    if (identity != -1) {
      // Already written: only its identity goes into the parcel
      parcel$$1.writeInt(identity);
    } else {
      // put registers the instance and returns its new identity, which is written ahead of the
      // fields so read can key on it.
      parcel$$1.writeInt(identityTrack$$0.put(whatsNewTipModel$$1));
      // The field order (title, then isBullet, isCaps and isBold) must match the order in which
      // read consumes them.
      parcel$$1.writeString(InjectionUtil.getField(String.class, com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$1, "whatsNewTitle"));
      parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$1, "isBullet")) ? 1 : 0);
      parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$1, "isCaps")) ? 1 : 0);
      parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$1, "isBold")) ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.ixneto.WhatsNewTipModel getParcel() {
    return whatsNewTipModel$$0;
  }

  public static final Parcelable.Creator<WhatsNewTipModel$$Parcelable> CREATOR = new Parcelable.Creator<WhatsNewTipModel$$Parcelable>() {

    @Override
    public WhatsNewTipModel$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new WhatsNewTipModel$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public WhatsNewTipModel$$Parcelable[] newArray(int size) {
      return new WhatsNewTipModel$$Parcelable[size];
    }
  };

  public static com.ixneto.WhatsNewTipModel read(Parcel parcel$$3, IdentityCollection identityTrack$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known identity still being built means a reference loop
    if (identityTrack$$1.containsKey(identity$$1)
        && identityTrack$$1.isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    } else if (identityTrack$$1.containsKey(identity$$1)) {
      return (com.ixneto.WhatsNewTipModel) identityTrack$$1.get(identity$$1);
    } else {
      // The empty model is registered under a reservation before any field is read.
      int reservation = identityTrack$$1.reserve();
      com.ixneto.WhatsNewTipModel whatsNewTipModel$$4 = new com.ixneto.WhatsNewTipModel();
      identityTrack$$1.put(reservation, whatsNewTipModel$$4);
      InjectionUtil.setField(com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$4, "whatsNewTitle", parcel$$3.readString());
      // Any stored int other than 1 reads back as false.
      boolean isBullet = parcel$$3.readInt() == 1;
      InjectionUtil.setField(com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$4, "isBullet", isBullet);
      boolean isCaps = parcel$$3.readInt() == 1;
      InjectionUtil.setField(com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$4, "isCaps", isCaps);
      boolean isBold = parcel$$3.readInt() == 1;
      InjectionUtil.setField(com.ixneto.WhatsNewTipModel.class, whatsNewTipModel$$4, "isBold", isBold);
      // Registering under the identity from the parcel lets later references to it in the same
      // read resolve to this object.
      identityTrack$$1.put(identity$$1, whatsNewTipModel$$4);
      return whatsNewTipModel$$4;
    }
  }
}
