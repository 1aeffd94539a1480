/*
 * Base screen for sharing store items. Subclasses fill promotionItems through the add helpers and
 * answer the toolbar's share buttons through abstract hooks; promotionItemList holds the entries
 * that tracking and getSharedItems read. onCreate runs makeRestCalls after the superclass setup.
 * setupToolbar inflates the share toolbar and routes its buttons to onClick, which calls the
 * matching hook. updateToolbarCount attaches that toolbar and hideToolbar detaches it; item type
 * codes 44 and 55 mean category and product throughout.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.ShareTrackableMessage;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.store.ProductCategory;

import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Provides common methods for promotion share features.
 */
public abstract class PromotionShareActivity extends PermissionActivity implements View.OnClickListener {
   /**
    * Never assigned in this class, so a subclass must set it before either add helper runs.
    */
   public List<StorePromotionItemModel> promotionItems;
   /**
    * Starts as an empty list rather than null.
    */
   public List<StorePromotionItemModel> promotionItemList = new ArrayList<>();
   public View toolbarView;
   public RelativeLayout copyLinkLayout;
   public RelativeLayout facebookShareLayout;
   public RelativeLayout whatsAppShareLayout;
   public RelativeLayout whatsAppBusinessShareLayout;
   public RelativeLayout instagramShareLayout;
   public RelativeLayout moreActionsLayout;
   public CustomTextView toolbarTitle;
   public CustomColorIconView backButtonView;

   /**
    * Saves bitmap as jpeg in external storage.
    */
   public Uri saveBitmapAsJpeg(String imageName, Bitmap bitmap) {
      // The path is the external storage root plus a folder named after AppConfig.appName; for
      // imageName "banner" the file is <root>/<appName>/banner.jpeg.
      final StringBuilder fullImagePath = new StringBuilder();
      fullImagePath.append(Environment.getExternalStorageDirectory().getAbsolutePath())
              .append(File.separator)
              .append(AppConfig.appName);
      File myDir = new File(fullImagePath.toString());
      if (!myDir.exists()) {
         myDir.mkdirs();
      }
      String fileName = imageName + ".jpeg";
      File file = new File(myDir, fileName);
      // Any earlier file of the same name is deleted first, so the new image replaces it.
      if (file.exists()) {
         file.delete();
      }
      try {
         FileOutputStream out = new FileOutputStream(file);
         // Quality 100 gives the least lossy JPEG. If writing fails, the exception only goes to
         // Crashlytics and the URI is still returned.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
         out.flush();
         out.close();
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }
      Uri uri = Uri.parse("file://" + file);
      return uri;
   }

   /**
    * Gets category item from webstore category and adds as promotion item
    *
    * @param category webstore category
    */
   public void addCategoryPromotionItem(ProductCategory category) {
      final String categoryThumbnailUrl = category.getCategoryThumbnailUrl();
      final StorePromotionItemModel storePromotionItemModel = new StorePromotionItemModel();
      storePromotionItemModel.setPromotionItemId(category.getProductCategoryId());
      // Item type 44 is the code that trackPromotionItems and getSharedItems treat as a category.
      storePromotionItemModel.setPromotionItemViewType(112);
      storePromotionItemModel.setPromotionItemType(44);
      storePromotionItemModel.setPromotionItemImagePath(categoryThumbnailUrl);
      storePromotionItemModel.setPromotionItemTitle(category.getProductCategoryName());
      // Builds "Buy <name> from my website - <category link> \nOr WhatsApp at <store phone> \n". A
      // fixed hashtag follows only when the stored custom domain URL is empty or missing.
      storePromotionItemModel.setPromotionItemShareString(new StringBuilder("Buy ")
              .append(category.getProductCategoryName())
              .append(" from my website - ")
              .append(AppUtils.buildCategoryLink(this, category.getProductCategoryName(), category.getProductCategoryId()))
              .append(" \nOr WhatsApp at ")
              .append(AppUtils.getStorePhone(this))
              .append(" \n")
              .append(AppPreferences.getInstance(this).preferences.getString("storecustomdomainurl", "").equalsIgnoreCase("") ? "#Shop101" : "")
              .toString());
      // The link is rebuilt with the same arguments, so the share text and share URL carry the
      // same category link.
      storePromotionItemModel.setPromotionItemShareUrl(AppUtils.buildCategoryLink(this, category.getProductCategoryName(), category.getProductCategoryId()));

      promotionItems.add(storePromotionItemModel);

   }

