/*
 * Passes the result of a share-URL request to StoreWhatsAppPromotionActivity.populatePreview,
 * together with the items given at construction. Success passes the ShareUrlModel and an error
 * passes null, so the preview is built either way. Neither path runs once the activity is
 * finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreWhatsAppPromotionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.ShareUrlModel;

import app.api.callbacks.ApiError;

import java.util.List;

public class WhatsAppPromotionCallback implements AppClient.ApiCallback {
    public final StoreWhatsAppPromotionActivity activity;
    /**
     * The constructor keeps this reference to the caller's list. Changes made to that list before
     * the reply arrive are what populatePreview receives.
     */
    public final List items;

    public WhatsAppPromotionCallback(StoreWhatsAppPromotionActivity storeWhatsAppPromotionActivity, List list) {
        this.activity = storeWhatsAppPromotionActivity;
        this.items = list;
    }

    @Override
    public void onError(ApiError apiError) {
        if (!this.activity.isFinishing()) {
            StoreWhatsAppPromotionActivity storeWhatsAppPromotionActivity = this.activity;
            List list = this.items;
            storeWhatsAppPromotionActivity.populatePreview(list, null);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ShareUrlModel shareUrlModel = (ShareUrlModel) obj;
        if (!this.activity.isFinishing()) {
            StoreWhatsAppPromotionActivity storeWhatsAppPromotionActivity = this.activity;
            List list = this.items;
            storeWhatsAppPromotionActivity.populatePreview(list, shareUrlModel);
        }
    }
}
