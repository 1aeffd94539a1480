/*
 * Lets a seller pick GST sub categories, either for a product category or one unclassified product
 * at a time, then returns the choice to the caller or sends it to the server. onCreate turns
 * intent extras into flow flags, shows or hides views per flow, resets or seeds the selection set
 * shared with the base class, and requests the category lists using the stored recent sub category
 * IDs. The selection set drives everything afterwards: onItemToggled, onActivityResult and the add
 * button read it to classify the current product, return a result or post category GST. In force
 * flow A, products are paged through fetchProductInventory and classifyCurrentProduct, which
 * advances the index and loads the next page when the current one is used up.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.GSTCategoryInfoAdapterModel;
import com.ixneto.GSTCategoryModel;
import com.ixneto.GSTProductAppyModel;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.ProductInventoryList;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ListCategoryRequestElements;
import com.ixneto.store.ProductCategory;
import com.ixneto.store.ProductRequestCategory;

import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.GstBulkPopupDismissListener;
import app.ui.listeners.GstCategoryConfirmClickListener;
import app.ui.listeners.GstQuerySubmitListener;
import app.ui.listeners.GstClassificationCancelListener;
import app.ui.listeners.GstClassificationCallback;
import app.ui.listeners.GstSubCategoryRemoveListener;
import app.ui.listeners.GstClassificationCategoriesCallback;
import app.ui.listeners.DismissAndFinishClickListener;
import app.ui.listeners.GstLeaveCancelClickListener;
import app.ui.listeners.GstApplyDeclineClickListener;
import app.ui.listeners.BaseClassificationActivity;
import app.ui.adapter.GstSubCategoryAdapter;
import app.ui.adapter.GstSubOrderAdapter;
import app.ui.adapter.GstCategoryInfoAdapter;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import app.util.AppConfig;
import app.util.FeedUtils;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.analytics.Platform;
import app.analytics.AppAnalyticsManager;
import app.analytics.AnalyticsEvent;
import app.core.bundle.UiUtils;
import app.api.callbacks.GstCategoryListCallback;
import app.api.callbacks.ApiError;
import app.api.callbacks.ActionSuccessCallback;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.parceler.Parcels;

import org.apmem.tools.layouts.FlowLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Implements the click listener and three adapter listener interfaces, so the adapters it creates
 * report category clicks, sub category toggles and sub order events back to this activity. Fields
 * are public so that static helpers such as updateCategoryLists and showCurrentProduct, and the
 * separate listener classes it builds, can read and change its state.
 */
public class GSTClassificationActivity extends BaseClassificationActivity implements View.OnClickListener, GstCategoryInfoAdapter.GstCategoryClickListener, GstSubCategoryAdapter.GstSubCategoryListener, GstSubOrderAdapter.GstSubOrderListener {

  //--------------------------------------
  // Static Variables
  //--------------------------------------

  public static final int DEFAULT_INDEX = 0;
  /**
   * Number of products requested per inventory page. A page that comes back with fewer items than
   * this is treated as the last one.
   */
  private static final int PAGE_SIZE = 20;

  //--------------------------------------
  // Instance Variables
  //--------------------------------------

  public LinearLayout productGstClassifyView;
  /**
   * Shows the first image of the product at currentProductIndex; showCurrentProduct fills it.
   */
  public DynamicImageView productImageView;
  public CustomTextView productNameView;

  /**
   * The recent list uses a GstSubCategoryAdapter, while the popular and others lists use
   * GstCategoryInfoAdapter; updateCategoryLists builds all three.
   */
  public RecyclerView recentOptionsList;
  public RecyclerView popularOptionsList;
  public RecyclerView subOrdersList;
  public RecyclerView othersOptionsList;

  /**
   * Holds one removable chip per selected sub category. refreshSelectedSubCategories rebuilds it,
   * but only while it is visible.
   */
  public FlowLayout selectedSubCategoriesLayout;

  /**
   * Each of these texts is shown when its list is null or empty, and hidden otherwise.
   */
  public CustomTextView noRecentText;
  public CustomTextView noPopularText;
  public CustomTextView noOthersText;

  public CustomTextView addMultipleTitleView;
  /**
   * Opens the free-text query dialog and sets isGstClassificationRequested.
   */
  public CustomFontRadioButton unknownLinkButton;
  public CustomFontButton addClassificationButton;

  public CustomColorIconView searchIcon;

  public NestedScrollView nestedScrollView;

  public LinearLayout unclassifiedLayout;
  public LinearLayout mainProductLayout;
  public ProductCategory productCategory;
  /**
   * Carries isGSTClassificationRequested back to the caller in flows B and C; see
   * finishWithResult.
   */
  public Intent resultIntent = new Intent();
  /**
   * Replaced by the "existing" intent extra in onCreate. In flow B these sub categories seed the
   * selection set, keeping their order.
   */
  public List<GSTSubCategoryModel> existingSubCategories = new ArrayList<>();
  /**
   * Created in onCreate and dismissed in onDestroy. Network calls in this class show it before the
   * request and dismiss it in their callbacks.
   */
  public Dialog progressDialog;

  public boolean isCategoryCreation = true;
  /**
   * These flow flags are computed once in onCreate from isFromForceGst and isCategoryCreation. For
   * any one pair of those values, exactly one of A, creation-with-force, B or C is true.
   */
  public boolean isCreationWithForce = false;
  public boolean isFromForceGst = false;
  public boolean isForceGstFlowA = false;
  public boolean isGstFlowB = false;
  public boolean isGstFlowC = false;
  // Set once the seller asks for a classification through the query dialog; returned to flows B and C.
  public boolean isGstClassificationRequested = false;
  /**
   * Read from the intent. Combined with !isCategoryCreation it gives isFromOrderApprovalFlow,
   * which can be true together with flow A or flow C.
   */
  public boolean isFromOrderApprovalScreen;
  public boolean isFromOrderApprovalFlow = false;

