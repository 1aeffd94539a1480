/*
 * Gives screens one place to read and write store settings in AppPreferences and to reach
 * store-related NetworkService calls. Most getters read a fixed key, and each setter writes the
 * key its paired getter reads. Card sizes are cached as one Gson-encoded map under a single key:
 * getCftCalculationsMap decodes it, and saveCftCalculations adds an entry and writes the whole map
 * back. The margin popup calls need a saved store id.
 */
package app.catalog.data

import android.content.Context
import app.core.bundle.UiUtils
import app.util.AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.AddUserAddressRequest
import com.melvevia.client.remote.request.DeleteUserAddressRequest
import com.melvevia.client.remote.request.MarginPopShowRequest
import com.melvevia.client.remote.request.PincodeDataFetchRequest
import com.melvevia.client.remote.request.UpdateUserAddressRequest
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.catalogs.CatalogCftCalculations
import io.reactivex.Single
import kotlin.math.roundToInt

class StorePreferencesRepository(val networkService: NetworkService, val userPreferences: AppPreferences) {

    val retryLimit = 3
    /**
     * One Gson instance both decodes the map in getCftCalculationsMap and encodes it in
     * saveCftCalculations, so both use the same JSON shape.
     */
    private val gson = Gson()


    /**
     * Returns whatever AppPreferences.getLong gives; both margin popup checks apply !! to this, so
     * a store id must be saved first.
     */
    fun getStoreId(): Long? {
        return userPreferences.getLong("storeId")
    }

    fun getStoreName() : String {
        return userPreferences.getString("storename")
    }

    fun getUserId() : Long? {
        return userPreferences.getLong("userId")
    }

    fun getStorePhone() : String {
        return userPreferences.getString("storephone")
    }

    fun isFromBrc() : Boolean? {
        return userPreferences.getBoolean("IS_FROM_BRC")
    }

    fun getBrcUsername() : String {
        return userPreferences.getString("BRC_USERNAME")
    }

    /**
     * The as? cast gives null both when the key is absent and when the stored set is not a
     * HashSet; SharedPreferences does not allow changing the set it returns, so copy it before
     * editing.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCancelSetPopMargin() : HashSet<String>? {
        return userPreferences.preferences.getStringSet("CANCEL_SET_POP_MARGIN", null) as? HashSet<String>
    }


    fun shouldShowMarginPopupOnCatalog(networkCall: Boolean, catalogId: Long): Single<Boolean> {
        // The catalog check sends 0 as product id, where shouldShowMarginPopupOnProduct sends the
        // real one.
        val request = MarginPopShowRequest(catalogId, 0L)
        // getStoreId()!! throws a NullPointerException before any request when no store id is
        // stored.
        return networkService.shouldShowMarginPopupOnCatalog(getStoreId()!!, networkCall, request)
    }

    fun shouldShowMarginPopupOnProduct(networkCall: Boolean, catalogId: Long, productId: Long): Single<Boolean> {
        val request = MarginPopShowRequest(catalogId, productId)
        return networkService.shouldShowMarginPopupOnProduct(getStoreId()!!, networkCall, request)
    }

    fun clearCouponList() {
        userPreferences.remove("COUPON_LIST_V3")
    }

    fun isWebsiteLinkEnabled(): Boolean{
        return userPreferences.getBoolean("WEBSITELINKPREFRENCE");
    }

    fun isAbOtpReferralCodeData(): Boolean {
        return userPreferences.getBoolean("AB_OTP_REFERRAL_CODE_DATA")
    }

    /**
     * Writes the key isAbOtpReferralCodeData reads.
     */
    fun setOtpReferralCodeData(isShoInviteLink : Boolean) {
        UiUtils.saveBooleanPreference(userPreferences.preferences, "AB_OTP_REFERRAL_CODE_DATA", isShoInviteLink)
    }

