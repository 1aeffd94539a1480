/*
 * Receives the result of a share-URL request made from StoreInventoryManagementActivity and
 * continues the share that started it. Both outcomes first dismiss the activity's loader dialog,
 * then branch on actionType to the same sharing routine. Success passes the returned
 * ShareUrlModel, while failure passes null in its place. Codes not listed in the switch do nothing
 * beyond closing the loader.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.ShareUrlModel;

import java.util.List;

import app.api.callbacks.ApiError;

public class InventoryActionCallback implements AppClient.ResponseCallback {

    public final StoreInventoryManagementActivity activity;
    /**
     * Picks the sharing route. 361 and 365 go to shareProductsViaWhatsApp, 363 to
     * shareProductsViaSystem and 364 to shareToInstagram.
     */
    public final int actionType;
    /**
     * The items and selection lists are forwarded unchanged to every sharing call.
     */
    public final List items;
    public final List selection;

    public InventoryActionCallback(StoreInventoryManagementActivity activity, int actionType, List items, List selection) {
        this.activity = activity;
        this.actionType = actionType;
        this.items = items;
        this.selection = selection;
    }

    @Override
    public void onError(ApiError apiError) {
        activity.loaderDialog.dismiss();
        // The error path runs the same routes with null instead of a URL model, so the sharing
        // methods receive a missing model here.
        switch (actionType) {
            case 361:
                // Codes 361 and 365 call the same method, and actionType is passed through so that
                // method sees which of the two was chosen.
                StoreInventoryManagementActivity.shareProductsViaWhatsApp( activity, items, selection, null, actionType);
                break;
            case 363:
                StoreInventoryManagementActivity.shareProductsViaSystem( activity, items, selection, null);
                break;
            case 364:
                // The Instagram route takes no URL model, so its call is the same on both paths.
                activity.shareToInstagram(items, selection);
                break;
            case 365:
                StoreInventoryManagementActivity.shareProductsViaWhatsApp( activity, items, selection, null, actionType);
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The response is cast to ShareUrlModel before the loader closes; any other response type
        // throws at this cast.
        ShareUrlModel urlModel = (ShareUrlModel) o;
        activity.loaderDialog.dismiss();
        switch (actionType) {
            case 361:
                StoreInventoryManagementActivity.shareProductsViaWhatsApp( activity, items, selection, urlModel, actionType);
                break;
            case 363:
                StoreInventoryManagementActivity.shareProductsViaSystem( activity, items, selection, urlModel);
                break;
            case 364:
                activity.shareToInstagram(items, selection);
                break;
            case 365:
                StoreInventoryManagementActivity.shareProductsViaWhatsApp( activity, items, selection, urlModel, actionType);
                break;
        }
    }
}
