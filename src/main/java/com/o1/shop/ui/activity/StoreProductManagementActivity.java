/*
 * Runs the screen where a seller adds or edits store products. It is opened through the static
 * intent builders with a flow type; onCreate and setupScreen read the extras,
 * populateProductDetails fills the form, and buildProductDetail gathers the form back into a
 * StoreProductDetail. handleSaveClick validates with validateInput, then calls uploadProduct for
 * new products or updateProduct for existing ones, and each sends its request through AppClient
 * with a callback. Images, variants, description, GST classification and categories are edited in
 * other screens, and their results return through onActivityResult by request code. Most state
 * lives in shared fields, so order matters: productDetail and productImages must be set before
 * populateProductDetails, and imageAdapter before attachImageReorderHelper.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.ParcelTooLargeException;
import com.ixneto.CustomVariantItem;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.GstSpinnerAdapter;
import app.ui.adapter.ProductVariantEditAdapter;
import app.ui.adapter.SellerProductImageEditAdapter;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.listeners.PermissionActivity;
import app.inventory.widgets.GstPriceSuggestionView;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MarkerInterface;
import app.analytics.AnalyticsEvent;
import app.analytics.ParamsHolder;
import app.analytics.Platform;
import app.analytics.UserEventParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.o1.dash101.R;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.UpdateProductRequest;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.productcustomer.ProductEntity;
import app.core.bundle.UiUtils;
import app.instagram.products.ImageReorderCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.GstIllustrationConfirmListener;
import app.ui.listeners.ProductActionListener;
import app.ui.listeners.ProductDialogClickListener;
import app.ui.listeners.ProductManagementDismissListener;
import app.ui.listeners.StoreProductDialogClickListener;
import app.util.AppNavigation;
import app.util.FeedUtils;
import app.util.ScrollAnimationListener;
import java.util.LinkedHashSet;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantCategoryLists;
import com.ixneto.CustomVariantListModel;
import app.order.dialog.PriceNotAllowedDialog;
import app.ui.listeners.BaseClassificationActivity;
import com.google.gson.Gson;
import app.api.callbacks.ApiError;
import app.api.callbacks.StoreProductDetailCallback;
import app.api.callbacks.CustomVariantCategoryListsCallback;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.Objects;
import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ixneto.UpdateProductEntity;
import app.util.AppConfig;
import app.popup.rating.RatingReviewDialog;
import app.api.callbacks.ProductEntityCallback;
import app.api.callbacks.SuccessAckCallback;
import java.util.Set;
import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseClassificationActivity;
import app.ui.listeners.ProductDescriptionClickListener2;
import com.ixneto.store.ProductCategory;
import android.widget.ArrayAdapter;
import androidx.appcompat.widget.ListPopupWindow;
import app.analytics.AppAnalyticsManager;
import app.ui.listeners.ProductManagementItemClickListener;
import app.ui.listeners.ProductShareTask;
import com.o1.shop.ui.saasHelp.HelpActivity;
import com.ixneto.ImageDownloaderModel;
import app.ui.listeners.ProductListToggleListener;
import app.ui.listeners.ProductsExpandClickListener;
import app.util.ScreenActivityRoute;
import com.ixneto.UpdateWholesaleProductRequest;
import com.ixneto.productcustomer.WholesaleProductVariantEntity;
import com.ixneto.storeproductmanagement.BulkInstagramProductUploadRequestModel;
import com.ixneto.storeproductmanagement.InstagramProductUploadRequestEntity;
import com.ixneto.storeproductmanagement.SimilarProductsBulkUploadRequestModel;
import app.ui.listeners.BulkInstagramUploadCallback;
import app.ui.listeners.InstagramProductUploadCallback;
import app.ui.listeners.StoreProductUpdateCallback;
import app.ui.listeners.ProductUpdateCallback;
import app.ui.listeners.StoreProductDetailsUpdateCallback;
import app.ui.listeners.ProductUploadCallback;
import app.core.shop.ui.common.v1.dialog.DialogCloseClickListener;
import app.core.shop.ui.common.v1.dialog.NoImagesDialog;
import app.core.shop.ui.common.v1.dialog.UploadImageClickListener;
import app.api.callbacks.ResponseCallback;
import java.util.Collections;
import androidx.core.content.ContextCompat;
import app.ui.listeners.ProductDescriptionClickListener;
import app.ui.adapter.SpinnerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import androidx.activity.ComponentActivity;
import com.ixneto.PrettyPriceSuggestionRangeModel;
import java.util.Map;
import java.util.regex.Pattern;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * A single screen that handles adding, editing and updating store products.
 *
 * Screen for adding or editing a store product. The flow is chosen by screenFlowType: 90 is a
 * single normal add, 91 an add from Instagram posts, 92 editing an existing product, 93 adding
 * similar products in bulk and 94 adding different products in bulk.
 *
 * Product add/edit screen. Flow type 92 edits an existing product, 93 and 95 are other flows, and
 * they change the gallery intent, the dialog titles and how variant ids are assigned.
 *
 * Screen for creating or editing a single store product. Behaviour depends on screenFlowType: 94
 * walks through a queue of images one product at a time, 91 handles Instagram imports, and 92 and
 * 95 report saves as updates rather than new products.
 *
 * Screen for managing one store product: its images, variants, custom variant lists, description,
 * GST sub-category and product category. Most of its state comes back through onActivityResult,
 * which routes each result by request code.
 *
 * Screen for editing a store product's price, discount, margin and images; it listens to its own
 * adapters, scroll view, bottom sheet and text fields through the implemented interfaces.
 *
 * Screen for adding or editing a store product; which parts show depends on screenFlowType and on
 * whether the product is wholesale.
 */
