/*
 * Turns each click on the product details screen into one of ten actions, picked by the integer
 * passed to the constructor: sharing, wishlist toggles, copying product text, adding to or opening
 * the cart, opening the seller's feed, the margin dialog and opening the full catalog. Each branch
 * casts the stored host to ProductDetailsActivity and, where it needs product data, casts the
 * stored entity to ResellerFeedEntity. Network calls go through the host's ProductShareViewModel
 * and are registered in its CompositeDisposable so they are tied to that view model's lifetime.
 * Analytics events are sent inside try blocks, so a tracking failure is reported instead of
 * cancelling the user's action.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.factory.ShopUtilsKt;
import app.catalog.data.ProductRepository;
import app.catalog.feed2.CatalogProductViewModel;
import app.order.dialog.MarginDialog;
import g.a.a.a.productshare.CartAddObserver;
import g.a.a.a.productshare.ErrorLogObserver;
import g.a.a.a.productshare.ErrorOnlyObserver;
import g.a.a.a.productshare.IgnoredResultObserver;
import g.a.a.a.productshare.NoOpResultObserver;
import g.a.a.a.productshare.ProductShareViewModel;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.ui.decor.SingleLiveEvent;
import app.util.EventTracker;
import app.util.ResellerFeedShare;
import app.util.AppConfig.ShareChannel;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.WholesalerFeedActivity;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.melvevia.client.remote.request.RecordCatalogClickRequest;
import com.ixneto.ProductVariantBody;
import com.ixneto.catalogProducts.ResellerFeedEntity;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import kotlin.Unit;
import io.reactivex.schedulers.Schedulers;

/**
 * One listener class serves many buttons; the caller decides the behaviour by the actionId it
 * passes, so the same activity and entity pair can back several views.
 */
public final class ProductDetailsClickListener4 implements View.OnClickListener {
	/**
	 * Branch selector read on every click; only 0 to 9 are handled, and any other value reaches
	 * the default branch, which throws a NullPointerException.
	 */
	public final int actionId;
	/**
	 * Held as Object and cast to ProductDetailsActivity in every handled branch, so passing any
	 * other type makes the click throw ClassCastException.
	 */
	public final Object activity;
	/**
	 * Held as Object and cast to ResellerFeedEntity in each branch that reads product data;
	 * branches 8 and 9 can finish without touching it.
	 */
	public final Object feedEntity;