    fun isDefInviteLinkEnabled(): Boolean {
        return userPreferences.getBoolean("AB_PREF_IS_DEF_INVITE_LINK")
    }

    fun isBlockBuyerSms(): Boolean {
        return userPreferences.getBoolean("BLOCK_BUYER_SMS_PREFRENCE")
    }
    fun getCftCalculationsMap(): HashMap<String, CatalogCftCalculations> {
        val storedHashMapString = userPreferences.getString("CFT_HEIGHT_WIDTH")
        // An empty stored string gives a new empty map without calling Gson.
        return if (storedHashMapString.isNotEmpty()) {
            // The TypeToken keeps the generic types, so Gson builds CatalogCftCalculations values
            // rather than untyped maps.
            val type = object : TypeToken<HashMap<String, CatalogCftCalculations>>() {}.type
            gson.fromJson(storedHashMapString, type)
        } else {
            HashMap()
        }
    }

    fun saveBrcUser(username: String, isFromBrc: Boolean, phone: String,  userRecoId: Long, userId: Long) {
        userPreferences.putString2("BRC_USERNAME", username)
        UiUtils.saveBooleanPreference(userPreferences.preferences, "IS_FROM_BRC", isFromBrc)
        userPreferences.putString2("BRC_USERPHONE", phone)
        UiUtils.saveLongPreference(userPreferences.preferences, "BRC_USER_RECO_ID", userRecoId)
        UiUtils.saveLongPreference(userPreferences.preferences, "BRC_USERID", userId)
    }

    fun getCartPaymentMode(): String {
        return userPreferences.getString("CART_PAYMENT_MODE")
    }

    /**
     * Computes one card layout's element size, puts it under its key in the given map and persists
     * the whole map as JSON; pass the map from getCftCalculationsMap so earlier entries are kept.
     */
    fun saveCftCalculations(catalog: Catalog, cftExists: HashMap<String, CatalogCftCalculations>): HashMap<String, CatalogCftCalculations> {
        // Only the first image element gives the aspect ratio; it must be a
        // CatalogCFTImageElementModel or the cast throws, and an empty list throws here.
        val imageElementModel = catalog.imageElements[0] as CatalogCFTImageElementModel
        val screenWidth = userPreferences.getInt("SCREEN_WIDTH")
        // Integer division: a 1080 px screen with 3 elements gives 360, while 1000 with 3 gives
        // 333, dropping the remainder.
        val elementWidth = screenWidth/catalog.imageElements.size
        // For example 360 / aspect ratio 1.5 = 240.0, rounded to 240; a ratio of 0.75 gives 480.
        val elementHeight = (elementWidth/imageElementModel.aspectRatio).roundToInt()
        val catalogCftCalculations = CatalogCftCalculations(elementWidth, elementHeight)
        // Changes the caller's map in place; that same map is then written out and returned, so it
        // and the stored JSON hold the same entries.
        cftExists[buildCftKey(catalog, imageElementModel)] = catalogCftCalculations
        val json = gson.toJson(cftExists)
        userPreferences.putString2("CFT_HEIGHT_WIDTH", json)
        return cftExists
    }

    /**
     * Layouts with the same element count and aspect ratio share one entry: 3 elements at ratio
     * 1.5 give the key "3-1.5".
     */
    fun buildCftKey(catalog : Catalog, imageElement : CatalogCFTImageElementModel): String {
        return "${catalog.imageElements.size}-${imageElement.aspectRatio}"

    }

    fun setCtwPendingRequestTimerCount(count : Int) {
        UiUtils.saveIntPreference(userPreferences.preferences, "CTW_PENDING_REQUEST_TIMER_COUNT", count)
    }

    fun setFacebookLoggedIn(isLoggedIn : Boolean) {
        UiUtils.saveBooleanPreference(userPreferences.preferences, "isFacebookLoggedIn", isLoggedIn)
    }

    fun setOnboardingReferralCode(referralCode : String){
        userPreferences.putString2("AB_ONBOARDING_REFERRAL_CODE", referralCode)
    }

