/*
 * Independent static helpers. They cover duplicate and variant matching over lists, quantity
 * parsing, fragment removal, a view's offset inside a scroll view, conversion of a Bundle to a
 * query string, network state, and actions for feed tiles. recordTileImpressions sends the shown
 * tile item ids on the io scheduler and ties the subscription to the contract's disposables.
 * handleCftImageClick reads a tile's JSON action data and then either opens a screen or starts a
 * share activity. The query-string builders, checkpoint, logException and isNetworkConnected are
 * static synchronized, so they share the class lock.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.api.callbacks.ApiError;
import app.catalog.data.CatalogImpressionRepository;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.CatalogFeedContract;
import app.ui.decor.FeedAdapter;
import app.util.feed.TileImpressionErrorConsumer;
import app.util.feed.TileImpressionSuccessConsumer;
import app.ui.decor.WishListIconListener;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.remote.response.GeneralResponse;
import com.ixneto.catalogs.Catalog;
import com.ixneto.catalogs.CatalogCFTImageElementModel;
import com.ixneto.catalogs.PersonalizedTilesProducts;
import com.ixneto.productcustomer.ProductVariantEntity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.Pair;
import com.google.gson.Gson;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public class FeedUtils {


    /**
     * A HashSet never holds more elements than the list it was built from, so the result is true
     * only when every element is distinct. For example, ["a","b","a"] gives 2 >= 3, which is
     * false. Equality follows the elements' equals and hashCode, and an empty list gives true.
     */
    public static boolean hasNoDuplicates(ArrayList<String> list) {
        // Set is a collection that cannot contain duplicate elements
        HashSet hashSetValues = new HashSet(list);
        int numberOfFiles = list.size();
        int numberOfDistinctFiles = hashSetValues.size();

        return numberOfDistinctFiles >= numberOfFiles;
    }

    /**
     * The transaction is returned uncommitted, so the caller must commit it. It is added to the
     * back stack whether or not a fragment with the tag was found.
     */
    public static FragmentTransaction removeFragmentWithBackStack(AppCompatActivity activity, String TAG) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);

        if (existingFragment != null) {
            fragmentTransaction.remove(existingFragment);
        }
        fragmentTransaction.addToBackStack(null);
        return fragmentTransaction;
    }

    /**
     * Null and empty text give 0, the text "-" gives 100000, and anything else is parsed as a
     * base-ten long. "12" gives 12, while "12a" or " 12" throws NumberFormatException. That
     * exception is recorded, shown as an error toast on the activity, and turned into 0. Any other
     * exception is only recorded.
     */
    public static Long parseQuantity(String quantityString, StoreProductManagementActivity activity) {
        try {
            if (quantityString != null) {
                if (!quantityString.isEmpty()) {
                    if (quantityString.equalsIgnoreCase("-"))
                        return Long.parseLong("100000");
                    else
                        return Long.parseLong(quantityString);
                } else
                    return 0L;
            } else
                return 0L;
        } catch (NumberFormatException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            activity.showErrorToast("Invalid quantity " + quantityString + " entered");
            return 0L;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0L;
        }
    }

    public static synchronized void checkpoint() {

    }

    /**
     * Only prints the stack trace; the query-string builders call it before they return null.
     */
    public static synchronized void logException(Exception e) {

        e.printStackTrace();

    }

    /**
     * The default text is returned only when reading er.message throws, for example when er is
     * null; a null message is returned as null.
     */
    public static String extractMessage(ApiError er) {
        String str = "Error occurred, Please contact support.";
        try {
            str = er.message;
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Every pair is compared, so the cost grows with the product of the list sizes. A pair matches
     * when the variant ids compare equal and the descriptions are equal ignoring case. The key is
     * listA.indexOf(valueA), the first position holding an element equal to valueA. For example,
     * listA [id 7 "Red"] and listB [id 3, id 7 "red"] give {0: the id 7 entry of listB}. When
     * several listB entries match, the last one stays.
     */
    public static HashMap<Integer, ProductVariantEntity> matchVariantsById(List<ProductVariantEntity> listA, List<ProductVariantEntity> listB) {
        HashMap<Integer, ProductVariantEntity> combinedList = new HashMap<>();
        for (ProductVariantEntity valueA : listA)
            for (ProductVariantEntity valueB : listB)
                if (valueA.getProductVariantId().compareTo(valueB.getProductVariantId()) == 0)
                    if (valueA.getProductVariantDescription().equalsIgnoreCase(valueB.getProductVariantDescription()))
                        combinedList.put(listA.indexOf(valueA), valueB);
        return combinedList;
    }

    /**
     * Walks up the parents adding each view's own Y until a NestedScrollView is reached; with no
     * such ancestor, getParent eventually returns null and the next step throws.
     */
    public static float getOffsetWithinScrollView(ViewGroup view, float offset) {
        if (view instanceof NestedScrollView) {
            return offset;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        return getOffsetWithinScrollView(parent, view.getY() + offset);
    }

    /**
     * Pairs are joined as key=value with "&" between them, in the key set's iteration order and
     * without encoding, so {a:"1", b:"2"} can give "a=1&b=2". getString gives null for a
     * non-string value, and that null is appended as the text "null". Any exception is printed and
     * null is returned.
     */
    public static synchronized String bundleToQueryString(Bundle bundle) {
        try {
            checkpoint();
            StringBuffer queryBuffer = new StringBuffer();
            boolean first = true;
            for (String key : bundle.keySet()) {
                if (first) {
                    first = false;
                } else {
                    queryBuffer.append("&");
                }
                queryBuffer.append(key).append("=")
                        .append(bundle.getString(key));
            }
            queryBuffer.toString();
            checkpoint();
            return queryBuffer.toString();
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }

    public static synchronized String bundleToEncodedQueryString(Bundle bundle) {
        try {
            checkpoint();
            StringBuffer queryBuffer = new StringBuffer();
            boolean first = true;
            for (String key : bundle.keySet()) {
                if (first) {
                    first = false;
                } else {
                    queryBuffer.append("&");
                }
                // Keys and values are encoded as UTF-8 form data, so the value "x y&z" becomes
                // "x+y%26z". A null or non-string value makes URLEncoder throw, and the method
                // then returns null.
                queryBuffer.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(bundle.getString(key), "UTF-8"));
            }
            queryBuffer.toString();
            checkpoint();
            return queryBuffer.toString();
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }

    public static synchronized boolean isNetworkConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service is unavailable or there is no active
        // network; otherwise the active network's connected state decides.
        if (cm == null) {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        }
        return ni.isConnected();
    }


    /**
     * Item ids keep the order of getPersonalisedFeedItemsProducts and are sent with the catalog's
     * template id as tileTypeId. The success consumer is given the contract so it can act on the
     * response.
     */
    public static void recordTileImpressions(CatalogFeedContract contract, Catalog catalog) {
        Intrinsics.checkNotNullParameter(catalog, "catalog");

        ArrayList idList = new ArrayList();
        for (PersonalizedTilesProducts products :catalog.getPersonalisedFeedItemsProducts()) {
            idList.add(products.getItemId());
        }

        CatalogImpressionRepository repo = contract.getRepository();
        HashMap<String, Object> selectionData = MapsKt.hashMapOf(new Pair("tileTypeId", catalog.getTemplateId()), new Pair("itemsIds", idList));
        Intrinsics.checkNotNullParameter(selectionData, "personalizedTileInfo");
        // The store id is read from the user preferences and defaults to 0 when none is stored.
        Observable<GeneralResponse> res = repo.getNetworkService().doRecordPersonalizedTileImpression
                (
                        repo.getUserPreferences().sharedPreferences.getLong("storeId", 0), selectionData
                );

        // Runs the request on the Schedulers.io() scheduler and adds it to the contract's disposables
        // so it is released with them.
        contract.getDisposables().add(res
                .subscribeOn(Schedulers.io())
                .subscribe(new TileImpressionSuccessConsumer<>(contract),
                        TileImpressionErrorConsumer.instance,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        );
    }

    /**
     * Null arguments throw before anything runs. Otherwise the adapter is updated for the catalog
     * id first, and then the listener receives the new wishlist state.
     */
    public static void refreshFeedItem(String catalogId, FeedAdapter feedAdapter, WishListIconListener isWishListIconChanged, boolean updatedWishlistValue) {
        Intrinsics.checkNotNullParameter(catalogId, "catalogId");
        Intrinsics.checkNotNullParameter(feedAdapter, "feedAdapter");
        Intrinsics.checkNotNullParameter(isWishListIconChanged, "isWishListIconChanged");
        feedAdapter.updateCatalogItem(catalogId);
        isWishListIconChanged.onWishListIconChanged(updatedWishlistValue);

    }

    /**
     * Action data that is not a valid JSON object raises JSONException, which is rethrown
     * unchecked. A missing webUrl or screenInfo reads as an empty string, and a missing screenId
     * reads as 0. Template 2 opens the screen named by the action data. Template 4 copies the
     * sharing text to the clipboard and starts ReactFeedActivity with a JSON payload for a system
     * share. Any other template does nothing.
     */
    public static void handleCftImageClick(CatalogCFTImageElementModel catalogCFTImageElementModel, Context context) {
        try {
            Intrinsics.checkNotNullParameter(catalogCFTImageElementModel, "catalogCFTImageElementModel");
            Intrinsics.checkNotNullParameter(context, "context");

            JSONObject objectMain = new JSONObject(catalogCFTImageElementModel.getActionInfo().getActionData());
            String mWebUrl = objectMain.optString("webUrl");
            int mScreenId = objectMain.optInt("screenId");
            String mScreenInfo = objectMain.optString("screenInfo");

            // Screen 601 gets the store id as a query parameter. For example, webUrl "page" and
            // store id 42 give "page?storeId=42".
            if (mScreenId == 601) {
                mWebUrl = UiUtils.concatTwoStringsBuilder(mWebUrl, "?storeId=").append(AppUtils.getStoreId(context)).toString();
            }

            switch (catalogCFTImageElementModel.getTemplateId()) {
                case 2: // open the destination screen
                    ShopUtilsKt.openDestinationScreen(context, mScreenId, mScreenInfo, mWebUrl, null);
                    break;
                case 4:
                    HashMap<String, Object> payloadMap = MapsKt.hashMapOf(
                            new Pair("imageUrl", catalogCFTImageElementModel.getImageUrl()),
                            new Pair("shareType", "SYSTEM_SHARE"),
                            new Pair("sharingText", catalogCFTImageElementModel.getSharingText()),
                            new Pair("tileId", catalogCFTImageElementModel.getTileId())
                    );
                    AppUtils.copyToClipboard(catalogCFTImageElementModel.getSharingText(), context);
                    String payload = new Gson().toJson(payloadMap);
                    Intent intent = new Intent(context, ReactFeedActivity.class);
                    intent.putExtra("PAYLOAD", payload);
                    intent.putExtra("IS_CFT_SHARE", true);
                    intent.putExtra("IS_DOWNLOAD", false);
                    intent.putExtra("SHARE_TYPE", "SYSTEM_SHARE");
                    intent.putExtra("IS_VIDEO_DOWNLOAD", false);
                    intent.putExtra("VIDEO_POSITION", 0);
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                    break;
            }
        } catch (Throwable throwable) {
            // Every throwable, including failed null-parameter checks, leaves unchanged through
            // rethrowUnchecked. The throw keyword only tells the compiler this branch ends.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Stores the current time under LAST_PRODUCT_UPLOAD_TIMESTAMP in the regular preference
     * instance.
     */
    public static void saveLastProductUploadTime(Context context) {
        AppPreferences mPrefs = AppPreferences.getInstance(context);
        UiUtils.saveLongPreference(mPrefs.sharedPreferences, "LAST_PRODUCT_UPLOAD_TIMESTAMP", System.currentTimeMillis());
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time and the original throwable
        // propagates as is; the method never returns normally.
        throw (T) thrown;
    }
}