  /**
   * Updated by showCurrentProduct to the shown product's ID and passed to the search screen.
   */
  public long productId;
  public long productCategoryId;
  /**
   * Position within the current page only: each page load resets it to DEFAULT_INDEX, and each
   * successful classification increments it.
   */
  public int currentProductIndex = 0;
  /**
   * Holds only the current page. Its contents are replaced, not appended to, each time a page
   * arrives.
   */
  public List<StoreProductDetail> productInventory = new ArrayList<StoreProductDetail>();
  /**
   * Mirrors the "non_gst_products_count" preference, which is decremented and saved after each
   * successful classification. initialNonGstCount keeps the starting value and serves as the total
   * in the toolbar's "n of total" text.
   */
  public int nonGstProductsCount = 0;
  public int initialNonGstCount = 0;

  /**
   * Read by updateCategoryLists; when a list is null or empty, its "no items" text is shown
   * instead of an adapter.
   */
  public List<GSTSubCategoryModel> recentSubCategories;
  public List<GSTCategoryModel> popularCategories;
  public List<GSTCategoryModel> othersCategories;

  /**
   * Unwrapped with Parceler from the "suborders_list" extra; shown in subOrdersList only when
   * non-empty.
   */
  public List<SubOrderDetailEntity> subOrders;

  /**
   * Serialized to JSON and stored under "GST Classification Requested" each time
   * updateCategoryLists runs while this is non-null. It starts as an empty model.
   */
  public GSTSubCategoryModel selectedSubCategory = new GSTSubCategoryModel();
  public GstSubCategoryAdapter subCategoryAdapter;
  public GstCategoryInfoAdapter popularAdapter;
  public GstCategoryInfoAdapter othersAdapter;

  /**
   * Set when a page is shorter than pageSize or the fetch fails. Once set, reaching the end of the
   * page finishes the screen instead of fetching more.
   */
  public boolean hasNoMoreProducts = false;
  /**
   * pageOffset grows by pageSize per page; for example, after the first 20 products are classified
   * the next request uses offset 20.
   */
  public long pageSize = PAGE_SIZE;
  public long pageOffset = 0;

  public GstSubOrderAdapter subOrdersAdapter;