   /**
    * Gets product item from product model and adds as promotion item
    *
    * @param productModel product model
    */
   public void addProductPromotionItem(ProductEntity productModel, ShareTrackableMessage shareTrackableMessage) {
      // Uses the first image URL, so a product with no image URLs fails here.
      final String imageUrl = productModel.getImageUrls().get(0);
      final StorePromotionItemModel storePromotionItemModel = new StorePromotionItemModel();
      storePromotionItemModel.setPromotionItemId(productModel.getProductId());
      storePromotionItemModel.setPromotionItemViewType(112);
      storePromotionItemModel.setPromotionItemType(55);
      storePromotionItemModel.setPromotionItemImagePath(imageUrl);
      storePromotionItemModel.setPromotionItemTitle(productModel.getProductName());
      storePromotionItemModel.setProductCode(productModel.getProductCode());
      // Unlike categories, the share text comes ready-made from shareTrackableMessage.getCommon().
      // The URL is the product page URL with AppUtils' query suffix appended.
      storePromotionItemModel.setPromotionItemShareString(shareTrackableMessage.getCommon());
      storePromotionItemModel.setPromotionItemShareUrl(AppUtils.buildPageUrl(this, productModel.getProductName(), productModel.getProductId()) + AppUtils.buildQuerySuffix(this));
      promotionItems.add(storePromotionItemModel);

   }

