/*
 * Holds one store's profile: contact and location strings, payment and delivery flags, money
 * amounts as BigDecimal, counters, image URLs and category lists. Gson fills the annotated fields
 * from the JSON key named in each @SerializedName, and Store$$Parcelable copies the same set of
 * fields through a Parcel by reflection on their Java names. The four transient fields get values
 * only through their setters. Gson skips transient fields by default and the parcel wrapper never
 * writes them, so they return to their defaults after either trip. equals and hashCode look at
 * only a subset of the fields, and that subset includes the transient isFavorite.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class Store {

    /**
     * storeId is neither compared by equals nor hashed by hashCode, so two stores with different
     * ids and the same compared fields are equal.
     */
    @SerializedName("storeId")
    private long storeId;

    /**
     * String fields are null when the JSON omits them; equals and hashCode treat null as a value
     * of its own, matching only another null.
     */
    @SerializedName("storeName")
    private String storeName;

    @SerializedName("storeHandle")
    private String storeHandle;

    @SerializedName("storeAddress")
    private String storeAddress;

    @SerializedName("storeCity")
    private String storeCity;

    @SerializedName("storePincode")
    private String storePincode;

    @SerializedName("storeEmail")
    private String storeEmail;

    @SerializedName("storePhone")
    private String storePhone;

    /**
     * The payment and delivery flags are primitives, so a key missing from the JSON leaves them
     * false. The parcel wrapper carries each one as an int, 1 or 0.
     */
    @SerializedName("cod")
    private boolean cod;

    @SerializedName("netbanking")
    private boolean netbanking;

    @SerializedName("debitcreditcard")
    private boolean debitcreditcard;

    @SerializedName("o1wallet")
    private boolean o1wallet;

    @SerializedName("selfCollection")
    private boolean selfCollection;

    @SerializedName("selfDelivery")
    private boolean selfDelivery;

    @SerializedName("courierService")
    private boolean courierService;

    /**
     * Amounts use BigDecimal, whose equals also compares scale. A shippingCharge of 5.0 and one of
     * 5.00 make two otherwise matching stores unequal, and their hashes differ too.
     */
    @SerializedName("shippingCharge")
    private BigDecimal shippingCharge;

    @SerializedName("shippingChargeScheme")
    private long shippingChargeScheme;

    @SerializedName("storeDescription")
    private String storeDescription;

    @SerializedName("returnPolicyCouplet")
    private String returnPolicyCouplet;

    @SerializedName("isWholeSeller")
    private boolean isWholeSeller;

    @SerializedName("minBillValue")
    private BigDecimal minBillValue;

    /**
     * Nested categories; the parcel wrapper writes null as length -1, so null and an empty list
     * survive a round trip as different values.
     */
    @SerializedName("productCategories")
    private List<ProductCategory> productCategories;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("coverUrl")
    private String coverUrl;

    @SerializedName("miniCoverUrl")
    private String miniCoverUrl;

    @SerializedName("isChatEnabled")
    private boolean isChatEnabled;

    @SerializedName("hidePhoneNumber")
    private boolean hidePhoneNumber;

    /**
     * Counters default to 0 and are outside equals and hashCode, so updating them never changes a
     * store's hash.
     */
    @SerializedName("numberOfProducts")
    private long numberOfProducts;

    @SerializedName("numberOfFollowers")
    private long numberOfFollowers;

    @SerializedName("storeCategories")
    private List<String> storeCategories;

    /**
     * Transient, so Gson leaves it out in both directions and Store$$Parcelable does not write it.
     * After a parcel round trip it is false again, even though equals compares it.
     */
    private transient boolean isFavorite = false;
    private transient String paytmNumber;
    private transient boolean isPaytmAllowed;
    private transient boolean selfCollectionPaytm;

    /**
     * The JSON key is "referrer", while the field and the parcel wrapper use the Java name
     * referralNumber.
     */
    @SerializedName("referrer")
    private String referralNumber;

    @SerializedName("appAdsEnabled")
    private boolean appAdsEnabled;

    @SerializedName("adsFeatureEnabled")
    private boolean adsFeatureEnabled;

    @SerializedName("storefrontAdsEnabled")
    private boolean storefrontAdsEnabled;

    /**
     * The JSON key "soldBy" fills productSoldBy. The parcel wrapper looks fields up by their Java
     * names, so renaming a field breaks the wrapper's reflective access while leaving the JSON
     * mapping unchanged.
     */
    @SerializedName("soldBy")
    private String productSoldBy;

    /**
     * codCharge is outside equals and hashCode, and like the other amounts it may be null.
     */
    @SerializedName("codCharge")
    private BigDecimal codCharge;

    /**
     * Store$$Parcelable.read calls this before setting each field by name, and every field starts
     * at its Java default except isFavorite, which is set to false explicitly.
     */
    public Store() {
    }

    public boolean isNetbanking() {
        return netbanking;
    }

    public void setNetbanking(boolean netbanking) {
        this.netbanking = netbanking;
    }

    public boolean isDebitcreditcard() {
        return debitcreditcard;
    }

    public void setDebitcreditcard(boolean debitcreditcard) {
        this.debitcreditcard = debitcreditcard;
    }

    public boolean isO1wallet() {
        return o1wallet;
    }

    public void setO1wallet(boolean o1wallet) {
        this.o1wallet = o1wallet;
    }

    public boolean isSelfCollection() {
        return selfCollection;
    }

    public void setSelfCollection(boolean selfCollection) {
        this.selfCollection = selfCollection;
    }

    public String getReturnPolicyCouplet() {
        return returnPolicyCouplet;
    }

    public void setReturnPolicyCouplet(String returnPolicyCouplet) {
        this.returnPolicyCouplet = returnPolicyCouplet;
    }

    /**
     * May return null, since the field starts null and both JSON and parcel input can leave it so.
     */
    public BigDecimal getMinBillValue() {
        return minBillValue;
    }

    public void setMinBillValue(BigDecimal minBillValue) {
        this.minBillValue = minBillValue;
    }

    public boolean isWholeSeller() {
        return isWholeSeller;
    }

    public void setWholeSeller(boolean wholeSeller) {
        isWholeSeller = wholeSeller;
    }

    /**
     * The list getters and setters pass the same List reference in and out, so changes made
     * through a returned list show up in this Store.
     */
    public List<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public void setProductCategories(List<ProductCategory> productCategories) {
        this.productCategories = productCategories;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMiniCoverUrl() {
        return miniCoverUrl;
    }

    public void setMiniCoverUrl(String miniCoverUrl) {
        this.miniCoverUrl = miniCoverUrl;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * setIsFavorite and setFavorite both write isFavorite. Because equals and hashCode read it,
     * changing it on a Store held in a HashSet or used as a HashMap key makes that entry
     * unfindable by hash.
     */
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isChatEnabled() {
        return isChatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        isChatEnabled = chatEnabled;
    }

    public long getNumberOfProducts() {
        return numberOfProducts;
    }

    public void setNumberOfProducts(long numberOfProducts) {
        this.numberOfProducts = numberOfProducts;
    }

    public long getNumberOfFollowers() {
        return numberOfFollowers;
    }

    public void setNumberOfFollowers(long numberOfFollowers) {
        this.numberOfFollowers = numberOfFollowers;
    }

    public String getPaytmNumber() {
        return paytmNumber;
    }

    public void setPaytmNumber(String paytmNumber) {
        this.paytmNumber = paytmNumber;
    }

    public boolean isPaytmAllowed() {
        return isPaytmAllowed;
    }

    public void setPaytmAllowed(boolean paytmAllowed) {
        isPaytmAllowed = paytmAllowed;
    }

    public String getReferralNumber() {
        return referralNumber;
    }

    public void setReferralNumber(String referralNumber) {
        this.referralNumber = referralNumber;
    }

    public boolean isAppAdsEnabled() {
        return appAdsEnabled;
    }

    public void setAppAdsEnabled(boolean appAdsEnabled) {
        this.appAdsEnabled = appAdsEnabled;
    }

    public boolean isAdsFeatureEnabled() {
        return adsFeatureEnabled;
    }

    public void setAdsFeatureEnabled(boolean adsFeatureEnabled) {
        this.adsFeatureEnabled = adsFeatureEnabled;
    }

    public boolean isStorefrontAdsEnabled() {
        return storefrontAdsEnabled;
    }

    public void setStorefrontAdsEnabled(boolean storefrontAdsEnabled) {
        this.storefrontAdsEnabled = storefrontAdsEnabled;
    }

    public String getProductSoldBy() {
        return productSoldBy;
    }

    public void setProductSoldBy(String productSoldBy) {
        this.productSoldBy = productSoldBy;
    }

    public boolean isCod() {
        return cod;
    }

    public BigDecimal getCodCharge() {
        return codCharge;
    }

    public void setCodCharge(final BigDecimal codCharge) {
        this.codCharge = codCharge;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreHandle() {
        return storeHandle;
    }

    public void setStoreHandle(String storeHandle) {
        this.storeHandle = storeHandle;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public String getStorePincode() {
        return storePincode;
    }

    public void setStorePincode(String storePincode) {
        this.storePincode = storePincode;
    }

    /**
     * Returns null when the list was absent, because the parcel wrapper keeps null apart from
     * empty.
     */
    public List<String> getStoreCategories() {
        return storeCategories;
    }

    public void setStoreCategories(List<String> storeCategories) {
        this.storeCategories = storeCategories;
    }

    public String getStoreEmail() {
        return storeEmail;
    }

    public void setStoreEmail(String storeEmail) {
        this.storeEmail = storeEmail;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public boolean isCourierService() {
        return courierService;
    }

    public void setCourierService(boolean courierService) {
        this.courierService = courierService;
    }

    public boolean isSelfDelivery() {
        return selfDelivery;
    }

    public void setSelfDelivery(boolean selfDelivery) {
        this.selfDelivery = selfDelivery;
    }

    public BigDecimal getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(BigDecimal shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public long getShippingChargeScheme() {
        return shippingChargeScheme;
    }

    public void setShippingChargeScheme(long shippingChargeScheme) {
        this.shippingChargeScheme = shippingChargeScheme;
    }

    public String getStoreDescription() {
        return storeDescription;
    }

    public void setStoreDescription(String storeDescription) {
        this.storeDescription = storeDescription;
    }

    public boolean isSelfCollectionPaytm() {
        return selfCollectionPaytm;
    }

    public void setSelfCollectionPaytm(boolean selfCollectionPaytm) {
        this.selfCollectionPaytm = selfCollectionPaytm;
    }

    public boolean isHidePhoneNumber() {
        return hidePhoneNumber;
    }

    public void setHidePhoneNumber(boolean hidePhoneNumber) {
        this.hidePhoneNumber = hidePhoneNumber;
    }


    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a Store.
     * Flags, shippingChargeScheme and isFavorite are compared first, then the nullable strings and
     * amounts. Ids, counts, URLs, lists, codCharge and the chat, ads and phone-hiding flags are
     * ignored. Example: two stores that differ only in storeId and logoUrl are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Store store = (Store) o;

        if (cod != store.cod) return false;
        if (netbanking != store.netbanking) return false;
        if (debitcreditcard != store.debitcreditcard) return false;
        if (o1wallet != store.o1wallet) return false;
        if (selfCollection != store.selfCollection) return false;
        if (selfDelivery != store.selfDelivery) return false;
        if (courierService != store.courierService) return false;
        if (shippingChargeScheme != store.shippingChargeScheme) return false;
        if (isFavorite != store.isFavorite) return false;
        // isWholeSeller is compared here but left out of hashCode. The hash contract still holds,
        // because equal stores share every hashed field.
        if (isWholeSeller != store.isWholeSeller()) return false;
        if (storeName != null ? !storeName.equals(store.storeName) : store.storeName != null)
            return false;
        if (storeHandle != null ? !storeHandle.equals(store.storeHandle) : store.storeHandle != null)
            return false;
        if (storeAddress != null ? !storeAddress.equals(store.storeAddress) : store.storeAddress != null)
            return false;
        if (storeCity != null ? !storeCity.equals(store.storeCity) : store.storeCity != null)
            return false;
        if (storePincode != null ? !storePincode.equals(store.storePincode) : store.storePincode != null)
            return false;
        if (storeEmail != null ? !storeEmail.equals(store.storeEmail) : store.storeEmail != null)
            return false;
        if (storePhone != null ? !storePhone.equals(store.storePhone) : store.storePhone != null)
            return false;
        if (shippingCharge != null ? !shippingCharge.equals(store.shippingCharge) : store.shippingCharge != null)
            return false;
        if (storeDescription != null ? !storeDescription.equals(store.storeDescription) : store.storeDescription != null)
            return false;
        if (returnPolicyCouplet != null ? !returnPolicyCouplet.equals(store.returnPolicyCouplet) : store.returnPolicyCouplet != null)
            return false;
        // The last comparison returns its result directly; two null minBillValue fields count as
        // equal.
        return minBillValue != null ? minBillValue.equals(store.minBillValue) : store.minBillValue == null;

    }

    /**
     * Combines the same fields as equals except isWholeSeller. It starts from storeName's hash
     * and, for each later field, multiplies by 31 and adds that field's value; null strings and
     * amounts add 0, and booleans add 1 or 0. Example: with every field null or false and
     * shippingChargeScheme 0, the result is 0.
     */
    @Override
    public int hashCode() {
        int result = storeName != null ? storeName.hashCode() : 0;
        result = 31 * result + (storeHandle != null ? storeHandle.hashCode() : 0);
        result = 31 * result + (storeAddress != null ? storeAddress.hashCode() : 0);
        result = 31 * result + (storeCity != null ? storeCity.hashCode() : 0);
        result = 31 * result + (storePincode != null ? storePincode.hashCode() : 0);
        result = 31 * result + (storeEmail != null ? storeEmail.hashCode() : 0);
        result = 31 * result + (storePhone != null ? storePhone.hashCode() : 0);
        result = 31 * result + (cod ? 1 : 0);
        result = 31 * result + (netbanking ? 1 : 0);
        result = 31 * result + (debitcreditcard ? 1 : 0);
        result = 31 * result + (o1wallet ? 1 : 0);
        result = 31 * result + (selfCollection ? 1 : 0);
        result = 31 * result + (selfDelivery ? 1 : 0);
        result = 31 * result + (courierService ? 1 : 0);
        result = 31 * result + (shippingCharge != null ? shippingCharge.hashCode() : 0);
        // Folds the long into an int by XORing its high and low halves. Example: 5 gives 5, while
        // 4294967297 (2^32 + 1) gives 2^32 before the cast and 0 after it.
        result = 31 * result + (int) (shippingChargeScheme ^ (shippingChargeScheme >>> 32));
        result = 31 * result + (storeDescription != null ? storeDescription.hashCode() : 0);
        result = 31 * result + (returnPolicyCouplet != null ? returnPolicyCouplet.hashCode() : 0);
        result = 31 * result + (minBillValue != null ? minBillValue.hashCode() : 0);
        // isFavorite is the last term, so toggling it changes the final hash by exactly 1.
        result = 31 * result + (isFavorite ? 1 : 0);
        return result;
    }
}
