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
import app.ui.adapter.ProductVariantAdapter2;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.base.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.inventory.widgets.GstPriceSuggestionView;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MarkerInterface;
import app.analytics.AnalyticsEvent;
import app.util.analytics.AppAnalyticsManager;
import app.analytics.ParamsHolder;
import app.analytics.Platform;
import app.analytics.UserEventParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreProductManagementActivity extends PermissionActivity implements MarkerInterface,
        CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener,
        VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter2.ProductImageListener,
        ProductVariantAdapter2.VariantListener, SellerProductImageAdapter2.ProductImageSelectListener,
        AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    public static final int PRICE_UPDATE_ID;
    public CustomFontEditText productNameInput;
    public GSTSubCategoryModel selectedGstSubCategory;
    public CustomFontEditText quantityInput;
    public CustomFontEditText sellerPriceInput;
    public int screenFlowType;
    public CoordinatorLayout coordinatorLayout;
    public CustomTextView hintView;
    public LinearLayout containerLayout;
    public String pendingProductName;
    public LinearLayout emptyVariantLayout;
    public LinearLayout addVariantsLayout;
    public CustomTextView deliveryText;
    public LinearLayout gstSuggestionLayout;
    public ImageView productImageView;
    public CustomTextView commissionText;
    public CustomTextView customerPaysTextView;
    public CustomRecyclerView variantRecyclerView;
    public CustomTextView gstAmountText;
    public CustomTextView maxPriceText;
    public CustomTextView priceBreakdownTextView;
    public CustomTextView gstInclusionDisclaimerTextView;
    public ImageUploadBottomSheet bottomSheet;
    public ProductVariantAdapter2 productVariantAdapter;
    public CustomTextView addVariantsTextView;
    public CardView descriptionAddCard;
    public CustomTextView productDescriptionCountTextView;
    public CustomTextView productDescriptionPostTextView;
    public CustomTextView expandArrowTextView;
    public LinearLayout actionRow;
    public CustomFontButton bottomRightActionButton;
    public CustomFontButton bottomLeftActionButton;
    public List<UploadProductRequestEntity> uploadRequestList;
    public GstSpinnerAdapter gstSubCategoryAdapter;
    public CustomTextView addImagesTextView;
    public RelativeLayout contentLayout;
    public CustomTextView categoryErrorTextView;
    public View disableScreenLayout;
    public GstPriceSuggestionView priceSuggestionView;
    public Dialog progressDialog;
    public CustomTextView discountPercentText;
    public LinearLayout gstInclusivePricesLayout;
    public CustomTextView sellingPriceText;
    public LinearLayout gstRow;
    public CustomVariantAdapter customVariantAdapter;
    public ProgressBar progressBar;
    public VariantCategoryAdapter variantCategoryAdapter;
    public ProgressBar imageProgress;
    public List<SellerProductImageModel> selectedImages;
    public SellerProductImageAdapter2 productImageAdapter;
    public List<SellerProductImageModel> productImages;
    public CustomTextView addNewCategoryTextView;
    public StoreProductDetail productDetail;
    public CustomTextView progressCountTextView;
    public CustomTextView descriptionDismissTextView;
    public CustomTextView minusSignTextView;
    public InstagramProductElements instagramProductElements;
    public CustomTextView productDescriptionEditTextView;
    public List<InstagramProductElements> receivedInstagramElements;
    public Spinner categorySpinner;
    public Spinner gstSpinner;
    public CardView descriptionCard;
    public CardView priceCard;
    public CardView costPriceCard;
    public CustomTextView costPriceHintText;
    public CustomTextView discountText;
    public String productImageInstaUrl;
    public CustomTextView discountPercentErrorTextView;
    public CustomRecyclerView imageRecycler;
    public CustomNestedScrollView scrollView;
    public CustomTextView amountResellerPaysTextView;
    public CustomFontEditText mrpInput;
    public LinearLayout wholeSaleParentLayout;
    public CustomFontEditText costPriceInput;
    public LinearLayout descriptionLayout;
    public CustomFontEditText descriptionInput;
    public CustomTextView headerTitleText;
    public CustomRecyclerView productImagesRecyclerView;
    public CustomRecyclerView customVariantRecyclerView;
    public final List<GSTSubCategoryModel> gstSubCategories = new ArrayList<>();
    public Boolean hasGstChanged;
    public Boolean hasCategoryChanged;
    public String gstUrl;
    public boolean isPriceSyncAllowed;
    public boolean shouldProductUpdate;
    public List<CustomVariantItem> customVariantList;
    public List<ProductVariantEntity> productVariantList;
    public List<InstagramProductElements> instagramProductElementsList;
    public List<InstagramProductElements> selectedInstagramElements;
    public boolean isRequestResponseSuccessful;
    public boolean instaBulkUpload;
    public boolean isFromInventory;
    public boolean isCommissionHelpShown;
    public boolean isWholesale;
    public boolean isProductImagePresent;
    public int selectedItemPosition;
    public int spanCount;
    public boolean isDescriptionExpanded;
    public List<GSTSubCategoryModel> filteredGstSubCategories;
    public GstPriceSuggestionView.OnPriceSuggestedListener taxRateListener;
    public int selectedCategoryPosition;
    public boolean isFirstLayout;
    public boolean isPriceEdited;

    static {
        PRICE_UPDATE_ID = 0;
    }

    /**
     * The defaults below include price sync being allowed, a selection position of -1 meaning
     * nothing is selected, and a three-column image grid.
     */
    public StoreProductManagementActivity() {
        new ArrayList<>();
        // Both change flags start as FALSE rather than null, so unboxing them is safe before any
        // change is made.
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
        // Fires when a GST price is suggested. It fills the discount and selling price, then
        // back-calculates the pre-GST cost price using the selected sub-category's slab map.
        taxRateListener = new GstPriceSuggestionView.OnPriceSuggestedListener() {
            @Override
            public void onPriceSuggested(BigDecimal item) {
                // The discount is derived from the suggested price against the current MRP field,
                // so an MRP edited after a suggestion is not reflected until the next suggestion.
                BigDecimal mrp = AppUtils.parseBigDecimal(mrpInput.getText().toString());
                BigDecimal discount = AppUtils.grossUpAmount(item, mrp);
                discountPercentText.setText(String.valueOf(discount));
                sellingPriceText.setText(String.valueOf(item));
                BigDecimal amountAfterGstExclusion = AppUtils.calculateGstBackward(StoreProductManagementActivity.this,
                        item, AppUtils.getGstSlabMap(selectedGstSubCategory)).getUntaxedBaseAmount();
                // keep the cost price watcher from syncing back while the field is set here
                isPriceSyncAllowed = false;
                costPriceInput.setText(String.valueOf(amountAfterGstExclusion));
                // Sync is re-enabled right after the write. If this line were skipped, later edits
                // to the cost price would stop updating the other price fields.
                isPriceSyncAllowed = true;
            }
        };
        selectedCategoryPosition = 0;
        isFirstLayout = true;
        isPriceEdited = false;
    }

    /**
     * Sends a product-updated event. An empty action falls back to the product's current status,
     * and any exception is reported instead of thrown.
     */
    public static void trackProductUpdated(StoreProductManagementActivity activity, String action) {
        try {
            // The tracker is created lazily and then cached on the activity for later events.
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
     * Logs a product-added event twice: once through the event logger and once through the
     * analytics trackers. Each half has its own try block, so a failure in one does not stop the
     * other.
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
            int screenFlowType = activity.screenFlowType;
            // Flow types map to add types as follows: 90 is normal, 91 is Instagram, 93 is similar
            // bulk, and 94 is different bulk. Any other flow type records no product count or add
            // type.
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
                // In the different-bulk flow each event covers one product. The argument here is
                // that product's position, and the total count is sent separately.
                newPar.bundle.putLong("NUMBER_OF_PRODUCTS", 1L);
                newPar.bundle.putString("PRODUCT_ADD_TYPE", "PRODUCT_ADD_DIFFERENT_BULK");
                newPar.bundle.putLong("CURRENT_PRODUCT_COUNT", noOfProductArgument);
                newPar.bundle.putLong("TOTAL_PRODUCTS_COUNT", noOfProductTotal);
            }
            newPar.bundle.putLong("NUMBER_OF_IMAGES", productImages.size());
            newPar.bundle.putLong("NUMBER_OF_VARIANTS", productDetail.getVariants().size());
            activity.eventLogger.logEvent("CustomizeProduct", new UserEventParams(activity.getBaseContext(), newPar));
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
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            // A missing manager throws, and the catch below swallows it. When that happens,
            // neither this event nor the tracker event after it is sent.
            if (analyticsManager == null) {
                throw new NullPointerException();
            }
            AnalyticsEvent event = new AnalyticsEvent("SELLER_ADDED_PRODUCT");
            event.properties = eventProperties;
            event.setPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE);
            analyticsManager.trackEvent(event);
            AnalyticsTracker analytics = activity.analytics;
            analytics.sendEvent("SELLER_ADDED_PRODUCT", analytics.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Adds the first element whose id matches to the selection. If no element matches, or either
     * list is null, nothing is added. Calling it twice with the same id adds the element twice.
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
     * Fills the three "price shown on website" views. The original price is shown struck through,
     * and the discount is shown as a whole number, truncated by longValue, so 33.9% displays as
     * 33.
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
     * Builds the launch intent for the Instagram flow (type 91). Any failure, including an
     * oversized list, is rethrown unchecked to the caller instead of returning an intent.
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
            // The lists are written to a scratch parcel only to measure their size, because an
            // oversized bundle can fail when the activity is started. The measuring parcels are
            // not the ones that get attached.
            parcelable.writeToParcel(parcel, 1);
            // The limit is 200 * 1024 = 204800 bytes and is checked per list. The image list and
            // the element list may each approach the limit, so the combined extras can be close to
            // twice that size.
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
            bundle.putBoolean("BUNDLE_INSTAGRAM_BULK_UPLOAD", instaBulkUpload);
            intent.putExtras(bundle);
            return intent;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Intent for the normal add flow (type 90) with preselected images. Unlike the Instagram
     * intent, the list size is not checked here.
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
     * Opens an existing product by id in the edit flow (type 92).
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
     * Opens the edit flow (type 92) with a full product detail already loaded, instead of an id.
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
     * Opens a product by id in flow type 95.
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
     * With keepPriceCard set, the cost-price card is hidden instead of the price card. For
     * wholesale products, the cost hint or the cost card is also hidden.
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
     * Switches the quantity field between a read-only "-" placeholder and an editable numeric
     * field. Input type 0 is TYPE_NULL and 2 is TYPE_CLASS_NUMBER.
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
        // This runs after both branches and overrides their enabled state. Wholesale products
        // always end up with the field disabled, and other products always end up with it enabled.
        quantityInput.setEnabled(!isWholesale);
    }

    /**
     * Works out the seller's price, the platform commission, GST and the amount the customer pays,
     * then updates the breakdown views. Wholesale products carry no commission, and GST is added
     * only when a GST sub-category is selected and the seller is GST registered.
     */
    public final void updatePriceBreakdown() {
        // An empty or null field is parsed from an empty string, so the rest of the breakdown uses
        // whatever that parse returns.
        BigDecimal price = AppUtils.parseBigDecimal(sellerPriceInput.getText() == null ? "" : sellerPriceInput.getText().toString());
        BigDecimal commission = BigDecimal.ZERO;
        if (!isWholesale) {
            // The commission percentage is read from preferences and defaults to 0. Rounding mode
            // 0 is ROUND_UP, applied first at two decimals and then to whole units. For example, a
            // price of 499 at 10% gives 49.90, which becomes 50.
            commission = price.multiply(BigDecimal.valueOf(AppPreferences.getInstance(this).preferences.getInt("shop101_commission", 0)))
                    .divide(BigDecimal.valueOf(100L), 2, 0).setScale(0, 0);
        }
        BigDecimal gstAmount = BigDecimal.ZERO;
        if (selectedGstSubCategory != null && AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)) {
            // GST is charged on the price plus the commission, not on the price alone.
            gstAmount = AppUtils.calculateGstAmount(price.add(commission), AppUtils.getSellerStateCode(this),
                    AppUtils.getGstSlabMap(selectedGstSubCategory));
        }
        // The customer price is rounded up to a whole unit as well. With the example above and a
        // GST of 27, the total is 499 + 50 + 27 = 576.
        BigDecimal customerPrice = price.add(commission).add(gstAmount).setScale(0, 0);
        commissionText.setText(getResources().getString(com.o1.dash101.R.string.price_value, commission));
        customerPaysTextView.setText(getResources().getString(com.o1.dash101.R.string.price_value, customerPrice));
        // A zero GST amount hides both the disclaimer and the GST-inclusive row, so no "0" GST
        // line is ever shown.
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
     * Refreshing reloads all screen data from scratch.
     */
    @Override
    public void refreshData() {
        loadData();
    }

    /**
     * A non-empty left label splits the buttons 30/70 by layout weight. With no label, the left
     * button is hidden and the right button takes the full width.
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
}
