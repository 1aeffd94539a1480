/*
 * Handles three toolbar actions on the product details screen, chosen by kind: opening the cart,
 * opening YourCatalogActivity for the current catalogue, and going back. The first two each call
 * trackProductDetailScreen, then send a USER_CLICKED_VIEW event through AnalyticsTracker and also
 * as Gson JSON to logAnalyticsEvent, and only then start the next screen. The target is held as
 * Object and cast to ProductDetailsActivity at click time.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;
import com.ixneto.catalogProducts.ResellerFeedEntity;

import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ProductDetailsClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ProductDetailsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0 opens the cart, 1 opens the wishlist catalogs, 2 goes back
    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                ProductDetailsActivity.trackProductDetailScreen((ProductDetailsActivity) target);
                ProductDetailsActivity context = (ProductDetailsActivity) target;
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("VIEW_NAME", "CART");
                eventProperties.put("VIEW_TYPE", "IMAGE_VIEWED");
                // Any exception from either analytics call is passed to reportException and
                // swallowed, so navigation still happens.
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                    tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(eventProperties), true);
                    HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
                    // Event name and properties go out a second time as two JSON strings, the name
                    // wrapped in a one-entry map under eventName.
                    ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(eventNameMap), new Gson().toJson(eventProperties));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                Activity activity = (ProductDetailsActivity) target;
                activity.startActivity(CartDetailActivity.createIntent(activity));
                break;
            }
            case 1: {
                ProductDetailsActivity.trackProductDetailScreen((ProductDetailsActivity) target);
                ProductDetailsActivity context = (ProductDetailsActivity) target;
                Boolean isNonReturnableCategory;
                boolean isCatalogReturnable;
                ResellerFeedEntity entity = ((ProductDetailsActivity) target).resellerFeedEntity;
                // The local starts as the entity's non-returnable flag and falls back to true when
                // the entity or its flag is null; the logged value is its negation, so a missing
                // entity logs CATALOG_RETURNABLE false and a flag of false logs true.
                if (entity != null && (isNonReturnableCategory = entity.getIsNonReturnableCategory()) != null)
                    isCatalogReturnable = isNonReturnableCategory;
                else isCatalogReturnable = true;

                boolean catalogReturnable = !isCatalogReturnable;
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("VIEW_NAME", "WISHLIST");
                eventProperties.put("VIEW_TYPE", "IMAGE_VIEWED");
                eventProperties.put("CATALOG_RETURNABLE", catalogReturnable);
                // Same reporting as kind 0, so a failed event never blocks the catalog screen.
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                    tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(eventProperties), true);
                    HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
                    ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(eventNameMap), new Gson().toJson(eventProperties));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                ProductDetailsActivity activity = (ProductDetailsActivity) target;
                // Passes 1 and the activity's catalogueId to the catalog screen's intent factory.
                activity.startActivity(YourCatalogActivity.Companion.createIntent(activity, 1, activity.catalogueId));
                break;
            }
            // Kind 2 logs nothing and only delegates to onBackPressed.
            case 2:
                ((ProductDetailsActivity) target).onBackPressed();
                break;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }
}
