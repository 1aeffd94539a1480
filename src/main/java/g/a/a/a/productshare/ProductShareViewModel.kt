/*
 * Drives the product share screen: share either waits for the repository to say whether a margin
 * popup should show or shares at once with the entity's own margin, shareWithMargin sends a
 * one-product share request, and onResellerProductAdded posts a variant to the cart. Requests run
 * on the io scheduler, and results reach the UI only through the MutableLiveData fields, written
 * here or by the observer and consumer classes given this view model.
 */
package g.a.a.a.productshare

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.catalog.data.ProductRepository
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.util.AppConfig
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.ProductLevelShareRequest
import com.ixneto.ProductLevelShareDataModel
import com.ixneto.ProductVariantBody
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse
import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.google.gson.JsonObject as s
import io.reactivex.disposables.CompositeDisposable

class ProductShareViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        @JvmField val userRepository: StorePreferencesRepository,
        @JvmField val catalogProductRepository: ProductRepository,
        @JvmField val application: Application,
        val productDetailsRepository: ProductDetailsRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    /**
     * Set to true synchronously in onResellerProductAdded and cleared by the observers through
     * postValue.
     */
    @JvmField val isLoading = MutableLiveData<Boolean>()
    val resellerFeedEntityResult = MutableLiveData<Resource<ResellerFeedEntity>>()
    val shareEnabled = MutableLiveData<Boolean>()
    /**
     * Pairs the catalogue id and margin that were shared with the share response JSON.
     */
    val productShareResult = MutableLiveData<Pair<ProductLevelShareDataModel, s>>()
    /**
     * Receives SUCCESS with data 1 from CartAddObserver after a variant is added.
     */
    val cartAddResult = MutableLiveData<Resource<Int>>()
    val shareResponse = MutableLiveData<s>()
    val sharePayload = MutableLiveData<s>()
    val shareText = MutableLiveData<String>()
    val productDetailsResult = MutableLiveData<Resource<CatalogProduct>>()
    val ownedByResellerState = MutableLiveData<Boolean>()
    /**
     * Receives the repository's margin-popup answer together with the entity it was asked about.
     */
    val shareEligibility = MutableLiveData<Pair<Boolean, ResellerFeedEntity>>()
    // The wishlist toggle's result: true once the product is in the wishlist (ProductWishlistResultConsumer).
    @JvmField val addToCartEnabled = MutableLiveData<Boolean>()
    // The toast text of a wishlist add/remove.
    @JvmField val wishlistResult = MutableLiveData<Resource<String>>()
    @JvmField val shareTextResult = MutableLiveData<Resource<String?>>()
    val shareStatus = MutableLiveData<Pair<Boolean, String>>()

    override fun initialize() {}

    fun share(resellerFeedEntity: ResellerFeedEntity, shareType: AppConfig.ShareChannel) {
        // The chosen channel is saved before either branch runs, so it stays stored even if the
        // request later fails.
        userRepository.userPreferences.putString("SHARE_TYPE", shareType.value)

        // Only with the website link on does sharing wait for the margin-popup check, and the UI
        // then reacts to shareEligibility.
        if (userRepository.isWebsiteLinkEnabled()) {
            compositeDisposable.add(userRepository.shouldShowMarginPopupOnProduct(
                    true,
                    resellerFeedEntity.catalogueId.toLong(),
                    resellerFeedEntity.productId
            )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(ShareEligibilityConsumer(this, resellerFeedEntity), ShareErrorConsumer(this)))

        } else shareWithMargin(resellerFeedEntity, resellerFeedEntity.getProductMarginToShow())
    }

    fun shareWithMargin(resellerFeedEntity: ResellerFeedEntity, productMargin: Long) {
        val productLevelShareRequest = ProductLevelShareRequest(
                resellerFeedEntity.productId,
                resellerFeedEntity.discountPercentage,
                resellerFeedEntity.productName,
                resellerFeedEntity.resellerProductName,
                resellerFeedEntity.isNonReturnableCategory,
                productMargin
        )

        val productLevelShareData = ProductLevelShareDataModel(
                resellerFeedEntity.catalogueId.toLong(),
                productMargin
        )

        // getStoreId()!! throws NullPointerException synchronously if no store id is stored,
        // before any request is made.
        compositeDisposable.add(catalogProductRepository.networkService.productLevelShare(
                userRepository.getStoreId()!!,
                userRepository.isWebsiteLinkEnabled(),
                mutableListOf<ProductLevelShareRequest>().apply {
                    add(productLevelShareRequest)
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ productShareResult.postValue(Pair(productLevelShareData, it)) }, { handleError(it) }))
    }

    /**
     * Adds the variant picked in the variant sheet to the cart; CartAddObserver stores the new cart
     * item, marks the entity as added and posts cartAddResult.
     */
    fun onResellerProductAdded(
            productVariant: ProductVariant,
            variantResponse: ProductVariantResponse,
            resellerFeedEntity: ResellerFeedEntity?
    ) {
        // An explicit entity wins; otherwise the one carried in the variant response is used.
        val entity = resellerFeedEntity ?: variantResponse.resellerFeedEntity
        // Uses setValue, so this must be called on the main thread.
        isLoading.value = true
        val cartAddObserver = CartAddObserver(this, entity)
        // Registered first, so clearing the view model also cancels an add in flight.
        compositeDisposable.add(cartAddObserver)
        // The parent variant id is preferred over the variant's own id, and if both are null this
        // throws after isLoading is already true.
        val body = ProductVariantBody(
                entity.productId,
                productVariant.parentVariantId ?: productVariant.productVariantId!!,
                variantResponse.resellerMargin,
                entity.defaultDiscountPercentage,
                entity.categoryName,
                entity.masterProductCategoryName,
                entity.subCategoryName,
                entity.minMRPPrice,
                entity.maxMRPPrice
        )
        // No observeOn is applied, so CartAddObserver runs on the io thread, which is why it posts
        // its LiveData values.
        catalogProductRepository.addProductVariant(userRepository.getStoreId()!!, body, false)
                .subscribeOn(schedulerProvider.io())
                .subscribe(cartAddObserver)
    }
}