    fun setCtwTimerInProgress(isTimerInProgress : Boolean) {
        UiUtils.saveBooleanPreference(userPreferences.preferences, "IS_CTW_TIMER_IN_PROGRESS", isTimerInProgress)
    }

    fun incrementNumberOfOrders() {
        val count = userPreferences.getInt("NUMBER_OF_ORDERS") + 1
        UiUtils.saveIntPreference(userPreferences.preferences, "NUMBER_OF_ORDERS", count)
    }

    /**
     * A personalised tile's click is kept under its tile type (ADD_TO_CART, WISHLISTED, ...) until
     * the feed reports it once.
     */
    fun isPersonalisedTileClicked(tileType: String): Boolean =
        userPreferences.preferences.getBoolean(tileType, false)

    /**
     * Writes any key, including the tile-type keys that isPersonalisedTileClicked reads.
     */
    fun saveBooleanPreference(key: String, value: Boolean) {
        UiUtils.saveBooleanPreference(userPreferences.preferences, key, value)
    }

    /** Saved once the store's name is chosen; AppUtils.getStoreName reads this key. */
    fun putStoreName(storeName: String) {
        // Stored through AppPreferences.putString, unlike the putString2 writes elsewhere here;
        // getStoreName reads the same "storename" key.
        userPreferences.putString("storename", storeName)
    }

    fun putStoreType(storeTypeName: String) {
        userPreferences.putString("storeType", storeTypeName)
    }

    /** The store's default margin, read back by CatalogWishlistRepository.getDefaultMarginPercent. */
    fun setDefaultMargin(context: Context?, marginPercent: Int) {
        // Writes through AppPreferences.getInstance(context) rather than the injected
        // userPreferences, so the caller must supply a context.
        AppPreferences.getInstance(context).putInt("DEFAULT_MARGIN_PERCENT", marginPercent)
    }

    /** The store type chosen at sign-up ("" until one is). */
    fun getStoreType(): String = userPreferences.preferences.getString("storeType", "").orEmpty()

    /** The user's id, as getUserId gives it. */
    fun getUID(): Long? = getUserId()

    fun getIsStoreWhitelisted(): Boolean? = userPreferences.getBoolean("IS_STORE_WHITELISTED")

    /** The payment option chosen in the cart; getCartPaymentMode reads it back. */
    fun setCartPaymentMode(mode: String) {
        userPreferences.putString("CART_PAYMENT_MODE", mode)
    }

    fun setRazorPayEnabled(enabled: Boolean?) {
        // Both null and false are stored as false; only an explicit true saves true.
        userPreferences.putBoolean("IS_RAZORPAY_ENABLED", enabled == true)
    }

    /** The store's logo, as the dashboard stored it ("" when there is none). */
    fun getStoreLogoUrl(): String = userPreferences.preferences.getString("storeLogoUrl", "").orEmpty()

    // The address screens' requests, handed on as they are; the callers pick the schedulers.
    fun addUserAddress(request: AddUserAddressRequest) = networkService.addUserAddress(request)

    fun updateUserAddress(request: UpdateUserAddressRequest) = networkService.updateUserAddress(request)

    fun deleteAddress(request: DeleteUserAddressRequest) = networkService.deleteAddress(request)

    fun getUserAddresses(userId: Long, limit: Int, searchTerm: String?, offset: Int) =
        networkService.getUserAddresses(userId, limit, searchTerm, offset)

    fun checkInterstateReselling(pincode: Int) = networkService.checkInterstateReselling(pincode)

    fun getPincodeData(request: PincodeDataFetchRequest) = networkService.getPincodeData(request)

    fun getPincodeServiceability(paymentMode: String, pincode: String) = networkService.getPincodeServiceability(paymentMode, pincode)

    fun getZeroMarginPayments(paymentMode: String) = networkService.getZeroMarginPayments(paymentMode)
}
