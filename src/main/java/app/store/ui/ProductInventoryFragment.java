/*
 * Shows a store's product inventory as a paged grid and handles what the seller does with each
 * product: share, download its image, delete, pin, unhide, and select products for a bulk GST
 * classification. onCreateView wires the views and calls loadInventory; a first page goes through
 * populateInventory, which builds a new adapter, and each later page goes through appendInventory.
 * The scroll listener advances pageOffset and calls refreshInventory, which picks the filtered or
 * the plain request depending on isFilterApplied. Shares that need storage permission store the
 * product and a share type in tempStorageBundle, and onPermissionResult replays them. shareProduct
 * downloads the first image and then passes it to a per-channel method. onActivityResult handles
 * the screens this fragment starts, keyed by request code, and most of those branches end in
 * resetAndReload.
 */
package app.store.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.dashProductFilters.ProductFiltersMainActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.ImageDownloaderResponseModel;
import com.ixneto.ProductInventoryList;
import com.ixneto.RecentShareModel;
import com.ixneto.SelectedShareModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareRequest;
import com.ixneto.inventory.ProductInventoryAdapterData;
import com.ixneto.productFilters.ProductCategoryFilter;
import com.ixneto.productFilters.ProductFilter;
import com.ixneto.productFilters.ProductFilterRequest;
import com.ixneto.productFilters.ProductPriceFilter;
import com.ixneto.productFilters.ProductQuantityFilter;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;
import com.ixneto.store.ProductCategory;

import app.api.callbacks.ApiError;
import app.api.callbacks.RawResponseCallback;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.image.task.ImageDownloaderTask;
import app.inventory.widgets.ExpandedBottomSheetDialog;
import app.ui.adapter.FacebookPagesAdapter;
import app.ui.adapter.ProductInventoryAdapter;
import app.ui.listeners.BaseClassificationActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.ShareCallback;
import app.util.ShareCategory;
import app.util.ShareHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to three sources: its own view clicks, the Facebook page picker, and the tile actions of
 * ProductInventoryAdapter. The hosting activity must implement AddProductsListener, because
 * onAttach casts the context to it.
 */
