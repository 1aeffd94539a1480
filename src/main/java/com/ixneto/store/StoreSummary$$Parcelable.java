/*
 * Wraps one StoreSummary so Android can flatten it into a Parcel and rebuild it from one.
 * writeToParcel and CREATOR both pass the work to the static write and read methods, each time
 * with a fresh IdentityCollection. That collection maps each instance to an integer id, so a
 * summary met twice in one parcel is written once and read back as the same object. write emits
 * the id and then every field in a fixed order. read consumes them in exactly that order, setting
 * and reading StoreSummary's private fields by name through InjectionUtil. A change to the field
 * sequence in one method must be mirrored in the other, or every later value is read from the
 * wrong bytes.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

/**
 * Implementing ParcelWrapper lets callers get the wrapped StoreSummary back through getParcel. The
 * single wrapped field is this object's only state.
 */
public class StoreSummary$$Parcelable implements Parcelable, ParcelWrapper<StoreSummary> {

   /**
    * Android finds this field by its name when rebuilding instances from a parcel, so it has to
    * stay public, static and named CREATOR.
    */
   public static final Creator<StoreSummary$$Parcelable> CREATOR = new Creator<StoreSummary$$Parcelable>() {
      @Override
      public StoreSummary$$Parcelable createFromParcel(Parcel parcel) {
         // Each top-level read starts from an empty IdentityCollection, the same as writeToParcel
         // does. Ids written into one parcel therefore resolve only against objects rebuilt from
         // that same parcel.
         return new StoreSummary$$Parcelable(StoreSummary$$Parcelable.read(parcel, new IdentityCollection()));
      }

      @Override
      public StoreSummary$$Parcelable[] newArray(int size) {
         // Used when a parcel holds an array of these wrappers; it returns an array of the
         // requested length with every slot null.
         return new StoreSummary$$Parcelable[size];
      }
   };
   /**
    * Set once by the constructor, returned by getParcel and serialised by writeToParcel.
    */
   private StoreSummary storeSummary$$0;


   /**
    * Keeps the reference as given with no copy, so changes made to the summary afterwards are what
    * writeToParcel writes.
    */
   public StoreSummary$$Parcelable(StoreSummary summary) {
      this.storeSummary$$0 = summary;
   }

