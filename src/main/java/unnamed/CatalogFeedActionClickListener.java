/*
 * Turns one click on a catalog feed tile into tooltip changes, click metrics, network calls,
 * analytics and navigation. Every input is read from the stored view holder (its item view, page
 * name, positions, shipping label, callback and view model) and from the stored catalog, both cast
 * afresh on each use. Network work is built as a Single from a repository or network service held
 * by the view model, runs on its io scheduler and delivers on its ui scheduler, and the observer
 * joins the view model's CompositeDisposable. Analytics go through AnalyticsTracker plus
 * ShopUtilsKt.logAnalyticsEvent, or through EventTracker for downloads.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.factory.ShopUtilsKt;
import app.catalog.feed.CatalogFeedViewHolder;
import app.catalog.feed.CatalogFeedViewModel;
import app.catalog.feed.FeedValueConsumer;
import app.catalog.feed.NoOpErrorConsumer;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.EventTracker;

import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity;
import com.melvevia.client.remote.request.CatalogAddToWishListRequest;
import com.ixneto.catalogs.Catalog;
import com.ixneto.catalogs.Tag;

import kotlin.text.StringsKt;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.HashMap;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

/**
 * One listener class serves several buttons on a catalog feed tile; mode picks the behaviour. Mode
 * 0 is download, 1 is wishlist, 2 toggles the tooltip and logs a tag click, and 3 opens the
 * catalog. viewHolder must be a CatalogFeedViewHolder and catalog a Catalog, or the casts in
 * onClick fail.
 */
public final class CatalogFeedActionClickListener implements View.OnClickListener {
    /**
     * Set at construction and read only in onClick, so one listener instance performs the same
     * action on every click.
     */
    public final int mode;
    /**
     * Typed as Object and cast in onClick, so a value of the wrong type is accepted here and fails
     * only when the button is clicked.
     */
    public final Object catalog;
    /**
     * The holder is referenced, not copied. Case 2 writes its hasWishlistChanged flag, so the
     * toggle state belongs to the holder rather than to this listener.
     */
    public final Object viewHolder;

    /**
     * Argument order is (mode, viewHolder, catalog), which differs from the field order.
     */
    public CatalogFeedActionClickListener(int mode, Object viewHolder, Object catalog) {
        this.mode = mode;
        this.viewHolder = viewHolder;
        this.catalog = catalog;
    }

