/*
 * Collects product search results into the service's shareable item list and, while the content
 * screen is open, broadcasts the full list to it within the app. Both steps run only when
 * AppConfig.isNewUserFlow is set; otherwise the response is ignored. Errors are ignored as well.
 */
package app.dratavel.callback;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.store.DratavelAdapterDataModel;

import app.api.callbacks.ApiError;
import app.util.AppConfig;

import java.util.List;

import org.parceler.Parcels;

public class ProductSearchCallback implements AppClient.ApiCallback {

    public final FloatingChatHeadShareService service;

    public ProductSearchCallback(FloatingChatHeadShareService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object o) {
        ProductSearchResponse productSearch = (ProductSearchResponse) o;

        if (AppConfig.isNewUserFlow) {
            if (productSearch != null && productSearch.getProductEntityList() != null && productSearch.getProductEntityList().size() > 0) {
                // Each product is appended as a new data model holding its id, name, code, image
                // URL, discounted price and a false flag. The list is never cleared here, so items
                // from earlier responses stay in it.
                for (int i = 0; i < productSearch.getProductEntityList().size(); i++) {
                    ProductEntity item = productSearch.getProductEntityList().get(i);
                    long productId = item.getProductId();
                    String name = item.getProductName();
                    String imageUrl = item.getImageURL();
                    service.shareItems.add(new DratavelAdapterDataModel(productId, name, item.getProductCode(), imageUrl, false, item.getProductDiscountedPrice()));
                }
            }

            // The broadcast goes out even when this response held no products, carrying whatever
            // shareItems already holds. The list is wrapped with Parceler so a plain List can
            // travel in the Bundle.
            if (service.contentActivityOpen) {
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(service);
                List<DratavelAdapterDataModel> productList = service.shareItems;
                Intent postMessageIntent = new Intent();
                postMessageIntent.setAction("DRATAVEL_INITIAL_PRODUCT_LOAD_COMPLETE");
                Bundle bundle = new Bundle();
                bundle.putParcelable("INITIAL_PRODUCT_LIST", Parcels.wrap(productList));
                postMessageIntent.putExtras(bundle);
                broadcastManager.sendBroadcast(postMessageIntent);
            }

        }
    }

    @Override
    public void onError(ApiError error) {

    }
}