	@Override
	public final void onClick(View view) {
		// Each case ends in its own return or throw, so no branch falls through into the next.
		switch (actionId) {
			// Share action: first asks the server for the product's download images when the
			// activity knows a product id, then hands the entity to the shared share helper.
			case 0: {
				Number number = ((ProductDetailsActivity) activity).productId;
				// With no product id the image request is skipped, but the share below still runs.
				if (number != null) {
					long longValue = number.longValue();
					ProductShareViewModel viewModel = ((ProductDetailsActivity) activity).getViewModel();
					CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
					// Work runs on the view model's IO scheduler and results are delivered on its
					// UI scheduler; success is ignored and errors go to the logging consumer.
					Single downloadImages = viewModel.catalogProductRepository.getNetworkService().getProductDownloadImages(longValue).observeOn(viewModel.schedulerProvider.ui()).subscribeOn(viewModel.schedulerProvider.io());
					IgnoredResultObserver successConsumer = IgnoredResultObserver.INSTANCE;
					ErrorLogObserver errorConsumer = new ErrorLogObserver<>(viewModel);
					ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
					downloadImages.subscribe(observer);
					// Registering the observer lets the view model dispose the request when its
					// composite is cleared, instead of leaving it running.
					compositeDisposable.add(observer);
				}
				ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) activity;
				ResellerFeedEntity feedEntity = (ResellerFeedEntity) this.feedEntity;
				String str = AnalyticsErrorReporter.action;
				Intrinsics.checkNotNullExpressionValue(str, "AnalyticsConfig.SOURCE_PAGE_NAME");
				// Source page name comes from the shared static value and the feed type is fixed
				// to "UNFILTERED_FEED"; the activity's current shipping label travels with the
				// share.
				ResellerFeedShare.INSTANCE.shareProduct(productDetailsActivity, feedEntity, str, "UNFILTERED_FEED", ((ProductDetailsActivity) activity).shippingLabel);
				return;
			}
			case 1:
				// Cases 1 and 2 toggle the wishlist the same way and differ only in the tag
				// recorded, which tells the image button apart from the plain button.
				ProductDetailsActivity.trackAndToggleWishlist((ProductDetailsActivity) activity, (ResellerFeedEntity) feedEntity,
						"INSIDE_PRODUCT_IMAGE_WISHLIST_CTA");
				return;
			case 2:
				ProductDetailsActivity.trackAndToggleWishlist((ProductDetailsActivity) activity, (ResellerFeedEntity) feedEntity,
						"INSIDE_PRODUCT_WISHLIST_CTA");
				return;
			// Copy action: builds the product text, puts it on the clipboard and records a catalog
			// analytics event.
			case 3: {
				Activity activity2 = (ProductDetailsActivity) activity;
				// The toast is shown before any field is read, so it still appears even if a null
				// field below makes the click throw.
				AppUtils.showShortGreyToast(activity2, activity2.getString(R.string.product_description_copied));
				String productName = ((ResellerFeedEntity) feedEntity).getProductName();
				String productDescription = ((ResellerFeedEntity) feedEntity).getProductDescription();
				Boolean isNonReturnableCategory = ((ResellerFeedEntity) feedEntity).getIsNonReturnableCategory();
				// These Kotlin checks throw a NullPointerException when the entity lacks the
				// returnable flag, shipping charge, cash-on-delivery flag or cash-on-delivery
				// charge.
				Intrinsics.checkNotNullExpressionValue(isNonReturnableCategory, "resellerFeedEntity.isNonReturnableCategory");
				boolean booleanValue = isNonReturnableCategory.booleanValue();
				Long shippingChargeForGSTCalculation = ((ResellerFeedEntity) feedEntity)
						.getShippingChargeForGSTCalculation();
				Intrinsics.checkNotNullExpressionValue(shippingChargeForGSTCalculation, "resellerFeedEntity.shippingChargeForGSTCalculation");
				// Charges are turned into BigDecimal from whole longs, so a shipping charge of 50
				// becomes exactly 50 with no fraction.
				BigDecimal valueOf = BigDecimal.valueOf(shippingChargeForGSTCalculation.longValue());
				Intrinsics.checkNotNullExpressionValue(valueOf, "BigDecimal.valueOf(this)");
				Boolean cod = ((ResellerFeedEntity) feedEntity).getCod();
				Intrinsics.checkNotNullExpressionValue(cod, "resellerFeedEntity.cod");
				boolean booleanValue2 = cod.booleanValue();
				Long codChargeForGSTCalculation = ((ResellerFeedEntity) feedEntity).getCodChargeForGSTCalculation();
				Intrinsics.checkNotNullExpressionValue(codChargeForGSTCalculation, "resellerFeedEntity.codChargeForGSTCalculation");
				BigDecimal valueOf2 = BigDecimal.valueOf(codChargeForGSTCalculation.longValue());
				Intrinsics.checkNotNullExpressionValue(valueOf2, "BigDecimal.valueOf(this)");
				String deliveryDuration = ((ResellerFeedEntity) feedEntity).getDeliveryDuration();
				((ResellerFeedEntity) feedEntity).getDispatchDuration();
				// The first two arguments are fixed to false and an empty string, so only the
				// product's own fields change the text; cases 3 and 5 build it with identical
				// arguments.
				String buildProductDetailsText = AppUtils.buildProductDetailsText(false, "", productName,
						productDescription, booleanValue, valueOf, booleanValue2, valueOf2, deliveryDuration,
						((ResellerFeedEntity) feedEntity).getPaymentMode());
				Intrinsics.checkNotNullExpressionValue(buildProductDetailsText, "AppUtils.getSharingTe\u2026aymentMode\n\n            )");
				AppUtils.copyToClipboard(buildProductDetailsText, (ProductDetailsActivity) activity);
				ProductDetailsActivity context = (ProductDetailsActivity) activity;
				Intrinsics.checkNotNullParameter(context, "context");
				String productName2 = ((ResellerFeedEntity) feedEntity).getProductName();
				// A null product name throws here, after the text is already on the clipboard, so
				// the copy succeeds but the event is not sent.
				if (productName2 == null) {
					Intrinsics.throwNpe();
					throw null;
				}
				String valueOf3 = String.valueOf(((ResellerFeedEntity) feedEntity).getProductId().longValue());
				Intrinsics.checkNotNullParameter(productName2, "catalogName");
				Intrinsics.checkNotNullParameter(valueOf3, "catalogId");
				// Event properties carry the catalog name and the product id as a string, for
				// example product 1234 is sent as "1234".
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("CATALOG_NAME", productName2);
				hashMap.put("CATALOG_ID", valueOf3);
				Intrinsics.checkNotNullParameter(" CATALOG_DESCRIPTION_COPIED", "eventName");
				Intrinsics.checkNotNullParameter(hashMap, "eventProperties");
				// Sends the event to the tracker and also logs name and properties as JSON; any
				// exception is reported and swallowed so the click still ends normally.
				try {
					AnalyticsTracker instance = AnalyticsTracker.getInstance(context);
					instance.sendEvent(" CATALOG_DESCRIPTION_COPIED", instance.buildEventProperties(hashMap), true);
					HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", " CATALOG_DESCRIPTION_COPIED"));
					ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(eventNameMap), new Gson().toJson(hashMap));
					return;
				} catch (Exception e) {
					AnalyticsErrorReporter.reportException(e);
					return;
				}
			}
			// Cart button: if the product is already in the cart it opens the cart, otherwise it
			// adds the product, either through variant selection or directly.
			case 4: {
				ProductDetailsActivity.trackProductDetailScreen((ProductDetailsActivity) activity);
				// The entity's addedToCart flag alone picks the branch; it is read at click time,
				// so it must be kept current by whoever updates the cart state.
				if (((ResellerFeedEntity) feedEntity).addedToCart) {
					ProductDetailsActivity productDetailsActivity2 = (ProductDetailsActivity) activity;
					productDetailsActivity2.getClass();
					Intrinsics.checkNotNullParameter(productDetailsActivity2, "context");
					Intrinsics.checkNotNullParameter("GO_TO_CART", "viewName");
					Intrinsics.checkNotNullParameter("TEXT_VIEWED", "viewType");
					HashMap<String, Object> hashMap2 = new HashMap<>();
					hashMap2.put("VIEW_NAME", "GO_TO_CART");
					hashMap2.put("VIEW_TYPE", "TEXT_VIEWED");
					Intrinsics.checkNotNullParameter("USER_CLICKED_VIEW", "eventName");
					Intrinsics.checkNotNullParameter(hashMap2, "eventProperties");
					try {
						AnalyticsTracker instance2 = AnalyticsTracker.getInstance(productDetailsActivity2);
						instance2.sendEvent("USER_CLICKED_VIEW", instance2.buildEventProperties(hashMap2), true);
						HashMap eventNameMap2 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
						ShopUtilsKt.logAnalyticsEvent(productDetailsActivity2, new Gson().toJson(eventNameMap2), new Gson().toJson(hashMap2));
					} catch (Exception e2) {
						AnalyticsErrorReporter.reportException(e2);
					}
					Activity activity3 = (ProductDetailsActivity) activity;
					SingleLiveEvent<Unit> singleLiveEvent = CartDetailActivity.refreshEvent;
					// Opens the cart detail screen only after the GO_TO_CART click event has been
					// attempted.
					activity3.startActivity(CartDetailActivity.createIntent(activity3));
				} else {
					ProductDetailsActivity productDetailsActivity3 = (ProductDetailsActivity) activity;
					EventTracker eventTracker = new EventTracker(productDetailsActivity3);
					ResellerFeedEntity feedEntity2 = (ResellerFeedEntity) feedEntity;
					String shippingLabel = ((ProductDetailsActivity) activity).shippingLabel;
					String str2 = AnalyticsErrorReporter.action;
					Intrinsics.checkNotNullExpressionValue(str2, "AnalyticsConfig.SOURCE_PAGE_NAME");
					// Add-to-cart tracking fires before the request is made, so it is recorded
					// even if the request later fails.
					eventTracker.trackAddToCart(feedEntity2, shippingLabel, str2);
					ProductDetailsActivity productDetailsActivity4 = (ProductDetailsActivity) activity;
					productDetailsActivity4.getClass();
					Intrinsics.checkNotNullParameter(productDetailsActivity4, "context");
					Boolean isNonReturnableCategory2 = ((ResellerFeedEntity) feedEntity).getIsNonReturnableCategory();
					Intrinsics.checkNotNullExpressionValue(isNonReturnableCategory2, "resellerFeedEntity.isNonReturnableCategory");
					boolean booleanValue3 = isNonReturnableCategory2.booleanValue();
					Intrinsics.checkNotNullParameter("ORDER_NOW", "viewName");
					Intrinsics.checkNotNullParameter("TEXT_VIEWED", "viewType");
					HashMap<String, Object> hashMap3 = new HashMap<>();
					hashMap3.put("VIEW_NAME", "ORDER_NOW");
					hashMap3.put("VIEW_TYPE", "TEXT_VIEWED");
					// The ORDER_NOW event also carries whether the category is returnable, taken
					// from the same flag that must not be null.
					hashMap3.put("CATALOG_RETURNABLE", booleanValue3);
					Intrinsics.checkNotNullParameter("USER_CLICKED_VIEW", "eventName");
					Intrinsics.checkNotNullParameter(hashMap3, "eventProperties");
					try {
						AnalyticsTracker instance3 = AnalyticsTracker.getInstance(productDetailsActivity4);
						instance3.sendEvent("USER_CLICKED_VIEW", instance3.buildEventProperties(hashMap3), true);
						HashMap eventNameMap3 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
						ShopUtilsKt.logAnalyticsEvent(productDetailsActivity4, new Gson().toJson(eventNameMap3), new Gson().toJson(hashMap3));
					} catch (Exception e3) {
						AnalyticsErrorReporter.reportException(e3);
					}
					Long productVariantsCount = ((ResellerFeedEntity) feedEntity).getProductVariantsCount();
					// A missing variant count throws rather than being treated as one variant.
					if (productVariantsCount == null) {
						Intrinsics.throwNpe();
						throw null;
					} else if (productVariantsCount.longValue() > 1) {
						CatalogProductViewModel catalogProductViewModel = ((ProductDetailsActivity) activity).productListViewModel;
						if (catalogProductViewModel != null) {
							catalogProductViewModel.loadResellerProductVariants((ResellerFeedEntity) feedEntity);
						} else {
							// Throws if the activity's productListViewModel was never set, so that
							// property must be assigned before this button can be used.
							Intrinsics.throwUninitializedPropertyAccessException("productListViewModel");
							throw null;
						}
					} else {
						ProductShareViewModel viewModel2 = ((ProductDetailsActivity) activity).getViewModel();
						ResellerFeedEntity resellerFeedEntity = (ResellerFeedEntity) feedEntity;
						viewModel2.getClass();
						Intrinsics.checkNotNullParameter(resellerFeedEntity, "resellerFeedEntity");
						// Loading is flagged before the request starts; the observer is built with
						// the view model and entity so it can react to the result.
						viewModel2.isLoading.setValue(Boolean.TRUE);
						CartAddObserver cartAddObserver = new CartAddObserver(viewModel2, resellerFeedEntity);
						long longValue2 = resellerFeedEntity.getProductId().longValue();
						Long productVariantId = resellerFeedEntity.getProductVariantId();
						// A product without a variant id cannot be added directly and throws here.
						if (productVariantId == null) {
							Intrinsics.throwNpe();
							throw null;
						}
						long longValue3 = productVariantId.longValue();
						Long resellerMargin = resellerFeedEntity.getResellerMargin();
						Intrinsics.checkNotNullExpressionValue(resellerMargin, "resellerFeedEntity.resellerMargin");
						long longValue4 = resellerMargin.longValue();
						Long defaultDiscountPercentage = resellerFeedEntity.getDefaultDiscountPercentage();
						Intrinsics.checkNotNullExpressionValue(defaultDiscountPercentage, "resellerFeedEntity.defaultDiscountPercentage");
						// Request body combines product and variant ids, reseller margin, default
						// discount, the three category names and the MRP range from the entity.
						ProductVariantBody productVariantBody = new ProductVariantBody(longValue2, longValue3,
								longValue4, defaultDiscountPercentage.longValue(),
								resellerFeedEntity.getCategoryName(),
								resellerFeedEntity.getMasterProductCategoryName(),
								resellerFeedEntity.getSubCategoryName(),
								resellerFeedEntity.getMinMRPPrice(),
								resellerFeedEntity.getMaxMRPPrice());
						// The observer is added to the composite before subscribing, so disposing
						// the view model also cancels a request still in flight.
						viewModel2.compositeDisposable.add(cartAddObserver);
						ProductRepository productRepositoryHolder2 = viewModel2.catalogProductRepository;
						Long userId = viewModel2.userRepository.getUserId();
						// The request needs the logged-in user's id; with none it throws instead
						// of sending.
						if (userId != null) {
							productRepositoryHolder2.addNonVariantProduct(userId.longValue(), productVariantBody, false).subscribeOn(Schedulers.io()).subscribe(cartAddObserver);
						} else {
							Intrinsics.throwNpe();
							throw null;
						}
					}
				}
				return;
			}
			// Share-to-messaging action: copies the product text, starts the share through the
			// view model on the chosen channel and tracks it.
			case 5: {
				// Picks WHATSAPP_BUSINESS_SHARE when the package named in the string is installed,
				// otherwise WHATSAPP_SHARE; the chosen value's string is also what gets tracked.
				ShareChannel shareChannel = AppUtils.isPackageInstalled((ProductDetailsActivity) activity, "com.whatsapp.w4b") ? ShareChannel.WHATSAPP_BUSINESS_SHARE : ShareChannel.WHATSAPP_SHARE;
				String productName3 = ((ResellerFeedEntity) feedEntity).getProductName();
				String productDescription2 = ((ResellerFeedEntity) feedEntity).getProductDescription();
				Boolean isNonReturnableCategory3 = ((ResellerFeedEntity) feedEntity).getIsNonReturnableCategory();
				Intrinsics.checkNotNullExpressionValue(isNonReturnableCategory3, "resellerFeedEntity.isNonReturnableCategory");
				boolean booleanValue4 = isNonReturnableCategory3.booleanValue();
				Long shippingChargeForGSTCalculation2 = ((ResellerFeedEntity) feedEntity).getShippingChargeForGSTCalculation();
				Intrinsics.checkNotNullExpressionValue(shippingChargeForGSTCalculation2, "resellerFeedEntity.shippingChargeForGSTCalculation");
				BigDecimal valueOf4 = BigDecimal.valueOf(shippingChargeForGSTCalculation2.longValue());
				Intrinsics.checkNotNullExpressionValue(valueOf4, "BigDecimal.valueOf(this)");
				Boolean cod2 = ((ResellerFeedEntity) feedEntity).getCod();
				Intrinsics.checkNotNullExpressionValue(cod2, "resellerFeedEntity.cod");
				boolean booleanValue5 = cod2.booleanValue();
				Long codChargeForGSTCalculation2 = ((ResellerFeedEntity) feedEntity).getCodChargeForGSTCalculation();
				Intrinsics.checkNotNullExpressionValue(codChargeForGSTCalculation2, "resellerFeedEntity.codChargeForGSTCalculation");
				BigDecimal valueOf5 = BigDecimal.valueOf(codChargeForGSTCalculation2.longValue());
				Intrinsics.checkNotNullExpressionValue(valueOf5, "BigDecimal.valueOf(this)");
				String deliveryDuration2 = ((ResellerFeedEntity) feedEntity).getDeliveryDuration();
				((ResellerFeedEntity) feedEntity).getDispatchDuration();
				String buildProductDetailsText2 = AppUtils.buildProductDetailsText(false, "", productName3,
						productDescription2, booleanValue4, valueOf4, booleanValue5, valueOf5, deliveryDuration2,
						((ResellerFeedEntity) feedEntity).getPaymentMode());
				Intrinsics.checkNotNullExpressionValue(buildProductDetailsText2, "AppUtils.getSharingTe\u2026paymentMode\n            )");
				// The text is placed on the clipboard before the share starts, so it can be pasted
				// in the target app.
				AppUtils.copyToClipboard(buildProductDetailsText2, (ProductDetailsActivity) activity);
				((ProductDetailsActivity) activity).getViewModel().share((ResellerFeedEntity) feedEntity, shareChannel);
				ProductDetailsActivity productDetailsActivity5 = (ProductDetailsActivity) activity;
				EventTracker eventTracker2 = new EventTracker(productDetailsActivity5);
				ResellerFeedEntity feedEntity3 = (ResellerFeedEntity) feedEntity;
				String str3 = shareChannel.value;
				Intrinsics.checkNotNullExpressionValue(str3, "shareType.value");
				// The third argument is always empty here; the channel string and the shipping
				// label identify this share.
				eventTracker2.trackResellerProductShared(feedEntity3, str3, "", ((ProductDetailsActivity) activity).shippingLabel);
				return;
			}
			// Opens the seller's feed screen with the store's display name and id after recording
			// the detail screen.
			case 6: {
				ProductDetailsActivity.trackProductDetailScreen((ProductDetailsActivity) activity);
				// toString is called on the display name, so a null name throws here before the
				// store id is checked.
				String storeDisplayName = ((ResellerFeedEntity) feedEntity).getStoreDisplayName().toString();
				Long storeId = ((ResellerFeedEntity) feedEntity).getStoreId();
				// A missing store id throws instead of opening the feed.
				if (storeId == null) {
					Intrinsics.throwNpe();
					throw null;
				}
				((ProductDetailsActivity) activity).startActivity(WholesalerFeedActivity.Companion.newIntent(
						storeDisplayName, storeId.longValue(), (ProductDetailsActivity) activity));
				return;
			}
			// Same behaviour as case 6, letting a second view open the seller's feed.
			case 7: {
				ProductDetailsActivity.trackProductDetailScreen((ProductDetailsActivity) activity);
				String storeDisplayName = ((ResellerFeedEntity) feedEntity).getStoreDisplayName().toString();
				Long storeId = ((ResellerFeedEntity) feedEntity).getStoreId();
				if (storeId == null) {
					Intrinsics.throwNpe();
					throw null;
				}
				((ProductDetailsActivity) activity).startActivity(WholesalerFeedActivity.Companion.newIntent(
						storeDisplayName, storeId.longValue(), (ProductDetailsActivity) activity));
				return;
			}
			// Add-to-website action: records the catalog click, opens the margin dialog and tracks
			// the addition; nothing happens if the product is already marked as added.
			case 8: {
				ProductDetailsActivity productDetailsActivity6 = (ProductDetailsActivity) activity;
				// The activity's isAddedToWebsite flag is the only guard, so repeated taps before
				// it changes repeat the whole sequence.
				if (!productDetailsActivity6.isAddedToWebsite) {
					ProductShareViewModel viewModel3 = productDetailsActivity6.getViewModel();
					Long catalogueId = ((ResellerFeedEntity) feedEntity).getCatalogueId();
					Intrinsics.checkNotNullExpressionValue(catalogueId, "resellerFeedEntity.catalogueId");
					long longValue5 = catalogueId.longValue();
					viewModel3.getClass();
					Intrinsics.checkNotNullParameter("ADD_TO_WEBSITE", "catalogueClickEvent");
					Intrinsics.checkNotNullParameter("PRODUCT_FEED", "catalogDisplayPage");
					Long requestUserId = viewModel3.userRepository.getUserId();
					// Click record uses fixed event "ADD_TO_WEBSITE" and page "PRODUCT_FEED" with
					// the current user id; the user id is read again for the request path.
					RecordCatalogClickRequest request = new RecordCatalogClickRequest(longValue5,
							"ADD_TO_WEBSITE", "PRODUCT_FEED", requestUserId, 0);
					CompositeDisposable compositeDisposable2 = viewModel3.compositeDisposable;
					ProductRepository productRepositoryHolder3 = viewModel3.catalogProductRepository;
					Long userId2 = viewModel3.userRepository.getUserId();
					productRepositoryHolder3.getClass();
					Intrinsics.checkNotNullParameter(request, "recordCatalogClickRequest");
					// Same threading as case 0; success is dropped and only errors reach the view
					// model.
					Single recordClicks = productRepositoryHolder3.getNetworkService().recordClicksCatalog(userId2, request).observeOn(viewModel3.schedulerProvider.ui()).subscribeOn(viewModel3.schedulerProvider.io());
					NoOpResultObserver catalogClickSuccessConsumer = NoOpResultObserver.INSTANCE;
					ErrorOnlyObserver catalogClickErrorConsumer = new ErrorOnlyObserver<>(viewModel3);
					ConsumerSingleObserver clickObserver = new ConsumerSingleObserver<>(catalogClickSuccessConsumer, catalogClickErrorConsumer);
					recordClicks.subscribe(clickObserver);
					compositeDisposable2.add(clickObserver);
					ProductDetailsActivity context2 = (ProductDetailsActivity) activity;
					ResellerFeedEntity resellerFeedEntity2 = (ResellerFeedEntity) feedEntity;
					context2.getClass();
					Long wholesalePrice = resellerFeedEntity2.getWholesalePrice();
					int longValue6;
					// Dialog price is the wholesale price when present, else the fake shipping
					// price; either long is narrowed to int, so only values within int range pass
					// through unchanged.
					if (wholesalePrice != null) {
						longValue6 = (int) wholesalePrice.longValue();
					} else {
						longValue6 = (int) resellerFeedEntity2.getFakeShippingPrice().longValue();
					}
					MarginDialog marginDialog = new MarginDialog(context2, context2, context2);
					Long productMarginToShow = resellerFeedEntity2.getProductMarginToShow();
					// Margin passed as text; a margin of 150 becomes "150", and a missing one
					// defaults to "1".
					String valueOf6 = String.valueOf(productMarginToShow != null ? (int) productMarginToShow.longValue() : 1);
					Lifecycle lifecycle = context2.getLifecycle();
					// The activity supplies the context and both other constructor arguments; the
					// dialog also gets its lifecycle, so the dialog is bound to this screen.
					marginDialog.showMarginEditDialog(true, R.layout.layout_customer_margin_dialog, longValue6, resellerFeedEntity2.getCatalogueId(),
						Integer.parseInt(resellerFeedEntity2.getDefaultDiscountPercentage().toString()), valueOf6,
						lifecycle, resellerFeedEntity2.getCatalogueName(), resellerFeedEntity2.getCategoryName(),
						resellerFeedEntity2.getSubCategoryName(), resellerFeedEntity2.getMasterProductCategoryName(),
						resellerFeedEntity2.getProductId().toString());
					Intrinsics.checkNotNullParameter(context2, "context");
					Intrinsics.checkNotNullParameter("REACT_RESELLER_FEED_INSIDE_PRODUCT_DETAILS", "sourcePageName");
					HashMap<String, Object> hashMap4 = new HashMap<>();
					hashMap4.put("SOURCE_PAGE_NAME", "REACT_RESELLER_FEED_INSIDE_PRODUCT_DETAILS");
					Intrinsics.checkNotNullParameter("MARGIN_MODAL_OPENED", "eventName");
					Intrinsics.checkNotNullParameter(hashMap4, "eventProperties");
					try {
						AnalyticsTracker instance4 = AnalyticsTracker.getInstance(context2);
						instance4.sendEvent("MARGIN_MODAL_OPENED", instance4.buildEventProperties(hashMap4), true);
						HashMap eventNameMap4 = MapsKt.hashMapOf(new Pair<>("eventName", "MARGIN_MODAL_OPENED"));
						ShopUtilsKt.logAnalyticsEvent(context2, new Gson().toJson(eventNameMap4), new Gson().toJson(hashMap4));
					} catch (Exception e4) {
						AnalyticsErrorReporter.reportException(e4);
					}
					ProductDetailsActivity productDetailsActivity7 = (ProductDetailsActivity) activity;
					EventTracker eventTracker3 = new EventTracker(productDetailsActivity7);
					ResellerFeedEntity feedEntity4 = (ResellerFeedEntity) feedEntity;
					String str4 = AnalyticsErrorReporter.action;
					Intrinsics.checkNotNullExpressionValue(str4, "AnalyticsConfig.SOURCE_PAGE_NAME");
					String shippingLabel2 = ((ProductDetailsActivity) activity).shippingLabel;
					Intrinsics.checkNotNullParameter(feedEntity4, "resellerFeedEntity");
					Intrinsics.checkNotNullParameter(str4, "sourcePageName");
					Intrinsics.checkNotNullParameter(shippingLabel2, "shippingLabel");
					// Each optional text field falls back to the localized not_available string,
					// so the tracker never gets null for name, date, categories, max margin or
					// payment mode.
					String productName4 = feedEntity4.getProductName();
					if (productName4 == null) {
						productName4 = eventTracker3.getMContext().getResources().getString(R.string.not_available);
						Intrinsics.checkNotNullExpressionValue(productName4, "mContext.resources.getSt\u2026g(R.string.not_available)");
					}
					String valueOf7 = String.valueOf(feedEntity4.getProductId().longValue());
					// MRP bounds are converted to float for tracking and must be present, since
					// longValue is called without a null check.
					float minMRPPrice = (float) feedEntity4.getMinMRPPrice().longValue();
					float maxMRPPrice = (float) feedEntity4.getMaxMRPPrice().longValue();
					Long discountPercentage = feedEntity4.getDiscountPercentage();
					Intrinsics.checkNotNullExpressionValue(discountPercentage, "resellerFeedEntity.discountPercentage");
					long longValue7 = discountPercentage.longValue();
					// Real images are reported as present when their count is above zero.
					Boolean valueOf8 = Boolean.valueOf(feedEntity4.getRealImagesCount() > 0);
					Boolean cod3 = feedEntity4.getCod();
					Boolean cod4 = feedEntity4.getCod();
					Intrinsics.checkNotNullExpressionValue(cod4, "resellerFeedEntity.cod");
					// Cash-on-delivery charge counts only when the flag is true and a charge
					// exists: flag true with 40 gives 40.0, flag false gives 0.0 whatever the
					// charge.
					float longValue8 = (!cod4.booleanValue() || feedEntity4.getCodChargeForGSTCalculation() == null) ? 0.0f : (float) feedEntity4.getCodChargeForGSTCalculation().longValue();
					// Missing shipping charge is reported as 0.0, and a missing out-of-stock flag
					// as false.
					float longValue9 = feedEntity4.getShippingCharge() != null ? (float) feedEntity4.getShippingCharge().longValue() : 0.0f;
					Boolean isOutOfStock = feedEntity4.getIsOutOfStock();
					boolean booleanValue6 = isOutOfStock != null ? isOutOfStock.booleanValue() : false;
					Number discountOfferEndDateMillis = feedEntity4.getDiscountOfferEndDateMillis();
					String formatDate2;
					// An absent end date, or one the formatter returns as null, both fall back to
					// not_available.
					if (discountOfferEndDateMillis == null || (formatDate2 = AppUtils.formatDate2(discountOfferEndDateMillis.longValue())) == null) {
						formatDate2 = eventTracker3.getMContext().getResources().getString(R.string.not_available);
						Intrinsics.checkNotNullExpressionValue(formatDate2, "mContext.resources.getSt\u2026g(R.string.not_available)");
					}
					String categoryName = feedEntity4.getCategoryName();
					if (categoryName == null) {
						categoryName = eventTracker3.getMContext().getResources().getString(R.string.not_available);
						Intrinsics.checkNotNullExpressionValue(categoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
					}
					String subCategoryName = feedEntity4.getSubCategoryName();
					if (subCategoryName == null) {
						subCategoryName = eventTracker3.getMContext().getResources().getString(R.string.not_available);
						Intrinsics.checkNotNullExpressionValue(subCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
					}
					String masterProductCategoryName = feedEntity4.getMasterProductCategoryName();
					if (masterProductCategoryName == null) {
						masterProductCategoryName = eventTracker3.getMContext().getResources().getString(R.string.not_available);
						Intrinsics.checkNotNullExpressionValue(masterProductCategoryName, "mContext.resources.getSt\u2026g(R.string.not_available)");
					}
					// Kept as Object because the fallback is a string while the field is not, and
					// both are turned into text on the next step.
					Object maxMarginPercentage = feedEntity4.getMaxMarginPercentage();
					if (maxMarginPercentage == null) {
						maxMarginPercentage = eventTracker3.getMContext().getResources().getString(R.string.not_available);
						Intrinsics.checkNotNullExpressionValue(maxMarginPercentage, "mContext.resources.getSt\u2026g(R.string.not_available)");
					}
					String obj = maxMarginPercentage.toString();
					Boolean isNonReturnableCategory4 = feedEntity4.getIsNonReturnableCategory();
					Intrinsics.checkNotNullExpressionValue(isNonReturnableCategory4, "resellerFeedEntity.isNonReturnableCategory");
					boolean booleanValue7 = isNonReturnableCategory4.booleanValue();
					String paymentMode = feedEntity4.getPaymentMode();
					eventTracker3.trackCatalogAddedToWebsite(productName4, valueOf7, minMRPPrice, maxMRPPrice, str4, longValue7,
							valueOf8, shippingLabel2, cod3, longValue8, longValue9, booleanValue6,
							formatDate2, categoryName, subCategoryName, masterProductCategoryName, obj,
							booleanValue7, paymentMode != null ? paymentMode : eventTracker3.getMContext().getResources().getString(R.string.not_available));
				}
				return;
			}
			// View-full-catalog action: logs the click, then either returns to the list screen it
			// came from or opens the catalog's product list.
			case 9: {
				ProductDetailsActivity productDetailsActivity8 = (ProductDetailsActivity) activity;
				Intrinsics.checkNotNullParameter(productDetailsActivity8, "context");
				Intrinsics.checkNotNullParameter("VIEW_FULL_CATALOG", "viewName");
				Intrinsics.checkNotNullParameter("TEXT_VIEWED", "viewType");
				HashMap<String, Object> hashMap5 = new HashMap<>();
				hashMap5.put("VIEW_NAME", "VIEW_FULL_CATALOG");
				hashMap5.put("VIEW_TYPE", "TEXT_VIEWED");
				Intrinsics.checkNotNullParameter("USER_CLICKED_VIEW", "eventName");
				Intrinsics.checkNotNullParameter(hashMap5, "eventProperties");
				try {
					AnalyticsTracker instance5 = AnalyticsTracker.getInstance(productDetailsActivity8);
					instance5.sendEvent("USER_CLICKED_VIEW", instance5.buildEventProperties(hashMap5), true);
					HashMap eventNameMap5 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
					ShopUtilsKt.logAnalyticsEvent(productDetailsActivity8, new Gson().toJson(eventNameMap5), new Gson().toJson(hashMap5));
				} catch (Exception e5) {
					AnalyticsErrorReporter.reportException(e5);
				}
				// When the screen was opened from ProductListActivity (case ignored), pressing
				// back returns to that list instead of stacking a new one.
				if (StringsKt.equals(((ProductDetailsActivity) activity).getCalledFrom(), "ProductListActivity",
						true)) {
					((ProductDetailsActivity) activity).onBackPressed();
					return;
				}
				ProductDetailsActivity.trackProductDetailScreen((ProductDetailsActivity) activity);
				Activity context3 = (ProductDetailsActivity) activity;
				Long catalogueId2 = ((ResellerFeedEntity) feedEntity).getCatalogueId();
				// A missing catalogue id throws rather than opening an empty list.
				if (catalogueId2 != null) {
					long longValue10 = catalogueId2.longValue();
					Boolean bool = Boolean.TRUE;
					Intrinsics.checkNotNullParameter(context3, "cxt");
					Intent intent = new Intent(context3, ProductListActivity.class);
					intent.putExtra("CATALOG_ID", longValue10);
					// The list screen gets the catalog id and a CLEAR_TASK extra set to true.
					intent.putExtra("CLEAR_TASK", bool);
					context3.startActivity(intent);
					return;
				}
				Intrinsics.throwNpe();
				throw null;
			}
			// Unhandled actionId values end here and throw a NullPointerException.
			default:
				throw null;
		}
	}

	/**
	 * Stores the branch selector and the two objects each click will cast; nothing is checked
	 * until a click happens.
	 */
	public ProductDetailsClickListener4(int actionId, Object activity, Object feedEntity) {
		this.actionId = actionId;
		this.activity = activity;
		this.feedEntity = feedEntity;
	}
}