  //--------------------------------------
  // Lifecycle Callbacks
  //--------------------------------------

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gst_classification);

    // The toolbar title, and further down the bulk dialog texts and the add button label, depend
    // on this preference.
    boolean isGstMandatory = AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false);

    if (isGstMandatory) {
      setupAppToolbar(DEFAULT_INDEX, getResources().getString(R.string.gst_classification_title), R.layout.layout_top_bar_search);
    } else {
      setupAppToolbar(DEFAULT_INDEX, getResources().getString(R.string.gst_removed_gst_classification_title), R.layout.layout_top_bar_search);
    }

    progressDialog = AppUtils.createProgressDialog(this);

    // All extras are read through getExtras(), so the launching intent is expected to carry a
    // bundle.
    if (getIntent() != null) {
      existingSubCategories = getIntent().getParcelableArrayListExtra("existing");
      isCategoryCreation = getIntent().getExtras().getBoolean("CategoryCreation");
      subOrders = (List<SubOrderDetailEntity>) Parcels.unwrap(getIntent().getExtras().getParcelable("suborders_list"));
      productId = getIntent().getExtras().getLong("productId");
      productCategoryId = getIntent().getExtras().getLong("productCategoryId");
      isFromForceGst = getIntent().getExtras().getBoolean("isFromForceGSTCreation");
      isFromOrderApprovalScreen = getIntent().getExtras().getBoolean("isFromOrderApprovalScreen");

      // Example: isFromForceGst=false and CategoryCreation=false give flow C. If
      // isFromOrderApprovalScreen is also true, isFromOrderApprovalFlow is set alongside C, and
      // both blocks below run.
      isForceGstFlowA = isFromForceGst && !isCategoryCreation;
      isCreationWithForce = isFromForceGst && isCategoryCreation;
      isGstFlowB = !isFromForceGst && isCategoryCreation;
      isGstFlowC = !isFromForceGst && !isCategoryCreation;
      isFromOrderApprovalFlow = isFromOrderApprovalScreen && !isCategoryCreation;

      // Creation flows need the ProductCategory that will be posted later. The other flows instead
      // read how many products still lack GST.
      if (isCategoryCreation) {
        productCategory = (ProductCategory) Parcels.unwrap(getIntent().getParcelableExtra("productCategory"));
      } else {
        nonGstProductsCount = AppPreferences.getInstance(this).preferences.getInt("non_gst_products_count", 0);
        initialNonGstCount = nonGstProductsCount;
        // With a stored count of, say, 6, the title becomes "1 of 6 product to be classifed". This
        // replaces the title set above, and only in the force flow.
        if (isFromForceGst && nonGstProductsCount > 0) {
          String toolbarSubHeading = UiUtils.appendIntAndString(UiUtils.newStringBuilder("1 of "), initialNonGstCount, " product to be classifed");
          setupAppToolbar(DEFAULT_INDEX, toolbarSubHeading, R.layout.layout_top_bar_search);
        }
      }
    }

    // onReturnFromBackground also falls back to this name if pageName is null.
    pageName = "GST_CLASSIFICATION";
    AppUtils.getGstClassification(this);
    nestedScrollView = findViewById(R.id.nestedScrollView);
    // The search icon belongs to the toolbar layout passed to setupAppToolbar, so the toolbar must
    // be set up before this lookup.
    searchIcon = toolbar.findViewById(R.id.ic_search);

    mainProductLayout = findViewById(R.id.mainProductLayout);
    productImageView = findViewById(R.id.product_image);
    productNameView = findViewById(R.id.product_name);

    noRecentText = findViewById(R.id.txtNoRecent);
    noPopularText = findViewById(R.id.txtNoPopular);
    noOthersText = findViewById(R.id.txtNoOthers);
    addMultipleTitleView = findViewById(R.id.addMultipleClassificationTitle);

    recentOptionsList = findViewById(R.id.listRecentOptions);
    popularOptionsList = findViewById(R.id.listPopularOptions);
    othersOptionsList = findViewById(R.id.listOthersOptions);

    unknownLinkButton = findViewById(R.id.rbtnUnknownlink);
    unclassifiedLayout = findViewById(R.id.llUnclassified);
    addClassificationButton = findViewById(R.id.addGSTClassification);
    // When the preference is false, the add button's label is replaced with the add_classification
    // string.
    boolean isGstMandatoryFlag = AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false);
    if (!isGstMandatoryFlag) {
      addClassificationButton.setText(R.string.add_classification);
    }
    productGstClassifyView = findViewById(R.id.product_gst_classify_view);
    selectedSubCategoriesLayout = findViewById(R.id.selected_GSTSubCategories_UnderGSTClassification);
    subOrdersList = findViewById(R.id.subordersList);

    searchIcon.setOnClickListener(this);
    unknownLinkButton.setOnClickListener(this);
    addClassificationButton.setOnClickListener(this);

    // Nested scrolling is turned off on each list so that the lists scroll with the outer
    // NestedScrollView instead of on their own.
    recentOptionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recentOptionsList.setNestedScrollingEnabled(false);

    popularOptionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    popularOptionsList.setNestedScrollingEnabled(false);

    othersOptionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    othersOptionsList.setNestedScrollingEnabled(false);
    // The bulk application notice is shown only in creation flows, and only while the stored
    // counter is below 2. Outside creation flows the counter is not read and 0 is used.
    int showBulkDialog = isCategoryCreation ? AppPreferences.getInstance(this).preferences.getInt("gst_show_bulk_application_popup", 0) : 0;
    if (isCategoryCreation && showBulkDialog < 2) {
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.custom_dialog_layout);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      // The dialog's window attributes are copied into these params, then width, height and
      // gravity are overridden before the params are passed to applyAttributesAndFind.
      WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
      UiUtils.copyWindowAttributes(dialog, wmlp);
      wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
      wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
      CustomTextView dialogTextView = (CustomTextView) UiUtils.inflateStubAndFind(
          (ViewStub) UiUtils.applyAttributesAndFind(dialog, wmlp, R.id.popup_content_container),
          R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
      dialogTextView.setTextSize(14);
      if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false)) {
        dialogTextView.setText(getResources().getString(R.string.gst_bulk_application_content));
      } else dialogTextView.setText(getResources().getString(R.string.gst_removed_gst_bulk_application_content));
      CustomTextView dialogHeading = dialog.findViewById(R.id.popup_title);
      dialogHeading.setTextSize(16);
      if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false)) {
        dialogHeading.setText(getResources().getString(R.string.gst_bulk_application_title));
      } else dialogHeading.setText(getResources().getString(R.string.gst_removed_gst_bulk_application_title));
      LinearLayout lLayout = dialog.findViewById(R.id.btnLayout);
      dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new DismissDialogListener(dialog));
      CustomTextView button1 = dialog.findViewById(R.id.left_action_button);
      button1.setVisibility(View.GONE);
      CustomTextView button2 = dialog.findViewById(R.id.right_action_button);
      button2.setText(getResources().getString(R.string.ok_got_it_text));

      dialog.findViewById(R.id.right_action_button).setOnClickListener(new GstBulkPopupDismissListener(this, dialog));
      // Checking isFinishing keeps a dialog from being shown for an activity that is already
      // closing.
      if (!isFinishing()) dialog.show();
    }
    // Flow A loads the first page of products here; the product shown there is what a single
    // selection will classify.
    if (isForceGstFlowA) {
      fetchProductInventory();
    }

    // Creation with force shows only the selection chips and starts from an empty selection.
    if (isCreationWithForce) {
      selectedSubCategoriesLayout.setVisibility(View.VISIBLE);
      addClassificationButton.setVisibility(View.GONE);
      productGstClassifyView.setVisibility(View.GONE);
      unclassifiedLayout.setVisibility(View.GONE);
      mainProductLayout.setVisibility(View.GONE);
      gstSubCategorySet.clear();
    }

    // Flow B starts from the caller's existing sub categories, in their given order. The add
    // button appears only if at least one was passed.
    if (isGstFlowB) {
      if (gstSubCategorySet != null) gstSubCategorySet.clear();
      else gstSubCategorySet = new LinkedHashSet<>();
      for (GSTSubCategoryModel subCategory : existingSubCategories) {
        gstSubCategorySet.add(new GSTSubCategoryHashSetModel(subCategory.getGstCategoryId(),
            subCategory.getGstCategoryName(), subCategory.getGstSubcategoryId(),
            subCategory.getGstSubcategoryName(), subCategory.getGstSlabUpperLimitVsTaxMap(), subCategory.getHsnNumber()));
      }
      mainProductLayout.setVisibility(View.GONE);
      productGstClassifyView.setVisibility(View.GONE);
      unclassifiedLayout.setVisibility(View.GONE);
      selectedSubCategoriesLayout.setVisibility(View.GONE);

      if (gstSubCategorySet.size() > 0) {
        addClassificationButton.setVisibility(View.VISIBLE);
      } else {
        addClassificationButton.setVisibility(View.GONE);
      }
    }

    // Flow C and the order approval flow hide the product and selection views and start from an
    // empty set; there, one toggle completes the flow (see onItemToggled).
    if (isGstFlowC) {
      unclassifiedLayout.setVisibility(View.GONE);
      selectedSubCategoriesLayout.setVisibility(View.GONE);
      addClassificationButton.setVisibility(View.GONE);
      mainProductLayout.setVisibility(View.GONE);
      productGstClassifyView.setVisibility(View.GONE);
      gstSubCategorySet.clear();
    }

    if (isFromOrderApprovalFlow) {
      unclassifiedLayout.setVisibility(View.GONE);
      selectedSubCategoriesLayout.setVisibility(View.GONE);
      addClassificationButton.setVisibility(View.GONE);
      mainProductLayout.setVisibility(View.GONE);
      productGstClassifyView.setVisibility(View.GONE);
      gstSubCategorySet.clear();
    }

    // Flow A shows the product card with an empty selection. The product can only be classified
    // once the page fetched above has arrived.
    if (isForceGstFlowA) {
      unclassifiedLayout.setVisibility(View.GONE);
      selectedSubCategoriesLayout.setVisibility(View.GONE);
      addClassificationButton.setVisibility(View.GONE);
      mainProductLayout.setVisibility(View.VISIBLE);
      gstSubCategorySet.clear();
      // The config flag is used once: when set, it is cleared and the classify banner is shown for
      // 2000 ms, then hidden by the posted runnable. Later openings skip the banner.
      if (AppConfig.isFacebookLoginEnabled) {
        AppConfig.isFacebookLoginEnabled = false;
        productGstClassifyView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            productGstClassifyView.setVisibility(View.GONE);
          }
        }, 2000);
      } else {
        productGstClassifyView.setVisibility(View.GONE);
      }
    }

    // The sub order list is shown only when the intent carried at least one sub order.
    if (subOrders != null && subOrders.size() > 0) {
      subOrdersList.setVisibility(View.VISIBLE);
      subOrdersAdapter = new GstSubOrderAdapter(this, subOrders, false, this);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      subOrdersList.setLayoutManager(linearLayoutManager);
      subOrdersList.setItemAnimator(new DefaultItemAnimator());
      subOrdersList.setAdapter(subOrdersAdapter);
    } else subOrdersList.setVisibility(View.GONE);

    progressDialog.show();

    // Only the last three selected sub categories are kept as recent ones
    List<GSTSubCategoryModel> recent = new ArrayList<>();
    if (gstSubCategorySet != null && gstSubCategorySet.size() > 0) {
      int startIndex = Math.max(gstSubCategorySet.size() - 3, 0);
      int i = 0;
      for (GSTSubCategoryHashSetModel hash : gstSubCategorySet) {
        if (i++ < startIndex) {
          continue;
        }
        recent.add(ShopUtilsKt.toGstSubCategoryModel(hash));
      }
    }
    ArrayList<Long> ids = new ArrayList<Long>();
    for (int i = 0; i < recent.size(); i++) {
      ids.add(recent.get(i).getGstSubcategoryId());
    }

    // The recent IDs are stored first, then read back as a string for the category request, so the
    // server receives the stored recent list rather than only these IDs.
    AppUtils.updateRecentGstList(this, ids);
    String recentGstList = AppUtils.getRecentGst(this);

    GstClassificationCategoriesCallback classificationResponse = new GstClassificationCategoriesCallback(this);
    AppClient.getApiClient().getGSTCategories(recentGstList).enqueue(new GstCategoryListCallback(classificationResponse));
    // Called directly so that the first opening is tracked as a page view, just like a return from
    // the background.
    onReturnFromBackground();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The progress dialog is dismissed here so its window does not outlive the destroyed activity.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onReturnFromBackground() {
    // Any exception during logging is passed to logException and not rethrown. This includes a
    // call on a missing manager instance, which is logged as an error first.
    try {
      HashMap<String, Object> eventProperties = new HashMap<>();
      eventProperties.put("PAGE_NAME", "CLASSIFICATION_LISTING");
      if (AppAnalyticsManager.instance == null) {
        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
      }
      AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
      AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
      event.eventProperties = eventProperties;
      event.addPlatform(Platform.CLEVER_TAP);
      analyticsManager.logEvent(event);
      if (pageName == null) {
        pageName = "GST_CLASSIFICATION";
      }
      // trackPageView receives the label left over from earlier; the label is then cleared and the
      // action set to this page, so the next page view starts fresh.
      pendingParams = new HashMap<>();
      analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = null;
    } catch (Exception e) {
      AnalyticsErrorReporter.logException(e);
    }
  }

  /**
   * Together with the three methods below, this is required by the implemented listener interfaces
   * and has no effect on this screen.
   */
  @Override
  public void onNoneSelected() {

  }

  @Override
  public void onSomeSelected() {

  }

  @Override
  public void onSessionCleared() {

  }

  @Override
  public void onSubOrderSelected(SubOrderDetailEntity entity) {

  }

  /**
   * Static so that callbacks holding the activity can refresh it. It first stores
   * selectedSubCategory, then builds a new adapter for each non-empty list; recent uses the
   * activity as its sub category listener. Popular and others wrap their lists in a model with
   * item type 101, the only type onCategoryClick acts on.
   */
  public static void updateCategoryLists(GSTClassificationActivity activity) {
    if (activity.selectedSubCategory != null) {
      String json = new Gson().toJson(activity.selectedSubCategory);
      AppPreferences.getInstance(activity).putString("GST Classification Requested", json);
    }
    if (activity.recentSubCategories != null && activity.recentSubCategories.size() > 0) {
      activity.noRecentText.setVisibility(View.GONE);
      GSTCategoryInfoAdapterModel gstCategoryInfoAdapterModel = new GSTCategoryInfoAdapterModel();
      gstCategoryInfoAdapterModel.setGstCategoryInfoItemType(102);
      gstCategoryInfoAdapterModel.setSubCategoryList(activity.recentSubCategories);
      activity.subCategoryAdapter = new GstSubCategoryAdapter(activity, activity.recentSubCategories, activity, activity.isCategoryCreation, false);
      activity.recentOptionsList.setAdapter(activity.subCategoryAdapter);
    } else {
      activity.noRecentText.setVisibility(View.VISIBLE);
    }

    // Popular and others follow the same pattern, and each replaces its adapter field, which
    // classifyCurrentProduct later checks for null.
    if (activity.popularCategories != null && activity.popularCategories.size() > 0) {
      activity.noPopularText.setVisibility(View.GONE);
      GSTCategoryInfoAdapterModel gstCategoryInfoAdapterModel = new GSTCategoryInfoAdapterModel();
      gstCategoryInfoAdapterModel.setGstCategoryInfoItemType(101);
      gstCategoryInfoAdapterModel.setCategoryList(activity.popularCategories);
      activity.popularAdapter = new GstCategoryInfoAdapter(activity, gstCategoryInfoAdapterModel, activity);
      activity.popularOptionsList.setAdapter(activity.popularAdapter);
    } else {
      activity.noPopularText.setVisibility(View.VISIBLE);
    }

    if (activity.othersCategories != null && activity.othersCategories.size() > 0) {
      activity.noOthersText.setVisibility(View.GONE);
      GSTCategoryInfoAdapterModel gstCategoryInfoAdapterModel = new GSTCategoryInfoAdapterModel();
      gstCategoryInfoAdapterModel.setGstCategoryInfoItemType(101);
      gstCategoryInfoAdapterModel.setCategoryList(activity.othersCategories);
      activity.othersAdapter = new GstCategoryInfoAdapter(activity, gstCategoryInfoAdapterModel, activity);
      activity.othersOptionsList.setAdapter(activity.othersAdapter);
    } else {
      activity.noOthersText.setVisibility(View.VISIBLE);
    }

  }

  // Helper method for showing Product Details
  public static void showCurrentProduct(GSTClassificationActivity activity) {
    if ((activity.productInventory.size() > 0) && (activity.currentProductIndex<activity.productInventory.size())) {
      activity.productId = UiUtils.getProductIdFromDetail(activity.productInventory.get(activity.currentProductIndex));
      if (activity.productInventory.get(activity.currentProductIndex).getProduct().getImageUrls() != null && activity.productInventory.get(activity.currentProductIndex).getProduct().getImageUrls().size() > 0) {
        String imageUrl = activity.productInventory.get(activity.currentProductIndex).getProduct().getImageUrls().get(0);
        // Loads the first URL scaled to 100x100 and caches the source data on disk.
        Glide.with(activity).load(imageUrl).override(100, 100).diskCacheStrategy(DiskCacheStrategy.DATA).into(activity.productImageView);
      }
      activity.productNameView.setText(activity.productInventory.get(activity.currentProductIndex).getProduct().getProductName());
    }
  }

  /**
   * Handled like the back button: flow A asks for confirmation, the other flows finish.
   */
  @Override
  public void finishActivity2() {
    showLeaveDialog();
  }

  /**
   * Because the method returns at once while the layout is hidden, emptying the set hides it, and
   * later calls do nothing until some other code makes it visible again.
   */
  public void refreshSelectedSubCategories() {
    if (selectedSubCategoriesLayout.getVisibility() == View.VISIBLE) {
      selectedSubCategoriesLayout.removeAllViews();
      if (gstSubCategorySet.size()==0) {
        addClassificationButton.setVisibility(View.GONE);
        addMultipleTitleView.setVisibility(View.GONE);
        selectedSubCategoriesLayout.setVisibility(View.GONE);
      } else {
        addClassificationButton.setVisibility(View.VISIBLE);
        addMultipleTitleView.setVisibility(View.VISIBLE);
        selectedSubCategoriesLayout.setVisibility(View.VISIBLE);
      }
      List<GSTSubCategoryModel> iRenderingList = toSubCategoryModels(gstSubCategorySet);
      Collections.reverse(iRenderingList);
      // Chips follow the set's insertion order. Each one's remove listener gets its own chip view
      // and sub category name.
      for (GSTSubCategoryHashSetModel subCategoryHash : gstSubCategorySet) {
        String subcategoryName = subCategoryHash.getGstSubcategoryName();
        selectedSubCategoriesLayout.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_subgstcategory_selected_item, null);
        CustomTextView subLatestCategoryItem = linearLayout.findViewById(R.id.subgstcategory);
        CustomColorIconView dismissDisclaimerText = linearLayout.findViewById(R.id.dismissDisclaimerText);

        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left and bottom margins are 0; top and right are 15, which spaces the chips in the flow
        // layout.
        lp.setMargins(0, 15, 15, 0);
        linearLayout.setLayoutParams(lp);
        subLatestCategoryItem.setText(subcategoryName);
        dismissDisclaimerText.setOnClickListener(new GstSubCategoryRemoveListener(this, linearLayout, subcategoryName));
        selectedSubCategoriesLayout.addView(linearLayout);

      }

      // The recent adapter is notified so its rows reflect the new selection; it is null when the
      // recent list was empty.
      if (subCategoryAdapter != null) {
        subCategoryAdapter.notifyDataSetChanged();
      }
    }
  }


  /**
   * Called after a sub category is toggled, with the set already updated. Flows B and
   * creation-with-force just show the add button and refresh the chips. Flow A and the order
   * approval flow classify the current product as soon as exactly one sub category is selected.
   * Flow C returns RESULT_OK, without the result intent, as soon as exactly one is selected.
   */
  @Override
  public void onItemToggled() {
    if ((isGstFlowB || isCreationWithForce) && gstSubCategorySet.size() > 0) {
      addClassificationButton.setVisibility(View.VISIBLE);
      refreshSelectedSubCategories();
    } else {
      addClassificationButton.setVisibility(View.GONE);
    }

    if (isForceGstFlowA || isFromOrderApprovalFlow) {
      // Example: in flow A, the first toggle makes the size 1 and sends the request. A successful
      // request clears the set, so the next toggle again makes the size 1.
      if (gstSubCategorySet.size() == 1) {
        Iterator<GSTSubCategoryHashSetModel> iterator = gstSubCategorySet.iterator();
        GSTSubCategoryModel onlySubCategory = toSubCategoryModel(iterator.next());
        classifyCurrentProduct(onlySubCategory);
      }
    }

    if (isGstFlowC) {
      if (gstSubCategorySet.size() == 1) {
        setResult(RESULT_OK);
        finish();
      }
    }

  }

  /**
   * Copies the six fields, from category ID to HSN number, into the model type used by the
   * adapters and requests.
   */
  public final GSTSubCategoryModel toSubCategoryModel(GSTSubCategoryHashSetModel oldModel) {
    return new GSTSubCategoryModel(oldModel.getGstCategoryId(), oldModel.getGstCategoryName(),
        oldModel.getGstSubcategoryId(), oldModel.getGstSubcategoryName(),
        oldModel.getGstSlabUpperLimitVsTaxMap(), oldModel.getHsnNumber());
  }

  /**
   * Keeps the set's insertion order, which refreshSelectedSubCategories and the add button rely
   * on.
   */
  public final List<GSTSubCategoryModel> toSubCategoryModels(LinkedHashSet<GSTSubCategoryHashSetModel> oldModel) {

    List<GSTSubCategoryModel> models = new ArrayList<>();
    for(GSTSubCategoryHashSetModel subCategoryHashSetModel : oldModel) {
      models.add(new GSTSubCategoryModel(
          subCategoryHashSetModel.getGstCategoryId(), subCategoryHashSetModel.getGstCategoryName(),
          subCategoryHashSetModel.getGstSubcategoryId(), subCategoryHashSetModel.getGstSubcategoryName(),
          subCategoryHashSetModel.getGstSlabUpperLimitVsTaxMap(), subCategoryHashSetModel.getHsnNumber())
      );
    }
    return models;
  }



  // Call method for getting Product List and fill and call `showCurrentProduct`
  // to load the first Product details
  public final void fetchProductInventory() {
    final long storeId = AppUtils.getStoreId(this);

    progressDialog.show();
    AppClient.applyProductInventoryFilters(storeId, pageSize, pageOffset, false, false, true, false, -1L, new AppClient.ApiCallback() {
      @Override
      public void onError(ApiError error) {
        if (!isFinishing()) {
          progressDialog.dismiss();
          showErrorDialog(FeedUtils.extractMessage(error));
          // Marking the list as ended means classifyCurrentProduct finishes at the end of the page
          // instead of retrying the fetch.
          hasNoMoreProducts = true;
        }
      }

      @Override
      public void onSuccess(Object result) {
        ProductInventoryList productInventoryList = (ProductInventoryList) result;
        if (!isFinishing()) {
          if (productInventoryList != null) {
            // Each page starts again at its first product, and its items replace the previous
            // page's.
            currentProductIndex = DEFAULT_INDEX;
            List<StoreProductDetail> productList = productInventoryList.getProductInventory();
            if (productInventory != null && productInventory.size() > 0) {
              productInventory.clear();
            }
            productInventory.addAll(productList);

            showCurrentProduct(GSTClassificationActivity.this);
          }

          progressDialog.dismiss();

          // Example: a page of 7 sets hasNoMoreProducts; a full page of 20 leaves more pages
          // possible. An empty first page leaves the screen open with no product.
          if (productInventory.size() < pageSize) {
            hasNoMoreProducts = true;
            // An empty later page means every product has been classified.
            if (productInventory.isEmpty() && pageOffset > 0) finish();
          }
        }
      }
    });
  }

  /**
   * Only flow A asks before leaving: the right button, labeled leave, gets
   * DismissAndFinishClickListener, and the left button, labeled cancel, gets
   * GstLeaveCancelClickListener. All other flows finish at once.
   */
  public final void showLeaveDialog() {
    if (isFromForceGst && !isCategoryCreation) {
      Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.custom_dialog_layout);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
      UiUtils.copyWindowAttributes(dialog, wmlp);
      wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
      wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
      CustomTextView dialogTextView = (CustomTextView) UiUtils.inflateStubAndFind(
          (ViewStub) UiUtils.applyAttributesAndFind(dialog, wmlp, R.id.popup_content_container),
          R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
      dialogTextView.setTextSize(14);
      dialogTextView.setText(getResources().getString(R.string.gst_force_leave_content));
      CustomTextView dialogHeading = dialog.findViewById(R.id.popup_title);
      dialogHeading.setTextSize(16);
      dialogHeading.setText(getResources().getString(R.string.gst_force_leave_title));
      LinearLayout lLayout = dialog.findViewById(R.id.btnLayout);
      lLayout.setGravity(Gravity.CENTER);
      CustomTextView button1 = dialog.findViewById(R.id.left_action_button);
      button1.setText(getResources().getString(R.string.cancel));
      CustomTextView button2 = dialog.findViewById(R.id.right_action_button);
      button2.setText(getResources().getString(R.string.leave));
      (dialog.findViewById(R.id.right_action_button)).setOnClickListener(new DismissAndFinishClickListener(this, dialog));
      (dialog.findViewById(R.id.left_action_button)).setOnClickListener(new GstLeaveCancelClickListener(this, dialog));

      if (!isFinishing()) dialog.show();
    } else finish();
  }

  /**
   * Flows B and C set RESULT_OK with the requested flag; the order approval flow sets a plain
   * RESULT_OK, so the intent with the extra is what flows B and C return to the caller.
   */
  public void finishWithResult() {
    // The current selection is always stored as recent, whatever the flow.
    saveSelectedSubCategories();

    if (isGstFlowB || isGstFlowC) {
      resultIntent.putExtra("isGSTClassificationRequested", isGstClassificationRequested);
      setResult(RESULT_OK, resultIntent);
    }

    // finish() does not return from this method, so the force checks below still run. When flow A
    // and the order approval flow are both set, the screen finishes and the single selection is
    // also classified.
    if (isGstFlowC || isFromOrderApprovalFlow || isGstFlowB) {
      // Only the order approval flow reaches this call; flows B and C already set RESULT_OK with
      // the intent above.
      if (!isGstFlowB && !isGstFlowC) setResult(RESULT_OK);
      finish();
    }

    if (isFromForceGst) {
      refreshSelectedSubCategories();
    }

    if (isForceGstFlowA) {
      // Classifies only when exactly one sub category is selected; the add button is hidden in
      // flow A either way.
      if (gstSubCategorySet.size() == 1 && !isGstFlowC) {
        Iterator<GSTSubCategoryHashSetModel> iterator = gstSubCategorySet.iterator();
        GSTSubCategoryModel onlySubCategory = toSubCategoryModel(iterator.next());
        classifyCurrentProduct(onlySubCategory);
      }
      addClassificationButton.setVisibility(View.GONE);
    }


  }

  /**
   * Replaces the stored recent list with the set's sub category IDs in insertion order; an empty
   * set passes an empty list.
   */
  public final void saveSelectedSubCategories() {
    ArrayList<Long> iRecentGstSubcategoryIds = new ArrayList<Long>();
    for (GSTSubCategoryHashSetModel subCategoryHashSetModel : gstSubCategorySet) {
      iRecentGstSubcategoryIds.add(subCategoryHashSetModel.getGstSubcategoryId());
    }

    AppUtils.updateRecentGstList(this, iRecentGstSubcategoryIds);

  }


  /**
   * Converts each ProductCategory to its request form and posts all of them in one
   * updateStoreCategories call, using the stored auth token and store ID. On failure it only
   * dismisses the progress dialog, so the screen stays open.
   */
  public final void applyCategoryGst(final boolean isMultipleProducts, final ListCategoryElements requestElements) {
    ListCategoryRequestElements listCategoryRequestElements = new ListCategoryRequestElements();
    ArrayList<ProductRequestCategory> productCategoryList = new ArrayList<>();

    for (int i = 0; i < requestElements.getElements().size(); i++) {
      ProductRequestCategory productRequestCategory = new ProductRequestCategory();
      productRequestCategory = AppUtils.toProductRequestCategory(requestElements.getElements().get(i));
      productCategoryList.add(productRequestCategory);
    }
    listCategoryRequestElements.setElements(productCategoryList);

    progressDialog.show();

    final ListCategoryElements finalRequestElements = requestElements;
    final ListCategoryRequestElements finalListCategoryRequestElements = listCategoryRequestElements;
    AppClient.updateStoreCategories(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), listCategoryRequestElements, new AppClient.ApiCallback() {

      @Override
      public void onError(ApiError error) {
        progressDialog.dismiss();
        if (error != null) {
          FeedUtils.extractMessage(error);
        }
      }

      @Override
      public void onSuccess(Object result) {
        ListCategoryElements productCategoryList = (ListCategoryElements) result;

        // After success, the local GST info is updated from the ProductCategory elements the
        // caller passed, not from the response.
        for (int i = 0; i < finalRequestElements.getElements().size(); i++) {
          ProductCategory productCategory = finalRequestElements.getElements().get(i);
          AppUtils.updateCategoryGstInfo(GSTClassificationActivity.this, productCategory);
        }

        // Apply-to-all uses only the first element's category ID and its first sub category ID.
        // For example, a category with sub category IDs [55] sends that category's ID and 55. The
        // call is queued and the screen finishes without waiting for it.
        if (isMultipleProducts) {
          ProductRequestCategory requestCategory = (ProductRequestCategory) finalListCategoryRequestElements.getElements().get(DEFAULT_INDEX);
          GSTProductAppyModel applyModel = new GSTProductAppyModel();
          applyModel.setProductCategoryId(requestCategory.getProductCategoryId());
          applyModel.setGstSubcategoryId((Long) requestCategory.getGstSubcategoryIdList().get(0));
          GstClassificationCallback applyCallback = new GstClassificationCallback(GSTClassificationActivity.this);
          AppClient.getApiClient().applyGSTForAllProducts(applyModel).enqueue(new ActionSuccessCallback(applyCallback));
        }
        // Force flows report RESULT_OK to the caller; other flows finish with whatever result was
        // set before.
        if (isFromForceGst) {
          setResult(RESULT_OK);
        }

        progressDialog.dismiss();
        finish();
      }
    });

  }

  /**
   * Does nothing, not even the progress dialog, when the page holds no product at
   * currentProductIndex. Otherwise it sends a one-product bulk assignment for the given sub
   * category.
   */
  public final void classifyCurrentProduct(GSTSubCategoryModel gstSubCategoryModel) {
    StoreProductDetail product = null;
    if (productInventory != null && productInventory.size() > currentProductIndex) {
      product = productInventory.get(currentProductIndex);

      progressDialog.show();
      ArrayList<Long> productIds = new ArrayList<>();
      productIds.add(product.getProduct().getProductId());

      BulkProductGstSubCategoryRequestModel body = new BulkProductGstSubCategoryRequestModel(gstSubCategoryModel.getGstSubcategoryId(), productIds);
      final StoreProductDetail finalProduct = product;
      AppClient.assignGstSubcategoryToProducts(body, new AppClient.ApiCallback() {
        @Override
        public void onError(ApiError error) {
          progressDialog.dismiss();
          AppUtils.showShortGreyToast(GSTClassificationActivity.this, FeedUtils.extractMessage(error));
        }

        @Override
        public void onSuccess(Object result) {
          SuccessResponse response = (SuccessResponse) result;
          // The set is cleared so that the next product's first toggle again makes a single
          // selection.
          gstSubCategorySet.clear();
          AppUtils.showShortGreyToast(GSTClassificationActivity.this, finalProduct.getProduct().getProductName() + getString(R.string.text_toast_product_classified_part));
          // The count is read again from the preference rather than taken from the field, then
          // decremented and saved.
          nonGstProductsCount = AppPreferences.getInstance(GSTClassificationActivity.this).preferences.getInt("non_gst_products_count", 0);
          nonGstProductsCount--;
          UiUtils.saveIntPreference(AppPreferences.getInstance(GSTClassificationActivity.this).preferences, "non_gst_products_count", nonGstProductsCount);

          progressDialog.dismiss();
          currentProductIndex++;
          // Example: with initialNonGstCount 5, classifying the first product sets the index to 1,
          // and the toolbar shows 2 with 5 as the total.
          if (currentProductIndex <= initialNonGstCount)
            setupAppToolbar(DEFAULT_INDEX, (currentProductIndex + 1) + getString(R.string.text_toast_product_to_classify_part_1) + initialNonGstCount + getString(R.string.text_toast_product_to_classify_part_2), R.layout.layout_top_bar_search);

          // When the page is used up, the next page is fetched if more may exist; otherwise the
          // screen finishes.
          if (currentProductIndex == productInventory.size()) {
            if (!hasNoMoreProducts) {
              pageOffset += pageSize;
              fetchProductInventory();
            } else {
              finish();
            }
          } else {
            // Shows the next product and rebuilds the lists, so any previous selection marks on
            // the rows are reset.
            showCurrentProduct(GSTClassificationActivity.this);
            updateCategoryLists(GSTClassificationActivity.this);
            // These adapters are set by the category response; if either list was empty they are
            // null here and are skipped.
            if (othersAdapter != null) othersAdapter.notifyDataSetChanged();
            if (popularAdapter != null) popularAdapter.notifyDataSetChanged();

            if (subCategoryAdapter != null) {
              subCategoryAdapter.notifyDataSetChanged();
            }
          }

        }
      });
    }
  }

  /**
   * Only item type 101, the type updateCategoryLists gives the popular and others models, is
   * handled. It logs the click with the category name and opens the sub classification screen with
   * request code 121.
   */
  @Override
  public void onCategoryClick(GSTCategoryModel categoryModel, int itemViewType) {
    if (itemViewType == 101) {
      HashMap<String, Object> eventProperties = UiUtils.createMapOfPair("PAGE_NAME", "CLASSIFICATION_LISTING");
      eventProperties.put("CLASSIFICATION_CATEGORY", categoryModel.getCategoryName());
      if (AppAnalyticsManager.instance == null) {
        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
      }
      AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
      AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
      event.eventProperties = eventProperties;
      event.addPlatform(Platform.CLEVER_TAP);
      analyticsManager.logEvent(event);
      Intent intent = GSTSubClassificationActivity.createIntent(this, categoryModel, isCategoryCreation);
      startActivityForResult(intent, 121);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Scrolls back to the top on every return, including results that are ignored.
    nestedScrollView.scrollTo(0, 0);

    // Only successful results from the sub classification screen (121) or the search screen (122)
    // are handled; others only get the scroll reset.
    if ((requestCode == 121 || requestCode == 122) && resultCode == RESULT_OK) {
      if (intent != null && intent.getExtras() != null) {
        boolean isFromSubCategoryScreen = intent.getBooleanExtra("isFromCategoryScreen", false);
        boolean isFromProductScreen = intent.getBooleanExtra("isFromProductScreen", false);
        if (isFromSubCategoryScreen && gstSubCategorySet.size() > 0) {
          addClassificationButton.setVisibility(View.VISIBLE);
        }
        if (isFromProductScreen) {
          // Flow C and flow A skip this call because finishWithResult handles them; other flows
          // classify the current product here when exactly one sub category is selected.
          if (gstSubCategorySet.size() == 1 && !isGstFlowC && !isForceGstFlowA) {
            Iterator<GSTSubCategoryHashSetModel> iterator = gstSubCategorySet.iterator();
            GSTSubCategoryModel onlySubCategory = toSubCategoryModel(iterator.next());
            classifyCurrentProduct(onlySubCategory);
          }

          addClassificationButton.setVisibility(View.GONE);
        }

        // The chips are refreshed before finishWithResult decides whether to return or classify.
        refreshSelectedSubCategories();
        finishWithResult();

      } else finishWithResult();
    }
  }

  /**
   * Same path as finishActivity2, so back in flow A asks for confirmation.
   */
  @Override
  public void onBackPressed() {
    showLeaveDialog();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.addGSTClassification:
        // The selection is stored as recent before any flow-specific handling.
        saveSelectedSubCategories();
        if (isGstFlowB || isGstFlowC) {
          finishWithResult();
          break;
        }
        final ListCategoryElements requestElements = new ListCategoryElements();
        ArrayList<ProductCategory> productCategories = new ArrayList<>();
        List<GSTSubCategoryModel> subCat = new ArrayList<>();
        // Only force flows send the selected sub categories; in other flows the category is posted
        // with an empty list.
        if (isFromForceGst) subCat = toSubCategoryModels(gstSubCategorySet);
        productCategory.setGstSubcategoryInfoList(subCat);
        productCategories.add(productCategory);
        requestElements.setElements(productCategories);
        // Example: a category with one selected sub category and a product count of 12 opens the
        // apply-to-products dialog. With two selected sub categories, or a count of 0, it is
        // posted directly without applying to all products.
        boolean showDialog = requestElements.getElements() != null && requestElements.getElements().size() > 0 && requestElements.getElements().get(DEFAULT_INDEX).getGstSubcategoryInfoList() != null
            && requestElements.getElements().get(DEFAULT_INDEX).getGstSubcategoryInfoList().size() == 1
            && requestElements.getElements().get(DEFAULT_INDEX).getProductCount() > 0;
        if (showDialog) {
          final Dialog dialog = new Dialog(this);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.custom_dialog_layout);
          dialog.setCanceledOnTouchOutside(false);
          dialog.setCancelable(false);
          CustomTextView dialogHeading = dialog.findViewById(R.id.popup_title);
          dialogHeading.setText(getResources().getString(R.string.apply_to_products_title));
          WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
          UiUtils.copyWindowAttributes(dialog, wmlp);
          wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
          wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
          wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
          CustomTextView dialogTextView = (CustomTextView) UiUtils.inflateStubAndFind(
              (ViewStub) UiUtils.applyAttributesAndFind(dialog, wmlp, R.id.popup_content_container),
              R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
          dialogTextView.setText(getResources().getString(R.string.apply_to_products_content));
          dialog.setCancelable(false);
          CustomTextView button1 = dialog.findViewById(R.id.left_action_button);
          button1.setText(getResources().getString(R.string.no));
          CustomTextView button2 = dialog.findViewById(R.id.right_action_button);
          button2.setText(getResources().getString(R.string.yes));

          (dialog.findViewById(R.id.left_action_button)).setOnClickListener(new GstApplyDeclineClickListener(this, requestElements, dialog));
          (dialog.findViewById(R.id.right_action_button)).setOnClickListener(new GstCategoryConfirmClickListener(this, requestElements, dialog));

          if (!isFinishing()) dialog.show();
        } else applyCategoryGst(false, requestElements);
        break;
      case R.id.ic_search:
        // Passes the current product, its category, the flow flags and this class's simple name to
        // the search screen; the result comes back with request code 122.
        startActivityForResult(GSTClassificationSearchActivity.createIntent(this, productId, productCategoryId, isCategoryCreation, isFromOrderApprovalFlow,
            0L, this.getClass().getSimpleName()), 122);
        break;
      case R.id.rbtnUnknownlink:
        // The flag is set as soon as the dialog opens, before the query is sent; flows B and C
        // return it through finishWithResult.
        isGstClassificationRequested = true;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_gst_query_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, wmlp);
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(wmlp);
        // The soft keyboard is forced visible so the query field can be typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
        final CustomFontEditText queryInput = dialog.findViewById(R.id.input_gst_query);
        dialog.findViewById(R.id.send_button).setOnClickListener(new GstQuerySubmitListener(this, queryInput, dialog));
        (dialog.findViewById(R.id.cancel_button)).setOnClickListener(new GstClassificationCancelListener(this, dialog));
        break;
    }
  }
}
