/*
 * Implements CropCallback for the store image cropping activity. It keeps a reference to that
 * activity and declares no methods of its own.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreRelatedImagesCroppingActivity;

import app.store.ui.StoreLogoCropFragment.CropCallback;

public final class CroppingCallback implements CropCallback {

    public final StoreRelatedImagesCroppingActivity activity;

    public CroppingCallback(StoreRelatedImagesCroppingActivity activity) {
        this.activity = activity;
    }
}
