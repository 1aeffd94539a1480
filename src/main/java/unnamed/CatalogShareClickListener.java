/*
 * Handles taps on a catalog card in a feed. One listener class serves three buttons, chosen by
 * kind: 2 shares to Facebook, 1 is an image tap and 0 is the view-and-order tap. Every branch
 * reads the card's CatalogFeedViewHolder for its page name, positions, view model and context. It
 * casts catalog to Catalog and shippingLabel to SpannableStringBuilder, then records analytics
 * through the view model and an EventTracker. The two viewing kinds then open VideoCatalogActivity
 * for video catalogues or ProductListActivity otherwise. The share kind copies a built sharing
 * text to the clipboard and hands off to handleShare. Holder fields are read at click time, not
 * when the listener is built.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity;
import com.ixneto.catalogs.Catalog;

import app.catalog.feed.CatalogFeedViewHolder;
import app.catalog.feed.CatalogFeedViewModel;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.AppConfig.ShareChannel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;

/**
 * One instance exists per button. The three Object fields are cast on every click, so a holder
 * that is not a CatalogFeedViewHolder, or a label that is not a SpannableStringBuilder, fails with
 * ClassCastException only when the button is tapped.
 */
public final class CatalogShareClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 is view-and-order, 1 is the image tap and 2 is the Facebook share. Any
     * other value reaches a throw null and ends in NullPointerException.
     */
    public final int kind;
    public final Object catalog;
    public final Object holder;
    /**
     * Read only through toString(), which drops any spans and leaves plain text that is sent to
     * EventTracker as the shipping label.
     */
    public final Object shippingLabel;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Any kind outside 0–2 throws NullPointerException here, before any view is
                    // touched or any analytics are sent.
                    throw null;
                }
                View itemView = ((CatalogFeedViewHolder) this.holder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                View tooltipContainer = itemView.findViewById(R.id.tooltip_container);
                Intrinsics.checkExpressionValueIsNotNull(tooltipContainer, "itemView.tooltip_container");
                // Every kind first hides the card's tooltip.
                tooltipContainer.setVisibility(View.GONE);
                ShareChannel shareChannel = ShareChannel.FACEBOOK_SHARE;
                // Search metrics are recorded only for the name-filtered feed. The comparison
                // ignores case, so a page name of "name_filtered_feed" also matches, and a null
                // pageName does not match.
                if (StringsKt.equals(((CatalogFeedViewHolder) this.holder).pageName, "NAME_FILTERED_FEED", true)) {
                    if (((CatalogFeedViewHolder) this.holder).catalogueId != null) {
                        CatalogFeedViewModel viewModel = ((CatalogFeedViewHolder) this.holder).getViewModel();
                        Catalog catalog2 = (Catalog) this.catalog;
                        CatalogFeedViewHolder catalogFeedViewHolder = (CatalogFeedViewHolder) this.holder;
                        String shareSource = catalogFeedViewHolder.shareSource;
                        Long l = catalogFeedViewHolder.catalogueId;
                        if (l != null) {
                            long longValue = l.longValue();
                            CatalogFeedViewHolder catalogFeedViewHolder2 = (CatalogFeedViewHolder) this.holder;
                            int position = catalogFeedViewHolder2.position;
                            String pageName = catalogFeedViewHolder2.pageName;
                            catalogFeedViewHolder2.getAdapterPosition();
                            // The search metric takes the holder's own position field, while
                            // recordCatalogClick below takes getAdapterPosition(), so the two
                            // events get their positions from different sources.
                            viewModel.recordSearchMetrics(catalog2, shareSource, longValue, position, "SEARCH_ITEM_CLICK", pageName);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
                CatalogFeedViewModel viewModel2 = ((CatalogFeedViewHolder) this.holder).getViewModel();
                Catalog catalog3 = (Catalog) this.catalog;
                CatalogFeedViewHolder catalogFeedViewHolder3 = (CatalogFeedViewHolder) this.holder;
                // The click is logged with the click type "FACEBOOK_SHARE". The other kinds use
                // "IMAGE" and "VIEW_AND_ORDER", so this string tells which button was tapped.
                viewModel2.recordCatalogClick(catalog3, "FACEBOOK_SHARE", catalogFeedViewHolder3.pageName, catalogFeedViewHolder3.getAdapterPosition());
                View itemView1 = ((CatalogFeedViewHolder) this.holder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
                Context shareContext = itemView1.getContext();
                String catalogueName = ((Catalog) this.catalog).getCatalogueName();
                String description = AppUtils.formatDescription(((Catalog) this.catalog).getCatalogueDescription());
                int numberOfProducts = ((Catalog) this.catalog).getNumberOfProducts();
                // Going through String.valueOf builds each BigDecimal from the charge's printed
                // decimal form, so a charge printed as 49.5 becomes exactly 49.5 with scale 1.
                BigDecimal shippingCharge = new BigDecimal(String.valueOf(((Catalog) this.catalog).getShippingChargeForGSTCalculation()));
                boolean cod = ((Catalog) this.catalog).getCod();
                BigDecimal codCharge = new BigDecimal(String.valueOf(((Catalog) this.catalog).getCodChargeForGSTCalculation()));
                boolean nonReturnableCategory = ((Catalog) this.catalog).isNonReturnableCategory();
                View itemView2 = ((CatalogFeedViewHolder) this.holder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
                // The sharing text combines the catalogue name, the formatted description, the
                // product count, the shipping and COD charges, the COD flag, the non-returnable
                // flag, the payment mode and the first share tracking id read from the context.
                String sharingText = AppUtils.getSharingText(shareContext, false, "", catalogueName, description, numberOfProducts, shippingCharge, cod,
                        codCharge, nonReturnableCategory, null, false, "", AppUtils.getFirstShareTrackingId(itemView2.getContext()),
                        ((Catalog) this.catalog).getPaymentMode());
                Intrinsics.checkExpressionValueIsNotNull(sharingText, "AppUtils.getSharingTe\u2026paymentMode\n            )");
                View itemView3 = ((CatalogFeedViewHolder) this.holder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
                // The text is placed on the clipboard before handleShare runs with the
                // FACEBOOK_SHARE channel, so it is already copied when the share hand-off starts.
                AppUtils.copyToClipboard(sharingText, itemView3.getContext());
                CatalogFeedViewHolder.Companion.handleShare((CatalogFeedViewHolder) this.holder, (Catalog) this.catalog, shareChannel);
                Context context = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                // A new EventTracker is built from the card's context on each click rather than
                // kept on the listener.
                EventTracker eventTracker = new EventTracker(context);
                Intrinsics.checkExpressionValueIsNotNull("FACEBOOK_SHARE", "shareType.value");
                String shippingLabelText = ((SpannableStringBuilder) this.shippingLabel).toString();
                Intrinsics.checkExpressionValueIsNotNull(shippingLabelText, "shippingLabel.toString()");
                // Share tracking comes last, after the clipboard copy and handleShare. It uses the
                // fixed labels "OUTSIDE_CATALOG" and "REACT_BUTTON" with an empty fifth argument.
                eventTracker.trackCatalogShareFromCatalog((Catalog) this.catalog, "OUTSIDE_CATALOG", "FACEBOOK_SHARE", "REACT_BUTTON", "", shippingLabelText);
                return;
            }
            // Kind 1, the image tap, does the same tooltip hiding and analytics as kind 0. It
            // differs only in logging "IMAGE" and "CATALOG_IMAGE" and in opening the video screen
            // with the fixed tag "CatalogAdapter".
            View itemView2 = ((CatalogFeedViewHolder) this.holder).itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
            View tooltipContainer2 = itemView2.findViewById(R.id.tooltip_container);
            Intrinsics.checkExpressionValueIsNotNull(tooltipContainer2, "itemView.tooltip_container");
            tooltipContainer2.setVisibility(View.GONE);
            // These six Companion calls run for both viewing kinds, in this order, before any
            // per-click metrics. The share kind skips them.
            CatalogFeedViewHolder.Companion.sendSharedFeedAnalytics((CatalogFeedViewHolder) this.holder);
            CatalogFeedViewHolder.Companion.sendWishlistAnalytics((CatalogFeedViewHolder) this.holder);
            CatalogFeedViewHolder.Companion.sendCollectionFeedAnalytics((CatalogFeedViewHolder) this.holder);
            CatalogFeedViewHolder.Companion.sendGcmAnalytics((CatalogFeedViewHolder) this.holder);
            CatalogFeedViewHolder.Companion.sendBannerAnalytics((CatalogFeedViewHolder) this.holder);
            CatalogFeedViewHolder.Companion.sendSearchAnalytics((CatalogFeedViewHolder) this.holder);
            if (StringsKt.equals(((CatalogFeedViewHolder) this.holder).pageName, "NAME_FILTERED_FEED", true)) {
                if (((CatalogFeedViewHolder) this.holder).catalogueId != null) {
                    CatalogFeedViewModel viewModel4 = ((CatalogFeedViewHolder) this.holder).getViewModel();
                    Catalog catalog4 = (Catalog) this.catalog;
                    CatalogFeedViewHolder catalogFeedViewHolder4 = (CatalogFeedViewHolder) this.holder;
                    String shareSource = catalogFeedViewHolder4.shareSource;
                    Long l2 = catalogFeedViewHolder4.catalogueId;
                    if (l2 != null) {
                        long longValue2 = l2.longValue();
                        CatalogFeedViewHolder catalogFeedViewHolder5 = (CatalogFeedViewHolder) this.holder;
                        int position2 = catalogFeedViewHolder5.position;
                        String pageName2 = catalogFeedViewHolder5.pageName;
                        catalogFeedViewHolder5.getAdapterPosition();
                        viewModel4.recordSearchMetrics(catalog4, shareSource, longValue2, position2, "SEARCH_ITEM_CLICK", pageName2);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            // The catalog-click record runs for every tap of this kind, whether or not the
            // name-filtered search metric above was sent.
            CatalogFeedViewModel viewModel5 = ((CatalogFeedViewHolder) this.holder).getViewModel();
            Catalog catalog5 = (Catalog) this.catalog;
            CatalogFeedViewHolder catalogFeedViewHolder6 = (CatalogFeedViewHolder) this.holder;
            viewModel5.recordCatalogClick(catalog5, "IMAGE", catalogFeedViewHolder6.pageName, catalogFeedViewHolder6.getAdapterPosition());
            Context context2 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "itemView.context");
            EventTracker eventTracker2 = new EventTracker(context2);
            String pageName3 = ((CatalogFeedViewHolder) this.holder).pageName;
            String shippingLabelText2 = ((SpannableStringBuilder) this.shippingLabel).toString();
            Intrinsics.checkExpressionValueIsNotNull(shippingLabelText2, "shippingLabel.toString()");
            // The view event carries the source "CATALOG_IMAGE" together with the plain shipping
            // label text.
            eventTracker2.trackCatalogViewed((Catalog) this.catalog, pageName3, "CATALOG_IMAGE", shippingLabelText2);
            CatalogFeedViewHolder.Companion.sendWholesalerFeedAnalytics((CatalogFeedViewHolder) this.holder);
            // Video catalogues open VideoCatalogActivity and everything else opens
            // ProductListActivity. Both take the catalogue id parsed as a long.
            if (((Catalog) this.catalog).isVideoCatalogue()) {
                Context context3 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
                Context context4 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "itemView.context");
                // The catalogue id must be a decimal string such as "1024". A null or non-numeric
                // id makes Long.parseLong throw NumberFormatException after every analytics call
                // above has already run, and no activity starts.
                Long valueOf = Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId()));
                String paymentMode = ((Catalog) this.catalog).getPaymentMode();
                // A missing payment mode is replaced by the localized not_available string, so
                // VideoCatalogActivity always receives a non-null payment mode.
                if (paymentMode == null) {
                    Context context5 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context5, "itemView.context");
                    paymentMode = context5.getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(paymentMode, "itemView.context.resourc\u2026g(R.string.not_available)");
                }
                context3.startActivity(VideoCatalogActivity.createIntent(context4, valueOf, paymentMode, "CatalogAdapter"));
            } else {
                Context context6 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
                Context context7 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "itemView.context");
                // The trailing Boolean.FALSE is passed unchanged to ProductListActivity's factory.
                // The id comes from the same parse as in the video branch.
                context6.startActivity(ProductListActivity.Companion.createIntent(context7,
                        Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId())), Boolean.FALSE));
            }
            return;
        }
        // Kind 0, the view-and-order tap, falls through to here. It mirrors kind 1 step for step
        // except for the labels it logs and the log tag it passes to VideoCatalogActivity.
        View itemView3 = ((CatalogFeedViewHolder) this.holder).itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
        View tooltipContainer3 = itemView3.findViewById(R.id.tooltip_container);
        Intrinsics.checkExpressionValueIsNotNull(tooltipContainer3, "itemView.tooltip_container");
        tooltipContainer3.setVisibility(View.GONE);
        CatalogFeedViewHolder.Companion.sendSharedFeedAnalytics((CatalogFeedViewHolder) this.holder);
        CatalogFeedViewHolder.Companion.sendWishlistAnalytics((CatalogFeedViewHolder) this.holder);
        CatalogFeedViewHolder.Companion.sendCollectionFeedAnalytics((CatalogFeedViewHolder) this.holder);
        CatalogFeedViewHolder.Companion.sendGcmAnalytics((CatalogFeedViewHolder) this.holder);
        CatalogFeedViewHolder.Companion.sendBannerAnalytics((CatalogFeedViewHolder) this.holder);
        CatalogFeedViewHolder.Companion.sendSearchAnalytics((CatalogFeedViewHolder) this.holder);
        if (StringsKt.equals(((CatalogFeedViewHolder) this.holder).pageName, "NAME_FILTERED_FEED", true)) {
            if (((CatalogFeedViewHolder) this.holder).catalogueId != null) {
                CatalogFeedViewModel viewModel6 = ((CatalogFeedViewHolder) this.holder).getViewModel();
                Catalog catalog6 = (Catalog) this.catalog;
                CatalogFeedViewHolder catalogFeedViewHolder7 = (CatalogFeedViewHolder) this.holder;
                String shareSource = catalogFeedViewHolder7.shareSource;
                Long l3 = catalogFeedViewHolder7.catalogueId;
                if (l3 != null) {
                    long longValue3 = l3.longValue();
                    CatalogFeedViewHolder catalogFeedViewHolder8 = (CatalogFeedViewHolder) this.holder;
                    int position3 = catalogFeedViewHolder8.position;
                    String pageName4 = catalogFeedViewHolder8.pageName;
                    catalogFeedViewHolder8.getAdapterPosition();
                    viewModel6.recordSearchMetrics(catalog6, shareSource, longValue3, position3, "SEARCH_ITEM_CLICK", pageName4);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        CatalogFeedViewModel viewModel7 = ((CatalogFeedViewHolder) this.holder).getViewModel();
        Catalog catalog7 = (Catalog) this.catalog;
        CatalogFeedViewHolder catalogFeedViewHolder9 = (CatalogFeedViewHolder) this.holder;
        viewModel7.recordCatalogClick(catalog7, "VIEW_AND_ORDER", catalogFeedViewHolder9.pageName, catalogFeedViewHolder9.getAdapterPosition());
        Context context8 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context8, "itemView.context");
        EventTracker eventTracker3 = new EventTracker(context8);
        String pageName5 = ((CatalogFeedViewHolder) this.holder).pageName;
        String shippingLabelText3 = ((SpannableStringBuilder) this.shippingLabel).toString();
        Intrinsics.checkExpressionValueIsNotNull(shippingLabelText3, "shippingLabel.toString()");
        // "CATALOG_VIEW_PRODUCTS" marks this view as coming from the view-and-order button rather
        // than the image.
        eventTracker3.trackCatalogViewed((Catalog) this.catalog, pageName5, "CATALOG_VIEW_PRODUCTS", shippingLabelText3);
        CatalogFeedViewHolder.Companion.sendWholesalerFeedAnalytics((CatalogFeedViewHolder) this.holder);
        if (((Catalog) this.catalog).isVideoCatalogue()) {
            Context context9 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
            Context context10 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context10, "itemView.context");
            Long valueOf3 = Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId()));
            String paymentMode2 = ((Catalog) this.catalog).getPaymentMode();
            if (paymentMode2 == null) {
                Context context11 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context11, "itemView.context");
                paymentMode2 = context11.getResources().getString(R.string.not_available);
                Intrinsics.checkExpressionValueIsNotNull(paymentMode2, "itemView.context.resourc\u2026g(R.string.not_available)");
            }
            // Unlike the image branch, the tag comes from the holder's getLogTag() rather than the
            // fixed "CatalogAdapter".
            context9.startActivity(VideoCatalogActivity.createIntent(context10, valueOf3, paymentMode2, ((CatalogFeedViewHolder) this.holder).getLogTag()));
            // Returning here keeps the ProductListActivity launch below from also running for
            // video catalogues.
            return;
        }
        Context context12 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
        Context context13 = ((CatalogFeedViewHolder) this.holder).itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context13, "itemView.context");
        context12.startActivity(ProductListActivity.Companion.createIntent(context13,
                Long.valueOf(Long.parseLong(((Catalog) this.catalog).getCatalogueId())), Boolean.FALSE));
    }

    /**
     * Parameters arrive as kind, holder, catalog, shippingLabel, which differs from the field
     * declaration order. Swapping holder and catalog at a call site compiles but fails with
     * ClassCastException on click.
     */
    public CatalogShareClickListener(int kind, Object holder, Object catalog, Object shippingLabel) {
        this.kind = kind;
        this.holder = holder;
        this.catalog = catalog;
        this.shippingLabel = shippingLabel;
    }
}
