/*
 * Converts a PremiumFeaturesListAdapterData to and from an Android Parcel so it can travel in an
 * Intent or Bundle, using the Parceler library's wrapper contract. writeToParcel and
 * CREATOR.createFromParcel are the platform entry points. Each starts a fresh IdentityCollection
 * and hands off to the static write and read methods. write emits an instance id, then every field
 * in one fixed order, fetching private fields by name through InjectionUtil; read consumes the
 * same sequence in the same order and injects each value back. Any change to the field set or
 * order must be made identically in both methods, or every later value is read from the wrong
 * position.
 */
package com.ixneto.premiumfeatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;
import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one instance, so it can be passed wherever a Parcelable is required and unwrapped again
 * with getParcel, as the ParcelWrapper interface expects.
 */
public class PremiumFeaturesListAdapterData$$Parcelable
    implements Parcelable, ParcelWrapper<PremiumFeaturesListAdapterData>
{

    /**
     * The wrapped instance, set by the constructor, serialised by writeToParcel and handed back by
     * getParcel.
     */
    private PremiumFeaturesListAdapterData premiumFeaturesListAdapterData;

    public PremiumFeaturesListAdapterData$$Parcelable(PremiumFeaturesListAdapterData data)
    {
        premiumFeaturesListAdapterData = data;
    }

    /**
     * Android finds this public static field by name to rebuild the wrapper when a parcel is
     * unmarshalled, so it must keep this exact name and modifiers.
     */
    public static final Parcelable.Creator<PremiumFeaturesListAdapterData$$Parcelable> CREATOR = new Parcelable.Creator<PremiumFeaturesListAdapterData$$Parcelable>()
    {

        @Override
        public PremiumFeaturesListAdapterData$$Parcelable createFromParcel(Parcel parcel)
        {
            // A new IdentityCollection per top-level read means instance ids only have meaning
            // inside this one parcel, matching the fresh collection that writeToParcel gives to
            // write.
            return new PremiumFeaturesListAdapterData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PremiumFeaturesListAdapterData$$Parcelable[] newArray(int i)
        {
            return new PremiumFeaturesListAdapterData$$Parcelable[i];
        }

    }
    ;

    /**
     * Rebuilds one instance and records it in objectTracker so that a repeated id resolves to the
     * same object. The parcel must be positioned at the id int that write produced, and the
     * tracker must be the one shared with any enclosing read. On return the parcel sits just after
     * this object's last field.
     */
    public static PremiumFeaturesListAdapterData read(Parcel parcel, IdentityCollection objectTracker)
    {
        // The first int is either an id already assigned earlier in this parcel (a back-reference)
        // or a new id followed by the full field data.
        int id = parcel .readInt();
        if (objectTracker .containsKey(id))
        {
            // A reserved id belongs to an instance whose fields are still being read. Meeting it
            // again means the object refers back to itself before it was finished, which this path
            // cannot resolve, so it fails with ParcelerRuntimeException.
            if (objectTracker .isReserved(id))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                // Known, completed id: the object was already read earlier in this parcel, so the
                // same instance is returned and no field data is consumed, matching write, which
                // emitted only the id.
                return ((PremiumFeaturesListAdapterData) objectTracker .get(id));
            }
        } else
        {
            // The empty instance is registered under a reserved slot before any field is read, so
            // a nested read that meets it reports the loop instead of recursing. The put after the
            // last field then records it under the parcel's own id.
            int reservedId = objectTracker .reserve();
            PremiumFeaturesListAdapterData data = new PremiumFeaturesListAdapterData();
            objectTracker .put(reservedId, data);
            // Nullable Boolean layout: a presence int (-1 for null, 1 otherwise), then 1 or 0 only
            // when present. TRUE arrives as ints 1,1, FALSE as 1,0, and null as a single -1; in
            // that case the second readInt in the ternary is skipped, so the next field starts at
            // the right position. Field names are strings and must match the declared fields
            // exactly.
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "isDiscounted", parcel .readInt() < 0? null: ((parcel .readInt() == 1)? Boolean.valueOf(true): Boolean.valueOf(false)));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "allowDeactivate", parcel .readInt() < 0? null: ((parcel .readInt() == 1)? Boolean.valueOf(true): Boolean.valueOf(false)));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "detailsUrl", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "offerSubTitle", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "isTrialSubscription", parcel .readInt() < 0? null: ((parcel .readInt() == 1)? Boolean.valueOf(true): Boolean.valueOf(false)));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "bannerUrl", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "description", parcel .readString());
            // Nullable Long layout: a presence int, then a long only when present. For example -1
            // yields null, while 1 followed by 250 yields Long 250.
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "upfrontChargeWithCouponDisCount", parcel .readInt() < 0? null: Long.valueOf(parcel .readLong()));
            // This wrapper's class loader resolves the stored class. The result is cast, so
            // whatever write stored must be a DefaultSubscriptionPlan or null.
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "defaultSubscriptionPlan", (DefaultSubscriptionPlan) parcel .readParcelable(PremiumFeaturesListAdapterData$$Parcelable.class.getClassLoader()));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "title", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "couponId", parcel .readInt() < 0? null: Long.valueOf(parcel .readLong()));
            // BigDecimal values travel by Java serialization, and Android's Parcel writes and
            // reads a null Serializable as null, so no presence int comes before these fields.
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "commissionPercentagePerOrder", (BigDecimal) parcel .readSerializable());
            // Length prefix written by write: -1 restores a null list, 0 an empty list, and any
            // other value is the number of strings that follow.
            int featureCount = parcel .readInt();
            java.util.ArrayList<java.lang.String> features;
            if (featureCount < 0)
            {
                features = null;
            } else
            {
                features = new ArrayList<java.lang.String>(featureCount);
                // the helper fills the list and yields the next index
                for (int index = 0; index < featureCount; index = UiUtils.readStringIntoList(parcel, features, index, 1))
                {
                }
            }
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "features", features);
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "isSubscribed", parcel .readInt() < 0? null: ((parcel .readInt() == 1)? Boolean.valueOf(true): Boolean.valueOf(false)));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "deductionCap", (BigDecimal) parcel .readSerializable());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "pricingDescription", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "subscriptionInfo", parcel .readString());
            // Same count-prefixed scheme as features, with -1 meaning a null list. Each element is
            // a DefaultSubscriptionPlan read with this class's loader, and a null element written
            // by writeParcelable comes back as null.
            int planCount = parcel .readInt();
            java.util.ArrayList<DefaultSubscriptionPlan> plans;
            if (planCount < 0)
            {
                plans = null;
            } else
            {
                plans = new ArrayList<DefaultSubscriptionPlan>(planCount);
                for (int index = 0; index < planCount; index++)
                {
                    plans .add(((DefaultSubscriptionPlan) parcel .readParcelable(PremiumFeaturesListAdapterData$$Parcelable.class.getClassLoader())));
                }
            }
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "customSubscriptionPlansList", plans);
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "iconUrl", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "offerTitle", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "gratificationText", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "ctaText", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "paymentMode", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "storeSubscriptionId", parcel .readInt() < 0? null: Long.valueOf(parcel .readLong()));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "upfrontCharge", (BigDecimal) parcel .readSerializable());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "active", parcel .readInt() < 0? null: ((parcel .readInt() == 1)? Boolean.valueOf(true): Boolean.valueOf(false)));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "lastUpdatedVersionAndroid", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "isGroupBuyingSelected", parcel .readInt() < 0? null: ((parcel .readInt() == 1)? Boolean.valueOf(true): Boolean.valueOf(false)));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "offerEndText", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "experienceDescription", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "couponDiscountPercentage", parcel .readInt() < 0? null: Long.valueOf(parcel .readLong()));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "isUpgrading", parcel .readInt() < 0? null: ((parcel .readInt() == 1)? Boolean.valueOf(true): Boolean.valueOf(false)));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "popupText", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "subscriptionId", parcel .readInt() < 0? null: Long.valueOf(parcel .readLong()));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "subscriptionPeriodInDays", parcel .readInt() < 0? null: Long.valueOf(parcel .readLong()));
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "couponCode", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "pricing", parcel .readString());
            InjectionUtil.setField(PremiumFeaturesListAdapterData.class, data, "startDate", parcel .readString());
            // Records the finished instance under the parcel's id, so later back-references with
            // this id in the same parcel return it.
            objectTracker .put(id, data);
            return data;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh tracker per call restarts id assignment for each parcel; createFromParcel does
        // the same on the read side.
        write(premiumFeaturesListAdapterData, parcel, flags, new IdentityCollection());
    }


    /**
     * Serialises one instance. The objectTracker must be shared with any enclosing write, so an
     * instance that appears twice is written once and referenced by id after that. Values are
     * fetched by field name through InjectionUtil, so the fields need no getters, but renaming a
     * field means renaming it in these strings too.
     */
    public static void write(PremiumFeaturesListAdapterData data, Parcel parcel, int flags, IdentityCollection objectTracker)
    {
        // getKey returns -1 for an instance this tracker has not seen yet; any other value is the
        // id given on its first write.
        int existingId = objectTracker .getKey(data);
        if (existingId != -1)
        {
            // Back-reference: only the id is written, and read returns the instance it already
            // built without reading any fields.
            parcel .writeInt(existingId);
        } else
        {
            // put assigns and returns a new id for this instance. The id goes out before the
            // fields so read can register the object before decoding them.
            parcel .writeInt((objectTracker.put(data)));
            // A nullable Boolean is written as -1 when null, otherwise as 1 followed by 1 for true
            // or 0 for false; read depends on exactly this layout. getField runs twice per field,
            // once for the null check and once for the value.
            if (InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isDiscounted") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isDiscounted")) .booleanValue()? 1: 0);
            }
            if (InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "allowDeactivate") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "allowDeactivate")) .booleanValue()? 1: 0);
            }
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "detailsUrl")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "offerSubTitle")));
            if (InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isTrialSubscription") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isTrialSubscription")) .booleanValue()? 1: 0);
            }
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "bannerUrl")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "description")));
            if (InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "upfrontChargeWithCouponDisCount") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                // A Long is written as presence int 1 followed by the unboxed long; null writes
                // only the -1.
                parcel .writeLong((InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "upfrontChargeWithCouponDisCount")));
            }
            // The value is fetched as Parcelable, so DefaultSubscriptionPlan has to implement
            // Parcelable. writeParcelable also records the class name, which read resolves with
            // its class loader, and it forwards the caller's flags.
            parcel .writeParcelable((InjectionUtil.getField(Parcelable.class, PremiumFeaturesListAdapterData.class, data, "defaultSubscriptionPlan")), flags);
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "title")));
            if (InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "couponId") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeLong((InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "couponId")));
            }
            // BigDecimal implements Serializable, which is what lets this field be fetched as
            // Serializable and written by Java serialization.
            parcel .writeSerializable((InjectionUtil.getField(Serializable.class, PremiumFeaturesListAdapterData.class, data, "commissionPercentagePerOrder")));
            // A null list is written as -1. Otherwise its size is written, then one writeString
            // per element, so a null element goes out as a null string.
            if (InjectionUtil.getField(List.class, PremiumFeaturesListAdapterData.class, data, "features") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt((InjectionUtil.getField(List.class, PremiumFeaturesListAdapterData.class, data, "features")) .size());
                for (java.lang.String feature : ((List<java.lang.String>) InjectionUtil.getField(List.class, PremiumFeaturesListAdapterData.class, data, "features")))
                {
                    parcel .writeString(feature);
                }

            }
            if (InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isSubscribed") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isSubscribed")) .booleanValue()? 1: 0);
            }
            parcel .writeSerializable((InjectionUtil.getField(Serializable.class, PremiumFeaturesListAdapterData.class, data, "deductionCap")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "pricingDescription")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "subscriptionInfo")));
            if (InjectionUtil.getField(List.class, PremiumFeaturesListAdapterData.class, data, "customSubscriptionPlansList") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt((InjectionUtil.getField(List.class, PremiumFeaturesListAdapterData.class, data, "customSubscriptionPlansList")) .size());
                // Each plan is written by writeParcelable with the caller's flags, the counterpart
                // of the readParcelable loop in read.
                for (DefaultSubscriptionPlan plan : ((List<DefaultSubscriptionPlan>) InjectionUtil.getField(List.class, PremiumFeaturesListAdapterData.class, data, "customSubscriptionPlansList")))
                {
                    parcel .writeParcelable(plan, flags);
                }

            }
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "iconUrl")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "offerTitle")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "gratificationText")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "ctaText")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "paymentMode")));
            if (InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "storeSubscriptionId") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeLong((InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "storeSubscriptionId")));
            }
            parcel .writeSerializable((InjectionUtil.getField(Serializable.class, PremiumFeaturesListAdapterData.class, data, "upfrontCharge")));
            if (InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "active") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "active")) .booleanValue()? 1: 0);
            }
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "lastUpdatedVersionAndroid")));
            if (InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isGroupBuyingSelected") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isGroupBuyingSelected")) .booleanValue()? 1: 0);
            }
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "offerEndText")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "experienceDescription")));
            if (InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "couponDiscountPercentage") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeLong((InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "couponDiscountPercentage")));
            }
            if (InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isUpgrading") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, PremiumFeaturesListAdapterData.class, data, "isUpgrading")) .booleanValue()? 1: 0);
            }
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "popupText")));
            if (InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "subscriptionId") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeLong((InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "subscriptionId")));
            }
            if (InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "subscriptionPeriodInDays") == null)
            {
                parcel .writeInt(-1);
            } else
            {
                parcel .writeInt(1);
                parcel .writeLong((InjectionUtil.getField(Long.class, PremiumFeaturesListAdapterData.class, data, "subscriptionPeriodInDays")));
            }
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "couponCode")));
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "pricing")));
            // startDate is the last value written and has to stay the last value read.
            parcel .writeString((InjectionUtil.getField(String.class, PremiumFeaturesListAdapterData.class, data, "startDate")));
        }
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public PremiumFeaturesListAdapterData getParcel()
    {
        // Returns the instance given to the constructor, or the one rebuilt by createFromParcel.
        return premiumFeaturesListAdapterData;
    }

}
