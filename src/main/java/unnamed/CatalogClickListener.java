/*
 * Handles the clicks on a catalog product screen, with one listener class serving seven different
 * controls chosen by the action code given to the constructor. Each branch casts the stored
 * activity to ProductListActivity and the stored product to CatalogProduct. It then changes UI
 * state on that activity, starts a network call through the activity's view model, or does both,
 * and in most branches finishes by sending analytics events. Network calls are RxJava Singles from
 * the repository's network service that run on the io scheduler and deliver on the ui scheduler,
 * and each observer is added to the view model's CompositeDisposable. Several branches read the
 * first reseller feed entity, so they expect the catalog to hold at least one entity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.remote.request.RecordCatalogClickRequest;
import com.ixneto.catalogProducts.CatalogProduct;
import com.ixneto.catalogProducts.ResellerFeedEntity;
import com.ixneto.catalogs.Tag;

import app.factory.ShopUtilsKt;
import app.shop.base.data.repository.CatalogProductRepository;
import app.order.dialog.MarginDialog;
import app.shop.base.ui.feed.CatalogImagesConsumer;
import app.shop.base.ui.feed.CatalogImagesErrorConsumer;
import app.catalog.feed2.CatalogProductViewModel;
import app.catalog.feed2.DeliveryDateConsumer;
import app.catalog.feed2.ErrorHandlerConsumer;
import app.catalog.feed2.ErrorHandlingConsumer;
import app.catalog.feed2.NoOpConsumer;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.EventTracker;
import app.ui.decor.Resource;
import app.shop.base.util.resource.Status;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance is bound to one control, and the action code fixed at construction decides which
 * branch of onClick runs on each click. The activity and product are held as Object and cast on
 * use, so a wrong pairing of action and objects fails only when the control is clicked.
 */
