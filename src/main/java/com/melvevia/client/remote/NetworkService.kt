/*
 * Declares the app's REST calls as Retrofit annotations: each method's @Path arguments fill its
 * path template, its @Query arguments become URL parameters, and the configured converter
 * serializes its @Body. Calls are grouped by feature, and several pairs share one endpoint,
 * differing only in filters, body or the type the reply is read into. Some flows chain calls: a
 * call-back request's returned id feeds its image upload, and the subscription signature check and
 * failure notice name a storeSubscriptionId. A null query argument is dropped from the URL, while
 * a null path argument makes Retrofit throw IllegalArgumentException before any request is sent.
 */
package com.melvevia.client.remote

import com.google.gson.JsonObject
import com.ixneto.AbBusinessNameBodyModel
import com.ixneto.AbStoreHandleSuggestionsModel
import com.ixneto.storeType.SelectedStoreType
import com.ixneto.storeType.StoreTypes
import com.ixneto.obviRioScore.ObviRioScoreOptionsSelected
import com.ixneto.businessCard.BusinessCardsResponse
import com.ixneto.CTWProductCategoryResponse
import com.ixneto.CTWResponse
import com.ixneto.CartProductVariantAddedResponse
import com.ixneto.GCDRecommendedCatalogsResponse
import com.ixneto.JoinedFBGroupsResponse
import com.ixneto.ProductVariantBody
import com.ixneto.ShareRequest
import com.ixneto.SubmitWhatsappNumberResponse
import com.ixneto.SuccessResponse
import com.ixneto.SuggestedFBGroupsResponse
import com.ixneto.autoresponder.AutoResponderRequestResponse
import com.ixneto.belvodex.BelvoDexHistory
import com.ixneto.buildregularcustomer.FarmingListResponse
import com.ixneto.buildregularcustomer.ShareFarmingCustomerRequest
import com.ixneto.cart.CartResponse
import com.ixneto.cart.OrderPlacedResponse
import com.ixneto.cart.PaymentOptionResponse
import com.ixneto.cart.PaymentOrder
import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.ProductVariantResponse
import com.ixneto.catalogProducts.RealImage
import com.ixneto.catalogProducts.Review
import com.ixneto.catalogs.ExitIntentResponse
import com.ixneto.catalogs.ResellingCategoryBannerFeed
import com.ixneto.categoriesOption.CategoriesOptionModel
import com.ixneto.collagecreator.Collage
import com.ixneto.contentcenter.TorreRiaListResponse
import com.ixneto.coupons.CouponCodeCartApplyRequestModel
import com.ixneto.customizethemepanel.TeldeLioResponse
import com.ixneto.dashboard.ShareLinkToggleResponse
import com.ixneto.filters.FilterSortRequest
import com.ixneto.galnoVex.GalnoVexResponse
import com.ixneto.globalnps.Question
import com.ixneto.help.ContactUsItem
import com.ixneto.help.LearnItem
import com.ixneto.help.SupportCallBackTimeSlotsResponse
import com.ixneto.logoGenerator.LogoFont
import com.ixneto.logoGenerator.LogoImagesResponse
import com.ixneto.logoGenerator.StoreLogo
import com.ixneto.obviRioScore.ObviRioScoreQuestionResponse
import com.ixneto.orderOptions.OrderOptionModel
import com.ixneto.paymentoptions.PaymentOptionsResponse
import com.ixneto.sell_to_your_contacts.Contact
import com.ixneto.sell_to_your_contacts.ListElement
import com.ixneto.sell_to_your_contacts.ProfileContactRequest
import com.ixneto.sell_to_your_contacts.RecommendedCategory
import com.ixneto.share.ReactSingleProductDetailsModel
import com.ixneto.shareyourshop.SharableContentsResponse
import com.ixneto.store.FacebookAuthModel
import com.ixneto.storiespromotion.StoriesPromotionResponse
import com.ixneto.welrorel.InformCustomerResponse
import com.ixneto.welrorel.WelroRelResponse
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse
import com.ixneto.storePaymentDelivery.PayuPaymentGateway
import com.melvevia.client.remote.request.BankDetails
import com.melvevia.client.remote.request.BankProofResponse
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.request.CancelRVPRequest
import com.melvevia.client.remote.request.CatalogImpressionRequest
import com.melvevia.client.remote.request.GcdFbGroupUpdateRequest
import com.melvevia.client.remote.request.MarginPopShowRequest
import com.melvevia.client.remote.request.ProductLevelShareRequest
import com.melvevia.client.remote.request.RecordCatalogClickRequest
import com.melvevia.client.remote.request.SearchMetricsRequest
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.melvevia.client.remote.request.SideMenuModels.ResellerMetricsModel
import com.melvevia.client.remote.request.SubmitFeedbackRequest
import com.melvevia.client.remote.request.garlaVo.ReturnSuborderRequest
import com.melvevia.client.remote.request.onboardingflow.OnboardingFormAnswerRequest
import com.melvevia.client.remote.response.CancelTipResponse
import com.melvevia.client.remote.response.CollectionsFeedListResponse
import com.melvevia.client.remote.response.CollectionsListResponse
import com.melvevia.client.remote.response.DorraLioResponse
import com.melvevia.client.remote.response.EDDResponse
import com.melvevia.client.remote.response.GeneralResponse
import com.melvevia.client.remote.response.PlayStoreRatingsResponse
import com.melvevia.client.remote.response.ProductCollectionResponse
import com.melvevia.client.remote.response.RTOAwarenessResponse
import com.melvevia.client.remote.response.RatingOrderDetailResponse
import com.melvevia.client.remote.response.RatingOrderResponse
import com.melvevia.client.remote.response.ReasonsResponse
import com.melvevia.client.remote.response.SharedCatalogsFeedResponse
import com.melvevia.client.remote.response.StoreBasicDetailsResponse
import com.melvevia.client.remote.response.WalletTermsFaqsResponse
import com.melvevia.client.remote.response.WholesalerListResponse
import com.melvevia.client.remote.response.WishlistCatalogsListResponse
import com.melvevia.client.remote.response.dashboard.AnalyticsMetric
import com.melvevia.client.remote.response.dashboard.DashboardStoreDetailsResponse
import com.melvevia.client.remote.response.dashboard.DashboardTilesDetailsResponse
import com.melvevia.client.remote.response.earnings.EarningsResponse
import com.melvevia.client.remote.response.earnings.EarningDetailsBonusResponse
import com.melvevia.client.remote.response.earnings.EarningDetailsMarginResponse
import com.melvevia.client.remote.response.earnings.SuborderResponse
import com.melvevia.client.remote.response.garlaVo.ApproveHoldOrderResponse
import com.melvevia.client.remote.response.garlaVo.CancelRVPReasonsResponse
import com.melvevia.client.remote.response.garlaVo.CancelSuborderResponse
import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest
import com.melvevia.client.remote.response.garlaVo.ReturnSuborderResponse
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import com.melvevia.client.remote.response.ixreTra.Category
import com.melvevia.client.remote.response.onboardingflow.OnboardingFormResponse
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal
import org.json.JSONObject
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import com.ixneto.sell_to_your_contacts.ContactsRecommendationsResponse
import com.ixneto.CTWInitiatePaymentResponse
import com.melvevia.client.remote.request.SubmitCtwProgressRequest
import com.ixneto.FaqTipsResponse
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import com.melvevia.client.remote.request.SideMenuModels.UserProfileAttributesModel
import com.ixneto.storeproductmanagement.ImageUploadResponseModel
import com.ixneto.globalnps.Options
import com.melvevia.client.remote.response.SupplyLeaderboardOfferDataResponse
import com.ixneto.productFilters.ProductFilterResponse
import com.ixneto.globalnps.GlobalNPSSubmitRequest
import com.ixneto.globalnps.GlobalNPSRatingResponse
import com.ixneto.sollabex.RapidDomainResponse
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan
import com.ixneto.premiumfeatures.PostSubscriptionModel
import com.ixneto.premiumfeatures.PostSubscriptionResponseModel
import com.melvevia.client.remote.response.bonus.BonusTargetsResponse
import com.melvevia.client.remote.response.bonus.BonusEarnings
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse
import com.google.gson.JsonArray
import com.melvevia.client.remote.response.PopularCatalogsListResponse
import com.ixneto.catalogs.IxbeTixCategory
import com.melvevia.client.remote.response.InviteReferralResponse
import com.melvevia.client.remote.response.LeafCategoryFeedListResponse
import com.melvevia.client.remote.request.PriceFilter
import com.ixneto.filters.Filter
import com.melvevia.client.remote.response.CTWAdPlacedResponse
import com.melvevia.client.remote.response.searchautosuggestion.SearchAutoSuggestionResponse
import com.ixneto.belvodex.BelvoDexRechargeResponse
import com.melvevia.client.remote.request.CatalogueSearchFetchRequest
import com.melvevia.client.remote.response.SearchCatalogsFeedResponse
import com.melvevia.client.remote.request.ImageSearchCatalogueFetchRequest
import com.ixneto.catalogs.ImageSearchCatalogsResponse
import com.melvevia.client.remote.request.ProductCodeSearchFetchRequest
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.PaytmAccountInfo
import com.ixneto.PayTmValidate
import com.melvevia.client.remote.request.OrderCountFetchRequest
import com.melvevia.client.remote.response.OrderCountResponse
import com.melvevia.client.remote.request.AddUserAddressRequest
import com.melvevia.client.remote.request.UpdateUserAddressRequest
import com.melvevia.client.remote.request.DeleteUserAddressRequest
import com.melvevia.client.remote.request.PincodeDataFetchRequest
import com.melvevia.client.remote.response.CheckInterstateResellingResponse
import com.melvevia.client.remote.response.PincodeDataResponse
import com.ixneto.address.NewUserAddress
import com.ixneto.address.PincodeServiceabilityReponse
import com.ixneto.address.ZeroMarginPaymentResponse
import com.melvevia.client.remote.response.NDRBuyerInfoResponse
import com.ixneto.bulkorder.BulkOrderRequest
import com.melvevia.client.remote.response.WalletRewardsPopupResponse
import com.melvevia.client.remote.response.garlaVo.OrdersCountForStoreResponse
import com.melvevia.client.remote.response.garlaVo.SupplyOrderResponse
import com.melvevia.client.remote.response.WholesalerFeedListResponse
import com.ixneto.help.HelpPageLandingResponse
import com.ixneto.help.FaqListItem
import com.ixneto.help.SubmitCallbackImageResponse
import com.ixneto.obviRioScore.ObviRioScoreSubmitRequest
import com.ixneto.obviRioScore.ObviRioScoreRatingResponse
import com.melvevia.client.remote.response.SupplyReferralDetailsResponse
import com.ixneto.referralProgramme.ReferralProgrammeResponse
import com.ixneto.coupons.CouponDataModel
import com.ixneto.CTWLanguageResponse
import com.ixneto.FacebookTokenResponse
import io.reactivex.Completable
import com.melvevia.client.remote.request.PlayStoreRatingAndFeedBackRequest
import com.melvevia.client.remote.response.garlaVo.RepeatOrderDetails
import retrofit2.http.HTTP

