/*
 * Handles the three click targets on a reseller feed catalog card: view-and-order, the catalog
 * image and Facebook share. Every path first hides the card's tooltip container and records the
 * click on the holder's view model under its own source string. The two view paths then send
 * analytics events and open either the video catalog screen or the product list screen, depending
 * on Catalog.isVideoCatalogue(). The share path hands the catalog to the holder's share routine,
 * logs a share event and broadcasts a feed refresh inside the app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.catalog.feed.ResellerFeedViewHolder;
import app.util.AnalyticsTracker;
import app.util.EventTracker;
import app.util.AppConfig.ShareChannel;
import com.o1.dash101.R;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity;
import com.ixneto.catalogs.Catalog;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogItemClickListener implements View.OnClickListener {
    // 0: view and order, 1: catalog image, 2: Facebook share
    public final int mode;
    /**
     * Must be a ResellerFeedViewHolder; it is cast on each click, so any other type fails only
     * when the listener fires.
     */
    public final Object holder;
    /**
     * Must be a Catalog; its catalogue id must parse as a long for the two view modes.
     */
    public final Object catalog;
    /**
     * Must be a SpannableStringBuilder; only its plain text, with spans dropped, is sent to
     * analytics.
     */
    public final Object shippingLabel;

    public CatalogItemClickListener(int mode, Object holder, Object catalog, Object shippingLabel) {
        this.mode = mode;
        this.holder = holder;
        this.catalog = catalog;
        this.shippingLabel = shippingLabel;
    }

    /**
     * The three branches share no state between calls, so one instance can handle repeated taps.
     */
    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            View view3 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "itemView");
            // Hiding the tooltip comes first in every branch, so it is gone even if a later step
            // throws; a layout without tooltip_container fails the null check here.
            View findViewById = view3.findViewById(R.id.tooltip_container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.tooltip_container");
            // The click is recorded on the view model with the holder's catalog name and adapter
            // position before any navigation, so the record exists even if the activity launch
            // fails.
            findViewById.setVisibility(View.GONE);
            ((ResellerFeedViewHolder) this.holder).getViewModel().recordCatalogClick((Catalog) this.catalog, "VIEW_AND_ORDER", ((ResellerFeedViewHolder) this.holder).catalogName, ((ResellerFeedViewHolder) this.holder).getAdapterPosition());
            View view9 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view9, "itemView");
            AnalyticsTracker instance = AnalyticsTracker.getInstance(view9.getContext());
            Intrinsics.checkNotNullExpressionValue(instance, "AnalyticsTracker.getInstance(itemView.context)");
            // A source page of "SEGMENT_FEED" is replaced by "CATEGORY_FEED" before the event
            // below is sent, so anything that reads the source page name afterwards sees the
            // category feed; any other source page is left as it is.
            if (Intrinsics.areEqual(instance.getSourcePageName(), "SEGMENT_FEED")) {
                View view10 = ((ResellerFeedViewHolder) this.holder).itemView;
                Intrinsics.checkNotNullExpressionValue(view10, "itemView");
                AnalyticsTracker instance2 = AnalyticsTracker.getInstance(view10.getContext());
                Intrinsics.checkNotNullExpressionValue(instance2, "AnalyticsTracker.getInstance(itemView.context)");
                instance2.pushSourcePageName("CATEGORY_FEED");
            }
            View view11 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view11, "itemView");
            Context trackerContext = view11.getContext();
            Intrinsics.checkNotNullExpressionValue(trackerContext, "itemView.context");
            // The tracker is built from the card's itemView context, whereas the share branch uses
            // the clicked view's context.
            EventTracker eventTracker = new EventTracker(trackerContext);
            Catalog catalog2 = (Catalog) this.catalog;
            String access$getCategoryName$p = ((ResellerFeedViewHolder) this.holder).categoryName;
            String access$getSubCategoryName$p = ((ResellerFeedViewHolder) this.holder).subCategoryName;
            String access$getLeafCategoryName$p = ((ResellerFeedViewHolder) this.holder).leafCategoryName;
            String pageName = ((ResellerFeedViewHolder) this.holder).getCategoryDataModel().getPageName();
            // The label is flattened to a String once and passed as the last event argument.
            String spannableStringBuilder = ((SpannableStringBuilder) this.shippingLabel).toString();
            Intrinsics.checkNotNullExpressionValue(spannableStringBuilder, "shippingLabel.toString()");
            // "CATALOG_VIEW_PRODUCTS" marks a tap on the view-and-order button; the image branch
            // sends "CATALOG_IMAGE" with otherwise the same arguments.
            eventTracker.trackCatalogClicked(catalog2, access$getCategoryName$p, access$getSubCategoryName$p, access$getLeafCategoryName$p, pageName, "CATALOG_VIEW_PRODUCTS", spannableStringBuilder);
            ((ResellerFeedViewHolder) this.holder).trackPageView((ResellerFeedViewHolder) this.holder, ((ResellerFeedViewHolder) this.holder).getCategoryDataModel().getPageName());
            // Video catalogs leave through the early return, so only non-video catalogs reach the
            // product list launch below.
            if (((Catalog) this.catalog).isVideoCatalogue()) {
                Context context = ((ResellerFeedViewHolder) this.holder).itemView.getContext();
                View view4 = ((ResellerFeedViewHolder) this.holder).itemView;
                Intrinsics.checkNotNullExpressionValue(view4, "itemView");
                Context context2 = view4.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
                // Long.parseLong throws NumberFormatException on a non-numeric id, and by then the
                // click record and analytics calls have already run.
                Long valueOf = Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId()));
                String paymentMode = ((Catalog) this.catalog).getPaymentMode();
                // A missing payment mode is replaced with the not_available string resource, so
                // the video screen always gets non-null text.
                if (paymentMode == null) {
                    View view5 = ((ResellerFeedViewHolder) this.holder).itemView;
                    Intrinsics.checkNotNullExpressionValue(view5, "itemView");
                    Context context3 = view5.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
                    paymentMode = context3.getResources().getString(R.string.not_available);
                    Intrinsics.checkNotNullExpressionValue(paymentMode, "itemView.context.resourc…g(R.string.not_available)");
                }
                // "CatalogAdapter" is passed as the caller tag; the screen is started from the
                // card's own context.
                context.startActivity(VideoCatalogActivity.createIntent(context2, valueOf, paymentMode, "CatalogAdapter"));
                return;
            }
            Context context4 = ((ResellerFeedViewHolder) this.holder).itemView.getContext();
            View view6 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view6, "itemView");
            Context context5 = view6.getContext();
            Intrinsics.checkNotNullExpressionValue(context5, "itemView.context");
            // Boolean.FALSE is the third argument to the catalog intent factory; the same call
            // appears in the image branch.
            context4.startActivity(ProductListActivity.CatalogIntentFactory.createIntent(context5, Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId())), Boolean.FALSE));
        } else if (i == 1) {
            View view7 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view7, "itemView");
            View findViewById2 = view7.findViewById(R.id.tooltip_container);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.tooltip_container");
            findViewById2.setVisibility(View.GONE);
            ((ResellerFeedViewHolder) this.holder).getViewModel().recordCatalogClick((Catalog) this.catalog, "IMAGE", ((ResellerFeedViewHolder) this.holder).catalogName, ((ResellerFeedViewHolder) this.holder).getAdapterPosition());
            View view12 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view12, "itemView");
            AnalyticsTracker instance3 = AnalyticsTracker.getInstance(view12.getContext());
            Intrinsics.checkNotNullExpressionValue(instance3, "AnalyticsTracker.getInstance(itemView.context)");
            if (Intrinsics.areEqual(instance3.getSourcePageName(), "SEGMENT_FEED")) {
                View view13 = ((ResellerFeedViewHolder) this.holder).itemView;
                Intrinsics.checkNotNullExpressionValue(view13, "itemView");
                AnalyticsTracker instance4 = AnalyticsTracker.getInstance(view13.getContext());
                Intrinsics.checkNotNullExpressionValue(instance4, "AnalyticsTracker.getInstance(itemView.context)");
                instance4.pushSourcePageName("CATEGORY_FEED");
            }
            View view14 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view14, "itemView");
            Context trackerContext2 = view14.getContext();
            Intrinsics.checkNotNullExpressionValue(trackerContext2, "itemView.context");
            EventTracker eventTracker3 = new EventTracker(trackerContext2);
            Catalog catalog4 = (Catalog) this.catalog;
            String categoryName = ((ResellerFeedViewHolder) this.holder).categoryName;
            String subCategoryName = ((ResellerFeedViewHolder) this.holder).subCategoryName;
            String leafCategoryName = ((ResellerFeedViewHolder) this.holder).leafCategoryName;
            String pageName2 = ((ResellerFeedViewHolder) this.holder).getCategoryDataModel().getPageName();
            String spannableStringBuilder3 = ((SpannableStringBuilder) this.shippingLabel).toString();
            Intrinsics.checkNotNullExpressionValue(spannableStringBuilder3, "shippingLabel.toString()");
            eventTracker3.trackCatalogClicked(catalog4, categoryName, subCategoryName, leafCategoryName, pageName2, "CATALOG_IMAGE", spannableStringBuilder3);
            ((ResellerFeedViewHolder) this.holder).trackPageView((ResellerFeedViewHolder) this.holder, ((ResellerFeedViewHolder) this.holder).getCategoryDataModel().getPageName());
            // Same split as mode 0: a video catalog opens VideoCatalogActivity and returns, and
            // any other catalog falls through to the product list.
            if (((Catalog) this.catalog).isVideoCatalogue()) {
                View view15 = ((ResellerFeedViewHolder) this.holder).itemView;
                Intrinsics.checkNotNullExpressionValue(view15, "itemView");
                Context context6 = view15.getContext();
                View view16 = ((ResellerFeedViewHolder) this.holder).itemView;
                Intrinsics.checkNotNullExpressionValue(view16, "itemView");
                Context context7 = view16.getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "itemView.context");
                Long catalogueId = Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId()));
                String paymentMode2 = ((Catalog) this.catalog).getPaymentMode();
                if (paymentMode2 == null) {
                    View view17 = ((ResellerFeedViewHolder) this.holder).itemView;
                    Intrinsics.checkNotNullExpressionValue(view17, "itemView");
                    Context context8 = view17.getContext();
                    Intrinsics.checkNotNullExpressionValue(context8, "itemView.context");
                    paymentMode2 = context8.getResources().getString(R.string.not_available);
                    Intrinsics.checkNotNullExpressionValue(paymentMode2, "itemView.context.resourc…g(R.string.not_available)");
                }
                context6.startActivity(VideoCatalogActivity.createIntent(context7, catalogueId, paymentMode2, "CatalogAdapter"));
                return;
            }
            View view18 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view18, "itemView");
            Context context9 = view18.getContext();
            View view19 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view19, "itemView");
            Context context10 = view19.getContext();
            Intrinsics.checkNotNullExpressionValue(context10, "itemView.context");
            context9.startActivity(ProductListActivity.CatalogIntentFactory.createIntent(context10, Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId())), Boolean.FALSE));
        } else if (i == 2) {
            View view8 = ((ResellerFeedViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view8, "itemView");
            View findViewById3 = view8.findViewById(R.id.tooltip_container);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.tooltip_container");
            findViewById3.setVisibility(View.GONE);
            // The channel enum drives the share call, while the matching literal "FACEBOOK_SHARE"
            // is used for the click record and the event.
            ShareChannel shareChannel = ShareChannel.FACEBOOK_SHARE;
            ((ResellerFeedViewHolder) this.holder).getViewModel().recordCatalogClick((Catalog) this.catalog, "FACEBOOK_SHARE", ((ResellerFeedViewHolder) this.holder).catalogName, ((ResellerFeedViewHolder) this.holder).getAdapterPosition());
            ((ResellerFeedViewHolder) this.holder).shareCatalog((ResellerFeedViewHolder) this.holder, (Catalog) this.catalog, shareChannel);
            Intrinsics.checkNotNullExpressionValue(view, "it");
            // The context comes from the clicked view passed to onClick, not from the holder's
            // itemView.
            Context context7 = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context7, "it.context");
            EventTracker eventTracker2 = new EventTracker(context7);
            Catalog catalog3 = (Catalog) this.catalog;
            String access$getCategoryName$p2 = ((ResellerFeedViewHolder) this.holder).categoryName;
            String access$getSubCategoryName$p2 = ((ResellerFeedViewHolder) this.holder).subCategoryName;
            String access$getLeafCategoryName$p2 = ((ResellerFeedViewHolder) this.holder).leafCategoryName;
            Intrinsics.checkNotNullExpressionValue("FACEBOOK_SHARE", "shareType.value");
            String spannableStringBuilder2 = ((SpannableStringBuilder) this.shippingLabel).toString();
            Intrinsics.checkNotNullExpressionValue(spannableStringBuilder2, "shippingLabel.toString()");
            // The arguments after the category names are the share location "OUTSIDE_CATALOG", the
            // channel, the trigger "REACT_BUTTON", an empty string and the shipping label text.
            eventTracker2.trackCatalogShareWithCategories(catalog3, access$getCategoryName$p2, access$getSubCategoryName$p2, access$getLeafCategoryName$p2, "OUTSIDE_CATALOG", "FACEBOOK_SHARE", "REACT_BUTTON", "", spannableStringBuilder2);
            // The local broadcast goes only to receivers registered in this process for
            // "refreshFeedAction", and it is sent after the share call has returned.
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("refreshFeedAction"));
        } else {
            // Any mode other than 0, 1 or 2 throws a NullPointerException on the first click.
            throw null;
        }
    }
}
