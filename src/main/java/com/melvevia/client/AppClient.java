/*
 * Builds one cached Retrofit client for the app's REST API and wraps a share of its endpoints in
 * static helpers that report to an ApiCallback. getApiClient picks the live or test base URL,
 * passes each URL through serverUrl so a serverOverride redirects it, builds the OkHttp client
 * from Networking plus an UnauthorizedInterceptor that shares the Otto bus, and caches the
 * Retrofit instance and the IApiClient proxy until resetApiClient clears them. Each helper fetches
 * that proxy and enqueues its call. On the main thread, 2xx bodies then go to onSuccess, while
 * failures and error statuses go through UiUtils; many write helpers then post on the shared bus.
 * All state is static and shared: context and the server flags are read only when the client is
 * built, so set them before the first request or reset the client afterwards.
 */
package com.melvevia.client;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import app.api.callbacks.AllShippingChargesResponse;
import app.api.callbacks.ApiError;
import app.api.callbacks.UnauthorizedInterceptor;
import app.core.bundle.UiUtils;

import com.melvevia.client.remote.Networking;
import com.melvevia.client.remote.request.reviewrating.SubmitAnswerRequest;
import com.melvevia.client.remote.response.SharingDataResponse;
import com.melvevia.client.remote.response.WAGradOptInPopupResponse;
import com.melvevia.client.remote.response.WalletRewardsPopupResponse;
import com.melvevia.client.remote.response.reviewrating.ShowReviewResponse;
import com.melvevia.client.remote.response.reviewrating.SubmitScoreResponse;
import com.ixneto.AbBusinessNameBodyModel;
import com.ixneto.AbProductDetailUploadModal;
import com.ixneto.AbProductUploadResponse;
import com.ixneto.AbStoreHandleSuggestionsModel;
import com.ixneto.AddWholesalePriceModel;
import com.ixneto.AlreadyJoinedFbGroupResponse;
import com.ixneto.AppFolderFileData;
import com.ixneto.AuthTokenModel;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.BuyerOrderPaymentOptions;
import com.ixneto.CATaxFilingRequestModel;
import com.ixneto.ChangePasswordModel;
import com.ixneto.CustomVariantCategoryLists;
import com.ixneto.CustomVariantListModel;
import com.ixneto.CustomerEntity;
import com.ixneto.DeleteImagesModel;
import com.ixneto.DifferentRTOShippersResponse;
import com.ixneto.ExpressDeliveryRequestModal;
import com.ixneto.FacebookTokenResponse;
import com.ixneto.GSTCategoryListModel;
import com.ixneto.GSTDetailsModel;
import com.ixneto.GSTProductAppyModel;
import com.ixneto.GSTSearchCategoryModelList;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.GetStoreResponse;
import com.ixneto.GstDetailsResponseModel;
import com.ixneto.IncomingPhoneCallNumberInfoResponse;
import com.ixneto.InstagramProduct;
import com.ixneto.LongListWrapper;
import com.ixneto.MerchantType;
import com.ixneto.NewGSTCategoryListModel;
import com.ixneto.NonReturnableCategories;
import com.ixneto.Notification;
import com.ixneto.OnboardingVideosResponse;
import com.ixneto.PickupTimeResponse;
import com.ixneto.ProductInventoryList;
import com.ixneto.ProductsListElement;
import com.ixneto.ReferralListAndDataModel;
import com.ixneto.ReferredFriendsModel;
import com.ixneto.ReferrerIdShare;
import com.ixneto.ReferrerResponse;
import com.ixneto.ResellProductsListModel;
import com.ixneto.ReversePickupRequestModel;
import com.ixneto.SellerShippersModel;
import com.ixneto.SellerShippersReturnRateModel;
import com.ixneto.SendInstalledPackagesDataModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareRequest;
import com.ixneto.ShareUrlModel;
import com.ixneto.ShippingAddressList;
import com.ixneto.ShippingAddressRequestModel;
import com.ixneto.Shop101HelpModel;
import com.ixneto.SocialMediaLikesFollowersModelList;
import com.ixneto.StoreCollageModel;
import com.ixneto.StoreCustomerList;
import com.ixneto.StoreFeed;
import com.ixneto.StoreList;
import com.ixneto.StoreProductsResponse;
import com.ixneto.StringListElements;
import com.ixneto.SuccessResponse;
import com.ixneto.UpdateProductRequest;
import com.ixneto.UpdateSellingAndIcStateRequestModel;
import com.ixneto.UpdateWholesaleProductRequest;
import com.ixneto.UserProfileAttributes;
import com.ixneto.UserPurchaseHistoryList;
import com.ixneto.UserTrueCallerDetails;
import com.ixneto.UserVideoLanguage;
import com.ixneto.WABusinessNudge;
import com.ixneto.WeightDisputeOrderModel;
import com.ixneto.abandoncarts.GetAbandonCartServicesModel;
import com.ixneto.abandoncarts.GetAbandonedCartProductsModel;
import com.ixneto.abandoncarts.GetAbandonersModel;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;
import com.ixneto.abtesting.ABRequestOTPResponseModel;
import com.ixneto.buildregularcustomer.ShareFarmingCustomerRequest;
import com.ixneto.cart.CartItemList;
import com.ixneto.chat.ChatBuddyModel;
import com.ixneto.chat.ChatMessage;
import com.ixneto.chat.StoreUserDetails;
import com.ixneto.contactgroups.AddStoreContactGroupModel;
import com.ixneto.contactgroups.GetStoreContactGroupsResponse;
import com.ixneto.contacts.PhoneBookContactModel;
import com.ixneto.contacts.PhoneBookContactsListModel;
import com.ixneto.contacts.PhoneBookUploadContactEntityModel;
import com.ixneto.galnoVex.GalnoVexDetails;
import com.ixneto.coupons.CouponCodeNameSuggestionsRequestModel;
import com.ixneto.coupons.CouponCodeNameSuggestionsResponseModel;
import com.ixneto.coupons.CouponCreationRequestModel;
import com.ixneto.coupons.CouponCreationResponseModel;
import com.ixneto.coupons.CouponDataModel;
import com.ixneto.coupons.CouponUpdateRequestModel;
import com.ixneto.credit.CreditModel;
import com.ixneto.gcm.GCMDataModel;
import com.ixneto.info.AnalyticsDataModel;
import com.ixneto.info.AppVersionModel;
import com.ixneto.info.DeviceInfo;
import com.ixneto.info.EnabledFeatures;
import com.ixneto.info.ExhibitionBanner;
import com.ixneto.info.PincodeAvailability;
import com.ixneto.info.ReferralContent;
import com.ixneto.orders.AvailabilityShipping;
import com.ixneto.orders.AvailabilityShippingDetails;
import com.ixneto.orders.CustomThemeChargesPaymentInitiationResponse;
import com.ixneto.orders.IxreRo;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;
import com.ixneto.orders.OrderList;
import com.ixneto.orders.OrderRequest;
import com.ixneto.orders.OrderTracking;
import com.ixneto.orders.PaymentOrder;
import com.ixneto.orders.PickupOrder;
import com.ixneto.orders.ShipperAvailability;
import com.ixneto.orders.ShipperChargesRequestModel;
import com.ixneto.orders.ShipperDetails;
import com.ixneto.orders.ShipperDetailsResponseModel;
import com.ixneto.payout.PayoutDetails;
import com.ixneto.premiumfeatures.GetSubscriptionsModel;
import com.ixneto.premiumfeatures.PostSubscriptionModel;
import com.ixneto.premiumfeatures.PostSubscriptionResponseModel;
import com.ixneto.productFilters.ProductFilterRequest;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.reactHotReloading.ReactModuleUpdateResponseModel;
import com.ixneto.sale.Sales;
import com.ixneto.signup.SignUpRequestModel;
import com.ixneto.signup.SignUpResponseModel;
import com.ixneto.signup.UpdateUserRequestModel;
import com.ixneto.store.AdSettingsModel;
import com.ixneto.store.BankAccountDetails;
import com.ixneto.store.FacebookAlbumPostModel;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookBitmapAlbumPostModel;
import com.ixneto.store.FacebookPostModel;
import com.ixneto.store.FbSubscriptionModel;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ListCategoryRequestElements;
import com.ixneto.store.ListPickupAddressElement;
import com.ixneto.store.PickupAddress;
import com.ixneto.store.SellerFeedbackModel;
import com.ixneto.store.ShippingCharges;
import com.ixneto.store.Store;
import com.ixneto.store.StoreBasicDetailsModel;
import com.ixneto.store.StoreHandleAvailableModel;
import com.ixneto.store.StorePolicy;
import com.ixneto.store.StoreSummary;
import com.ixneto.store.UserAddress;
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse;
import com.ixneto.storePaymentDelivery.StorePaymentIntegrationPaymentListResponse;
import com.ixneto.storeproductmanagement.BulkInstagramProductUploadRequestModel;
import com.ixneto.storeproductmanagement.BulkUploadResponseModel;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;
import com.ixneto.storeproductmanagement.NormalProductsBulkUploadRequestModel;
import com.ixneto.storeproductmanagement.SimilarProductsBulkUploadRequestModel;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;
import com.ixneto.userprofile.PutUserEmailModel;
import com.squareup.otto.Bus;

import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Client implementation class that uses retrofit client builder
 */
public class AppClient {

    /**
     * Handed to Networking when the OkHttp client is built and read nowhere else in this class, so
     * it must be assigned before the first getApiClient call for the built client to get it.
     */
    public static Context context;
    /**
     * Cached proxy over IApiClient. Null means the next getApiClient call builds a fresh one,
     * which is how resetApiClient forces a rebuild.
     */
    public static IApiClient apiClient;
    /**
     * Otto bus created lazily by getEventBus. The same instance goes to the
     * UnauthorizedInterceptor and to UiUtils.postEvent after successful writes, and resetApiClient
     * leaves it in place.
     */
    public static Bus bus;
    /**
     * Kept alongside apiClient and cleared with it; the proxy is derived from this instance by
     * create.
     */
    public static retrofit2.Retrofit retrofit;
    public static String serverHost = "";
    /**
     * Passed to Networking when the OkHttp builder is made; a later change does not reach an
     * already built client.
     */
    public static String appName = "MarketApp";
    /**
     * Read only inside getApiClient's build branch, so flipping it after the first request needs
     * resetApiClient before it takes effect.
     */
    public static boolean useTestServer = false;
    public static boolean debugLogging = false;
    public static String baseUrl = "";
    /**
     * The one setting for where the app's servers are: a base URL such as http://127.0.0.1:8080,
     * from the system property "app.server" or set here before the first request. Unset, every
     * host stays as written; set, the API (AppClient and Networking), storefront and chat socket
     * URLs keep their paths and go to that server. Runs and tests point it at the backend
     * replacement on this machine.
     */
    public static String serverOverride = System.getProperty("app.server");

    /**
     * The storefront that shared product and store links point at; switched with the API server.
     */
    public static String websiteBaseUrl = serverUrl("https://www.storefront.example");
    /**
     * Read by StaticWebViewActivity to pick the storefront host its login cookie is set on.
     */
    public static boolean useProd = false;
    /**
     * Sent to the server as the Business-Type header: "saas" when true, else "marketplace".
     */
    public static boolean isSaas = false;

    /**
     * url with its scheme and host replaced by serverOverride's (ws/wss for a socket URL), or url
     * itself when no override is set.
     */
    public static String serverUrl(String url) {
        // A null or empty override returns url untouched, so every caller gets the hosts as
        // written unless app.server or the field is set.
        if (serverOverride == null || serverOverride.isEmpty()) {
            return url;
        }
        String server = serverOverride.endsWith("/") ? serverOverride.substring(0, serverOverride.length() - 1) : serverOverride;
        if (url.startsWith("ws")) {
            server = server.replaceFirst("^http", "ws");
        }
        int hostStart = url.indexOf("://") + 3;
        // The first '/' after the host starts the path. Everything before it (scheme, host and
        // port of url) is discarded in favour of the server.
        int pathStart = url.indexOf('/', hostStart);
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }

    /**
     * Returns the cached proxy, building it on first use. A build sets baseUrl, serverHost and
     * websiteBaseUrl together from useTestServer and serverOverride, so these three fields reflect
     * the flags as they were at the last build, not as they are now.
     */
    public static IApiClient getApiClient() {
        if (apiClient != null) {
            return apiClient;
        } else {
            // Both branches run each URL through serverUrl. The API base keeps its trailing slash,
            // which Retrofit demands of a base URL, and relative endpoint paths resolve under it:
            // "sessions" on the staging base becomes ".../server/v1/sessions", while a path with a
            // leading '/' would drop "/server/v1".
            if (useTestServer) {
                baseUrl = serverUrl("https://staging.example/server/v1/");
                serverHost = serverUrl("https://staging.example");
                // websiteBaseUrl already got the live storefront from its field initializer. The
                // build overwrites it here, so a test build switches shared links to the staging
                // storefront.
                websiteBaseUrl = serverUrl("https://www.staging-storefront.example");
            } else {
                baseUrl = serverUrl("https://api.example/");
                serverHost = serverUrl("https://api.example");
                // Reassigning the live storefront keeps websiteBaseUrl in line with a
                // serverOverride changed after class loading, since the initializer ran only once.
                websiteBaseUrl = serverUrl("https://www.storefront.example");
            }
            // Fetching the bus here makes AppClient.bus non-null once any helper has called
            // getApiClient. The UiUtils.postEvent(AppClient.bus) calls in the callbacks read that
            // field directly.
            Bus bus = getEventBus();
            // Callbacks come on the main thread, as Retrofit's Android default has them; said here so that a host
            // JVM, which Retrofit doesn't take for Android, does the same.
            retrofit2.Retrofit.Builder builder =
                    new retrofit2.Retrofit.Builder()
                            .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                            .baseUrl(baseUrl);

            // Networking supplies the base builder for this app name. OkHttp calls application
            // interceptors in the order they were added, so any interceptors the builder already
            // holds run before the one added next.
            OkHttpClient.Builder httpClient = Networking.INSTANCE.getOkHttpClientBuilder(context, appName);
            // Added as an application interceptor, so it sees every request and response made
            // through this client, including the error statuses that later reach
            // UiUtils.reportResponseError.
            httpClient.addInterceptor(new UnauthorizedInterceptor(bus));

            // Gson converts request bodies, @Part objects and responses. Call<ResponseBody>
            // results bypass Gson and come back raw through Retrofit's built-in converter.
            retrofit = builder.client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            // create returns a dynamic proxy. Retrofit checks a method's annotations when that
            // method is first invoked, so a malformed endpoint fails on its first call, not here.
            apiClient = retrofit.create(IApiClient.class);

            return apiClient;
        }
    }

    /**
     * The same cached client under the names its callers use.
     */
    public static IApiClient getApiService() {
        return getApiClient();
    }

    public static IApiClient getNetworkService() {
        return getApiClient();
    }

    public static IApiClient getService() {
        return getApiClient();
    }

    public static IApiClient getInstance() {
        return getApiClient();
    }