   public void setupToolbar() {
      // The toolbar view is inflated once and then reused. With attachToRoot set to false it stays
      // detached until updateToolbarCount adds it.
      if (toolbarView == null) {
         FrameLayout toolbarContainer = (FrameLayout) toolbar.findViewById(R.id.topBarContainer);
         LayoutInflater inflater = LayoutInflater.from(this);
         toolbarView = inflater.inflate(R.layout.layout_promote_store_toolbar, toolbarContainer, false);
      }
      // Views are looked up and listeners set on every call, even when toolbarView was inflated
      // earlier.
      backButtonView = toolbarView.findViewById(R.id.inventory_share_toolbar_back_button_imageview);
      toolbarTitle = toolbarView.findViewById(com.ixneto.R.id.title);
      whatsAppShareLayout = toolbarView.findViewById(R.id.inventory_share_toolbar_whatsapp_share_layout);
      whatsAppBusinessShareLayout = toolbarView.findViewById(R.id.inventory_share_toolbar_whatsapp_business_share_layout);
      facebookShareLayout = toolbarView.findViewById(R.id.inventory_share_toolbar_facebook_share_layout);
      instagramShareLayout = toolbarView.findViewById(R.id.inventory_share_toolbar_instagram_share_layout);
      copyLinkLayout = toolbarView.findViewById(R.id.inventory_share_toolbar_copy_link_layout);
      moreActionsLayout = toolbarView.findViewById(R.id.inventory_share_toolbar_more_actions_layout);
      backButtonView.setOnClickListener(this);
      whatsAppShareLayout.setOnClickListener(this);
      instagramShareLayout.setOnClickListener(this);
      facebookShareLayout.setOnClickListener(this);
      whatsAppBusinessShareLayout.setOnClickListener(this);
      copyLinkLayout.setOnClickListener(this);
      moreActionsLayout.setOnClickListener(this);
      // The business share button shows only when that package is installed on the device.
      if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")) {
         whatsAppBusinessShareLayout.setVisibility(View.VISIBLE);
      } else {
         whatsAppBusinessShareLayout.setVisibility(View.GONE);
      }

   }

   public void trackPromotionItems() {
      // Nothing is recorded for a null or empty selection.
      if (promotionItemList != null && promotionItemList.size() > 0) {
         for (StorePromotionItemModel item : promotionItemList) {
            long shareRefId = item.getPromotionItemId();
            String shareMessage = item.getPromotionItemShareString();
            String link = item.getPromotionItemShareUrl();
            String imageUrl = item.getPromotionItemImagePath();
            int shareRefType = 0;


            // Maps item type to share reference type: category 44 gives 2, product 55 gives 1, and
            // any other type keeps 0.
            int itemType = item.getPromotionItemType();
            switch (itemType) {
               case 44:
                  shareRefType = 2;
                  break;
               case 55:
                  shareRefType = 1;
                  break;
            }


            // Every item is recorded with an empty fourth argument and the fixed code 363.
            AppUtils.addRecentShare(shareRefId, shareMessage, "", link, 363, imageUrl, shareRefType);
         }
      }
   }

   /**
    * Hides the {@link #toolbarView} from {@link #toolbar}
    */
   public void hideToolbar() {
      FrameLayout toolbarContainer = (FrameLayout) toolbar.findViewById(R.id.topBarContainer);
      // toolbarView must already exist from setupToolbar. Removing it only while it is attached
      // makes repeated calls harmless, and the background goes back to the theme primary colour.
      if (toolbarView.getParent() != null) {
         toolbarContainer.removeView(toolbarView);
         toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_primary));
      }

   }

   /**
    * Shows the {@link #toolbarView} and sets the promotionItems count
    */
   public void updateToolbarCount(int promotionItemsSelected) {
      FrameLayout toolbarContainer = (FrameLayout) toolbar.findViewById(R.id.topBarContainer);
      // The first update after setupToolbar attaches the toolbar and turns its background white;
      // later updates only refresh the buttons and the count.
      if (toolbarView.getParent() == null) {
         toolbarContainer.addView(toolbarView);
         toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
      }

      // With more than one item, copy link becomes invisible but keeps its space. With one or
      // fewer, copy link and Facebook are both shown. For example, 3 selected items show the title
      // "3" with copy link invisible.
      if (promotionItemsSelected > 1) {
         copyLinkLayout.setVisibility(View.INVISIBLE);
      } else {
         copyLinkLayout.setVisibility(View.VISIBLE);
         facebookShareLayout.setVisibility(View.VISIBLE);
      }

      toolbarTitle.setText(String.valueOf(promotionItemsSelected));
   }

   /**
    * Gets the promotion share type according to promotionItemList value
    *
    * @return String promotionType
    */
   public String getSharedItems() {
      String promotionType = "MULTIPLE_SHARING";
      // Any size other than one, including an empty or null list, stays MULTIPLE_SHARING, and so
      // does a single item with an unlisted type.
      if (promotionItemList != null && promotionItemList.size() == 1) {

         // If promotionItem has one element.
         int promotionCode = promotionItemList.get(0).getPromotionItemType();
         switch (promotionCode) {
            // Category type.
            case 44:
               promotionType = "CATEGORIES";
               break;

            // RecentItem type.
            case 33:
               promotionType = "RECENT_ITEMS";
               break;

            // Product type.
            case 55:
               promotionType = "PRODUCT";
               break;

            // Store type.
            case 66:
               promotionType = "STORE";
               break;

         }
      }
      return promotionType;
   }

   /**
    * Each of these hooks is called from onClick for one toolbar button.
    */
   public abstract void onWhatsAppBusinessShareClicked();

   public abstract void onWhatsAppShareClicked();

   public abstract void onInstagramShareClicked();

   public abstract void onFacebookShareClicked();

   public abstract void onCopyLinkClicked();

   public abstract void onMoreActionsClicked();

   public abstract void onBackButtonClicked();

   /** Loads what the screen shows from the server; onCreate runs it. */
   public abstract void makeRestCalls();

   @Override
   public void onCreate(Bundle savedInstanceState) {


      // The superclass setup runs first, so makeRestCalls can rely on it.
      super.onCreate(savedInstanceState);
      makeRestCalls();
   }

   @Override
   public void onClick(View view) {
      // Cases match the view IDs wired in setupToolbar; clicks from any other view do nothing.
      switch (view.getId()) {
         case R.id.inventory_share_toolbar_back_button_imageview:
            onBackButtonClicked();
            break;
         case R.id.inventory_share_toolbar_whatsapp_share_layout:
            onWhatsAppShareClicked();
            break;
         case R.id.inventory_share_toolbar_whatsapp_business_share_layout:
            onWhatsAppBusinessShareClicked();
            break;
         case R.id.inventory_share_toolbar_instagram_share_layout:
            onInstagramShareClicked();
            break;
         case R.id.inventory_share_toolbar_facebook_share_layout:
            onFacebookShareClicked();
            break;
         case R.id.inventory_share_toolbar_copy_link_layout:
            onCopyLinkClicked();
            break;
         case R.id.inventory_share_toolbar_more_actions_layout:
            onMoreActionsClicked();
            break;
      }
   }
}