public class StoreProductManagementActivity extends PermissionActivity implements MarkerInterface,
        CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener,
        VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageEditAdapter.ProductImageListener,
        ProductVariantEditAdapter.VariantListener, SellerProductImageEditAdapter.ProductImageSelectListener,
        AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    // Whether the variant image lists are expanded (ProductListToggleListener flips it).
    public boolean isFeatured;
    // The one-time product-image tip (CustomNestedScrollView hides it on the first touch).
    public boolean showingTip;
    /**
     * Set by showTooltip to the product image view, which it then makes visible; showingTip
     * records that the tip is on screen.
     */
    public View tipView;

    /**
     * Set to 0 by the static initializer below; the wholesale-price branch of ProductTextWatcher
     * reads it into a local before it recomputes the price breakdown.
     */
    public static final int PRICE_UPDATE_ID;
    /**
     * Product name field: validateInput refuses an empty name, buildProductDetail copies its text,
     * and its watcher shows or hides the name error in maxPriceText.
     */
    public CustomFontEditText productNameInput;
    /**
     * GST subcategory the prices are taxed with; null means no GST is added. It is set by
     * refreshGstSubCategories, the GST spinner, the classification result (request code 888) and
     * populateProductDetails, and read by updatePriceAndGst, updatePriceBreakdown and
     * validateInput.
     */
    public GSTSubCategoryModel selectedGstSubCategory;
    /**
     * Quantity field. setQuantityInputState controls its text, input type and enabled state, and
     * addVariants and buildProductDetail parse it with FeedUtils.parseQuantity.
     */
    public CustomFontEditText quantityInput;
    public CustomFontEditText sellerPriceInput;

    /**
     * Flow read from the SCREEN_FLOW_TYPE extra in onCreate, or forced to 92 or 90 when a
     * destination screen id opened the screen; almost every method branches on it.
     */
    public int screenFlowType;
    /**
     * Root layout; onGlobalLayout compares its height with the root view's height to tell when the
     * keyboard is open.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * Bound to the quantity error text. validateInputs fills it when the quantity is empty, and
     * hideHints hides it.
     */
    public CustomTextView hintView;
    public LinearLayout containerLayout;
    /**
     * Holds the BUNDLE_SOURCE_ACTIVITY_CLASS_NAME extra read in onCreate, which is the simple
     * class name of the screen that opened this one.
     */
    public String pendingProductName;
    /**
     * Bound to the container of extra price details; it is shown in single-price mode and hidden
     * once variant rows take over.
     */
    public LinearLayout emptyVariantLayout;
    public LinearLayout addVariantsLayout;
    /**
     * Bound to the selling price error text; the selling-price watcher and validateInputs write
     * the empty-price and zero-price errors into it.
     */
    public CustomTextView deliveryText;
    public LinearLayout gstSuggestionLayout;
    /**
     * Bound to the tooltip image over the product images. It is hidden once the
     * PREF_TIP_SHOWN_ONE_TIME preference is set, and for wholesale products.
     */
    public ImageView productImageView;
    /**
     * Shows the commission after a one-character prefix; addVariants, buildProductDetail and
     * validateInput drop that first character before they parse the amount.
     */
    public CustomTextView commissionText;
    /**
     * Shows the margin plus cost price that the margin watcher computes; the discount watcher uses
     * it as the base price for wholesale products.
     */
    public CustomTextView customerPaysTextView;
    public CustomRecyclerView variantRecyclerView;
    public CustomTextView gstAmountText;
    /**
     * Bound to the product name error text; validateInputs and the name watcher show it, and
     * hideHints hides it.
     */
    public CustomTextView maxPriceText;
    public CustomTextView priceBreakdownTextView;
    public CustomTextView gstInclusionDisclaimerTextView;
    /**
     * Image source sheet, created in onCreate with this activity as its option listener; several
     * handlers dismiss it when it is visible.
     */
    public ImageUploadBottomSheet bottomSheet;
    public ProductVariantEditAdapter productVariantAdapter;
    /**
     * Scroll target after variants are added or edited; its click listener is a
     * ProductListToggleListener.
     */
    public CustomTextView addVariantsTextView;
    public CardView descriptionAddCard;
    public CustomTextView productDescriptionCountTextView;
    public CustomTextView productDescriptionPostTextView;
    public CustomTextView expandArrowTextView;
    /**
     * Bottom bar with the two action buttons; onGlobalLayout hides it while the keyboard takes
     * more than 200 dp.
     */
    public LinearLayout actionRow;
    /**
     * The current labels of both bottom buttons, compared with string resources in onClick, decide
     * whether a tap saves, saves and shares, or skips.
     */
    public CustomFontButton bottomRightActionButton;
    public CustomFontButton bottomLeftActionButton;
    public List<UploadProductRequestEntity> uploadRequestList;
    public GstSpinnerAdapter gstSubCategoryAdapter;
    public CustomTextView addImagesTextView;
    public RelativeLayout contentLayout;
    /**
     * Category error text; validateInput shows it when no category can be chosen or uncategorized
     * is selected.
     */
    public CustomTextView categoryErrorTextView;
    public View disableScreenLayout;
    public GstPriceSuggestionView priceSuggestionView;
    /**
     * Dialog from AppUtils.createProgressDialog, shown during each network call here and dismissed
     * in the callbacks and in onDestroy.
     */
    public Dialog progressDialog;
    /**
     * Bound to the GST retail price view. It holds the price grossed up by the discount, set by
     * updatePriceAndGst, the discount watcher and taxRateListener.
     */
    public CustomTextView discountPercentText;
    /**
     * Holds amountPicker, the row of GST-inclusive price suggestions that updatePriceAndGst fills.
     */
    public LinearLayout gstInclusivePricesLayout;
    public CustomTextView sellingPriceText;
    /**
     * Bound to the quantity row. It is shown for single-price non-wholesale products and hidden
     * whenever per-variant rows replace the single-price form.
     */
    public LinearLayout gstRow;
    /**
     * Adapter over customVariantItems, the seller's saved custom variant lists;
     * fetchCustomVariants and onActivityResult change that same list and then notify the adapter.
     */
    public CustomVariantAdapter customVariantAdapter;
    /**
     * Horizontal progress bar, shown only in flow 94 and set by setupScreen to the current product
     * out of the total.
     */
    public ProgressBar progressBar;
    public VariantCategoryAdapter variantCategoryAdapter;
    public ProgressBar imageProgress;
    /**
     * Backing list handed to the image adapter; populateProductDetails fills it from
     * productImages.
     */
    public List<SellerProductImageModel> selectedImages;
    public SellerProductImageEditAdapter productImageAdapter;
    /**
     * Images the screen started with, taken from the BUNDLE_PRODUCT_IMAGE_LIST extra or rebuilt
     * from the product's URLs. hasUnsavedChanges compares it with the adapter's images. In flow 94
     * it is a queue, and its head is removed after each upload or skip.
     */
    public List<SellerProductImageModel> productImages;
    public CustomTextView addNewCategoryTextView;
    /**
     * Product being edited, from the BUNDLE_PRODUCT extra or from fetchProduct; null when adding
     * from images. hasUnsavedChanges compares it with buildProductDetail's output, and
     * buildProductDetail copies its ids, images and pin state.
     */
    public StoreProductDetail productDetail;
    /**
     * Toolbar text showing the position within a flow 94 queue, such as 3/5.
     */
    public CustomTextView progressCountTextView;
    public CustomTextView descriptionDismissTextView;
    public CustomTextView minusSignTextView;
    /**
     * First Instagram element from the extras; unless this is a bulk Instagram upload, its caption
     * prefills the description.
     */
    public InstagramProductElements instagramProductElements;
    public CustomTextView productDescriptionEditTextView;
    public List<InstagramProductElements> receivedInstagramElements;
    /**
     * Category picker. Its last entry is the add-category item that setupCategorySpinner appends,
     * and onItemSelected turns picking it into a launch of the category screen.
     */
    public Spinner categorySpinner;
    /**
     * GST subcategory picker filled by refreshGstSubCategories; while it is visible,
     * buildProductDetail takes its selection as the product's subcategory.
     */
    public Spinner gstSpinner;
    public CardView descriptionCard;
    /**
     * Bound to the wholesale price card; hidden in variant mode and by hidePriceCards(false).
     */
    public CardView priceCard;
    /**
     * Card with the wholesale cost and margin; hidden when the product has no wholesale cost or
     * shows variant rows.
     */
    public CardView costPriceCard;
    public CustomTextView costPriceHintText;
    public CustomTextView discountText;
    public String productImageInstaUrl;
    public CustomTextView discountPercentErrorTextView;
    public CustomRecyclerView imageRecycler;
    public CustomNestedScrollView scrollView;
    public CustomTextView amountResellerPaysTextView;
    /**
     * Bound to the discount-percent field. Its text is used as a discount percentage everywhere:
     * it is grossed up with the selling price, stored as each variant's discount, and restored
     * from a removed variant.
     */
    public CustomFontEditText mrpInput;
    public LinearLayout wholeSaleParentLayout;
    public CustomFontEditText costPriceInput;
    public LinearLayout descriptionLayout;
    public CustomFontEditText descriptionInput;
    public CustomTextView headerTitleText;
    public CustomRecyclerView productImagesRecyclerView;
    public CustomRecyclerView customVariantRecyclerView;
    /**
     * Subcategories chosen in the classification screen (result 888); buildProductDetail falls
     * back to the first of them while the GST spinner is hidden.
     */
    public List<GSTSubCategoryModel> gstSubCategories = new ArrayList<>();
    public Boolean hasGstChanged;
    public Boolean hasCategoryChanged;
    public String gstUrl;
    /**
     * When false, the selling-price watcher skips updatePriceAndGst; only taxRateListener clears
     * it, and only for the length of its own write.
     */
    public boolean isPriceSyncAllowed;
    public boolean shouldProductUpdate;
    public List<CustomVariantItem> customVariantList;
    public List<ProductVariantEntity> productVariantList;
    public List<InstagramProductElements> instagramProductElementsList;
    public List<InstagramProductElements> selectedInstagramElements;
    public boolean isRequestResponseSuccessful;
    public boolean instaBulkUpload;
    /**
     * When true, leaving without changes returns the product's pin state and id through
     * finishWithResult instead of simply finishing.
     */
    public boolean isFromInventory;
    public boolean isCommissionHelpShown;
    /**
     * Whether the product being edited is wholesale: true when its first variant has a non-zero
     * wholesale cost. Many editing controls are hidden or disabled for such products.
     */
    public boolean isWholesale;
    public boolean isProductImagePresent;
    public int selectedItemPosition;
    public int spanCount;
    public boolean isDescriptionExpanded;
    public List<GSTSubCategoryModel> filteredGstSubCategories;
    public GstPriceSuggestionView.OnPriceSuggestedListener taxRateListener;
    /**
     * Position of the last real category picked. onItemSelected restores it when the add-category
     * item is tapped, and setupCategorySpinner resets it, possibly to -1.
     */
    public int selectedCategoryPosition;
    public boolean isFirstLayout;
    public boolean isPriceEdited;
    /**
     * Price the seller wants from resellers; its watcher recomputes commission, GST and the
     * reseller total through updatePriceBreakdown.
     */
    public CustomFontEditText wholesaleSellingPriceInput;
    /**
     * Bound to the customer-pays calculation container, which is shown only for single-price
     * wholesale products.
     */
    public LinearLayout customerPaysCalculationLayout;
    /**
     * Variant list adapter. Null means single-price mode, so buildProductDetail, validateInput and
     * addVariants all branch on it; resetForm sets it back to null.
     */
    public ProductVariantEditAdapter variantAdapter;
    /**
     * Bound to the view for the GST retail price after discount; it holds the price shown to
     * buyers and is set alongside discountPercentText.
     */
    public CustomTextView addImagesTextView2;
    /**
     * Image strip adapter. Its images list is the live set of product images, and its productId
     * field holds the server id of the cover image.
     */
    public SellerProductImageEditAdapter imageAdapter;
    /**
     * Bound to the discounted selling price field, the main price of the single-price form. Its
     * watcher recomputes the website price and, unless isPriceSyncAllowed is false, the GST
     * suggestions.
     */
    public CustomFontEditText costPriceField;
    /**
     * Shows the wholesale cost, or the revised cost when that differs; the margin watcher parses
     * it as the cost that the margin is added to.
     */
    public CustomTextView costPriceTextView;
    public String gstIllustrationUrl;
    /**
     * Lets setupScreen send the page view only on its first run, because fetchProduct and
     * refreshData call setupScreen again.
     */
    public boolean initialized;
    public CustomFontEditText sellingPriceInput;
    public CustomFontEditText discountPercentInput;
    /**
     * Status sent with the product. buildProductDetail sets it to visible when a wholesale cost
     * was revised, and a pending classification result sets gstclassificationpending.
     */
    public String productStatus;
    /**
     * False while fetchProduct is loading; onGlobalLayout shows the tooltip only once it is true.
     */
    public boolean isProductLoaded;
    /**
     * Saved variants the seller removed. They keep the status deleted and are appended to every
     * detail that buildProductDetail produces, so the deletions are sent with the next save.
     */
    public List<ProductVariantEntity> deletedVariants = new ArrayList<>();
    public List<CustomVariantItem> customVariantItems = new ArrayList<>();
    public CustomFontEditText marginInput;
    public CustomTextView descriptionText;
    public LinearLayout customerPaysCalculationsLayout;
    public LinearLayout ll_no_variant_added;
    /**
     * Flow 94 entries already handled. Each successful upload adds its request and each skip adds
     * an empty one, so the size counts processed products.
     */
    public List<UploadProductRequestEntity> pendingUploads;
    public CustomTextView txt_product_name_error;
    public CustomTextView txt_product_price_error;
    public CustomTextView txt_product_quantity_error;
    public CardView cv_price;
    public CustomFontEditText priceInput;
    public CustomFontEditText margin_input;
    public CustomTextView tv_cost_price;
    public CustomRecyclerView mRv_variant_categories;
    /**
     * In flow 91, the same list object as instagramElements2 and pendingInstagramProducts, so
     * marking a post uploaded also removes it from here.
     */
    public List<InstagramProductElements> availableInstagramProducts;
    public int verticalLineClick;
    /**
     * Instagram elements from the BUNDLE_INSTAGRAM_PRODUCT_ELEMENT extra; the first one is the
     * product being added.
     */
    public List<InstagramProductElements> instagramElements2;
    /**
     * Bound to the custom variant list recycler, which shows customVariantAdapter.
     */
    public CustomRecyclerView imageRecyclerView;
    /**
     * Adapter for the built-in Size, Color and Color + Size categories shown in imageRecycler; it
     * is refreshed after a saved custom list has been edited.
     */
    public VariantCategoryAdapter imageUploader;
    /**
     * GST text shown in place of the spinner; clicking it opens the classification screen with
     * request code 888.
     */
    public CustomTextView gstClassificationText;
    public CustomTextView infoTextView;
    /**
     * In flow 94, set to the same list object as productImages, so removing an image here on skip
     * also advances the upload queue.
     */
    public List<SellerProductImageModel> initialProductImageList;
    /**
     * Read from the BUNDLE_INSTAGRAM_BULK_UPLOAD extra. When true, flow 91 sends one bulk request
     * for all pending posts instead of one product per screen.
     */
    public boolean instagramBulkUpload;
    public CustomTextView descriptionAddTextView;
    public boolean isGlobalLayoutListenerAdded;
    /**
     * False while setupCategorySpinner rebuilds the spinner; onItemSelected acts only when it is
     * true.
     */
    public boolean categoryListReady;
    public CustomTextView contentLayoutLabel;
    public CustomTextView minusSign1TextView;
    public CustomTextView gstLabel;
    /**
     * Counts category picks for non-wholesale products; onItemSelected refreshes the GST list only
     * from the second pick on.
     */
    public int selectedTabIndex;
    /**
     * Price suggestion view, built in onCreate and added to gstInclusivePricesLayout;
     * taxRateListener receives the price it reports.
     */
    public GstPriceSuggestionView amountPicker;

    public LinearLayout gstInclusivePricesHeaderLayout;
    public boolean isNewProduct;
    public int gstPriceBase;
    public ProgressBar imageLoadingProgressBar;
    public boolean hasUnsavedChanges;
    /**
     * Optional extra-detail fields; resetForm clears them only when all three are present.
     */
    public CustomFontEditText extraDetailInput;
    public CustomTextView extraDetailText;
    public CustomTextView extraDetailSubText;
    public ImageUploadBottomSheet imageUploadBottomSheet;
    public CustomTextView titleTextView;
    public StoreProductDetail originalProductDetail;
    public InstagramProductElements instagramProduct;
    public List<InstagramProductElements> instagramProducts;
    public CustomTextView categoryTextView;
    /**
     * Instagram posts this screen has marked uploaded; markInstagramProductUploaded moves them
     * here from pendingInstagramProducts.
     */
    public List<InstagramProductElements> uploadedInstagramProducts;
    /**
     * Instagram posts still to add. It is shared with instagramProducts (and with
     * availableInstagramProducts in flow 91) and is the source of the bulk request.
     */
    public List<InstagramProductElements> pendingInstagramProducts;
    public CustomTextView placeholderTextView;
    public String imageFilePath;
    public Boolean hasContent;

    /**
     * Reused list behind the GST spinner. refreshGstSubCategories clears and refills it, and once
     * filled it always ends with a placeholder item that opens the full classification screen.
     */
    public final List<GSTSubCategoryModel> cachedGstSubCategories = new ArrayList<>();
    public LinearLayout optionsLayout;
    public CustomTextView gstHintTextView;
    public CustomTextView resellerProfitText;
    public boolean isPriceSyncEnabled;
    public CustomTextView discountAmountText;

    static {
        PRICE_UPDATE_ID = 0;
    }

    /**
     * Sets defaults before onCreate runs: price sync allowed, -1 for no selected item, empty
     * lists, and a listener that turns a reported price suggestion into form values.
     */
    public StoreProductManagementActivity() {
        uploadedInstagramProducts = new ArrayList<>();
        // Both flags start false. onCreate runs its wholesale checks on the product extra only
        // while hasGstChanged is false, and sets it to true when it refetches the product.
        hasCategoryChanged = hasGstChanged = Boolean.FALSE;
        gstUrl = "https://shop.example/images/appImages/android/hide_non_gst_products_illustration.png";
        isPriceSyncAllowed = true;
        shouldProductUpdate = false;
        customVariantList = new ArrayList<>();
        productVariantList = new ArrayList<>();
        instagramProductElementsList = new ArrayList<>();
        selectedInstagramElements = new ArrayList<>();
        isRequestResponseSuccessful = true;
        instaBulkUpload = false;
        isFromInventory = false;
        isCommissionHelpShown = false;
        isWholesale = false;
        isProductImagePresent = false;
        selectedItemPosition = -1;
        spanCount = 3;
        isDescriptionExpanded = false;
        filteredGstSubCategories = new ArrayList<>();
        // Runs when the suggestion view reports a price. The amount is grossed up by the discount
        // for the retail view, shown as the buyer price, and worked back through the GST slabs
        // into the selling price field without tax.
        taxRateListener = new GstPriceSuggestionView.OnPriceSuggestedListener() {
            @Override
            public void onPriceSuggested(BigDecimal item) {
                BigDecimal mrp = AppUtils.parseBigDecimal(mrpInput.getText().toString());
                BigDecimal discount = AppUtils.grossUpAmount(item, mrp);
                discountPercentText.setText(String.valueOf(discount));
                addImagesTextView2.setText(String.valueOf(item));
                BigDecimal amountAfterGstExclusion = AppUtils.calculateGstBackward(StoreProductManagementActivity.this,
                        item, AppUtils.getGstSlabMap(selectedGstSubCategory)).getUntaxedBaseAmount();
                // keep the cost price watcher from syncing back while the field is set here
                isPriceSyncAllowed = false;
                costPriceField.setText(String.valueOf(amountAfterGstExclusion));
                isPriceSyncAllowed = true;
            }
        };
        selectedCategoryPosition = 0;
        isFirstLayout = true;
        isPriceEdited = false;
    }

    /**
     * Sends SELLER_UPDATED_PRODUCT for the product as the form now describes it, built fresh by
     * buildProductDetail, with its variant and image counts. An empty action reports the product's
     * status instead, so a call with an empty string for a hidden product records hidden.
     * Exceptions are reported and swallowed, so analytics cannot interrupt the caller.
     */
    public static void trackProductUpdated(StoreProductManagementActivity activity, String action) {
        try {
            if (activity.analytics == null) {
                activity.analytics = AnalyticsTracker.getInstance(activity);
            }
            StoreProductDetail productDetail = activity.buildProductDetail();
            List<SellerProductImageModel> productImages = activity.getAllImages();
            HashMap<String, Object> eventProperty = new HashMap<>();
            eventProperty.put("PRODUCT_ID", productDetail.getProduct().getProductId());
            eventProperty.put("PRODUCT_NAME", productDetail.getProduct().getProductName());
            eventProperty.put("PRODUCT_ACTION_TAKEN", action.equalsIgnoreCase("") ? productDetail.getProduct().getStatus() : action);
            eventProperty.put("NUMBER_OF_VARIANTS", productDetail.getVariants().size());
            eventProperty.put("NUMBER_OF_IMAGES", productImages.size());
            AnalyticsTracker analytics = activity.analytics;
            analytics.sendEvent("SELLER_UPDATED_PRODUCT", analytics.buildEventProperties(eventProperty), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Reports an added product twice: first as a CustomizeProduct event through storeHelper, then
     * as SELLER_ADDED_PRODUCT to the analytics manager and the tracker. Each part has its own try,
     * so a failure in the first still lets the second run. A productId of 0 is left out. For flow
     * 94 one product is counted, and noOfProductArgument and noOfProductTotal go out as the
     * current and total counts, e.g. 2 and 5 for the second of five.
     */
    public static void trackProductAdded(StoreProductManagementActivity activity, long productId, int noOfProductArgument,
            int noOfProductTotal) {
        try {
            ParamsHolder newPar = new ParamsHolder();
            StoreProductDetail productDetail = activity.buildProductDetail();
            List<SellerProductImageModel> productImages = activity.getAllImages();
            if (productId != 0L) {
                newPar.bundle.putLong("PRODUCT_ID", productId);
            }
            newPar.bundle.putString("PRODUCT_NAME", productDetail.getProduct().getProductName());
            // Flows 90, 91 and 93 report noOfProductArgument as the number of products; flows 92
            // and 95 add no count and no add type.
            int screenFlowType = activity.screenFlowType;
            if (screenFlowType == 90) {
                newPar.bundle.putLong("NUMBER_OF_PRODUCTS", noOfProductArgument);
                newPar.bundle.putString("PRODUCT_ADD_TYPE", "PRODUCT_ADD_NORMAL");
            } else if (screenFlowType == 91) {
                newPar.bundle.putLong("NUMBER_OF_PRODUCTS", noOfProductArgument);
                newPar.bundle.putString("PRODUCT_ADD_TYPE", "PRODUCT_ADD_INSTA");
            } else if (screenFlowType == 93) {
                newPar.bundle.putLong("NUMBER_OF_PRODUCTS", noOfProductArgument);
                newPar.bundle.putString("PRODUCT_ADD_TYPE", "PRODUCT_ADD_SIMILAR_BULK");
            } else if (screenFlowType == 94) {
                newPar.bundle.putLong("NUMBER_OF_PRODUCTS", 1L);
                newPar.bundle.putString("PRODUCT_ADD_TYPE", "PRODUCT_ADD_DIFFERENT_BULK");
                newPar.bundle.putLong("CURRENT_PRODUCT_COUNT", noOfProductArgument);
                newPar.bundle.putLong("TOTAL_PRODUCTS_COUNT", noOfProductTotal);
            }
            newPar.bundle.putLong("NUMBER_OF_IMAGES", productImages.size());
            newPar.bundle.putLong("NUMBER_OF_VARIANTS", productDetail.getVariants().size());
            activity.storeHelper.logEvent("CustomizeProduct", new UserEventParams(activity.getBaseContext(), newPar));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        try {
            if (activity.analytics == null) {
                activity.analytics = AnalyticsTracker.getInstance(activity);
            }
            StoreProductDetail productDetail = activity.buildProductDetail();
            List<SellerProductImageModel> productImages = activity.getAllImages();

            HashMap<String, Object> eventProperties = new HashMap<>();
            if (productId != 0L) {
                eventProperties.put("PRODUCT_ID", productId);
            }
            eventProperties.put("PRODUCT_NAME", productDetail.getProduct().getProductName());
            int screenFlowType = activity.screenFlowType;
            if (screenFlowType == 90) {
                eventProperties.put("NUMBER_OF_PRODUCTS", noOfProductArgument);
                eventProperties.put("PRODUCT_ADD_TYPE", "PRODUCT_ADD_NORMAL");
            } else if (screenFlowType == 91) {
                eventProperties.put("NUMBER_OF_PRODUCTS", noOfProductArgument);
                eventProperties.put("PRODUCT_ADD_TYPE", "PRODUCT_ADD_INSTA");
            } else if (screenFlowType == 93) {
                eventProperties.put("NUMBER_OF_PRODUCTS", noOfProductArgument);
                eventProperties.put("PRODUCT_ADD_TYPE", "PRODUCT_ADD_SIMILAR_BULK");
            } else if (screenFlowType == 94) {
                eventProperties.put("NUMBER_OF_PRODUCTS", 1);
                eventProperties.put("PRODUCT_ADD_TYPE", "PRODUCT_ADD_DIFFERENT_BULK");
                eventProperties.put("CURRENT_PRODUCT_COUNT", noOfProductArgument);
                eventProperties.put("TOTAL_PRODUCTS_COUNT", noOfProductTotal);
            }
            eventProperties.put("NUMBER_OF_IMAGES", productImages.size());
            eventProperties.put("NUMBER_OF_VARIANTS", productDetail.getVariants().size());
            // With no manager instance the code logs, and the throw below sends it to the catch,
            // which reports it and also skips the tracker send.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            if (analyticsManager == null) {
                throw new NullPointerException();
            }
            AnalyticsEvent event = new AnalyticsEvent("SELLER_ADDED_PRODUCT");
            event.eventProperties = eventProperties;
            event.setPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE);
            analyticsManager.trackEvent(event);
            AnalyticsTracker analytics = activity.analytics;
            analytics.sendEvent("SELLER_ADDED_PRODUCT", analytics.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Appends to selectedInstagramElements the first element of instagramProductElementsList whose
     * id matches. If either list is null, or nothing matches, nothing changes.
     */
    public static void addSelectedInstagramElement(StoreProductManagementActivity activity, long instagramId) {
        Log.i("Alder", "insta ID" + instagramId);
        List<InstagramProductElements> elementsList = activity.instagramProductElementsList;
        if (elementsList != null && activity.selectedInstagramElements != null) {
            // only the first element with a matching id is added
            for (InstagramProductElements elements : elementsList) {
                Log.i("Alder", "insta ID outside  " + elements.getInstagramId());
                if (elements.getInstagramId() == instagramId) {
                    Log.i("Alder", "insta ID inside" + elements.getInstagramId());
                    activity.selectedInstagramElements.add(elements);
                    return;
                }
            }
        }
    }

    /**
     * Fills the three website price views with the selling price, the struck-through original
     * price and the discount. The discount shows only its whole part, because longValue truncates:
     * 12.7 shows as 12.
     */
    public static void showWebsitePrice(StoreProductManagementActivity activity, BigDecimal originalPrice,
            BigDecimal sellingPrice, BigDecimal discountPercent) {
        TextView priceView = (CustomTextView) activity.findViewById(com.o1.dash101.R.id.value_price_shown_on_website);
        TextView originalPriceView = (CustomTextView) activity.findViewById(com.o1.dash101.R.id.value_price_shown_on_website_original);
        TextView discountView = (CustomTextView) activity.findViewById(com.o1.dash101.R.id.value_price_shown_on_website_discount);
        priceView.setText(activity.getString(com.o1.dash101.R.string.amount_with_rupee_str, sellingPrice));
        originalPriceView.setText(activity.getString(com.o1.dash101.R.string.amount_with_rupee, originalPrice));
        // strike through the original price
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | 0x10);
        discountView.setText(activity.getString(com.o1.dash101.R.string.percent_off, discountPercent.longValue()));
    }

    /**
     * Builds the intent for flow 91. Each list is wrapped with Parceler and written to a scratch
     * Parcel only to measure it; above 204800 bytes a ParcelTooLargeException is thrown before the
     * extra is added. The callers here catch it and show a too-many-images toast.
     */
    public static Intent newInstagramBulkIntent(Context context, List<SellerProductImageModel> productImageModelList,
            List<InstagramProductElements> instagramElementsList, String previousClassName, boolean instaBulkUpload) {
        try {
            Intent intent = new Intent(context, StoreProductManagementActivity.class);
            intent.putExtra("SCREEN_FLOW_TYPE", 91);
            intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", previousClassName);
            Bundle bundle = BaseActivity.createMandatoryExtras();
            Parcelable parcelable = Parcels.wrap(productImageModelList);
            // the parcelled data must not exceed 200KB
            Parcel parcel = Parcel.obtain();
            parcelable.writeToParcel(parcel, 1);
            if (parcel.dataSize() > 200 * 1024) {
                throw new ParcelTooLargeException("Parcel size exceeds 200KB");
            }
            bundle.putParcelable("BUNDLE_PRODUCT_IMAGE_LIST", parcelable);
            Parcelable parcelable1 = Parcels.wrap(instagramElementsList);
            Parcel parcel1 = Parcel.obtain();
            parcelable1.writeToParcel(parcel1, 1);
            if (parcel1.dataSize() > 200 * 1024) {
                throw new ParcelTooLargeException("Parcel size exceeds 200KB");
            }
            bundle.putParcelable("BUNDLE_INSTAGRAM_PRODUCT_ELEMENT", parcelable1);
            // Passed through to setupScreen, where it chooses between one bulk request and one
            // product per screen.
            bundle.putBoolean("BUNDLE_INSTAGRAM_BULK_UPLOAD", instaBulkUpload);
            intent.putExtras(bundle);
            return intent;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Flow 90, adding one product from the given images; unlike the Instagram intent, this one
     * does not check the size of the list.
     */
    public static Intent newImageListIntent(Context context, List<SellerProductImageModel> productImageModelList,
            String previousClassName) {
        Intent intent = new Intent(context, StoreProductManagementActivity.class);
        intent.putExtra("SCREEN_FLOW_TYPE", 90);
        intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", previousClassName);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putParcelable("BUNDLE_PRODUCT_IMAGE_LIST", Parcels.wrap(productImageModelList));
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Flow 92 with only an id: onCreate sees BUNDLE_PRODUCT_ID and loads the product through
     * fetchProduct before building the screen.
     */
    public static Intent newProductIdIntent(Context context, long productId, String previousClassName) {
        Intent intent = new Intent(context, StoreProductManagementActivity.class);
        intent.putExtra("SCREEN_FLOW_TYPE", 92);
        intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", previousClassName);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        intent.putExtra("BUNDLE_PRODUCT_ID", productId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Flow 92 with the product already loaded. With no BUNDLE_PRODUCT_ID, onCreate reads the
     * default -1 and builds the screen from BUNDLE_PRODUCT without a network call.
     */
    public static Intent newProductDetailIntent(Context context, StoreProductDetail productDetail, String previousClassName) {
        Intent intent = new Intent(context, StoreProductManagementActivity.class);
        intent.putExtra("SCREEN_FLOW_TYPE", 92);
        intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", previousClassName);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putParcelable("BUNDLE_PRODUCT", Parcels.wrap(productDetail));
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Flow 95: onCreate always fetches the product by id for this flow, and save, back and the
     * discard dialog treat it like an edit.
     */
    public static Intent newProductActionIntent(Context context, long productId, String previousClassName) {
        Intent intent = new Intent(context, StoreProductManagementActivity.class);
        intent.putExtra("SCREEN_FLOW_TYPE", 95);
        intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", previousClassName);
        intent.putExtra("BUNDLE_PRODUCT_ID", productId);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * With true, hides the cost price card and, for wholesale products, the cost hint. With false,
     * hides the wholesale price card and, for wholesale products, the cost price card as well.
     */
    public final void hidePriceCards(boolean keepPriceCard) {
        if (keepPriceCard) {
            costPriceCard.setVisibility(View.GONE);
            if (isWholesale) {
                costPriceHintText.setVisibility(View.GONE);
            }
        } else {
            priceCard.setVisibility(View.GONE);
            if (isWholesale) {
                costPriceCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isUnavailable shows a dash in the field, otherwise the given quantity is shown, and each
     * branch sets its own input type. The last line then sets the enabled state from isWholesale
     * alone, whichever branch ran: disabled for wholesale products, enabled for all others.
     */
    public final void setQuantityInputState(boolean isUnavailable, String quantity) {
        if (isUnavailable) {
            quantityInput.setInputType(0);
            quantityInput.setText("-");
            quantityInput.setEnabled(false);
        } else {
            quantityInput.setInputType(2);
            quantityInput.setText(quantity);
            quantityInput.setEnabled(true);
        }
        quantityInput.setEnabled(!isWholesale);
    }

    /**
     * Recomputes what a reseller pays for a single-price product, starting from the wholesale
     * price field. The commission is that price times the commission percentage preference over
     * 100, rounded to a whole amount, and zero for wholesale products. GST is added only when a
     * subcategory is chosen and the seller is GST registered. A price of 500 with a 10 percent
     * preference gives a commission of 50 and a total of 550 plus any GST.
     */
    public final void updatePriceBreakdown() {
        BigDecimal price = AppUtils.parseBigDecimal(wholesaleSellingPriceInput.getText() == null ? "" : wholesaleSellingPriceInput.getText().toString());
        BigDecimal commission = BigDecimal.ZERO;
        if (!isWholesale) {
            commission = price.multiply(BigDecimal.valueOf(AppPreferences.getInstance(this).preferences.getInt("shop101_commission", 0)))
                    .divide(BigDecimal.valueOf(100L), 2, 0).setScale(0, 0);
        }
        BigDecimal gstAmount = BigDecimal.ZERO;
        if (selectedGstSubCategory != null && AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)) {
            gstAmount = AppUtils.calculateGstAmount(price.add(commission), AppUtils.getSellerStateCode(this),
                    AppUtils.getGstSlabMap(selectedGstSubCategory));
        }
        BigDecimal customerPrice = price.add(commission).add(gstAmount).setScale(0, 0);
        commissionText.setText(getResources().getString(com.o1.dash101.R.string.price_value, commission));
        amountResellerPaysTextView.setText(getResources().getString(com.o1.dash101.R.string.price_value, customerPrice));
        // When there is no GST, the GST views are hidden rather than showing a zero amount.
        if (gstAmount.compareTo(BigDecimal.ZERO) == 0) {
            gstInclusionDisclaimerTextView.setVisibility(View.GONE);
            gstInclusivePricesLayout.setVisibility(View.GONE);
        } else {
            gstInclusionDisclaimerTextView.setVisibility(View.VISIBLE);
            gstInclusivePricesLayout.setVisibility(View.VISIBLE);
            gstAmountText.setText(getResources().getString(com.o1.dash101.R.string.price_value, gstAmount));
        }
    }

    /**
     * Rebuilds the screen. setupScreen reads the product and image extras only into fields that
     * are still null, so an already loaded product is kept.
     */
    public void refreshData() {
        setupScreen();
    }

    /**
     * With a left label, the buttons split the row 30 to 70. With a null or empty left label, the
     * left button is hidden and the right one takes the whole row.
     */
    public final void setBottomActionButtons(@Nullable String leftButtonText, @NonNull String rightButtonText) {
        if (leftButtonText != null && !leftButtonText.isEmpty()) {
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) bottomLeftActionButton.getLayoutParams();
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) bottomRightActionButton.getLayoutParams();
            leftParams.weight = 30.0F;
            rightParams.weight = 70.0F;
            bottomLeftActionButton.setLayoutParams(leftParams);
            bottomRightActionButton.setLayoutParams(rightParams);
            bottomLeftActionButton.setText(leftButtonText);
            bottomRightActionButton.setText(rightButtonText);
            bottomLeftActionButton.setVisibility(View.VISIBLE);
            bottomRightActionButton.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) bottomRightActionButton.getLayoutParams();
            rightParams.weight = 100.0F;
            bottomRightActionButton.setLayoutParams(rightParams);
            bottomRightActionButton.setText(rightButtonText);
            bottomLeftActionButton.setVisibility(View.GONE);
            bottomRightActionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes an action after a permission request. Code 10 is the camera request: if granted, the
     * camera screen opens with request 900; if denied, a toast is shown. Code 11 is the storage
     * request: if granted, the gallery opens allowing 10 minus the images already added, so 4
     * images leave room for 6; if denied, nothing happens. Flow 92 uses the gallery intent tied to
     * the product id.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        if (requestCode != 10) {
            if (requestCode == 11) {
                SellerProductImageEditAdapter adapter = this.imageAdapter;
                if (adapter != null && granted) {
                    // At most 10 images per product
                    if (screenFlowType == 92) {
                        startActivityForResult(PhoneGalleryAlbumsActivity.createIntentForExistingProduct(this, 10 - adapter.getItemCount(),
                                UiUtils.getProductIdFromDetail(productDetail), this.getClass().getSimpleName()), 666);
                    } else {
                        startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 10 - adapter.getItemCount(), screenFlowType,
                                this.getClass().getSimpleName()), 666);
                    }
                }
            }
        } else if (granted) {
            startActivityForResult(CameraImageUploadActivity.createIntent(this, screenFlowType), 900);
        } else {
            showErrorToast("Denied camera permission");
        }
    }

    /**
     * Asks before leaving with unsaved changes. Touch outside and back cannot cancel the dialog,
     * so the seller must choose. criterionToFilterResults goes to the discard button's listener:
     * handleBackPress passes 700 and the Instagram import paths pass 701. The title and right
     * button label depend on the flow, with Save changes for edit flows 92 and 95.
     */
    public final void showDiscardChangesDialog(int criterionToFilterResults) {
        Dialog customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_layout);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        WindowManager.LayoutParams customDialogLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(customDialog, customDialogLayoutParams);
        customDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        customDialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customDialogLayoutParams.gravity = Gravity.CENTER;

        ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(customDialog, customDialogLayoutParams, R.id.popup_content_container);
        View dialogContentView = UiUtils.inflateStubAndFind(viewStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        CustomTextView contentTextView = (CustomTextView) dialogContentView;
        contentTextView.setText("Going back will discard your changes.");

        TextView titleTextView = customDialog.findViewById(R.id.popup_title);
        String productNotSavedDialogTitle;
        if (screenFlowType == 93) {
            productNotSavedDialogTitle = "Continue adding products?";
        } else if (screenFlowType == 95 || screenFlowType == 92) {
            productNotSavedDialogTitle = "Save changes";
        } else {
            productNotSavedDialogTitle = "Continue adding product?";
        }
        titleTextView.setText(productNotSavedDialogTitle);

        DynamicImageView dynamicImageView = customDialog.findViewById(R.id.close_dialog_button);
        dynamicImageView.setOnClickListener(new ProductManagementDismissListener(customDialog));

        CustomTextView deleteProductCustomTextView = customDialog.findViewById(R.id.left_action_button);
        deleteProductCustomTextView.setText("Discard");
        deleteProductCustomTextView.setOnClickListener(new ProductDialogClickListener(this,
                criterionToFilterResults, customDialog));

        CustomTextView continueAddingTextView = customDialog.findViewById(R.id.right_action_button);
        continueAddingTextView.setText(screenFlowType == 95 || screenFlowType == 92 ? "Save changes" : "Continue Adding");
        continueAddingTextView.setOnClickListener(new StoreProductDialogClickListener(this,
                customDialog));

        if (!this.isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * Shows the illustration dialog for hiding non-GST products. A progress dialog covers the
     * Glide load of gstUrl, and the request listener dismisses it on success or failure. Both
     * callbacks return false, so Glide still handles the target as usual. The confirm button's
     * listener receives the dialog.
     */
    public final void showGstIllustrationDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_hide_non_gst_products_dialog);

        final ImageView imageView = findViewById(R.id.imageView2);

        WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, dialogLayoutParams);
        dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogLayoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(dialogLayoutParams);

        Dialog progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();

        Glide.with(this)
                .load(gstUrl)
                .listener(new RequestListener() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        progressDialog.dismiss();

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        progressDialog.dismiss();

                        return false;
                    }
                })
                .into(imageView);

        dialog.findViewById(R.id.confirmButton).setOnClickListener(new GstIllustrationConfirmListener(this, dialog));

        if (!this.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Opens the editor for the tapped variant category and passes the names and entities of the
     * visible variants plus the product. The request code tells onActivityResult, and through it
     * addVariants, which kind came back: 2 Size, 1 Color, 4 Color + Size, 3 a new custom list, 96
     * an existing saved list. Wholesale products only get a toast.
     */
    public void onVariantCategoryClicked(CustomVariantItem customVariantItem) {
        if (!isWholesale) {

            // A new product has no detail yet, so one is built from the form to give the editors a
            // ProductEntity.
            if (productDetail == null) {
                productDetail = buildProductDetail();
            }

            List<ProductVariantEntity> visibilityVariantsList = new ArrayList<>();
            ArrayList<String> variantsName = new ArrayList<>();
            if (variantAdapter != null) {
                variantAdapter.getVisibleVariants();
                if (variantAdapter.getVisibleVariants().size() > 0) {
                    for (ProductVariantEntity variant : variantAdapter.getVisibleVariants()) {
                        variantsName.add(variant.getProductVariantDescription());
                    }
                    visibilityVariantsList = variantAdapter.getVisibleVariants();
                }
            }

            // Category names match ignoring case; any name other than the three built-in ones and
            // Custom is a saved custom list from customVariantItems.
            String title = customVariantItem.getCategoryName();
            if (title.equalsIgnoreCase("Size")) {
                HashMap<String, Object> properties = (HashMap<String, Object>) UiUtils.createMapOfPair("VIEW_TEXT", "SIZE");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                ProductEntity product = productDetail.getProduct();

                Intent intent = new Intent(this, SizeVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);

                startActivityForResult(intent, 2);

            } else if (title.equalsIgnoreCase("Color")) {
                HashMap<String, Object> properties = (HashMap<String, Object>) UiUtils.createMapOfPair("VIEW_TEXT", "COLOR");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                ProductEntity product = productDetail.getProduct();

                Intent intent = new Intent(this, ColorVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            } else if (title.equalsIgnoreCase("Color + Size")) {
                HashMap<String, Object> properties = (HashMap<String, Object>) UiUtils.createMapOfPair("VIEW_TEXT", "COLOR+SIZE");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                ProductEntity product = productDetail.getProduct();
                Intent intent = new Intent(this, ColorAndSizeVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
            } else if (title.equalsIgnoreCase("Custom")) {
                // A new custom list starts empty, so no variants or product are passed to its
                // editor.
                Intent intent = new Intent(this, CustomVariantActivity.class);
                intent.putExtras(BaseActivity.createMandatoryExtras());
                startActivityForResult(intent, 3);
            } else {
                ProductEntity product = productDetail.getProduct();

                Intent intent = new Intent(this, PreEditCustomVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("CUSTOM_VARIANT_ITEM", Parcels.wrap(customVariantItem));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);
                startActivityForResult(intent, 96);
            }
        } else {
            showErrorToast("Can't edit wholesale product");
        }

    }


    /**
     * Tells the seller the product awaits approval. With no close button and no cancel, OK is the
     * only way out, and its listener receives dialogId with the request and entity. uploadProduct
     * passes 1 when the last product is done and 2 when more remain in flow 94, both with a null
     * request and entity.
     */
    public void showProductApprovalDialog(int dialogId, final UpdateProductRequest updateProductRequestBody, final ProductEntity productEntity) {
        final Dialog customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_generic_information_dialog);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        WindowManager.LayoutParams customDialogLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(customDialog, customDialogLayoutParams);
        customDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        customDialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customDialogLayoutParams.gravity = Gravity.CENTER;

        ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(customDialog, customDialogLayoutParams, R.id.popup_content_container);
        viewStub.setLayoutResource(R.layout.custom_dialog_text_layout);
        View dialogContentView = viewStub.inflate();

        CustomTextView titleView = customDialog.findViewById(R.id.popup_title);
        titleView.setText(getResources().getString(R.string.product_approval_title));
        CustomTextView messageView = dialogContentView.findViewById(R.id.generic_dialog_text);
        messageView.setText(getResources().getString(R.string.product_approval_content));

        DynamicImageView dynamicImageView = customDialog.findViewById(R.id.close_dialog_button);
        dynamicImageView.setVisibility(View.GONE);

        CustomTextView continueAddingCustomTextView = customDialog.findViewById(R.id.action_button);
        continueAddingCustomTextView.setText(getResources().getString(R.string.ok));
        continueAddingCustomTextView.setOnClickListener(new ProductActionListener(
                this, customDialog, dialogId, updateProductRequestBody, productEntity)
        );

        if (!this.isFinishing()) {
            customDialog.show();
        }
    }


    /**
     * After 500 ms, scrolls the form so the target sits below the toolbar. The scroll Y is offset
     * minus toolbar height minus 100, so an offset of 900 with a 150 px toolbar scrolls to 650.
     * Both axes animate together over d ms, with X going back to 0. The variant list is refreshed
     * at once, before the delayed scroll starts.
     */
    public final void scrollToOffset(final int offset, final int d) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                float topPadding = toolbar.getHeight();
                float scrollPixels = offset - topPadding - 100;
                long duration = d;
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", (int) 0.0f);
                int scrollY = (int) scrollPixels;
                ObjectAnimator vertic = ObjectAnimator.ofInt(scrollView, "scrollY", scrollY);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(duration);
                animatorSet.playTogether(animator, vertic);
                animatorSet.addListener(new ScrollAnimationListener(StoreProductManagementActivity.this));
                animatorSet.start();
            }
        }, 500);

        if (variantAdapter != null) {
            variantAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Lets the seller drag images to reorder them. The callback is bound to the current
     * imageAdapter, so call this after assigning a new adapter, as populateProductDetails does
     * each time.
     */
    public final void attachImageReorderHelper() {
        ImageReorderCallback callback = new ImageReorderCallback(this.imageAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this.productImagesRecyclerView);
    }

    /**
     * Handles an image source choice by its process id: 100 is the gallery, 101 the camera, 103 an
     * Instagram import.
     */
    @Override
    public void onImageOptionSelected(ImageUploadOptionModel selectedOptionModel) {
        int type = selectedOptionModel.getProcessIdentifier();

        switch (type) {
            case 100:
                // The gallery opens only once the image adapter exists. Without storage
                // permission, the request is made with code 11, and onPermissionResult opens the
                // gallery if it is granted.
                if (imageAdapter != null) {
                    if (AppUtils.hasPermission(this, 11)) {
                        // At most 10 images per product
                        if (screenFlowType == 92) {
                            Intent intent = PhoneGalleryAlbumsActivity.createIntentForExistingProduct(this, 10 - imageAdapter.getItemCount(), UiUtils.getProductIdFromDetail(productDetail), this.getClass().getSimpleName());
                            startActivityForResult(intent, 666);
                        } else {
                            Intent intent = PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 10 - imageAdapter.getItemCount(), screenFlowType, this.getClass().getSimpleName());
                            startActivityForResult(intent, 666);

                        }
                    } else {
                        requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                    }
                }
                if (bottomSheet != null && bottomSheet.isVisible()) {
                    bottomSheet.dismiss();
                }
                break;
            case 101:
                // The camera request always uses code 10; storage permissions are added to it only
                // when storage is not already granted.
                if (AppUtils.hasPermission(this, 10)) {
                    startActivityForResult(CameraImageUploadActivity.createIntent(this, screenFlowType), 900);
                } else {
                    if (AppUtils.hasPermission(this, 11)) {
                        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, 10);
                    } else {
                        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                    }
                }
                bottomSheet.dismiss();
                break;
            // An Instagram import leaves this screen, so unsaved changes prompt first with code
            // 701. A linked account sets loadInstaDirectly, clears the task and opens the
            // dashboard and inventory screens; otherwise the Instagram login opens with code 501.
            case 103:
                if (hasUnsavedChanges()) {
                    showDiscardChangesDialog(701);
                } else {
                    if (AppUtils.isInstagramLinked(this)) {
                        SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                        editor.putBoolean("loadInstaDirectly", true);
                        editor.apply();
                        finishAffinity();
                        AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), StoreInventoryManagementActivity.createLaunchIntent(this, 1)});
                    } else {
                        startActivityForResult(InstagramLoginActivity.createLoginIntent(this, AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(this))), 501);
                    }
                }
                break;
        }
    }

    /**
     * Adds one variant per new name, all priced from the single-price form as it stands: discount
     * from mrpInput, selling price from costPriceField, original price grossed up from both, and
     * quantity from quantityInput. typeOfVariant is the request code from onActivityResult and
     * only picks the analytics event: 2 size, 1 color, 4 color and size; other codes log an event
     * with an empty name.
     */
    public final void addVariants(LinkedHashSet<String> variantSet, int typeOfVariant) {
        int variantsAdded = 0;
        BigDecimal sellingPriceBeforeGrossUp = AppUtils.parseBigDecimal(costPriceField.getText().toString());
        BigDecimal costPrice = AppUtils.parseBigDecimal(mrpInput.getText().toString());
        BigDecimal sellingPrice = AppUtils.grossUpAmount(sellingPriceBeforeGrossUp, costPrice);

        if (variantSet.size() > 0) {
            for (String newVariant : variantSet) {
                // Variants already in the list are skipped
                boolean variantExist = false;
                if (variantAdapter != null && variantAdapter.getVisibleVariants().size() != 0) {

                    for (ProductVariantEntity existingVariant : variantAdapter.getVisibleVariants()) {
                        // Matching ignores case, so Red is skipped when RED is already listed;
                        // names within variantSet are unique only by exact text.
                        if (existingVariant.getProductVariantDescription().equalsIgnoreCase(newVariant)) {
                            variantExist = true;
                            break;
                        }
                    }
                }
                if (!variantExist) {
                    String variantAddedEventName = "";
                    if (typeOfVariant == 2) {
                        variantAddedEventName = "SIZE_SELECTED";
                    } else if (typeOfVariant == 1) {
                        variantAddedEventName = "COLORS_SELECTED";
                    } else if (typeOfVariant == 4) {
                        variantAddedEventName = "COLOR_SIZE_SELECTED";
                    }
                    HashMap<String, Object> properties = new HashMap<>();

                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent(variantAddedEventName);
                    event.eventProperties = properties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.logEvent(event);

                    ProductVariantEntity productVariantEntity = new ProductVariantEntity();
                    // Id 0 marks a variant the server has not stored yet; after an edit,
                    // returnUpdatedProduct matches it to its stored id by description.
                    productVariantEntity.setProductVariantId(0L);
                    productVariantEntity.setProductVariantOriginalPrice(sellingPrice);
                    productVariantEntity.setDiscountPercentage(FeedUtils.parseQuantity(mrpInput.getText().toString(), this));
                    productVariantEntity.setProductVariantDiscountedPrice(AppUtils.parseBigDecimal(costPriceField.getText().toString()));
                    productVariantEntity.setProductVariantQuantity(FeedUtils.parseQuantity(quantityInput.getText().toString(), this));
                    productVariantEntity.setProductVariantDescription(newVariant);
                    productVariantEntity.setProductVariantStatus("visible");

                    if (isWholesaleStoreEnabled()) {
                        productVariantEntity.setProductVariantWholesaleSellingPrice(AppUtils.parseBigDecimal(wholesaleSellingPriceInput.getText().toString().trim()));
                        // The commission text carries a one-character prefix, so only text longer
                        // than one character holds an amount.
                        if (commissionText.getText() != null && commissionText.getText().toString() != null && commissionText.getText().toString().length() > 1) {
                            productVariantEntity.setProductVariantShop101Commission(AppUtils.parseBigDecimal(commissionText.getText().toString().trim().substring(1)));
                        }
                    }
                    // New variants go to the front of both the shown list and the source list, so
                    // the newest appears on top.
                    if (variantAdapter != null) {
                        variantsAdded = variantsAdded + 1;
                        variantAdapter.variants.add(0, productVariantEntity);
                        variantAdapter.sourceVariants.add(0, productVariantEntity);
                        variantAdapter.notifyDataSetChanged();
                    } else {
                        // In flow 92, the first variant created here takes over the id of the
                        // product's first stored variant, which is the one the single-price form
                        // was editing.
                        if (screenFlowType == 92) {
                            productVariantEntity.setProductVariantId(productDetail.getVariants().get(0).getProductVariantId());
                        }
                        variantsAdded = variantsAdded + 1;
                        ArrayList<ProductVariantEntity> productVariantEntityList = new ArrayList<>();
                        productVariantEntityList.add(productVariantEntity);
                        ProductEntity product = buildProductDetail().getProduct();
                        // The last argument is true for every flow except 92.
                        variantAdapter = new ProductVariantEditAdapter(this, product, productVariantEntityList, screenFlowType != 92);
                        variantRecyclerView.setAdapter(variantAdapter);
                        variantAdapter.listener = this;
                    }

                    // Once a variant exists, the single-price form gives way to the variant list.
                    variantRecyclerView.setVisibility(View.VISIBLE);
                    gstRow.setVisibility(View.GONE);
                    priceCard.setVisibility(View.GONE);
                    emptyVariantLayout.setVisibility(View.GONE);
                    customerPaysCalculationLayout.setVisibility(View.GONE);
                }
            }
        }
        // Only variants that were really added are counted, so re-adding existing names shows no
        // toast.
        if (variantsAdded > 0) {
            AppUtils.showShortGreyToast(this, getResources().getQuantityString(R.plurals.variant_successfully_added, variantsAdded, variantsAdded));
        }
    }

    /**
     * Loads the seller's saved custom variant lists for the store and stores their names as a JSON
     * array in PREF_CUSTOM_VARIANT_LIST_NAME. customVariantItems is refilled in place because
     * customVariantAdapter holds the same list. Each entry is inserted at the front, so a server
     * order of A, B, C shows as C, B, A. An empty response or an error leaves the current items.
     */
    public final void fetchCustomVariants() {
        long storeId = AppUtils.getStoreId(this);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                CustomVariantCategoryLists customVariantCategoryLists = (CustomVariantCategoryLists) object;
                ArrayList<String> list = new ArrayList<>();
                for (CustomVariantListModel customVariantListModel : customVariantCategoryLists.getCustomVariantListModelLists()) {
                    list.add(customVariantListModel.getVariantListName());
                }
                String customVariantListsString = new Gson().toJson(list);
                AppPreferences.getInstance(StoreProductManagementActivity.this).putString("PREF_CUSTOM_VARIANT_LIST_NAME", customVariantListsString);
                if (customVariantCategoryLists.getCustomVariantListModelLists().size() > 0) {
                    if (customVariantItems == null) customVariantItems = new ArrayList<>();
                    customVariantItems.clear();
                    for (int i = 0; i < customVariantCategoryLists.getCustomVariantListModelLists().size(); i++) {
                        CustomVariantListModel customVariantListModel = customVariantCategoryLists.getCustomVariantListModelLists().get(i);
                        customVariantItems.add(0, new CustomVariantItem(-1, customVariantListModel.getVariantListName(), customVariantListModel));
                    }
                    customVariantAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiError error) {
            }
        };
        AppClient.getApiService().getCustomVariantLists(storeId).enqueue(new CustomVariantCategoryListsCallback(callback));
    }

    /**
     * Returns the images that were in productImages but are no longer in the adapter, which are
     * the ones removed in this session. productImages itself changes: the adapter's images are
     * removed from it. Each returned image gets its server id from its file name, so a path ending
     * in /1234.jpg gives 1234; a name that is not a number throws NumberFormatException.
     */
    public final List<SellerProductImageModel> collectNewImages() {
        List<SellerProductImageModel> addList = new ArrayList<>();
        if (imageAdapter == null || productImages == null) {
            return addList;
        }
        productImages.removeAll(imageAdapter.images);
        Iterator<SellerProductImageModel> iterator = productImages.iterator();
        while (iterator.hasNext()) {
            SellerProductImageModel image = iterator.next();
            String path = image.getImagePath();
            image.setServerImageId(Long.valueOf(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))));
            addList.add(image);
        }
        return addList;
    }

    /** An image's delete icon: the image leaves the product's images and the list is redrawn. */
    @Override
    public void onProductImageDelete(SellerProductImageModel image, int position) {
        // Positions outside the adapter's current list are ignored.
        if (imageAdapter != null && position >= 0 && position < imageAdapter.images.size()) {
            imageAdapter.onDismiss(position);
        }
    }

    /**
     * Returns the adapter's own images field, so changes to it change the images shown; with no
     * adapter, a new empty list is returned.
     */
    public final List<SellerProductImageModel> getAllImages() {
        return imageAdapter != null ? imageAdapter.images : new ArrayList<>();
    }

    /**
     * Gathers the form into a new StoreProductDetail. It is called often, by saves,
     * hasUnsavedChanges and analytics, and it has side effects: it may set productStatus to
     * visible, set wholesale costs on the variants that getVisibleVariants returns, and remove
     * entries from deletedVariants. Ids, images, wholesaler and pin state come from productDetail
     * when it exists, so a new product is sent with id 0.
     */
    public final StoreProductDetail buildProductDetail() {
        StoreProductDetail detail = new StoreProductDetail();
        ProductEntity productEntity = new ProductEntity();
        productEntity.setProductId(0L);
        productEntity.setStoreId(AppUtils.getStoreId(this));
        productEntity.setProductName(productNameInput.getText().toString());
        productEntity.setStatus(productStatus);
        productEntity.setProductDescription(descriptionText.getText().toString());
        // The spinner holds category names, and the id is looked up from the selected name.
        productEntity.setProductCategoryId(AppUtils.getCategoryId((String) categorySpinner.getSelectedItem(), StoreProductManagementActivity.this));
        productEntity.setProductCategoryName((String) categorySpinner.getSelectedItem());
        productEntity.setImageUrls(new ArrayList<>());
        // The cover is the server image id the image adapter holds as productId, or 0 when there
        // is no adapter.
        productEntity.setCoverImageId(imageAdapter != null ? imageAdapter.productId : 0L);
        long gstSubCategoryId = 0;
        if (!isWholesale) {
            // The visible spinner's choice wins. Otherwise the first loaded subcategory is used,
            // then the app default, but only once BaseClassificationActivity reports the subcategories
            // as loaded.
            if (gstSpinner.getVisibility() == View.VISIBLE) {
                gstSubCategoryId = ((GSTSubCategoryModel) gstSpinner.getSelectedItem()).getGstSubcategoryId();
            } else {
                if (gstSubCategories != null && gstSubCategories.size() > 0) {
                    gstSubCategoryId = gstSubCategories.get(0).getGstSubcategoryId();
                } else if (BaseClassificationActivity.subCategoriesLoaded) {
                    gstSubCategoryId = AppUtils.getDefaultGstSubCategory(this).getGstSubcategoryId();
                }
            }
        } else {
            if (productDetail != null && productDetail.getProduct() != null) {
                gstSubCategoryId = productDetail.getProduct().getGstSubcategoryId();
            }
        }
        productEntity.setGstSubcategoryId(gstSubCategoryId);
        // A selected subcategory is attached in full, and its id replaces a 0 id left by the rules
        // above.
        if (selectedGstSubCategory != null) {
            productEntity.setGstSubCategoryInfo(selectedGstSubCategory);
            if (gstSubCategoryId == 0) {
                productEntity.setGstSubcategoryId(selectedGstSubCategory.getGstSubcategoryId());
            }
        }

        List<ProductVariantEntity> variants = new ArrayList<>();

        // Single-price mode, with no adapter or no visible variants: one variant with an empty
        // description is built from the form.
        if (variantAdapter == null || variantAdapter.getVisibleVariants().size() <= 0) {

            BigDecimal discountPercent = AppUtils.toBigDecimal(mrpInput.getText().toString());
            BigDecimal sellingPrice = AppUtils.toBigDecimal(costPriceField.getText().toString());
            // For wholesale products the selling price field holds only the seller's part, so the
            // first stored variant's wholesale cost is added: 200 in the field with a cost of 300
            // gives 500.
            if (this.productDetail != null && this.productDetail.getVariants() != null && this.productDetail.getVariants().size() > 0 && isWholesale) {
                sellingPrice = sellingPrice.add(this.productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice());
            }
            BigDecimal originalPrice = AppUtils.getOriginalPrice(sellingPrice, discountPercent);

            ProductVariantEntity singleVariant = new ProductVariantEntity();
            singleVariant.setProductVariantDescription("");
            singleVariant.setProductVariantOriginalPrice(originalPrice);
            singleVariant.setProductVariantDiscountedPrice(sellingPrice);
            singleVariant.setProductVariantQuantity(FeedUtils.parseQuantity(quantityInput.getText().toString(), this));
            singleVariant.setProductVariantStatus("visible");
            singleVariant.setProductVariantId(0L);
            singleVariant.setDiscountPercentage(discountPercent.longValue());

            productEntity.setProductOriginalPrice(originalPrice);
            productEntity.setProductDiscountedPrice(sellingPrice);

            if (isWholesaleStoreEnabled()) {
                singleVariant.setProductVariantWholesaleSellingPrice(AppUtils.toBigDecimal(wholesaleSellingPriceInput.getText().toString()));
                if (commissionText.getText() != null && commissionText.getText().toString() != null && commissionText.getText().toString().length() > 1) {
                    singleVariant.setProductVariantShop101Commission(AppUtils.toBigDecimal(commissionText.getText().toString().substring(1)));
                }
            } else {
                singleVariant.setProductVariantWholesaleSellingPrice(BigDecimal.ZERO);
                singleVariant.setProductVariantShop101Commission(BigDecimal.ZERO);
            }

            boolean isNewVariant = false;
            if (productDetail != null && productDetail.getVariants() != null && productDetail.getVariants().size() > 0) {
                ProductVariantEntity productVariantEntity = productDetail.getVariants().get(0);
                if (isWholesale) {
                    // A revised wholesale cost that differs from the current one is adopted, and
                    // the product is forced visible both in the result and in productStatus.
                    if (productVariantEntity.getProductVariantWholesaleCostPrice().compareTo(productVariantEntity.getProductVariantRevisedWholesaleCostPrice()) != 0) {
                        singleVariant.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantRevisedWholesaleCostPrice());
                        productEntity.setStatus("visible");
                        productStatus = "visible";
                    } else {
                        singleVariant.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantWholesaleCostPrice());
                    }
                    // The margin field shows a rupee symbol, which is removed before parsing.
                    singleVariant.setProductVariantSellerMargin(AppUtils.toBigDecimal(marginInput.getText().toString().replace(getResources().getString(com.o1.dash101.R.string.rupee_symbol), "")));
                    singleVariant.setProductVariantRevisedWholesaleCostPriceForGSTCalculation(productVariantEntity.getProductVariantRevisedWholesaleCostPriceForGSTCalculation());
                }
                // A variant that was deleted earlier is sent as a new one
                for (ProductVariantEntity deleted : deletedVariants) {
                    if (Objects.equals(deleted.getProductVariantId(), productVariantEntity.getProductVariantId()) && productVariantEntity.getProductVariantStatus().equalsIgnoreCase("deleted")) {
                        isNewVariant = true;
                        break;
                    }
                }
                if (!isNewVariant) {
                    singleVariant.setProductVariantId(productVariantEntity.getProductVariantId());
                }
                singleVariant.setProductVariantRevisedWholesaleCostPrice(productVariantEntity.getProductVariantRevisedWholesaleCostPrice());
                singleVariant.setProductVariantRevisedWholesaleCostPriceForGSTCalculation(productVariantEntity.getProductVariantRevisedWholesaleCostPriceForGSTCalculation());
            }

            variants.add(singleVariant);

            // When this variant reuses a stored id, its deleted copy is dropped from
            // deletedVariants, so it is not sent both as live and as deleted.
            long currentVariantId = singleVariant.getProductVariantId();
            if (deletedVariants != null && deletedVariants.size() > 0) {
                int indexOfDeletedVariant = -1;
                for (int i = 0; i < deletedVariants.size(); i++) {
                    if (deletedVariants.get(i).getProductVariantId() == currentVariantId) {
                        indexOfDeletedVariant = i;
                    }
                }
                if (indexOfDeletedVariant != -1) {
                    deletedVariants.remove(indexOfDeletedVariant);
                }
            }
        } else {
            // Variant mode: the visible variants are taken as getVisibleVariants returns them, and
            // the product's prices come from the first one.
            variants.addAll(variantAdapter.getVisibleVariants());
            for (int i = 0; i < variants.size(); i++) {
                ProductVariantEntity productVariantEntity = variants.get(i);
                if (isWholesale) {
                    if (productVariantEntity.getProductVariantWholesaleCostPrice().compareTo(productVariantEntity.getProductVariantRevisedWholesaleCostPrice()) != 0) {
                        productVariantEntity.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantRevisedWholesaleCostPrice());
                        productEntity.setStatus("visible");
                        productStatus = "visible";
                    } else {
                        productVariantEntity.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantWholesaleCostPrice());
                    }
                }
            }
            productEntity.setProductDiscountedPrice(variants.get(0).getProductVariantDiscountedPrice());
            productEntity.setProductOriginalPrice(variants.get(0).getProductVariantOriginalPrice());
        }

        // Deleted stored variants go after the live ones, each with status deleted.
        if (deletedVariants != null && deletedVariants.size() > 0) {
            variants.addAll(deletedVariants);
        }

        if (productDetail != null) {
            productEntity.setProductId(productDetail.getProduct().getProductId());
            productEntity.setImageUrls(productDetail.getProduct().getImageUrls());
            productEntity.setWholesellerName(productDetail.getProduct().getWholesellerName());
            productEntity.setWholesellerStoreId(productDetail.getProduct().getWholesellerStoreId());
            detail.setProductPinned(productDetail.isProductPinned());
        }
        detail.setProduct(productEntity);

        detail.setVariants(variants);

        return detail;
    }

    /**
     * Returns the adapter's images whose type is 502 or 503; updateProduct sends their count as
     * the image count.
     */
    public final List<SellerProductImageModel> getFilteredImages() {
        List<SellerProductImageModel> filteredImageModels = new ArrayList<>();
        if (imageAdapter == null) {
            return filteredImageModels;
        }
        Iterator<SellerProductImageModel> iterator = imageAdapter.images.iterator();
        while (iterator.hasNext()) {
            SellerProductImageModel imageModel = iterator.next();
            if (imageModel.getImageType() == 502
                    || imageModel.getImageType() == 503) {
                filteredImageModels.add(imageModel);
            }
        }
        return filteredImageModels;
    }

    /**
     * Turns the product's image URLs into image models of type 501 and takes each id from the file
     * name, so a URL ending in /98765.jpg gives 98765. A name that is not a number, or a URL
     * without a dot, throws.
     */
    public final List<SellerProductImageModel> imageModelsFromUrls(StoreProductDetail productDetail) {
        List<SellerProductImageModel> imageModels = new ArrayList<>();
        if (productDetail != null && productDetail.getProduct().getImageUrls() != null && productDetail.getProduct().getImageUrls().size() > 0) {
            for (int i = 0; i < productDetail.getProduct().getImageUrls().size(); i++) {
                String path = productDetail.getProduct().getImageUrls().get(i);
                long imageId = Long.valueOf(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                imageModels.add(new SellerProductImageModel(imageId, path, 501));
            }
        }
        return imageModels;
    }

    /**
     * Loads the product by id with the storeowner parameter and rebuilds the screen.
     * isProductLoaded is set only after setupScreen, so the first-run tooltip waits for the
     * finished form. Responses that arrive while the activity is finishing are ignored; an error
     * shows its message and closes the screen.
     */
    public final void fetchProduct(long productId) {
        progressDialog.show();
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                StoreProductDetail productDetail = (StoreProductDetail) object;
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    StoreProductManagementActivity.this.productDetail = productDetail;
                    setupScreen();
                    isProductLoaded = true;
                }
            }

            @Override
            public void onError(ApiError error) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    showErrorDialog(FeedUtils.extractMessage(error));
                    finish();
                }
            }
        };
        AppClient.getApiService().getProduct(productId, "storeowner").enqueue(new StoreProductDetailCallback(callback));
    }

    /**
     * Hides all five error texts before a save goes ahead.
     */
    public final void hideHints() {
        categoryErrorTextView.setVisibility(View.GONE);
        maxPriceText.setVisibility(View.GONE);
        deliveryText.setVisibility(View.GONE);
        discountPercentErrorTextView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
    }

    /**
     * Returns whether the form can be saved, showing a toast or dialog for some failures;
     * validateInputs shows the field hints. An empty name fails silently, and a product needs at
     * least one image.
     */
    public final boolean validateInput() {
        if (productNameInput.getText().toString().isEmpty()) {
            return false;
        }
        if (getAllImages().size() == 0) {
            showErrorToast(getResources().getString(com.o1.dash101.R.string.please_add_one_image));
            return false;
        }
        // Variant mode: the first variant that fails stops the loop and makes the result false.
        if (variantAdapter != null && variantAdapter.getItemCount() > 0) {
            List<ProductVariantEntity> variantList = variantAdapter.getVisibleVariants();
            int index = -1;
            LinkedHashSet<String> duplicationHashSet = new LinkedHashSet<>();
            boolean wholesaleVisible = false;
            for (int variantIndex = 0; variantIndex < variantList.size(); variantIndex++) {
                ProductVariantEntity productVariantEntity = variantList.get(variantIndex);
                String variantDescription = productVariantEntity.getProductVariantDescription();
                // Descriptions must be present and unique; this check compares exact text, unlike
                // the case-insensitive check in addVariants.
                if (variantDescription == null || variantDescription.isEmpty() || duplicationHashSet.contains(variantDescription)) {
                    index = variantIndex;
                    break;
                } else {
                    duplicationHashSet.add(variantDescription);
                }
                // The retail price compared below is the discounted price, plus the wholesale cost
                // for wholesale products, plus GST rounded up when the seller is registered and a
                // subcategory is chosen.
                BigDecimal retailPrice = productVariantEntity.getProductVariantDiscountedPrice();
                if (isWholesale) {
                    retailPrice = productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice().add(retailPrice);
                }
                if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false) && selectedGstSubCategory != null) {
                    retailPrice = retailPrice.add(AppUtils.calculateGst(retailPrice, AppUtils.getTaxInfo(productDetail, this), AppUtils.getGstSlabs(selectedGstSubCategory))).setScale(0, RoundingMode.UP);
                }
                if (isWholesale && productVariantEntity.getProductVariantSellerMargin().compareTo(BigDecimal.ZERO) == 0) {
                    new PriceNotAllowedDialog(this, "Margin can't be zero");
                    index = variantIndex;
                    break;
                }
                // A quantity of -1 makes the variant fail.
                if (retailPrice == null || BigDecimal.valueOf(productVariantEntity.getDiscountPercentage()) == null || productVariantEntity.getProductVariantQuantity() == -1) {
                    index = variantIndex;
                    break;
                }
                if (isWholesaleStoreEnabled()) {
                    BigDecimal wholesalePriceResellerPays = productVariantEntity.getProductVariantWholesaleSellingPrice();
                    BigDecimal commission = productVariantEntity.getProductVariantShop101Commission();
                    // The reseller's price plus commission must not exceed the retail price: 400
                    // plus 50 against a retail price of 430 is rejected.
                    if (wholesalePriceResellerPays != null && wholesalePriceResellerPays.compareTo(BigDecimal.ZERO) != 0) {
                        if (wholesalePriceResellerPays.add(commission).compareTo(retailPrice) == 1) {
                            new PriceNotAllowedDialog(this, "Wholesale price reseller pays cannot be more than retail price after discount.");
                            index = variantIndex;
                            break;
                        }
                    }
                    // Either all variants have a wholesale price or none of them
                    if (wholesalePriceResellerPays != null) {
                        if (wholesalePriceResellerPays.compareTo(BigDecimal.ZERO) != 0) {
                            // wholesaleVisible records whether the variants before this one had a
                            // wholesale price. So [0, 120] fails at index 1 because the first had
                            // none, and [120, 0] fails at index 1 because a later one lacks it. A
                            // null price skips the check.
                            if (!wholesaleVisible && variantIndex != 0) {
                                new PriceNotAllowedDialog(this, "All variants must have wholesale price.");
                                index = variantIndex;
                                break;
                            }
                            wholesaleVisible = true;
                        } else {
                            if (wholesaleVisible) {
                                new PriceNotAllowedDialog(this, "All variants must have wholesale price.");
                                index = variantIndex;
                                break;
                            }
                            wholesaleVisible = false;
                        }
                    }
                }
            }
            return index == -1;
        } else {
            // Single-price mode: non-wholesale products need a non-zero selling price, and every
            // product needs a quantity.
            String sellingPrice = costPriceField.getText().toString();
            if (!isWholesale) {
                if (sellingPrice.isEmpty()) {
                    return false;
                }
                if (AppUtils.toBigDecimal(sellingPrice).compareTo(BigDecimal.ZERO) == 0) {
                    return false;
                }
            }
            if (quantityInput.getText().toString().isEmpty()) {
                return false;
            }
            // These checks, including the category ones, run only when the wholesale store
            // preference is on.
            if (isWholesaleStoreEnabled()) {
                String wholesaleSellingPriceString = wholesaleSellingPriceInput.getText().toString();
                if (amountResellerPaysTextView.getText() != null && amountResellerPaysTextView.getText().toString().length() > 1) {
                    // The reseller total starts with a one-character prefix, which is dropped
                    // before parsing.
                    String resellerPaysString = amountResellerPaysTextView.getText().toString().substring(1);
                    if (!wholesaleSellingPriceString.isEmpty()) {
                        BigDecimal customerPays = BigDecimal.ZERO;
                        if (!isWholesale) {
                            customerPays = AppUtils.toBigDecimal(sellingPrice);
                        } else {
                            customerPays = productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice().add(AppUtils.toBigDecimal(sellingPrice));
                        }
                        if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false) && selectedGstSubCategory != null) {
                            customerPays = customerPays.add(AppUtils.calculateGst(customerPays, AppUtils.getTaxInfo(productDetail, this), AppUtils.getGstSlabs(selectedGstSubCategory))).setScale(0, RoundingMode.UP);
                        }
                        // The reseller total must stay below what a customer pays; equal amounts
                        // are rejected too.
                        if (AppUtils.toBigDecimal(resellerPaysString).compareTo(customerPays) != -1) {
                            new PriceNotAllowedDialog(this, "Wholesale price cannot be more than retail price.");
                            return false;
                        }
                    }
                }

                // With no category to choose, the category screen opens with code 199, and its
                // result in onActivityResult calls handleSaveClick again.
                if (categorySpinner.getAdapter() == null || categorySpinner.getAdapter().getCount() <= 0 || categorySpinner.getSelectedItem() == null) {
                    categoryErrorTextView.setText("Please add a category for the product");
                    categoryErrorTextView.setVisibility(View.VISIBLE);
                    showErrorToast("Please add a category for the product");
                    Intent categoryUploadIntent = CategoryUploadActivity.createIntent(this);
                    startActivityForResult(categoryUploadIntent, 199);
                    return false;
                }
                if (((String) categorySpinner.getSelectedItem()).equalsIgnoreCase("uncategorized")) {
                    categoryErrorTextView.setText("Please choose a category for the product");
                    categoryErrorTextView.setVisibility(View.VISIBLE);
                    showErrorToast("Please choose a category for the product");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns whether leaving would lose work. Without an image adapter nothing counts as changed.
     * A changed image list counts, and so does a new product, because there is no loaded product
     * to compare with. Otherwise the form is rebuilt and compared with productDetail through
     * equals, with all of buildProductDetail's side effects.
     */
    public final boolean hasUnsavedChanges() {
        if (imageAdapter != null) {
            if (productImages != null && !productImages.equals(imageAdapter.images)) {
                return true;
            }
            if (productDetail != null) {
                StoreProductDetail newProductDetail = buildProductDetail();
                return !productDetail.equals(newProductDetail);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Store-wide preference for the wholesale pricing fields; this is separate from isWholesale,
     * which describes the product being edited.
     */
    public final boolean isWholesaleStoreEnabled() {
        return AppPreferences.getInstance(this).preferences.getBoolean("WHOLESALE_STORE_ENABLED", false);
    }


    /**
     * Sends USER_PERFORMED_ACTION with the button's action name; only flow 92 adds the product id.
     * Failures are reported and swallowed.
     */
    public final void sendProductAnalytics(String buttonUiCopy) {
        try {
            if (analytics == null)
                analytics = AnalyticsTracker.getInstance(this);
            StoreProductDetail storeProductDetail = buildProductDetail();
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PAGE_NAME", "STORE_PRODUCT_EDIT");
            properties.put("ACTION_NAME",buttonUiCopy);
            properties.put("ACTION_ITEM_TYPE","PRODUCT");
            if (screenFlowType == 92){
                properties.put("ACTION_ITEM_ID",storeProductDetail.getProduct().getProductId());
            }
            analytics.sendEvent("USER_PERFORMED_ACTION",analytics.buildEventProperties(properties),true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Asks the server to clear the seller's app gallery images; the result is not used.
     */
    public final void deleteGalleryImages(Context context) {
        String token = AppUtils.getAuthToken(context);
        long storeId = AppUtils.getStoreId(context);

        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(ApiError apiError) {

            }
        };

        AppClient.getApiClient().deleteAllImagesFromAppGallery(token, storeId).enqueue(new SuccessAckCallback(callback));
    }

    /**
     * Callback when the save button is clicked: finishes directly when the
     * product needs no update, otherwise updates or submits it.
     */
    public final void handleSaveClick() {
        // Edit flows: changed and valid products are sent, unchanged ones close with a toast, and
        // changed but invalid ones get the field hints.
        if (screenFlowType == 92 || screenFlowType == 95) {
            if (hasUnsavedChanges() && validateInput()) {
                hideHints();
                StoreProductDetail productDetail = buildProductDetail();
                GSTSubCategoryModel gstSubCategory = AppUtils.getGstClassification(this);
                // An edited product is sent to the server when no classification is stored, when its
                // GST subcategory differs from the stored one, or the store is wholesale. Otherwise
                // the screen closes through finishWithoutChanges.
                if (gstSubCategory == null || productDetail.getProduct().getGstSubcategoryId() != gstSubCategory.getGstSubcategoryId() || isWholesale){
                    updateProduct();
                }
                else {
                    finishWithoutChanges();
                }
            } else if (!hasUnsavedChanges()) {
                showErrorToast("No changes made");
                // When opened from the inventory, finishWithResult returns the pin state and id
                // with the result.
                if (isFromInventory){
                    finishWithResult();
                } else {
                    finish();
                }
            } else {
                validateInputs();
            }
        } else {
            StoreProductDetail storeProductDetail =  buildProductDetail();
            GSTSubCategoryModel gstSubCategory = AppUtils.getGstClassification(this);
            // A new product skips submission only when it is valid, matches the stored GST
            // subcategory and is not wholesale. In every other case, including invalid input,
            // uploadProduct is called.
            if (validateInput() && gstSubCategory != null && storeProductDetail.getProduct().getGstSubcategoryId() == gstSubCategory.getGstSubcategoryId() && !isWholesale){
                finishWithoutChanges();
            }
            else {
                uploadProduct();
            }
        }
    }

    /**
     * Sends one product and, on success, records it locally: the last upload time, the
     * product_added flag, and the new-product counter and inventory count each raised by one.
     * uploadProduct() calls this only for flows 90 and 94.
     */
    public final void uploadProduct(UploadProductRequestEntity request) {
        progressDialog.show();
        String token = AppUtils.getAuthToken(this);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                ProductEntity data = (ProductEntity) response;
                if (!isFinishing()) {
                    FeedUtils.saveLastProductUploadTime(StoreProductManagementActivity.this);
                    progressDialog.dismiss();
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(StoreProductManagementActivity.this).preferences, "product_added", true);
                    int productCount = AppPreferences.getInstance(StoreProductManagementActivity.this).getInt(AppConfig.newProductCountKey);
                    AppPreferences.getInstance(StoreProductManagementActivity.this).putInt(AppConfig.newProductCountKey, ++productCount);
                    long inventoryCount = AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getLong("inventory_count", 0L) + 1L;
                    UiUtils.saveLongPreference(AppPreferences.getInstance(StoreProductManagementActivity.this).preferences, "inventory_count", inventoryCount);
                    boolean isApprovalRequired = false;
                    // A missing response counts as no approval needed.
                    if (null != data && data.isProductApprovalRequired()) {
                        isApprovalRequired = true;
                    }
                    if (screenFlowType == 90) {
                        trackProductAdded(StoreProductManagementActivity.this, data.getProductId(), 1, 1);
                        showErrorToast("Product uploaded successfully");
                        AppConfig.pendingProductCount = 1;
                        if (isApprovalRequired) {
                            showProductApprovalDialog(1, null, null);
                        } else {
                            exitWithResult();
                        }
                    } else if (screenFlowType == 94) {
                        // Flow 94 advances the queue. The request joins pendingUploads and the
                        // head image leaves productImages, so with five images the first upload
                        // tracks 1 of 5. When images remain, the form is reset for the next
                        // product; when none remain, the screen exits.
                        pendingUploads.add(request);
                        productImages.remove(0);
                        int uploadedCount = pendingUploads.size();
                        int remainingCount = pendingUploads.size() + productImages.size();
                        trackProductAdded(StoreProductManagementActivity.this, data.getProductId(), uploadedCount, remainingCount);
                        showErrorToast("1 Product uploaded successfully");
                        if (productImages.isEmpty()) {
                            AppConfig.pendingProductCount = pendingUploads.size();
                            if (isApprovalRequired) {
                                showProductApprovalDialog(1, null, null);
                            } else {
                                exitWithResult();
                            }
                        } else {
                            if (isApprovalRequired) {
                                showProductApprovalDialog(2, null, null);
                            } else {
                                resetForm();
                            }
                        }
                    }
                    // RatingReviewDialog.submitRating runs after each successful upload in either
                    // flow.
                    RatingReviewDialog.submitRating(AppConfig.shortTimeoutMs, RatingReviewDialog.RatingType.PRODUCT_ADDED);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    showErrorDialog(FeedUtils.extractMessage(error));
                }
            }
        };
        AppClient.getApiClient().uploadSingleProduct(token, request).enqueue(new ProductEntityCallback(callback));
    }

    /**
     * Shows the hints for whichever checks fail. Unlike validateInput, it returns nothing and
     * reports every single-price problem at once; only the name error scrolls into view.
     */
    public final void validateInputs() {
        if (productNameInput.getText().toString().isEmpty()) {
            String hintText = (getResources().getString(R.string.hint_product_name) + " cannot be empty");
            maxPriceText.setVisibility(View.VISIBLE);
            maxPriceText.setText(hintText);
            int offset = (int) FeedUtils.getOffsetWithinScrollView((ViewGroup) maxPriceText.getParent(), productNameInput.getY());
            scrollToOffset(offset, 500);
        }

        String priceInputText = costPriceField.getText().toString();
        if (priceInputText.isEmpty()) {
            String hintText = (getResources().getString(R.string.hint_product_price) + " cannot be empty");
            deliveryText.setVisibility(View.VISIBLE);
            deliveryText.setText(hintText);

        } else if (AppUtils.parseBigDecimal(priceInputText).compareTo(BigDecimal.ZERO) == 0) {
            String hintText = (getResources().getString(R.string.hint_product_price) + " cannot be 0");
            deliveryText.setVisibility(View.VISIBLE);
            deliveryText.setText(hintText);

        }

        String quantityInputText = quantityInput.getText().toString();

        if (quantityInputText.isEmpty()) {
            String hintText = (getResources().getString(R.string.hint_product_quantity) + " cannot be empty");
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hintText);

        }

        // Variants are checked only in variant mode; the first bad variant gets a toast and the
        // list scrolls to it.
        if (null == variantAdapter || variantAdapter.getItemCount() <= 0) {
            return;
        }
        List<ProductVariantEntity> variants = variantAdapter.getVisibleVariants();
        Set<String> descriptionSet = new LinkedHashSet<>();

        String errorMessage = "";
        int position = -1;

        for (int i = 0; i < variants.size(); i++) {
            ProductVariantEntity variant = variants.get(i);
            String description = variant.getProductVariantDescription();

            if (description == null || description.isEmpty()) {
                position = i;
                errorMessage = getResources().getString(R.string.product_variant_description_empty_error);
                break;
            }

            if (descriptionSet.contains(description)) {
                position = i;
                errorMessage = getResources().getString(R.string.product_variant_description_not_unique_error);
                break;
            }

            descriptionSet.add(description);

            if (variant.getProductVariantDiscountedPrice() == null) {
                position = i;
                errorMessage = getResources().getString(R.string.discounted_price_text_string) + " cannot be empty";
                break;
            }
        }

        if (position != -1 && !errorMessage.equalsIgnoreCase("")) {
            showErrorToast(errorMessage);
            LinearLayoutManager layoutManager = (LinearLayoutManager) variantRecyclerView.getLayoutManager();

            if (null != layoutManager) {
                layoutManager.scrollToPosition(position);
            }
        }

        return;
    }

    /**
     * Removes a variant deleted in a variant editor. A stored variant (non-zero id) is removed
     * only if productDetail lists it, and a copy with status deleted joins deletedVariants for the
     * next save. A new variant (id 0) is simply dropped. Both adapter lists lose it, and the rows
     * from position onward are rebound.
     */
    public void removeVariant(ProductVariantEntity variant, int position) {
        if (null != variant && null != variant.getProductVariantId()) {
            if (variant.getProductVariantId() != 0) {
                // Saved variants are only removed when they belong to the product, and are kept for deletion on the server
                for (ProductVariantEntity entity : productDetail.getVariants()) {
                    Long entityId = entity.getProductVariantId();
                    if (null != entityId && entityId.compareTo(variant.getProductVariantId()) == 0) {
                        ProductVariantEntity deletedVariant = new ProductVariantEntity();
                        deletedVariant.setProductVariantId(variant.getProductVariantId());
                        deletedVariant.setProductVariantDescription(variant.getProductVariantDescription());
                        deletedVariant.setProductVariantQuantity(variant.getProductVariantQuantity());
                        deletedVariant.setProductVariantOriginalPrice(variant.getProductVariantOriginalPrice());
                        deletedVariant.setProductVariantDiscountedPrice(variant.getProductVariantDiscountedPrice());
                        deletedVariant.setProductVariantStatus("deleted");
                        if(variant.getProductVariantWholesaleCostPrice()!=null) {
                            deletedVariant.setProductVariantWholesaleCostPrice(variant.getProductVariantWholesaleCostPrice());
                        }
                        if(variant.getProductVariantShop101Commission()!=null) {
                            deletedVariant.setProductVariantShop101Commission(variant.getProductVariantShop101Commission());
                        }
                        if(variant.getProductVariantRevisedWholesaleCostPrice()!=null) {
                            deletedVariant.setProductVariantRevisedWholesaleCostPrice(variant.getProductVariantRevisedWholesaleCostPrice());
                        }
                        if (variant.getProductVariantWholesaleSellingPrice() != null) {
                            deletedVariant.setProductVariantWholesaleSellingPrice(variant.getProductVariantWholesaleSellingPrice());
                        }
                        deletedVariants.add(deletedVariant);
                        ProductVariantEditAdapter adapter = variantAdapter;
                        adapter.variants.remove(variant);
                        adapter.sourceVariants.remove(variant);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        break;
                    }
                }
            } else {
                ProductVariantEditAdapter adapter = variantAdapter;
                adapter.variants.remove(variant);
                adapter.sourceVariants.remove(variant);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            }

            // With no variants left, the removed variant's values go back into the single product fields
            List<ProductVariantEntity> variants = variantAdapter.getVisibleVariants();
            if (variants.size() < 1) {
                ProductVariantEntity lastRemoved = variant;
                // The restored price is cost plus margin for wholesale variants and the discounted
                // price otherwise, rounded up to a whole amount: 300 plus 45.5 gives 346.
                BigDecimal price = (lastRemoved.getProductVariantWholesaleCostPrice() != null && lastRemoved.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0)
                        ? lastRemoved.getProductVariantWholesaleCostPrice().add(lastRemoved.getProductVariantSellerMargin())
                        : lastRemoved.getProductVariantDiscountedPrice();
                price = price.setScale(0, BigDecimal.ROUND_UP);
                BigDecimal discountPercentage = AppUtils.getDiscountPercentageDecimal(lastRemoved);
                long variantQuantity = lastRemoved.getProductVariantQuantity();
                if (isWholesaleStoreEnabled()){
                    BigDecimal wholesaleSellingPrice = lastRemoved.getProductVariantWholesaleSellingPrice();
                    wholesaleSellingPriceInput.setText(String.valueOf(wholesaleSellingPrice));
                }
                costPriceField.setText(price != null ? String.valueOf(price) : "");
                mrpInput.setText(String.valueOf(discountPercentage));
                // A quantity of exactly 100000 puts the field into its dash mode.
                setQuantityInputState(String.valueOf(variantQuantity).equalsIgnoreCase("100000"), String.valueOf(variantQuantity));
                emptyVariantLayout.setVisibility(View.VISIBLE);
                if (isWholesale){
                    customerPaysCalculationLayout.setVisibility(View.VISIBLE);
                }
                else {
                    gstRow.setVisibility(View.VISIBLE);
                }
                if (lastRemoved.getProductVariantWholesaleCostPrice() != null && lastRemoved.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0) {
                    if(lastRemoved.getProductVariantWholesaleCostPrice().compareTo(lastRemoved.getProductVariantRevisedWholesaleCostPrice()) == 0) {
                        costPriceTextView.setText(String.format("%s%s", getResources().getString(R.string.rupee_symbol), lastRemoved.getProductVariantWholesaleCostPrice()));
                    }else{
                        costPriceTextView.setText(String.format("%s%s", getResources().getString(R.string.rupee_symbol), lastRemoved.getProductVariantRevisedWholesaleCostPrice()));

                    }
                    marginInput.setText(getResources().getString(R.string.price_value, lastRemoved.getProductVariantSellerMargin()));

                } else {
                    costPriceCard.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears this task and opens the dashboard and the inventory screen, so the inventory loads
     * again instead of receiving an updated product.
     */
    public final void openInventoryAndFinish() {
        String firebaseEventTag = AppConfig.tag;
        finishAffinity();
        AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this),
                StoreInventoryManagementActivity.newIntent(this, 0)});
    }

    /** Shows the written description, or the card that offers to add one when there is none. */
    public final void setGstVisibility(boolean hasDescription) {
        descriptionCard.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        descriptionAddCard.setVisibility(hasDescription ? View.GONE : View.VISIBLE);
    }

    /** The one-time tip on the product image: scrolls to it and shows it until the first touch. */
    public final void showTooltip(int screenY, int delay) {
        tipView = productImageView;
        scrollToOffset(screenY, delay);
        tipView.setVisibility(View.VISIBLE);
        showingTip = true;
    }

    /** Whether this form holds the extra-detail fields that resetForm clears. */
    public final boolean hasExtraDetails() {
        return extraDetailInput != null && extraDetailText != null && extraDetailSubText != null;
    }

    /** Per-variant prices in place of the single-price form, or the form back (as addVariants switches it). */
    public final void setVariantsVisible(boolean visible) {
        int formVisibility = visible ? View.GONE : View.VISIBLE;
        variantRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        gstRow.setVisibility(formVisibility);
        priceCard.setVisibility(formVisibility);
        emptyVariantLayout.setVisibility(formVisibility);
        customerPaysCalculationLayout.setVisibility(formVisibility);
    }

    /** Binds the variant list to the current adapter (none after a reset, so the rows go). */
    public final void refreshVariantViews() {
        variantRecyclerView.setAdapter(variantAdapter);
    }

    /**
     * Closes the screen without sending the product (handleSaveClick's case where it needs no
     * update); the caller gets RESULT_CANCELED.
     */
    public final void finishWithoutChanges() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Ends a successful add with RESULT_OK. Add flows also ask the server to clear the app gallery
     * images; edit flows 92 and 95 do not.
     */
    public final void exitWithResult() {
        Log.e("Exit process", "Reached...");
        if (screenFlowType != 92 && screenFlowType != 95) {
            deleteGalleryImages(this);
        }
        String tag = AppConfig.tag;
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Relaunches this screen in flow 91 for the next Instagram post, passing its image and the
     * remaining list, then finishes this one even if the intent was too large.
     */
    public final void launchImageUpload() {
        ArrayList<SellerProductImageModel> profilePics = new ArrayList<>();

        profilePics.add(new SellerProductImageModel(
                availableInstagramProducts.get(0).getInstagramImageUrl(), 500));

        ArrayList<InstagramProductElements> productList = new ArrayList<>();
        productList.add(availableInstagramProducts.get(0));

        try {
            startActivity(StoreProductManagementActivity.newInstagramBulkIntent(StoreProductManagementActivity.this,
                    profilePics, availableInstagramProducts, StoreInventoryManagementActivity.class.getSimpleName(), false));
        } catch (ParcelTooLargeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.showShortGreyToast(StoreProductManagementActivity.this, "Too many images selected");
        }

        finish();
    }

    /**
     * Returns the saved product to the caller without a reload. If the request, its product or its
     * variants are missing, the inventory is reopened instead. Otherwise the detail is rebuilt
     * from what was sent, with the server-side fields taken from productEntity.
     */
    public final void returnUpdatedProduct(UpdateProductRequest updatedProductRequestModel, ProductEntity productEntity) {
        if (updatedProductRequestModel == null) {
            Log.e("ProductManagement", "Inventory reloaded fresh because updatedProductRequestModel was null");
            openInventoryAndFinish();
        } else if (updatedProductRequestModel.getProduct() == null) {
            Log.e("ProductManagement", "Inventory reloaded fresh because updatedProductRequestModel.getProduct() " +
                    "returned null");
            openInventoryAndFinish();
        } else if (updatedProductRequestModel.getVariants() == null) {
            Log.e("ProductManagement", "Inventory reloaded fresh because updatedProductRequestModel.getVariants() " +
                    "returned null");
            openInventoryAndFinish();
        } else {
            StoreProductDetail storeProductDetail = new StoreProductDetail();
            ProductEntity product = new ProductEntity();
            UpdateProductEntity updatedProduct = updatedProductRequestModel.getProduct();
            product.setProductId(updatedProduct.getProductId());
            product.setStoreId(updatedProduct.getStoreId());
            product.setProductName(updatedProduct.getProductName());
            product.setStatus(updatedProduct.getStatus());
            product.setProductDescription(updatedProduct.getProductDescription());
            product.setProductCategoryId(updatedProduct.getProductCategoryId());
            product.setCoverImageId(updatedProduct.getCoverImageId());
            product.setProductCategoryName(updatedProduct.getProductCategoryName());
            product.setGstSubcategoryId(updatedProduct.getGstSubcategoryId());
            // The approval flag, wholesaler, images and GST info come from the server response.
            // The other product fields come from the request that was sent.
            product.setProductApprovalRequired(productEntity.isProductApprovalRequired());
            product.setWholesellerStoreId(productEntity.getWholesellerStoreId());
            product.setImageUrls(productEntity.getImageUrls());

            if(productEntity.getGstSubCategoryInfo() != null){
                product.setGstSubCategoryInfo(productEntity.getGstSubCategoryInfo());
            }

            // The URL list starts from productDetail's image URLs: images removed in this session
            // are taken out, and the response's URLs are appended.
            List<String> currentImages = productDetail.getProduct().getImageUrls();
            List<SellerProductImageModel> images = collectNewImages();
            for (SellerProductImageModel image : images) {
                String imagePath = image.getImagePath();
                if (!imagePath.isEmpty()) {
                    Iterator<String> iterator = currentImages.iterator();
                    while (iterator.hasNext()) {
                        String currentImage = iterator.next();
                        if (currentImage.equals(imagePath)) {
                            iterator.remove();
                        }
                    }
                }
            }
            if (productEntity.getImageUrls() != null) {
                currentImages.addAll(productEntity.getImageUrls());
            }
            product.setImageUrls(currentImages);
            storeProductDetail.setProduct(product);

            // VARIANTS
            List<ProductVariantEntity> variants = updatedProductRequestModel.getVariants();
            List<ProductVariantEntity> variantBriefs = productEntity.getProductVariantBriefList();
            int index = 0;
            for (Iterator<ProductVariantEntity> iterator = variants.iterator(); iterator.hasNext(); index++) {
                ProductVariantEntity variant = iterator.next();
                // New variants (id 0) take the stored id of the response brief with the same
                // description, ignoring case, so a request variant Red matches a brief red with id
                // 77. Stored variants marked deleted are dropped from the result.
                if (variant.getProductVariantId() == 0) {
                    String variantDescription = variant.getProductVariantDescription();
                    for (ProductVariantEntity variantBrief : variantBriefs) {
                        if (variantBrief.getProductVariantDescription() != null &&
                                variantBrief.getProductVariantDescription().equalsIgnoreCase(variantDescription)) {
                            variants.get(index).setProductVariantId(variantBrief.getProductVariantId());
                            break;
                        }
                    }
                } else {
                    if (variant.getProductVariantStatus().equalsIgnoreCase("deleted")) {
                        iterator.remove();
                    }
                }
            }
            storeProductDetail.setVariants(variants);
            // Pin state and pin limits are copied from the loaded product.
            storeProductDetail.setProductPinned(productDetail.isProductPinned());
            storeProductDetail.setMaxPinnedProductsCount(productDetail.getMaxPinnedProductsCount());
            storeProductDetail.setPinnedProductIds(productDetail.getPinnedProductIds());

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_UPDATED_PRODUCT", Parcels.wrap(storeProductDetail));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the product's pin state and id so the caller can update that product; without a
     * product they are false and 0.
     */
    public final void finishWithResult() {
        boolean updatedProductPinnedStatus = false;
        long productId = 0;

        if (productDetail != null) {
            updatedProductPinnedStatus = productDetail.isProductPinned();
            if (productDetail.getProduct() != null)
                productId = UiUtils.getProductIdFromDetail(productDetail);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_UPDATED_PRODUCT_PIN_STATUS", updatedProductPinnedStatus);
        bundle.putLong("BUNDLE_UPDATED_PRODUCT_ID", productId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }
    /**
     * Routes results by request code: 666 gallery, 900 camera, 3 new custom list, 888 GST
     * classification, 682 description, 1, 2, 4 and 96 variant editors, 198 and 199 category
     * screen. Other codes, such as 501, get no handling here.
     */
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Platform platform = Platform.CLEVER_TAP;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                if (resultCode == RESULT_OK) {
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("MORE_IMAGES_ADDED");
                    event.eventProperties = eventProperties;
                    event.addPlatform(platform);
                    analyticsManager.logEvent(event);
                    // Only flows 90, 91, 92 and 94 act on gallery results; flows 93 and 95 add
                    // nothing.
                    switch (screenFlowType) {
                        case 92:
                        case 94:
                            if (data.getExtras() != null) {
                                // In flows 92 and 94 the gallery can return a FLOW extra instead
                                // of images: CAMERA switches to the camera, and any other value is
                                // treated as an Instagram import.
                                if (data.hasExtra("FLOW")) {
                                    String flow = data.getStringExtra("FLOW");
                                    if (flow != null) {
                                        if (flow.equalsIgnoreCase("CAMERA")) {
                                            // Camera: take a picture once the permissions are granted
                                            if (AppUtils.hasPermission(this, 10)) {
                                                Intent intent = CameraImageUploadActivity.createIntent(this,
                                                        screenFlowType);
                                                startActivityForResult(intent, 900);
                                            } else if (AppUtils.hasPermission(this, 11)) {

                                                requestPermissionsCompat(new String[]{"android.permission.CAMERA"}, 10);
                                            } else
                                                requestPermissionsCompat(new String[]{"android.permission.CAMERA",
                                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                                        "android.permission.READ_EXTERNAL_STORAGE"}, 10);
                                        } else {
                                            // Import from Instagram
                                            if (hasUnsavedChanges()) {
                                                showDiscardChangesDialog(701);
                                            } else {
                                                if (!AppUtils.isInstagramLinked(this)) {
                                                    Intent instaIntent = InstagramLoginActivity.createLoginIntent(this, AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(this)));
                                                    startActivityForResult(instaIntent, 501);
                                                } else {
                                                    // linked seller flow
                                                    AppPreferences.getInstance(this).preferences.edit().putBoolean("loadInstaDirectly", true).apply();
                                                    finishAffinity();
                                                    AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), StoreInventoryManagementActivity.createIntent(this, 1)});
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // multiple image added in one go.

                                    List<SellerProductImageModel> newImageList = (List<SellerProductImageModel>) UiUtils.getParcelableExtraValue(data,
                                            "BUNDLE_NEW_IMAGE_LIST");
                                    // Failed uploads are reported in a toast: a count of 1 gives 1
                                    // image failed to upload, a count of 3 gives 3 images failed
                                    // to upload.
                                    int failedCount = data.getExtras().getInt("FAILED_IMAGE_UPLOAD_COUNT", 0);

                                    if (newImageList != null && imageAdapter != null) {
                                        imageAdapter.addImages(newImageList);
                                    }
                                    if (failedCount != 0) {
                                        String message = failedCount + " images failed to upload";
                                        if (failedCount == 1) {
                                            message = failedCount + " image failed to upload";
                                        }
                                        showErrorToast(message);
                                    }
                                }
                            }
                            break;
                        case 91:
                            if (data.getExtras() != null) {
                                List<SellerProductImageModel> newImages = (List<SellerProductImageModel>) UiUtils.getParcelableExtraValue(data,
                                        "BUNDLE_NEW_IMAGE_LIST");
                                if (newImages != null && imageAdapter != null) {
                                    imageAdapter.addImages(newImages);
                                    // productImages also gets the new images unless it already
                                    // holds all of them, which keeps it in step with the adapter.
                                    if (!productImages.containsAll(newImages)) {
                                        productImages.addAll(newImages);
                                    }
                                }
                            }
                            break;
                        case 90:
                            if (data.getExtras() != null) {
                                List<SellerProductImageModel> newImages = (List<SellerProductImageModel>) UiUtils.getParcelableExtraValue(data,
                                        "BUNDLE_NEW_IMAGE_LIST");
                                if (newImages != null && imageAdapter != null) {
                                    imageAdapter.addImages(newImages);
                                    if (!productImages.containsAll(newImages)) {
                                        productImages.addAll(newImages);
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
            case 900:
                if (resultCode == RESULT_OK) {
                    if (data.getExtras() != null) {
                        HashMap<String, Object> eventProperties = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent event = new AnalyticsEvent("MORE_IMAGES_ADDED");
                        event.eventProperties = eventProperties;
                        event.addPlatform(platform);
                        analyticsManager.logEvent(event);
                        // A camera result carries a single image, which goes to the adapter
                        // through addImages.
                        SellerProductImageModel selectedImage = Parcels.unwrap(data.getExtras().getParcelable(
                                "BUNDLE_CAMERA_IMAGE"));

                        if (selectedImage != null) {
                            if (imageAdapter != null) {
                                ArrayList<SellerProductImageModel> newImages = new ArrayList<>();
                                newImages.add(selectedImage);
                                imageAdapter.addImages(newImages);
                            }
                        }

                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> addedVariantNameList = data.getStringArrayListExtra("EXTRA_CUSTOM_VARIANT_NAME_LIST");
                    String customVariantListName = data.getStringExtra("EXTRA_CUSTOM_VARIANT_LIST_NAME");
                    long customVariantListId = data.getLongExtra("EXTRA_CUSTOM_VARIANT_LIST_ID", 0);
                    boolean isNewList = data.getBooleanExtra("EXTRA_IS_CATEGORY_SAVED", false);

                    // A list saved in the editor is added at the top of the custom lists, and
                    // after 500 ms the form scrolls to the variants heading.
                    if (isNewList) {
                        customVariantItems.add(0, new CustomVariantItem(-1,
                                customVariantListName, new CustomVariantListModel(customVariantListId,
                                customVariantListName, addedVariantNameList)));
                        customVariantAdapter.notifyDataSetChanged();
                        imageRecyclerView.scrollToPosition(0);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int[] location = new int[2];
                                ViewGroup recyclerView = imageRecyclerView;
                                if (recyclerView != null) {
                                    recyclerView.getLocationOnScreen(location);
                                    scrollToOffset((int) FeedUtils.getOffsetWithinScrollView
                                            (((ViewGroup) addVariantsTextView.getParent())
                                            , addVariantsTextView.getY()), 1000);
                                }
                            }
                        }, 500);
                    }

                    if (addedVariantNameList != null && addedVariantNameList.size() > 0) {
                        // The chosen names become variants; with request code 3, addVariants logs
                        // its event under an empty name.
                        addVariants(new LinkedHashSet<>(addedVariantNameList), requestCode);
                        scrollToOffset((int) FeedUtils.getOffsetWithinScrollView(((ViewGroup) addVariantsTextView.getParent()), addVariantsTextView.getY()), 1000);
                    }
                }
                break;

            case 888:
                if (!isFinishing()) {
                    // BaseClassificationActivity shares its chosen subcategories through static
                    // fields, which onDestroy clears. In this branch the first chosen subcategory
                    // becomes the product's, and the product is made visible.
                    if (!BaseClassificationActivity.subCategoriesLoaded) {
                        gstSubCategories = ShopUtilsKt.toGstSubCategoryList(BaseClassificationActivity.gstSubCategorySet);
                        if (gstSubCategories.size() > 0) {
                            productStatus = "visible";
                            selectedGstSubCategory = gstSubCategories.get(0);

                            // Add the chosen sub-category to the recent GST list
                            ArrayList<Long> gstSubCategoryList = new ArrayList<>();
                            gstSubCategoryList.add(selectedGstSubCategory.getGstSubcategoryId());
                            // The chosen id joins the recent GST list when it differs from the
                            // stored classification or, when the stored id is -1, when it is
                            // positive.
                            GSTSubCategoryModel classification = AppUtils.getGstClassification(this);
                            if (classification.getGstSubcategoryId() != -1) {
                                if (selectedGstSubCategory.getGstSubcategoryId() != classification.getGstSubcategoryId()) {
                                    AppUtils.updateRecentGstList(this, gstSubCategoryList);
                                }
                            } else if (selectedGstSubCategory.getGstSubcategoryId() > 0) {
                                AppUtils.updateRecentGstList(this, gstSubCategoryList);
                            }

                            if (selectedGstSubCategory != null) {
                                updatePriceAndGst();
                                updatePriceBreakdown();
                                if (variantAdapter != null) {
                                    if (selectedGstSubCategory != null) {
                                        variantAdapter.product.setGstSubCategoryInfo(selectedGstSubCategory);
                                    }
                                    variantAdapter.notifyDataSetChanged();
                                }
                                gstSpinner.setVisibility(View.GONE);
                                gstClassificationText.setVisibility(View.VISIBLE);

                                gstClassificationText.setTextColor(getResources().getColor(com.o1.dash101.R.color.theme_primary));
                                gstClassificationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                GSTSubCategoryModel classification1 = AppUtils.getGstClassification(this);
                                // subCategoriesLoaded is false in this branch, so the
                                // subcategory's name ends up shown even when it matches the stored
                                // classification.
                                if (selectedGstSubCategory.getGstSubcategoryId() == classification1.getGstSubcategoryId()) {
                                    gstClassificationText.setText("GST Classification Requested");
                                    if (BaseClassificationActivity.subCategoriesLoaded) {
                                        gstClassificationText.setText("GST Classification Requested");
                                    } else
                                        gstClassificationText.setText(selectedGstSubCategory.getGstSubcategoryName());
                                } else {
                                    gstClassificationText.setText(selectedGstSubCategory.getGstSubcategoryName());
                                }
                            }
                        }

                    } else {
                        // When subcategories are flagged as loaded, the product waits for
                        // classification with status gstclassificationpending.
                        gstSpinner.setVisibility(View.GONE);
                        gstClassificationText.setVisibility(View.VISIBLE);

                        productStatus = "gstclassificationpending";
                        gstClassificationText.setText("GST Classification Requested");
                    }
                }
                break;
            case 682:
                AppUtils.hideKeyboardFromActivity(this);
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The editor's text comes back with literal backslash-n pairs and
                        // asterisks: each pair becomes a line break and the asterisks are removed,
                        // so Soft*\nCotton shows as two lines, Soft and Cotton.
                        String text = data.getStringExtra("productDescriptionText")
                                .replace("\\n", "\n").replace("*", "");
                        if (!text.isEmpty()) {
                            setGstVisibility(true);
                            descriptionText.setText(text);
                            final int[] lineCount = new int[1];
                            // The line count is known only after layout, so it is read in a posted
                            // runnable; descriptions longer than two lines get a
                            // ProductDescriptionClickListener2.
                            descriptionText.post(new Runnable() {
                                @Override
                                public void run() {
                                    lineCount[0] = descriptionText.getLineCount();
                                    if (lineCount[0] > 2) {
                                        descriptionText.setOnClickListener(new ProductDescriptionClickListener2
                                                (StoreProductManagementActivity.this));
                                    }
                                }
                            });
                        } else {
                            // An empty result hides the add card when there was no description
                            // before, and hides the description card otherwise.
                            if (descriptionText.getText().toString().isEmpty()) {
                                descriptionText.setText("");
                                descriptionAddCard.setVisibility(View.GONE);
                            } else {
                                descriptionCard.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (descriptionText.getText().toString().isEmpty()) {
                            descriptionText.setText("");
                            descriptionAddCard.setVisibility(View.GONE);
                        } else {
                            descriptionCard.setVisibility(View.GONE);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling with no description shows the add card again, or a toast for
                    // wholesale products.
                    if (descriptionText.getText().toString().isEmpty()) {
                        descriptionText.setText("");
                        if (isWholesale) {
                            showErrorToast("Can't edit wholesale product");
                        } else
                            setGstVisibility(false);
                    }
                }
                break;
            case 2:
            case 1:
            case 4:
            case 96:
                // Variant editors: the result may carry deleted variants, new names and edited
                // existing variants, which are applied in that order.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle extras = data.getExtras();

                        // Save flag
                        if (!AppPreferences.getInstance(this).preferences.getBoolean("PREF_FEEDBACK_POP_UP_VARIANT_ADDED_SUCCESSFULLY_SHOWN_FIRST_TIME", false))
                            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                                    "PREF_FEEDBACK_POP_UP_VARIANT_ADDED_SUCCESSFULLY_SHOWN_FIRST_TIME", true);

                        // A deleted custom list is removed from customVariantItems by name,
                        // ignoring case; if several match, the last one is removed.
                        if (data.getBooleanExtra("VARIANT_DELETED", false) &&
                                data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED") != null &&
                                !data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED").equalsIgnoreCase("")) {
                            String deletedCategoryName = data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED");
                            CustomVariantItem deletedItem = null;
                            for (CustomVariantItem item : customVariantItems)
                                if (item.getCategoryName().equalsIgnoreCase(deletedCategoryName))
                                    deletedItem = item;
                            if (deletedItem != null)
                                customVariantItems.remove(deletedItem);
                            customVariantAdapter.notifyDataSetChanged();
                        }

                        if (requestCode == 96) {
                            fetchCustomVariants();
                            imageUploader.notifyDataSetChanged();
                        }

                        // Deletions by position are applied before addVariants inserts new
                        // variants at the front, which would shift the positions.
                        restoreDeletedVariants(data);
                        addVariants((LinkedHashSet<String>)
                                data.getSerializableExtra("MODIFIED_VARIANT_NAME_LIST"), requestCode);

                        if (extras != null && extras.containsKey("EXISTING_VARIANT_MODIFIED_LIST")) {
                            List<ProductVariantEntity> modifiedEntityList = Parcels.unwrap
                                    (extras.getParcelable("EXISTING_VARIANT_MODIFIED_LIST"));
                            if (modifiedEntityList.size() > 0) {
                                List<ProductVariantEntity> existingEntityList = variantAdapter.variants;
                                // matchVariantsById maps list positions to edited entities, and
                                // each mapped position inside the list is replaced, so a key of 2
                                // replaces the third variant.
                                HashMap<Integer, ProductVariantEntity> map = FeedUtils.matchVariantsById(existingEntityList, modifiedEntityList);
                                for (int it : map.keySet()) {
                                    if (it < existingEntityList.size()) {
                                        existingEntityList.remove(it);
                                        existingEntityList.add(it, map.get(it));
                                    }
                                }
                                variantAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Scrolls to the variants heading, animating over 2000 ms.
                    scrollToOffset((int) FeedUtils.getOffsetWithinScrollView(((ViewGroup) addVariantsTextView.getParent()), addVariantsTextView.getY()), 2000);
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled editor may still have deleted or edited variants, so those are
                    // applied, but no names are added.
                    if (!AppPreferences.getInstance(this).preferences.getBoolean("PREF_FEEDBACK_POP_UP_DID_NOT_END_ADDING_VARIANT_SHOWN_ONE_TIME", false))
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                                "PREF_FEEDBACK_POP_UP_DID_NOT_END_ADDING_VARIANT_SHOWN_ONE_TIME", true);

                    if (requestCode == 96) {
                        fetchCustomVariants();
                        imageUploader.notifyDataSetChanged();
                    }

                    if (data != null) {
                        Bundle extras = data.getExtras();
                        restoreDeletedVariants(data);

                        if (extras != null && extras.containsKey("EXISTING_VARIANT_MODIFIED_LIST")) {
                            List<ProductVariantEntity> modifiedEntityList = Parcels.unwrap
                                    (extras.getParcelable("EXISTING_VARIANT_MODIFIED_LIST"));
                            if (modifiedEntityList.size() > 0) {
                                List<ProductVariantEntity> existingEntityList = variantAdapter.variants;
                                HashMap<Integer, ProductVariantEntity> map =
                                        FeedUtils.matchVariantsById(existingEntityList, modifiedEntityList);
                                for (int it : map.keySet()) {
                                    if (it < existingEntityList.size()) {
                                        existingEntityList.remove(it);
                                        existingEntityList.add(it, map.get(it));
                                    }
                                }
                                variantAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;

            // A new category is inserted into the cached list at the position the category screen
            // returns, saved, and selected in a rebuilt spinner. Code 199 came from a blocked
            // save, so the save runs again.
            case 198:
            case 199:
                if (!isFinishing()) {
                    if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        ProductCategory category = Parcels.unwrap(bundle.getParcelable("category"));
                        int position = bundle.getInt("position");
                        if (category.getProductCategoryStatus().equalsIgnoreCase("default"))
                            AppUtils.setDefaultCategory(category.getProductCategoryName(), this);
                        List<ProductCategory> cachedCategories = AppUtils.getCachedCategories(this);
                        cachedCategories.add(position, category);
                        AppUtils.saveCategories(this, cachedCategories);
                        setupCategorySpinner(category.getProductCategoryName());
                        showErrorToast("New product category added");
                        if (requestCode == 199)
                            handleSaveClick();
                    }
                }
                break;
        }
    }

    /**
     * Back goes through handleBackPress, which checks for unsaved work and empty images first.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Dispatches clicks by view id. The bottom buttons act on their current labels, which
     * setupScreen sets per flow.
     */
    @Override
    public void onClick(View mapIndex) {
        Platform platform = Platform.CLEVER_TAP;
        switch (mapIndex.getId()) {
            case R.id.add_new_category_textview_store_product_management_activity:
                Intent intentForAddNewCategory = CategoryUploadActivity.createIntent(StoreProductManagementActivity.this);
                startActivityForResult(intentForAddNewCategory, 198);
                break;
            case R.id.add_product_variants_ll_store_product_management_activity:
                if (isWholesale)
                    showErrorToast("Can't edit wholesale product");
                break;
            case R.id.bottom_left_product_action_button_store_product_management_activity:
                // Flow 94 Skip counts the product as handled with an empty request and drops the
                // head image; because initialProductImageList is productImages, the queue advances
                // too. The form resets only when images remain.
                if (screenFlowType == 94) {
                    if (bottomLeftActionButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.skip_text))) {
                        pendingUploads.add(new UploadProductRequestEntity());
                        if (initialProductImageList != null) {
                            if (initialProductImageList.size() > 0) {
                                initialProductImageList.remove(0);
                            }
                            if (!initialProductImageList.isEmpty()) {
                                resetForm();
                            } else {
                                Log.e("ProductManagement", "onClick: initialProductImageList should not be empty when this block is entered, investigate.");
                            }
                        } else {
                            Log.e("ProductManagement", "onClick: initialProductImageList was null, investigate.");
                        }
                    } else {
                        handleSaveClick();
                    }
                    break;
                }
                // Add flows other than 91 log the save and save directly.
                if (screenFlowType != 91 && screenFlowType != 92 && screenFlowType != 95) {
                    HashMap<String, Object> attributes = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("SELLER_SAVED_PRODUCT");
                    event.eventProperties = attributes;
                    event.setPlatform(platform);
                    analyticsManager.track(event);
                    handleSaveClick();
                    break;
                }
                if (screenFlowType == 91) {
                    // Flow 91 Skip marks the current post as uploaded, which removes it from the
                    // shared list, then relaunches the screen for the next post and closes this
                    // one.
                    if (bottomLeftActionButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.skip_text))) {
                        if (availableInstagramProducts != null) {
                            markInstagramProductUploaded(availableInstagramProducts.get(0).getInstagramId());
                            if (availableInstagramProducts.size() > 0) {
                                ArrayList<SellerProductImageModel> sellerProductImageModels = new ArrayList<>();
                                sellerProductImageModels.add(new SellerProductImageModel(availableInstagramProducts.get(0).getInstagramImageUrl(), 500));
                                try {
                                    startActivity(newInstagramBulkIntent(StoreProductManagementActivity.this, sellerProductImageModels, availableInstagramProducts, StoreInventoryManagementActivity.class.getSimpleName(), false));
                                } catch (ParcelTooLargeException e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    AppUtils.showShortGreyToast(StoreProductManagementActivity.this,"Too many images selected");
                                }
                                finish();
                            } else {
                                 finish();
                            }
                        } else
                            finish();
                    } else {
                        handleSaveClick();
                    }
                } else if (bottomLeftActionButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.save))) {
                    handleSaveClick();
                }
                Log.e("ProductManagement", "Skip button should not be visible for screenFlowType=" + screenFlowType + ", investigate.");
                break;
            case R.id.bottom_right_product_action_button_store_product_management_activity: {
                AppUtils.hideKeyboardFromActivity(this);
                String buttonText = bottomRightActionButton.getText().toString();
                // Save and share sets the global AppConfig.isSandbox flag before saving.
                if (buttonText.equalsIgnoreCase(getResources().getString(R.string.save_and_share))) {
                    AppConfig.isSandbox = true;
                }
                // Add flows log only save-and-share taps, while edit flows 92 and 95 log
                // PRODUCT_UPDATED; both then save.
                if (screenFlowType != 92 && screenFlowType != 95) {
                    if (buttonText.equalsIgnoreCase(getResources().getString(R.string.save_and_share))) {
                        HashMap<String, Object> attributes = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent event = new AnalyticsEvent("SELLER_SAVED_AND_SHARED_PRODUCT");
                        event.eventProperties = attributes;
                        event.setPlatform(platform);
                        analyticsManager.track(event);
                    }
                } else {
                    HashMap<String, Object> attributes = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("PRODUCT_UPDATED");
                    event.eventProperties = attributes;
                    event.setPlatform(platform);
                    analyticsManager.track(event);
                }
                handleSaveClick();
                break;
            }
            // Adding images skips the source sheet and goes straight to the gallery option, after
            // blocking wholesale products and Instagram bulk uploads.
            case R.id.text_view_add_images: {
                AppUtils.hideKeyboardFromActivity(this);
                if (isWholesale) {
                    showErrorToast("Can't add images to wholesale product");
                    break;
                }
                if (screenFlowType == 91 && instagramBulkUpload) {
                    AppUtils.showShortGreyToast(this,"Can't add images to instagram product");
                    break;
                }
                HashMap<String, Object> attributes = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("ADD_MORE_IMAGES");
                event.eventProperties = attributes;
                event.setPlatform(platform);
                analyticsManager.track(event);
                List<ImageUploadOptionModel> options = new ArrayList<>();
                options.add(new ImageUploadOptionModel(R.drawable.ic_store_fill, getString(R.string.menu_gallery_picture), false, 100));
                onImageOptionSelected(options.get(0));
                break;
            }
            case R.id.disableScreenLayout:
                if (bottomSheet.isVisible()) {
                    bottomSheet.dismiss();
                }
                break;
            case R.id.product_description_edittext_store_product_management_activity:
                if (!isWholesale)
                    startActivityForResult(ProductDescriptionActivity.createIntent(this, descriptionText.getText().toString(), isWholesale), 682);
                else
                    showErrorToast("Can't edit wholesale product");
                break;
            case R.id.product_description_dismiss_cross_store_product_management_activity:
                descriptionText.setText("");
                if (!isWholesale)
                    setGstVisibility(false);
                else
                    showErrorToast("Can't edit wholesale product");
                break;
            // Opens the full GST classification screen with the product and category ids, 0 when
            // unknown; the result returns under 888.
            case R.id.see_all_gst_classification_textview:
                long iProductId = 0;
                long iGSTCategoryId = 0;
                if (productDetail != null && productDetail.getProduct() != null) {
                    if (productDetail.getProduct().getProductId() != null) {
                        iProductId = productDetail.getProduct().getProductId();
                    }
                    if (productDetail.getProduct().getProductCategoryId() != null) {
                        iGSTCategoryId = productDetail.getProduct().getProductCategoryId();
                    }
                }
                startActivityForResult(ProductGSTClassificationActivity.createIntent(StoreProductManagementActivity.this, "isFromNormalProductCreation", null, iProductId, iGSTCategoryId, this), 888);
                break;
            // With storage permission, shares the product's first image and its product code
            // through ProductShareTask; otherwise storage permissions are requested with code 17.
            case R.id.share: {
                HashMap<String, Object> hashMap = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("SHARE_PRODUCT_CLICKED");
                event.eventProperties = hashMap;
                event.setPlatform(platform);
                analyticsManager.track(event);
                sendProductAnalytics("SHARE_PRODUCT_ACTION");
                if (AppUtils.hasPermission(this, 11)) {
                    progressDialog.show();
                    ArrayList<ImageDownloaderModel> imageDownloaderModels = new ArrayList<>();
                    ProductEntity product = productDetail.getProduct();
                    if (product != null && product.getImageUrls().size() > 0) {
                        String url = product.getImageUrls().get(0);
                        String productCode = product.getProductCode();
                        ImageDownloaderModel imageDownloaderModel = new ImageDownloaderModel(url, productCode);
                        imageDownloaderModels.add(imageDownloaderModel);
                    }
                    ProductShareTask productShareTask = new ProductShareTask(this, StoreProductManagementActivity.this, imageDownloaderModels);
                    productShareTask.execute();
                } else {
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
                break;
            }
            // Builds the overflow menu. Hide or unhide appears only when the product's GST
            // subcategory differs from the stored classification, with unhide when the status is
            // hidden. Delete is always there. Add or remove featured appears for stored products,
            // by their pin state. The item listener compares picks with the hide label.
            case R.id.settings:
                ArrayList<String> menuOptions = new ArrayList<>();
                String hideMenuOption = getResources().getString(R.string.menu_hide_product);
                String unHideOption = getResources().getString(R.string.menu_unhide_product);
                String deleteMenuOption = getResources().getString(R.string.delete_product_text);
                GSTSubCategoryModel gstInfo = AppUtils.getGstClassification(this);
                if (productDetail.getProduct().getGstSubcategoryId() != gstInfo.getGstSubcategoryId()) {
                    if (productStatus.equalsIgnoreCase("hidden")) {
                        if (productDetail != null && productDetail.getProduct() != null && productDetail.getProduct().getGstSubcategoryId() != gstInfo.getGstSubcategoryId()) {
                            menuOptions.add(unHideOption);
                        }
                    } else {
                        menuOptions.add(hideMenuOption);
                    }
                }
                menuOptions.add(deleteMenuOption);

                if (productDetail != null && (productDetail.getProduct() != null && productDetail.getProduct().getProductId() != 0)) {
                    if (productDetail.isProductPinned()) {
                        menuOptions.add(getString(R.string.remove_feature_product));
                    } else {
                        menuOptions.add(getString(R.string.add_feature_product));
                    }
                }

                final ListPopupWindow listPopupWindow = new ListPopupWindow(this);

                ArrayAdapter<String> adapterBottomSheet = new ArrayAdapter<String>(this,
                        R.layout.custom_popup_menu, menuOptions);

                listPopupWindow.setAdapter(adapterBottomSheet);
                listPopupWindow.setAnchorView(toolbar.findViewById(R.id.settings));
                listPopupWindow.setWidth(300);
                listPopupWindow.setModal(true);
                listPopupWindow.setOnItemClickListener(new ProductManagementItemClickListener(StoreProductManagementActivity.this, hideMenuOption, listPopupWindow));
                listPopupWindow.show();

                break;
            case R.id.faq: {
                HashMap<String, Object> analyticsMap = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("PRODUCT_HELP_PAGE_OPENED");
                event.eventProperties = analyticsMap;
                event.setPlatform(platform);
                analyticsManager.track(event);
                sendProductAnalytics("OPEN_FAQ_LINK");
                Intent helpIntent = new Intent(this, HelpActivity.class);
                helpIntent.putExtra("LANDING_TAB", 0);
                startActivity(helpIntent);

                break;
            }
            case R.id.product_description_add_card_layout_store_product_management_activity:
                if (!isWholesale)
                    startActivityForResult(ProductDescriptionActivity.createIntent(this, descriptionText.getText().toString(), isWholesale), 682);
                else
                    showErrorToast("Can't edit wholesale product");
                break;
            default:
                break;
        }
    }


    /**
     * Binds views and listeners, then decides how to load: from a notification's destination id,
     * by fetching for flows 95 and 92, or from the product and images already in the extras.
     * setupScreen runs now or after fetchProduct returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_product_management);
        coordinatorLayout = findViewById(R.id.root_layout_store_product_management_activity);
        contentLayout = findViewById(R.id.content_layout_store_product_management_activity);
        // The flag keeps the content layout from registering this listener twice.
        if (!isGlobalLayoutListenerAdded) {
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
            isGlobalLayoutListenerAdded = true;
        }

        progressDialog = AppUtils.createProgressDialog(this);

        productImagesRecyclerView = findViewById(R.id.product_images_recyclerview_store_product_management_activity);
        productImagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        variantRecyclerView = findViewById(R.id.product_variants_list_recyclerview_add_store_product);
        variantRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Nested scrolling is off so the variant list scrolls with the outer scroll view.
        variantRecyclerView.setNestedScrollingEnabled(false);

        scrollView = findViewById(R.id.product_content_scrollview_store_product_management_activity);
        imageLoadingProgressBar = findViewById(R.id.image_loading_progressbar_store_product_management_activity);
        addImagesTextView = findViewById(R.id.text_view_add_images);
        categorySpinner = findViewById(R.id.category_picker_spinner_store_product_management_activity);
        productNameInput = findViewById(R.id.product_name_edit_text_store_product_management_activity);
        costPriceField = findViewById(R.id.product_discounted_price_edit_text_store_product_management_activity);
        customerPaysTextView = findViewById(R.id.product_customer_pays);
        marginInput = findViewById(R.id.product_margin_edit_text);
        mrpInput = findViewById(R.id.product_discount_percent_edit_text_store_product_management_activity);
        quantityInput = findViewById(R.id.product_quantity_edit_text_store_product_management_activity);
        descriptionText = findViewById(R.id.product_description_edittext_store_product_management_activity);
        descriptionAddTextView = findViewById(R.id.product_description_add_textview_store_product_management_activity);
        descriptionAddCard = findViewById(R.id.product_description_add_card_layout_store_product_management_activity);
        descriptionCard = findViewById(R.id.card_view_add_product_description_optional_store_product_management_activity);
        bottomRightActionButton = findViewById(R.id.bottom_right_product_action_button_store_product_management_activity);
        bottomLeftActionButton = findViewById(R.id.bottom_left_product_action_button_store_product_management_activity);
        addVariantsLayout = findViewById(R.id.add_product_variants_ll_store_product_management_activity);
        actionRow = findViewById(R.id.save_product_bottom_ll_store_product_management_activity);
        addNewCategoryTextView = findViewById(R.id.add_new_category_textview_store_product_management_activity);
        gstRow = findViewById(R.id.product_quantity_ll_store_product_management_activity);
        emptyVariantLayout = findViewById(R.id.ll_more_details_discount_container);
        customerPaysCalculationLayout = findViewById(R.id.ll_customer_pays_calculation_container);
        gstSpinner = findViewById(R.id.gst_classification_picker_spinner);

        productImageView = findViewById(R.id.tooltip_image);
        // The tooltip image also reports layouts, so onGlobalLayout can read its position on
        // screen.
        productImageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        addVariantsTextView = findViewById(R.id.text_add_variants);

        imageRecycler = findViewById(R.id.variant_recycler_view);
        imageRecyclerView = findViewById(R.id.my_variant_recycler_view);
        gstClassificationText = findViewById(R.id.see_all_gst_classification_textview);
        gstClassificationText.setOnClickListener(this);


        imageRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // The adapter shares customVariantItems, which fetchCustomVariants fills.
        customVariantAdapter = new CustomVariantAdapter(this, customVariantItems);

        ArrayList<CustomVariantItem> mVariantList = new ArrayList<>();
        mVariantList.add(new CustomVariantItem(R.drawable.variant_size, "Size"));
        mVariantList.add(new CustomVariantItem(R.drawable.variant_color, "Color"));
        mVariantList.add(new CustomVariantItem(R.drawable.variant_color_and_size, "Color + Size"));

        // The three built-in categories are fixed; Custom and saved lists come from
        // customVariantItems.
        imageUploader = new VariantCategoryAdapter(this, mVariantList, this);
        imageRecycler.setAdapter(imageUploader);
        imageRecyclerView.setAdapter(customVariantAdapter);

        scrollView.setTouchListenertoCancelTip(this);
        gstHintTextView = findViewById(R.id.gstAppliedLabel);
        gstInclusionDisclaimerTextView = findViewById(R.id.gstInclusionDisclaimerText);
        descriptionAddCard.setOnClickListener(this);
        LinearLayout linearLayout=findViewById(R.id.layout_prices_shown_to_Buyer);
        gstInclusivePricesLayout=findViewById(R.id.gstInclusivePricesLayout);
        gstInclusivePricesHeaderLayout=findViewById(R.id.gstInclusivePricesLayoutHeader);
        discountPercentText=findViewById(R.id.gstRetailPrice);
        addImagesTextView2=findViewById(R.id.gstRetailPriceAfterDiscount);
        // The suggestion view is built in code and added to the GST-inclusive prices layout, with
        // taxRateListener receiving its prices.
        amountPicker=new GstPriceSuggestionView(this);
        amountPicker.addPriceViews(gstPriceBase);
        amountPicker.setGstPriceSuggestionViewListener(taxRateListener);
        gstInclusivePricesLayout.addView(amountPicker);

        progressBar = findViewById(R.id.product_upload_horizontal_progress_store_product_management_activity);
        categoryErrorTextView = findViewById(R.id.product_category_error_textview_store_product_management_activity);
        maxPriceText = findViewById(R.id.product_name_error_textview_store_product_management_activity);
        deliveryText = findViewById(R.id.product_discounted_price_error_textview_store_product_management_activity);
        discountPercentErrorTextView = findViewById(R.id.product_discount_percent_error_textview_store_product_management_activity);
        hintView = findViewById(R.id.product_quantity_error_textview_store_product_management_activity);
        disableScreenLayout = findViewById(R.id.disableScreenLayout);

        bottomSheet = ImageUploadBottomSheet.newInstance(300);
        bottomSheet.optionSelectedListener = this;
        descriptionDismissTextView = findViewById(R.id.product_description_dismiss_cross_store_product_management_activity);

        descriptionText.setOnClickListener(this);
        addNewCategoryTextView.setOnClickListener(this);
        descriptionAddTextView.setOnClickListener(this);
        bottomRightActionButton.setOnClickListener(this);
        addImagesTextView.setOnClickListener(this);
        bottomLeftActionButton.setOnClickListener(this);
        disableScreenLayout.setOnClickListener(this);
        descriptionDismissTextView.setOnClickListener(this);
        addNewCategoryTextView.setOnClickListener(this);
        // Each watched field gets its own ProductTextWatcher, which switches on that field's id.
        costPriceField.addTextChangedListener(new ProductTextWatcher(costPriceField));
        marginInput.addTextChangedListener(new ProductTextWatcher(marginInput));
        mrpInput.addTextChangedListener(new ProductTextWatcher(mrpInput));
        productNameInput.addTextChangedListener(new ProductTextWatcher(productNameInput));
        priceCard=findViewById(R.id.product_wholesale_price_layout);
        wholesaleSellingPriceInput=findViewById(R.id.price_you_want_from_reseller_edit_text);
        commissionText=findViewById(R.id.shop101_commission);
        amountResellerPaysTextView=findViewById(R.id.amount_reseller_pays);
        gstAmountText=findViewById(R.id.wholesale_price_gst_tax);
        gstSuggestionLayout=findViewById(R.id.gstTaxOnWholesalePriceLayout);
        discountText=findViewById(R.id.equals_to_sign);
        discountText.setText(AppUtils.codePointToString(65309));

        minusSign1TextView=findViewById(R.id.minus_sign_1);
        minusSign1TextView.setText(AppUtils.codePointToString(8722));

        gstLabel=findViewById(R.id.minus_sign_2);
        gstLabel.setText(AppUtils.codePointToString(8722));

        wholesaleSellingPriceInput.addTextChangedListener(new ProductTextWatcher(wholesaleSellingPriceInput));
        costPriceCard=findViewById(R.id.cost_price_card_layout);
        costPriceTextView=findViewById(R.id.productCostPrice);
        CustomTextView productMarginText=findViewById(R.id.productMarginText);

        // When GST is not mandatory, the GST headers use the alternative wording resources.
        if (!AppPreferences.getInstance(this).sharedPreferences.getBoolean("is_gst_mandatory", false)) {
            ((TextView) findViewById(R.id.text_header_gst_classification)).setText(R.string.gst_removed_gst_classification_title);
            ((TextView) findViewById(R.id.see_all_gst_classification_textview)).setText(R.string.gst_removed_see_all_gst_classification);
        }

        containerLayout = findViewById(R.id.product_discount_percent_ll_store_product_management_activity);
        expandArrowTextView = findViewById(R.id.text_view_more_details_of_product);
        expandArrowTextView.setOnClickListener(new ProductsExpandClickListener(this));
        addVariantsTextView.setOnClickListener(new ProductListToggleListener(this));
        // Custom lists are fetched for every flow, before the flow is read.
        fetchCustomVariants();

        if (null != getIntent()) {
            screenFlowType = getIntent().getIntExtra("SCREEN_FLOW_TYPE", 0);
            pendingProductName = getIntent().getStringExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME");
            long productId = getIntent().getLongExtra("BUNDLE_PRODUCT_ID", -1L);

            // A destination id other than -1 means a notification opened the screen: 130 edits the
            // product whose id is in the destination info, 123 adds a new product, and anything
            // else finishes.
            if (-1 != destinationScreenId) {
                ScreenActivityRoute activityRoute = ScreenActivityRoute.EDIT_EXISTING_PRODUCT;
                // Edit an existing product from a notification
                if (destinationScreenId == 130) {
                    screenFlowType = 92;
                    String productIdString = getDestinationScreenInfo(getIntent());
                    if (!productIdString.equalsIgnoreCase("")) {
                        // Destination info that is not a number is reported and the screen closes.
                        try {
                            productId = Long.valueOf(productIdString);
                            fetchProduct(productId);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            finish();
                        }
                    } else {
                        Log.e("ProductManagement", "Expected productId not found. Finishing.");
                        finish();
                    }
                } else {
                    activityRoute = ScreenActivityRoute.ADD_NEW_PRODUCT;
                    // Add a new product from a notification
                    if (destinationScreenId == 123) {
                        screenFlowType = 90;
                        setupScreen();
                    } else {
                        Log.e("ProductManagement",
                                "Illegal notificationScreenId value: " + destinationScreenId + " found. Finishing");
                        finish();
                    }
                }
            } else if (95 == screenFlowType || (92 == screenFlowType && productId != -1L)) {
                // Flow 95 always fetches; flow 92 fetches only when BUNDLE_PRODUCT_ID was passed,
                // and otherwise uses BUNDLE_PRODUCT.
                isProductLoaded = false;
                fetchProduct(productId);
            } else {
                isProductLoaded = true;
                // Any non-zero flow builds the screen from its extras; 0 means the
                // SCREEN_FLOW_TYPE extra was missing.
                if (0 != screenFlowType) {
                    if (!hasGstChanged) {
                        Bundle b = getIntent().getExtras();
                        StoreProductDetail productDetails = null;
                        if (b != null && b.containsKey("BUNDLE_PRODUCT")) {
                            productDetails = Parcels.unwrap(b.getParcelable("BUNDLE_PRODUCT"));
                            if (productDetails != null && productDetails.getVariants() != null && productDetails.getVariants().size() > 0) {
                                // A product is wholesale when its first variant has a non-zero
                                // wholesale cost.
                                isWholesale = productDetails.getVariants().get(0).getProductVariantWholesaleCostPrice() != null && productDetails.getVariants().get(0).getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0;
                                // A wholesale product without a revised price is reloaded from the server
                                if (isWholesale && productDetails.getVariants().get(0).getProductVariantRevisedWholesaleCostPrice() == null) {
                                    long productIdCrash = productDetails.getProduct().getProductId();
                                    if (productIdCrash != 0) {
                                        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getUserId(this)));
                                        FirebaseCrashlytics.getInstance().log("ProductId: " + productIdCrash);
                                        FirebaseCrashlytics.getInstance().recordException(new NullPointerException("variantRevisedWholesaleCostPrice was found to be null"));
                                        // fetchProduct rebuilds the screen when the fresh copy
                                        // arrives, so onCreate returns here without calling
                                        // setupScreen.
                                        fetchProduct(productIdCrash);
                                        hasGstChanged = true;
                                        return;
                                    }
                                }
                            }

                        }
                    }
                    setupScreen();
                } else {
                    Log.e("ProductManagement", "screenFlowType not found. Finishing.");
                    finish();
                }
            }
        }
    }

    /**
     * Dismisses the progress dialog before the activity goes, clears the GST choices shared
     * through BaseClassificationActivity's static fields so the next screen starts clean, and
     * turns the save-and-share preference off.
     */
    @Override
    public void onDestroy() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (BaseClassificationActivity.gstSubCategorySet != null) {
            BaseClassificationActivity.gstSubCategorySet.clear();
        }

        BaseClassificationActivity.subCategoriesLoaded = false;
        AppPreferences.getInstance(this).sharedPreferences.edit().putBoolean("SHOW_PRODUCT_SAVE_AND_SHARE_BUTTON", false).apply();
        super.onDestroy();
    }


    /**
     * Runs on layout passes of both the content layout and the tooltip image.
     */
    @Override
    public void onGlobalLayout() {
        // hide the bottom actions while the keyboard is open
        int heightDiff = coordinatorLayout.getRootView().getHeight() - coordinatorLayout.getHeight();
        // A height gap above 200 dp counts as the keyboard: a 2000 px root with a 1200 px layout
        // leaves 800 px, above the 600 px that 200 dp gives at 3 px per dp.
        if (heightDiff <= AppUtils.dpToPx(this, 200.0F)) {
            actionRow.setVisibility(View.VISIBLE);
        } else {
            actionRow.setVisibility(View.GONE);
        }

        // for tool tip
        int[] viewLoc = new int[2];
        productImageView.getLocationOnScreen(viewLoc);
        // The tooltip appears once, after the product is loaded and the image is on screen, only
        // for non-wholesale products and only while PREF_TIP_SHOWN_ONE_TIME is unset; after that
        // the image view stops calling this listener.
        if (isProductLoaded && (viewLoc[1] > 0) && (isNewProduct)) {
            isNewProduct = false;
            int screenY = viewLoc[1];
            if (!AppPreferences.getInstance(this).sharedPreferences.getBoolean("PREF_TIP_SHOWN_ONE_TIME", false)) {
                if (!isWholesale) {
                    showTooltip(screenY, 1000);
                    productImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    }

    /**
     * Category spinner selection, handled only while categoryListReady is true.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<String> categoryNames = AppUtils.getCategoryNames(this);
        if (categoryListReady) {
            // the entry after the last category opens the add-category screen
            if (position == categoryNames.size()) {
                // The previous pick is restored so the add item does not stay selected, and the
                // category screen opens with code 198.
                if (-1 != selectedCategoryPosition) {
                    categorySpinner.setSelection(selectedCategoryPosition);
                }

                HashMap properties = new HashMap();
                properties.put("PAGE_NAME", "ADD_PRODUCT_DETAILS");
                properties.put("VIEW_TEXT", "ADD_NEW_CATEGORY");

                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                startActivityForResult(CategoryUploadActivity.createIntent(this), 198);
            }
            else {
                // A real category becomes the selection; for non-wholesale products, each pick
                // after the first reloads that category's GST subcategories.
                selectedCategoryPosition = position;
                categorySpinner.setSelection(selectedCategoryPosition);
                if (!isWholesale) {
                    selectedTabIndex++;
                    if (selectedTabIndex > 1 && categoryNames.size() > 0 && categoryNames.size() > selectedCategoryPosition && selectedCategoryPosition != -1) {
                        refreshGstSubCategories(AppUtils.getCategoryIdByName(categoryNames.get(selectedCategoryPosition), this), false);
                    }
                }

            }
        }
    }

    /**
     * Reports a page view: PAGE_VIEWED to the analytics manager, and a screen view named by the
     * flow to the tracker. Flow 95 leaves pageName unchanged. Any exception is reported and
     * swallowed.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PAGE_NAME", "ADD_PRODUCT_DETAILS");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager manager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = map;
            event.setPlatforms(Platform.CLEVER_TAP);
            manager.track(event);
            if (analytics == null) {
                analytics = AnalyticsTracker.getInstance(this);
            }
            // The same map is kept in pendingParams and passed as the screen properties.
            HashMap properties = pendingParams = new HashMap<>();
            // The screen name reported depends on how this screen was opened
            int flowType = screenFlowType;
            // Flow 92 is the edit screen and also reports the product id. That requires
            // productDetail to be set already; if it is null, the exception is caught
            // below and the page view is not tracked.
            if (flowType != 92) {
                if (flowType == 91) {
                    pageName = "STORE_PRODUCT_ADD_INSTA";
                } else if (flowType == 90) {
                    pageName = "STORE_PRODUCT_ADD_NORMAL";
                } else if (flowType == 93) {
                    pageName = "STORE_ADD_SIMILAR_BULK";
                } else if (flowType == 94) {
                    pageName = "STORE_ADD_DIFFERENT_BULK";
                }
            } else {
                pageName = "STORE_PRODUCT_EDIT";
                properties.put("PRODUCT_ID", productDetail.getProduct().getProductId());
            }
            analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.screenSource);
            // The screen name becomes the current screen, and the screen source is cleared after
            // it has been passed on.
            AnalyticsErrorReporter.currentScreen = pageName;
            AnalyticsErrorReporter.screenSource = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Builds and sends the upload for add flows; every path validates first and falls back to
     * validateInputs for the hints. Flows 92 and 95 are not handled here. Flow 94 also needs
     * images left in the queue, and it sends all current images of the one product.
     */
    public final void uploadProduct() {
        int flowType = screenFlowType;
        if (flowType == 94) {
            if (validateInput() && productImages.size() != 0) {
                hideHints();
                UploadProductRequestEntity entity = new UploadProductRequestEntity();
                StoreProductDetail detail = buildProductDetail();
                List<SellerProductImageModel> list = getAllImages();
                entity.setProductName(detail.getProduct().getProductName());
                entity.setCoverImageId(detail.getProduct().getCoverImageId());
                entity.setImageCount(list.size());
                entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                entity.setProductDescription(detail.getProduct().getProductDescription());
                entity.setProductVariantEntityList(detail.getVariants());
                entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                ArrayList<Long> imageIds = new ArrayList<>();
                for (SellerProductImageModel model : list) {
                    // Each image is sent by its server id.
                    imageIds.add(Long.valueOf(model.getServerImageId()));
                }
                entity.setImageIdList(imageIds);
                uploadProduct(entity);
            } else if (!validateInput()) {
                validateInputs();
            }
        } else if (flowType == 93) {
            // Flow 93 sends one shared product description with the image ids kept apart, in a
            // single call that ProductUploadCallback answers.
            if (validateInput()) {
                hideHints();
                UploadProductRequestEntity entity = new UploadProductRequestEntity();
                StoreProductDetail detail = buildProductDetail();
                List<SellerProductImageModel> list = getAllImages();
                entity.setProductName(detail.getProduct().getProductName());
                entity.setImageCount(1L);
                entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                entity.setProductDescription(detail.getProduct().getProductDescription());
                entity.setProductVariantEntityList(detail.getVariants());
                entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                ArrayList<Long> imageIds = new ArrayList<>();
                for (SellerProductImageModel model : list) {
                    imageIds.add(Long.valueOf(model.getServerImageId()));
                }
                // Each image becomes its own product, so the shared entity carries no images
                entity.setImageIdList(new ArrayList<>());
                SimilarProductsBulkUploadRequestModel model = new SimilarProductsBulkUploadRequestModel();
                model.setUploadProductRequestEntity(entity);
                model.setProductImageIdList(imageIds);
                progressDialog.show();
                String token = AppUtils.getAuthToken(this);
                ProductUploadCallback callback = new ProductUploadCallback(this, model);
                AppClient.getApiService().uploadSimilarProductsInBulk(token, model)
                        .enqueue(new ResponseCallback(callback));
            } else {
                validateInputs();
            }
        } else if (flowType == 90) {
            if (validateInput()) {
                hideHints();
                UploadProductRequestEntity entity = new UploadProductRequestEntity();
                StoreProductDetail detail = buildProductDetail();
                List<SellerProductImageModel> list = getAllImages();
                entity.setProductName(detail.getProduct().getProductName());
                entity.setCoverImageId(detail.getProduct().getCoverImageId());
                entity.setImageCount(list.size());
                entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                entity.setProductDescription(detail.getProduct().getProductDescription());
                entity.setProductVariantEntityList(detail.getVariants());
                entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                ArrayList<Long> imageIds = new ArrayList<>();
                for (SellerProductImageModel model : list) {
                    imageIds.add(Long.valueOf(model.getServerImageId()));
                }
                entity.setImageIdList(imageIds);
                uploadProduct(entity);
            } else {
                validateInputs();
            }
        } else if (flowType == 91) {
            // Flow 91 does nothing when there are no Instagram posts.
            List<InstagramProductElements> instagramProducts = this.instagramProducts;
            if (instagramProducts != null && instagramProducts.size() > 0) {
                // Single Instagram post: the current post is marked uploaded before the request
                // goes out, and the image count is one less than the adapter holds.
                if (!instagramBulkUpload) {
                    if (validateInput()) {
                        hideHints();
                        ProductEntity entity = new ProductEntity();
                        StoreProductDetail detail = buildProductDetail();
                        List<SellerProductImageModel> list = getAllImages();
                        entity.setProductName(detail.getProduct().getProductName());
                        entity.setStoreId(AppUtils.getStoreId(this));
                        entity.setImageCount(list.size() - 1);
                        entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                        entity.setProductDescription(detail.getProduct().getProductDescription());
                        entity.setProductVariants(detail.getVariants());
                        entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                        InstagramProductElements product = this.instagramProduct;
                        progressDialog.show();
                        String token = AppUtils.getAuthToken(this);
                        markInstagramProductUploaded(product.getInstagramId());
                        long instagramId = product.getInstagramId();
                        InstagramProductUploadCallback callback = new InstagramProductUploadCallback(this, product, token);
                        AppClient.getApiService().createInstagramProduct(token, instagramId, false, entity)
                                .enqueue(new ResponseCallback(callback));
                    } else {
                        validateInputs();
                    }
                } else if (validateInput()) {
                    hideHints();
                    // Bulk Instagram: one request entry per pending post, all pointing at one
                    // ProductEntity that each pass refills with the same form values, sent in one
                    // call.
                    BulkInstagramProductUploadRequestModel model = new BulkInstagramProductUploadRequestModel();
                    ArrayList<InstagramProductUploadRequestEntity> list = new ArrayList<>();
                    ProductEntity entity = new ProductEntity();
                    for (int i = 0; i < pendingInstagramProducts.size(); i++) {
                        InstagramProductUploadRequestEntity requestEntity = new InstagramProductUploadRequestEntity();
                        requestEntity.setInstagramId(pendingInstagramProducts.get(i).getInstagramId());
                        requestEntity.setPostComment("false");
                        StoreProductDetail detail = buildProductDetail();
                        getAllImages();
                        entity.setProductName(detail.getProduct().getProductName());
                        entity.setStoreId(AppUtils.getStoreId(this));
                        entity.setImageCount(0);
                        entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                        entity.setProductDescription(detail.getProduct().getProductDescription());
                        entity.setProductVariants(detail.getVariants());
                        entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                        requestEntity.setProductDetails(entity);
                        list.add(requestEntity);
                    }
                    model.setInstagramProductUploadRequestEntity(list);
                    progressDialog.show();
                    String token = AppUtils.getAuthToken(this);
                    BulkInstagramUploadCallback callback = new BulkInstagramUploadCallback(this, model);
                    AppClient.getApiService().bulkUploadInstagramProducts(token, model)
                            .enqueue(new ResponseCallback(callback));
                } else {
                    validateInputs();
                }
            }
        }
    }

    /**
     * Back in this order: close the image sheet, ask about unsaved changes (700), return a result
     * to the inventory, stop with a prompt when the image list is empty, or finish.
     */
    public final void handleBackPress() {
        if (bottomSheet.isVisible()) {
            bottomSheet.dismiss();
        } else if (hasUnsavedChanges()) {
            showDiscardChangesDialog(700);
        } else if (isFromInventory) {
            finishWithResult();
        } else {
            SellerProductImageEditAdapter imageAdapter = this.imageAdapter;
            if (imageAdapter != null) {
                List<SellerProductImageModel> images = imageAdapter.images;
                // An adapter with no images blocks leaving. The dialog's close button uses
                // DialogCloseClickListener and its right button, labelled Upload image, uses
                // UploadImageClickListener.
                if (images != null && images.size() == 0) {
                    // A product cannot be left without any image
                    NoImagesDialog noImagesDialog = new NoImagesDialog(this);
                    Dialog dialog = new Dialog(noImagesDialog.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(com.o1.dash101.R.layout.custom_dialog_layout);
                    dialog.setCanceledOnTouchOutside(false);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(dialog.getWindow().getAttributes());
                    params.width = -1;
                    params.height = -2;
                    params.gravity = 17;
                    dialog.getWindow().setAttributes(params);
                    ViewStub contentStub = (ViewStub) dialog.findViewById(com.o1.dash101.R.id.popup_content_container);
                    contentStub.setLayoutResource(com.o1.dash101.R.layout.custom_dialog_text_layout);
                    ((CustomTextView) contentStub.inflate().findViewById(com.o1.dash101.R.id.generic_dialog_text))
                            .setText("Product should have at least one image uploaded. Press button to upload image.");
                    ((CustomTextView) dialog.findViewById(com.o1.dash101.R.id.popup_title)).setText("No images found!");
                    ((DynamicImageView) dialog.findViewById(com.o1.dash101.R.id.close_dialog_button))
                            .setOnClickListener(new DialogCloseClickListener(noImagesDialog, dialog));
                    ((CustomTextView) dialog.findViewById(com.o1.dash101.R.id.left_action_button)).setVisibility(8);
                    TextView view = (CustomTextView) dialog.findViewById(com.o1.dash101.R.id.right_action_button);
                    view.setText("Upload image");
                    view.setOnClickListener(new UploadImageClickListener(noImagesDialog, dialog));
                    if (!noImagesDialog.activity.isFinishing()) {
                        dialog.show();
                    }
                    return;
                }
            }
            finish();
        }
    }

    /**
     * Applies variants deleted in an editor: each variant in DELETED_VARIANT_LIST is removed at
     * the position with the same index in DELETED_VARIANT_POSITION_LIST. Nothing is removed unless
     * both lists are non-empty, but the analytics event is sent whenever the key is present.
     */
    @Nullable
    public final void restoreDeletedVariants(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("DELETED_VARIANT_LIST")) {
            HashMap<String, Object> map = new HashMap<>();
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager manager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("SELLER_DELETED_VARIANT");
            event.eventProperties = map;
            event.setPlatforms(Platform.CLEVER_TAP);
            manager.track(event);
            List deletedVariants = (List) Parcels.unwrap(extras.getParcelable("DELETED_VARIANT_LIST"));
            List deletedPositions = (List) Parcels.unwrap(extras.getParcelable("DELETED_VARIANT_POSITION_LIST"));
            if (deletedVariants.size() > 0 && deletedPositions.size() > 0) {
                for (int i = 0; i < deletedVariants.size(); i++) {
                    // The variants deleted in the variant editor leave this list in order, so each
                    // stored position applies to the list as it stands after the earlier removals.
                    removeVariant((ProductVariantEntity) deletedVariants.get(i), (Integer) deletedPositions.get(i));
                }
                variantAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the first pending Instagram post with this id to uploadedInstagramProducts. The loop
     * advances until it finds a match or reaches the end; with no match, or a null list, nothing
     * changes. In flow 91 the lists sharing the pending list shrink too.
     */
    public final void markInstagramProductUploaded(long instagramId) {
        Log.i("Tamsin", "insta ID" + instagramId);
        List<InstagramProductElements> pendingInstagramProducts = this.pendingInstagramProducts;
        if (pendingInstagramProducts != null && uploadedInstagramProducts != null) {
            Iterator<InstagramProductElements> iterator = pendingInstagramProducts.iterator();
            InstagramProductElements elements;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                elements = iterator.next();
                Log.i("Tamsin", "insta ID outside  " + elements.getInstagramId());
            } while (elements.getInstagramId() != instagramId);
            Log.i("Tamsin", "insta ID inside" + elements.getInstagramId());
            uploadedInstagramProducts.add(elements);
            this.pendingInstagramProducts.remove(elements);
        }
    }

    /**
     * Clears the form for the next product in flow 94: name, category text, extra details,
     * quantity back to 10, and all variants. Prices, description, category selection and images
     * are not touched.
     */
    public final void resetForm() {
        productNameInput.getText().clear();
        if (categoryTextView != null) {
            categoryTextView.setText("");
        }
        if (hasExtraDetails()) {
            extraDetailInput.getText().clear();
            extraDetailText.setText("");
            extraDetailSubText.setText("");
        }
        setQuantityInputState(false, "10");
        variantRecyclerView.setVisibility(8);
        setVariantsVisible(false);
        coordinatorLayout.requestFocus();
        variantAdapter = null;
        refreshVariantViews();
    }

    /**
     * Sends an edited product with one of three requests. If only the status changed between
     * hidden and visible, the visibility endpoint is used. Wholesale products send just category,
     * status, and per-variant cost, margin and discount. Everything else sends the full update
     * with variants and the filtered image count.
     */
    public final void updateProduct() {
        SellerProductImageEditAdapter imageAdapter = this.imageAdapter;
        boolean onlyStatusChanged = false;
        if (imageAdapter != null) {
            List<SellerProductImageModel> productImages = this.productImages;
            // The status-only path requires unchanged images and a loaded product.
            if ((productImages == null || productImages.equals(imageAdapter.images)) && productDetail != null) {
                StoreProductDetail detail = buildProductDetail();
                String status = detail.getProduct().getStatus();
                String originalStatus = productDetail.getProduct().getStatus();
                // Compare with the original status swapped in to see whether the status is the only change
                if ((status.equalsIgnoreCase("hidden") || status.equalsIgnoreCase("visible"))
                        && !status.equalsIgnoreCase(originalStatus)) {
                    // For example, a product loaded as visible, now hidden, with nothing else
                    // changed: once visible is put back, the built detail equals productDetail, so
                    // only the status is sent.
                    detail.getProduct().setStatus(originalStatus);
                    if (productDetail.equals(detail)) {
                        detail.getProduct().setStatus(status);
                        onlyStatusChanged = true;
                    }
                }
            }
        }
        if (onlyStatusChanged) {
            progressDialog.show();
            // The new status comes from productStatus, which buildProductDetail may have set to
            // visible.
            AppClient.changeVisibilityOfMultipleProducts(Collections.singletonList(productDetail.getProduct().getProductId()),
                    productStatus, new StoreProductUpdateCallback(this));
        } else if (isWholesale) {
            UpdateWholesaleProductRequest request = new UpdateWholesaleProductRequest();
            StoreProductDetail detail = buildProductDetail();
            request.setProductCategoryId(detail.getProduct().getProductCategoryId());
            request.setProductStatus(detail.getProduct().getStatus());
            List<ProductVariantEntity> variants = detail.getVariants();
            ArrayList<WholesaleProductVariantEntity> list = new ArrayList<>();
            for (ProductVariantEntity entity : variants) {
                list.add(new WholesaleProductVariantEntity(entity.getProductVariantId(),
                        entity.getProductVariantRevisedWholesaleCostPrice(), entity.getProductVariantSellerMargin(),
                        entity.getDiscountPercentage()));
            }
            request.setProductVariants(list);
            progressDialog.show();
            String token = AppUtils.getAuthToken(this);
            long productId = productDetail.getProduct().getProductId();
            ProductUpdateCallback callback = new ProductUpdateCallback(this);
            AppClient.getApiService().updateWholesaleProduct(token, productId, request)
                    .enqueue(new ResponseCallback(callback));
        } else {
            UpdateProductRequest request = new UpdateProductRequest();
            StoreProductDetail detail = buildProductDetail();
            List<SellerProductImageModel> list = getFilteredImages();
            UpdateProductEntity entity = new UpdateProductEntity();
            entity.setProductId(detail.getProduct().getProductId());
            entity.setStoreId(detail.getProduct().getStoreId());
            entity.setProductName(detail.getProduct().getProductName());
            entity.setStatus(detail.getProduct().getStatus());
            entity.setProductDescription(detail.getProduct().getProductDescription());
            entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
            entity.setProductCategoryName(detail.getProduct().getProductCategoryName());
            entity.setCoverImageId(detail.getProduct().getCoverImageId());
            entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
            request.setProduct(entity);
            request.setVariants(detail.getVariants());
            request.setImageCount(list.size());
            progressDialog.show();
            AppClient.updateProduct(AppUtils.getAuthToken(this), request.getProduct().getProductId(), request,
                    new StoreProductDetailsUpdateCallback(this, request));
        }
    }

    /**
     * Fills the form from the loaded fields; productImages, and for edits productDetail, must be
     * set first, as setupScreen does. It builds the image adapter, refreshes the GST choices,
     * copies product values into the fields, picks single-price or variant mode, and limits what
     * wholesale products may edit.
     */
    public final void populateProductDetails() {
        if (productImages != null) {
            if (productDetail != null) {
                if (screenFlowType == 92 || screenFlowType == 95) {
                    isWholesale = productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice() != null
                            && (productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0);
                }
            }

            if (productImages.size() > 0) {
                // Flow 94 and single-post flow 91 show only the first image, the product being
                // added now; other flows show all images.
                if (screenFlowType != 94 && (screenFlowType != 91 || instagramBulkUpload)) {
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    selectedImages.addAll(productImages);
                    imageAdapter = new SellerProductImageEditAdapter(StoreProductManagementActivity.this, selectedImages, screenFlowType, isWholesale);
                    this.attachImageReorderHelper();
                    imageAdapter.imageSelectionListener = this;
                    imageLoadingProgressBar.setVisibility(View.VISIBLE);

                    // Edit flows preselect as cover the adapter image whose server id matches the
                    // first product image.
                    if (screenFlowType == 92 || screenFlowType == 95) {
                        // Preselect the image that matches the first product image
                        long serverImageId = productImages.get(0).getServerImageId();
                        if (imageAdapter.images != null) {
                            for (int index = 0; index < imageAdapter.images.size(); index++) {
                                if (imageAdapter.images.get(index).getServerImageId() == serverImageId) {
                                    imageAdapter.productId = serverImageId;
                                    imageAdapter.selectedPosition = index;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    selectedImages = new ArrayList<>();
                    selectedImages.add(productImages.get(0));
                    imageAdapter = new SellerProductImageEditAdapter(StoreProductManagementActivity.this, selectedImages, screenFlowType, false);
                    this.attachImageReorderHelper();
                    imageAdapter.imageSelectionListener = this;
                    imageLoadingProgressBar.setVisibility(View.VISIBLE);
                }
                productImagesRecyclerView.setAdapter(imageAdapter);
                imageAdapter.imageClickListener = this;
            } else if (screenFlowType == 92) {
                // An edited product with no images still gets an empty adapter, so images can be
                // added.
                if (selectedImages == null) {
                    selectedImages = new ArrayList<>();
                }
                imageAdapter = new SellerProductImageEditAdapter(StoreProductManagementActivity.this, selectedImages, screenFlowType, isWholesale);
                this.attachImageReorderHelper();
                imageAdapter.imageSelectionListener = this;
                productImagesRecyclerView.setAdapter(imageAdapter);
                imageAdapter.imageClickListener = this;
            }
        }

        // An add in flow 90 opened by a notification builds its images from productDetail's URLs.
        if (destinationScreenId != -1 && screenFlowType == 90) {
            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            }
            productImages = imageModelsFromUrls(productDetail);
            selectedImages.addAll(productImages);
            imageAdapter = new SellerProductImageEditAdapter(StoreProductManagementActivity.this, selectedImages, screenFlowType, isWholesale);
            this.attachImageReorderHelper();
            imageAdapter.imageSelectionListener = this;
            productImagesRecyclerView.setAdapter(imageAdapter);
            imageAdapter.imageClickListener = this;
        }

        // GST choices: a product with a category keeps its own subcategory when it has one;
        // otherwise the spinner's category is used. With nothing selected, position -1 is passed
        // as the id, which shows the see-all text instead of a spinner.
        if (productDetail != null && productDetail.getProduct() != null && productDetail.getProduct().getProductCategoryId() != null && productDetail.getProduct().getProductCategoryId() != 0) {
            if (productDetail.getProduct().getGstSubcategoryId() != 0) {
                refreshGstSubCategories(productDetail.getProduct().getProductCategoryId(), true);
            } else {
                refreshGstSubCategories(productDetail.getProduct().getProductCategoryId(), false);
            }
        } else if (categorySpinner.getSelectedItemPosition() != -1) {
            long categoryId = AppUtils.getCategoryIdByName(((SpinnerAdapter) categorySpinner.getAdapter()).getItem(categorySpinner.getSelectedItemPosition()), StoreProductManagementActivity.this);
            if (categoryId != 0) {
                refreshGstSubCategories(categoryId, false);
            }
        } else {
            refreshGstSubCategories(categorySpinner.getSelectedItemPosition(), false);
        }

        if (productDetail != null) {

            if (screenFlowType == 92) {
                toolbar.findViewById(R.id.share).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.share).setOnClickListener(this);
                toolbar.findViewById(R.id.settings).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.settings).setOnClickListener(this);
                toolbar.findViewById(R.id.faq).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.faq).setOnClickListener(this);
                // The cover image id is taken from the adapter's preselection.
                productDetail.getProduct().setCoverImageId(imageAdapter.productId);
            }
            // Wholesale products keep their description, variants and images fixed, so the
            // controls that change them are hidden.
            if (isWholesale) {
                descriptionDismissTextView.setVisibility(View.GONE);
                addVariantsLayout.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
                productImageView.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.GONE);
                addImagesTextView.setVisibility(View.GONE);
                descriptionText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.border_radius_2dp_white));
            } else {
                descriptionText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.border_radius_2dp));
                gstRow.setVisibility(View.VISIBLE);
                descriptionDismissTextView.setVisibility(View.VISIBLE);
                addVariantsLayout.setVisibility(View.VISIBLE);
                addImagesTextView.setVisibility(View.VISIBLE);
                productImageView.setVisibility(View.VISIBLE);
                if (AppPreferences.getInstance(this).preferences.getBoolean("PREF_TIP_SHOWN_ONE_TIME", false)) {
                    productImageView.setVisibility(View.GONE);
                } else {
                    productImageView.setVisibility(View.VISIBLE);
                }
            }

            productStatus = productDetail.getProduct().getStatus();
            ProductEntity product = productDetail.getProduct();
            if (product.getGstSubCategoryInfo() != null) {
                selectedGstSubCategory = product.getGstSubCategoryInfo();
            }
            String productName = product.getProductName();
            String productDescription = product.getProductDescription();
            String productCategoryName = product.getProductCategoryName();
            List<ProductVariantEntity> productVariantEntityList = productDetail.getVariants();
            productNameInput.setText(productName);
            productNameInput.setEnabled(!isWholesale);
            if (productDescription != null && productDescription.length() > 0) {
                setGstVisibility(true);
                descriptionText.setText(productDescription);
                final int[] lineCount = {0};
                descriptionText.post(new Runnable() {
                    @Override
                    public void run() {
                        lineCount[0] = descriptionText.getLineCount();
                        if (lineCount[0] > 2) {
                            descriptionText.setOnClickListener(new ProductDescriptionClickListener(StoreProductManagementActivity.this));
                        }
                    }
                });
                descriptionText.setEnabled(!isWholesale);
            } else if (isWholesale) {
                descriptionCard.setVisibility(View.GONE);
            }

            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {

                ProductVariantEntity variant = productVariantEntityList.get(0);
                String variantDescription = "";
                if (variant != null) {
                    // The first variant fills the single-price fields: share price into the
                    // selling price field, discount percentage into mrpInput, and quantity.
                    BigDecimal productSharePrice = AppUtils.getSharePrice(variant);
                    BigDecimal productSellingPrice = AppUtils.getDiscountPercentageDecimal(variant);
                    long qty = variant.getProductVariantQuantity();
                    costPriceField.setText(productSharePrice != null ? String.valueOf(productSharePrice) : "");
                    mrpInput.setText(String.valueOf(productSellingPrice));
                    setQuantityInputState(String.valueOf(qty).equalsIgnoreCase("100000"), String.valueOf(qty));

                    if (isWholesaleStoreEnabled()) {
                        // What a reseller pays is the wholesale selling price plus commission,
                        // plus tax when the seller is registered with a subcategory, rounded up:
                        // 500 plus 50 plus 27.5 gives 578.
                        BigDecimal customerPaysCalculation = variant.getProductVariantWholesaleSellingPrice().add(variant.getProductVariantShop101Commission());
                        BigDecimal tax = BigDecimal.ZERO;
                        if (null != selectedGstSubCategory && AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)) {
                            tax = AppUtils.calculateTax(customerPaysCalculation, AppUtils.getStoreShippingCharges(this), AppUtils.getGstSlabMap(selectedGstSubCategory));
                        }
                        customerPaysCalculation = customerPaysCalculation.add(tax).setScale(0, RoundingMode.UP);
                        wholesaleSellingPriceInput.setText(String.format("%s%s", variant.getProductVariantWholesaleSellingPrice(), ""));
                        commissionText.setText(getResources().getString(R.string.price_value, variant.getProductVariantShop101Commission()));
                        amountResellerPaysTextView.setText(getResources().getString(R.string.price_value, customerPaysCalculation));
                    }
                    if ((variant.getProductVariantWholesaleCostPrice() != null) && (variant.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0)) {
                        if (variant.getProductVariantWholesaleCostPrice().compareTo(variant.getProductVariantRevisedWholesaleCostPrice()) == 0) {
                            costPriceTextView.setText(getResources().getString(R.string.price_value, variant.getProductVariantWholesaleCostPrice()));
                        } else {
                            costPriceTextView.setText(getResources().getString(R.string.price_value, variant.getProductVariantRevisedWholesaleCostPrice()));
                        }
                        marginInput.setText(getResources().getString(R.string.price_value, variant.getProductVariantSellerMargin()));
                    } else {
                        costPriceCard.setVisibility(View.GONE);
                    }
                }

                if (variant != null) {
                    variantDescription = variant.getProductVariantDescription();
                }

                // More than one variant, or a single variant with a description, means variant
                // mode; a single variant with an empty description is the single-price form.
                if (productVariantEntityList.size() > 1 || !variantDescription.isEmpty()) {
                    gstRow.setVisibility(View.GONE);
                    emptyVariantLayout.setVisibility(View.GONE);
                    customerPaysCalculationLayout.setVisibility(View.GONE);
                    variantRecyclerView.setVisibility(View.VISIBLE);
                    variantAdapter = new ProductVariantEditAdapter(StoreProductManagementActivity.this, product, productVariantEntityList, false);
                    variantRecyclerView.setAdapter(variantAdapter);
                    variantAdapter.listener = this;
                    costPriceCard.setVisibility(View.GONE);
                    if (isWholesaleStoreEnabled()) {
                        priceCard.setVisibility(View.GONE);
                    }
                } else {
                    emptyVariantLayout.setVisibility(View.VISIBLE);
                    if (isWholesale) {
                        customerPaysCalculationLayout.setVisibility(View.VISIBLE);
                        gstRow.setVisibility(View.GONE);
                    } else {
                        gstRow.setVisibility(View.VISIBLE);
                        customerPaysCalculationLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                emptyVariantLayout.setVisibility(View.VISIBLE);
                if (isWholesale) {
                    customerPaysCalculationLayout.setVisibility(View.VISIBLE);
                    gstRow.setVisibility(View.GONE);
                } else {
                    gstRow.setVisibility(View.VISIBLE);
                    customerPaysCalculationLayout.setVisibility(View.GONE);
                }
            }
            // The details section opens when there is a description or a non-zero discount.
            Boolean hasValidSellingPrice = false;
            if (mrpInput.getText().toString().length() > 0 && AppUtils.parseBigDecimal(mrpInput.getText().toString()).compareTo(BigDecimal.ZERO) != 0) {
                hasValidSellingPrice = true;
            }
            if (descriptionText.getText().toString().length() > 0 || hasValidSellingPrice) {
                AppUtils.setDrawableAt(expandArrowTextView, R.drawable.ic_up_arrow_black, this, 1);
                hasContent = true;
                containerLayout.setVisibility(View.VISIBLE);
            }

            setupCategorySpinner(productCategoryName);

        }

        // The caption of a single Instagram post becomes the description.
        if (!instagramBulkUpload) {
            if (instagramProductElements != null) {
                if (instagramProductElements.getInstagramCaption() != null && instagramProductElements.getInstagramCaption().length() > 0) {
                    setGstVisibility(true);
                    descriptionText.setText(instagramProductElements.getInstagramCaption());
                }
            }
        }
        // The add flows and flow 92 show the variant and image controls for non-wholesale
        // products; flow 95 hides the add-images link.
        if (screenFlowType == 92 || screenFlowType == 90
                || screenFlowType == 91 || screenFlowType == 94
                || screenFlowType == 93) {
            if (!isWholesale) {
                addVariantsLayout.setVisibility(View.VISIBLE);
                productImageView.setVisibility(View.VISIBLE);
                // The tooltip image is hidden once it has been shown, or when a notification
                // opened the screen.
                if (AppPreferences.getInstance(this).preferences.getBoolean("PREF_TIP_SHOWN_ONE_TIME", false) || destinationScreenId != -1) {
                    productImageView.setVisibility(View.GONE);
                }

                addImagesTextView.setVisibility(View.VISIBLE);
            } else {
                addVariantsLayout.setVisibility(View.GONE);
                productImageView.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.GONE);
                addImagesTextView.setVisibility(View.GONE);
            }
        } else {
            addImagesTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the screen for its flow and fills it. Extras are read only into fields that are
     * still null, so a second run after fetchProduct keeps the fetched product. It ends in
     * populateProductDetails, or finishes when there is neither a product nor images and no
     * destination id.
     */
    public final void setupScreen() {
        // The category spinner starts on the default category and the quantity on 10; for existing
        // products, populateProductDetails later sets both from the product.
        setupCategorySpinner("default");
        setQuantityInputState(false, "10");
        final Bundle extras = getIntent().getExtras();
        if (extras.containsKey("BUNDLE_PRODUCT") && productDetail == null) {
            productDetail = (StoreProductDetail) Parcels.unwrap(extras.getParcelable("BUNDLE_PRODUCT"));
        }

        if (extras.containsKey("BUNDLE_PRODUCT_IMAGE_LIST") && productImages == null) {
            productImages = (List<SellerProductImageModel>) Parcels.unwrap(extras.getParcelable("BUNDLE_PRODUCT_IMAGE_LIST"));
        }

        if (extras.containsKey("BUNDLE_INSTAGRAM_PRODUCT_ELEMENT")) {
            instagramElements2 = (List<InstagramProductElements>) Parcels.unwrap(extras.getParcelable("BUNDLE_INSTAGRAM_PRODUCT_ELEMENT"));
            // The first Instagram element is the post being added, and the product and pending
            // fields point at the same list.
            instagramProductElements = instagramProduct = instagramElements2.get(0);
            instagramProducts = pendingInstagramProducts = instagramElements2;
        }

        if (extras.containsKey("BUNDLE_INSTAGRAM_BULK_UPLOAD")) {
            instagramBulkUpload = extras.getBoolean("BUNDLE_INSTAGRAM_BULK_UPLOAD");
        }
        if (screenFlowType == 92 || screenFlowType == 95) {
            setupAppToolbar(0, getResources().getString(R.string.edit_product_details), R.layout.layout_toolbar_store_product_management_existing_product);
            setBottomActionButtons(null, getResources().getString(R.string.save));
        } else {
            if (toolbar == null) {
                setupAppToolbar(0, getResources().getString(R.string.add_product_details), R.layout.layout_toolbar_store_product_management_existing_product);
            }
            progressCountTextView = (CustomTextView) toolbar.findViewById(R.id.progress_count);
            if (screenFlowType == 94) {
                if (pendingUploads == null) {
                    pendingUploads = new ArrayList<>();
                }
                initialProductImageList = productImages;
                // Position is handled products plus one and total is handled plus remaining, so 2
                // handled with 3 images left shows 3/5. On the last product the buttons become
                // Save and Save and share.
                int currentPosition = 1 + pendingUploads.size();
                int totalProducts = pendingUploads.size() + productImages.size();
                progressCountTextView.setText(currentPosition + "/" + totalProducts);
                progressCountTextView.setVisibility(View.VISIBLE);
                progressBar.setMax(totalProducts);
                progressBar.setProgress(currentPosition);
                progressBar.setVisibility(View.VISIBLE);
                String leftEnabledText = getResources().getString(R.string.skip_text);
                String rightEnabledText = getResources().getString(R.string.save);

                if (currentPosition == totalProducts) {
                    leftEnabledText = getResources().getString(R.string.save);
                    rightEnabledText = getResources().getString(R.string.save_and_share);
                }
                setBottomActionButtons(leftEnabledText, rightEnabledText);
            } else {

                progressCountTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                String leftEnabledText = getResources().getString(R.string.save);
                String rightEnabledText = getResources().getString(R.string.save_and_share);


                // Flow 91 handling more than one post one at a time offers Skip and Save; a single
                // post or a bulk upload offers Save and Save and share.
                if (screenFlowType == 91) {

                    availableInstagramProducts = instagramElements2;
                    if (availableInstagramProducts != null) {
                        if (instagramBulkUpload) {
                            leftEnabledText = getResources().getString(R.string.save);
                            rightEnabledText = getResources().getString(R.string.save_and_share);
                        } else {
                            if (instagramElements2 != null && instagramElements2.size() > 1) {
                                leftEnabledText = getResources().getString(R.string.skip_text);
                                rightEnabledText = getResources().getString(R.string.save);
                            } else {
                                leftEnabledText = getResources().getString(R.string.save);
                                rightEnabledText = getResources().getString(R.string.save_and_share);
                            }
                        }
                    } else {
                        leftEnabledText = getResources().getString(R.string.save);
                        rightEnabledText = getResources().getString(R.string.save_and_share);
                    }

                }
                setBottomActionButtons(leftEnabledText, rightEnabledText);
            }
        }

        // Unless the save-and-share preference is on, a single Save button replaces whatever was
        // set above.
        if (!AppPreferences.getInstance(this).preferences.getBoolean("SHOW_PRODUCT_SAVE_AND_SHARE_BUTTON", false)) {
            setBottomActionButtons(null, getResources().getString(R.string.save));
        }

        // Without images from the extras, they are rebuilt from the product's URLs.
        if (productImages == null) {
            if (productDetail != null) {
                List<SellerProductImageModel> sellerProductImageModelList = imageModelsFromUrls(productDetail);

                productImages = imageModelsFromUrls(productDetail);
                populateProductDetails();
            } else {
                if (destinationScreenId == -1) {
                    FirebaseCrashlytics.getInstance().recordException(new NullPointerException(new StringBuilder("Both, product detail and product images model are null. Finishing.Store ID")
                            .append(AppUtils.getStoreId(this)).toString()));
                    finish();
                } else {
                    populateProductDetails();
                }
            }
        } else {
            populateProductDetails();
        }
        // The page view is sent once per activity.
        if (!initialized) {
            initialized = true;
            onReturnFromBackground();
        }
    }

    @Override
    public void onSessionCleared() {

    }


    /**
     * Rebuilds the GST subcategory choice for a category. With
     * isDoNotRefreshSelectedGstSubCategory set, the product keeps its own subcategory, shown as
     * text. Otherwise the category's subcategories come from the cached categories: when it has
     * some, the spinner lists them and preselects the first; when it has none, or the id is -1, a
     * text link replaces the spinner.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshGstSubCategories(long storeProductCategoryId, boolean isDoNotRefreshSelectedGstSubCategory) {
        if (cachedGstSubCategories != null) cachedGstSubCategories.clear();

        if (!isDoNotRefreshSelectedGstSubCategory) {
            if (storeProductCategoryId != -1) {
                List<ProductCategory> cachedCategories = AppUtils.getCachedCategories(this);
                ProductCategory selectedCategory = null;
                for (ProductCategory productCategory : cachedCategories) {
                    if (productCategory.getProductCategoryId() == storeProductCategoryId) {
                        selectedCategory = productCategory;
                        break;
                    }
                }
                // The category's list is copied and a placeholder appended as the last item. Its
                // label follows is_gst_mandatory, and it is not appended again if it is already
                // last.
                if (selectedCategory != null && selectedCategory.getGstSubcategoryInfoList() != null && selectedCategory.getGstSubcategoryInfoList().size() > 0) {
                    cachedGstSubCategories.addAll(selectedCategory.getGstSubcategoryInfoList());
                    if (cachedGstSubCategories != null && cachedGstSubCategories.size() > 0) {
                        gstSpinner.setEnabled(!isWholesale);
                        gstSpinner.setVisibility(View.VISIBLE);
                        gstClassificationText.setVisibility(View.GONE);
                        GSTSubCategoryModel gstDummyModelMessage = new GSTSubCategoryModel();
                        if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false)) {
                            gstDummyModelMessage.setGstSubcategoryName(getResources().getString(R.string.add_more_gst_classification));
                            if (!cachedGstSubCategories.get(cachedGstSubCategories.size() - 1)
                                    .getGstSubcategoryName().equals(getResources()
                                            .getString(R.string.add_more_gst_classification))) {
                                cachedGstSubCategories.add(gstDummyModelMessage);
                            }
                        } else {
                            gstDummyModelMessage.setGstSubcategoryName(getResources().getString(R.string.gst_removed_add_more_gst_classification));
                            if (!cachedGstSubCategories.get(cachedGstSubCategories.size() - 1)
                                    .getGstSubcategoryName().equals(getResources()
                                            .getString(R.string.gst_removed_add_more_gst_classification))) {
                                cachedGstSubCategories.add(gstDummyModelMessage);
                            }
                        }
                        gstSubCategoryAdapter = new GstSpinnerAdapter(StoreProductManagementActivity.this, R.layout.custom_spinner_item, cachedGstSubCategories);
                        gstSpinner.setPrompt("Select...");
                        gstSpinner.setAdapter(gstSubCategoryAdapter);

                        // The first subcategory is preselected and the prices are recomputed with
                        // it.
                        selectedGstSubCategory = cachedGstSubCategories.get(0);
                        int selectedGstSubCategoryPosition = 0;
                        if (isDoNotRefreshSelectedGstSubCategory) {
                            GSTSubCategoryModel productDetailGstSubCategory = productDetail.getProduct().getGstSubCategoryInfo();
                            selectedGstSubCategoryPosition = gstSubCategoryAdapter.getPosition(productDetailGstSubCategory);
                            gstSpinner.setSelection(selectedGstSubCategoryPosition);
                            selectedGstSubCategory = productDetailGstSubCategory;
                        }
                        // Force update price and GST data
                        updatePriceAndGst();

                        gstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // The last item opens the full GST classification screen
                                if (position == cachedGstSubCategories.size() - 1) {
                                    gstSpinner.setSelection(0);
                                    long productId = 0;
                                    long storeProductCategoryId = 0;

                                    if (productDetail != null && productDetail.getProduct() != null) {
                                        if (productDetail.getProduct().getProductId() != null)
                                            productId = UiUtils.getProductIdFromDetail(productDetail);
                                        if (productDetail.getProduct().getProductCategoryId() != null)
                                            storeProductCategoryId = productDetail.getProduct().getProductCategoryId();
                                    }
                                    ComponentActivity activity = StoreProductManagementActivity.this;
                                    Intent gstClassificationIntent;

                                    gstClassificationIntent = ProductGSTClassificationActivity.createIntent(activity,
                                            "isFromNormalProductCreation", null, productId, storeProductCategoryId, activity);
                                    activity.startActivityForResult(gstClassificationIntent, 888);
                                } else {
                                    // Any other item becomes the selected subcategory, and the
                                    // prices are recomputed.
                                    gstSpinner.setSelection(position);
                                    selectedGstSubCategory = cachedGstSubCategories.get(position);
                                    updatePriceAndGst();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                } else {
                    // No cached category or no subcategories: the text asks for a classification,
                    // or for wholesale products says the product is not classified, and it is
                    // disabled for wholesale products.
                    gstSpinner.setVisibility(View.GONE);
                    gstClassificationText.setTextColor(getResources().getColor(R.color.theme_secondary));
                    gstClassificationText.setVisibility(View.VISIBLE);
                    gstClassificationText.setEnabled(!isWholesale);
                    if (isWholesale) {
                        if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                            gstClassificationText.setText(getResources().getString(R.string.gst_not_classified));
                        else
                            gstClassificationText.setText(getResources().getString(R.string.gst_removed_gst_not_classified));
                    } else {
                        if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                            gstClassificationText.setText(getResources().getString(R.string.see_all_gst_classification));
                        else
                            gstClassificationText.setText(getResources().getString(R.string.gst_removed_see_all_gst_classification));
                    }
                }
            } else {
                gstSpinner.setVisibility(View.GONE);
                gstClassificationText.setTextColor(getResources().getColor(R.color.theme_secondary));
                gstClassificationText.setVisibility(View.VISIBLE);
                if (isWholesale) {
                    if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                        gstClassificationText.setText(getResources().getString(R.string.gst_not_classified));
                    else
                        gstClassificationText.setText(getResources().getString(R.string.gst_removed_gst_not_classified));
                } else {
                    if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                        gstClassificationText.setText(getResources().getString(R.string.see_all_gst_classification));
                    else
                        gstClassificationText.setText(getResources().getString(R.string.gst_removed_see_all_gst_classification));
                }
            }
        } else {
            // GST Hack
            GSTSubCategoryModel productDetailGstSubCategory = productDetail.getProduct().getGstSubCategoryInfo();
            if (productDetailGstSubCategory != null) {
                gstClassificationText.setTextColor(getResources().getColor(R.color.theme_primary));
                GSTSubCategoryModel gstSubCategoryModel = AppUtils.getGstClassification(StoreProductManagementActivity.this);
                // When the product's subcategory is the stored classification, the text says a
                // classification was requested; otherwise it names the subcategory and the prices
                // are recomputed with it.
                if (productDetailGstSubCategory.getGstSubcategoryId() == gstSubCategoryModel.getGstSubcategoryId()) {
                    gstClassificationText.setText("GST Classification Requested");
                } else {
                    selectedGstSubCategory = productDetailGstSubCategory;
                    // Force update price and GST data
                    updatePriceAndGst();
                    gstClassificationText.setText(productDetailGstSubCategory.getGstSubcategoryName());
                }
                // GST Hack ends
                gstSpinner.setVisibility(View.GONE);
                gstClassificationText.setVisibility(View.VISIBLE);
                gstClassificationText.setEnabled(!isWholesale);
            }
        }
    }

    /**
     * Recomputes the buyer prices from selling price and discount, and the GST-inclusive
     * suggestions. Here costPrice holds the selling price field and mrpPrice holds the discount
     * percentage from mrpInput.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public final void updatePriceAndGst() {
        if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false) &&
                AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)
                && selectedGstSubCategory != null) {
            gstLabel.setVisibility(View.VISIBLE);
            gstInclusionDisclaimerTextView.setVisibility(View.VISIBLE);
            gstHintTextView.setVisibility(View.VISIBLE);
            gstSuggestionLayout.setVisibility(View.VISIBLE);
        } else {
            gstLabel.setVisibility(View.GONE);
            gstInclusionDisclaimerTextView.setVisibility(View.GONE);
            gstHintTextView.setVisibility(View.GONE);
            gstSuggestionLayout.setVisibility(View.GONE);
        }

        String costPriceText = costPriceField.getText().toString();
        String mrpText = mrpInput.getText().toString();
        BigDecimal costPrice = AppUtils.parseBigDecimal(costPriceText);
        BigDecimal mrpPrice = AppUtils.parseBigDecimal(mrpText);

        // With GST, wholesale products add the revised cost used for GST and round up; a zero
        // price leaves the price views unchanged.
        if (selectedGstSubCategory != null && AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)) {
            if (isWholesale) {
                costPrice = ((ProductVariantEntity) productDetail.getVariants().get(0)).getProductVariantRevisedWholesaleCostPriceForGSTCalculation().add(costPrice).setScale(0, RoundingMode.UP);
            }

            if (costPrice.compareTo(BigDecimal.ZERO) != 0) {
                costPriceText = String.valueOf(costPrice);
                mrpPrice = AppUtils.parseBigDecimal(mrpText);
                if (AppUtils.parseBigDecimal(costPriceText).compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal gstBaseAmount = AppUtils.parseBigDecimal(costPriceText);
                    BigDecimal totalTaxCharge = AppUtils.getGstChargeTotal(productDetail, this);

                    Map<String, Long> slabUpperLimitVsTaxMap = AppUtils.getGstSlabMap(selectedGstSubCategory);
                    // Tax on the base price uses AppUtils.getGstChargeTotal's amount and the
                    // subcategory's slabs; base plus tax, rounded up, is the GST-inclusive price.
                    BigDecimal calculatedTax = AppUtils.calculateTax(gstBaseAmount, totalTaxCharge, slabUpperLimitVsTaxMap);
                    BigDecimal inclusiveCostPrice = AppUtils.parseBigDecimal(costPriceText).add(calculatedTax).setScale(0, RoundingMode.UP);
                    BigDecimal discountPercent = AppUtils.grossUpAmount(inclusiveCostPrice, mrpPrice);

                    discountPercentText.setText(String.valueOf(discountPercent));
                    addImagesTextView2.setText(String.valueOf(inclusiveCostPrice));

                    if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false) && !isWholesale) {
                        gstInclusivePricesHeaderLayout.setVisibility(View.VISIBLE);
                        gstInclusivePricesLayout.setVisibility(View.VISIBLE);

                        Map<String, Long> gstSlabMap = selectedGstSubCategory.getGstSlabUpperLimitVsTaxMap();
                        Pattern pattern = AppUtils.INVALID_SLUG_PATTERN;

                        BigDecimal codShippingCharges;
                        ArrayList<BigDecimal> suggestedPrices = new ArrayList<>();
                        BigDecimal sellingPrice;
                        BigDecimal newSellingPrice;
                        BigDecimal sellingPriceWithoutGSTFromGSTEngine;
                        sellingPriceWithoutGSTFromGSTEngine = inclusiveCostPrice;
                        BigDecimal calculatedNewSellingPriceForCompare;

                        codShippingCharges = AppUtils.getStoreCodAndShippingCharges(StoreProductManagementActivity.this);
                        BigDecimal newSellingPriceForCompareWithPosition = BigDecimal.ZERO;

                        ArrayList<PrettyPriceSuggestionRangeModel> chargesList = new ArrayList<>();

                        // Price ranges around each slab boundary that must not be suggested
                        if (gstSlabMap.size() > 1) {
                            // Unacceptable ranges straddle each slab boundary. Upper limits are
                            // sorted and the highest is dropped; rates are sorted separately and
                            // paired with the limits by rank. For a limit of 1000, charges of 50
                            // and rates of 5 and 12, the range runs from 950 times 1.05 rounded
                            // up, 998, to 950 times 1.12, 1064.
                            ArrayList<BigDecimal> upperLimitList = new ArrayList<>();
                            ArrayList<BigDecimal> taxList = new ArrayList<>();
                            for (Map.Entry<String, Long> entry : gstSlabMap.entrySet()) {
                                upperLimitList.add(new BigDecimal(entry.getKey()));
                                taxList.add(BigDecimal.valueOf(entry.getValue()));
                            }
                            Collections.sort(upperLimitList);
                            upperLimitList.remove(upperLimitList.size() - 1);
                            Collections.sort(taxList);
                            int index = 0;
                            for (BigDecimal upperLimit : upperLimitList) {
                                BigDecimal totalCharge = upperLimit.subtract(codShippingCharges);
                                BigDecimal lowerRange = totalCharge
                                        .multiply(BigDecimal.ONE.add(taxList.get(index).divide(new BigDecimal(100), 2, RoundingMode.DOWN)))
                                        .setScale(0, RoundingMode.UP);
                                BigDecimal upperRange = totalCharge.multiply(BigDecimal.ONE.add(taxList.get(++index).divide(new BigDecimal(100), 2, RoundingMode.UP)))
                                        .setScale(0, RoundingMode.UP);
                                PrettyPriceSuggestionRangeModel tempModel = new PrettyPriceSuggestionRangeModel();
                                tempModel.setRangeLowerLimit(lowerRange);
                                tempModel.setRangeUpperLimit(upperRange);
                                chargesList.add(tempModel);
                                Log.i("unacceptable range", UiUtils.newBuilderFromString("(").append(tempModel.getRangeLowerLimit().toString()).append(", ").append(tempModel.getRangeUpperLimit().toString()).append(")").toString());
                            }
                        }

                        newSellingPrice = sellingPriceWithoutGSTFromGSTEngine;
                        BigDecimal priceDiff;
                        BigDecimal interval = new BigDecimal(50);
                        BigDecimal minRange = new BigDecimal(50);
                        boolean isRoundedUpOrDown = false;

                        // Rounds up first, then down, until two suggested prices are found
                        while (suggestedPrices.size() != 2) {
                            if (!isRoundedUpOrDown) {
                                // Upward pass: step to the next ten-boundary. A candidate is kept
                                // when it is at most 50 above the inclusive price, lies outside
                                // the unacceptable ranges, and comes back unchanged from the GST
                                // round trip, backward to the untaxed base and forward again.
                                // Going more than 50 above switches to the downward pass, starting
                                // from the inclusive price.
                                long roundedSellingPrice = AppUtils.stepToTenBoundary(newSellingPrice.longValue(), true);
                                sellingPrice = BigDecimal.valueOf(roundedSellingPrice);
                                priceDiff = sellingPrice.subtract(sellingPriceWithoutGSTFromGSTEngine);
                                BigDecimal calculatedFromGSTEngine = AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                        .getUntaxedBaseAmount().add(AppUtils.calculateTax(AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                                .getUntaxedBaseAmount().setScale(0, RoundingMode.UP), AppUtils.getStoreCodAndShippingCharges(this), gstSlabMap))
                                        .setScale(0, RoundingMode.UP);

                                isRoundedUpOrDown = priceDiff.compareTo(minRange) == 1;
                                if (!isRoundedUpOrDown) {
                                    calculatedNewSellingPriceForCompare = sellingPrice;
                                    newSellingPriceForCompareWithPosition = sellingPrice;
                                    boolean isUnacceptableRange = AppUtils.isPriceInSuggestedRange(newSellingPriceForCompareWithPosition, chargesList);
                                    if (!isUnacceptableRange) {
                                        boolean areEqual = calculatedFromGSTEngine.compareTo(calculatedNewSellingPriceForCompare) == 0;
                                        if (areEqual) {
                                            suggestedPrices.add(newSellingPriceForCompareWithPosition);
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        } else {
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        }
                                    } else {
                                        newSellingPrice = newSellingPriceForCompareWithPosition;
                                    }
                                } else {
                                    newSellingPrice = sellingPriceWithoutGSTFromGSTEngine;
                                }
                            }

                            if (isRoundedUpOrDown) {
                                // Downward pass: the same tests, stepping down. Going more than 50
                                // below ends the search, possibly with fewer than two suggestions.
                                // With an inclusive price of 437, the upward pass stops past 487
                                // and the downward pass below 387.
                                long roundedSellingPrice = AppUtils.stepToTenBoundary(newSellingPrice.longValue(), false);
                                sellingPrice = BigDecimal.valueOf(roundedSellingPrice);
                                priceDiff = sellingPriceWithoutGSTFromGSTEngine.subtract(sellingPrice);
                                BigDecimal calculatedFromGSTEngine = AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                        .getUntaxedBaseAmount().add(AppUtils.calculateTax(AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                                .getUntaxedBaseAmount().setScale(0, RoundingMode.UP), AppUtils.getStoreCodAndShippingCharges(this), gstSlabMap))
                                        .setScale(0, RoundingMode.UP);

                                boolean isBreak = priceDiff.compareTo(interval) == 1;
                                if (isBreak) {
                                    break;
                                } else {
                                    calculatedNewSellingPriceForCompare = sellingPrice;
                                    newSellingPriceForCompareWithPosition = sellingPrice;
                                    boolean isUnacceptableRange = AppUtils.isPriceInSuggestedRange(newSellingPriceForCompareWithPosition, chargesList);
                                    if (!isUnacceptableRange) {
                                        boolean areEqual = calculatedFromGSTEngine.compareTo(calculatedNewSellingPriceForCompare) == 0;
                                        if (areEqual) {
                                            suggestedPrices.add(newSellingPriceForCompareWithPosition);
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        } else {
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        }
                                    } else {
                                        newSellingPrice = newSellingPriceForCompareWithPosition;
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < suggestedPrices.size(); i++) {
                            Log.i("Suggested Price", suggestedPrices.get(i).toString());
                        }


                        // The exact inclusive price always leads the list, so up to three prices
                        // show; the first is bold with a marker, and unused views are hidden.
                        suggestedPrices.add(0, inclusiveCostPrice);

                        amountPicker.prices = suggestedPrices;
                        for (int index = 0; index < suggestedPrices.size(); index++) {
                            String time = "";
                            if (index == 0) {
                                time = UiUtils.newBuilderFromString("").append(AppUtils.codePointToString(9642)).toString();
                                amountPicker.priceViews.get(index).setTypeface(null, Typeface.BOLD);
                            } else {
                                amountPicker.priceViews.get(index).setTypeface(null, Typeface.NORMAL);
                            }
                            time = UiUtils.concatTwoStringsBuilder(time, "\n").append(suggestedPrices.get(index).toString()).toString();
                            amountPicker.priceViews.get(index).setText(time);
                            amountPicker.priceViews.get(index).setVisibility(View.VISIBLE);
                        }
                        for (int index = suggestedPrices.size(); index < 3; index++) {
                            amountPicker.priceViews.get(index).setVisibility(View.GONE);
                        }
                    } else {
                        gstInclusivePricesHeaderLayout.setVisibility(View.GONE);
                        gstInclusivePricesLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // Without GST, wholesale products add the plain wholesale cost, and the retail view
            // shows the price grossed up by the discount.
            if (isWholesale) {
                costPrice = ((ProductVariantEntity) productDetail.getVariants().get(0)).getProductVariantWholesaleCostPrice().add(costPrice).setScale(0, RoundingMode.UP);
            }
            BigDecimal discountPercent = AppUtils.grossUpAmount(costPrice, mrpPrice);
            discountPercentText.setText(String.valueOf(discountPercent));
            addImagesTextView2.setText(String.valueOf(costPrice));
        }
    }

    /**
     * This method sets up the category spinner by fetching the category names and showing
     * them in the spinner, the method also adds a static category item to the spinner
     * by which user can add a category of their choice.
     *
     * @param currentCategoryNameFromLocalDb : nom de catégorie à sélectionner automatiquement.
     */
    public final void setupCategorySpinner(String currentCategoryNameFromLocalDb) {
        // categoryListReady stays false while the spinner is rebuilt, and onItemSelected does
        // nothing until it is true again.
        categoryListReady = false;
        List<String> categoryNamesList = AppUtils.getCategoryNames(this);
        String categorySpinnerAddItem = getResources().getString(R.string.category_list_spinner_add_product_category_item);
        // The add-category item goes last, so its position equals the count of category names that
        // onItemSelected compares against.
        categoryNamesList.add(categorySpinnerAddItem);

        ArrayAdapter<String> categoryAdapter;
        categoryAdapter = new SpinnerAdapter(StoreProductManagementActivity.this, R.layout.custom_spinner_item, categoryNamesList);
        categorySpinner.setAdapter(categoryAdapter);

        /** Ceci est fait quand on n'a pas de catégorie concrete, seulement Uncategorized.*/
        if (categoryNamesList.size() > 2) {
            categorySpinner.setVisibility(View.VISIBLE);
            addNewCategoryTextView.setVisibility(View.GONE);
        } else if (categoryNamesList.size() < 2) {
            categorySpinner.setVisibility(View.GONE);
            addNewCategoryTextView.setVisibility(View.VISIBLE);
        } else {
            // Exactly one real category: the spinner is hidden when that category is
            // Uncategorized, e.g. Uncategorized plus the add item, and the add-category link shows
            // instead.
            boolean isUncategorised = false;

            // On vérifie si Uncategorized est dans la liste
            for (String categoryName : categoryNamesList) {
                if (categoryName.equalsIgnoreCase("Uncategorized")) {
                    isUncategorised = true;
                }
            }
            if (isUncategorised) {
                categorySpinner.setVisibility(View.GONE);
                addNewCategoryTextView.setVisibility(View.VISIBLE);
            } else {
                categorySpinner.setVisibility(View.VISIBLE);
                addNewCategoryTextView.setVisibility(View.GONE);
            }
        }

        if (currentCategoryNameFromLocalDb != null) {
            int categorySpinnerPosition;

            // The value default resolves to the app's default category name.
            if (currentCategoryNameFromLocalDb.equalsIgnoreCase("default"))
                categorySpinnerPosition = categoryAdapter.getPosition(AppUtils.getDefaultCategory(this));
            else
                categorySpinnerPosition = categoryAdapter.getPosition(currentCategoryNameFromLocalDb);

            // When the name is not found, the first entry is selected if there are real choices,
            // but -1 is kept with at most one category.
            if (categorySpinnerPosition != -1) {
                selectedCategoryPosition = categorySpinnerPosition;
            } else if (categoryNamesList.size() <= 2) {
                selectedCategoryPosition = categorySpinnerPosition;
            } else
                selectedCategoryPosition = 0;

            categorySpinner.setSelection(selectedCategoryPosition);
            // The listener is attached after the selection is set, and only when a name was given.
            categorySpinner.setOnItemSelectedListener(this);
        }
        categoryListReady = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Keeps the price fields in step while the seller types; there is one instance per field, and
     * afterTextChanged switches on that field's id.
     */
    public class ProductTextWatcher implements TextWatcher {

        /**
         * The field this watcher was attached to.
         */
        public View myView;

        public ProductTextWatcher(View view) {
            this.myView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank text becomes an empty string, so the parsers never see only whitespace.
            String msg = "";
            if (!s.toString().trim().isEmpty()) {
                msg = s.toString();
            }

            switch (myView.getId()) {
                case R.id.price_you_want_from_reseller_edit_text:
                    // Typing a wholesale price recomputes the breakdown; clearing it blanks the
                    // commission, total and GST texts.
                    if (!(s.toString().trim().equalsIgnoreCase(""))) {
                        int priceUpdateId = StoreProductManagementActivity.PRICE_UPDATE_ID;
                        updatePriceBreakdown();
                    } else {
                        commissionText.setText("");
                        amountResellerPaysTextView.setText("");
                        gstAmountText.setText("");
                    }
                    break;
                case R.id.product_discount_percent_edit_text_store_product_management_activity:
                    // Discount field: the base price is the customer-pays text for wholesale
                    // products and the selling price otherwise. With a base of 450 and a discount
                    // of 10, the website views get the grossed-up price, 450 and 10.
                    String price = "";
                    if (isWholesale) {
                        if (customerPaysTextView.getText() != null) {
                            price = customerPaysTextView.getText().toString();
                        }
                    } else {
                        if (costPriceField.getText() != null) {
                            price = costPriceField.getText().toString();
                        }
                    }

                    BigDecimal custmerPays = AppUtils.parseBigDecimal(price.replace(getResources().getString(R.string.rupee_symbol), ""));
                    BigDecimal discount = AppUtils.parseBigDecimal(msg);
                    if (custmerPays.compareTo(BigDecimal.ZERO) != 0) {

                        BigDecimal mrp = AppUtils.grossUpAmount(custmerPays, discount);
                        discountPercentText.setText(String.valueOf(mrp));

                        showWebsitePrice(StoreProductManagementActivity.this, mrp, custmerPays, discount);
                    }
                    break;
                case R.id.product_discounted_price_edit_text_store_product_management_activity:
                    // Selling price field: when empty, the error shows and the form scrolls to it;
                    // otherwise the website price is shown and the error hidden. The GST
                    // suggestions are recomputed unless taxRateListener is writing this field
                    // itself.
                    if (s.toString().trim().isEmpty()) {
                        deliveryText.setVisibility(View.VISIBLE);
                        deliveryText.setText(R.string.price_cannot_be_empty);
                        scrollToOffset((int) FeedUtils.getOffsetWithinScrollView((ViewGroup) deliveryText.getParent(), deliveryText.getY()), 500);
                    } else {
                        String price1 = "";
                        if (mrpInput.getText() != null) {
                            price1 = mrpInput.getText().toString();
                        }
                        BigDecimal discountedPrice1 = AppUtils.parseBigDecimal(msg);
                        BigDecimal mrp1 = AppUtils.parseBigDecimal(price1);
                        if (discountedPrice1.compareTo(BigDecimal.ZERO) != 0) {

                            BigDecimal discountPercent = AppUtils.grossUpAmount(discountedPrice1, mrp1);
                            showWebsitePrice(StoreProductManagementActivity.this, discountPercent, discountedPrice1, mrp1);
                        }
                        deliveryText.setVisibility(View.GONE);
                    }
                    if (isPriceSyncAllowed)
                        updatePriceAndGst();
                    break;
                case R.id.product_margin_edit_text:
                    // Margin field: customer pays is the margin plus the cost text, both without
                    // the rupee symbol, so 300 and 45 show 345; the website price is then shown
                    // with the discount from mrpInput.
                    if (!s.toString().trim().isEmpty()) {
                        String costPrice = "";
                        if (costPriceTextView.getText() != null)
                            costPrice = costPriceTextView.getText().toString();

                        String margin = "";
                        if (mrpInput.getText() != null)
                            margin = mrpInput.getText().toString();

                        BigDecimal shopperProfit = AppUtils.parseBigDecimal(margin);
                        BigDecimal sellerMargin = AppUtils.parseBigDecimal(msg.replace(StoreProductManagementActivity.this.getResources().getString(R.string.rupee_symbol), ""));
                        BigDecimal calculatedSellingPrice = AppUtils.parseBigDecimal(costPrice.replace(StoreProductManagementActivity.this.getResources().getString(R.string.rupee_symbol), ""));

                        customerPaysTextView.setText(getString(R.string.amount_with_rupee, (sellerMargin.add(calculatedSellingPrice))));
                        BigDecimal discountedPrice = AppUtils.parseBigDecimal((customerPaysTextView.getText() == null ? "" : customerPaysTextView.getText().toString()).replace(getResources().getString(R.string.rupee_symbol), ""));
                        if (discountedPrice.compareTo(BigDecimal.ZERO) != 0) {
                            BigDecimal discountPercent = AppUtils.grossUpAmount(discountedPrice, shopperProfit);
                            showWebsitePrice(StoreProductManagementActivity.this, discountPercent, discountedPrice, shopperProfit);
                        }
                    }
                    break;
                case R.id.product_name_edit_text_store_product_management_activity:
                    // Name field: the name error shows while the name is blank.
                    if (s.toString().trim().isEmpty())
                        maxPriceText.setVisibility(View.VISIBLE);
                    else
                        maxPriceText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
