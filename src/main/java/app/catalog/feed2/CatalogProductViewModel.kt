/*
 * Backs a catalog screen. It loads a catalog's products, fetches product variants, adds variant
 * and non-variant products to the cart, shares catalogs and single products, toggles the selected
 * catalog's wishlist state and asks for out-of-stock notices. Each operation subscribes to a
 * repository or network call, adds the subscription to the shared compositeDisposable and reports
 * through its own MutableLiveData field, which the screen observes. fetchCatalogProduct observes
 * on the main scheduler, so it assigns values directly; the variant and cart calls run on
 * Schedulers.io() with no observeOn, so they post values. Both add-to-cart paths also append the
 * new item to the cart stored through AppUtils and mark matching feed entities inside the given
 * CatalogProduct, which changes that object in place.
 */
package app.catalog.feed2

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.catalog.data.ProductRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import app.util.AppConfig
import app.util.AppUtils
import app.ui.decor.Event
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.request.ProductLevelShareRequest
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.ixneto.CartConflict
import com.ixneto.CartProductVariantAddedResponse
import com.ixneto.ProductLevelShareDataModel
import com.ixneto.ProductVariantBody
import com.ixneto.cart.CartItem
import com.ixneto.cart.CartResponse
import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Catalog
import com.google.gson.JsonArray as n
import com.google.gson.JsonObject as s
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Scheduler, disposable and error-mapping arguments go to BaseViewModel. The repositories and
 * application are public, and so are the LiveData fields, so helper consumers in this package such
 * as WishlistResultConsumer can reach them.
 */
class CatalogProductViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    @JvmField val catalogProductRepository: ProductRepository,
    @JvmField val userRepository: StorePreferencesRepository,
    val application: Application
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * The catalog the user is acting on: shareIconTapped writes its wishlist flag, and
     * toggleWishlist reads its catalogueId and does nothing while it is null.
     */
    var selectedProduct: CatalogProduct? = null

    val productLevelShareError = MutableLiveData<String>()

    val shareCatalogError = MutableLiveData<String>()

    val message = MutableLiveData<String>()

    val loading = MutableLiveData<Boolean>()

    /**
     * Set only when fetchCatalogProduct succeeds; failures go through handleError instead.
     */
    val catalogProductLiveData = MutableLiveData<Resource<CatalogProduct>>()
    val showDialogFlag = MutableLiveData<Boolean>()
    val productVariantLiveData = MutableLiveData<Resource<ProductVariantResponse?>>()
    /**
     * Carries the feed-entity position last marked as added to cart, or 0 when no entity matched.
     */
    val addToCartLiveData = MutableLiveData<Resource<Int>>()

    val catalogsLiveData = MutableLiveData<List<Catalog>>()
    /**
     * Read-only view of catalogsLiveData for observers.
     */
    val catalogs: LiveData<List<Catalog>> = catalogsLiveData

    val catalogsResource = MutableLiveData<Resource<List<Catalog>>>()

    /**
     * Pairs the list position passed to shareCatalog with the server's JsonObject reply, so the
     * observer knows which row was shared.
     */
    val shareCatalogResult = MutableLiveData<Pair<Int, s>>()
    val shareCatalogResponse = MutableLiveData<s>()

    val sharingFlag = MutableLiveData<Boolean>()

    /**
     * Pairs the catalog id and margin that were sent with the JsonObject reply from
     * productLevelShare.
     */
    val productLevelShareResult = MutableLiveData<Pair<ProductLevelShareDataModel, s>>()
    val productLevelShareResponse = MutableLiveData<s>()

    val productLevelShareRaw = MutableLiveData<n>()

    /**
     * Posted by WishlistResultConsumer: true after an add, false after a removal.
     */
    val wishlistLiveData = MutableLiveData<Event<Boolean>>()

    private val catalogProductLiveDataResource = MutableLiveData<Resource<CatalogProduct>>()

    val addingToCart = MutableLiveData<Boolean>()

    val resellerFeedEntityResult = MutableLiveData<Pair<Boolean, ResellerFeedEntity>>()

    val oosDialogFlag = MutableLiveData<Boolean>()
    val oosLiveData = MutableLiveData<Event<Boolean>>()
    /**
     * Receives the conflict built by addNonVariantToCart when the server answers 403.
     */
    val cartConflictErrorLiveData = MutableLiveData<CartConflict>()

    /**
     * Receives the conflict built by addVariantToCart when the server answers 403 and override is
     * false.
     */
    val cartConflictEvent = MutableLiveData<CartConflict>()

    val messageResource = MutableLiveData<Resource<String>>()

    val shareTypeResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * Overwrites the saved share setup with empty strings, false and two zero values, then posts
     * (false, "") so observers see that no share type is in effect.
     */
    fun resetShareType() {
        userRepository.saveBrcUser("", false, "", 0L,0L)
        shareTypeResult.postValue(Pair(false, ""))
    }

    /** Loads the catalog page's catalog with its products into [catalogProductLiveData]. */
    fun fetchCatalogProduct(catalogId: Long) {
        // Set on the caller's thread before subscribing, which requires the main thread because
        // value is assigned directly.
        loading.value = true
        compositeDisposable.add(
            catalogProductRepository.getCatalogProduct(catalogId)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(
                    { product ->
                        loading.value = false
                        catalogProductLiveData.value = Resource(Status.SUCCESS, product)
                    },
                    { throwable ->
                        loading.value = false
                        // Loading is cleared on both the success and the error path, so the
                        // indicator does not stay on after either outcome.
                        handleError(throwable)
                    }
                )
        )
    }

    /** The share icon was tapped: the margin dialog is asked for when shares go through the website. */
    fun shareIconTapped(isWishlisted: Boolean) {
        selectedProduct?.addedToWishlist = isWishlisted
        // The dialog flag simply mirrors the website-link setting: true asks for the dialog, false
        // tells observers to skip it.
        showDialogFlag.value = userRepository.isWebsiteLinkEnabled()
    }

    /** The seller closed the regular-customer share banner. */
    fun onCancelClicked() {
        resetShareType()
    }

    fun isInWishlist(id: String):Boolean {
        // True only when the stored set exists and contains id; a null set counts as not present.
        val set = userRepository.getCancelSetPopMargin()
        return set?.contains(id)?:false
    }

    /**
     * Fetches the variants for one product and attaches the entity and its reseller margin to the
     * response. addVariantToCart later reads both back from that same response object.
     */
    fun loadResellerProductVariants(resellerFeedEntity: ResellerFeedEntity) {
        loading.value = true
        // The callbacks run on the io scheduler because no observeOn is applied, which is why they
        // use postValue.
        val disposableObserver = object : DisposableSingleObserver<ProductVariantResponse?>() {
            override fun onSuccess(response: ProductVariantResponse) {
                loading.postValue(false)
                response.resellerMargin = resellerFeedEntity.resellerMargin
                response.resellerFeedEntity = resellerFeedEntity
                productVariantLiveData.postValue(Resource(Status.SUCCESS, response))
            }

            override fun onError(e: Throwable) {
                handleError(e)
                loading.postValue(false)
            }
        }
        // Registered with the shared disposables so that disposing them also disposes this
        // observer.
        compositeDisposable.add(disposableObserver)
        catalogProductRepository.networkService.getproductVariants(resellerFeedEntity.productId, "reseller", true)
            .subscribeOn(Schedulers.io())
            .subscribe(disposableObserver)
    }

    /**
     * Shares a whole catalog and reports the result with the given list position so the screen can
     * update that row.
     */
    fun shareCatalog(
        catalogId: Long,
        sharingFlag: Int,
        sharingType: Boolean,
        position: Int,
        context:Context
    ) {
        // Here sharingFlag is the Int parameter, which shadows the LiveData field of the same
        // name. The margin percent is read from the repository using context.
        val body = ShareCatalogRequest(
            catalogId,
            position,
            sharingFlag,
            catalogProductRepository.getDefaultMarginPercent(context),
            sharingType
        )
        // Failures reach shareCatalogError as text from getErrorMessage; this path sets no loading
        // flag.
        val disposable = catalogProductRepository.shareCatalog(catalogId, body)
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe(
                { response ->
                    shareCatalogResult.postValue(Pair(position, response))
                },
                { throwable -> shareCatalogError.postValue(getErrorMessage(throwable)) }
            )
        compositeDisposable.add(disposable)

    }

    /**
     * Stores the chosen share channel and then shares one product. When website links are enabled,
     * it first asks the repository, over the network, whether the margin popup should appear;
     * otherwise it shares straight away.
     */
    fun shareProduct(resellerFeedEntity: ResellerFeedEntity, shareType: AppConfig.ShareChannel) {
        // Saved before any network call, so the channel stays stored even when the share later
        // fails.
        userRepository.userPreferences.putString("SHARE_TYPE", shareType.value)
        if (userRepository.isWebsiteLinkEnabled()) {
            compositeDisposable.add(
                userRepository.shouldShowMarginPopupOnProduct(
                    networkCall = true,
                    catalogId = resellerFeedEntity.catalogueId,
                    productId = resellerFeedEntity.productId
                )
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .subscribe(
                        ResellerEntityConsumer(
                            this,
                            resellerFeedEntity
                        ),
                        ErrorPostConsumer(
                            this
                        )
                    )
            )
        } else {
            // With website links off, the margin popup check is skipped and the entity's
            // productMarginToShow is shared as is.
            shareProductLevel(resellerFeedEntity, resellerFeedEntity.productMarginToShow)
        }

    }

    /**
     * Adds one chosen variant to the cart. fullProductResponse must be the response from
     * loadResellerProductVariants, because the body is built from the entity and margin stored on
     * it.
     */
    fun addVariantToCart(
        productVariant: ProductVariant,
        fullProductResponse: ProductVariantResponse,
        catalogProduct: CatalogProduct,
        override: Boolean
    ) {
        // Built up front so the error path can attach the server's message; the feed-entity slot
        // stays null for variants.
        val cartConflict =
            CartConflict(catalogProduct, null, productVariant, fullProductResponse, "")
        loading.value = true
        val disposableObserver = object : DisposableSingleObserver<CartProductVariantAddedResponse?>() {
            override fun onSuccess(response: CartProductVariantAddedResponse) {
                loading.postValue(false)
                // Appends the new CartItem to the locally stored cart and saves it again; a null
                // item list is treated as empty.
                val cart: CartResponse = AppUtils.getStoredCart(application)
                val updatedList = ArrayList<CartItem>()
                cart.cartItems?.let { updatedList.addAll(it) }
                updatedList.add(CartItem(response.cartItemId, resellerProductId = response.resellerProductId))
                cart.cartItems = updatedList
                AppUtils.saveCart(cart, application)
                // Marks every feed entity matching the added product, remembering the last matching position
                var index = 0
                // For an empty list, 0..size - 1 is an empty range, so nothing is marked and index
                // stays 0. Example: with three entities where only position 2 matches by productId
                // or resellerProductId, index becomes 2; with matches at 0 and 2, the later one,
                // 2, is posted.
                for (i in 0..catalogProduct.resellerFeedEntities!!.size - 1) {
                    if (fullProductResponse.product!!.productId == catalogProduct.resellerFeedEntities[i].productId ||
                        fullProductResponse.product!!.productId == catalogProduct.resellerFeedEntities[i].resellerProductId
                    ) {
                        catalogProduct.resellerFeedEntities.get(i).addedToCart = true
                        catalogProduct.resellerFeedEntities.get(i).resellerProductId = response.resellerProductId
                        index = i
                    }
                }
                addToCartLiveData.postValue(Resource(Status.SUCCESS, index))
            }

            override fun onError(e: Throwable) {
                // Only a 403 on an attempt without override becomes a cart conflict carrying the
                // mapped server message. With override true, or with any other error, handleError
                // runs.
                if (override.not() && e is HttpException && e.code() == 403) {
                    val networkError = networkHelper.toNetworkError(e)
                    cartConflict.message = networkError.message
                    cartConflictEvent.postValue(cartConflict)
                } else {
                    handleError(e)
                }
                loading.postValue(false)
            }
        }
        // The variant id is the parent variant id when present and otherwise the variant's own id,
        // which must then be non-null.
        val body = ProductVariantBody(
            fullProductResponse.resellerFeedEntity.productId,
            productVariant.parentVariantId?:productVariant.productVariantId!!,
            fullProductResponse.resellerMargin,
            catalogProduct.defaultDiscountPercentage,
            fullProductResponse.resellerFeedEntity.categoryName,
            fullProductResponse.resellerFeedEntity.masterProductCategoryName,
            fullProductResponse.resellerFeedEntity.subCategoryName,
            fullProductResponse.resellerFeedEntity.minMRPPrice,
            fullProductResponse.resellerFeedEntity.maxMRPPrice
        )
        compositeDisposable.add(disposableObserver)
        // getStoreId() must be non-null here; override is sent to the server unchanged.
        catalogProductRepository.networkService.postProductVariant(
            userRepository.getStoreId()!!,
            body, override
        )
            .subscribeOn(Schedulers.io())
            .subscribe(disposableObserver)
    }

    // true removes the selected catalog from the wishlist, false adds it
    fun toggleWishlist(isWishlisted: Boolean) {
            // Nothing happens while selectedProduct is null; the request object is used only by
            // the add branch.
            selectedProduct?.let {
                val request = CatalogAddToWishListRequest(
                    it.catalogueId.toString(),
                    "INSIDE_CATALOG"
                )
                // Removal uses kind 0 and drops errors silently; adding uses kind 1 and only logs
                // errors, so neither failure updates the wishlist state.
                if (isWishlisted) {
                    compositeDisposable.add(
                        catalogProductRepository.networkService.doDeleteCatalogFromWishlist(
                            userRepository.getStoreId().toString(),
                            it.catalogueId.toString()
                        )
                            .observeOn(schedulerProvider.getMainScheduler())
                            .subscribeOn(schedulerProvider.getIoScheduler())
                            .subscribe(WishlistResultConsumer(0, this, isWishlisted), ErrorIgnoringConsumer)
                    )
                } else {
                    compositeDisposable.add(
                        catalogProductRepository.networkService.doAddCatalogToWishlist(
                            userRepository.getStoreId().toString(),
                            request
                        )
                            .subscribeOn(schedulerProvider.getIoScheduler())
                            .observeOn(schedulerProvider.getMainScheduler())
                            .subscribe(WishlistResultConsumer(1, this, isWishlisted), LogErrorConsumer)
                    )
                }
            }
    }

    /**
     * Follows the same flow as addVariantToCart for a product with no variant choice. It matches
     * feed entities by productId only and reports 403 conflicts through cartConflictErrorLiveData.
     */
    fun addNonVariantToCart(resellerFeedEntity: ResellerFeedEntity, catalogProduct: CatalogProduct, override: Boolean) {
        val cartConflict =
            CartConflict(catalogProduct, resellerFeedEntity, null, null, "")
        loading.value = true
        val disposableObserver = object : DisposableSingleObserver<CartProductVariantAddedResponse?>() {
            override fun onSuccess(response: CartProductVariantAddedResponse) {
                loading.postValue(false)
                val cart: CartResponse = AppUtils.getStoredCart(application)
                val updatedList = ArrayList<CartItem>()
                cart.cartItems?.let { updatedList.addAll(it) }
                updatedList.add(CartItem(response.cartItemId, resellerProductId = response.resellerProductId))
                cart.cartItems = updatedList
                AppUtils.saveCart(cart, application)
                var index = 0
                // Marks each entity with the same productId; index ends at the last match, or at 0
                // when nothing matches or the list is empty.
                for (i in 0..catalogProduct.resellerFeedEntities!!.size - 1) {
                    if (resellerFeedEntity.productId == catalogProduct.resellerFeedEntities[
                            i
                        ].productId
                    ) {
                        catalogProduct.resellerFeedEntities.get(i).addedToCart = true
                        catalogProduct.resellerFeedEntities.get(i).resellerProductId = response.resellerProductId
                        index = i
                    }
                }
                addToCartLiveData.postValue(Resource(Status.SUCCESS, index))
            }

            override fun onError(e: Throwable) {
                if (override.not() && e is HttpException && e.code() == 403) {
                    val networkError = networkHelper.toNetworkError(e)
                    cartConflict.message = networkError.message
                    cartConflictErrorLiveData.postValue(cartConflict)
                } else {
                    handleError(e)
                }
                loading.postValue(false)
            }
        }
        // The entity's own productVariantId must be non-null, and its reseller margin is sent in
        // place of a response margin.
        val body = ProductVariantBody(
            resellerFeedEntity.productId,
            resellerFeedEntity.productVariantId!!,
            resellerFeedEntity.resellerMargin,
            catalogProduct.defaultDiscountPercentage,
            resellerFeedEntity.categoryName,
            resellerFeedEntity.masterProductCategoryName,
            resellerFeedEntity.subCategoryName,
            resellerFeedEntity.minMRPPrice,
            resellerFeedEntity.maxMRPPrice
        )
        compositeDisposable.add(disposableObserver)
        catalogProductRepository.networkService.orderNonVariantProduct(
                userRepository.getStoreId()!!,
                body, override
        )
            .subscribeOn(Schedulers.io())
            .subscribe(disposableObserver)
    }

    /**
     * Shares a single product at the given margin. The website-link setting is sent along with the
     * request.
     */
    fun shareProductLevel(
        resellerFeedEntity: ResellerFeedEntity,
        optimumMargin: Long
    ) {
        // The server takes a list, but this call always sends exactly one request.
        val productLevelShareRequests = ArrayList<ProductLevelShareRequest>()
        val productLevelShareRequest = ProductLevelShareRequest(
            resellerFeedEntity.productId,
            resellerFeedEntity.discountPercentage,
            resellerFeedEntity.productName,
            resellerFeedEntity.resellerProductName,
            resellerFeedEntity.isNonReturnableCategory,
            optimumMargin
        )
        productLevelShareRequests.add(productLevelShareRequest)

        // Built before the call so the success result carries the catalog id and margin that were
        // sent.
        val result = ProductLevelShareDataModel(resellerFeedEntity.catalogueId, optimumMargin)

        compositeDisposable.add(
            catalogProductRepository.networkService.productLevelShare(
                userRepository.getStoreId()!!,
                userRepository.isWebsiteLinkEnabled(),
                productLevelShareRequests
            )
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(
                    { response ->
                        productLevelShareResult.postValue(Pair(result, response))
                    },
                    { throwable ->
                        productLevelShareError.postValue(getErrorMessage(throwable))
                    }
                )
        )
    }

    /**
     * Asks the server for an out-of-stock notice on one variant; parentId may be null and is
     * passed through unchanged. The response content is ignored: success only posts Event(true) to
     * oosLiveData.
     */
    fun notifyOutOfStock(parentId: Long?, productId: Long, variantId: Long) {
        compositeDisposable.add(
            catalogProductRepository.networkService.requestOOSProduct(
                userRepository.getStoreId()!!,
                productId,
                variantId,
                parentId
            )
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(
                    { response ->
                        oosLiveData.postValue(Event(true))
                    },
                    { throwable ->
                        handleError(throwable)
                    }
                )
        )
    }

    override fun initialize() {

    }
}
