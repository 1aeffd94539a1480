package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.CustomVariantItem;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.productcustomer.StoreProductDetail;

import app.ui.listeners.GstSubCategoryHolder;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.ProductListToggleListener;
import app.ui.listeners.ProductsExpandClickListener;
import app.ui.adapter.CustomVariantAdapter;
import app.core.base.ui.adapter.ProductVariantAdapter;
import app.core.base.ui.adapter.SellerProductImageAdapter;
import app.ui.adapter.VariantCategoryAdapter;
import app.inventory.widgets.GstPriceSuggestionView;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AppPreferences;
import app.core.base.util.AppUtils;
import app.util.MarkerInterface;
import app.util.ScreenActivityRoute;
import app.analytics.AnalyticsEvent;
import app.core.base.util.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreProductManagementActivity extends PermissionActivity implements MarkerInterface, CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener, VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter.ProductImageListener, ProductVariantAdapter.VariantListener, SellerProductImageAdapter.ProductImageSelectListener, AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public RelativeLayout contentLayout;
    public CoordinatorLayout coordinatorLayout;
    public Spinner categorySpinner;
    public CustomFontEditText productNameInput;
    public CustomFontEditText costPriceField;
    public CustomTextView customerPaysTextView;
    public CustomFontEditText mrpInput;
    public CustomFontEditText marginInput;
    public CustomFontEditText quantityInput;
    public CustomTextView descriptionText;
    public CardView descriptionAddCard;
    public CardView descriptionCard;
    public CustomTextView descriptionAddTextView;
    public int screenFlowType;
    public String pendingProductName;
    public CustomFontButton bottomRightActionButton;
    public CustomFontButton bottomLeftActionButton;
    public LinearLayout actionRow;
    public boolean isGlobalLayoutListenerAdded;
    public List<SellerProductImageModel> selectedImages;
    public Dialog progressDialog;
    public CustomRecyclerView productImagesRecyclerView;
    public LinearLayout containerLayout;
    public CustomTextView expandArrowTextView;
    public CustomTextView addVariantsTextView;

    public LinearLayout emptyVariantLayout;
    public CustomRecyclerView imageRecycler;
    public List<CustomVariantItem> customVariantItems;
    public CustomVariantAdapter customVariantAdapter;
    public CustomRecyclerView imageRecyclerView;
    public ImageUploadBottomSheet bottomSheet;
    public int selectedCategoryPosition;
    public CustomTextView addImagesTextView;
    public CustomRecyclerView variantRecyclerView;
    public VariantCategoryAdapter imageUploader;
    public boolean categoryListReady;
    public CustomTextView contentLayoutLabel;
    public CustomTextView gstInclusionDisclaimerTextView;
    public boolean isProductLoaded;
    public boolean isWholesale;
    public CustomTextView discountText;
    public CustomTextView minusSign1TextView;
    public CustomTextView discountPercentText;
    public LinearLayout gstSuggestionLayout;
    public CustomTextView gstLabel;

    public CustomTextView addImagesTextView2;
    public int selectedTabIndex;
    public GstPriceSuggestionView amountPicker;

    public LinearLayout gstInclusivePricesLayout;

    public LinearLayout gstInclusivePricesHeaderLayout;

    public GstPriceSuggestionView.OnPriceSuggestedListener taxRateListener;

    public View disableScreenLayout;
    public CustomTextView descriptionDismissTextView;
    public boolean hasGstChanged;
    public boolean isNewProduct;
    public int gstPriceBase;
    public LinearLayout gstRow;
    public CustomFontEditText wholesaleSellingPriceInput;
    public CardView priceCard;
    public CustomTextView amountResellerPaysTextView;
    public CustomTextView commissionText;
    public CustomTextView gstAmountText;
    public CardView costPriceCard;
    public CustomTextView costPriceTextView;

    public CustomTextView addNewCategoryTextView;
    public LinearLayout addVariantsLayout;

    public CustomNestedScrollView scrollView;
    public ProgressBar imageLoadingProgressBar;
    public LinearLayout customerPaysCalculationLayout;
    public Spinner gstSpinner;
    public ImageView productImageView;
    public CustomTextView gstClassificationText;
    public ProgressBar progressBar;
    public CustomTextView categoryErrorTextView;
    public CustomTextView maxPriceText;
    public CustomTextView deliveryText;
    public CustomTextView discountPercentErrorTextView;
    public CustomTextView hintView;
    public InstagramProductElements instagramProductElements;
    public boolean hasUnsavedChanges;
    public List<GSTSubCategoryModel> gstSubCategories;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_product_management);
        coordinatorLayout = findViewById(R.id.root_layout_store_product_management_activity);
        contentLayout = findViewById(R.id.content_layout_store_product_management_activity);
        // The flag keeps the listener from being registered twice on contentLayout.
        // productImageView is registered separately below, so onGlobalLayout is called for both
        // views.
        if (!isGlobalLayoutListenerAdded) {
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
            isGlobalLayoutListenerAdded = true;
        }

        progressDialog = AppUtils.createProgressDialog(this);

        productImagesRecyclerView = findViewById(R.id.product_images_recyclerview_store_product_management_activity);
        productImagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        variantRecyclerView = findViewById(R.id.product_variants_list_recyclerview_add_store_product);
        variantRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Lets the outer nested scroll view do the scrolling, so the variant list does not scroll
        // inside it.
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
        // customVariantItems has not been assigned at this point, so the adapter receives whatever
        // the field holds now.
        customVariantAdapter = new CustomVariantAdapter(this, customVariantItems);

        ArrayList<CustomVariantItem> mVariantList = new ArrayList<>();
        mVariantList.add(new CustomVariantItem(R.drawable.variant_size, "Size"));
        mVariantList.add(new CustomVariantItem(R.drawable.variant_color, "Color"));
        mVariantList.add(new CustomVariantItem(R.drawable.variant_color_and_size, "Color + Size"));

        imageUploader = new VariantCategoryAdapter(this, mVariantList, this);
        imageRecycler.setAdapter(imageUploader);
        imageRecyclerView.setAdapter(customVariantAdapter);

        scrollView.setTouchListenertoCancelTip(this);
        contentLayoutLabel = findViewById(R.id.gstAppliedLabel);
        gstInclusionDisclaimerTextView = findViewById(R.id.gstInclusionDisclaimerText);
        descriptionAddCard.setOnClickListener(this);
        LinearLayout linearLayout=findViewById(R.id.layout_prices_shown_to_Buyer);
        gstInclusivePricesLayout=findViewById(R.id.gstInclusivePricesLayout);
        gstInclusivePricesHeaderLayout=findViewById(R.id.gstInclusivePricesLayoutHeader);
        discountPercentText=findViewById(R.id.gstRetailPrice);
        addImagesTextView2=findViewById(R.id.gstRetailPriceAfterDiscount);
        amountPicker=new GstPriceSuggestionView(this);
        // gstPriceBase and taxRateListener are read here before this method assigns them, so the
        // field values at this moment are used.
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

        // The bottom sheet reports choices through optionSelectedListener. It must be set before
        // the sheet is shown.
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
        // The glyph is set in code from its code point rather than from layout text.
        discountText.setText(AppUtils.codePointToString(65309));

        minusSign1TextView=findViewById(R.id.minus_sign_1);
        minusSign1TextView.setText(AppUtils.codePointToString(8722));

        gstLabel=findViewById(R.id.minus_sign_2);
        gstLabel.setText(AppUtils.codePointToString(8722));

        wholesaleSellingPriceInput.addTextChangedListener(new ProductTextWatcher(wholesaleSellingPriceInput));
        costPriceCard=findViewById(R.id.cost_price_card_layout);
        costPriceTextView=findViewById(R.id.productCostPrice);
        CustomTextView productMarginText=findViewById(R.id.productMarginText);

        // When GST is not mandatory, the GST classification header and link use the alternate
        // strings. Otherwise the layout defaults stay.
        if (!AppPreferences.getInstance(this).sharedPreferences.getBoolean("is_gst_mandatory", false)) {
            ((TextView) findViewById(R.id.text_header_gst_classification)).setText(R.string.gst_removed_gst_classification_title);
            ((TextView) findViewById(R.id.see_all_gst_classification_textview)).setText(R.string.gst_removed_see_all_gst_classification);
        }

        containerLayout = findViewById(R.id.product_discount_percent_ll_store_product_management_activity);
        expandArrowTextView = findViewById(R.id.text_view_more_details_of_product);
        expandArrowTextView.setOnClickListener(new ProductsExpandClickListener(this));
        addVariantsTextView.setOnClickListener(new ProductListToggleListener(this));
        // Called before the intent is read, so it never depends on screenFlowType or the product.
        fetchCustomVariants();

        if (null != getIntent()) {
            screenFlowType = getIntent().getIntExtra("SCREEN_FLOW_TYPE", 0);
            pendingProductName = getIntent().getStringExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME");
            long productId = getIntent().getLongExtra("BUNDLE_PRODUCT_ID", -1L);

            // Notification routing takes precedence over SCREEN_FLOW_TYPE. Here screenFlowType is
            // overwritten with 92 or 90.
            if (-1 != destinationScreenId) {
                // activityRoute is assigned but not read in this method.
                ScreenActivityRoute activityRoute = ScreenActivityRoute.EDIT_EXISTING_PRODUCT;
                // Edit an existing product from a notification
                if (destinationScreenId == 130) {
                    screenFlowType = 92;
                    String productIdString = getDestinationScreenInfo(getIntent());
                    // An empty id finishes the activity below. A non-numeric id throws in
                    // Long.valueOf, is recorded, and also finishes the activity.
                    if (!productIdString.equalsIgnoreCase("")) {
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
                isProductLoaded = false;
                fetchProduct(productId);
            } else {
                // Marked loaded up front because this path builds the screen from intent data,
                // with no server fetch.
                isProductLoaded = true;
                // 0 is the default when SCREEN_FLOW_TYPE is absent, so the screen cannot be built
                // and the activity finishes.
                if (0 != screenFlowType) {
                    // Once hasGstChanged is true, the bundled product is not inspected and
                    // setupScreen runs directly.
                    if (!hasGstChanged) {
                        Bundle b = getIntent().getExtras();
                        StoreProductDetail productDetails = null;
                        if (b != null && b.containsKey("BUNDLE_PRODUCT")) {
                            productDetails = Parcels.unwrap(b.getParcelable("BUNDLE_PRODUCT"));
                            if (productDetails != null && productDetails.getVariants() != null && productDetails.getVariants().size() > 0) {
                                // A product counts as wholesale only when the first variant has a
                                // non-null wholesale cost price that compares unequal to zero.
                                // compareTo is used so that 0.00 and 0 are both treated as zero.
                                isWholesale = productDetails.getVariants().get(0).getProductVariantWholesaleCostPrice() != null && productDetails.getVariants().get(0).getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0;
                                // A wholesale product without a revised price is reloaded from the server
                                if (isWholesale && productDetails.getVariants().get(0).getProductVariantRevisedWholesaleCostPrice() == null) {
                                    long productIdCrash = productDetails.getProductId();
                                    // A zero productId cannot be refetched, so that product falls
                                    // through to setupScreen with its null revised price.
                                    if (productIdCrash != 0) {
                                        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getUserId(this)));
                                        FirebaseCrashlytics.getInstance().log("ProductId: " + productIdCrash);
                                        FirebaseCrashlytics.getInstance().recordException(new NullPointerException("variantRevisedWholesaleCostPrice was found to be null"));
                                        fetchProduct(productIdCrash);
                                        // Set before returning so the bundle check is skipped if
                                        // this branch is reached again. setupScreen is not called
                                        // here. The fetch path takes over the screen setup.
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

    @Override
    public void onDestroy() {
        // Dismisses the dialog if it is still showing, so the dialog does not outlive the window.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The subcategory set and loaded flag are static. They are reset here so the next screen
        // instance loads them again.
        if (GstSubCategoryHolder.gstSubCategorySet != null) {
            GstSubCategoryHolder.gstSubCategorySet.clear();
        }

        GstSubCategoryHolder.subCategoriesLoaded = false;
        // Clears the save-and-share flag whenever the screen is destroyed, however it was opened.
        AppPreferences.getInstance(this).sharedPreferences.edit().putBoolean("SHOW_PRODUCT_SAVE_AND_SHARE_BUTTON", false).apply();
        super.onDestroy();
    }


    @Override
    public void onGlobalLayout() {
        // hide the bottom actions while the keyboard is open
        int heightDiff = coordinatorLayout.getRootView().getHeight() - coordinatorLayout.getHeight();
        // A root-to-coordinator height gap above 200dp is treated as the soft keyboard being open.
        // For example, a 2000px root with a 1300px coordinator gives a 700px gap, and the action
        // row is hidden.
        if (heightDiff <= AppUtils.dpToPx(this, 200.0F)) {
            actionRow.setVisibility(View.VISIBLE);
        } else {
            actionRow.setVisibility(View.GONE);
        }

        // for tool tip
        int[] viewLoc = new int[2];
        productImageView.getLocationOnScreen(viewLoc);
        // The tooltip waits until the product is loaded, the image is laid out on screen (y > 0)
        // and the product is new. isNewProduct is cleared first, so this block runs at most once
        // per instance.
        if (isProductLoaded && (viewLoc[1] > 0) && (isNewProduct)) {
            isNewProduct = false;
            int screenY = viewLoc[1];
            if (!AppPreferences.getInstance(this).sharedPreferences.getBoolean("PREF_TIP_SHOWN_ONE_TIME", false)) {
                // Wholesale products never get the tooltip. Because of that, the image listener is
                // not removed for them and stays attached.
                if (!isWholesale) {
                    showTooltip(screenY, 1000);
                    // Only the productImageView listener is removed. The contentLayout listener
                    // keeps driving the keyboard check above.
                    productImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<String> categoryNames = AppUtils.getCategoryNames(this);
        // Selections fired before the category list is marked ready are ignored completely,
        // including the counter bump.
        if (categoryListReady) {
            // the entry after the last category opens the add-category screen
            if (position == categoryNames.size()) {
                if (-1 != selectedCategoryPosition) {
                    // Restores the previous category so the extra entry never stays selected. It
                    // is skipped while nothing has been selected yet (-1).
                    categorySpinner.setSelection(selectedCategoryPosition);
                }

                HashMap properties = new HashMap();
                properties.put("PAGE_NAME", "ADD_PRODUCT_DETAILS");
                properties.put("VIEW_TEXT", "ADD_NEW_CATEGORY");

                // This only logs a missing instance. The logEvent call below still runs, so a null
                // instance ends in a NullPointerException.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                // The result for request code 198 is handled by the activity result callback, not
                // here.
                startActivityForResult(CategoryUploadActivity.createIntent(this), 198);
            }
            else {
                selectedCategoryPosition = position;
                categorySpinner.setSelection(selectedCategoryPosition);
                if (!isWholesale) {
                    selectedTabIndex++;
                    // The first selection after the listener is attached only bumps the counter,
                    // so GST subcategories are refreshed from the second selection onward. The
                    // size and -1 checks keep categoryNames.get inside the list bounds.
                    if (selectedTabIndex > 1 && categoryNames.size() > 0 && categoryNames.size() > selectedCategoryPosition && selectedCategoryPosition != -1) {
                        refreshGstSubCategories(AppUtils.getCategoryIdByName(categoryNames.get(selectedCategoryPosition), this), false);
                    }
                }

            }
        }
    }

}