    /**
     * Every case ends in return, so none falls through into the next, even though the cases appear
     * in the order 1, 0, 2, 3.
     */
    @Override
    public final void onClick(View view) {
        // Any mode outside 0 to 3 throws a NullPointerException through throw null.
        switch (this.mode) {
            case 1:
                // Every view lookup in this class searches from the holder's itemView, freshly on
                // each click, so no view reference is kept between clicks.
                View wishlistItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                // The second argument of each checkExpressionValueIsNotNull is only text for the
                // exception message. It is not a key or a lookup.
                Intrinsics.checkExpressionValueIsNotNull(wishlistItemView, "itemView");
                View wishlistTooltip = wishlistItemView.findViewById(R.id.tooltip_container);
                // The check throws when the view is null, so a tile layout without
                // tooltip_container stops the click here in every case that looks it up.
                Intrinsics.checkExpressionValueIsNotNull(wishlistTooltip, "itemView.tooltip_container");
                // Any tooltip that is showing is hidden first, so it does not stay open over the
                // tile after a wishlist click.
                wishlistTooltip.setVisibility(View.GONE);
                // Search metrics are recorded only on the filtered feed page, compared ignoring
                // case, and only when a catalogue id is set; the unboxing on the next lines relies
                // on that null check.
                if (StringsKt.equals(((CatalogFeedViewHolder) this.viewHolder).pageName, "NAME_FILTERED_FEED", true) && ((CatalogFeedViewHolder) this.viewHolder).catalogueId != null) {
                    CatalogFeedViewModel searchViewModel = ((CatalogFeedViewHolder) this.viewHolder).getViewModel();
                    long searchCatalogueId = ((CatalogFeedViewHolder) this.viewHolder).catalogueId.longValue();
                    ((CatalogFeedViewHolder) this.viewHolder).getAdapterPosition();
                    // Search metrics take the holder's stored position field, while the click
                    // record on the next line asks for the live adapter position.
                    searchViewModel.recordSearchMetrics((Catalog) this.catalog, ((CatalogFeedViewHolder) this.viewHolder).shareSource, searchCatalogueId, ((CatalogFeedViewHolder) this.viewHolder).position, "SEARCH_ITEM_CLICK", ((CatalogFeedViewHolder) this.viewHolder).pageName);
                }
                ((CatalogFeedViewHolder) this.viewHolder).getViewModel().recordCatalogClick((Catalog) this.catalog, "WISHLIST", ((CatalogFeedViewHolder) this.viewHolder).pageName, ((CatalogFeedViewHolder) this.viewHolder).getAdapterPosition());
                CatalogFeedViewModel wishlistViewModel = ((CatalogFeedViewHolder) this.viewHolder).getViewModel();
                Catalog catalogData = (Catalog) this.catalog;
                // A null this.catalog makes this check throw before any request is sent, even
                // though the request itself reads the view model's catalog.
                Intrinsics.checkParameterIsNotNull(catalogData, "catalogData");
                // The request acts on the view model's current catalog, not on this.catalog, and
                // nothing is sent while that value is still null.
                Catalog value = wishlistViewModel.getCatalog().getValue();
                if (value != null) {
                    // The request is built before the branch but used only by the add path. The
                    // remove path passes the catalogue id directly.
                    CatalogAddToWishListRequest request = new CatalogAddToWishListRequest(value.getCatalogueId(), "Catalog Feed");
                    // Already wishlisted: remove it, otherwise add it
                    if (value.getAddedToWishlist()) {
                        CompositeDisposable disposables = wishlistViewModel.compositeDisposable;
                        // The user id is sent as a string, so an id of 42 becomes "42". Placing
                        // subscribeOn after observeOn still runs the call on io and delivers on
                        // ui, as the add path's order does.
                        Single removeRequest = wishlistViewModel.catalogsRepository.removeCatalogFromWishlist(String.valueOf(wishlistViewModel.getUserRepository().getUserId()), value.getCatalogueId()).observeOn(wishlistViewModel.schedulerProvider.ui()).subscribeOn(wishlistViewModel.schedulerProvider.io());
                        // Both paths share WishlistResultConsumer and differ by its first argument
                        // (0 here, 1 when adding) and by the error consumer (DELETE_ERROR here,
                        // ADD_ERROR there). Both consumers receive the view model's catalog and
                        // this.catalog.
                        ConsumerSingleObserver removeObserver = new ConsumerSingleObserver<>(new WishlistResultConsumer<>(0, value, wishlistViewModel, catalogData), WishlistErrorConsumer.DELETE_ERROR);
                        removeRequest.subscribe(removeObserver);
                        // Adding the observer to the composite disposable lets the view model
                        // cancel the request when it is cleared.
                        disposables.add(removeObserver);
                    } else {
                        CompositeDisposable disposables = wishlistViewModel.compositeDisposable;
                        Single addRequest = wishlistViewModel.catalogsRepository.addCatalogToWishlist(String.valueOf(wishlistViewModel.getUserRepository().getUserId()), request).subscribeOn(wishlistViewModel.schedulerProvider.io()).observeOn(wishlistViewModel.schedulerProvider.ui());
                        ConsumerSingleObserver addObserver = new ConsumerSingleObserver<>(new WishlistResultConsumer<>(1, value, wishlistViewModel, catalogData), WishlistErrorConsumer.ADD_ERROR);
                        addRequest.subscribe(addObserver);
                        disposables.add(addObserver);
                    }
                }
                return;
            case 0:
                // The first steps follow the wishlist branch: the tooltip is hidden, search
                // metrics are recorded on the filtered feed page, and then the click is logged,
                // here as DOWNLOAD.
                View downloadItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(downloadItemView, "itemView");
                View downloadTooltip = downloadItemView.findViewById(R.id.tooltip_container);
                Intrinsics.checkExpressionValueIsNotNull(downloadTooltip, "itemView.tooltip_container");
                downloadTooltip.setVisibility(View.GONE);
                if (StringsKt.equals(((CatalogFeedViewHolder) this.viewHolder).pageName, "NAME_FILTERED_FEED", true) && ((CatalogFeedViewHolder) this.viewHolder).catalogueId != null) {
                    CatalogFeedViewModel searchViewModel = ((CatalogFeedViewHolder) this.viewHolder).getViewModel();
                    long searchCatalogueId = ((CatalogFeedViewHolder) this.viewHolder).catalogueId.longValue();
                    ((CatalogFeedViewHolder) this.viewHolder).getAdapterPosition();
                    searchViewModel.recordSearchMetrics((Catalog) this.catalog, ((CatalogFeedViewHolder) this.viewHolder).shareSource, searchCatalogueId, ((CatalogFeedViewHolder) this.viewHolder).position, "SEARCH_ITEM_CLICK", ((CatalogFeedViewHolder) this.viewHolder).pageName);
                }
                ((CatalogFeedViewHolder) this.viewHolder).getViewModel().recordCatalogClick((Catalog) this.catalog, "DOWNLOAD", ((CatalogFeedViewHolder) this.viewHolder).pageName, ((CatalogFeedViewHolder) this.viewHolder).getAdapterPosition());
                CatalogFeedViewModel viewModel = ((CatalogFeedViewHolder) this.viewHolder).getViewModel();
                // Long.parseLong throws NumberFormatException when the catalogue id is not numeric
                // or is null, and that aborts the rest of this click.
                long parseLong = Long.parseLong(((Catalog) this.catalog).getCatalogueId());
                CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
                // Unlike the wishlist calls, this one goes through feedDataRepository's network
                // service, and a failed parse above means it is never made.
                Single downloadRequest = viewModel.feedDataRepository.getNetworkService().getCatalogDownloadImages(parseLong).observeOn(viewModel.schedulerProvider.ui()).subscribeOn(viewModel.schedulerProvider.io());
                // Errors from the image download are dropped; only a success reaches the view
                // model.
                ConsumerSingleObserver downloadObserver = new ConsumerSingleObserver<>(new FeedValueConsumer<>(viewModel), NoOpErrorConsumer.INSTANCE);
                downloadRequest.subscribe(downloadObserver);
                compositeDisposable.add(downloadObserver);
                View shareItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(shareItemView, "itemView");
                // Every context in this branch comes from the tile's itemView, so the share text,
                // store link, clipboard copy and tracker all use the same context.
                Context shareContext = shareItemView.getContext();
                String catalogueName = ((Catalog) this.catalog).getCatalogueName();
                // The catalog description always passes through AppUtils.cleanDescription before
                // it reaches the share text.
                String description = AppUtils.cleanDescription(((Catalog) this.catalog).getCatalogueDescription());
                int numberOfProducts = ((Catalog) this.catalog).getNumberOfProducts();
                // The float is turned into a string before building the BigDecimal, so the amount
                // keeps its printed decimal form. For example 40.1f becomes 40.1 and not the
                // binary expansion.
                BigDecimal shippingCharge = new BigDecimal(String.valueOf(((Catalog) this.catalog).getShippingChargeForGSTCalculation()));
                boolean cod = ((Catalog) this.catalog).getCod();
                // The COD charge takes the same string route as the shipping charge: 0.1f gives
                // BigDecimal 0.1, whereas new BigDecimal(0.1f) would hold
                // 0.100000001490116119384765625.
                BigDecimal codCharge = new BigDecimal(String.valueOf(((Catalog) this.catalog).getCodChargeForGSTCalculation()));
                boolean nonReturnableCategory = ((Catalog) this.catalog).isNonReturnableCategory();
                View storeItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(storeItemView, "itemView");
                // Apart from the catalog's fields, the two charges, the store link and the payment
                // mode, every argument here is a fixed literal, so the text does not depend on the
                // tile's page.
                String copyShareText = AppUtils.getSharingText(shareContext, false, "", catalogueName, description, numberOfProducts, shippingCharge, cod, codCharge, nonReturnableCategory, null, false, "", AppUtils.getStoreLink(storeItemView.getContext()), ((Catalog) this.catalog).getPaymentMode());
                Intrinsics.checkExpressionValueIsNotNull(copyShareText, "AppUtils.getSharingTe\u2026entMode\n                )");
                View clipboardItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(clipboardItemView, "itemView");
                // The share text is copied to the clipboard at the same time as the download
                // starts, without waiting for the images.
                AppUtils.copyToClipboard(copyShareText, clipboardItemView.getContext());
                View trackerItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(trackerItemView, "itemView");
                Context trackerContext = trackerItemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(trackerContext, "itemView.context");
                // A new EventTracker is built on every click, and its context also supplies the
                // not_available fallback strings below.
                EventTracker eventTracker = new EventTracker(trackerContext);
                Catalog downloadedCatalog = (Catalog) this.catalog;
                String shippingLabel = ((CatalogFeedViewHolder) this.viewHolder).shippingLabel;
                Intrinsics.checkParameterIsNotNull(downloadedCatalog, "catalog");
                Intrinsics.checkParameterIsNotNull("CATALOG_TILE", "source");
                Intrinsics.checkParameterIsNotNull("UNFILTERED_FEED", "realEstateSource");
                // These checks throw on a null catalog or shipping label, so a tile without a
                // shipping label stops here after the download and the clipboard copy have already
                // started.
                Intrinsics.checkParameterIsNotNull(shippingLabel, "shippingLabel");
                String trackedCatalogueId = downloadedCatalog.getCatalogueId();
                String trackedCatalogueName = downloadedCatalog.getCatalogueName();
                // Each missing text field is reported as the not_available string, so the event
                // never carries a null for it.
                if (trackedCatalogueName == null) {
                    // Each fallback reads the not_available resource afresh. For example, a
                    // catalog with a name but no category sends its real name and not_available as
                    // the category.
                    trackedCatalogueName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(trackedCatalogueName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                }
                String categoryName = downloadedCatalog.getCategoryName();
                if (categoryName == null) {
                    categoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(categoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                }
                String subCategoryName = downloadedCatalog.getSubCategoryName();
                if (subCategoryName == null) {
                    subCategoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(subCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                }
                String masterCategoryName = downloadedCatalog.getMasterCategoryName();
                if (masterCategoryName == null) {
                    masterCategoryName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(masterCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
                }
                // This argument is always the not_available string and never a catalog value,
                // whatever the catalog holds.
                String notAvailable = eventTracker.getMContext().getResources().getString(R.string.not_available);
                Intrinsics.checkExpressionValueIsNotNull(notAvailable, "mContext.resources.getSt\u2026g(R.string.not_available)");
                float codChargeForGSTCalculation = downloadedCatalog.getCodChargeForGSTCalculation();
                // The charges go into the event as raw floats, unlike the BigDecimal values used
                // for the share text.
                float shippingChargeForGSTCalculation = downloadedCatalog.getShippingChargeForGSTCalculation();
                boolean trackedCod = downloadedCatalog.getCod();
                // creditMultiplierCategory, tag and showRealImagesTag pass through as they are,
                // null included; only the text fields get the not_available fallback.
                String creditMultiplierCategory = downloadedCatalog.getCreditMultiplierCategory();
                Tag tag = downloadedCatalog.getTag();
                boolean videoCatalogue = downloadedCatalog.isVideoCatalogue();
                long discountPercentage = downloadedCatalog.getDiscountPercentage();
                Boolean showRealImagesTag = downloadedCatalog.getShowRealImagesTag();
                Boolean outOfStock = downloadedCatalog.isOutOfStock();
                // A null out-of-stock flag is treated as in stock.
                boolean isOutOfStock = outOfStock != null ? outOfStock.booleanValue() : false;
                String outOfStockDate = downloadedCatalog.getOutOfStockDate();
                if (outOfStockDate == null) {
                    outOfStockDate = eventTracker.getMContext().getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(outOfStockDate, "mContext.resources.getSt\u2026g(R.string.not_available)");
                }
                String offerValidity = downloadedCatalog.getOfferValidity();
                if (offerValidity == null) {
                    offerValidity = eventTracker.getMContext().getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(offerValidity, "mContext.resources.getSt\u2026g(R.string.not_available)");
                }
                // The payment-mode fallback is applied inline in the call below, and the argument
                // just before it is always null.
                String trackedPaymentMode = downloadedCatalog.getPaymentMode();
                // This event always uses source CATALOG_TILE and real-estate source
                // UNFILTERED_FEED, whatever page the tile is on.
                eventTracker.trackCatalogDownloaded("CATALOG_TILE", trackedCatalogueId, trackedCatalogueName, categoryName, subCategoryName, masterCategoryName, notAvailable, codChargeForGSTCalculation, shippingChargeForGSTCalculation, trackedCod, creditMultiplierCategory, "UNFILTERED_FEED", tag, videoCatalogue, discountPercentage, shippingLabel, showRealImagesTag, isOutOfStock, outOfStockDate, offerValidity, null, trackedPaymentMode == null ? eventTracker.getMContext().getResources().getString(R.string.not_available) : trackedPaymentMode);
                return;
            case 2:
                View tooltipItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(tooltipItemView, "itemView");
                View tooltipContainer = tooltipItemView.findViewById(R.id.tooltip_container);
                Intrinsics.checkExpressionValueIsNotNull(tooltipContainer, "itemView.tooltip_container");
                // The variable is declared without a value, so both sides of the toggle must
                // assign it before setVisibility runs.
                int visibility;
                // hasWishlistChanged works here as a show/hide toggle. A first tap shows the
                // tooltip and runs clickCallback, and the next tap hides it again.
                if (((CatalogFeedViewHolder) this.viewHolder).hasWishlistChanged) {
                    ((CatalogFeedViewHolder) this.viewHolder).hasWishlistChanged = false;
                    visibility = View.GONE;
                } else {
                    // With no clickCallback the tooltip is still shown and the flag is still set.
                    // When a callback is present, it gets a fresh lookup of the tooltip container
                    // before that container is made visible.
                    Function1<? super View, Unit> clickCallback = ((CatalogFeedViewHolder) this.viewHolder).clickCallback;
                    if (clickCallback != null) {
                        CatalogFeedViewHolder callbackHolder = (CatalogFeedViewHolder) this.viewHolder;
                        View callbackItemView = callbackHolder.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(callbackItemView, "itemView");
                        View findViewById = callbackItemView.findViewById(R.id.tooltip_container);
                        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.tooltip_container");
                        clickCallback.invoke(findViewById);
                    }
                    ((CatalogFeedViewHolder) this.viewHolder).hasWishlistChanged = true;
                    visibility = View.VISIBLE;
                }
                // Visibility is applied after the flag flips, so the flag records what this tap
                // left on screen: true for shown, false for hidden.
                tooltipContainer.setVisibility(visibility);
                View actionItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(actionItemView, "itemView");
                Context actionContext = actionItemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(actionContext, "itemView.context");
                Intrinsics.checkParameterIsNotNull(actionContext, "context");
                // The catalogue id goes into the event even when it is null, while a null name is
                // swapped for not_available below.
                String actionCatalogueId = ((Catalog) this.catalog).getCatalogueId();
                String actionCatalogueName = ((Catalog) this.catalog).getCatalogueName();
                if (actionCatalogueName == null) {
                    View nameItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(nameItemView, "itemView");
                    Context nameContext = nameItemView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(nameContext, "itemView.context");
                    actionCatalogueName = nameContext.getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(actionCatalogueName, "itemView.context.resourc…g(R.string.not_available)");
                }
                // The analytics event is sent on every tap, whether the tooltip is being shown or
                // hidden.
                HashMap<String, Object> actionProperties = MapsKt.hashMapOf(new Pair("ACTION_NAME", "CATALOG_MULTIPLIER_LEVEL_TAG"), new Pair("ACTION_TYPE", "CLICK"), new Pair("CATALOG_ID", actionCatalogueId), new Pair("CATALOG_NAME", actionCatalogueName), new Pair("PAGE_NAME", ((CatalogFeedViewHolder) this.viewHolder).pageName), new Pair("CREDIT_BURN_CATEGORY_NAME", ((Catalog) this.catalog).getCreditMultiplierCategory()));
                Intrinsics.checkParameterIsNotNull("USER_PERFORMED_ACTION", "eventName");
                Intrinsics.checkParameterIsNotNull(actionProperties, "eventProperties");
                // Analytics failures are reported and swallowed, so they never block the click.
                try {
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(actionContext);
                    // The same event is also logged as JSON, for example
                    // {"eventName":"USER_PERFORMED_ACTION"} together with the properties map. Both
                    // calls share one try, so a failure in sendEvent skips the log call.
                    instance.sendEvent("USER_PERFORMED_ACTION", instance.buildEventProperties(actionProperties), true);
                    String json = new Gson().toJson(MapsKt.hashMapOf(new Pair("eventName", "USER_PERFORMED_ACTION")));
                    ShopUtilsKt.logAnalyticsEvent(actionContext, json, new Gson().toJson(actionProperties));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                return;
            case 3:
                // This branch logs the credit discount view first and then navigates. STORE_ID is
                // read from the tile's context through AppUtils.getStoreId.
                View catalogItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(catalogItemView, "itemView");
                Context viewContext = catalogItemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(viewContext, "itemView.context");
                Intrinsics.checkParameterIsNotNull(viewContext, "context");
                // creditDiscountAmount is assigned inside the map expression, so the nullable
                // value is read once for both the null test and the unboxing.
                Integer creditDiscountAmount;
                // A null credit discount amount is logged as 0.
                HashMap<String, Object> hashMapOf = MapsKt.hashMapOf(new Pair("VIEW_TYPE", "CREDIT_DISCOUNT_TOOL_TIP"), new Pair("CATALOG_ID", ((Catalog) this.catalog).getCatalogueId()), new Pair("STORE_ID", AppUtils.getStoreId(((CatalogFeedViewHolder) this.viewHolder).itemView.getContext())), new Pair("DISCOUNT_AMOUNT_SHOWN", (creditDiscountAmount = ((Catalog) this.catalog).getCreditDiscountAmount()) != null ? creditDiscountAmount.intValue() : 0));
                Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                Intrinsics.checkParameterIsNotNull(hashMapOf, "eventProperties");
                try {
                    // This uses the same paired logging as case 2, under USER_CLICKED_VIEW, for
                    // example {"eventName":"USER_CLICKED_VIEW"}.
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(viewContext);
                    instance.sendEvent("USER_CLICKED_VIEW", instance.buildEventProperties(hashMapOf), true);
                    String json = new Gson().toJson(MapsKt.hashMapOf(new Pair("eventName", "USER_CLICKED_VIEW")));
                    ShopUtilsKt.logAnalyticsEvent(viewContext, json, new Gson().toJson(hashMapOf));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                // Video catalogs open VideoCatalogActivity, and all others open the product list.
                // Both routes parse the id as a long.
                if (!((Catalog) this.catalog).isVideoCatalogue()) {
                    View launchItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(launchItemView, "itemView");
                    Context launchContext = launchItemView.getContext();
                    View intentItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                    // Two context lookups are made from itemView, one to start the activity and
                    // one to build the intent, and both return that same itemView's context.
                    Intrinsics.checkExpressionValueIsNotNull(intentItemView, "itemView");
                    Context intentContext = intentItemView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(intentContext, "itemView.context");
                    // A non-numeric or null catalogue id throws in parseLong and no screen opens,
                    // though the analytics event above has already gone out. The product list
                    // receives Boolean.FALSE as its last argument.
                    launchContext.startActivity(ProductListActivity.Companion.createIntent(intentContext, Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId())), Boolean.FALSE));
                    return;
                }
                View videoItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(videoItemView, "itemView");
                Context videoLaunchContext = videoItemView.getContext();
                View videoIntentItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(videoIntentItemView, "itemView");
                Context videoIntentContext = videoIntentItemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(videoIntentContext, "itemView.context");
                // The id is parsed before the payment mode is read, so a bad id fails before any
                // fallback lookup. "CatalogAdapter" is passed as a fixed last argument.
                long videoCatalogueId = Long.parseLong(((Catalog) this.catalog).getCatalogueId());
                String paymentMode = ((Catalog) this.catalog).getPaymentMode();
                // A null payment mode falls back to not_available because the video screen
                // requires a value.
                if (paymentMode == null) {
                    View fallbackItemView = ((CatalogFeedViewHolder) this.viewHolder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(fallbackItemView, "itemView");
                    Context fallbackContext = fallbackItemView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(fallbackContext, "itemView.context");
                    paymentMode = fallbackContext.getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(paymentMode, "itemView.context.resourc…g(R.string.not_available)");
                }
                videoLaunchContext.startActivity(VideoCatalogActivity.createIntent(videoIntentContext, videoCatalogueId, paymentMode, "CatalogAdapter"));
                return;
            default:
                throw null;
        }
    }
}
