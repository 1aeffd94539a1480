/*
 * Handles two clicks around a tooltip on a product details screen. One click flips the tooltip's
 * visibility and records a user-performed-action event describing the catalogue, product and
 * credit discount shown. The other click only hides the tooltip. All state lives on the activity:
 * the toggle flag, resellerFeedEntity and creditMultiplierCategory are read from
 * ProductDetailsActivity, which is cast again from the untyped target each time it is used. The
 * event goes first to AnalyticsTracker.trackEvent and then to AppUtils.logAnalyticsEvent as Gson
 * JSON.
 */
package unnamed;

import android.view.View;

import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.ixneto.catalogProducts.ResellerFeedEntity;

import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Kind 0 toggles the tooltip and logs an analytics event. Kind 1 only hides the tooltip. Any other
 * kind throws on click. The target must be a ProductDetailsActivity.
 */
public final class CreditTooltipClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 and 1 are handled.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // checkExpressionValueIsNotNull throws if findCachedViewById returns null, so both
            // branches need the layout to contain tooltip_container.
            View tooltipContainer = ((ProductDetailsActivity) this.target).findCachedViewById(R.id.tooltip_container);
            Intrinsics.checkExpressionValueIsNotNull(tooltipContainer, "tooltip_container");
            tooltipContainer.setVisibility(View.GONE);
            return;
        }
        View tooltipContainer2 = ((ProductDetailsActivity) this.target).findCachedViewById(R.id.tooltip_container);
        Intrinsics.checkExpressionValueIsNotNull(tooltipContainer2, "tooltip_container");
        ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) this.target;
        int visibility;
        // isTrackingEnabled holds the toggle state. Clicking while it is true hides the tooltip
        // and clears the flag, otherwise it shows the tooltip and sets the
        // flag. The event below is logged on both paths.
        if (productDetailsActivity.isTrackingEnabled) {
            productDetailsActivity.isTrackingEnabled = false;
            visibility = View.GONE;
        } else {
            productDetailsActivity.isTrackingEnabled = true;
            visibility = View.VISIBLE;
        }
        tooltipContainer2.setVisibility(visibility);
        ProductDetailsActivity productDetailsActivity2 = (ProductDetailsActivity) this.target;
        // The activity is checked as a non-null context. It is the context later passed to
        // AnalyticsTracker.getInstance and logAnalyticsEvent.
        Intrinsics.checkParameterIsNotNull(productDetailsActivity2, "context");
        // The array has exactly eight entries, one for each index 0 to 7 set below. Adding a
        // property means growing the array too, or hashMapOf will get a null entry.
        Pair[] pairArr = new Pair[8];
        pairArr[0] = new Pair<>("ACTION_NAME", "CATALOG_MULTIPLIER_LEVEL_TAG");
        pairArr[1] = new Pair<>("ACTION_TYPE", "CLICK");
        ResellerFeedEntity resellerFeedEntity = ((ProductDetailsActivity) this.target).resellerFeedEntity;
        // productIdValue starts as an empty string and is replaced only when the entity has a
        // product id. PRODUCT_ID therefore holds either a Long or "": a null id sends "" rather
        // than leaving the key out.
        Object productIdValue = "";
        Object catalogueId;
        // A missing entity or catalogue id is sent as an empty string, so the CATALOG_ID key is
        // always present.
        if (resellerFeedEntity == null || (catalogueId = resellerFeedEntity.getCatalogueId()) == null) {
            catalogueId = "";
        }
        pairArr[2] = new Pair<>("CATALOG_ID", catalogueId);
        ResellerFeedEntity resellerFeedEntity2 = ((ProductDetailsActivity) this.target).resellerFeedEntity;
        String catalogueName;
        // A missing catalogue name is replaced by the localized not_available text, not by an
        // empty string.
        if (resellerFeedEntity2 == null || (catalogueName = resellerFeedEntity2.getCatalogueName()) == null) {
            catalogueName = ((ProductDetailsActivity) this.target).getString(R.string.not_available);
            Intrinsics.checkExpressionValueIsNotNull(catalogueName, "getString(R.string.not_available)");
        }
        pairArr[3] = new Pair<>("CATALOG_NAME", catalogueName);
        ResellerFeedEntity resellerFeedEntity3 = ((ProductDetailsActivity) this.target).resellerFeedEntity;
        if (resellerFeedEntity3 != null) {
            Long productId = resellerFeedEntity3.getProductId();
            if (productId != null) {
                productIdValue = productId;
            }
        }
        pairArr[4] = new Pair<>("PRODUCT_ID", productIdValue);
        pairArr[5] = new Pair<>("PAGE_NAME", "PRODUCT_DETAIL");
        ResellerFeedEntity resellerFeedEntity4 = ((ProductDetailsActivity) this.target).resellerFeedEntity;
        // The id fields above allow a null entity, but here a null entity throws a
        // NullPointerException before anything is tracked. So kind 0 needs resellerFeedEntity to
        // be set.
        if (resellerFeedEntity4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Integer creditDiscountAmount = resellerFeedEntity4.getCreditDiscountAmount();
        // The discount amount and burn category are stored as they are and may be null.
        pairArr[6] = new Pair<>("DISCOUNT_AMOUNT_SHOWN", creditDiscountAmount);
        String creditMultiplierCategory = ((ProductDetailsActivity) this.target).creditMultiplierCategory;
        pairArr[7] = new Pair<>("CREDIT_BURN_CATEGORY_NAME", creditMultiplierCategory);
        // The eight keys are all distinct, so no pair overwrites another and the map ends up with
        // eight entries.
        HashMap hashMap = MapsKt.hashMapOf(pairArr);
        // These checks throw only if the event name or the map is null.
        Intrinsics.checkParameterIsNotNull("USER_PERFORMED_ACTION", "eventName");
        Intrinsics.checkParameterIsNotNull(hashMap, "eventProperties");
        // Tracking failures are caught and reported so a click never crashes. If trackEvent
        // throws, the second log call is skipped.
        try {
            // getInstance is called inside the try, so a failure to obtain the tracker is also
            // reported instead of reaching the click handler's caller.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(productDetailsActivity2);
            tracker.trackEvent("USER_PERFORMED_ACTION", tracker.toEventProperties(hashMap), true);
            HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
            // The second log sends the event name and properties as two separate JSON strings.
            AppUtils.logAnalyticsEvent(productDetailsActivity2, new Gson().toJson(eventNameMap), new Gson().toJson(hashMap));
        } catch (Exception e) {
            AnalyticsErrorReporter.report(e);
        }
    }

    /**
     * The target is untyped and is cast in onClick.
     */
    public CreditTooltipClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