/**
 * The app's Rx API, built by [Networking.create] through Retrofit. Every call runs on the
 * subscriber's scheduler and hands the parsed body to the caller; paths follow
 * AppClient.IApiClient where the same call stands there.
 */
interface NetworkService {

    // Catalogs and products

    @POST("catalogs/{catalogId}/website")
    fun addToWebsite(
        @Path("catalogId") catalogId: Long,
        @Query("addToWebsite") addToWebsite: Boolean,
        @Body shareCatalogRequest: ShareCatalogRequest
    ): Single<SuccessResponse>

    /**
     * Both ids fill the path, so storeId 12 and productId 345 give
     * stores/12/catalogs/products/345, and the body is read into one CatalogProduct.
     */
    @GET("stores/{storeId}/catalogs/products/{productId}")
    fun getCatalogProducts(@Path("storeId") storeId: Long, @Path("productId") productId: Long): Single<CatalogProduct>

    /**
     * viewType is URL-encoded by Retrofit and isNew goes out as the literal true or false, so (9,
     * "grid", true) requests products/9/variants?viewType=grid&isNew=true.
     */
    @GET("products/{productId}/variants")
    fun getproductVariants(
        @Path("productId") productId: Long,
        @Query("viewType") viewType: String,
        @Query("isNew") isNew: Boolean
    ): Single<ProductVariantResponse>

    /**
     * isBusiness travels in the query string, not in the serialized body. orderNonVariantProduct
     * uses the same body type and response type but posts to cart/products instead of
     * cart/variants.
     */
    @POST("stores/{storeId}/cart/variants")
    fun postProductVariant(
        @Path("storeId") storeId: Long,
        @Body productVariantBody: ProductVariantBody,
        @Query("isBusiness") isBusiness: Boolean
    ): Single<CartProductVariantAddedResponse>

    /**
     * Twin of postProductVariant: the same ProductVariantBody and reply type, differing only in
     * the cart/products path.
     */
    @POST("stores/{storeId}/cart/products")
    fun orderNonVariantProduct(
        @Path("storeId") storeId: Long,
        @Body nonVariantProductBody: ProductVariantBody,
        @Query("isBusiness") isBusiness: Boolean
    ): Single<CartProductVariantAddedResponse>

    /**
     * All three path ids must be present. parentId is nullable, and when it is null Retrofit omits
     * it, leaving a URL with no query string.
     */
    @POST("stores/{storeId}/products/{productId}/variants/{variantId}/outOfStockRequest")
    fun requestOOSProduct(
        @Path("storeId") storeId: Long,
        @Path("productId") productId: Long,
        @Path("variantId") variantId: Long,
        @Query("parentId") parentId: Long?
    ): Single<SuccessResponse>

    /**
     * Returns the JSON array untyped, so callers read each element themselves, unlike
     * getProductDownloadImages, which parses straight into strings.
     */
    @GET("catalogs/{catalogId}/images")
    fun getCatalogDownloadImages(@Path("catalogId") catalogId: Long): Single<JsonArray>

    /**
     * Parsed directly into a list of strings; an empty JSON array gives an empty list rather than
     * an error.
     */
    @GET("products/{productId}/images")
    fun getProductDownloadImages(@Path("productId") productId: Long): Single<List<String>>

    /**
     * The Kotlin name pinCode is bound to the query key pincode, and the value is sent as the
     * string given, so any leading zero is kept.
     */
    @GET("products/{productId}/edd")
    fun getEDD(@Path("productId") productId: Long, @Query("pincode") pinCode: String): Single<EDDResponse>

    /**
     * storeId is nullable in Kotlin but fills a path segment, so callers must pass a value or
     * Retrofit throws before sending. The reply type matches the items of searchProductsByCode.
     */
    @GET("stores/{storeId}/products/{productId}/details")
    fun getProductDetails(@Path("storeId") storeId: Long?, @Path("productId") productId: Long): Single<ResellerFeedEntity>

    /**
     * Posts the same ShareCatalogRequest body type used by addToWebsite and
     * getShareVideoCatalogInfo. The reply stays an untyped JsonObject, and isWebsiteLink rides in
     * the query.
     */
    @POST("stores/{storeId}/share/catalog")
    fun getShareCatalog(
        @Path("storeId") storeId: Long,
        @Query("isWebsiteLink") isWebsiteLink: Boolean,
        @Body shareCatalogRequest: ShareCatalogRequest
    ): Single<JsonObject>

    /**
     * The whole list is serialized as one JSON array body, so an empty list still posts [] instead
     * of skipping the request.
     */
    @POST("stores/{storeId}/share/products")
    fun productLevelShare(
        @Path("storeId") storeId: Long,
        @Query("isWebsiteLink") isWebsiteLink: Boolean,
        @Body productLevelShareRequests: List<ProductLevelShareRequest>
    ): Single<JsonObject>

    /**
     * The nullable storeId still fills a path segment, so a null value fails in Retrofit before
     * any request is made.
     */
    @POST("stores/{storeId}/catalogs/clicks")
    fun recordClicksCatalog(@Path("storeId") storeId: Long?, @Body request: RecordCatalogClickRequest): Single<JsonObject>

    /**
     * Carries no store or user id in the path; everything it records travels in the
     * SearchMetricsRequest body.
     */
    @POST("catalogs/search/clicks")
    fun recordSearchClicksMetrics(@Body request: SearchMetricsRequest): Single<JsonObject>

    /**
     * The HashMap is serialized as a JSON object of its entries, so keys and value types are
     * free-form. userId fills the path and must be non-null at call time.
     */
    @POST("users/{userId}/personalizedTiles/clicks")
    fun recordPersonalizedTileClicks(@Path("userId") userId: Long?, @Body personalizedTileInfo: HashMap<String, Any>): Single<JsonObject>

    /**
     * Declared as Observable: the RxJava adapter emits the one parsed response and then completes,
     * and a non-2xx status arrives as an error instead of an item.
     */
    @POST("stores/{storeId}/catalogs/impressions")
    fun doRecordCatalogTileImpression(@Path("storeId") storeId: Long, @Body request: CatalogImpressionRequest): Observable<GeneralResponse>

    /**
     * storeId and contentId both fill the path; the ShareRequest body carries the rest, and the
     * reply only signals success.
     */
    @POST("stores/{storeId}/shares/{contentId}")
    fun recordShare(@Path("storeId") storeId: Long, @Path("contentId") contentId: Long, @Body request: ShareRequest): Single<SuccessResponse>

    /**
     * Each QueryMap entry becomes its own parameter, so {a=1, b=2} gives ?a=1&b=2. Retrofit
     * rejects a map holding a null key or value.
     */
    @GET("catalogs/{catalogId}/reviews")
    fun getReviewsForCatalog(@Path("catalogId") catalogId: Long, @QueryMap query: Map<String, String>): Single<List<Review>>

    /**
     * Paged by paginationKey and limit rather than by an item offset, like the collections and
     * wholesaler feeds.
     */
    @GET("stores/{storeId}/productCollections/{collectionId}")
    fun getProductCollection(
        @Path("storeId") storeId: Long,
        @Path("collectionId") collectionId: Long,
        @Query("paginationKey") paginationKey: Long,
        @Query("limit") limit: Int
    ): Single<ProductCollectionResponse>

