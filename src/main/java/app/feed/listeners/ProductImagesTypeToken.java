/*
 * Gson TypeToken subclass that captures List<ProductImagesDownloadInfo>, so the generic type
 * survives erasure during JSON parsing; the activity argument is ignored.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.ixneto.share.ProductImagesDownloadInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductImagesTypeToken extends TypeToken<List<ProductImagesDownloadInfo>> {

    public ProductImagesTypeToken(ReactFeedActivity activity) {

    }
}