public class ProductInventoryFragment extends PermissionFragment implements View.OnClickListener, FacebookPagesAdapter.FacebookPageSelectListener, ProductInventoryAdapter.ProductInventoryListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Set by showPromoteDialog to 365 when the WhatsApp Business package is installed, otherwise
     * to 361. Those are the same share types shareProduct uses to choose between the business and
     * the regular WhatsApp intent.
     */
    public int whatsAppShareType;
    /**
     * Number of products asked for per request. The constructor and resetAndReload both set it to
     * 20. A response with fewer products than this marks the list as finished.
     */
    public int pageSize;
    /**
     * Offset of the page being requested. At 0 a successful load rebuilds the adapter through
     * populateInventory; any other value appends. The scroll listener adds pageSize to it before
     * each further load, so it goes 0, 20, 40 and so on.
     */
    public int pageOffset = 0;
    /**
     * isLoading is true from the moment a request is sent until its callback runs. The scroll
     * listener checks it so that one page is not requested twice while the first request is still
     * pending.
     */
    public boolean isLoading = false, isVisibleToUser = false;
    /**
     * True once a page came back shorter than pageSize or a load failed. The scroll listener stops
     * asking for pages until resetAndReload clears the list and requests offset 0 again.
     */
    public boolean reachedEnd = false;
    /**
     * Holds a product and its pending share or save type across a storage-permission request. It
     * uses the keys TEMP_STORAGE_BUNDLE_PRODUCT (the product wrapped with Parceler) and
     * TEMP_STORAGE_BUNDLE_TYPE (500 for save, 361/363/364/365 for shares).
     */
    public Bundle tempStorageBundle;
    /**
     * Parent ViewGroup passed to onCreateView. setFacebookPagesSheetContents uses it as the layout
     * parent when it inflates the page-picker sheet later.
     */
    public ViewGroup container;
    /**
     * Built from appliedFilter whenever the filter screen returns active filters. refreshInventory
     * sends it with every filtered page request.
     */
    public ProductFilterRequest filterRequest;
    /**
     * Last filter returned by the filter screen. onClick hands it back to that screen as
     * EXISTING_FILTER so the screen opens with the current choices. onDetach clears it.
     */
    public ProductFilter appliedFilter;
    public RelativeLayout overlayLayout;
    /**
     * Created in onCreateView. Every action that calls show() on it therefore depends on the view
     * having been created first.
     */
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public LinearLayout emptyPlaceholderLayout;
    /**
     * Set in onAttach and cleared in onDetach. onClick checks it for null before asking the host
     * to add products.
     */
    public AddProductsListener host;
    /**
     * When non-null, populateInventory casts it to StoreInventoryManagementActivity to push the
     * wholesale-price-missing and out-of-stock counts. Any implementer therefore has to be that
     * activity.
     */
    public InventoryHost inventoryHost;
    /**
     * When non-null, onSelectionChanged casts it to StoreInventoryManagementActivity and edits
     * that activity's selection list and toolbar directly.
     */
    public SelectionHost selectionHost;
    // New UI
    public View categoriesContainer;
    public View couponsContainer;
    public View instagramContainer;
    public View featureProductsContainer;
    /**
     * Replaced by a new instance each time a first page (offset 0) loads with at least one
     * product. It stays null until then, which is why most callers check it.
     */
    public ProductInventoryAdapter adapter;
    public CustomTextView totalProductCountText, filterLabel, emptyText, emptyAddProductsText;
    public CustomFontButton addProductsButton, addGstButton;
    public AppCompatImageView filterIndicator;
    public RecyclerView productList;
    /**
     * The fragment's own copy of the current selection, kept alongside the host activity's list.
     * It controls whether the GST button is visible and supplies the product ids for the bulk GST
     * request.
     */
    public List<StoreProductDetail> selectedProducts;
    /**
     * First entry of gstSubCategories after the classification screen returns. Its id is what the
     * bulk request assigns to the selected products.
     */
    public GSTSubCategoryModel selectedGstSubCategory;
    public List<GSTSubCategoryModel> gstSubCategories = new ArrayList<>();
    /**
     * Either built in onCreateView when the user is already logged into Facebook, or built lazily
     * by setFacebookPagesSheetContents. In both cases it is built once and then reused.
     */
    public ExpandedBottomSheetDialog facebookPagesSheet;
    public View facebookSheetView;
    /**
     * Filled from the Facebook login result (request code 201). It is passed to the compose screen
     * with every Facebook share.
     */
    public FacebookAuthModel facebookAuth;
    /**
     * Makes sure the premium error dialog from loadInventory appears at most once while the
     * fragment stays attached. onDetach resets it.
     */
    public boolean premiumErrorShown = false;
    /**
     * Boxed flag that decides which endpoint refreshInventory calls. The filter result sets it to
     * true or false, and it starts as false.
     */
    public Boolean isFilterApplied = false;
    /**
     * Facebook share being built. It is created on a Facebook share and handed to the compose
     * screen in onPageSelected, then cleared there.
     */
    public SelectedShareModel pendingShare;

    /**
     * Sets the same page size of 20 that resetAndReload restores.
     */
    public ProductInventoryFragment() {
        pageSize = 20;
    }

    /**
     * Sends a PAGE_VIEWED event, then fills the inherited tracking fields and, when storePrefs is
     * available, reports the page view with the ads-enabled flag. storePrefs is fetched lazily
     * from the activity when it is missing. The page view goes out while
     * AnalyticsErrorReporter.label still holds the previous screen's value; only after that are
     * action and label set to this screen. Any exception is caught and reported, so a tracking
     * failure does not reach the caller.
     */
    @Override
    public void trackScreen() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PAGE_NAME", "PRODUCT_INVENTORY_PAGE");
            AppAnalyticsManager.getInstance().trackEvent("PAGE_VIEWED", map, Platform.CLEVER_TAP);

            if (storePrefs == null && getBaseActivity() != null) {
                storePrefs = AnalyticsTracker.getInstance(getBaseActivity());
            }
            pageName = "STORE_PRODUCT_INVENTORY";
            subPageName = "PRODUCTS_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            boolean isAdsAppEnabled = AppPreferences.getInstance(getBaseActivity()).sharedPreferences.getBoolean("ads_app_enabled", false);
            trackingParams.put("IS_ADS_ENABLED", isAdsAppEnabled);
            if (storePrefs != null) {
                storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            }
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Every permission request this fragment makes lands here. The stored bundle type, not the
     * request code, decides what happens next. For example, a WhatsApp share without permission
     * stores type 361 and requests with code 18; on grant this path unwraps the product and calls
     * shareProduct(product, 361). Type 500 goes to saveProductImage, and an unknown type does
     * nothing. A denial of any of the listed codes shows a toast.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        // Check for storage permissions here.
        switch (requestCode) {
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                if (granted) {
                    // The bundle is only filled when a request was actually made. A result that
                    // arrives without one therefore does nothing.
                    if (tempStorageBundle != null) {
                        StoreProductDetail product = (StoreProductDetail) Parcels.unwrap(tempStorageBundle.getParcelable("TEMP_STORAGE_BUNDLE_PRODUCT"));
                        if (product != null) {
                            int shareType = tempStorageBundle.getInt("TEMP_STORAGE_BUNDLE_TYPE", 0);
                            switch (shareType) {
                                case 500:
                                    saveProductImage(product);
                                    break;
                                case 361:
                                case 365:
                                case 364:
                                case 363:
                                    shareProduct(product, shareType);
                                    break;
                            }
                        }
                    }
                } else {
                    showErrorToast("Storage permission not granted.");
                }
                break;
        }
    }

    /**
     * Saves the product image straight away when the storage check passes. Otherwise it stores
     * type 500 with the product and requests read and write storage under code 21, so
     * onPermissionResult resumes with saveProductImage once access is granted. checkPermission is
     * not read.
     */
    @Override
    public void onDownloadClicked(StoreProductDetail product, int checkPermission) {
        if (product != null) {
            if (AppUtils.hasPermission(getBaseActivity(), 11)) {
                HashMap<String, Object> clickOnDownloadLinkMap = new HashMap<>();
                AppAnalyticsManager.getInstance().trackEvent("PRODUCT_DOWNLOADED", clickOnDownloadLinkMap, Platform.CLEVER_TAP);
                saveProductImage(product);
            } else {
                tempStorageBundle = new Bundle();
                tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 500);
                tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(product));
                requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
            }
        }
    }

    /**
     * Builds and shows a confirmation dialog; nothing is deleted until the user confirms. The
     * right-hand button's DeleteProductClickListener receives this fragment, the dialog and the
     * product, and carries out the delete. The left-hand button only dismisses the dialog.
     */
    @Override
    public void onDeleteClicked(StoreProductDetail product, int checkPermission) {
        //Add analytics
        HashMap<String, Object> deleteProductMap = UiUtils.createMapOfPair("PAGE_NAME", "PRODUCT_INVENTORY_PAGE");
        AppAnalyticsManager.getInstance().trackEvent("PRODUCT_DELETE_INITIATED", deleteProductMap, Platform.CLEVER_TAP);

        Activity context = getBaseActivity();
        Dialog dialog = new Dialog(context);
        // configureDialog sets the no-title window, the shared dialog layout and the two boolean
        // options. The layout params it returns are then widened to full width, with wrapped
        // height, centred.
        WindowManager.LayoutParams p1 = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.custom_dialog_layout, false, false);
        UiUtils.copyWindowAttributes(dialog, p1);
        p1.width = WindowManager.LayoutParams.MATCH_PARENT;
        p1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p1.gravity = Gravity.CENTER;
        // Set dialog text.
        ViewStub textVs = (ViewStub) UiUtils.applyAttributesAndFind(dialog, p1, R.id.popup_content_container);
        CustomTextView dialogText = (CustomTextView) UiUtils.inflateStubAndFind(textVs, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        dialogText.setText(getResources().getString(R.string.delete_product_result_message));
        // Dialog title
        CustomTextView dialogTitle = dialog.findViewById(R.id.popup_title);
        dialogTitle.setText(getResources().getString(R.string.delete_product_sure_check_message));
        // Dialog close button.
        DynamicImageView dialogCloseButton = dialog.findViewById(R.id.close_dialog_button);
        dialogCloseButton.setOnClickListener(new DialogDismissClickListener(dialog));
        // The close icon gets a dismiss listener but is hidden, so Cancel is the only visible way
        // out apart from Delete.
        dialogCloseButton.setVisibility(View.GONE);
        // Cancel button.
        CustomTextView dialogLeftButton = dialog.findViewById(R.id.left_action_button);
        dialogLeftButton.setText(getResources().getString(R.string.cancel));
        dialogLeftButton.setOnClickListener(new DialogDismissClickListener(dialog));
        // Delete Product button.
        CustomTextView dialogRightButton = dialog.findViewById(R.id.right_action_button);
        dialogRightButton.setText(getResources().getString(R.string.delete_product_text));
        dialogRightButton.setOnClickListener(new DeleteProductClickListener(this, dialog, product, checkPermission));
        // The dialog is shown only while the activity is alive; showing a dialog over a finishing
        // activity can throw a window token error.
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Routes a share request by type: 200 WhatsApp, 205 WhatsApp Business, 201 Facebook page feed,
     * 204 Instagram, 202 clipboard, 203 system share sheet. Each case logs its own analytics
     * first. The image-based channels then either share now or store the request until storage
     * permission is granted. Any type not listed falls through with no destination and does
     * nothing else.
     */
    @Override
    public void onShareRequested(StoreProductDetail sharedProduct, int checkPermission, int shareType) {
        String eventName = "";
        if (getBaseActivity() == null) {
            return;
        }

        // A missing product cannot be shared, so the user is sent to promotion management instead.
        if (sharedProduct == null) {
            // Open promotion management instead.
            Log.e("InventoryFragment", "sharedProduct model was null, going for normal share");
            openPromotionManagement();
            return;
        }

        AppConfig.ShareChannel destination = null;
        switch (shareType) {
            // The event name depends on how many images the product has: two or more send
            // MULTI_PRODUCT_SHARED, one or none send PRODUCT_SHARED. This case reads
            // getImageUrls().size() with no null check.
            case 200:
                // Share on whatsApp.
                if (sharedProduct.getProduct().getImageUrls().size() > 1) {
                    eventName = "MULTI_PRODUCT_SHARED";
                } else {
                    eventName = "PRODUCT_SHARED";
                }
                HashMap<String, Object> shareOnWhatsApp = UiUtils.createMapOfPair("SHARE_TYPE", "WHATSAPP");
                AppAnalyticsManager.getInstance().trackEvent(eventName, shareOnWhatsApp, Platform.CLEVER_TAP);
                trackProductAction("SHARE_ON_WHATSAPP_ACTION", sharedProduct);
                destination = AppConfig.ShareChannel.WHATSAPP_SHARE;
                // With storage access, the share runs at once as type 361. Without it, the product
                // and type 361 go into tempStorageBundle and permission is requested under code
                // 18.
                if (AppUtils.hasPermission(getBaseActivity(), 11)) {
                    shareProduct(sharedProduct, 361);
                } else {
                    tempStorageBundle = new Bundle();
                    tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 361);
                    tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(sharedProduct));
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18);
                }
                break;
            // Same flow as WhatsApp, but with share type 365 and request code 19, so
            // shareViaWhatsApp later picks the business intent and sets the WHATSAPP_BUSINESS
            // source.
            case 205:
                // Share on whatsApp Business.
                if (sharedProduct.getProduct().getImageUrls().size() > 1) {
                    eventName = "MULTI_PRODUCT_SHARED";
                } else {
                    eventName = "PRODUCT_SHARED";
                }
                HashMap<String, Object> shareOnWhatsAppBusiness = UiUtils.createMapOfPair("SHARE_TYPE", "WHATSAPP_BUSINESS");
                AppAnalyticsManager.getInstance().trackEvent(eventName, shareOnWhatsAppBusiness, Platform.CLEVER_TAP);
                trackProductAction("SHARE_ON_WHATSAPP_BUSINESS_ACTION", sharedProduct);
                destination = AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE;
                if (AppUtils.hasPermission(getBaseActivity(), 11)) {
                    shareProduct(sharedProduct, 365);
                } else {
                    tempStorageBundle = new Bundle();
                    tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 365);
                    tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(sharedProduct));
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 19);
                }
                break;
            // Facebook does not download an image here. It fills pendingShare with a
            // RecentShareModel (product id, feed message, first image URL, product page URL) and
            // opens the compose screen with it. Page selection later adds the page name and id
            // through onPageSelected.
            case 201: {
                // Share via facebook page feed.
                destination = AppConfig.ShareChannel.FACEBOOK_PAGE_SHARE;
                HashMap<String, Object> fb = UiUtils.createMapOfPair("SHARE_TYPE", "FACEBOOK");
                AppAnalyticsManager.getInstance().trackEvent("PRODUCT_SHARED", fb, Platform.CLEVER_TAP);

                trackProductAction("SHARE_ON_FACEBOOK_ACTION", sharedProduct);
                RecentShareModel recentShare = new RecentShareModel();
                ProductEntity product = sharedProduct.getProduct();
                recentShare.setId(product.getProductId());
                recentShare.setShareType(1);
                List<ProductVariantEntity> productVariantEntityList = sharedProduct.getVariants();
                // Needs at least one variant. The first variant is the default that
                // applyVariantDiscountedPrice works from.
                if (productVariantEntityList != null && productVariantEntityList.size() > 0) {
                    ProductVariantEntity defaultVariant = productVariantEntityList.get(0);
                    // The variant's original price is written back onto the product, so the
                    // message and URL built after this see the variant price.
                    ProductVariantEntity variant = (ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(defaultVariant, product, productVariantEntityList, 0);
                    product.setProductOriginalPrice(variant.getProductVariantOriginalPrice());
                    String sharedMessage = sharedProduct.getShareTrackableMessage().getFbWall();
                    recentShare.setSharedString(sharedMessage);
                    String querySign = AppUtils.buildQuerySuffix(getBaseActivity());

                    // Product page URL built from the product name and id, followed by the store's
                    // query suffix.
                    String storeFallbackImageUrl = AppUtils.buildPageUrl(getBaseActivity(), product.getProductName(), product.getProductId());
                    storeFallbackImageUrl += querySign;
                    // Needs at least one image. Without one the share cannot be built, so
                    // promotion management opens instead.
                    if (product.getImageUrls() != null && product.getImageUrls().size() > 0) {
                        String productImageUrl = (String) product.getImageUrls().get(0);
                        recentShare.setSharedImageURL(productImageUrl);
                        recentShare.setShareUrl(storeFallbackImageUrl);
                        // An existing pendingShare is reused and only its model and collage flag
                        // are overwritten.
                        if (pendingShare == null) {
                            pendingShare = new SelectedShareModel();
                        }
                        SharedPreferences sharedPreferences = AppPreferences.getInstance(getBaseActivity()).sharedPreferences;
                        // Sets the shareFromInventory preference to true so that code outside this
                        // fragment can tell the share started from the inventory.
                        UiUtils.saveBooleanPreference(sharedPreferences, "shareFromInventory", true);
                        pendingShare.setModel(recentShare);
                        pendingShare.setCollage(false);
                    } else {
                        // Open promotion management instead.
                        Log.e("InventoryFragment", "productImageUrlList was null or empty while sharing! Opening normal share");
                        openPromotionManagement();
                    }
                } else {
                    // Open promotion management instead.
                    Log.e("InventoryFragment", "productVariantEntityList was null or empty while sharing! Opening normal share");
                    openPromotionManagement();
                }
                Intent intent = ComposeMessageActivity.newIntent(getBaseActivity(), pendingShare, AppUtils.getStoreId(getBaseActivity()), AppUtils.getStoreName(getBaseActivity()), AppUtils.getStoreUrl(getBaseActivity()), facebookAuth);
                startActivity(intent);
                break;
            }
            // Instagram uses share type 364 and request code 20. The image is prepared in
            // shareViaNewBuildFeed.
            case 204:
                // Share to Instagram feed.
                HashMap<String, Object> shareOnInstagramMap = UiUtils.createMapOfPair("SHARE_TYPE", "INSTAGRAM");
                AppAnalyticsManager.getInstance().trackEvent("PRODUCT_SHARED", shareOnInstagramMap, Platform.CLEVER_TAP);
                trackProductAction("SHARE_ON_INSTAGRAM_ACTION", sharedProduct);
                destination = AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED;
                if (AppUtils.hasPermission(getBaseActivity(), 11)) {
                    shareProduct(sharedProduct, 364);
                } else {
                    tempStorageBundle = new Bundle();
                    tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 364);
                    tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(sharedProduct));
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
                }
                break;
            // Clipboard leaves destination null, so the server-side share record and
            // PRODUCT_SHARED analytics below are skipped for it.
            case 202: {
                // Copy to clipboard.
                HashMap<String, Object> copyMap = new HashMap<>();
                AppAnalyticsManager.getInstance().trackEvent("PRODUCT_LINK_COPIED", copyMap, Platform.CLEVER_TAP);
                trackProductAction("COPY_TO_CLIPBOARD_ACTION", sharedProduct);
                copyToClipboard(sharedProduct);
                break;
            }
            // The system share sheet uses type 363 and request code 17. Its analytics map reports
            // SHARE_TYPE as WHATSAPP, as written here.
            case 203:
                //Analytics
                HashMap<String, Object> clickEvent = new HashMap<>();
                AppAnalyticsManager.getInstance().trackEvent("PLUS_BUTTON_CLICKED", clickEvent, Platform.CLEVER_TAP);

                if (sharedProduct.getProduct().getImageUrls().size() > 1) {
                    eventName = "MULTI_PRODUCT_SHARED";
                } else {
                    eventName = "PRODUCT_SHARED";
                }
                HashMap<String, Object> otherShareOption = UiUtils.createMapOfPair("SHARE_TYPE", "WHATSAPP");
                AppAnalyticsManager.getInstance().trackEvent(eventName, otherShareOption, Platform.CLEVER_TAP);
                trackProductAction("SYSTEM_SHARE", sharedProduct);
                destination = AppConfig.ShareChannel.SYSTEM_SHARE;
                if (AppUtils.hasPermission(getBaseActivity(), 11)) {
                    shareProduct(sharedProduct, 363);
                } else {
                    // Keep the product in a bundle until the permission result arrives.
                    tempStorageBundle = new Bundle();
                    tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 363);
                    tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(sharedProduct));
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
                break;
        }
        // Runs for every case that set a destination, even while the permission request is still
        // open. The share is therefore recorded on the server, and PRODUCT_SHARED is sent to
        // CleverTap and Firebase, before the actual share happens.
        if (destination != null) {
            // Record the share on the server.
            Context context = getContext();
            String source = pageName;
            ShareCategory contentType = ShareCategory.PRODUCTS;
            long storeId = AppUtils.getStoreId(context);
            String destinationValue = destination.value;
            // The request carries this screen's pageName as the source, the channel value, and the
            // fixed content label Products. ShareCallback receives the same source and destination
            // to handle the response.
            ShareRequest request = new ShareRequest(source, destinationValue, "Products");
            ShareCallback shareCallback = new ShareCallback(contentType, source, destination);
            AppClient.getApiService().recordShare(storeId, request).enqueue(new RawResponseCallback(shareCallback));
            //CleverTap, Firebase & Facebook
            AppAnalyticsManager analytics = AppAnalyticsManager.getInstance();
            AnalyticsEvent event = new AnalyticsEvent("PRODUCT_SHARED");
            HashMap<String, Object> eventProperties = new HashMap<>();
            // Reads the first variant's wholesale cost price; a product with no variants would
            // fail here. The product is SUPPLY when that price is set and not zero by compareTo,
            // otherwise RETAIL. compareTo ignores scale, so a price of 0.00 counts as zero and
            // gives RETAIL.
            boolean isSupply = sharedProduct.getVariants().get(0).getProductVariantWholesaleCostPrice() != null && sharedProduct.getVariants().get(0).getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0;
            String productType = isSupply ? "SUPPLY" : "RETAIL";
            eventProperties.put("PRODUCT_TYPE", productType);
            eventProperties.put("SHARE_DESTINATION", destination.value);
            event.setEventProperties(eventProperties);
            event.forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE);
            analytics.trackEvent(event);
            //Facebook
            event.setEventName("SubmitApplication");
            event.forPlatforms(Platform.FACEBOOK);
            analytics.trackEvent(event);
        }
    }

    /**
     * hideProduct sends visibility visible for this one product, which is what makes this the
     * unhide action.
     */
    @Override
    public void onUnhideClicked(StoreProductDetail product, int checkPermission) {
        HashMap<String, Object> viewClickUnhide = UiUtils.createMapOfTwoPairs("PAGE_NAME", "ADD/MANAGE_PRODUCTS", "VIEW_NAME", "UNHIDE");
        AppAnalyticsManager.getInstance().trackEvent("USER_CLICKED_VIEW", viewClickUnhide, Platform.CLEVER_TAP);
        hideProduct(product);
    }

    /**
     * Logs pin or unpin based on the product's current state, then asks the server for the
     * opposite state. ProductToggleCallback receives that new state and the star drawable id to
     * update the tile when the response arrives. A null product or entity makes this a no-op.
     */
    @Override
    public void onStarClicked(StoreProductDetail product, int starDrawableId) {
        if (product != null) {
            ProductEntity productEntity = product.getProduct();
            if (productEntity != null) {
                if (product.isProductPinned()) {
                    HashMap<String, Object> unpinned = UiUtils.createMapOfPair("PAGE_NAME", "PRODUCT_INVENTORY_PAGE");
                    AppAnalyticsManager.getInstance().trackEvent("PRODUCT_UNPINNED", unpinned, Platform.CLEVER_TAP);
                } else {
                    HashMap<String, Object> pinned = UiUtils.createMapOfPair("PAGE_NAME", "PRODUCT_INVENTORY_PAGE");
                    AppAnalyticsManager.getInstance().trackEvent("PRODUCT_PINNED", pinned, Platform.CLEVER_TAP);
                }
                long productId = productEntity.getProductId();
                boolean pinnedState = !product.isProductPinned();
                // The progress dialog stays up until ProductToggleCallback handles the response.
                progressDialog.show();
                AppClient.changeProductPinStatus(productId, pinnedState, new ProductToggleCallback(this, pinnedState, starDrawableId));
            }
        }
    }

    /**
     * Opens product management for this product with request code 205. The edit or pin change
     * returned from that screen is applied in onActivityResult.
     */
    @Override
    public void onItemClicked(StoreProductDetail product, int checkPermission) {
        if (product != null) {
            HashMap<String, Object> map = new HashMap<>();
            AppAnalyticsManager.getInstance().trackEvent("PRODUCT_TILE_CLICKED", map, Platform.CLEVER_TAP);
            Intent intent = StoreProductManagementActivity.newProductIdIntent(getBaseActivity(), UiUtils.getProductIdFromDetail(product), StoreInventoryManagementActivity.class.getSimpleName());
            startActivityForResult(intent, 205);
        }
    }

    /**
     * Keeps two selection lists in step: the host activity's list, which drives its bulk-action
     * toolbar, and this fragment's selectedProducts, which drives the GST button. The labelled
     * block lets a failed removal skip the toolbar update while the fragment's own list is still
     * updated.
     */
    @Override
    public void onSelectionChanged(StoreProductDetail product, int checkPermission, boolean selectionValue) {
        updateHost:
        if (selectionHost != null) {

            // Show bulk edit action bar.
            StoreInventoryManagementActivity managementActivity = (StoreInventoryManagementActivity) selectionHost;
            // The host's list is created on first use, so the first selection works even if the
            // activity never initialised it.
            if (managementActivity.selectedProducts == null) {
                managementActivity.selectedProducts = new ArrayList<>();
            }
            // Add or remove product from selectedItems list.
            if (selectionValue) {
                // Selecting adds without checking for duplicates. Deselecting removes only the
                // first element equal to the product.
                managementActivity.selectedProducts.add(product);
            } else {
                int existingProductIndex = managementActivity.selectedProducts.indexOf(product);
                if (existingProductIndex >= 0) {
                    try {
                        managementActivity.selectedProducts.remove(existingProductIndex);
                    } catch (IndexOutOfBoundsException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // Leaves the host block, so the toolbar is not updated, and continues with
                        // the fragment's own list.
                        break updateHost;
                    }
                }
            }
            // One or more selected shows the dark share toolbar with the count; zero resets it
            // through resetShareToolbar.
            int selectedCount = managementActivity.selectedProducts.size();
            if (selectedCount > 0) {
                FrameLayout baseLayout = managementActivity.toolbar.findViewById(R.id.topBarContainer);
                // The share toolbar is added only when it has no parent. Adding a view that
                // already has a parent throws, and later selections only need the count text
                // refreshed.
                if (managementActivity.shareToolbar.getParent() == null) {
                    baseLayout.addView(managementActivity.shareToolbar);
                    managementActivity.toolbar.setBackgroundColor(ContextCompat.getColor(managementActivity, R.color.theme_primary_toolbar_dark));
                }
                // Set selected items count.
                managementActivity.shareToolbarTitle.setText(String.format(managementActivity.getString(R.string.no_of_selected_items), selectedCount));
                // Set status bar color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Status bar colour can only be set from Lollipop on, and only once the window
                    // draws the system bar backgrounds and is not translucent. That is why the
                    // flags are changed before the colour.
                    Window window = managementActivity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(ContextCompat.getColor(managementActivity, R.color.theme_primary_toolbar_dark));
                }
            } else {
                // Hide bulk edit action bar.
                managementActivity.resetShareToolbar();
            }
        }
        // Lazily created on the first selection change.
        if (selectedProducts == null) {
            selectedProducts = new ArrayList<>();
        }
        if (selectionValue) {
            HashMap<String, Object> productSelected = new HashMap<>();
            AppAnalyticsManager.getInstance().trackEvent("PRODUCT_SELECTED", productSelected, Platform.CLEVER_TAP);
            selectedProducts.add(product);
        } else {
            // indexOf relies on StoreProductDetail equality. A product that is not in the list
            // gives -1 and nothing is removed.
            int existingProductIndex = selectedProducts.indexOf(product);
            if (existingProductIndex >= 0) {
                try {
                    selectedProducts.remove(existingProductIndex);
                } catch (IndexOutOfBoundsException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Returns before the GST button update, so the button keeps its previous
                    // visibility.
                    return;
                }
            }
        }
        // The GST button shows as long as at least one product is selected, and hides when the
        // selection empties.
        if (selectedProducts.size() > 0) {
            setAddGstVisible(true);
        } else {
            setAddGstVisible(false);
        }
    }

    /**
     * Becoming visible tracks the screen and posts GstTooltipRunnable to run 2000 ms later on the
     * current thread's looper. Becoming hidden only clears isVisibleToUser.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            trackScreen();
            isVisibleToUser = true;
            Handler handler = new Handler();
            handler.postDelayed(new GstTooltipRunnable(this), 2000L);
        } else {
            isVisibleToUser = false;
        }
    }

    /**
     * Null-checked because the button exists only after onCreateView.
     */
    public final void setAddGstVisible(boolean visible) {
        if (visible) {
            if (addGstButton != null) {
                addGstButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (addGstButton != null) {
                addGstButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the adapter's in-memory image cache first. On a miss it asks Glide for a 400 by 400
     * bitmap and blocks on get() until it loads. Any failure, including a null URL or an
     * interrupted wait, is recorded to Crashlytics and returns null, so callers must handle a null
     * bitmap.
     */
    public Bitmap loadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            if (adapter != null) {
                if (adapter.imageCache != null) {
                    bitmap = adapter.imageCache.get(imageUrl);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }
            // Load synchronously; callers are expected to be off the main thread.
            bitmap = (Bitmap) Glide.with(getBaseActivity()).asBitmap().load(imageUrl).submit(400, 400).get();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Shows progress and downloads at most the first product image, keyed by product code. When
     * the download finishes, the result is passed on by share type: 361 and 365 go to WhatsApp,
     * 363 to the system share sheet, 364 to Instagram. A product with no image sends an empty
     * list, and the channel methods then fall back to loadBitmap.
     */
    public final void shareProduct(final StoreProductDetail product, final int shareType) {
        progressDialog.show();
        List<ImageDownloaderModel> downloadModels = new ArrayList<>();
        ProductEntity productEntity = product.getProduct();
        // When the entity is non-null, its image list is read without a null check.
        if (productEntity != null && productEntity.getImageUrls().size() > 0) {
            ImageDownloaderModel model = new ImageDownloaderModel((String) productEntity.getImageUrls().get(0), productEntity.getProductCode());
            downloadModels.add(model);
        }
        ImageDownloaderTask downloader = new ImageDownloaderTask(getBaseActivity(), downloadModels) {
            @Override
            public void onPostExecute(List<ImageDownloaderResponseModel> bitmaps) {
                // A fragment that lost its activity during the download drops the result.
                if (getBaseActivity() != null) {
                    progressDialog.dismiss();
                    List<Bitmap> downloadedBitmaps = AppUtils.extractBitmaps(bitmaps);
                    switch (shareType) {
                        case 361:
                            shareViaWhatsApp(ProductInventoryFragment.this, product, downloadedBitmaps, shareType);
                            break;
                        case 363:
                            shareViaSystem(ProductInventoryFragment.this, product, downloadedBitmaps, shareType);
                            break;
                        case 364:
                            shareViaNewBuildFeed(ProductInventoryFragment.this, product, downloadedBitmaps, shareType);
                            break;
                        case 365:
                            shareViaWhatsApp(ProductInventoryFragment.this, product, downloadedBitmaps, shareType);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onProgressUpdate(Void... values) {

            }
        };
        downloader.execute();
    }

    /**
     * Static so it can be called from the downloader's callback with the fragment passed in
     * explicitly. It needs a product entity and at least one variant; otherwise it opens promotion
     * management. It applies the first variant's discounted price, picks the downloaded bitmap or
     * falls back to loadBitmap, records the share, sends it to WhatsApp or WhatsApp Business by
     * share type, and then builds the recent-share entry.
     */
    public static void shareViaWhatsApp(ProductInventoryFragment fragment, StoreProductDetail product, List<Bitmap> bitmaps, int shareType) {
        Context context = fragment.getBaseActivity();
        ProductEntity productEntity = product.getProduct();
        if (productEntity != null) {
            List<ProductVariantEntity> productVariantEntityList = product.getVariants();
            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {
                Bitmap laf = null;
                ProductVariantEntity defaultVariant = productVariantEntityList.get(0);
                ProductVariantEntity variant = (ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(defaultVariant, productEntity, productVariantEntityList, 0);
                productEntity.setProductOriginalPrice(variant.getProductVariantOriginalPrice());
                // The share URL is the product page URL with the store's query suffix appended,
                // the same form used for the Facebook share.
                String shareUrl = AppUtils.buildPageUrl(context, productEntity.getProductName(), productEntity.getProductId()) + AppUtils.buildQuerySuffix(context);
                String fallbackImage = null;
                if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                    fallbackImage = (String) productEntity.getImageUrls().get(0);
                }
                // The downloaded bitmap is preferred. Only an empty download list triggers the
                // fallback load of the first image URL, and that fallback returns null when there
                // is no image.
                if (bitmaps.size() > 0) {
                    laf = bitmaps.get(0);
                } else {
                    laf = fragment.loadBitmap(fallbackImage);
                }
                // The tag is the prefix followed by the current time in milliseconds, so two
                // shares of the same product get different tags.
                String tag = UiUtils.appendCurrentTimeMillis(UiUtils.newStringBuilder("WhatsAppShare-Product-"));
                String sharedMessage = product.getShareTrackableMessage().getWhatsApp();
                ShareMadeDetails shareDetails = new ShareMadeDetails();
                shareDetails.setShareId(AppUtils.getFirstShareTrackingId(context));
                shareDetails.setStoreId(AppUtils.getStoreId(context));
                shareDetails.setProductId(productEntity.getProductId());
                shareDetails.setCampaign("STORE_PRODUCT_INVENTORY");
                // Only 361 and 365 set a source or share anything. shareProduct routes only those
                // two types here.
                if (shareType == 361) {
                    shareDetails.setSource("WHATSAPP");
                } else if (shareType == 365) {
                    shareDetails.setSource("WHATSAPP_BUSINESS");
                }
                fragment.trackShare(shareDetails);
                if (shareType == 361) {
                    ShareHelper.shareToWhatsApp(context, sharedMessage, laf, 0, true, tag);
                } else if (shareType == 365) {
                    ShareHelper.shareToWhatsAppBusiness(context, sharedMessage, laf, 0, true, tag);
                }
                // Marked with the dratavel prompt type when AppUtils.shouldShowShareHint says so.
                // Otherwise the marker is empty.
                String shareHintType = AppUtils.shouldShowShareHint(context, false) ? "DRATAVEL_ACTIVATION_PROMPTED" : "";
                // The store id goes in as the recent-share id, followed by the WhatsApp message,
                // the hint marker, the page URL, the first image URL and the channel type.
                fragment.recordRecentShare(AppUtils.getStoreId(context), sharedMessage, shareHintType, shareUrl, fallbackImage, shareType);
            } else {
                // Open promotion management instead.
                fragment.openPromotionManagement();
            }
        } else {
            // Open promotion management instead.
            fragment.openPromotionManagement();
        }
    }

    /**
     * Instagram counterpart of shareViaWhatsApp. It uses the Instagram feed message, the INSTAGRAM
     * source and an Instagram-Product- tag, and records the recent share with type 364 and an
     * empty hint. A missing entity or missing variants open promotion management.
     */
    private void shareViaNewBuildFeed(ProductInventoryFragment fragment, StoreProductDetail product, List<Bitmap> bitmaps, int shareType) {
        Bitmap laf = null;
        ProductEntity productEntity = product.getProduct();
        if (productEntity != null) {
            List<ProductVariantEntity> productVariantEntityList = product.getVariants();
            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {
                ProductVariantEntity defaultVariant = productVariantEntityList.get(0);
                ProductVariantEntity variant = (ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(defaultVariant, productEntity, productVariantEntityList, 0);
                productEntity.setProductOriginalPrice(variant.getProductVariantOriginalPrice());
                String querySign = AppUtils.buildQuerySuffix(fragment.getBaseActivity());
                String shareUrl = AppUtils.buildPageUrl(fragment.getBaseActivity(), productEntity.getProductName(), productEntity.getProductId());
                shareUrl = shareUrl + querySign;
                String fallbackImage = null;
                if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                    fallbackImage = (String) productEntity.getImageUrls().get(0);
                }
                if (bitmaps.size() > 0) {
                    laf = bitmaps.get(0);
                } else {
                    // Same fallback as the WhatsApp path: the first image URL is loaded only when
                    // the download returned nothing.
                    laf = fragment.loadBitmap(fallbackImage);
                }
                String tag = UiUtils.appendCurrentTimeMillis(UiUtils.newStringBuilder("Instagram-Product-"));
                String sharedMessage = product.getShareTrackableMessage().getInstaFeed();
                // Track event share
                ShareMadeDetails shareDetails = new ShareMadeDetails();
                shareDetails.setShareId(AppUtils.getFirstShareTrackingId(fragment.getBaseActivity()));
                shareDetails.setProductId(productEntity.getProductId());
                shareDetails.setStoreId(AppUtils.getStoreId(fragment.getBaseActivity()));
                shareDetails.setCampaign("STORE_PRODUCT_INVENTORY");
                shareDetails.setSource("INSTAGRAM");
                fragment.trackShare(shareDetails);
                ShareHelper.shareToInstagram(fragment.getBaseActivity(), sharedMessage, laf, 0, tag);
                fragment.recordRecentShare(AppUtils.getStoreId(fragment.getBaseActivity()), sharedMessage, "", shareUrl, fallbackImage, 364);
            } else {
                // Open promotion management instead.
                fragment.openPromotionManagement();
            }
        } else {
            Log.e("InventoryFragment", "productEntity was null when going for whatsapp share");
            // Open promotion management instead.
            fragment.openPromotionManagement();
        }
    }

    /**
     * Unlike the other channels, the message comes from buildProductShareText, not from the
     * share-trackable message. Downloaded bitmaps are saved and turned into URIs for the share
     * intent. The share is tracked and recorded before the chooser activity starts.
     */
    private void shareViaSystem(ProductInventoryFragment fragment, StoreProductDetail product, List<Bitmap> bitmaps, int shareType) {
        ProductEntity productEntity = product.getProduct();
        if (productEntity != null) {
            List<ProductVariantEntity> productVariantEntityList = product.getVariants();
            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {
                ProductVariantEntity defaultVariant = productVariantEntityList.get(0);
                ProductVariantEntity variant = (ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(defaultVariant, productEntity, productVariantEntityList, 0);
                productEntity.setProductOriginalPrice(variant.getProductVariantOriginalPrice());
                String sharedMessage = AppUtils.buildProductShareText(fragment.getBaseActivity(), productEntity);
                String querySign = AppUtils.buildQuerySuffix(fragment.getBaseActivity());
                String shareUrl = AppUtils.buildPageUrl(fragment.getBaseActivity(), productEntity.getProductName(), productEntity.getProductId());
                shareUrl = shareUrl + querySign;
                String fallbackImage = null;
                if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                    fallbackImage = (String) productEntity.getImageUrls().get(0);
                }
                ShareMadeDetails shareDetails = new ShareMadeDetails();
                shareDetails.setStoreId(AppUtils.getStoreId(fragment.getBaseActivity()));
                shareDetails.setShareId(AppUtils.getFirstShareTrackingId(fragment.getBaseActivity()));
                shareDetails.setProductId(productEntity.getProductId());
                shareDetails.setCampaign("STORE_PRODUCT_INVENTORY");
                shareDetails.setSource("SYSTEM_SHARE");
                Intent shareIntent = null;
                // The result is cast to ArrayList, so saveBitmapsAsUris must return one.
                ArrayList<Uri> bitmapImgUri = (ArrayList<Uri>) AppUtils.saveBitmapsAsUris(bitmaps, fragment.getContext());

                // The first URI produces an image share with the message. With no URIs the intent
                // type is share_text and no attachment is passed.
                if (bitmapImgUri.size() > 0) {
                    shareIntent = ShareHelper.createTypedShareIntent(fragment.getBaseActivity(), "share_image", sharedMessage, bitmapImgUri.get(0));
                } else {
                    shareIntent = ShareHelper.createTypedShareIntent(fragment.getBaseActivity(), "share_text", sharedMessage, null);
                }

                fragment.trackShare(shareDetails);
                fragment.recordRecentShare(AppUtils.getStoreId(fragment.getBaseActivity()), sharedMessage, "", shareUrl, fallbackImage, 363);
                fragment.startActivity(shareIntent);
            } else
            {
                // Open promotion management instead.
                Log.e("InventoryFragment", "productVariantEntityList was null or empty while sharing! Opening normal share");
                fragment.openPromotionManagement();
            }
        } else {
            Log.e("InventoryFragment", "productEntity was null when going for system share");
            // Open promotion management instead.
            fragment.openPromotionManagement();
        }
    }

    /**
     * Fills a recent-share model from the given values. The current time in milliseconds is stored
     * as a decimal string, the share type is fixed at 1, and shareVia holds the channel code such
     * as 361 or 364. The id is whatever the caller passes; every caller here passes the store id.
     */
    public final void recordRecentShare(long id, String sharedMessage, String shareHint, String shareUrl, String imageUrl, int shareType) {
        RecentShareModel recentShare = new RecentShareModel();
        recentShare.setId(id);
        recentShare.setSharedString(sharedMessage);
        recentShare.setSharedExtra(shareHint);
        recentShare.setShareUrl(shareUrl);
        recentShare.setSharedImageURL(imageUrl);
        String timeStampString = String.valueOf(System.currentTimeMillis());
        recentShare.setSharedTimeStamp(timeStampString);
        recentShare.setShareType(1);
        recentShare.setShareVia(shareType);
    }

    /**
     * Puts the same product text used by the system share onto the clipboard, after applying the
     * first variant's discounted price. It tracks the share with the CLIPBOARD source, calls
     * dropFirstCategory and shows a confirmation toast. A missing entity or missing variants open
     * promotion management instead.
     */
    public final void copyToClipboard(StoreProductDetail product) {
        Context context = getBaseActivity();
        // getBaseActivity must be non-null here. onShareRequested returns early when it is null,
        // before reaching this method.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ProductEntity productEntity = product.getProduct();
        if (productEntity != null) {
            List<ProductVariantEntity> productVariantEntityList = product.getVariants();
            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {
                ProductVariantEntity defaultVariant = productVariantEntityList.get(0);
                ProductVariantEntity variant = (ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(defaultVariant, productEntity, productVariantEntityList, 0);
                productEntity.setProductOriginalPrice(variant.getProductVariantOriginalPrice());
                ClipData clip = ClipData.newPlainText("Vendora", AppUtils.buildProductShareText(getBaseActivity(), productEntity));
                clipboard.setPrimaryClip(clip);
                ShareMadeDetails shareDetails = new ShareMadeDetails();
                shareDetails.setShareId(AppUtils.getFirstShareTrackingId(getBaseActivity()));
                shareDetails.setStoreId(AppUtils.getStoreId(getBaseActivity()));
                shareDetails.setProductId(productEntity.getProductId());
                shareDetails.setCampaign("STORE_PRODUCT_INVENTORY");
                shareDetails.setSource("CLIPBOARD");
                trackShare(shareDetails);
                AppUtils.dropFirstCategory(getBaseActivity());
                showErrorToast("Copied to clipboard");
            } else {
                // Open promotion management instead.
                Log.e("InventoryFragment", "productVariantEntityList was null or empty while sharing! Opening normal share");
                openPromotionManagement();
            }
        } else {
            Log.e("InventoryFragment", "productEntity was null when using clipboard share");
            // Open promotion management instead.
            openPromotionManagement();
        }
    }

    /**
     * Saves the first product image into the Vendora folder under the tag "Vendora-Product-" plus
     * the product id. loadBitmap blocks, so it runs in the background and the image is saved
     * back on the main thread. Every exit path dismisses the progress dialog. getProduct() must be
     * non-null.
     */
    public final void saveProductImage(StoreProductDetail product) {
        progressDialog.show();
        final ProductEntity productEntity = product.getProduct();
        // No image URL means nothing can be saved, so the failure toast shows and the dialog is
        // dismissed straight away.
        if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... voids) {
                    // Runs on the AsyncTask's background thread, which lets loadBitmap block on
                    // Glide.
                    return loadBitmap((String) productEntity.getImageUrls().get(0));
                }

                @Override
                public void onPostExecute(Bitmap laf) {
                    // As in shareProduct, a fragment that lost its activity meanwhile drops the
                    // result.
                    if (getBaseActivity() == null) {
                        return;
                    }
                    // A null bitmap comes from a failed cache lookup and a failed download. The
                    // same failure toast is shown as for a product without images.
                    if (laf == null) {
                        AppUtils.showShortGreyToast(getBaseActivity(), "Product image download failed, please try again");
                        progressDialog.dismiss();
                        return;
                    }
                    String tag = "Vendora-Product-";
                    // The product id is appended to the tag; for example, id 42 gives the prefix
                    // followed by 42.
                    tag = UiUtils.concatStringWithLong(tag, productEntity.getProductId());
                    String message;
                    // saveImageToGallery's boolean result picks the success or failure message.
                    // The dialog is dismissed before the toast either way.
                    if (ShareHelper.INSTANCE.saveImageToGallery(getBaseActivity(), tag, laf)) {
                        message = "Product image saved successfully to Vendora folder";
                    } else {
                        message = "Product image save failed, please try again.";
                    }
                    progressDialog.dismiss();
                    AppUtils.showShortGreyToast(getBaseActivity(), message);
                }
            }.execute();

        } else {
            AppUtils.showShortGreyToast(getBaseActivity(), "Product image download failed, please try again");
            progressDialog.dismiss();
        }
    }

    /**
     * Fallback used by every share path that lacks a product, a variant or an image.
     */
    public final void openPromotionManagement() {
        Context context = getContext();
        Intent intent = StorePromotionManagementActivity.createIntent(context);
        startActivity(intent);
    }

    /**
     * Two-column vertical grid. Items of type 100 or 101 span both columns. Otherwise, when
     * otherItemCount is odd, the item at its last index spans both; for example, with
     * otherItemCount 5 the item at position 4 takes a full row. Everything else takes one column.
     * Because populateInventory tags every product as type 100, product tiles fill whole rows.
     * With no adapter the lookup returns 0.
     */
    public final GridLayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    int type = adapter.items.get(position).getInventoryItemType();
                    if (type == 101 || type == 100) {
                        return 2;
                    }
                    int lastIndex = adapter.otherItemCount - 1;
                    if (adapter.otherItemCount % 2 != 0 && lastIndex == position) {
                        // Odd item count: the last item takes the full row.
                        return 2;
                    }
                    return 1;
                }
                return 0;
            }
        });
        return gridLayoutManager;
    }


    /**
     * Static so it can be called from the load callback with the fragment passed in. It updates
     * the cached category names, stores the pinned count and the maximum number of pinned
     * products, then sets the list state. A null product list shows the load-failure text, an
     * empty list shows No products, and otherwise a new adapter is built. It also updates the
     * host's error counts and may open the promote dialog.
     */
    public static void populateInventory(ProductInventoryFragment fragment, ProductInventoryList inventoryList) {
        ArrayList<ProductInventoryAdapterData> products = new ArrayList<>();
        // Casts the category names to ArrayList, so getCategoryNames must return one that can be
        // changed.
        ArrayList<String> productCategoriesSet = (ArrayList<String>) AppUtils.getCategoryNames(fragment.getBaseActivity());
        if (productCategoriesSet.size() > 0) {
            String uncategorizedText = "Uncategorized";
            // -1 means no Uncategorized entry was found. Only the first case-insensitive match is
            // removed.
            int index = -1;
            String categoryName = null;
            for (int i = 0; i < productCategoriesSet.size(); i++) {
                categoryName = productCategoriesSet.get(i);
                // A null category name is logged to Crashlytics together with the cached category
                // list as JSON, and the scan continues. The non-fatal exception is recorded only
                // when that cached list is non-empty.
                if (categoryName != null) {
                    if (categoryName.equalsIgnoreCase(uncategorizedText)) {
                        index = i;
                        break;
                    }
                } else {
                    List<ProductCategory> productCategoryList = AppUtils.getCachedCategories(fragment.getBaseActivity());
                    if (productCategoryList.size() > 0) {
                        Gson gson = new Gson();
                        String productCategoryListString = gson.toJson(productCategoryList);
                        FirebaseCrashlytics.getInstance().log("Product category list string: " + productCategoryListString);
                        FirebaseCrashlytics.getInstance().recordException(new NullPointerException("categoryName was found to be null"));
                    }
                }
            }
            if (index != -1) {
                productCategoriesSet.remove(index);
            }
        }
        // A missing pinned-id list becomes an empty list, so the count saved below is 0 and the
        // adapter never receives null.
        List<Long> pinnedProductIds = inventoryList.getPinnedProductIds() == null ? new ArrayList<>() : inventoryList.getPinnedProductIds();
        long numberOfPinnedProducts = pinnedProductIds.size();
        AppUtils.savePinnedCount(fragment.getBaseActivity(), numberOfPinnedProducts);
        // The server's maximum number of pinned products is stored under
        // MAX_NUMBER_PINNED_PRODUCTS with apply(), which writes in the background.
        long maxPinnedProducts = inventoryList.getMaxPinnedProductsCount();
        SharedPreferences.Editor editor = AppPreferences.getInstance(fragment.getBaseActivity()).sharedPreferences.edit();
        editor.putLong("MAX_NUMBER_PINNED_PRODUCTS", maxPinnedProducts);
        editor.apply();
        List<StoreProductDetail> inventoryProducts = inventoryList.getProductInventory();
        if (inventoryProducts == null) {
            String errorMessage = fragment.getString(R.string.failed_to_load_products);
            fragment.emptyText.setText(errorMessage);
            fragment.emptyText.setVisibility(View.VISIBLE);
        } else if (inventoryProducts.isEmpty()) {
            String errorMessage = "No products";
            fragment.emptyText.setText(errorMessage);
            fragment.emptyText.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyText.setVisibility(View.GONE);
            fragment.emptyPlaceholderLayout.setVisibility(View.GONE);
            // Each product is wrapped as item type 100, which createLayoutManager treats as full
            // width.
            for (StoreProductDetail product : inventoryProducts) {
                ProductInventoryAdapterData dataWrapper = new ProductInventoryAdapterData();
                dataWrapper.setInventoryItemType(100);
                dataWrapper.setStoreProductDetail(product);
                products.add(dataWrapper);
            }
            // A new adapter replaces any earlier one, which is how an offset-0 reload drops old
            // rows.
            fragment.adapter = new ProductInventoryAdapter(fragment.getBaseActivity(), products, pinnedProductIds, true, fragment);
            fragment.productList.setAdapter(fragment.adapter);
            // A full page means more may follow: 20 products with pageSize 20 show the loading
            // footer and keep paging open. 13 products mark the end.
            if (inventoryProducts.size() >= fragment.pageSize) {
                fragment.adapter.showFooter();
                fragment.reachedEnd = false;
            } else {
                fragment.reachedEnd = true;
            }
            long productsMissingWsp = inventoryList.getNumOfProductsMissingWholesalePrice();
            long numberOfOutOfStock = inventoryList.getOutOfStockProductsCount();
            // Each count is assigned and then followed by updateErrorCount, so the count is
            // refreshed twice: first with the new wholesale count, then with both.
            if (fragment.inventoryHost != null) {
                // Update products missing wholesale prices.
                ((StoreInventoryManagementActivity) fragment.inventoryHost).wholesalePriceMissingCount = productsMissingWsp;
                ((StoreInventoryManagementActivity) fragment.inventoryHost).updateErrorCount();
                // Out of stock.
                ((StoreInventoryManagementActivity) fragment.inventoryHost).stockedOutCount = numberOfOutOfStock;
                ((StoreInventoryManagementActivity) fragment.inventoryHost).updateErrorCount();
            }
            // Opens the promote dialog only when both static AppConfig flags are set and products
            // exist. showPromoteDialog clears those flags first, so later loads do not reopen it.
            if (AppConfig.pendingProductCount > 0 && AppConfig.isSandbox && inventoryProducts.size() > 0) {
                // Show promote items dialog.
                int amountLeft = AppConfig.pendingProductCount;
                fragment.showPromoteDialog(inventoryProducts);
            }
        }
    }

    public final void showPromoteDialog(List<StoreProductDetail> productList) {
        // The flags are cleared before the dialog is built, so a reload that happens while the
        // dialog is open does not trigger it again.
        AppConfig.pendingProductCount = 0;
        AppConfig.isSandbox = false;
        final Dialog dialog = new Dialog(getBaseActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_promote_products);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        ImageView crossIcon = (ImageView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.dialog_promote_products_cross_icon);
        TextView productNameHeading = dialog.findViewById(R.id.dialog_promote_products_product_name_heading_textview);
        ImageView productImageView = dialog.findViewById(R.id.dialog_promote_products_product_imageview);
        LinearLayout whatsAppLinearLayout = dialog.findViewById(R.id.dialog_promote_products_whatsapp_share_layout);
        LinearLayout facebookLinearLayout = dialog.findViewById(R.id.dialog_promote_products_facebook_share_layout);

        ImageView img_whats_app = dialog.findViewById(R.id.ic_whats_app);
        TextView text_whats_app = dialog.findViewById(R.id.text_whats_app);
        // When the WhatsApp Business package is installed, the business icon, label and share type
        // 365 are used; otherwise regular WhatsApp with 361. The click listener can then read
        // whatsAppShareType.
        if (AppUtils.isPackageInstalled(dialog.getContext(), "com.whatsapp.w4b")) {
            img_whats_app.setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.ic_whatsapp_business));
            text_whats_app.setText(getString(R.string.broadcast_on_whatsApp_business));
            whatsAppShareType = 365;
        } else {
            img_whats_app.setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.ic_whatsapp_square));
            text_whats_app.setText(getString(R.string.broadcast_on_whatsApp));
            whatsAppShareType = 361;
        }

        crossIcon.setOnClickListener(new ClosePromoteDialogListener(this, dialog));

        // Always uses the first product of the page, so productList must not be empty;
        // populateInventory only calls this with products.
        StoreProductDetail storeProductDetail = productList.get(0);
        if (storeProductDetail != null && storeProductDetail.getProduct() != null) {
            // The heading is the quoted name followed by " added". At 20 or more characters, the
            // character at index 19 is replaced by "...". For example, a 17-letter name gives a
            // 25-character heading whose index 19 is the space before added, so the result is the
            // quoted name, then "...", then added.
            String productName = "\"" + storeProductDetail.getProduct().getProductName() + "\"" + " added";
            // Ellipsize the heading after the first 19 characters.
            if (productName == null) {
                Log.e("PatternUtils", "ellipsizeString: inputString cannot be null");
                productName = "";
            } else if (productName.length() != 0) {
                // Headings shorter than 20 characters are only logged and shown unchanged.
                if (20 > productName.length()) {
                    Log.e("PatternUtils", "ellipsizeString: Number of characters before ellipses cannot be greater than input length.");
                } else {
                    productName = productName.substring(0, 19) + "..." + productName.substring(20, productName.length());
                }
            } else {
                Log.e("PatternUtils", "ellipsizeString: inputString is empty");
                productName = "";
            }
            productNameHeading.setText(productName);
            if (storeProductDetail.getProduct().getImageUrls() != null && storeProductDetail.getProduct().getImageUrls().size() > 0) {

                String imageUrl = (String) storeProductDetail.getProduct().getImageUrls().get(0);
                // Glide loads the first image with data disk caching. ImageHideListener receives
                // the image view so it can change it when the load completes or fails.
                Glide.with(getBaseActivity()).asDrawable().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new ImageHideListener(this, productImageView)).into(productImageView);

            } else {
                // A product without images hides the image view, so no empty frame is shown.
                productImageView.setVisibility(View.GONE);
            }
        }

        // Both share listeners receive the dialog and the first product. If that product or its
        // entity was null, they still receive the same object.
        facebookLinearLayout.setOnClickListener(new ProductFacebookShareClickListener(this, dialog, storeProductDetail));
        whatsAppLinearLayout.setOnClickListener(new WhatsAppShareClickListener(this, dialog, storeProductDetail));

        if (null != getBaseActivity()) {
            dialog.show();
        }
    }


    /**
     * Adds the page's products to the existing adapter and applies the same full-page rule as
     * populateInventory. A null or empty page ends paging. loadInventory calls this only when an
     * adapter exists and the offset is not 0.
     */
    public static void appendInventory(ProductInventoryFragment fragment, ProductInventoryList inventoryList) {
        List<StoreProductDetail> productList = inventoryList.getProductInventory();
        if (productList != null && productList.size() != 0) {
            fragment.adapter.addProducts(productList);
            if (productList.size() >= fragment.pageSize) {
                fragment.adapter.showFooter();
                fragment.reachedEnd = false;
            } else {
                fragment.reachedEnd = true;
            }
        } else {
            fragment.reachedEnd = true;
        }
    }

    /**
     * Shows the load-failure text without changing the adapter. It is used when nothing is listed
     * yet.
     */
    public static void showLoadError(ProductInventoryFragment fragment) {
        String errorMessage = fragment.getString(R.string.failed_to_load_products);
        fragment.emptyText.setText(errorMessage);
        fragment.emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the page-picker sheet on first use if onCreateView did not, then fills it from the
     * page list. A null list shows a failure message and an empty one shows No facebook pages
     * found. Otherwise it shows a list backed by FacebookPagesAdapter, with this fragment as the
     * selection listener. The loading row is hidden in every case.
     */
    public final void setFacebookPagesSheetContents(List<FacebookPagesModel> pages) {
        if (facebookPagesSheet == null) {
            if (facebookSheetView == null) {
                facebookSheetView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.bottomsheet_facebook_page_selection_options, container, false);
            }
            facebookPagesSheet = new ExpandedBottomSheetDialog(getBaseActivity());
            facebookPagesSheet.setContentView(facebookSheetView);
            // The lazily built sheet uses ShowDialogListener and ProductDismissListener, while the
            // sheet built in onCreateView uses StoreShowListener and DialogDismissListener.
            facebookPagesSheet.setOnShowListener(new ShowDialogListener(this));
            facebookPagesSheet.setOnDismissListener(new ProductDismissListener(this));
        }
        CustomTextView emptyPagesText = facebookPagesSheet.findViewById(R.id.empty_facebook_page_list_textview_bottomsheet);
        LinearLayout loadingPagesProgressLayout = facebookPagesSheet.findViewById(R.id.loading_facebook_pages_progress_layout_bottomsheet);
        loadingPagesProgressLayout.setVisibility(View.GONE);
        if (pages != null) {
            if (pages.isEmpty()) {
                String errorMessage = "No facebook pages found";
                emptyPagesText.setText(errorMessage);
            } else {
                emptyPagesText.setVisibility(View.GONE);
                RecyclerView pagesList = facebookPagesSheet.findViewById(R.id.facebook_page_list_bottomsheet);
                GridLayoutManager layoutManager = createLayoutManager();
                pagesList.setLayoutManager(layoutManager);
                pagesList.setVisibility(View.VISIBLE);
                // Nested scrolling is turned off so the list scrolls with the bottom sheet instead
                // of separately.
                pagesList.setNestedScrollingEnabled(false);
                FacebookPagesAdapter pagesAdapter = new FacebookPagesAdapter(getBaseActivity(), pages, this);
                pagesList.setAdapter(pagesAdapter);
            }
        } else {
            String errorMessage = "Failed to load facebook pages";
            emptyPagesText.setText(errorMessage);
        }
    }

    /**
     * Records a page view for the Facebook pages sheet as a sub-page of the inventory screen and
     * moves AnalyticsErrorReporter to it. Unlike trackScreen, it does not check storePrefs for
     * null; any exception, including that case, is caught and reported.
     */
    public final void trackFacebookSheetView() {
        try {
            pageName = "STORE_PRODUCT_INVENTORY";
            subPageName = "FACEBOOK_PAGES_BOTTOMSHEET";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Sends USER_PERFORMED_ACTION with page, sub-page and action name. The product id is added
     * only when the product and its entity are present. A failure, including a null storePrefs, is
     * reported rather than thrown.
     */
    public final void trackProductAction(String actionName, StoreProductDetail product) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "STORE_PRODUCT_INVENTORY");
            eventProperties.put("SUB_PAGE_NAME", "PRODUCTS_TAB");
            eventProperties.put("ACTION_NAME", actionName);
            if (product != null && product.getProduct() != null) {
                long productId = product.getProduct().getProductId();
                eventProperties.put("ACTION_ITEM_TYPE", "PRODUCT");
                eventProperties.put("ACTION_ITEM_ID", productId);
            }
            storePrefs.sendEvent("USER_PERFORMED_ACTION", storePrefs.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Marks a load in progress, shows the overlay spinner and requests one page. An error stops
     * paging by setting reachedEnd, and shows the failure text when nothing is listed yet. A
     * success updates the total count, stores it as inventory_count, and then either appends or
     * rebuilds the list.
     */
    public final void loadInventory(long pageSize, final long pageOffset) {
        String authToken = AppUtils.getAuthToken(getBaseActivity());
        long storeId = AppUtils.getStoreId(getBaseActivity());
        isLoading = true;
        // The overlay is shown only when progressBar was found, because both come from the
        // inflated view.
        if (progressBar != null) {
            overlayLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
        AppClient.getInventoryProducts(authToken, storeId, pageSize, pageOffset, new AppClient.ApiCallback<ProductInventoryList>() {
            @Override
            public void onError(ApiError error) {
                // The callback does nothing once the fragment has no activity, because the views
                // and resources it uses would no longer be usable.
                if (getBaseActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    String errorMessage = FeedUtils.extractMessage(error);
                    showErrorToast(errorMessage);
                    isLoading = false;
                    // Setting reachedEnd after an error keeps the scroll listener from retrying in
                    // a loop. resetAndReload is the way back.
                    reachedEnd = true;
                    if (adapter != null) {
                        adapter.hideFooter();
                        if (adapter.getItemCount() == 0) {
                            showLoadError(ProductInventoryFragment.this);
                        }
                    } else {
                        showLoadError(ProductInventoryFragment.this);
                    }
                }
            }

            @Override
            public void onSuccess(ProductInventoryList response) {
                if (getBaseActivity() != null) {
                    // The premium dialog appears only when the response carries a non-empty
                    // message and has not been shown since the fragment attached. The list still
                    // loads below it.
                    if (null != response.getPremiumErrorMessageResponse()) {
                        if (null != response.getPremiumErrorMessageResponse().getMessage() && !response.getPremiumErrorMessageResponse().getMessage().isEmpty()) {
                            if (!premiumErrorShown) {
                                premiumErrorShown = true;
                                AppUtils.showPremiumErrorDialog(response.getPremiumErrorMessageResponse().getMessage(), ProductInventoryFragment.this.getContext(), new ParentClickListener(ProductInventoryFragment.this));
                            }
                        }
                    }
                    if (progressBar != null) {
                        overlayLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }
                    isLoading = false;
                    if (adapter != null) {
                        // The footer is hidden before the new page is applied. populateInventory
                        // or appendInventory shows it again if the page was full.
                        adapter.hideFooter();
                    }
                    String productCountText = String.format(getString(R.string.no_of_products), response.getTotalProductsCount());
                    totalProductCountText.setText(productCountText);
                    // Store total product count
                    long totalProductsInInventory = response.getTotalProductsCount();
                    UiUtils.saveLongPreference(AppPreferences.getInstance(getBaseActivity()).sharedPreferences, "inventory_count", totalProductsInInventory);
                    // Offset 0 rebuilds the list even when an adapter exists. A later offset with
                    // no adapter also rebuilds, because there is nothing to append to.
                    if (adapter != null && pageOffset != 0L) {
                        appendInventory(ProductInventoryFragment.this, response);
                    } else {
                        populateInventory(ProductInventoryFragment.this, response);
                    }
                }
            }
        });
    }

    /**
     * Sets one product's visibility to visible through the bulk visibility call, with a
     * single-element id list. getProduct() must be non-null. ProductUpdateCallback receives the
     * product to update its tile and is expected to close the progress dialog.
     */
    public final void hideProduct(StoreProductDetail product) {
        progressDialog.show();
        Long productId = product.getProduct().getProductId();
        List<Long> productIds = Collections.singletonList(productId);
        String visibility = "visible";
        AppClient.changeVisibilityOfMultipleProducts(productIds, visibility, new ProductUpdateCallback(this, product));
    }

    /**
     * Finishes a Facebook share started in onShareRequested: it adds the chosen page's name and id
     * to pendingShare, opens the compose screen, clears pendingShare and deselects every tile.
     * With no pending share, choosing a page only closes the sheet.
     */
    @Override
    public void onPageSelected(FacebookPagesModel page) {
        Context context = getBaseActivity();
        if (context != null) {
            if (facebookPagesSheet != null) {
                facebookPagesSheet.dismiss();
            }
            String pageId = "";
            // A page without an id, such as the my-wall entry added after login, gets an empty
            // page id.
            if (page.getFacebookPageId() != null) {
                pageId = page.getFacebookPageId();
            }
            if (pendingShare != null) {
                pendingShare.getModel().setSharedExtra(page.getFacebookPageName());
                pendingShare.setFbPageID(pageId);
                Intent intent = ComposeMessageActivity.newIntent(context, pendingShare, AppUtils.getStoreId(context), AppUtils.getStoreName(context), AppUtils.getStoreUrl(context), facebookAuth);
                startActivity(intent);
                pendingShare = null;
                if (adapter != null) {
                    adapter.deselectAll();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the hosting context does not implement
        // AddProductsListener.
        host = (AddProductsListener) context;
        trackOnResume = true;
    }

    @Override
    public void onDetach() {
        // Clearing host and appliedFilter here means a reattached fragment starts with no host
        // reference and no saved filter until onAttach and the filter screen set them again.
        host = null;
        appliedFilter = null;
        super.onDetach();
        if (premiumErrorShown) {
            premiumErrorShown = false;
        }
    }

    /**
     * Dispatches by request code: 200 restarts into the dashboard and inventory, 201 is the
     * Facebook login, 202 a category update, 203 and 204 inventory updates, 16 the filter screen,
     * 205 product management, and 888 the GST classification screen. Nothing is done once the
     * fragment has no activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getBaseActivity();
        if (context == null) {
            return;
        } else if (requestCode == 200) {
            // Closes every activity in this task, then starts the dashboard and the inventory
            // screen (argument 0) as a fresh stack.
            getBaseActivity().finishAffinity();
            AppUtils.launchIntents(getBaseActivity(), new Intent[]{AppNavigation.getDashboardIntent(getBaseActivity()), StoreInventoryManagementActivity.newIntent(getBaseActivity(), 0)});
        } else if (requestCode == 201) {
            // A result with extras reads the auth model and its managed pages, adds the my-wall
            // entry, fills the sheet, stores logged-in true and shows a toast. A result without
            // extras stores false and asks the user to log in again.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    facebookAuth = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                    List<FacebookPagesModel> pages = new ArrayList<>();
                    if (null != facebookAuth && null != facebookAuth.getPagesManaged()) {
                        pages = facebookAuth.getPagesManaged();
                    }
                    String pushMyWall = getResources().getString(R.string.my_wall);
                    // Entry with no page id and an empty field, labelled with the my-wall string.
                    // onPageSelected turns its null id into an empty page id.
                    FacebookPagesModel wallPaper = new FacebookPagesModel(null, "", pushMyWall, null);
                    pages.add(wallPaper);
                    setFacebookPagesSheetContents(pages);
                    SharedPreferences.Editor editor = AppPreferences.getInstance(context).sharedPreferences.edit();
                    editor.putBoolean("isFacebookLoggedIn", true);
                    editor.apply();
                    String message = getString(R.string.logged_into_fb);
                    showErrorToast(message);
                } else {
                    SharedPreferences.Editor editor = AppPreferences.getInstance(context).sharedPreferences.edit();
                    editor.putBoolean("isFacebookLoggedIn", false);
                    editor.apply();
                    String message = getString(R.string.logout_and_login_back);
                    showErrorToast(message);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled login also stores logged-in false, so onCreateView will not prebuild
                // the sheet next time.
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(context).sharedPreferences, "isFacebookLoggedIn", false);
            }
        } else if (requestCode == 202) {
            // Reloads only when the result is OK and the category-updated extra is true.
            if (data != null) {
                boolean hasUpdatedCategories = false;
                if (data.hasExtra("BUNDLE_IS_CATEGORY_UPDATED")) {
                    hasUpdatedCategories = data.getBooleanExtra("BUNDLE_IS_CATEGORY_UPDATED", false);
                    if (resultCode == Activity.RESULT_OK && hasUpdatedCategories) {
                        // Refresh adapter by fetching products from store and setting them again.
                        resetAndReload();
                    }
                }
            }
        } else if (requestCode == 203) {
            // Any result that carries a true inventory-updated flag reloads from the first page,
            // whatever the result code.
            if (data != null && data.hasExtra("BUNDLE_IS_INVENTORY_UPDATED")) {
                boolean hasUpdatedInventory = data.getBooleanExtra("BUNDLE_IS_INVENTORY_UPDATED", false);
                if (hasUpdatedInventory) {
                    resetAndReload();
                }
            }
        } else if (requestCode == 16) {
            // An active filter is copied into a new filterRequest, one group at a time:
            // categories, quantity and price. For analytics each group's values are joined as, for
            // example, "Shirts, Jeans, ", with a trailing separator. Pinned products are excluded
            // from filtered results. Clearing every filter switches back to the plain endpoint.
            // Both outcomes reload from offset 0.
            if (data != null && data.hasExtra("APPLIED_FILTER")) {
                appliedFilter = data.getParcelableExtra("APPLIED_FILTER");
                if (appliedFilter != null && appliedFilter.areFiltersApplied()) {
                    filterRequest = new ProductFilterRequest();
                    if (appliedFilter.isCategoryFilterApplied()) {
                        StringBuilder filtersAppliedTracker = new StringBuilder("");
                        Collection<ProductCategoryFilter> filters = appliedFilter.getCategories().values();
                        for (ProductCategoryFilter filter : filters) {
                            filtersAppliedTracker.append(filter.getProductCategoryName() + ", ");
                            filterRequest.getCategories().add(filter);
                        }
                        HashMap<String, Object> categoryFiltersAppliedTracker = UiUtils.createMapOfTwoPairs("PAGE_NAME", "ADD/MANAGE_PRODUCTS", "FILTER_NAME", "CATEGORIES");
                        categoryFiltersAppliedTracker.put("FILTER_VALUES", filtersAppliedTracker.toString());
                        AppAnalyticsManager.getInstance().trackEvent("FILTERS_APPLIED", categoryFiltersAppliedTracker, Platform.CLEVER_TAP);
                    }
                    if (appliedFilter.isQuantityFilterApplied()) {
                        StringBuilder filtersAppliedTracker = new StringBuilder("");
                        Collection<ProductQuantityFilter> filters = appliedFilter.getQuantityFilters().values();
                        for (ProductQuantityFilter filter : filters) {
                            filtersAppliedTracker.append(filter.getFilter() + ", ");
                            filterRequest.getQuantityFilters().add(filter);
                        }
                        HashMap<String, Object> quantityFiltersAppliedTracker = UiUtils.createMapOfTwoPairs("PAGE_NAME", "ADD/MANAGE_PRODUCTS", "FILTER_NAME", " QUANTITY");
                        quantityFiltersAppliedTracker.put("FILTER_VALUES", filtersAppliedTracker.toString());
                        AppAnalyticsManager.getInstance().trackEvent("FILTERS_APPLIED", quantityFiltersAppliedTracker, Platform.CLEVER_TAP);
                    }
                    if (appliedFilter.isPriceFilterApplied()) {
                        StringBuilder filtersAppliedTracker = new StringBuilder("");
                        Collection<ProductPriceFilter> filters = appliedFilter.getPriceFilters().values();
                        for (ProductPriceFilter filter : filters) {
                            filtersAppliedTracker.append(filter.getFilter() + ", ");
                            filterRequest.getPriceFilters().add(filter);
                        }
                        HashMap<String, Object> priceFiltersAppliedTracker = UiUtils.createMapOfTwoPairs("PAGE_NAME", "ADD/MANAGE_PRODUCTS", "FILTER_NAME", "PRICE");
                        priceFiltersAppliedTracker.put("FILTER_VALUES", filtersAppliedTracker.toString());
                        AppAnalyticsManager.getInstance().trackEvent("FILTERS_APPLIED", priceFiltersAppliedTracker, Platform.CLEVER_TAP);
                    }
                    // The indicator is made visible only for active filters. With no filter it
                    // becomes INVISIBLE, which keeps its layout space.
                    filterIndicator.setVisibility(View.VISIBLE);
                    filterRequest.setShowPinnedProducts(false);
                    isFilterApplied = true;
                } else {
                    // No filter applied: load the whole inventory.
                    filterIndicator.setVisibility(View.INVISIBLE);
                    isFilterApplied = false;
                }
                // The reload happens whenever the result carries APPLIED_FILTER, including when
                // the filter was cleared.
                resetAndReload();
            }
        } else if (requestCode == 204) {
            if (data != null && data.hasExtra("BUNDLE_IS_INVENTORY_UPDATED")) {
                boolean hasUpdatedInventory = data.getBooleanExtra("BUNDLE_IS_INVENTORY_UPDATED", false);
                if (hasUpdatedInventory) {
                    resetAndReload();
                }
            }
        } else if (requestCode == 205) {
            // An edited product replaces its tile at once, and then the first page is requested
            // again through InventoryLoadCallback. A pin change only updates the tile's pinned
            // state by id and refreshes the stored pinned count.
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                if (extras.containsKey("BUNDLE_UPDATED_PRODUCT")) {
                    StoreProductDetail checkPermission = (StoreProductDetail) Parcels.unwrap(extras.getParcelable("BUNDLE_UPDATED_PRODUCT"));
                    if (adapter != null && checkPermission != null && checkPermission.getProduct() != null) {
                        progressDialog.show();
                        adapter.replaceProduct(checkPermission);
                        if (progressBar != null) {
                            overlayLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        String authToken = AppUtils.getAuthToken(getBaseActivity());
                        long storeId = AppUtils.getStoreId(getBaseActivity());
                        AppClient.getInventoryProducts(authToken, storeId, pageSize, 0L, new InventoryLoadCallback(this));
                    }
                } else if (extras.containsKey("BUNDLE_UPDATED_PRODUCT_PIN_STATUS")) {
                    boolean isPinned = extras.getBoolean("BUNDLE_UPDATED_PRODUCT_PIN_STATUS");
                    long selectedProductId = extras.getLong("BUNDLE_UPDATED_PRODUCT_ID", 0L);
                    // A product id of 0 is the default for a missing extra, so it is treated as
                    // nothing to update.
                    if (adapter != null && selectedProductId != 0L) {
                        progressDialog.show();
                        adapter.setPinnedById(selectedProductId, isPinned);
                        AppUtils.getPinnedProductsCount(getBaseActivity());
                        if (adapter.items != null) {
                            for (int i = 0; i < adapter.items.size(); i++) {
                                ProductInventoryAdapterData adapterData = adapter.items.get(i);
                            }
                        }
                        progressDialog.dismiss();
                    }
                }
            }
        } else if (requestCode == 888) {
            // Reads the choice from BaseClassificationActivity's static set and uses the first
            // entry. An empty set leaves selectedGstSubCategory as it was.
            gstSubCategories = AppUtils.toSubCategoryModels(BaseClassificationActivity.gstSubCategorySet);
            if (gstSubCategories.size() > 0) {
                selectedGstSubCategory = gstSubCategories.get(0);
                ArrayList<Long> recentlySelectedGstIds = new ArrayList<>();
                recentlySelectedGstIds.add(selectedGstSubCategory.getGstSubcategoryId());

                GSTSubCategoryModel classification = AppUtils.getGstClassification(getBaseActivity());
                // The recent GST list is updated when the chosen id differs from the stored
                // classification. When no classification is stored (-1), it is updated when the
                // chosen id is positive.
                if (classification.getGstSubcategoryId() != -1L) {
                    if (selectedGstSubCategory.getGstSubcategoryId() != classification.getGstSubcategoryId()) {
                        AppUtils.updateRecentGstList(getBaseActivity(), recentlySelectedGstIds);
                    }
                } else {
                    if (selectedGstSubCategory.getGstSubcategoryId() > 0L) {
                        AppUtils.updateRecentGstList(getBaseActivity(), recentlySelectedGstIds);
                    }
                }
            }
            // Collects the ids of the selected products, skipping null ids. A bulk request is sent
            // only when at least one id exists and the chosen subcategory id is positive.
            ArrayList<Long> productIdList = new ArrayList<>();
            if (selectedProducts != null) {
                for (int i = 0; i < selectedProducts.size(); i++) {
                    if (selectedProducts.get(i).getProduct().getProductId() != null) {
                        productIdList.add(selectedProducts.get(i).getProduct().getProductId());
                    }
                }
                if (productIdList.size() > 0) {
                    if (selectedGstSubCategory != null && selectedGstSubCategory.getGstSubcategoryId() > 0L) {
                        long gstSubcategoryId = selectedGstSubCategory.getGstSubcategoryId();
                        BulkProductGstSubCategoryRequestModel request = new BulkProductGstSubCategoryRequestModel(gstSubcategoryId, productIdList);
                        // The current list and subcategory references are handed to
                        // GstApplyCallback, which works with exactly the products and subcategory
                        // of this request.
                        List<StoreProductDetail> holdProduct = selectedProducts;
                        GSTSubCategoryModel holdSubCategory = selectedGstSubCategory;
                        progressDialog.show();
                        AppClient.assignGstSubcategoryToProducts(request, new GstApplyCallback(this, holdProduct, request, holdSubCategory));
                    }
                }
            }
        }
    }

    /**
     * Tracks the screen, finds the views and attaches their listeners, and sets up scroll paging
     * and the grid. The GST button starts hidden. If a Facebook login is stored, the pages sheet
     * is built in advance and the page list is fetched. The last step is a load with the current
     * pageSize and pageOffset.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        trackScreen();
        View view = inflater.inflate(R.layout.fragment_product_inventory, group, false);
        container = group;
        // The progress dialog is created here, before anything that shows it can run from this
        // view.
        progressDialog = AppUtils.createProgressDialog(getBaseActivity());
        productList = view.findViewById(R.id.product_list_recyclerview_product_inventory_fragment);
        ConstraintLayout newUiContainer = view.findViewById(R.id.constraint_new_ui_container);
        totalProductCountText = view.findViewById(R.id.text_view_total_product_count);
        filterIndicator = view.findViewById(R.id.filter_indicator);
        filterLabel = view.findViewById(R.id.filter_label);
        filterLabel.setOnClickListener(this);
        overlayLayout = view.findViewById(R.id.overlay_layout_product_inventory_fragment);
        addProductsButton = view.findViewById(R.id.text_button_add_products);
        categoriesContainer = view.findViewById(R.id.view_categories_container);
        couponsContainer = view.findViewById(R.id.view_coupons_container);
        instagramContainer = view.findViewById(R.id.view_instagram_container);
        featureProductsContainer = view.findViewById(R.id.view_feature_products_container);
        categoriesContainer.setOnClickListener(new CategoriesClickListener(this));
        couponsContainer.setOnClickListener(new CreateCouponClickListener(this));
        instagramContainer.setOnClickListener(new InstagramClickListener(this));
        featureProductsContainer.setOnClickListener(new FilterProductsClickListener(this));
        addProductsButton.setOnClickListener(new NestedClickListener(this));
        emptyText = view.findViewById(R.id.empty_textview_product_inventory_fragment);
        progressBar = view.findViewById(R.id.google_progress);
        emptyPlaceholderLayout = view.findViewById(R.id.empty_inventory_placeholder_layout_product_inventory_fragment);
        emptyAddProductsText = view.findViewById(R.id.empty_inventory_placeholder_add_products_textview_product_inventory_fragment);
        emptyAddProductsText.setOnClickListener(this);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) productList.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Load the next page when the end of the list is reached.
                if (!isLoading && !reachedEnd && childCount + firstVisiblePosition >= itemCount) {
                    pageOffset += pageSize;
                    refreshInventory();
                }
            }
        });
        productList.setLayoutManager(createLayoutManager());
        addGstButton = view.findViewById(R.id.addGSTClassification);
        // When GST is not mandatory the button gets the add-classification label; otherwise it
        // keeps its layout text.
        if (!AppPreferences.getInstance(getContext()).sharedPreferences.getBoolean("is_gst_mandatory", false)) {
            addGstButton.setText(R.string.add_classification);
        }
        addGstButton.setVisibility(View.GONE);
        addGstButton.setOnClickListener(this);
        // The stored login flag decides whether the sheet and page list are prepared before the
        // user asks to share on Facebook.
        if (AppPreferences.getInstance(getBaseActivity()).sharedPreferences.getBoolean("isFacebookLoggedIn", false)) {
            facebookSheetView = inflater.inflate(R.layout.bottomsheet_facebook_page_selection_options, group, false);
            facebookPagesSheet = new ExpandedBottomSheetDialog(getBaseActivity());
            facebookPagesSheet.setContentView(facebookSheetView);
            facebookPagesSheet.setOnShowListener(new StoreShowListener(this));
            facebookPagesSheet.setOnDismissListener(new DialogDismissListener(this));
            AppClient.getFacebookPagesList(AppUtils.getAuthToken(getBaseActivity()), AppUtils.getStoreId(getBaseActivity()), new FacebookPagesCallback(this));
        }
        loadInventory(pageSize, pageOffset);
        return view;
    }

    /**
     * Clears the rows, restores page size 20 and offset 0, and loads again. Because the offset is
     * 0, a successful response goes through populateInventory and replaces the adapter.
     */
    public final void resetAndReload() {
        if (adapter != null) {
            adapter.clearItems();
        }
        pageSize = 20;
        pageOffset = 0;
        refreshInventory();
    }

    /**
     * The filtered path shows the progress dialog instead of the overlay, and
     * ProductInventoryCallback handles its response. Both paths use the current pageSize and
     * pageOffset, so paging works the same way with or without a filter.
     */
    public final void refreshInventory() {
        if (isFilterApplied) {
            progressDialog.show();
            String authToken = AppUtils.getAuthToken(getBaseActivity());
            long storeId = AppUtils.getStoreId(getBaseActivity());
            isLoading = true;
            AppClient.getFilteredInventoryProducts(authToken, storeId, pageSize, pageOffset, filterRequest, new ProductInventoryCallback(this));
        } else {
            loadInventory(pageSize, pageOffset);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The classification screen opens only with products selected, and returns under 888,
            // where the chosen subcategory is applied to selectedProducts.
            case R.id.addGSTClassification: {
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    Intent intent = ProductGSTClassificationActivity.createIntent(getBaseActivity(), "isFromNormalProductCreation", null, 0L, 0L, getBaseActivity());
                    startActivityForResult(intent, 888);
                }
                break;
            }
            case R.id.empty_inventory_placeholder_add_products_textview_product_inventory_fragment:
                if (host != null) {
                    host.onAddProductsRequested();
                }
                break;
            // Opens the filter screen with the current filter so it can be edited. The result
            // returns under request code 16.
            case R.id.filter_label: {
                HashMap<String, Object> viewClickFilters = UiUtils.createMapOfTwoPairs("PAGE_NAME", "ADD/MANAGE_PRODUCTS", "VIEW_NAME", "FILTERS");
                AppAnalyticsManager.getInstance().trackEvent("USER_CLICKED_VIEW", viewClickFilters, Platform.CLEVER_TAP);
                FragmentActivity activity = this.getActivity();
                ProductFilter productFilter = appliedFilter;
                Intent intent = new Intent(activity, ProductFiltersMainActivity.class);
                if (productFilter != null) {
                    intent.putExtra("EXISTING_FILTER", productFilter);
                }
                this.startActivityForResult(intent, 16);
                break;
            }
        }
    }

    /**
     * No members. onSelectionChanged casts any implementer to StoreInventoryManagementActivity.
     */
    public static interface SelectionHost {

    }

    /**
     * The hosting activity must implement this; onAttach casts the context to it. The
     * empty-inventory placeholder calls onAddProductsRequested.
     */
    public static interface AddProductsListener {
        void onAddProductsRequested();
    }

    /**
     * No members. populateInventory casts any implementer to StoreInventoryManagementActivity to
     * update its counts.
     */
    public static interface InventoryHost {
    }

}