    /**
     * Offset paging: offset counts the items already loaded, so with limit 20 the third page asks
     * for offset 40.
     */
    @GET("stores/{storeId}/sharedCatalogs")
    fun doGetSharedCatalogsFeed(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<SharedCatalogsFeedResponse>

    @GET("stores/{storeId}/collections")
    fun doGetCollectionsList(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("paginationKey") paginationKey: Long,
        @Query("collectionIdTimeMap") collectionIdTimeMap: List<String>
    ): Flowable<CollectionsListResponse>

    /**
     * Shares its path with doPostCollectionsFeedList; this GET sends no filters and no offset,
     * only limit and paginationKey.
     */
    @GET("stores/{storeId}/collections/{collectionId}/catalogs")
    fun doGetCollectionsFeedList(
        @Path("storeId") storeId: Long,
        @Path("collectionId") collectionId: Long,
        @Query("limit") limit: Int,
        @Query("paginationKey") paginationKey: Long
    ): Flowable<CollectionsFeedListResponse>

    /**
     * POST to the same path as the GET above, so that a FilterSortRequest body can travel with it;
     * offset is sent alongside paginationKey here.
     */
    @POST("stores/{storeId}/collections/{collectionId}/catalogs")
    fun doPostCollectionsFeedList(
        @Path("storeId") storeId: Long,
        @Path("collectionId") collectionId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("paginationKey") paginationKey: Long,
        @Body filterSortRequest: FilterSortRequest
    ): Flowable<CollectionsFeedListResponse>

    /**
     * Same path as doGetCategoryHierarchyList, but narrowed by parentId and level and read into
     * the remote Category type instead of IxbeTixCategory.
     */
    @GET("categories/hierarchy")
    fun doGetCategoryHierarchyCall(@Query("parentId") parentId: Long, @Query("level") level: Long): Single<List<Category>>

    /**
     * Takes no arguments, so the whole category feed with its banners comes back in one response.
     */
    @GET("categories/hierarchy/banners")
    fun doGetCategoryHierarchyWithBanner(): Single<ResellingCategoryBannerFeed>

    /**
     * limit and offset are nullable, and each is omitted when null, so passing both as null sends
     * only albumName. Retrofit encodes albumName, so spaces or ampersands in it stay inside the
     * value.
     */
    @GET("stores/{storeId}/realImages")
    fun doGetRealImages(
        @Path("storeId") storeId: Long,
        @Query("albumName") albumName: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<List<RealImage>>

    /**
     * As a Flowable it emits the single wholesaler list response and then completes.
     */
    @GET("stores/{storeId}/wholesalers")
    fun doGetWholesalerList(@Path("storeId") storeId: Long): Flowable<WholesalerListResponse>

    // Wishlist

    @POST("stores/{storeId}/wishlist")
    fun doAddCatalogToWishlist(@Path("storeId") storeId: String, @Body request: CatalogAddToWishListRequest): Single<GeneralResponse>

    /**
     * The ids are Strings here, unlike most ids in this interface. Retrofit URL-encodes path
     * values, so a slash inside an id becomes %2F rather than a new path segment.
     */
    @DELETE("stores/{storeId}/wishlist/{catalogId}")
    fun doDeleteCatalogFromWishlist(@Path("storeId") storeId: String, @Path("catalogId") catalogId: String): Single<GeneralResponse>

    /**
     * Keyed by user rather than store, and offset-paged with limit and offset in the query.
     */
    @GET("users/{userId}/wishlist")
    fun doGetWishlistCatalogsListCall(
        @Path("userId") userId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<WishlistCatalogsListResponse>

    // Cart, coupons and payment

    @GET("users/{userId}/cart")
    fun getAllCartItems(@Path("userId") userId: Long, @Query("isNew") isNew: Boolean): Single<CartResponse>

    /**
     * Answers with the whole CartResponse, as most cart changes here do, so the reply can replace
     * the shown cart without calling getAllCartItems again.
     */
    @DELETE("users/{userId}/cart/items/{cartItemId}")
    fun deleteCartItem(@Path("userId") userId: Long, @Path("cartItemId") cartItemId: Long, @Query("isNew") isNew: Boolean): Single<CartResponse>

    /**
     * The Kotlin name vendorUserId fills the {userId} segment. resellerMargin is a BigDecimal sent
     * as its toString, so 49.50 goes out as 49.50 with its scale kept.
     */
    @PUT("users/{userId}/cart/inventories/{inventoryId}/variants/{variantId}/margin")
    fun setVariantMargin(
        @Path("userId") vendorUserId: Long,
        @Path("inventoryId") inventoryId: Long,
        @Path("variantId") variantId: Long,
        @Query("resellerMargin") resellerMargin: BigDecimal,
        @Query("isEditMargin") isEditMargin: Boolean
    ): Single<CartResponse>

    /**
     * Retrofit binds parameters by annotation, not position: the body comes first here yet is
     * still the request body, userId fills the path, and isNew and paymentMode go in the query.
     */
    @POST("users/{userId}/cart/coupons")
    fun applyCoupon(
        @Body couponRequest: CouponCodeCartApplyRequestModel,
        @Path("userId") userId: Long,
        @Query("isNew") isNew: Boolean,
        @Query("paymentMode") paymentMode: String
    ): Single<CartResponse>

    /**
     * A DELETE with no body; buyerId travels in the query next to isNew, and the updated cart
     * comes back.
     */
    @DELETE("users/{userId}/cart/coupons")
    fun deleteCoupon(@Path("userId") userId: Long, @Query("buyerId") buyerId: Long, @Query("isNew") isNew: Boolean): Single<CartResponse>

    /**
     * Kotlin picks the overload by its arguments: with only refresh it calls cart/paymentOptions
     * and reads PaymentOptionResponse.
     */
    @GET("cart/paymentOptions")
    fun getPaymentOptions(@Query("refresh") refresh: Boolean): Single<PaymentOptionResponse>

    /**
     * The pincode overload calls a different path and reads a different type,
     * PaymentOptionsResponse; the pincode is sent as the string given.
     */
    @GET("cart/paymentOptions/pincode")
    fun getPaymentOptions(@Query("pincode") pincode: String, @Query("refresh") refresh: Boolean): Single<PaymentOptionsResponse>

    @POST("paytm/otp")
    fun getPaytmOTP(@Query("mobileNumber") number: String): Single<SuccessResponse>

    /**
     * The PaymentOrder body is the only input; no store or user id appears in the path.
     */
    @POST("orders")
    fun orderPlace(@Body paymentOrder: PaymentOrder): Single<OrderPlacedResponse>

    /**
     * A PUT with no body, so Retrofit sends an empty one; the path ids alone select the order.
     */
    @PUT("users/{userId}/orders/{orderId}/customerInformed")
    fun customerInformed(@Path("userId") userId: Long, @Path("orderId") orderId: Long): Single<SuccessResponse>

    /**
     * Only the userId path is needed; the reply carries the popup's details.
     */
    @GET("users/{userId}/playStoreRatingsPopup")
    fun getPlayStoreRatingsPopupDetails(@Path("userId") userId: Long): Single<PlayStoreRatingsResponse>

    /**
     * Offset-paged: limit sets the page size and offset the number of entries already loaded.
     */
    @GET("stores/{storeId}/belvoDex/history")
    fun getBelvoDexHistory(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<BelvoDexHistory>

    /**
     * deviceId and amount both go in the query, and the BigDecimal amount is written with its
     * toString, so 500.00 is sent as 500.00. A failed payment is reported with
     * cancelBelvoDexRechargeRazorpay, which takes a rechargeId.
     */
    @POST("stores/{storeId}/belvoDex/recharges/razorpay")
    fun initiateBelvoDexRechargeRazorpay(
        @Path("storeId") storeId: Long,
        @Query("deviceId") deviceId: String,
        @Query("amount") amount: BigDecimal
    ): Single<BelvoDexRechargeResponse>

    /**
     * Only the rechargeId path selects the recharge; there is no store id and no body.
     */
    @PUT("belvoDex/recharges/{rechargeId}/razorpay/cancel")
    fun cancelBelvoDexRechargeRazorpay(@Path("rechargeId") rechargeId: Long): Single<SuccessResponse>

    /**
     * A bodiless PUT; storeId and orderId in the path identify the theme order whose Razorpay
     * payment failed.
     */
    @PUT("stores/{storeId}/customThemes/orders/{orderId}/razorpay/cancel")
    fun cancelCustomThemePaymentOnRazorpayFailure(@Path("storeId") storeId: Long, @Path("orderId") orderId: Long): Single<SuccessResponse>

    /**
     * Takes only the store id; the offer data arrives in one response.
     */
    @GET("stores/{storeId}/supplyLeaderboard")
    fun getSupplyLeaderboard(@Path("storeId") storeId: Long): Single<SupplyLeaderboardOfferDataResponse>

    /**
     * The filter options for the store's products, fetched without paging.
     */
    @GET("stores/{storeId}/products/filters")
    fun getProductFilters(@Path("storeId") storeId: Long): Single<ProductFilterResponse>

    /**
     * Reads the user's stored PayU gateway values into the same type that the PUT below sends.
     */
    @GET("users/{userId}/paymentGateways/payu")
    fun getPayUExistingPaymentGatewayDetails(@Path("userId") userId: Long): Single<PayuPaymentGateway>

    /**
     * The PayuPaymentGateway type read by the GET above is sent back as the body, so a caller can
     * edit the fetched object and submit it.
     */
    @PUT("users/{userId}/paymentGateways/payu")
    fun submitPayUExistingPaymentGatewayDetails(
        @Path("userId") userId: Long,
        @Body payuPaymentGateway: PayuPaymentGateway
    ): Single<PaymentGatewayValuesSubmittedResponse>

    // Store, dashboard and settings

    @GET("stores/{storeId}/dashboard/stores")
    fun doGetDashboardStoreDetails(@Path("storeId") storeId: Long): Single<List<DashboardStoreDetailsResponse>>

    /**
     * One object of the store's basic details, unlike the list returned by
     * doGetDashboardStoreDetails.
     */
    @GET("stores/{storeId}/basicDetails")
    fun doGetStoreBasicDetails(@Path("storeId") storeId: Long): Single<StoreBasicDetailsResponse>

    /**
     * No store or user id is sent, so the tile list is the same call for every store.
     */
    @GET("dashboard/tiles")
    fun getDashboardTileDetails(): Single<List<DashboardTilesDetailsResponse>>

    /**
     * The reply is read as a list of AnalyticsMetric; an empty JSON array gives an empty list.
     */
    @GET("stores/{storeId}/analytics")
    fun fetchStoreAnalytics(@Path("storeId") storeId: Long): Single<List<AnalyticsMetric>>

    /**
     * Reads the store's exit-intent details. getGalnoVexInfo reads the separate exitIntentPopup
     * path.
     */
    @GET("stores/{storeId}/exitIntent")
    fun doGetExitIntentDetails(@Path("storeId") storeId: Long): Single<ExitIntentResponse>

    /**
     * Takes only the store id; all sharable contents come in one response.
     */
    @GET("stores/{storeId}/sharableContents")
    fun getSharableContents(@Path("storeId") storeId: Long): Single<SharableContentsResponse>

    /**
     * storeId is nullable but fills the path, so a null value makes Retrofit throw before any
     * request is sent.
     */
    @GET("stores/{storeId}/categoriesOption")
    fun getCategoriesOptions(@Path("storeId") storeId: Long?): Single<CategoriesOptionModel>

    /**
     * The same model type serves as the PUT body and as the reply.
     */
    @PUT("stores/{storeId}/categoriesOption")
    fun putCategoriesOption(@Path("storeId") storeId: Long?, @Body categoriesOptionModel: CategoriesOptionModel): Single<CategoriesOptionModel>

    /**
     * Same GET path as getCategoriesOptions, read into OrderOptionModel instead, so one server
     * resource backs both models.
     */
    @GET("stores/{storeId}/categoriesOption")
    fun getOrderOptions(@Path("storeId") storeId: Long?): Single<OrderOptionModel>

    /**
     * Same PUT path as putCategoriesOption, with OrderOptionModel as both body and reply.
     */
    @PUT("stores/{storeId}/categoriesOption")
    fun putOrderOptions(@Path("storeId") storeId: Long?, @Body orderOptionModel: OrderOptionModel): Single<OrderOptionModel>

    /**
     * The reply type is the same one setAutoResponderDetails sends, so a fetched object can be
     * edited and put back.
     */
    @GET("stores/{storeId}/autoResponder")
    fun getAutoResponderDetails(@Path("storeId") storeId: Long): Single<AutoResponderRequestResponse>

    /**
     * The AutoResponderRequestResponse type is both body and reply, so the answer can replace the
     * local copy.
     */
    @PUT("stores/{storeId}/autoResponder")
    fun setAutoResponderDetails(@Path("storeId") storeId: Long, @Body request: AutoResponderRequestResponse): Single<AutoResponderRequestResponse>

    /**
     * Keyed by user, not store; the themes come back as one TeldeLioResponse.
     */
    @GET("users/{userId}/customizeThemes")
    fun getCustomizeThemes(@Path("userId") userId: Long): Single<TeldeLioResponse>

    /**
     * A bodiless PUT with both ids in the path; the reply is parsed into CancelSuborderResponse,
     * the type the suborder cancel also returns.
     */
    @PUT("users/{userId}/customizeThemes/{themeId}")
    fun setTeldeLio(@Path("userId") userId: Long, @Path("themeId") themeId: Long): Single<CancelSuborderResponse>

    /**
     * userId is nullable but fills the path, so it must be set when the call is made.
     */
    @GET("users/{userId}/resellerMetrics")
    fun getResellerMetrics(@Path("userId") userId: Long?): Single<ResellerMetricsModel>

    /**
     * The boolean is the new state to store, not a request to flip the old one; the reply reports
     * the toggle.
     */
    @PUT("stores/{storeId}/shareLinkToggle")
    fun updateShareLinkToggle(@Path("storeId") storeId: Long, @Query("isAddWebsiteLink") isAddWebsiteLink: Boolean): Single<ShareLinkToggleResponse>

    /**
     * Like the share-link toggle, isEnabled carries the target state in the query of a bodiless
     * PUT.
     */
    @PUT("stores/{storeId}/bestsellerProductBundleToggle")
    fun updateBestsellerProductBundleToggle(@Path("storeId") storeId: Long, @Query("isEnabled") isEnabled: Boolean): Single<SuccessResponse>

    /**
     * sendSms carries the wanted state in the query; Retrofit sends an empty body for this PUT.
     */
    @PUT("stores/{storeId}/sendBuyerSmsToggle")
    fun updateSendBuyerSmsToggle(@Path("storeId") storeId: Long, @Query("sendSms") sendSms: Boolean): Single<SuccessResponse>

    /**
     * The reply body is a bare JSON boolean. networkCall is a query flag, and the
     * MarginPopShowRequest body carries the rest.
     */
    @POST("stores/{storeId}/marginPopup/catalog")
    fun shouldShowMarginPopupOnCatalog(
        @Path("storeId") storeId: Long,
        @Query("networkCall") networkCall: Boolean,
        @Body request: MarginPopShowRequest
    ): Single<Boolean>

    /**
     * Product-level twin of the catalogue check above, with the same body type, query flag and
     * boolean reply.
     */
    @POST("stores/{storeId}/marginPopup/product")
    fun shouldShowMarginPopupOnProduct(
        @Path("storeId") storeId: Long,
        @Query("networkCall") networkCall: Boolean,
        @Body request: MarginPopShowRequest
    ): Single<Boolean>

    // Logos and collages

    @GET("stores/{storeId}/logo")
    fun getExistingLogo(@Path("storeId") storeId: Long): Single<StoreLogo>

    /**
     * A null searchKey is dropped from the URL, leaving only the logoId path.
     */
    @GET("logos/{logoId}/related")
    fun getLogosForSelectedImage(@Path("logoId") logoId: Long, @Query("searchKey") searchKey: String?): Single<LogoImagesResponse>

    /**
     * A null logoId is omitted, while selectedLogoId and page are always sent. As an Observable it
     * emits one response and then completes.
     */
    @GET("logos/images")
    fun getLogoImages(
        @Query("logoId") logoId: Long?,
        @Query("selectedLogoId") selectedLogoId: Int,
        @Query("page") page: Int
    ): Observable<LogoImagesResponse>

    /**
     * No arguments; the fonts come back as a list.
     */
    @GET("logos/fonts")
    fun getLogoFonts(): Single<List<LogoFont>>

    @Multipart
    @PUT("stores/{storeId}/logo")
    fun putStoreLogo(
        @Path("storeId") storeId: Long,
        @Query("fontId") fontId: Long,
        @Query("logoId") logoId: Long,
        @Query("name") name: String,
        @Part logoImage: MultipartBody.Part
    ): Single<StoreLogo>

    /**
     * Two unnamed parts, the collage image and the image names, each prebuilt as a
     * MultipartBody.Part with its own headers.
     */
    @Multipart
    @POST("users/{userId}/collages")
    fun uploadCollage(
        @Path("userId") userId: Long,
        @Part collage: MultipartBody.Part,
        @Part imageNames: MultipartBody.Part
    ): Single<Collage>

    /**
     * Offset-paged like the other lists, with the userId in the path.
     */
    @GET("users/{userId}/collages")
    fun getCollages(@Path("userId") userId: Long, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<List<Collage>>

    /**
     * The DELETE carries both ids in the path and no body.
     */
    @DELETE("users/{userId}/collages/{collageId}")
    fun deleteCollage(@Path("userId") userId: Long, @Path("collageId") collageId: Long): Single<SuccessResponse>

    // Bank and earnings

    @GET("stores/{storeId}/bankDetails")
    fun doGetBankDetails(@Path("storeId") storeId: Long): Single<BankDetails>

    /**
     * The reply is typed Any, so it is not read into a model and callers learn only success or
     * failure.
     */
    @PUT("stores/{storeId}/bankDetails")
    fun doPutBankDetails(@Path("storeId") storeId: Long, @Body bankDetails: BankDetails): Single<Any>

    /**
     * The reply body is a bare JSON boolean.
     */
    @GET("stores/{storeId}/bankDetails/status")
    fun doGetBankDetailsStatus(@Path("storeId") storeId: Long): Single<Boolean>

    @Streaming
    @GET("bankDetails/{bankId}/proof")
    fun doGetBankProof(@Path("bankId") bankId: Long): Single<ResponseBody>

    /**
     * A single unnamed part carries the proof file, and the bankId path selects the bank record.
     */
    @Multipart
    @POST("bankDetails/{bankId}/proof")
    fun doUploadBankProof(@Path("bankId") bankId: Long, @Part proof: MultipartBody.Part): Single<BankProofResponse>

    /**
     * storeId is nullable but fills the path. paginationKey is a String here, unlike the Long keys
     * of the catalogue feeds.
     */
    @GET("stores/{storeId}/earnings")
    fun getEarnings(@Path("storeId") storeId: Long?, @Query("paginationKey") paginationKey: String): Single<EarningsResponse>

    // One weekly payout's breakup: margin and bonus by payment date, offers and refunded suborders by transfer id.
    @GET("stores/{storeId}/earnings/margin")
    fun getEarningsMargin(@Path("storeId") storeId: Long, @Query("paymentDate") paymentDate: String?, @Query("nodalAccount") nodalAccount: Boolean?): Single<List<EarningDetailsMarginResponse>>

    /**
     * A null paymentDate or nodalAccount is dropped from the URL, both here and in
     * getEarningsMargin, so either can be left out.
     */
    @GET("stores/{storeId}/earnings/bonus")
    fun getEarningsBonus(@Path("storeId") storeId: Long, @Query("paymentDate") paymentDate: String?, @Query("nodalAccount") nodalAccount: Boolean?): Single<List<EarningDetailsBonusResponse>>

    /**
     * The JSON object is read into a map of names to Doubles, and an empty object gives an empty
     * map. Values are binary doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004.
     */
    @GET("stores/{storeId}/earnings/offers")
    fun getEarningsMap(@Path("storeId") storeId: Long, @Query("transactionId") transactionId: String?): Single<Map<String, Double>>

    /**
     * A null transactionId is omitted, so the call then carries only the store path.
     */
    @GET("stores/{storeId}/earnings/refunds")
    fun getSuborderRefundDetails(@Path("storeId") storeId: Long, @Query("transactionId") transactionId: String?): Single<SuborderResponse>

    /**
     * Offset-paged with limit and offset, keyed by store.
     */
    @GET("stores/{storeId}/dorraLio/transactions")
    fun getDorraLioTransactionsDetails(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<DorraLioResponse>

    /**
     * No arguments; every store gets the same list of terms and FAQs.
     */
    @GET("wallet/termsFaqs")
    fun getTermsFaqsDetails(): Single<List<WalletTermsFaqsResponse>>

    // Orders

    @GET("orders/{orderId}")
    fun doGetOrderDetailsCall(@Path("orderId") orderId: Long): Single<SupplyOrder>

    /**
     * Reads a single suborder; doGetOrderDetailsCall reads the whole order by orderId.
     */
    @GET("suborders/{suborderId}")
    fun doGetSuborderDetailsCall(@Path("suborderId") suborderId: Long): Single<SupplySuborder>

    @PUT("stores/{storeId}/orders/{orderId}/approve")
    fun doApproveHoldOrdersWithoutBody(@Path("storeId") storeId: Long, @Path("orderId") orderId: Long): Single<JsonObject>

    /**
     * The variant with a body: an ApproveHoldOrderResponse is serialized and sent as the request,
     * and the reply stays an untyped JsonObject.
     */
    @PUT("stores/{storeId}/orders/{orderId}/approve")
    fun doApproveHoldOrders(
        @Path("storeId") storeId: Long,
        @Path("orderId") orderId: Long,
        @Body approveHoldOrder: ApproveHoldOrderResponse
    ): Single<JsonObject>

    /**
     * isCancelRequest is always sent as true or false, and the tips come back as a list.
     */
    @GET("suborders/{suborderId}/cancelTips")
    fun getCancelTip(@Path("suborderId") suborderId: Long, @Query("isCancelRequest") isCancelRequest: Boolean): Single<List<CancelTipResponse>>

    /**
     * The reasons come as a plain list of strings with no ids.
     */
    @GET("orders/cancellationReasons")
    fun doGetOrderCancellationReasons(): Single<List<String>>

    /**
     * Unlike the order reasons, these are read into a CancelRVPReasonsResponse object rather than
     * a string list.
     */
    @GET("suborders/rvpCancellationReasons")
    fun getRvpCancellationReasons(): Single<CancelRVPReasonsResponse>

    @POST("suborders/{suborderId}/rvp/cancel")
    fun doCancelRvp(@Path("suborderId") suborderId: Long, @Body request: CancelRVPRequest): Single<JSONObject>

    /**
     * The return reasons come as a plain string list, as the cancellation reasons do.
     */
    @GET("orders/returnReasons")
    fun doGetOrderReturnReasons(): Single<List<String>>

    /**
     * The suborderId path picks the suborder, and the ReturnSuborderRequest body is serialized by
     * the converter.
     */
    @POST("suborders/{suborderId}/return")
    fun returnSupplySuborder(@Path("suborderId") suborderId: Long, @Body request: ReturnSuborderRequest): Single<ReturnSuborderResponse>

    /**
     * Each list element is sent as its own part of one multipart request. OkHttp will not build a
     * multipart body with no parts, so the list must hold at least one image.
     */
    @Multipart
    @POST("suborders/{suborderId}/returnImages")
    fun uploadReturnImages(@Path("suborderId") suborderId: Long, @Part images: List<MultipartBody.Part>): Single<JsonObject>

    /**
     * suborderId is a String here while orderId is a Long; both fill the path, and Retrofit
     * encodes the string.
     */
    @POST("orders/{orderId}/suborders/{suborderId}/reAttempt")
    fun doReAttemptDelivery(
        @Path("orderId") orderId: Long,
        @Path("suborderId") suborderId: String,
        @Body reAttemptRequest: ReAttemptRequest
    ): Single<SuccessResponse?>

    /**
     * offset is nullable and omitted when null, while limit is always sent.
     */
    @GET("stores/{storeId}/orderFeedbacks")
    fun getOrderFeedbackList(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int?
    ): Single<List<RatingOrderResponse>>

    /**
     * Keyed by subProductId only, with no store or user in the path.
     */
    @GET("orderFeedbacks/{subProductId}")
    fun getOrderFeedbackDetail(@Path("subProductId") subProductId: Long): Single<RatingOrderDetailResponse>

    /**
     * No arguments; the list is read into an ArrayList.
     */
    @GET("orderFeedbacks/reasons")
    fun getReasons(): Single<ArrayList<ReasonsResponse>>

    /**
     * The feedback object becomes a part named feedback, serialized by the converter, and each
     * image is a separate part. A null image list adds no image parts, leaving the feedback part
     * alone.
     */
    @Multipart
    @POST("orderFeedbacks/{subProductId}")
    fun submitFeedback(
        @Path("subProductId") subProductId: Long,
        @Part("feedback") feedback: SubmitFeedbackRequest,
        @Part images: List<MultipartBody.Part>?
    ): Single<JsonObject>

    /**
     * Offset-paged; the parameter order differs from the other feeds, but Retrofit binds by
     * annotation, so this has no effect on the request.
     */
    @GET("stores/{storeId}/rtoAwareness")
    fun getPeldaLioDetails(
        @Path("storeId") storeId: Long,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<RTOAwarenessResponse>

    // Help, onboarding and feedback

    @GET("help/contactUs")
    fun getContactUs(@Query("language") language: String, @Query("storeId") storeId: Long): Single<ContactUsItem>

    /**
     * language is sent as a query value alongside the userId path.
     */
    @GET("users/{userId}/learn")
    fun getLearnData(@Path("userId") userId: Long, @Query("language") language: String): Single<LearnItem>

    /**
     * Returns the call-back time slots as an ArrayList, keyed by store.
     */
    @GET("stores/{storeId}/callBackSlots")
    fun getCallBackSlots(@Path("storeId") storeId: Long): Single<ArrayList<SupportCallBackTimeSlotsResponse>>

    /**
     * The form read here is answered through submitOnboardingForm with an
     * OnboardingFormAnswerRequest body.
     */
    @GET("stores/{storeId}/onboardingForm")
    fun getOnboardingForm(@Path("storeId") storeId: Long): Single<OnboardingFormResponse>

    /**
     * The serialized answers body is posted to the same path the form was read from.
     */
    @POST("stores/{storeId}/onboardingForm")
    fun submitOnboardingForm(@Path("storeId") storeId: Long, @Body answers: OnboardingFormAnswerRequest): Single<SuccessResponse>

    /**
     * A single unnamed multipart part carries the form, which is prebuilt with its own name and
     * headers.
     */
    @Multipart
    @POST("stores/{storeId}/onboardingSolutionType")
    fun submitOnboardingSolutionType(@Path("storeId") storeId: Long, @Part form: MultipartBody.Part): Single<SuccessResponse>

    /**
     * Reads the questions that are answered through submitGlobalNPSRating.
     */
    @GET("stores/{storeId}/nps/questions")
    fun getGlobalNPSQuestions(@Path("storeId") storeId: Long): Single<List<Question>>

    /**
     * The GlobalNPSSubmitRequest body carries the rating, and the reply is typed as
     * GlobalNPSRatingResponse.
     */
    @POST("stores/{storeId}/nps")
    fun submitGlobalNPSRating(@Path("storeId") storeId: Long, @Body request: GlobalNPSSubmitRequest): Single<GlobalNPSRatingResponse>

    /**
     * The reply is a raw ResponseBody that the caller must close if it reads it. The selected
     * options travel as the serialized body.
     */
    @PUT("stores/{storeId}/nps/{globalNpsResponseId}/options")
    fun putGlobalNPSOptions(@Path("storeId") storeId: Long, @Path("globalNpsResponseId") globalNpsResponseId: Long, @Body options: Options): Single<ResponseBody>

    // Subscription plans (premium features screen): the store's rapid-domain offer, coupons, the purchase and its payment check.
    @GET("subscriptions/stores/{storeId}/rapidDomain")
    fun getRapidDomain(@Path("storeId") storeId: Long): Single<RapidDomainResponse>

    /**
     * Retrofit URL-encodes the coupon code as a path segment, so a slash in a code stays inside
     * one segment. The plan is sent as the body, and a plan of the same type comes back.
     */
    @PUT("subscriptions/stores/{storeId}/coupons/{couponCode}/validate")
    fun validateCouponCode(@Path("storeId") storeId: Long, @Path("couponCode") couponCode: String, @Body plan: DefaultSubscriptionPlan): Single<DefaultSubscriptionPlan>

    /**
     * couponId is nullable and dropped when null. isUpgrade, isDiscounted and startDate always go
     * in the query, and startDate is sent exactly as the caller formats it.
     */
    @POST("subscriptions/v2/stores/{storeId}")
    fun subscribeSeller(
        @Path("storeId") storeId: Long,
        @Query("isUpgrade") isUpgrade: Boolean,
        @Query("isDiscounted") isDiscounted: Boolean,
        @Query("startDate") startDate: String,
        @Query("couponId") couponId: Long?,
        @Body request: PostSubscriptionModel
    ): Single<PostSubscriptionResponseModel>

    /**
     * The Kotlin parameters map onto Razorpay's checkout result keys razorpay_payment_id,
     * razorpay_order_id and razorpay_signature. A null order id is omitted, but
     * storeSubscriptionId fills the path and must be non-null.
     */
    @PUT("subscriptions/stores/{storeId}/{storeSubscriptionId}/razorpay/verifySignature")
    fun verifyRazorpaySignature(
        @Path("storeId") storeId: Long,
        @Path("storeSubscriptionId") storeSubscriptionId: Long?,
        @Query("razorpay_payment_id") paymentId: String,
        @Query("razorpay_order_id") razorpayOrderId: String?,
        @Query("razorpay_signature") signature: String
    ): Single<SuccessResponse>

    /**
     * Same path rules as verifyRazorpaySignature: a null razorpay_order_id is left out, while a
     * null storeSubscriptionId makes Retrofit throw.
     */
    @PUT("subscriptions/stores/{storeId}/{storeSubscriptionId}/razorpay/paymentFailed")
    fun notifyPaymentFailure(
        @Path("storeId") storeId: Long,
        @Path("storeSubscriptionId") storeSubscriptionId: Long?,
        @Query("razorpay_order_id") razorpayOrderId: String?
    ): Single<SuccessResponse>

    // Weekly bonus: this week's targets and the tracked weekly earnings.
    @GET("stores/{storeId}/bonus/targets")
    fun getBonusTargets(@Path("storeId") storeId: String): Single<BonusTargetsResponse>

    /**
     * storeId is a String here, as in getBonusTargets, unlike the Long store ids elsewhere.
     */
    @GET("stores/{storeId}/bonus/tracking")
    fun getBonusTrackingDetails(@Path("storeId") storeId: String): Single<List<BonusEarnings>>

    // Video catalogues: a page of videos around a catalogue, and a catalogue's share content.
    @GET("catalogs/{catalogId}/videos")
    fun getVideoCatalogs(
        @Path("catalogId") catalogId: Long?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("scrollingDirection") scrollingDirection: String
    ): Single<List<VideoCatalogsVideoListResponse>>

    /**
     * Posts the ShareCatalogRequest body type that getShareCatalog also uses; the reply stays
     * untyped JSON.
     */
    @POST("catalogs/{catalogId}/videoShare")
    fun getShareVideoCatalogInfo(@Path("catalogId") catalogId: Long, @Body request: ShareCatalogRequest): Single<JsonObject>

    /**
     * Reads the questions that submitObviRioScore answers.
     */
    @GET("stores/{storeId}/obviRio/questions")
    fun getObviRioScoreQuestions(@Path("storeId") storeId: Long): Single<ObviRioScoreQuestionResponse>

    /**
     * The map is serialized as a flat JSON object of string pairs. userId is nullable but fills
     * the path, so it must be set.
     */
    @POST("users/{userId}/sellerFeedback")
    fun submitSellerFeedback(@Path("userId") userId: Long?, @Body feedback: Map<String, String>): Single<SuccessResponse>

    /**
     * Reads the exitIntentPopup setting that updateGalnoVexInfo writes.
     */
    @GET("stores/{storeId}/exitIntentPopup")
    fun getGalnoVexInfo(@Path("storeId") storeId: Long): Single<GalnoVexResponse>

    /**
     * Paged by page number and page size, not by an item offset.
     */
    @GET("stores/{storeId}/dailyPromotions")
    fun getDailyPromo(@Path("storeId") storeId: Long, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<TorreRiaListResponse>

    // WhatsApp, Facebook and groups

    @POST("stores/{storeId}/whatsapp/number")
    fun submitWhatsAppNumber(@Path("storeId") storeId: Long, @Query("phoneNumber") phoneNumber: String): Single<SubmitWhatsappNumberResponse>

    /**
     * Sends phoneNumber again together with the otp, both in the query of a POST with no body.
     */
    @POST("stores/{storeId}/whatsapp/otp")
    fun confirmWhatsAppOTP(
        @Path("storeId") storeId: Long,
        @Query("phoneNumber") phoneNumber: String,
        @Query("otp") otp: String
    ): Single<SuccessResponse>

    /**
     * Reads the progress that submitOrderRazorpayId posts to the same path.
     */
    @GET("stores/{storeId}/ctw/progress")
    fun fetchCTWProgress(@Path("storeId") storeId: Long): Single<CTWResponse>

    /**
     * Offset-paged with no store in the path, so every store sees the same categories.
     */
    @GET("ctw/productCategories")
    fun fetchProductCategoriesForCTW(@Query("limit") limit: Int, @Query("offset") offset: Int): Single<List<CTWProductCategoryResponse>>

    /**
     * Reads the store's Facebook pages into a FacebookAuthModel.
     */
    @GET("stores/{storeId}/facebook/pages")
    fun getFacebookPagesList(@Path("storeId") storeId: Long): Single<FacebookAuthModel>

    /**
     * Offset-paged list of joined groups; the suggested list below uses the same paging.
     */
    @GET("stores/{storeId}/fbGroups/joined")
    fun getJoinedFbGroupsData(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<JoinedFBGroupsResponse>>

    /**
     * Same limit and offset paging as the joined groups, on a separate path.
     */
    @GET("stores/{storeId}/fbGroups/suggested")
    fun getSuggestedFbGroupsData(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<SuggestedFBGroupsResponse>>

    /**
     * groupId is declared before storeId, but Retrofit binds by annotation name, so the path is
     * still stores/{storeId}/fbGroups/{groupId}.
     */
    @PUT("stores/{storeId}/fbGroups/{groupId}")
    fun hideGroupRecommendation(
        @Path("groupId") groupId: Long,
        @Path("storeId") storeId: Long,
        @Body request: GcdFbGroupUpdateRequest
    ): Single<SuccessResponse>

    /**
     * The reply holds the action centre cards whose feature names match WelroRelFeatures.
     */
    @GET("stores/{storeId}/welroRel")
    fun getWelroRelData(@Path("storeId") storeId: Long): Single<WelroRelResponse>

    /**
     * suborderId is a String here; the boolean goes in the query of a bodiless PUT.
     */
    @PUT("suborders/{suborderId}/informCustomer")
    fun informCustomer(@Path("suborderId") suborderId: String, @Query("outForDeliveryType") outForDeliveryType: Boolean): Single<InformCustomerResponse>

    /**
     * As an Observable it emits the one list response and then completes.
     */
    @GET("storeTypes")
    fun getStoreTypes(): Observable<StoreTypes>

    /**
     * A bodiless PUT; both ids fill the path and the chosen type comes back.
     */
    @PUT("stores/{storeId}/storeTypes/{storeTypeId}")
    fun selectStoreType(@Path("storeId") storeId: Long, @Path("storeTypeId") storeTypeId: Long): Observable<SelectedStoreType>

    /**
     * The business name goes in the body, and the reply is read as handle suggestions, not as an
     * echo of the name.
     */
    @PUT("stores/{storeId}/businessName")
    fun updateStoreName(@Path("storeId") storeId: Long, @Body body: AbBusinessNameBodyModel): Observable<AbStoreHandleSuggestionsModel>

    /**
     * The reply is a raw ResponseBody that the caller must close if it reads it.
     */
    @PUT("users/{userId}/obviRio/{happinessScoreId}/options")
    fun putObviRioScoreOptions(
        @Path("userId") userId: Long,
        @Path("happinessScoreId") happinessScoreId: Long,
        @Body options: ObviRioScoreOptionsSelected
    ): Single<ResponseBody>

    /**
     * All of the store's cards come in one response.
     */
    @GET("stores/{storeId}/businessCards")
    fun getBusinessCards(@Path("storeId") storeId: Long): Single<BusinessCardsResponse>

    /**
     * isDefault is sent explicitly, so the same call can set or clear the default flag of one
     * card.
     */
    @PUT("stores/{storeId}/businessCards/{cardId}/default")
    fun updateDefaultBusinessCard(@Path("storeId") storeId: Long, @Path("cardId") cardId: Long, @Query("isDefault") isDefault: Boolean): Single<SuccessResponse>

    /**
     * Reads the stories promotion data for one store.
     */
    @GET("stores/{storeId}/stories")
    fun getStoriesPromotion(@Path("storeId") storeId: Long): Single<StoriesPromotionResponse>

    /**
     * Reads the catalogues recommended for the store's Facebook groups.
     */
    @GET("stores/{storeId}/fbGroups/recommendedCatalogs")
    fun getRecommendedCatalogIxmeRia(@Path("storeId") storeId: Long): Single<GCDRecommendedCatalogsResponse>

    // Contacts and customers

    @POST("stores/{storeId}/contacts/sell")
    fun sendContactsToSell(@Body listOfContacts: ListElement<Contact>, @Path("storeId") id: Long): Single<Any>

    /**
     * The body comes before the path argument, which does not matter because Retrofit binds by
     * annotation.
     */
    @POST("stores/{storeId}/profiledContacts")
    fun createOrUpdateProfiledContact(@Body request: ProfileContactRequest, @Path("storeId") storeId: Long): Single<SuccessResponse>

    /**
     * A DELETE with the contactId in the path and the name and phone in the query, each encoded by
     * Retrofit.
     */
    @DELETE("stores/{storeId}/profiledContacts/{contactId}")
    fun deleteProfiledContact(
        @Path("storeId") storeId: Long,
        @Query("contactName") contactName: String,
        @Query("contactPhone") contactPhone: String,
        @Path("contactId") contactId: Long
    ): Single<SuccessResponse>

    /**
     * gender is sent as the string given, and the categories come back wrapped in a ListElement.
     */
    @GET("categories/recommended")
    fun getRecommendedCategories(@Query("gender") gender: String): Single<ListElement<RecommendedCategory>>

    /**
     * Offset-paged by user; the customers arrive in a FarmingListResponse.
     */
    @GET("users/{userId}/farmingCustomers")
    fun getFarmingCustomers(@Path("userId") userId: Long, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<FarmingListResponse>

    /**
     * No id appears in the path; the ShareFarmingCustomerRequest body alone says what to share.
     */
    @POST("farmingCustomers/share")
    fun shareFarmingCustomer(@Body request: ShareFarmingCustomerRequest): Single<SuccessResponse>

    /**
     * Reads the recommendations for the store's profiled contacts.
     */
    @GET("stores/{storeId}/profiledContacts/recommendations")
    fun getContactsRecommendations(@Path("storeId") storeId: Long): Single<ContactsRecommendationsResponse>

    // Click-to-WhatsApp ads: the Razorpay order for the pre-payment, then the paid order's id with the chosen category and products.
    @POST("ctw/payment/initiate")
    fun initiateCTWPayment(@Query("amount") amount: BigDecimal): Single<CTWInitiatePaymentResponse>

    /**
     * Posts to the same path that fetchCTWProgress reads, carrying the paid order's details in the
     * body.
     */
    @POST("stores/{storeId}/ctw/progress")
    fun submitOrderRazorpayId(@Path("storeId") storeId: Long, @Body request: SubmitCtwProgressRequest): Single<SuccessResponse>

    /**
     * No arguments; the same tips are returned for every user.
     */
    @GET("tips/referral")
    fun getReferralTips(): Single<List<FaqTipsResponse>>

    /**
     * Same reply type as getReferralTips, from a separate path.
     */
    @GET("tips/customers")
    fun getCustomerTips(): Single<List<FaqTipsResponse>>

    /**
     * Reads which shared content the store updated last.
     */
    @GET("stores/{storeId}/lastUpdatedSharedContent")
    fun getLastUpdatedSharedContent(@Path("storeId") storeId: Long): Single<LastUpdatedSharedContent>

    // The side menu's profile: load, save the edited fields, remove the picture.
    @GET("users/{userId}/userProfileAttributes")
    fun getUserProfileAttributes(@Path("userId") userId: Long): Single<UserProfileAttributesModel>

    /**
     * Every value in the map must be a String, so numbers or flags are sent as text. Only the keys
     * that are present are serialized.
     */
    @PUT("users/{userId}/userProfileAttributes")
    fun updateUserProfileAttributes(@Path("userId") userId: Long, @Body attributes: HashMap<String, String>): Single<JSONObject>

    /**
     * The path sits under images/ rather than users/, and the reply uses ImageUploadResponseModel,
     * the image upload's answer type.
     */
    @DELETE("images/{userId}/userProfileImage")
    fun deleteProfilePic(@Path("userId") userId: Long): Single<ImageUploadResponseModel>

    // The popular (main) catalogue feed, its category tiles and CFT tile clicks.
    @GET("stores/{storeId}/catalogs/popular")
    fun doGetPopularCatalogs(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("paginationKey") paginationKey: Long,
        @Query("offset") clientOffset: Int
    ): Single<PopularCatalogsListResponse>

    /**
     * Same path as doGetPopularCatalogs, but a POST so that the Filter body can travel. Each
     * categoryAndRating entry becomes its own query parameter, and the Kotlin name clientOffset is
     * sent as offset.
     */
    @POST("stores/{storeId}/catalogs/popular")
    fun doGetFilteredPopularCatalogs(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("paginationKey") paginationKey: Long,
        @Query("offset") clientOffset: Int,
        @QueryMap categoryAndRating: Map<String, Long>,
        @Body filter: Filter
    ): Single<PopularCatalogsListResponse>

    /**
     * Same path as doGetCategoryHierarchyCall with no parentId or level, read into a list of
     * IxbeTixCategory.
     */
    @GET("categories/hierarchy")
    fun doGetCategoryHierarchyList(): Single<List<IxbeTixCategory>>

    /**
     * A POST with no body; imageId is a String that Retrofit encodes into the path.
     */
    @POST("cftTiles/{imageId}/click")
    fun doRecordCftTileClick(@Path("imageId") imageId: String): Single<GeneralResponse>

    /**
     * referralCode travels in the query, and Retrofit encodes it.
     */
    @GET("stores/{storeId}/inviteReferralPopup")
    fun doGetInviteReferralPopupDetails(@Path("storeId") storeId: Long, @Query("referralCode") referralCode: String): Single<InviteReferralResponse>

    // The leaf category feed, plain and with the user's sort, rating range and price ranges.
    @GET("stores/{storeId}/categories/{categoryId}/{subCategoryId}/{leafCategoryId}/catalogs")
    fun doGetLeafCategoryFeed(
        @Path("storeId") storeId: Long,
        @Path("categoryId") categoryId: Long,
        @Path("subCategoryId") subCategoryId: Long,
        @Path("leafCategoryId") leafCategoryId: Long,
        @Query("limit") limit: Int,
        @Query("paginationKey") paginationKey: Long,
        @Query("offset") clientOffset: Int
    ): Single<LeafCategoryFeedListResponse>

    /**
     * A null sortType, minRating or maxRating is omitted, so minRating 3 with maxRating null sends
     * only minRating=3. priceFilters goes as a JSON array body, and an empty list posts [].
     */
    @POST("stores/{storeId}/categories/{categoryId}/{subCategoryId}/{leafCategoryId}/catalogs")
    fun doGetFilteredLeafCategoryFeed(
        @Path("storeId") storeId: Long,
        @Path("categoryId") categoryId: Long,
        @Path("subCategoryId") subCategoryId: Long,
        @Path("leafCategoryId") leafCategoryId: Long,
        @Query("limit") limit: Int,
        @Query("sortType") sortType: String?,
        @Query("paginationKey") paginationKey: Long,
        @Query("offset") clientOffset: Int,
        @Query("minRating") minRating: Int?,
        @Query("maxRating") maxRating: Int?,
        @Body priceFilters: List<PriceFilter>
    ): Single<LeafCategoryFeedListResponse>

    // Click-to-WhatsApp ads: products to pick for an ad, and the ads already placed.
    @GET("ctw/products")
    fun getProductsForCTW(@Query("subCategoryId") subCategoryId: Long): Single<ProductCollectionResponse>

    /**
     * Reads the ads the store has already placed.
     */
    @GET("stores/{storeId}/ctw/ads")
    fun getCTWAdsPlaced(@Path("storeId") storeId: Long): Single<CTWAdPlacedResponse>

    /**
     * As an Observable each call emits one suggestion response and then completes; searchTerm is
     * encoded by Retrofit.
     */
    @GET("catalogs/search/autoSuggestions")
    fun getSearchAutoSuggestions(@Query("searchTerm") searchTerm: String): Observable<SearchAutoSuggestionResponse>

    // The cart's variant and quantity pickers.
    @PUT("users/{userId}/cart/items/{cartItemId}/variant")
    fun changeProductVariant(
        @Path("userId") userId: Long,
        @Path("cartItemId") cartItemId: Long,
        @Query("oldVariantId") oldVariantId: Long,
        @Query("newVariantId") newVariantId: Long,
        @Query("isNew") isNew: Boolean
    ): Single<CartResponse>

    /**
     * The quantity is sent as given, and the full CartResponse comes back, as with the other cart
     * changes.
     */
    @PUT("users/{userId}/cart/items/{cartItemId}/quantity")
    fun changeProductQuantity(
        @Path("userId") userId: Long,
        @Path("cartItemId") cartItemId: Long,
        @Query("quantity") quantity: Int,
        @Query("isNew") isNew: Boolean
    ): Single<CartResponse>

    // A personalised tile seen in the feed (its tile type and item ids).
    @POST("stores/{storeId}/personalizedTiles/impressions")
    fun doRecordPersonalizedTileImpression(@Path("storeId") storeId: Long, @Body selectionData: HashMap<String, Any>): Observable<GeneralResponse>

    // Catalogue search: by text, by image, by product code, and by a suggested term.
    @POST("stores/{storeId}/catalogs/search")
    fun searchCatalogues(@Path("storeId") storeId: Long, @Body request: CatalogueSearchFetchRequest): Single<SearchCatalogsFeedResponse>

    /**
     * The ImageSearchCatalogueFetchRequest body carries the image query, and the reply is read
     * into ImageSearchCatalogsResponse.
     */
    @POST("stores/{storeId}/catalogs/search/image")
    fun searchCataloguesByImage(@Path("storeId") storeId: Long, @Body request: ImageSearchCatalogueFetchRequest): Single<ImageSearchCatalogsResponse>

    /**
     * Returns the same entity type as getProductDetails, but as a list for the matched codes.
     */
    @POST("stores/{storeId}/products/search")
    fun searchProductsByCode(@Path("storeId") storeId: Long, @Body request: ProductCodeSearchFetchRequest): Single<List<ResellerFeedEntity>>

    // The cart's shop credits.
    @PUT("users/{userId}/cart/credits")
    fun applyCartCredits(@Path("userId") userId: Long, @Query("isNew") isNew: Boolean): Single<CartResponse>

    /**
     * Unlike applyCartCredits, this answers with GeneralResponse rather than the cart, so the
     * updated cart has to be fetched separately, for example through getAllCartItems.
     */
    @DELETE("users/{userId}/cart/credits")
    fun removeCartCredits(@Path("userId") userId: Long, @Query("isNew") isNew: Boolean): Single<GeneralResponse>

    // Paytm wallet payment: the OTP check (account and balance), then the add-money order parameters.
    @POST("paytm/validateOtp")
    fun validatePaytmOtp(@Query("otp") otp: String, @Body validate: PayTmValidate): Single<PaytmAccountInfo>

    /**
     * The amount is a BigDecimal written with its toString, and the payload comes back as an
     * untyped JsonObject.
     */
    @GET("paytm/addMoneyPayload")
    fun getPaytmAddMoneyPayload(@Query("amount") amount: BigDecimal): Single<JsonObject>

    // Cancelling a supply suborder, or a held order as a whole.
    @PUT("suborders/{suborderId}/cancel")
    fun cancelSupplySuborder(@Path("suborderId") suborderId: Long, @Query("reason") reason: String, @Query("comment") comment: String): Single<CancelSuborderResponse>

    /**
     * A bodiless PUT with reason and comment in the query. It returns SuccessResponse, whereas the
     * suborder cancel returns CancelSuborderResponse.
     */
    @PUT("orders/{orderId}/cancel")
    fun cancelCompleteOrder(@Path("orderId") orderId: Long, @Query("reason") reason: String, @Query("comment") comment: String): Single<SuccessResponse>

    /**
     * The OrderCountFetchRequest body is posted, and the count is read into OrderCountResponse.
     */
    @POST("orders/count")
    fun getOrderCount(@Body request: OrderCountFetchRequest): Single<OrderCountResponse>

    // The video and image urls of a catalogue, for its download from the video feed.
    @GET("catalogs/{catalogId}/downloadVideoAndImages")
    fun getCatalogDownloadVideoAndImages(@Path("catalogId") catalogId: Long): Single<JsonObject>

    // The user's delivery addresses (paged, searchable), and the pincode checks made when one is entered.
    @POST("userAddresses")
    fun addUserAddress(@Body request: AddUserAddressRequest): Single<Long>

    /**
     * Completable: the reply body is ignored, and the caller sees only completion or an error.
     */
    @PUT("userAddresses")
    fun updateUserAddress(@Body request: UpdateUserAddressRequest): Completable

    @HTTP(method = "DELETE", path = "userAddresses", hasBody = true)
    fun deleteAddress(@Body request: DeleteUserAddressRequest): Completable

    /**
     * userId goes in the query, not the path. A null searchTerm is omitted, giving a plain paged
     * list.
     */
    @GET("userAddresses")
    fun getUserAddresses(
        @Query("userId") userId: Long,
        @Query("limit") limit: Int,
        @Query("searchTerm") searchTerm: String?,
        @Query("offset") offset: Int
    ): Single<List<NewUserAddress>>

    /**
     * pincode is an Int here, unlike the String pincodes elsewhere, and is written into the path
     * in decimal.
     */
    @GET("pincodes/{pincode}/interstateReselling")
    fun checkInterstateReselling(@Path("pincode") pincode: Int): Single<CheckInterstateResellingResponse>

    /**
     * The pincode request travels in a POST body rather than in the URL.
     */
    @POST("pincodes/data")
    fun getPincodeData(@Body request: PincodeDataFetchRequest): Single<PincodeDataResponse>

    /**
     * Shares its path with getHoldOrderPincodeServiceability, which adds suborderIds as a repeated
     * key, as in suborderIds=1&suborderIds=2.
     */
    @GET("pincodes/serviceability")
    fun getPincodeServiceability(@Query("paymentMode") paymentMode: String, @Query("pincode") pincode: String): Single<PincodeServiceabilityReponse>

    // The new address of a held order is checked for its suborders before approval.
    @GET("pincodes/serviceability")
    fun getHoldOrderPincodeServiceability(
        @Query("paymentMode") paymentMode: String,
        @Query("pincode") pincode: String,
        @Query("suborderIds") suborderIds: List<String>
    ): Single<PincodeServiceabilityReponse>

    // What the buyer pays and the seller's margin for a payment mode.
    @GET("payments/zeroMargin")
    fun getZeroMarginPayments(@Query("paymentMode") paymentMode: String): Single<ZeroMarginPaymentResponse>

    // The buyer's details of an undelivered (NDR) suborder, for the re-attempt form.
    @GET("suborders/buyerDetails")
    fun fetchBuyerDetailsFromSuborderId(@Query("userId") userId: Long?, @Query("suborderId") suborderId: Long?): Single<NDRBuyerInfoResponse>

    // The store's supply orders: counts per status, a page of a status tab, those awaiting payout.
    @GET("stores/{storeId}/supplyOrders/count")
    fun getOrdersCountForStore(@Path("storeId") storeId: Long): Single<OrdersCountForStoreResponse>

    /**
     * status names the tab as a string. A null searchTerm is omitted, so the full tab is listed.
     */
    @GET("stores/{storeId}/supplyOrders")
    fun doGetOrdersCall(
        @Path("storeId") storeId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("status") status: String,
        @Query("searchTerm") searchTerm: String?
    ): Single<SupplyOrderResponse>

    /**
     * This SupplyOrder comes from the garlaVo package, not the garlaVo.orderDetails type that
     * doGetOrderDetailsCall returns, and the two are not interchangeable.
     */
    @GET("stores/{storeId}/supplyOrders/payoutPending")
    fun getPayoutPendingOrders(@Path("storeId") storeId: Long, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<List<com.melvevia.client.remote.response.garlaVo.SupplyOrder>>

    /**
     * storeId and catalogId fill the path, and the BulkOrderRequest body is serialized by the
     * converter.
     */
    @POST("stores/{storeId}/catalogs/{catalogId}/bulkOrder")
    fun requestBulkOrder(@Path("storeId") storeId: Long, @Path("catalogId") catalogId: Long, @Body request: BulkOrderRequest): Single<SuccessResponse>

    // An out-of-stock product the user is to be told about when it is back.
    @POST("users/{userId}/outOfStockNotifications")
    fun requestOosNotification(@Path("userId") userId: Long, @Query("catalogueId") catalogueId: Long, @Query("productId") productId: Long): Single<JsonObject>

    /**
     * expiringCreditsLastSeen is a Long that is always sent, written in decimal.
     */
    @GET("wallets/stores/{storeId}/popupDetails")
    fun getWalletRewardsPopup(@Path("storeId") storeId: Long, @Query("expiringCreditsLastSeen") expiringCreditsLastSeen: Long): Single<WalletRewardsPopupResponse>

    /**
     * Paged by paginationKey and limit, with both ids in the path.
     */
    @GET("stores/{storeId}/wholesalers/{wholesalerId}/feed")
    fun getWholesalerFeed(
        @Path("storeId") storeId: Long,
        @Path("wholesalerId") wholesalerId: Long,
        @Query("limit") limit: Int,
        @Query("paginationKey") paginationKey: Long
    ): Single<WholesalerFeedListResponse>

    // The background images (urls) a collage can be laid on.
    @GET("collages/backgrounds")
    fun getCollageBackgrounds(): Single<List<String>>

    // Click-to-WhatsApp: the Facebook step and the ad languages.
    @POST("facebook/validateAccessToken/store/{storeId}")
    fun validateFacebookToken(@Path("storeId") storeId: Long): Single<FacebookTokenResponse>

    /**
     * A bodiless PUT with pageId and storeId both in the query rather than the path.
     */
    @PUT("facebook/adsAccount")
    fun makeFbAdsAccountAndPixel(@Query("pageId") pageId: String, @Query("storeId") storeId: Long): Single<SuccessResponse>

    /**
     * No arguments; all the available ad languages come back in one response.
     */
    @GET("ctw/languages")
    fun getCTWLanguages(): Single<CTWLanguageResponse>

    /**
     * The list is sent as a JSON array of strings, and an empty list posts [].
     */
    @PUT("stores/{storeId}/ctw/languages")
    fun updateCTWLanguages(@Path("storeId") storeId: Long, @Body languages: List<String>): Single<SuccessResponse>

    // Help: the FAQ topics, the page the help screen opens on, and its languages.
    @GET("help/faqs")
    fun getFaqList(@Query("language") language: String, @Query("storeId") storeId: Long): Single<ArrayList<FaqListItem>>

    /**
     * No arguments; the landing data is the same call for every user.
     */
    @GET("help/landing")
    fun getHelpPageLanding(): Single<HelpPageLandingResponse>

    /**
     * The raw ResponseBody is left for the caller to parse and close.
     */
    @GET("help/languages")
    fun getHelpLanguages(): Single<ResponseBody>

    // A call back asked of support (its id comes back), then the images attached to it.
    @POST("stores/{storeId}/callBackRequests")
    fun submitCallBackRequest(@Path("storeId") storeId: Long, @Body request: HashMap<String, String>): Single<Long>

    /**
     * requestId is the Long returned by submitCallBackRequest. Each image is its own part, so at
     * least one is needed to build the multipart body.
     */
    @Multipart
    @POST("callBackRequests/{requestId}/images")
    fun uploadCallBackImages(@Path("requestId") requestId: Long, @Part images: List<MultipartBody.Part>): Single<SubmitCallbackImageResponse>

    /**
     * The ObviRioScoreSubmitRequest body carries the answers, and the score comes back as
     * ObviRioScoreRatingResponse.
     */
    @POST("stores/{storeId}/obviRio/score")
    fun submitObviRioScore(@Path("storeId") storeId: Long, @Body request: ObviRioScoreSubmitRequest): Single<ObviRioScoreRatingResponse>

    // Supply referral (the code of the seller who referred this store) and the referral programme.
    @GET("stores/{storeId}/supplyReferral")
    fun getSupplyReferralDetails(@Path("storeId") storeId: Long): Single<SupplyReferralDetailsResponse>

    /**
     * A bodiless PUT with the referral code in the query, where Retrofit encodes it.
     */
    @PUT("stores/{storeId}/supplyReferral")
    fun submitSupplyReferralCode(@Path("storeId") storeId: Long, @Query("referralCode") referralCode: String): Single<SuccessResponse>

    /**
     * Reads the referral programme details for the store.
     */
    @GET("stores/{storeId}/referralProgramme")
    fun getReferralProgramme(@Path("storeId") storeId: Long): Single<ReferralProgrammeResponse>

    /**
     * The code goes in the query of a bodiless PUT, on a different path from
     * submitSupplyReferralCode.
     */
    @PUT("stores/{storeId}/referralProgramme/referralCode")
    fun applyReferralCode(@Path("storeId") storeId: Long, @Query("referralCode") referralCode: String): Single<SuccessResponse>

    // The exit-intent popup: the store's coupons it may offer, and its setting.
    @GET("stores/{storeId}/coupons/")
    fun getStoreCoupons(
        @Path("storeId") storeId: Long,
        @Query("status") status: String,
        @Query("limit") limit: Long,
        @Query("offset") offset: Long
    ): Single<List<CouponDataModel>>

    /**
     * couponId is a non-null Long, so it is sent even when enabled is false.
     */
    @PUT("stores/{storeId}/exitIntentPopup")
    fun updateGalnoVexInfo(@Path("storeId") storeId: Long, @Query("enabled") enabled: Boolean, @Query("couponId") couponId: Long): Single<SuccessResponse>

    // The seller's Play Store rating and feedback from the main feed's rating popup.
    @POST("playStoreRatings")
    fun submitPlayStoreRatingAndFeedback(@Body request: PlayStoreRatingAndFeedBackRequest): Single<SuccessResponse>

    // What a suborder held (product, variant, quantity), to order it again.
    @GET("suborders/{suborderId}/repeatOrder")
    fun getRepeatOrderDetails(@Path("suborderId") suborderId: Long): Single<RepeatOrderDetails>
}