public final class CatalogClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick, with valid values 0 through 6; any other value reaches the
     * default branch, which throws a NullPointerException.
     */
    public final int action;
    /**
     * Used only after a cast to ProductListActivity, which every branch performs, so it must be an
     * instance of that activity.
     */
    public final Object activity;
    /**
     * Used only after a cast to CatalogProduct; most branches also index its reseller feed
     * entities at position 0.
     */
    public final Object catalogProduct;

    /**
     * Dispatches on action and returns at the end of each case, so no branch ever falls through
     * into the next one.
     */
    @Override
    public final void onClick(View view) {
        // Fallback shipping charge; only the margin branch (action 4) reads it, when the product
        // has no shipping charge.
        float zeroCharge = 0.0F;
        // Actions: 0 copies the share text and downloads images, 1 checks delivery for a pin code,
        // 2 toggles the description, 3 opens the video catalog, 4 adds to the website with the
        // margin dialog, 5 toggles the wishlist, 6 copies the description.
        switch (this.action) {
            case 0:
                {
                    // Copies the sharing text, downloads the catalog images and tracks the download
                    ProductListActivity productListActivity = (ProductListActivity) this.activity;
                    // These fields feed the share text; the entity count becomes the number of
                    // designs the text reports, for example 12 entities give 12.
                    String catalogueName = ((CatalogProduct) this.catalogProduct).getCatalogueName();
                    String catalogueDescription = ((CatalogProduct) this.catalogProduct).getCatalogueDescription();
                    int entityCount = ((CatalogProduct) this.catalogProduct).getResellerFeedEntities().size();
                    Long shippingCharge = ((CatalogProduct) this.catalogProduct).getShippingCharge();
                    // Each of these checks throws at once if the product lacks the value, so the
                    // shipping charge, the COD flag, the COD charge and the non-returnable flag
                    // must all be set before action 0 can succeed.
                    Intrinsics.checkExpressionValueIsNotNull(shippingCharge, "catalogProduct.shippingCharge");
                    BigDecimal shippingChargeAmount = BigDecimal.valueOf(shippingCharge.longValue());
                    Intrinsics.checkNotNullExpressionValue(shippingChargeAmount, "BigDecimal.valueOf(this)");
                    Boolean cod = ((CatalogProduct) this.catalogProduct).getCod();
                    Intrinsics.checkExpressionValueIsNotNull(cod, "catalogProduct.cod");
                    boolean isCod = cod;
                    Long codCharge = ((CatalogProduct) this.catalogProduct).getCodCharge();
                    Intrinsics.checkExpressionValueIsNotNull(codCharge, "catalogProduct.codCharge");
                    BigDecimal codChargeAmount = BigDecimal.valueOf(codCharge.longValue());
                    Intrinsics.checkNotNullExpressionValue(codChargeAmount, "BigDecimal.valueOf(this)");
                    Boolean isNonReturnableCategory = ((CatalogProduct) this.catalogProduct).getIsNonReturnableCategory();
                    Intrinsics.checkExpressionValueIsNotNull(isNonReturnableCategory, "catalogProduct.isNonReturnableCategory");
                    boolean nonReturnable = isNonReturnableCategory;
                    String deliveryDuration = ((CatalogProduct) this.catalogProduct).getDeliveryDuration();
                    ((CatalogProduct) this.catalogProduct).getDispatchDuration();
                    // Builds the same share text as action 6 from identical arguments, with both
                    // boolean flags false and both strings empty, plus a tracking id fetched from
                    // the activity.
                    String sharingText = AppUtils.buildCatalogShareText(productListActivity, false, "", catalogueName,
                            catalogueDescription, entityCount, shippingChargeAmount, isCod, codChargeAmount, nonReturnable,
                            deliveryDuration, false, "",
                            AppUtils.getFirstShareTrackingId((ProductListActivity) this.activity),
                            ((CatalogProduct) this.catalogProduct).getPaymentMode());
                    Intrinsics.checkExpressionValueIsNotNull(sharingText, "AppUtils.getSharingTe\u2026paymentMode\n            )");
                    // The text reaches the clipboard before the image download starts, so it can
                    // be pasted while the images are still downloading.
                    AppUtils.copyToClipboard(sharingText, (ProductListActivity) this.activity);
                    CatalogProductViewModel viewModel = ((ProductListActivity) this.activity).getViewModel();
                    Long catalogueId = ((CatalogProduct) this.catalogProduct).getCatalogueId();
                    Intrinsics.checkExpressionValueIsNotNull(catalogueId, "catalogProduct.catalogueId");
                    long catalogueIdValue = catalogueId;
                    CompositeDisposable disposables = viewModel.compositeDisposable;
                    // The request runs on the io scheduler and results arrive on the ui scheduler;
                    // in RxJava the position of subscribeOn in the chain does not change which
                    // thread the subscription runs on.
                    Single downloadImages = viewModel.catalogProductRepository.networkService
                            .getCatalogDownloadImages(catalogueIdValue)
                            .observeOn(viewModel.schedulerProvider.ui())
                            .subscribeOn(viewModel.schedulerProvider.io());
                    // Both consumers receive the view model, so the downloaded images and any
                    // failure are handled there rather than in this listener.
                    CatalogImagesConsumer onSuccess = new CatalogImagesConsumer<>(viewModel);
                    CatalogImagesErrorConsumer onError = new CatalogImagesErrorConsumer<>(viewModel);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    // The observer is subscribed and then added to the shared CompositeDisposable,
                    // which lets the view model dispose this download together with its other
                    // subscriptions.
                    downloadImages.subscribe(observer);
                    disposables.add(observer);
                    // Everything from here down gathers the properties for the catalog download
                    // event, and each missing text value is swapped for the not_available string.
                    EventTracker eventTracker = new EventTracker((ProductListActivity) this.activity);
                    CatalogProduct product = (CatalogProduct) this.catalogProduct;
                    Tag tag = ((ProductListActivity) this.activity).tag;
                    // These checks run on string literals, so they never fail; they only guard the
                    // parameter names the tracker expects.
                    Intrinsics.checkParameterIsNotNull("REACT_RESELLER_FEED_INSIDE_CATALOG", "source");
                    Intrinsics.checkParameterIsNotNull(product, "catalogProduct");
                    Intrinsics.checkParameterIsNotNull("UNFILTERED_FEED", "realEstateSource");
                    // Unboxing the id throws if the catalogue id is null, even though the share
                    // text above did not need the id.
                    String catalogueIdText = String.valueOf(product.getCatalogueId().longValue());
                    String trackedCatalogueName = product.getCatalogueName();
                    // A missing catalogue name is reported as the localized not_available text, so
                    // the event never carries a null name.
                    if (trackedCatalogueName == null) {
                        trackedCatalogueName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(trackedCatalogueName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    // The first entity stands for the whole catalog in tracking; an empty entity
                    // list makes get(0) throw IndexOutOfBoundsException.
                    Object categoryEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(categoryEntity, "catalogProduct.resellerFeedEntities[0]");
                    String categoryName = ((ResellerFeedEntity) categoryEntity).getCategoryName();
                    if (categoryName == null) {
                        categoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(categoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object subCategoryEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(subCategoryEntity, "catalogProduct.resellerFeedEntities[0]");
                    String subCategoryName = ((ResellerFeedEntity) subCategoryEntity).getSubCategoryName();
                    if (subCategoryName == null) {
                        subCategoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(subCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object masterCategoryEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(masterCategoryEntity, "catalogProduct.resellerFeedEntities[0]");
                    String masterProductCategoryName = ((ResellerFeedEntity) masterCategoryEntity).getMasterProductCategoryName();
                    if (masterProductCategoryName == null) {
                        masterProductCategoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(masterProductCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object productEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(productEntity, "catalogProduct.resellerFeedEntities[0]");
                    // Held as Object so that either the numeric product id or the fallback string
                    // can go in the same variable before toString turns it into text.
                    Object productId = ((ResellerFeedEntity) productEntity).getProductId();
                    if (productId == null) {
                        productId = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(productId, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    String productIdText = productId.toString();
                    Boolean codForCharge = product.getCod();
                    Intrinsics.checkExpressionValueIsNotNull(codForCharge, "catalogProduct.cod");
                    // The COD charge counts only when COD is enabled and a charge exists; for
                    // example COD true with a charge of 40 gives 40.0, while COD false gives 0.0
                    // whatever the charge.
                    float codChargeValue = codForCharge.booleanValue() && product.getCodCharge() != null
                            ? product.getCodCharge().longValue() : 0.0F;
                    // A null shipping charge is reported as 0.0, unlike the share text above,
                    // whose check throws on null.
                    float shippingChargeValue = product.getShippingCharge() != null
                            ? product.getShippingCharge().longValue() : 0.0F;
                    Boolean codForTracking = product.getCod();
                    Intrinsics.checkExpressionValueIsNotNull(codForTracking, "catalogProduct.cod");
                    boolean codEnabled = codForTracking;
                    String creditMultiplierCategory = product.getCreditMultiplierCategory();
                    Boolean videoCatalogue = product.getVideoCatalogue();
                    Intrinsics.checkExpressionValueIsNotNull(videoCatalogue, "catalogProduct.videoCatalogue");
                    boolean isVideoCatalogue = videoCatalogue;
                    Long defaultDiscountPercentage = product.getDefaultDiscountPercentage();
                    Intrinsics.checkExpressionValueIsNotNull(defaultDiscountPercentage, "catalogProduct.defaultDiscountPercentage");
                    long discountPercentage = defaultDiscountPercentage;
                    Object stockEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(stockEntity, "catalogProduct.resellerFeedEntities[0]");
                    Boolean isOutOfStock = ((ResellerFeedEntity) stockEntity).getIsOutOfStock();
                    // A null stock flag counts as in stock (false), so the event always gets a
                    // primitive boolean.
                    boolean outOfStock = isOutOfStock != null ? isOutOfStock.booleanValue() : false;
                    Object stockDateEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(stockDateEntity, "catalogProduct.resellerFeedEntities[0]");
                    String outOfStockDate = ((ResellerFeedEntity) stockDateEntity).getOutOfStockDate();
                    if (outOfStockDate == null) {
                        outOfStockDate = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(outOfStockDate, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object offerEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(offerEntity, "catalogProduct.resellerFeedEntities[0]");
                    Number discountOfferEndDateMillis = ((ResellerFeedEntity) offerEntity).getDiscountOfferEndDateMillis();
                    String offerEndDate;
                    // The not_available text is used when the entity has no offer end time or when
                    // formatDate2 returns null for it; otherwise the formatted date is sent.
                    if (discountOfferEndDateMillis == null
                            || (offerEndDate = AppUtils.formatDate2(discountOfferEndDateMillis.longValue())) == null) {
                        offerEndDate = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(offerEndDate, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Boolean nonReturnableCategory = product.getIsNonReturnableCategory();
                    Object paymentEntity = product.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(paymentEntity, "catalogProduct.resellerFeedEntities[0]");
                    String paymentMode = ((ResellerFeedEntity) paymentEntity).getPaymentMode();
                    // Source page and real estate source are fixed literals, and the empty string
                    // and null take the places of values this screen does not provide; paymentMode
                    // falls back to not_available inline.
                    eventTracker.trackCatalogDownloaded("REACT_RESELLER_FEED_INSIDE_CATALOG", catalogueIdText,
                            trackedCatalogueName, categoryName, subCategoryName, masterProductCategoryName, productIdText,
                            codChargeValue, shippingChargeValue, codEnabled, creditMultiplierCategory, "UNFILTERED_FEED",
                            tag, isVideoCatalogue, discountPercentage, "", null, outOfStock, outOfStockDate, offerEndDate,
                            nonReturnableCategory,
                            paymentMode == null ? eventTracker.getMContext().getResources().getString(R.string.not_available) : paymentMode);
                    return;
                }
            case 1:
                // Requests the estimated delivery date for a complete six-digit pin code
                if ((CustomFontEditText) ((ProductListActivity) this.activity).getCachedView(R.id.pinCode) != null) {
                    AppCompatEditText pinCodeField = (CustomFontEditText) ((ProductListActivity) this.activity).getCachedView(R.id.pinCode);
                    Intrinsics.checkExpressionValueIsNotNull(pinCodeField, "pinCode");
                    if (pinCodeField.getText() != null) {
                        AppCompatEditText pinCodeInput = (CustomFontEditText) ((ProductListActivity) this.activity).getCachedView(R.id.pinCode);
                        Intrinsics.checkExpressionValueIsNotNull(pinCodeInput, "pinCode");
                        // Only an input of exactly six characters goes on; for example "56001"
                        // (five characters) skips this block and shows the warning, while "560001"
                        // continues.
                        if (String.valueOf(pinCodeInput.getText()).length() == 6) {
                            // With a six-character pin but no entities, this case returns without
                            // starting a request and without changing the warning.
                            if (((CatalogProduct) this.catalogProduct).getResellerFeedEntities() != null) {
                                Collection resellerFeedEntities = ((CatalogProduct) this.catalogProduct).getResellerFeedEntities();
                                Intrinsics.checkExpressionValueIsNotNull(resellerFeedEntities, "catalogProduct.resellerFeedEntities");
                                if (!resellerFeedEntities.isEmpty()) {
                                    Object firstEntity = ((CatalogProduct) this.catalogProduct).getResellerFeedEntities().get(0);
                                    Intrinsics.checkExpressionValueIsNotNull(firstEntity, "catalogProduct.resellerFeedEntities[0]");
                                    // A first entity without a product id also ends the case at
                                    // the return below, with no request sent and the warning left
                                    // as it was.
                                    if (((ResellerFeedEntity) firstEntity).getProductId() != null) {
                                        CatalogProductViewModel viewModel = ((ProductListActivity) this.activity).getViewModel();
                                        Object productEntity = ((CatalogProduct) this.catalogProduct).getResellerFeedEntities().get(0);
                                        Intrinsics.checkExpressionValueIsNotNull(productEntity, "catalogProduct.resellerFeedEntities[0]");
                                        Long productId = ((ResellerFeedEntity) productEntity).getProductId();
                                        Intrinsics.checkExpressionValueIsNotNull(productId, "catalogProduct.resellerFeedEntities[0].productId");
                                        long productIdValue = productId;
                                        AppCompatEditText pinCodeText = (CustomFontEditText) ((ProductListActivity) this.activity)
                                                .getCachedView(R.id.pinCode);
                                        Intrinsics.checkExpressionValueIsNotNull(pinCodeText, "pinCode");
                                        // The pin code is read from the field at the moment of the
                                        // click, so the request uses the text as typed.
                                        String pinCode = String.valueOf(pinCodeText.getText());
                                        viewModel.getClass();
                                        Intrinsics.checkParameterIsNotNull(pinCode, "pinCode");
                                        // LOADING is posted before the request is subscribed, so
                                        // observers of presentViewModel can show progress until
                                        // the delivery date or the error consumer updates it.
                                        viewModel.presentViewModel.postValue(new Resource<>(Status.LOADING, null));
                                        CompositeDisposable disposables = viewModel.compositeDisposable;
                                        CatalogProductRepository repository = viewModel.catalogProductRepository;
                                        repository.getClass();
                                        Intrinsics.checkParameterIsNotNull(pinCode, "pinCode");
                                        // The estimated delivery date is fetched for the first
                                        // entity's product and the typed pin code.
                                        Single deliveryDate = repository.networkService.getEDD(productIdValue, pinCode)
                                                .subscribeOn(viewModel.schedulerProvider.io())
                                                .observeOn(viewModel.schedulerProvider.ui());
                                        // Success goes to the delivery date consumer and failure
                                        // to the error handling consumer, both bound to the view
                                        // model.
                                        DeliveryDateConsumer onSuccess = new DeliveryDateConsumer<>(viewModel);
                                        ErrorHandlingConsumer onError = new ErrorHandlingConsumer<>(viewModel);
                                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                                        deliveryDate.subscribe(observer);
                                        disposables.add(observer);
                                        // Clears the warning once a valid request has been sent.
                                        ProductListActivity.setWarningVisible((ProductListActivity) this.activity, false);
                                    }
                                    return;
                                }
                            }
                            // Reached for a six-character pin when the catalog has no entities; it
                            // skips the warning below on purpose.
                            return;
                        }
                    }
                }
                // Reached when the pin field is missing, its text is null or the input is not six
                // characters long.
                ProductListActivity.setWarningVisible((ProductListActivity) this.activity, true);
                return;
            case 2:
                {
                    // Expands or collapses the catalog description
                    ProductListActivity listActivity = (ProductListActivity) this.activity;
                    // Flips the flag first, so the analytics event and the layout below both see
                    // the new state: false becomes true (expand), true becomes false (collapse).
                    listActivity.isRatingVisible ^= true;
                    Intrinsics.checkParameterIsNotNull(listActivity, "context");
                    boolean detailsShown = ((ProductListActivity) this.activity).isRatingVisible;
                    CatalogProduct product = (CatalogProduct) this.catalogProduct;
                    Intrinsics.checkParameterIsNotNull(product, "catalogProduct");
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("PAGE_NAME", "REACT_RESELLER_FEED_INSIDE_CATALOG");
                    // The event records the state just entered, for example SHOW_CATALOG_DETAILS
                    // right after expanding.
                    eventProperties.put("VIEW_TEXT", detailsShown ? "SHOW_CATALOG_DETAILS" : "HIDE_CATALOG_DETAILS");
                    String paymentMode = product.getPaymentMode();
                    // A product without a payment mode is reported with the localized
                    // not_available text.
                    if (paymentMode == null) {
                        paymentMode = listActivity.getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(paymentMode, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    eventProperties.put("CATALOG_PAYMENT_MODE", paymentMode);
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(eventProperties, "eventProperties");
                    // Both analytics calls sit inside the try, so a failure in either is only
                    // reported and the layout change below still runs.
                    try {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(listActivity);
                        tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventProperties), true);
                        HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
                        // Sends the same event a second time as two JSON strings made by Gson, one
                        // holding the event name and one holding the properties.
                        ShopUtilsKt.logAnalyticsEvent(listActivity, new Gson().toJson(eventNameMap), new Gson().toJson(eventProperties));
                    } catch (Exception exception) {
                        AnalyticsErrorReporter.reportException(exception);
                    }
                    ProductListActivity currentActivity = (ProductListActivity) this.activity;
                    // Reads the flag again from the activity, which holds the value set by the
                    // toggle above.
                    if (currentActivity.isRatingVisible) {
                        TextView detailsToggle = (CustomTextView) currentActivity.getCachedView(R.id.show_catalog_details);
                        Intrinsics.checkExpressionValueIsNotNull(detailsToggle, "show_catalog_details");
                        detailsToggle.setText(currentActivity.getString(R.string.CATALOGDESCRIPTION_hideCatalogDetails));
                        TextView descriptionView = (CustomTextView) currentActivity.getCachedView(R.id.catalogDescription);
                        Intrinsics.checkExpressionValueIsNotNull(descriptionView, "catalogDescription");
                        // Integer.MAX_VALUE lifts the line limit, so the whole description is
                        // shown.
                        descriptionView.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        TextView descriptionView = (CustomTextView) currentActivity.getCachedView(R.id.catalogDescription);
                        Intrinsics.checkExpressionValueIsNotNull(descriptionView, "catalogDescription");
                        // Collapses the description to at most four lines and turns the toggle
                        // label back to the read more text.
                        descriptionView.setMaxLines(4);
                        TextView detailsToggle = (CustomTextView) currentActivity.getCachedView(R.id.show_catalog_details);
                        Intrinsics.checkExpressionValueIsNotNull(detailsToggle, "show_catalog_details");
                        detailsToggle.setText(currentActivity.getString(R.string.read_more));
                    }
                    return;
                }
            case 3:
                {
                    // Opens the video catalog for this product and expects a result back under
                    // request code 789, naming ProductListActivity as the source screen.
                    ComponentActivity componentActivity = (ProductListActivity) this.activity;
                    Long catalogueId = ((CatalogProduct) this.catalogProduct).getCatalogueId();
                    String paymentMode = ((CatalogProduct) this.catalogProduct).getPaymentMode();
                    // The payment mode must be present, or this check throws before the activity
                    // is started; the catalogue id is passed as a Long that may be null.
                    Intrinsics.checkExpressionValueIsNotNull(paymentMode, "catalogProduct.paymentMode");
                    componentActivity.startActivityForResult(VideoCatalogActivity.createIntent(componentActivity, catalogueId,
                            paymentMode, "ProductListActivity"), 789);
                    return;
                }
            case 4:
                // Adds the catalog to the website and opens the margin dialog
                if (Intrinsics.areEqual(ProductListActivity.getAddToWebsiteButton((ProductListActivity) this.activity).getText().toString(),
                        ((ProductListActivity) this.activity).getString(R.string.ab_product_added_to_website))) {
                    // Already added: only a toast is shown, with no request, no dialog and no
                    // event.
                    Activity currentActivity = (ProductListActivity) this.activity;
                    AppUtils.showShortGreyToast(currentActivity,
                            currentActivity.getString(R.string.CATALOGDESCRIPTION_catalog_already_added_message));
                } else {
                    CatalogProductViewModel viewModel = ((ProductListActivity) this.activity).getViewModel();
                    Long catalogueId = ((CatalogProduct) this.catalogProduct).getCatalogueId();
                    Intrinsics.checkExpressionValueIsNotNull(catalogueId, "catalogProduct.catalogueId");
                    long catalogueIdValue = catalogueId;
                    viewModel.getClass();
                    Intrinsics.checkParameterIsNotNull("ADD_TO_WEBSITE", "catalogueClickEvent");
                    Intrinsics.checkParameterIsNotNull("PRODUCT_FEED", "catalogDisplayPage");
                    // The click record holds the catalogue id, the fixed event and page names, the
                    // user id and a trailing 0.
                    RecordCatalogClickRequest request = new RecordCatalogClickRequest(catalogueIdValue, "ADD_TO_WEBSITE",
                            "PRODUCT_FEED", viewModel.userRepository.getUserId(), 0);
                    CompositeDisposable disposables = viewModel.compositeDisposable;
                    CatalogProductRepository repository = viewModel.catalogProductRepository;
                    Long userId = viewModel.userRepository.getUserId();
                    repository.getClass();
                    Intrinsics.checkParameterIsNotNull(request, "recordCatalogClickRequest");
                    // The user id is read from the user repository a second time for the call
                    // itself, besides the copy inside the request.
                    Single recordClick = repository.networkService.recordClicksCatalog(userId, request)
                            .observeOn(viewModel.schedulerProvider.ui())
                            .subscribeOn(viewModel.schedulerProvider.io());
                    // A successful response is ignored; only errors are passed on to the view
                    // model's error handler.
                    NoOpConsumer onSuccess = NoOpConsumer.INSTANCE;
                    ErrorHandlerConsumer onError = new ErrorHandlerConsumer<>(viewModel);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    recordClick.subscribe(observer);
                    disposables.add(observer);
                    // After the request is sent, this part picks the prices for the margin dialog
                    // from the reseller entities.
                    ProductListActivity listActivity = (ProductListActivity) this.activity;
                    CatalogProduct product = (CatalogProduct) this.catalogProduct;
                    listActivity.getClass();
                    // Entity with the lowest wholesale price
                    Iterable resellerFeedEntities = product.getResellerFeedEntities();
                    Intrinsics.checkExpressionValueIsNotNull(resellerFeedEntities, "catalogProduct.resellerFeedEntities");
                    // Linear scan for the smallest wholesale price, for example 300, 250 and 280
                    // give 250; a single entity is taken as it is, without a comparison.
                    Iterator iterator = resellerFeedEntities.iterator();
                    Object cheapest;
                    if (!iterator.hasNext()) {
                        cheapest = null;
                    } else {
                        cheapest = iterator.next();
                        if (iterator.hasNext()) {
                            ResellerFeedEntity entity = (ResellerFeedEntity) cheapest;
                            Intrinsics.checkExpressionValueIsNotNull(entity, "it");
                            Long lowestPrice = entity.getWholesalePrice();
                            do {
                                Object next = iterator.next();
                                ResellerFeedEntity nextEntity = (ResellerFeedEntity) next;
                                Intrinsics.checkExpressionValueIsNotNull(nextEntity, "it");
                                Long price = nextEntity.getWholesalePrice();
                                // A strict greater-than keeps the earlier entity on ties, so of
                                // two entities priced 250 the first one wins.
                                if (lowestPrice.compareTo(price) > 0) {
                                    cheapest = next;
                                    lowestPrice = price;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    ResellerFeedEntity cheapestEntity = (ResellerFeedEntity) cheapest;
                    Long wholesalePrice;
                    // With no entities, or with the cheapest entity lacking a price, the product's
                    // fake shipping price takes its place.
                    if (cheapestEntity == null || (wholesalePrice = cheapestEntity.getWholesalePrice()) == null) {
                        wholesalePrice = product.getFakeShippingPrice();
                    }
                    // The dialog takes the price as an int, so the long value is narrowed here.
                    int lowestWholesalePrice = (int) wholesalePrice.longValue();
                    // The activity is passed in all three constructor positions.
                    MarginDialog marginDialog = new MarginDialog(listActivity, listActivity, listActivity);
                    boolean catalogLoaded = listActivity.isCatalogLoaded;
                    // Entity with the lowest margin to show
                    Iterable marginEntities = product.getResellerFeedEntities();
                    Intrinsics.checkExpressionValueIsNotNull(marginEntities, "catalogProduct.resellerFeedEntities");
                    // Same scan as the price scan above, but over the margin to show; for margins
                    // 50, 30 and 30 the first 30 is kept.
                    Iterator marginIterator = marginEntities.iterator();
                    Object lowestMarginCandidate;
                    if (!marginIterator.hasNext()) {
                        lowestMarginCandidate = null;
                    } else {
                        lowestMarginCandidate = marginIterator.next();
                        if (marginIterator.hasNext()) {
                            ResellerFeedEntity entity = (ResellerFeedEntity) lowestMarginCandidate;
                            Intrinsics.checkExpressionValueIsNotNull(entity, "it");
                            Long lowestMarginToShow = entity.getProductMarginToShow();
                            do {
                                Object next = marginIterator.next();
                                ResellerFeedEntity nextEntity = (ResellerFeedEntity) next;
                                Intrinsics.checkExpressionValueIsNotNull(nextEntity, "it");
                                Long marginToShow = nextEntity.getProductMarginToShow();
                                if (lowestMarginToShow.compareTo(marginToShow) > 0) {
                                    lowestMarginToShow = marginToShow;
                                    lowestMarginCandidate = next;
                                }
                            } while (marginIterator.hasNext());
                        }
                    }
                    ResellerFeedEntity lowestMarginEntity = (ResellerFeedEntity) lowestMarginCandidate;
                    Long productMarginToShow;
                    int lowestMargin;
                    // Falls back to 1 when there are no entities or the chosen entity has no
                    // margin to show.
                    if (lowestMarginEntity != null && (productMarginToShow = lowestMarginEntity.getProductMarginToShow()) != null) {
                        lowestMargin = (int) productMarginToShow.longValue();
                    } else {
                        lowestMargin = 1;
                    }
                    // The dialog gets the product, the cheapest price and the lowest margin found
                    // above, the activity's catalog-loaded flag and lifecycle, and the
                    // not_available text.
                    marginDialog.showProductMarginDialog(product, true, catalogLoaded, lowestWholesalePrice, lowestMargin,
                            listActivity.getLifecycle(), listActivity.getString(R.string.not_available));
                    Intrinsics.checkParameterIsNotNull(listActivity, "context");
                    Intrinsics.checkParameterIsNotNull("REACT_RESELLER_FEED_INSIDE_CATALOG", "sourcePageName");
                    // The margin modal event carries only the source page name, and its analytics
                    // failures are reported, not thrown.
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("SOURCE_PAGE_NAME", "REACT_RESELLER_FEED_INSIDE_CATALOG");
                    Intrinsics.checkParameterIsNotNull("MARGIN_MODAL_OPENED", "eventName");
                    Intrinsics.checkParameterIsNotNull(eventProperties, "eventProperties");
                    try {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(listActivity);
                        tracker.sendEvent("MARGIN_MODAL_OPENED", tracker.buildEventProperties(eventProperties), true);
                        HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "MARGIN_MODAL_OPENED"));
                        ShopUtilsKt.logAnalyticsEvent(listActivity, new Gson().toJson(eventNameMap), new Gson().toJson(eventProperties));
                    } catch (Exception exception) {
                        AnalyticsErrorReporter.reportException(exception);
                    }
                    // A second, detailed margin modal event follows; its text values fall back to
                    // not_available, as in the download branch.
                    EventTracker eventTracker = new EventTracker((ProductListActivity) this.activity);
                    CatalogProduct trackedProduct = (CatalogProduct) this.catalogProduct;
                    Intrinsics.checkParameterIsNotNull(trackedProduct, "catalogProduct");
                    Intrinsics.checkParameterIsNotNull("INSIDE_CATALOG", "sourcePageName");
                    Intrinsics.checkParameterIsNotNull("", "shippingLabel");
                    String catalogueName = trackedProduct.getCatalogueName();
                    if (catalogueName == null) {
                        catalogueName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(catalogueName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    // Unboxing throws if the catalogue id is null.
                    String catalogueIdText = String.valueOf(trackedProduct.getCatalogueId().longValue());
                    // Margin amount and percentage come from static fields on
                    // AnalyticsErrorReporter, so the event sends whatever that shared state holds
                    // at this moment.
                    float marginAmount = AnalyticsErrorReporter.currentMarginAmount;
                    float marginPercentage = AnalyticsErrorReporter.currentMarginPercentage;
                    Long defaultDiscountPercentage = trackedProduct.getDefaultDiscountPercentage();
                    Intrinsics.checkExpressionValueIsNotNull(defaultDiscountPercentage, "catalogProduct.defaultDiscountPercentage");
                    long discountPercentage = defaultDiscountPercentage;
                    // True when the product has at least one real image; for example a count of 0
                    // gives false and 3 gives true.
                    Boolean hasRealImages = trackedProduct.getRealImagesCount() > 0L;
                    Boolean cod = trackedProduct.getCod();
                    Boolean codForCharge = trackedProduct.getCod();
                    Intrinsics.checkExpressionValueIsNotNull(codForCharge, "catalogProduct.cod");
                    // As in action 0, the COD charge counts only when COD is on and a charge
                    // exists; otherwise 0.0 is sent.
                    Float codChargeValue = codForCharge.booleanValue() && trackedProduct.getCodCharge() != null
                            ? (float) trackedProduct.getCodCharge().longValue() : 0.0F;
                    Float shippingChargeValue = trackedProduct.getShippingCharge() != null
                            ? (float) trackedProduct.getShippingCharge().longValue() : zeroCharge;
                    Object stockEntity = trackedProduct.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(stockEntity, "catalogProduct.resellerFeedEntities[0]");
                    Boolean isOutOfStock = ((ResellerFeedEntity) stockEntity).getIsOutOfStock();
                    boolean outOfStock = isOutOfStock != null ? isOutOfStock.booleanValue() : false;
                    Object offerEntity = trackedProduct.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(offerEntity, "catalogProduct.resellerFeedEntities[0]");
                    Number discountOfferEndDateMillis = ((ResellerFeedEntity) offerEntity).getDiscountOfferEndDateMillis();
                    String offerEndDate;
                    if (discountOfferEndDateMillis == null
                            || (offerEndDate = AppUtils.formatDate2(discountOfferEndDateMillis.longValue())) == null) {
                        offerEndDate = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(offerEndDate, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object categoryEntity = trackedProduct.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(categoryEntity, "catalogProduct.resellerFeedEntities[0]");
                    String categoryName = ((ResellerFeedEntity) categoryEntity).getCategoryName();
                    if (categoryName == null) {
                        categoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(categoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object subCategoryEntity = trackedProduct.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(subCategoryEntity, "catalogProduct.resellerFeedEntities[0]");
                    String subCategoryName = ((ResellerFeedEntity) subCategoryEntity).getSubCategoryName();
                    if (subCategoryName == null) {
                        subCategoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(subCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object masterCategoryEntity = trackedProduct.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(masterCategoryEntity, "catalogProduct.resellerFeedEntities[0]");
                    String masterProductCategoryName = ((ResellerFeedEntity) masterCategoryEntity).getMasterProductCategoryName();
                    if (masterProductCategoryName == null) {
                        masterProductCategoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(masterProductCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    Object marginEntity = trackedProduct.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(marginEntity, "catalogProduct.resellerFeedEntities[0]");
                    // Held as Object so either the numeric maximum margin or the fallback string
                    // can be turned into text by toString.
                    Object maxMarginPercentage = ((ResellerFeedEntity) marginEntity).getMaxMarginPercentage();
                    if (maxMarginPercentage == null) {
                        maxMarginPercentage = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        Intrinsics.checkExpressionValueIsNotNull(maxMarginPercentage, "mContext.resources.getSt\u2026g(R.string.not_available)");
                    }
                    String maxMarginText = maxMarginPercentage.toString();
                    Boolean isNonReturnableCategory = trackedProduct.getIsNonReturnableCategory();
                    Intrinsics.checkExpressionValueIsNotNull(isNonReturnableCategory, "catalogProduct.isNonReturnableCategory");
                    boolean nonReturnable = isNonReturnableCategory;
                    Object paymentEntity = trackedProduct.getResellerFeedEntities().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(paymentEntity, "catalogProduct.resellerFeedEntities[0]");
                    String paymentMode = ((ResellerFeedEntity) paymentEntity).getPaymentMode();
                    // The source is the fixed INSIDE_CATALOG and the shipping label is empty; the
                    // payment mode of the first entity falls back to not_available inline.
                    eventTracker.trackMarginModalOpened(catalogueName, catalogueIdText, marginAmount, marginPercentage,
                            "INSIDE_CATALOG", discountPercentage, hasRealImages, "", cod, codChargeValue, shippingChargeValue,
                            outOfStock, offerEndDate, categoryName, subCategoryName, masterProductCategoryName, maxMarginText,
                            nonReturnable,
                            paymentMode == null ? eventTracker.getMContext().getResources().getString(R.string.not_available) : paymentMode);
                }
                return;
            case 5:
                {
                    ProductListActivity listActivity = (ProductListActivity) this.activity;
                    // The page-tracked flag is cleared before the wishlist toggle.
                    listActivity.isPageTracked = false;
                    CatalogProduct product = (CatalogProduct) this.catalogProduct;
                    // The current wishlist state is passed to the view model, which decides the
                    // toggle from it; this listener does not change isWishlisted itself.
                    listActivity.getViewModel().toggleWishlist(((ProductListActivity) this.activity).isWishlisted);
                    EventTracker eventTracker = new EventTracker((ProductListActivity) this.activity);
                    ProductListActivity currentActivity = (ProductListActivity) this.activity;
                    Tag tag = currentActivity.tag;
                    // Resolved once and handed to the tracker as the default text for missing
                    // values.
                    String notAvailable = currentActivity.getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(notAvailable, "getCurrentContext().reso\u2026g(R.string.not_available)");
                    // Tracks the wishlist click as a product event with fixed page, action, feed
                    // and real estate names, a false flag and the activity's current tag.
                    eventTracker.trackProductShared(product, "PRODUCT_LIST", "WISH_LIST", "CATALOG_FEED", false,
                            "UNFILTERED_FEED", tag, notAvailable);
                    return;
                }
            case 6:
                {
                    // Copies the catalog description and tracks the copy
                    Activity currentActivity = (ProductListActivity) this.activity;
                    // The toast is shown before the text is built, so it appears even if building
                    // the text below throws.
                    AppUtils.showShortGreyToast(currentActivity, currentActivity.getString(R.string.catalog_description_copied));
                    ProductListActivity productListActivity = (ProductListActivity) this.activity;
                    String catalogueName = ((CatalogProduct) this.catalogProduct).getCatalogueName();
                    String catalogueDescription = ((CatalogProduct) this.catalogProduct).getCatalogueDescription();
                    int entityCount = ((CatalogProduct) this.catalogProduct).getResellerFeedEntities().size();
                    Long shippingCharge = ((CatalogProduct) this.catalogProduct).getShippingCharge();
                    Intrinsics.checkExpressionValueIsNotNull(shippingCharge, "catalogProduct.shippingCharge");
                    BigDecimal shippingChargeAmount = BigDecimal.valueOf(shippingCharge.longValue());
                    Intrinsics.checkNotNullExpressionValue(shippingChargeAmount, "BigDecimal.valueOf(this)");
                    Boolean cod = ((CatalogProduct) this.catalogProduct).getCod();
                    Intrinsics.checkExpressionValueIsNotNull(cod, "catalogProduct.cod");
                    boolean isCod = cod;
                    Long codCharge = ((CatalogProduct) this.catalogProduct).getCodCharge();
                    Intrinsics.checkExpressionValueIsNotNull(codCharge, "catalogProduct.codCharge");
                    BigDecimal codChargeAmount = BigDecimal.valueOf(codCharge.longValue());
                    Intrinsics.checkNotNullExpressionValue(codChargeAmount, "BigDecimal.valueOf(this)");
                    Boolean isNonReturnableCategory = ((CatalogProduct) this.catalogProduct).getIsNonReturnableCategory();
                    Intrinsics.checkExpressionValueIsNotNull(isNonReturnableCategory, "catalogProduct.isNonReturnableCategory");
                    boolean nonReturnable = isNonReturnableCategory;
                    String deliveryDuration = ((CatalogProduct) this.catalogProduct).getDeliveryDuration();
                    ((CatalogProduct) this.catalogProduct).getDispatchDuration();
                    // Builds the same share text as action 0, so copying the description puts the
                    // full share message on the clipboard, not only the description.
                    String sharingText = AppUtils.buildCatalogShareText(productListActivity, false, "", catalogueName,
                            catalogueDescription, entityCount, shippingChargeAmount, isCod, codChargeAmount, nonReturnable,
                            deliveryDuration, false, "",
                            AppUtils.getFirstShareTrackingId((ProductListActivity) this.activity),
                            ((CatalogProduct) this.catalogProduct).getPaymentMode());
                    Intrinsics.checkExpressionValueIsNotNull(sharingText, "AppUtils.getSharingTe\u2026paymentMode\n            )");
                    AppUtils.copyToClipboard(sharingText, (ProductListActivity) this.activity);
                    ProductListActivity context = (ProductListActivity) this.activity;
                    Intrinsics.checkParameterIsNotNull(context, "context");
                    // The catalogue name must be present here, unlike in the other branches,
                    // because this check throws instead of falling back to not_available.
                    String catalogName = ((CatalogProduct) this.catalogProduct).getCatalogueName();
                    Intrinsics.checkExpressionValueIsNotNull(catalogName, "catalogProduct.catalogueName");
                    String catalogId = String.valueOf(((CatalogProduct) this.catalogProduct).getCatalogueId().longValue());
                    Intrinsics.checkParameterIsNotNull(catalogName, "catalogName");
                    Intrinsics.checkParameterIsNotNull(catalogId, "catalogId");
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("CATALOG_NAME", catalogName);
                    eventProperties.put("CATALOG_ID", catalogId);
                    Intrinsics.checkParameterIsNotNull(" CATALOG_DESCRIPTION_COPIED", "eventName");
                    Intrinsics.checkParameterIsNotNull(eventProperties, "eventProperties");
                    try {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                        // The event name is sent exactly as written, with its leading space, to
                        // both the tracker and the JSON log below.
                        tracker.sendEvent(" CATALOG_DESCRIPTION_COPIED", tracker.buildEventProperties(eventProperties), true);
                        HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", " CATALOG_DESCRIPTION_COPIED"));
                        ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(eventNameMap), new Gson().toJson(eventProperties));
                    } catch (Exception exception) {
                        AnalyticsErrorReporter.reportException(exception);
                    }
                    return;
                }
            default:
                // In Java, throw null raises a NullPointerException, so an action code outside 0
                // to 6 ends here.
                throw null;
        }
    }

    /**
     * Stores the three values without checking them; any mismatch between action, activity and
     * product shows up only on the first click.
     */
    public CatalogClickListener(int action, Object activity, Object catalogProduct) {
        super();
        this.action = action;
        this.activity = activity;
        this.catalogProduct = catalogProduct;
    }
}
