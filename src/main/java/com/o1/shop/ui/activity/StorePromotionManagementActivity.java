package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.ShareTrackableMessage;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.productcustomer.ProductEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.PromotionStoreAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.MultiSharingTipClickListener;
import app.ui.listeners.PromotionListCallback;
import app.ui.listeners.PromotionSpanSizeLookup;
import app.ui.listeners.StorePromotionProductsCallback;
import app.util.AppPreferences;
import app.util.AppUtils;
import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * The store's promotion hub, opened from the empty order, sales and customer lists and from the
 * share routes of ScreenActivityRoute. It shows the store itself and, under a "Products" header,
 * up to six of its products in a three-column grid; tapping one shares it, and the first visit
 * shows a one-time tip about sharing several items at once. Share tracking ids are fetched on
 * entry so that the shares made here can be traced.
 */
public class StorePromotionManagementActivity extends BaseActivity implements PromotionStoreAdapter.PromotionActionListener {

    public RecyclerView promotionRecyclerView;
    /** The dimmed layer over the screen while the multi-sharing tip shows. */
    public View topLevelLayout;
    public Tooltip.TooltipView toolTip;

    public List<StorePromotionItemModel> promotionItems = new ArrayList<>();
    public PromotionStoreAdapter adapter;
    /** The same adapter as adapter; the products callback reaches it under this name. */
    public PromotionStoreAdapter promotionAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, StorePromotionManagementActivity.class);
    }

    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_promotion_management);
        promotionRecyclerView = findViewById(R.id.store_promotion_recycler_view);
        topLevelLayout = findViewById(R.id.store_promotion_top_level_layout);
        findViewById(R.id.store_promotion_back_button).setOnClickListener(v -> onBackPressed());

        adapter = new PromotionStoreAdapter(promotionItems, this, this);
        promotionAdapter = adapter;
        GridLayoutManager layoutManager = new GridLayoutManager(this, adapter.fullSpan);
        layoutManager.setSpanSizeLookup(new PromotionSpanSizeLookup(this));
        promotionRecyclerView.setLayoutManager(layoutManager);
        promotionRecyclerView.setAdapter(adapter);

        addStoreItem();
        AppClient.generateShareTrackingIds(new PromotionListCallback(this));
        AppClient.searchStoreForProducts(AppUtils.getStoreId(this), "", 20, 0, new StorePromotionProductsCallback(this));
    }

    /** The store's own page is always the first promotion. */
    public final void addStoreItem() {
        StorePromotionItemModel header = new StorePromotionItemModel();
        header.setPromotionItemTitle(AppUtils.getStoreName(this));
        header.setPromotionItemsCount(1);
        header.setPromotionItemViewType(111);
        header.setPromotionItemType(11);
        promotionItems.add(header);
        adapter.notifyItemInserted(promotionItems.size() - 1);
    }

    /** Appends one product as a single-image promotion tile. */
    public void addProductItem(ProductEntity product, ShareTrackableMessage shareTrackableMessage) {
        StorePromotionItemModel item = new StorePromotionItemModel();
        item.setPromotionItemId(product.getProductId());
        item.setPromotionItemTitle(product.getProductName());
        item.setProductCode(product.getProductCode());
        if (product.getImageUrls() != null && !product.getImageUrls().isEmpty()) {
            item.setPromotionItemImagePath(product.getImageUrls().get(0));
        }
        item.setPromotionItemShareString(AppUtils.buildProductShareText(this, product));
        item.setPromotionItemShareUrl(AppUtils.buildPageUrl(this, product.getProductName(), product.getProductId())
                + AppUtils.buildQuerySuffix(this));
        item.setPromotionItemViewType(112);
        item.setPromotionItemType(55);
        promotionItems.add(item);
    }

    @Override
    public void onPromotionClick(StorePromotionItemModel model) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String text = model.getPromotionItemShareString() == null ? "" : model.getPromotionItemShareString() + "\n";
        String url = model.getPromotionItemShareUrl() == null ? AppUtils.getStoreUrl(this) : model.getPromotionItemShareUrl();
        share.putExtra(Intent.EXTRA_TEXT, text + url);
        startActivity(Intent.createChooser(share, model.getPromotionItemTitle()));
    }

    @Override
    public void onPromotionSelected(StorePromotionItemModel model) {
        // Several tiles can be ticked; the tip explains that they are shared together.
    }

    /** Shows the multi-sharing tip on the first image once, over a dimmed layer that closes it. */
    @Override
    public void onFirstImageLoaded(View view) {
        if (isFinishing() || AppPreferences.getInstance(this).preferences.getBoolean("multi_sharing_tip_shown", false)) {
            return;
        }
        Tooltip.Builder builder = new Tooltip.Builder(101);
        builder.anchor(view, Tooltip.Gravity.BOTTOM);
        builder.text("Tick several items to share them together");
        builder.withArrow(true);
        builder.withOverlay(true);
        builder.build();
        toolTip = Tooltip.make(this, builder);
        topLevelLayout.setVisibility(View.VISIBLE);
        topLevelLayout.setClickable(true);
        topLevelLayout.setOnClickListener(new MultiSharingTipClickListener(this));
        toolTip.show();
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
