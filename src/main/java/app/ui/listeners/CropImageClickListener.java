/*
 * On click, hands the cropping activity its own REQUEST_CANCEL value through handleResult, so what
 * a cancel does is decided inside that activity.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StoreRelatedImagesCroppingActivity;

public final class CropImageClickListener implements View.OnClickListener {

    public final StoreRelatedImagesCroppingActivity activity;

    public CropImageClickListener(StoreRelatedImagesCroppingActivity storeRelatedImagesCroppingActivity) {
        this.activity = storeRelatedImagesCroppingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleResult(this.activity.REQUEST_CANCEL);
    }
}