   /**
    * Reads one StoreSummary starting at the parcel's current position and stops right after its
    * last field, so the caller can read further values after it. The first int is the id that
    * write emitted. If the tracker already knows that id, the earlier instance is returned and no
    * fields are read. This matches write, which emits only the id for an instance it has already
    * written.
    */
   public static StoreSummary read(Parcel parcel, IdentityCollection tracker) {
      int identity = parcel.readInt();
      if(tracker.containsKey(identity)) {
         // An id that is known but still marked reserved belongs to an instance whose reading has
         // not finished, so the method throws instead of returning it.
         if(tracker.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }
         return (StoreSummary)tracker.get(identity);
      }
      // The new instance is placed in the tracker under a reserved slot before any field is read,
      // so it is registered while its fields are still being filled in.
      int reservation = tracker.reserve();
      // Uses StoreSummary's no-argument constructor; every field is then overwritten from the
      // parcel.
      StoreSummary summary = new StoreSummary();
      tracker.put(reservation, summary);
      // Nullable Boolean/Long values are prefixed with a marker int: negative means null
      InjectionUtil.setField(StoreSummary.class, summary, "showRequestDomain", parcel.readInt() == 1);
      // Long counts use readLong, paired with writeLong in write. Reading an int here instead
      // would misalign every field after it.
      InjectionUtil.setField(StoreSummary.class, summary, "totalCustomersCount", parcel.readLong());
      // Strings round-trip null as well as text, because the platform's writeString and readString
      // both encode null.
      InjectionUtil.setField(StoreSummary.class, summary, "caAssistedGstRegistrationStatus", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "gstDetailsVerificationStatus", parcel.readString());
      // This field and gstUncategorisedInventoryCount are Java ints and use readInt, unlike the
      // long counts around them.
      InjectionUtil.setField(StoreSummary.class, summary, "shop101CommissionPercentage", parcel.readInt());
      // Evaluation order matters: the first readInt is the marker, and the second, inside the else
      // branch, is the value. A null written as -1 uses one int and yields null. True, written as
      // 1 then 1, uses two ints and yields TRUE. False, written as 1 then 0, yields FALSE.
      Boolean isDefaultOffer = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "isDefaultOffer", isDefaultOffer);
      InjectionUtil.setField(StoreSummary.class, summary, "caAssistedTaxFilingStatus", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "stopOnlinePaymentWithoutGst", parcel.readInt() == 1);
      // BigDecimal amounts go through Java serialization. The object read back is cast, so
      // anything other than a BigDecimal in this position throws ClassCastException.
      InjectionUtil.setField(StoreSummary.class, summary, "totalReferralCredits", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "offerGifLink", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "totalOrdersCount", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "sellingState", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "showIxbeTixInReact", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "numberOfNotSyncedWholesellers", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "isSupplyNotificationEnabled", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "numberOfNewWholesaleProducts", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "outstandingSalesAmount", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "referralTipType", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "hasSettlement", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "showGstFlow", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "icSalesAmount", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "isFacebookPageAutoReplyEnabled", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "icMarginPercentage", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "isFacebookLinked", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "gstUncategorisedInventoryCount", parcel.readInt());
      InjectionUtil.setField(StoreSummary.class, summary, "showIxbeTixPanel", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "returningCustomersCount", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "storeSetupPercentage", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "totalSalesAmount", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "hasPickup", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "isInstaLinked", parcel.readInt() == 1);
      // Same marker rule for the nullable Long, but the value after a non-negative marker is a
      // long. For example, null is -1 alone, and 42 is the int 1 followed by the long 42.
      Long supportChatUserId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "shop101SupportChatUserId", supportChatUserId);
      InjectionUtil.setField(StoreSummary.class, summary, "isContactsLinked", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "numberOfResellersPendingApproval", parcel.readLong());
      // A false marker never reaches the value read, so no value int is consumed for a null
      // isSeoEnabled.
      Boolean isSeoEnabled = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "isSeoEnabled", isSeoEnabled);
      InjectionUtil.setField(StoreSummary.class, summary, "isContactGroupsLinked", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "referrerText", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "showIxbeTixOnLaunch", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "customDomainUrl", parcel.readString());
      Boolean showCeoFeedBackOption = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "showCeoFeedBackOption", showCeoFeedBackOption);
      InjectionUtil.setField(StoreSummary.class, summary, "isChatEnabled", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "shop101HelpNumber", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "showShop101HelpButton", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "monthlySalesAmount", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "completedOrdersCount", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "gstValidationMessage", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "gstPhase2Date", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "isIcOpted", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "suggestedWholesellers", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "offerImageLink", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "receivedSalesAmount", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "facebookAdsBuyUrl", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "gstValidationStatus", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "gstPhase1Date", parcel.readString());
      Boolean addTaxesToProductPrices = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "addTaxesToProductPrices", addTaxesToProductPrices);
      InjectionUtil.setField(StoreSummary.class, summary, "isGstRegistered", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "shop101HelpExpertType", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "storeCreationDate", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "gstPhase3Date", parcel.readString());
      InjectionUtil.setField(StoreSummary.class, summary, "uniqueCustomersCount", parcel.readLong());
      // Set by its Java field name, not by its JSON key isIcAvailable; the parcel format knows
      // only Java names.
      InjectionUtil.setField(StoreSummary.class, summary, "showGSTIcBlockingScreen", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "shop101SupplyCODCharge", (BigDecimal)parcel.readSerializable());
      InjectionUtil.setField(StoreSummary.class, summary, "pendingOrdersCount", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "inventoryCount", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "numberOfResellers", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "shop101SupplyShippingCharge", (BigDecimal)parcel.readSerializable());
      // The remaining nullable Booleans each carry their own marker, so a null one takes a single
      // int and the next value starts right after it.
      Boolean showRTOTip = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "showRTOTip", showRTOTip);
      InjectionUtil.setField(StoreSummary.class, summary, "hasShipmentWeightDisputes", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "numberOfWholesalers", parcel.readLong());
      InjectionUtil.setField(StoreSummary.class, summary, "isWholeSeller", parcel.readInt() == 1);
      // Two nullable Booleans in a row. With showFillBankDetailsMarker null and isStoreWhitelisted
      // true, the ints read are -1, then 1 and 1.
      Boolean showFillBankDetailsMarker = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "showFillBankDetailsMarker", showFillBankDetailsMarker);
      Boolean isStoreWhitelisted = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "isStoreWhitelisted", isStoreWhitelisted);
      InjectionUtil.setField(StoreSummary.class, summary, "numOfLatestResellingProducts", parcel.readLong());
      Boolean showOffer = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "showOffer", showOffer);
      InjectionUtil.setField(StoreSummary.class, summary, "icLimitReached", parcel.readInt() == 1);
      InjectionUtil.setField(StoreSummary.class, summary, "showCatalogueFeed", parcel.readInt() == 1);
      // Stores the finished instance under the id taken from the parcel, so a later occurrence of
      // that id in the same parcel resolves to this object instead of building a new one.
      tracker.put(identity, summary);
      return summary;
   }

   /**
    * Writes the summary at the parcel's current position. getKey returns -1 for an instance this
    * tracker has not seen; an instance it has seen is written as its id alone, which read turns
    * back into the same object.
    */
   public static void write(StoreSummary summary, Parcel parcel, int flags, IdentityCollection tracker) {
      int identity = tracker.getKey(summary);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         // put assigns the new id and registers the instance before any field is written. The id
         // must come first because read consumes it before the fields.
         parcel.writeInt(tracker.put(summary));
         // getField returns a boxed value. Calling booleanValue on it relies on the field being a
         // primitive boolean, which is never null; fields of type Boolean instead go through the
         // null check with a marker.
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showRequestDomain")).booleanValue() ? 1 : 0);
         Class<Long> longType = long.class;
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "totalCustomersCount"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "caAssistedGstRegistrationStatus"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "gstDetailsVerificationStatus"));
         Class<Integer> intType = int.class;
         parcel.writeInt(InjectionUtil.getField(Integer.class, StoreSummary.class, summary, "shop101CommissionPercentage"));
         // Nullable Boolean: -1 alone for null, otherwise 1 followed by 1 or 0. The field is
         // fetched twice, once for the null test and once for the value.
         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isDefaultOffer") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isDefaultOffer")).booleanValue() ? 1 : 0);
         }

         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "caAssistedTaxFilingStatus"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "stopOnlinePaymentWithoutGst")).booleanValue() ? 1 : 0);
         // Written as a Serializable through Java serialization; read casts the result back to
         // BigDecimal.
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "totalReferralCredits"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "offerGifLink"));
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "totalOrdersCount"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "sellingState"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showIxbeTixInReact")).booleanValue() ? 1 : 0);
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "numberOfNotSyncedWholesellers"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isSupplyNotificationEnabled")).booleanValue() ? 1 : 0);
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "numberOfNewWholesaleProducts"));
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "outstandingSalesAmount"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "referralTipType"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "hasSettlement")).booleanValue() ? 1 : 0);
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showGstFlow")).booleanValue() ? 1 : 0);
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "icSalesAmount"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isFacebookPageAutoReplyEnabled")).booleanValue() ? 1 : 0);
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "icMarginPercentage"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isFacebookLinked")).booleanValue() ? 1 : 0);
         parcel.writeInt(InjectionUtil.getField(Integer.class, StoreSummary.class, summary, "gstUncategorisedInventoryCount"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showIxbeTixPanel")).booleanValue() ? 1 : 0);
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "returningCustomersCount"));
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "storeSetupPercentage"));
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "totalSalesAmount"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "hasPickup")).booleanValue() ? 1 : 0);
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isInstaLinked")).booleanValue() ? 1 : 0);
         // The nullable Long follows the same marker rule, and the value is written with writeLong
         // so that read's readLong lines up with it.
         if(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "shop101SupportChatUserId") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "shop101SupportChatUserId"));
         }

         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isContactsLinked")).booleanValue() ? 1 : 0);
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "numberOfResellersPendingApproval"));
         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isSeoEnabled") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isSeoEnabled")).booleanValue() ? 1 : 0);
         }

         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isContactGroupsLinked")).booleanValue() ? 1 : 0);
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "referrerText"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showIxbeTixOnLaunch")).booleanValue() ? 1 : 0);
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "customDomainUrl"));
         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showCeoFeedBackOption") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showCeoFeedBackOption")).booleanValue() ? 1 : 0);
         }

         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isChatEnabled")).booleanValue() ? 1 : 0);
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "shop101HelpNumber"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showShop101HelpButton")).booleanValue() ? 1 : 0);
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "monthlySalesAmount"));
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "completedOrdersCount"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "gstValidationMessage"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "gstPhase2Date"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isIcOpted")).booleanValue() ? 1 : 0);
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "suggestedWholesellers"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "offerImageLink"));
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "receivedSalesAmount"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "facebookAdsBuyUrl"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "gstValidationStatus"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "gstPhase1Date"));
         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "addTaxesToProductPrices") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "addTaxesToProductPrices")).booleanValue() ? 1 : 0);
         }

         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isGstRegistered")).booleanValue() ? 1 : 0);
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "shop101HelpExpertType"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "storeCreationDate"));
         parcel.writeString(InjectionUtil.getField(String.class, StoreSummary.class, summary, "gstPhase3Date"));
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "uniqueCustomersCount"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showGSTIcBlockingScreen")).booleanValue() ? 1 : 0);
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "shop101SupplyCODCharge"));
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "pendingOrdersCount"));
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "inventoryCount"));
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "numberOfResellers"));
         parcel.writeSerializable(InjectionUtil.getField(Serializable.class, StoreSummary.class, summary, "shop101SupplyShippingCharge"));
         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showRTOTip") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showRTOTip")).booleanValue() ? 1 : 0);
         }

         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "hasShipmentWeightDisputes")).booleanValue() ? 1 : 0);
         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "numberOfWholesalers"));
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isWholeSeller")).booleanValue() ? 1 : 0);
         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showFillBankDetailsMarker") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showFillBankDetailsMarker")).booleanValue() ? 1 : 0);
         }

         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isStoreWhitelisted") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "isStoreWhitelisted")).booleanValue() ? 1 : 0);
         }

         parcel.writeLong(InjectionUtil.getField(Long.class, StoreSummary.class, summary, "numOfLatestResellingProducts"));
         // The last nullable Boolean. read expects it between numOfLatestResellingProducts and
         // icLimitReached.
         if(InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showOffer") == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showOffer")).booleanValue() ? 1 : 0);
         }

         // These two ints end the record. A field added to StoreSummary crosses a parcel only if
         // it is appended here and at the same point in read.
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "icLimitReached")).booleanValue() ? 1 : 0);
         parcel.writeInt((InjectionUtil.getField(Boolean.class, StoreSummary.class, summary, "showCatalogueFeed")).booleanValue() ? 1 : 0);
      }

   }

   /**
    * Returns 0 because this parcel content carries no file descriptors, which is what this bitmask
    * reports to Android.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public StoreSummary getParcel() {
      return this.storeSummary$$0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      write(this.storeSummary$$0, parcel, flags, new IdentityCollection());
   }
}