    /**
     * Lazy and unsynchronized. Once made, the same Bus stays for the life of the process, because
     * nothing in this class sets the field back to null.
     */
    public static Bus getEventBus() {
        if (bus == null) {
            bus = new Bus();
        }
        return bus;
    }

    /**
     * Drops the cached client so the next call builds it again.
     */
    public static void resetApiClient() {
        // baseUrl, serverHost and websiteBaseUrl keep their values until the next getApiClient
        // recomputes them. Calls already enqueued on the old client still complete and report to
        // their callbacks.
        apiClient = null;
        retrofit = null;
    }

    /**
     * Queries Settings.Secure for the "android_id" entry through the caller's ContentResolver on
     * each call, with no caching; the string is returned exactly as the platform gives it.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Returns the same value as getAndroidId. The helpers in this class take a device id as a
     * parameter and never call this themselves.
     */
    public static String getCurrentDeviceId(Context context) {
        return getAndroidId(context);
    }

    /**
     * Sends GET orders/users/{userId}/ with storeId and detailLevel as queries; Retrofit drops a
     * null detailLevel from the query. Most helpers below follow the same pattern: fetch the proxy
     * (building it on first use), enqueue on OkHttp's dispatcher, then handle the result on the
     * main thread.
     */
    public static void getStoreCustomerOrders(String authToken, long userId, long storeId, String detailLevel,
            ApiCallback<OrderList> callback) {
        // enqueue returns at once. The callback fires later on the main looper, so the caller must
        // not expect the result when this method returns.
        getApiClient().getStoreCustomerOrders(authToken, userId, storeId, detailLevel).enqueue(new Callback<OrderList>() {
            // Retrofit calls onFailure for transport errors, timeouts, and exceptions while
            // building the request or decoding the body. An HTTP error status is not a failure and
            // goes to onResponse instead.
            @Override
            public void onFailure(Call<OrderList> call, Throwable throwable) {
                // Log.e is given the throwable's message, as "null" when it has none.
                Log.e("GetCustomerOrdersAPI", String.valueOf(throwable.getMessage()));
                // With a null callback the request is still sent and only the result is dropped;
                // the same check guards every branch below.
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            // Runs for any HTTP status that arrives, on the main thread through the callback
            // executor set in getApiClient.
            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                if (callback != null) {
                    // isSuccessful covers 2xx only. A 204 or 205 gives a null body, which reaches
                    // onSuccess as null.
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        // Non-2xx statuses, 401 included, go to UiUtils.reportResponseError with
                        // the whole Response, so the error body is read there, not here.
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Pages GET stores/{storeId}/users/. limit and offset go out unchanged as query values, so all
     * paging arithmetic is left to the caller; no bus event follows a read.
     */
    public static void getStoreCustomers(String authToken, long storeId, long limit, long offset,
            ApiCallback<StoreCustomerList> callback) {
        getApiClient().getStoreCustomers(authToken, storeId, limit, offset).enqueue(new Callback<StoreCustomerList>() {
            @Override
            public void onFailure(Call<StoreCustomerList> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<StoreCustomerList> call, Response<StoreCustomerList> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Fetches GET stores/{storeId}/storePolicies with the token in X-Auth-Token. A null token
     * leaves the header out rather than sending an empty one.
     */
    public static void getStorePolicies(String authToken, long storeId, ApiCallback<StorePolicy> callback) {
        getApiClient().getStorePolicies(authToken, storeId).enqueue(new Callback<StorePolicy>() {
            @Override
            public void onFailure(Call<StorePolicy> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<StorePolicy> call, Response<StorePolicy> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET users/{userId}/. The interface method takes only the id, so this helper adds no token
     * header of its own.
     */
    public static void getUserDetail(long userId, ApiCallback<CustomerEntity> callback) {
        getApiClient().getUserDetail(userId).enqueue(new Callback<CustomerEntity>() {
            @Override
            public void onFailure(Call<CustomerEntity> call, Throwable throwable) {
                // Failures are logged and then reported to the callback
                Log.e("getUserDetailAPI", throwable instanceof SocketTimeoutException ? "Socket Timeout" : String.valueOf(throwable.getMessage()));
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<CustomerEntity> call, Response<CustomerEntity> response) {
                // HTTP error responses reach the callback too.
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET shippers/stores/{storeId}/weightDispute. The body is a bare JSON array, which Gson turns
     * into the List, and no token is passed from here.
     */
    public static void getWeightDisputeOrders(long storeId, long limit, long offset,
            ApiCallback<List<WeightDisputeOrderModel>> callback) {
        getApiClient().getWeightDisputeOrders(storeId, limit, offset).enqueue(new Callback<List<WeightDisputeOrderModel>>() {
            @Override
            public void onFailure(Call<List<WeightDisputeOrderModel>> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<List<WeightDisputeOrderModel>> call,
                    Response<List<WeightDisputeOrderModel>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET products/missingWholesalePrice with storeId, limit and offset as queries. Failures are
     * logged under the same tag getInventoryProducts uses.
     */
    public static void getWholesaleMissingProductsInventory(String authToken, long storeId, long limit, long offset,
            ApiCallback<ProductsListElement> callback) {
        getApiClient().getWholesaleMissingProductsInventory(authToken, storeId, limit, offset)
                .enqueue(new Callback<ProductsListElement>() {
            @Override
            public void onFailure(Call<ProductsListElement> call, Throwable throwable) {
                Log.e("GetInventoryProductsAPI", String.valueOf(throwable.getMessage()));
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ProductsListElement> call, Response<ProductsListElement> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The A/B keys and refresh flags travel as headers, not queries. The booleans are written
     * "true" or "false", and a null key string leaves its header out.
     */
    public static void getOldestSupportedVersion(String buyerKeys, boolean buyerRefreshStatus, String sellerKeys,
            boolean sellerRefreshStatus, ApiCallback<AppVersionModel> callback) {
        getApiClient().oldestSupportedVersion(buyerKeys, buyerRefreshStatus, sellerKeys, sellerRefreshStatus)
                .enqueue(new Callback<AppVersionModel>() {
            @Override
            public void onFailure(Call<AppVersionModel> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<AppVersionModel> call, Response<AppVersionModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * POST stores/{storeId}/gstCategorySuggestion with the text as gstSubcategorySuggestion. For
     * example, productId 0 and categoryId 57 send only productCategoryId=57, because the boxed
     * null is omitted by Retrofit.
     */
    public static void postGSTCategorySuggestion(long storeId, String suggestion, long productId, long categoryId,
            ApiCallback<SuccessResponse> callback) {
        // 0 and -1 stand for "no id": the query parameter is left out then
        Long productIdParam = productId != 0L && productId != -1L ? Long.valueOf(productId) : null;
        Long categoryIdParam = categoryId != 0L && categoryId != -1L ? Long.valueOf(categoryId) : null;
        getApiClient().postGSTCategorySuggestion(storeId, suggestion, productIdParam, categoryIdParam)
                .enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        // The event is posted after onSuccess returns, and only on success.
                        // Because the post sits inside the callback check, a null callback means
                        // nothing is posted at all.
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * POST users/sharedLinkDetails with the details as a Gson JSON body and no token parameter;
     * success also posts on the bus.
     */
    public static void postShareMadeDetails(ShareMadeDetails details, ApiCallback<SuccessResponse> callback) {
        getApiClient().postShareMadeDetails(details).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET stores/{storeId}/products with the search text as one query value. Retrofit encodes it,
     * so spaces or '&' in searchQuery stay inside that single parameter.
     */
    public static void searchStoreForProducts(long storeId, String searchQuery, long limit, long offset,
            ApiCallback<ProductSearchResponse> callback) {
        getApiClient().searchStoreForProducts(storeId, searchQuery, limit, offset).enqueue(new Callback<ProductSearchResponse>() {
            @Override
            public void onFailure(Call<ProductSearchResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ProductSearchResponse> call, Response<ProductSearchResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Hits the same path as getStoreCustomers, with a search query added. The null passed in place
     * of customerPhoneNumber makes Retrofit omit that query key altogether.
     */
    public static void searchStoreCustomers(String authToken, long storeId, String searchString,
            String customerPhoneNumber, long limit, long offset, ApiCallback<StoreCustomerList> callback) {
        // The customer phone number is not sent
        getApiClient().searchStoreCustomers(authToken, storeId, searchString, null, limit, offset)
                .enqueue(new Callback<StoreCustomerList>() {
            @Override
            public void onFailure(Call<StoreCustomerList> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<StoreCustomerList> call, Response<StoreCustomerList> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * POST users/{userId}/gcmInfo: userId fills the path, authToken fills X-Auth-Token and the
     * model becomes the JSON body. No bus event follows success.
     */
    public static void sendGCMDataToServer(long userId, String authToken, GCMDataModel model,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().sendGCMDataToServer(userId, authToken, model).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The argument order is swapped on the way out: this takes (localeCode, userId) and passes
     * (userId, localeCode) to PUT users/{userId}/language. Success posts on the bus.
     */
    public static void putLocaleCodeForUser(String localeCode, long userId, ApiCallback<SuccessResponse> callback) {
        getApiClient().putLocaleCodeForUser(userId, localeCode).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /** Records a seller's GST details for the user's store and answers with the details as the server now holds them. */
    public static void updateGstDetails(long userId, long storeId, GSTDetailsModel model,
            ApiCallback<GstDetailsResponseModel> callback) {
        // POST users/{userId}/stores/{storeId}/gstDetails with no token parameter. No bus event
        // follows, unlike postGSTDetails.
        getApiClient().updateGstDetails(userId, storeId, model).enqueue(new Callback<GstDetailsResponseModel>() {
            @Override
            public void onFailure(Call<GstDetailsResponseModel> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<GstDetailsResponseModel> call, Response<GstDetailsResponseModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * PUT stores/{storeId}/gstDetails with the token header. It answers only with a
     * SuccessResponse, whereas updateGstDetails returns the stored details; success posts on the
     * bus.
     */
    public static void postGSTDetails(String authToken, long storeId, GSTDetailsModel model,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().postGSTDetails(authToken, storeId, model).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Arguments are reordered: (storeId, authToken, ...) here becomes (authToken, storeId, ...)
     * for POST saas/stores/{storeId}/reviewPrompt/{responseId}. No bus event follows.
     */
    public static void setReviewRatingAnswer(long storeId, String authToken, long responseId,
            SubmitAnswerRequest request, ApiCallback<SuccessResponse> callback) {
        getApiClient().setReviewRatingAnswer(authToken, storeId, responseId, request).enqueue(new Callback<SuccessResponse>() {
            // The androidx @NonNull marks are lint annotations only. Retrofit hands non-null call
            // and throwable values either way.
            @Override
            public void onFailure(@NonNull Call<SuccessResponse> call, @NonNull Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(@NonNull Call<SuccessResponse> call, @NonNull Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * userId stays boxed all the way to the interface. A null userId therefore fails when Retrofit
     * builds the request, since path values may not be null, and nothing is sent.
     */
    public static void submitUserEmail(Long userId, PutUserEmailModel model, ApiCallback<SuccessResponse> callback) {
        getApiClient().submitUserEmail(userId, model).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * PUT orders/{orderId}/stores/{storeId}/buyerAddress. The boxed orderId and storeId are
     * unboxed into the interface's long parameters, so a null in either throws
     * NullPointerException right here, before enqueue.
     */
    public static void updateBuyerAddress(String authToken, UserAddress address, Long orderId, Long storeId,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().updateBuyerAddress(authToken, orderId, storeId, address).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * PUT products/{productId}/ with the request as JSON. The server's updated ProductEntity
     * reaches onSuccess first, then the bus event is posted.
     */
    public static void updateProduct(String authToken, long productId, UpdateProductRequest request,
            ApiCallback<ProductEntity> callback) {
        getApiClient().updateProduct(authToken, productId, request).enqueue(new Callback<ProductEntity>() {
            @Override
            public void onFailure(Call<ProductEntity> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ProductEntity> call, Response<ProductEntity> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * PUT stores/{storeId}/sellingStates with no token parameter; the updateSellingAndIcState
     * alias lands here too.
     */
    public static void updateSellingAndIcStateForSeller(long storeId, UpdateSellingAndIcStateRequestModel model,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().updateSellingAndIcStateForSeller(storeId, model).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * PUT stores/{storeId}/productCategories. The answer is the category list in the same type
     * getStoreCategories returns, and success posts on the bus.
     */
    public static void updateStoreCategories(String authToken, long storeId, ListCategoryRequestElements elements,
            ApiCallback<ListCategoryElements> callback) {
        getApiClient().updateStoreCategories(authToken, storeId, elements).enqueue(new Callback<ListCategoryElements>() {
            @Override
            public void onFailure(Call<ListCategoryElements> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ListCategoryElements> call, Response<ListCategoryElements> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The update key is fixed to "status". value, reason and comment go as queries, with nulls
     * left out, while numOfHours is a primitive and always goes, 0 included. deviceId and
     * authToken swap places on the way to the interface, whose order is token first.
     */
    public static void updateSuborderStatus(String deviceId, String authToken, long suborderId, String value,
            String reason, String comment, long numOfHours, ApiCallback<SuccessResponse> callback) {
        getApiClient().updateSuborderStatus(authToken, deviceId, suborderId, "status", value, reason, comment, numOfHours)
                .enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * POST images/{productId}/ with the caller's RequestBody sent as is, its content type
     * included. The answer arrives as a Gson JsonObject tree, and success posts on the bus.
     */
    public static void uploadProductImages(String authToken, long productId, RequestBody body,
            ApiCallback<JsonObject> callback) {
        getApiClient().uploadProductImages(authToken, productId, body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * POST stores/{storeId}/v1/phoneBookContacts/ with the whole list in one JSON body. The read
     * side, getStoreCRMContacts, uses the path without v1.
     */
    public static void addPhoneBookContacts(String authToken, long storeId, PhoneBookContactsListModel model,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().addPhoneBookContacts(authToken, storeId, model).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The order of the checks sets priority: outOfStock beats pinnedProducts, which beats
     * gstUncategorisedProducts, then approvalPending. For example, pinnedProducts and
     * approvalPending both true with categoryId 12 sends stockStatus=pinnedProducts and
     * categoryId=12 to the in-category endpoint.
     */
    public static void applyProductInventoryFilters(long storeId, long limit, long offset, boolean outOfStock,
            boolean pinnedProducts, boolean gstUncategorisedProducts, boolean approvalPending, long categoryId,
            ApiCallback<ProductInventoryList> callback) {
        // Only the first set flag becomes the stock status filter
        StringBuilder builder = new StringBuilder();
        if (outOfStock) {
            builder.append("outOfStock");
        } else if (pinnedProducts) {
            builder.append("pinnedProducts");
        } else if (gstUncategorisedProducts) {
            builder.append("gstUncategorisedProducts");
        } else if (approvalPending) {
            builder.append("approvalPending");
        }
        // -1 means no category
        if (categoryId == -1L) {
            // Both branches hit GET products and differ only in the extra categoryId query. The
            // two callback bodies are duplicates and must be changed together.
            getApiClient().applyProductInventoryFilters(storeId, limit, offset, builder.toString())
                    .enqueue(new Callback<ProductInventoryList>() {
                @Override
                public void onFailure(Call<ProductInventoryList> call, Throwable throwable) {
                    if (callback != null) {
                        UiUtils.reportThrowable(throwable, callback);
                    }
                }

                @Override
                public void onResponse(Call<ProductInventoryList> call, Response<ProductInventoryList> response) {
                    if (callback != null) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                            UiUtils.postEvent(AppClient.bus);
                        } else {
                            UiUtils.reportResponseError(response, callback);
                        }
                    }
                }
            });
        } else {
            getApiClient().applyProductInventoryFiltersInsideCategory(storeId, limit, offset, builder.toString(), categoryId)
                    .enqueue(new Callback<ProductInventoryList>() {
                @Override
                public void onFailure(Call<ProductInventoryList> call, Throwable throwable) {
                    if (callback != null) {
                        UiUtils.reportThrowable(throwable, callback);
                    }
                }

                @Override
                public void onResponse(Call<ProductInventoryList> call, Response<ProductInventoryList> response) {
                    if (callback != null) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                            UiUtils.postEvent(AppClient.bus);
                        } else {
                            UiUtils.reportResponseError(response, callback);
                        }
                    }
                }
            });
        }
    }

    /**
     * PUT products/bulkProductGstSubcategory with the model as the only argument, no token or
     * store id separate from it. Success posts on the bus.
     */
    public static void assignGstSubcategoryToMultipleProducts(BulkProductGstSubCategoryRequestModel model,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().assignGstSubcategoryToMultipleProducts(model).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The boxed suborderId is unboxed for the interface's long, so a null throws
     * NullPointerException before enqueue. Null reason or comment are simply left out of the
     * query, and no bus event follows.
     */
    public static void cancelResellerSubOrder(String authToken, Long suborderId, String reason, String comment,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().cancelResellerSubOrder(authToken, suborderId, reason, comment).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * PUT products/{productId}/pinning with status written as true or false; success posts on the
     * bus.
     */
    public static void changeProductPinStatus(long productId, boolean pinningStatus,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().changeProductPinStatus(productId, pinningStatus).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The ids go as a JSON array body and productStatus as the status query. An empty list still
     * sends [], while a null list makes Retrofit reject the null body when building the request.
     */
    public static void changeVisibilityOfMultipleProducts(List<Long> productIdsList, String productStatus,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().changeVisibilityOfMultipleProducts(productIdsList, productStatus).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Both targets answer with PickupTimeResponse: shippers/orders/{id}/pickup/v1 for an order,
     * shippers/suborders/{id}/pickup/v1 otherwise. Success posts on the bus in either branch.
     */
    public static void createPickUp(String authToken, long id, PickupOrder pickupOrder, boolean isOrder,
            ApiCallback<PickupTimeResponse> callback) {
        // The id is an order id when isOrder is set, otherwise a suborder id
        if (isOrder) {
            getApiClient().createOrderPickUp(authToken, id, pickupOrder).enqueue(new Callback<PickupTimeResponse>() {
                @Override
                public void onFailure(Call<PickupTimeResponse> call, Throwable throwable) {
                    if (callback != null) {
                        UiUtils.reportThrowable(throwable, callback);
                    }
                }

                @Override
                public void onResponse(Call<PickupTimeResponse> call, Response<PickupTimeResponse> response) {
                    if (callback != null) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                            UiUtils.postEvent(AppClient.bus);
                        } else {
                            UiUtils.reportResponseError(response, callback);
                        }
                    }
                }
            });
        } else {
            getApiClient().createSubOrderPickUp(authToken, id, pickupOrder).enqueue(new Callback<PickupTimeResponse>() {
                @Override
                public void onFailure(Call<PickupTimeResponse> call, Throwable throwable) {
                    if (callback != null) {
                        UiUtils.reportThrowable(throwable, callback);
                    }
                }

                @Override
                public void onResponse(Call<PickupTimeResponse> call, Response<PickupTimeResponse> response) {
                    if (callback != null) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                            UiUtils.postEvent(AppClient.bus);
                        } else {
                            UiUtils.reportResponseError(response, callback);
                        }
                    }
                }
            });
        }
    }

    /**
     * The suborder Call is created either way, but creating a Call sends nothing; only the chosen
     * one is enqueued. Worked through: orderId 900 with suborderId 0 posts to
     * shippers/orders/900/trackingId, while suborderId 31 posts to
     * shippers/suborders/31/trackingId and orderId is ignored.
     */
    public static void createPickupTrackingId(String authToken, OrderTracking orderTracking, long orderId,
            long suborderId, ApiCallback<SuccessResponse> callback) {
        // A suborder id of 0 sends the tracking id for the whole order
        Call<SuccessResponse> subOrderCall = getApiClient().createPickupSubOrderTrackingId(authToken, orderTracking, suborderId);
        (suborderId == 0L ? getApiClient().createPickupOrderTrackingId(authToken, orderTracking, orderId) : subOrderCall)
                .enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    public static void deleteImages(String authToken, long storeId, long productId, DeleteImagesModel model,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().deleteImages(authToken, storeId, productId, model).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                Log.e("RegisterUserAPI", String.valueOf(throwable.getMessage()));
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * contentType is sent as the Content-Type header on a DELETE with no body. Success posts on
     * the bus.
     */
    public static void deleteProduct(String contentType, String authToken, long productId,
            ApiCallback<SuccessResponse> callback) {
        getApiClient().deleteProduct(contentType, authToken, productId).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    // The same requests under the names other callers use.
    public static void updateSellingAndIcState(long storeId, UpdateSellingAndIcStateRequestModel model,
            ApiCallback<SuccessResponse> callback) {
        updateSellingAndIcStateForSeller(storeId, model, callback);
    }

    /**
     * The primitive userId is boxed on the way to submitUserEmail, so this alias can never hit the
     * null path case there.
     */
    public static void updateUserEmail(long userId, PutUserEmailModel model, ApiCallback<SuccessResponse> callback) {
        submitUserEmail(userId, model, callback);
    }

    /**
     * Forwards to generateShareTrackingIds further down, a PUT that takes no arguments at all.
     */
    public static void fetchShareTrackingIds(ApiCallback<StringListElements> callback) {
        generateShareTrackingIds(callback);
    }

    public static void getWholesaleMissingProducts(String authToken, long storeId, long limit, long offset,
            ApiCallback<ProductsListElement> callback) {
        getWholesaleMissingProductsInventory(authToken, storeId, limit, offset, callback);
    }

    public static void checkAppVersion(String buyerKeys, boolean buyerRefreshStatus, String sellerKeys,
            boolean sellerRefreshStatus, ApiCallback<AppVersionModel> callback) {
        getOldestSupportedVersion(buyerKeys, buyerRefreshStatus, sellerKeys, sellerRefreshStatus, callback);
    }

    public static void postGstCategorySuggestion(long storeId, String suggestion, long productId, long categoryId,
            ApiCallback<SuccessResponse> callback) {
        postGSTCategorySuggestion(storeId, suggestion, productId, categoryId, callback);
    }

    public static void searchDrataVelProducts(long storeId, String searchQuery, long limit, long offset,
            ApiCallback<ProductSearchResponse> callback) {
        searchStoreForProducts(storeId, searchQuery, limit, offset, callback);
    }

    public static void sendGcmData(long userId, String authToken, GCMDataModel model, ApiCallback<SuccessResponse> callback) {
        sendGCMDataToServer(userId, authToken, model, callback);
    }

    public static void postGstDetails(String authToken, long storeId, GSTDetailsModel model, ApiCallback<SuccessResponse> callback) {
        postGSTDetails(authToken, storeId, model, callback);
    }

    public static void assignGstSubcategoryToProducts(BulkProductGstSubCategoryRequestModel model, ApiCallback<SuccessResponse> callback) {
        assignGstSubcategoryToMultipleProducts(model, callback);
    }

    /**
     * A primitive suborderId is boxed on the way to cancelResellerSubOrder, so the null unboxing
     * there cannot come from this path.
     */
    public static void cancelSubOrder(String authToken, long suborderId, String reason, String comment,
            ApiCallback<SuccessResponse> callback) {
        cancelResellerSubOrder(authToken, suborderId, reason, comment, callback);
    }

    /**
     * isOrder still picks between the order and suborder pickup endpoints inside createPickUp.
     */
    public static void createOrderPickUp2(String authToken, long id, PickupOrder pickupOrder, boolean isOrder,
            ApiCallback<PickupTimeResponse> callback) {
        createPickUp(authToken, id, pickupOrder, isOrder, callback);
    }

    /**
     * The int limit and offset widen to long on the way to the interface, with no change in value.
     */
    public static void getNotificationsList(String authToken, long userId, int limit, int offset,
            ApiCallback<List<Notification>> callback) {
        getNotificationsListFromServer(authToken, userId, limit, offset, callback);
    }

    public static void getUserDetails(long userId, ApiCallback<CustomerEntity> callback) {
        getUserDetail(userId, callback);
    }

    /**
     * This and getMultipleProductsShareUrl are two names for the same POST, and neither adds any
     * behaviour.
     */
    public static void getShareUrls(String authToken, LongListWrapper productIdsList, ApiCallback<ShareUrlModel> callback) {
        generateUniqueLinkForMultipleProductsShare(authToken, productIdsList, callback);
    }

    public static void getMultipleProductsShareUrl(String authToken, LongListWrapper productIdsList, ApiCallback<ShareUrlModel> callback) {
        generateUniqueLinkForMultipleProductsShare(authToken, productIdsList, callback);
    }

    public static void generateShareTrackingIds(ApiCallback<StringListElements> callback) {
        getApiClient().generateShareTrackingIds().enqueue(new Callback<StringListElements>() {
            @Override
            public void onFailure(Call<StringListElements> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<StringListElements> call, Response<StringListElements> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * POST products/uniqueLinkForMultipleProductsShare with the ids wrapped in a LongListWrapper
     * body. Success posts on the bus, unlike generateShareTrackingIds.
     */
    public static void generateUniqueLinkForMultipleProductsShare(String authToken, LongListWrapper productIdsList,
            ApiCallback<ShareUrlModel> callback) {
        getApiClient().generateUniqueLinkForMultipleProductsShare(authToken, productIdsList).enqueue(new Callback<ShareUrlModel>() {
            @Override
            public void onFailure(Call<ShareUrlModel> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ShareUrlModel> call, Response<ShareUrlModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Both the token and the device id go as headers, and either one left null is simply not sent.
     * Read-only, so no bus event follows.
     */
    public static void getCartItems(String authToken, String deviceId, long userId,
            ApiCallback<CartItemList> callback) {
        getApiClient().getCartItems(authToken, deviceId, userId).enqueue(new Callback<CartItemList>() {
            @Override
            public void onFailure(Call<CartItemList> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<CartItemList> call, Response<CartItemList> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET shippers/pincode/{pincode} with the token header. The pincode fills the path segment as
     * a string, so any leading zeros are kept.
     */
    public static void getCityFromPincode(String authToken, String pincode, ApiCallback<PincodeAvailability> callback) {
        getApiClient().getCityFromPincode(authToken, pincode).enqueue(new Callback<PincodeAvailability>() {
            @Override
            public void onFailure(Call<PincodeAvailability> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<PincodeAvailability> call, Response<PincodeAvailability> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET facebook/stores/{storeId}/pages with the token. The FacebookAuthModel answer goes
     * straight to onSuccess, and nothing is posted.
     */
    public static void getFacebookPagesList(String authToken, long storeId, ApiCallback<FacebookAuthModel> callback) {
        getApiClient().getFacebookPagesList(authToken, storeId).enqueue(new Callback<FacebookAuthModel>() {
            @Override
            public void onFailure(Call<FacebookAuthModel> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<FacebookAuthModel> call, Response<FacebookAuthModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The filter object travels in a POST body to products/v2, while storeId, limit and offset
     * stay in the query. A null request makes Retrofit reject the null body.
     */
    public static void getFilteredInventoryProducts(String authToken, long storeId, long limit, long offset,
            ProductFilterRequest request, ApiCallback<ProductInventoryList> callback) {
        getApiClient().getFilteredInventoryProducts(authToken, storeId, limit, offset, request)
                .enqueue(new Callback<ProductInventoryList>() {
            @Override
            public void onFailure(Call<ProductInventoryList> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ProductInventoryList> call, Response<ProductInventoryList> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * POST OTP/resend with only the token header. Failures are logged with the throwable's message
     * before UiUtils reports them, and success posts on the bus.
     */
    public static void requestOtpResend(@Header("X-Auth-Token") String authTokens, ApiCallback<SuccessResponse> callback) {
        getApiClient().requestOtpResend(authTokens).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable throwable) {
                Log.e("RequestOtpResendAPI", String.valueOf(throwable.getMessage()));
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                        UiUtils.postEvent(AppClient.bus);
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET products/ with its trailing slash, a different path string from the "products" used by
     * applyProductInventoryFilters; both resolve under the same base URL.
     */
    public static void getInventoryProducts(String authToken, long storeId, long limit, long offset,
            ApiCallback<ProductInventoryList> callback) {
        getApiClient().getInventoryProducts(authToken, storeId, limit, offset).enqueue(new Callback<ProductInventoryList>() {
            @Override
            public void onFailure(Call<ProductInventoryList> call, Throwable throwable) {
                Log.e("GetInventoryProductsAPI", String.valueOf(throwable.getMessage()));
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ProductInventoryList> call, Response<ProductInventoryList> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The interface's Java names differ from its query keys: this helper's limit lands in the
     * "limit" query and offset in "offset", because Retrofit binds by the annotation, not by the
     * parameter name.
     */
    public static void getNotificationsListFromServer(String authToken, long userId, int limit, int offset,
            ApiCallback<List<Notification>> callback) {
        getApiClient().getNotificationsListFromServer(authToken, userId, limit, offset).enqueue(new Callback<List<Notification>>() {
            @Override
            public void onFailure(Call<List<Notification>> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Same parameters and handling as getOrderItemsByStatusV2; the two differ only in the path,
     * orders/ versus orders/v2.
     */
    public static void getOrderItemsByStatus(String authToken, long storeId, String status, long limit, long offset,
            String detailLevel, ApiCallback<OrderList> callback) {
        getApiClient().getOrderItemsByStatus(authToken, storeId, status, limit, offset, detailLevel)
                .enqueue(new Callback<OrderList>() {
            @Override
            public void onFailure(Call<OrderList> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * All six arguments pass through in the same order as the non-V2 helper, so switching a caller
     * between the two changes only the path it reaches.
     */
    public static void getOrderItemsByStatusV2(String authToken, long storeId, String status, long limit, long offset,
            String detailLevel, ApiCallback<OrderList> callback) {
        getApiClient().getOrderItemsByStatusV2(authToken, storeId, status, limit, offset, detailLevel)
                .enqueue(new Callback<OrderList>() {
            @Override
            public void onFailure(Call<OrderList> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * GET stores/{storeId}/pickupAddresses with no token parameter. The list answer goes to
     * onSuccess as is.
     */
    public static void getPickUpAddresses(long storeId, ApiCallback<ListPickupAddressElement> callback) {
        getApiClient().getPickUpAddresses(storeId).enqueue(new Callback<ListPickupAddressElement>() {
            @Override
            public void onFailure(Call<ListPickupAddressElement> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ListPickupAddressElement> call, Response<ListPickupAddressElement> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * pickupLocationId and rtoLocationId are primitives, so both always go out as queries, 0
     * included, while a null pickup pincode is dropped.
     */
    public static void getShippersForOrderIDAndPickupPincode(long orderId, String pickUpPincode, long pickupLocationId,
            long rtoLocationId, ApiCallback<ShipperDetailsResponseModel> callback) {
        getApiClient().getShippersForOrderIDAndPickupPincode(orderId, pickUpPincode, pickupLocationId, rtoLocationId)
                .enqueue(new Callback<ShipperDetailsResponseModel>() {
            @Override
            public void onFailure(Call<ShipperDetailsResponseModel> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ShipperDetailsResponseModel> call,
                    Response<ShipperDetailsResponseModel> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * The limit=0 and offset=0 written into the interface path go out on every call, so callers
     * cannot page through this endpoint. Failures are logged before UiUtils reports them.
     */
    public static void getStore(String authToken, long storeId, ApiCallback<GetStoreResponse> callback) {
        getApiClient().getStore(authToken, storeId).enqueue(new Callback<GetStoreResponse>() {
            @Override
            public void onFailure(Call<GetStoreResponse> call, Throwable throwable) {
                Log.e("GetStoreAPI", String.valueOf(throwable.getMessage()));
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<GetStoreResponse> call, Response<GetStoreResponse> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    // The store's product categories under the name the direct-shipment screen asks for them by.
    public static void getProductCategories(long storeId, boolean withCount, ApiCallback<ListCategoryElements> callback) {
        getStoreCategories(storeId, withCount, callback);
    }

    /**
     * GET stores/{storeId}/productCategories with withCount as true or false, and no token
     * parameter; getProductCategories forwards here.
     */
    public static void getStoreCategories(long storeId, boolean withCount, ApiCallback<ListCategoryElements> callback) {
        getApiClient().getStoreCategories(storeId, withCount).enqueue(new Callback<ListCategoryElements>() {
            @Override
            public void onFailure(Call<ListCategoryElements> call, Throwable throwable) {
                if (callback != null) {
                    UiUtils.reportThrowable(throwable, callback);
                }
            }

            @Override
            public void onResponse(Call<ListCategoryElements> call, Response<ListCategoryElements> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        UiUtils.reportResponseError(response, callback);
                    }
                }
            }
        });
    }

    /**
     * Interface that acts as an android online api wrapper
     */
    public interface IApiClient {

        /**
         * Header names used in the annotations below. Java annotation values must be compile-time
         * constants, which these interface fields are.
         */
        String REQUEST_HEADER_LOCALE_CODE = "X-Locale-Code";
        String REQUEST_HEADER_DEVICE_ID = "X-DeviceId";
        String REQUEST_HEADER_APP_VERSION = "X-App-Version";
        String REQUEST_HEADER_AUTH_TOKEN = "X-Auth-Token";
        String REQUEST_HEADER_AUTH_ISWEBVIEW = "X-Auth-isWebView";
        String REQUEST_HEADER_AUTH_EMAIL = "X-Auth-Email";
        String REQUEST_HEADER_AUTH_MOBILE = "X-Auth-Mobile";
        String REQUEST_HEADER_AUTH_PASSWORD_HASH = "X-Auth-PasswordHash";
        String REQUEST_HEADER_CONTENT_TYPE = "Content-Type";
        /**
         * These names are sent exactly as written, without an X- prefix, like the AB and
         * referralCode names after them.
         */
        String REQUEST_HEADER_AUTH_OTP = "OTP";
        String REQUEST_HEADER_AUTH_AB_BUYER_KEYS = "AB-Buyer-Keys";
        String REQUEST_HEADER_AUTH_AB_BUYER_REFRESH_STATUS = "AB-Buyer-RefreshStatus";
        String REQUEST_HEADER_AUTH_AB_SELLER_KEYS = "AB-Seller-Keys";
        String REQUEST_HEADER_AUTH_AB_SELLER_REFRESH_STATUS = "AB-Seller-RefreshStatus";
        String REQUEST_HEADER_REFERRAL_CODE = "referralCode";

        /**
         * The credentials ride in headers on an otherwise empty POST. A header passed as null is
         * left off, so passing only email or only mobile sends only that one.
         */
        @POST ("sessions")
        Call<SignUpResponseModel> signIn(
                @Header (REQUEST_HEADER_AUTH_EMAIL) String email,
                @Header (REQUEST_HEADER_AUTH_MOBILE) String phoneNumber,
                @Header (REQUEST_HEADER_AUTH_PASSWORD_HASH) String hashedString);

        /**
         * The OTP and Content-Type are both headers on a bodiless POST to users/, with the token
         * in X-Auth-Token.
         */
        @POST ("users/")
        Call<SignUpResponseModel> verifyOTP(
                @Header (REQUEST_HEADER_CONTENT_TYPE) String contentType,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Header (REQUEST_HEADER_AUTH_OTP) String otp);

        /**
         * The referralCode header is dropped when its value is null; the device id and OTP go as
         * headers too.
         */
        @POST ("OTP/confirmation")
        Call<ABOTPConfirmationResponseModel> abConfirmSellerOTP(
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Header (REQUEST_HEADER_AUTH_OTP) String otp,
                @Header (REQUEST_HEADER_REFERRAL_CODE) String referralCode);

        /**
         * Has no token: the mobile number and isFourDigit go as query values, and isFourDigit is
         * always sent as true or false.
         */
        @POST ("OTP/welcome")
        Call<ABRequestOTPResponseModel> abRequestSellerOTP(
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Query ("mobileNumber") String mobileNumber,
                @Query ("isFourDigit") boolean isFourDigit);

        /**
         * storeId is a boxed Long, so a null fails when the request is built, since path values
         * may not be null.
         */
        @GET ("subscriptions/v2/stores/{storeId}/services")
        Call<List<GetSubscriptionsModel>> getSubscriptions(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") Long storeId);

        /**
         * Same path as requestOtpResend, but the answer is decoded as
         * ABOTPConfirmationResponseModel instead of SuccessResponse.
         */
        @POST ("OTP/resend")
        Call<ABOTPConfirmationResponseModel> abResendOtpForSeller(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        /**
         * storeId goes in the query, not the path, and no token parameter is taken.
         */
        @POST ("products/firstProducts")
        Call<AbProductUploadResponse> abProductUpload(
                @Body AbProductDetailUploadModal requestBodyModel,
                @Query ("storeId") long storeId);

        /**
         * The answer is decoded as AbStoreHandleSuggestionsModel even though the request is a name
         * update.
         */
        @PUT ("stores/{storeId}/businessName")
        Call<AbStoreHandleSuggestionsModel> abUpdateBusinessNameForSeller(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body AbBusinessNameBodyModel requestBodyModel);

        /**
         * storeHandle goes as a query on a PUT with no body, so Retrofit sends an empty body.
         */
        @PUT ("stores/{storeId}/storeHandle")
        Call<SuccessResponse> abUpdateStoreHandleForSeller(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("storeHandle") String storeHandle);

        @POST ("products/app")
        Call<ProductEntity> uploadSingleProduct(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body UploadProductRequestEntity productImageBody);

        @POST ("products/")
        Call<ProductEntity> addNewProduct(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body ProductEntity productEntity);

        /**
         * The RequestBody passes through without Gson, content type included, so the caller
         * decides between multipart and raw bytes.
         */
        @POST ("images/{productId}/")
        Call<JsonObject> uploadProductImages(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("productId") long productId,
                @Body RequestBody image);

        /**
         * The prebuilt part keeps its own name and headers, and Retrofit adds the multipart
         * boundary; the two ids fill the path.
         */
        @POST ("images/stores/{storeId}/categories/{categoryId}")
        @Multipart
        Call<JsonObject> uploadCategoryImages(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("categoryId") long categoryId,
                @Part MultipartBody.Part imageResponse);

        @PUT ("products/{productId}/")
        Call<ProductEntity> updateProduct(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("productId") long productId,
                @Body UpdateProductRequest productUpdateRequest);

        /**
         * postComment is a primitive and always goes as true or false next to the JSON product
         * body.
         */
        @POST ("products/instagram/{instagramId}")
        Call<ProductEntity> createInstagramProduct(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("instagramId") long instagramId,
                @Query ("postComment") boolean postComment,
                @Body ProductEntity productEntity);

        /**
         * Has no path id and no token parameter; the model body is the only input.
         */
        @PUT ("products/productCategoryGstSubcategory")
        Call<SuccessResponse> applyGSTForAllProducts(
                @Body GSTProductAppyModel gstProductApplyModel);

        /**
         * recentGstSubcategoryIds is one comma-joined string such as "12,40,7", not a repeated
         * query key.
         */
        @GET ("products/customGstCategories/{customGstCategoryId}/childCategories")
        Call<NewGSTCategoryListModel> getNewGSTCategories(
                @Path ("customGstCategoryId") long customGstCategoryId,
                @Query ("recentGstSubcategoryIds") String listInStringFormatDelimitedByComma);

        /**
         * Any of the four values may be null and is then omitted, so a search can send only the
         * keys it has.
         */
        @GET("stores/gstCategories")
        Call<GSTSearchCategoryModelList> searchGSTCategories(
                @Query("search") String search,
                @Query("recentGstSubcategoryIds") String listInStringFormatDelimitedByComma,
                @Query("material") String material,
                @Query("hsn") String hsn);

        /**
         * A store handle fills the same stores/{x} position that getProductInventory fills with a
         * numeric id.
         */
        @GET ("stores/{storeHandle}")
        Call<StoreProductsResponse> getProductInventoryForHandle(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeHandle") String storeHandle,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        /**
         * The search text is encoded into one query value alongside limit and offset.
         */
        @GET ("products/stores/{storeId}")
        Call<ProductInventoryList> searchProductInventory(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("search") String searchQuery,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        @PUT ("instagram/stores/{storeId}/")
        Call<SuccessResponse> syncInstagram(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * The trailing slash here is part of the path, as in the getStore template.
         */
        @GET ("stores/{storeId}/")
        Call<StoreProductsResponse> getProductInventory(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        @GET ("users/{userId}/chatBuddyInfo")
        Call<List<ChatBuddyModel>> getChatBuddiesList(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId
        );

        /**
         * detailLevel is dropped when null; limit and offset always go.
         */
        @GET ("users/{userId}/purchaseHistory")
        Call<UserPurchaseHistoryList> getUserPurchaseHistory(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Query ("detailLevel") String detailLevel,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        @POST ("products/catalogues/regularCustomer/share")
        Call<SharingDataResponse> shareApiBrc(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body ShareFarmingCustomerRequest request);

        /**
         * In the URL, resellerId comes before wholesalerId, while the Java parameters list
         * wholesalerId first. Retrofit matches by name, so callers must follow the Java
         * signature's order.
         */
        @PUT ("stores/resellers/{resellerId}/wholesalers/{wholesalerId}/linking")
        Call<SuccessResponse> unlinkWholesaleStore(
                @Path ("wholesalerId") long wholesalerId,
                @Path ("resellerId") long resellerId,
                @Query ("retailMargin") long retailMargin,
                @Query ("discountPercentage") long discountPercentage,
                @Query ("enableAutomaticLinking") boolean enableAutomaticLinking);

        /**
         * Two overloads share products/{productId}/. Java picks between them by the second
         * argument's type: a long storeId here, a String view in the next.
         */
        @GET ("products/{productId}/")
        Call<ProductEntity> getProduct(
                @Path ("productId") long productId,
                @Query ("storeId") long storeId
        );

        /**
         * A null view is omitted, leaving a bare product request decoded as StoreProductDetail.
         */
        @GET ("products/{productId}/")
        Call<StoreProductDetail> getProduct(
                @Path ("productId") long productId,
                @Query ("view") String view
        );

        @GET ("products/stores/{storeId}/categories/{categoryId}")
        Call<ProductSearchResponse> getProductsInCategory(
                @Path ("storeId") long storeId,
                @Path ("categoryId") long categoryId,
                @Query ("limit") long limit,
                @Query ("offset") long offset);

        /**
         * Five headers and queries carry the change; numOfHours is primitive and always sent,
         * while null strings are dropped.
         */
        @PUT ("orders/{orderId}/")
        Call<SuccessResponse> updateOrderStatus(
                @Header (REQUEST_HEADER_CONTENT_TYPE) String contentType,
                @Header (REQUEST_HEADER_DEVICE_ID) String header_fcm_token,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String header_auth_tokens,
                @Path ("orderId") long orderId,
                @Query ("update") String update,
                @Query ("value") String value,
                @Query ("reason") String reason,
                @Query ("comment") String comment,
                @Query ("numOfHours") long numOfHours
        );

        /**
         * storeId is a primitive query, so it is always sent.
         */
        @GET ("orders/users/{userId}/")
        Call<OrderList> getStoreCustomerOrders(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Query ("storeId") long storeId,
                @Query ("detailLevel") String detailLevel
        );

        @GET ("orders/")
        Call<OrderList> getOrderItemsByStatus(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Query ("storeId") long storeId,
                @Query ("status") String status,
                @Query ("limit") long limit,
                @Query ("offset") long offset,
                @Query ("detailLevel") String detailLevel
        );

        /**
         * Same query set as orders/, under the v2 path.
         */
        @GET ("orders/v2")
        Call<OrderList> getOrderItemsByStatusV2(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Query ("storeId") long storeId,
                @Query ("status") String status,
                @Query ("limit") long limit,
                @Query ("offset") long offset,
                @Query ("detailLevel") String detailLevel
        );

        @GET ("stores/{storeId}/users/")
        Call<StoreCustomerList> getStoreCustomers(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        @GET ("facebook/stores/{storeId}/pages")
        Call<FacebookAuthModel> getFacebookPagesList(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * The token header is listed last; Retrofit does not care about parameter order.
         */
        @PUT ("facebook/adsAccount")
        Call<SuccessResponse> makeFbAdsAccountAndPixelApiCall(
                @Query ("pageId") String pageId,
                @Query ("storeId") long storeId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String header_auth_tokens
        );

        @PUT ("facebook/pageAdsAndPixel")
        Call<SuccessResponse> makeFbPageAdsAndPixelApiCall(
                @Query ("name") String pageName,
                @Query ("about") String storeMolecule,
                @Query ("storeId") long storeId,
                @Query ("X-Auth-Token") String header_auth_tokens
        );

        /**
         * pageId is a long here, while the subscription and follower endpoints further down take
         * it as a String.
         */
        @POST ("facebook/stores/{storeId}/pages/{pageId}")
        Call<SuccessResponse> postOnFacebookPage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("pageId") long pageId,
                @Body FacebookPostModel facebookPost
        );

        /**
         * Takes no path id, only the token header.
         */
        @DELETE ("instagram/authorization")
        Call<SuccessResponse> deleteInstaToken(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken
        );

        @DELETE ("facebook/stores/{storeId}/authorization")
        Call<SuccessResponse> logoutFacebook(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId
        );

        /**
         * The path is validateAccessToken/store/{storeId}, with store in the singular.
         */
        @POST ("facebook/validateAccessToken/store/{storeId}")
        Call<FacebookTokenResponse> validateFacebookToken(
                @Path ("storeId") long storeId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken
        );

        @POST ("facebook/stores/{storeId}/pages/{pageId}/albums")
        Call<SuccessResponse> postAlbumOnFacebookPage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("pageId") long pageId,
                @Body FacebookAlbumPostModel albumContainerObject
        );

        @POST ("facebook/stores/{storeId}/wall/albums")
        Call<SuccessResponse> postAlbumOnFacebookWall(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body FacebookAlbumPostModel albumContainerObject
        );

        /**
         * Gson turns the "data" object into a JSON part. Each MultipartBody.Part in the list is
         * added as its own part, in list order.
         */
        @Multipart
        @POST ("facebook/stores/{storeId}/pages/{pageId}/bitmapAlbum")
        Call<SuccessResponse> postBitmapAlbumOnFacebookPage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("pageId") long pageId,
                @Part ("data") FacebookBitmapAlbumPostModel albumContainer,
                @Part ArrayList<MultipartBody.Part> uploadBitmaps
        );

        @GET
        Call<ResponseBody> downloadJSFile(@Url String url);

        /**
         * Null callType or mobileNumber values are omitted from the query.
         */
        @GET ("stores/{storeId}/autoResponse/message")
        Call<SuccessResponse> getAutoResponderMessage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("callType") String callType,
                @Query ("mobileNumber") String incomingNumber);

        /**
         * Takes no token parameter; the MerchantType body is written by Gson.
         */
        @PUT ("stores/{storeId}/merchantType")
        Call<SuccessResponse> updateMerchantType(
                @Path ("storeId") long storeId,
                @Body MerchantType merchantType);

        /**
         * The JsonObject body is written as is, key for key.
         */
        @PUT ("stores/{storeId}/storeDescription")
        Call<SuccessResponse> updateStoreDescription(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body JsonObject storeDescription);

        /**
         * Like updateStoreDescription, it sends a caller-built JsonObject, but to the chatStatus
         * path.
         */
        @PUT ("stores/{storeId}/chatStatus")
        Call<SuccessResponse> enableDisableChat(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body JsonObject storeDescription);

        @GET ("stores/{storeId}/storeSummary")
        Call<StoreSummary> storeSummary(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * Parameter order is body, path, header; Retrofit binds each one by its annotation.
         */
        @PUT ("users/{userId}/userProfileAttributes")
        Call<SuccessResponse> sendUserProfileDetailsToServer(
                @Body UserProfileAttributes userProfileAttributes,
                @Path ("userId") long userId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        /**
         * Fetch tutorial videos related to onboarding in different languages
         *
         * @param localeCode
         * @return
         */
        @GET ("info/onboardingVideos")
        Call<List<OnboardingVideosResponse>> fetchTutorialVideoLanguages(
                @Header (REQUEST_HEADER_LOCALE_CODE) String localeCode);

        /**
         * Sends the chosen language in a PUT body and answers with a SuccessResponse, not a
         * language.
         */
        @PUT ("stores/{storeId}/welcomeVideoLanguage")
        Call<SuccessResponse> fetchLastVideoLanguage(
                @Path ("storeId") long storeId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body UserVideoLanguage language);

        /**
         * The same BankAccountDetails type is used for reading here and for writing in
         * sendBankAcountDetails.
         */
        @GET ("stores/{storeId}/bankAccountDetails")
        Call<BankAccountDetails> getBankAccountDetails(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        @GET ("stores/{storeId}/selfCollectionBankAccountDetails")
        Call<BankAccountDetails> getBankAccountDetailsForDirectPayment(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * Sends only the device id header and the pincode query, with no token.
         */
        @GET ("orders/paymentOptions")
        Call<BuyerOrderPaymentOptions> getPaymentOptionsForBuyer(
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Query ("pincode") String pincode);

        /**
         * Takes both a userId path and a storeId query.
         */
        @GET ("users/{userId}/storeUser")
        Call<StoreUserDetails> getStoreUserId(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Query ("storeId") long storeId);

        @GET ("stores/{storeId}/storePolicies")
        Call<StorePolicy> getStorePolicies(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * Returns all shipping addresses for the user in one call, with no paging parameters.
         */
        @GET ("users/{userId}/shippingAddresses")
        Call<ShippingAddressList> getUserShippingAddresses(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId);

        @POST ("users/{userId}/shippingAddresses")
        Call<SuccessResponse> addNewShippingAddress(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Body ShippingAddressRequestModel addressModel);

        /**
         * Two path ids pick the address; the whole address goes in the body.
         */
        @PUT ("users/{userId}/shippingAddresses/{shippingAddressId}")
        Call<SuccessResponse> updateShippingAddress(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Path ("shippingAddressId") long userAddressId,
                @Body ShippingAddressRequestModel addressModel);

        /**
         * The list is sent as a JSON array body, and appFolderName goes as a query.
         */
        @POST ("stores/{storeId}/appFolderStorageData")
        Call<SuccessResponse> postAppFolderStorageData(
                @Body List<AppFolderFileData> appfolderData,
                @Path ("storeId") long storeId,
                @Query ("appFolderName") String appFolderName);

        /**
         * The Java names differ from the query keys: the value in the parameter named startIndex
         * goes out as "limit", and the one named limit goes out as "offset".
         */
        @GET ("users/{userId}/pastNotificationsList")
        Call<List<Notification>> getNotificationsListFromServer(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Query ("limit") long startIndex,
                @Query ("offset") long limit
        );

        /**
         * A DELETE with headers only, whose answer is whatever JSON object the server returns.
         */
        @DELETE ("sessions/users/{userId}/")
        Call<JsonObject> logout(@Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                       @Header (REQUEST_HEADER_DEVICE_ID) String notificationsToken,
                       @Path ("userId") long userId);

        /**
         * withCount always goes, because it is primitive.
         */
        @GET ("stores/{storeId}/productCategories")
        Call<ListCategoryElements> getStoreCategories(
                @Path ("storeId") long storeId,
                @Query ("withCount") boolean withCount);

        @PUT ("stores/{storeId}/productCategories")
        Call<ListCategoryElements> updateStoreCategories(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body ListCategoryRequestElements listCategoryRequestElements);

        /**
         * Takes no token parameter, and answers with the same model that updateGstDetails returns.
         */
        @GET ("stores/{storeId}/gstDetails")
        Call<GstDetailsResponseModel> getStoreGSTDetails(
                @Path ("storeId") long storeId);

        /**
         * Mixes a multipart file with a query: imageType goes in the URL, the file in the body.
         */
        @POST ("images/stores/{storeId}/gstImage")
        @Multipart
        Call<JsonObject> uploadGSTDocs(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Part MultipartBody.Part image,
                @Query ("imageType") String fileType
        );

        /**
         * Returns the raw document bytes. The caller owns the ResponseBody and must read or close
         * it.
         */
        @GET ("images/stores/{storeId}/gstImage")
        Call<ResponseBody> getGSTDocs(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("imageType") String fileType
        );

        @POST ("users/{userId}/stores/{storeId}/gstDetails")
        Call<GstDetailsResponseModel> updateGstDetails(
                @Path ("userId") long userId,
                @Path ("storeId") long storeId,
                @Body GSTDetailsModel gstDetailsModel);

        @PUT ("stores/{storeId}/gstDetails")
        Call<SuccessResponse> postGSTDetails(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body GSTDetailsModel gstDetailsModel);

        /**
         * The path ends in a slash; the queries mirror updateOrderStatus except for the
         * Content-Type header.
         */
        @PUT ("orders/suborders/{suborderId}/")
        Call<SuccessResponse> updateSuborderStatus(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Path ("suborderId") long suborderId,
                @Query ("update") String update,
                @Query ("value") String value,
                @Query ("reason") String reason,
                @Query ("comment") String comment,
                @Query ("numOfHours") long numOfHours
        );

        /**
         * Null reason and comment values are left out of the query.
         */
        @PUT ("orders/cancellation/reseller/suborders/{suborderId}/")
        Call<SuccessResponse> cancelResellerSubOrder(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("suborderId") long suborderId,
                @Query ("reason") String reason,
                @Query ("comment") String comment
        );

        /**
         * The boxed orderID may not be null, because it fills a path segment.
         */
        @GET ("orders/cancellation/reasons/{orderId}/")
        Call<List<String>> getOrderCancellationReasons(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") Long orderID);

        @PUT ("orders/cancellation/{orderId}")
        Call<SuccessResponse> cancelOrderByBuyer(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") long orderID);

        /**
         * The Java parameter name plays no part here: the value fills {orderId}.
         */
        @PUT ("orders/cancellation/reseller/{orderId}/")
        Call<SuccessResponse> cancelResellerOrder(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") long suborderId,
                @Query ("reason") String reason,
                @Query ("comment") String comment
        );

        /**
         * The body comes before the path in the parameter list, which Retrofit accepts.
         */
        @POST ("shippers/suborders/{suborderId}/trackingId")
        Call<SuccessResponse> createPickupSubOrderTrackingId(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body OrderTracking orderTracking,
                @Path ("suborderId") long suborderId
        );

        /**
         * Order-level counterpart of the suborder tracking endpoint; createPickupTrackingId
         * chooses between the two.
         */
        @POST ("shippers/orders/{orderId}/trackingId")
        Call<SuccessResponse> createPickupOrderTrackingId(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body OrderTracking orderTracking,
                @Path ("orderId") long orderId
        );

        /**
         * Posts to orders/{orderId}/shipmentIds, a different path from the shippers tracking
         * endpoints, with the same OrderTracking body.
         */
        @POST ("orders/{orderId}/shipmentIds")
        Call<SuccessResponse> createOrderTrackingId(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body OrderTracking orderTracking,
                @Path ("orderId") long orderId
        );

        @GET ("stores/{storeId}/pickupAddresses")
        Call<ListPickupAddressElement> getPickUpAddresses(
                @Path ("storeId") long storeId);

        /**
         * Answers with the PickupAddress as the server stored it.
         */
        @POST ("stores/{storeId}/pickupAddresses")
        Call<PickupAddress> addPickUpAddress(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body PickupAddress pickupAddress);

        /**
         * Same path as the update below, told apart by the HTTP method.
         */
        @DELETE ("stores/{storeId}/pickupAddresses/{pickupLocationId}")
        Call<SuccessResponse> deletePickUpAddress(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("pickupLocationId") long pickUpId);

        @PUT ("stores/{storeId}/pickupAddresses/{pickupLocationId}")
        Call<SuccessResponse> updatePickUpAddress(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("pickupLocationId") long pickUpId,
                @Body PickupAddress pickupAddress);

        /**
         * The path carries a /v1 suffix, which the rescheduled variant below lacks.
         */
        @POST ("shippers/orders/{orderId}/pickup/v1")
        Call<PickupTimeResponse> createOrderPickUp(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") long orderId,
                @Body PickupOrder pickupOrder);

        @POST ("shippers/orders/{orderId}/rescheduledPickup")
        Call<SuccessResponse> createOrderRescheduledPickUp(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") long orderId,
                @Body PickupOrder pickupOrder);

        /**
         * A GET on the same path the POST above writes to.
         */
        @GET ("shippers/orders/{orderId}/rescheduledPickup")
        Call<ShipperDetails> getOrderRescheduledPickup(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") long orderId);

        /**
         * Both this and getRescheduleTimeSlots resolve to shippers/{id}/availabilityOn with the
         * same queries; only the Java names differ.
         */
        @GET ("shippers/{shippersId}/availabilityOn")
        Call<ShipperAvailability> getTimeSlots(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("shippersId") long shippersId,
                @Query ("date") String date,
                @Query ("pickupPincode") String pickupPincode);

        @GET ("shippers/{shipperId}/availabilityOn")
        Call<ShipperAvailability> getRescheduleTimeSlots(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("shipperId") long shipId,
                @Query ("date") String date,
                @Query ("pickupPincode") String pickUpPincode
        );

        /**
         * The location ids are primitives and always sent; a null pincode is dropped.
         */
        @GET ("shippers/orders/{orderId}/")
        Call<ShipperDetailsResponseModel> getShippersForOrderIDAndPickupPincode(
                @Path ("orderId") long orderId,
                @Query ("pickupPincode") String pickUpPincode,
                @Query ("pickupLocationId") long pickupLocationId,
                @Query ("rtoLocationId") long rtoLocationId);

        /**
         * Used by getFilteredInventoryProducts; the filters go in the body.
         */
        @POST ("products/v2")
        Call<ProductInventoryList> getFilteredInventoryProducts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Query ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset,
                @Body ProductFilterRequest request
        );

        /**
         * Suborder twin of the order shipper lookup, with identical queries.
         */
        @GET ("shippers/suborders/{suborderId}/")
        Call<ShipperDetailsResponseModel> getShippersForSuborderIDAndPickupPincode(
                @Path ("suborderId") long suborderId,
                @Query ("pickupPincode") String pickUpPincode,
                @Query ("pickupLocationId") long pickupLocationId,
                @Query ("rtoLocationId") long rtoLocationId);

        /**
         * The fixed limit=0&offset=0 stays in the path, so every call carries it.
         */
        @GET ("stores/{storeId}/?limit=0&offset=0")
        Call<GetStoreResponse> getStore(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        @PUT ("stores/{storeId}/")
        Call<ListCategoryElements> updateStore(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body Store store);

        /**
         * Takes only the token header.
         */
        @GET ("stores/favorite")
        Call<StoreList> getFavoriteStores(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken
        );

        /**
         * Takes no token; a null view is omitted.
         */
        @GET ("stores/")
        Call<StoreFeed> searchStore(
                @Query ("search") String storeName,
                @Query ("view") String view
        );

        @GET ("stores/exhibitions/{exhibitionName}")
        Call<StoreFeed> getExhibitionStores(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("exhibitionName") String exhibitionName
        );

        /**
         * Used by updateBuyerAddress; the two ids are primitive longs here.
         */
        @PUT ("orders/{orderId}/stores/{storeId}/buyerAddress")
        Call<SuccessResponse> updateBuyerAddress(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") long orderId,
                @Path ("storeId") long storeId,
                @Body UserAddress addressModel
        );

        /**
         * The token header sits between the path and the body; Retrofit binds by annotation.
         */
        @POST ("users/{userId}/gcmInfo")
        Call<SuccessResponse> sendGCMDataToServer(
                @Path ("userId") long userId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Body GCMDataModel gcmDataModel);

        /**
         * Has no id in the path, only the token header and the image part.
         */
        @Multipart
        @POST ("images/logo")
        Call<JsonObject> uploadStoreLogo(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Part MultipartBody.Part image);

        @DELETE ("images/logo")
        Call<SuccessResponse> removeStoreLogo(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken
        );

        /**
         * Answers with ImageUploadResponseModel even though the call is a DELETE.
         */
        @DELETE ("images/{userId}/userProfileImage")
        Call<ImageUploadResponseModel> deleteImageToProfilePic(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId
        );

        /**
         * A PUT carrying a DeleteImagesModel body, since a DELETE here could not take one.
         */
        @PUT ("images/{storeid}/{productid}")
        Call<SuccessResponse> deleteImages(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeid") long storeId,
                @Path ("productid") long productId,
                @Body DeleteImagesModel deleteImagesModel
        );

        /**
         * Same path as the DELETE above, told apart by the HTTP method.
         */
        @Multipart
        @POST ("images/{userId}/userProfileImage")
        Call<ImageUploadResponseModel> uploadImageToProfilePic(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Part MultipartBody.Part image
        );

        @Multipart
        @POST ("images/stores/{storeId}/appGallery")
        Call<ImageUploadResponseModel> uploadImageToAppGallery(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Part MultipartBody.Part image
        );

        /**
         * The trailing "all" segment is a literal part of the path.
         */
        @DELETE ("images/stores/{storeId}/appGallery/all")
        Call<SuccessResponse> deleteAllImagesFromAppGallery(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId
        );

        /**
         * Answers with the cart as a CartItemList; both the token and the device id go as headers.
         */
        @DELETE ("carts/{userId}/cartItems/{cartItemId}")
        Call<CartItemList> deleteCartItem(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Path ("userId") long userId,
                @Path ("cartItemId") long cartItemId
        );

        /**
         * Sends a Content-Type header on a bodiless DELETE.
         */
        @DELETE ("products/{productId}/")
        Call<SuccessResponse> deleteProduct(
                @Header (REQUEST_HEADER_CONTENT_TYPE) String contentType,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Path ("productId") long productId
        );

        /**
         * Retrofit goes by the annotations: the parameter named deviceId fills X-Auth-Token and
         * the one named header_otp fills referralCode.
         */
        @POST ("sessions/truecallerConfirmation")
        Call<ABOTPConfirmationResponseModel> postUserTrueCallerDetails(
                @Body UserTrueCallerDetails trueCallerDetails,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String deviceId,
                @Header (REQUEST_HEADER_REFERRAL_CODE) String header_otp
        );

        /**
         * As above, the parameter named deviceId fills the token header.
         */
        @PUT ("stores/{storeId}/truecallerReverification")
        Call<SuccessResponse> putTrueCallerDetailsForReverification(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String deviceId,
                @Path ("storeId") long storeId,
                @Body UserTrueCallerDetails trueCallerDetails
        );

        /**
         * Used by getCartItems; either header is dropped when its value is null.
         */
        @GET ("carts/{userId}")
        Call<CartItemList> getCartItems(@Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                                        @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                                        @Path ("userId") long userId);

        @GET ("admin/Category/NonReturnableCategoryList")
        Call<NonReturnableCategories> getNonReturnableCategoryList(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        /**
         * The path value is bound from the parameter named mobileNumber; the value fills
         * {pincode}.
         */
        @GET ("shippers/pincode/{pincode}")
        Call<PincodeAvailability> getCityFromPincode(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("pincode") String mobileNumber);

        /**
         * Both values go as queries on a bodiless POST.
         */
        @POST ("OTP/paytm")
        Call<SuccessResponse> payTm(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Query ("userId") long referenceId,
                @Query ("paytmNumber") String paytm);

        /**
         * The boxed userId may not be null, because it fills the path.
         */
        @PUT ("users/{userId}/email")
        Call<SuccessResponse> submitUserEmail(@Path ("userId") Long userId,
                                              @Body PutUserEmailModel userMailModel);

        /**
         * The OTP goes as a query value on a bodiless PUT.
         */
        @PUT ("stores/{storeId}/validatePaytmNumber")
        Call<SuccessResponse> verifyOTMForPayTm(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String auth_tokens,
                @Path ("storeId") Long storeId,
                @Query ("paytmNumber") String paytmNumber,
                @Query ("otp") String otpValue);

        /**
         * The new mobile number goes in the X-Auth-Mobile header.
         */
        @POST ("users/phoneNumber/resetToken")
        Call<SuccessResponse> getChangePhoneNumberCode(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Header (REQUEST_HEADER_AUTH_MOBILE) String mobileNumber);

        /**
         * The OTP header gets a long, written out in decimal.
         */
        @POST ("users/phoneNumber/newPhoneNumber")
        Call<SuccessResponse> confirmChangePhoneNumberCode(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Header (REQUEST_HEADER_AUTH_OTP) long otpValue);

        /**
         * Takes no auth header parameter at all; the number goes as a query.
         */
        @POST ("OTP/chatUser")
        Call<AuthTokenModel> getOTPForChat(
                @Query ("chatUserMobileNumber") String mobileNumber);

        /**
         * Takes no parameters; the answer is decoded as AuthTokenModel.
         */
        @POST ("sessions/authToken")
        Call<AuthTokenModel> getAuthToken();

        @POST ("users/password/resetToken")
        Call<SuccessResponse> getForgotPasswordCode(
                @Header (REQUEST_HEADER_AUTH_MOBILE) String mobileNumber);

        /**
         * The password change travels in a Gson body along with the token header.
         */
        @POST ("users/password/newPassword")
        Call<SuccessResponse> changePassword(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Body ChangePasswordModel changePasswordModel);

        /**
         * Pages referral data with primitive limit and offset.
         */
        @GET ("stores/{storeId}/referralDetails")
        Call<ReferralListAndDataModel> getReferralListAndData(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        @GET ("info/referrerText")
        Call<ReferralContent> getReferrerContent();

        @GET ("info/referredText")
        Call<ReferralContent> getreferredText();

        /**
         * Takes no token parameter; the body comes before the path in the signature.
         */
        @POST ("orders/{orderId}/issue")
        Call<SuccessResponse> postExpressDeliveryRequest(
                @Body ExpressDeliveryRequestModal expressDeliveryRequestModal,
                @Path ("orderId") long orderId
        );

        /**
         * Sends the device id as a header and the other id as a query.
         */
        @PUT ("stores/appsflyer/appsflyerDeviceId")
        Call<SuccessResponse> sendDeviceDetailsToServer(
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Query ("appsFlyerDeviceId") String fcmId);

        @POST ("users/firstAppOpenInfo")
        Call<SuccessResponse> postDeviceInfo(@Body DeviceInfo deviceinfo);

        @POST ("stores/downloadedProductDetails/{productId}")
        Call<JsonObject> postProductDownloaded(@Path ("productId") long productId);

        /**
         * Posts under the saas/ prefix with a ShareRequest body.
         */
        @POST ("saas/stores/{storeId}/share")
        Call<SuccessResponse> recordShare(
                @Path ("storeId") long storeId,
                @Body ShareRequest shareRequest
        );

        /**
         * A GET whose answer is decoded as SuccessResponse.
         */
        @GET ("stores/{storeId}/domainSetupSteps")
        Call<SuccessResponse> requestOwnDomainForStore(@Path ("storeId") long storeId);

        @POST ("OTP/resend")
        Call<SuccessResponse> requestOtpResend(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens);

        /**
         * pageId is a String here, unlike postOnFacebookPage's long.
         */
        @POST ("facebook/stores/{storeId}/pages/{pageId}/subscription")
        Call<SuccessResponse> subscribeFbAutoReplyToPage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Path ("storeId") long storeId,
                @Path ("pageId") String pageId,
                @Body FbSubscriptionModel subscriptionModel);

        /**
         * Same path as the subscription POST, removed by DELETE.
         */
        @DELETE ("facebook/stores/{storeId}/pages/{pageId}/subscription")
        Call<SuccessResponse> unsubscribeFbAutoReply(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Path ("storeId") long storeId,
                @Path ("pageId") String pageId
        );

        @POST ("shippers/availability")
        Call<AvailabilityShippingDetails> checkShippingAvailability(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String header_auth_tokens,
                @Body AvailabilityShipping requestBody);

        /**
         * The PickupOrder type doubles as the request body here.
         */
        @POST ("shippers/orders/{orderId}/shippingCharge")
        Call<ShippingCharges> getOrderShippingCharge(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String header_auth_tokens,
                @Path ("orderId") long orderId,
                @Body PickupOrder requestBody);

        /**
         * The isWebView flag is a String header; when null, it is not sent.
         */
        @POST ("orders/")
        Call<PaymentOrder> createNewOrder(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String header_auth_tokens,
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Header (REQUEST_HEADER_AUTH_ISWEBVIEW) String isWebView,
                @Body OrderRequest requestBodyModel);

        /**
         * Takes no token parameter; the body type is IxreRo.
         */
        @POST ("orders/v2/stores/{storeId}/selfOrders")
        Call<Order> directShippingProcessOrder(
                @Path ("storeId") long storeId,
                @Body IxreRo requestBodyModel);

        /**
         * deleteUserCart always goes, because it is primitive.
         */
        @POST ("carts/{cartId}/resolvedCart")
        Call<SuccessResponse> loadCartResolve(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Path ("cartId") long cartId,
                @Query ("deleteUserCart") boolean deleteUserCart);

        @POST ("carts/order/{orderId}/reorder")
        Call<SuccessResponse> reOrder(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Path ("orderId") long orderId);

        /**
         * A PUT on products/ with an id list, the same path that addNewProduct POSTs to, told
         * apart by the method.
         */
        @PUT ("products/")
        Call<SuccessResponse> deleteMultipleProducts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authTokens,
                @Body LongListWrapper mlongListWrapper);

        /**
         * Raw image bytes; the caller must close the ResponseBody.
         */
        @GET ("images/stores/{storeId}/panCard")
        Call<ResponseBody> getPanCardImage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * Multipart upload to the path the GET above reads.
         */
        @POST ("images/stores/{storeId}/panCard")
        @Multipart
        Call<JsonObject> uploadPanCard(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Part MultipartBody.Part image);

        @GET ("images/stores/{storeId}/proprietorshipDoc")
        Call<ResponseBody> getproprietorshipDocImage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        @POST ("images/stores/{storeId}/proprietorshipDoc")
        @Multipart
        Call<JsonObject> uploadproprietorshipDoc(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Part MultipartBody.Part image);

        /**
         * The id list is a JSON array body, with the status as a query.
         */
        @PUT ("products/visibility")
        Call<SuccessResponse> changeVisibilityOfMultipleProducts(
                @Body List<Long> productIdsList,
                @Query ("status") String productStatus
        );

        @PUT ("products/{productId}/pinning")
        Call<SuccessResponse> changeProductPinStatus(
                @Path ("productId") long productId,
                @Query ("status") boolean pinningStatus
        );

        /**
         * Takes only an id list body, with no status value.
         */
        @PUT ("products/stockOut")
        Call<SuccessResponse> markMultipleProductsAsOutOfStock(
                @Body List<Long> productIdsList
        );

        @GET ("users/{userId}/")
        Call<CustomerEntity> getUserDetail(@Path ("userId") long userId);

        /**
         * Takes the token header only.
         */
        @GET ("info/isFeatureEnabled")
        Call<EnabledFeatures> getEnabledFeatures(@Header(REQUEST_HEADER_AUTH_TOKEN) String authToken);

        /**
         * Used by searchStoreCustomers, which passes null for customerPhoneNumber so that key is
         * omitted.
         */
        @GET ("stores/{storeId}/users/")
        Call<StoreCustomerList> searchStoreCustomers(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("search") String SearchString,
                @Query ("customerPhoneNumber") String customerPhoneNumber,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        @POST ("products/uniqueLinkForMultipleProductsShare")
        Call<ShareUrlModel> generateUniqueLinkForMultipleProductsShare(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body LongListWrapper productIdsList
        );

        /**
         * The contact list goes as a JSON array body; the device id goes as a header.
         */
        @POST ("users/{userId}/allPhoneContacts")
        Call<SuccessResponse> uploadDevicePhoneBookContacts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Path ("userId") long userId,
                @Body List<PhoneBookUploadContactEntityModel> contactListModel
        );

        /**
         * Both user ids fill the path; the image is one multipart part.
         */
        @Multipart
        @POST ("chats/{userId}/images/{receiverId}")
        Call<ChatMessage> uploadChatImage(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Path ("receiverId") long receiverId,
                @Part MultipartBody.Part image
        );

        /**
         * medium is a query, dropped when null.
         */
        @POST ("users/referrerId")
        Call<ReferrerIdShare> generateReferrerId(@Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                                                 @Query ("medium") String medium);

        /**
         * Same path as getReferrer, told apart by POST versus GET.
         */
        @POST ("stores/{storeId}/referrer")
        Call<SuccessResponse> availReferral(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("phoneNumber") String phoneNumber
        );

        @GET ("stores/{storeId}/referrer")
        Call<ReferrerResponse> getReferrer(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId
        );

        @GET ("info/exhibitionBanner")
        Call<ExhibitionBanner> getExhibitionBanner();

        /**
         * The read path lacks the v1 segment that addPhoneBookContacts uses.
         */
        @GET ("stores/{storeId}/phoneBookContacts/")
        Call<PhoneBookContactsListModel> getStoreCRMContacts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        @POST ("stores/{storeId}/v1/phoneBookContacts/")
        Call<SuccessResponse> addPhoneBookContacts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body PhoneBookContactsListModel contactListModel
        );

        /**
         * Shares its path with deletePhoneBookContact; the HTTP method picks the action.
         */
        @PUT ("stores/{storeId}/phoneBookContacts/{contactId}")
        Call<SuccessResponse> editPhoneBookContact(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("contactId") long contactId,
                @Body PhoneBookContactModel contactModel
        );

        @POST ("stores/{storeId}/sellerFeedback")
        Call<SuccessResponse> postSellerFeedback(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body SellerFeedbackModel sellerFeedbackModel,
                @Query ("businessType") String businessType
        );

        @DELETE ("stores/{storeId}/phoneBookContacts/{contactId}")
        Call<SuccessResponse> deletePhoneBookContact(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("contactId") long contactId
        );

        /**
         * Same stores/gstCategories path as searchGSTCategories, with only the recent-ids query
         * and a different answer type.
         */
        @GET ("stores/gstCategories")
        Call<GSTCategoryListModel> getGSTCategories(
                @Query ("recentGstSubcategoryIds") String listInStringFormatDelimitedByComma);

        /**
         * Answers with a bare JSON array of subcategories.
         */
        @GET ("stores/gstCategories/{gstCategoryId}")
        Call<List<GSTSubCategoryModel>> getGSTSubCategories(@Path ("gstCategoryId") long gstCategoryId);

        /**
         * The caller supplies the RequestBody, which is sent as is.
         */
        @PUT ("stores/{storeId}/phoneBookContacts/")
        Call<SuccessResponse> deleteMultipleCRMContactsRequest(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body RequestBody recordIds
        );

        @PUT ("stores/{storeId}/adsSettings")
        Call<SuccessResponse> updateAdsSettings(
                @Path ("storeId") long storeId,
                @Body AdSettingsModel adSettingsModel
        );

        /**
         * The coupon id and the store id both fill the path.
         */
        @PUT ("stores/{storeId}/coupons/{couponId}")
        Call<SuccessResponse> updateCouponStatus(
                @Path ("storeId") long storeId,
                @Path ("couponId") long couponId,
                @Body CouponUpdateRequestModel requestModel
        );

        /**
         * detailLevel is omitted when null.
         */
        @GET ("orders/{orderId}/")
        Call<OrderDetails> getOrderDetails(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("orderId") long orderId,
                @Query ("detailLevel") String detailLevel);

        @POST ("stores/{storeId}/requestForAssistance")
        Call<SuccessResponse> postHelpQuery(
                @Path ("storeId") long storeId,
                @Body Shop101HelpModel helpModel);

        /**
         * Boxed productId and categoryId let postGSTCategorySuggestion pass null, which drops
         * those query keys.
         */
        @POST ("stores/{storeId}/gstCategorySuggestion")
        Call<SuccessResponse> postGSTCategorySuggestion(
                @Path ("storeId") long storeId,
                @Query ("gstSubcategorySuggestion") String gstCategorySuggestion,
                @Query ("productId") Long productId,
                @Query ("productCategoryId") Long categoryId);

        /**
         * A null Boolean leaves out the disableNewDashboard query.
         */
        @PUT ("stores/{storeId}/dashboardState")
        Call<SuccessResponse> switchActiveDashboard(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") Long storeId,
                @Query ("disableNewDashboard") Boolean disableNewDashboard);

        /**
         * score is a primitive int, always sent.
         */
        @PUT ("saas/stores/{storeId}/reviewPrompt")
        Call<SubmitScoreResponse> setReviewRating(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("score") int score);

        @POST ("saas/stores/{storeId}/reviewPrompt/{responseId}")
        Call<SuccessResponse> setReviewRatingAnswer(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("responseId") long responseId,
                @Body SubmitAnswerRequest submitAnswerRequestData
        );

        /**
         * The body is Gson's JsonObject, which the Gson converter configured in getApiClient writes as its own keys.
         */
        @PUT ("stores/{storeId}/customVariantReview")
        Call<SuccessResponse> postVariantFeedBack(
                @Path ("storeId") long storeId,
                @Body JsonObject jsonObject);

        /**
         * The analytics string is encoded into one query value.
         */
        @POST ("users/appDownloadEvent")
        Call<AnalyticsDataModel> postAppInstallationInfo(
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Query ("analyticsData") String analyticsString);

        /**
         * userId is a String in this path, unlike the long used elsewhere.
         */
        @PUT ("users/{userId}/appSignupEvent/{downloadId}")
        Call<SuccessResponse> postAppSignupInfo(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") String userId,
                @Path ("downloadId") String downloadId);

        /**
         * Used by putLocaleCodeForUser; the locale goes as a query on a bodiless PUT.
         */
        @PUT ("users/{userId}/language")
        Call<SuccessResponse> putLocaleCodeForUser (
                @Path ("userId") long userId,
                @Query ("localeCode") String localeCode);

        /**
         * Takes no arguments; Retrofit adds the empty PUT body.
         */
        @PUT ("users/shareTrackingIds")
        Call<StringListElements> generateShareTrackingIds();

        @POST ("users/sharedLinkDetails")
        Call<SuccessResponse> postShareMadeDetails(
                @Body ShareMadeDetails shareDetails);

        /**
         * Boolean header values are written as "true" or "false".
         */
        @GET ("info/oldestSupportedVersion")
        Call<AppVersionModel> oldestSupportedVersion(
                @Header (REQUEST_HEADER_AUTH_AB_BUYER_KEYS) String buyerKeys,
                @Header (REQUEST_HEADER_AUTH_AB_BUYER_REFRESH_STATUS) boolean buyerRefreshStatus,
                @Header (REQUEST_HEADER_AUTH_AB_SELLER_KEYS) String sellerKeys,
                @Header (REQUEST_HEADER_AUTH_AB_SELLER_REFRESH_STATUS) boolean sellerRefreshStatus);

        /**
         * Sends the full list model and gets the updated model back.
         */
        @PUT ("stores/{storeId}/customVariantLists/{customVariantListId}")
        Call<CustomVariantListModel> updateTheCategory(
                @Path ("storeId") long storeId,
                @Path ("customVariantListId") long customVariantListId,
                @Body CustomVariantListModel customCategoriesModel
        );

        /**
         * The path variable is bound from the parameter named variantId.
         */
        @DELETE ("stores/{storeId}/customVariantLists/{customVariantListId}")
        Call<SuccessResponse> deleteTheVariant(
                @Path ("storeId") long storeId,
                @Path ("customVariantListId") long variantId
        );

        /**
         * POST to the list collection, answered with the created model.
         */
        @POST ("stores/{storeId}/customVariantLists")
        Call<CustomVariantListModel> postCustomVariant(
                @Path ("storeId") long storeId,
                @Body CustomVariantListModel lists);


        @GET ("stores/{storeId}/customVariantLists")
        Call<CustomVariantCategoryLists> getCustomVariantLists(
                @Path ("storeId") long storeId);

        /**
         * A GET on stores/{storeId}/exitIntentPopup with the token header.
         */
        @GET ("stores/{storeId}/exitIntentPopup")
        Call<GalnoVexDetails> getGalnoVexInfo(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * Used by getWholesaleMissingProductsInventory.
         */
        @GET ("products/missingWholesalePrice")
        Call<ProductsListElement> getWholesaleMissingProductsInventory(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Query ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset);

        /**
         * The per-product price goes in an AddWholesalePriceModel body.
         */
        @PUT ("products/{productId}/wholesalePrice")
        Call<SuccessResponse> addWholesaleMarginToExistingProducts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("productId") long productId,
                @Body AddWholesalePriceModel product
        );

        /**
         * margin is a query on a bodiless PUT.
         */
        @PUT ("products/stores/{storeId}/wholesale")
        Call<SuccessResponse> addWholesalePriceToAllProducts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("margin") long margin
        );

        /**
         * Gets the list of coupons that are created
         *
         * @return
         */
        @GET ("stores/{storeId}/coupons/")
        Call<List<CouponDataModel>> getAllStoreCoupons(
                @Path ("storeId") long storeId,
                @Query ("status") String status,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        /**
         * The trailing slash matches getAllStoreCoupons' path.
         */
        @POST ("stores/{storeId}/coupons/")
        Call<CouponCreationResponseModel> createNewCoupon(
                @Path ("storeId") long storeId,
                @Body CouponCreationRequestModel requestCreationModel
        );

        /**
         * Bulk upload of different products in one JSON body.
         */
        @POST("products/app/bulk")
        Call<BulkUploadResponseModel> uploadDifferentProductsInBulk(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body NormalProductsBulkUploadRequestModel normalProductsBulkUploadRequestModel
        );

        /**
         * Same shape as the bulk upload above, under the similar sub-path.
         */
        @POST("products/app/bulk/similar")
        Call<BulkUploadResponseModel> uploadSimilarProductsInBulk(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body SimilarProductsBulkUploadRequestModel similarProductsBulkUploadRequestModel
        );

        /**
         * The image ids go in a LongListWrapper body.
         */
        @PUT ("instagram/stores/{storeId}/images")
        Call<SuccessResponse> discardInstagramImages(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body LongListWrapper imageIdsList
        );

        /**
         * The request text goes as a query, encoded.
         */
        @PUT ("stores/{storeId}/requestForMoreWholesalers")
        Call<SuccessResponse> requestMoreWholesalers(
                @Path ("storeId") long storeId,
                @Query ("requestText") String requestText
        );

        /**
         * enabled is always sent, because it is primitive.
         */
        @PUT ("stores/{storeId}/supply/notification/status")
        Call<SuccessResponse> enableDisableCatalogueNotification(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("enabled") boolean value
        );

        /**
         * The boxed storeId may not be null.
         */
        @GET ("stores/{storeId}/basicDetails")
        Call<StoreBasicDetailsModel> getBasicStoreDetails(@Header (REQUEST_HEADER_AUTH_TOKEN) String authToken, @Path ("storeId") Long storeId);

        /**
         * These onboarding calls are bodiless PUTs with a boxed storeId path.
         */
        @PUT ("stores/{storeId}/onboarding/sellOnInstagram/deny")
        Call<SuccessResponse> submitInstaOnboardingRejection(@Header (REQUEST_HEADER_AUTH_TOKEN) String authToken, @Path ("storeId") Long storeId);

        @PUT ("stores/{storeId}/onboarding/sellOnFacebook/deny")
        Call<SuccessResponse> submitFbOnboardingRejection(@Header (REQUEST_HEADER_AUTH_TOKEN) String authToken, @Path ("storeId") Long storeId);

        @PUT ("stores/{storeId}/onboarding/sellOnWhatsapp/agree")
        Call<SuccessResponse> submitWhatsappOnboardingAcceptance(@Header (REQUEST_HEADER_AUTH_TOKEN) String authToken, @Path ("storeId") Long storeId);

        @PUT ("stores/{storeId}/onboarding/sellOnWhatsapp/deny")
        Call<SuccessResponse> submitWhatsappOnboardingRejection(@Header (REQUEST_HEADER_AUTH_TOKEN) String authToken, @Path ("storeId") Long storeId);

        /**
         * Pages the Instagram products with storeId as a query.
         */
        @GET ("instagram/products")
        Call<InstagramProduct> getInstagramProducts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Query ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset
        );

        /**
         * Sends the bulk request body with the token header.
         */
        @POST ("products/instagram/bulk")
        Call<BulkUploadResponseModel> bulkUploadInstagramProducts(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body BulkInstagramProductUploadRequestModel body);

        /**
         * The header parameter name differs, but it is the same X-Auth-Token.
         */
        @PUT("products/resell/{productId}/")
        Call<SuccessResponse> updateWholesaleProduct(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String header_auth_tokens,
                @Path ("productId") long productId,
                @Body UpdateWholesaleProductRequest updateWholesaleProductRequest
        );

        @GET("products/resellingProducts")
        Call<ResellProductsListModel> getLatestResellingProducts(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Query("storeId") long storeId
        );

        /**
         * Used by searchStoreForProducts; takes no token parameter.
         */
        @GET("stores/{storeId}/products")
        Call<ProductSearchResponse> searchStoreForProducts(
                @Path("storeId") long storeId,
                @Query("search") String searchQuery,
                @Query("limit") long limit,
                @Query("offset") long offset
        );

        /**
         * The two Boolean flags are omitted when null; the phone number is a query.
         */
        @PUT ("stores/{storeId}/graduation/optin")
        Call<SuccessResponse> optInWhatsAppGraduation(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("phoneNumber") String WAContactPhoneNumber,
                @Query ("startConversation") Boolean startConversation,
                @Query ("facebookBotEnable") Boolean facebookBotEnable);

        @PUT ("stores/{storeId}/graduation/notInterested")
        Call<SuccessResponse> skipWhatsAppGraduation(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * Mixes two headers, a boxed path, three queries and a body; null Boolean or date values
         * are dropped.
         */
        @POST ("subscriptions/v2/stores/{storeId}")
        Call<PostSubscriptionResponseModel> subscribeSeller(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Header (REQUEST_HEADER_DEVICE_ID) String deviceId,
                @Path ("storeId") Long storeId,
                @Query ("isUpgrade") Boolean isUpgrade,
                @Query ("isDiscounted") Boolean isDiscounted,
                @Query ("startDate") String startDate,
                @Body PostSubscriptionModel postSubscriptionModel);

        /**
         * Takes no token parameter.
         */
        @GET ("stores/{storeId}/graduation/popupDetails")
        Call<WAGradOptInPopupResponse> getWAGradOptInPopupDetails(
                @Path ("storeId") long storeId);

        @PUT ("stores/{storeId}/graduation/popupCount")
        Call<SuccessResponse> updateWAGradOptInPopupCount(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * The token comes from the parameter named accessToken.
         */
        @GET ("payments/gatewayIntegrations/{storeId}")
        Call<StorePaymentIntegrationPaymentListResponse> getPaymentGatewayList(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String accessToken,
                @Path ("storeId") long storeId);

        /**
         * The target state goes as the toState query.
         */
        @POST ("payments/gatewayIntegrations/payU/{storeId}/changeState")
        Call<PaymentGatewayValuesSubmittedResponse> makePaymentGatewayEnableDisable(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String accessToken,
                @Path ("storeId") long storeId,
                @Query ("toState") String state);

        /**
         * Used by updateSellingAndIcStateForSeller.
         */
        @PUT ("stores/{storeId}/sellingStates")
        Call<SuccessResponse> updateSellingAndIcStateForSeller(
                @Path ("storeId") long storeId,
                @Body UpdateSellingAndIcStateRequestModel storeRequestModel
        );

        /**
         * icState is a query on a bodiless PUT.
         */
        @PUT ("stores/{storeId}/icAssignment")
        Call<SuccessResponse> assignShop101HelperForGST(
                @Path ("storeId") long storeId,
                @Query ("icState") String icAssignedState);

        @POST("stores/{storeId}/coupons/suggestions")
        Call<CouponCodeNameSuggestionsResponseModel> getCouponCodeNameSuggestion(
                @Path ("storeId") long storeId,
                @Body CouponCodeNameSuggestionsRequestModel actionRequestModel);

        /**
         * Used by getInventoryProducts.
         */
        @GET("products/")
        Call<ProductInventoryList> getInventoryProducts(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Query("storeId") long storeId,
                @Query("limit") long limit,
                @Query("offset") long offset
        );

        /**
         * Used by applyProductInventoryFilters when no category is given.
         */
        @GET("products")
        Call<ProductInventoryList> applyProductInventoryFilters(
                @Query("storeId") long storeId,
                @Query("limit") long limit,
                @Query("offset") long offset,
                @Query("stockStatus") String status
        );

        /**
         * Same as above plus a categoryId query, used when the category is not -1.
         */
        @GET("products")
        Call<ProductInventoryList> applyProductInventoryFiltersInsideCategory(
                @Query("storeId") long storeId,
                @Query("limit") long limit,
                @Query("offset") long offset,
                @Query("stockStatus") String status,
                @Query("categoryId") long categoryId
        );

        /**
         * Takes no parameters at all.
         */
        @GET("shippers/different/rto/address/eligible")
        Call<DifferentRTOShippersResponse> getDifferentRTOShippers();

        /**
         * The three values go as separate queries, passed through as given.
         */
        @PUT("subscriptions/stores/{storeId}/{storeSubscriptionId}/razorpay/verifySignature")
        Call<SuccessResponse> verifyRazorpaySignature(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path("storeId") Long storeId,
                @Path("storeSubscriptionId") Long storeSubscriptionId,
                @Query("razorpay_payment_id") String razorpay_payment_id,
                @Query("razorpay_order_id") String razorpay_order_id,
                @Query("razorpay_signature") String razorpay_signature);

        @GET("subscriptions/stores/{storeId}/services/abandonedCartSummary")
        Call<GetAbandonCartServicesModel> getAbandonedCartServicesProvided(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path("storeId") Long storeId);

        /**
         * Boxed limit and offset: a null is omitted from the query.
         */
        @GET("subscriptions/stores/{storeId}/services/abandonedCarts")
        Call<GetAbandonersModel> getAbandonedCarts(@Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                                                   @Path("storeId") Long storeId,
                                                   @Query("limit") Long limit,
                                                   @Query("offset") Long offset);

        /**
         * The deviceId here is a query, not the X-DeviceId header.
         */
        @GET("subscriptions/stores/{storeId}/services/abandonedCarts/{cartId}")
        Call<GetAbandonedCartProductsModel> getAbandonedCartDetails(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken, @Path("storeId") Long storeId,
                @Path("cartId") Long cartId,
                @Query("deviceId") String deviceId);

        @PUT("stores/{storeId}/v1/referralToContacts")
        Call<SuccessResponse> sendInviteToContacts(@Path("storeId") long storeId,
                                                   @Body ReferredFriendsModel postInviteModel);

        /**
         * The payout history comes back as a bare JSON array.
         */
        @GET("payments/stores/{storeId}/payoutHistory")
        Call<List<PayoutDetails>> getPayoutHistory(@Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                                                   @Path("storeId") long storeId);

        /**
         * The date goes as a query on a bodiless POST.
         */
        @POST("payments/stores/{storeId}/payoutSheet")
        Call<SuccessResponse> requestPayoutSheet(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path("storeId") long storeId,
                @Query("payoutDate") String date);

        @POST("products/{productId}/collage")
        Call<SuccessResponse> createProductCollage(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path("productId") long productId);

        @POST("stores/{storeId}/collage")
        Call<StoreCollageModel> createStoreCollage(
                @Header(REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path("storeId") long storeId);

        /**
         * Same orders/ path as getOrderItemsByStatus, but it sends only storeId and takes no token
         * parameter.
         */
        @GET("orders/")
        Call<OrderList> storeOrders(@Query("storeId") long storeId);

        /**
         * Answers with a raw JsonObject.
         */
        @POST ("stores/{storeId}/contactGroups")
        Call<JsonObject> addStoreContactGroup(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body AddStoreContactGroupModel contactGroupModel);

        @GET ("stores/{storeId}/contactGroups")
        Call<GetStoreContactGroupsResponse> getStoreContactGroups(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * Same path as the delete below, told apart by the method.
         */
        @PUT ("stores/{storeId}/contactGroups/{contactGroupId}")
        Call<SuccessResponse> editStoreContactGroup(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("contactGroupId") long contactGroupId,
                @Body AddStoreContactGroupModel contactGroupModel);

        @DELETE ("stores/{storeId}/contactGroups/{contactGroupId}")
        Call<SuccessResponse> deleteStoreContactGroup(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Path ("contactGroupId") long contactGroupId);

        /**
         * Used by assignGstSubcategoryToMultipleProducts.
         */
        @PUT ("products/bulkProductGstSubcategory")
        Call<SuccessResponse> assignGstSubcategoryToMultipleProducts(
                @Body BulkProductGstSubCategoryRequestModel requestModel);

        /**
         * Takes no headers; the sign-up model is the whole request.
         */
        @POST ("OTP/")
        Call<SignUpResponseModel> authenticateRegistration(
                @Body SignUpRequestModel signUpRequestModel);

        @PUT ("subscriptions/stores/{storeId}/{storeSubscriptionId}/cancel")
        Call<SuccessResponse> cancelSubscription(
                @Path ("storeId") long storeId,
                @Path ("storeSubscriptionId") long storeSubscriptionId);

        /**
         * The app version goes as a header next to the token; the path segments are literal.
         */
        @GET ("stores/{storeId}/jsBundle/ixbeTix/android")
        Call<ReactModuleUpdateResponseModel> checkForReactModuleUpdate(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Header (REQUEST_HEADER_APP_VERSION) String appVersion,
                @Path ("storeId") long storeId);

        @POST ("stores/")
        Call<Store> createStore(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Body Store store);

        /**
         * Suborder twin of createOrderPickUp, also under a /v1 path.
         */
        @POST ("shippers/suborders/{suborderId}/pickup/v1")
        Call<PickupTimeResponse> createSubOrderPickUp(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("suborderId") long suborderId,
                @Body PickupOrder pickupOrder);

        @POST ("shippers/suborders/{suborderId}/rescheduledPickup")
        Call<SuccessResponse> createSubOrderRescheduledPickUp(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("suborderId") long suborderId,
                @Body PickupOrder pickupOrder);

        @GET ("shippers/suborders/{suborderId}/rescheduledPickup")
        Call<ShipperDetails> getSuborderRescheduledPickup(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("suborderId") long suborderId);

        /**
         * Both ids fill the path of a bodiless DELETE.
         */
        @DELETE ("users/{userId}/shippingAddresses/{shippingAddressId}")
        Call<SuccessResponse> deleteUserShippingAddress(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Path ("shippingAddressId") long shippingAddressId);

        @POST ("saas/stores/{storeId}/customThemeCharges/mailOrderDetails")
        Call<SuccessResponse> emailOrderDetails(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * deviceId is a query here.
         */
        @POST ("saas/stores/{storeId}/customThemeCharges/razorpay/initiatePayment")
        Call<CustomThemeChargesPaymentInitiationResponse> initiateCustomThemeChargesPayment(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("deviceId") String deviceId);

        @GET ("shippers/all")
        Call<List<String>> getAllShippers(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        /**
         * Order-level charges; the suborder twin follows.
         */
        @POST ("shippers/orders/{orderId}/shippingCharges/all")
        Call<AllShippingChargesResponse> getAllShippingChargesPerOrder(
                @Path ("orderId") long orderId,
                @Body ShipperChargesRequestModel requestModel);

        @POST ("shippers/suborders/{suborderId}/shippingCharges/all")
        Call<AllShippingChargesResponse> getAllShippingChargesPerSubOrder(
                @Path ("suborderId") long suborderId,
                @Body ShipperChargesRequestModel requestModel);

        @GET ("stores/{storeId}/facebookInstagramLikes")
        Call<SocialMediaLikesFollowersModelList> getFacebookInstagramLikes(
                @Path ("storeId") long storeId);

        /**
         * The token header is listed after the query; order does not matter to Retrofit.
         */
        @GET ("orders/phoneCallerInfo")
        Call<IncomingPhoneCallNumberInfoResponse> getIncomingPhoneCallNumberInfo(
                @Query ("phoneNumber") String phoneNumber,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        /**
         * The URL puts storeId before catalogueId, while the Java parameters list catalogueId
         * first.
         */
        @GET ("gcd/{storeId}/catalogues/{catalogueId}/facebookgroups")
        Call<List<AlreadyJoinedFbGroupResponse>> getJoinedFbGroups(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("catalogueId") long catalogueId,
                @Path ("storeId") long storeId,
                @Query ("limit") int limit,
                @Query ("offset") int offset);

        @GET ("sales/stores/{storeId}")
        Call<Sales> getSales(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId);

        /**
         * The shipper name fills a path segment, with the date range as queries.
         */
        @GET ("shippers/{shipperName}/stores/{storeId}/returnRate")
        Call<SellerShippersReturnRateModel> getSellerShipperReturnRateStats(
                @Path ("shipperName") String shipperName,
                @Path ("storeId") long storeId,
                @Query ("startDate") String startDate,
                @Query ("endDate") String endDate);

        @GET ("shippers/stores/{storeId}/returnRate")
        Call<SellerShippersModel> getSellerShippers(
                @Path ("storeId") long storeId,
                @Query ("startDate") String startDate,
                @Query ("endDate") String endDate);

        @GET ("stores/{storeId}/storeDescription")
        Call<JsonObject> getStoreDescription(
                @Path ("storeId") long storeId);

        /**
         * The handle is checked as a query value.
         */
        @GET ("stores/storeHandleAvailability")
        Call<StoreHandleAvailableModel> getStoreHandleAvailability(
                @Query ("storeHandle") String storeHandle);

        @GET ("stores/storeHandleSuggestions")
        Call<StringListElements> getStoreHandleSuggestions(
                @Query ("storeName") String storeName);

        @GET ("stores/{storeId}/whatsappBusiness/nudge")
        Call<WABusinessNudge> getWABusinessNudge(
                @Path ("storeId") long storeId,
                @Query ("screenId") int screenId);

        @PUT ("stores/{storeId}/whatsappBusiness/nudge")
        Call<SuccessResponse> waBusinessNudgeActionDone(
                @Path ("storeId") long storeId,
                @Body int action);

        /**
         * The query key is spelled offsetTimeInMilis, as the server path expects, while the Java
         * name differs.
         */
        @GET ("stores/{storeId}/shop101Wallet/transactionHistory")
        Call<CreditModel> getWalletCreditTransaction(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offsetTimeInMilis") long offsetTimeInMillis);

        @GET ("wallets/stores/{storeId}/popupDetails")
        Call<WalletRewardsPopupResponse> getWalletRewardsPopupDetails(
                @Path ("storeId") long storeId,
                @Query ("expiringCreditsLastSeen") long expiringCreditsLastSeen);

        @GET ("shippers/stores/{storeId}/weightDispute")
        Call<List<WeightDisputeOrderModel>> getWeightDisputeOrders(
                @Path ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset);

        /**
         * Both flags are always sent; the ids go in a LongListWrapper body.
         */
        @PUT ("shippers/orders/weightDispute")
        Call<SuccessResponse> resolveWeightDisputeOrders(
                @Query ("isDisputed") boolean isDisputed,
                @Query ("agreed") boolean agreed,
                @Body LongListWrapper orderIds);

        @PUT ("shippers/suborders/weightDispute")
        Call<SuccessResponse> resolveWeightDisputeSuborders(
                @Query ("isDisputed") boolean isDisputed,
                @Query ("agreed") boolean agreed,
                @Body LongListWrapper suborderIds);

        /**
         * Hiding is a DELETE on the status path; the show calls below PUT to the same paths.
         */
        @DELETE ("facebook/stores/{storeId}/storeFrontLikesStatus")
        Call<SuccessResponse> hideFacebookPageFollowers(
                @Path ("storeId") long storeId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        @DELETE ("instagram/stores/{storeId}/storeFrontFollowersStatus")
        Call<SuccessResponse> hideInstagramFollowers(
                @Path ("storeId") long storeId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        @PUT ("facebook/stores/{storeId}/pages/{pageId}/storeFrontLikesStatus")
        Call<SuccessResponse> showFacebookPageFollowers(
                @Path ("storeId") long storeId,
                @Path ("pageId") String pageId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        @PUT ("instagram/stores/{storeId}/storeFrontFollowersStatus")
        Call<SuccessResponse> showInstagramFollowers(
                @Path ("storeId") long storeId,
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken);

        @POST ("orders/suborders/{suborderId}/reversePickup")
        Call<SuccessResponse> postRequestForReversePickup(
                @Path ("suborderId") long suborderId,
                @Body ReversePickupRequestModel reversePickupRequestModel);

        /**
         * The images arrive as a caller-built RequestBody, sent as is.
         */
        @POST ("orders/suborders/{suborderId}/reversePickupImages")
        Call<SuccessResponse> postReversePickupImages(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("suborderId") long suborderId,
                @Body RequestBody images);

        @PUT ("stores/{storeId}/caAssistedTaxFiling")
        Call<SuccessResponse> requestGSTCompliance(
                @Path ("storeId") long storeId,
                @Body CATaxFilingRequestModel taxFilingRequestModel);

        /**
         * Any of the five String filters may be null and is then left out.
         */
        @GET ("orders/stores/{storeId}/")
        Call<OrderList> searchForSellerStoreOrders(
                @Path ("storeId") long storeId,
                @Query ("limit") long limit,
                @Query ("offset") long offset,
                @Query ("orderId") String orderId,
                @Query ("orderDate") String orderDate,
                @Query ("productName") String productName,
                @Query ("buyerName") String buyerName,
                @Query ("buyerPhoneNumber") String buyerPhoneNumber);

        /**
         * deviceId fills a path segment here, not a header.
         */
        @POST ("users/{userId}/devices/{deviceId}/appData")
        Call<SuccessResponse> sendAppInstallData(
                @Path ("userId") long userId,
                @Path ("deviceId") String deviceId,
                @Body SendInstalledPackagesDataModel installedPackagesDataModel);

        /**
         * Writes the same BankAccountDetails type that getBankAccountDetails reads.
         */
        @PUT ("stores/{storeId}/bankAccountDetails")
        Call<SuccessResponse> sendBankAcountDetails(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body BankAccountDetails bankAccountDetails);

        @PUT ("stores/{storeId}/selfCollectionBankAccountDetails")
        Call<SuccessResponse> sendBankAcountDetailsForDirectPayment(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body BankAccountDetails bankAccountDetails);

        @PUT ("stores/{storeId}/seoStatus")
        Call<Throwable> setSeoStatus(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("isSeoEnabled") boolean isSeoEnabled);

        @PUT ("stores/{storeId}/storePolicies")
        Call<SuccessResponse> setStorePolicies(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Body StorePolicy storePolicy);

        /**
         * A null event is omitted from the query.
         */
        @GET ("saas/stores/{storeId}/reviewPrompt")
        Call<ShowReviewResponse> shouldShowReviewRating(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("storeId") long storeId,
                @Query ("event") String event);

        /**
         * Same users/{userId}/ path as getUserDetail, written by PUT.
         */
        @PUT ("users/{userId}/")
        Call<SuccessResponse> updateUserDetails(
                @Header (REQUEST_HEADER_AUTH_TOKEN) String authToken,
                @Path ("userId") long userId,
                @Body UpdateUserRequestModel updateUserRequestModel);
    }

    /**
     * Declares no methods, so implementing it imposes nothing.
     */
    public interface ResultListener<T> {}

    /**
     * The callback every helper in this class reports to: onSuccess for 2xx responses, and onError
     * through UiUtils for failures and error responses.
     */
    public interface ApiCallback<T> {
        /**
         * The helpers here never call this directly; every failure or error status goes to UiUtils
         * together with this callback.
         */
        void onError(ApiError error);

        /**
         * result may be null: a 2xx with no content, such as 204, gives a null body.
         */
        void onSuccess(T result);
    }

    /**
     * ApiCallbacks under the names some listeners implement; the helpers above take them as
     * ApiCallback.
     */
    public interface ResponseListener extends ApiCallback {}

    /**
     * Like ResponseListener, it extends the raw type, so implementers see onSuccess(Object) and
     * must cast the result.
     */
    public interface ResponseCallback extends ApiCallback {}

    /**
     * Hears the trimmed error body of a call that failed with an error status (see
     * ErrorBodyCallback).
     */
    public interface Marker {
        /**
         * Gets only the body text, with no status code.
         */
        void onResponse(String response);
    }

}
