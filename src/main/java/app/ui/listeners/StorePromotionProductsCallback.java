/*
 * Adds a products section to StorePromotionManagementActivity's promotion list from a product
 * search response. A header item, titled with the products string and holding the full result
 * count, is appended first. Then at most six products are added through addProductItem, each
 * followed by an insert notification for the last row. Errors leave the list unchanged.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;

import app.api.callbacks.ApiError;

public class StorePromotionProductsCallback implements AppClient.ResponseCallback {

    public final StorePromotionManagementActivity activity;

    public StorePromotionProductsCallback(StorePromotionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        //do nothing
    }

    @Override
    public void onSuccess(Object o) {
        ProductSearchResponse productSearchResponse = (ProductSearchResponse) o;
        if (productSearchResponse != null) {
            // A null response or an empty product list adds nothing, not even the header.
            if (productSearchResponse.getProductEntityList().size() > 0) {
                String sectionTitle    = activity.getString(R.string.products);
                // The header's count is the whole list size, not the number of rows added: 10
                // results give a count of 10 but only 6 rows.
                long   sectionItemSize = productSearchResponse.getProductEntityList().size();
                StorePromotionItemModel promoSection = new StorePromotionItemModel();
                promoSection.setPromotionItemTitle(sectionTitle);
                promoSection.setPromotionItemsCount(sectionItemSize);
                promoSection.setPromotionItemViewType(111);
                promoSection.setPromotionItemType(55);
                activity.promotionItems.add(promoSection);
                // The loop stops at the smaller of the list size and 6, so 3 results add 3 rows.
                for (int i = 0; i < productSearchResponse.getProductEntityList().size() && i < 6; i++) {
                    activity.addProductItem((ProductEntity) productSearchResponse.getProductEntityList().get(i), productSearchResponse.getShareTrackableMessage());
                    // The notified position is the current last index, so addProductItem must
                    // append exactly one item per call for the position to match.
                    activity.promotionAdapter.notifyItemInserted(activity.promotionItems.size() - 1);
                }
            }
        }
    }
}
